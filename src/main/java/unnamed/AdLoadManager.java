package unnamed;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONObject;

import com.yao.guang.adcore.ad.loader.AdLoader;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

/**
 * One request for the ads of an ad position: the request (its position id), where the ad shows, the listener
 * told of the result, the key that names this request among the loaders, the loader it settled on and its price.
 */
public class AdLoadManager {
    private final Context context;
    private final AdRequest3 request;
    private final AdSlotState slotState;
    private SplashAdListener listener;
    private String requestKey = UUID.randomUUID().toString();
    private String tag;
    private String unitId;
    private String sceneId;
    private AdLoader adLoader;
    private boolean done;
    private boolean failed;
    private boolean released;
    // The request's log, its bid floor and switches, its chain, its loaders by key and its counts.
    private final StringBuilder log = new StringBuilder();
    private Double bidLimitEcpm;
    private boolean bidEnabled = true;
    private boolean bidding;
    private int flags;
    private Object loaderHolder;
    private final Map<String, AdLoader> loaders = new HashMap<>();
    private final Map<String, Integer> exposures = new HashMap<>();
    private String shownKey;
    private boolean requested;
    private boolean interstitialAd;

    public AdLoadManager(Context context, AdRequest3 request) {
        this(context, request, null, null);
    }

    public AdLoadManager(Context context, AdRequest3 request, AdSlotState slotState) {
        this(context, request, slotState, null);
    }

    public AdLoadManager(Context context, AdRequest3 request, AdSlotState slotState, SplashAdListener listener) {
        this.context = context;
        this.request = request;
        this.slotState = slotState;
        this.listener = listener;
    }

    /** A new request for the same position, slot and listener (its own request key). */
    public static AdLoadManager cloneWithConfig(AdLoadManager source) {
        AdLoadManager copy = new AdLoadManager(source.context, source.request,
                source.slotState != null ? source.slotState.copy() : null, source.listener);
        copy.tag = source.tag;
        copy.unitId = source.unitId;
        copy.sceneId = source.sceneId;
        return copy;
    }

    public Context getContext() {
        return context;
    }

    public AdRequest3 getAdRequest() {
        return request;
    }

    /** The ad position's id. */
    public String getPositionId() {
        return request != null ? request.getPositionId() : null;
    }

    public String getResolvedPositionId() {
        return getPositionId();
    }

    public String getPlacementId() {
        return getPositionId();
    }

    public String getPositionKey() {
        return getPositionId();
    }

    public String getStatusValue() {
        return getPositionId();
    }

    public String getState() {
        return getPositionId();
    }

    public String getStatusString() {
        return getPositionId();
    }

    /** The tag of this request in logs and loader pools: the position id unless one was set. */
    public String getTag() {
        return tag != null ? tag : getPositionId();
    }

    public String getLogTagPrefix() {
        return "[" + getTag() + "] ";
    }

    public String getRequestKey() {
        return requestKey;
    }

    public void setRequestKey(String requestKey) {
        this.requestKey = requestKey;
    }

    public void setUnitId(String unitId) {
        this.unitId = unitId;
    }

    public String getSceneId() {
        return sceneId;
    }

    /** Where the ad shows. */
    public AdSlotState getListener() {
        return slotState;
    }

    /** Who is told of the request's result: the networks' loaders report to it under their own event names. */
    public SplashAdListener getSessionInfo() {
        return events;
    }

    // The networks' events under the names the request's listener (AdSlot2) takes them: shown as onVideoPlayEnd,
    // the reward as onAdComplete.
    private final SplashAdListener events = new NoOpAdListener() {
        @Override public void onAdLoaded() { if (listener != null && !released) listener.onAdLoaded(); }
        @Override public void onAdFailed(String message) { dispatchResult(message); }
        @Override public void onAdFailed2(ResultInfo info) { if (listener != null && !released) listener.onAdFailed2(info); }
        @Override public void onAdShow() { if (listener != null && !released) listener.onVideoPlayEnd(); }
        @Override public void onAdShown() { onAdShow(); }
        @Override public void onAdShowed() { onAdShow(); }
        @Override public void onAdClicked() { if (listener != null && !released) listener.onAdClicked(); }
        @Override public void onAdClosed() { if (listener != null && !released) listener.onAdClosed(); }
        @Override public void onRewardVerified() { if (listener != null && !released) listener.onAdComplete(); }
    };

