package unnamed;

import android.app.Activity;

/**
 * The mediation SDK's function module: whether it is on, how the app set it up ({@link #setConfigFlags}), the
 * hot-start (return-from-background) ad switch, and its own screens (pop-up, task center, login), which this
 * build does not have: opening them does nothing, and the login dialog closes at once.
 */
public class ConfigManager2 {
    private static final ConfigManager2 INSTANCE = new ConfigManager2();

    private boolean releaseFlag;
    private boolean initMode;
    private boolean configLoaded;
    private boolean hotStartEnable;

    public static ConfigManager2 getInstance() {
        return INSTANCE;
    }

    /** Set once the app starts the SDK: a release build, and the SDK's start mode. */
    public void setConfigFlags(boolean releaseFlag, boolean initMode) {
        this.releaseFlag = releaseFlag;
        this.initMode = initMode;
        this.configLoaded = true;
    }

    /** Whether the module is on: it is when the app set it up in its start mode. */
    public boolean isEnabled() {
        return configLoaded && initMode;
    }

    public boolean isConfigLoaded() {
        return configLoaded;
    }

    /** Whether an ad shows when the app returns from the background (off unless the config turns it on). */
    public boolean isHotStartEnable() {
        return hotStartEnable;
    }

    public void setHotStartEnable(boolean hotStartEnable) {
        this.hotStartEnable = hotStartEnable;
    }

    public void showPopup(Activity activity) {
    }

    public void showTaskCenter(Activity activity) {
    }

    public void showLoginDialog(Activity activity, ActionCallback callback) {
        if (callback != null) {
            callback.onClosed();
        }
    }
}
