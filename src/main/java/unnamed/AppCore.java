/*
 * Acts as the static entry point of an Android SDK core. The host app calls init on the main
 * thread, optionally after preInit or initCore; init stores the Application and the AdConfig2,
 * brings up storage, service lookup, statistics and ad modules, and then sets the initialized
 * flag. Most other methods are thin static wrappers that forward to a singleton or to a service
 * fetched from ServiceLocator, often behind a check of the initializing and initialized flags. All
 * callers share the static fields that hold the config, the application, the channel, the token, a
 * pending app token and one DeviceValueStore. The short alias methods at the end delegate to the
 * longer-named ones and have no timing wrapper.
 */
package unnamed;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.MainThread;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.LifecycleOwner;

import com.android.volley.VolleyError;
import com.blankj.utilcode.util.Utils;
import com.tencent.mmkv.MMKV;
import com.tencent.mmkv.MMKVLogLevel;
import com.yao.guang.adcore.ad.cacheNoty.AdCacheMonitor;
import com.yao.guang.adcore.core.managers.ProcessLifecycleObserver;
import com.yao.guang.base.beans.UserInfo;
import com.yao.guang.base.log.LogConfigE;
import com.yao.guang.base.services.function.FunctionInnerBuy;
import com.yao.guang.convert.Convert;
import com.yao.guang.pack.activity.LogoutTipActivity;
import com.yao.guang.statistics.cache.StatCacheManager;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.math.BigDecimal;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

public class AppCore {

    private static final int STATE_LIMITED = 2;
    /**
     * One DeviceValueStore shared by the whole process. storeValue, putStringStore, updateChannel
     * and setPref write into it, the first three return this same instance so calls can be
     * chained, and getFallbackChannel reads its channel back.
     */
    private static DeviceValueStore keyValueStore = new DeviceValueStore();
    /**
     * Set by init, initCore or setAppConfig. Many getters accept null and return a default, but
     * requireInitialized callers, buildAppInfo, getSessionIdValue, startAutoLoad,
     * ensureInitialized and initSdkComponents read it directly, so it must be stored before those
     * run.
     */
    private static AdConfig2 appConfig;
    /**
     * Assigned by initStats, initCore and init. getAppContext falls back to the utility library's
     * Application while this is still null; getApplication returns it as is.
     */
    private static Application appContext;
    /**
     * Callback that fetchUserInfo's listeners report to. It is read at response time, so replacing
     * it through setUserConfig redirects responses that arrive later.
     */
    private static WxLoginCallback userConfig;
    private static String channelCode;
    /**
     * Replaced as a whole by setTokenInfo; hasToken treats a null object and an empty token alike.
     */
    private static TokenInfo tokenInfo;
    /**
     * Set to true only by initCore before component setup, and cleared at the end of init; init
     * itself never sets it. The shared guard lets calls through while this or initialized is true.
     */
    private static boolean initializing;
    private static boolean flaggedValue;
    /**
     * Cache for getProcessName; it is looked up again whenever it is null or empty.
     */
    private static String processName;
    /**
     * The app type that isRestricted matches and isReleaseChannel excludes; getAppType also
     * returns this value when no config is stored.
     */
    private static final int STATE_RESTRICTED = 1;
    /**
     * Holds an app token passed to savePendingToken before init completed. Only the last such
     * value is kept, and init applies it once initialized is true.
     */
    private static String pendingToken = null;
    /**
     * Latches after the first channel report, so reportChannelOnce logs and posts its event only
     * once per process.
     */
    private static boolean errorReported = false;
    /**
     * Set only near the end of init, never by initCore; requireInitialized throws while it is
     * false.
     */
    private static boolean initialized;


    /**
     * Static-only holder; the private constructor keeps instances from being made.
     */
    private AppCore() {
    }

    /**
     * 获取内购插件
     */
    @Nullable
    public static FunctionInnerBuy getInnerBuyService() {
        // The try/finally here, repeated in most methods of this class, only times the body: the
        // elapsed milliseconds are printed just when they exceed the fixed threshold, and return
        // values and exceptions pass through unchanged.
        long t0 = System.currentTimeMillis();
        try {
            // Before init completes the service is not looked up at all, so callers get null both
            // before init and when no in-app purchase service is registered.
            if (initialized) {
                InnerBuyCapability iInnerBuy = ServiceLocator.get(InnerBuyCapability.class);
                if (iInnerBuy != null) {
                    return iInnerBuy;
                }
            }
            return null;
        } finally {
            long dt = System.currentTimeMillis() - t0;
            if (dt > 1752222043350L) {
                System.out.println(dt + "");
            }
        }
    }


    /**
     * Deprecated entry that only asks the activity-bound settings manager to show a logout tip
     * when it sees fit; the call is dropped with a log when neither init flag is set.
     */
    @Deprecated
    public static void openLogin(Activity activity) {
        long t0 = System.currentTimeMillis();
        try {
            // This guard, shared by many calls below, passes while init is running or done;
            // otherwise it logs a decoded error message and returns without side effects.
            if (!isInitializingFlag() && !isInitialized()) {
                Logger3.logError(null, StringDecoderFacade.decodeString(""));
                return;
            }

            UserSettingsManager.getInstance(activity).showLogoutTipIfNeeded(activity);
        } finally {
            long dt = System.currentTimeMillis() - t0;
            if (dt > 1752222043351L) {
                System.out.println(dt + "");
            }
        }
    }


    public static WxLoginCallback getUserConfig() {
        long t0 = System.currentTimeMillis();
        try {
            return userConfig;
        } finally {
            long dt = System.currentTimeMillis() - t0;
            if (dt > 1752222043351L) {
                System.out.println(dt + "");
            }
        }
    }

    /**
     * Writes the value into the shared store and returns that same store, so follow-up calls on
     * the result act on the one process-wide instance.
     */
    public static DeviceValueStore storeValue(String value) {
        long t0 = System.currentTimeMillis();
        try {
            keyValueStore.put(value);
            return keyValueStore;
        } finally {
            long dt = System.currentTimeMillis() - t0;
            if (dt > 1752222043350L) {
                System.out.println(dt + "");
            }
        }
    }


    public static String getUserToken() {
        long t0 = System.currentTimeMillis();
        try {
            // Returns null when the user info service is not registered; otherwise it returns
            // whatever token the service reports.
            CallbackHolder userInfoService = ServiceLocator.get(CallbackHolder.class);
            if (userInfoService == null) {
                return null;
            }
            return userInfoService.getToken();
        } finally {
            long dt = System.currentTimeMillis() - t0;
            if (dt > 1752222043351L) {
                System.out.println(dt + "");
            }
        }
    }

    public static void trackEvent(final JSONObject event) {
        long t0 = System.currentTimeMillis();
        try {
            if (!isInitializingFlag() && !isInitialized()) {
                Logger3.logError(null, StringDecoderFacade.decodeString(""));
                return;
            }

            // The same call that trackRawEvent makes; both hand the object to the reporter
            // unchanged once the guard passes.
            StatsReporter.getInstance().trackObject(event);
        } finally {
            long dt = System.currentTimeMillis() - t0;
            if (dt > 1752222043351L) {
                System.out.println(dt + "");
            }
        }
    }

    private static void reportChannelOnce(String value) {
        long t0 = System.currentTimeMillis();
        try {
            // Only the first call in the process gets past this check, because errorReported is
            // set below and never cleared.
            if (errorReported) {
                return;
            }

            Logger3.logError(StringDecoderFacade.decodeString(""), StringDecoderFacade.decodeString(""));
            // The event carries the new channel value to subscribers on the default EventBus. The
            // flag is set after posting, so if post throws, the flag stays unset and a later call
            // tries again.
            EventBus.getDefault().post(new ChannelChangedEvent(value));
            errorReported = true;
        } finally {
            long dt = System.currentTimeMillis() - t0;
            if (dt > 1752222043350L) {
                System.out.println(dt + "");
            }
        }
    }

    public static void setRemoteConfigState(int state) {
        long t0 = System.currentTimeMillis();
        try {
            // Forwards the state value unchanged to the remote config manager, with no init check.
            RemoteConfigManager.getInstance().updateState(state);
        } finally {
            long dt = System.currentTimeMillis() - t0;
            if (dt > 1752222043350L) {
                System.out.println(dt + "");
            }
        }
    }

    public static TokenInfo getTokenInfo() {
        long t0 = System.currentTimeMillis();
        try {
            return tokenInfo;
        } finally {
            long dt = System.currentTimeMillis() - t0;
            if (dt > 1752222043351L) {
                System.out.println(dt + "");
            }
        }
    }

    public static void notifyInitCallback() {
        long t0 = System.currentTimeMillis();
        try {
            // Throws before init has finished. Afterwards it calls onDone on the init callback
            // taken from the config, once for each call.
            requireInitialized();
            appConfig.getInitCallback().onDone();
        } finally {
            long dt = System.currentTimeMillis() - t0;
            if (dt > 1752222043350L) {
                System.out.println(dt + "");
            }
        }
    }

    public static void preInit(Application application, boolean releaseFlag) {
        long t0 = System.currentTimeMillis();
        try {
            // Only records the application and passes releaseFlag to ConfigManager2 with the init
            // mode fixed to true. init calls it with releaseFlag false on every call, including
            // repeated ones.
            initStats(application, releaseFlag, true);
        } finally {
            long dt = System.currentTimeMillis() - t0;
            if (dt > 1752222043351L) {
                System.out.println(dt + "");
            }
        }
    }

