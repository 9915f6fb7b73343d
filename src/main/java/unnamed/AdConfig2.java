package unnamed;

import android.text.TextUtils;

import com.yao.guang.base.log.LogConfigE;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The start settings of the app's ad/stats SDK core (AppCore.initCore / initFull), made by DeviceRegistrar with
 * {@link #createCounterLog()}: app key, channel, name, debug and test flags, the screens it may open and the
 * texts of its dialogs.
 */
public class AdConfig2 {

    /** How the ad cache is kept (mode 1: kept across starts). */
    public static class CacheConfig {
        public int mode;
    }

    public CacheConfig cacheConfig;

    /** The SDK switch state in the global config (status 1: on). */
    public static class StatusConfig {
        public int status;
    }

    public StatusConfig statusConfig;

    private String appKey = "";
    private String tag = "";
    private boolean logEnabled;
    private String activityChannel = "";
    private boolean debug;
    private int networkType;
    private String encryptKey = "";
    private String channel = "";
    private String appName = "";
    private boolean testMode;
    private Class<?> targetActivity;
    private int networkConfig;
    private Runnable dismissListener;
    private String appToken = "";
    private String appId = "";
    private String appWebKey = "";
    private String sdkKey = "";
    private String agentKey = "";
    private String sessionId = "";
    private String userId = "";
    private String activityConfig = "";
    private int productId;
    private int version = 1;
    private int preloadCount = -1;
    private boolean switchOn = true;
    private boolean adInit = true;
    private boolean rewardInit;
    private String[] tags;
    private LogConfigE[] logConfigs;
    private InitCallback initCallback;
    private final Map<String, List<String>> sourceIds = new HashMap<>();
    /** The texts of the SDK's dialogs and pages, by setter name. */
    private final Map<String, Object> texts = new HashMap<>();

    public static AdConfig2 createCounterLog() {
        return new AdConfig2();
    }

    public AdConfig2 build() {
        return this;
    }

    private AdConfig2 text(String key, Object value) {
        texts.put(key, value);
        return this;
    }

    public AdConfig2 setAppKey(String appKey) { this.appKey = appKey; return this; }
    public AdConfig2 setTag(String tag) { this.tag = tag; return this; }
    public AdConfig2 setLogEnabled(boolean enabled) { this.logEnabled = enabled; return this; }
    public AdConfig2 setActivityChannel(String channel) { this.activityChannel = channel; return this; }
    public AdConfig2 setDebug(boolean debug) { this.debug = debug; return this; }
    public AdConfig2 setNetworkType(int type) { this.networkType = type; return this; }
    public AdConfig2 setEncryptKey(String key) { this.encryptKey = key; return this; }
    public AdConfig2 setChannel(String channel) { this.channel = channel; return this; }
    public AdConfig2 setAppName(String appName) { this.appName = appName; return this; }
    public AdConfig2 setTestMode(boolean testMode) { this.testMode = testMode; return this; }
    public AdConfig2 setTargetActivity(Class<?> activity) { this.targetActivity = activity; return this; }
    public AdConfig2 setNetworkConfig(int mode) { this.networkConfig = mode; return this; }
    public AdConfig2 setDismissListener(Runnable listener) { this.dismissListener = listener; return this; }
    public AdConfig2 setDescription(String text) { return text("description", text); }
    public AdConfig2 setWidth(int width) { return text("width", width); }
    public AdConfig2 setHint(String text) { return text("hint", text); }
    public AdConfig2 setFooter(String text) { return text("footer", text); }
    public AdConfig2 setFooterText(String text) { return text("footerText", text); }
    public AdConfig2 setRemark(String text) { return text("remark", text); }
    public AdConfig2 setCancelable(boolean cancelable) { return text("cancelable", cancelable); }
    public AdConfig2 setCancelOnTouch(boolean cancel) { return text("cancelOnTouch", cancel); }
    public AdConfig2 setButtonText(String text) { return text("buttonText", text); }
    public AdConfig2 setPositive(String text) { return text("positive", text); }
    public AdConfig2 setNegative(String text) { return text("negative", text); }
    public AdConfig2 setNeutral(String text) { return text("neutral", text); }
    public AdConfig2 setPrefix(String text) { return text("prefix", text); }
    public AdConfig2 setSuffix(String text) { return text("suffix", text); }
    public AdConfig2 setLabel(String text) { return text("label", text); }
    public AdConfig2 setHelpText(String text) { return text("helpText", text); }
    public AdConfig2 setSubText(String text) { return text("subText", text); }
    public AdConfig2 setIcon(String icon) { return text("icon", icon); }
    public AdConfig2 setImageUrl(String url) { return text("imageUrl", url); }

    public String getAppKey() { return appKey; }
    public String getLogTag() { return tag; }
    public String getName() { return tag; }
    public boolean isDebug() { return debug; }
    public boolean isDebugEnabled() { return debug || logEnabled; }
    public boolean isTestMode() { return testMode; }
    public boolean isReleaseMode() { return !debug && !testMode; }
    public String getChannel() { return channel; }
    public String getAppName() { return appName; }
    public String getAppToken() { return appToken; }
    public void setAppToken(String token) { this.appToken = token; }
    public String getAppId() { return appId; }
    public String getAppIdFromConfig() { return appId; }
    public String getAppWebKey() { return appWebKey; }
    public String getSdkKey() { return TextUtils.isEmpty(sdkKey) ? appKey : sdkKey; }
    public String getAgentKey() { return agentKey; }
    public String getSessionId() { return sessionId; }
    public String getUserId() { return userId; }
    public String getActivityConfig() { return activityConfig; }
    public int getProductId() { return productId; }
    public int getVersion() { return version; }
    public int getPreloadCount() { return preloadCount; }
    public boolean isSwitchOn() { return switchOn; }
    public boolean needsAdInit() { return adInit; }
    public boolean needsRewardInit() { return rewardInit; }
    public boolean isAdConfigValid() { return !TextUtils.isEmpty(appKey); }
    public String[] getTags() { return tags; }
    public LogConfigE[] getLogConfigs() { return logConfigs; }
    public InitCallback getInitCallback() { return initCallback; }

    /** The ids set for an ad source. */
    public List<String> getIdList(String sourceKey) {
        List<String> ids = sourceIds.get(sourceKey);
        return ids == null ? new ArrayList<>() : ids;
    }

    public List<String> parseAppIds(String sourceKey) {
        return getIdList(sourceKey);
    }

    public List<String> queryAppIds(String sourceKey) {
        return getIdList(sourceKey);
    }

    private ConfigInterceptor configInterceptor;
    private boolean featuresDisabled;
    private boolean prodIdMappingEnabled;
    private boolean prodIdMappingDeferred;

    /** The host app's say on fetched configs; none is set by this app. */
    public ConfigInterceptor getConfigInterceptor() { return configInterceptor; }
    public void setUserToken(String token) { setAppToken(token); }
    public void setFeaturesDisabled(boolean disabled) { this.featuresDisabled = disabled; }
    public boolean isFeaturesDisabled() { return featuresDisabled; }
    public boolean isProdIdMappingEnabled() { return prodIdMappingEnabled; }
    public boolean isProdIdMappingDeferred() { return prodIdMappingDeferred; }

    private String oaidKey = "";

    /** The key the OAID SDK is started with; none is set by this app. */
    public String getOaidKey() { return oaidKey; }
}
