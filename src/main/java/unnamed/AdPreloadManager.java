/*
 * Keeps one shared manager that fetches a preload config, caches it, and treats the config's
 * position list as a queue of ad loads. fetchConfig lets only one fetch run at a time through
 * loadingConfigFlag. It stores the returned bean and passes it to handlePreLoadBean, which applies
 * the bean's queue size and starts up to that many loads through loadAdForConfig. Each load takes
 * its entry off the queue and records it in loadedConfigs and in the shared loadingPosIds set. Its
 * success or failure callback removes both records, starts the next queued entry and calls
 * checkAndLoad, which may call requestConfig. loadAdForSlot uses the same loadingPosIds set, so an
 * id already loading through either path is not requested again.
 */
package unnamed;

import android.text.TextUtils;

import com.yao.guang.adcore.ad.data.PositionConfigBean;
import com.yao.guang.adcore.ad.data.PreLoadBean;
import com.yao.guang.adcore.ad.loader.AdLoader;

import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.locks.ReadWriteLock;
import java.util.concurrent.locks.ReentrantReadWriteLock;

/**
 * 广告预加载管理类
 * 负责根据预加载配置发起广告请求
 * 支持动态队列大小配置和自动补充加载功能
 */
public class AdPreloadManager {
    
    // 日志标签
    private static final String LOG_TAG = StringDecoderFacade.decodeString("");
    
    // 预加载配置缓存
    private PreLoadBean cachedBean;
    
    // 正在加载的广告位ID集合
    private final Set<String> loadingPosIds = new HashSet<>();
    
    // 加载中的配置集合
    private final List<PreLoadBean.AdConfigBean> loadedConfigs = new CopyOnWriteArrayList<>();
    
    // 读写锁，保护loadingPosIds的并发访问
    private final ReadWriteLock posIdLock = new ReentrantReadWriteLock();
    
    // 请求状态标志
    private final AtomicBoolean requesting = new AtomicBoolean(false);
    
    // 配置加载标志
    private final AtomicBoolean loadingConfigFlag = new AtomicBoolean(false);
    
    // 自动加载启动标志
    private final AtomicBoolean autoLoadStarted = new AtomicBoolean(false);
    
    // 加载队列大小
    private int loadQueueSize = 3;

    /**
     * Holder whose class initialization creates the single instance on the first getInstance call;
     * the JVM runs that initialization once, so no explicit locking is needed.
     */
    public static class PreloadHolder {
        private static final AdPreloadManager INSTANCE = new AdPreloadManager();

        private PreloadHolder() {}

        public static AdPreloadManager getInstance() {
            return INSTANCE;
        }
    }

    /**
     * Returns the same object as PreloadHolder.getInstance.
     */
    public static AdPreloadManager getInstance() {
        return PreloadHolder.getInstance();
    }

    /**
     * These static accessors let the anonymous listeners and callbacks below reach private state
     * of a given manager; this one returns the bean it stored.
     */
    public static PreLoadBean setCachedBean(AdPreloadManager manager, PreLoadBean bean) {
        manager.cachedBean = bean;
        return bean;
    }

    public static void loadPositions(AdPreloadManager manager, List list, boolean isDefup) {
        manager.loadPositionList(list, isDefup);
    }

    public static void clearLoadingPos(AdPreloadManager manager, String posId) {
        manager.removeLoadingPos(posId);
    }

    public static AtomicBoolean getLoadingFlag(AdPreloadManager manager) {
        return manager.loadingConfigFlag;
    }

    public static void triggerCheckAndLoad(AdPreloadManager manager, boolean isDefup) {
        manager.checkAndLoad(isDefup);
    }

    public static void dispatchPreLoadBean(AdPreloadManager manager, PreLoadBean bean, boolean isDefup) {
        manager.handlePreLoadBean(bean, isDefup);
    }

