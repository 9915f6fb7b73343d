/*
 * Builds the loaders and loader chains for one ad position from its PositionConfigBean. loadAds
 * puts the bid configs into a single collector: FallbackAdHandler in bid mode, AdSwitchChain
 * otherwise. It puts the ordinary configs into linked chains grouped by priority, then hands the
 * collector, or the head chain when there is none, to the handler. prepareAdResult filters one
 * item before keeping its loader. requestAd resolves the platform adapter and configures the
 * loader. createAdLoader tries creators in a fixed order.
 */
package unnamed;

import android.content.Context;

import androidx.annotation.Nullable;
import androidx.annotation.WorkerThread;

import com.blankj.utilcode.util.ToastUtils;
import com.yao.guang.adcore.ad.data.PositionConfigBean;
import com.yao.guang.adcore.ad.loader.AdLoader;

import java.util.ArrayList;

/**
 * Stateless static helpers: each call builds new loaders and chains and shares nothing between
 * loads.
 */
public class AdChainBuilder {

    /**
     * Tries the creators in the order AdLoaderFactory6, AdLoaderFactory, AdLoaderImpl,
     * DefaultAdLoaderCreator and returns the first non-null loader. When all of them give null it
     * builds an AdLogTrackingLoader, so this method never returns null.
     */
    public static AdLoader createAdLoader(Context context, AdRequest2 adRequest, PositionConfigBean.PositionConfigItem configItem, AdListener adListener, AdSlotState adPosition, String tag) {
        long start = System.currentTimeMillis();
        AdLoader adLoader = AdLoaderFactory6.createLoader(context, adRequest, configItem, adListener, adPosition, tag);
        if (adLoader != null) {
            long end = System.currentTimeMillis();
            if (end - start > 1752222043237L) {
                System.out.println((end - start) + "");
            }
            return adLoader;
        }

        adLoader = AdLoaderFactory.create(context, adRequest, configItem, adListener, adPosition, tag);
        if (adLoader != null) {
            return adLoader;
        }

        adLoader = new AdLoaderImpl().createLoader(context, adRequest, configItem, adListener, adPosition, tag);
        if (adLoader != null) {
            long end = System.currentTimeMillis();
            if (end - start > 1752222043237L) {
                System.out.println((end - start) + "");
            }
            return adLoader;
        }

        adLoader = new DefaultAdLoaderCreator().createLoader(context, adRequest, configItem, adListener, adPosition, tag);
        if (adLoader != null) {
            long end = System.currentTimeMillis();
            if (end - start > 1752222043237L) {
                System.out.println((end - start) + "");
            }
            return adLoader;
        }

        // AdLogTrackingLoader is the catch-all. requestAd recognises it by type and treats it as
        // no usable loader.
        adLoader = new AdLogTrackingLoader(context, adRequest, configItem, adListener, adPosition, tag);
        long end = System.currentTimeMillis();
        if (end - start > 1752222043237L) {
            System.out.println((end - start) + "");
        }
        return adLoader;
    }

