package unnamed;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;

import androidx.annotation.NonNull;

import com.yao.guang.adcore.ad.loader.AdLoader;

import java.util.HashMap;
import java.util.Map;
import java.util.Observable;
import java.util.Observer;

/**
 * 回调基类，负责按价格选择加载结果以及加载流程控制。
 */
public abstract class AdCallbackBase extends AdChain implements Observer {

    public static final int NONE = -1;

    /**
     * Caps the walks in isAllRequested, findBestCandidate and isAllReady at 25 nodes; with a chain
     * of 30 loaders, only the first 25 are judged, so a ready loader in position 28 is neither
     * found as a candidate nor able to make isAllReady return false.
     */
    private static final int MAX_DEPTH = 25;
    /**
     * The what code of the per-loader timeout messages that scheduleLoad sends to loadHandler;
     * handleLoader cancels one loader's timeout by removing MSG_LOADED messages whose obj is that
     * loader.
     */
    public static final int MSG_LOADED = 1;
    /**
     * Set by setTaskCallback and used by handleLoader (onStop, onError), onDestroy (isCancelled,
     * createTask) and release (onComplete), so it must be set before any of these run.
     */
    private TaskCallback taskCallback;
    /**
     * When true, processRequest and processLoaders proceed without a cycle, handleLoader and
     * addSingleLoader take an early branch that reports code 500 and resets flags, and
     * handleLoaderFailure zeroes the loader's ecpm.
     */
    public boolean enabled;
    /**
     * Consulted by processLoaders when bidding is off: its callback's firstLoader and
     * positionConfig supply the scores a ready loader must reach; null counts as satisfied in
     * updateLoadState, and cancel() cascades to it.
     */
    public AdChain innerChain;
    /**
     * Set to true only by bindSlotController; it switches selection from the minimum-price and
     * inner-chain checks to comparisons against bestLoader.
     */
    public boolean biddingEnabled;
    /**
     * Assigned when the chosen head is a BiddingAdLoader still awaiting its result;
     * addSingleLoader treats that loader's arrival specially and onBidFinished dispatches it when
     * the wait times out.
     */
    private AdLoader currentLoader;
    /**
     * The slot controller's first ready loader, taken in bindSlotController; it is the price or
     * score that local loaders must beat, and is pushed as the fallback winner.
     */
    public AdLoader bestLoader;
    public AdSlotController slotController;
    /**
     * Set when the pushed winner is active and loadable but may still need its result; it makes
     * the end of a selection pass look at the pending head, and onStart holds back until a reset;
     * only markLosers clears it.
     */
    private boolean needsReselect;
    /**
     * The loader whose onLoadFinished timeout processLoaders posted; addSingleLoader clears it
     * when that loader's result arrives and cancels the timeout.
     */
    private AdLoader scheduledLoader;
    /**
     * True once a result has been handed out or a wait has begun; while set, processRequest and
     * processLoaders only refresh request keys. Only dispatchResult clears it.
     */
    public boolean loading;
    /**
     * Set by both timeout callbacks; afterwards a late result from currentLoader is only added to
     * loadedLoaders instead of being shown.
     */
    public boolean loadFinished;
    /**
     * True when no bidding result exists (no slot controller, or one with no ready loader); then
     * the local winner is taken without comparison and tryFallback shows what the chain has
     * instead of pushing bestLoader.
     */
    public boolean bidFinished;
    /**
     * Set by dispatchResult: the next processLoaders pass skips findBestReadyLoader and treats the
     * ready loader as null, and onStart lets a pending needsReselect through.
     */
    private boolean resetRequested;
    /**
     * Makes loadNextAd do its pruning once; it is set only after a pending head was found and
     * pushed alone.
     */
    public boolean stopped = false;

