package unnamed;

/** Whether the SDK core runs in debug mode (its debug logging). */
public final class DebugMode {
    private DebugMode() {
    }

    public static boolean isEnabled() {
        return Logger3.isDebug();
    }
}
