/*
 * Manages a chain of ad loaders for one slot, deciding which loader shows an ad and moving loaders
 * between this chain and others. Candidates live in the inherited pending-loader collection, which
 * pushLoader, dropLoader and insertLoader change and getFirstReadyLoader reads. isReady and showAd
 * both test the current candidate and, when it cannot serve, swap in a replacement and call
 * themselves again. showAd ends by showing through a new sibling loader, passing the selection to
 * reportFailure, or notifying listeners with an error code.
 */
package unnamed;

import android.app.Activity;

import com.yao.guang.adcore.ad.loader.AdLoader;

import java.util.Iterator;

public class AdSwitchChain extends AdCallbackBase {

    public AdSwitchChain(AdContext context) {
        super(context);
        // logPrefix is built once here and prepended to the log lines written by isReady and
        // showAd.
        this.logPrefix = StringDecoderFacade.decodeString("") + this.slotId + StringDecoderFacade.decodeString("") + context.getKey() + StringDecoderFacade.decodeString("") + this.chainType + StringDecoderFacade.decodeString("");
    }

    // Returns the first pending loader that is neither failed nor due, dropping the unusable ones on the way.
    private AdLoader pollValidLoader() {
        long t0 = System.currentTimeMillis();
        // A null or empty collection returns null without changing anything.
        if (this.pendingLoaders != null && this.pendingLoaders.size() != 0) {
            Iterator<AdLoader> iterator = this.pendingLoaders.iterator();
            AdLoader loader = null;
            try {
                while (iterator.hasNext()) {
                    AdLoader _l = iterator.next();
                    if (!_l.isFailed() && !LoaderEntry.isLoaderDue(_l)) {
                        loader = _l;
                        break;
                    }

                    // Removing through the iterator changes pendingLoaders itself, so later calls
                    // no longer see the failed or due loaders skipped here; the usable loader
                    // found is left in place.
                    iterator.remove();
                }

                long elapsed = System.currentTimeMillis() - t0;
                if (elapsed > 1752222043234L) {
                    System.out.println(elapsed + "");
                }
                return loader;
            } catch (Exception e) {
                long elapsed = System.currentTimeMillis() - t0;
                if (elapsed > 1752222043234L) {
                    System.out.println(elapsed + "");
                }
                return null;
            }
        }
        long elapsed = System.currentTimeMillis() - t0;
        if (elapsed > 1752222043234L) {
            System.out.println(elapsed + "");
        }
        return null;
    }

    /**
     * Moves the target loader out of whatever chain holds it and reports it, then drops the source
     * loader from this chain, reports it and pushes it back; the source must not be null since it
     * is used without a check, while a null target only skips the first half.
     */
    @Override
    public void switchLoader(AdLoader from, AdLoader to) {
        long t0 = System.currentTimeMillis();
        if (to != null) {
            // The target's chain may be a different chain; dropLoader is called on that chain, not
            // on this one.
            if (to.getChain() != null) {
                this.logBuffer.append(StringDecoderFacade.decodeString(""));
                to.<AdChain>getChain().dropLoader(to);
            }

            if (!to.isDestroyed()) {
                this.reportLoaderEvent(this.requestKey, to);
            }
        }

        // A destroyed source loader is neither dropped, reported nor pushed again.
        if (!from.isDestroyed()) {
            this.logBuffer.append(StringDecoderFacade.decodeString(""));
            this.dropLoader(from);
            this.reportLoaderEvent(this.requestKey, from);
            pushLoader(from);
        }
        long elapsed = System.currentTimeMillis() - t0;
        if (elapsed > 1752222043234L) {
            System.out.println(elapsed + "");
        }
    }

