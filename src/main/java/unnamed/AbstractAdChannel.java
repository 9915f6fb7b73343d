/*
 * Manages one ad slot's loader chain and hands caching, expiry and priority decisions to the
 * AdLoadScheduler it builds around itself. onDestroy calls reset and then either finishes through
 * prepare and release or asks the pool for candidates asynchronously. That callback, onListLoaded,
 * stores the list, passes it to the scheduler and rebuilds the chain through refreshList. The
 * loading hooks wrap the parent's work between scheduler calls. The pool field must be set before
 * onDestroy or reset runs, because the constructor never assigns it.
 */
package unnamed;

import com.yao.guang.adcore.ad.data.PositionConfigBean;
import com.yao.guang.adcore.ad.loader.AdLoader;

import java.util.List;

public abstract class AbstractAdChannel extends AdSlotController {

    /**
     * Used by onDestroy to request candidates and by reset to record status; assigned outside this
     * class.
     */
    public AdPool pool;
    /** Whether the channel has been set up. */
    public boolean initialized;
    /**
     * Never assigned here, so it stays null unless a subclass or caller sets it; it only feeds log
     * text and logBuffer.
     */
    public String positionId;
    /**
     * Created once per channel and bound to it; every scheduling, expiry and priority question
     * below goes through this object.
     */
    public final AdPlatformCallback cacheManager;
    /**
     * Set by onListLoaded and cleared by cancel; a null or empty list makes isChainEmpty report
     * true.
     */
    public List<AdSlotHolder> adCandidates;
    public static final String TAG = StringDecoderFacade.decodeString("");


    /**
     * The position config argument is not used; the channel starts marked initialized.
     */
    public AbstractAdChannel(AdContext adContext, PositionConfigBean positionConfigBean) {
        super(adContext);
        initialized = true;
        cacheManager = new AdLoadScheduler(this);
    }

