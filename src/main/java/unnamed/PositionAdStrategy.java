/*
 * Builds the list of ad slots for a position from its configuration and attaches each slot's
 * callbacks to its loader, on top of a list controller. getAds walks the configured items and
 * resolves each item's platform through the slot controller's resultMap via getPlatform. It then
 * asks RegionResolver for a show listener that matches the item's eCPM price, and turns only items
 * with both a zone and a listener, priced at or above the zone's minimum, into AdSlotHolders. Most
 * other overrides only delegate to the superclass; bindLoader and logPreparing add work after the
 * superclass call.
 */
package unnamed;

import androidx.annotation.MainThread;

import com.yao.guang.adcore.ad.data.PositionConfigBean;
import com.yao.guang.adcore.ad.loader.AdLoader;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

public class PositionAdStrategy extends AdListController {

    /**
     * The same controller passed to the superclass, kept here with its concrete type so
     * getPlatform can read resultMap and logPreparing can reach the reporter and the placement id.
     */
    public AdSlotController adManager;

    public PositionAdStrategy(AdSlotController manager, PositionConfigBean bean, AdContext adContext, boolean loadListenerAvailable) {
        super(manager, bean, adContext, loadListenerAvailable);
        this.adManager = manager;
    }

    @Override
    public List filterValid(List ads) {
        long currentTimeMillis = System.currentTimeMillis();
        List<AdSlotHolder> validAds = super.filterValid(ads);
        long l = System.currentTimeMillis() - currentTimeMillis;
        if (l > 1752222043248L) {
            System.out.println(l + "");
        }
        return validAds;
    }

    @Override
    public void applyPositionConfig(PositionConfigBean bean) {
        long currentTimeMillis = System.currentTimeMillis();
        super.applyPositionConfig(bean);
        long l = System.currentTimeMillis() - currentTimeMillis;
        if (l > 1752222043248L) {
            System.out.println(l + "");
        }
    }

    @Override
    public void recordStatus(String message, String message2) {
        long currentTimeMillis = System.currentTimeMillis();
        super.recordStatus(message, message2);
        long l = System.currentTimeMillis() - currentTimeMillis;
        if (l > 1752222043248L) {
            System.out.println(l + "");
        }
    }

    @Override
    public void bindLoader(AdSlotHolder adHolder, AdLoader loader) {
        long currentTimeMillis = System.currentTimeMillis();
        super.bindLoader(adHolder, loader);
        // Runs after the superclass binding and gives the loader the holder's zone as load
        // callback and its matched listener as show callback; a null loader or holder throws here.
        loader.bindCallbacks(adHolder.loadCallback, adHolder.showCallback);
        long l = System.currentTimeMillis() - currentTimeMillis;
        if (l > 1752222043248L) {
            System.out.println(l + "");
        }
    }

    @Override
    public void requestAds(@MainThread AdResultHandler callback) {
        long currentTimeMillis = System.currentTimeMillis();
        super.requestAds(callback);
        long l = System.currentTimeMillis() - currentTimeMillis;
        if (l > 1752222043248L) {
            System.out.println(l + "");
        }
    }

    @Override
    public List sortAds(List ads, Comparator comparator) {
        long currentTimeMillis = System.currentTimeMillis();
        List<AdSlotHolder> sortedAds = super.sortAds(ads, comparator);
        long l = System.currentTimeMillis() - currentTimeMillis;
        if (l > 1752222043248L) {
            System.out.println(l + "");
        }
        return sortedAds;
    }

