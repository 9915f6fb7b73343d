package unnamed;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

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

    /** The session and how many ad requests and cached ad sessions it holds. */
    public String getSessionInfo() {
        return sessionId + "|" + requests.size() + "|" + adSessions.size();
    }

    private final Map<String, ArrayList<String>> requests = new ConcurrentHashMap<>();
    private final Map<String, ArrayList<String>> adSessions = new ConcurrentHashMap<>();

    /** Keeps an ad request (by its key) with its event tags until it is reported. */
    public void registerRequest(String key, ArrayList<String> tags) {
        if (key != null) requests.put(key, tags == null ? new ArrayList<>() : tags);
    }

    /** Drops a request; true when it was still there (so it is reported once). */
    public boolean removeRequest(String key) {
        return key != null && requests.remove(key) != null;
    }

    /** Keeps a cached ad (by its cache key) with the keys waiting for it. */
    public void saveAdSession(String cacheKey, ArrayList<String> pendingKeys) {
        if (cacheKey != null) adSessions.put(cacheKey, pendingKeys == null ? new ArrayList<>() : pendingKeys);
    }

    private final java.util.Set<String> marked = java.util.Collections.newSetFromMap(new ConcurrentHashMap<>());

    /** Marks an ad (of a check key) as shown in this session; true the first time, false when it was already. */
    public boolean checkAndMark(String key, String adId) {
        return marked.add(key + "|" + adId);
    }

    /** The same check under the name the reward-video wrapper calls it. */
    public boolean isSkippable(String key, String extra) {
        return checkAndMark(key, extra);
    }

    /** Drops a cached ad; true when it was there (so it can be played). */
    public boolean removeAdSession(String cacheKey) {
        return cacheKey != null && adSessions.remove(cacheKey) != null;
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