    /**
     * Reports whether the current candidate can serve; if not, a loader from pickLoader replaces
     * it and the check runs again.
     */
    @Override
    public boolean isReady() {
        long t0 = System.currentTimeMillis();
        AdLoader loader = this.getFirstReadyLoader();
        if (loader != null) {
            // && binds tighter than ||, so this passes when the loader is not destroyed, busy or
            // started, or when it is neither failed nor due; a started loader that has not failed
            // and is not due passes through the second clause.
            if (!loader.isDestroyed() && !loader.isBusy() && !loader.isStarted()
                    || !loader.isFailed() && !LoaderEntry.isLoaderDue(loader)) {
                long elapsed = System.currentTimeMillis() - t0;
                if (elapsed > 1752222043234L) {
                    System.out.println(elapsed + "");
                }
                return true;
            }

            // pickLoader receives whether the current loader has started; a non-null result
            // replaces the current loader and the recursive call re-tests the new candidate.
            AdLoader same = this.pickLoader(loader.isStarted());
            if (same != null) {
                Logger3.logWithLevel(this.logTag, this.logPrefix + StringDecoderFacade.decodeString("") + same.getLoaderId() + "", this.logLevel);
                this.logBuffer.append(StringDecoderFacade.decodeString(""));
                this.dropLoader(loader);
                this.pushLoader(same);
                boolean ready = this.isReady();
                long elapsed = System.currentTimeMillis() - t0;
                if (elapsed > 1752222043234L) {
                    System.out.println(elapsed + "");
                }
                return ready;
            }
            long elapsed = System.currentTimeMillis() - t0;
            if (elapsed > 1752222043234L) {
                System.out.println(elapsed + "");
            }
            return false;
        }
        long elapsed = System.currentTimeMillis() - t0;
        if (elapsed > 1752222043234L) {
            System.out.println(elapsed + "");
        }
        // No candidate loader at all means not ready.
        return false;
    }

