/*
 * Wraps one AdLoader in an ad-loading chain node, tracks whether that chain holds a usable ad, and
 * drives loading and showing it. create builds the node and attaches the loader as both head and
 * tail. Load results arrive through loadAdInternal or onLoaded; both go through handleLoader,
 * which sets the active flag and posts a success or failure callback to the listener. isReady,
 * peekLoader and showAd swap expired or already-shown loaders for other candidates in the chain.
 * The active flag is set by handleLoader and cleared when showing is delegated, and it gates both
 * peekLoader and showAd.
 */
package unnamed;

import android.app.Activity;

import com.yao.guang.adcore.ad.loader.AdLoader;

public class AdLoadTask extends AdNode {

    /**
     * Builds logPrefix from channelName, the context's slot id and chainType, which are read only
     * after super(context) has run. The middle segment t switches to a second decoded string only
     * when request.isFlagEightSet() is true.
     */
    public AdLoadTask(AdContext context) {
        super(context);
            String t = StringDecoderFacade.decodeString("");
            if (request.isFlagEightSet()) {
                t = StringDecoderFacade.decodeString("");
            }
            logPrefix = StringDecoderFacade.decodeString("") + channelName + StringDecoderFacade.decodeString("") + context.getSlotId()
                    + StringDecoderFacade.decodeString("") + chainType + StringDecoderFacade.decodeString("") + t + StringDecoderFacade.decodeString("");
    }

    /**
     * Construction must come before attachLoader, because attaching uses the node's logBuffer and
     * insertLoader and registers this task as the loader's listener.
     */
    public static AdLoadTask create(AdContext context, AdLoader loader) {
        long currentTimeMillis = System.currentTimeMillis();
        AdLoadTask chain = new AdLoadTask(context);
        chain.attachLoader(loader);
        long l = System.currentTimeMillis() - currentTimeMillis;
        if (l > 1752222043235L) {
            System.out.println(l + "");
        }
        return chain;
    }

    @Override
    public void onStart() {
        long currentTimeMillis = System.currentTimeMillis();
        long l = System.currentTimeMillis() - currentTimeMillis;
        if (l > 1752222043236L) {
            System.out.println(l + "");
        }
    }

    /**
     * With an empty chain this returns without doing anything. Otherwise it logs the head loader's
     * source id and schedules retryLoad through TaskRunner.execute instead of running the load
     * inline.
     */
    @Override
    public void onDestroy() {
        long currentTimeMillis = System.currentTimeMillis();
        if (isChainEmpty()) {
            long l = System.currentTimeMillis() - currentTimeMillis;
            if (l > 1752222043235L) {
                System.out.println(l + "");
            }
            return;
        }
        Logger3.logError(logTag, logPrefix + StringDecoderFacade.decodeString("") + headLoader.getSourceId());
        TaskRunner.execute(this::retryLoad, false);
        long l = System.currentTimeMillis() - currentTimeMillis;
        if (l > 1752222043235L) {
            System.out.println(l + "");
        }
    }

    /**
     * Reads headLoader when the task runs, not when it was scheduled. If the head has been cleared
     * by then, loadAdInternal receives null and returns without loading.
     */
    private void retryLoad() {
        long currentTimeMillis = System.currentTimeMillis();
        loadAdInternal(headLoader);
        long l = System.currentTimeMillis() - currentTimeMillis;
        if (l > 1752222043236L) {
            System.out.println(l + "");
        }
    }

