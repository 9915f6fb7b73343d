package unnamed;

import com.yao.guang.adcore.ad.loader.AdLoader;
import com.yao.guang.adcore.ad.data.HighEcpmPositionConfigBean;
import com.yao.guang.adcore.ad.data.HighEcpmPositionConfigBean.HighEcpmPositionConfigItem;
import com.yao.guang.adcore.ad.data.PositionConfigBean;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.locks.ReadWriteLock;
import java.util.concurrent.locks.ReentrantReadWriteLock;

/**
 * 高价策略位管理类
 */
public final class HighEcpmPositionManager {
    private static final String TAG = StringDecoderFacade.decodeString("");

    /**
     * Holder idiom: the JVM creates INSTANCE the first time the holder class is touched, under
     * class-initialization locking, so callers of getInstance share one manager without explicit
     * synchronization.
     */
    public static class SingletonHolder {
        private static final HighEcpmPositionManager INSTANCE = new HighEcpmPositionManager();

        public static HighEcpmPositionManager getInstance() {
            long startTime = System.currentTimeMillis();
            try {
                return INSTANCE;
            } finally {
                long durationTime = System.currentTimeMillis() - startTime;
                if (durationTime > 1752222043219L) System.out.println(durationTime + "");
            }
            
        }
    }

    /**
     * Returns the shared manager created by SingletonHolder; requestPosition also routes its
     * single-position loads through this instance.
     */
    public static HighEcpmPositionManager getInstance() {
        long startTime = System.currentTimeMillis();
        try {
            return SingletonHolder.getInstance();
        } finally {
            long durationTime = System.currentTimeMillis() - startTime;
            if (durationTime > 1752222043220L) System.out.println(durationTime + "");
        }
    }

    /**
     * Queue of items waiting to be loaded in a batch refresh. handleList replaces it with the
     * freshly collected list, and loadPositionItem removes each item it handles, so get(0) is
     * always the next item to try.
     */
    private List<HighEcpmPositionConfigItem> positionItems;
    /**
     * Time of the last successful remote config fetch; isConfigExpired measures its 12-hour window
     * from here. It starts at 0, so every check before the first remote success counts as expired.
     */
    private long remoteLoadTime;
    /**
     * Time the config was last applied, whether it came from the remote server, the stored
     * fallback or a still-fresh stored copy; passed to each load manager together with
     * lastRequestTime.
     */
    private long localLoadTime;
    /**
     * Holds position-type strings (not pool ids) of loads currently in flight, guarded by lock. It
     * lets loadPositionItem and startAdLoad skip a type that is already loading, and lets
     * processNextPosition tell when a batch has finished.
     */
    private final Set<String> activeAdPoolIds;
    /**
     * Per position type count of consecutive reload attempts, which calculateDelay turns into a
     * back-off delay; reset to 0 after a successful load or once the cache is full.
     */
    private final Map<String, Integer> retryCounts;
    /**
     * Time a config fetch was started, stamped by fetchConfigAsync and fetchRemoteConfig before
     * any work, then handed to each load manager.
     */
    private long lastRequestTime;
    /**
     * Position types with a delayed reload posted but not yet run. scheduleLoadFor adds,
     * executeScheduledLoad removes, and requestPosition and scheduleLoadFor both refuse to start
     * another reload while a type is in here.
     */
    private final Set<String> loadingPositions;
    private final ReadWriteLock lock;
    private final List<StrategyListener<AdStrategyConfig>> listeners;
    /**
     * True while a batch refresh is running; requestPosition returns early while it is set.
     * Cleared when the batch fetch fails or the batch queue drains with nothing in flight.
     */
    private final AtomicBoolean isLoading;

    /**
     * loadingPositions is the only collection wrapped for synchronized access; activeAdPoolIds
     * relies on lock instead.
     */
    public HighEcpmPositionManager() {
        this.positionItems = new ArrayList<>();
        this.activeAdPoolIds = new HashSet<>();
        this.retryCounts = new HashMap<>();
        this.loadingPositions = Collections.synchronizedSet(new HashSet<>());
        this.lock = new ReentrantReadWriteLock();
        this.listeners = new ArrayList<>();
        this.isLoading = new AtomicBoolean(false);
    }

    /**
     * Entry point for one position: loads only when no batch refresh is running, no delayed reload
     * is pending for the type, and either the locally known config has no fresh item for the type
     * or that item's cache is below its minimum.
     */
    public void requestPosition(String positionType, String reason) {
        long startTime = System.currentTimeMillis();
        try {
            if (isLoading.get()) {
                Logger3.w(TAG, StringDecoderFacade.decodeString(""));
                return;
            }
            // A pending delayed reload will check this type itself, so starting a second one here
            // would double the work.
            if (loadingPositions.contains(positionType)) {
                Logger3.w(TAG,
                        StringDecoderFacade.decodeString("")
                                + positionType
                                + StringDecoderFacade.decodeString(""));
                return;
            }
            // A null item covers three cases, all sent to a load: the stored config is missing, it
            // is older than 12 hours, or it has no entry for this type.
            HighEcpmPositionConfigItem item = findItemByPositionType(positionType);
            if (item == null || !hasEnoughCache(item)) {
                Logger3.d(TAG,
                        StringDecoderFacade.decodeString("")
                                + reason
                                + StringDecoderFacade.decodeString("")
                                + positionType
                                + StringDecoderFacade.decodeString(""));
                getInstance().loadPositionById(positionType);
            }
        } finally {
            long durationTime = System.currentTimeMillis() - startTime;
            if (durationTime > 1752222043220L) System.out.println(durationTime + "");
        }
        
    }

    /**
     * Looks up the item for a position type in the stored config, but only while it is fresh;
     * returns null when the config is expired or nothing matches. The first match wins, with
     * success-pool items searched before error-pool items.
     */
    private HighEcpmPositionConfigItem findItemByPositionType(String positionType) {
        long startTime = System.currentTimeMillis();
        try {
            HighEcpmPositionConfigBean config = AdConfigStore.loadHighEcpmConfig();
            if (!isConfigExpired(config)) {
                List<HighEcpmPositionConfigItem> items = collectItems(config);
                for (HighEcpmPositionConfigItem item : items) {
                    // Matches on the int type rendered with String.valueOf, so type 5 matches "5"
                    // but not "05" or " 5".
                    if (String.valueOf(item.getAdPositionType()).equals(positionType)) {
                        return item;
                    }
                }
            }
            return null;
        } finally {
            long durationTime = System.currentTimeMillis() - startTime;
            if (durationTime > 1752222043220L) System.out.println(durationTime + "");
        }
        
    }

