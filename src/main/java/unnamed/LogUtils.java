package unnamed;

import android.util.Log;

/** The SDK core's leveled log: debug and info lines while its debug logging is on, errors always. */
public final class LogUtils {
    private static final String DEFAULT_TAG = "LogUtils";

    private LogUtils() {
    }

    public static boolean isDebugEnabled() {
        return Logger3.isDebug();
    }

    private static String tag(String tag) {
        return tag == null || tag.isEmpty() ? DEFAULT_TAG : tag;
    }

    public static void debug(String tag, String message) {
        if (isDebugEnabled()) Log.d(tag(tag), String.valueOf(message));
    }

    public static void logDebug(String tag, String message) {
        debug(tag, message);
    }

    public static void info(String tag, String message) {
        if (isDebugEnabled()) Log.i(tag(tag), String.valueOf(message));
    }

    public static void logInfo(String tag, String message) {
        info(tag, message);
    }

    public static void print(String tag, String message) {
        info(tag, message);
    }

    /** A line at a level (2 debug, 3 info and above info). */
    public static void print(String tag, String message, int level) {
        if (level <= 2) debug(tag, message); else info(tag, message);
    }

    public static void logError(String tag, String message) {
        Log.e(tag(tag), String.valueOf(message));
    }
}
