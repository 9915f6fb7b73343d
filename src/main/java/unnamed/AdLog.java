package unnamed;

/**
 * Log of the ad nodes; writes through {@link AdLogger}.
 */
public class AdLog {
    public static void debug(String tag, String message) {
        AdLogger.logDebug(tag, message);
    }

    public static void info(String tag, String message) {
        AdLogger.logInfo(tag, message);
    }

    public static void warn(String tag, String message) {
        AdLogger.logWarn(tag, message);
    }
}
