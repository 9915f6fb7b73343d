/*
 * Runs one layer of a chained ad-loading scheme for a single placement. It pushes loaders onto its
 * chain, routes each load result, keeps or shows the best loaded ad, and passes control up to a
 * parent layer or back to the request when it gives up. Results arrive through onLoaded or
 * loadAdInternal and go to processLoadedAd, which parks successes in pendingLoaders while
 * isStopped is set, takes a winner when nothing blocks it, or keeps the highest-priority
 * candidate; failures go to tryShowAd. A finished child calls release, which calls the parent's
 * onDestroy; that destroys the parent's chain and, unless a cached layer covers it, posts
 * startLoading after timeoutMillis on mainHandler2. When observers are registered, they are
 * notified in place of the direct listener callbacks and the request dispatch, and the loop count
 * and cached layer kept in settings decide retries, releases and which layer's ad wins.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;

import com.yao.guang.adcore.ad.loader.AdLoader;

import java.util.Observer;

/**
 * Extends AdChain, whose headLoader, parent, settings, request, started and pendingLoaders the
 * methods below read and write. A layer with a null parent is the top layer and reports to the
 * request directly.
 */
public abstract class AdSlotController extends AdChain {

    /**
     * Created lazily by registerObserver and emptied by cancel. While it has observers,
     * requestAd2, onStart, onLoaderStarted and onLoaded notify it with an AdRequestInfo2 instead
     * of calling the listener or dispatching the result.
     */
    public AdObservable observable;
    /**
     * Set once a winner is pushed in processLoadedAd or tryShowAd, or when the top layer releases.
     * While it is set, neither method takes another winner, so later successes only compete as the
     * held candidate.
     */
    public boolean isBlocked;
    // Whether this controller stopped taking new loaders, asked for its ad, and added its bidding loaders.
    public boolean isStopped;
    /**
     * Set by requestAd2 only when a ready loader was found and a loaded callback was queued.
     */
    public boolean isRequested;
    /**
     * Set by addLoader after a loader is parked in pendingLoaders.
     */
    public boolean biddingAdded;
    /**
     * 优先展示的缓存广告 Loader
     */
    public AdLoader pendingLoader;

    /**
     * 装载中 Loader 链
     */
    public final LoaderChain loaderChain = new LoaderChain();
    /**
     * 主线程 Handler
     */
    public final Handler mainHandler2 = new Handler(Looper.getMainLooper());
    /**
     * 链表末尾广告变量的 ecpm，-1 表示未记录
     */
    public double lastEcpm = -1;
    /**
     * Read by isLoadComplete and isFinished. When true and no pendingLoader is held, tryShowAd
     * gives up on this layer, and onStart dispatches the result for a top layer.
     */
    public volatile boolean loadFinished = false;

    /**
     * Only hands the context to AdChain. The fields above start at their defaults, with lastEcpm
     * at -1 so release sends no ratio until an ecpm is recorded.
     */
    public AdSlotController(AdContext context) {
        super(context);
    }

    /**
     * 销毁广告变量，并在主线程继续处理链表中的下一个广告变量
     */
    private void handleLoadedAd(AdLoader loader) {
        // Destroys one loader and walks the rest of its chain one step per main-thread message,
        // because each next loader is posted to retryLoad, which calls back here. For a chain A to
        // B to C, A is destroyed and B is posted, B is destroyed and C is posted, and C, having no
        // next loader, sets lastEcpm to C's ecpm. If cancelled is set while a next loader exists,
        // the walk stops there and lastEcpm is left unchanged.
        long ____start = System.currentTimeMillis();
        try {
            Logger3.info(logTag, logPrefix + StringDecoder.decode("") + loader.getAdType()
                    + StringDecoder.decode("") + loader.getSourceName() + StringDecoder.decode("") + loader.getAdSource().getSourceType() + StringDecoder.decode(""));

            logBuffer.append(StringDecoder.decode("")).append(getLogTag()).append(StringDecoder.decode(""));
            loader.destroy();
            
            // The request hears of each destruction with this layer's placementId, one call per
            // loader destroyed.
            getRequest().onLoaderDestroyed(placementId);

            AdLoader source = loader.getNextLoader();
            // 没有下一个广告变量时记录最后的 ecpm
            if (null != source && !cancelled) {
                mainHandler.post(() -> retryLoad(source));
            } else if (null == source) {
                lastEcpm = loader.getEcpm();
            }
            
        } finally {
            long ____cost_time = System.currentTimeMillis() - ____start;
            if (____cost_time > 1752222043209L) {
                System.out.println(____cost_time + "");
            }
        }

    }

    /**
     * 通知监听者广告加载成功
     */
    private void dispatchLoaded(AdLoader loader) {
        // Runs as a TaskRunner task submitted from requestAd2 when a ready loader exists. With no
        // listener set, it only logs.
        long ____start = System.currentTimeMillis();
        try {
            Logger3.info(logTag, logPrefix + StringDecoder.decode("") + loader.getSourceName() + StringDecoder.decode(""));
            if (listener != null) {
                listener.onAdLoaded();
            }
        } finally {
            long ____cost_time = System.currentTimeMillis() - ____start;
            if (____cost_time > 1752222043210L) {
                System.out.println(____cost_time + "");
            }
        }

    }

