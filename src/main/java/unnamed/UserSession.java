package unnamed;

import com.yao.guang.base.beans.UserInfo;

/**
 * The host app as the SDK core's user session (AppCore.getUserSession, read by SdkProvider): the signed-in
 * user's id (none when nobody is), whether the device is registered, the app's name, key and version, and the
 * app's event-reporting service.
 */
public class UserSession {

    public String getUserId() {
        UserService service = ServiceLocator.get(UserService.class);
        UserInfo info = service == null ? null : service.getUserInfo();
        return info == null ? null : info.getUserId();
    }

    public boolean isRegistered() {
        return DeviceRegistrar.INSTANCE.isRegistered();
    }

    public String getName() {
        AdConfig2 config = AppCore.getAppConfig();
        return config == null ? "" : config.getAppName();
    }

    public String getKey() {
        AdConfig2 config = AppCore.getAppConfig();
        return config == null ? "" : config.getAppKey();
    }

    public int getCode() {
        AdConfig2 config = AppCore.getAppConfig();
        return config == null ? 0 : config.getVersion();
    }

    public String getNickname() {
        return "";
    }

    public Class<? extends ServiceInterface> getServiceClass() {
        return TimedEventReporter.class;
    }
}