    public static int getProductId() {
        long t0 = System.currentTimeMillis();
        try {
            // Throws before init completes, rather than returning a default id.
            requireInitialized();
            return appConfig.getProductId();
        } finally {
            long dt = System.currentTimeMillis() - t0;
            if (dt > 1752222043350L) {
                System.out.println(dt + "");
            }
        }
    }

    public static boolean isDebugMode() {
        long t0 = System.currentTimeMillis();
        try {
            // Returns false before any config is stored. That also makes getChannel skip its debug
            // override and leaves MMKV at its default log level in initSdkComponents.
            if (appConfig == null) {
                return false;
            }
            return appConfig.isDebugEnabled();
        } finally {
            long dt = System.currentTimeMillis() - t0;
            if (dt > 1752222043350L) {
                System.out.println(dt + "");
            }
        }
    }

    public static void ensureInitialized() {
        long t0 = System.currentTimeMillis();
        try {
            // Requires a stored config. It throws IllegalStateException when the config does not
            // ask for reward init. initTasks checks needsRewardInit before calling, so that path
            // does not reach the throw.
            if (!appConfig.needsRewardInit()) {
                throw new IllegalStateException(StringDecoderFacade.decodeString(""));
            }

            // The permission helper is started with the stored application, so appContext must
            // already be set.
            PermissionHelper2.getInstance().init(appContext);
        } finally {
            long dt = System.currentTimeMillis() - t0;
            if (dt > 1752222043350L) {
                System.out.println(dt + "");
            }
        }
    }

    public static void refreshRemoteConfig() {
        long t0 = System.currentTimeMillis();
        try {
            // Leaves the decision about whether a refresh is due to the remote config manager.
            RemoteConfigManager.getInstance().refreshIfNeeded();
        } finally {
            long dt = System.currentTimeMillis() - t0;
            if (dt > 1752222043350L) {
                System.out.println(dt + "");
            }
        }
    }

    public static String getRequestHeader(Context context) {
        long t0 = System.currentTimeMillis();
        try {
            // Starts from the device description JSON and adds the current time before signing, so
            // the signature covers the device fields and the timestamp. The signature is added
            // next, and the extras are appended last, after the signature was computed.
            JSONObject params = DeviceInfoHelper.buildDeviceJson(context);
            try {
                long now = System.currentTimeMillis();
                params.put(StringDecoderFacade.decodeString(""), now);
                String sign = Convert.signParams(params);
                params.put(StringDecoderFacade.decodeString(""), sign);
                RequestParamsHelper.appendExtras(params);
            } catch (JSONException e) {
            }
            return params.toString();
        } finally {
            long dt = System.currentTimeMillis() - t0;
            if (dt > 1752222043350L) {
                System.out.println(dt + "");
            }
        }
    }

    public static boolean isInitialized() {
        long t0 = System.currentTimeMillis();
        try {
            return initialized;
        } finally {
            long dt = System.currentTimeMillis() - t0;
            if (dt > 1752222043350L) {
                System.out.println(dt + "");
            }
        }
    }

    public static boolean isInitializingFlag() {
        long t0 = System.currentTimeMillis();
        try {
            return initializing;
        } finally {
            long dt = System.currentTimeMillis() - t0;
            if (dt > 1752222043351L) {
                System.out.println(dt + "");
            }
        }
    }


    public static void openSettings(Activity activity) {
        long t0 = System.currentTimeMillis();
        try {
            if (!isInitializingFlag() && !isInitialized()) {
                Logger3.logError(null, StringDecoderFacade.decodeString(""));
                return;
            }

            // Hands the activity to the bridge once the shared guard has passed.
            ReflectBridge.attachActivity(activity);
        } finally {
            long dt = System.currentTimeMillis() - t0;
            if (dt > 1752222043350L) {
                System.out.println(dt + "");
            }
        }
    }

    public static void openAdPage(Activity activity) {
        long t0 = System.currentTimeMillis();
        try {
            // Unlike the shared guard, this requires init to be complete, so calls made while init
            // is still running are dropped with a log.
            if (!isInitialized()) {
                Logger3.logError(null, StringDecoderFacade.decodeString(""));
                return;
            }

            try {
                // Builds a nested JSON object: an outer object with one string field and a config
                // object. The config object holds the channel joined to the app name by a decoded
                // separator, plus one true flag, and the whole object goes to the launch router as
                // a string.
                JSONObject payload = new JSONObject();
                payload.put(StringDecoderFacade.decodeString(""), StringDecoderFacade.decodeString(""));

                JSONObject config = new JSONObject();
                config.put(StringDecoderFacade.decodeString(""), DeviceInfoHelper.getChannel() + StringDecoderFacade.decodeString("") + AppPackageHelper.getAppName(getAppContext()));
                config.put(StringDecoderFacade.decodeString(""), true);
                payload.put(StringDecoderFacade.decodeString(""), config);

                LaunchRouter.dispatchLaunch(activity, payload.toString());
            } catch (Exception e) {
                e.printStackTrace();
            }
        } finally {
            long dt = System.currentTimeMillis() - t0;
            if (dt > 1752222043351L) {
                System.out.println(dt + "");
            }
        }
    }

    public static void trackRawEvent(JSONObject event) {
        long t0 = System.currentTimeMillis();
        try {
            if (!isInitializingFlag() && !isInitialized()) {
                Logger3.logError(null, StringDecoderFacade.decodeString(""));
                return;
            }

            StatsReporter.getInstance().trackObject(event);
        } finally {
            long dt = System.currentTimeMillis() - t0;
            if (dt > 1752222043351L) {
                System.out.println(dt + "");
            }
        }
    }

    public static String getAppKey() {
        long t0 = System.currentTimeMillis();
        try {
            // Returns an empty string instead of null before a config is stored.
            return appConfig != null ? appConfig.getAppKey() : "";
        } finally {
            long dt = System.currentTimeMillis() - t0;
            if (dt > 1752222043350L) {
                System.out.println(dt + "");
            }
        }
    }

    public static boolean isAgreed() {
        long t0 = System.currentTimeMillis();
        try {
            // Reports ConfigManager2's enabled state. isPrivacyAccepted and isDeviceIdAllowed
            // return this same value, and fetchUserInfo skips its request while it is true.
            return ConfigManager2.getInstance().isEnabled();
        } finally {
            long dt = System.currentTimeMillis() - t0;
            if (dt > 1752222043351L) {
                System.out.println(dt + "");
            }
        }
    }

    public static void setEnabled(boolean enabled) {
        long t0 = System.currentTimeMillis();
        try {
            // Does nothing before a config is stored. Otherwise it obtains the ad source manager
            // through initialize with the current config and switches every source on or off
            // together.
            if (appConfig == null) {
                return;
            }

            AdSourceManager manager = AdSourceManager.initialize(appConfig);
            manager.setAllEnabled(enabled);
        } finally {
            long dt = System.currentTimeMillis() - t0;
            if (dt > 1752222043350L) {
                System.out.println(dt + "");
            }
        }
    }

    public static long getPoints() {
        long t0 = System.currentTimeMillis();
        try {
            // Returns the service's getExpireTime value, or 0 when no service is registered.
            CallbackHolder userInfoService = ServiceLocator.get(CallbackHolder.class);
            if (userInfoService == null) {
                return 0;
            }
            return userInfoService.getExpireTime();
        } finally {
            long dt = System.currentTimeMillis() - t0;
            if (dt > 1752222043351L) {
                System.out.println(dt + "");
            }
        }
    }

    public static void showPopup(Activity activity) {
        long t0 = System.currentTimeMillis();
        try {
            ConfigManager2.getInstance().showPopup(activity);
        } finally {
            long dt = System.currentTimeMillis() - t0;
            if (dt > 1752222043351L) {
                System.out.println(dt + "");
            }
        }
    }

    public static void setTokenInfo(String token, long expireTime) {
        long t0 = System.currentTimeMillis();
        try {
            // Replaces any earlier token object without checking the token; hasToken judges
            // emptiness later.
            tokenInfo = new TokenInfo(token, expireTime);
        } finally {
            long dt = System.currentTimeMillis() - t0;
            if (dt > 1752222043350L) {
                System.out.println(dt + "");
            }
        }
    }

    public static boolean hasToken() {
        long t0 = System.currentTimeMillis();
        try {
            // Returns false both for a null tokenInfo and for an empty token string; for example,
            // after setTokenInfo("", 100) this returns false.
            return tokenInfo != null && !TextUtils.isEmpty(tokenInfo.getToken());
        } finally {
            long dt = System.currentTimeMillis() - t0;
            if (dt > 1752222043350L) {
                System.out.println(dt + "");
            }
        }
    }

    public static boolean checkSign(String value) {
        long t0 = System.currentTimeMillis();
        try {
            // Passes the stored application along. SignChecker.init is called only by init, and
            // only in debug mode.
            return SignChecker.checkSign(appContext, value);
        } finally {
            long dt = System.currentTimeMillis() - t0;
            if (dt > 1752222043351L) {
                System.out.println(dt + "");
            }
        }
    }

    /**
     * 通过json数据上报数据
     */
    public static void trackEventWith(String serviceName, final JSONObject params) {
        long t0 = System.currentTimeMillis();
        try {
            if (!isInitializingFlag() && !isInitialized()) {
                Logger3.logError(null, StringDecoderFacade.decodeString(""));
                return;
            }

            // Sends the params under the given service name, where trackEvent passes a bare
            // object.
            StatsReporter.getInstance().trackEvent(serviceName, params);
        } finally {
            long dt = System.currentTimeMillis() - t0;
            if (dt > 1752222043351L) {
                System.out.println(dt + "");
            }
        }
    }

