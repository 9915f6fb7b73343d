package unnamed;

/**
 * Whether a module of the SDK core is in the app: 0 is the ad module, which is in when the SDK core holds an ad
 * config to start it with.
 */
public final class ModuleChecker {
    private ModuleChecker() {
    }

    public static boolean isAvailable(int module) {
        AdConfig2 config = AppCore.getAppConfig();
        return module == 0 && config != null && config.isAdConfigValid();
    }
}