    /**
     * Starts from getFirstReadyLoader and returns false when there is none. Only a loader that is
     * preloaded, filled or bidding is checked for expiry or prior showing; a ready loader in none
     * of those states counts as ready as it is.
     */
    @Override
    public boolean isReady() {
        long currentTimeMillis = System.currentTimeMillis();
        AdLoader best = getFirstReadyLoader();
        if (best == null) {
            long l = System.currentTimeMillis() - currentTimeMillis;
            if (l > 1752222043235L) {
                System.out.println(l + "");
            }
            return false;
        }
        if (best.isPreloaded() || best.isFilled() || best.isBidding()) {
            if (best.isExpired() || best.hasShown()) {
                // The replacement is picked by the stale loader's bidding state. For example, if a
                // bidding loader has expired, pickLoader(true) is asked for a candidate; a null
                // result makes the whole check false without touching the chain.
                AdLoader prev = pickLoader(best.isBidding());
                if (prev != null) {
                    Logger3.log(logTag, logPrefix + StringDecoderFacade.decodeString("") + prev.getSourceId(), logLevel);
                    this.logBuffer.append(StringDecoderFacade.decodeString(""));
                    // The stale loader is dropped before the candidate is pushed, so the recursive
                    // isReady call re-runs the whole check against the updated chain.
                    dropLoader(best);
                    pushLoader(prev);
                    boolean ret = isReady();
                    long l = System.currentTimeMillis() - currentTimeMillis;
                    if (l > 1752222043235L) {
                        System.out.println(l + "");
                    }
                    return ret;
                } else {
                    long l = System.currentTimeMillis() - currentTimeMillis;
                    if (l > 1752222043235L) {
                        System.out.println(l + "");
                    }
                    return false;
                }
            }
        }
        long l = System.currentTimeMillis() - currentTimeMillis;
        if (l > 1752222043235L) {
            System.out.println(l + "");
        }
        return true;
    }

    /**
     * A null loader is ignored, which covers retryLoad running with no head. Otherwise it logs the
     * trace and source ids and takes the same handleLoader path as onLoaded.
     */
    @Override
    public void loadAdInternal(AdLoader loader) {
        long currentTimeMillis = System.currentTimeMillis();
        if (loader == null) {
            long l = System.currentTimeMillis() - currentTimeMillis;
            if (l > 1752222043236L) {
                System.out.println(l + "");
            }
            return;
        }
        Logger3.log(logTag, logPrefix + StringDecoderFacade.decodeString("") + loader.getTraceId() + StringDecoderFacade.decodeString("")
                + loader.getSourceId() + StringDecoderFacade.decodeString(""), logLevel);
        handleLoader(loader);
        long l = System.currentTimeMillis() - currentTimeMillis;
        if (l > 1752222043236L) {
            System.out.println(l + "");
        }
    }

    /**
     * Receives loader callbacks, because attachLoader and showAd register this task as the
     * loader's listener. Handling is identical to loadAdInternal.
     */
    @Override
    public void onLoaded(AdLoader loader) {
        long currentTimeMillis = System.currentTimeMillis();
        Logger3.log(logTag, logPrefix + StringDecoderFacade.decodeString("") + loader.getTraceId()
                + StringDecoderFacade.decodeString("") + loader.getSourceId() + StringDecoderFacade.decodeString(""), logLevel);
        handleLoader(loader);
        long l = System.currentTimeMillis() - currentTimeMillis;
        if (l > 1752222043236L) {
            System.out.println(l + "");
        }
    }

    /**
     * An inactive task yields null whatever acquire is. An existing head loader is returned as is,
     * even when acquire is true. Only when there is no head and acquire is true does it pull a new
     * candidate into the chain.
     */
    @Override
    public AdLoader peekLoader(boolean acquire) {
        long currentTimeMillis = System.currentTimeMillis();
        if (!this.active) {
            long l = System.currentTimeMillis() - currentTimeMillis;
            if (l > 1752222043235L) {
                System.out.println(l + "");
            }
            return null;
        }
        if (this.headLoader != null) {
            AdLoader freshest = this.headLoader;
            long l = System.currentTimeMillis() - currentTimeMillis;
            if (l > 1752222043235L) {
                System.out.println(l + "");
            }
            return freshest;
        }
        if (!acquire) {
            long l = System.currentTimeMillis() - currentTimeMillis;
            if (l > 1752222043235L) {
                System.out.println(l + "");
            }
            return null;
        }
        AdLoader candidate = pickLoader(false);
        if (candidate != null) {
            Logger3.log(logTag, logPrefix + StringDecoderFacade.decodeString("") + candidate.getSourceId(), logLevel);
            pushLoader(candidate);
            // The result is the first ready loader after the push, which need not be the candidate
            // that was just pushed.
            AdLoader ready = getFirstReadyLoader();
            long l = System.currentTimeMillis() - currentTimeMillis;
            if (l > 1752222043235L) {
                System.out.println(l + "");
            }
            return ready;
        }
        long l = System.currentTimeMillis() - currentTimeMillis;
        if (l > 1752222043235L) {
            System.out.println(l + "");
        }
        return null;
    }