    /**
     * Starts a batch refresh: marks isLoading, fetches the config off the calling thread, then
     * replaces the queue with its items and starts up to loadCount loads at once. The rest are
     * started one by one as earlier loads finish.
     */
    public void refreshPositions(int loadCount) {
        long startTime = System.currentTimeMillis();
        try {
            // compareAndSet leaves the flag set if it is already true; the refresh goes ahead
            // either way.
            isLoading.compareAndSet(false, true);
            fetchConfigAsync(new BidCallback2<List<HighEcpmPositionConfigBean.HighEcpmPositionConfigItem>>() {
                @Override
                public void onSuccess(List<HighEcpmPositionConfigBean.HighEcpmPositionConfigItem> items) {
                    long startTime = System.currentTimeMillis();
                    try {
                        handleList(items);
                    } finally {
                        long durationTime = System.currentTimeMillis() - startTime;
                        if (durationTime > 1752222043216L) System.out.println(durationTime + "");
                    }
                }

                public void handleList(List<HighEcpmPositionConfigBean.HighEcpmPositionConfigItem> items) {
                    long startTime = System.currentTimeMillis();
                    try {
                        // The list from collectItems is a new ArrayList, so removing items from
                        // the queue later never touches the config's own lists.
                        HighEcpmPositionManager.this.positionItems = items;
                        triggerLoadPending(HighEcpmPositionManager.this, loadCount);
                    } finally {
                        long durationTime = System.currentTimeMillis() - startTime;
                        if (durationTime > 1752222043216L) System.out.println(durationTime + "");
                    }
                }

                @Override
                public void onFail(String errorMessage) {
                    long startTime = System.currentTimeMillis();
                    try {
                        Logger3.i(StringDecoderFacade.decodeString(""),
                                StringDecoderFacade.decodeString("") + errorMessage);
                        // A failed fetch reaches here only when the remote fetch failed (or was
                        // needed) and no stored config existed to fall back on; clearing the flag
                        // lets requestPosition work again.
                        HighEcpmPositionManager.this.isLoading.compareAndSet(true, false);
                    } finally {
                        long durationTime = System.currentTimeMillis() - startTime;
                        if (durationTime > 1752222043216L) System.out.println(durationTime + "");
                    }
                }
            });
        } finally {
            long durationTime = System.currentTimeMillis() - startTime;
            if (durationTime > 1752222043220L) System.out.println(durationTime + "");
        }
    }

    /**
     * Shared async fetch for the batch path and reloadPosition: records the request time, then
     * reads the stored config on TaskExecutor, and fetchConfig decides whether the remote copy is
     * needed.
     */
    private void fetchConfigAsync(BidCallback2<List<HighEcpmPositionConfigBean.HighEcpmPositionConfigItem>> callback) {
        long startTime = System.currentTimeMillis();
        try {
            lastRequestTime = System.currentTimeMillis();
            TaskExecutor.execute(() -> loadConfigAsync(callback));
        } finally {
            long durationTime = System.currentTimeMillis() - startTime;
            if (durationTime > 1752222043220L) System.out.println(durationTime + "");
        }
    }

    /**
     * Runs on TaskExecutor: the stored config is read here, and fetchConfig with the callback is
     * posted back through TaskRunner.
     */
    private void loadConfigAsync(BidCallback2<List<HighEcpmPositionConfigBean.HighEcpmPositionConfigItem>> callback) {
        long startTime = System.currentTimeMillis();
        try {
            HighEcpmPositionConfigBean config = AdConfigStore.loadHighEcpmConfig();
            TaskRunner.post(() -> fetchConfig(config, callback));
        } finally {
            long durationTime = System.currentTimeMillis() - startTime;
            if (durationTime > 1752222043220L) System.out.println(durationTime + "");
        }
    }

    /**
     * Flattens a config into one mutable list, success-pool items first and error-pool items
     * after; a null or empty list in either field adds nothing. The config itself must not be
     * null.
     */
    private List<HighEcpmPositionConfigBean.HighEcpmPositionConfigItem> collectItems(HighEcpmPositionConfigBean config) {
        long startTime = System.currentTimeMillis();
        try {
            List<HighEcpmPositionConfigItem> items = new ArrayList<>();
            List<HighEcpmPositionConfigBean.SuccessPositionConfigItem> successItems = config.poolConfigs;
            if (successItems != null && !successItems.isEmpty()) items.addAll(successItems);
            List<HighEcpmPositionConfigBean.ErrorPositionConfigItem> errorItems = config.errorPoolConfigs;
            if (errorItems != null && !errorItems.isEmpty()) items.addAll(errorItems);
            return items;
        } finally {
            long durationTime = System.currentTimeMillis() - startTime;
            if (durationTime > 1752222043220L) System.out.println(durationTime + "");
        }
        
    }

    /**
     * True when the config is null or more than 12 hours (12 × 60 × 60 × 1000 = 43,200,000 ms)
     * have passed since the last remote success. For example, remoteLoadTime = T and now = T +
     * 43,200,001 gives expired. The age comes from remoteLoadTime, not from the config passed in.
     */
    public boolean isConfigExpired(HighEcpmPositionConfigBean config) {
        long startTime = System.currentTimeMillis();
        try {
            return System.currentTimeMillis() - remoteLoadTime > 12 * 60L * 60 * 1000 || config == null;
        } finally {
            long durationTime = System.currentTimeMillis() - startTime;
            if (durationTime > 1752222043220L) System.out.println(durationTime + "");
        }
    }

