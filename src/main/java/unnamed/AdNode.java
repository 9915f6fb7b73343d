/*
 * Base of a node that keeps a doubly linked chain of AdLoader objects: headLoader and tailLoader
 * here, next, prev and owner on each loader. Subclasses supply loading, readiness, picking and
 * showing through the abstract methods. Loaders join through appendLoader at the tail, pushLoader
 * at the head or prependLoader as the only loader. They leave through detachLoader, which hands
 * off to a loader's other owner when there is one. runLoader and runLoaderAndReport, scheduled on
 * TaskExecutor, start each loader once, guarded by its loadStarted flag. applyBidResults turns
 * per-source rates into zones that are shared with this node's parents. cancel walks up the parent
 * line.
 */
package unnamed;
import android.app.Activity;

import org.jbox2d.dynamics.Body;
import org.jbox2d.dynamics.contacts.Contact;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import androidx.annotation.Nullable;
import com.yao.guang.adcore.ad.loader.AdLoader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Observer;
import java.util.Set;

/**
 * 广告节点基类（链节点）
 * 管理广告加载器链，处理广告加载和展示逻辑
 */
public abstract class AdNode {
	public Body joint = null;
	
	public Contact contact = null;
	
	public AdNode prev = null;
	
	public AdNode next = null;



    /**
     * May be null; passed unchanged to RegionResolver.findZone and Zone.create.
     */
    @Nullable
    public final String groupId;
    public final String slotId;
    /**
     * Readable only through getSortOrder; also passed to findZone in applyBidResults.
     */
    private final int sortOrder;
    /**
     * Bound to the main looper, so anything posted runs on the UI thread wherever the node was
     * built; cancel clears it.
     */
    public final Handler mainHandler;
    public final String channelName;
    public final String requestKey;
    public final Context context;
    public final AdSlotState loaderConfig;
    public final AdLoadManager request;
    /**
     * Passed as the first argument to RegionResolver.findZone.
     */
    public final int reportLimit;
    public String logPrefix;
    public AdContext.Settings settings;
    public String logTag;

    public AdNode parent;
    public String placementId;

    /**
     * Of this list, only removal is shown, through dropLoader.
     */
    public List<AdLoader> pendingLoaders;
    public AdLoader headLoader;
    /**
     * Tracked so that appendLoader can link a new loader without walking the chain.
     */
    public AdLoader tailLoader;
    /**
     * A StringBuffer that collects the chain's history; hasCycle sends its whole content to
     * EventReporter7.
     */
    public StringBuffer logBuffer;
    /**
     * cancel nulls this, after which notifyError drops errors silently.
     */
    @Nullable
    public SplashAdListener listener;

    public long timeoutMillis;
    /**
     * Set when pushLoader or tryLoadAd places a loader at the head.
     */
    public boolean started;
    public boolean cancelled;
    public final int chainType;
    public boolean destroyed;
    public int retryCount;
    public boolean active;
    /**
     * When true, runLoaderAndReport records a bid in BidRecordCache after starting a loader.
     */
    public boolean logEnabled;
    public boolean extraFlag;
    public boolean fallbackEnabled;
    public boolean preloadEnabled;
    public boolean cacheEnabled;
    public boolean paused;
    // The level of this chain's log lines, and whether its loaders load all at once rather than in turn.
    public int logLevel = android.util.Log.DEBUG;
    public boolean concurrentMode;

    /**
     * Holds the zone map from the last applyBidResults; null when that call had no rates.
     */
    public Map<String, RegionResolver.Zone> resultMap;
    // Asked before a chosen loader shows: true hands the show to bidding instead; none intercepts by default.
    public ShowInterceptor interceptor = (info, loader) -> false;

    public interface ShowInterceptor {
        boolean shouldBid(Object info, AdLoader loader);

        // The server environment the interceptor's bids go to (ThemeAdStrategy marks its log with it): release here.
        default boolean isTestEnv() { return false; }
        default boolean isDevEnv() { return false; }
        default boolean isPreEnv() { return false; }
        default boolean isLocalEnv() { return false; }
    }

    public AdNode(AdContext adContext) {
        // request is read first because requestKey and logTag below both read from it.
        this.request = adContext.getRequest();
        this.placementId = adContext.getPlacementId();
        this.chainType = adContext.getChainType();
        this.slotId = adContext.getSlotId();
        this.channelName = adContext.getChannelName();
        this.requestKey = this.request.getRequestKey();
        this.listener = adContext.getListener();
        this.loaderConfig = adContext.getLoaderConfig();
        this.context = adContext.getContext();
        this.sortOrder = adContext.getSortOrder();
        this.settings = adContext.getSettings();
        this.retryCount = adContext.getRetryCount();
        this.active = false;
        this.logTag = this.request.getLogTagPrefix() + StringDecoder.decode("");
        this.pendingLoaders = new ArrayList<>();
        // Sampled once at construction; later changes in AdConfigManager do not reach this node.
        this.fallbackEnabled = AdConfigManager.getInstance().isRefreshPending();
        this.logBuffer = new StringBuffer();
        this.preloadEnabled = adContext.isPreloadEnabled();
        this.cacheEnabled = adContext.isCacheEnabled();
        this.groupId = adContext.getGroupId();
        this.reportLimit = adContext.getReportLimit();
        this.destroyed = false;
        this.mainHandler = new Handler(Looper.getMainLooper());
    }