    public void setupAdListener(SplashAdListener listener) {
        this.listener = listener;
    }

    /** The loader whose ad this request shows. */
    public AdLoader getAdLoader() {
        return adLoader;
    }

    public AdLoader getAdData() {
        return adLoader;
    }

    public void setAdLoader(AdLoader adLoader) {
        this.adLoader = adLoader;
    }

    /** The price of the ad the request settled on, if any. */
    public Double getEcpm() {
        return adLoader != null ? adLoader.getEcpm() : null;
    }

    public boolean isSlotReady() {
        return adLoader != null && !failed;
    }

    /** The request ended without an ad: its listener is told. */
    public void dispatchResult(String message) {
        done = true;
        failed = true;
        if (listener != null && !released) {
            listener.onAdFailed(message);
        }
    }

    public boolean isDone() {
        return done;
    }

    public boolean isFailed() {
        return failed;
    }

    /**
     * Loads the position's ad: asks for the position's config (AdConfigFetcher), then has the mediation build the
     * position's chain of loaders from it (AdChainBuilder.loadAds: a layer of loaders for each priority, the
     * next layer its parent), keeps the chain and starts it (loadLayer). Before the ad SDK has started, or without
     * a config or a loader, the request ends without an ad, told on the main thread.
     */
    public void load() {
        requested = true;
        if (!AppCore.isInitialized()) {
            // The ad SDK is not started yet (the launcher starts it): no ad.
            new Handler(Looper.getMainLooper()).post(() -> dispatchResult("ad SDK not started"));
            return;
        }
        AdConfigFetcher.getInstance(context).requestPosition(AdRequestBuilder2.builder().setUnitId(getPositionId())
                .setPlacement(requestKey).setListener(new AdLoadListener2() {
                    @Override
                    public void onSuccess(com.yao.guang.adcore.ad.data.PositionConfigBean config) {
                        TaskRunner.runOnMainThread(() -> loadFrom(config));
                    }

                    @Override
                    public void onFail(int code, String message) {
                        TaskRunner.runOnMainThread(() -> dispatchResult(code + " " + message));
                    }
                }).build());
    }

    private void loadFrom(com.yao.guang.adcore.ad.data.PositionConfigBean config) {
        AdChainBuilder.AdRequest params = new AdChainBuilder.AdRequest();
        params.positionId = getPositionId();
        params.context = context;
        params.positionConfig = config;
        params.request = this;
        params.listener = request;
        params.scene = sceneId;
        AdChainBuilder.loadAds(params, chain -> {
            setLoaderHolder(chain);
            loadLayer();
        });
    }

    /**
     * Loads the chain's next layer: every loader that createLoader gives (the first layer that has not failed yet)
     * loads at once. With none left the request ends without an ad.
     */
    private void loadLayer() {
        java.util.List<AdLoader> layer = new java.util.ArrayList<>();
        for (AdLoader loader; (loader = createLoader(requestKey, getPositionId(), layer.size())) != null; ) {
            layer.add(loader);
        }
        if (layer.isEmpty()) {
            dispatchResult("no ad for " + getPositionId());
            return;
        }
        for (AdLoader loader : layer) {
            loader.startLoading();
        }
    }

    /**
     * A loader of this request's chain reports its load (AdLoader). Once its whole layer has answered, the best
     * loaded ad of the chain (selectBestLoader) is the request's: it goes to the head of its layer, which shows it,
     * and the listener is told. A layer whose loaders all failed falls back to the next one.
     */
    public void onLoaderResult(AdLoader loader) {
        AdChain layer = loader.getOwner();
        if (released || adLoader != null || layer == null) {
            return;
        }
        for (AdLoader each = layer.headLoader; each != null; each = each.getNext()) {
            if (!each.loadFinished) {
                return;
            }
        }
        AdLoader best = selectBestLoader(false, false);
        if (best == null) {
            loadLayer();
            return;
        }
        AdChain owner = best.getOwner();
        owner.pushLoader(best);
        owner.started = true;
        events.onAdLoaded();
    }