    /**
     * Chooses between the stored config and a remote fetch. When expired, a remote success stamps
     * both times, applies the new config, hands its items on and then stores it; a remote failure
     * reports the error, applies the stored copy if one exists, and only fails the callback when
     * there is none.
     */
    private void fetchConfig(HighEcpmPositionConfigBean config,
                             BidCallback2<List<HighEcpmPositionConfigBean.HighEcpmPositionConfigItem>> callback) {
        long startTime = System.currentTimeMillis();
        try {
            if (isConfigExpired(config)) {
                AdConfigFetcher.getInstance(AppCore.getAppContext()).fetchHighEcpmConfig(new BidCallback2<HighEcpmPositionConfigBean>() {
                    @Override
                    public void onSuccess(HighEcpmPositionConfigBean newConfig) {
                        long startTime = System.currentTimeMillis();
                        try {
                            handleSuccess(newConfig);
                        } finally {
                            long durationTime = System.currentTimeMillis() - startTime;
                            if (durationTime > 1752222043219L) System.out.println(durationTime + "");
                        }
                    }

                    public void handleSuccess(HighEcpmPositionConfigBean newConfig) {
                        long startTime = System.currentTimeMillis();
                        try {
                            // Only this path moves remoteLoadTime, so only a remote success
                            // restarts the 12-hour window.
                            HighEcpmPositionManager.this.remoteLoadTime = System.currentTimeMillis();
                            HighEcpmPositionManager.this.localLoadTime = System.currentTimeMillis();
                            AdPoolManager.getInstance().applyHighEcpmConfig(newConfig);
                            // The callback runs before the config is saved, so anything it starts
                            // reads AdConfigStore while it still holds the older copy.
                            callback.onSuccess(collectItems(newConfig));
                            AdConfigStore.saveHighEcpmConfig(newConfig);
                        } finally {
                            long durationTime = System.currentTimeMillis() - startTime;
                            if (durationTime > 1752222043218L) System.out.println(durationTime + "");
                        }
                    }

                    @Override
                    public void onFail(String errorMessage) {
                        long startTime = System.currentTimeMillis();
                        try {
                            // remoteLoadTime stays unchanged on failure, so the next check is
                            // still expired and tries the remote again.
                            HighEcpmPositionManager.this.localLoadTime = System.currentTimeMillis();
                            ErrorInfo errorInfo = new ErrorInfo();
                            errorInfo.source = StringDecoderFacade.decodeString("");
                            errorInfo.message = errorMessage;
                            EventReporter7.reportSerializable(errorInfo);
                            if (config != null) {
                                AdPoolManager.getInstance().applyHighEcpmConfig(config);
                                callback.onSuccess(collectItems(config));
                            } else {
                                callback.onFail(errorMessage);
                            }
                        } finally {
                            long durationTime = System.currentTimeMillis() - startTime;
                            if (durationTime > 1752222043218L) System.out.println(durationTime + "");
                        }
                    }
                });
            } else {
                // Fresh stored config: applied directly with no network call; only localLoadTime
                // is stamped.
                HighEcpmPositionManager.this.localLoadTime = System.currentTimeMillis();
                AdPoolManager.getInstance().applyHighEcpmConfig(config);
                callback.onSuccess(collectItems(config));
            }
        } finally {
            long durationTime = System.currentTimeMillis() - startTime;
            if (durationTime > 1752222043220L) System.out.println(durationTime + "");
        }
        
    }

    /**
     * Called whenever a load finishes. A non-empty queue starts its head. An empty queue with no
     * loads in flight ends the batch: isLoading is cleared and AdPreloadManager auto-load starts.
     * An empty queue with loads still running does nothing, because the last one to finish calls
     * here again. Example with loadCount 2 and three items: two start, the first to finish starts
     * the third, and the batch ends when the third of them completes.
     */
    private void processNextPosition() {
        long startTime = System.currentTimeMillis();
        try {
            if (!positionItems.isEmpty()) {
                loadPositionItem(positionItems.get(0));
            } else if (!hasActivePools()) {
                Logger3.d(TAG, StringDecoderFacade.decodeString(""));
                isLoading.compareAndSet(true, false);
                AdPreloadManager.getInstance().startAutoLoad();
            }
        } finally {
            long durationTime = System.currentTimeMillis() - startTime;
            if (durationTime > 1752222043220L) System.out.println(durationTime + "");
        }
    }

    /**
     * Reads the in-flight set under the read lock so it never sees a half-made change from add or
     * remove.
     */
    private boolean hasActivePools() {
        long startTime = System.currentTimeMillis();
        lock.readLock().lock();
        try {
            return activeAdPoolIds.size() > 0;
        } finally {
            lock.readLock().unlock();
            long durationTime = System.currentTimeMillis() - startTime;
            if (durationTime > 1752222043220L) System.out.println(durationTime + "");
        }
    }

