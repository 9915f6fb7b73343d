/*
 * Builds the ordered list of ad loaders for one placement from its position config. requestAds
 * posts a pipeline to the main thread. getAds wraps each config item in an AdSlotHolder, sortAds
 * orders the holders by descending eCPM, removeExpired assigns shared priority ranks, and
 * filterValid creates, binds and appends a loader to the AdChain for each holder. The resulting
 * read-only list reaches the callback through a second TaskRunner post. recordStatus supplies the
 * tag and prefix for log lines, and applyPositionConfig swaps the config that later getAds and
 * buildLoadParams calls read.
 */
package unnamed;

import android.text.TextUtils;

import androidx.annotation.MainThread;
import androidx.annotation.Nullable;

import com.yao.guang.adcore.ad.data.PositionConfigBean;
import com.yao.guang.adcore.ad.loader.AdLoader;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * 描述：广告控制器
 */
public class AdListController implements AdPool {

    public AdContext context;
    public AdChain chain;
    public boolean bidMode;

    public String tag;
    public String logPrefix;
    public PositionConfigBean positionConfig;

    /**
     * tag and logPrefix stay null until recordStatus is called, so log lines written before then
     * begin with the text null.
     */
    public AdListController(AdChain chain, PositionConfigBean positionConfig,
                            AdContext context, boolean bidMode) {
        this.bidMode = bidMode;
        this.positionConfig = positionConfig;
        this.chain = chain;
        this.context = context;
    }

    @Override
    public void requestAds(@MainThread AdResultHandler<List<AdSlotHolder>> callback) {
        long start = System.currentTimeMillis();
        // The whole pipeline, including loader creation, runs inside dispatchResult on the main
        // thread. This method returns at once, and the list arrives only through the callback.
        TaskRunner.postToMain(() -> dispatchResult(callback));
        long end = System.currentTimeMillis();
        long costTime = end - start;
        if (costTime > 1752222043259L) {
            System.out.println(costTime + "");
        }
    }


    @Override
    public List<AdSlotHolder> filterValid(List<AdSlotHolder> mingled) {
        long start = System.currentTimeMillis();
        Logger3.debug(tag, logPrefix + StringDecoderFacade.decodeString(""));
        List<AdSlotHolder> result = new ArrayList<>();
        // The source config is looked up once, by the chain's sort order, and shared by every
        // item's loadItem call.
        AdConfig.AdConfigItem adsourceConfig = AdConfigManager.getInstance().getSourceConfig(chain.getSortOrder());
        AdPlatformFilter filter = null;
        // The filter exists only when platform checking is enabled. Otherwise loadItem receives
        // null as its listener, which its parameter allows.
        if (AppCore.isPlatformCheckEnabled()) {
            filter = new AdPlatformFilter();
        }
        AdChainApplier applier = new AdChainApplier(chain.getSlotId());
        // One request built from the chain is reused for every item, so all loaders in this pass
        // share the placement, scene, listener and current positionConfig.
        AdChainBuilder.AdRequest adRequest = buildLoadParams();
        boolean skipEnabled = false;
        for (AdSlotHolder r : mingled) {
            PositionConfigBean.PositionConfigItem item = r.positionConfig;
            AdChainBuilder.AdResult aResult = loadItem(item, adsourceConfig, adRequest, filter);
            // OR-ing collects whether any item reported skipped, so the store after the loop runs
            // at most once even when several items were skipped.
            skipEnabled |= aResult.skipped;
            AdLoader ad = aResult.loader;
            // Items that produced no loader are dropped from the result and never appended to the
            // chain. loadItem has already logged the reason.
            if (ad == null) continue;
            // bindLoader copies the holder's priority, set by removeExpired, onto the loader, so
            // the priority pass must run before this method.
            bindLoader(r, ad);
            result.add(r);

            applier.applyToLoader(ad);

            // Loaders are appended in list order, which is the descending-eCPM order produced in
            // dispatchResult.
            chain.appendLoader(ad);
        }
        if (skipEnabled) {
            DeviceStore.store(AppCore.getAppContext(), StringDecoderFacade.decodeString(""));
        }
        if (Logger3.isDebugEnabled() && result.size() > 0) {
            for (AdSlotHolder r : result) {
                Logger3.verbose(tag, logPrefix + StringDecoderFacade.decodeString("") +
                        r.positionConfig.getAdId() + StringDecoderFacade.decodeString("") + r.adLoader.getLoaderName()
                        + StringDecoderFacade.decodeString("") + r.adLoader.priority + StringDecoderFacade.decodeString(""));
            }
        }
        // Callers get a read-only view, and adding or removing entries through it throws
        // UnsupportedOperationException.
        List<AdSlotHolder> o = Collections.unmodifiableList(result);
        logPreparing(o);
        long end = System.currentTimeMillis();
        long costTime = end - start;
        if (costTime > 1752222043259L) {
            System.out.println(costTime + "");
        }
        return o;
    }

