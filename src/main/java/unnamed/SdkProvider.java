/*
 * Answers the host-app queries declared by AppConfig2, mostly by reading one value from AppCore,
 * from the current user session returned by AppCore.getUserSession(), or from AppCore.getStore(),
 * and returning it unchanged. Data leaving the app takes a separate path: handleMessage and
 * dispatchMessage pass it to EventReporter7, and reportEvent hands a context and string to
 * LaunchRouter. Ad settings come from AdConfigStore, and isSuccessful and getTagList log through
 * Logger3 what they found. The class holds no fields; init only forwards to BaseAuthService, and
 * every answer is looked up again on each call.
 */
package unnamed;

import android.app.Application;
import android.content.Context;

import java.util.List;

import org.json.JSONObject;

public class SdkProvider extends BaseAuthService implements AppConfig2 {

    /**
     * Builds the text that getTagList logs: a decoded prefix, then each item's toString followed
     * by a decoded separator, then a decoded suffix. The separator follows every item, the last
     * one included, so two items give prefix, a, separator, b, separator, suffix. A null or empty
     * list gives just the prefix and the suffix.
     */
    private String joinItems(List<?> items) {
        long start = System.currentTimeMillis();
        StringBuilder sb = new StringBuilder();
        sb.append(StringDecoderFacade.decodeString(""));
        if (items != null && items.size() > 0) {
            for (Object item : items) {
                sb.append(item);
                sb.append(StringDecoderFacade.decodeString(""));
            }
        }
        sb.append(StringDecoderFacade.decodeString(""));
        String s = sb.toString();
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1752222043506L) System.out.println(elapsed + "");
        return s;
    }

    @Override
    public String getDeviceId() {
        long start = System.currentTimeMillis();

        // The device id is whatever AppCore.getFallbackChannel returns for the application
        // context, fetched again on every call.
        String deviceId = AppCore.getFallbackChannel(AppCore.getAppContext());

        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1752222043506L) System.out.println(elapsed + "");
        return deviceId;
    }

    @Override
    public int getSDKVersionCode() {
        long start = System.currentTimeMillis();

        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1752222043506L) System.out.println(elapsed + "");
        // A fixed constant, independent of the installed package's version that
        // getStoredVersionCode reads.
        return 31003;
    }

    @Override
    public boolean isDebug() {
        long start = System.currentTimeMillis();

        boolean debug = AppCore.isDebugMode();

        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1752222043506L) System.out.println(elapsed + "");
        return debug;
    }

    @Override
    public void init(Application application) {
        long start = System.currentTimeMillis();

        // All setup is left to BaseAuthService; nothing is added before or after it.
        super.init(application);

        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1752222043506L) System.out.println(elapsed + "");
    }

    @Override
    public boolean isEnabled() {
        long start = System.currentTimeMillis();

        // The enabled flag comes from the ConfigManager2 singleton rather than from AppCore.
        boolean enabled = ConfigManager2.getInstance().isEnabled();

        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1752222043506L) System.out.println(elapsed + "");
        return enabled;
    }

    @Override
    public boolean isOfflineMode() {
        long start = System.currentTimeMillis();

        boolean flagged = AppCore.isFlaggedValue();

        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1752222043506L) System.out.println(elapsed + "");
        return flagged;
    }

    @Override
    public String getAccountId() {
        long start = System.currentTimeMillis();

        // Guarded lookup: with no session this returns null instead of throwing. getUserName,
        // getNickname, getVersionCode, getServiceClass and isRegistered dereference the session
        // without this check.
        String userId = (AppCore.getUserSession() != null) ? AppCore.getUserSession().getUserId() : null;

        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1752222043506L) System.out.println(elapsed + "");
        return userId;
    }

    @Override
    public void handleMessage(JSONObject object) {
        long start = System.currentTimeMillis();

        // Copies two fields from the incoming JSON into a MessageData tagged with a fixed key. The
        // one-argument optString returns an empty string for a missing field, so value and extra
        // are never null, but object itself must not be null.
        MessageData data = new MessageData();
        data.key = StringDecoderFacade.decodeString("");
        String value = object.optString(StringDecoderFacade.decodeString(""));
        String extra = object.optString(StringDecoderFacade.decodeString(""));
        data.value = value;
        data.extra = extra;
        // Sent as one serializable object; nothing is returned to the caller.
        EventReporter7.reportSerializable(data);

        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1752222043506L) System.out.println(elapsed + "");
    }

    @Override
    public void dispatchMessage(String name, JSONObject object) {
        long start = System.currentTimeMillis();

        // Name and payload pass through unchanged; unlike handleMessage, no MessageData is built.
        EventReporter7.sendRawEvent(name, object);

        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1752222043506L) System.out.println(elapsed + "");
    }

    @Override
    public boolean isRegistered() {
        long start = System.currentTimeMillis();

        // Requires a session: if getUserSession() returns null this throws NullPointerException,
        // so callers can check isNotLoggedIn first.
        boolean registered = AppCore.getUserSession().isRegistered();

        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1752222043506L) System.out.println(elapsed + "");
        return registered;
    }

    @Override
    public String getChannelId() {
        long start = System.currentTimeMillis();

        // Read from the store object, not from the user session.
        String channelId = AppCore.getStore().getId();

        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1752222043506L) System.out.println(elapsed + "");
        return channelId;
    }

    @Override
    public String getUserName() {
        long start = System.currentTimeMillis();

        String userName = AppCore.getUserSession().getName();

        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1752222043506L) System.out.println(elapsed + "");
        return userName;
    }

    @Override
    public boolean isNotLoggedIn() {
        long start = System.currentTimeMillis();

        // Logged out means only that no session object exists, which is the same test that makes
        // getAccountId and getAppKey return null.
        boolean notLoggedIn = AppCore.getUserSession() == null;

        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1752222043506L) System.out.println(elapsed + "");
        return notLoggedIn;
    }

    @Override
    public boolean isTrackingAllowed() {
        long start = System.currentTimeMillis();

        // The result is AppCore.isInitializingFlag() exactly as returned.
        boolean initializing = AppCore.isInitializingFlag();

        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1752222043506L) System.out.println(elapsed + "");
        return initializing;
    }

    @Override
    public String getPlatform() {
        long start = System.currentTimeMillis();

        String platformName = AppCore.getStore().getPlatformName();

        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1752222043506L) System.out.println(elapsed + "");
        return platformName;
    }

    @Override
    public boolean isSandbox() {
        long start = System.currentTimeMillis();

        // Returns AppCore.isReleaseChannel() unchanged.
        boolean releaseChannel = AppCore.isReleaseChannel();

        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1752222043506L) System.out.println(elapsed + "");
        return releaseChannel;
    }

    @Override
    public int getEnvironment() {
        long start = System.currentTimeMillis();

        int appType = AppCore.getAppType();

        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1752222043506L) System.out.println(elapsed + "");
        return appType;
    }

    @Override
    public String getAppKey() {
        long start = System.currentTimeMillis();

        // Same null guard as getAccountId. This is the session's key, whereas getRegion returns
        // AppCore.getAppKey().
        String key = (AppCore.getUserSession() != null) ? AppCore.getUserSession().getKey() : null;

        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1752222043506L) System.out.println(elapsed + "");
        return key;
    }

    @Override
    public String getDefaultValue() {
        long start = System.currentTimeMillis();

        // A decoded constant, identical on every call.
        String defaultValue = StringDecoderFacade.decodeString("");

        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1752222043506L) System.out.println(elapsed + "");
        return defaultValue;
    }

    @Override
    public String getRegion() {
        long start = System.currentTimeMillis();

        // Returns AppCore.getAppKey() as is, not anything from the user session.
        String appKey = AppCore.getAppKey();

        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1752222043506L) System.out.println(elapsed + "");
        return appKey;
    }

    @Override
    public boolean isSuccessful() {
        long start = System.currentTimeMillis();

        // Success requires that loadAdConfig returns a config and that its status equals 1. Any
        // other status, or no config at all, gives false, and each outcome is logged before
        // returning.
        AdConfig config = AdConfigStore.loadAdConfig();
        if (config == null) {
            Logger3.log(null, StringDecoderFacade.decodeString(""));
        } else {
            // The status text only feeds the log line; it has no effect on the returned value.
            String statusText = config.status == 1
                    ? StringDecoderFacade.decodeString("")
                    : StringDecoderFacade.decodeString("");
            Logger3.log(null, StringDecoderFacade.decodeString("") + statusText);
        }
        // Worked from config again rather than from the log text: null gives false, status 1 gives
        // true, and status 0 or 2 gives false.
        boolean successful = config != null && config.status == 1;

        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1752222043506L) System.out.println(elapsed + "");
        return successful;
    }

    @Override
    public String getToken() {
        long start = System.currentTimeMillis();

        String token = AppCore.getUserToken();

        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1752222043506L) System.out.println(elapsed + "");
        return token;
    }

    @Override
    public String getDeviceModel() {
        long start = System.currentTimeMillis();

        // Returns AppCore.getAppVersion() unchanged.
        String appVersion = AppCore.getAppVersion();

        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1752222043506L) System.out.println(elapsed + "");
        return appVersion;
    }

    @Override
    public int getVersionCode() {
        long start = System.currentTimeMillis();

        // Requires a session, like isRegistered; with none this throws NullPointerException.
        int code = AppCore.getUserSession().getCode();

        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1752222043506L) System.out.println(elapsed + "");
        return code;
    }

    @Override
    public JSONObject getConfig() {
        long start = System.currentTimeMillis();

        JSONObject appInfo = AppCore.buildAppInfo();

        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1752222043506L) System.out.println(elapsed + "");
        return appInfo;
    }

    @Override
    public List<String> getTagList() {
        long start = System.currentTimeMillis();

        // Uses getAdConfig, not the loadAdConfig that isSuccessful calls.
        AdConfig config = AdConfigStore.getAdConfig();
        List<String> tags = null;
        if (config == null) {
            Logger3.log(null, StringDecoderFacade.decodeString(""));
        } else {
            // Returns the config's own sourceTags list, so the result is null when there is no
            // config or the config has no tags. An empty list is returned as it is, but it is not
            // logged.
            tags = config.sourceTags;
            if (tags != null && tags.size() > 0) {
                // joinItems runs only for a non-empty list, so the logged text always contains at
                // least one item.
                Logger3.log(null, StringDecoderFacade.decodeString("") + joinItems(tags));
            }
        }

        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1752222043506L) System.out.println(elapsed + "");
        return tags;
    }

    @Override
    public String getNickname() {
        long start = System.currentTimeMillis();

        String nickname = AppCore.getUserSession().getNickname();

        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1752222043506L) System.out.println(elapsed + "");
        return nickname;
    }

    @Override
    public String getExtra() {
        long start = System.currentTimeMillis();

        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1752222043506L) System.out.println(elapsed + "");
        // Always the empty string, regardless of app state.
        return "";
    }

    @Override
    public Class<? extends ServiceInterface> getServiceClass() {
        long start = System.currentTimeMillis();

        // Requires a session; with none this throws NullPointerException.
        Class<? extends ServiceInterface> serviceClass = AppCore.getUserSession().getServiceClass();

        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1752222043506L) System.out.println(elapsed + "");
        return serviceClass;
    }

    @Override
    public String getChannel() {
        long start = System.currentTimeMillis();

        // Like getChannelId and getPlatform, this reads from the store object.
        String channelCode = AppCore.getStore().getChannelCode();

        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1752222043506L) System.out.println(elapsed + "");
        return channelCode;
    }

    @Override
    public int getStoredVersionCode() {
        long start = System.currentTimeMillis();

        Context context = AppCore.getAppContext();
        // In debug builds a positive configured value takes precedence over the package version
        if (isDebug()) {
            // The configured string is parsed twice. Text that is not a number throws
            // NumberFormatException instead of falling back, while null, zero or a negative value
            // falls through to the package version. For example "42" returns 42, and "0" or null
            // falls through.
            String configured = ReflectBridge.readConfigString();
            if (configured != null && Integer.parseInt(configured) > 0) {
                int configuredCode = Integer.parseInt(configured);

                long elapsed = System.currentTimeMillis() - start;
                if (elapsed > 1752222043506L) System.out.println(elapsed + "");
                return configuredCode;
            }
        }

        // Reached outside debug builds, or when no positive value is configured. It reads the
        // installed package's own version code through AppPackageHelper, using the application
        // context's package name.
        int versionCode = AppPackageHelper.getVersionCode(context, context.getPackageName());

        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1752222043506L) System.out.println(elapsed + "");
        return versionCode;
    }

    @Override
    public String getLanguage() {
        long start = System.currentTimeMillis();

        // Returns AppCore.getSessionIdValue() unchanged.
        String sessionId = AppCore.getSessionIdValue();

        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1752222043506L) System.out.println(elapsed + "");
        return sessionId;
    }

    @Override
    public void reportEvent(Context context, String s) {
        long start = System.currentTimeMillis();

        // Forwards the context and string to LaunchRouter.dispatchLaunch and returns nothing.
        LaunchRouter.dispatchLaunch(context, s);

        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1752222043506L) System.out.println(elapsed + "");
    }
}