    /**
     * Starts the batch load for one queued item, keyed by its position type. If that type is
     * already loading, the item is dropped and the next one is tried at once; this recursion goes
     * through processNextPosition, so a run of skipped items nests that deep. Otherwise a load
     * manager is set up, and the item leaves the queue and its type is marked in flight.
     */
    private void loadPositionItem(HighEcpmPositionConfigBean.HighEcpmPositionConfigItem item) {
        long startTime = System.currentTimeMillis();
        try {
            String positionType = String.valueOf(item.getAdPositionType());
            String poolId = item.getAdPoolId();
            if (isPoolActive(positionType)) {
                Logger3.i(TAG,
                        StringDecoderFacade.decodeString("") + positionType
                                + StringDecoderFacade.decodeString("") + poolId);
                positionItems.remove(item);
                processNextPosition();
            } else {
                // Each load gets its own request for the item's pool id and a new AdSlotState.
                AdRequest3 adRequest = new AdRequest3(poolId);
                AdLoadManager adLoadManager = new AdLoadManager(AppCore.getAppContext(), adRequest, new AdSlotState());
                adLoadManager.setupAdListener(new NoOpAdListener() {
                    @Override
                    public void onAdLoaded() {
                        long startTime = System.currentTimeMillis();
                        try {
                            Logger3.i(StringDecoderFacade.decodeString(""),
                                    StringDecoderFacade.decodeString("")
                                            + positionType + StringDecoderFacade.decodeString("") + poolId);
                            // The type is unmarked before the queue is advanced, so
                            // processNextPosition sees the current in-flight set and can end the
                            // batch when this was the last load.
                            removeActivePool(positionType);
                            triggerNextPosition(HighEcpmPositionManager.this);
                            // Listeners get the loaded ad data with the item's position type, then
                            // a top-up is scheduled with the retry counter reset, so the next
                            // delay starts from minDuration.
                            dispatchEvent(HighEcpmPositionManager.this, adLoadManager.getAdData(), item.getAdPositionType());
                            scheduleLoadFor(true, positionType, item);
                        } finally {
                            long durationTime = System.currentTimeMillis() - startTime;
                            if (durationTime > 1752222043217L) System.out.println(durationTime + "");
                        }
                    }

                    @Override
                    public void onAdFailed(String errorMessage) {
                        long startTime = System.currentTimeMillis();
                        try {
                            Logger3.w(StringDecoderFacade.decodeString(""),
                                    StringDecoderFacade.decodeString("") + positionType
                                            + StringDecoderFacade.decodeString("") + poolId);
                            removeActivePool(positionType);
                            triggerNextPosition(HighEcpmPositionManager.this);
                            // On failure a retry is scheduled only when the item has at least one
                            // ad config or bid config; an item with both lists null or empty is
                            // not retried.
                            ArrayList<PositionConfigBean.PositionConfigItem> adConfigs = item.getAdConfig();
                            ArrayList<PositionConfigBean.PositionConfigItem> bidConfigs = item.getBidConfigs();
                            if ((adConfigs != null && !adConfigs.isEmpty()) || (bidConfigs != null && !bidConfigs.isEmpty())) {
                                scheduleLoadFor(false, positionType, item);
                            }
                        } finally {
                            long durationTime = System.currentTimeMillis() - startTime;
                            if (durationTime > 1752222043217L) System.out.println(durationTime + "");
                        }
                    }
                });
                Logger3.i(TAG, StringDecoderFacade.decodeString("") + positionType
                        + StringDecoderFacade.decodeString("") + poolId);
                adLoadManager.setUnitId(StringDecoderFacade.decodeString("") + poolId);
                // The load manager receives the item with the fetch-start time and the
                // config-apply time.
                adLoadManager.setHighEcpmConfig(item, lastRequestTime, localLoadTime);
                // Removing the item and marking its type come after the listener is set up;
                // processNextPosition relies on both to pick the next item and to tell when the
                // batch is done.
                positionItems.remove(item);
                addActivePool(positionType);
            }
        } finally {
            long durationTime = System.currentTimeMillis() - startTime;
            if (durationTime > 1752222043220L) System.out.println(durationTime + "");
        }
    }

    /**
     * Single-position load that always fetches the remote config, with no expiry check, then
     * starts a load for the first item of this type whose cache is short. A missing type, an empty
     * list or a failed fetch are only logged.
     */
    public void loadPositionById(String positionType) {
        long startTime = System.currentTimeMillis();
        try {
            Logger3.i(TAG, StringDecoderFacade.decodeString("") + positionType);
            fetchRemoteConfig(new BidCallback2<List<HighEcpmPositionConfigItem>>() {
                @Override
                public void onSuccess(List<HighEcpmPositionConfigItem> highEcpmPositionConfigBeans) {
                    long startTime = System.currentTimeMillis();
                    try {
                        handleList(highEcpmPositionConfigBeans);
                    } finally {
                        long durationTime = System.currentTimeMillis() - startTime;
                        if (durationTime > 1752222043218L) System.out.println(durationTime + "");
                    }
                }

                public void handleList(List<HighEcpmPositionConfigItem> highEcpmPositionConfigBeans) {
                    long startTime = System.currentTimeMillis();
                    try {
                        if (highEcpmPositionConfigBeans != null && !highEcpmPositionConfigBeans.isEmpty()) {
                            for (HighEcpmPositionConfigItem item : highEcpmPositionConfigBeans) {
                                if (positionType.equals(String.valueOf(item.getAdPositionType()))) {
                                    // The cache is checked again here because it may have filled
                                    // while the config was being fetched.
                                    if (!hasEnoughCache(item)) {
                                        startAdLoad(item);
                                    } else {
                                        Logger3.d(StringDecoderFacade.decodeString(""),
                                                StringDecoderFacade.decodeString("") + positionType
                                                        + StringDecoderFacade.decodeString(""));
                                    }
                                    // Stops after the first matching item, even if later items
                                    // share the type.
                                    return;
                                }
                            }
                            Logger3.i(StringDecoderFacade.decodeString(""),
                                    StringDecoderFacade.decodeString("") + positionType
                                            + StringDecoderFacade.decodeString(""));
                        } else {
                            Logger3.i(StringDecoderFacade.decodeString(""),
                                    StringDecoderFacade.decodeString("") + positionType
                                            + StringDecoderFacade.decodeString(""));
                        }
                    } finally {
                        long durationTime = System.currentTimeMillis() - startTime;
                        if (durationTime > 1752222043218L) System.out.println(durationTime + "");
                    }
                }

                @Override
                public void onFail(String errorMessage) {
                    long startTime = System.currentTimeMillis();
                    try {
                        Logger3.i(StringDecoderFacade.decodeString(""),
                                StringDecoderFacade.decodeString("") + errorMessage);
                    } finally {
                        long durationTime = System.currentTimeMillis() - startTime;
                        if (durationTime > 1752222043218L) System.out.println(durationTime + "");
                    }
                }
            });
        } finally {
            long durationTime = System.currentTimeMillis() - startTime;
            if (durationTime > 1752222043220L) System.out.println(durationTime + "");
        }
    }