    /**
     * 直接采用已就绪的广告
     */
    private void showCachedAd() {
        // Runs as a TaskRunner task from onLoaderStarted. Diagnostic lines go to the request log
        // only when both a request and a ready loader exist. getFirstReadyLoader is then asked
        // again, and its result, null included, becomes pendingLoader through useLoader, so a null
        // result clears any held candidate. The listener's onAdLoaded is called whether or not a
        // loader was found.
        long ____start = System.currentTimeMillis();
        try {
            String sourceName = "";
            if (null != request) {
                AdLoader source = getFirstReadyLoader();
                if (null != source) {
                    request.appendLog(StringDecoder.decode("") + source.getAdSource().getSourceType());
                    request.appendLog(StringDecoder.decode("") + chainType);
                    request.appendLog(StringDecoder.decode("") + source.getPriority());
                    request.appendLog(StringDecoder.decode("") + request.getDebugInfo());
                    request.appendLog(StringDecoder.decode("") + source.getSourceName());
                }
            }
            AdLoader loader = getFirstReadyLoader();
            if (null != loader) {
                sourceName = loader.getSourceName();
            }
            Logger3.info(logTag, logPrefix + StringDecoder.decode("") + sourceName + StringDecoder.decode(""));
            useLoader(loader);
            
            // 通知监听者广告加载成功
            if (null != listener) {
                listener.onAdLoaded();
            }
            
        } finally {
            long ____cost_time = System.currentTimeMillis() - ____start;
            if (____cost_time > 1752222043210L) {
                System.out.println(____cost_time + "");
            }
        }

    }

    /**
     * 是否采用上一缓存层的广告
     */
    private boolean hasValidCache() {
        // True when a cache layer is recorded at or below this layer's chainType. For example,
        // cachedLayer 2 with chainType 3 gives true, while cachedLayer 0 or 4 gives false.
        // onDestroy skips the delayed restart when this holds.
        long ____start = System.currentTimeMillis();
        try {
            return settings.getCachedLayer() > 0 && settings.getCachedLayer() <= chainType;
        } finally {
            long ____cost_time = System.currentTimeMillis() - ____start;
            if (____cost_time > 1752222043209L) {
                System.out.println(____cost_time + "");
            }
        }

    }

    /**
     * 从链表头开始处理广告变量
     */
    private void loadPendingAd() {
        // Starts handleLoadedAd's destroy walk at the chain head. onDestroy posts this on the
        // release channel, so destruction happens over later main-thread messages.
        long ____start = System.currentTimeMillis();
        try {
            handleLoadedAd(headLoader);
        } finally {
            long ____cost_time = System.currentTimeMillis() - ____start;
            if (____cost_time > 1752222043210L) {
                System.out.println(____cost_time + "");
            }
        }

    }

    /**
     * 通知监听者加载失败
     */
    private void reportLoadFailed() {
        // Queued by requestAd2 when no ready loader exists. It logs to the request when one is
        // present and calls onAdFailed only if a listener is set.
        long ____start = System.currentTimeMillis();
        try {
            if (null != request) {
                request.appendLog(StringDecoder.decode(""));
            }
            Logger3.info(logTag, logPrefix + StringDecoder.decode(""));
            if (null != listener) {
                listener.onAdFailed(StringDecoder.decode(""));
            }
        } finally {
            long ____cost_time = System.currentTimeMillis() - ____start;
            if (____cost_time > 1752222043210L) {
                System.out.println(____cost_time + "");
            }
        }

    }

    /**
     * 处理链表中的下一个广告变量
     */
    private void retryLoad(AdLoader source) {
        // Continues handleLoadedAd's walk from a main-thread message, with the next loader in the
        // chain.
        long ____start = System.currentTimeMillis();
        try {
            handleLoadedAd(source);
        } finally {
            long ____cost_time = System.currentTimeMillis() - ____start;
            if (____cost_time > 1752222043210L) {
                System.out.println(____cost_time + "");
            }
        }

    }

    /**
     * 加载任务链表中的广告变量
     */
    private void startLoading() {
        // Runs on mainHandler2 after postDelayedLoad's timeout. It marks the layer stopped, so
        // later successes are parked by addLoader rather than shown, resets started, and tries to
        // put one loader on the chain. That loader is a fresh one from createLoader, replaced by
        // the request's own loader when that loader has the same placementId. If no loader results
        // and this is the top layer, it searches parked loaders from the request's loader holder
        // upward.
        long ____start = System.currentTimeMillis();
        try {
            isStopped = true;
            started = false;
            String logTag2 = logTag;
            AdLoader loader = createLoader(requestKey, 0);
            AdLoader _primary = request.getAdLoader();
            // equals is called on the primary loader's placementId, so that id has to be non-null
            // whenever the request holds a loader; a match overrides whatever createLoader
            // returned.
            if (_primary != null && _primary.getPlacementId().equals(placementId)) {
                Logger3.log(logTag2, logPrefix + StringDecoder.decode(""), logLevel);
                loader = _primary;
            }
            if (null != loader) {
                Logger3.log(logTag2, logPrefix + StringDecoder.decode("") + loader.getSourceName(), logLevel);
                pushLoader(loader);
                started = true;
                onLoaderStarted(loader);
                Logger3.debug(logTag2, logPrefix + StringDecoder.decode(""));
                onStart();
            } else {
                Logger3.log(logTag2, logPrefix + StringDecoder.decode(""), logLevel);
                // A child layer with no loader skips this search and onStart; only the final
                // release check applies to it.
                if (parent == null) {
                    // 依次查找各层的待加载链表
                    AdChain node = getRequest().getLoaderHolder();
                    // Walks from the holder through getParent. The first node whose pendingLoaders
                    // yields a non-null pick ends the loop, and nodes whose pick is null are
                    // passed over.
                    while (node != null) {
                        if (node.pendingLoaders.size() > 0) {
                            AdLoader adLoader = pickBestLoader(node.pendingLoaders);
                            if (adLoader != null) {
                                Logger3.log(logTag2, logPrefix + StringDecoder.decode("") + adLoader.getSourceName(), logLevel);
                                pushLoader(adLoader);
                                started = true;
                                // 清空当前层待加载链表
                                pendingLoaders.clear();
                                onLoaderStarted(adLoader);
                                break;
                            }
                        }
                        node = node.getParent();
                    }

                    Logger3.debug(logTag2, logPrefix + StringDecoder.decode(""));
                    // The top layer reaches onStart whether or not the search found a loader.
                    onStart();
                }
            }
            // 没有开始加载或未达到轮询次数时释放
            if (!started || settings.getLoopCount() < retryCount) {
                release();
            }
        } finally {
            long ____cost_time = System.currentTimeMillis() - ____start;
            if (____cost_time > 1752222043210L) {
                System.out.println(____cost_time + "");
            }
        }

    }