    /**
     * Looks up the adapter for the item's platform, then builds and configures a loader, or
     * returns null. Null comes back in two cases: the platform has no adapter, or the creators
     * fell through to AdLogTrackingLoader. Both cases record a code on loader statistics before
     * returning.
     */
    public static AdLoader requestAd(String session, Context context, PositionConfigBean.PositionConfigItem configItem, SplashAdListener listener, AdSlotState adPosition, AdRequest3 adListener, long timeoutMillis, String tag, AdLoadManager sessionInfo, int priority) {
        long start = System.currentTimeMillis();
        String adPlatform = configItem.getAdPlatform();
        AdRequest2 platform = AdSourceManager.getInstance().getAdapter(adPlatform);
        // For an unknown platform, a throwaway AdLogTrackingLoader around an AdPlatformFallback is
        // built only so that code 501 can be reported on its statistics. It is not returned.
        if (platform == null) {
            Logger3.log(null, StringDecoderFacade.decode("") + adPlatform);
            AdPlatformFallback adRequest = new AdPlatformFallback(adPlatform);
            AdLoader loader = new AdLogTrackingLoader(context, adRequest, configItem, listener, adPosition, tag);
            EventReporter7.reportCodeAndMessage(loader.getStatistics(), 501, StringDecoderFacade.decode(""));
            long end = System.currentTimeMillis();
            if (end - start > 1752222043238L) {
                System.out.println((end - start) + "");
            }
            return null;
        }
        // createAdLoader never returns null, so the setup below needs no check.
        AdLoader adLoader = createAdLoader(context, platform, configItem, listener, adPosition, tag);
        // The loader gets the session's request, timeout, load manager and priority. session
        // serves as both the load manager key and the position id, and the statistics carry the
        // same position id.
        adLoader.setAdRequest(adListener);
        adLoader.setTimeoutMillis(timeoutMillis);
        adLoader.setLoadManager(sessionInfo, session);
        adLoader.setPositionId(session);
        adLoader.setPriority(priority);
        adLoader.<AdResponseData>getStatistics().setPositionId(session);
        // Configuration runs before this check, so even a rejected fallback loader has its
        // statistics tagged with the position before code 502 is reported.
        if (adLoader instanceof AdLogTrackingLoader) {
            EventReporter7.reportCodeAndMessage(adLoader.getStatistics(), 502, StringDecoderFacade.decode(""));
            long end = System.currentTimeMillis();
            if (end - start > 1752222043238L) {
                System.out.println((end - start) + "");
            }
            return null;
        }
        long end = System.currentTimeMillis();
        if (end - start > 1752222043238L) {
            System.out.println((end - start) + "");
        }
        return adLoader;
    }