    /**
     * Carries the chain-wide timeouts; several paths call removeCallbacksAndMessages(null) on it,
     * which cancels every pending runnable at once, so any new timer posted here is dropped by
     * those same calls.
     */
    public final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Kept apart from mainHandler so that clearing the chain-wide timeouts does not cancel
     * per-loader waits; cancel() clears both.
     */
    public final Handler loadHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(@NonNull Message msg) {
            long methodStartTime = System.currentTimeMillis();
            // A per-loader timeout has expired: the loader is marked TRUE, after which isAllReady
            // counts it as settled and handleLoader accepts its late result as matched.
            if (msg.what == MSG_LOADED) {
                AdLoader loader = (AdLoader) msg.obj;
                getLoaderFlags(AdCallbackBase.this).put(loader, Boolean.TRUE);
                Logger3.logAtLevel(
                        logTag,
                        logPrefix +
                                StringDecoderFacade.decodeString("") + loader.getRequestInfo().getRequestKey() +
                                StringDecoderFacade.decodeString("") + loader.getName() +
                                StringDecoderFacade.decodeString(""),
                        logLevel
                );
            }
            long duration = System.currentTimeMillis() - methodStartTime;
            if (duration > 1752222043205L) {
                System.out.println(duration + "");
            }
        }
    };
    /**
     * Per-loader wait state used by handleLoader and isAllReady: no entry means never scheduled,
     * FALSE means a timeout is pending, TRUE means the timeout fired before the result.
     */
    private final Map<AdLoader, Boolean> loaderFlags = new HashMap<>();
    /**
     * A negative value means no floor; processRequest without bidding takes the local candidate
     * only when the floor is at least zero and the candidate's price reaches it, e.g. floor 5.0
     * with price 6.2 is taken, with price 4.0 the pass returns.
     */
    private double minPrice = -1.0;
    public boolean preloadEnabled = false;

    public AdCallbackBase(AdContext context) {
        super(context);
    }

    // 空闲定义：没有有效loader也没有ready请求
    private boolean isIdle() {
        long methodStartTime = System.currentTimeMillis();
        // Returns false at the first node that is active, loadable and cacheable, that has a ready
        // result, or that has not been requested yet; only a chain whose every node was requested
        // without a result, or an empty chain, counts as idle. The walk has no MAX_DEPTH cap.
        AdLoader loader = headLoader;
        while (loader != null) {
            if (loader.isActive() && loader.isLoadable() && loader.isCacheable()) {
                long duration = System.currentTimeMillis() - methodStartTime;
                if (duration > 1752222043206L) {
                    System.out.println(duration + "");
                }
                return false;
            }
            if (loader.isRequested) {
                if (loader.resultReady) {
                    long duration = System.currentTimeMillis() - methodStartTime;
                    if (duration > 1752222043206L) {
                        System.out.println(duration + "");
                    }
                    return false;
                }
                loader = loader.getNextLoader();
                continue;
            }
            long duration = System.currentTimeMillis() - methodStartTime;
            if (duration > 1752222043206L) {
                System.out.println(duration + "");
            }
            return false;
        }
        long duration = System.currentTimeMillis() - methodStartTime;
        if (duration > 1752222043206L) {
            System.out.println(duration + "");
        }
        return true;
    }

    // 等待超时后标记完成并分发结果
    private void onLoadFinished(AdLoader loader) {
        long methodStartTime = System.currentTimeMillis();
        // Setting loadFinished before dispatching means a result from currentLoader that arrives
        // after the wait is only recorded by addSingleLoader rather than shown.
        loadFinished = true;
        Logger3.logDebug(logTag, logPrefix + StringDecoderFacade.decodeString(""));
        dispatchResult(loader);
        long duration = System.currentTimeMillis() - methodStartTime;
        if (duration > 1752222043207L) {
            System.out.println(duration + "");
        }
    }

    // 更新ecpm下价
    private void onRatioUpdated(AdRequestInfo2 info) {
        long methodStartTime = System.currentTimeMillis();
        // Runs through TaskRunner.post from update(); the ratio carried by the event becomes the
        // minimum price.
        setMinPriceAndRun(info.ratio);
        long duration = System.currentTimeMillis() - methodStartTime;
        if (duration > 1752222043206L) {
            System.out.println(duration + "");
        }
    }

    public static Map getLoaderFlags(AdCallbackBase adCallbackBase) {
        long methodStartTime = System.currentTimeMillis();
        // Returns the field itself, so the anonymous loadHandler can write into it through this
        // static accessor.
        Map<AdLoader, Boolean> map = adCallbackBase.loaderFlags;
        long duration = System.currentTimeMillis() - methodStartTime;
        if (duration > 1752222043207L) {
            System.out.println(duration + "");
        }
        return map;
    }

    /**
     * 在可用的loader中选出出价最高的一个。
     */
    private AdLoader findBestReadyLoader() {
        long methodStartTime = System.currentTimeMillis();
        AdLoader loader = headLoader;
        if (loader == null) {
            long duration = System.currentTimeMillis() - methodStartTime;
            if (duration > 1752222043206L) {
                System.out.println(duration + "");
            }
            return null;
        }
        // Keeps the loader with the strictly highest bidPrice among those canUse accepts; loaders
        // with a null bidPrice are skipped and ties keep the earlier node. With usable bid prices
        // 3.0, null, 5.0, 5.0 the third node wins; if none is usable the result is null.
        AdLoader best = null;
        while (loader != null) {
            if (canUse(loader)) {
                if (best == null && loader.bidPrice != null) {
                    best = loader;
                } else if (loader.bidPrice != null && loader.bidPrice > best.bidPrice) {
                    best = loader;
                }
            }
            loader = loader.getNextLoader();
        }
        long duration = System.currentTimeMillis() - methodStartTime;
        if (duration > 1752222043206L) {
            System.out.println(duration + "");
        }
        return best;
    }

    private AdLoader findAlternative(AdLoader skip) {
        long methodStartTime = System.currentTimeMillis();
        AdLoader loader = headLoader;
        if (loader == null) {
            long duration = System.currentTimeMillis() - methodStartTime;
            if (duration > 1752222043206L) {
                System.out.println(duration + "");
            }
            return null;
        }
        // Like findBestReadyLoader but leaves out skip and accepts active loadable loaders without
        // checking cacheable or blocked, plus any requested loader with a ready result. A node
        // passing both tests is compared twice, which leaves the maximum unchanged.
        AdLoader best = null;
        while (loader != null) {
            if (loader != skip) {
                if (loader.isActive() && loader.isLoadable()) {
                    if (best == null && loader.bidPrice != null) {
                        best = loader;
                    } else if (loader.bidPrice != null && loader.bidPrice > best.bidPrice) {
                        best = loader;
                    }
                }
                if (loader.isRequested) {
                    if (loader.resultReady) {
                        if (best == null && loader.bidPrice != null) {
                            best = loader;
                        } else if (loader.bidPrice != null && loader.bidPrice > best.bidPrice) {
                            best = loader;
                        }
                    }
                }
            }
            loader = loader.getNextLoader();
        }
        long duration = System.currentTimeMillis() - methodStartTime;
        if (duration > 1752222043206L) {
            System.out.println(duration + "");
        }
        return best;
    }

    private void markLoading(AdLoader loader) {
        long methodStartTime = System.currentTimeMillis();
        // Marks the loader itself as loading; called after routing in loadAdInternal and
        // handleLoaderFailure.
        loader.setLoading(true);
        long duration = System.currentTimeMillis() - methodStartTime;
        if (duration > 1752222043205L) {
            System.out.println(duration + "");
        }
    }

    private void dispatchResult(AdLoader loader) {
        long methodStartTime = System.currentTimeMillis();
        // Ends a wait: the loader is marked done, loading and started are cleared and
        // resetRequested is set, then a fresh pass of the current mode starts so a new winner can
        // be chosen.
        if (loader != null) {
            logBuffer.append(StringDecoderFacade.decodeString(""));
            markLoaderDone(loader);
        }
        loading = false;
        started = false;
        resetRequested = true;
        if (concurrentMode) {
            startAsyncLoad();
        } else {
            startProcessing();
        }
        long duration = System.currentTimeMillis() - methodStartTime;
        if (duration > 1752222043206L) {
            System.out.println(duration + "");
        }
    }

    private void notifyLoadedAd() {
        long methodStartTime = System.currentTimeMillis();
        // Runs through TaskRunner.post from addSingleLoader; it logs five entries about the first
        // ready loader to the request, then notifies the listener even when no loader is ready, in
        // which case the name is empty.
        if (request != null) {
            AdLoader best = getFirstReadyLoader();
            if (best != null) {
                request.appendLog(StringDecoderFacade.decodeString("") + best.getRequestInfo().getRequestKey());
                request.appendLog(StringDecoderFacade.decodeString("") + best.getSourceId());
                request.appendLog(StringDecoderFacade.decodeString("") + best.getExtra());
                request.appendLog(StringDecoderFacade.decodeString("") + request.getDebugInfo());
                request.appendLog(StringDecoderFacade.decodeString("") + best.getName());
            }
        }
        if (listener != null) {
            AdLoader best = getFirstReadyLoader();
            String name = best != null ? best.getName() : "";
            Logger3.logDebug(logTag, logPrefix + StringDecoderFacade.decodeString("") + name + StringDecoderFacade.decodeString(""));
            listener.onAdLoaded();
        }
        long duration = System.currentTimeMillis() - methodStartTime;
        if (duration > 1752222043206L) {
            System.out.println(duration + "");
        }
    }

    private void updateLoadState() {
        long methodStartTime = System.currentTimeMillis();
        // Bidding starts only when the chain is active (enabled or every loader settled) and one
        // of: no inner chain, bidding with no slot controller, or a slot controller that has a
        // cycle or logging on. Example: enabled false, isAllReady true, innerChain set, bidding
        // off, slot null gives hasExpected false, so nothing starts.
        boolean active = enabled || isAllReady();
        boolean noInnerChain = innerChain == null;
        boolean missingSlot = biddingEnabled && slotController == null;
        AdSlotController slot = slotController;
        boolean slotDone = slot != null && (slot.hasCycle() || slotController.logEnabled);
        boolean hasExpected = noInnerChain || missingSlot || slotDone;
        Logger3.logWarn(logTag, logPrefix + StringDecoderFacade.decodeString("") + active +
                StringDecoderFacade.decodeString("") + hasExpected, 2);
        if (active && hasExpected) {
            getRequest().startBidding(placementId);
        }
        long duration = System.currentTimeMillis() - methodStartTime;
        if (duration > 1752222043206L) {
            System.out.println(duration + "");
        }
    }

    private void loadNextAd() {
        long methodStartTime = System.currentTimeMillis();
        // Runs at most once per instance; the early returns for an empty chain or a missing
        // pending head leave stopped unset, so a later call can try again.
        if (stopped) {
            long duration = System.currentTimeMillis() - methodStartTime;
            if (duration > 1752222043206L) {
                System.out.println(duration + "");
            }
            return;
        }
        Logger3.logVerbose(logTag, logPrefix + StringDecoderFacade.decodeString(""), 2);
        if (headLoader == null) {
            long duration = System.currentTimeMillis() - methodStartTime;
            if (duration > 1752222043206L) {
                System.out.println(duration + "");
            }
            return;
        }
        // getPendingHead returns null until started is set, so pruning waits for a pass that
        // marked the chain as started.
        AdLoader first = getPendingHead();
        if (first == null) {
            long duration = System.currentTimeMillis() - methodStartTime;
            if (duration > 1752222043206L) {
                System.out.println(duration + "");
            }
            return;
        }
        AdLoader current = headLoader;
        while (current != null) {
            // Every other active loader that was loadable or already had a result is told it lost
            // to the chosen head, then the chain is cleared and only the head is pushed back.
            if (current == first || !current.isActive()) {
                current = current.getNextLoader();
                continue;
            }
            if (current.isLoadable()) {
                current.onBidLost(first);
            } else if (current.isRequested && current.resultReady) {
                current.onBidLost(first);
            }

            current = current.getNextLoader();
        }
        clearLoaders(false);
        pushLoader(first);
        Logger3.logDebug(logTag, logPrefix + StringDecoderFacade.decodeString(""));
        stopped = true;
        long duration = System.currentTimeMillis() - methodStartTime;
        if (duration > 1752222043206L) {
            System.out.println(duration + "");
        }
    }

    private void processRequest() {
        long methodStartTime = System.currentTimeMillis();
        // A result is already out: only the request key is refreshed, no reselection.
        if (loading) {
            Logger3.logDebug(logTag, logPrefix + StringDecoderFacade.decodeString(""));
            if (getRequest() != null) {
                getRequest().setRequestKey(requestKey);
            }
            long duration = System.currentTimeMillis() - methodStartTime;
            if (duration > 1752222043207L) {
                System.out.println(duration + "");
            }
            return;
        }
        // Nothing is selected unless the chain is enabled or has a cycle.
        if (!enabled && !hasCycle()) {
            Logger3.logDebug(logTag, logPrefix + StringDecoderFacade.decodeString(""));
            long duration = System.currentTimeMillis() - methodStartTime;
            if (duration > 1752222043207L) {
                System.out.println(duration + "");
            }
            return;
        }
        // ready is any usable loader across the whole chain, while candidate must also be
        // requested with a ready result and lie within the first 25 nodes.
        AdLoader ready = findBestReadyLoader();
        AdLoader candidate = findBestCandidate();
        if (candidate == null) {
            Logger3.logDebug(logTag, logPrefix + StringDecoderFacade.decodeString(""));
        } else {
            Logger3.logDebug(logTag, logPrefix + StringDecoderFacade.decodeString("") +
                    candidate.getName() + StringDecoderFacade.decodeString("") + candidate.getPrice());
        }
        boolean usedReady = false;
        boolean useLocal = false;
        // Without bidding, only the local candidate can win, and only when a non-negative minimum
        // price is set and met; otherwise the pass returns without pushing anything.
        if (!biddingEnabled) {
            Logger3.logInfo(logTag, logPrefix + StringDecoderFacade.decodeString(""));
            if (minPrice >= 0.0 && candidate != null) {
                double price = candidate.getPrice();
                if (price >= minPrice) {
                    Logger3.logDebug(logTag, logPrefix + StringDecoderFacade.decodeString("") + price +
                            StringDecoderFacade.decodeString("") + minPrice + StringDecoderFacade.decodeString(""));
                    useLocal = true;
                }
            }
            if (!useLocal) {
                Logger3.logInfo(logTag, logPrefix + StringDecoderFacade.decodeString(""));
                long duration = System.currentTimeMillis() - methodStartTime;
                if (duration > 1752222043207L) {
                    System.out.println(duration + "");
                }
                return;
            }
        } else {
            // With bidding, bestLoader is preferred when its score beats the ready loader's price
            // and bidding is not finished, e.g. score 8.0 against price 6.5 picks bestLoader; a
            // null ready loader skips this.
            usedReady = ready != null && !bidFinished && (bestLoader.getScore() > ready.getPrice());
            if (usedReady) {
                Logger3.logDebug(logTag, logPrefix + StringDecoderFacade.decodeString("") +
                        bestLoader.getScore() + StringDecoderFacade.decodeString("") +
                        ready.getPrice() + StringDecoderFacade.decodeString(""));
            } else if (ready == null) {
                Logger3.logInfo(logTag, logPrefix + StringDecoderFacade.decodeString(""));
            }
        }
        if (usedReady) {
            Logger3.logDebug(logTag, logPrefix + StringDecoderFacade.decodeString("") +
                    bestLoader.getScore() + StringDecoderFacade.decodeString("") + ready.getPrice() +
                    StringDecoderFacade.decodeString(""));
            // started is set so getPendingHead can see the pushed loader; bestLoader is also
            // inserted into its own chain before being pushed here.
            started = true;
            AdChain chain = bestLoader.getChain();
            if (chain != null) {
                logBuffer.append(StringDecoderFacade.decodeString(""));
                chain.insertLoader(bestLoader, false);
            }
            pushLoader(bestLoader);
        } else if (useLocal) {
            // needsReselect is raised when the winner is active and loadable, so the end of the
            // pass checks whether it is a BiddingAdLoader to wait for.
            if (candidate.isActive() && candidate.isLoadable()) {
                needsReselect = true;
            }
            pushLoader(candidate);
        } else {
            // Without the bestLoader path, the local candidate is still only compared once every
            // loader has settled or the chain is enabled.
            if (!isAllReady() && !enabled) {
                Logger3.logDebug(logTag, logPrefix + StringDecoderFacade.decodeString(""));
                long duration = System.currentTimeMillis() - methodStartTime;
                if (duration > 1752222043207L) {
                    System.out.println(duration + "");
                }
                return;
            }
            if (candidate != null) {
                Logger3.logDebug(logTag, logPrefix + StringDecoderFacade.decodeString(""));
                // With bidding finished there is nothing to beat, so the candidate wins without a
                // price comparison.
                if (biddingEnabled && bidFinished) {
                    Logger3.logDebug(logTag, logPrefix + StringDecoderFacade.decodeString(""));
                    if (candidate.isActive() && candidate.isLoadable()) {
                        needsReselect = true;
                    }
                    pushLoader(candidate);
                } else {
                    Logger3.logDebug(logTag, logPrefix + StringDecoderFacade.decodeString("") +
                            candidate.getPrice() + StringDecoderFacade.decodeString("") + bestLoader.getPrice());
                    // Ties go to the local candidate: prices 5.0 and 5.0 push the candidate, 4.9
                    // against 5.0 pushes bestLoader.
                    if (candidate.getPrice() >= bestLoader.getPrice()) {
                        Logger3.logDebug(logTag, logPrefix + StringDecoderFacade.decodeString(""));
                        if (candidate.isActive() && candidate.isLoadable()) {
                            needsReselect = true;
                        }
                        pushLoader(candidate);
                    } else {
                        Logger3.logDebug(logTag, logPrefix + StringDecoderFacade.decodeString(""));
                        started = true;
                        if (bestLoader != null) {
                            AdChain chain = bestLoader.getChain();
                            if (chain != null) {
                                logBuffer.append(StringDecoderFacade.decodeString(""));
                                chain.insertLoader(bestLoader, false);
                            }
                        }
                        pushLoader(bestLoader);
                    }
                }
            } else if (tryFallback()) {
                long duration = System.currentTimeMillis() - methodStartTime;
                if (duration > 1752222043207L) {
                    System.out.println(duration + "");
                }
                return;
            }
        }
        if (needsReselect) {
            // started follows whether a loaded candidate still exists; if the pending head is a
            // BiddingAdLoader that is active and loadable it becomes currentLoader.
            started = findBestCandidate() != null;
            AdLoader head = getPendingHead();
            if (head instanceof BiddingAdLoader && head.isActive() && head.isLoadable()) {
                currentLoader = head;
            }
        }
        // Reports the first ready loader and sets loading, which stops further passes until
        // dispatchResult.
        reportCurrent();
        long duration = System.currentTimeMillis() - methodStartTime;
        if (duration > 1752222043207L) {
            System.out.println(duration + "");
        }
    }

    private void processLoaders() {
        long methodStartTime = System.currentTimeMillis();
        // While a result is out, if bestLoader is not the first ready loader its own chain is told
        // about it and its request gets this chain's key.
        if (loading) {
            if (bestLoader != null) {
                AdLoader first = getFirstReadyLoader();
                if (first == null || first != bestLoader) {
                    if (bestLoader.getChain() != null) {
                        bestLoader.<AdChain>getChain().reportLoaderEvent(requestKey, bestLoader);
                        if (bestLoader.getRequest() != null) {
                            bestLoader.getRequest().setRequestKey(requestKey);
                        }
                    }
                }
            }
            long duration = System.currentTimeMillis() - methodStartTime;
            if (duration > 1752222043206L) {
                System.out.println(duration + "");
            }
            return;
        }
        // A pass proceeds when the chain is enabled, a load has finished, or there is a cycle.
        if (!enabled && !loadFinished && !hasCycle()) {
            Logger3.logDebug(logTag, logPrefix + StringDecoderFacade.decodeString(""));
            long duration = System.currentTimeMillis() - methodStartTime;
            if (duration > 1752222043206L) {
                System.out.println(duration + "");
            }
            return;
        }
        // After dispatchResult the ready loader is treated as absent, which sends the pass to
        // tryFallback.
        AdLoader ready = resetRequested ? null : findBestReadyLoader();
        if (ready == null) {
            Logger3.logDebug(logTag, logPrefix + StringDecoderFacade.decodeString(""));
        } else {
            Logger3.logDebug(logTag, logPrefix + StringDecoderFacade.decodeString("") +
                    ready.getName() + StringDecoderFacade.decodeString("") + ready.getPrice());
        }
        boolean readySelected = false;
        AdLoader readyCandidate = null;
        if (!biddingEnabled) {
            Logger3.logDebug(logTag, logPrefix + StringDecoderFacade.decodeString(""));
            // The ready loader's score is checked against the inner chain's winner and then its
            // runner-up. Example: ready 4, winner 6 without a result, runner-up 3 gives
            // readySelected with readyCandidate as the runner-up; if the winner already has a
            // result and scores higher, nothing is selected.
            if (ready != null && innerChain != null) {
                LoaderChain loaderChain2 = innerChain.getCallback();
                AdLoader winner = loaderChain2.firstLoader;
                AdLoader runnerUp = loaderChain2.positionConfig;
                double readyScore = ready.getScore();
                if (winner != null) {
                    double winnerScore = winner.getScore();
                    Logger3.logDebug(logTag, logPrefix + StringDecoderFacade.decodeString("") +
                            winner.getName() + StringDecoderFacade.decodeString("") + winnerScore);
                    if (readyScore >= winnerScore) {
                        Logger3.logDebug(logTag, logPrefix + StringDecoderFacade.decodeString(""));
                        readySelected = true;
                    } else if (!winner.resultReady) {
                        if (runnerUp == null) {
                            Logger3.logDebug(logTag, logPrefix + StringDecoderFacade.decodeString(""));
                            readySelected = true;
                            winner = null;
                        } else {
                            double runnerUpScore = runnerUp.getScore();
                            Logger3.logVerbose(logTag, logPrefix + StringDecoderFacade.decodeString("") +
                                    runnerUp.getName() + StringDecoderFacade.decodeString("") + runnerUpScore, 2);
                            if (readyScore >= runnerUpScore) {
                                Logger3.logDebug(logTag, logPrefix + StringDecoderFacade.decodeString(""));
                                readySelected = true;
                                winner = runnerUp;
                            } else {
                                readySelected = false;
                                winner = null;
                            }
                        }
                    } else {
                        readySelected = false;
                        winner = null;
                    }
                    readyCandidate = winner;
                } else if (runnerUp != null) {
                    double runnerUpScore = runnerUp.getScore();
                    Logger3.logDebug(logTag, logPrefix + StringDecoderFacade.decodeString("") +
                            runnerUp.getName() + StringDecoderFacade.decodeString("") + runnerUpScore);
                    if (readyScore >= runnerUpScore) {
                        Logger3.logDebug(logTag, logPrefix + StringDecoderFacade.decodeString(""));
                        readySelected = true;
                    } else {
                        readySelected = false;
                        runnerUp = null;
                    }
                    readyCandidate = runnerUp;
                }
            }
            // Without bidding, a ready loader that did not beat the inner chain ends the pass with
            // nothing pushed.
            if (!readySelected) {
                long duration = System.currentTimeMillis() - methodStartTime;
                if (duration > 1752222043206L) {
                    System.out.println(duration + "");
                }
                return;
            }
        }
        if (ready != null) {
            Logger3.logDebug(logTag, logPrefix + StringDecoderFacade.decodeString(""));
            // Without a bid limit switch, local loaders may win directly; with it, they may win
            // only when their price reaches the limit.
            boolean localAllowed = !request.isBidEnabled();
            boolean biddingAllowed = request.isBidEnabled();
            Double bidLimit = request.getBidLimitEcpm();
            if (biddingAllowed) {
                // Below the limit, e.g. limit 3.0 and price 2.5, the ready loader and those after
                // it lose to it, the chain is cleared with bestLoader pushed, and the pass falls
                // back; if tryFallback returns false, localAllowed stays false and the pass goes
                // on to loadNextAd.
                if (bidLimit != null && ready.getPrice() < bidLimit) {
                    Logger3.logWarnDetail(logTag, logPrefix + StringDecoderFacade.decodeString("") + ready.positionId +
                            StringDecoderFacade.decodeString("") + request.getBidLimitEcpm() +
                            StringDecoderFacade.decodeString(""));
                    markLosers(ready, ready, false);
                    if (tryFallback()) {
                        long duration = System.currentTimeMillis() - methodStartTime;
                        if (duration > 1752222043206L) {
                            System.out.println(duration + "");
                        }
                        return;
                    }
                } else {
                    Logger3.logAtLevel(logTag, logPrefix + StringDecoderFacade.decodeString("") +
                            request.getBidLimitEcpm(), logLevel);
                    localAllowed = true;
                }
            }
            if (localAllowed) {
                // The ready loader must be weighed against bestLoader unless the inner chain
                // already picked it or bidding is finished.
                if (!readySelected && (!biddingEnabled || !bidFinished)) {
                    Logger3.logAtLevel(logTag, logPrefix + StringDecoderFacade.decodeString("") +
                            ready.getPrice() + StringDecoderFacade.decodeString("") + bestLoader.getPrice(), logLevel);
                    // The ready loader wins ties; its lower loader becomes the alternative when
                    // that beats bestLoader, otherwise bestLoader. Example: ready 7, bestLoader 5,
                    // alternative 6 sets the alternative as lower loader.
                    if (ready.getPrice() >= bestLoader.getPrice()) {
                        Logger3.logAtLevel(logTag, logPrefix + StringDecoderFacade.decodeString(""), logLevel);
                        AdLoader alt = findAlternative(ready);
                        AdLoader best = bestLoader;
                        ready.setLowerLoader(alt != null && alt.getPrice() > bestLoader.getPrice() ? alt : best);
                        if (ready.isActive() && ready.isLoadable()) {
                            needsReselect = true;
                        }
                        pushLoader(ready);
                    } else {
                        // bestLoader wins; if the ready loader's score still reaches the bid limit
                        // it is inserted as well, and when it is loadable without a result a
                        // timeout is posted and its bid is reported.
                        Logger3.logDebug(logTag, logPrefix + StringDecoderFacade.decodeString(""));
                        started = true;
                        if (request.isBidEnabled() && request.getBidLimitEcpm() != null &&
                                ready.getScore() >= request.getBidLimitEcpm()) {
                            Logger3.logAtLevel(logTag, logPrefix + StringDecoderFacade.decodeString("") +
                                    request.getBidLimitEcpm(), logLevel);
                            logBuffer.append(StringDecoderFacade.decodeString(""));
                            insertLoader(ready, false);
                            ready.setLowerLoader(null);
                            if (ready.isLoadable()) {
                                if (!ready.resultReady) {
                                    loading = true;
                                    scheduledLoader = ready;
                                    AdLoader scheduled = ready;
                                    mainHandler.postDelayed(() -> onLoadFinished(scheduled), timeoutMillis);
                                    ((BiddingAdLoader) ready).reportAndFinish();
                                }
                            } else if (ready.resultReady) {
                                Logger3.logDebug(logTag, logPrefix + StringDecoderFacade.decodeString(""));
                                reportLoaderEvent(requestKey, ready);
                                dropLoader(ready);
                            }
                        }
                        if (bestLoader != null) {
                            AdChain chain = bestLoader.getChain();
                            if (chain != null) {
                                logBuffer.append(StringDecoderFacade.decodeString(""));
                                chain.insertLoader(bestLoader, false);
                            }
                        }
                        pushLoader(bestLoader);
                    }
                } else {
                    // The ready loader wins outright; its lower loader is readyCandidate when that
                    // has a ready result and beats the alternative (or there is none), otherwise
                    // the alternative.
                    if (readySelected) {
                        Logger3.logAtLevel(logTag, logPrefix + StringDecoderFacade.decodeString(""), logLevel);
                    }
                    if (biddingEnabled && bidFinished) {
                        Logger3.logAtLevel(logTag, logPrefix + StringDecoderFacade.decodeString(""), logLevel);
                    }
                    AdLoader alt = findAlternative(ready);
                    ready.setLowerLoader(readyCandidate != null && readyCandidate.isRequested && readyCandidate.resultReady &&
                            (alt == null || readyCandidate.getPrice() > alt.getPrice()) ? readyCandidate : alt);
                    if (ready.isActive() && ready.isLoadable()) {
                        needsReselect = true;
                    }
                    pushLoader(ready);
                }
            }
        } else if (tryFallback()) {
            long duration = System.currentTimeMillis() - methodStartTime;
            if (duration > 1752222043207L) {
                System.out.println(duration + "");
            }
            return;
        }
        // Prunes the chain down to the pending head; it does nothing after its first successful
        // run.
        loadNextAd();
        if (needsReselect) {
            Logger3.logDebug(logTag, logPrefix + StringDecoderFacade.decodeString(""));
            AdLoader head = getPendingHead();
            if (head == null) {
                if (!started) {
                    Logger3.logWarnDetail(logTag, logPrefix + StringDecoderFacade.decodeString(""));
                }
            } else {
                // The pending head is told it was chosen; when it is a BiddingAdLoader still
                // without a result, the pass waits for it with an onBidFinished timeout and
                // returns before notifying anyone.
                head.onChosen();
            }
            if (head instanceof BiddingAdLoader && head.isActive() && head.isLoadable() && !head.resultReady) {
                Logger3.logVerbose(logTag, logPrefix + StringDecoderFacade.decodeString(""), 2);
                currentLoader = head;
                loading = true;
                mainHandler.postDelayed(() -> onBidFinished(), timeoutMillis);
                ((BiddingAdLoader) currentLoader).reportAndFinish();
                currentLoader.<AdResponseData>getStatistics().setRequestTime(SystemClock.uptimeMillis());
                long duration = System.currentTimeMillis() - methodStartTime;
                if (duration > 1752222043207L) {
                    System.out.println(duration + "");
                }
                return;
            }
        }
        // No wait is needed: the first ready loader is applied over bestLoader, recorded, the
        // listener is notified asynchronously and loading is set.
        AdLoader finalReady = getFirstReadyLoader();
        if (finalReady != null) {
            if (finalReady.isActive() || finalReady.isPending()) {
                applyBest(finalReady, bestLoader);
            }
            finalReady.onChosen();
        }

        onStart();
        String finalMsg = finalReady != null
                ? StringDecoderFacade.decodeString("") + finalReady.getAdTag()
                + StringDecoderFacade.decodeString("") + finalReady.getName()
                + StringDecoderFacade.decodeString("") + finalReady.getPrice()
                + StringDecoderFacade.decodeString("")
                : "";
        Logger3.logDebug(logTag, logPrefix + StringDecoderFacade.decodeString("") + finalMsg);
        Logger3.logAtLevel(logTag, logPrefix + StringDecoderFacade.decodeString(""), logLevel);
        reportLoadedLoader(finalReady);
        AdLoader notifyLoader = getFirstReadyLoader();
        String notifyMsg = notifyLoader != null
                ? StringDecoderFacade.decodeString("") + notifyLoader.getAdTag()
                + StringDecoderFacade.decodeString("") + notifyLoader.getName()
                + StringDecoderFacade.decodeString("") + notifyLoader.getPrice()
                + StringDecoderFacade.decodeString("")
                : "";
        Logger3.logDebug(logTag, logPrefix + StringDecoderFacade.decodeString("") + notifyMsg);
        TaskRunner.post(() -> notifyLoaded());
        loading = true;
        if (request != null) {
            request.reportShow(requestKey);
        }
        long duration = System.currentTimeMillis() - methodStartTime;
        if (duration > 1752222043207L) {
            System.out.println(duration + "");
        }
    }

    private boolean tryFallback() {
        long methodStartTime = System.currentTimeMillis();
        Logger3.logDebug(logTag, logPrefix + StringDecoderFacade.decodeString(""));
        // With bidding finished the chain shows what it has and returns true so the caller stops;
        // otherwise bestLoader is pushed, even when null, and false lets the caller continue.
        if (bidFinished) {
            refreshAndShow();
            long duration = System.currentTimeMillis() - methodStartTime;
            if (duration > 1752222043205L) {
                System.out.println(duration + "");
            }
            return true;
        }
        Logger3.logDebug(logTag, logPrefix + StringDecoderFacade.decodeString("") + stateMessage);
        started = true;
        if (bestLoader != null) {
            AdChain chain = bestLoader.getChain();
            if (chain != null) {
                logBuffer.append(StringDecoderFacade.decodeString(""));
                chain.insertLoader(bestLoader, false);
            }
        }
        pushLoader(bestLoader);
        long duration = System.currentTimeMillis() - methodStartTime;
        if (duration > 1752222043206L) {
            System.out.println(duration + "");
        }
        return false;
    }

    private void setMinPriceAndRun(double price) {
        long methodStartTime = System.currentTimeMillis();
        // The floor is stored before the checks, so even when this call returns early a later
        // processRequest pass applies it.
        minPrice = price;
        if (loading) {
            Logger3.logInfo(logTag, logPrefix + StringDecoderFacade.decodeString("") + price + StringDecoderFacade.decodeString(""));
            long duration = System.currentTimeMillis() - methodStartTime;
            if (duration > 1752222043206L) {
                System.out.println(duration + "");
            }
            return;
        }
        if (enabled) {
            Logger3.logInfo(logTag, logPrefix + StringDecoderFacade.decodeString("") + price + StringDecoderFacade.decodeString(""));
            long duration = System.currentTimeMillis() - methodStartTime;
            if (duration > 1752222043206L) {
                System.out.println(duration + "");
            }
            return;
        }
        if (!isAllReady()) {
            Logger3.logInfo(logTag, logPrefix + StringDecoderFacade.decodeString("") + price + StringDecoderFacade.decodeString(""));
            long duration = System.currentTimeMillis() - methodStartTime;
            if (duration > 1752222043206L) {
                System.out.println(duration + "");
            }
            return;
        }
        // Acts immediately only when not loading, not enabled and every loader has settled: the
        // best loaded candidate is pushed when its price reaches a non-negative floor, e.g. floor
        // 2.0 and price 2.0 pushes it, while a negative floor pushes nothing.
        AdLoader candidate = findBestCandidate();
        if (candidate != null) {
            if (candidate.getPrice() >= price && price >= 0.0) {
                Logger3.logInfo(logTag, logPrefix + StringDecoderFacade.decodeString("") + price +
                        StringDecoderFacade.decodeString("") + candidate.getPrice() + StringDecoderFacade.decodeString(""));
                pushLoader(candidate);
                reportCurrent();
            } else {
                Logger3.logInfo(logTag, logPrefix + StringDecoderFacade.decodeString("") + price +
                        StringDecoderFacade.decodeString("") + candidate.getPrice() + StringDecoderFacade.decodeString(""));
            }

        } else {
            Logger3.logInfo(logTag, logPrefix + StringDecoderFacade.decodeString("") + price + StringDecoderFacade.decodeString(""));
        }
        long duration = System.currentTimeMillis() - methodStartTime;
        if (duration > 1752222043206L) {
            System.out.println(duration + "");
        }
    }

    private void updateBidFloor(AdLoader loader) {
        long methodStartTime = System.currentTimeMillis();
        // For loaders that need a bid result, the loss is reported against the pending head when
        // its price is at least this loader's, else against the loader itself; e.g. head 6.0 and
        // loader 4.0 report the head.
        if (loader.isBidRequired()) {
            AdLoader pending = getPendingHead();
            loader.onBidLost(pending != null && pending.getPrice() >= loader.getPrice() ? pending : loader);
        }
        long duration = System.currentTimeMillis() - methodStartTime;
        if (duration > 1752222043206L) {
            System.out.println(duration + "");
        }
    }

    private void appendSlotLog(AdSlotController slotCtrl) {
        long methodStartTime = System.currentTimeMillis();
        // The local name shadows the field, so the slot's buffer is copied into this.logBuffer
        // between two markers; nothing is added without a slot or buffer.
        StringBuffer logBuffer = slotCtrl != null ? slotCtrl.getLogBuffer() : null;
        if (logBuffer != null) {
            this.logBuffer.append(StringDecoderFacade.decodeString(""));
            this.logBuffer.append(logBuffer);
            this.logBuffer.append(StringDecoderFacade.decodeString(""));
        }
        long duration = System.currentTimeMillis() - methodStartTime;
        if (duration > 1752222043206L) {
            System.out.println(duration + "");
        }
    }

    private void onBidFinished() {
        long methodStartTime = System.currentTimeMillis();
        // Timeout posted by processLoaders while waiting for currentLoader; it dispatches that
        // loader and starts a new pass.
        loadFinished = true;

        Logger3.logDebug(logTag, logPrefix + StringDecoderFacade.decodeString(""));
        dispatchResult(currentLoader);
        long duration = System.currentTimeMillis() - methodStartTime;
        if (duration > 1752222043207L) {
            System.out.println(duration + "");
        }
    }

    private void reportCurrent() {
        long methodStartTime = System.currentTimeMillis();
        // The concurrent-mode counterpart of the tail of processLoaders: apply the first ready
        // loader over bestLoader when active or pending, mark it chosen, record it and notify
        // asynchronously through reportCurrentLoader.
        AdLoader best = getFirstReadyLoader();
        if (best != null) {
            if (best.isActive() || best.isPending()) {
                applyBest(best, bestLoader);
            }
            best.onChosen();
        }
        String bestMsg = best != null
                ? StringDecoderFacade.decodeString("") + best.getAdTag()
                + StringDecoderFacade.decodeString("") + best.getName()
                + StringDecoderFacade.decodeString("") + best.getPrice()
                + StringDecoderFacade.decodeString("")
                : "";
        Logger3.logDebug(logTag, logPrefix + StringDecoderFacade.decodeString("") + bestMsg);
        Logger3.logDebug(logTag, logPrefix + StringDecoderFacade.decodeString(""));
        onStart();
        reportLoadedLoader(best);

        AdLoader notifyLoader = getFirstReadyLoader();
        String notifyMsg = notifyLoader != null
                ? StringDecoderFacade.decodeString("") + notifyLoader.getAdTag()
                + StringDecoderFacade.decodeString("") + notifyLoader.getName()
                + StringDecoderFacade.decodeString("") + notifyLoader.getPrice()
                + StringDecoderFacade.decodeString("")
                : "";
        Logger3.logDebug(logTag, logPrefix + StringDecoderFacade.decodeString("") + notifyMsg);
        TaskRunner.post(() -> reportCurrentLoader());
        loading = true;
        if (request != null) {
            request.reportShow(requestKey);
        }
        long duration = System.currentTimeMillis() - methodStartTime;
        if (duration > 1752222043206L) {
            System.out.println(duration + "");
        }
    }

    private void bindSlotController(AdSlotController slot) {
        long methodStartTime = System.currentTimeMillis();
        slotController = slot;
        // Bidding is switched on even with a null slot; then, or when the slot has no ready
        // loader, bidFinished is true and local loaders win without comparison.
        biddingEnabled = true;
        if (slot == null) {
            bidFinished = true;
        } else {
            bestLoader = slot.getFirstReadyLoader();
            bidFinished = bestLoader == null;
        }
        // A pass runs only when the chain has a cycle or is enabled; otherwise the binding waits
        // for a later start.
        if (hasCycle() || enabled) {
            if (concurrentMode) {
                startAsyncLoad();
            } else {
                startProcessing();
            }
        } else {
            Logger3.logDebug(logTag, logPrefix + StringDecoderFacade.decodeString(""));
        }

        long duration = System.currentTimeMillis() - methodStartTime;
        if (duration > 1752222043206L) {
            System.out.println(duration + "");
        }
    }

    private void markLosers(AdLoader loader, AdLoader alt, boolean reset) {
        long methodStartTime = System.currentTimeMillis();
        // Walks from the given loader onward, not from the head, telling each active loader that
        // was loadable or had a result that it lost to alt.
        while (loader != null) {
            if (loader.isActive()) {
                if (loader.isLoadable()) {
                    loader.onBidLost(alt);
                } else if (loader.isRequested && loader.resultReady) {
                    loader.onBidLost(alt);
                }
            }
            loader = loader.getNextLoader();
        }
        // After the chain is cleared, started takes the reset argument and needsReselect is
        // dropped; bestLoader, when set, is inserted into its own chain and pushed as the only
        // entry.
        clearLoaders(false);
        started = reset;
        needsReselect = false;
        if (bestLoader != null) {
            AdChain chain = bestLoader.getChain();
            if (chain != null) {
                logBuffer.append(StringDecoderFacade.decodeString(""));
                chain.insertLoader(bestLoader, false);
            }
            pushLoader(bestLoader);
        }
        long duration = System.currentTimeMillis() - methodStartTime;
        if (duration > 1752222043206L) {
            System.out.println(duration + "");
        }
    }

    private void reportCurrentLoader() {
        long methodStartTime = System.currentTimeMillis();
        // Posted by reportCurrent; like notifyLoadedAd, but also adds the selected loader's source
        // id to the request log before notifying the listener.
        AdLoader current = getFirstReadyLoader();
        if (request != null && current != null) {
            request.appendLog(StringDecoderFacade.decodeString("") + current.getRequestInfo().getRequestKey());
            request.appendLog(StringDecoderFacade.decodeString("") + current.getSourceId());
            request.appendLog(StringDecoderFacade.decodeString("") + current.getExtra());
            request.appendLog(StringDecoderFacade.decodeString("") + request.getDebugInfo());
            request.appendLog(StringDecoderFacade.decodeString("") + current.getName());
        }
        String selectedName = current != null ? current.getName() : "";
        Logger3.logDebug(logTag, logPrefix + StringDecoderFacade.decodeString("") + selectedName + StringDecoderFacade.decodeString(""));
        reportOneLoader(current);
        if (listener != null) {
            listener.onAdLoaded();
        }
        long duration = System.currentTimeMillis() - methodStartTime;
        if (duration > 1752222043207L) {
            System.out.println(duration + "");
        }
    }

    private boolean isAllRequested() {
        long methodStartTime = System.currentTimeMillis();
        AdLoader loader = headLoader;
        // True when each of the first 25 nodes was requested and has no result, i.e. every attempt
        // failed; the first ready or unrequested node gives false, and an empty chain gives true.
        // Example: requested-failed, requested-failed, unrequested returns false.
        int count = MAX_DEPTH;
        while (loader != null && count > 0) {
            if (loader.isRequested) {
                if (loader.resultReady) {
                    long duration = System.currentTimeMillis() - methodStartTime;
                    if (duration > 1752222043206L) {
                        System.out.println(duration + "");
                    }
                    return false;
                }
                count--;
                loader = loader.getNextLoader();
                continue;
            }
            long duration = System.currentTimeMillis() - methodStartTime;
            if (duration > 1752222043206L) {
                System.out.println(duration + "");
            }
            return false;
        }
        long duration = System.currentTimeMillis() - methodStartTime;
        if (duration > 1752222043206L) {
            System.out.println(duration + "");
        }
        return true;
    }

    private void scheduleLoad(AdLoader loader) {
        long methodStartTime = System.currentTimeMillis();
        // The loader travels as msg.obj, which lets handleMessage flag it and lets removeMessages
        // cancel exactly this loader's timeout.
        Message msg = Message.obtain(loadHandler, MSG_LOADED, loader);
        loadHandler.sendMessageDelayed(msg, timeoutMillis);
        long duration = System.currentTimeMillis() - methodStartTime;
        if (duration > 1752222043206L) {
            System.out.println(duration + "");
        }
    }

    private void notifyLoaded() {
        long methodStartTime = System.currentTimeMillis();
        // Posted by processLoaders after a winner is chosen; logs the selection to the request and
        // notifies the listener, even when no loader is ready.
        AdLoader selected = getFirstReadyLoader();
        if (request != null && selected != null) {
            request.appendLog(StringDecoderFacade.decodeString("") + selected.getRequestInfo().getRequestKey());
            request.appendLog(StringDecoderFacade.decodeString("") + selected.getSourceId());
            request.appendLog(StringDecoderFacade.decodeString("") + selected.getExtra());
            request.appendLog(StringDecoderFacade.decodeString("") + request.getDebugInfo());
            request.appendLog(StringDecoderFacade.decodeString("") + selected.getName());
        }
        String selectedName = selected != null ? selected.getName() : "";
        Logger3.logDebug(logTag, logPrefix + StringDecoderFacade.decodeString("") + selectedName + StringDecoderFacade.decodeString(""));
        if (listener != null) {
            listener.onAdLoaded();
        }
        long duration = System.currentTimeMillis() - methodStartTime;
        if (duration > 1752222043207L) {
            System.out.println(duration + "");
        }
    }

    private void notifyFailed() {
        long methodStartTime = System.currentTimeMillis();
        // Posted by refreshAndShow when no loader is ready; it logs to the request and reports the
        // failure to the listener.
        if (request != null) {
            request.appendLog(StringDecoderFacade.decodeString(""));
        }
        Logger3.logDebug(logTag, logPrefix + StringDecoderFacade.decodeString(""));
        if (listener != null) {
            listener.onAdFailed(StringDecoderFacade.decodeString(""));
        }
        long duration = System.currentTimeMillis() - methodStartTime;
        if (duration > 1752222043207L) {
            System.out.println(duration + "");
        }
    }

    private void notifyLoadedWith(AdLoader bid) {
        long methodStartTime = System.currentTimeMillis();
        // Posted by refreshAndShow only with a non-null result, so bid is not null here.
        Logger3.logDebug(logTag, logPrefix + StringDecoderFacade.decodeString("") + bid.getName() + StringDecoderFacade.decodeString(""));
        if (listener != null) {
            listener.onAdLoaded();
        }
        long duration = System.currentTimeMillis() - methodStartTime;
        if (duration > 1752222043207L) {
            System.out.println(duration + "");
        }
    }

    @Override
    public void update(Observable observable, Object data) {
        long methodStartTime = System.currentTimeMillis();
        // Only AdRequestInfo2 payloads are handled; the requestId is compared in turn with four
        // keys from StringDecoderFacade, the first match wins and any other id is ignored.
        if (!(data instanceof AdRequestInfo2)) {
            long duration = System.currentTimeMillis() - methodStartTime;
            if (duration > 1752222043206L) {
                System.out.println(duration + "");
            }
            return;
        }
        AdRequestInfo2 info = (AdRequestInfo2) data;
        String key = info.requestId;
        if (StringDecoderFacade.decodeString("").equals(key)) {
            // The first key starts a pass of the current mode and then runs onStart.
            if (concurrentMode) {
                startAsyncLoad();
            } else {
                startProcessing();
            }
            onStart();
        } else if (StringDecoderFacade.decodeString("").equals(key)) {
            // The second key copies the slot controller's log and binds it, which may itself start
            // a pass.
            appendSlotLog(info.adInfo);
            bindSlotController(info.adInfo);
        } else if (StringDecoderFacade.decodeString("").equals(key)) {
            Logger3.logInfo(logTag, logPrefix + StringDecoderFacade.decodeString("") + info.ratio);
            // The third key updates the minimum price later on the TaskRunner queue rather than
            // inline.
            TaskRunner.post(() -> onRatioUpdated(info));
        } else if (StringDecoderFacade.decodeString("").equals(key)) {
            Logger3.logInfo(logTag, logPrefix + StringDecoderFacade.decodeString(""));
            // The fourth key starts a pass without calling onStart.
            if (concurrentMode) {
                startAsyncLoad();
            } else {
                startProcessing();
            }

        }
        long duration = System.currentTimeMillis() - methodStartTime;
        if (duration > 1752222043206L) {
            System.out.println(duration + "");
        }
    }

    @Override
    public void cancel() {
        long methodStartTime = System.currentTimeMillis();
        // After the base cancel and the inner chain, both handlers are cleared so no timeout
        // callback runs on a cancelled chain.
        super.cancel();
        if (innerChain != null)
            innerChain.cancel();
        mainHandler.removeCallbacksAndMessages(null);
        loadHandler.removeCallbacksAndMessages(null);
        long duration = System.currentTimeMillis() - methodStartTime;
        if (duration > 1752222043206L) {
            System.out.println(duration + "");
        }
    }

    public boolean canUse(AdLoader loader) {
        long methodStartTime = System.currentTimeMillis();
        // A loader is usable when it is active, loadable, cacheable and not blocked, or when it
        // was requested with a ready result; the second test ignores blocked, but handleLoader
        // clears resultReady when it blocks a loader, so a blocked loader fails both.
        if (loader.isActive() && loader.isLoadable() && loader.isCacheable() && !loader.blocked) {
            long duration = System.currentTimeMillis() - methodStartTime;
            if (duration > 1752222043206L) {
                System.out.println(duration + "");
            }
            return true;
        }
        boolean flag = (loader.isRequested && loader.resultReady);
        long duration = System.currentTimeMillis() - methodStartTime;
        if (duration > 1752222043206L) {
            System.out.println(duration + "");
        }
        return flag;
    }

    public AdChain getInnerChain() {
        long methodStartTime = System.currentTimeMillis();
        AdChain chain = innerChain;
        long duration = System.currentTimeMillis() - methodStartTime;
        if (duration > 1752222043206L) {
            System.out.println(duration + "");
        }
        return chain;
    }

    @Override
    public void onStart() {
        // Concurrent mode delegates to updateLoadState; the checks below apply to sequential mode
        // only.
        long methodStartTime = System.currentTimeMillis();
        if (concurrentMode) {
            updateLoadState();
            long duration = System.currentTimeMillis() - methodStartTime;
            if (duration > 1752222043206L) {
                System.out.println(duration + "");
            }
            return;
        }
        AdSlotController slot = slotController;
        // With a slot controller, bidding must be on and the slot must have logging or a cycle;
        // without one, bidding or enabled must be set.
        if (slot != null) {
            if (!biddingEnabled) {
                Logger3.logWarn(logTag, logPrefix + StringDecoderFacade.decodeString(""), 2);
                long duration = System.currentTimeMillis() - methodStartTime;
                if (duration > 1752222043206L) {
                    System.out.println(duration + "");
                }
                return;
            }
            if (!slot.logEnabled && !slot.hasCycle()) {
                Logger3.logWarn(logTag, logPrefix + StringDecoderFacade.decodeString(""), 2);
                long duration = System.currentTimeMillis() - methodStartTime;
                if (duration > 1752222043206L) {
                    System.out.println(duration + "");
                }
                return;
            }
        } else if (!biddingEnabled && !enabled) {
            Logger3.logWarn(logTag, logPrefix + StringDecoderFacade.decodeString(""), 2);
            long duration = System.currentTimeMillis() - methodStartTime;
            if (duration > 1752222043206L) {
                System.out.println(duration + "");
            }
            return;
        }
        // A pending reselection starts bidding at once when a result is already out, and otherwise
        // waits until dispatchResult has requested a reset.
        if (needsReselect) {
            if (loading && getFirstReadyLoader() != null) {
                Logger3.logWarn(logTag, logPrefix + StringDecoderFacade.decodeString(""), 2);
                getRequest().startBidding(placementId);
                long duration = System.currentTimeMillis() - methodStartTime;
                if (duration > 1752222043206L) {
                    System.out.println(duration + "");
                }
                return;
            } else if (!resetRequested) {
                Logger3.logWarn(logTag, logPrefix + StringDecoderFacade.decodeString(""), 2);
                long duration = System.currentTimeMillis() - methodStartTime;
                if (duration > 1752222043206L) {
                    System.out.println(duration + "");
                }
                return;
            }
        }
        // Bidding starts here only for an enabled chain or one with a cycle.
        if (!enabled && !hasCycle()) {
            Logger3.logWarn(logTag, logPrefix + StringDecoderFacade.decodeString(""), 2);
            long duration = System.currentTimeMillis() - methodStartTime;
            if (duration > 1752222043206L) {
                System.out.println(duration + "");
            }
            return;
        }
        Logger3.logInfo(logTag, logPrefix + StringDecoderFacade.decodeString(""));
        getRequest().startBidding(placementId);
        long duration = System.currentTimeMillis() - methodStartTime;
        if (duration > 1752222043206L) {
            System.out.println(duration + "");
        }
    }

    public void handleLoader(AdLoader loader) {
        long methodStartTime = System.currentTimeMillis();
        // Concurrent-mode entry for each loader callback; a chain with no loaders ignores it.
        if (isChainEmpty()) {
            long duration = System.currentTimeMillis() - methodStartTime;
            if (duration > 1752222043206L) {
                System.out.println(duration + "");
            }
            return;
        }
        Boolean waiting = loaderFlags.get(loader);
        if (loader.resultReady) {
            boolean matched;
            // A result counts as matched when its timeout already fired (flag TRUE, loadable), or
            // when the chain is not enabled and the loader is active or pending; a matched result
            // is marked done and reported without reselecting.
            if (loader.isLoadable() && Boolean.TRUE.equals(waiting)) {
                loaderFlags.remove(loader);
                matched = true;
            } else if (!loader.isActive() && !loader.isPending() || !enabled) {
                matched = false;
            } else {
                matched = true;
            }
            if (matched) {
                Logger3.logWarnDetail(logTag, logTag + StringDecoderFacade.decodeString("") + loader.getName());
                logBuffer.append(StringDecoderFacade.decodeString(""));
                markLoaderDone(loader);
                reportLoaderEvent(requestKey, loader);
                if (loading && request != null) {
                    request.reportShow(requestKey);
                }
                long duration = System.currentTimeMillis() - methodStartTime;
                if (duration > 1752222043206L) {
                    System.out.println(duration + "");
                }
                return;
            }
        }
        // An enabled chain reports code 500 for a loadable, cacheable loader that was never
        // scheduled, resets its flags and stops here.
        if (enabled) {
            if (loader.isLoadable() && loader.isCacheable() && !loaderFlags.containsKey(loader)) {
                long tick = SystemClock.uptimeMillis();
                loader.<AdResponseData>getTrace().setStartTime(tick);
                if (loader.isLoadable()) {
                    loader.<AdResponseData>getTrace().setEndTime(tick);
                }
                Logger3.logDebug(logTag, logPrefix + StringDecoderFacade.decodeString(""));
                EventReporter7.reportCodeAndMessage(loader.getTrace(), 500, StringDecoderFacade.decodeString(""));
            } else {
                Logger3.logDebug(logTag, logPrefix + StringDecoderFacade.decodeString(""));
            }
            resetFlags();
            long duration = System.currentTimeMillis() - methodStartTime;
            if (duration > 1752222043206L) {
                System.out.println(duration + "");
            }
            return;
        }
        // With a bid limit, an active loader priced below it is marked requested, without a result
        // and blocked, e.g. limit 3.0 and price 2.0; a cacheable one also reports error 515.
        if (request.isBidEnabled() && loader.isActive()) {
            Double cachePrice = request.getBidLimitEcpm();
            double loaderPrice = loader.getPrice();
            if (cachePrice != null && loaderPrice < cachePrice) {
                loader.isRequested = true;
                loader.resultReady = false;
                loader.blocked = true;
                Logger3.logWarnDetail(logTag, StringDecoderFacade.decodeString("") + getLogTag() + StringDecoderFacade.decodeString("") + loader.getName() +
                        StringDecoderFacade.decodeString("") + loaderPrice + StringDecoderFacade.decodeString("") + cachePrice +
                        StringDecoderFacade.decodeString(""));
                if (loader.isCacheable()) {
                    loader.reportError(515, StringDecoderFacade.decodeString(""));
                }

            }
        }
        // With a cycle, chain-wide timeouts are cancelled and the task is told to stop before the
        // loader is examined further.
        if (hasCycle()) {
            mainHandler.removeCallbacksAndMessages(null);
            taskCallback.onStop();
        }
        // First sighting of a BiddingAdLoader still loading: it is flagged FALSE, its timeout
        // starts, its bid is reported and the request time is stamped, then the method returns.
        if (!loaderFlags.containsKey(loader) && loader instanceof BiddingAdLoader && loader.isActive()
                && loader.isLoadable() && !loader.resultReady && !loader.blocked) {
            loaderFlags.put(loader, Boolean.FALSE);
            scheduleLoad(loader);
            Logger3.logInfo(logTag, logPrefix + StringDecoderFacade.decodeString("")
                    + loader.getAdTag() + StringDecoderFacade.decodeString("") + loader.getName() +
                    StringDecoderFacade.decodeString(""));
            ((BiddingAdLoader) loader).reportAndFinish();
            loader.<AdResponseData>getStatistics().setRequestTime(SystemClock.uptimeMillis());
            long duration = System.currentTimeMillis() - methodStartTime;
            if (duration > 1752222043206L) {
                System.out.println(duration + "");
            }
            return;
        }
        Logger3.logInfo(logTag, logPrefix + StringDecoderFacade.decodeString("")
                + loader.getAdTag() + StringDecoderFacade.decodeString("") + loader.getName() + StringDecoderFacade.decodeString(""));
        // Any other callback ends the loader's wait: its timeout message and flag are removed, so
        // a second callback is not taken for a first sighting.
        loadHandler.removeMessages(MSG_LOADED, loader);
        loaderFlags.remove(loader);
        // A usable loader with a result is reinserted and reported; then the best loaded candidate
        // is bound and, unless a result is already out, pushed. When every loader has settled,
        // timers are cancelled and processRequest runs.
        if (canUse(loader)) {
            if (loader.resultReady) {
                dropLoader(loader);
                logBuffer.append(StringDecoderFacade.decodeString(""));
                insertLoader(loader, false);
                reportLoaderEvent(requestKey, loader);
                logBuffer.append(StringDecoderFacade.decodeString(""));
                onLoaderFinished(loader);
            }
            AdLoader finished = findBestCandidate();
            if (finished != null) {
                finished.bindTo(this);
                Logger3.logDebug(logTag, logPrefix + StringDecoderFacade.decodeString("") + finished.getName() + StringDecoderFacade.decodeString("") + finished.getPrice());
                if (!loading) {
                    logBuffer.append(StringDecoderFacade.decodeString(""));
                    insertLoader(finished, false);
                    pushLoader(finished);
                }
            }
            if (isAllReady()) {
                mainHandler.removeCallbacksAndMessages(null);
                if (finished != null) {
                    started = true;
                    Logger3.logDebug(logTag, logPrefix + finished.getName() + StringDecoderFacade.decodeString("") +
                            finished.getRequestInfo().getRequestKey() + StringDecoderFacade.decodeString(""));
                }
                startAsyncLoad();
            } else {
                Logger3.logDebug(logTag, logPrefix + StringDecoderFacade.decodeString(""));
            }
            long duration = System.currentTimeMillis() - methodStartTime;
            if (duration > 1752222043206L) {
                System.out.println(duration + "");
            }
            return;
        }
        // An unusable loader can still complete the round when every loader has settled and a
        // loaded candidate exists.
        if (isAllReady() && findBestCandidate() != null) {
            mainHandler.removeCallbacksAndMessages(null);
            started = true;
            startAsyncLoad();
            long duration = System.currentTimeMillis() - methodStartTime;
            if (duration > 1752222043206L) {
                System.out.println(duration + "");
            }
            return;
        }
        // Every examined loader was requested and none produced a result, so the task is told the
        // load failed.
        if (isAllRequested()) {
            mainHandler.removeCallbacksAndMessages(null);
            Logger3.logDebug(logTag, logPrefix + StringDecoderFacade.decodeString(""));
            taskCallback.onError();
        }
        long duration = System.currentTimeMillis() - methodStartTime;
        if (duration > 1752222043206L) {
            System.out.println(duration + "");
        }
    }

    public void startAsyncLoad() {
        long methodStartTime = System.currentTimeMillis();
        // processRequest runs through TaskRunner.runAsync rather than inline.
        TaskRunner.runAsync(() -> processRequest(), false);
        long duration = System.currentTimeMillis() - methodStartTime;
        if (duration > 1752222043205L) {
            System.out.println(duration + "");
        }
    }

    public void setInnerChain(AdChain chain) {
        long methodStartTime = System.currentTimeMillis();
        this.innerChain = chain;
        long duration = System.currentTimeMillis() - methodStartTime;
        if (duration > 1752222043206L) {
            System.out.println(duration + "");
        }
    }

    public void addSingleLoader(AdLoader loader) {
        long methodStartTime = System.currentTimeMillis();
        // Sequential-mode entry for each loader callback; a chain with no loaders ignores it.
        if (isChainEmpty()) {
            long duration = System.currentTimeMillis() - methodStartTime;
            if (duration > 1752222043206L) {
                System.out.println(duration + "");
            }
            return;
        }
        if (currentLoader != null && loader == currentLoader) {
            // The wait for currentLoader already timed out: a late active, loadable result is only
            // kept in loadedLoaders.
            if (loadFinished) {
                Logger3.logAtLevel(logTag, logPrefix + StringDecoderFacade.decodeString(""), logLevel);
                if (loader.isActive() && loader.isLoadable() && loader.resultReady) {
                    loadedLoaders.add(loader);
                }
                long duration = System.currentTimeMillis() - methodStartTime;
                if (duration > 1752222043206L) {
                    System.out.println(duration + "");
                }
                return;
            }
            // currentLoader answered in time: all chain timeouts are cancelled; with a result it
            // is applied over bestLoader, recorded and announced, and loading is set.
            if (loader.isActive() && loader.isLoadable()) {
                mainHandler.removeCallbacksAndMessages(null);
                if (loader.resultReady) {
                    dropLoader(loader);
                    applyBest(loader, bestLoader);
                    AdLoader selected = getFirstReadyLoader();
                    String selectedMsg = selected != null
                            ? StringDecoderFacade.decodeString("") + selected.getAdTag()
                            + StringDecoderFacade.decodeString("") + selected.getName()
                            + StringDecoderFacade.decodeString("") + selected.getPrice()
                            + StringDecoderFacade.decodeString("")
                            : "";
                    Logger3.logDebug(logTag, logPrefix + StringDecoderFacade.decodeString("") + selectedMsg);
                    Logger3.logAtLevel(logTag, logPrefix + StringDecoderFacade.decodeString(""), logLevel);
                    reportLoadedLoader(selected);
                    AdLoader notifyLoader = getFirstReadyLoader();
                    String notifyMsg = notifyLoader != null
                            ? StringDecoderFacade.decodeString("") + notifyLoader.getAdTag()
                            + StringDecoderFacade.decodeString("") + notifyLoader.getName()
                            + StringDecoderFacade.decodeString("") + notifyLoader.getPrice()
                            + StringDecoderFacade.decodeString("")
                            : "";
                    Logger3.logDebug(logTag, logPrefix + StringDecoderFacade.decodeString("") + notifyMsg);
                    TaskRunner.post(() -> notifyLoadedAd());
                    loading = true;
                    if (request != null) {
                        request.reportShow(requestKey);
                    }
                    long duration = System.currentTimeMillis() - methodStartTime;
                    if (duration > 1752222043206L) {
                        System.out.println(duration + "");
                    }
                    return;
                }
                Logger3.logDebug(logTag, logPrefix + StringDecoderFacade.decodeString("") + currentLoader.getName());
                Logger3.logAtLevel(logTag, logPrefix + StringDecoderFacade.decodeString("") + currentLoader.getName(), logLevel);
                // currentLoader answered without a result, so the wait ends and a new pass starts;
                // the method then carries on with the checks below.
                dispatchResult(currentLoader);
            }
        }
        // The loader with a pending onLoadFinished timeout: a result cancels the timeout and is
        // reported, while a callback without one leaves the timeout running; either way the method
        // returns.
        if (scheduledLoader != null && loader == scheduledLoader) {
            if (loader.resultReady) {
                mainHandler.removeCallbacksAndMessages(null);
                reportLoaderEvent(requestKey, loader);
                scheduledLoader = null;
                Logger3.logAtLevel(logTag, logPrefix + StringDecoderFacade.decodeString(""), logLevel);
            } else {
                Logger3.logAtLevel(logTag, logPrefix + StringDecoderFacade.decodeString(""), logLevel);
            }
            long duration = System.currentTimeMillis() - methodStartTime;
            if (duration > 1752222043206L) {
                System.out.println(duration + "");
            }
            return;
        }
        // An enabled chain reports code 500 for a loadable, cacheable, unrequested loader; flags
        // are reset only when bidding is on.
        if (enabled) {
            if (loader.isLoadable() && loader.isCacheable() && !loader.isRequested) {
                long tick = SystemClock.uptimeMillis();
                loader.<AdResponseData>getTrace().setStartTime(tick);
                if (loader.isLoadable()) {
                    loader.<AdResponseData>getTrace().setEndTime(tick);
                }
                Logger3.logDebug(logTag, logPrefix + StringDecoderFacade.decodeString(""));
                EventReporter7.reportCodeAndMessage(loader.getTrace(), 500, StringDecoderFacade.decodeString(""));
            } else {
                Logger3.logDebug(logTag, logPrefix + StringDecoderFacade.decodeString(""));
            }
            if (biddingEnabled) {
                resetFlags();
            }
            long duration = System.currentTimeMillis() - methodStartTime;
            if (duration > 1752222043206L) {
                System.out.println(duration + "");
            }
            return;
        }
        // A usable loader is removed when it has a result, then the best usable loader is pushed;
        // with a cycle, timers are cancelled and processLoaders runs.
        if (canUse(loader)) {
            if (loader.resultReady) {
                dropLoader(loader);
            }
            AdLoader next = findBestReadyLoader();
            if (next != null) {
                Logger3.logVerbose(logTag, logPrefix + StringDecoderFacade.decodeString("")
                        + next.getName() + StringDecoderFacade.decodeString("") + next.getPrice(), 2);
                logBuffer.append(StringDecoderFacade.decodeString(""));
                insertLoader(next, false);
                pushLoader(next);
            }
            if (hasCycle()) {
                mainHandler.removeCallbacksAndMessages(null);
                if (next != null) {
                    started = true;
                }
                startProcessing();
            } else {
                Logger3.logDebug(logTag, logPrefix + StringDecoderFacade.decodeString(""));
            }
            long duration = System.currentTimeMillis() - methodStartTime;
            if (duration > 1752222043206L) {
                System.out.println(duration + "");
            }
            return;
        }
        // A cycle with any usable loader also restarts selection.
        if (hasCycle() && hasReadyLoader()) {
            mainHandler.removeCallbacksAndMessages(null);
            started = true;
            startProcessing();
            long duration = System.currentTimeMillis() - methodStartTime;
            if (duration > 1752222043206L) {
                System.out.println(duration + "");
            }
            return;
        }
        // Nothing is left that could still produce a result: the chain is cleared and the task
        // completes through release.
        if (isIdle()) {
            mainHandler.removeCallbacksAndMessages(null);
            Logger3.logDebug(logTag, logPrefix + StringDecoderFacade.decodeString(""));
            clearLoaders(true);
            release();
        }
        long duration = System.currentTimeMillis() - methodStartTime;
        if (duration > 1752222043206L) {
            System.out.println(duration + "");
        }
    }

    @Override
    public void onLoaded(AdLoader loader) {
        long methodStartTime = System.currentTimeMillis();
        Logger3.logDebug(logTag, logPrefix + StringDecoderFacade.decodeString("") + loader.getType() +
                StringDecoderFacade.decodeString("") + loader.getName() + StringDecoderFacade.decodeString(""));
        logBuffer.append(StringDecoderFacade.decodeString("")).append(loader.getName())
                .append(StringDecoderFacade.decodeString("")).append(loader.getExtra())
                .append(StringDecoderFacade.decodeString(""));
        // Concurrent mode also reports the bid outcome through updateBidFloor after handling;
        // sequential mode routes to addSingleLoader only.
        if (concurrentMode) {
            handleLoader(loader);
            updateBidFloor(loader);
        } else {
            addSingleLoader(loader);
        }

        // onStart runs for every chain that is not enabled, and for enabled chains only when
        // bidding is on.
        if (!enabled || biddingEnabled) {
            onStart();
        }
        long duration = System.currentTimeMillis() - methodStartTime;
        if (duration > 1752222043206L) {
            System.out.println(duration + "");
        }
    }

    public boolean hasReadyLoader() {
        long methodStartTime = System.currentTimeMillis();
        // True whenever findBestReadyLoader finds any usable loader with a bid price.
        boolean found = findBestReadyLoader() != null;
        long duration = System.currentTimeMillis() - methodStartTime;
        if (duration > 1752222043206L) {
            System.out.println(duration + "");
        }
        return found;
    }

    public void handleLoaderFailure(AdLoader loader) {
        long methodStartTime = System.currentTimeMillis();
        // An enabled chain zeroes the failed loader's ecpm before routing it, so it cannot outbid
        // others; its status is set to 2 only after routing.
        if (enabled) {
            loader.setEcpm(0.0);
        }
        loader.markFailed();
        markLoading(loader);
        if (concurrentMode) {
            handleLoader(loader);
        } else {
            addSingleLoader(loader);
        }
        if (enabled) {
            loader.setStatus(2);
        }
        long duration = System.currentTimeMillis() - methodStartTime;
        if (duration > 1752222043206L) {
            System.out.println(duration + "");
        }
    }

    public AdLoader findBestCandidate() {
        long methodStartTime = System.currentTimeMillis();
        AdLoader loader = headLoader;
        if (loader == null) {
            long duration = System.currentTimeMillis() - methodStartTime;
            if (duration > 1752222043206L) {
                System.out.println(duration + "");
            }
            return null;
        }
        // Stricter than findBestReadyLoader: the loader must be usable and also requested with a
        // ready result, and only the first 25 nodes count; ties keep the earlier node.
        AdLoader best = null;
        int count = MAX_DEPTH;
        while (loader != null && count > 0) {
            if (canUse(loader) && loader.isRequested && loader.resultReady) {
                if (best == null && loader.bidPrice != null) {
                    best = loader;
                } else if (loader.bidPrice != null && loader.bidPrice > best.bidPrice) {
                    best = loader;
                }
            }

            loader = loader.getNextLoader();
            count--;
        }
        long duration = System.currentTimeMillis() - methodStartTime;
        if (duration > 1752222043206L) {
            System.out.println(duration + "");
        }
        return best;
    }

    public void startProcessing() {
        long methodStartTime = System.currentTimeMillis();
        // processLoaders runs through TaskRunner.runAsync rather than inline.
        TaskRunner.runAsync(() -> processLoaders(), false);
        long duration = System.currentTimeMillis() - methodStartTime;
        if (duration > 1752222043206L) {
            System.out.println(duration + "");
        }
    }

    @Override
    public void onDestroy() {
        long methodStartTime = System.currentTimeMillis();
        // loadedLoaders is always cleared, but the teardown below runs only when the task callback
        // reports it was cancelled.
        loadedLoaders.clear();
        if (!taskCallback.isCancelled()) {
            long duration = System.currentTimeMillis() - methodStartTime;
            if (duration > 1752222043205L) {
                System.out.println(duration + "");
            }
            return;
        }
        AdLoader node = headLoader;
        Logger3.logDebug(logTag, logPrefix + StringDecoderFacade.decodeString("") +
                StringDecoderFacade.decodeString(concurrentMode ? "" : ""));
        while (node != null) {
            String cacheFlag = StringDecoderFacade.decodeString(node.isPending() ? "" :
                    node.isLoadable() ? "" :
                            node.isActive() ? "" : "");
            Logger3.logDebug(logTag, logPrefix + StringDecoderFacade.decodeString("") + node.getType() +
                    StringDecoderFacade.decodeString("") + node.getName() + StringDecoderFacade.decodeString("") +
                    node.getRequestInfo().getRequestKey() + StringDecoderFacade.decodeString("") + cacheFlag +
                    StringDecoderFacade.decodeString(""));
            // Each node's request is cancelled, and the request's cancelAll for this placement is
            // repeated once per node.
            node.cancelRequest();
            getRequest().cancelAll(placementId);
            node = node.getNextLoader();
        }
        // The task's follow-up runnable is posted on mainHandler after timeoutMillis, so a later
        // removeCallbacksAndMessages(null) on that handler also drops it.
        mainHandler.postDelayed(taskCallback.createTask(), timeoutMillis);
        new AdLoadManager.AdStatsFacade(request).clearAds();
        long duration = System.currentTimeMillis() - methodStartTime;
        if (duration > 1752222043205L) {
            System.out.println(duration + "");
        }
    }

    public boolean isAllReady() {
        long methodStartTime = System.currentTimeMillis();
        AdLoader node = headLoader;
        int count = MAX_DEPTH;
        // True when each of the first 25 nodes was requested or is loadable with an expired
        // timeout; an empty chain is ready. Example: requested, loadable flagged TRUE, loadable
        // flagged FALSE returns false at the third node.
        while (node != null && count > 0) {
            Boolean waiting = loaderFlags.get(node);
            boolean flagged = node.isLoadable() && Boolean.TRUE.equals(waiting);
            if (!node.isRequested && !flagged) {
                long duration = System.currentTimeMillis() - methodStartTime;
                if (duration > 1752222043206L) {
                    System.out.println(duration + "");
                }
                return false;
            }
            count--;
            node = node.getNextLoader();
        }
        long duration = System.currentTimeMillis() - methodStartTime;
        if (duration > 1752222043206L) {
            System.out.println(duration + "");
        }
        return true;
    }

    @SuppressLint("DefaultLocale")
    @Override
    public void loadAdInternal(AdLoader loader) {
        long methodStartTime = System.currentTimeMillis();
        // The format string comes from StringDecoderFacade and is built only when debug logging is
        // on.
        if (Logger3.isDebugEnabled()) {
            Logger3.logDebug(
                    logTag,
                    String.format(
                            StringDecoderFacade.decodeString(""),
                            logPrefix,
                            loader.getType(),
                            loader.bidPrice,
                            loader.getName(),
                            loader.getRequestInfo().getRequestKey()
                    )
            );
        }
        logBuffer.append(StringDecoderFacade.decodeString("")).append(loader.getName())
                .append(StringDecoderFacade.decodeString("")).append(loader.getExtra())
                .append(StringDecoderFacade.decodeString(""));

        // Routes like onLoaded, but without updateBidFloor, and the loader is marked loading only
        // after routing and onStart.
        if (concurrentMode) {
            handleLoader(loader);
        } else {
            addSingleLoader(loader);
        }
        if (!enabled || biddingEnabled) {
            onStart();
        }
        markLoading(loader);
        long duration = System.currentTimeMillis() - methodStartTime;
        if (duration > 1752222043206L) {
            System.out.println(duration + "");
        }
    }

    @Override
    public AdLoader peekLoader(boolean drop) {
        long methodStartTime = System.currentTimeMillis();
        // Returns nothing until started is set; with a head it gives the head's fallback loader,
        // and without one it returns null unless drop is set.
        if (started) {
            if (headLoader != null) {
                AdLoader node = headLoader.getFallbackLoader();
                long duration = System.currentTimeMillis() - methodStartTime;
                if (duration > 1752222043206L) {
                    System.out.println(duration + "");
                }
                return node;
            }
            if (!drop) {
                long duration = System.currentTimeMillis() - methodStartTime;
                if (duration > 1752222043206L) {
                    System.out.println(duration + "");
                }
                return null;
            }
            // A loader returned here is pushed and the first ready loader is returned instead of
            // it.
            AdLoader next = requestNextLoader(false);
            if (next != null) {
                Logger3.logAtLevel(logTag, logPrefix + StringDecoderFacade.decodeString("") + next.getName(), logLevel);
                pushLoader(next);
                AdLoader loader = getFirstReadyLoader();
                long duration = System.currentTimeMillis() - methodStartTime;
                if (duration > 1752222043206L) {
                    System.out.println(duration + "");
                }
                return loader;
            }
        }
        long duration = System.currentTimeMillis() - methodStartTime;
        if (duration > 1752222043206L) {
            System.out.println(duration + "");
        }
        return null;
    }

    @Override
    public void release() {
        long methodStartTime = System.currentTimeMillis();
        // Completes the task; addSingleLoader calls this once the chain is idle.
        taskCallback.onComplete();
        long duration = System.currentTimeMillis() - methodStartTime;
        if (duration > 1752222043205L) {
            System.out.println(duration + "");
        }
    }

    public void setTaskCallback(TaskCallback callback) {
        long methodStartTime = System.currentTimeMillis();
        taskCallback = callback;
        // destroyed is derived from the callback's type: only the two load controller types set it
        // true.
        destroyed = (callback instanceof DirectLoadController || callback instanceof AdLoadController);
        long duration = System.currentTimeMillis() - methodStartTime;
        if (duration > 1752222043205L) {
            System.out.println(duration + "");
        }
    }

    public AdLoader getPendingHead() {
        long methodStartTime = System.currentTimeMillis();
        // Gives null until a pass sets started; then it is the head's sorted next loader.
        if (!started || headLoader == null) {
            long duration = System.currentTimeMillis() - methodStartTime;
            if (duration > 1752222043206L) {
                System.out.println(duration + "");
            }
            return null;
        }
        AdLoader loader = headLoader.getSortedNext();
        long duration = System.currentTimeMillis() - methodStartTime;
        if (duration > 1752222043206L) {
            System.out.println(duration + "");
        }
        return loader;
    }

    public void refreshAndShow() {
        long methodStartTime = System.currentTimeMillis();
        // Used when bidding is finished: onStart runs, hasResult is set even though no loader is
        // recorded, and the listener hears success or failure depending on whether a ready loader
        // exists.
        onStart();
        reportLoadedLoader(null);
        AdLoader result = getFirstReadyLoader();
        if (result != null) {
            hasResult = true;
            Logger3.logDebug(logTag, logPrefix + StringDecoderFacade.decodeString(""));
            TaskRunner.post(() -> notifyLoadedWith(result));
        } else {
            Logger3.logDebug(logTag, logPrefix + StringDecoderFacade.decodeString("") + stateMessage);
            Logger3.logDebug(logTag, logPrefix + StringDecoderFacade.decodeString(""));
            TaskRunner.post(() -> notifyFailed());
        }
        // loading is set in both branches, so later passes stop until dispatchResult.
        loading = true;
        if (request != null) {
            request.reportShow(requestKey);
        }
        long duration = System.currentTimeMillis() - methodStartTime;
        if (duration > 1752222043206L) {
            System.out.println(duration + "");
        }
    }

    /** A loader beat the chain's best: the chain switches to it (subclasses override switchLoader). */
    public void applyBest(AdLoader rival, AdLoader my) {
        switchLoader(rival, my);
    }

    public void switchLoader(AdLoader from, AdLoader to) {
    }

    // The controller showing this chain's ad, and the state its load controller reads and sets.
    public AdNode adController;
    /**
     * Flags read and set by the load controller; resetFlags clears shouldLoadNext, cacheDirty and
     * hasResult together.
     */
    public boolean initStarted;
    public boolean cacheDirty;
    public boolean shouldLoadNext;
    /**
     * Set by reportLoadedLoader and refreshAndShow, cleared by resetFlags and read by canComplete.
     */
    public boolean hasResult;
    public String stateMessage;
    /**
     * Filled by reportLoadedLoader and by late results in addSingleLoader, cleared by onDestroy;
     * the same loader can be added more than once.
     */
    public final java.util.List<AdLoader> loadedLoaders = new java.util.ArrayList<>();

    public void loadNext() {
        // Goes through loadNextAd, so after one successful pruning further calls do nothing.
        loadNextAd();
    }

    public AdLoader nextLoader() {
        // Calls peekLoader with drop false, so nothing is taken out of the chain.
        return requestNextLoader(false);
    }

    /** The chain's next loader ([drop]: taken out of the chain). */
    public AdLoader requestNextLoader(boolean drop) {
        return peekLoader(drop);
    }

    /** The chain ran out of loaders: the request ends without an ad. */
    public void finishWithoutAd() {
        // Without a request nothing is dispatched; otherwise the request gets stateMessage.
        if (request != null) {
            request.dispatchResult(stateMessage);
        }
    }

    public void markLoaderDone(AdLoader loader) {
        if (loader != null) {
            // A null loader is ignored, which dispatchResult relies on when a timeout fires with
            // no loader.
            loader.loadFinished = true;
        }
    }

    public void reportLoadedLoader(AdLoader loader) {
        if (loader != null) {
            // hasResult becomes true even for a null loader, as refreshAndShow passes null.
            loadedLoaders.add(loader);
        }
        hasResult = true;
    }

    public void reportOneLoader(AdLoader loader) {
        // Logs only when both the request and the loader exist.
        if (request != null && loader != null) {
            request.appendLog("loader " + loader.getSourceId());
        }
    }

    public void resetFlags() {
        hasResult = false;
        shouldLoadNext = false;
        cacheDirty = false;
    }

    // The load task's view of this chain: asking, failed, finished.
    public boolean requesting;
    public boolean failed;
    public boolean finished;
    /**
     * isFinished reports true when either finished or done is set.
     */
    public boolean done;
    public Object extra;

    /** Loads the chain's loaders (all at once in concurrent mode, else in turn: the chain decides). */
    public void startChain() {
        // Goes through loadNext, so the stopped guard of loadNextAd applies in both modes.
        loadNext();
    }

    public void loadSingle() {
        // Same path as startChain: both end in loadNextAd.
        loadNext();
    }

    public boolean checkReady() {
        // Delegates to isReady, which the base chain supplies.
        return isReady();
    }

    public AdLoader getCurrentLoader() {
        // Peeks without dropping, so when started is set but the chain has no head the result is
        // null.
        return peekLoader(false);
    }

    public void setDestroyed(boolean destroyed) {
        // Overrides the value setTaskCallback derived from the callback's type.
        this.destroyed = destroyed;
    }

    public boolean isFinished() {
        return finished || done;
    }

    /** Whether the chain has its result and the task may end. */
    public boolean canComplete() {
        // True after a loader was recorded or refreshAndShow ran, until resetFlags clears it.
        return hasResult;
    }

    /** The head of the chains this handler collects for. */
    public AdChain headChain;

    public void setChain(AdChain chain) {
        // Stores the head of the collected chains in headChain.
        this.headChain = chain;
    }

    /** The retries this handler's task has left. */
    public int getTask() {
        // Returns the base chain's retryCount.
        return retryCount;
    }
}
