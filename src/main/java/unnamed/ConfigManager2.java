package unnamed;

import android.app.Activity;

/* Stand-in for a part of the ad/account SDK core (not rebuilt here; see README): the SDK switches: with no server config nothing is switched on; its pop-ups and pages are not in this build, and its sign-in answers not signed in. */
public final class ConfigManager2 {
    private static final ConfigManager2 INSTANCE = new ConfigManager2();

    private ConfigManager2() {
    }

    public static ConfigManager2 getInstance() {
        return INSTANCE;
    }

    private boolean releaseMode;
    private boolean initMode;

    public boolean isEnabled() {
        return false;
    }

    /** The hot-start ad switch: off with no server config. */
    public boolean isHotStartEnable() {
        return false;
    }

    /** Whether reports wait for the config: they do not when there is none to wait for. */
    public boolean isDeferred() {
        return false;
    }

    public boolean isConfigLoaded() {
        return false;
    }

    public void setConfigFlags(boolean releaseFlag, boolean initMode) {
        this.releaseMode = releaseFlag;
        this.initMode = initMode;
    }

    public boolean isSupported(FeatureType feature) {
        return false;
    }

    public void showPopup(Activity activity) {
    }

    public void showTaskCenter(Activity activity) {
    }

    public void showLoginDialog(Activity activity, ActionCallback callback) {
        if (callback != null) callback.onFailure(-1);
    }
}