    @Override
    public List<AdSlotHolder> getAds() {
        long currentTimeMillis = System.currentTimeMillis();
        // Filled only from config items, so a null or empty config gives an empty list, not null.
        List<AdSlotHolder> result = new ArrayList<>();
        ArrayList<PositionConfigBean.PositionConfigItem> adConfig = positionConfig.getAdConfig();
        if (adConfig != null && adConfig.size() > 0) {
            for (PositionConfigBean.PositionConfigItem item : adConfig) {

                double ecpmPrice = item.getEcpmPrice();

                RegionResolver.Zone p = getPlatform(item.getAdPlatform());

                AdDisplayCallbacks.AdShowListener showCallback = null;
                if (p != null) {
                    // findSpan is only called with a resolved zone; a null result means no
                    // listener matches this price for that zone, which the last branch below
                    // handles.
                    showCallback = RegionResolver.findSpan(ecpmPrice, p);
                }
                if (showCallback != null) {
                    double minValue = p.minValue;

                    // A minimum of zero or less turns the floor off. Example: with minValue 5.0 an
                    // item priced 3.2 is skipped after a warning, while one priced 5.0 is kept,
                    // since the test is strictly less than.
                    if (minValue > 0 && ecpmPrice < minValue) {
                        Logger3.warn(tag, logPrefix + StringDecoder.decode("")
                                + item.getAdId() + StringDecoder.decode("")
                                + p.offset
                                + StringDecoder.decode("") + ecpmPrice
                                + StringDecoder.decode("") + minValue
                                + StringDecoder.decode("")
                        );
                        continue;
                    }

                    // 将广告放入预备加载列表
                    AdSlotHolder holder = new AdSlotHolder();
                    // The holder carries the zone as load callback, the config item and the
                    // matched show listener; bindLoader later hands both callbacks to the loader.
                    holder.loadCallback = p;
                    holder.positionConfig = item;
                    holder.showCallback = showCallback;
                    result.add(holder);

                    if (Logger3.isDebugEnabled()
                    ) {
                        Logger3.debug(tag, logPrefix + StringDecoder.decode("")
                                + item.getAdId() + StringDecoder.decode("") + item.getAdPlatform()
                                + StringDecoder.decode("") + ecpmPrice
                                + StringDecoder.decode("")
                                + p.offset
                                + StringDecoder.decode("")
                                + showCallback.getOffset()
                                + StringDecoder.decode("")
                                + showCallback.getZoneId()
                                + StringDecoder.decode("")
                        );
                    }
                } else if (p == null) {
                    // Reached when neither the platform key nor the default key has a zone in
                    // resultMap; the item is dropped, with a warning only in debug mode.
                    if (Logger3.isDebugEnabled()) {
                        Logger3.warn(tag, logPrefix + StringDecoder.decode("")
                                + item.getAdId() + StringDecoder.decode("") + item.getAdPlatform()
                                + StringDecoder.decode("") + ecpmPrice
                                + StringDecoder.decode("") + item.getAdPlatform()
                                + StringDecoder.decode(""))
                        ;
                    }
                } else {
                    // Reached when the zone exists but findSpan found no listener for the price;
                    // the item is dropped, and the warning is again logged only in debug mode.
                    if (Logger3.isDebugEnabled()) {
                        Logger3.warn(tag, logPrefix + StringDecoder.decode("")
                                + item.getAdId() + StringDecoder.decode("") + item.getAdPlatform()
                                + StringDecoder.decode("") + ecpmPrice
                                + StringDecoder.decode("")
                                + p.offset
                                + StringDecoder.decode(""))
                        ;
                    }
                }
            }
        }
        long l = System.currentTimeMillis() - currentTimeMillis;
        if (l > 1752222043248L) {
            System.out.println(l + "");
        }
        return result;
    }

    public RegionResolver.Zone getPlatform(String platformOffset) {
        long currentTimeMillis = System.currentTimeMillis();
        RegionResolver.Zone platform = null;

        // 未配置的平台使用默认键
        if (!adManager.resultMap.containsKey(platformOffset)) {
            platformOffset = StringDecoder.decode("");
        }

        // Gives null when the fallback key has no entry either, which getAds treats as an unknown
        // platform.
        platform = adManager.resultMap.get(platformOffset);

        long l = System.currentTimeMillis() - currentTimeMillis;
        if (l > 1752222043248L) {
            System.out.println(l + "");
        }
        return platform;
    }

    @Override
    public void logPreparing(List<AdSlotHolder> validAds) {
        long currentTimeMillis = System.currentTimeMillis();
        super.logPreparing(validAds);

        // Reports the placement id with the count of valid ads after the superclass logging;
        // validAds must not be null, since its size is read here.
        adManager.getReporter()
                .report(adManager.placementId, validAds.size());

        long l = System.currentTimeMillis() - currentTimeMillis;
        if (l > 1752222043248L) {
            System.out.println(l + "");
        }
    }

    @Override
    public List removeExpired(List ads) {
        long currentTimeMillis = System.currentTimeMillis();
        List<AdSlotHolder> adsRemoveExpired = super.removeExpired(ads);
        long l = System.currentTimeMillis() - currentTimeMillis;
        if (l > 1752222043248L) {
            System.out.println(l + "");
        }
        return adsRemoveExpired;
    }
}
