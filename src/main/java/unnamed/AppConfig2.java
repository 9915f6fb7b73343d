package unnamed;

import android.app.Application;
import android.content.Context;

import org.json.JSONObject;

import java.util.List;

/**
 * What the host app tells the SDK core about itself (its implementation, SdkProvider, is registered with
 * ServiceLocator by RouterInitializer): ids, channel, account and environment. The members SdkProvider doesn't
 * give answer from the SDK core's own start settings (AppCore) or with nothing set.
 */
public interface AppConfig2 {
    String getDeviceId();

    int getSDKVersionCode();

    boolean isDebug();

    void init(Application application);

    boolean isEnabled();

    boolean isOfflineMode();

    String getAccountId();

    void handleMessage(JSONObject object);

    void dispatchMessage(String name, JSONObject object);

    boolean isRegistered();

    String getChannelId();

    String getUserName();

    boolean isNotLoggedIn();

    boolean isTrackingAllowed();

    String getPlatform();

    boolean isSandbox();

    int getEnvironment();

    String getAppKey();

    String getDefaultValue();

    String getRegion();

    boolean isSuccessful();

    String getToken();

    String getDeviceModel();

    int getVersionCode();

    JSONObject getConfig();

    List<String> getTagList();

    String getNickname();

    String getExtra();

    String getChannel();

    int getStoredVersionCode();

    String getLanguage();

    void reportEvent(Context context, String s);

    default Application getApplication() {
        return AppCore.getAppContext();
    }

    default Context getContext() {
        return AppCore.getAppContext();
    }

    /** 0: the normal mode; the test mode otherwise. */
    default int getMode() {
        return AppCore.isDebugMode() ? 1 : 0;
    }

    default int getAppMode() {
        return getMode();
    }

    default String getProductId() {
        return String.valueOf(AppCore.getProductId());
    }

    default boolean isBlocked() {
        return false;
    }

    default boolean isEventEnabled() {
        return isTrackingAllowed();
    }

    default boolean isImeiBlocked() {
        return true;
    }

    default String getChannelName() {
        return getChannel();
    }

    default String getSubChannelId() {
        return getChannelId();
    }

    default String getPlatformId() {
        return getPlatform();
    }

    default String getSdkToken() {
        return getToken();
    }

    default String getSdkVersionName() {
        return String.valueOf(getSDKVersionCode());
    }

    default boolean useDefaultDeviceId() {
        return false;
    }

    default String getCustomDeviceId() {
        return "";
    }

    default String getCustomId() {
        return "";
    }

    default String getCustomUrl() {
        return "";
    }

    default String getAlternateUrl() {
        return "";
    }

    default String getAppSource() {
        return "";
    }

    default String getExtraInfo() {
        return getExtra();
    }

    default String getOaid() {
        return "";
    }

    default void trackEvent(String name, JSONObject params) {
        AppCore.trackEventWith(name, params);
    }

    /** Records a payload under a key (as an event of the SDK core). */
    default void put(String key, JSONObject payload) {
        trackEvent(key, payload);
    }

    /** Whether stats rows are kept from being saved: they are saved unless the app turns tracking off. */
    default boolean isStatSaveDisabled() {
        return !isTrackingAllowed();
    }
}
