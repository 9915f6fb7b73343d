// The app's log: messages go to the platform log (android.util.Log) while logging is switched on
// (setDebug), each at its level; the three-argument forms take the level as a Log priority.
package unnamed;

import android.util.Log;

/**
 * Every method is static and gated by the single debug flag below, so one setDebug call switches
 * logging on or off for the whole process.
 */
public final class Logger3 {
    /**
     * The flag starts false, so nothing is written until setDebug(true) is called.
     */
    private static boolean debug = false;

    private Logger3() {
    }

    public static void setDebug(boolean enabled) {
        debug = enabled;
    }

    /**
     * isDebug, isDebugEnabled, isEnabled, isLogEnabled, isLoggable and logGuard all return this
     * same flag, and a caller can test any of them to skip building a message while logging is
     * off.
     */
    public static boolean isDebug() {
        return debug;
    }

    public static boolean isDebugEnabled() {
        return debug;
    }

    public static boolean isEnabled() {
        return debug;
    }

    public static boolean isLogEnabled() {
        return debug;
    }

    public static boolean isLoggable() {
        return debug;
    }

    /** Whether a log line is to be written (logging switched on). */
    public static boolean logGuard() {
        return debug;
    }

    /**
     * Every message method ends here with its priority. The flag is checked before any formatting
     * here, though logDetail and logWithFlag build their joined string before they call in.
     */
    private static void write(int priority, String tag, Object message) {
        if (!debug) return;
        // A priority outside Log.VERBOSE (2) to Log.ASSERT (7) is written at Log.DEBUG, so
        // priority 9 becomes debug while 6 stays error. A null tag becomes "Logger3", an empty one
        // is passed on as it is, and a null message prints as "null".
        Log.println(priority < Log.VERBOSE || priority > Log.ASSERT ? Log.DEBUG : priority,
                tag == null ? "Logger3" : tag, String.valueOf(message));
    }

    private static void write(String tag, Throwable error) {
        if (!debug) return;
        // The line is written at error level with the throwable's text as the message, and Log.e
        // adds its stack trace. It obeys the flag like every other form.
        Log.e(tag == null ? "Logger3" : tag, String.valueOf(error), error);
    }

    public static void d(String tag, Object message) {
        write(Log.DEBUG, tag, message);
    }

    public static void debug(String tag, Object message) {
        write(Log.DEBUG, tag, message);
    }

    public static void e(String tag, Object message) {
        write(Log.ERROR, tag, message);
    }

    public static void error(String tag, Object message) {
        write(Log.ERROR, tag, message);
    }

    public static void i(String tag, Object message) {
        write(Log.INFO, tag, message);
    }

    public static void info(String tag, Object message) {
        write(Log.INFO, tag, message);
    }

    /**
     * The two-argument log writes at debug, not info.
     */
    public static void log(String tag, Object message) {
        write(Log.DEBUG, tag, message);
    }

    public static void logDebug(String tag, Object message) {
        write(Log.DEBUG, tag, message);
    }

    public static void logDetailed(String tag, Object message) {
        write(Log.DEBUG, tag, message);
    }

    public static void logError(String tag, Object message) {
        write(Log.ERROR, tag, message);
    }

    public static void logEvent(String tag, Object message) {
        write(Log.INFO, tag, message);
    }

    public static void logInfo(String tag, Object message) {
        write(Log.INFO, tag, message);
    }

    public static void logLoad(String tag, Object message) {
        write(Log.INFO, tag, message);
    }

    /**
     * Load failures, mismatches and null loaders are reported at warn, one level above the info of
     * logLoad.
     */
    public static void logLoadFailure(String tag, Object message) {
        write(Log.WARN, tag, message);
    }

    public static void logMessage(String tag, Object message) {
        write(Log.DEBUG, tag, message);
    }

    public static void logMismatch(String tag, Object message) {
        write(Log.WARN, tag, message);
    }

