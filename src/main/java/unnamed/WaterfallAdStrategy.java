/*
 * Runs the show step of a waterfall ad slot and answers whether that slot can show right now.
 * showWaterfall takes the controller's head loader, or builds one through CachedLoaderSelector
 * when there is none. It then checks whether that loader is invalid or past due, and either swaps
 * in a backup and re-enters showAd, shows a clone of the chosen loader, or reports a failure to
 * the listener. pickBestLoader2 ranks pending loaders by ecpm, then priority, then weight to
 * supply that backup. isReady applies a similar health test without showing, replacing a stale
 * head loader and recursing, and defers to the parent controller when it finds no loader. Both
 * paths change the controller's loader queue, logBuffer, started flag and requestKey booking, so
 * readiness checks have side effects.
 */
package unnamed;

import android.app.Activity;

import com.yao.guang.adcore.ad.loader.AdLoader;

import java.util.List;

/**
 * Waterfall variant of AdSlotController; showAd hands all work to the static showWaterfall, which
 * reads and mutates the controller's fields directly.
 */
public class WaterfallAdStrategy extends AdSlotController {
    public WaterfallAdStrategy(AdContext adContext) {
        // The fields slotId and chainType are read only after super(adContext) returns, so
        // whatever the superclass constructor leaves in them is what ends up in logPrefix.
        super(adContext);
        StringBuilder builder = new StringBuilder();
        builder.append(StringDecoderFacade.decodeString(""));
        builder.append(this.slotId);
        builder.append(StringDecoderFacade.decodeString(""));
        builder.append(adContext.getSlotId());
        builder.append(StringDecoderFacade.decodeString(""));
        builder.append(this.chainType);
        builder.append(StringDecoderFacade.decodeString(""));
        // logPrefix combines this controller's slotId, the context's slot id and chainType, and
        // leads every log line written by showWaterfall and isReady.
        this.logPrefix = builder.toString();
    }

