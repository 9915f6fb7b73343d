package unnamed;

import android.app.Activity;
import android.content.Context;

import java.util.List;

/**
 * Two sides that the code names alike: the mediation's global ad configuration as the server sends it (parsed
 * from JSON: the networks' order and rates, per-layer source settings, switches, position rules), and one ad
 * network (source) of the mediation as AdSourceManager registers it: its name, whether it is switched on and
 * started, which ad types it serves, the activity hooks its SDK needs. The loaders name the network AdRequest2,
 * which extends this class.
 */
public class AdConfig {
    public List<String> priorityList;
    public Integer sampleRate;
    public String primaryRateText;
    public String secondaryRateText;
    public String sourceIdJson;
    public String token;
    public int maxRetries;
    /** Minutes a pooled loader may stay idle before it is due (LoaderEntry.isDue). */
    public int whitelist;
    public int loadStep;
    public List<AdConfigItem> items;
    public CounterLog counterLog;
    public AdSettings settings;
    public SourceConfig sourceConfig;
    public List<PositionRule> positionRules;
    public List<PositionRule> rules;
    public long timeoutMs;
    public String configKey;
    public String cacheKey;
    public CounterSettings counterSettings;
    public List<AdGroup> groups;
    /** 1 when the server's ad config is on (SdkProvider); statusConfig holds the same for StateChecker. */
    public int status;
    public StatusConfig statusConfig;
    /** The ad sources the config names. */
    public List<String> sourceTags;
    /** Minutes a loader stays valid when its config asks for the server's expiry (AdStrategyConfig); 0: not set. */
    public int sessionId;
    /** The most loaders one pool key keeps (AdLoaderPool); 0: not set. */
    public int cacheLimit;
    /** The client's IP as the server saw it, for position configs that carry none (AdConfigFetcher). */
    public String ip;

    /** Told when a network's SDK has started, or failed to. */
    public interface AdInitCallback {
        void onResult(boolean success, String message);

        default void onInitResult(boolean success, String message) {
            onResult(success, message);
        }
    }

    protected boolean needsPermissionRequest = true;
    private volatile boolean initialized;
    private volatile boolean loaded;
    private boolean enabled = true;
    private boolean personalizedAds = true;

    public String getSourceName() {
        return getClass().getSimpleName();
    }

    public String getSdkName() {
        return getSourceName();
    }

    public String getSdkTag() {
        return getSourceName();
    }

    public String getSdkVersion() {
        return "";
    }

    public int getVersionCode() {
        return 0;
    }

    public String getAdId() {
        return getSourceName();
    }

    public boolean isReady() {
        return initialized;
    }

    public boolean isInitialized() {
        return initialized;
    }

    public boolean isLoaded() {
        return loaded;
    }

    /** The network's SDK has started. */
    public void onInitSuccess() {
        initialized = true;
        loaded = true;
    }

    public void notifyStarted() {
        onInitSuccess();
    }

    public void markLoadSuccess() {
        onInitSuccess();
    }

    public void markLoadFailure() {
        initialized = false;
        loaded = false;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean isPersonalizedAds() {
        return personalizedAds;
    }

    public void setPersonalizedAds(boolean allow) {
        this.personalizedAds = allow;
    }

    public void setPrivacyAgreed(boolean agreed) {
    }

    public void updateConfig(boolean forceRefresh) {
    }

    /** Whether the network serves ads of this position type; networks name theirs. */
    public boolean isAdTypeSupported(int adType) {
        return false;
    }

    public boolean isSplashSupported(int adType) {
        return false;
    }

    public boolean isNativeType(int type) {
        return false;
    }

    public boolean isAdTypeAllowed(int adType) {
        return true;
    }

    public boolean isFullScreenType(int positionType) {
        return false;
    }

    public boolean isPermitted(int permission) {
        return true;
    }

    public boolean isStatusReady(int status) {
        return initialized;
    }

    public boolean isStatusReadyOrDone(int status) {
        return initialized;
    }

    public void onActivityResume(Activity activity) {
    }

    public void onActivityPrepared(Activity activity) {
    }

    public void bindActivity(Activity activity) {
    }

    /** Starts the network's SDK (the network adapters override it). */
    public void initSdk(Context context, AdConfig2 config) {
    }

    /** Starts the network's SDK and tells the callback when it has started (adapters with their own start override it). */
    public void startSdkInit(Context context, AdConfig2 config, AdInitCallback callback) {
        initSdk(context, config);
        onInitSuccess();
        if (callback != null) {
            callback.onResult(true, null);
        }
    }

    @Deprecated
    public void initLegacy(Context context, AdConfig2 config) {
        initSdk(context, config);
    }

    public void load(Context context, AdConfig2 config, AdInitCallback callback) {
        startSdkInit(context, config, callback);
    }


    public static class StatusConfig {
        public int status;
    }

    /** Settings of one loader layer. */
    public static class SourceConfig {
        public int priority;
        public int retryCount;
        public Integer bidType;
        public int expireMinutes;
        public List<SourceRule> rules;
    }

    /** A rule of a layer's sources. */
    public static class SourceRule {
        public int sourceId;
        public double threshold;
    }

    /** Counting rules of the ad events. */
    public static class CounterSettings {
        public List<CounterRule> rules;
    }

    public static class CounterRule {
        public String appId;
        public List<Integer> adTypes;
        public boolean enabled;
    }

    /** A group of configured ad items, by id. */
    public static class AdGroup {
        public String groupId;
        public List<AdItem> items;
    }

    public static class AdItem {
        public String itemId;
        public double price;
        public boolean available;
    }

    /** A layer's settings under its key. */
    public static class AdConfigItem extends SourceConfig {
        public String key;
        public int code;

        /** The settings of a layer the configuration does not name. */
        public static AdConfigItem createEmpty() {
            return new AdConfigItem();
        }
    }

    public static class Settings {
        public double threshold;
    }

    public static class AdSettings extends Settings {
    }

    /** Switches and the event counter the server sets. */
    public static class CounterLog {
        public List<String> whitelist;
        public List<String> caseInsensitiveList;
        public boolean fallbackEnabled;
        public boolean refreshEnabled;
        public boolean preloadEnabled;
        public boolean bidSwitch;
        public boolean cacheFlag;
        public Double threshold;
        public int eventType;
        public int count;
        public int status;
        public List<String> events;
    }

    /** Ad units (or keywords) a position type leaves out. */
    public static class PositionRule {
        public int adPositionType;
        public int positionType;
        public List<String> keywords;
        public List<String> unitIds;
    }

    /** The load limits of the score sources (AdSourceResolver2), per source level. */
    public AdConfigBean adConfigBean;

    public static class AdConfigBean {
        public int primaryLimit;
        public int secondaryLimit;
        public int tertiaryLimit;
        public int quaternaryLimit;
        public int defaultLimit;
    }

    /** The cache monitor's switch (mode 1: on) and the config's status (1: on), as the config answer sends them. */
    public CacheConfig cacheConfig;

    public static class CacheConfig {
        public int mode;
    }

}
