package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Counts the reward and full-screen video ads shown and watched to the end, per ad title, in the app's
 * preferences: the video loaders record each show (with the slot's title) and each completion.
 */
public final class AdEventTracker {
    private static volatile AdEventTracker instance;

    private final SharedPreferences prefs;
    private String lastTitle = "";

    private AdEventTracker(Context context) {
        prefs = context.getApplicationContext().getSharedPreferences("ad_video_events", Context.MODE_PRIVATE);
    }

    public static AdEventTracker getInstance(Context context) {
        if (instance == null) {
            synchronized (AdEventTracker.class) {
                if (instance == null) instance = new AdEventTracker(context);
            }
        }
        return instance;
    }

    /** A video ad was shown in the slot with this title. */
    public void track(String title) {
        lastTitle = title == null ? "" : title;
        increment("show_" + lastTitle);
    }

    /** The video ad shown last was watched to the end. */
    public void trackComplete() {
        increment("complete_" + lastTitle);
    }

    public int getShowCount(String title) {
        return prefs.getInt("show_" + title, 0);
    }

    public int getCompleteCount(String title) {
        return prefs.getInt("complete_" + title, 0);
    }

    private void increment(String key) {
        prefs.edit().putInt(key, prefs.getInt(key, 0) + 1).apply();
    }
}