    public static void setAppConfig(AdConfig2 config) {
        long t0 = System.currentTimeMillis();
        try {
            // Replaces the config without touching the init flags and without running any setup
            // again.
            appConfig = config;
        } finally {
            long dt = System.currentTimeMillis() - t0;
            if (dt > 1752222043350L) {
                System.out.println(dt + "");
            }
        }
    }


    public static void requestData(String dataToken, String extra, final CallbackHolder.ResultListener listener) {
        long t0 = System.currentTimeMillis();
        try {
            CallbackHolder userInfoService = ServiceLocator.get(CallbackHolder.class);
            // With no service registered, the listener is answered at once on the calling thread
            // with a failure, two decoded strings and an empty JSON object. A null listener makes
            // this a silent no-op.
            if (userInfoService == null) {
                if (listener != null) {
                    listener.onResult(false, StringDecoderFacade.decodeString(""), StringDecoderFacade.decodeString(""), new JSONObject());
                }
                return;
            }
            userInfoService.request(dataToken, extra, listener);
        } finally {
            long dt = System.currentTimeMillis() - t0;
            if (dt > 1752222043351L) {
                System.out.println(dt + "");
            }
        }
    }

    public static void sendEvent(String userId, final CallbackHolder.ResultListener listener) {
        long t0 = System.currentTimeMillis();
        try {
            CallbackHolder userInfoService = ServiceLocator.get(CallbackHolder.class);
            if (userInfoService == null) {
                if (listener != null) {
                    listener.onResult(false, StringDecoderFacade.decodeString(""), StringDecoderFacade.decodeString(""), new JSONObject());
                }
                return;
            }
            // Forwards the id and listener to the service's query call; the missing-service case
            // is answered like requestData.
            userInfoService.query(userId, listener);
        } finally {
            long dt = System.currentTimeMillis() - t0;
            if (dt > 1752222043351L) {
                System.out.println(dt + "");
            }
        }
    }

    public static void flushStats() {
        long t0 = System.currentTimeMillis();
        try {
            // Uses the stored application to reach the metrics recorder, so initStats, initCore or
            // init should have run first.
            MetricsRecorder.getInstance(appContext).reportEmpty();
        } finally {
            long dt = System.currentTimeMillis() - t0;
            if (dt > 1752222043350L) {
                System.out.println(dt + "");
            }
        }
    }

    public static boolean isReleaseChannel() {
        long t0 = System.currentTimeMillis();
        try {
            // True for every app type other than 1. With no config getAppType returns 1, so this
            // is false until a config is stored.
            return getAppType() != STATE_RESTRICTED;
        } finally {
            long dt = System.currentTimeMillis() - t0;
            if (dt > 1752222043350L) {
                System.out.println(dt + "");
            }
        }
    }

    public static Activity getTopActivity() {
        long t0 = System.currentTimeMillis();
        try {
            // Returns whatever activity the tracker currently holds; the tracker is registered for
            // lifecycle callbacks only in the default process.
            return ActivityTracker.getCurrentActivity();
        } finally {
            long dt = System.currentTimeMillis() - t0;
            if (dt > 1752222043350L) {
                System.out.println(dt + "");
            }
        }
    }

    public static int getAppType() {
        long t0 = System.currentTimeMillis();
        try {
            // Returns the config's version number, or 1 when no config is stored; isRestricted
            // treats 1 as restricted.
            return appConfig == null ? 1 : appConfig.getVersion();
        } finally {
            long dt = System.currentTimeMillis() - t0;
            if (dt > 1752222043350L) {
                System.out.println(dt + "");
            }
        }
    }

    public static void showAd(Activity activity, boolean showMask, final AuthCallback callback) {
        long t0 = System.currentTimeMillis();
        try {
            // Calls login on the located AuthService with the mask flag passed through;
            // showMaskedAd makes the same call with the mask fixed to true.
            ServiceLocator.get(AuthService.class).login(activity, showMask, callback);
        } finally {
            long dt = System.currentTimeMillis() - t0;
            if (dt > 1752222043350L) {
                System.out.println(dt + "");
            }
        }
    }

    public static DeviceValueStore putStringStore(String json) {
        long t0 = System.currentTimeMillis();
        try {
            // Writes the JSON string into the shared store and returns that store for chaining.
            keyValueStore.putString(json);
            return keyValueStore;
        } finally {
            long dt = System.currentTimeMillis() - t0;
            if (dt > 1752222043350L) {
                System.out.println(dt + "");
            }
        }
    }

    public static int getUserNum() {
        long t0 = System.currentTimeMillis();
        try {
            // Returns 0 when either the service or its cached user info is missing; otherwise the
            // user info's number field.
            int result = 0;
            UserService userInfoService = ServiceLocator.get(UserService.class);
            if (userInfoService != null) {
                UserInfo userInfo = userInfoService.getUserInfo();
                if (userInfo != null) {
                    result = userInfo.getMustangUserNum();
                }
            }
            return result;
        } finally {
            long dt = System.currentTimeMillis() - t0;
            if (dt > 1752222043351L) {
                System.out.println(dt + "");
            }
        }
    }

    public static String getAppVersion() {
        long t0 = System.currentTimeMillis();
        try {
            // Returns the config's getAppName value, or an empty string before a config is stored.
            return appConfig != null ? appConfig.getAppName() : "";
        } finally {
            long dt = System.currentTimeMillis() - t0;
            if (dt > 1752222043350L) {
                System.out.println(dt + "");
            }
        }
    }


    public static void setAppSettings(AppSettings settings) {
        long t0 = System.currentTimeMillis();
        try {
            // Requires the user service to be registered, since the settings are passed to it
            // directly.
            UserService userInfoService = ServiceLocator.get(UserService.class);
            userInfoService.setConfig(settings);
        } finally {
            long dt = System.currentTimeMillis() - t0;
            if (dt > 1752222043350L) {
                System.out.println(dt + "");
            }
        }
    }


    public static boolean isFlaggedValue() {
        long t0 = System.currentTimeMillis();
        try {
            return flaggedValue;
        } finally {
            long dt = System.currentTimeMillis() - t0;
            if (dt > 1752222043350L) {
                System.out.println(dt + "");
            }
        }
    }