    /**
     * Returns the live list, not a copy: it holds configs whose preload has started and has not
     * yet called back.
     */
    public static List getLoadedConfigs(AdPreloadManager manager) {
        return manager.loadedConfigs;
    }

    /**
     * Goes through requestConfig, so only the first such call on the instance reaches
     * refreshPositions.
     */
    public void startPreLoad() {
        requestConfig();
    }

    public void startAutoLoad() {
        // compareAndSet lets only the first call start the pool load, and nothing in this class
        // clears autoLoadStarted.
        if (autoLoadStarted.compareAndSet(false, true)) {
            Logger3.info(LOG_TAG, 
                StringDecoderFacade.decodeString(""));
            AdPoolManager.getInstance().loadAds();
        }
    }

    public void fillFromCache(AdLoadManager loadManager) {
        // Does nothing for a null manager, and nothing for a position that has no stored config.
        if (loadManager == null) {
            return;
        }
        String positionId = loadManager.getTag();
        PositionConfigBean positionConfig = AdConfigStore.getPositionConfig(positionId);
        if (positionConfig != null) {
            // Only positions flagged for bidding with a non-empty cache look for a loader; the
            // others just log a warning.
            if (positionConfig.isCacheNotEmptyAutoBidding()) {
                // Looks first for a cached loader that matches the manager's status, tag and
                // placement, then falls back to any loader registered for the resolved position
                // id.
                AdLoader adLoader = AdLoaderPool.getDefaultStrategy()
                    .findCachedLoader(loadManager.getStatusValue(), loadManager.getTag(), loadManager.getPlacementId(), false);
                if (adLoader == null) {
                    adLoader = AdLoaderPool.getDefaultSettings().getLoaderByPositionId(loadManager.getResolvedPositionId());
                }
                if (adLoader == null) {
                    Logger3.warn(LOG_TAG, 
                        StringDecoderFacade.decodeString(""));
                    return;
                }
                String reuseTip = StringDecoderFacade.decodeString(adLoader.isFromCache() 
                    ? ""
                    : "");
                Logger3.info(
                    StringDecoderFacade.decodeString("") + positionId,
                    StringDecoderFacade.decodeString("") + reuseTip 
                        + StringDecoderFacade.decodeString("") + adLoader.getSource().getSourceType() 
                        + StringDecoderFacade.decodeString("") + adLoader.getPositionId() 
                        + StringDecoderFacade.decodeString("") + adLoader.getEcpm());
                // Copies the chosen loader's position id, source type, ecpm, strategy id and cache
                // time into a policy attached to a clone of the given manager.
                AdLoadManager clonedManager = AdLoadManager.cloneWithConfig(loadManager);
                AdCacheManager4 policy = new AdCacheManager4();
                policy.setPositionId(adLoader.getPositionId());
                policy.setSourceType(adLoader.getSource().getSourceType());
                policy.setEcpm(adLoader.getEcpm());
                policy.setStrategyId(adLoader.getConfig().getStrategyId());
                policy.setCacheTime(adLoader.getCacheTime());
                clonedManager.setPolicy(policy);
            } else {
                Logger3.warn(LOG_TAG, 
                    StringDecoderFacade.decodeString(""));
            }
        }
    }

    public void preLoadAll() {
        fetchConfig(true);
    }

    /**
     * True from the first requestConfig call onward, because nothing in this class resets
     * requesting.
     */
    public boolean isRequesting() {
        return requesting.get();
    }

    public String getVAdPosId(String adPosId) {
        // Returns null when no config is cached, the list is missing or empty, or the id is empty.
        // Otherwise it returns the vAdPosId of the first entry with an equal adPosId, which may
        // itself be empty. This is the same list handlePreLoadBean drains, so entries already
        // taken off the queue are not found.
        if (cachedBean == null || cachedBean.positionList == null
                || cachedBean.positionList.isEmpty()) {
            return null;
        }
        if (TextUtils.isEmpty(adPosId)) {
            return null;
        }
        for (PreLoadBean.AdConfigBean config : cachedBean.positionList) {
            if (adPosId.equals(config.adPosId)) {
                return config.vAdPosId;
            }
        }
        return null;
    }