    public static void logNullLoader(String tag, Object message) {
        write(Log.WARN, tag, message);
    }

    public static void logShow(String tag, Object message) {
        write(Log.INFO, tag, message);
    }

    public static void logShowEvent(String tag, Object message) {
        write(Log.INFO, tag, message);
    }

    public static void logVerbose(String tag, Object message) {
        write(Log.VERBOSE, tag, message);
    }

    public static void logWarn(String tag, Object message) {
        write(Log.WARN, tag, message);
    }

    public static void logWarnDetail(String tag, Object message) {
        write(Log.WARN, tag, message);
    }

    public static void logWarning(String tag, Object message) {
        write(Log.WARN, tag, message);
    }

    /**
     * The markAdTag forms write at debug, except markAdTagWarn, which writes at warn.
     */
    public static void markAdTag(String tag, Object message) {
        write(Log.DEBUG, tag, message);
    }

    public static void markAdTagLog(String tag, Object message) {
        write(Log.DEBUG, tag, message);
    }

    public static void markAdTagText(String tag, Object message) {
        write(Log.DEBUG, tag, message);
    }

    public static void markAdTagWarn(String tag, Object message) {
        write(Log.WARN, tag, message);
    }

    public static void v(String tag, Object message) {
        write(Log.VERBOSE, tag, message);
    }

    public static void verbose(String tag, Object message) {
        write(Log.VERBOSE, tag, message);
    }

    public static void w(String tag, Object message) {
        write(Log.WARN, tag, message);
    }

    public static void warn(String tag, Object message) {
        write(Log.WARN, tag, message);
    }

    /**
     * Java picks these Throwable overloads only when the argument's static type is a Throwable. An
     * exception passed as an Object goes to the message form and loses its stack trace.
     */
    public static void error(String tag, Throwable error) {
        write(tag, error);
    }

    public static void log(String tag, Throwable error) {
        write(tag, error);
    }

    public static void logError(String tag, Throwable error) {
        write(tag, error);
    }

    /**
     * In every three-argument form the caller's priority decides the level, whatever the name
     * says: logError(tag, msg, Log.DEBUG) writes at debug, and an out-of-range value falls back to
     * debug in write.
     */
    public static void log(String tag, Object message, int priority) {
        write(priority, tag, message);
    }

    public static void logAtLevel(String tag, Object message, int priority) {
        write(priority, tag, message);
    }

    public static void logError(String tag, Object message, int priority) {
        write(priority, tag, message);
    }

    public static void logLevel(String tag, Object message, int priority) {
        write(priority, tag, message);
    }

    public static void logLevelTagged(String tag, Object message, int priority) {
        write(priority, tag, message);
    }

    public static void logMessage(String tag, Object message, int priority) {
        write(priority, tag, message);
    }

    public static void logVerbose(String tag, Object message, int priority) {
        write(priority, tag, message);
    }

    public static void logWarn(String tag, Object message, int priority) {
        write(priority, tag, message);
    }

    public static void logWarning(String tag, Object message, int priority) {
        write(priority, tag, message);
    }

    public static void logWithLevel(String tag, Object message, int priority) {
        write(priority, tag, message);
    }

    public static void trace(String tag, Object message, int priority) {
        write(priority, tag, message);
    }

    public static void warn(String tag, Object message, int priority) {
        write(priority, tag, message);
    }

    /**
     * Message and extra are joined by one space before the flag is checked: ("load", 3) logs "load
     * 3", and a null extra shows as "null".
     */
    public static void logDetail(String tag, Object message, Object extra) {
        write(Log.DEBUG, tag, String.valueOf(message) + " " + extra);
    }

    /**
     * Joins the same way as logDetail and writes at the same debug level.
     */
    public static void logWithFlag(String tag, Object message, Object extra) {
        write(Log.DEBUG, tag, String.valueOf(message) + " " + extra);
    }

}