    /**
     * 根据轮询次数决定是否继续请求
     */
    public void scheduleRetry(AdLoader loader) {
        // Decides from the loop count and retryCount whether to release after a success. loopCount
        // 2 with retryCount 3 releases, and loopCount 3 with retryCount 3 only logs. loopCount 0
        // means polling is off, so neither branch runs.
        long ____start = System.currentTimeMillis();
        try {
            if (settings.getLoopCount() < retryCount && isPollingMode()) {
                Logger3.info(logTag, logPrefix + StringDecoder.decode("") + settings.getLoopCount() + StringDecoder.decode("") + retryCount + StringDecoder.decode(""));
                release();
            } else if (isPollingMode() && retryCount > 1 && settings.getLoopCount() >= retryCount) {
                Logger3.info(logTag, logPrefix + StringDecoder.decode("") + settings.getLoopCount() + StringDecoder.decode("") + retryCount + StringDecoder.decode(""));
            } else {
                isPollingMode();
            }
            
        } finally {
            long ____cost_time = System.currentTimeMillis() - ____start;
            if (____cost_time > 1752222043209L) {
                System.out.println(____cost_time + "");
            }
        }

    }

    /**
     * Removes the delayed restart and any other mainHandler2 messages and drops all observers
     * before AdChain's cancel. Afterwards, no queued startLoading runs from this handler, and
     * hasObservers reports false until a new observer registers.
     */
    @Override
    public void cancel() {
        long ____start = System.currentTimeMillis();
        try {
            mainHandler2.removeCallbacksAndMessages(null);
            if (observable != null) {
                observable.deleteObservers();
            }
            super.cancel();
        } finally {
            long ____cost_time = System.currentTimeMillis() - ____start;
            if (____cost_time > 1752222043210L) {
                System.out.println(____cost_time + "");
            }
        }

    }

    /**
     * tryShowAd calls this hook when the layer gives up with nothing to show; the body here does
     * nothing.
     */
    public void stopTimer() {
        long ____start = System.currentTimeMillis();
        try {
            // 默认空实现
        } finally {
            long ____cost_time = System.currentTimeMillis() - ____start;
            if (____cost_time > 1752222043209L) {
                System.out.println(____cost_time + "");
            }
        }

    }

