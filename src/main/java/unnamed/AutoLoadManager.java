package unnamed;

import android.content.Context;

/* Stand-in for a part of the ad/account SDK core (not rebuilt here; see README): its ad preloading: starting it starts the
   mediation's auto load (AdPreloadManager: the bottom ad pool, which loads what the mediation server's pool config names),
   then runs the given follow-up. */
public final class AutoLoadManager {
    private static AutoLoadManager instance;

    private AutoLoadManager() {
    }

    public static synchronized AutoLoadManager getInstance(Context context) {
        if (instance == null) instance = new AutoLoadManager();
        return instance;
    }

    public void start(Context context, Runnable onStarted) {
        AdPreloadManager.getInstance().startAutoLoad();
        if (onStarted != null) onStarted.run();
    }
}