    public void loadAdForSlot(AdChain adChain, boolean isAutoReload) {
        if (adChain == null) {
            Logger3.error(LOG_TAG, StringDecoderFacade.decodeString(""));
            return;
        }
        // slotId selects the position config, while requestKey (the chain's current id) is the key
        // used for de-duplication and released by the listener.
        String slotId = adChain.getBottomAdPosId();
        String requestKey = adChain.curAdPosId;
        // An auto reload goes ahead when there is no position config, or when the config is
        // cache-empty auto-push and the chain has a cycle; any other config ends the call. A
        // manual load skips these checks.
        if (isAutoReload) {
            Logger3.log(StringDecoderFacade.decodeString("") + requestKey,
                    adChain.logTag + StringDecoderFacade.decodeString(""), 2);
            PositionConfigBean positionConfig = AdConfigStore.getPositionConfig(slotId);
            if (positionConfig == null) {
                Logger3.info(StringDecoderFacade.decodeString("") + requestKey,
                        adChain.logTag + StringDecoderFacade.decodeString(""));
            } else if (positionConfig.isCacheEmptyAutoPush()) {
                if (!adChain.hasCycle()) {
                    Logger3.info(StringDecoderFacade.decodeString("") + requestKey,
                            adChain.logTag + StringDecoderFacade.decodeString(""));
                    return;
                }
            } else {
                Logger3.info(StringDecoderFacade.decodeString("") + requestKey,
                        adChain.logTag + StringDecoderFacade.decodeString(""));
                return;
            }
        } else {
            Logger3.info(StringDecoderFacade.decodeString("") + requestKey,
                    adChain.logTag + StringDecoderFacade.decodeString(""));
        }
        // An id already in loadingPosIds, whether added here or by a preload, gets no second
        // request.
        if (isLoadingPos(requestKey)) {
            Logger3.info(StringDecoderFacade.decodeString("") + requestKey,
                    adChain.logTag + StringDecoderFacade.decodeString(""));
        } else {
            addLoadingPos(requestKey);
            Logger3.info(StringDecoderFacade.decodeString("") + requestKey,
                    adChain.logTag + StringDecoderFacade.decodeString(""));
            AdLoadManager adLoadManager = adChain.getRequest();
            // The clone gets its own listener so the key is released on either result, which lets
            // a later call request the slot again.
            AdLoadManager clonedManager = AdLoadManager.cloneWithConfig(adLoadManager);
            clonedManager.setupAdListener(new NoOpAdListener(){

                @Override
                public void onAdFailed(String str) {
                    super.onAdFailed(str);
                    AdPreloadManager.clearLoadingPos(AdPreloadManager.this, requestKey);
                }

                @Override
                public void onAdLoaded() {
                    super.onAdLoaded();
                    AdPreloadManager.clearLoadingPos(AdPreloadManager.this, requestKey);
                }
            });
            // Four load calls: flag-eight requests use the flagged variants and auto reloads use
            // the auto variants. For example, with the flag set and isAutoReload false, the call
            // is loadFlagged.
            if (adLoadManager.isFlagEightSet()) {
                if (isAutoReload) {
                    clonedManager.autoLoadFlagged();
                } else {
                    clonedManager.loadFlagged();
                }
            } else {
                if (isAutoReload) {
                    clonedManager.autoLoad();
                } else {
                    clonedManager.load();
                }
            }
        }
    }

    public void loadAdForSlotAuto(AdChain adChain) {
        loadAdForSlot(adChain, true);
    }

