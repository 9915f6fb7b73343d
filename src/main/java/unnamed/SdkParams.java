package unnamed;

/** The SDK core's start settings as its pay code reads them: environment, settings and the pay app id. */
public final class SdkParams {
    private SdkParams() {
    }

    public static String getEnvTag() {
        return AppCore.getEnvironmentName();
    }

    public static AdConfig2 getConfig() {
        AdConfig2 config = AppCore.getAppConfig();
        return config != null ? config : AdConfig2.createCounterLog();
    }

    public static String getPayAppId() {
        return getConfig().getAppId();
    }
}