    /**
     * 处理广告变量的加载结果
     *
     * @param loader 完成加载的广告实例
     */
    public void processLoadedAd(AdLoader loader) {
        // Routes one load result. An empty chain means the layer has moved on, so a successful,
        // unconsumed result is only dropped and reported. Otherwise the chain markers are
        // refreshed, and a success goes one of four ways: it is parked via addLoader when stopped,
        // pushed as pending when another layer holds the cache, taken as winner when nothing
        // blocks it and isPrecedingLoaded agrees, or kept as a candidate. Failures go to tryShowAd
        // unless the layer is stopped.
        long ____start = System.currentTimeMillis();
        try {
            if (isChainEmpty()) {
                Logger3.info(logTag, logPrefix + StringDecoder.decode(""));
                if (loader.loadSucceeded && !loader.isConsumed()) {
                    dropLoaderBy(loader);
                    // 上报广告事件
                    reportLoaderEvent(requestKey, loader);
                    if (isRequestReady()) {
                        request.reportRequest(requestKey);
                    }
                }
                return;
            }
            updateChain();
            logBuffer.append(StringDecoder.decode(""));
            logBuffer.append(loader.getSourceName());
            logBuffer.append(StringDecoder.decode(""));
            logBuffer.append(loader.getPriority());
            logBuffer.append(StringDecoder.decode(""));
            if (loader.loadSucceeded) {
                reportLoaded(loader);
                // The loop count rises on every success before any branch, so scheduleRetry below
                // sees the updated value.
                settings.updateLoopCount();
                // A stopped layer returns here, so scheduleRetry is not reached for parked
                // successes.
                if (isStopped) {
                    addLoader(loader);
                    return;
                }
                // When another layer recorded the cache (cachedLayer set and different from
                // chainType), this success is pushed and held as pendingLoader. It gets no
                // onLoaderStarted call, no isBlocked and no cache-layer change.
                if (hasPendingCache()) {
                    if (retryCount > 1) {
                        Logger3.info(logTag, logPrefix + StringDecoder.decode("") + retryCount + StringDecoder.decode("") + settings.getLoopCount());
                    }
                    // 取消定时器
                    mainHandler2.removeCallbacksAndMessages(null);
                    started = true;
                    dropLoaderBy(loader);
                    reportLoaderEvent(requestKey, loader);
                    pushLoader(loader);
                    pendingLoader = loader;
                    if (isRequestReady()) {
                        request.reportRequest(requestKey);
                    }
                } else if (!isBlocked && isPrecedingLoaded(loader)) {
                    // 取消定时器
                    mainHandler2.removeCallbacksAndMessages(null);
                    started = true;
                    logBuffer.append(StringDecoder.decode(""));
                    dropLoaderBy(loader);
                    reportLoaderEvent(requestKey, loader);
                    pushLoader(loader);
                    Logger3.info(logTag, logPrefix + StringDecoder.decode("") + loader.getAdType() + StringDecoder.decode("") + loader.getSourceName() + StringDecoder.decode("") + loader.getSourceName());
                    pendingLoader = loader;
                    onLoaderStarted(loader);
                    isBlocked = true;
                    settings.setCachedLayer(chainType);
                } else {
                    // 保留优先级较高的广告
                    if (null == pendingLoader || isHigherPriority(pendingLoader, loader)) {
                        pendingLoader = loader;
                    }
                    Logger3.info(logTag, logPrefix + StringDecoder.decode("") + loader.getAdType() + StringDecoder.decode("") + loader.getSourceName() + StringDecoder.decode("") + loader.getSourceName());
                    logBuffer.append(StringDecoder.decode(""));
                    dropLoaderBy(loader);
                    reportLoaderEvent(requestKey, loader);
                }
                // Reached from the pending-cache, winner and candidate paths alike.
                scheduleRetry(loader);
            } else {
                // 加载失败
                Logger3.info(logTag, logPrefix + StringDecoder.decode("") + loader.getAdType() + StringDecoder.decode("") + loader.getSourceName() + StringDecoder.decode("") + loader.getSourceName());
                if (retryCount > 1) {
                    Logger3.info(logTag, logPrefix + StringDecoder.decode("") + retryCount + StringDecoder.decode("") + loader.getSourceName() + StringDecoder.decode("") + settings.getLoopCount());
                }
                // A stopped layer ignores failures. Its parked successes are used later by
                // startLoading's pendingLoaders search.
                if (isStopped) {
                    Logger3.info(logTag, logPrefix + StringDecoder.decode(""));
                    return;
                }
                // The failed loader is passed on so tryShowAd can hand it to scheduleRetry if the
                // held candidate gets shown.
                tryShowAd(loader);
            }
        } finally {
            long ____cost_time = System.currentTimeMillis() - ____start;
            if (____cost_time > 1752222043209L) {
                System.out.println(____cost_time + "");
            }
        }
    }

    /**
     * 默认空实现
     */
    public void finishTiming() {
        // requestAd2 and onLoaderStarted call this last, on both of their branches.
        long ____start = System.currentTimeMillis();
        try {
        } finally {
            long ____cost_time = System.currentTimeMillis() - ____start;
            if (____cost_time > 1752222043210L) {
                System.out.println(____cost_time + "");
            }
        }
    }

    /**
     * 注册广告观察者
     */
    @Override
    public void registerObserver(Observer observer) {
        // Creates the observable on first use. Once it holds an observer, hasObservers routes
        // requestAd2, onStart and onLoaderStarted to notifications.
        long ____start = System.currentTimeMillis();
        try {
            if (observable == null) {
                observable = new AdObservable();
            }
            observable.addObserver(observer);
        } finally {
            long ____cost_time = System.currentTimeMillis() - ____start;
            if (____cost_time > 1752222043209L) {
                System.out.println(____cost_time + "");
            }
        }

    }

    /**
     * Called after a failure. If a candidate is held, nothing blocks and isPrecedingLoaded accepts
     * it, the candidate becomes the winner exactly as in processLoadedAd's winner path. Otherwise,
     * when loading is complete and no candidate exists, the restart is cancelled, started is
     * reset, loaders are cleared and, unless the layer is stopped, it releases.
     */
    public void tryShowAd(AdLoader loader) {
        long ____start = System.currentTimeMillis();
        try {
            if (pendingLoader != null && !isBlocked && isPrecedingLoaded(pendingLoader)) {
                mainHandler2.removeCallbacksAndMessages(null);
                started = true;
                Logger3.info(logTag, logPrefix + StringDecoder.decode("") + pendingLoader.getAdType() + StringDecoder.decode("") + pendingLoader.getSourceName() + StringDecoder.decode("") + pendingLoader.getSourceName());
                pushLoader(pendingLoader);
                onLoaderStarted(pendingLoader);
                isBlocked = true;
                settings.setCachedLayer(chainType);
                scheduleRetry(loader);
            } else {
                // A candidate that is held but blocked or not yet preceded skips this cleanup,
                // leaving only loadIfRequired to run.
                if (isLoadComplete() && pendingLoader == null) {
                    mainHandler2.removeCallbacksAndMessages(null);
                    started = false;
                    stopTimer();
                    clearLoaders(true);
                    if (!isStopped) {
                        Logger3.info(logTag, logPrefix + StringDecoder.decode(""));
                        release();
                    }
                }
                loadIfRequired();
            }
        } finally {
            long ____cost_time = System.currentTimeMillis() - ____start;
            if (____cost_time > 1752222043209L) {
                System.out.println(____cost_time + "");
            }
        }

    }