    public static JSONObject buildAppInfo() {
        long t0 = System.currentTimeMillis();
        try {
            JSONObject result = new JSONObject();

            try {

                // The web user agent is read once and feeds two fields: one encoded by CryptoUtil
                // and one encrypted by Convert. Both fields become empty strings when the agent is
                // empty.
                String webUserAgent = DeviceInfoUtils.getWebUserAgent();
                // Requires a stored config, because the app key is read from it directly.
                result.put(StringDecoderFacade.decodeString(""), appConfig.getAppKey());
                result.put(StringDecoderFacade.decodeString(""), StringDecoderFacade.decodeString(""));
                try {
                    String uaBase64 = TextUtils.isEmpty(webUserAgent) ? "" : CryptoUtil.encodeValue(webUserAgent);
                    result.put(StringDecoderFacade.decodeString(""), uaBase64);

                    String encryptedUA = TextUtils.isEmpty(webUserAgent) ? "" : Convert.encryptValue(webUserAgent);
                    result.put(StringDecoderFacade.decodeString(""), encryptedUA);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }

            return result;
        } finally {
            long dt = System.currentTimeMillis() - t0;
            if (dt > 1752222043350L) {
                System.out.println(dt + "");
            }
        }
    }


    public static AppSystemInfo getAppSystemInfo() {
        long t0 = System.currentTimeMillis();
        try {
            // Returns the shared AppSystemInfo instance without any init check.
            return AppSystemInfo.getInstance();
        } finally {
            long dt = System.currentTimeMillis() - t0;
            if (dt > 1752222043351L) {
                System.out.println(dt + "");
            }
        }
    }

    public static void postEvent(JSONObject event) {
        long t0 = System.currentTimeMillis();
        try {
            if (!isInitializingFlag() && !isInitialized()) {
                Logger3.logError(null, StringDecoderFacade.decodeString(""));
                return;
            }

            // Sends the event with both extra arguments null, where trackEvent goes through
            // trackObject.
            StatsReporter.getInstance().sendEvent(event, null, null);
        } finally {
            long dt = System.currentTimeMillis() - t0;
            if (dt > 1752222043351L) {
                System.out.println(dt + "");
            }
        }
    }


    @Deprecated
    public static void openLogout(Activity activity) {
        long t0 = System.currentTimeMillis();
        try {
            if (!isInitializingFlag() && !isInitialized()) {
                Logger3.logError(null, StringDecoderFacade.decodeString(""));
                return;
            }

            // The tip activity starts only when the settings load reports success; on failure
            // nothing is shown. The lambda captures the activity passed in.
            UserSettingsManager.getInstance(activity).checkAndLoad(success -> {
                long t1 = System.currentTimeMillis();
                try {
                    if (success) {
                        LogoutTipActivity.startLogoutTip(activity);
                    }
                } finally {
                    long dt1 = System.currentTimeMillis() - t1;
                    if (dt1 > 1752222043351L) {
                        System.out.println(dt1 + "");
                    }
                }
            });
        } finally {
            long dt = System.currentTimeMillis() - t0;
            if (dt > 1752222043351L) {
                System.out.println(dt + "");
            }
        }
    }

    /**
     * 获取余额
     *
     * @return
     */
    public static BigDecimal getBalanceAmount() {
        long t0 = System.currentTimeMillis();
        try {
            // Returns the balance the ad executor reports, with no init check.
            return AdExecutor.getInstance().getBalance();
        } finally {
            long dt = System.currentTimeMillis() - t0;
            if (dt > 1752222043351L) {
                System.out.println(dt + "");
            }
        }
    }

    public static boolean isMainApp(Context context) {
        long t0 = System.currentTimeMillis();
        try {
            // Compares the current process name with the package name. An app's default process is
            // named after its package, so for package com.example the process com.example matches
            // and com.example:push does not.
            return TextUtils.equals(getCurrentPackage(), context.getPackageName());
        } finally {
            long dt = System.currentTimeMillis() - t0;
            if (dt > 1752222043350L) {
                System.out.println(dt + "");
            }
        }
    }

    public static void notifyAdLoaders(Activity activity) {
        long t0 = System.currentTimeMillis();
        try {
            // Throws before init. Afterwards it calls show on every adapter in list order; an
            // exception from one adapter ends the loop before the remaining adapters.
            requireInitialized();
            List<AdRequest2> list = AdSourceManager.getInstance().getAdapters();
            for (int i = 0; i < list.size(); i++) {
                AdRequest2 adapter = list.get(i);
                adapter.show(activity);
            }
        } finally {
            long dt = System.currentTimeMillis() - t0;
            if (dt > 1752222043350L) {
                System.out.println(dt + "");
            }
        }
    }

    public static int getErrorCode() {
        long t0 = System.currentTimeMillis();
        try {
            // Always returns the same fixed code.
            return 31003;
        } finally {
            long dt = System.currentTimeMillis() - t0;
            if (dt > 1752222043351L) {
                System.out.println(dt + "");
            }
        }
    }

    public static void openWeb(Context context, String url) {
        long t0 = System.currentTimeMillis();
        try {
            // Passes the url to the launch router unchanged, with no init check.
            LaunchRouter.dispatchLaunch(context, url);
        } finally {
            long dt = System.currentTimeMillis() - t0;
            if (dt > 1752222043350L) {
                System.out.println(dt + "");
            }
        }
    }

    public static boolean isNetworkReady() {
        long t0 = System.currentTimeMillis();
        try {
            // Returns the remote config manager's feature flag.
            return RemoteConfigManager.getInstance().isFeatureEnabled();
        } finally {
            long dt = System.currentTimeMillis() - t0;
            if (dt > 1752222043351L) {
                System.out.println(dt + "");
            }
        }
    }

    public static String getCurrentPackage() {
        long t0 = System.currentTimeMillis();
        try {
            // Returns the current process name from getProcessName, not the package name;
            // isMainApp compares the two.
            return getProcessName(appContext);
        } finally {
            long dt = System.currentTimeMillis() - t0;
            if (dt > 1752222043350L) {
                System.out.println(dt + "");
            }
        }
    }

    public static Application getAppContext() {
        long t0 = System.currentTimeMillis();
        try {
            // Prefers the stored application and falls back to the one the utility library keeps.
            return appContext != null ? appContext : Utils.getApp();
        } finally {
            long dt = System.currentTimeMillis() - t0;
            if (dt > 1752222043350L) {
                System.out.println(dt + "");
            }
        }
    }

    public static void reportErrorCode(int errorCode, String message) {
        long t0 = System.currentTimeMillis();
        try {
            // These six codes stop here and never reach the remote config manager. For example,
            // reportErrorCode(10029, msg) returns at once, while reportErrorCode(10031, msg) is
            // handled.
            if (errorCode == 5 || errorCode == 6 || errorCode == 7
                    || errorCode == 10 || errorCode == 10029 || errorCode == 10030) {
                return;
            }

            RemoteConfigManager.getInstance().handleReport(errorCode, message);
        } finally {
            long dt = System.currentTimeMillis() - t0;
            if (dt > 1752222043350L) {
                System.out.println(dt + "");
            }
        }
    }

    public static void openSettingsPage(Context context) {
        long t0 = System.currentTimeMillis();
        try {
            if (!isInitialized()) {
                Logger3.logError(null, StringDecoderFacade.decodeString(""));
                return;
            }

            // Requires init to be complete, then fetches the settings with both arguments null.
            UserSettingsManager.getInstance(context).fetchConfig(null, null);
        } finally {
            long dt = System.currentTimeMillis() - t0;
            if (dt > 1752222043351L) {
                System.out.println(dt + "");
            }
        }
    }

    public static void logTrace(String tag, String stack, String scene, String extra) {
        long t0 = System.currentTimeMillis();
        try {
            // Forwards all four strings to the trace logger unchanged.
            Logger3Trace.log(tag, stack, scene, extra);
        } finally {
            long dt = System.currentTimeMillis() - t0;
            if (dt > 1752222043351L) {
                System.out.println(dt + "");
            }
        }
    }

    @Deprecated
    public static void resetLoginState() {
        long t0 = System.currentTimeMillis();
        try {
            // Deprecated; sends status 6 to the remote config manager on this separate path,
            // without the filtering that reportErrorCode applies.
            RemoteConfigManager.getInstance().reportStatus(6);
        } finally {
            long dt = System.currentTimeMillis() - t0;
            if (dt > 1752222043350L) {
                System.out.println(dt + "");
            }
        }
    }

    public static void setAccount(String loginType) {
        long t0 = System.currentTimeMillis();
        try {
            // Records the login type on the metrics recorder bound to the stored application.
            MetricsRecorder.getInstance(appContext).setAccount(loginType);
        } finally {
            long dt = System.currentTimeMillis() - t0;
            if (dt > 1752222043350L) {
                System.out.println(dt + "");
            }
        }
    }

    public static void setSplashEnabled(boolean show) {
        long t0 = System.currentTimeMillis();
        try {
            if (!isInitialized()) {
                Logger3.logError(null, StringDecoderFacade.decodeString(""));
                return;
            }

            // Requires init to be complete; the flag goes to the preload manager's cached bean.
            AdPreloadManager.getInstance().setCachedBean(show);
        } finally {
            long dt = System.currentTimeMillis() - t0;
            if (dt > 1752222043351L) {
                System.out.println(dt + "");
            }
        }
    }

    public static void resetSplash() {
        long t0 = System.currentTimeMillis();
        try {
            if (!isInitialized()) {
                Logger3.logError(null, StringDecoderFacade.decodeString(""));
                return;
            }

            // Requires init to be complete, then asks the preload manager to fill every slot from
            // its cache.
            AdPreloadManager.getInstance().fillFromCacheAll();
        } finally {
            long dt = System.currentTimeMillis() - t0;
            if (dt > 1752222043351L) {
                System.out.println(dt + "");
            }
        }
    }

    public static void registerAdCache(@NonNull AdCacheCallback callback) {
        long t0 = System.currentTimeMillis();
        try {
            // Registers the callback with the ad cache monitor, with no lifecycle owner and no
            // init check.
            AdCacheMonitor.register(callback);
        } finally {
            long dt = System.currentTimeMillis() - t0;
            if (dt > 1752222043351L) {
                System.out.println(dt + "");
            }
        }
    }

    public static String getUserId() {
        long t0 = System.currentTimeMillis();
        try {
            // Returns null when either the service or its cached user info is missing.
            UserService userInfoService = ServiceLocator.get(UserService.class);
            if (userInfoService != null) {
                UserInfo config = userInfoService.getUserInfo();
                if (config != null) {
                    return config.getUserId();
                }
            }

            return null;
        } finally {
            long dt = System.currentTimeMillis() - t0;
            if (dt > 1752222043351L) {
                System.out.println(dt + "");
            }
        }
    }


    public static void openTaskCenter(Activity activity) {
        long t0 = System.currentTimeMillis();
        try {
            // Opens the task center through ConfigManager2, with no init check.
            ConfigManager2.getInstance().showTaskCenter(activity);
        } finally {
            long dt = System.currentTimeMillis() - t0;
            if (dt > 1752222043351L) {
                System.out.println(dt + "");
            }
        }
    }

    public static boolean isLoggedIn() {
        long t0 = System.currentTimeMillis();
        try {

            // Reports logged out when the user info service is not registered.
            CallbackHolder userInfoService = ServiceLocator.get(CallbackHolder.class);
            if (userInfoService == null) {
                return false;
            }
            return userInfoService.isLogged();
        } finally {
            long dt = System.currentTimeMillis() - t0;
            if (dt > 1752222043351L) {
                System.out.println(dt + "");
            }
        }
    }

    public static long getStorageSize(String path) {
        long t0 = System.currentTimeMillis();
        try {
            // Returns the permission helper's getLastTime value for the given path.
            return PermissionHelper2.getInstance().getLastTime(path);
        } finally {
            long dt = System.currentTimeMillis() - t0;
            if (dt > 1752222043351L) {
                System.out.println(dt + "");
            }
        }
    }

    @Deprecated
    public static boolean checkAllowed() {
        long t0 = System.currentTimeMillis();
        try {
            // Returns false, after logging, when neither init flag is set.
            if (!isInitializingFlag() && !isInitialized()) {
                Logger3.logError(null, StringDecoderFacade.decodeString(""));
                return false;
            }

            return UserSettingsManager.getInstance(appContext).readFlag();
        } finally {
            long dt = System.currentTimeMillis() - t0;
            if (dt > 1752222043351L) {
                System.out.println(dt + "");
            }
        }
    }

    public static String getDeviceType() {
        long t0 = System.currentTimeMillis();
        try {
            // Always returns the same decoded constant.
            return StringDecoderFacade.decodeString("");
        } finally {
            long dt = System.currentTimeMillis() - t0;
            if (dt > 1752222043351L) {
                System.out.println(dt + "");
            }
        }
    }


    public static void showMaskedAd(Activity activity, AuthCallback callback) {
        long t0 = System.currentTimeMillis();
        try {
            // Same login call as showAd, with the mask always shown.
            ServiceLocator.get(AuthService.class).login(activity, true, callback);
        } finally {
            long dt = System.currentTimeMillis() - t0;
            if (dt > 1752222043350L) {
                System.out.println(dt + "");
            }
        }
    }


    public static void setBannerListener(int defaultValue, ConfigCallback listener) {
        long t0 = System.currentTimeMillis();
        try {
            // Passes the default value and the listener unchanged to the remote config request.
            RemoteConfigManager.getInstance().requestConfig(defaultValue, listener);
        } finally {
            long dt = System.currentTimeMillis() - t0;
            if (dt > 1752222043351L) {
                System.out.println(dt + "");
            }
        }
    }

    public static String getCurrentChannel() {
        long t0 = System.currentTimeMillis();
        try {
            // Uses the stored application. While it is null, getChannel skips both context lookups
            // and goes straight from the config value to the default.
            return getChannel(appContext);
        } finally {
            long dt = System.currentTimeMillis() - t0;
            if (dt > 1752222043350L) {
                System.out.println(dt + "");
            }
        }
    }

    public static void initUpdate() {
        long t0 = System.currentTimeMillis();
        try {
            // Called by init only in processes that pass isMainProcess.
            CoreInitializer.getInstance().init(appContext);
        } finally {
            long dt = System.currentTimeMillis() - t0;
            if (dt > 1752222043351L) {
                System.out.println(dt + "");
            }
        }
    }

    private static void fetchUserInfo() {
        long t0 = System.currentTimeMillis();
        try {
            // Skips the request while ConfigManager2 reports enabled. Otherwise it asks the user
            // service, which must be registered, for the user info.
            if (ConfigManager2.getInstance().isEnabled()) {
                return;
            }

            ServiceLocator.get(UserService.class).fetchUserInfo(new Listeners.JsonCallback() {
                public void handleUserInfo(UserInfo result) {
                    long t1 = System.currentTimeMillis();
                    try {
                        Logger3.logInfo(StringDecoderFacade.decodeString(""), StringDecoderFacade.decodeString("") + result.toString());

                        // The callback is read from getUserConfig when the response arrives, so
                        // one set after the request still receives the result.
                        if (AppCore.getUserConfig() != null) {
                            AppCore.getUserConfig().onUserInfoReceived(result);
                        }
                    } finally {
                        long dt1 = System.currentTimeMillis() - t1;
                        if (dt1 > 1752222043348L) {
                            System.out.println(dt1 + "");
                        }
                    }
                }

                @Override
                public void onResponse(Object response) {
                    long t1 = System.currentTimeMillis();
                    try {
                        // The response is cast to UserInfo; a response of any other type throws
                        // ClassCastException here.
                        handleUserInfo((UserInfo) response);
                    } finally {
                        long dt1 = System.currentTimeMillis() - t1;
                        if (dt1 > 1752222043348L) {
                            System.out.println(dt1 + "");
                        }
                    }
                }
            }, new Listeners.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError result) {
                    long t1 = System.currentTimeMillis();
                    try {
                        Logger3.logWarning(StringDecoderFacade.decodeString(""), StringDecoderFacade.decodeString("") + result.getMessage());

                        if (AppCore.getUserConfig() != null) {
                            // On error the callback receives null instead of user info, so it must
                            // treat null as a failed fetch.
                            AppCore.getUserConfig().onUserInfoReceived(null);
                        }
                    } finally {
                        long dt1 = System.currentTimeMillis() - t1;
                        if (dt1 > 1752222043348L) {
                            System.out.println(dt1 + "");
                        }
                    }
                }
            });

        } finally {
            long dt = System.currentTimeMillis() - t0;
            if (dt > 1752222043350L) {
                System.out.println(dt + "");
            }
        }
    }

    public static String getChannelCode() {
        long t0 = System.currentTimeMillis();
        try {
            return channelCode;
        } finally {
            long dt = System.currentTimeMillis() - t0;
            if (dt > 1752222043350L) {
                System.out.println(dt + "");
            }
        }
    }

    public static String getSessionIdValue() {
        long t0 = System.currentTimeMillis();
        try {
            // Requires a stored config; the session id is read from it directly.
            return appConfig.getSessionId();
        } finally {
            long dt = System.currentTimeMillis() - t0;
            if (dt > 1752222043350L) {
                System.out.println(dt + "");
            }
        }
    }


    public static String getAliUserId2() {
        long t0 = System.currentTimeMillis();
        try {
            UserService userInfoService = ServiceLocator.get(UserService.class);
            // Returns null when the service or its user info is missing. The user info is fetched
            // twice, once for the check and once for the id.
            if (userInfoService == null || userInfoService.getUserInfo() == null) {
                return null;
            }
            return userInfoService.getUserInfo().getAliUserId();
        } finally {
            long dt = System.currentTimeMillis() - t0;
            if (dt > 1752222043350L) {
                System.out.println(dt + "");
            }
        }
    }


    private static void requireInitialized() {
        long t0 = System.currentTimeMillis();
        try {
            // Throws an unchecked RuntimeException with a decoded message. Callers such as
            // getProductId, getAppToken and notifyAdLoaders therefore fail before init instead of
            // returning a default.
            if (!initialized) {
                throw new RuntimeException(StringDecoderFacade.decodeString(""));
            }
        } finally {
            long dt = System.currentTimeMillis() - t0;
            if (dt > 1752222043350L) {
                System.out.println(dt + "");
            }
        }
    }

    public static void setSessionCallback(String key, SettingCallback callback) {
        long t0 = System.currentTimeMillis();
        try {
            // Passes the key and the callback to the remote config manager's setting fetch.
            RemoteConfigManager.getInstance().fetchSetting(key, callback);
        } finally {
            long dt = System.currentTimeMillis() - t0;
            if (dt > 1752222043351L) {
                System.out.println(dt + "");
            }
        }
    }

    public static void fetchUserIfNeeded() {
        long t0 = System.currentTimeMillis();
        try {
            // Requests user info only when the service exists and has no cached info;
            // fetchUserInfo may still skip the request while ConfigManager2 is enabled.
            UserService userInfoService = ServiceLocator.get(UserService.class);
            if (userInfoService == null) {
                return;
            }
            if (userInfoService.getUserInfo() != null) {
                return;
            }

            fetchUserInfo();
        } finally {
            long dt = System.currentTimeMillis() - t0;
            if (dt > 1752222043351L) {
                System.out.println(dt + "");
            }
        }
    }

    public static void recordAdCallback(int adType, LoadCallback callback) {
        long t0 = System.currentTimeMillis();
        try {
            // Forwards the ad type and callback to the cache monitor.
            AdCacheMonitor.recordCallback(adType, callback);
        } finally {
            long dt = System.currentTimeMillis() - t0;
            if (dt > 1752222043351L) {
                System.out.println(dt + "");
            }
        }
    }

    public static void showLoginDialog(Activity activity, ActionCallback callback) {
        long t0 = System.currentTimeMillis();
        try {
            // Shows the login dialog through ConfigManager2, with no init check.
            ConfigManager2.getInstance().showLoginDialog(activity, callback);
        } finally {
            long dt = System.currentTimeMillis() - t0;
            if (dt > 1752222043351L) {
                System.out.println(dt + "");
            }
        }
    }

    public static void setUserTag(String value) {
        long t0 = System.currentTimeMillis();
        try {
            // Stores the tag on the permission helper.
            PermissionHelper2.getInstance().setTag(value);
        } finally {
            long dt = System.currentTimeMillis() - t0;
            if (dt > 1752222043351L) {
                System.out.println(dt + "");
            }
        }
    }


    public static String getAppToken() {
        long t0 = System.currentTimeMillis();
        try {
            // Throws before init. Afterwards it returns the config's token, which savePendingToken
            // may have replaced.
            requireInitialized();
            return appConfig.getAppToken();
        } finally {
            long dt = System.currentTimeMillis() - t0;
            if (dt > 1752222043350L) {
                System.out.println(dt + "");
            }
        }

    }

    public static void reportDuration(String name, long duration) {
        long t0 = System.currentTimeMillis();
        try {
            // Sends the named duration to the metrics recorder bound to the stored application.
            MetricsRecorder.getInstance(appContext).reportLongValue(name, duration);
        } finally {
            long dt = System.currentTimeMillis() - t0;
            if (dt > 1752222043350L) {
                System.out.println(dt + "");
            }
        }
    }

    public static void subscribeEvent(String adapterType, ResultListener listener) {
        long t0 = System.currentTimeMillis();
        try {
            // Asks the ad source manager for the adapter of the given type and hands it the
            // listener.
            AdSourceManager.getInstance().requestAdapter(adapterType, listener);
        } finally {
            long dt = System.currentTimeMillis() - t0;
            if (dt > 1752222043351L) {
                System.out.println(dt + "");
            }
        }
    }

    public static void initStats(Application application, boolean releaseFlag, boolean initMode) {
        long t0 = System.currentTimeMillis();
        try {

            // Stores the application first, so calls that read appContext, such as flushStats,
            // have it even before init; both flags go to ConfigManager2 unchanged.
            appContext = application;
            ConfigManager2.getInstance().setConfigFlags(releaseFlag, initMode);
        } finally {
            long dt = System.currentTimeMillis() - t0;
            if (dt > 1752222043351L) {
                System.out.println(dt + "");
            }
        }
    }

    public static void setChannel(String channel) {
        long t0 = System.currentTimeMillis();
        try {
            // Only stores the code that getChannelCode returns; getChannel does not read it.
            channelCode = channel;
        } finally {
            long dt = System.currentTimeMillis() - t0;
            if (dt > 1752222043350L) {
                System.out.println(dt + "");
            }
        }
    }

    public static DeviceValueStore getStore() {
        long t0 = System.currentTimeMillis();
        try {
            // Returns the single shared store.
            return keyValueStore;
        } finally {
            long dt = System.currentTimeMillis() - t0;
            if (dt > 1752222043350L) {
                System.out.println(dt + "");
            }
        }
    }

    public static boolean isAdEnabled() {
        long t0 = System.currentTimeMillis();
        try {
            // Returns false, after logging, when neither init flag is set; otherwise it returns
            // the logout manager's enabled state.
            if (!isInitializingFlag() && !isInitialized()) {
                Logger3.logError(null, StringDecoderFacade.decodeString(""));
                return false;
            }

            return LogoutManager.getInstance().isEnabled();
        } finally {
            long dt = System.currentTimeMillis() - t0;
            if (dt > 1752222043351L) {
                System.out.println(dt + "");
            }
        }
    }

    @Nullable
    public static AdRecord getAdRecord() {
        long t0 = System.currentTimeMillis();
        try {
            // Like getInnerBuyService: the service is looked up only after init, and null is
            // returned otherwise.
            if (initialized) {
                AdRecordService recordService = ServiceLocator.get(AdRecordService.class);
                if (recordService != null) {
                    return recordService;
                }
            }
            return null;
        } finally {
            long dt = System.currentTimeMillis() - t0;
            if (dt > 1752222043350L) {
                System.out.println(dt + "");
            }
        }
    }


    public static String getProcessName(Context context) {
        long t0 = System.currentTimeMillis();
        try {
            // The context argument is not used. The name comes from AppPackageHelper and is
            // cached, and an empty result is looked up again on the next call.
            if (TextUtils.isEmpty(processName)) {
                processName = AppPackageHelper.getProcessNameViaReflection();
            }
            return processName;
        } finally {
            long dt = System.currentTimeMillis() - t0;
            if (dt > 1752222043350L) {
                System.out.println(dt + "");
            }
        }
    }

    public static void showAdDetail(Activity activity, final LogoutCallback callback) {
        long t0 = System.currentTimeMillis();
        try {
            // Unlike the other guarded calls, a failed check here only logs: the account status is
            // still reset to 0 and the logout flow is still shown.
            if (!isInitializingFlag() && !isInitialized()) {
                Logger3.logError(null, StringDecoderFacade.decodeString(""));
            }

            AccountStatus.setStatus(0);
            LogoutManager.getInstance().showLogout(callback);
        } finally {
            long dt = System.currentTimeMillis() - t0;
            if (dt > 1752222043351L) {
                System.out.println(dt + "");
            }
        }
    }

    private static void initTasks(Application application) {
        long t0 = System.currentTimeMillis();
        try {
            // All the work runs through the async runner. Each step checks the config, so
            // startAutoLoad and ensureInitialized, which throw when their flag is off, are reached
            // only when their flag is on.
            AsyncRunner.run(() -> {
                long t1 = System.currentTimeMillis();
                try {
                    if (appConfig != null && appConfig.needsAdInit()) {
                        startAutoLoad();
                    }
                    if (appConfig != null && appConfig.needsRewardInit()) {
                        ensureInitialized();
                    }
                    if (appConfig != null) {
                        fetchUserInfo();
                    }
                    // The service worker starts whether or not a config is stored, after the
                    // optional steps above.
                    ServiceWorker.startWorker();
                    // Logs the current channel next to the fallback channel taken from the store
                    // or the user agent.
                    Log.i(StringDecoderFacade.decodeString(""), StringDecoderFacade.decodeString("") + getCurrentChannel() + StringDecoderFacade.decodeString("") + getFallbackChannel(application));
                } finally {
                    long dt1 = System.currentTimeMillis() - t1;
                    if (dt1 > 1752222043351L) {
                        System.out.println(dt1 + "");
                    }
                }
            });
        } finally {
            long dt = System.currentTimeMillis() - t0;
            if (dt > 1752222043350L) {
                System.out.println(dt + "");
            }
        }
    }

    public static void savePendingToken(String value) {
        long t0 = System.currentTimeMillis();
        try {
            // Before init the value is only stashed, overwriting any earlier one, and is not
            // checked. After init an empty value is ignored.
            if (!initialized) {
                pendingToken = value;
                return;
            }

            // Always passes here, because the branch above has already returned when initialized
            // was false.
            requireInitialized();

            if (TextUtils.isEmpty(value)) {
                return;
            }

            if (appConfig != null) {
                // The token is set in the live config and then persisted, so getAppToken returns
                // it at once and SdkStorage keeps it.
                appConfig.setAppToken(value);
            }

            SdkStorage.getInstance(appContext).putAppToken(value);
        } finally {
            long dt = System.currentTimeMillis() - t0;
            if (dt > 1752222043350L) {
                System.out.println(dt + "");
            }
        }
    }

    private static void applyPendingToken() {
        long t0 = System.currentTimeMillis();
        try {
            // Runs from init after initialized is set, so savePendingToken takes the persisting
            // path; the stash is cleared afterwards so it is applied only once.
            if (!TextUtils.isEmpty(pendingToken)) {
                savePendingToken(pendingToken);
                pendingToken = null;
            }
        } finally {
            long dt = System.currentTimeMillis() - t0;
            if (dt > 1752222043350L) {
                System.out.println(dt + "");
            }
        }
    }

    public static void clearAds() {
        long t0 = System.currentTimeMillis();
        try {
            if (!isInitialized()) {
                Logger3.logError(null, StringDecoderFacade.decodeString(""));
                return;
            }

            // Requires init to be complete before the preload manager drops its ads.
            AdPreloadManager.getInstance().clearAllAds();
        } finally {
            long dt = System.currentTimeMillis() - t0;
            if (dt > 1752222043351L) {
                System.out.println(dt + "");
            }
        }
    }

    public static String getChannel(Context context) {
        long t0 = System.currentTimeMillis();
        try {
            // Lookup order: the config channel first; in debug mode with a context, a non-null
            // value from ReflectBridge replaces it; if still empty and a context is given,
            // ChannelHelper reads one; if still empty, a decoded default. For example, with an
            // empty config channel, debug off and ChannelHelper giving "x", the result is "x".
            String sub = appConfig != null ? appConfig.getChannel() : null;
            if (context != null) {
                if (isDebugMode()) {
                    String fromConfigs = ReflectBridge.readConfigString();
                    if (fromConfigs != null) {
                        sub = fromConfigs;
                    }
                }

                if (TextUtils.isEmpty(sub)) {
                    sub = ChannelHelper.readChannel(context);
                }
            }

            if (TextUtils.isEmpty(sub)) {
                sub = StringDecoderFacade.decodeString("");
            }
            return sub;
        } finally {
            long dt = System.currentTimeMillis() - t0;
            if (dt > 1752222043350L) {
                System.out.println(dt + "");
            }
        }
    }

    public static String getEnvironmentName() {
        long t0 = System.currentTimeMillis();
        try {
            // A stored config that is not in release mode gives the first decoded name; release
            // mode, or no config at all, gives the second.
            if (appConfig != null && !appConfig.isReleaseMode()) {
                return StringDecoderFacade.decodeString("");
            }
            return StringDecoderFacade.decodeString("");
        } finally {
            long dt = System.currentTimeMillis() - t0;
            if (dt > 1752222043351L) {
                System.out.println(dt + "");
            }
        }
    }

    public static boolean isSupported(FeatureType widget) {
        long t0 = System.currentTimeMillis();
        try {
            // Asks ConfigManager2 whether the given feature type is supported.
            return ConfigManager2.getInstance().isSupported(widget);
        } finally {
            long dt = System.currentTimeMillis() - t0;
            if (dt > 1752222043351L) {
                System.out.println(dt + "");
            }
        }
    }

    public static void registerAdCacheOwner(@Nullable LifecycleOwner owner, @NonNull AdCacheCallback callback) {
        long t0 = System.currentTimeMillis();
        try {
            // The owner may be null; the monitor receives it together with the callback.
            AdCacheMonitor.registerWithOwner(owner, callback);
        } finally {
            long dt = System.currentTimeMillis() - t0;
            if (dt > 1752222043351L) {
                System.out.println(dt + "");
            }
        }
    }

    public static String processText(String value) {
        long t0 = System.currentTimeMillis();
        try {
            // Passes the text through TextCodec unchanged in either direction.
            return TextCodec.process(value);
        } finally {
            long dt = System.currentTimeMillis() - t0;
            if (dt > 1752222043351L) {
                System.out.println(dt + "");
            }
        }
    }

    public static String getFallbackChannel(Context context) {
        long t0 = System.currentTimeMillis();

        try {
            // The context argument is not used. The store's channel is preferred, and the web user
            // agent is returned in its place when the channel is empty.
            String channel = getStore().getChannel();
            if (TextUtils.isEmpty(channel)) {
                channel = DeviceInfoUtils.getWebUserAgent();
            }

            return channel;
        } finally {
            long dt = System.currentTimeMillis() - t0;
            if (dt > 1752222043350L) {
                System.out.println(dt + "");
            }
        }

    }

    public static void initConfig(Context context, WxLoginCallback config) {
        long t0 = System.currentTimeMillis();
        try {
            // Asks the login service to load its config with a fixed mode argument of 1 and the
            // given callback. Unlike setUserConfig, it does not store the callback here, and it
            // requires the login service to be registered.
            WxLoginService loginService = ServiceLocator.get(WxLoginService.class);
            loginService.loadConfig(context, 1, config);
        } finally {
            long dt = System.currentTimeMillis() - t0;
            if (dt > 1752222043350L) {
                System.out.println(dt + "");
            }
        }
    }

    public static void setUserConfig(WxLoginCallback config) {
        long t0 = System.currentTimeMillis();
        try {
            // Stored locally for fetchUserInfo's listeners and also handed to the login service,
            // so both paths report to the same callback.
            userConfig = config;
            ServiceLocator.get(WxLoginService.class).setCallback(config);
        } finally {
            long dt = System.currentTimeMillis() - t0;
            if (dt > 1752222043350L) {
                System.out.println(dt + "");
            }
        }
    }


    public static AdConfig2 getAppConfig() {
        long t0 = System.currentTimeMillis();
        try {
            // May return null before any config is stored; getInstance gives a fallback instead.
            return appConfig;
        } finally {
            long dt = System.currentTimeMillis() - t0;
            if (dt > 1752222043350L) {
                System.out.println(dt + "");
            }
        }
    }

    /**
     * Lighter start path that runs the one-time component setup and marks the core as initializing
     * without marking it initialized. A later init completes the rest and skips the component
     * setup, because it sees the initializing flag.
     */
    @MainThread
    public static void initCore(Application application, AdConfig2 config) {
        long t0 = System.currentTimeMillis();
        try {
            // The application and log tag are set even in processes that isMainProcess excludes.
            // The config is stored only after that check, so an excluded process leaves appConfig
            // as it was.
            appContext = application;

            Logger2.setLogTag(config.getLogTag());

            if (!isMainProcess(application)) {
                return;
            }

            appConfig = config;
            Logger3.setDebug(config.isDebugEnabled());

            SdkInitializer.init(application, config.getSdkKey());

            // Saved remote config state is loaded before component setup, which reads the config.
            RemoteConfigManager.getInstance().loadSavedState();

            // The user agent is set up unless the runtime flag says to skip it.
            if (!RuntimeEnv.Flags.isUserAgentSkipped()) {
                DeviceInfoUtils.initUserAgent(appContext);
            }


            // initializing is set before setup so that init later sees it and skips
            // initSdkComponents. initialized is not set here, so calls that need full init still
            // fail after initCore alone.
            if (!initialized) {
                initializing = true;
                initSdkComponents();
            }

            // Reports ConfigManager2's enabled state once setup has been attempted.
            StatReporter.reportStatus(ConfigManager2.getInstance().isEnabled());

            // Auto load and the user info fetch happen only in the app's default process. Auto
            // load also needs the config's ad flag and no skip flag.
            if (isMainApp(appContext)) {
                if (config.needsAdInit()) {
                    if (!RuntimeEnv.Flags.isAutoLoadSkipped()) {
                        startAutoLoad();
                    }
                }

                fetchUserInfo();
            }
        } finally {
            long dt = System.currentTimeMillis() - t0;
            if (dt > 1752222043350L) {
                System.out.println(dt + "");
            }
        }
    }

    /**
     * Full start sequence, meant for the main thread. It records the application, sets up the SDK
     * in every process that is not excluded, and finishes with the initialized flag, the
     * default-process services, the pending token and a config sync. A second call returns early
     * once initialized is set.
     */
    @MainThread
    public static void init(Application application, AdConfig2 config) {
        long t0 = System.currentTimeMillis();
        try {
            Logger2.setLogTag(config.getLogTag());
            // preInit runs on every call, so even a repeated init records the application and the
            // config flags again before it returns at the initialized check.
            preInit(application, false);
            if (initialized) {
                return;
            }

            // In debug mode a non-numeric channel makes Integer.parseInt throw
            // NumberFormatException, which ends init. For example, "1001" passes, "abc" throws,
            // and an empty channel is not checked.
            if (config.isDebugEnabled()) {
                String channel = config.getChannel();
                // 调试模式下校验渠道值是否为数字
                if (!TextUtils.isEmpty(channel)) {
                    Integer.parseInt(channel);
                }
            }

            // Setup that every process gets, including those that isMainProcess excludes:
            // utilities, logging, the config, the SDK key and early init.
            Utils.init(application);
            appContext = application;
            Logger3.setDebug(config.isDebugEnabled());
            appConfig = config;
            SdkInitializer.init(application, config.getSdkKey());
            EarlyInitializer.init(application);
            SystemClock.currentThreadTimeMillis();

            // Excluded processes return here with initialized still false, so guarded calls in
            // them keep failing.
            if (!isMainProcess(application)) {
                return;
            }

            // The runtime is adjusted before the update module and the rest of the main-process
            // setup are started.
            adjustRuntimeByReflection();
            initUpdate();
            RemoteConfigManager.getInstance().loadSavedState();
            DeviceInfoUtils.initUserAgent(appContext);

            // Skipped when initCore has already run initSdkComponents, so the components are set
            // up only once.
            if (!initializing) {
                initSdkComponents();
            }

            AdModuleInitializer.getInstance().init(appContext, config);
            StatReporter.reportDeviceState(config);
            AdConfigStore.loadConfig();
            // The ad switch is prepared, given its local state and then started, in that order,
            // after the ad module and the config store are loaded.
            AdSwitch.getInstance().prepare();
            AdSwitch.getInstance().loadLocalState();
            AdSwitch.getInstance().start();
            BackgroundInitializer.init(appContext);
            AdSourceManager.initialize(config);

            // When init is used without initCore, initializing is never true, so the shared guard
            // passes only from this line on.
            initialized = true;
            initializing = false;

            // Metrics, the process lifecycle observer and the async tasks are started only in the
            // default process.
            if (isMainApp(appContext)) {
                MetricsRecorder.getInstance(application).start();
                ProcessLifecycleObserver.startObserving();
                initTasks(application);
            }

            // A negative preload count leaves the cache config at its default; zero and above are
            // applied.
            if (config.getPreloadCount() >= 0) {
                AdCacheConfig.getInstance().setPreloadCount(config.getPreloadCount());
            }

            // Applied after initialized is true, so a token stashed earlier is now written to the
            // config and to storage.
            applyPendingToken();
            ConfigSyncer.getInstance().sync();

            // The reflect bridge and the sign checker are started only in debug mode.
            if (isDebugMode()) {
                ReflectBridge.initWithApplication(application);
                SignChecker.init(application);
            }
        } finally {
            long dt = System.currentTimeMillis() - t0;
            if (dt > 1752222043350L) {
                System.out.println(dt + "");
            }
        }
    }

    public static void postMessage(String key, String value) {
        long t0 = System.currentTimeMillis();
        try {
            // Posts an SdkEvent, with first argument 0, that wraps the key and value on the
            // default EventBus; what happens next depends on the subscribers.
            EventBus.getDefault().post(new SdkEvent(0, new MessagePayload(key, value)));
        } finally {
            long dt = System.currentTimeMillis() - t0;
            if (dt > 1752222043350L) {
                System.out.println(dt + "");
            }
        }
    }

    public static DeviceValueStore updateChannel(String value) {
        long t0 = System.currentTimeMillis();
        try {
            // Stores the channel and then triggers the once-only report. Only the first call in a
            // process posts a ChannelChangedEvent; later calls just update the store.
            keyValueStore.setChannel(value);
            reportChannelOnce(value);
            return keyValueStore;
        } finally {
            long dt = System.currentTimeMillis() - t0;
            if (dt > 1752222043350L) {
                System.out.println(dt + "");
            }
        }
    }

    public static void startAutoLoad() {
        long t0 = System.currentTimeMillis();
        try {
            // Requires a stored config whose ad flag is on; otherwise it throws
            // IllegalStateException.
            if (!appConfig.needsAdInit()) {
                throw new IllegalStateException(StringDecoderFacade.decodeString(""));
            }

            // The completion Runnable does nothing beyond its own timing check.
            AutoLoadManager.getInstance(appContext).start(appContext, new Runnable() {
                @Override
                public void run() {
                    long t1 = System.currentTimeMillis();
                    long dt1 = System.currentTimeMillis() - t1;
                    if (dt1 > 1752222043349L) {
                        System.out.println(dt1 + "");
                    }
                }
            });
        } finally {
            long dt = System.currentTimeMillis() - t0;
            if (dt > 1752222043350L) {
                System.out.println(dt + "");
            }
        }
    }

    /**
     * 仅在 Android 9 及以上通过反射修改运行时设置
     */
    private static void adjustRuntimeByReflection() {
        long t0 = System.currentTimeMillis();
        try {
            if (Build.VERSION.SDK_INT < 28) {
                return;
            }

            // Looks up a class by a decoded name and makes its String constructor accessible. Any
            // failure, such as the class being absent, is printed and ignored.
            try {
                Class.forName(StringDecoderFacade.decodeString(""))
                        .getDeclaredConstructor(String.class).setAccessible(true);
            } catch (Exception e) {
                e.printStackTrace();
            }

            // Calls a static no-argument method of another decoded class to get an instance, then
            // sets a boolean field of that instance to true. All reflective steps share one catch,
            // so a missing member skips only this block.
            try {
                Class<?> targetClass = Class.forName(StringDecoderFacade.decodeString(""));
                Method declaredMethod = targetClass.getDeclaredMethod(StringDecoderFacade.decodeString(""));
                declaredMethod.setAccessible(true);
                Object instance = declaredMethod.invoke(null);
                Field declaredField = targetClass.getDeclaredField(StringDecoderFacade.decodeString(""));
                declaredField.setAccessible(true);
                declaredField.setBoolean(instance, true);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } finally {
            long dt = System.currentTimeMillis() - t0;
            if (dt > 1752222043350L) {
                System.out.println(dt + "");
            }
        }
    }

    public static String signBody(@NonNull String data) {
        long t0 = System.currentTimeMillis();
        try {
            // The body must not be null; signing is left entirely to Convert.
            return Convert.signRequestBody(data);
        } finally {
            long dt = System.currentTimeMillis() - t0;
            if (dt > 1752222043350L) {
                System.out.println(dt + "");
            }
        }
    }

    private static void initSdkComponents() {
        long t0 = System.currentTimeMillis();
        try {
            // Utilities and MMKV are started before ServiceLocator and everything after it, and
            // the MMKV log level is raised only in debug mode.
            Utils.init(appContext);
            MMKV.initialize(appContext);
            if (isDebugMode()) {
                MMKV.setLogLevel(MMKVLogLevel.LevelDebug);
            }
            ServiceLocator.init(appContext);
            // Requires a stored config. The log configs come from it, or from ReflectBridge when
            // the config supplies none.
            LogConfigE[] configs = appConfig.getLogConfigs();
            if (configs == null) {
                LogConfigE[] fallback = ReflectBridge.getLogConfigs();
                LogConfigStore.getInstance().setConfigs(fallback);
            } else {
                LogConfigStore.getInstance().setConfigs(configs);
            }
            // Activity tracking and the experiment gate are registered only in the default
            // process. A second run of this method would register the lifecycle callbacks twice.
            final boolean isMainProcess = isMainApp(appContext);
            if (isMainProcess) {
                final ActivityTracker activityTracker = new ActivityTracker(appConfig);
                appContext.registerActivityLifecycleCallbacks(activityTracker);
                appContext.registerActivityLifecycleCallbacks(AdManager2.getInstance());
                ExperimentGate.getInstance().init(appContext);
            }
            MetricsRecorder.getInstance(appContext).initialize();
            StatCacheManager statCache = StatCacheManager.getInstance(appContext);
            // Routes every event the tracker emits to the stat cache; the lambda returns Unit
            // because the reporter is a Kotlin function type.
            EventTracker.setReporter((name, json) -> {
                statCache.track(name, json);
                return kotlin.Unit.INSTANCE;
            });
            // The foreground watcher and the process monitor start only in the default process and
            // only with a valid ad config; the monitor is initialised before it is started.
            if (isMainProcess && appConfig != null && appConfig.isAdConfigValid()) {
                ForegroundWatcher fgListener = new ForegroundWatcher();
                appContext.registerActivityLifecycleCallbacks(fgListener);
                ProcessMonitor.init();
                ProcessMonitor.startMonitor();
            }
            if (appConfig != null) {
                SdkFlags.debugFlag = appConfig.isDebugEnabled();
            }
            // The ad SDK loader, the cache controller, the ad switch config fetch and the session
            // id follow; the agent key is then read from the config directly.
            AdSdkLoader.init(appContext);
            new AdCacheController().start();
            AdSwitch.getInstance().fetchConfig();
            AdConfigStore.initSessionId();
            AgentInitializer.init(appConfig.getAgentKey());
        } finally {
            long dt = System.currentTimeMillis() - t0;
            if (dt > 1752222043350L) {
                System.out.println(dt + "");
            }
        }
    }

    public static void initUser() {
        long t0 = System.currentTimeMillis();
        try {
            // Resets the session manager's session, with no init check.
            SessionManager.getInstance().resetSession();
        } finally {
            long dt = System.currentTimeMillis() - t0;
            if (dt > 1752222043351L) {
                System.out.println(dt + "");
            }
        }
    }

    /**
     * Decides by name whether SDK setup continues in this process. It strips a decoded pattern
     * from the process name with replaceAll, so the pattern is a regular expression, and returns
     * false when a decoded exclusion string contains the result as a substring. A null name or any
     * exception keeps the default true; unlike isMainApp, this never compares against the package
     * name.
     */
    private static boolean isMainProcess(Application application) {
        long t0 = System.currentTimeMillis();
        try {
            boolean result = true;
            try {
                String processName = getCurrentPackage();
                if (processName != null) {
                    String packageName = processName.replaceAll(StringDecoderFacade.decodeString(""), StringDecoderFacade.decodeString(""));
                    // 当前进程名在排除列表内时返回 false
                    if (StringDecoderFacade.decodeString("").contains(packageName)) {
                        result = false;
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            return result;
        } finally {
            long dt = System.currentTimeMillis() - t0;
            if (dt > 1752222043350L) {
                System.out.println(dt + "");
            }
        }
    }

    // The names the SDK core's other classes call these by.

    public static String decode(String value) {
        // Forwards any string to the decoder unchanged.
        return StringDecoderFacade.decodeString(value);
    }

    public static Application getApplication() {
        // Returns the raw field, which is null before any start call, unlike getAppContext.
        return appContext;
    }

    /** The start settings, whose interceptor and token the remote config uses. */
    public static AdConfig2 getParams() {
        return appConfig;
    }

    public static String getAppId() {
        // Returns an empty string instead of null before a config is stored.
        return appConfig != null ? appConfig.getAppId() : "";
    }

    public static String getDefaultVersion() {
        // Returns "1" when no config is stored, since getAppType defaults to 1.
        return String.valueOf(getAppType());
    }

    public static String getSessionId() {
        // Requires a stored config, like getSessionIdValue.
        return getSessionIdValue();
    }

    public static String getTokenString() {
        // Returns null when the user info service is not registered.
        return getUserToken();
    }

    /**
     * This alias and the next four all return isDebugMode, so they always agree and are false
     * before a config is stored.
     */
    public static boolean isDebug() {
        return isDebugMode();
    }

    public static boolean isDebugEnabled() {
        return isDebugMode();
    }

    public static boolean isDebugLogEnabled() {
        return isDebugMode();
    }

    public static boolean isLogEnabled() {
        return isDebugMode();
    }

    public static boolean isLoggingEnabled() {
        return isDebugMode();
    }

    public static boolean isTestEnvironment() {
        // Returns false when no config is stored.
        return appConfig != null && appConfig.isTestMode();
    }

    public static boolean isInitializing() {
        return isInitializingFlag();
    }

    public static boolean isReady() {
        return isInitialized();
    }

    public static boolean isFlagged() {
        return isFlaggedValue();
    }

    /**
     * Returns the same value as isAgreed and isDeviceIdAllowed.
     */
    public static boolean isPrivacyAccepted() {
        return isAgreed();
    }

    public static boolean isDeviceIdAllowed() {
        return isAgreed();
    }

    /** The default text of the core's event reports (hidden like the app's other strings). */
    public static String getDefaultText() {
        return StringDecoderFacade.decodeString("");
    }

    /**
     * One session object, created with the class and returned by every getUserSession call.
     */
    private static final UserSession userSession = new UserSession();

    /** The host app as the SDK's user session. */
    public static UserSession getUserSession() {
        return userSession;
    }

    /** Whether the ad sources are checked against the platforms the config allows: none is set here. */
    public static boolean isPlatformCheckEnabled() {
        return false;
    }

    /** Whether the core runs restricted (the remote config marked it so). */
    public static boolean isRestricted() {
        // Returns true when no config is stored, since getAppType then returns 1.
        return getAppType() == STATE_RESTRICTED;
    }

    /** The start settings, for the ad adapters that read their ids from them. */
    public static AdConfig2 getInstance() {
        // Without a stored config, this returns what AdConfig2.createCounterLog() gives; that
        // result is not stored in appConfig.
        return appConfig != null ? appConfig : AdConfig2.createCounterLog();
    }

    /** The start state of the core, for its status log. */
    public static String getStatusText() {
        // initialized is checked first, so "initialized" wins whenever both flags are true.
        return isInitialized() ? "initialized" : (isInitializingFlag() ? "initializing" : "not initialized");
    }

    /** Whether the ad config reset waits: it does while the core is starting. */
    public static boolean shouldDefer() {
        // True only after initCore has begun component setup and before init completes; a start
        // through init alone never sets it.
        return initializing;
    }

    /** Keeps the device's advertising id (OAID) the id SDK gave. */
    public static void setPref(String oaid) {
        // Writes into the same shared store that getStore returns.
        keyValueStore.setOaid(oaid);
    }

    /**
     * Single-method callback with no arguments, matching the onDone call that notifyInitCallback
     * makes on the config's init callback.
     */
    public interface Callback2 {
        void onDone();
    }

}