    public void fetchConfig(boolean isDefup) {
        // Only one fetch runs at a time; a call made while the flag is true only logs. In this
        // class only the failure callback sets the flag back to false.
        if (loadingConfigFlag.compareAndSet(false, true)) {
            StatReporter.reportStart();
            AdConfigFetcher.getInstance(AppCore.getAppContext())
                    .fetchPreLoadConfig(new BidCallback2(){
                        @Override
                        public void onSuccess(Object obj) {
                            // Inside the anonymous callback, this refers to the callback, so
                            // handleLoadedBean resolves to its own method below.
                            this.handleLoadedBean((PreLoadBean)obj);
                        }

                        @Override
                        public void onFail(String str) {
                            AdPreloadManager.getLoadingFlag(AdPreloadManager.this).set(false);
                        }

                        public void handleLoadedBean(PreLoadBean preLoadBean) {
                            // The bean is cached before dispatch, so getVAdPosId can already see
                            // it while the loads start.
                            AdPreloadManager.setCachedBean(AdPreloadManager.this, preLoadBean);
                            AdPreloadManager.dispatchPreLoadBean(AdPreloadManager.this,
                                    preLoadBean, isDefup);
                        }
                    });
        } else {
            Logger3.error(LOG_TAG,
                    StringDecoderFacade.decodeString(""));
        }
    }

    public boolean isLoadingConfig() {
        return loadingConfigFlag.get();
    }

    /**
     * 无加载中的配置时重新发起请求
     */
    private void checkAndLoad(boolean isDefup) {
        // Refreshes only when isDefup is set and no started preload is still waiting for a
        // callback; entries queued but not yet started are not counted.
        if (isDefup && loadedConfigs.isEmpty()) {
            requestConfig();
        } else if (!isDefup) {
            Logger3.warn(LOG_TAG,
                    StringDecoderFacade.decodeString(""));
        } else {
            Logger3.warn(LOG_TAG,
                    StringDecoderFacade.decodeString(""));
        }
    }

    /**
     * 仅首次调用时按队列大小刷新广告位
     */
    private void requestConfig() {
        // Uses loadQueueSize as it stands at that moment, which is 3 until handlePreLoadBean has
        // applied a config.
        if (requesting.compareAndSet(false, true)) {
            Logger3.info(LOG_TAG,
                    StringDecoderFacade.decodeString(""));
            HighEcpmPositionManager.getInstance()
                    .refreshPositions(loadQueueSize);
        }
    }

    /**
     * 判断广告位是否正在加载中
     * @param posId 广告位ID
     * @return 是否正在加载
     */
    private boolean isLoadingPos(String posId) {
        // The read lock lets lookups run side by side, while add and remove take the write lock.
        posIdLock.readLock().lock();
        try {
            return loadingPosIds.contains(posId);
        } finally {
            posIdLock.readLock().unlock();
        }
    }

    /**
     * 添加到加载中集合
     * @param posId 广告位ID
     */
    private void addLoadingPos(String posId) {
        posIdLock.writeLock().lock();
        try {
            loadingPosIds.add(posId);
        } finally {
            posIdLock.writeLock().unlock();
        }
    }

    /**
     * 从加载中集合移除
     * @param posId 广告位ID
     */
    private void removeLoadingPos(String posId) {
        posIdLock.writeLock().lock();
        try {
            loadingPosIds.remove(posId);
        } finally {
            posIdLock.writeLock().unlock();
        }
    }

