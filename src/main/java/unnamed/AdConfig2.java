/*
 * Holds the start settings for the SDK core in one mutable object filled by chained setters.
 * createCounterLog makes a fresh instance, each setter stores one value and returns that same
 * instance, and build hands back the very same object without copying or checking it. Dialog texts
 * go into one shared map under fixed keys instead of fields. Several getters fall back when their
 * own value is blank: the SDK key falls back to the app key, the app sid to the app id, and the
 * host to the app's API base URL. The network app ids sit in a fixed 23-slot array, with one
 * getter and one setter per slot.
 */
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

    /**
     * Null until a caller assigns this public field directly; nothing in this class creates it.
     */
    public CacheConfig cacheConfig;

    /**
     * String fields start as empty strings, so their getters return "" rather than null until set.
     * The checks below use TextUtils.isEmpty, which treats null and "" the same way.
     */
    private String appKey = "";
    private String tag = "";
    /**
     * Read only through isDebugEnabled. With debug false and logEnabled true, isDebugEnabled is
     * true while isDebug stays false.
     */
    private boolean logEnabled;
    private String activityChannel = "";
    /**
     * Together with testMode this decides isReleaseMode: the settings count as release only when
     * both flags are false.
     */
    private boolean debug;
    private int networkType;
    private String encryptKey = "";
    private String channel = "";
    private String appName = "";
    private boolean testMode;
    /**
     * Stored as Class<?>; getTargetActivity casts it without a check, so a caller must pass an
     * Activity subclass.
     */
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
    /**
     * Defaults the getters report until changed: version 1, preloadCount -1, the switch and ad
     * init on, reward init off.
     */
    private int version = 1;
    private int preloadCount = -1;
    private boolean switchOn = true;
    private boolean adInit = true;
    private boolean rewardInit;
    private String[] tags;
    private LogConfigE[] logConfigs;
    private InitCallback initCallback;
    /**
     * Ids per ad source key, read through getIdList and its two aliases.
     */
    private final Map<String, List<String>> sourceIds = new HashMap<>();
    /** The texts of the SDK's dialogs and pages, by setter name. */
    private final Map<String, Object> texts = new HashMap<>();

    /**
     * The only factory shown; each call returns an independent instance that carries every default
     * above.
     */
    public static AdConfig2 createCounterLog() {
        return new AdConfig2();
    }

    /**
     * Returns this, not a copy, so a setter called after build still changes the settings already
     * handed out.
     */
    public AdConfig2 build() {
        return this;
    }

    /**
     * Shared by all the text setters. Setting the same key twice keeps only the last value. Values
     * are stored as Object, so a reader must know each key's type: width is an Integer, cancelable
     * and cancelOnTouch are Booleans, and the rest are Strings.
     */
    private AdConfig2 text(String key, Object value) {
        texts.put(key, value);
        return this;
    }

    /**
     * Each setter returns this so the calls chain. setAppKey(null) stores null, which
     * isAdConfigValid and getSdkKey then treat as blank.
     */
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
    /**
     * The text setters write into the texts map under their own key rather than into a field.
     */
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
    /**
     * True when either flag is set: debug=false with logEnabled=true gives true.
     */
    public boolean isDebugEnabled() { return debug || logEnabled; }
    public boolean isTestMode() { return testMode; }
    /**
     * Example: debug=false and testMode=true gives false, because both flags must be off.
     */
    public boolean isReleaseMode() { return !debug && !testMode; }
    public String getChannel() { return channel; }
    public String getAppName() { return appName; }
    public String getAppToken() { return appToken; }
    public void setAppToken(String token) { this.appToken = token; }
    public String getAppId() { return appId; }
    public String getAppIdFromConfig() { return appId; }
    public String getAppWebKey() { return appWebKey; }
    /**
     * Falls back to the app key when no separate SDK key is set: sdkKey "" with appKey "k" returns
     * "k".
     */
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
    /**
     * The settings count as valid exactly when the app key is neither null nor "".
     */
    public boolean isAdConfigValid() { return !TextUtils.isEmpty(appKey); }
    public String[] getTags() { return tags; }
    public LogConfigE[] getLogConfigs() { return logConfigs; }
    public InitCallback getInitCallback() { return initCallback; }

    /** The ids set for an ad source. */
    public List<String> getIdList(String sourceKey) {
        // An unknown key yields a new empty list on every call, so adding to that list stores
        // nothing. A known key returns the stored list itself, so changing it changes the map.
        List<String> ids = sourceIds.get(sourceKey);
        return ids == null ? new ArrayList<>() : ids;
    }

    /**
     * Same lookup as getIdList.
     */
    public List<String> parseAppIds(String sourceKey) {
        return getIdList(sourceKey);
    }

    /**
     * Same lookup as getIdList.
     */
    public List<String> queryAppIds(String sourceKey) {
        return getIdList(sourceKey);
    }

    /**
     * These fields start as null and false. Of them, only featuresDisabled has a setter here.
     */
    private ConfigInterceptor configInterceptor;
    private boolean featuresDisabled;
    private boolean prodIdMappingEnabled;
    private boolean prodIdMappingDeferred;

    /** The host app's say on fetched configs; none is set by this app. */
    public ConfigInterceptor getConfigInterceptor() { return configInterceptor; }
    /**
     * Writes the same field as setAppToken, so getAppToken returns whichever of the two ran last.
     */
    public void setUserToken(String token) { setAppToken(token); }
    public void setFeaturesDisabled(boolean disabled) { this.featuresDisabled = disabled; }
    public boolean isFeaturesDisabled() { return featuresDisabled; }
    public boolean isProdIdMappingEnabled() { return prodIdMappingEnabled; }
    public boolean isProdIdMappingDeferred() { return prodIdMappingDeferred; }

    /**
     * Defaults to "", so getOaidKey returns "" rather than null.
     */
    private String oaidKey = "";

    /** The key the OAID SDK is started with; none is set by this app. */
    public String getOaidKey() { return oaidKey; }

    /** The id of these settings (the app key they were made with). */
    public String getConfigId() { return appKey; }

    // What the ad SDK adapters and the notification route read from the start settings.
    private String appSid = "";
    /**
     * Blank here means getHost falls back to the base URL.
     */
    private String host = "";
    /**
     * Both intervals default to 0 and have no setter in this class.
     */
    private int bannerRefreshInterval;
    private int slideIntervalSeconds;
    private boolean toastEnabled;
    private boolean disabled;

    /**
     * Falls back to appId when appSid is blank. getBaiduAppSid goes through the same rule, so both
     * always agree.
     */
    public String getAppSid() { return TextUtils.isEmpty(appSid) ? appId : appSid; }
    public String getBaiduAppSid() { return getAppSid(); }
    /**
     * Same rule as isReleaseMode: neither debug nor test mode is on.
     */
    public boolean isReleaseChannel() { return isReleaseMode(); }
    public boolean isToastEnabled() { return toastEnabled; }
    public boolean isDisabled() { return disabled; }
    public boolean isTestEnvironment() { return testMode; }
    /**
     * Same result as isDebugEnabled: debug or logging is on.
     */
    public boolean isDebugMode() { return isDebugEnabled(); }
    public int getBannerRefreshInterval() { return bannerRefreshInterval; }
    public int getSlideIntervalSeconds() { return slideIntervalSeconds; }
    /** The ad server's host: the app's API host unless one was set. */
    public String getHost() { return TextUtils.isEmpty(host) ? DeviceInfoHelper.getBaseUrl() : host; }
    /**
     * Asks AppCore on every call instead of keeping a copy.
     */
    public String getDefaultText() { return AppCore.getDefaultText(); }
    /** The screen a notification tap opens (the main screen DeviceRegistrar sets). */
    @SuppressWarnings("unchecked")
    public Class<? extends android.app.Activity> getTargetActivity() {
        // An unchecked cast of the stored class. It returns null when no target activity was set.
        return (Class<? extends android.app.Activity>) targetActivity;
    }

    /** The package groups the app supports, as the global config request sends them (none set: ""). */
    public String getSupportGroupPackages() { return ""; }

    /** The app ids of the ad networks, in the order AdSourceManager sets them up (none set: null). */
    private final String[] networkIds = new String[23];
    /**
     * Each getter and setter pair maps to a fixed array slot, counting from 0 for the primary id
     * up to 22 for the twenty-third. An unset slot returns null.
     */
    public String getPrimaryId() { return networkIds[0]; }
    public AdConfig2 setPrimaryId(String id) { networkIds[0] = id; return this; }
    public String getSecondaryId() { return networkIds[1]; }
    public AdConfig2 setSecondaryId(String id) { networkIds[1] = id; return this; }
    public String getTertiaryId() { return networkIds[2]; }
    public AdConfig2 setTertiaryId(String id) { networkIds[2] = id; return this; }
    public String getQuaternaryId() { return networkIds[3]; }
    public AdConfig2 setQuaternaryId(String id) { networkIds[3] = id; return this; }
    public String getQuinaryId() { return networkIds[4]; }
    public AdConfig2 setQuinaryId(String id) { networkIds[4] = id; return this; }
    public String getSixthId() { return networkIds[5]; }
    public AdConfig2 setSixthId(String id) { networkIds[5] = id; return this; }
    public String getSeventhId() { return networkIds[6]; }
    public AdConfig2 setSeventhId(String id) { networkIds[6] = id; return this; }
    public String getEighthId() { return networkIds[7]; }
    public AdConfig2 setEighthId(String id) { networkIds[7] = id; return this; }
    public String getNinthId() { return networkIds[8]; }
    public AdConfig2 setNinthId(String id) { networkIds[8] = id; return this; }
    public String getTenthId() { return networkIds[9]; }
    public AdConfig2 setTenthId(String id) { networkIds[9] = id; return this; }
    public String getEleventhId() { return networkIds[10]; }
    public AdConfig2 setEleventhId(String id) { networkIds[10] = id; return this; }
    public String getTwelfthId() { return networkIds[11]; }
    public AdConfig2 setTwelfthId(String id) { networkIds[11] = id; return this; }
    public String getThirteenthId() { return networkIds[12]; }
    public AdConfig2 setThirteenthId(String id) { networkIds[12] = id; return this; }
    public String getFourteenthId() { return networkIds[13]; }
    public AdConfig2 setFourteenthId(String id) { networkIds[13] = id; return this; }
    public String getFifteenthId() { return networkIds[14]; }
    public AdConfig2 setFifteenthId(String id) { networkIds[14] = id; return this; }
    public String getSixteenthId() { return networkIds[15]; }
    public AdConfig2 setSixteenthId(String id) { networkIds[15] = id; return this; }
    public String getSeventeenthId() { return networkIds[16]; }
    public AdConfig2 setSeventeenthId(String id) { networkIds[16] = id; return this; }
    public String getEighteenthId() { return networkIds[17]; }
    public AdConfig2 setEighteenthId(String id) { networkIds[17] = id; return this; }
    public String getNineteenthId() { return networkIds[18]; }
    public AdConfig2 setNineteenthId(String id) { networkIds[18] = id; return this; }
    public String getTwentiethId() { return networkIds[19]; }
    public AdConfig2 setTwentiethId(String id) { networkIds[19] = id; return this; }
    public String getTwentyFirstId() { return networkIds[20]; }
    public AdConfig2 setTwentyFirstId(String id) { networkIds[20] = id; return this; }
    public String getTwentySecondId() { return networkIds[21]; }
    public AdConfig2 setTwentySecondId(String id) { networkIds[21] = id; return this; }
    public String getTwentyThirdId() { return networkIds[22]; }
    public AdConfig2 setTwentyThirdId(String id) { networkIds[22] = id; return this; }
}