    /** The layers of the request's chain, from its head towards its parents. */
    private java.util.List<AdChain> layers() {
        java.util.List<AdChain> layers = new java.util.ArrayList<>();
        for (AdChain layer = getLoaderHolder(); layer != null; layer = layer.getParent()) {
            layers.add(layer);
        }
        return layers;
    }

    /** The high-eCPM position config this request loads under, and when it was last asked and loaded. */
    private com.yao.guang.adcore.ad.data.HighEcpmPositionConfigBean.HighEcpmPositionConfigItem highEcpmConfig;
    private long lastRequestTime;
    private long localLoadTime;

    public void setHighEcpmConfig(com.yao.guang.adcore.ad.data.HighEcpmPositionConfigBean.HighEcpmPositionConfigItem item,
                                  long lastRequestTime, long localLoadTime) {
        this.highEcpmConfig = item;
        this.lastRequestTime = lastRequestTime;
        this.localLoadTime = localLoadTime;
    }

    public com.yao.guang.adcore.ad.data.HighEcpmPositionConfigBean.HighEcpmPositionConfigItem getHighEcpmConfig() {
        return highEcpmConfig;
    }

    /** The cached ad a preloaded copy of this request takes. */
    private AdCacheManager4 policy;

    public void setPolicy(AdCacheManager4 policy) {
        this.policy = policy;
    }

    public AdCacheManager4 getPolicy() {
        return policy;
    }

    // The loads a preload starts (on a copy of a request, or on a position of its list): each is a load of it.
    public void autoLoad() {
        load();
    }

    public void loadFlagged() {
        load();
    }

    public void autoLoadFlagged() {
        load();
    }

    /** Shows the loaded ad through the request's chain, in [slot] where one is given. */
    public void showAd(Activity activity, AdSlotState slot) {
        AdChain chain = getLoaderHolder();
        if (isSlotReady() && !released && chain != null) {
            if (slot != null) {
                adLoader.cloneLoader(activity, this, slot, getPositionId(), events);
            }
            chain.showAd(activity, 0);
        }
    }

    /** Gives the request up and frees its loader. */
    public void destroy() {
        markReleased();
        if (adLoader != null) {
            adLoader.destroy();
        }
    }

    /** The request is given up: no more events reach its listener. */
    public void markReleased() {
        released = true;
        done = true;
    }

    // -- The request as the mediation's chains see it --

    public void appendLog(String line) {
        log.append(line).append('\n');
    }

    public String getDebugInfo() {
        return log.toString();
    }

    /** The lowest price a bidding loader must beat, when the position sets one. */
    public Double getBidLimitEcpm() {
        return bidLimitEcpm;
    }

    public void setBidLimitEcpm(Double bidLimitEcpm) {
        this.bidLimitEcpm = bidLimitEcpm;
    }

    public boolean isBidEnabled() {
        return bidEnabled;
    }

    public void setBidEnabled(boolean bidEnabled) {
        this.bidEnabled = bidEnabled;
    }

    public void startBidding(String placementId) {
        bidding = true;
        appendLog("bidding " + placementId);
    }

    /** Ends the request's loads for the placement: bidding stops, its loaders are dropped. */
    public void cancelAll(String placementId) {
        bidding = false;
        loaders.clear();
    }

    public boolean isBidding() {
        return bidding;
    }

    /** The ad of the loader under [key] was shown: the request is done. */
    public void reportShow(String key) {
        shownKey = key;
        done = true;
    }

    public String getShownKey() {
        return shownKey;
    }

    /** The chain of loaders working on this request (handed back as the caller's type). */
    @SuppressWarnings("unchecked")
    public <T> T getLoaderHolder() {
        return (T) loaderHolder;
    }

    public void setLoaderHolder(Object chain) {
        this.loaderHolder = chain;
    }

    public void reportLoader(String key, AdLoader loader) {
        loaders.put(key, loader);
    }

