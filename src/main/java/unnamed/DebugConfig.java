package unnamed;

/** Whether the ad mediation runs in debug mode: the app's test mode ({@link AppHelper#isTestMode()}). */
public final class DebugConfig {
    private DebugConfig() {
    }

    public static boolean isDebugEnabled() {
        return AppHelper.INSTANCE.isTestMode();
    }

    public static boolean isDebugMode() {
        return isDebugEnabled();
    }
}
