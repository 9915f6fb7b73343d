package unnamed;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.util.UUID;

/*
 * Stand-in for a part of the ad/account SDK core (not rebuilt here; see README): the ad session of the app's
 * run, watched through the activity lifecycle: a new session id each time the app comes back to the front.
 */
public final class AdManager2 implements Application.ActivityLifecycleCallbacks {
    private static final AdManager2 INSTANCE = new AdManager2();

    private String sessionId = UUID.randomUUID().toString();
    private int started;

    private AdManager2() {
    }

    public static AdManager2 getInstance() {
        return INSTANCE;
    }

    public String getSessionId() {
        return sessionId;
    }

    @Override
    public void onActivityStarted(Activity activity) {
        if (started++ == 0) sessionId = UUID.randomUUID().toString();
    }

    @Override
    public void onActivityStopped(Activity activity) {
        if (started > 0) started--;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