    public void onLoaderReplaced(String key, AdLoader loader) {
        loaders.put(key, loader);
    }

    public boolean containsLoader(AdLoader loader) {
        return loaders.containsValue(loader);
    }

    public void removeRequest(String key) {
        loaders.remove(key);
    }

    public void onLoaderDestroyed(String key) {
        loaders.remove(key);
    }

    public void notifyLoaderUsed(String key) {
        loaders.remove(key);
    }

    /** Counts a show of the placement's ad. */
    public void incrementExposureCount(String placementId) {
        Integer n = exposures.get(placementId);
        exposures.put(placementId, n == null ? 1 : n + 1);
    }

    public int getExposureCount(String placementId) {
        Integer n = exposures.get(placementId);
        return n == null ? 0 : n;
    }

    public String getCacheKey() {
        return getPositionId();
    }

    public boolean isSplashRequest() {
        return slotState != null && slotState.getContainer() != null && (flags & 1) != 0;
    }

    // The request's flag bits (1, 8 and 1024 are read by name).
    public int getFlags() {
        return flags;
    }

    public void setFlags(int flags) {
        this.flags = flags;
    }

    public String getFlagsBinary() {
        return Integer.toBinaryString(flags);
    }

    public boolean isFlagOneSet() {
        return (flags & 1) != 0;
    }

    public boolean isFlagEightSet() {
        return (flags & 8) != 0;
    }

    public boolean isFlag1024Set() {
        return (flags & 1024) != 0;
    }

    public void resetState() {
        done = false;
        failed = false;
        released = false;
    }

    public void resetStateFlags2() {
        resetState();
        flags = 0;
    }

    /** The request for the loader under [key] went out. */
    public void reportRequest(String key) {
        appendLog("request " + key);
    }

    // Keys of loads booked on this request (a chain books its request key before it loads).
    private final java.util.Set<String> bookedKeys = new java.util.HashSet<>();

    /** How many ads of the placement passed the chain's checks. */
    public void report(String placementId, int count) {
        appendLog(placementId + " valid " + count);
    }

    public void bookKey(String key) {
        bookedKeys.add(key);
    }

    /** Whether a booked load of this request is still waiting for its result. */
    public boolean hasPending(String placementId) {
        return !bookedKeys.isEmpty() && !done;
    }

    /** Whether [loader]'s show is held back: the request was given up (the chain shows a loader not held back). */
    public boolean isAllowed(Object filter, AdLoader loader) {
        return released;
    }

    // The ids the pools look this request's loaders up by: all the position's id here (no strategy of its own).
    public String getLocalPosId() {
        return getPositionId();
    }

    public String getCreatorUniqueName() {
        return getPositionId();
    }

    public String getStrategyCreatorUniqueName() {
        return getPositionId();
    }

    public String getStrategyLocalPosId() {
        return getPositionId();
    }

    public String getStrategyConfigId() {
        return getPositionId();
    }

    public String getStrategyParams() {
        return null;
    }

    public boolean isRequested() {
        return requested;
    }

    /** No slot is blocked for this request (the risk list is the mediation server's). */
    public boolean isSlotBlocked() {
        return false;
    }

    public boolean isInterstitialAd() {
        return interstitialAd;
    }

    public void setInterstitialAd(boolean interstitialAd) {
        this.interstitialAd = interstitialAd;
    }

    // What the chain asks of its request: its best loader, the price zone it fell in, its config data.
    private Object zone;
    private Object configData;

    /**
     * The best ad the request's chain holds: of the loaders of all its layers that loaded and are neither shown nor
     * invalid, the highest price (PricedLoaderEntry: AdLoaderPriceComparator; among equal prices the chain's order).
     * Unless [peek], it becomes the request's ad. Bidding loaders ([circular]) are among the same loaders here.
     */
    public AdLoader selectBestLoader(boolean circular, boolean peek) {
        java.util.NavigableSet<PricedLoaderEntry> loaded = new java.util.TreeSet<>();
        for (AdChain layer : layers()) {
            for (AdLoader loader = layer.headLoader; loader != null; loader = loader.getNext()) {
                if (loader.loadSucceeded && !loader.displayed && !loader.isInvalid()) {
                    loaded.add(new PricedLoaderEntry(loader));
                }
            }
        }
        AdLoader best = loaded.isEmpty() ? null : loaded.first().loader;
        if (!peek && best != null) {
            adLoader = best;
        }
        return best;
    }