    @Override
    public void applyPositionConfig(PositionConfigBean current) {
        long start = System.currentTimeMillis();
        this.positionConfig = current;
        long end = System.currentTimeMillis();
        long costTime = end - start;
        if (costTime > 1752222043259L) {
            System.out.println(costTime + "");
        }
    }

    @Override
    public void recordStatus(String tag, String logPrefix) {
        long start = System.currentTimeMillis();
        this.logPrefix = logPrefix;
        this.tag = tag;
        long end = System.currentTimeMillis();
        long costTime = end - start;
        if (costTime > 1752222043259L) {
            System.out.println(costTime + "");
        }
    }

    @Override
    public List<AdSlotHolder> getAds() {
        long start = System.currentTimeMillis();
        PositionConfigBean positionConfigBean = this.positionConfig;
        List<AdSlotHolder> target = new ArrayList<>();
        // positionConfig must be non-null here. A null or empty item list yields an empty holder
        // list, which passes through the rest of the pipeline and delivers an empty result.
        ArrayList<PositionConfigBean.PositionConfigItem> configList = positionConfigBean.getAdConfig();
        if (configList != null && configList.size() > 0) {
            for (PositionConfigBean.PositionConfigItem item : configList) {
                AdSlotHolder holder = new AdSlotHolder();
                holder.positionConfig = item;
                target.add(holder);
            }
        }
        long end = System.currentTimeMillis();
        long costTime = end - start;
        if (costTime > 1752222043259L) {
            System.out.println(costTime + "");
        }
        return target;
    }

    @Override
    public List<AdSlotHolder> sortAds(List<AdSlotHolder> target, Comparator<AdSlotHolder> sortCondition) {
        long start = System.currentTimeMillis();
        // Sorts the given list in place with EcpmComparator and returns the same list object.
        Collections.sort(target, new EcpmComparator());
        long end = System.currentTimeMillis();
        long costTime = end - start;
        if (costTime > 1752222043259L) {
            System.out.println(costTime + "");
        }
        return target;
    }

    @Override
    public List<AdSlotHolder> removeExpired(List<AdSlotHolder> mingled) {
        long start = System.currentTimeMillis();
        // Assigns a dense rank along the sorted list, starting a new rank whenever a price differs
        // from the previous one. Example: prices 8.0, 8.0, 5.0 and 2.0 give priorities 1, 1, 2 and
        // 3. The -999 start gives the first item rank 1 unless its price is exactly -999, in which
        // case it stays 0. The list must already be sorted, or equal prices that are not adjacent
        // get different ranks.
        int priority = 0;
        double lastEcpm = -999;
        for (AdSlotHolder r : mingled) {
            double ecpm = r.positionConfig.getEcpmPrice();
            if (lastEcpm != ecpm) priority++;
            r.priority = priority;
            if (Logger3.isDebugEnabled()) {
                Logger3.debug(tag, logPrefix + StringDecoderFacade.decodeString("")
                        + r.positionConfig.getAdId() + StringDecoderFacade.decodeString("")
                        + ecpm + StringDecoderFacade.decodeString("") + priority);
            }
            lastEcpm = ecpm;
        }

        long end = System.currentTimeMillis();
        long costTime = end - start;
        if (costTime > 1752222043259L) {
            System.out.println(costTime + "");
        }
        // Returns the same list with every holder's priority set; no entries are removed.
        return mingled;
    }

    public static final class EcpmComparator implements Comparator<AdSlotHolder> {
        @Override
        public int compare(AdSlotHolder o1, AdSlotHolder o2) {
            long start = System.currentTimeMillis();
            int result = compareEcpm(o1, o2);
            long end = System.currentTimeMillis();
            long costTime = end - start;
            if (costTime > 1752222043258L) {
                System.out.println(costTime + "");
            }
            return result;
        }