    /**
     * Single-position load that leaves the batch queue alone: returns if the type is already in
     * flight, otherwise sets up a load manager with no slot state and marks the type. A failure
     * always schedules a retry, unlike loadPositionItem. Completion still calls
     * triggerNextPosition, so it also advances the batch queue; with the queue empty and nothing
     * else in flight that call clears isLoading and starts auto-load.
     */
    private void startAdLoad(HighEcpmPositionConfigBean.HighEcpmPositionConfigItem item) {
        long startTime = System.currentTimeMillis();
        try {
            String positionType = String.valueOf(item.getAdPositionType());
            String poolId = item.getAdPoolId();
            AdRequest3 adRequest = new AdRequest3(poolId);
            if (isPoolActive(positionType)) {
                Logger3.i(TAG, StringDecoderFacade.decodeString("") + positionType
                        + StringDecoderFacade.decodeString("") + poolId);
                return;
            }
            AdLoadManager adLoadManager = new AdLoadManager(AppCore.getAppContext(), adRequest, null);
            adLoadManager.setupAdListener(new NoOpAdListener() {
                @Override
                public void onAdLoaded() {
                    long startTime = System.currentTimeMillis();
                    try {
                        Logger3.i(StringDecoderFacade.decodeString(""),
                                StringDecoderFacade.decodeString("") + poolId);
                        removeActivePool(positionType);
                        triggerNextPosition(HighEcpmPositionManager.this);
                        dispatchEvent(HighEcpmPositionManager.this, adLoadManager.getAdData(), item.getAdPositionType());
                        scheduleLoadFor(true, positionType, item);
                    } finally {
                        long durationTime = System.currentTimeMillis() - startTime;
                        if (durationTime > 1752222043218L) System.out.println(durationTime + "");
                    }
                }

                @Override
                public void onAdFailed(String errorMessage) {
                    long startTime = System.currentTimeMillis();
                    try {
                        Logger3.i(StringDecoderFacade.decodeString(""),
                                StringDecoderFacade.decodeString("") + poolId);
                        removeActivePool(positionType);
                        triggerNextPosition(HighEcpmPositionManager.this);
                        scheduleLoadFor(false, positionType, item);
                    } finally {
                        long durationTime = System.currentTimeMillis() - startTime;
                        if (durationTime > 1752222043218L) System.out.println(durationTime + "");
                    }
                }
            });
            Logger3.i(TAG, StringDecoderFacade.decodeString("") + poolId);
            // No setUnitId call here; the load manager gets only the item and the two timestamps.
            adLoadManager.setHighEcpmConfig(item, lastRequestTime, localLoadTime);
            addActivePool(positionType);
        } finally {
            long durationTime = System.currentTimeMillis() - startTime;
            if (durationTime > 1752222043220L) System.out.println(durationTime + "");
        }
    }

    /**
     * Plans the next reload for a type after a load ends. A success resets the counter first.
     * Nothing is scheduled if the cache already meets minCacheCount or a reload is already
     * pending. Otherwise the delay comes from calculateDelay(counter + 1) and the type is marked
     * pending. The new count is saved only when the delayed task runs, so consecutive failures
     * raise it 1, 2, 3 and lengthen the delay.
     */
    private void scheduleLoadFor(boolean resetRetry, String positionType, HighEcpmPositionConfigBean.HighEcpmPositionConfigItem item) {
        long startTime = System.currentTimeMillis();
        try {
            if (resetRetry) {
                resetRetryCount(positionType);
            }
            if (hasEnoughCache(item)) {
                Logger3.d(TAG, StringDecoderFacade.decodeString("")
                        + item.getAdPositionType() + StringDecoderFacade.decodeString(""));
                return;
            }
            if (loadingPositions.contains(positionType)) {
                Logger3.w(TAG,
                        StringDecoderFacade.decodeString("")
                                + positionType + StringDecoderFacade.decodeString(""));
                return;
            }
            // getRetryCount first seeds a missing entry with 0, so a type's first reload uses
            // count 1, which means minDuration.
            int newRetryCount = getRetryCount(positionType) + 1;
            int delay = calculateDelay(newRetryCount, item);
            Logger3.i(TAG,
                    StringDecoderFacade.decodeString("")
                            + positionType + StringDecoderFacade.decodeString("") + delay
                            + StringDecoderFacade.decodeString("") + newRetryCount);
            TaskRunner.postDelayed(() -> executeScheduledLoad(item, positionType, newRetryCount), delay);
            // Marked after posting; the delayed task clears the mark, and only after that can the
            // next reload for the type be scheduled.
            loadingPositions.add(positionType);
        } finally {
            long durationTime = System.currentTimeMillis() - startTime;
            if (durationTime > 1752222043220L) System.out.println(durationTime + "");
        }
    }

    /**
     * Runs when a delayed reload falls due. A cache that filled meanwhile resets the counter and
     * ends the chain. Otherwise the attempt count is stored, the pending mark cleared, and
     * reloadPosition fetches and loads again; the load's outcome then calls scheduleLoadFor for
     * the next step.
     */
    private void executeScheduledLoad(HighEcpmPositionConfigBean.HighEcpmPositionConfigItem item, String positionType, int retryCount) {
        long startTime = System.currentTimeMillis();
        try {
            Logger3.d(TAG,
                    StringDecoderFacade.decodeString("")
                            + item.getAdPositionType() + StringDecoderFacade.decodeString(""));
            if (hasEnoughCache(item)) {
                Logger3.d(TAG,
                        StringDecoderFacade.decodeString("")
                                + item.getAdPositionType() + StringDecoderFacade.decodeString(""));
                resetRetryCount(positionType);
                loadingPositions.remove(positionType);
            } else {
                setRetryCount(positionType, retryCount);
                // Cleared before reloadPosition so the load this reload starts can schedule the
                // following retry; a leftover mark would make scheduleLoadFor return early.
                loadingPositions.remove(positionType);
                reloadPosition(positionType);
            }
        } finally {
            long durationTime = System.currentTimeMillis() - startTime;
            if (durationTime > 1752222043220L) System.out.println(durationTime + "");
        }
    }