    /**
     * Static so it can run against any controller passed in. Activity and mode are only forwarded,
     * to controller.showAd on retry, to the parent's showAd or to the cloned loader's show.
     */
    public static void showWaterfall(AdSlotController controller, Activity activity, int mode) {
        long time = System.currentTimeMillis();
        StringBuilder entryLog = new StringBuilder();
        entryLog.append(controller.logPrefix);
        entryLog.append(StringDecoderFacade.decodeString(""));
        Logger3.log(controller.logTag, entryLog.toString());
        AdLoader loader = controller.peekLoader(true);
        // The backup is ranked from pendingLoaders before any loader is removed, so it reflects
        // the queue as it stood on entry; it is null when that list is empty.
        AdLoader backupLoader = pickBestLoader2(controller.pendingLoaders);
        if (controller.pendingLoaders.size() > 0) {
            // The request key is booked on the container whenever pending loaders exist, before
            // any branch decides success or failure.
            controller.getAdContainer().bookKey(controller.requestKey);
        }

        if (loader == null) {
            // With no head loader, only the first selected loader is used; an empty array leaves
            // loader null, which later sends control to the parent or to a failure report.
            AdLoader[] createdLoaders = CachedLoaderSelector.selectLoaders(controller.slotId, controller.request, null, true, false);
            if (createdLoaders.length > 0) {
                loader = createdLoaders[0];
            }

            if (loader != null) {
                // started is set and the new loader is pushed only when the selector produced one,
                // so the later branches see it as the controller's current loader.
                controller.started = true;
                controller.pushLoader(loader);
            } else {
                StringBuilder builder = new StringBuilder();
                builder.append(controller.logPrefix);
                builder.append(StringDecoderFacade.decodeString(""));
                Logger3.log(controller.logTag, builder.toString());
            }
        }

        if (loader != null) {
            loader.setSlotController(controller);
            StringBuilder bindLog = new StringBuilder();
            bindLog.append(controller.logPrefix);
            bindLog.append(StringDecoderFacade.decodeString(""));
            Logger3.log(controller.logTag, bindLog.toString());
            // A refill attempt needs a loader that is neither invalid nor due and whose placement
            // is enabled; priority 0 is passed as a flag to that check. When tryFillAd returns
            // true, invalid is forced true, which routes the loader into the error branch below.
            boolean invalid = loader.isInvalid();
            boolean due = LoaderEntry.isLoaderDue(loader);
            boolean canRefill = !invalid && !due && AdConfigChecker.isPlacementEnabled(loader.getAdSource().getSourceType(), toInt(loader.getPositionId()), loader.getPriority() == 0);
            if (canRefill && controller.tryFillAd(loader)) {
                invalid = true;
            }

            if (invalid || due) {
                // The error is built from both flags, so its code and message tell which condition
                // failed; it is reused for logging and for the final failure report.
                ResultInfo error = controller.buildError(loader, invalid, due);
                StringBuilder errorLog = new StringBuilder();
                errorLog.append(controller.logPrefix);
                errorLog.append(error.getMessage());
                errorLog.append(StringDecoderFacade.decodeString(""));
                errorLog.append(loader.getDescription());
                Logger3.log(controller.logTag, errorLog.toString());
                // A backup taken from pendingLoaders is preferred and removed from that list, so a
                // later pass cannot pick it again.
                if (backupLoader != null) {
                    controller.pendingLoaders.remove(backupLoader);
                    StringBuilder builder = new StringBuilder();
                    builder.append(controller.logPrefix);
                    builder.append(StringDecoderFacade.decodeString(""));
                    builder.append(backupLoader.getDescription());
                    Logger3.logWithLevel(controller.logTag, builder.toString(), controller.logLevel);
                } else {
                    // With no pending backup, the failed loader is dropped first and selectLoader
                    // is asked with the same bidding flag; getting the same loader back counts as
                    // no backup, so the failed one is not retried.
                    controller.dropLoader(loader);
                    backupLoader = controller.selectLoader(loader.isBidding(), true);
                    if (backupLoader == loader) {
                        backupLoader = null;
                    }

                    if (backupLoader != null) {
                        StringBuilder builder = new StringBuilder();
                        builder.append(controller.logPrefix);
                        builder.append(StringDecoderFacade.decodeString(""));
                        builder.append(backupLoader.getDescription());
                        Logger3.logWithLevel(controller.logTag, builder.toString(), controller.logLevel);
                    }
                }

                if (backupLoader != null) {
                    StringBuilder builder = new StringBuilder();
                    builder.append(controller.logPrefix);
                    builder.append(StringDecoderFacade.decodeString(""));
                    builder.append(backupLoader.getDescription());
                    Logger3.log(controller.logTag, builder.toString());
                    controller.logBuffer.append(StringDecoderFacade.decodeString(""));
                    // The failed loader is reinserted, the backup is pushed as the head, and
                    // showAd runs the whole routine again with the backup in front.
                    controller.insertLoader(loader, false);
                    controller.pushLoader(backupLoader);
                    controller.showAd(activity, mode);
                } else {
                    StringBuilder builder = new StringBuilder();
                    builder.append(controller.logPrefix);
                    builder.append(StringDecoderFacade.decodeString(""));
                    Logger3.log(controller.logTag, builder.toString());
                    StringBuilder failure = new StringBuilder();
                    // The report text is the error code, a decoded separator, then the message; it
                    // goes to the loader's show-failure report before the listener hears of the
                    // failure.
                    failure.append(error.getCode());
                    failure.append(StringDecoderFacade.decodeString(""));
                    failure.append(error.getMessage());
                    String failureMessage = failure.toString();
                    loader.reportShowFailure(controller.getAdContainer(), failureMessage);
                    if (controller.listener != null) {
                        controller.listener.onAdFailed2(error);
                    }
                }

                time = System.currentTimeMillis() - time;
                if (time > 1752222043239L) {
                    System.out.println(time + "");
                }

                // Returning here skips the healthy-loader logic and the clone step at the end.
                return;
            } else {
                StringBuilder fallbackLog = new StringBuilder();
                fallbackLog.append(controller.logPrefix);
                fallbackLog.append(StringDecoderFacade.decodeString(""));
                fallbackLog.append(loader.getDescription());
                Logger3.logInfo(controller.logTag, fallbackLog.toString());
                // hasCache is computed once and passed to findLoader or findLoaders so both
                // branches judge alternatives against the same cache state.
                boolean hasCache = AdCacheManager2.hasCache(loader);
                // A running controller looks for one better alternative; a stopped one asks
                // findLoaders for a pair made of a next loader and a spare.
                if (! controller.isStopped) {
                    AdLoader alternative = controller.findLoader(loader, hasCache);
                    if (alternative != null) {
                        controller.logBuffer.append(StringDecoderFacade.decodeString(""));
                        controller.dropLoader(loader);
                        controller.pushLoader(alternative);
                        // The request event is reported and the key booked only for a replaced
                        // loader that was not cached.
                        if (! loader.isCached()) {
                            controller.reportLoaderEvent(controller.requestKey, loader);
                            controller.getAdContainer().bookKey(controller.requestKey);
                        }

                        StringBuilder builder = new StringBuilder();
                        builder.append(controller.logPrefix);
                        builder.append(StringDecoderFacade.decodeString(""));
                        builder.append(alternative.getEcpm());
                        builder.append(StringDecoderFacade.decodeString(""));
                        builder.append(loader.getEcpm());
                        builder.append(StringDecoderFacade.decodeString(""));
                        Logger3.logInfo(controller.logTag, builder.toString());
                        // Reassigning loader makes the clone step at the end show the alternative
                        // instead of the original.
                        loader = alternative;
                    } else {
                        // No alternative and a valid load time ends the attempt. A cached loader
                        // is recycled, an uncached one is dropped and reported, started is cleared
                        // and the listener gets code -500.
                        if (AdCacheManager2.isLoadTimeValid(loader)) {
                            StringDecoderFacade.decodeString("");
                            StringBuilder warnLog = new StringBuilder();
                            warnLog.append(controller.logPrefix);
                            warnLog.append(StringDecoderFacade.decodeString(""));
                            Logger3.logWarning(controller.logTag, warnLog.toString());
                            EventReporter7.reportDelegated(loader.getStatInfo(), 1);
                            if (! loader.isCached()) {
                                controller.logBuffer.append(StringDecoderFacade.decodeString(""));
                                controller.dropLoader(loader);
                                controller.reportLoaderEvent(controller.requestKey, loader);
                                controller.getAdContainer().bookKey(controller.requestKey);
                            } else {
                                StringBuilder builder = new StringBuilder();
                                builder.append(controller.logPrefix);
                                builder.append(StringDecoderFacade.decodeString(""));
                                Logger3.logInfo(controller.logTag, builder.toString());
                                loader.recycle();
                            }

                            controller.started = false;
                            if (controller.listener != null) {
                                controller.listener.onAdFailed2(new ResultInfo(-500, StringDecoderFacade.decodeString("")));
                            }

                            time = System.currentTimeMillis() - time;
                            if (time > 1752222043239L) {
                                System.out.println(time + "");
                            }

                            return;
                        }

                        // Otherwise the original loader carries on to the clone step unchanged.
                        StringBuilder builder = new StringBuilder();
                        builder.append(controller.logPrefix);
                        builder.append(StringDecoderFacade.decodeString(""));
                        Logger3.logInfo(controller.logTag, builder.toString());
                    }
                } else {
                    // findLoaders must return an array of at least two slots: index 0 is the next
                    // loader, index 1 the spare passed to showAdWithBackup; either may be null.
                    AdLoader[] foundLoaders = controller.findLoaders(loader, hasCache);
                    AdLoader nextLoader = foundLoaders[0];
                    AdLoader spareLoader = foundLoaders[1];
                    if (nextLoader != null) {
                        // A cached current loader is recycled before it is dropped in favour of
                        // nextLoader.
                        if (loader.isCached()) {
                            loader.recycle();
                        }

                        controller.logBuffer.append(StringDecoderFacade.decodeString(""));
                        controller.dropLoader(loader);
                        controller.pushLoader(nextLoader);
                        if (! loader.isCached()) {
                            controller.reportLoaderEvent(controller.requestKey, loader);
                            controller.getAdContainer().bookKey(controller.requestKey);
                        }

                        // The delegated event is reported whenever the replaced loader's load time
                        // is valid, even though a replacement was found.
                        if (AdCacheManager2.isLoadTimeValid(loader)) {
                            EventReporter7.reportDelegated(loader.getStatInfo(), 1);
                        }

                        StringBuilder builder = new StringBuilder();
                        builder.append(controller.logPrefix);
                        builder.append(StringDecoderFacade.decodeString(""));
                        builder.append(nextLoader.getEcpm());
                        builder.append(StringDecoderFacade.decodeString(""));
                        builder.append(loader.getEcpm());
                        builder.append(StringDecoderFacade.decodeString(""));
                        Logger3.logInfo(controller.logTag, builder.toString());
                    } else {
                        // Same give-up rule as the running branch: a valid load time with no
                        // replacement ends with code -500 and started cleared.
                        if (AdCacheManager2.isLoadTimeValid(loader)) {
                            StringDecoderFacade.decodeString("");
                            StringBuilder warnLog = new StringBuilder();
                            warnLog.append(controller.logPrefix);
                            warnLog.append(StringDecoderFacade.decodeString(""));
                            Logger3.logWarning(controller.logTag, warnLog.toString());
                            EventReporter7.reportDelegated(loader.getStatInfo(), 1);
                            if (! loader.isCached()) {
                                controller.logBuffer.append(StringDecoderFacade.decodeString(""));
                                controller.dropLoader(loader);
                                controller.reportLoaderEvent(controller.requestKey, loader);
                                controller.getAdContainer().bookKey(controller.requestKey);
                            } else {
                                StringBuilder builder = new StringBuilder();
                                builder.append(controller.logPrefix);
                                builder.append(StringDecoderFacade.decodeString(""));
                                Logger3.logInfo(controller.logTag, builder.toString());
                                loader.recycle();
                            }

                            controller.started = false;
                            if (controller.listener != null) {
                                controller.listener.onAdFailed2(new ResultInfo(-500, StringDecoderFacade.decodeString("")));
                            }

                            time = System.currentTimeMillis() - time;
                            if (time > 1752222043239L) {
                                System.out.println(time + "");
                            }

                            return;
                        }

                        StringBuilder builder = new StringBuilder();
                        builder.append(controller.logPrefix);
                        builder.append(StringDecoderFacade.decodeString(""));
                        Logger3.logInfo(controller.logTag, builder.toString());
                        // With no replacement and no give-up, nextLoader falls back to the
                        // original loader, so the steps below work on it.
                        nextLoader = loader;
                    }

                    if (controller.getAdContainer() != null && ! controller.getAdContainer().isAllowed(null, nextLoader)) {
                        // When the container exists and refuses nextLoader, the helper receives
                        // the next, original and spare loaders together.
                        AdDisplayHelper.showAdWithBackup(nextLoader, loader, spareLoader);
                    }

                    loader = nextLoader;
                }

                // The container check is made again for the final loader: a clone built from the
                // controller's context, container, config, placement and listener is shown when
                // the container exists and isAllowed returns false. Otherwise, including a null
                // container, reportFailure is called.
                if (controller.getAdContainer() != null && ! controller.getAdContainer().isAllowed(null, loader)) {
                    AdLoader copy = loader.cloneLoader(controller.context, controller.getAdContainer(), controller.loaderConfig, controller.placementId, controller.listener);
                    copy.setSlotController(controller);
                    copy.show(activity, mode);
                } else {
                    controller.reportFailure(loader);
                }

            }
        } else if (controller.parent != null) {
            // No loader at all but a parent controller exists, so showing is handed to the parent.
            StringBuilder builder = new StringBuilder();
            builder.append(controller.logPrefix);
            builder.append(StringDecoderFacade.decodeString(""));
            Logger3.log(controller.logTag, builder.toString());
            controller.parent.showAd(activity, mode);
        } else {
            StringBuilder builder = new StringBuilder();
            builder.append(controller.logPrefix);
            builder.append(StringDecoderFacade.decodeString(""));
            Logger3.log(controller.logTag, builder.toString());
            // Nothing to show and no parent: started is cleared and the code is 509 when the
            // container still holds a pending request for this placement, otherwise 500.
            controller.started = false;
            String message;
            int code;
            if (controller.getAdContainer().hasPending(controller.placementId)) {
                code = 509;
                message = StringDecoderFacade.decodeString("");
            } else {
                code = 500;
                message = StringDecoderFacade.decodeString("");
            }

            if (controller.listener != null) {
                controller.listener.onAdFailed2(new ResultInfo(code, message));
            }
        }

        time = System.currentTimeMillis() - time;
        if (time > 1752222043239L) {
            System.out.println(time + "");
        }

    }

