/*
 * Sends every log call to android.util.Log at a fixed level. Each alias (debug, info, warn, error,
 * log, logEvent) forwards to one of the log* methods, and all of them end in logWithLevel. Only
 * the debug path is gated; info, warn and error lines are always written.
 */
package unnamed;

import android.util.Log;

/**
 * Log of the ad loaders. Debug output shows when the tag "AdLogger" is loggable at DEBUG.
 */
public class AdLogger {
    private static final String TAG = "AdLogger";

    public static boolean isDebugEnabled() {
        return Log.isLoggable(TAG, Log.DEBUG);
    }

    public static boolean isDebug() {
        return isDebugEnabled();
    }

    public static void logWithLevel(String tag, String message, int level) {
        // A null tag falls back to "AdLogger", and String.valueOf turns a null message into the
        // text "null".
        Log.println(level, tag == null ? TAG : tag, String.valueOf(message));
    }

    public static void logDebug(String tag, String message) {
        // The check uses the "AdLogger" tag, not the caller's tag, so debug lines under every tag
        // show or hide together.
        if (isDebugEnabled()) {
            logWithLevel(tag, message, Log.DEBUG);
        }
    }

    /** A debug line with a value appended (the chain's extra data). */
    public static void logDebug(String tag, String message, Object extra) {
        // The message and extra are joined before the debug check, so the string is built even
        // when nothing is written.
        logDebug(tag, message + " " + extra);
    }

    public static void debug(String tag, String message) {
        logDebug(tag, message);
    }

    public static void logInfo(String tag, String message) {
        logWithLevel(tag, message, Log.INFO);
    }

    public static void info(String tag, String message) {
        logInfo(tag, message);
    }

    public static void logEvent(String tag, String message) {
        logInfo(tag, message);
    }

    public static void logWarn(String tag, String message) {
        logWithLevel(tag, message, Log.WARN);
    }

    public static void warn(String tag, String message) {
        logWarn(tag, message);
    }

    public static void log(String tag, String message) {
        logInfo(tag, message);
    }

    public static void logError(String tag, String message) {
        logWithLevel(tag, message, Log.ERROR);
    }

    public static void error(String tag, String message) {
        logError(tag, message);
    }
}