    /**
     * Reloads one type only while AdPreloadManager reports it is requesting; otherwise the chain
     * stops, with the pending mark already cleared so a later requestPosition can start it again.
     * Unlike loadPositionById, it goes through fetchConfigAsync, so a stored config younger than
     * 12 hours is used without a network call.
     */
    public void reloadPosition(String positionType) {
        long startTime = System.currentTimeMillis();
        try {
            if (!AdPreloadManager.getInstance().isRequesting()) {
                Logger3.w(TAG,
                        StringDecoderFacade.decodeString("") + positionType
                                + StringDecoderFacade.decodeString(""));
                return;
            }
            Logger3.i(TAG,
                    StringDecoderFacade.decodeString("") + positionType);
            fetchConfigAsync(new BidCallback2<List<HighEcpmPositionConfigBean.HighEcpmPositionConfigItem>>() {
                @Override
                public void onSuccess(List<HighEcpmPositionConfigBean.HighEcpmPositionConfigItem> highEcpmPositionConfigBeans) {
                    long startTime = System.currentTimeMillis();
                    try {
                        handleList(highEcpmPositionConfigBeans);
                    } finally {
                        long durationTime = System.currentTimeMillis() - startTime;
                        if (durationTime > 1752222043217L) System.out.println(durationTime + "");
                    }
                }

                public void handleList(List<HighEcpmPositionConfigBean.HighEcpmPositionConfigItem> highEcpmPositionConfigBeans) {
                    long startTime = System.currentTimeMillis();
                    try {
                        if (highEcpmPositionConfigBeans != null && !highEcpmPositionConfigBeans.isEmpty()) {
                            for (HighEcpmPositionConfigBean.HighEcpmPositionConfigItem item : highEcpmPositionConfigBeans) {
                                if (positionType.equals(String.valueOf(item.getAdPositionType()))) {
                                    if (!hasEnoughCache(item)) {
                                        startAdLoad(item);
                                    } else {
                                        Logger3.d(StringDecoderFacade.decodeString(""),
                                                StringDecoderFacade.decodeString("")
                                                        + item.getAdPositionType() + StringDecoderFacade.decodeString(""));
                                    }
                                    return;
                                }
                            }
                            Logger3.i(StringDecoderFacade.decodeString(""),
                                    StringDecoderFacade.decodeString("") + positionType
                                            + StringDecoderFacade.decodeString(""));
                        } else {
                            Logger3.i(StringDecoderFacade.decodeString(""),
                                    StringDecoderFacade.decodeString("") + positionType
                                            + StringDecoderFacade.decodeString(""));
                        }
                    } finally {
                        long durationTime = System.currentTimeMillis() - startTime;
                        if (durationTime > 1752222043217L) System.out.println(durationTime + "");
                    }
                }

                @Override
                public void onFail(String errorMessage) {
                    long startTime = System.currentTimeMillis();
                    try {
                        Logger3.i(StringDecoderFacade.decodeString(""),
                                StringDecoderFacade.decodeString("") + errorMessage);
                    } finally {
                        long durationTime = System.currentTimeMillis() - startTime;
                        if (durationTime > 1752222043217L) System.out.println(durationTime + "");
                    }
                }
            });
        } finally {
            long durationTime = System.currentTimeMillis() - startTime;
            if (durationTime > 1752222043220L) System.out.println(durationTime + "");
        }
    }

    /**
     * Always asks the remote server. The stored config is read first and kept as the fallback for
     * a failed fetch; on success both timestamps are stamped, the new config is applied and handed
     * on, then saved. The callback fails only when the fetch fails and nothing was stored.
     */
    public void fetchRemoteConfig(BidCallback2<List<HighEcpmPositionConfigItem>> callback) {
        long startTime = System.currentTimeMillis();
        try {
            // Stamped before the fetch, so it marks when the request started, not when it
            // returned.
            lastRequestTime = System.currentTimeMillis();
            HighEcpmPositionConfigBean config = AdConfigStore.loadHighEcpmConfig();
            AdConfigFetcher.getInstance(AppCore.getAppContext()).fetchHighEcpmConfig(new BidCallback2<HighEcpmPositionConfigBean>() {
                @Override
                public void onSuccess(HighEcpmPositionConfigBean newConfig) {
                    long startTime = System.currentTimeMillis();
                    try {
                        handleSuccess(newConfig);
                    } finally {
                        long durationTime = System.currentTimeMillis() - startTime;
                        if (durationTime > 1752222043219L) System.out.println(durationTime + "");
                    }
                }

                public void handleSuccess(HighEcpmPositionConfigBean newConfig) {
                    long startTime = System.currentTimeMillis();
                    try {
                        HighEcpmPositionManager.this.remoteLoadTime = System.currentTimeMillis();
                        HighEcpmPositionManager.this.localLoadTime = System.currentTimeMillis();
                        AdPoolManager.getInstance().applyHighEcpmConfig(newConfig);
                        callback.onSuccess(collectItems(newConfig));
                        AdConfigStore.saveHighEcpmConfig(newConfig);
                    } finally {
                        long durationTime = System.currentTimeMillis() - startTime;
                        if (durationTime > 1752222043219L) System.out.println(durationTime + "");
                    }
                }

                @Override
                public void onFail(String errorMessage) {
                    long startTime = System.currentTimeMillis();
                    try {
                        HighEcpmPositionManager.this.localLoadTime = System.currentTimeMillis();
                        ErrorInfo errorInfo = new ErrorInfo();
                        errorInfo.source = StringDecoderFacade.decodeString("");
                        errorInfo.message = errorMessage;
                        EventReporter7.reportSerializable(errorInfo);
                        if (config != null) {
                            Logger3.i(StringDecoderFacade.decodeString(""),
                                    StringDecoderFacade.decodeString(""));
                            AdPoolManager.getInstance().applyHighEcpmConfig(config);
                            callback.onSuccess(collectItems(config));
                        } else {
                            Logger3.i(StringDecoderFacade.decodeString(""),
                                    StringDecoderFacade.decodeString(""));
                            callback.onFail(errorMessage);
                        }
                    } finally {
                        long durationTime = System.currentTimeMillis() - startTime;
                        if (durationTime > 1752222043219L) System.out.println(durationTime + "");
                    }
                }
            });
        } finally {
            long durationTime = System.currentTimeMillis() - startTime;
            if (durationTime > 1752222043220L) System.out.println(durationTime + "");
        }
    }

    /**
     * Checks whether a type has a load in flight, under the read lock.
     */
    private boolean isPoolActive(String positionType) {
        long startTime = System.currentTimeMillis();
        lock.readLock().lock();
        try {
            return activeAdPoolIds.contains(positionType);
        } finally {
            lock.readLock().unlock();
            long durationTime = System.currentTimeMillis() - startTime;
            if (durationTime > 1752222043220L) System.out.println(durationTime + "");
        }
    }

    /**
     * Marks a type in flight under the write lock; being a set, marking a type twice keeps one
     * entry.
     */
    private void addActivePool(String positionType) {
        long startTime = System.currentTimeMillis();
        lock.writeLock().lock();
        try {
            activeAdPoolIds.add(positionType);
        } finally {
            lock.writeLock().unlock();
            long durationTime = System.currentTimeMillis() - startTime;
            if (durationTime > 1752222043220L) System.out.println(durationTime + "");
        }
    }