    /**
     * 有观察者时通知观察者，否则异步回调加载结果
     */
    public void requestAd2() {
        // Reached from the top layer's release. Without observers, it tries tryLoadAd(null),
        // queues dispatchLoaded if a ready loader exists or reportLoadFailed if not, and then
        // reports the request. Both callbacks go through TaskRunner rather than running inline.
        long ____start = System.currentTimeMillis();
        try {
            if (hasObservers()) {
                AdRequestInfo2 adRequestInfo = new AdRequestInfo2(StringDecoder.decode(""));
                observable.notifyObservers(adRequestInfo);
            } else {
                // started is only set here, never cleared, so an earlier true value survives a
                // failed tryLoadAd.
                if (tryLoadAd(null)) {
                    started = true;
                }
                // 检查是否已有广告数据
                AdLoader loader = getFirstReadyLoader();
                if (loader != null) {
                    isRequested = true;
                    started = true;
                    Logger3.info(logTag, logPrefix + StringDecoder.decode(""));
                    TaskRunner.execute(() -> dispatchLoaded(loader));
                } else {
                    // 回调加载失败
                    Logger3.info(logTag, logPrefix + StringDecoder.decode(""));
                    TaskRunner.execute(() -> reportLoadFailed());
                }
                if (request != null) {
                    request.reportRequest(requestKey);
                }
            }
            finishTiming();
        } finally {
            long ____cost_time = System.currentTimeMillis() - ____start;
            if (____cost_time > 1752222043210L) {
                System.out.println(____cost_time + "");
            }
        }

    }

    @Override
    public void onStart() {
        // Decides whether to dispatch the placement's result to the request, and observers take
        // the event instead when present. A complete load, or polling with no started loader,
        // dispatches only for the top layer. A stopped layer dispatches if it has a ready loader
        // or is the top layer. A non-polling child that is not stopped dispatches nothing.
        long ____start = System.currentTimeMillis();
        try {
            if (hasObservers()) {
                AdRequestInfo2 adRequestInfo = new AdRequestInfo2(StringDecoder.decode(""));
                observable.notifyObservers(adRequestInfo);
                return;
            }
            if (isLoadComplete()) {
                if (parent == null) {
                    getRequest().dispatchResult(placementId);
                }
            } else {
                if (isPollingMode() && !started) {
                    if (parent == null) {
                        getRequest().dispatchResult(placementId);
                    }
                    return;
                }
                if (isStopped) {
                    if (getFirstReadyLoader() != null) {
                        getRequest().dispatchResult(placementId);
                        return;
                    }
                    if (parent == null) {
                        getRequest().dispatchResult(placementId);
                        return;
                    }
                }
                // A child that is stopped with no ready loader falls through to here, so under
                // polling it still dispatches.
                if (isPollingMode()) {
                    getRequest().dispatchResult(placementId);
                    return;
                }
            }
            
        } finally {
            long ____cost_time = System.currentTimeMillis() - ____start;
            if (____cost_time > 1752222043210L) {
                System.out.println(____cost_time + "");
            }
        }

    }

    /**
     * 缓存层是否存在且不是当前层
     */
    public boolean hasPendingCache() {
        // cachedLayer 1 with chainType 2 gives true, while cachedLayer 2 with chainType 2, or
        // cachedLayer 0, gives false.
        long ____start = System.currentTimeMillis();
        try {
            return settings.getCachedLayer() > 0 && settings.getCachedLayer() != chainType;
        } finally {
            long ____cost_time = System.currentTimeMillis() - ____start;
            if (____cost_time > 1752222043209L) {
                System.out.println(____cost_time + "");
            }
        }

    }

    /**
     * 记录日志并处理加载结果，未停止时通知观察者或继续流程
     */
    @Override
    public void onLoaded(AdLoader loader) {
        // Same flow as loadAdInternal, which differs only in its trace line. After
        // processLoadedAd, a stopped layer returns. Otherwise an empty head only notifies
        // observers, and a non-empty chain goes to onStart.
        long ____start = System.currentTimeMillis();
        try {
            Logger3.trace(logTag, logPrefix + StringDecoder.decode("") + loader.getAdType() + StringDecoder.decode("") + loader.getSourceName() + StringDecoder.decode(""), 2);
            logBuffer.append(StringDecoder.decode("")).append(loader.getLoaderInfo()).append(StringDecoder.decode(""));
            logBuffer.append(StringDecoder.decode(""));
            logBuffer.append(loader.getSourceName());
            logBuffer.append(StringDecoder.decode(""));
            logBuffer.append(loader.getPriority());
            logBuffer.append(StringDecoder.decode(""));
            processLoadedAd(loader);
            // isStopped and headLoader are read after processLoadedAd, which may have pushed a
            // loader or released the layer.
            if (isStopped) {
                return;
            }
            if (headLoader == null) {
                if (hasObservers()) {
                    AdRequestInfo2 adRequestInfo = new AdRequestInfo2(StringDecoder.decode(""));
                    observable.notifyObservers(adRequestInfo);
                }
            } else {
                onStart();
            }
        } finally {
            long ____cost_time = System.currentTimeMillis() - ____start;
            if (____cost_time > 1752222043209L) {
                System.out.println(____cost_time + "");
            }
        }

    }