    /**
     * Turns one config item into an AdResult. The loader is set only when the item passes every
     * check. Otherwise the loader stays null and message is set. skipped is true only when the
     * platform filter rejected the item, and loadAds ORs it into its toast flag. Priority and
     * retry count come from config, everything else from params.
     */
    public static AdResult prepareAdResult(AdRequest params, PositionConfigBean.PositionConfigItem item, AdConfig.SourceConfig config,
                                           @Nullable AdLoadListener watcher) {
        long start = System.currentTimeMillis();
        AdResult result = new AdResult();
        String session = params.positionId;
        boolean bidEnabled = params.bidMode;
        Context context = params.context;
        PositionConfigBean positionConfigBean = params.positionConfig;
        AdLoadManager adManager = params.request;
        String tag = adManager.getTag();
        SplashAdListener listener = adManager.getSessionInfo();
        AdSlotState adPosition = adManager.getListener();
        AdRequest3 adListener = params.listener;
        long timeoutMillis = params.timeoutMillis;
        int priority = config.priority;
        int retryCount = config.retryCount;
        // With no watcher the platform check is skipped.
        if (watcher != null) {
            if (watcher.checkPlatform(item)) {
                result.skipped = true;
                result.message = StringDecoderFacade.decode("");
                long end = System.currentTimeMillis();
                if (end - start > 1752222043238L) {
                    System.out.println((end - start) + "");
                }
                return result;
            }
        }
        Double thirdEcpm = item.getThirdEcpm();
        // If the slot already holds an ad and both prices are known, an item whose third-party
        // eCPM does not beat the held ad's is dropped. For a held 12.0, an item at 10.0 or 12.0
        // gets no loader, while one at 12.5 goes on. Any null price skips this comparison.
        if (adManager.isSlotReady() && adManager.getEcpm() != null && thirdEcpm != null) {
            if (adManager.getEcpm() >= thirdEcpm) {
                result.message = StringDecoderFacade.decode("") + item.getAdId() + StringDecoderFacade.decode("") + thirdEcpm
                        + StringDecoderFacade.decode("") + adManager.getEcpm() + StringDecoderFacade.decode("");
                long end = System.currentTimeMillis();
                if (end - start > 1752222043238L) {
                    System.out.println((end - start) + "");
                }
                return result;
            }
        }
        // The loader is built only after the price checks, so items rejected above never reach the
        // adapter lookup.
        AdLoader adLoader = requestAd(session, context, item, listener, adPosition, adListener, timeoutMillis, tag, adManager, priority);
        if (adLoader == null) {
            Logger3.log(null, result.message = StringDecoderFacade.decode("") + item.getAdPlatform());
            long end = System.currentTimeMillis();
            if (end - start > 1752222043238L) {
                System.out.println((end - start) + "");
            }
            return result;
        }
        adLoader.setPositionConfig(positionConfigBean);
        // In bid mode, a loader that cannot bid is marked unavailable, reported with code 508, and
        // the item yields no loader.
        if (bidEnabled && !adLoader.isSupportBid()) {
            adLoader.setAvailable(false);
            EventReporter7.reportCodeAndMessage(adLoader.getStatistics(), 508, StringDecoderFacade.decode(""));
            Logger3.log(null, result.message = StringDecoderFacade.decode("") + item.getAdPlatform());
            long end = System.currentTimeMillis();
            if (end - start > 1752222043238L) {
                System.out.println((end - start) + "");
            }
            return result;
        }

        // The flag is cleared first, so only items that go through the capped branch below end up
        // with the show-count limit on.
        adLoader.setLimitShowCount(false);
        Logger3.logDebug(StringDecoderFacade.decode(""), StringDecoderFacade.decode(""));

        // The show-count cap applies only when all of these hold: the item has a record key, the
        // position's eCPM limit is not Integer.MAX_VALUE (which turns the check off), and the
        // item's eCPM is known and at least that limit.
        String configKey = item.getRecordShowCountKey();
        if (configKey == null) {
            Logger3.logDebug(StringDecoderFacade.decode(""), StringDecoderFacade.decode(""));
        } else {
            Logger3.logDebug(StringDecoderFacade.decode(""), StringDecoderFacade.decode("") + configKey);

            int ecpmLimit = positionConfigBean.getEcpmLimit();
            Logger3.logDebug(StringDecoderFacade.decode(""), StringDecoderFacade.decode("") + ecpmLimit);
            if (ecpmLimit == Integer.MAX_VALUE) {
                Logger3.logDebug(StringDecoderFacade.decode(""), StringDecoderFacade.decode(""));
            } else {
                Logger3.logDebug(StringDecoderFacade.decode(""), StringDecoderFacade.decode(""));
                Logger3.logDebug(StringDecoderFacade.decode(""), StringDecoderFacade.decode("") + thirdEcpm);
                if (thirdEcpm != null) {
                    if (thirdEcpm >= ecpmLimit) {
                        Logger3.logDebug(StringDecoderFacade.decode(""), StringDecoderFacade.decode(""));

                        int maxShowCount = item.getMaxShowCount();
                        Logger3.logDebug(StringDecoderFacade.decode(""), StringDecoderFacade.decode("") + maxShowCount);

                        // The count comes from AdCountTracker under the item's record key. The
                        // loader is flagged to limit shows even when it stays under the cap.
                        int showCount = AdCountTracker.getInstance().getStringCount(configKey);
                        Logger3.logDebug(StringDecoderFacade.decode(""), StringDecoderFacade.decode("") + showCount);

                        adLoader.setLimitShowCount(true);
                        // With maxShowCount 3, three recorded shows drop the item and two keep it.
                        // A maxShowCount of 0 drops it every time.
                        if (showCount >= maxShowCount) {
                            EventReporter7.reportWithIndex(adLoader.getStatistics(), 4);
                            Logger3.logDebug(StringDecoderFacade.decode(""), StringDecoderFacade.decode(""));
                            Logger3.logDebug(StringDecoderFacade.decode(""), StringDecoderFacade.decode(""));
                            Logger3.logDebug(StringDecoderFacade.decode(""), StringDecoderFacade.decode(""));
                            Logger3.logDebug(StringDecoderFacade.decode(""), StringDecoderFacade.decode(""));

                            result.message = StringDecoderFacade.decode("");
                            long end = System.currentTimeMillis();
                            if (end - start > 1752222043238L) {
                                System.out.println((end - start) + "");
                            }
                            return result;
                        }
                    } else {
                        Logger3.logDebug(StringDecoderFacade.decode(""), StringDecoderFacade.decode(""));
                        Logger3.logDebug(StringDecoderFacade.decode(""), StringDecoderFacade.decode(""));
                    }
                } else {
                    Logger3.logDebug(StringDecoderFacade.decode(""), StringDecoderFacade.decode(""));
                }
            }
        }
        Logger3.logDebug(StringDecoderFacade.decode(""), StringDecoderFacade.decode(""));
        Logger3.logDebug(StringDecoderFacade.decode(""), StringDecoderFacade.decode(""));
        Logger3.logDebug(StringDecoderFacade.decode(""), StringDecoderFacade.decode(""));
        // Only a loader that passed every check gets the source config's retry count on its
        // statistics.
        adLoader.<AdResponseData>getStatistics().setRetryCount(retryCount);

        result.loader = adLoader;
        long end = System.currentTimeMillis();
        if (end - start > 1752222043238L) {
            System.out.println((end - start) + "");
        }
        return result;
    }

