package unnamed;

import android.util.Log;

/* Stand-in for a part of the ad/account SDK core (not rebuilt here; see README): its trace log: one line to the app log. */
public final class Logger3Trace {
    private Logger3Trace() {
    }


    public static void log(String tag, String stack, String scene, String extra) {
        Log.d(tag == null ? "trace" : tag, scene + " " + extra + " " + stack);
    }
}