    /**
     * 已开始加载时返回链表中可用的广告变量；
     * 链表为空且 allowFallback 为 true 时取一个广告变量放入链表后重新查找
     */
    public AdLoader findLoader(boolean allowFallback) {
        // Nothing is returned until started is set, and with a head the search is delegated to
        // headLoader.findReadyLoader. With no head and fallback allowed, takeLoader(false) runs
        // peekLoader(false): this layer's findLoader(false) returns null on the empty head, so the
        // loader comes from parent layers. That loader is pushed and the search repeats.
        long ____start = System.currentTimeMillis();
        try {
            if (started) {
                if (null != headLoader) {
                    return headLoader.findReadyLoader();
                }
                if (!allowFallback) {
                    return null;
                }
                AdLoader adLoader = takeLoader(false);
                if (null != adLoader) {
                    Logger3.info(logTag, logPrefix + StringDecoder.decode("") + adLoader.getSourceName());
                    started = true;
                    pushLoader(adLoader);
                    return findLoader(allowFallback);
                }
            }
            return null;
        } finally {
            long ____cost_time = System.currentTimeMillis() - ____start;
            if (____cost_time > 1752222043209L) {
                System.out.println(____cost_time + "");
            }
        }
    }

    /**
     * 获取当前广告层的 logBuffer
     */
    public StringBuffer getLogBuffer() {
        // Returns the live buffer, so a caller sees later appends and the clearing that release
        // does in a child layer.
        long ____start = System.currentTimeMillis();
        try {
            return logBuffer;
        } finally {
            long ____cost_time = System.currentTimeMillis() - ____start;
            if (____cost_time > 1752222043209L) {
                System.out.println(____cost_time + "");
            }
        }

    }

    @Override
    public void onDestroy() {
        // Reached from a child's release. It empties pendingLoaders, then releases at once when
        // the chain is empty, or otherwise destroys the chain. On the release channel that happens
        // as posted main-thread steps through loadPendingAd; on other channels it happens in this
        // loop. A delayed startLoading follows unless hasValidCache says a cached layer covers
        // this one.
        long ____start = System.currentTimeMillis();
        try {
            pendingLoaders.clear();
            if (isChainEmpty()) {
                release();
                return;
            }
            // Both paths record lastEcpm from the last loader; only the posted path stops early
            // when cancelled is set.
            if (AppCore.getAppConfig().isReleaseChannel()) {
                mainHandler.post(() -> loadPendingAd());
            } else {
                // 逐个销毁广告实例
                AdLoader loader = headLoader;
                while (loader != null) {
                    Logger3.info(logTag, logPrefix + StringDecoder.decode("") + loader.getAdType() + StringDecoder.decode("") + loader.getSourceName() + StringDecoder.decode("") + loader.getAdSource().getSourceType() + StringDecoder.decode(""));
                    logBuffer.append(StringDecoder.decode("")).append(getLogTag()).append(StringDecoder.decode(""));
                    loader.destroy();
                    getRequest().onLoaderDestroyed(placementId);
                    AdLoader source = loader.getNextLoader();
                    // 没有下一个广告变量时记录最后的 ecpm
                    if (null == source) {
                        lastEcpm = loader.getEcpm();
                    }
                    loader = source;
                }
            }
            if (!hasValidCache()) {
                // 延时重新加载
                postDelayedLoad();
            }
            // In the posted branch, the head has not been destroyed yet when selectedLoader is set
            // to it.
            loaderChain.selectedLoader = headLoader;
        } finally {
            long ____cost_time = System.currentTimeMillis() - ____start;
            if (____cost_time > 1752222043209L) {
                System.out.println(____cost_time + "");
            }
        }

    }

    /**
     * 是否可监听事件
     */
    public boolean hasObservers() {
        long ____start = System.currentTimeMillis();
        try {
            // Gives false both before registerObserver creates the observable and after cancel
            // empties it.
            return observable != null && observable.countObservers() > 0;
        } finally {
            long ____cost_time = System.currentTimeMillis() - ____start;
            if (____cost_time > 1752222043210L) {
                System.out.println(____cost_time + "");
            }
        }

    }

    /**
     * 更新广告优先级链
     */
    public void updateChain() {
        // Walks completed loaders from the head and stops at the first that is not completed.
        // firstLoader moves to each completed loader until it points at one that succeeded, and a
        // loader still loading does not replace it; firstLoader is not reset between calls. For
        // example, take A completed and failed, B completed, succeeded and not loading, and C not
        // completed. firstLoader becomes A, then B, and the walk stops at C, so selectedLoader
        // becomes the held pendingLoader or else C.
        long ____start = System.currentTimeMillis();
        try {
            AdLoader curr = headLoader;
            while (curr != null && curr.isCompleted) {
                if (loaderChain.firstLoader != null) {
                    if (loaderChain.firstLoader.loadSucceeded || curr.isLoading()) {
                        curr = curr.getNextLoader();
                        continue;
                    }
                }
                loaderChain.firstLoader = curr;
                curr = curr.getNextLoader();
            }
            if (loaderChain.firstLoader != null) {
                if (pendingLoader != null) {
                    loaderChain.selectedLoader = pendingLoader;
                } else {
                    //此时无缓存广告
                    curr = loaderChain.firstLoader.getNextLoader();
                    if (curr != null) {
                        loaderChain.selectedLoader = curr;
                    } else {
                        // With no loader after firstLoader, the parent's head is chosen when one
                        // exists; otherwise selectedLoader keeps its previous value.
                        if (null != parent && parent.headLoader != null) {
                            loaderChain.selectedLoader = parent.headLoader;
                        }
                    }
                }
            }
        } finally {
            long ____cost_time = System.currentTimeMillis() - ____start;
            if (____cost_time > 1752222043209L) {
                System.out.println(____cost_time + "");
            }
        }

    }