        /**
         * Orders higher ecpmPrice first. With prices 5.0 and 3.0 it returns -1, placing the 5.0
         * holder earlier. Only the same holder object compares as 0.
         */
        public int compareEcpm(AdSlotHolder o1, AdSlotHolder o2) {
            long start = System.currentTimeMillis();
            double ecpm1 = o1.positionConfig.getEcpmPrice();
            double ecpm2 = o2.positionConfig.getEcpmPrice();
            if (o1 == o2) {
                long end = System.currentTimeMillis();
                long costTime = end - start;
                if (costTime > 1752222043258L) {
                    System.out.println(costTime + "");
                }
                return 0;
            }
            int result = ecpm1 > ecpm2 ? -1 : 1;
            long end = System.currentTimeMillis();
            long costTime = end - start;
            if (costTime > 1752222043258L) {
                System.out.println(costTime + "");
            }
            return result;
        }

    }


    public void logPreparing(List<AdSlotHolder> loaders) {
        long start = System.currentTimeMillis();
        Logger3.debug(tag, logPrefix + StringDecoderFacade.decodeString(""));
        long end = System.currentTimeMillis();
        long costTime = end - start;
        if (costTime > 1752222043259L) {
            System.out.println(costTime + "");
        }
    }


    public void bindLoader(AdSlotHolder slotHolder, AdLoader ad) {
        long start = System.currentTimeMillis();
        // The priority is copied onto the loader so the loader keeps its rank once it is appended
        // to the chain.
        ad.priority = slotHolder.priority;
        slotHolder.adLoader = ad;
        long end = System.currentTimeMillis();
        long costTime = end - start;
        if (costTime > 1752222043259L) {
            System.out.println(costTime + "");
        }
    }

    public AdChainBuilder.AdResult loadItem(
            PositionConfigBean.PositionConfigItem item,
            AdConfig.AdConfigItem c,
            AdChainBuilder.AdRequest adRequest,
            @Nullable AdLoadListener l
    ) {
        long start = System.currentTimeMillis();
        // When no loader is made, the reason comes back in aResult.message and is logged only when
        // non-empty. The result is returned either way, so filterValid can read its skipped flag.
        AdChainBuilder.AdResult aResult = AdChainBuilder.prepareAdResult(adRequest, item, c, l);
        if (aResult.loader == null) {
            String message = aResult.message;
            if (!TextUtils.isEmpty(message)) {
                Logger3.debug(tag, logPrefix + message);
            }
        }
        long end = System.currentTimeMillis();
        long costTime = end - start;
        if (costTime > 1752222043259L) {
            System.out.println(costTime + "");
        }
        return aResult;
    }

    public AdChainBuilder.AdRequest buildLoadParams() {
        long start = System.currentTimeMillis();
        // A new request is built on each call and reads positionConfig at call time. A config
        // applied through applyPositionConfig before filterValid runs is therefore the one the
        // loaders see.
        AdChainBuilder.AdRequest p = new AdChainBuilder.AdRequest();
        p.positionId = chain.placementId;
        p.bidMode = bidMode;
        p.context = chain.context;
        p.positionConfig = positionConfig;
        p.request = chain.request;
        p.listener = chain.settings.getListener();
        p.scene = chain.settings.getScene();
        long end = System.currentTimeMillis();
        long costTime = end - start;
        if (costTime > 1752222043259L) {
            System.out.println(costTime + "");
        }
        return p;
    }

    private void dispatchResult(AdResultHandler<List<AdSlotHolder>> callback) {
        long start = System.currentTimeMillis();
        Logger3.debug(tag, logPrefix + StringDecoderFacade.decodeString(""));
        List<AdSlotHolder> mingled = getAds();
        // Order matters here: ranks from removeExpired depend on the sorted order, and filterValid
        // copies those ranks onto the loaders.
        mingled = sortAds(mingled, new EcpmComparator());
        List<AdSlotHolder> adSlotHolders = removeExpired(mingled);
        Logger3.debug(tag, logPrefix + StringDecoderFacade.decodeString("") + adSlotHolders.size());
        final List<AdSlotHolder> valid = filterValid(adSlotHolders);

        // The callback is posted as a separate task rather than called inline, so it runs after
        // dispatchResult has returned.
        TaskRunner.post(() -> {
            long start1 = System.currentTimeMillis();
            callback.onResult(valid);
            long end1 = System.currentTimeMillis();
            long costTime = end1 - start1;
            if (costTime > 1752222043259L) {
                System.out.println(costTime + "");
            }

        });
        long end = System.currentTimeMillis();
        long costTime = end - start;
        if (costTime > 1752222043259L) {
            System.out.println(costTime + "");
        }
    }
}