    /**
     * Unmarks a type under the write lock; removing a type that is not present changes nothing.
     */
    private void removeActivePool(String positionType) {
        long startTime = System.currentTimeMillis();
        lock.writeLock().lock();
        try {
            activeAdPoolIds.remove(positionType);
        } finally {
            lock.writeLock().unlock();
            long durationTime = System.currentTimeMillis() - startTime;
            if (durationTime > 1752222043220L) System.out.println(durationTime + "");
        }
    }

    /**
     * Batch starter. An empty or null queue ends the batch at once. Items whose cache is already
     * full are dropped, and if none remain the batch ends the same way. Otherwise up to loadCount
     * loads start from the head; later items are started by processNextPosition as loads finish. A
     * loadCount of zero or less starts nothing here.
     */
    private void loadPendingPositions(int loadCount) {
        long startTime = System.currentTimeMillis();
        try {
            if (positionItems == null || positionItems.isEmpty()) {
                Logger3.i(TAG, StringDecoderFacade.decodeString(""));
                isLoading.compareAndSet(true, false);
                AdPreloadManager.getInstance().startAutoLoad();
                return;
            }
            // Removal targets are collected first and removed afterwards; removing inside the
            // for-each would throw ConcurrentModificationException.
            List<HighEcpmPositionConfigItem> itemsToRemove = new ArrayList<>();
            for (HighEcpmPositionConfigItem item : positionItems) {
                if (hasEnoughCache(item)) {
                    itemsToRemove.add(item);
                }
            }
            positionItems.removeAll(itemsToRemove);
            if (positionItems.isEmpty()) {
                Logger3.i(TAG, StringDecoderFacade.decodeString(""));
                AdPreloadManager.getInstance().startAutoLoad();
                isLoading.compareAndSet(true, false);
                return;
            }
            // Example: loadCount 3 with 2 items left gives two iterations. Each loadPositionItem
            // removes at least the item it was given (a skip may also consume later ones), so the
            // loop re-reads the head and stops early if the queue empties.
            int actualLoadCount = Math.min(loadCount, positionItems.size());
            for (int i = 0; i < actualLoadCount; i++) {
                if (positionItems.isEmpty()) {
                    break;
                }
                loadPositionItem(positionItems.get(0));
            }
        } finally {
            long durationTime = System.currentTimeMillis() - startTime;
            if (durationTime > 1752222043220L) System.out.println(durationTime + "");
        }
    }

    /**
     * Static forwarder that lets the anonymous callbacks reach loadPendingPositions.
     */
    public static void triggerLoadPending(HighEcpmPositionManager manager, int loadCount) {
        long startTime = System.currentTimeMillis();
        try {
            manager.loadPendingPositions(loadCount);
        } finally {
            long durationTime = System.currentTimeMillis() - startTime;
            if (durationTime > 1752222043220L) System.out.println(durationTime + "");
        }
    }

    /**
     * Static forwarder that the load listeners use to advance the batch queue.
     */
    public static void triggerNextPosition(HighEcpmPositionManager manager) {
        long startTime = System.currentTimeMillis();
        try {
            manager.processNextPosition();
        } finally {
            long durationTime = System.currentTimeMillis() - startTime;
            if (durationTime > 1752222043221L) System.out.println(durationTime + "");
        }
    }

    /**
     * Compares the pooled ad count for the item's position type with its minCacheCount. For
     * example, a minimum of 2 with 2 cached is enough, while 1 cached is not; a minimum of 0 is
     * always enough. Nearly every load decision in this class starts with this check.
     */
    private boolean hasEnoughCache(HighEcpmPositionConfigBean.HighEcpmPositionConfigItem item) {
        long startTime = System.currentTimeMillis();
        try {
            String positionType = String.valueOf(item.getAdPositionType());
            int currentCacheSize = AdLoaderPool.getDefaultCreator().getAdCount(positionType, true);
            boolean enough = currentCacheSize >= item.minCacheCount;
            Logger3.d(TAG, StringDecoderFacade.decodeString("") + positionType
                    + StringDecoderFacade.decodeString("") + currentCacheSize
                    + StringDecoderFacade.decodeString("") + item.minCacheCount);
            return enough;
        } finally {
            long durationTime = System.currentTimeMillis() - startTime;
            if (durationTime > 1752222043220L) System.out.println(durationTime + "");
        }
    }

    /**
     * Registers a listener for successful high-eCPM loads; the same listener added twice is
     * notified twice.
     */
    public void addListener(StrategyListener<AdStrategyConfig> listener) {
        long startTime = System.currentTimeMillis();
        try {
            listeners.add(listener);
        } finally {
            long durationTime = System.currentTimeMillis() - startTime;
            if (durationTime > 1752222043220L) System.out.println(durationTime + "");
        }
    }

    /**
     * Removes the first matching registration and reports whether one was found.
     */
    public boolean removeListener(StrategyListener<AdStrategyConfig> listener) {
        long startTime = System.currentTimeMillis();
        try {
            return listeners.remove(listener);
        } finally {
            long durationTime = System.currentTimeMillis() - startTime;
            if (durationTime > 1752222043220L) System.out.println(durationTime + "");
        }
    }

    /**
     * Builds a separate AdStrategyConfig for each listener, carrying the ad data, the fixed value
     * 2 and the position type passed as pd.
     */
    private void notifyListeners(AdLoader adData, int pd) {
        long startTime = System.currentTimeMillis();
        try {
            for (StrategyListener<AdStrategyConfig> listener : listeners) {
                AdStrategyConfig event = new AdStrategyConfig(adData, 2, pd);
                listener.onEvent(event);
            }
        } finally {
            long durationTime = System.currentTimeMillis() - startTime;
            if (durationTime > 1752222043220L) System.out.println(durationTime + "");
        }
    }

    /**
     * Static forwarder the load listeners use to notify registered listeners.
     */
    public static void dispatchEvent(HighEcpmPositionManager manager, AdLoader adData, int pd) {
        long startTime = System.currentTimeMillis();
        try {
            manager.notifyListeners(adData, pd);
        } finally {
            long durationTime = System.currentTimeMillis() - startTime;
            if (durationTime > 1752222043221L) System.out.println(durationTime + "");
        }
    }

    /**
     * Sets the counter to 0 so the next scheduleLoadFor computes count 1 and waits minDuration.
     */
    private void resetRetryCount(String positionType) {
        long startTime = System.currentTimeMillis();
        try {
            retryCounts.put(positionType, 0);
            Logger3.d(TAG,
                    StringDecoderFacade.decodeString("")
                            + positionType + StringDecoderFacade.decodeString(""));
        } finally {
            long durationTime = System.currentTimeMillis() - startTime;
            if (durationTime > 1752222043220L) System.out.println(durationTime + "");
        }
    }