    /**
     * Runs on a worker thread. It calls handler.onResult exactly once, on this thread, before
     * returning. The value may be null when no collector or chain was built.
     */
    @WorkerThread
    public static void loadAds(AdRequest params, AdResultHandler<AdChain> handler) {
        long start = System.currentTimeMillis();
        String session = params.positionId;
        boolean bidEnabled = params.bidMode;
        Context context = params.context;
        PositionConfigBean positionConfigBean = params.positionConfig;
        AdLoadManager adManager = params.request;
        String tag = adManager.getTag();
        String scene = params.scene;
        SplashAdListener listener = adManager.getSessionInfo();
        AdSlotState adPosition = adManager.getListener();
        AdRequest3 adListener = params.listener;
        long timeoutMillis = params.timeoutMillis;
        int autoStrategyType = positionConfigBean.getAutoStrategyType();
        boolean autoStrategyEnabled = positionConfigBean.isAutoStrategy();
        boolean bidStrategy = positionConfigBean.isBidStrategy();

        // configsFromBid is set only when bid strategy is on, the bid list is non-empty, and the
        // config is fresh rather than cached. It replaces the ordinary configs with one
        // placeholder and switches the chains and controllers to their strategy-driven types.
        boolean configsFromBid = false;
        if (bidStrategy) {
            boolean notEmpty = positionConfigBean.getBidConfigs() != null && positionConfigBean.getBidConfigs().size() > 0;
            boolean notCache = !positionConfigBean.isConfigFromCache();
            if (notEmpty && notCache) {
                configsFromBid = true;
            }
        }
        if (Logger3.isDebug()) {
            if (bidStrategy && !configsFromBid) {
                if (positionConfigBean.isConfigFromCache()) {
                    Logger3.logInfo(StringDecoderFacade.decode(""), StringDecoderFacade.decode("") + tag + StringDecoderFacade.decode(""));
                } else {
                    Logger3.logInfo(StringDecoderFacade.decode(""), StringDecoderFacade.decode("") + tag + StringDecoderFacade.decode(""));
                }
            }
        }
        String automaticStrategyId = positionConfigBean.getAutoStrategyId();

        // The applier is given each loader that prepareAdResult keeps, and, unless auto strategy
        // is on, the final collector.
        AdChainApplier applier = new AdChainApplier(tag);

        int adPositionType = positionConfigBean.getAdPositionType();
        // Priority and retry count come from the source config for the position type and are
        // shared by every loader and chain built here.
        AdConfig.SourceConfig sourceConfig = AdConfigManager.getInstance().getSourceConfig(adPositionType);
        int priority = sourceConfig.priority;
        int retryCount = sourceConfig.retryCount;

        // Null config lists become empty lists, so the loops below simply do nothing for them.
        ArrayList<PositionConfigBean.PositionConfigItem> bidConfigList = positionConfigBean.getBidConfigs() != null ? positionConfigBean.getBidConfigs() : new ArrayList<>();
        ArrayList<PositionConfigBean.PositionConfigItem> adConfigList = positionConfigBean.getAdConfig() != null ? positionConfigBean.getAdConfig() : new ArrayList<>();
        boolean skipping = false;
        if (configsFromBid) {
            // a single placeholder item, so that one chain is built for the bid loaders
            PositionConfigBean.PositionConfigItem itrm = new PositionConfigBean.PositionConfigItem();
            adConfigList = new ArrayList<>();
            adConfigList.add(itrm);
        }

        AdLoadListener watcher = null;
        if (AdPlatformFilter.ENABLED) {
            watcher = new AdPlatformFilter();
        }

        //本次加载的所有showLoader的collector
        AdSwitchChain adHandler = null;
        FallbackAdHandler bitCollector = null;

        // lastPriority starts at -1, so the first ordinary item always opens a chain. headChain is
        // the first chain built and tempChain the most recent one, which the next chain is linked
        // to.
        int lastPriority = -1;
        AdChain headChain = null;
        AdChain tempChain = null;


        // One ErrorListener carrying the session's request and timeout is shared by every
        // AdContext built below.
        AdContext.ErrorListener request = new AdContext.ErrorListener();
        request.setAdRequest(adListener);
        request.setTimeoutMillis(timeoutMillis);

        // First pass. Each bid config that passes the filter and yields a bid loader goes into a
        // single collector, created on first use.
        for (PositionConfigBean.PositionConfigItem item : bidConfigList) {
            if (watcher != null) {
                if (watcher.checkPlatform(item)) {
                    skipping = true;
                    continue;
                }
            }
            // Unlike prepareAdResult, this pass does no price or show-count checks, and a null
            // loader is only logged.
            AdLoader adLoader = requestAd(session, context, item, listener, adPosition, adListener, timeoutMillis, tag, adManager, priority);
            if (adLoader == null) {
                String adPlatform2 = item.getAdPlatform();
                Logger3.log(null, StringDecoderFacade.decode("") + adPlatform2);
                Logger3.log(null, adPlatform2 + StringDecoderFacade.decode(""));
                continue;
            }

            adLoader.setPositionConfig(positionConfigBean);
            // Loaders that are not bid loaders are left out of this pass.
            if (!adLoader.isBidLoader()) {
                continue;
            }
            // The collector's context uses priority 0 and copies the session, position and
            // strategy settings.
            AdContext adPosition2 = new AdContext();
            adPosition2.setLoadManager(adManager);
            adPosition2.setPriority(0);
            adPosition2.setTag(tag);

            adPosition2.setScene(scene);
            adPosition2.setListener(listener);
            adPosition2.setContext(context);
            adPosition2.setSlotState(adPosition);
            adPosition2.setStgId(positionConfigBean.getStgId());
            adPosition2.setAdPositionType(adPositionType);
            adPosition2.setPositionId(session);
            adPosition2.setFillAdTargetNum(positionConfigBean.getFillAdTargetNum());
            adPosition2.setRequest(request);

            adPosition2.setAutoStrategy(autoStrategyEnabled);
            adPosition2.setAutoStrategyType(autoStrategyType);
            adPosition2.setAutoStrategyId(automaticStrategyId);
            adPosition2.setBidStrategy(bidStrategy);

            // Bid mode sends loaders that support bidding to a FallbackAdHandler. With bid mode
            // off, every bid loader goes to an AdSwitchChain.
            if (bidEnabled) {
                if (adLoader.isSupportBid()) {
                    if (bitCollector == null) {
                        bitCollector = new FallbackAdHandler(adPosition2);
                        bitCollector.setRetryCount(retryCount);
                        TaskCallback adLoadController = createAdStrategy(bitCollector, autoStrategyEnabled, configsFromBid);
                        bitCollector.setTaskCallback(adLoadController);
                    }
                    bitCollector.appendLoader(adLoader);
                    // The statistics take the collector's getTask value as their retry count.
                    adLoader.<AdResponseData>getStatistics().setRetryCount(bitCollector.getTask());
                } else {
                    // A bid loader without bid support is marked unavailable and reported with
                    // code 508 instead of being collected.
                    adLoader.setAvailable(false);
                    EventReporter7.reportCodeAndMessage(adLoader.getStatistics(), 508, StringDecoderFacade.decode(""));
                    Logger3.log(null, StringDecoderFacade.decode("") + item.getAdPlatform());
                }
            } else {
                if (adHandler == null) {
                    adHandler = new AdSwitchChain(adPosition2);
                    adHandler.setRetryCount(retryCount);
                    TaskCallback adLoadController = createAdStrategy(adHandler, autoStrategyEnabled, configsFromBid);
                    adHandler.setTaskCallback(adLoadController);
                }
                adHandler.appendLoader(adLoader);
                adLoader.<AdResponseData>getStatistics().setRetryCount(adHandler.getTask());
            }
        }

        // Second pass: ordinary configs become chains. Consecutive items with the same priority
        // share one chain, and a change of priority opens a new one, so list order matters.
        // Priorities 1, 1, 2, 1 give three chains, not two.
        for (PositionConfigBean.PositionConfigItem item : adConfigList) {
            // With auto strategy or bid-driven configs, no loaders are prepared here. Every item
            // gets priority 1, so they all collapse into one empty chain whose type loads by
            // strategy.
            boolean hasStrategy = autoStrategyEnabled || configsFromBid;
            AdLoader adLoader = null;
            if (!hasStrategy) {
                AdResult adInfos = prepareAdResult(params, item, sourceConfig, watcher);
                // An item rejected by the filter still raises the toast flag even though it yields
                // no loader.
                skipping |= adInfos.skipped;

                adLoader = adInfos.loader;
                if (adLoader == null) {
                    // Items without a loader are skipped before the priority check, so they
                    // neither open a chain nor break a run of equal priorities.
                    continue;
                } else {
                    applier.applyToLoader(adLoader);
                }
            }

            int bidPriority = item.getPriorityS();
            if (hasStrategy) {
                bidPriority = 1;
            }
            AdChain bidAdChain;
            if (lastPriority != bidPriority) {
                AdContext chainAdContext = new AdContext();
                chainAdContext.setLoadManager(adManager);
                chainAdContext.setPriority(bidPriority);
                chainAdContext.setTag(tag);
                chainAdContext.setScene(scene);
                chainAdContext.setListener(listener);
                chainAdContext.setContext(context);
                chainAdContext.setSlotState(adPosition);

                chainAdContext.setStgId(positionConfigBean.getStgId());
                chainAdContext.setPositionId(session);
                chainAdContext.setRequest(request);
                chainAdContext.setAdPositionType(adPositionType);
                chainAdContext.setFillAdTargetNum(positionConfigBean.getFillAdTargetNum());

                chainAdContext.setRequest(request);
                chainAdContext.setAutoStrategy(autoStrategyEnabled);
                chainAdContext.setAutoStrategyType(autoStrategyType);
                chainAdContext.setAutoStrategyId(automaticStrategyId);
                chainAdContext.setBidStrategy(bidStrategy);
                // Chain type: auto strategy gives PositionAdLoader in bid mode, else
                // InterstitialAdLoader. Bid-driven configs give PositionAdLoader or
                // ChainedAdLoader. Plain configs give ThemeAdStrategy or WaterfallAdStrategy.
                if (autoStrategyEnabled) {
                    if (bidEnabled) {
                        bidAdChain = new PositionAdLoader(chainAdContext, positionConfigBean);

                    } else {
                        bidAdChain = new InterstitialAdLoader(chainAdContext, positionConfigBean);
                    }
                } else {
                    if (configsFromBid) {
                        if (bidEnabled) {
                            bidAdChain = new PositionAdLoader(chainAdContext, positionConfigBean);
                        } else {
                            bidAdChain = new ChainedAdLoader(chainAdContext, positionConfigBean);
                        }

                    } else {
                        if (bidEnabled) {
                            bidAdChain = new ThemeAdStrategy(chainAdContext);
                        } else {
                            bidAdChain = new WaterfallAdStrategy(chainAdContext);
                        }
                    }
                }
                // Each chain registers with the collector of the current mode when one exists.
                // With none, the chains stand alone.
                AdCallbackBase collector = bidEnabled ? bitCollector : adHandler;
                if (collector != null) {
                    bidAdChain.registerObserver(collector);
                }
                bidAdChain.setRetryCount(retryCount);

                if (headChain == null) {
                    headChain = bidAdChain;
                } else {
                    // The previous chain's parent becomes this new chain, so each later-priority
                    // chain is the parent of the one before it.
                    tempChain.setParent(bidAdChain);
                }
                tempChain = bidAdChain;

                lastPriority = bidPriority;
            }
            // The loader goes into the latest chain, which is the chain for its priority.
            if (!hasStrategy && adLoader != null) {
                tempChain.appendLoader(adLoader);
            }
        }

        // One short toast is shown if either pass had a config rejected by the platform filter.
        if (skipping) {
            ToastUtils.showShort(StringDecoderFacade.decode(""));
        }

        AdCallbackBase collector = bidEnabled ? bitCollector : adHandler;
        // Skipped under auto strategy. Otherwise the current mode's collector, possibly null, is
        // handed to the applier.
        if (!autoStrategyEnabled) {
            applier.applyToChain(collector, tag);
        }

        // With a collector, the head chain is attached to it and the collector is the result.
        // Without one, the head chain itself is delivered.
        if (collector != null) {
            if (headChain != null) {
                collector.setChain(headChain);
            }
            handler.onResult(collector);
        } else {
            handler.onResult(headChain);
        }
        long end = System.currentTimeMillis();
        if (end - start > 1752222043238L) {
            System.out.println((end - start) + "");
        }
    }