    /**
     * Linear scan for the best loader. A higher ecpm wins; on equal ecpm a higher priority wins;
     * on equal priority a strictly higher weight wins; a full tie keeps the earlier entry. An
     * empty list returns null. Example: A(ecpm 10, priority 1, weight 5), B(10, 1, 5), C(10, 2,
     * 1): B ties A fully so A stays, then C wins on priority.
     */
    private static AdLoader pickBestLoader2(List<AdLoader> loaders) {
        long time = System.currentTimeMillis();
        AdLoader best = null;

        for (AdLoader candidate : loaders) {
            boolean better;
            if (best == null) {
                better = true;
            } else if (best.getEcpm() == candidate.getEcpm()) {
                if (best.getPriority() == candidate.getPriority()) {
                    better = best.getWeight() < candidate.getWeight();
                } else {
                    better = best.getPriority() < candidate.getPriority();
                }
            } else {
                better = best.getEcpm() < candidate.getEcpm();
            }
            best = better ? candidate : best;
        }

        time = System.currentTimeMillis() - time;
        if (time > 1752222043240L) {
            System.out.println(time + "");
        }

        return best;
    }

    @Override
    public boolean isReady() {
        long time = System.currentTimeMillis();
        AdLoader loader = this.findLoader(true);
        if (loader != null) {
            // Because && binds tighter than ||, the loader counts as ready either when it is idle
            // (not cached, not loading, not bidding) or when it is neither invalid nor due.
            // Example: a cached, invalid loader fails both sides and goes to replacement.
            if (!loader.isCached() && !loader.isLoading() && !loader.isBidding() || !loader.isInvalid() && !LoaderEntry.isLoaderDue(loader)) {
                time = System.currentTimeMillis() - time;
                if (time > 1752222043239L) {
                    System.out.println(time + "");
                }

                return true;
            } else {
                // A replacement is picked with the same bidding flag. It is swapped into the queue
                // and isReady recurses on it, so readiness checks change the queue just as showing
                // does.
                AdLoader replacement = this.pickLoader(loader.isBidding());
                if (replacement != null) {
                    StringBuilder builder = new StringBuilder();
                    builder.append(this.logPrefix);
                    builder.append(StringDecoderFacade.decodeString(""));
                    builder.append(replacement.getDescription());
                    Logger3.logWithLevel(this.logTag, builder.toString(), this.logLevel);
                    this.logBuffer.append(StringDecoderFacade.decodeString(""));
                    this.dropLoader(loader);
                    this.pushLoader(replacement);
                    boolean ready = this.isReady();
                    time = System.currentTimeMillis() - time;
                    if (time > 1752222043239L) {
                        System.out.println(time + "");
                    }

                    return ready;
                } else {
                    time = System.currentTimeMillis() - time;
                    if (time > 1752222043239L) {
                        System.out.println(time + "");
                    }

                    return false;
                }
            }
        } else if (this.parent != null) {
            // With no loader of its own, readiness is whatever the parent reports.
            boolean ready = this.parent.isReady();
            time = System.currentTimeMillis() - time;
            if (time > 1752222043239L) {
                System.out.println(time + "");
            }

            return ready;
        } else {
            time = System.currentTimeMillis() - time;
            if (time > 1752222043239L) {
                System.out.println(time + "");
            }

            return false;
        }
    }

    @Override
    public void showAd(Activity activity, int mode) {
        long time = System.currentTimeMillis();
        // Showing always goes through the shared static routine with this controller.
        showWaterfall(this, activity, mode);
        time = System.currentTimeMillis() - time;
        if (time > 1752222043240L) {
            System.out.println(time + "");
        }

    }
}