    /**
     * 延时启动新的轮询
     */
    public void postDelayedLoad() {
        // The restart is queued on mainHandler2 with timeoutMillis as the delay in milliseconds.
        // Clearing that handler, as cancel and the winner paths in processLoadedAd and tryShowAd
        // do, removes it.
        long ____start = System.currentTimeMillis();
        try {
            mainHandler2.postDelayed(() -> {
                startLoading();
            }, timeoutMillis);
        } finally {
            long ____cost_time = System.currentTimeMillis() - ____start;
            if (____cost_time > 1752222043209L) {
                System.out.println(____cost_time + "");
            }
        }

    }

    /**
     * 记录日志并处理加载结果，未停止时通知观察者或继续流程
     */
    @Override
    public void loadAdInternal(AdLoader loader) {
        // Mirrors onLoaded; the trace line also carries the loader's ecpm.
        long ____start = System.currentTimeMillis();
        try {
            Logger3.trace(logTag, logPrefix + StringDecoder.decode("") + loader.getAdType() + StringDecoder.decode("") + loader.getSourceName() + StringDecoder.decode("") + loader.getEcpm(), 2);
            logBuffer.append(StringDecoder.decode("")).append(loader.getLoaderInfo()).append(StringDecoder.decode(""));
            logBuffer.append(StringDecoder.decode(""));
            logBuffer.append(loader.getSourceName());
            logBuffer.append(StringDecoder.decode(""));
            logBuffer.append(loader.getPriority());
            logBuffer.append(StringDecoder.decode(""));
            processLoadedAd(loader);
            if (isStopped) {
                return;
            }
            if (headLoader == null) {
                if (hasObservers()) {
                    AdRequestInfo2 adRequestInfo = new AdRequestInfo2(StringDecoder.decode(""));
                    observable.notifyObservers(adRequestInfo);
                }
            } else {
                onStart();
            }
            
        } finally {
            long ____cost_time = System.currentTimeMillis() - ____start;
            if (____cost_time > 1752222043209L) {
                System.out.println(____cost_time + "");
            }
        }

    }

    /**
     * 解析当前广告链表，父广告层有结果时优先采用父广告层的链表
     */
    public LoaderChain resolveLoaderChain() {
        // Recurses up through AdSlotController parents first, so the highest such ancestor with a
        // firstLoader wins. This layer's chain is returned only when no ancestor on the walk has
        // one, and a parent of another type ends the walk.
        long ____start = System.currentTimeMillis();
        try {
            if (parent != null && parent instanceof AdSlotController) {
                LoaderChain chain = ((AdSlotController) parent).resolveLoaderChain();
                if (chain.firstLoader != null) {
                    return chain;
                }
            }
            return loaderChain;
        } finally {
            long ____cost_time = System.currentTimeMillis() - ____start;
            if (____cost_time > 1752222043210L) {
                System.out.println(____cost_time + "");
            }
        }

    }

    /**
     * 比较两个广告变量的优先级
     *
     * @return loader 的优先级是否比 oldLoader 高
     */
    public boolean isHigherPriority(AdLoader oldLoader, AdLoader loader) {
        // Ties return false, so only a strictly larger priority replaces the held candidate.
        long ____start = System.currentTimeMillis();
        try {
            return loader.getPriority() > oldLoader.getPriority();
        } finally {
            long ____cost_time = System.currentTimeMillis() - ____start;
            if (____cost_time > 1752222043209L) {
                System.out.println(____cost_time + "");
            }
        }

    }

    @Override
    public LoaderChain getCallback() {
        // The chain returned can belong to an ancestor layer, as resolveLoaderChain decides.
        long ____start = System.currentTimeMillis();
        try {
            return resolveLoaderChain();
        } finally {
            long ____cost_time = System.currentTimeMillis() - ____start;
            if (____cost_time > 1752222043210L) {
                System.out.println(____cost_time + "");
            }
        }

    }

    /**
     * 有观察者时通知观察者，否则异步采用已就绪的广告
     */
    public void onLoaderStarted(AdLoader loader) {
        // With observers, sends an AdRequestInfo2 whose adInfo is this layer. Without them, it
        // marks the first ready loader used, passes it to tryLoadAd, queues showCachedAd through
        // TaskRunner and reports the request. showCachedAd looks the ready loader up again, so it
        // may get a different one from the loader marked here.
        long ____start = System.currentTimeMillis();
        try {
            if (hasObservers()) {
                if (retryCount > 1) {
                    Logger3.debug(logTag, logPrefix + StringDecoder.decode("") + retryCount + StringDecoder.decode("") + settings.getLoopCount());
                }
                AdRequestInfo2 adRequestInfo = new AdRequestInfo2(StringDecoder.decode(""));

                adRequestInfo.adInfo = this;
                observable.notifyObservers(adRequestInfo);
            } else {
                AdLoader adLoader = getFirstReadyLoader();
                if (adLoader != null) {
                    adLoader.markUsed();
                }
                tryLoadAd(adLoader);
                Logger3.info(logTag, logPrefix + StringDecoder.decode(""));
                TaskRunner.execute(new Runnable() {
                    @Override
                    public void run() {
                        showCachedAd();
                    }
                });
                if (request != null) {
                    request.reportRequest(requestKey);
                }
            }
            finishTiming();
        } finally {
            long ____cost_time = System.currentTimeMillis() - ____start;
            if (____cost_time > 1752222043210L) {
                System.out.println(____cost_time + "");
            }
        }

    }

