/*
 * Writes lines to Android's log under one shared tag, and drops any line below a minimum priority.
 * The caller's own tag goes into the message text instead of the log tag. init and setLevel set
 * both the shared tag and the minimum. Every named method sends its line to write with a fixed
 * priority, and the priority forms pass theirs through.
 */
package unnamed;

import android.util.Log;

/** The ad code's log: writes to Android's log under one tag, above the level it was set to. */
public final class Logger2 {
    private static String logTag = "YG";
    /**
     * Log.VERBOSE is the lowest priority, so until init is called nothing is dropped.
     */
    private static int level = Log.VERBOSE;

    private Logger2() {
    }

    public static void init(String tag, int minLevel) {
        setLogTag(tag);
        level = minLevel;
    }

    public static void setLevel(String tag, int minLevel) {
        init(tag, minLevel);
    }

    public static void setLogTag(String tag) {
        // A null or empty tag keeps the current one, so init(null, Log.WARN) changes only the
        // minimum level.
        if (tag != null && !tag.isEmpty()) logTag = tag;
    }

    private static void write(int priority, String tag, String msg) {
        // With the level at Log.WARN (5), a debug line (3) is dropped and an error line (6) is
        // written.
        if (priority < level) return;
        // With tag "Ad" and message "x" the line reads "Ad: x" under the shared tag. Without a tag
        // the message stands alone, and a null message shows as "null".
        String text = tag == null || tag.isEmpty() ? String.valueOf(msg) : tag + ": " + msg;
        Log.println(priority, logTag, text);
    }

    public static void logWithLevel(String tag, String msg, int priority) {
        write(priority, tag, msg);
    }

    public static void logWithLevel(String tag, String msg) {
        write(Log.INFO, tag, msg);
    }

    public static void verbose(String tag, String msg) { write(Log.VERBOSE, tag, msg); }
    public static void d(String tag, String msg) { write(Log.DEBUG, tag, msg); }
    public static void debug(String tag, String msg) { write(Log.DEBUG, tag, msg); }
    public static void logDebug(String tag, String msg) { write(Log.DEBUG, tag, msg); }
    public static void logRender(String tag, String msg) { write(Log.DEBUG, tag, msg); }
    public static void log(String tag, String msg) { write(Log.INFO, tag, msg); }
    public static void info(String tag, String msg) { write(Log.INFO, tag, msg); }
    public static void logInfo(String tag, String msg) { write(Log.INFO, tag, msg); }
    public static void logEvent(String tag, String msg) { write(Log.INFO, tag, msg); }
    public static void warn(String tag, String msg) { write(Log.WARN, tag, msg); }
    public static void logWarn(String tag, String msg) { write(Log.WARN, tag, msg); }
    public static void e(String tag, String msg) { write(Log.ERROR, tag, msg); }
    public static void error(String tag, String msg) { write(Log.ERROR, tag, msg); }
    public static void i(String tag, String msg) { write(Log.INFO, tag, msg); }
    public static void w(String tag, String msg) { write(Log.WARN, tag, msg); }
    public static void log(String tag, String msg, int priority) { logWithLevel(tag, msg, priority); }
    public static void log(String msg, int priority) { logWithLevel(null, msg, priority); }
}
