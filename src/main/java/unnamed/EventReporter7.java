package unnamed;


import java.util.UUID;

/**
 * The ad code's statistics events (errors, load results, timings). This build has no statistics server: each event
 * goes to the log, tagged with the session it belongs to.
 */
public final class EventReporter7 {
    /** The log tag of the ad statistics. */
    public static final String logTag = "stat";
    private static final String SESSION_ID = UUID.randomUUID().toString();
    private static final EventReporter7 INSTANCE = new EventReporter7();

    private EventReporter7() {
    }

    public static EventReporter7 getInstance() {
        return INSTANCE;
    }

    /** The id of this run of the app, sent with every ad request. */
    public static String getSessionId() {
        return SESSION_ID;
    }

    public void postEvent(String eventName, Object data) {
        sendRawEvent(eventName, data);
    }

    public static void sendRawEvent(String eventName, Object data) {
        Logger2.logEvent(logTag, SESSION_ID + " " + eventName + " " + data);
    }

    private static void report(String kind, Object... parts) {
        StringBuilder text = new StringBuilder(kind);
        for (Object part : parts) text.append(' ').append(part);
        sendRawEvent("ad", text);
    }

    public static void reportSerializable(Object event) { report("error", event); }
    public static void reportDetailed(Object event) { report("detail", event); }
    public static void reportWithDeviceInfo(Object state) {
        report("device", state, android.os.Build.MODEL, android.os.Build.VERSION.SDK_INT);
    }
    public static void reportOneShot(Object state) { report("once", state); }
    public static void reportSession(Object state) { report("session", state); }
    public static void reportSimpleTiming(Object timing) { report("timing", timing); }
    public static void reportMessage(int code, String message) { report("message", code, message); }
    public static void reportCodeAndMessage(Object stat, int code, String message) { report("code", stat, code, message); }
    public static void reportWithIndex(Object stat, int index) { report("index", stat, index); }
    public static void reportDelegated(Object stat, int step) { report("step", stat, step); }
    public static void reportWithMessage(Object response, String positionId, int code, String message) {
        report("response", response, positionId, code, message);
    }
    public static void reportAdWithPosition(Object position, Object config, int code, String message) {
        report("position", position, config, code, message);
    }

}