    /**
     * 在当前层查找可用广告变量，找不到时向父广告层查找
     */
    @Override
    public AdLoader peekLoader(boolean allowFallback) {
        // Recurses through parent.peekLoader, so the nearest layer that yields a loader answers.
        // Each layer's findLoader may push a loader onto its own chain along the way.
        long ____start = System.currentTimeMillis();
        try {
            AdLoader loader = findLoader(allowFallback);
            if (loader != null) {
                return loader;
            }
            if (parent != null) {
                return parent.peekLoader(allowFallback);
            }
            return null;
        } finally {
            long ____cost_time = System.currentTimeMillis() - ____start;
            if (____cost_time > 1752222043209L) {
                System.out.println(____cost_time + "");
            }
        }

    }

    /**
     * 有观察者且已记录 ecpm 时通知观察者；
     * 有父广告层时交给父广告层处理，否则直接请求广告
     */
    @Override
    public void release() {
        // Observers receive lastEcpm as the ratio only after an ecpm was recorded, so the initial
        // -1 sends nothing. A child clears its own log and tears down the parent's chain through
        // parent.onDestroy, which can schedule the parent's restart. The top layer instead
        // requests the ad and sets isBlocked, so no later result becomes a winner here.
        long ____start = System.currentTimeMillis();
        try {
            if (hasObservers() && lastEcpm >= 0) {
                AdRequestInfo2 adRequestInfo = new AdRequestInfo2(StringDecoder.decode(""));
                adRequestInfo.ratio = lastEcpm;
                observable.notifyObservers(adRequestInfo);
            }
            if (parent != null) {
                Logger3.info(logTag, logPrefix + StringDecoder.decode(""));
                //清空本级日志
                logBuffer.setLength(0);
                parent.onDestroy();
            } else {
                Logger3.info(logTag, logPrefix + StringDecoder.decode(""));
                requestAd2();
                this.isBlocked = true;
            }
            
        } finally {
            long ____cost_time = System.currentTimeMillis() - ____start;
            if (____cost_time > 1752222043209L) {
                System.out.println(____cost_time + "");
            }
        }

    }

    /**
     * 添加广告变量
     */
    public void addLoader(AdLoader loader) {
        // Reached from processLoadedAd while the layer is stopped. The loader is dropped from the
        // chain, reported and finished, then parked in pendingLoaders, where a later startLoading
        // search can pick it. A null loader is only logged, and loadIfRequired runs in both cases.
        long ____start = System.currentTimeMillis();
        try {
            if (loader != null) {
                Logger3.log(logTag, logPrefix + StringDecoder.decode("") + loader.getAdType() + StringDecoder.decode("") + loader.getSourceName() + StringDecoder.decode("") + loader.getSourceName(), logLevel);
                logBuffer.append(StringDecoder.decode(""));
                dropLoaderBy(loader);
                reportLoaderEvent(requestKey, loader);
                logBuffer.append(StringDecoder.decode(""));
                onLoaderFinished(loader);
                biddingAdded = true;
                // 加入到待加载链表
                pendingLoaders.add(loader);
                if (isRequestReady()) {
                    request.reportRequest(requestKey);
                }
              } else {
                    Logger3.log(logTag, logPrefix + StringDecoder.decode(""), logLevel);
            }
            loadIfRequired();


        } finally {
            long ____cost_time = System.currentTimeMillis() - ____start;
            if (____cost_time > 1752222043209L) {
                System.out.println(____cost_time + "");
            }
        }

    }

    /** Loads again while the position's loop count allows. */
    public boolean isPollingMode() {
        // A null settings or a loop count of 0 or less means polling is off.
        return settings != null && settings.getLoopCount() > 0;
    }

    /**
     * Reads the volatile loadFinished flag, the same one isFinished returns.
     */
    public boolean isLoadComplete() {
        return loadFinished;
    }

    /** The loader this controller shows next. */
    public void useLoader(AdLoader loader) {
        // Null clears the held candidate, which is what showCachedAd does when no ready loader
        // exists.
        pendingLoader = loader;
    }

    /**
     * Goes through peekLoader, so the search can climb to parent layers and push a loader on the
     * way; the boolean is passed on as allowFallback.
     */
    public AdLoader takeLoader(boolean checkReady) {
        return peekLoader(checkReady);
    }

    /** [loader] is done loading; dropped from the chain when [drop]. */
    public void markLoaderFinished(AdLoader loader, boolean drop) {
        // Sets the loader's own loadFinished flag, not this controller's.
        if (loader != null) {
            loader.loadFinished = true;
        }
        if (drop) {
            dropLoader(loader);
        }
    }

    /**
     * Returns the same flag as isLoadComplete.
     */
    public boolean isFinished() {
        return loadFinished;
    }
}