    /**
     * An inactive task fails at once with code -500 through notifyError.
     */
    @Override
    public void showAd(Activity activity, int extraParams) {
        long currentTimeMillis = System.currentTimeMillis();
        Logger3.log(logTag, logPrefix + StringDecoderFacade.decodeString(""), logLevel);
        if (!this.active) {
            Logger3.log(logTag, logPrefix + StringDecoderFacade.decodeString(""), logLevel);
            notifyError(new ResultInfo(-500, StringDecoderFacade.decodeString("")));
            long l = System.currentTimeMillis() - currentTimeMillis;
            if (l > 1752222043236L) {
                System.out.println(l + "");
            }
            return;
        }

        // With no ready loader, a splash request that has a listener gets onAdFailed2 with 506 and
        // returns without calling notifyError. Every other case falls through to notifyError with
        // 509.
        AdLoader loader = getFirstReadyLoader();
        if (loader == null) {
            if (getRequest() != null && getRequest().isSplashRequest()) {
                SplashAdListener splashListener = listener;
                if (splashListener != null) {
                    splashListener.onAdFailed2(new ResultInfo(506, StringDecoderFacade.decodeString("")));
                    long l = System.currentTimeMillis() - currentTimeMillis;
                    if (l > 1752222043235L) {
                        System.out.println(l + "");
                    }
                    return;
                }
            }
            Logger3.log(logTag, logPrefix + StringDecoderFacade.decodeString(""), logLevel);
            notifyError(new ResultInfo(509, StringDecoderFacade.decodeString("")));
            long l = System.currentTimeMillis() - currentTimeMillis;
            if (l > 1752222043235L) {
                System.out.println(l + "");
            }
            return;
        }
        // Registered before showing, so show callbacks from this loader come back to this task.
        loader.setListener(this);
        Logger3.log(logTag, logPrefix + StringDecoderFacade.decodeString(""), logLevel);

        boolean isExpired = loader.isExpired();
        boolean isDue = loader.hasShown();
        // The third argument is true only when the loader has not been retried. If tryFillAd
        // succeeds, isExpired is forced to true, which sends the flow into the final else branch.
        // For example, a fresh, unshown loader with a successful fill gets buildError(loader,
        // true, false) and is replaced by a fallback.
        if (!isExpired && !isDue && AdConfigChecker.isPlacementEnabled(
                loader.getPlatform(),
                toInt(loader.getSourceInfo().getAdType()),
                loader.getRetryCount() == 0)) {
            if (tryFillAd(loader)) {
                isExpired = true;
            }
        }
        if (!isExpired && !isDue) {
            Logger3.logWarn(logTag, logPrefix + StringDecoderFacade.decodeString("") + loader.getSourceId());
            // hasCache is passed to findLoader or findLoaders to steer which replacement is
            // chosen.
            boolean hasCache = AdCacheManager2.hasCache(loader);
            AdLoader target;
            // Without fallbackEnabled, only a single replacement target is looked up and no backup
            // loader is involved.
            if (!fallbackEnabled) {
                target = findLoader(loader, hasCache);
                if (target != null) {
                    this.logBuffer.append(StringDecoderFacade.decodeString(""));
                    // The original loader is swapped for the target. The loader event and
                    // notifyLoaderUsed are reported only when the replaced loader was not
                    // preloaded.
                    dropLoader(loader);
                    pushLoader(target);
                    if (!loader.isPreloaded()) {
                        reportLoaderEvent(this.requestKey, loader);
                        getRequest().notifyLoaderUsed(this.requestKey);
                    }
                    Logger3.logWarn(logTag, logPrefix + StringDecoderFacade.decodeString("")
                            + target.getPrice() + StringDecoderFacade.decodeString("") + loader.getPrice() + StringDecoderFacade.decodeString(""));
                } else if (AdCacheManager2.isLoadTimeValid(loader)) {
                    StringDecoderFacade.decodeString("");
                    Logger3.logInfo(logTag, logPrefix + StringDecoderFacade.decodeString(""));
                    if (loader.isPreloaded()) {
                        Logger3.logWarn(logTag, logPrefix + StringDecoderFacade.decodeString(""));
                        loader.destroy();
                    }
                    EventReporter7.reportDelegated(loader.getReportId(), 1);
                    this.active = false;
                    SplashAdListener splashListener = listener;
                    if (splashListener != null) {
                        splashListener.onAdFailed2(new ResultInfo(-500, StringDecoderFacade.decodeString("")));
                    }
                    long l = System.currentTimeMillis() - currentTimeMillis;
                    if (l > 1752222043236L) {
                        System.out.println(l + "");
                    }
                    return;
                } else {
                    Logger3.logWarn(logTag, logPrefix + StringDecoderFacade.decodeString(""));
                    target = loader;
                }
            } else {
                // findLoaders returns a two-slot array: slot 0 is the replacement target and slot
                // 1 is a backup, which is used only by showAdWithBackup.
                AdLoader[] loaders = findLoaders(loader, hasCache);
                target = loaders[0];
                AdLoader fallback = loaders[1];
                if (target != null) {
                    // In this branch a preloaded original is destroyed before it is swapped out.
                    if (loader.isPreloaded()) {
                        loader.destroy();
                    }
                    this.logBuffer.append(StringDecoderFacade.decodeString(""));
                    dropLoader(loader);
                    pushLoader(target);
                    if (!loader.isPreloaded()) {
                        reportLoaderEvent(this.requestKey, loader);
                        getRequest().notifyLoaderUsed(this.requestKey);
                    }
                    // The hand-off is reported here only when the load time is valid, and showing
                    // continues anyway.
                    if (AdCacheManager2.isLoadTimeValid(loader)) {
                        EventReporter7.reportDelegated(loader.getReportId(), 1);
                    }
                    Logger3.logWarn(logTag, logPrefix + StringDecoderFacade.decodeString("")
                            + target.getPrice() + StringDecoderFacade.decodeString("") + loader.getPrice() + StringDecoderFacade.decodeString(""));
                } else if (AdCacheManager2.isLoadTimeValid(loader)) {
                    StringDecoderFacade.decodeString("");
                    Logger3.logInfo(logTag, logPrefix + StringDecoderFacade.decodeString(""));
                    if (loader.isPreloaded()) {
                        Logger3.logWarn(logTag, logPrefix + StringDecoderFacade.decodeString(""));
                        loader.destroy();
                    }
                    EventReporter7.reportDelegated(loader.getReportId(), 1);
                    this.active = false;
                    SplashAdListener splashListener = listener;
                    if (splashListener != null) {
                        splashListener.onAdFailed2(new ResultInfo(-500, StringDecoderFacade.decodeString("")));
                    }
                    long l = System.currentTimeMillis() - currentTimeMillis;
                    if (l > 1752222043236L) {
                        System.out.println(l + "");
                    }
                    return;
                } else {
                    Logger3.logWarn(logTag, logPrefix + StringDecoderFacade.decodeString(""));
                    target = loader;
                }
                if (interceptor != null && !interceptor.shouldBid(null, target)) {
                    AdDisplayHelper.showAdWithBackup(target, loader, fallback);
                }
            }
            // Both fallback modes arrive here. If an interceptor exists and shouldBid returns
            // false, a sibling built from the target with this task's context, request, config,
            // placement and listener is shown, with this task as its listener. With no
            // interceptor, or when it bids, reportFailure(target) runs instead.
            if (interceptor != null && !interceptor.shouldBid(null, target)) {
                AdLoader finalLoader = target.createSibling(this.context,
                        getRequest(), this.loaderConfig, this.placementId, this.listener);
                finalLoader.setListener(this);
                finalLoader.show(activity, extraParams);
            } else {
                reportFailure(target);
            }
        } else {
            // The error is built from the expired and shown flags. The loader is dropped before a
            // fallback is selected, and a selection equal to the dropped loader counts as no
            // fallback.
            ResultInfo failure = buildError(loader, isExpired, isDue);
            Logger3.log(logTag, logPrefix + failure.getMessage() + StringDecoderFacade.decodeString("") + loader.getSourceId(), logLevel);
            dropLoader(loader);
            AdLoader fallback = selectLoader(loader.isBidding(), true);
            if (fallback == loader) {
                fallback = null;
            }
            if (fallback != null) {
                Logger3.log(logTag, logPrefix + StringDecoderFacade.decodeString("") + fallback.getSourceId(), logLevel);
                this.logBuffer.append(StringDecoderFacade.decodeString(""));
                // The failed loader is re-inserted and the fallback pushed, then showAd runs again
                // from the top against the updated chain.
                insertLoader(loader, false);
                pushLoader(fallback);
                showAd(activity, extraParams);
            } else {
                Logger3.log(logTag, logPrefix + StringDecoderFacade.decodeString(""), logLevel);
                // The code and the message are joined into one string for reportShowFailure before
                // the listener is told through notifyError.
                String error = failure.getCode() + StringDecoderFacade.decodeString("") + failure.getMessage();
                loader.reportShowFailure(getRequest(), error);
                notifyError(failure);
                long l = System.currentTimeMillis() - currentTimeMillis;
                if (l > 1752222043236L) {
                    System.out.println(l + "");
                }
                return;
            }
        }
        long l = System.currentTimeMillis() - currentTimeMillis;
        if (l > 1752222043236L) {
            System.out.println(l + "");
        }
    }