    /**
     * The do/while(false) lets break skip the body. loadStarted makes repeat calls no-ops, and it
     * is set after onLoadStart and before onLoaded.
     */
    private void runLoader(final AdLoader loader) {
        long start = System.currentTimeMillis();
        do {
            if (loader.loadStarted) break;
            loader.onLoadStart();
            loader.loadStarted = true;
            onLoaded(loader);
        } while (false);
        logSlowOperation(start, 1752222043212L);
    }

    /**
     * The same once-only guard as runLoader, but it hands off to loadAdInternal and may record a
     * bid. The bid has both boolean arguments false and is stamped with the current time.
     */
    private void runLoaderAndReport(final AdLoader loader) {
        long start = System.currentTimeMillis();
        do {
            if (!loader.loadStarted) {
                loader.onLoadStart();
                loader.loadStarted = true;
                loadAdInternal(loader);
                if (logEnabled) {
                    BidRecordCache.getInstance().putBid(
                            false,
                            loader.<AdPositionConfig2>getPositionInfo().getPositionId(),
                            loader.getSessionId(),
                            loader.<AdPositionConfig2>getPositionInfo().getAdType(),
                            loader.getSourceName() + "/" + loader.getCodeId(),
                            loader.<AdPositionConfig2>getPositionInfo().getAdPositionType(),
                            loader.getEcpm(),
                            loader.<AdPositionConfig2>getPositionInfo().getStrategyId(),
                            false,
                            System.currentTimeMillis()
                    );
                }
            }
        } while (false);
        logSlowOperation(start, 1752222043212L);
    }