    /**
     * The list is stored before refreshList runs, because refreshList's isChainEmpty check reads
     * adCandidates and would otherwise treat a fresh list as empty.
     */
    private void onListLoaded(List list) {
        long startTime = System.currentTimeMillis();
        this.adCandidates = list;
        cacheManager.setLoaders(list);
        refreshList();
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1752222043215L) System.out.println(elapsed + "");
    }

    @Override
    public void scheduleRetry(AdLoader adLoader) {
        long startTime = System.currentTimeMillis();
        if (settings.getLoopCount() < retryCount && isPollingMode()) {
            AdLogger.warn(logTag, logPrefix + StringDecoderFacade.decodeString("") + settings.getLoopCount() + StringDecoderFacade.decodeString("") + retryCount + StringDecoderFacade.decodeString(""));
            cacheManager.onLoaderFailed(adLoader, settings.getLoopCount());
        } else if (isPollingMode() && retryCount > 1 && (settings.getLoopCount() >= retryCount)) {
            AdLogger.warn(logTag, logPrefix + StringDecoderFacade.decodeString("") + settings.getLoopCount() + StringDecoderFacade.decodeString("") + retryCount + StringDecoderFacade.decodeString(""));
        } else if (isPollingMode() && retryCount <= 1) {
            AdLogger.error(logTag, logPrefix + StringDecoderFacade.decodeString(""));
        }
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1752222043215L) System.out.println(elapsed + "");
    }

    @Override
    public void cancel() {
        long startTime = System.currentTimeMillis();
        super.cancel();
        cacheManager.destroy();
        adCandidates = null;
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1752222043215L) System.out.println(elapsed + "");
    }

    @Override
    public boolean isChainEmpty() {
        long startTime = System.currentTimeMillis();
        boolean isEmpty = super.isChainEmpty() || adCandidates == null || adCandidates.size() == 0;
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1752222043215L) System.out.println(elapsed + "");
        return isEmpty;
    }

    @Override
    public boolean canUseLoader(AdLoader loader) {
        long startTime = System.currentTimeMillis();
        boolean canUse = super.canUseLoader(loader) || loader.isReadyToShow();
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1752222043215L) System.out.println(elapsed + "");
        return canUse;
    }

    @Override
    public void stopTimer() {
        long startTime = System.currentTimeMillis();
        cacheManager.notifyLoadFinished();
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1752222043215L) System.out.println(elapsed + "");
    }

    @Override
    public boolean isPrecedingLoaded(AdLoader adLoader) {
        long startTime = System.currentTimeMillis();
        boolean isExpired = cacheManager.isLoaderExpired(adLoader);
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1752222043215L) System.out.println(elapsed + "");
        return isExpired;
    }

    /**
     * Returns at once when stopped. Otherwise it clears the pending loaders and releases the slot
     * if the chain is empty, or resets the scheduler and points the chain's config at the head
     * loader.
     */
    public void refreshList() {
        long startTime = System.currentTimeMillis();
        if (isStopped) {
            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1752222043215L) System.out.println(elapsed + "");
            return;
        }
        pendingLoaders.clear();
        if (isChainEmpty()) {
            AdLogger.debug(logTag, logPrefix + StringDecoderFacade.decodeString(""));
            release();
            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1752222043215L) System.out.println(elapsed + "");
            return;
        }
        // Appends the position id to the shared buffer, which reads "null" when positionId was
        // never set.
        logBuffer.append(positionId).append(StringDecoderFacade.decodeString(""));
        cacheManager.reset();
        loaderChain.positionConfig = headLoader;
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1752222043215L) System.out.println(elapsed + "");
    }

    @Override
    public void onStart() {
        long startTime = System.currentTimeMillis();
        if (isDebugLogEnabled()) {
            AdLogger.debug(getTag(), logPrefix + StringDecoderFacade.decodeString(""));
            for (AdLoader loader = headLoader; loader != null; loader = loader.getNextLoader()) {
                String expireTime = cacheManager.getLoaderId(loader);
                AdLogger.debug(getTag(), logPrefix + StringDecoderFacade.decodeString("") + loader.getPositionId() + StringDecoderFacade.decodeString("") + loader.sourceLabel + StringDecoderFacade.decodeString("") + expireTime);
            }
            if (pendingLoader != null) {
                AdLogger.error(getTag(), logPrefix + StringDecoderFacade.decodeString("") + pendingLoader.getPositionId() + StringDecoderFacade.decodeString("") + pendingLoader.sourceLabel + StringDecoderFacade.decodeString("") + pendingLoader.getStatus() + StringDecoderFacade.decodeString(""));
            }
            AdLogger.debug(getTag(), logPrefix + StringDecoderFacade.decodeString(""));
        }
        super.onStart();
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1752222043215L) System.out.println(elapsed + "");
    }

    public boolean isDebugLogEnabled() {
        long startTime = System.currentTimeMillis();
        boolean result = AdLogger.isDebugEnabled();
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1752222043215L) System.out.println(elapsed + "");
        return result;
    }

    @Override
    public boolean hasPendingCache() {
        long startTime = System.currentTimeMillis();
        boolean result = cacheManager.hasPendingLoad() && retryCount > 1;
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1752222043215L) System.out.println(elapsed + "");
        return result;
    }

    @Override
    public void onLoaded(AdLoader loader) {
        long startTime = System.currentTimeMillis();
        cacheManager.showLoader(loader, false);
        super.onLoaded(loader);
        cacheManager.loadAd(loader, false);
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1752222043215L) System.out.println(elapsed + "");
    }

    @Override
    public void onDestroy() {
        long startTime = System.currentTimeMillis();
        AdLogger.debug(logTag,
                logPrefix + StringDecoderFacade.decodeString("") + positionId + StringDecoderFacade.decodeString(""));
        reset();
        if (isBlocked()) {
            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1752222043215L) System.out.println(elapsed + "");
            return;
        }
        if (isReadyToLoad()) {
            AdLogger.info(logTag, positionId + StringDecoderFacade.decodeString(""));
            prepare();
            release();
            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1752222043215L) System.out.println(elapsed + "");
            return;
        }
        pool.requestAds(list -> onListLoaded(list));
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1752222043215L) System.out.println(elapsed + "");
    }

    @Override
    public void postDelayedLoad() {
        long startTime = System.currentTimeMillis();
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1752222043215L) System.out.println(elapsed + "");
    }

    @Override
    public void loadAdInternal(AdLoader loader) {
        long startTime = System.currentTimeMillis();
        cacheManager.showLoader(loader, true);
        super.loadAdInternal(loader);
        cacheManager.loadAd(loader, true);
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1752222043215L) System.out.println(elapsed + "");
    }

    @Override
    public boolean isHigherPriority(AdLoader source, AdLoader target) {
        long startTime = System.currentTimeMillis();
        boolean result = cacheManager.isBetterThan(source, target);
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1752222043215L) System.out.println(elapsed + "");
        return result;
    }

    @Override
    public void clearLoaders(boolean all) {
        long startTime = System.currentTimeMillis();
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1752222043215L) System.out.println(elapsed + "");
    }

    public String getTag() {
        long startTime = System.currentTimeMillis();
        String tag = TAG;
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1752222043215L) System.out.println(elapsed + "");
        return tag;
    }

    /**
     * Hook called by onDestroy just before release; no work by default.
     */
    public void prepare() {
        long startTime = System.currentTimeMillis();
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1752222043215L) System.out.println(elapsed + "");
    }

    /**
     * Default false lets onDestroy continue; a subclass can return true to stop it after reset.
     */
    public boolean isBlocked() {
        long startTime = System.currentTimeMillis();
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1752222043215L) System.out.println(elapsed + "");
        return false;
    }

    /**
     * Decides in onDestroy whether to finish without asking the pool for candidates.
     */
    public abstract boolean isReadyToLoad();

    /**
     * Resets the scheduler, records an event built from the log tag, prefix and class tag, then
     * records status in the pool, which must already be set.
     */
    public void reset() {
        long startTime = System.currentTimeMillis();
        cacheManager.reset();
        cacheManager.recordEvent(logTag + logPrefix + getTag());
        pool.recordStatus(getTag(), logPrefix);
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1752222043215L) System.out.println(elapsed + "");
    }

    public abstract boolean hasCached();
}