    /**
     * Auto strategy and bid-driven configs get AdLoadController, and plain configs get
     * DirectLoadController.
     */
    private static TaskCallback createAdStrategy(AdCallbackBase adHandler, boolean autoStrategyEnabled, boolean configsFromBid) {
        long start = System.currentTimeMillis();
        TaskCallback adLoadController;
        if (autoStrategyEnabled) {
            adLoadController = new AdLoadController(adHandler);
        } else {
            if (configsFromBid) {
                adLoadController = new AdLoadController(adHandler);
            } else {
                adLoadController = new DirectLoadController(adHandler);
            }
        }
        long end = System.currentTimeMillis();
        if (end - start > 1752222043238L) {
            System.out.println((end - start) + "");
        }
        return adLoadController;
    }

    /**
     * Inputs of one load. positionId is the session key, and bidMode picks between bid and plain
     * collectors. request is the load manager that supplies the tag, listener and slot state.
     */
    public static final class AdRequest {
        public String positionId;
        public boolean bidMode;
        public Context context;
        public PositionConfigBean positionConfig;
        public AdLoadManager request;
        public AdRequest3 listener;
        public long timeoutMillis;
        public String scene;
    }

    /**
     * Result of prepareAdResult. A null loader means the item was rejected: message holds the
     * reason text, and skipped marks a rejection by the platform filter.
     */
    public static final class AdResult {
        public AdLoader loader;
        public boolean skipped;
        public String message;
    }


}