    /**
     * 处理预加载配置对象，开始加载广告
     * @param preLoadBean 预加载配置
     */
    private void handlePreLoadBean(PreLoadBean preLoadBean, boolean isDefup) {
        // Without an initialized core, nothing is loaded and loadQueueSize keeps its previous
        // value, although fetchConfig has already cached the bean.
        if (!AppCore.isInitialized()) {
            Logger3.error(null, StringDecoderFacade.decodeString(""));
            return;
        }

        // 1. 从PreLoadBean中获取adLoadQueueSize并覆盖本地默认值
        int adLoadQueueSize = preLoadBean.adLoadQueueSize;
        // Takes whatever the config carries, including zero or negative values, and requestConfig
        // later passes that value on unchanged.
        this.loadQueueSize = adLoadQueueSize;
        Logger3.log(LOG_TAG,
                StringDecoderFacade.decodeString("") + loadQueueSize,
                2);

        // 2. 获取广告位列表
        List<PreLoadBean.AdConfigBean> positionList = preLoadBean.positionList;
        if (Logger3.isDebug()) {
            Logger3.info(LOG_TAG,
                StringDecoderFacade.decodeString("") + positionList);
        }

        if (positionList != null && !positionList.isEmpty()) {
            // 3. 根据队列大小截取广告位（不足则全量发起）
            int loadCount = positionList.size() < adLoadQueueSize ? positionList.size() : adLoadQueueSize;
            for (int i = 0; i < loadCount; i++) {
                // 每次加载都会移除一条，列表可能已被取空
                if (positionList.isEmpty()) {
                    break;
                }
                // One pass can use up several entries, because loadAdForConfig handles a cached or
                // already-loading id by dropping it and moving straight to the next entry.
                loadAdForConfig(positionList, positionList.get(0), isDefup);
            }
            return;
        }

        // 无广告位时尝试重发配置请求
        Logger3.info(LOG_TAG,
            StringDecoderFacade.decodeString(""));
        // Reached only when the list is null or empty.
        checkAndLoad(isDefup);
    }

    /**
     * 从positionList中发起下一条广告加载，处理为空的情况
     * @param positionList 广告位列表
     */
    private void loadPositionList(List<PreLoadBean.AdConfigBean> positionList, boolean isDefup) {
        // 列表已取空时不再加载
        if (positionList.isEmpty()) {
            return;
        }
        // 取出队列第一条广告位
        loadAdForConfig(positionList, positionList.get(0), isDefup);
    }

    /**
     * 为单个配置项发起广告加载
     * @param positionList 广告位列表
     * @param adConfigBean 广告配置项
     */
    private void loadAdForConfig(List<PreLoadBean.AdConfigBean> positionList, 
                                  PreLoadBean.AdConfigBean adConfigBean, boolean isDefup) {
        String adPosId = adConfigBean.adPosId;
        String vAdPosId = adConfigBean.vAdPosId;
        // A null or empty vAdPosId falls back to adPosId. For example, adPosId A with an empty
        // vAdPosId is checked, tracked and released as A.
        String requestAdPosId = TextUtils.isEmpty(vAdPosId) ? adPosId : vAdPosId;
        // 根据广告位判断是否需要跳过当前配置
        if (AdLoaderPool.getDefaultSettings().hasCache(requestAdPosId)) {
            Logger3.info(LOG_TAG,
                    StringDecoderFacade.decodeString("") + adPosId 
                        + StringDecoderFacade.decodeString("") + vAdPosId);
            // The skipped entry leaves the queue and the next one is tried at once, so a single
            // call can walk through several entries.
            positionList.remove(adConfigBean);
            loadPositionList(positionList, isDefup);
            return;
        }
        // 检查广告位是否正在加载中，避免重复请求
        if (isLoadingPos(requestAdPosId)) {
            Logger3.info(LOG_TAG,
                    StringDecoderFacade.decodeString("") + adPosId + StringDecoderFacade.decodeString("") 
                        + vAdPosId);
            positionList.remove(adConfigBean);
            loadPositionList(positionList, isDefup);
            return;
        }

        // Marked before the request starts, so a preload or loadAdForSlot for the same id that
        // checks later is skipped.
        addLoadingPos(requestAdPosId);
        
        // The request always carries adPosId; vAdPosId only changes the tracking key and which
        // load method is called.
        AdRequest3 adRequest3 = new AdRequest3(adPosId);
        // 创建 AdLoadManager 进行广告加载
        AdLoadManager adLoadManager = new AdLoadManager(AppCore.getAppContext(),
                adRequest3, new AdSlotState(), new NoOpAdListener() {
            @Override
            public void onAdFailed(String reason) {
                super.onAdFailed(reason);
                // 加载失败时清理队列并加载下一条
                clearLoadingPos(AdPreloadManager.this, requestAdPosId);
                loadedConfigs.remove(adConfigBean);
                Logger3.info(StringDecoderFacade.decodeString(""),
                    StringDecoderFacade.decodeString("") + adPosId 
                        + StringDecoderFacade.decodeString("") + vAdPosId);
                Logger3.info(StringDecoderFacade.decodeString(""),
                    StringDecoderFacade.decodeString("") + loadedConfigs.size() 
                        + StringDecoderFacade.decodeString("") + loadedConfigs.toString());

                // 递归加载下一条配置
                loadPositionList(positionList, isDefup);
                // Runs after the next entry has been tried, so loadedConfigs is empty here only if
                // nothing else is still waiting for a callback.
                triggerCheckAndLoad(AdPreloadManager.this, isDefup);
            }

            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                // 加载成功时清理队列并加载下一条
                clearLoadingPos(AdPreloadManager.this, requestAdPosId);
                loadedConfigs.remove(adConfigBean);
                Logger3.info(StringDecoderFacade.decodeString(""),
                        StringDecoderFacade.decodeString("") 
                                + adPosId + StringDecoderFacade.decodeString("") + vAdPosId);
                Logger3.info(StringDecoderFacade.decodeString(""),
                        StringDecoderFacade.decodeString("") + getLoadedConfigs(AdPreloadManager.this).size() 
                            + StringDecoderFacade.decodeString("") + getLoadedConfigs(AdPreloadManager.this).toString());

                // Same as the failure path: continue with the next queued entry, then let
                // checkAndLoad decide on a refresh.
                loadPositions(AdPreloadManager.this, positionList, isDefup);
                triggerCheckAndLoad(AdPreloadManager.this, isDefup);
            }
        });
        
