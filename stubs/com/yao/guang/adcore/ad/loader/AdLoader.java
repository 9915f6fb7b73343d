// Stand-in for the ad mediation SDK the app is built on (com.yao.guang), not rebuilt: AdLoader, the base of
// every ad source's loader. It keeps the loader's state (ids, price, priority, load and show flags, its place in a
// loader chain) for the app's mediation classes; each network's adapter does the loading and showing.
// Members typed by the app's own unnamed classes: the network (AdRequest2), the listener, the ad slot, the request
// it loads for (AdLoadManager, AdRequest3); the others (owner chain, statistics, position info) are not written
// yet: their classes do not compile yet.
package com.yao.guang.adcore.ad.loader;

import android.app.Activity;
import android.content.Context;

import com.yao.guang.adcore.ad.data.PositionConfigBean;

import org.json.JSONObject;

import unnamed.AdListener;
import unnamed.AdLoadManager;
import unnamed.AdRequest2;
import unnamed.AdRequest3;
import unnamed.AdSlotState;

public abstract class AdLoader {
    protected static final String TAG = "AdLoader";
    public Double bidPrice;
    public boolean blocked;
    public boolean displayed;
    public boolean isCompleted;
    public boolean loadFinished;
    public boolean loadStarted;
    public boolean loadSucceeded;
    public boolean loadCompleted;
    public boolean isRequested;
    public boolean resultReady;
    public boolean cacheFlag;
    public int loaderPriority;
    public String positionId;
    public int priority;
    public int priorityLevel;
    public String sharedPositionId;
    public int sharedPriority;
    public String sourceLabel;
    public PositionConfigBean.PositionConfigItem positionConfig;

    protected boolean active;
    protected String adId;
    protected String adPlatform;
    protected String adPlatform2;
    protected int adPosType;
    protected String adStyle;
    protected String adTag;
    protected int adType;
    protected String adUnitId;
    protected boolean agcSdk;
    protected String aliasId;
    protected boolean available;
    protected AdLoader backupLoader;
    protected String bidInfo;
    protected boolean bidding;
    protected boolean biddingExcluded;
    protected boolean busy;
    protected int cacheCount;
    protected boolean cachePool;
    protected int cacheState;
    protected long cacheTime;
    protected boolean cacheable;
    protected boolean cached;
    protected boolean cancelled;
    protected int chainIndex;
    protected String channelName;
    protected String codeId;
    protected boolean configExpireTime;
    protected boolean consumed;
    protected long createdAtValue;
    protected boolean defaultLoader;
    protected String description;
    protected boolean destroyed;
    protected boolean disabled;
    protected String displayName;
    protected double ecpm;
    protected boolean enabled;
    protected int errorCode;
    protected String errorMessage;
    protected int expireMinutes;
    protected long expireTime;
    protected boolean expired;
    protected String extra;
    protected JSONObject extras;
    protected boolean failed;
    protected boolean fallback;
    protected boolean fallbackEnabled;
    protected boolean filled;
    protected boolean filtered;
    protected int flagsValue;
    protected boolean fromCache;
    protected int groupId;
    protected int holdCount;
    protected String id;
    protected boolean interstitial;
    protected boolean invalid;
    protected boolean limitShowCount;
    protected int loadCount;
    protected String loadId;
    protected String loadKey;
    protected int loadMode;
    protected int loadState;
    protected long loadTime;
    protected boolean loadable;
    protected int loaderFlags;
    protected String loaderId;
    protected String loaderInfo;
    protected String loaderKey;
    protected String loaderName;
    protected int loaderStatus;
    protected int loaderType;
    protected boolean loading;
    protected AdLoader lowerLoader;
    protected String name;
    protected boolean nativeAd;
    protected AdLoader next;
    protected boolean originalRender;
    protected boolean pending;
    protected String placementId;
    protected String placementKey;
    protected String platform;
    protected int pollInterval;
    protected PositionConfigBean positionConfigBean;
    protected String positionKey;
    protected boolean preFetch;
    protected boolean preRequest;
    protected boolean preferred;
    protected boolean preloadFlag;
    protected boolean preloaded;
    protected AdLoader prev;
    protected String primaryKey;
    protected boolean primaryLevel;
    protected boolean primaryType;
    protected boolean priorityLoader;
    protected int rank;
    protected double ratio;
    protected boolean ready;
    protected boolean readyToShow;
    protected boolean released;
    protected AdLoader replacement;
    protected boolean reserved;
    protected int resultCode;
    protected int retryCount;
    protected long retryIntervalMillis;
    protected boolean reward;
    protected int sampleRate;
    protected boolean secondaryLevel;
    protected boolean secondaryType;
    protected String sessionId;
    protected boolean showConsumed;
    protected int showCount;
    protected boolean showFailed;
    protected boolean shown;
    protected String slotId;
    protected int sortIndex;
    protected int sortOrder;
    protected String sourceDescription;
    protected String sourceId;
    protected String sourceKey;
    protected String sourceName;
    protected boolean splash;
    protected boolean started;
    protected int state;
    protected int status;
    protected int statusFlags;
    protected String tag;
    protected String tagName;
    protected boolean tertiaryType;
    protected boolean timedOut;
    protected long timeoutMillis;
    protected String traceId;
    protected int type;
    protected boolean used;
    protected boolean usedUp;
    protected String vAdPosId;
    protected boolean valid;
    protected int weight;