    /** The ad type the configs hold as text, as the number the counters and records take (0 when none). */
    public static int toInt(String value) {
        try {
            return value == null ? 0 : Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * Shared timing check: prints the duration only when it is above the given threshold.
     */
    private void logSlowOperation(long start, long threshold) {
        long duration = System.currentTimeMillis() - start;
        if (duration > threshold) {
            System.out.println(duration + "");
        }
    }

    public abstract void loadAdInternal(AdLoader loader);
    public abstract void onStart();
    public abstract AdLoader peekLoader(boolean checkReady);
    public abstract boolean isReady();
    public abstract void onLoaded(AdLoader loader);
    public abstract void showAd(Activity activity, int width);
    public abstract void release();
    public abstract void onDestroy();

    /**
     * Cancelling recurses through parent, so every node above is also cancelled.
     * removeCallbacksAndMessages(null) drops every pending post on mainHandler.
     */
    public void cancel() {
        long start = System.currentTimeMillis();
        do {
            this.cancelled = true;
            this.listener = null;
            if (this.parent != null) {
                this.parent.cancel();
            }
            this.mainHandler.removeCallbacksAndMessages(null);
        } while (false);
        logSlowOperation(start, 1752222043212L);
    }

    public boolean isChainEmpty() {
        long start = System.currentTimeMillis();
        boolean result = this.headLoader == null;
        logSlowOperation(start, 1752222043211L);
        return result;
    }

    public int getSortOrder() {
        long start = System.currentTimeMillis();
        int result = this.sortOrder;
        logSlowOperation(start, 1752222043211L);
        return result;
    }

    public boolean canUseLoader(AdLoader loader) {
        long start = System.currentTimeMillis();
        boolean result = loader.isValid();
        logSlowOperation(start, 1752222043212L);
        return result;
    }

    /**
     * Counts by following next from the head, so it assumes the chain has no loop; hasCycle is
     * what cuts one.
     */
    public int getChainLength() {
        long start = System.currentTimeMillis();
        int length = 0;
        AdLoader loader = this.headLoader;
        while (loader != null) {
            loader = loader.getNext();
            length++;
        }
        logSlowOperation(start, 1752222043211L);
        return length;
    }

    /**
     * Makes the loader the only entry by pointing both head and tail at it. If another node owns
     * it, the loader is first removed there through dropLoaderAndReport, with onRemoved, and then
     * owned here.
     */
    public void prependLoader(AdLoader loader) {
        long start = System.currentTimeMillis();
        this.logBuffer.append(StringDecoder.decode(""));
        this.headLoader = loader;
        this.tailLoader = loader;
        do {
            if (loader.getOwner() == this) break;
            this.logBuffer.append(StringDecoder.decode(""));
            dropLoaderAndReport(loader);
            this.headLoader = loader;
            this.tailLoader = loader;
            loader.setOwner(this);
        } while (false);
        logSlowOperation(start, 1752222043212L);
    }

    public void prependLoaderAsync(final AdLoader loader) {
        long start = System.currentTimeMillis();
        // Runs runLoader off the calling thread, so the loader's start happens later than this
        // call returns.
        TaskExecutor.execute(() -> runLoader(loader), false);
        logSlowOperation(start, 1752222043211L);
    }

    public long getTimeoutMillis() {
        long start = System.currentTimeMillis();
        long result = this.timeoutMillis;
        logSlowOperation(start, 1752222043211L);
        return result;
    }

    public String getPlacementId() {
        long start = System.currentTimeMillis();
        String result = this.placementId;
        logSlowOperation(start, 1752222043212L);
        return result;
    }

    /**
     * True only when every loader has finished and none succeeded; an empty chain also gives true.
     * For example, two finished failures give true, and any loader still loading or successful
     * gives false.
     */
    public boolean isChainReady() {
        long start = System.currentTimeMillis();
        AdLoader loader = this.headLoader;
        while (loader != null) {
            // 只有全部加载结束且均未成功时才返回 true
            if (!loader.loadFinished || loader.loadSucceeded) {
                logSlowOperation(start, 1752222043212L);
                return false;
            }
            loader = loader.getNext();
        }
        logSlowOperation(start, 1752222043212L);
        return true;
    }

    /**
     * Gives -1 for an empty chain and 0 when the target is the head. A target missing from a chain
     * of 3 gives 3, the chain length.
     */
    public int indexOfLoader(AdLoader target) {
        long start = System.currentTimeMillis();
        int index = -1;
        AdLoader loader = this.headLoader;
        if (loader != null) {
            int counter = 0;
            while (loader != null && loader != target) {
                loader = loader.getNext();
                counter++;
            }
            index = counter;
        }
        logSlowOperation(start, 1752222043211L);
        return index;
    }

    public ResultInfo buildError(AdLoader loader, boolean allEmpty, boolean allCount) {
        long start = System.currentTimeMillis();
        String message;
        int code;
        if (allEmpty) {
            if (loader.hasStatus(8)) {
                message = StringDecoder.decode("");
            } else {
                message = StringDecoder.decode("");
            }
        } else {
            message = StringDecoder.decode("");
        }

        // Status 8 is the mark tryFillAd sets on a blocked source, and it wins with 605. Otherwise
        // either flag gives 503, and neither gives -500.
        if (loader.hasStatus(8)) {
            code = 605;
        } else if (allEmpty || allCount) {
            code = 503;
        } else {
            code = -500;
        }

        ResultInfo result = new ResultInfo(code, message);
        logSlowOperation(start, 1752222043212L);
        return result;
    }

    /**
     * Walks from the head towards the target. It returns false if an earlier loader is still
     * loading, or has succeeded but not been displayed. The walk stops early once the next
     * loader's sort index is above the target's.
     */
    public boolean isPrecedingLoaded(AdLoader target) {
        long start = System.currentTimeMillis();

        AdLoader loader = this.headLoader;
        while (loader != target) {
            if (!loader.loadFinished) {
                logSlowOperation(start, 1752222043212L);
                return false;
            }
            if (loader.loadSucceeded && !loader.displayed) {
                logSlowOperation(start, 1752222043212L);
                return false;
            }
            loader = loader.getNext();
            if (loader == null || loader.getSortIndex() > target.getSortIndex()) {
                break;
            }
        }

        logSlowOperation(start, 1752222043212L);
        return true;
    }

    public void setTimeoutMillis(long timeout) {
        long start = System.currentTimeMillis();
        this.timeoutMillis = timeout;
        logSlowOperation(start, 1752222043211L);
    }

    public void registerObserver(Observer observer) {
        long start = System.currentTimeMillis();
        logSlowOperation(start, 1752222043212L);
    }

    public boolean isDestroyed() {
        long start = System.currentTimeMillis();
        boolean result = this.destroyed;
        logSlowOperation(start, 1752222043211L);
        return result;
    }

    public AdLoader pickLoader(boolean excludeFilling) {
        long start = System.currentTimeMillis();
        AdLoader result = selectLoader(excludeFilling, false);
        logSlowOperation(start, 1752222043211L);
        return result;
    }

    public void loadIfRequired() {
        long start = System.currentTimeMillis();
        // Only a root node (no parent) starts, and only when hasCycle reports every loader valid;
        // hasCycle may cut a loop first.
        if (this.parent == null && hasCycle()) {
            AdLog.debug(this.logTag, this.logPrefix + StringDecoder.decode(""));
            onStart();
        }
        logSlowOperation(start, 1752222043212L);
    }

    /**
     * Orders by priority, then eCPM, then sort index. Equal sort indexes give -1, not 0. For
     * nulls: non-null versus null gives 1, both null give 0, null versus non-null gives -1.
     */
    public int compareLoaders(AdLoader loader1, AdLoader loader2) {
        long start = System.currentTimeMillis();
        int result;

        if (loader1 != null && loader2 != null) {
            if (loader1.getPriority() == loader2.getPriority()) {
                if (loader1.getEcpm() == loader2.getEcpm()) {
                    result = loader1.getSortIndex() > loader2.getSortIndex() ? 1 : -1;
                } else {
                    result = loader1.getEcpm() > loader2.getEcpm() ? 1 : -1;
                }
            } else {
                result = loader1.getPriority() > loader2.getPriority() ? 1 : -1;
            }
        } else {
            if (loader1 != null && loader2 == null) {
                logSlowOperation(start, 1752222043211L);
                return 1;
            }
            if (loader1 != null || loader2 == null) {
                result = 0;
            } else {
                result = -1;
            }
        }
        logSlowOperation(start, 1752222043211L);
        return result;
    }

    public void reportLoaderEvent(String key, AdLoader loader) {
        long start = System.currentTimeMillis();
        this.request.reportLoader(key, loader);
        logSlowOperation(start, 1752222043211L);
    }

    public boolean tryFillAd(AdLoader loader) {
        long start = System.currentTimeMillis();
        String currentSlotId = loader.positionConfig.getAdId();

        // In debug mode a forced source id overwrites the loader's ad id before the block check.
        if (DebugConfig.isDebugMode() && !TextUtils.isEmpty(SourceFilter.forcedSourceId)) {
            loader.positionConfig.setAdId(SourceFilter.forcedSourceId);
            currentSlotId = SourceFilter.forcedSourceId;
        }

        if (!TextUtils.isEmpty(currentSlotId)) {
            AdLog.debug(StringDecoder.decode(""), StringDecoder.decode("") + loader.getAdStyle()
                    + StringDecoder.decode("") + loader.getSourceName() + StringDecoder.decode(""));

            // A blocked source and id gets status 8 and is marked filtered. True here means the
            // loader was filtered out; false covers an empty id or an unblocked pair.
            if (SourceFilter.isBlocked(loader.getSourceName(), currentSlotId)) {
                AdLog.warn(this.logTag, StringDecoder.decode("") + loader.getSourceName()
                        + StringDecoder.decode("") + currentSlotId + StringDecoder.decode(""));
                loader.addStatus(8);
                loader.setFiltered(true);
                logSlowOperation(start, 1752222043212L);
                return true;
            }

            AdLog.debug(StringDecoder.decode(""), StringDecoder.decode("") + currentSlotId
                    + StringDecoder.decode(""));
        }

        logSlowOperation(start, 1752222043212L);
        return false;
    }

    public boolean isStarted() {
        long start = System.currentTimeMillis();
        boolean result = this.started;
        logSlowOperation(start, 1752222043212L);
        return result;
    }

    public AdNode getParent() {
        long start = System.currentTimeMillis();
        AdNode result = this.parent;
        logSlowOperation(start, 1752222043211L);
        return result;
    }

    public void loadAsync(final AdLoader loader) {
        long start = System.currentTimeMillis();
        TaskExecutor.execute(() -> runLoaderAndReport(loader), false);
        logSlowOperation(start, 1752222043211L);
    }

    /**
     * Links at the tail and takes ownership. setChainIndex walks the chain through indexOfLoader,
     * so the cost grows with the chain length. The loader's own next is not reset here.
     */
    public void appendLoader(AdLoader loader) {
        long start = System.currentTimeMillis();
        this.logBuffer.append(StringDecoder.decode(""))
                .append(loader.getSourceName()).append(StringDecoder.decode(""))
                .append(loader.getSortIndex()).append(StringDecoder.decode(""));

        if (this.headLoader == null) {
            this.headLoader = loader;
        } else {
            this.tailLoader.setNext(loader);
            loader.setPrev(this.tailLoader);
        }

        this.tailLoader = loader;
        loader.setOwner(this);
        loader.setChainIndex(indexOfLoader(loader));

        logSlowOperation(start, 1752222043211L);
    }

    public AdLoader findLoader(AdLoader loader, boolean strict) {
        long start = System.currentTimeMillis();
        AdLoader result = CachedLoaderSelector.selectLoader(this.slotId, this.request, loader, strict);
        logSlowOperation(start, 1752222043211L);
        return result;
    }

    public AdLoader[] findLoaders(AdLoader loader, boolean strict) {
        long start = System.currentTimeMillis();
        AdLoader[] result = CachedLoaderSelector.selectLoaders(this.slotId, this.request, loader, strict, false);
        logSlowOperation(start, 1752222043212L);
        return result;
    }

    public AdLoader getFirstReadyLoader() {
        long start = System.currentTimeMillis();
        AdLoader result = peekLoader(true);
        logSlowOperation(start, 1752222043211L);
        return result;
    }

    public void insertLoader(AdLoader loader, boolean reset) {
        long start = System.currentTimeMillis();
        this.logBuffer.append(StringDecoder.decode(""))
                .append(loader.getSourceName()).append(StringDecoder.decode(""))
                .append(loader.getSortIndex()).append(StringDecoder.decode(""));
        // Logs the loader and then removes it; reset decides whether onRemoved fires.
        detachLoader(loader, reset);
        logSlowOperation(start, 1752222043211L);
    }

    public boolean isHead(AdLoader loader) {
        long start = System.currentTimeMillis();
        boolean result = false;
        // Compares with the subclass's peekLoader(false), not with headLoader.
        AdLoader head = peekLoader(false);
        if (head != null && head == loader) {
            result = true;
        }
        logSlowOperation(start, 1752222043211L);
        return result;
    }

    public LoaderChain getCallback() {
        long start = System.currentTimeMillis();
        logSlowOperation(start, 1752222043212L);
        return null;
    }

    public void appendLoaderNames(AdLoader start, AdLoader end) {
        long timestamp = System.currentTimeMillis();
        // Logs names from start up to and including end, or to the chain's end if end is never
        // reached.
        while (start != null) {
            this.logBuffer.append(start.getSourceName());
            this.logBuffer.append(StringDecoder.decode(""));
            start = (start == end) ? null : start.getNext();
        }
        logSlowOperation(timestamp, 1752222043212L);
    }

    public AdLoader selectLoader(boolean isCircular, boolean usePeek) {
        long start = System.currentTimeMillis();
        AdLoader result = this.request.selectBestLoader(isCircular, usePeek);
        logSlowOperation(start, 1752222043211L);
        return result;
    }

    /**
     * Among loaders that succeeded, keeps the highest priority, then the highest eCPM, then the
     * largest sort index. A(p1, 10) against B(p1, 20) picks B. Returns null for a null or empty
     * list or when none succeeded.
     */
    public AdLoader pickBestLoader(List<AdLoader> loaders) {
        long start = System.currentTimeMillis();

        do {
            if (loaders == null || loaders.size() == 0) break;

            AdLoader bestLoader = null;
            for (AdLoader loader : loaders) {
                if (!loader.loadSucceeded) continue;

                if (bestLoader == null ||
                        bestLoader.getPriority() < loader.getPriority() ||
                        bestLoader.getPriority() == loader.getPriority() &&
                                (bestLoader.getEcpm() < loader.getEcpm() ||
                                        bestLoader.getEcpm() == loader.getEcpm() &&
                                                bestLoader.getSortIndex() < loader.getSortIndex())) {
                    bestLoader = loader;
                }
            }

            logSlowOperation(start, 1752222043212L);
            return bestLoader;
        } while (false);

        logSlowOperation(start, 1752222043212L);
        return null;
    }

    public boolean isActive() {
        long start = System.currentTimeMillis();
        boolean result = this.active;
        logSlowOperation(start, 1752222043212L);
        return result;
    }

    /**
     * Returns false at the first loader that fails isValid. Otherwise it returns true, even after
     * finding and cutting a loop. A loader met twice has its prev loader's next cleared, the log
     * is reported with code 1, and the walk ends.
     */
    public boolean hasCycle() {
        long start = System.currentTimeMillis();
        AdLoader fast = this.headLoader;
        Set<AdLoader> visited = new HashSet<>();

        while (fast != null) {
            if (!canUseLoader(fast)) {
                logSlowOperation(start, 1752222043212L);
                return false;
            }

            if (visited.contains(fast)) {
                // 发现环：记录链路并在重复节点之前断开
                this.logBuffer.append(StringDecoder.decode(""));
                appendLoaderNames(this.headLoader, fast);
                this.logBuffer.append(StringDecoder.decode(""));

                AdLoader prev = fast.getPrev();
                if (prev != null) {
                    prev.setNext(null);
                }

                EventReporter7.reportMessage(1, this.logBuffer.toString());
                fast = null;
                continue;
            }

            visited.add(fast);
            fast = fast.getNext();
        }

        logSlowOperation(start, 1752222043212L);
        return true;
    }

    public String getSlotId() {
        long start = System.currentTimeMillis();
        String result = this.slotId;
        logSlowOperation(start, 1752222043211L);
        return result;
    }

    public void reportLoaded(AdLoader loader) {
        long start = System.currentTimeMillis();
        getRequest().incrementExposureCount(this.placementId);
        logSlowOperation(start, 1752222043212L);
    }

    public void notifyError(ResultInfo error) {
        long start = System.currentTimeMillis();
        do {
            // Copied to a local so a cancel that nulls the field between the check and the call
            // cannot cause a null dereference.
            SplashAdListener currentListener = this.listener;
            if (currentListener == null) break;
            currentListener.onAdFailed2(error);
        } while (false);
        logSlowOperation(start, 1752222043212L);
    }

    /**
     * Gives the first loader still loading, or null for an empty chain or one where every loader
     * has finished.
     */
    public AdLoader getFirstUnloadedLoader() {
        long start = System.currentTimeMillis();
        AdLoader loader = this.headLoader;
        while (true) {
            if (loader == null) {
                loader = null;
                break;
            }
            if (!loader.loadFinished) {
                break;
            }
            loader = loader.getNext();
        }
        logSlowOperation(start, 1752222043212L);
        return loader;
    }

    /**
     * Works from per-source rates. Negative rates are left out of the stats: {a:2, b:4, c:-1}
     * gives validCount 2, maxRate 4 with bestSource b, and avgRate 3. An empty map leaves zoneMap
     * null and builds a default zone from 0 and 0.
     */
    public void applyBidResults(Map<String, Double> rateMap, AdNode context) {
        long start = System.currentTimeMillis();
        String bestSource = StringDecoder.decode("");
        AdLoadManager.AdStatsFacade statsFacade = new AdLoadManager.AdStatsFacade(this.request);
        RegionResolver.Zone resultZone = null;
        Map<String, RegionResolver.Zone> zoneMap = null;
        double maxRate = 0.0D;
        double avgRate = 0.0D;
        double totalRate = 0.0D;
        int validCount = 0;

        if (rateMap.size() > 0) {
            zoneMap = new HashMap<>();

            for (Map.Entry<String, Double> entry : rateMap.entrySet()) {
                double rate = entry.getValue();
                String source = entry.getKey();

                if (rate >= 0) {
                    ++validCount;
                    if (maxRate < rate) {
                        maxRate = rate;
                        bestSource = source;
                    }
                    totalRate += rate;
                }
            }

            // Guarding on a positive total avoids dividing by zero when no rate is non-negative;
            // the average then stays 0.
            if (totalRate > 0) {
                avgRate = totalRate / validCount;
            }

            // Adds the average under a decoded key to the caller's own map, so the second loop
            // also makes a zone for it.
            rateMap.put(StringDecoder.decode(""), avgRate);

            for (Map.Entry<String, Double> entry2 : rateMap.entrySet()) {
                String source = entry2.getKey();
                String sourceName = source;

                if (StringDecoder.decode("").equals(source)) {
                    sourceName = StringDecoder.decode("");
                }

                RegionResolver.Zone zone = null;

                // With a null context no zone is looked up, so every source maps to null.
                if (context != null) {
                    double rate = entry2.getValue();
                    boolean changed = false;
                    if (rate < 0.0D) {
                        // A negative rate is replaced by maxRate for the lookup, and its zone's
                        // label is then set to bestSource; c above is looked up with 4.
                        rate = maxRate;
                        changed = true;
                    }

                    AdLog.info(this.logTag, this.logPrefix + StringDecoder.decode("")
                            + this.groupId + StringDecoder.decode("") + sourceName
                            + StringDecoder.decode("") + rate + StringDecoder.decode(""));

                    zone = RegionResolver.findZone(this.reportLimit, this.groupId, this.sortOrder, rate, source);

                    // The first zone found is kept unless bestSource's own entry comes later,
                    // which replaces it.
                    if (resultZone == null || source.equals(bestSource)) {
                        resultZone = zone;
                    }

                    if (zone == null) {
                        AdLog.warn(this.logTag, this.logPrefix + StringDecoder.decode("")
                                + this.groupId + StringDecoder.decode("") + sourceName
                                + StringDecoder.decode("") + rate + StringDecoder.decode(""));
                        // A missing zone marks the context's slot as loaded in AdConfigManager.
                        AdConfigManager.getInstance().markLoaded(context.getSlotId());
                    } else {
                        zone.minValue = maxRate;
                        zone.maxValue = avgRate;
                        zone.title = bestSource;
                        if (changed) {
                            zone.label = bestSource;
                        }
                        AdLog.info(this.logTag, this.logPrefix + StringDecoder.decode("")
                                + this.groupId + StringDecoder.decode("") + sourceName
                                + StringDecoder.decode("") + rate + StringDecoder.decode("")
                                + zone.describe());
                        statsFacade.handleResult(zone);
                    }
                }
                zoneMap.put(source, zone);
            }

            // Only chain type 0 pushes zones to its loaders. A loader whose source key has no zone
            // gets one built from the same max, average and best source.
            if (this.chainType == 0) {
                AdLoader loader = this.headLoader;
                while (loader != null) {
                    RegionResolver.Zone zone = zoneMap.get(loader.getSourceInfo().getSourceKey());
                    if (zone == null) {
                        zone = RegionResolver.Zone.create(this.groupId, maxRate, avgRate, bestSource);
                    }
                    loader.applyZone(zone, null);
                    loader = loader.getNext();
                }
            }
        }

        this.resultMap = zoneMap;

        if (resultZone == null) {
            resultZone = RegionResolver.Zone.create(this.groupId, maxRate, avgRate, bestSource);
        }

        if (getRequest() != null) {
            getRequest().applyAdConfig(this.placementId, resultZone);
        }

        // Shares the map with the context and each ancestor. adResult is set only on ancestors
        // that are PositionAdController, not on the context itself.
        AdNode current = context;
        while (current != null) {
            current.resultMap = zoneMap;
            current = current.parent;
            if (current instanceof PositionAdController) {
                ((PositionAdController) current).adResult = resultZone;
            }
        }
        logSlowOperation(start, 1752222043212L);
    }

    public void dropLoaderAndReport(AdLoader loader) {
        long start = System.currentTimeMillis();
        // Passing true means the loader's onRemoved fires.
        insertLoader(loader, true);
        logSlowOperation(start, 1752222043211L);
    }

    public int getChainType() {
        long start = System.currentTimeMillis();
        int result = this.chainType;
        logSlowOperation(start, 1752222043212L);
        return result;
    }

    public void setParent(AdNode parent) {
        long start = System.currentTimeMillis();
        // Requires the parent to be of exactly the same runtime class; a subclass or superclass is
        // refused with IllegalArgumentException.
        if (parent.getClass() != getClass()) {
            IllegalArgumentException ex = new IllegalArgumentException(StringDecoder.decode(""));
            logSlowOperation(start, 1752222043211L);
            throw ex;
        }
        this.parent = parent;
        logSlowOperation(start, 1752222043211L);
    }

    public AdLoader createLoader(String loaderType, int index) {
        long start = System.currentTimeMillis();
        AdLoader result = this.request.createLoader(loaderType, this.placementId, index);
        logSlowOperation(start, 1752222043212L);
        return result;
    }

    /**
     * When this node owns the loader, it is unlinked here. The head moves to next; a tail moves
     * tail to prev and clears prev's next; a middle loader has its neighbours joined. When another
     * node owns it, that node does the work. An unowned but still linked loader is only logged.
     */
    private void detachLoader(AdLoader loader, boolean shouldNotify) {
        long start = System.currentTimeMillis();
        do {
            if (loader == null) break;

            AdNode ownerNode = loader.getOwner();
            if (ownerNode == this) {
                AdLoader target = this.headLoader;
                if (loader != target) {
                    while (target != null && target != loader) {
                        target = target.getNext();
                    }
                    if (target == this.headLoader) {
                        target = null;
                    }
                }

                if (target != null) {
                    if (target == this.headLoader) {
                        this.headLoader = target.getNext();
                    } else if (target == this.tailLoader) {
                        this.tailLoader = target.getPrev();
                        if (target.getPrev() != null) {
                            target.getPrev().setNext(null);
                        }
                    } else {
                        if (target.getPrev() != null) {
                            target.getPrev().setNext(target.getNext());
                        }
                        if (target.getNext() != null) {
                            target.getNext().setPrev(target.getPrev());
                        }
                    }
                    target.setPrev(null);
                    target.setNext(null);
                }

                // onRemoved fires whenever shouldNotify is set on an owned loader, even if the
                // walk did not find it in the chain.
                if (shouldNotify) {
                    loader.onRemoved();
                }
            } else if (ownerNode != null) {
                ownerNode.detachLoader(loader, shouldNotify);
            } else if (loader.getPrev() != null || loader.getNext() != null) {
                this.logBuffer.append(StringDecoder.decode(""));
                this.logBuffer.append(StringDecoder.decode(""));
            }
        } while (false);

        logSlowOperation(start, 1752222043211L);
    }

    public boolean isLogEnabled() {
        long start = System.currentTimeMillis();
        boolean result = this.logEnabled;
        logSlowOperation(start, 1752222043212L);
        return result;
    }

    /**
     * Only headLoader is reset. The chain is released through the head only when shouldUnload is
     * true.
     */
    public void clearLoaders(boolean shouldUnload) {
        long start = System.currentTimeMillis();
        do {
            if (this.headLoader == null) break;

            if (shouldUnload) {
                this.headLoader.releaseChain();
            }
            this.headLoader = null;
        } while (false);

        logSlowOperation(start, 1752222043211L);
    }

    public boolean isRequestReady() {
        long start = System.currentTimeMillis();
        boolean result = getRequest() != null
                && getRequest().isSourceReady(this.placementId);
        logSlowOperation(start, 1752222043211L);
        return result;
    }

    /**
     * Returns true only when a loader was placed at the head. Nothing happens unless the manager's
     * first flag is set. A cached loader from another manager is taken either when no loader is
     * given or when it outranks the given loader, which is then dropped, reported and passed to
     * its own manager. A cached loader from this request is only logged. With no cache, a fallback
     * loader is taken by position key when no loader is given and LoadLimiter allows.
     */
    public boolean tryLoadAd(AdLoader loader) {
        long start = System.currentTimeMillis();
        AdLoadManager manager = this.request;
        if (manager != null) {
            if (!manager.isFlagOneSet()) {
                AdLog.info(this.logTag, this.logPrefix + StringDecoder.decode(""));
                logSlowOperation(start, 1752222043212L);
                return false;
            }

            AdLoader fillLoader = AdLoaderPool.getDefaultStrategy()
                    .peekCachedLoader(
                            this.request.getStatusValue(),
                            this.request.getTag(),
                            this.request.getPlacementId(),
                            false
                    );

            if (fillLoader != null) {
                if (fillLoader.getLoadManager() != this.request) {
                    AdLog.info(this.logTag, this.logPrefix + StringDecoder.decode(""));
                    if (loader == null) {
                        // The pool was only peeked above, so the take can still return null; the
                        // method then goes on and returns false.
                        AdLoader newLoader = AdLoaderPool.getDefaultStrategy()
                                .takeCachedLoader(
                                        this.request.getStatusValue(),
                                        this.request.getTag(),
                                        this.request.getPlacementId()
                                );
                        if (newLoader != null) {
                            AdLog.info(this.logTag, this.logPrefix + StringDecoder.decode(""));
                            this.logBuffer.append(StringDecoder.decode(""));
                            prependLoader(newLoader);
                            this.started = true;
                            logSlowOperation(start, 1752222043212L);
                            return true;
                        }
                    } else if (loader.getPriority() < fillLoader.getPriority()) {
                        AdLog.info(this.logTag, this.logPrefix + StringDecoder.decode(""));
                        AdLoader newLoader = AdLoaderPool.getDefaultStrategy()
                                .takeCachedLoader(
                                        this.request.getStatusValue(),
                                        this.request.getTag(),
                                        this.request.getPlacementId()
                                );
                        if (newLoader != null) {
                            this.logBuffer.append(StringDecoder.decode(""));
                            // The outranked loader is removed with onRemoved before the cached one
                            // replaces it.
                            dropLoaderAndReport(loader);
                            reportLoaderEvent(this.requestKey, loader);
                            if (loader.getLoadManager() != null) {
                                loader.getLoadManager().onLoaderReplaced(loader.getPlacementId(), loader);
                            }
                            this.logBuffer.append(StringDecoder.decode(""));
                            prependLoader(newLoader);
                            logSlowOperation(start, 1752222043212L);
                            return true;
                        }
                    }
                } else {
                    AdLog.info(this.logTag, this.logPrefix + StringDecoder.decode(""));
                }
            } else {
                AdLog.info(this.logTag, this.logPrefix + StringDecoder.decode(""));
                boolean canLoad = LoadLimiter.getInstance()
                        .canLoad(
                                this.request.getTag(),
                                LoadLimitConfig.getLimit(this.request.getTag())
                        );

                if (loader == null && canLoad) {
                    AdLog.info(this.logTag, this.logPrefix + StringDecoder.decode(""));
                    AdLoader emptyLoader = AdLoaderPool.getFallbackStrategy()
                            .takeLoaderByKey(this.request.getPositionKey());
                    if (emptyLoader != null) {
                        AdLog.info(this.logTag, this.logPrefix + StringDecoder.decode("")
                                + emptyLoader.getSourceName() + StringDecoder.decode("")
                                + emptyLoader.getSourceId());
                        this.logBuffer.append(StringDecoder.decode(""));
                        prependLoader(emptyLoader);
                        this.started = true;
                        logSlowOperation(start, 1752222043212L);
                        return true;
                    }
                } else if (!canLoad) {
                    AdLog.debug(this.logTag, StringDecoder.decode("") + this.request.getTag()
                            + StringDecoder.decode(""));
                }
            }
        }

        logSlowOperation(start, 1752222043212L);
        return false;
    }

    /**
     * 广告位匹配、尚未展示且请求开关打开时标记加载器
     *
     * @param loader 加载器
     */
    public void onLoaderFinished(@Nullable AdLoader loader) {
        long start = System.currentTimeMillis();
        // getPlacementId() must be non-null here, since equals is called on it.
        if (loader != null && getPlacementId().equals(loader.getPlacementId())
                && loader.getShowCount() == 0) {
            AdLoadManager manager = this.request;
            if (manager != null && manager.isFlagOneSet()) {
                loader.markDefault();
            }
        }
        logSlowOperation(start, 1752222043212L);
    }

    public AdLoadManager getRequest() {
        long start = System.currentTimeMillis();
        AdLoadManager result = this.request;
        logSlowOperation(start, 1752222043211L);
        return result;
    }

    /**
     * Moves the loader to the head. It is a no-op when the loader already is the head. Otherwise
     * it detaches without onRemoved so the loader can be relinked. With [A], pushing B gives [B,
     * A] with A as tail; with an empty chain, B becomes head and tail.
     */
    public void pushLoader(AdLoader loader) {
        long start = System.currentTimeMillis();
        this.logBuffer.append(StringDecoder.decode(""))
                .append(loader.getSourceName()).append(StringDecoder.decode(""))
                .append(loader.getSortIndex()).append(StringDecoder.decode(""));
        do {
            if (loader == this.headLoader) break;
            this.logBuffer.append(StringDecoder.decode(""));
            insertLoader(loader, false);
            if (this.headLoader != null) {
                this.headLoader.setPrev(loader);
                loader.setNext(this.headLoader);
                if (this.headLoader.getNext() == null) {
                    this.tailLoader = this.headLoader;
                }
            } else {
                loader.setPrev(null);
                loader.setNext(null);
                this.tailLoader = loader;
            }
            this.headLoader = loader;
            this.started = true;
            loader.setOwner(this);
            loader.setChainIndex(indexOfLoader(loader));
        } while (false);
        logSlowOperation(start, 1752222043212L);
    }

    public boolean isPaused() {
        long start = System.currentTimeMillis();
        boolean result = this.paused;
        logSlowOperation(start, 1752222043212L);
        return result;
    }

    public void reportFailure(AdLoader loader) {
        long start = System.currentTimeMillis();
        // Code 515 goes first to the listener and then, with a loader, to EventReporter7. Config
        // data is null when there is no request.
        ResultInfo error = new ResultInfo();
        error.setCode(515);
        error.setMessage(StringDecoder.decode(""));
        notifyError(error);

        do {
            if (loader == null) break;

            EventReporter7.reportAdWithPosition(
                    loader.getPositionInfo(),
                    this.request != null ? this.request.getConfigData() : null,
                    515,
                    StringDecoder.decode("")
            );
        } while (false);

        logSlowOperation(start, 1752222043212L);
    }

    public String getLogTag() {
        return logTag;
    }

    /** Takes [loader] out of this chain's waiting loaders. */
    public void dropLoader(AdLoader loader) {
        // A null list is skipped, so the call has no effect then.
        if (pendingLoaders != null) {
            pendingLoaders.remove(loader);
        }
    }

    public void dropLoaderBy(AdLoader loader) {
        dropLoader(loader);
    }

    /** Shows this chain's ad if one is ready; whether it could. */
    public boolean tryShow() {
        // Returns isReady() only; the actual showing goes through showAd.
        return isReady();
    }

    /** The request this chain loads for, under the name its strategies use. */
    public AdLoadManager getAdContainer() {
        return request;
    }

    /**
     * The same object as getRequest and getAdContainer.
     */
    public AdLoadManager getReporter() {
        return request;
    }
}