        // The entry is taken off the queue and recorded before loading starts, so a callback that
        // arrives right away finds it gone from the queue and present in loadedConfigs.
        positionList.remove(adConfigBean);
        loadedConfigs.add(adConfigBean);

        // 根据是否配置vAdPosId选择加载方式
        if (!TextUtils.isEmpty(vAdPosId)) {
            // Entries with a vAdPosId use autoLoad; the rest use plain load.
            adLoadManager.autoLoad();
        } else {
            adLoadManager.load();
        }

        Logger3.info(LOG_TAG,
                StringDecoderFacade.decodeString("") + adPosId + StringDecoderFacade.decodeString("") 
                    + vAdPosId);
        Logger3.info(LOG_TAG,
                StringDecoderFacade.decodeString("") + loadedConfigs.size() 
                    + StringDecoderFacade.decodeString("") + loadedConfigs.toString());
    }

    // Whether preloading from the cache is on, and the calls the SDK core makes on it.
    private volatile boolean cacheEnabled = true;

    /**
     * Only sets cacheEnabled, which gates fillFromCacheAll; it is separate from the static
     * setCachedBean overload that stores a PreLoadBean.
     */
    public void setCachedBean(boolean enabled) {
        this.cacheEnabled = enabled;
    }

    public boolean isCacheEnabled() {
        return cacheEnabled;
    }

    /** Preloads every configured position. */
    public void fillFromCacheAll() {
        // When cacheEnabled is false nothing happens; when it is true the call is
        // fetchConfig(true), which only logs if a fetch flag is already set.
        if (cacheEnabled) {
            preLoadAll();
        }
    }

    /** Forgets the positions loading and the configs loaded. */
    public void clearAllAds() {
        synchronized (loadingPosIds) {
            loadingPosIds.clear();
        }
        // Clearing does not stop requests already in flight; their callbacks still remove their
        // own records and start further loads from the queue they captured.
        loadedConfigs.clear();
    }
}