    /**
     * With an empty chain nothing changes, not even the active flag. On success the task becomes
     * active and logs the first ready loader's source, id and bid info; the detail is empty when
     * there is none. Listener callbacks go through TaskRunner.post, so they fire after this method
     * returns.
     */
    private void handleLoader(AdLoader loader) {
        long currentTimeMillis = System.currentTimeMillis();
        if (isChainEmpty()) {
            long l = System.currentTimeMillis() - currentTimeMillis;
            if (l > 1752222043236L) {
                System.out.println(l + "");
            }
            return;
        }
        if (loader.loadSucceeded) {
            this.active = true;
            AdLoader best0 = getFirstReadyLoader();
            String logMsg = best0 != null
                    ? StringDecoderFacade.decodeString("") + best0.getAdSource()
                    + StringDecoderFacade.decodeString("") + best0.getSourceId()
                    + StringDecoderFacade.decodeString("") + best0.getBidInfo()
                    + StringDecoderFacade.decodeString("") : "";
            Logger3.log(logTag, logPrefix + StringDecoderFacade.decodeString("") + loader.getTraceId() + StringDecoderFacade.decodeString("")
                    + loader.getSourceId() + StringDecoderFacade.decodeString("") + loader.getSourceId(), logLevel);
            Logger3.log(logTag, logPrefix + StringDecoderFacade.decodeString("") + logMsg, logLevel);
            TaskRunner.post(this::notifyLoaded);
        } else {
            this.active = false;
            TaskRunner.post(this::notifyFailed);
        }
        long l = System.currentTimeMillis() - currentTimeMillis;
        if (l > 1752222043236L) {
            System.out.println(l + "");
        }
    }