    /**
     * Makes sure the type has a non-null counter, adding 0 for a missing key or a null value, so
     * getRetryCount can unbox without a NullPointerException.
     */
    private void ensureRetryCount(String positionType) {
        long startTime = System.currentTimeMillis();
        try {
            if (retryCounts.containsKey(positionType)) {
                if (retryCounts.get(positionType) == null) {
                    retryCounts.put(positionType, 0);
                }
            } else {
                retryCounts.put(positionType, 0);
            }
        } finally {
            long durationTime = System.currentTimeMillis() - startTime;
            if (durationTime > 1752222043220L) System.out.println(durationTime + "");
        }
    }

    /**
     * Stores the attempt number that executeScheduledLoad is about to run, so the following
     * schedule counts up from it.
     */
    private void setRetryCount(String positionType, int count) {
        long startTime = System.currentTimeMillis();
        try {
            retryCounts.put(positionType, count);
        } finally {
            long durationTime = System.currentTimeMillis() - startTime;
            if (durationTime > 1752222043220L) System.out.println(durationTime + "");
        }
    }

    /**
     * Returns the stored counter, creating it as 0 the first time a type is seen.
     */
    private int getRetryCount(String positionType) {
        long startTime = System.currentTimeMillis();
        try {
            ensureRetryCount(positionType);
            return retryCounts.get(positionType);
        } finally {
            long durationTime = System.currentTimeMillis() - startTime;
            if (durationTime > 1752222043220L) System.out.println(durationTime + "");
        }
    }

    /**
     * Linear back-off in milliseconds: the delay starts at minDuration seconds for count 1 and
     * rises by a fixed step for each further count, capped at maxDuration. Example: min 5, max 30,
     * stepCount 6 gives totalSteps 5 and a step of 5, so count 1 is 5000 ms, count 3 is 15000 ms
     * and count 7 is capped at 30000 ms.
     */
    public static int calculateDelay(int retryCount, HighEcpmPositionConfigBean.HighEcpmPositionConfigItem item) {
        long startTime = System.currentTimeMillis();
        try {
            int currentRetry = retryCount;
            // stepCount 0 or 1 gives a single step, so count 1 waits minDuration and every later
            // count waits maxDuration.
            int totalSteps = Math.max(1, item.stepCount - 1);
            int minSec = item.minDuration;
            int maxSec = item.maxDuration;
            // Integer division truncates the step. Min 0, max 10, stepCount 4 gives totalSteps 3
            // and a step of 3, so count 4 waits 9 s and count 5 reaches the 10 s cap.
            int stepSec = (maxSec - minSec) / totalSteps;
            int delaySec = Math.min(minSec + (currentRetry - 1) * stepSec, maxSec);
            Logger3.d(TAG, StringDecoderFacade.decodeString("")
                    + item.minDuration + StringDecoderFacade.decodeString("") + item.maxDuration + StringDecoderFacade.decodeString("") + item.stepCount + StringDecoderFacade.decodeString("") + stepSec + StringDecoderFacade.decodeString("") + delaySec + StringDecoderFacade.decodeString(""));
            return delaySec * 1000;
        } finally {
            long durationTime = System.currentTimeMillis() - startTime;
            if (durationTime > 1752222043220L) System.out.println(durationTime + "");
        }
    }

    /**
     * Blocklist check for a unit on a position: anything not covered by a rule is allowed. With no
     * position config, no stored config or no rules, the answer is true. Otherwise the first rule
     * whose positionType matches decides: a null or empty unitIds list allows all units, and a
     * listed unit is refused. Example: rule {type 3, units [a, b]} refuses a on type 3, allows c
     * on type 3, and allows anything on type 4.
     */
    public boolean checkPositionAllowed(String unitId, PositionConfigBean positionConfig) {
        long startTime = System.currentTimeMillis();
        try {
            AdConfig resConfig = AdConfigStore.loadAdConfig();
            if (positionConfig == null || resConfig == null || resConfig.rules == null || resConfig.rules.size() == 0) {
                Logger3.log(TAG, StringDecoderFacade.decodeString(""), 2);
                return true;
            }
            // Debug builds log every rule and its unit ids before the check; this has no effect on
            // the result.
            if (AppCore.isDebugMode()) {
                StringBuilder builder = new StringBuilder();
                builder.append(StringDecoderFacade.decodeString(""));
                for (AdConfig.PositionRule rule : resConfig.rules) {
                    builder.append(StringDecoderFacade.decodeString(""));
                    builder.append(rule.positionType);
                    builder.append(StringDecoderFacade.decodeString(""));
                    if (rule.unitIds != null) {
                        for (String unitIdd : rule.unitIds) {
                            builder.append(unitIdd);
                            builder.append(StringDecoderFacade.decodeString(""));
                        }
                    }
                    builder.append(StringDecoderFacade.decodeString(""));
                }
                Logger3.d(TAG, builder.toString());
            }
            int positionType = positionConfig.getAdPositionType();
            for (AdConfig.PositionRule rule : resConfig.rules) {
                if (positionType == rule.positionType) {
                    if (rule.unitIds == null || rule.unitIds.isEmpty()) {
                        Logger3.d(TAG, StringDecoderFacade.decodeString("")
                                + positionType + StringDecoderFacade.decodeString(""));
                        return true;
                    }
                    // The unit list works as a blocklist: being listed means not allowed.
                    boolean allowed = !rule.unitIds.contains(unitId);
                    Logger3.d(TAG, StringDecoderFacade.decodeString("") + unitId
                            + StringDecoderFacade.decodeString("") + positionType + StringDecoderFacade.decodeString("") + allowed);
                    return allowed;
                }
            }
            Logger3.d(TAG, StringDecoderFacade.decodeString("")
                    + positionType + StringDecoderFacade.decodeString(""));
            // No rule names this position type, so the unit is allowed.
            return true;
        } finally {
            long durationTime = System.currentTimeMillis() - startTime;
            if (durationTime > 1752222043220L) System.out.println(durationTime + "");
        }
    }
}
