package unnamed;

import android.util.Log;

/** The SDK core's debug log: lines go to the app log while its debug logging is on (Logger3.isDebug()). */
public final class DebugLog {
    private DebugLog() {
    }

    public static boolean isEnabled() {
        return Logger3.isDebug();
    }

    public static void log(String tag, String message) {
        if (isEnabled()) Log.d(tag == null ? "DebugLog" : tag, String.valueOf(message));
    }
}