    public void applyAdConfig(String placementId, Object zone) {
        this.zone = zone;
    }

    /**
     * The loader at [index] of those the chain loads next ([type]: the asking request's key): the loaders not yet
     * started of the first layer that has not failed (not every loader of it failed). None once that layer is
     * loading or has loaded, or every layer failed.
     */
    public AdLoader createLoader(String type, String placementId, int index) {
        for (AdChain layer : layers()) {
            java.util.List<AdLoader> waiting = new java.util.ArrayList<>();
            boolean failed = true;
            for (AdLoader loader = layer.headLoader; loader != null; loader = loader.getNext()) {
                failed &= loader.loadFinished && !loader.loadSucceeded;
                if (!loader.loadStarted) {
                    waiting.add(loader);
                }
            }
            if (!failed) {
                return index < waiting.size() ? waiting.get(index) : null;
            }
        }
        return null;
    }

    public boolean isSourceReady(String placementId) {
        return adLoader != null && !failed;
    }

    public Object getConfigData() {
        return configData;
    }

    public void setConfigData(Object configData) {
        this.configData = configData;
    }

    /**
     * The requests' statistics: the best price each position's load reached (with its source and unit),
     * kept as custom tags that go with the config request, and the config answer they were last sent with.
     */
    public static class AdStatsFacade {
        private static final Map<String, String> statsMap = new HashMap<>();
        private static JSONObject appliedConfig;
        private final AdLoadManager request;

        public AdStatsFacade(AdLoadManager request) {
            this.request = request;
        }

        /** Whether any statistics are there to send. */
        public static synchronized boolean checkReady() {
            return !statsMap.isEmpty();
        }

        public static synchronized Map<String, String> queryStatsMap() {
            return new HashMap<>(statsMap);
        }

        public static synchronized void applyConfig(JSONObject body) {
            appliedConfig = body;
        }

        public static synchronized JSONObject getAppliedConfig() {
            return appliedConfig;
        }

        /** The best price of this request's position, and who offered it. */
        public void updateBidPrice(double price, String source, String unitId) {
            synchronized (AdStatsFacade.class) {
                String key = request != null ? request.getPositionId() : null;
                statsMap.put(key + "_price", String.valueOf(price));
                statsMap.put(key + "_source", String.valueOf(source));
                statsMap.put(key + "_unit", String.valueOf(unitId));
            }
        }

        /** A price zone the position's result fell in. */
        public void handleResult(Object zone) {
            if (request != null) {
                request.appendLog("zone " + zone);
            }
        }

        /** Drops this request's loaders. */
        public void clearAds() {
            if (request != null) {
                request.cancelAll(request.getPositionId());
            }
        }

        /** Whether the request is still loading (no result yet). */
        public boolean isRunning() {
            return request != null && !request.isDone();
        }

        public void refreshCache() {
            synchronized (AdStatsFacade.class) {
                String key = request != null ? request.getPositionId() : null;
                statsMap.remove(key + "_price");
                statsMap.remove(key + "_source");
                statsMap.remove(key + "_unit");
            }
        }
    }

    /** The placement's loaders were asked for. */
    public void recordRequest(String placementId) {
        appendLog("requested " + placementId);
    }

    /** The loader reported under [key] (a position id) for this request, or null. */
    public AdLoader getAdStat(String key) {
        return loaders.get(key);
    }

    /** Whether the placement's strategy config had the price zones its chain asked for (PositionAdController). */
    public void publishResult(String placementId, boolean configured) {
        appendLog((configured ? "zones configured " : "zones missing ") + placementId);
    }

    /** The loader cache the request's position also draws from when it bids: the primary pool (made on first use). */
    public AdActionHandlerA getOrCreateAdapter() {
        return AdLoaderPool.getPrimaryFactory();
    }
}