    protected Context context;
    protected AdRequest2 adRequest;
    protected AdListener adListener;
    protected AdSlotState slotState;
    /** The tag the loader was created with (the position request's tag). */
    protected String posId;
    protected String logTag;
    protected AdLoadManager loadManager;
    protected AdRequest3 positionRequest;

    protected AdLoader() {
    }

    /** A loader of one network's ad for one configured ad source of a position. */
    protected AdLoader(Context context, AdRequest2 adRequest, PositionConfigBean.PositionConfigItem positionConfig,
                       AdListener adListener, AdSlotState slotState, String posId) {
        this.context = context;
        this.adRequest = adRequest;
        this.positionConfig = positionConfig;
        this.ecpm = positionConfig != null ? positionConfig.getEcpmPrice() : 0; // the source's set price, until the network reports one
        this.adListener = adListener != null ? reporting(adListener) : null;
        this.listener = this.adListener;
        this.slotState = slotState;
        this.posId = posId;
        this.tag = posId;
        this.logTag = posId;
        this.statistics = new unnamed.AdResponseData();
        bindNames();
    }

    /**
     * The listener the network's loader reports to. The load's outcome (loaded; failed before it loaded) goes to the
     * request that loads it, whose chain chooses among its loaders and tells the request's listener
     * (AdLoadManager.onLoaderResult); without a request, and for every other event, the listener given is told.
     */
    private AdListener reporting(AdListener given) {
        Class<?> type = given instanceof unnamed.SplashAdListener ? unnamed.SplashAdListener.class : AdListener.class;
        return (AdListener) java.lang.reflect.Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type},
                (proxy, method, args) -> {
                    String name = method.getName();
                    boolean loaded = name.equals("onAdLoaded") && args == null;
                    boolean failed = !loadSucceeded && (name.equals("onAdFailed") || name.equals("onAdFailed2") || name.equals("onFail"));
                    if (method.getDeclaringClass() == Object.class) {
                        return name.equals("equals") ? proxy == args[0] : method.invoke(given, args);
                    }
                    if (loaded || failed) {
                        loadSucceeded = loaded;
                        loadFinished = true;
                        if (loaded) markReady(); else markFailed();
                        if (loadManager != null) {
                            loadManager.onLoaderResult(this);
                            return null;
                        }
                    }
                    try {
                        return method.invoke(given, args);
                    } catch (java.lang.reflect.InvocationTargetException e) {
                        throw e.getCause();
                    }
                });
    }

    /** The network that serves this loader's ads. */
    public AdRequest2 getAdRequest() {
        return adRequest;
    }

    public AdRequest2 getSource() {
        return adRequest;
    }

    public AdRequest2 getAdSource() {
        return adRequest;
    }

    /** The request of the position this loader loads for. */
    public void setAdRequest(AdRequest3 positionRequest) {
        this.positionRequest = positionRequest;
    }

    public void setLoadManager(AdLoadManager loadManager, String positionId) {
        this.loadManager = loadManager;
        this.positionId = positionId;
    }

    public AdLoadManager getLoadManager() {
        return loadManager;
    }

    public AdLoadManager getLoaderHolder() {
        return loadManager;
    }

    /** Loads the ad; adapters write this as {@link #load()} or as {@link #loadAd()}. */
    public void load() {
        loadAd();
    }

    public void loadAd() {
        reportError(-1, getClass().getName() + " has no load");
    }

    /** Shows the loaded ad; adapters write this as {@link #show(Activity)} or as {@link #showAd(Activity)}. */
    public void show(Activity activity) {
        showAd(activity);
    }

    public void showAd(Activity activity) {
    }

    public void show(Activity activity, int extra) {
        show(activity);
    }

    public void startLoading() {
        loadStarted = true;
        onLoadStart();
        load();
    }

    public void preload() {
        startLoading();
    }

    public boolean loadWithExtras(JSONObject extras) {
        this.extras = extras;
        startLoading();
        return true;
    }

    public void onLoadStart() {
        loadTime = System.currentTimeMillis();
    }

    public void notifyLoadResponse() {
        resultReady = true;
    }

    public void onFinished(JSONObject extras) {
        loadCompleted = true;
        loadFinished = true;
    }

    public void onTimeout() {
        timedOut = true;
    }

    public void reportError(int code, String message) {
        errorCode = code;
        errorMessage = message;
        failed = true;
        loadFinished = true;
        loadSucceeded = false;
    }

    public void resetLoad() {
        loadStarted = false;
        loadFinished = false;
        loadCompleted = false;
        loadSucceeded = false;
        resultReady = false;
        timedOut = false;
        failed = false;
    }

    public void recycle() {
        resetLoad();
    }

    public void updateTimestamp() {
        cacheTime = System.currentTimeMillis();
    }

    public void addStatus(int flag) {
        statusFlags |= flag;
    }

    public boolean hasStatus(int flag) {
        return (statusFlags & flag) != 0;
    }

    public void setFlags(int flags) {
        loaderFlags = flags;
    }

    public boolean hasFlag(int flag) {
        return (loaderFlags & flag) != 0;
    }

    public void attachLoader(AdLoader backup) {
        backupLoader = backup;
    }

    public void bindLoader(AdLoader backup) {
        backupLoader = backup;
    }

    public AdLoader getBackupLoader() {
        return backupLoader;
    }

    public void cancelRequest() {
        cancelled = true;
    }

    public void destroy() {
        destroyed = true;
    }

    public void release() {
        released = true;
        destroyed = true;
    }

    public void releaseChain() {
        for (AdLoader loader = this; loader != null; loader = loader.next) {
            loader.release();
        }
    }

    public void onChosen() {
    }

    public void onRemoved() {
    }

    public void reportAdResult() {
    }

    public void onBidSuccess(AdLoader other) {
    }

    public void onBidFail(AdLoader other) {
    }

    public void onBidWon(AdLoader lower) {
    }

    public void onBidLost(AdLoader winner) {
    }

    public String getAdId() {
        return adId;
    }

    public String getAdPlatform() {
        return adPlatform;
    }

    public String getAdPlatform2() {
        return adPlatform2;
    }

    public int getAdPosType() {
        return adPosType;
    }

    public String getAdStyle() {
        return adStyle;
    }

    public String getAdTag() {
        return adTag;
    }

    public int getAdType() {
        return adType;
    }

    public String getAdUnitId() {
        return adUnitId;
    }

    public String getAliasId() {
        return aliasId;
    }

    public String getBidInfo() {
        return bidInfo;
    }

    public double getBidPrice() {
        return bidPrice != null ? bidPrice : -1.0;
    }

    public int getCacheCount() {
        return cacheCount;
    }

    public int getCacheState() {
        return cacheState;
    }

    public long getCacheTime() {
        return cacheTime;
    }

    public String getChannelName() {
        return channelName;
    }

    public String getCodeId() {
        return codeId;
    }

    public long getCreatedAtValue() {
        return createdAtValue;
    }

    public String getDescription() {
        return description;
    }

    public String getDisplayName() {
        return displayName;
    }

    public double getEcpm() {
        return ecpm;
    }

    public int getExpireMinutes() {
        return expireMinutes;
    }

    public long getExpireTime() {
        return expireTime;
    }

    public String getExtra() {
        return extra;
    }

    public int getFlagsValue() {
        return flagsValue;
    }

    public int getGroupId() {
        return groupId;
    }

    public int getHoldCount() {
        return holdCount;
    }

    public String getId() {
        return id;
    }

    public int getLoadCount() {
        return loadCount;
    }

    public String getLoadId() {
        return loadId;
    }

    public String getLoadKey() {
        return loadKey;
    }

    public int getLoadState() {
        return loadState;
    }

    public long getLoadTime() {
        return loadTime;
    }

    public int getLoaderFlags() {
        return loaderFlags;
    }

    public String getLoaderId() {
        return loaderId;
    }

    public String getLoaderInfo() {
        return loaderInfo;
    }

    public String getLoaderKey() {
        return loaderKey;
    }

    public String getLoaderName() {
        return loaderName;
    }

    public int getLoaderStatus() {
        return loaderStatus;
    }

    public int getLoaderType() {
        return loaderType;
    }

    public String getName() {
        return name;
    }

    public AdLoader getNext() {
        return next;
    }

    public AdLoader getNextLoader() {
        return next;
    }

    public String getPlacementId() {
        return placementId;
    }

    public String getPlacementKey() {
        return placementKey;
    }

    public String getPlatform() {
        return platform;
    }

    public int getPollInterval() {
        return pollInterval;
    }

    public String getPositionId() {
        return positionId;
    }

    public String getPositionKey() {
        return positionKey;
    }

    public AdLoader getPrev() {
        return prev;
    }

    public double getPrice() {
        return ecpm;
    }

    public String getPrimaryKey() {
        return primaryKey;
    }

    public int getPriority() {
        return priority;
    }

    public int getRank() {
        return rank;
    }

    public double getRatio() {
        return ratio;
    }

    public AdLoader getReplacement() {
        return replacement;
    }

    public int getResultCode() {
        return resultCode;
    }

    public int getRetryCount() {
        return retryCount;
    }

    public long getRetryIntervalMillis() {
        return retryIntervalMillis;
    }

    public double getScore() {
        return ecpm;
    }

    public String getSessionId() {
        return sessionId;
    }

    public int getShowCount() {
        return showCount;
    }

    public String getSlotId() {
        return slotId;
    }

    public int getSortIndex() {
        return sortIndex;
    }

    public int getSortOrder() {
        return sortOrder;
    }

    public String getSourceDescription() {
        return sourceDescription;
    }

    public String getSourceId() {
        return sourceId;
    }

    public String getSourceKey() {
        return sourceKey;
    }

    public String getSourceName() {
        return sourceName;
    }

    public int getStatus() {
        return status;
    }

    public String getTag() {
        return tag;
    }

    public String getTagName() {
        return tagName;
    }

    public String getTraceId() {
        return traceId;
    }

    public int getType() {
        return type;
    }

    public String getVAdPosId() {
        return vAdPosId;
    }

    public int getWeight() {
        return weight;
    }

    public boolean hasShowFailed() {
        return showFailed;
    }

    public boolean hasShown() {
        return shown;
    }

    public boolean hasStarted() {
        return started;
    }

    public boolean isActive() {
        return active;
    }

    public boolean isAgcSdk() {
        return agcSdk;
    }

    public boolean isAvailable() {
        return available;
    }

    public boolean isBidLoader() {
        return bidding;
    }

    public boolean isBidRequired() {
        return bidding;
    }

    public boolean isBidding() {
        return bidding;
    }

    public boolean isBiddingExcluded() {
        return biddingExcluded;
    }

    public boolean isBusy() {
        return busy;
    }

    public boolean isCachePool() {
        return cachePool;
    }

    public boolean isCacheable() {
        return cacheable;
    }

    public boolean isCached() {
        return cached;
    }

    public boolean isCompleted() {
        return isCompleted;
    }

    public boolean isConsumed() {
        return consumed;
    }

    public boolean isDestroyed() {
        return destroyed;
    }

    public boolean isDisabled() {
        return disabled;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public boolean isExpired() {
        return expired;
    }

    public boolean isFailed() {
        return failed;
    }

    public boolean isFallbackEnabled() {
        return fallbackEnabled;
    }

    public boolean isFilled() {
        return filled;
    }

    public boolean isFromCache() {
        return fromCache;
    }

    public boolean isHeaderBidding() {
        return bidding;
    }

    public boolean isInterstitial() {
        return interstitial;
    }

    public boolean isInvalid() {
        return invalid;
    }

    public boolean isLoadSucceed() {
        return loadSucceeded;
    }

    public boolean isLoadable() {
        return loadable;
    }

    public boolean isLoaded() {
        return loadSucceeded;
    }

    public boolean isLoading() {
        return loading;
    }

    public boolean isNative() {
        return nativeAd;
    }

    public boolean isOriginalRender() {
        return originalRender;
    }

    public boolean isPending() {
        return pending;
    }

    public boolean isPreFetch() {
        return preFetch;
    }

    public boolean isPreRequest() {
        return preRequest;
    }

    public boolean isPreferred() {
        return preferred;
    }

    public boolean isPreloaded() {
        return preloaded;
    }

    public boolean isPrimaryLevel() {
        return primaryLevel;
    }

    public boolean isPrimaryType() {
        return primaryType;
    }

    public boolean isPriority() {
        return priorityLoader;
    }

    public boolean isReady() {
        return ready;
    }

    public boolean isReadyToShow() {
        return readyToShow;
    }

    public boolean isReward() {
        return reward;
    }

    public boolean isSecondaryLevel() {
        return secondaryLevel;
    }

    public boolean isSecondaryType() {
        return secondaryType;
    }

    public boolean isShowConsumed() {
        return showConsumed;
    }

    public boolean isSplash() {
        return splash;
    }

    public boolean isStarted() {
        return started;
    }

    public boolean isSupportBid() {
        return bidding;
    }

    public boolean isTertiaryType() {
        return tertiaryType;
    }

    public boolean isTimedOut() {
        return timedOut;
    }

    public boolean isUsedUp() {
        return usedUp;
    }

    public boolean isValid() {
        return valid;
    }

    public void markCached() {
        this.cached = true;
    }

    public void markConsumed() {
        this.consumed = true;
    }

    public void markDefault() {
        this.defaultLoader = true;
    }

    public void markFailed() {
        this.failed = true;
    }

    public void markFallback() {
        this.fallback = true;
    }

    public void markInterstitial() {
        this.interstitial = true;
    }

    public void markReady() {
        this.ready = true;
    }

    public void markUsed() {
        this.used = true;
    }

    public void setAvailable(boolean value) {
        this.available = value;
    }

    public void setCacheTime(long value) {
        this.cacheTime = value;
    }

    public void setChainIndex(int value) {
        this.chainIndex = value;
    }

    public void setEcpm(double value) {
        this.ecpm = value;
    }

    public void setFiltered(boolean value) {
        this.filtered = value;
    }

    public void setFinalEcpm(double value) {
        this.ecpm = value;
    }

    public void setLimitShowCount(boolean value) {
        this.limitShowCount = value;
    }

    public void setLoadMode(int value) {
        this.loadMode = value;
    }

    public void setLoading(boolean value) {
        this.loading = value;
    }

    public void setLowerLoader(AdLoader value) {
        this.lowerLoader = value;
    }

    public void setNext(AdLoader value) {
        this.next = value;
    }

    public void setPositionConfig(PositionConfigBean value) {
        this.positionConfigBean = value;
    }

    public void setPositionId(String value) {
        this.positionId = value;
    }

    public void setPreferred(boolean value) {
        this.preferred = value;
    }

    public void setPreloadFlag(boolean value) {
        this.preloadFlag = value;
    }

    public void setPrev(AdLoader value) {
        this.prev = value;
    }

    public void setPriority(int value) {
        this.priority = value;
    }

    public void setReserved(boolean value) {
        this.reserved = value;
    }

    public void setSampleRate(int value) {
        this.sampleRate = value;
    }

    public void setState(int value) {
        this.state = value;
    }

    public void setStatus(int value) {
        this.status = value;
    }

    public void setTimeoutMillis(long value) {
        this.timeoutMillis = value;
    }

    public boolean supportsBidding() {
        return bidding;
    }

    public boolean useConfigExpireTime() {
        return configExpireTime;
    }

    // Its place among the app's mediation classes: the chain and node that own it, the slot controller and
    // switch chain it reports to, its pool entry, its statistics record, its position settings and the task
    // following it. Kept untyped and handed back as the caller's type, so the stand-in does not depend on the
    // mediation classes.
    protected Object chain;
    protected Object owner;
    protected Object entry;
    protected Object statistics;
    protected Object adConfigData;
    protected Object slotController;
    protected Object switchChain;
    /** The ad listener (subclasses read it under this name too) and the task that follows this loader. */
    protected AdListener listener;
    protected Object loadTask;

    @SuppressWarnings("unchecked")
    private static <T> T as(Object o) {
        return (T) o;
    }

    public <T> T getChain() { return as(chain); }
    public void setChain(Object chain) { this.chain = chain; }
    public <T> T getOwner() { return as(owner); }
    public void bindTo(Object owner) { this.owner = owner; }
    /** The price zone and show span this loader's position strategy gave it. */
    protected Object zone;
    protected Object showSpan;
    public void bindCallbacks(Object zone, Object showSpan) { this.zone = zone; this.showSpan = showSpan; }
    public void applyZone(Object zone, Object showSpan) { bindCallbacks(zone, showSpan); }
    public void setOwner(Object owner) { this.owner = owner; }
    public <T> T getEntry() { return as(entry); }
    public void setEntry(Object entry) { this.entry = entry; }
    public Object getListener() { return loadTask; }
    public void setListener(Object loadTask) { this.loadTask = loadTask; }
    public void setSlotController(Object controller) { this.slotController = controller; }
    public void attachChain(Object chain) { this.switchChain = chain; }
    /** The request this loader loads for. */
    public AdLoadManager getRequestInfo() { return getLoadManager(); }
    public AdLoadManager getRequest() { return getLoadManager(); }
    /** The network (ad source) this loader loads from. */
    public AdRequest2 getSourceInfo() { return adRequest; }
    /** The position's settings as this loader runs them. */
    public <T> T getAdConfigData() { return as(adConfigData); }
    public <T> T getPositionInfo() { return as(adConfigData); }
    public void setAdConfigData(Object config) { this.adConfigData = config; }
    /** This loader's statistics record, reported with its events. */
    public <T> T getStatistics() { return as(statistics); }
    public <T> T getStatInfo() { return as(statistics); }
    public <T> T getEvent() { return as(statistics); }
    public <T> T getReportId() { return as(statistics); }
    public <T> T getResponseData() { return as(statistics); }
    public <T> T getTrace() { return as(statistics); }
    public void setStatistics(Object statistics) { this.statistics = statistics; }

    // Hooks each network's loader overrides; the defaults: no ad information, not supported, nothing to do.
    public com.yao.guang.adcore.global.AdSourceType getAdSourceType() { return com.yao.guang.adcore.global.AdSourceType.OTHER; }
    public com.yao.guang.adcore.global.AdSourceType getSourceType() { return getAdSourceType(); }
    public Object getAdInfo() { return null; }
    public Object getBiddingInfo() throws Throwable { return null; }
    public Object getBidData() throws Throwable { return null; }
    public Object getBidObject() throws Throwable { return null; }
    public Object getBidJsonObject() throws Throwable { return null; }
    public Object getBiddingPayload() throws Throwable { return null; }
    public Object getApiObject() throws Throwable { return null; }
    public Object getRawData() throws Throwable { return null; }
    public Object getExtraInfo2() throws Throwable { return null; }
    public Object getExtraInfo3() throws Throwable { return null; }
    public Object parseResponse() throws Throwable { return null; }
    public Object buildResponse() throws Throwable { return null; }
    public Object getSdkAd() { return null; }
    public AdRequest2 getConfig() { return adRequest; }
    public void onError() { }
    public void onEvent() { }
    public void startBidding() { }
    public void reset() { }
    public void reportLog() { }
    public void logReport(String source) { }
    public void saveAdInfo() { }
    public void bindAdInfo() { }
    public void destroyAd() { }
    public void sendImpressionUrls() { }
    public void onAdPrepare(Activity activity) { }
    public void showSplash(Activity activity) { }
    public void showExpressAd(Activity activity) { }
    public void attachDrawView(Activity activity) { }
    public void attachBanner(Activity activity) { }
    public void attachAdView(Activity activity) { }
    public boolean isVideoSource() { return false; }
    public boolean isValid2() { return false; }
    public boolean isSupported() { return false; }
    public boolean isSupportBidding() { return false; }
    public boolean isBiddingSupported() { return isSupportBidding(); }
    public boolean isBiddingEnabled() { return isSupportBidding(); }
    public boolean isBiddingReady() { return false; }
    public boolean canBid() { return isSupportBidding(); }
    public boolean isPreloadSupported() { return false; }
    public boolean isAdShown() { return displayed; }
    public boolean isAdCached() { return cached; }
    public boolean hasActivity() { return false; }
    public boolean canShow() { return false; }

    // The load's outcome as the networks' loaders report it, each under its own name: a failure marks the
    // loader failed and tells its listener; a show tells the listener the ad was shown.
    protected int bidState;
    protected int reportState;
    protected Double floorPrice;

    protected void loadFailed(String message) {
        this.errorMessage = message;
        markFailed();
        this.loadFinished = true;
        if (adListener != null) {
            adListener.onAdFailed(message);
        }
    }

    public void setErrorMessage(String message) { loadFailed(message); }
    public void recordError(String message) { loadFailed(message); }
    public void onLoadFailed() { loadFailed(errorMessage); }
    public void reportLoadError(String message) { loadFailed(message); }
    public void notifyLoadFailed() { loadFailed(errorMessage); }
    public void notifyLoadFailed(String message) { loadFailed(message); }
    public void notifyLoadError(String message) { loadFailed(message); }
    public void notifyFailure() { loadFailed(errorMessage); }
    public void reportNoAd(String message) { loadFailed(message); }
    public void markLoadFailed() { loadFailed(errorMessage); }
    public void loadFailed() { loadFailed(errorMessage); }
    public void notifyFailed() { loadFailed(errorMessage); }
    public void handleCompletion() { loadFailed(errorMessage); }
    public void markLoadFailed(String message) { loadFailed(message); }
    public void reportError(String message) { loadFailed(message); }
    public void onAdLoadError() { loadFailed(errorMessage); }
    public void failWithMessage(String message) { loadFailed(message); }
    public void onLoadError(String message) { loadFailed(message); }
    public void onAdError(String message) { loadFailed(message); }
    public void notifyBidFailure(String message) { loadFailed(message); }
    public void setStatusMessage(String message) { loadFailed(message); }
    public void notifyNoAd(String message, int code, int step) { loadFailed(message); }
    public void handleError(String message) { loadFailed(message); }
    public void onShowFailed(String message) { loadFailed(message); }
    public void reportFailure(String message) { loadFailed(message); }
    public void reportShowFailure(AdLoadManager request, String message) { loadFailed(message); }
    public void reportLoadFailure() { loadFailed(errorMessage); }
    public void notifyNoBid() { loadFailed(errorMessage); }

    protected void adShown() {
        this.displayed = true;
        if (adListener != null) {
            adListener.onAdShowed();
        }
    }

    public void finishShow() { adShown(); }
    public void onShowFinished() { adShown(); }
    public void notifyShown() { adShown(); }
    public void notifyAdShown() { adShown(); }
    public void performShow() { adShown(); }

    public AdLoader getFallbackLoader() { return getBackupLoader(); }
    public AdLoader getSortedNext() { return getNextLoader(); }

    /** The first ready loader from this one down its chain. */
    public AdLoader findReadyLoader() {
        for (AdLoader loader = this; loader != null; loader = loader.getNextLoader()) {
            if (loader.isReady()) {
                return loader;
            }
        }
        return null;
    }

    public void closeAd() {
        if (adListener != null) {
            adListener.onAdClosed();
        }
    }

    // State kept for the chain; a loader's retries and fallbacks are the chain's to start.
    public void resetState() { this.failed = false; this.loadFinished = false; this.displayed = false; }
    public void resetLoadState() { resetState(); }
    public void clearState() { resetState(); }
    public void clearBidState() { this.bidState = 0; }
    public void releaseAd() { destroy(); }
    public void releaseResources() { destroy(); }
    public void reloadAd() { }
    public void retryLoad() { }
    public void reloadAdAfterFailure() { }
    public void tryNextSource() { }
    public void loadNextAd() { }
    public void requestFallback() { }
    /** The load is over: one that reported no ad failed (with the message recorded). */
    public void finishLoading() { if (loadSucceeded) this.loadFinished = true; else loadFailed(errorMessage); }
    public void setRequested() { this.isRequested = true; }
    public boolean checkAvailable() { return !blocked; }
    public void recordMessage(String message) { this.errorMessage = message; }
    public void reportFallback(String message) { this.errorMessage = message; }
    public void reportToken(String token) { }
    public void reportStart() { this.loadStarted = true; }
    public void onStateChanged() { }
    public void notifyStateCallback() { }
    public void startBidTimer() { }
    public void sendBidRequest(String url) { }
    public void sendUrl(String url) { }

    // Bidding: its state bits and prices.
    public boolean isReadyToBid() { return false; }
    public boolean isBidReportable() { return false; }
    public boolean isBidEnabled() { return bidding; }
    public void setBidState(int state) { this.bidState = state; }
    public void setReportState(int state) { this.reportState = state; }
    public void setFloorPrice(Double price) { this.floorPrice = price; }
    public void setBidPriceValue(Double price) { if (price != null) this.bidPrice = price; }
    public void setBidPriceValue(double price) { this.bidPrice = price; }
    public double getBidPriceValue() { return bidPrice != null ? bidPrice : 0; }
    public void updatePrice(double price) { this.ecpm = price; }
    public void reportEcpm(double price) { this.ecpm = price; }
    public void setBiddingECPM(String ecpm, String level) {
        try { this.ecpm = Double.parseDouble(ecpm); } catch (Exception e) { this.ecpm = 0; }
    }

    // What the networks' requests carry: none of it is known to this stand-in.
    public Context getContext() { return context; }
    public AdSlotState getSlotState() { return slotState; }
    public String getPlatformPositionId() { return positionId; }
    public String getPlacement() { return positionId; }
    public String getUserId() { return null; }
    public String getMediaExtra() { return null; }
    public String getSecret() { return null; }
    public String getCustomData() { return null; }
    public String getBidExtra() { return null; }
    public String getRewardCallbackId() { return null; }
    public String getExtraInfo(boolean encoded) { return null; }
    public String buildExtraInfo(boolean encoded) { return null; }
    /** The bid price configured for this loader (none: null). */
    public BidConfig getBidConfig() { return bidPrice != null ? new BidConfig(bidPrice) : null; }

    public static class BidConfig {
        private final Double price;

        public BidConfig(Double price) { this.price = price; }

        public Double getPrice() { return price; }
    }
    public Object getCachedInfo() { return null; }
    public Object getResponseBody() { return null; }
    public Object fetchAdInfo() { return null; }
    /** Hooks a bidding loader may use to wrap the count view and the ad view it is given; as given otherwise. */
    public unnamed.TextProvider wrapLoader(unnamed.TextProvider provider) { return provider; }
    public unnamed.AdResult wrapShowListener(unnamed.AdResult delegate) { return delegate; }

    // The same values under the names the networks' loaders read them by (set with the loader), and the
    // state each keeps of its own ad.
    protected unnamed.AdCallback2 callback;
    protected unnamed.AdCallback2 adCallback;
    protected AdListener slotCallback;
    protected AdListener listenerRef;
    protected String slotName;
    protected String positionCode;
    protected String placeId;
    protected String adPlaceId;
    protected String adPositionId;
    protected String positionTag;
    protected String logLabel;
    protected String adName;
    protected String slotType;
    protected String defaultText;
    protected AdSlotState adSlotState;
    protected AdSlotState adParams;
    protected AdSlotState containerProvider;
    protected AdSlotState adInfoSource;
    protected Context application;
    protected android.content.ContextWrapper appContext;
    protected Context adContext;
    protected String appId;
    protected String appKey;
    protected String sceneId;
    protected String deviceKey;
    protected String token;
    protected String adToken;
    protected String bidResponse;
    protected String tokenTemplate;
    protected String priceText;
    protected String posExtra;
    protected String extraData;
    protected String toastPrefix;
    protected String primeRit;
    protected int adloadSeq;
    protected int soundMode;
    protected int videoSoundMode;
    protected int muteMode;
    protected int videoMuteMode;
    protected int adMode;
    protected int adState;
    protected int bidStatus;
    protected int playCount;
    protected int winPrice;
    protected double price;
    protected double adPrice;
    protected boolean volumeOn;
    protected boolean loaded;
    protected boolean adLoaded;
    protected boolean adReady;
    protected boolean requested;
    protected boolean inProgress;
    protected boolean loadingFlag;
    protected AdLoader winnerLoader;
    protected unnamed.AdWrapper<?> adObject;
    protected unnamed.AdWrapper<?> adWrapper;
    protected unnamed.AdWrapper<?> adInstance;
    protected unnamed.AdWrapper<?> adContainer;
    protected unnamed.AdWrapper<?> adView;
    protected unnamed.AdWrapper<?> feedAd;

    /** Sets the names above that stand for the loader's listener, position and context. */
    protected void bindNames() {
        callback = adCallback = unnamed.AdCallback2.of(adListener);
        slotCallback = listenerRef = adListener;
        slotName = positionCode = placeId = adPlaceId = adPositionId = positionTag = logLabel = adName = posId;
        adSlotState = adParams = containerProvider = adInfoSource = slotState;
        sceneId = positionConfig != null ? positionConfig.getAdId() : null; // the network's ad unit of this source
        application = adContext = context;
        appContext = context instanceof android.content.ContextWrapper ? (android.content.ContextWrapper) context : null;
    }

    // P3A: names the loader chains and the pool read.
    protected unnamed.PullExecutor pullExecutor;
    protected unnamed.PullExecutor parentExecutor;
    public unnamed.PullExecutor getPullExecutor() { return pullExecutor; }
    public unnamed.PullExecutor getParentExecutor() { return parentExecutor; }
    public void setPullExecutor(unnamed.PullExecutor executor) { this.pullExecutor = executor; }
    public void setParentExecutor(unnamed.PullExecutor executor) { this.parentExecutor = executor; }
    public AdLoadManager getOwnerManager() { return getLoadManager(); }
    public Object getAdListener() { return adListener; }
    public AdRequest3 getConfigValue() { return positionRequest; }
    public Object getAdSources() { return adRequest; }
    /** The loader that shows for a chain: this stand-in shows its own ad, handed the chain's listener. */
    public AdLoader createSibling(Context context, AdLoadManager request, AdSlotState slotState, String placementId,
                                  unnamed.SplashAdListener listener) {
        if (slotState != null) this.slotState = slotState;
        return this;
    }
    public AdLoader cloneLoader(Context context, AdLoadManager request, AdSlotState slotState, String placementId,
                                unnamed.SplashAdListener listener) {
        return createSibling(context, request, slotState, placementId, listener);
    }

    /** The chain's failure report for this loader under its request (AdSwitchChain): the load failed with the message. */
    public void reportError(AdLoadManager request, String message) {
        reportError(message);
    }

    /** The app id of this loader's network, where its network set one. */
    public String getAppId() { return appId; }

    /** Marks the loader's ad as used up (AdPositionManager: a stale cached ad is not offered again). */
    public void setUsed(boolean used) { this.usedUp = used; }
}