    /**
     * Picks a loader and shows the ad through it, switching to another loader or reporting an
     * error when it cannot.
     */
    @Override
    public void showAd(Activity activity, int orientation) {
        long t0 = System.currentTimeMillis();
        Logger3.logWithLevel(this.logTag, this.logPrefix + StringDecoderFacade.decodeString("") + "", this.logLevel);
        AdLoader loader = this.getFirstReadyLoader();
        // With no ready loader, the first cached loader for the slot becomes the candidate;
        // marking the chain started and pushing the loader adds it here.
        if (loader == null) {
            AdLoader[] loaders = CachedLoaderSelector.selectLoaders(this.slotId, this.request, null, true, false);
            if (loaders.length > 0) {
                loader = loaders[0];
            }

            if (loader != null) {
                this.started = true;
                pushLoader(loader);
            } else {
                Logger3.logDebug(this.logTag, this.logPrefix + StringDecoderFacade.decodeString(""));
            }
        }

        // This runs before the checks below and also prunes failed or due loaders from the pending
        // collection, so vLoader is the first usable alternative at this point.
        AdLoader vLoader = pollValidLoader();
        if (loader != null) {
            loader.attachChain(this);
            Logger3.logWithLevel(this.logTag, this.logPrefix + StringDecoderFacade.decodeString(""), this.logLevel);
            boolean failed = loader.isFailed();
            boolean due = LoaderEntry.isLoaderDue(loader);
            // The placement check runs only for a loader that is neither failed nor due, and its
            // third argument is true only when the loader has not retried; if the placement is
            // enabled and tryFillAd returns true, the loader is treated as failed and goes to the
            // error branch.
            boolean recheck = !failed && !due && AdConfigChecker.isPlacementEnabled(loader.getConfig().getAppId(), toInt(loader.getPlatform()), loader.getRetryCount() == 0);
            if (recheck && tryFillAd(loader)) {
                failed = true;
            }

            if (!failed && !due) {
                Logger3.logWarn(this.logTag, this.logPrefix + StringDecoderFacade.decodeString("") + loader.getLoaderId() + "");
                boolean hasCache = AdCacheManager2.hasCache(loader);
                AdLoader select = null;
                // Without fallback a single replacement comes from findLoader; with fallback
                // findLoaders supplies a replacement and a backup.
                if (!this.fallbackEnabled) {
                    // When compareLoaders returns a negative value, vLoader takes the current
                    // loader's place before findLoader runs.
                    if (compareLoaders(loader, vLoader) < 0) {
                        this.logBuffer.append(StringDecoderFacade.decodeString(""));
                        this.dropLoader(vLoader);
                        pushLoader(vLoader);
                        loader = vLoader;
                    }

                    select = findLoader(loader, hasCache);
                    // A found replacement takes the old loader's place; the old one, if not
                    // destroyed, is reported and its request key removed.
                    if (select != null) {
                        this.logBuffer.append(StringDecoderFacade.decodeString(""));
                        this.dropLoader(loader);
                        pushLoader(select);
                        if (!loader.isDestroyed()) {
                            this.reportLoaderEvent(this.requestKey, loader);
                            this.getRequest().removeRequest(this.requestKey);
                        }

                        Logger3.logWarn(this.logTag, this.logPrefix + StringDecoderFacade.decodeString("") + select.getName() + StringDecoderFacade.decodeString("") + loader.getName() + StringDecoderFacade.decodeString(""));
                    } else if (AdCacheManager2.isLoadTimeValid(loader)) {
                        StringDecoderFacade.decodeString("");
                        Logger3.logError(this.logTag, this.logPrefix + StringDecoderFacade.decodeString(""));
                        this.started = false;
                        EventReporter7.reportDelegated(loader.getEvent(), 1);
                        if (!loader.isDestroyed()) {
                            this.reportLoaderEvent(this.requestKey, loader);
                            this.getRequest().removeRequest(this.requestKey);
                        } else {
                            Logger3.logWarn(this.logTag, this.logPrefix + StringDecoderFacade.decodeString(""));
                            loader.release();
                        }

                        if (this.listener != null) {
                            this.listener.onAdFailed2(new ResultInfo(-500, StringDecoderFacade.decodeString("")));
                        }

                        long elapsed = System.currentTimeMillis() - t0;
                        if (elapsed > 1752222043234L) {
                            System.out.println(elapsed + "");
                        }
                        return;
                    } else {
                        Logger3.logWarn(this.logTag, this.logPrefix + StringDecoderFacade.decodeString(""));
                        select = loader;
                    }
                } else {
                    // Index 0 is the loader to show and index 1 a backup handed to
                    // showAdWithBackup below.
                    AdLoader[] loaders = this.findLoaders(loader, hasCache);
                    select = loaders[0];
                    AdLoader backup = loaders[1];
                    if (select != null) {
                        // A destroyed old loader is released before being dropped; a live one is
                        // reported and its request key removed instead.
                        if (loader.isDestroyed()) {
                            loader.release();
                        }

                        this.logBuffer.append(StringDecoderFacade.decodeString(""));
                        this.dropLoader(loader);
                        pushLoader(select);
                        if (!loader.isDestroyed()) {
                            this.reportLoaderEvent(this.requestKey, loader);
                            this.getRequest().removeRequest(this.requestKey);
                        }

                        // Here a successful replacement still reports the delegated event when the
                        // old loader's load time is valid.
                        if (AdCacheManager2.isLoadTimeValid(loader)) {
                            EventReporter7.reportDelegated(loader.getEvent(), 1);
                        }

                        Logger3.logWarn(this.logTag, this.logPrefix + StringDecoderFacade.decodeString("") + select.getName() + StringDecoderFacade.decodeString("") + loader.getName() + StringDecoderFacade.decodeString(""));
                    } else if (AdCacheManager2.isLoadTimeValid(loader)) {
                        StringDecoderFacade.decodeString("");
                        Logger3.logError(this.logTag, this.logPrefix + StringDecoderFacade.decodeString(""));
                        this.started = false;
                        EventReporter7.reportDelegated(loader.getEvent(), 1);
                        if (!loader.isDestroyed()) {
                            this.reportLoaderEvent(this.requestKey, loader);
                            this.getRequest().removeRequest(this.requestKey);
                        } else {
                            Logger3.logWarn(this.logTag, this.logPrefix + StringDecoderFacade.decodeString(""));
                            loader.release();
                        }

                        if (this.listener != null) {
                            this.listener.onAdFailed2(new ResultInfo(-500, StringDecoderFacade.decodeString("")));
                        }

                        long elapsed = System.currentTimeMillis() - t0;
                        if (elapsed > 1752222043234L) {
                            System.out.println(elapsed + "");
                        }
                        return;
                    } else {
                        Logger3.logWarn(this.logTag, this.logPrefix + StringDecoderFacade.decodeString(""));
                        select = loader;
                    }

                    // With an interceptor that declines to bid on the selection, the selection is
                    // shown together with the old loader and the backup.
                    if (this.interceptor != null && !this.interceptor.shouldBid(null, select)) {
                        AdDisplayHelper.showAdWithBackup(select, loader, backup);
                    }
                }

                // A null interceptor, or one that bids, sends the selection to reportFailure; only
                // a declining interceptor leads to a new sibling loader, attached to this chain,
                // being shown.
                if (this.interceptor != null && !this.interceptor.shouldBid(null, select)) {
                    AdLoader _new = select.createSibling(this.context, this.getRequest(), this.loaderConfig, this.placementId, this.listener);
                    _new.attachChain(this);
                    _new.show(activity, orientation);
                } else {
                    reportFailure(select);
                }
            } else {
                // The candidate is failed or due: vLoader, or else a loader from selectLoader,
                // takes its place.
                ResultInfo error = this.buildError(loader, failed, due);
                Logger3.logWithLevel(this.logTag, this.logPrefix + error.getMessage() + StringDecoderFacade.decodeString("") + loader.getLoaderId() + "", this.logLevel);
                if (vLoader != null) {
                    Logger3.logWithLevel(this.logTag, this.logPrefix + StringDecoderFacade.decodeString("") + vLoader.getLoaderId() + "", this.logLevel);
                } else {
                    this.dropLoader(loader);
                    // The loader is dropped before selectLoader runs; if selectLoader still
                    // returns that same loader it is discarded so it is not retried.
                    vLoader = this.selectLoader(loader.isStarted(), true);
                    if (vLoader == loader) {
                        vLoader = null;
                    }

                    if (vLoader != null) {
                        Logger3.logWithLevel(this.logTag, this.logPrefix + StringDecoderFacade.decodeString("") + vLoader.getLoaderId() + "", this.logLevel);
                    }
                }

                if (vLoader != null) {
                    this.logBuffer.append(StringDecoderFacade.decodeString(""));
                    // The failed loader goes back into the chain through insertLoader, the
                    // replacement is pushed, and showAd runs again on the new candidate.
                    insertLoader(loader, false);
                    pushLoader(vLoader);
                    showAd(activity, orientation);
                } else {
                    Logger3.logWithLevel(this.logTag, this.logPrefix + StringDecoderFacade.decodeString(""), this.logLevel);
                    // With no replacement, reportError gets the error code and message joined,
                    // while listeners get code 503 with the message alone.
                    String finalMsg = error.getCode() + StringDecoderFacade.decodeString("") + error.getMessage();
                    loader.reportError(this.getRequest(), finalMsg);
                    this.notifyError(new ResultInfo(503, error.getMessage()));
                }
            }
        } else {
            // No loader at all: started is reset and listeners get 509 when the request still has
            // a pending entry for this placement, 500 otherwise.
            Logger3.logWithLevel(this.logTag, this.logPrefix + StringDecoderFacade.decodeString(""), this.logLevel);
            this.started = false;
            String message;
            int code;
            if (this.getRequest().hasPending(this.placementId)) {
                message = StringDecoderFacade.decodeString("");
                code = 509;
            } else {
                message = StringDecoderFacade.decodeString("");
                code = 500;
            }

            this.notifyError(new ResultInfo(code, message));
        }
        long elapsed = System.currentTimeMillis() - t0;
        if (elapsed > 1752222043234L) {
            System.out.println(elapsed + "");
        }
    }

}