    /**
     * Head and tail both start as the loader. Only a loader whose listener is null or is not an
     * AdLoadTask is inserted into the chain and takes this task as its listener. Head and tail are
     * set again after insertLoader so that the loader ends up as both ends. A loader already owned
     * by another AdLoadTask keeps its listener and is not inserted.
     */
    private void attachLoader(AdLoader loader) {
        long currentTimeMillis = System.currentTimeMillis();
        this.headLoader = loader;
        this.tailLoader = loader;
        if (loader.getListener() == null || !(loader.getListener() instanceof AdLoadTask)) {
            this.logBuffer.append(StringDecoderFacade.decodeString(""));
            insertLoader(loader, false);
            this.headLoader = loader;
            this.tailLoader = loader;
            loader.setListener(this);
        }
        long l = System.currentTimeMillis() - currentTimeMillis;
        if (l > 1752222043235L) {
            System.out.println(l + "");
        }
    }

    /**
     * Posted by handleLoader. The listener is read when the posted task runs, and a null listener
     * drops the notification.
     */
    private void notifyLoaded() {
        long currentTimeMillis = System.currentTimeMillis();
        Logger3.log(logTag, logPrefix + StringDecoderFacade.decodeString(""), logLevel);
        if (this.listener != null) {
            this.listener.onAdLoaded();
        }
        long l = System.currentTimeMillis() - currentTimeMillis;
        if (l > 1752222043236L) {
            System.out.println(l + "");
        }
    }

    /**
     * Posted by handleLoader on a failed load. Like notifyLoaded, it skips the callback when no
     * listener is set at run time.
     */
    private void notifyFailed() {
        long currentTimeMillis = System.currentTimeMillis();
        if (this.listener != null) {
            this.listener.onAdFailed(StringDecoderFacade.decodeString(""));
        }
        long l = System.currentTimeMillis() - currentTimeMillis;
        if (l > 1752222043236L) {
            System.out.println(l + "");
        }
    }

    @Override
    public void release() {
        long currentTimeMillis = System.currentTimeMillis();
        long l = System.currentTimeMillis() - currentTimeMillis;
        if (l > 1752222043235L) {
            System.out.println(l + "");
        }
    }
}
