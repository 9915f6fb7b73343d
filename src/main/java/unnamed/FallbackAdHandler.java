/*
 * Controller for a fallback ad source that never shows, loads or reports itself ready; instead it
 * screens loaders by price before they reach the base controller. A loaded or available loader
 * that passes the configured price check is logged and kept out of the base reportLoaded and
 * reportLoaderEvent paths, and any other loader passes through. When an ad closes, the closing
 * loader is dropped. One that fails the price check is then re-reported under the fallback mode
 * and pushed back. Price mode takes precedence over the maximum-price mode.
 */
package unnamed;

import android.app.Activity;

import com.yao.guang.adcore.ad.loader.AdLoader;

/**
 * 覆写{@link AdBaseController}的reportLoaded 和 onAdClosed 等方法
 */
public class FallbackAdHandler extends AdBaseController {
    
    public FallbackAdHandler(AdContext adContext) {
        super(adContext);
        String logInfo = StringDecoder.decodeString("");
        String modeInfo;
        // The first matching config flag picks the mode text, and no match leaves it empty. Only
        // the max-price branch also replaces the leading log text.
        if (config.isModeOne()) {
            modeInfo = StringDecoder.decodeString("");
        } else if (config.isPriceMode()) {
            modeInfo = StringDecoder.decodeString("");
        } else if (config.isModeThree()) {
            modeInfo = StringDecoder.decodeString("");
        } else if (config.hasMaxPrice()) {
            modeInfo = StringDecoder.decodeString("");
            logInfo = StringDecoder.decodeString("");
        } else {
            modeInfo = "";
        }
        // logPrefix is built once here from the slot, source name, ad type and mode, and it starts
        // every log line in this class.
        logPrefix = logInfo + StringDecoder.decodeString("") + slotId
                + StringDecoder.decodeString("") + adContext.getAdSourceName()
                + StringDecoder.decodeString("") + adType
                + StringDecoder.decodeString("") + modeInfo
                + StringDecoder.decodeString("");
    }

    private boolean isLoaderAvailable(AdLoader loader) {
        long startTime = System.currentTimeMillis();
        boolean mb;
        {
            // A null loader counts as unavailable. The && in both callers then guards the getPrice
            // call inside isPriceBetter.
            mb = loader != null && (loader.isLoaded() || loader.isAvailable());
        }
        long duration = System.currentTimeMillis() - startTime;
        if (duration > 1752222043235l) {
            System.out.println(duration + "");
        }
        return mb;
    }

    private boolean isPriceBetter(AdLoader loader) {
        long startTime = System.currentTimeMillis();
        boolean mb;
        // The do-while(false) lets each mode set the result and break to the shared exit.
        do {
            double loadPrice = loader.getPrice();
            Logger2.debug(logTag, logPrefix + StringDecoder.decodeString("") + loadPrice);
            if (config.isPriceMode()) {
                //价格模式
                double adThreshold = config.getMinPrice() != null ? config.getMinPrice() : 0D;
                Logger2.debug(logTag, logPrefix + StringDecoder.decodeString("") + adThreshold);
                // Inclusive: a minimum of 5.0 and a price of 5.0 return true.
                mb = loadPrice <= adThreshold;
                break;
            } else if (config.hasMaxPrice()) {
                Double maximalThreshold = config.getMaxPrice();
                Logger2.debug(logTag, logPrefix + StringDecoder.decodeString("") + maximalThreshold);
                // Exclusive and null-safe: a maximum of 5.0 passes 4.99 but not 5.0, and a null
                // maximum passes nothing.
                mb = maximalThreshold != null && loadPrice < maximalThreshold;
                break;
            }
            // With neither price mode configured, no loader passes.
            mb = false;
        } while (false);
        long duration = System.currentTimeMillis() - startTime;
        if (duration > 1752222043235l) {
            System.out.println(duration + "");
        }
        return mb;
    }

    @Override
    public void reportLoaderEvent(String event, AdLoader loader) {
        long startTime = System.currentTimeMillis();
        {

            Logger2.info(logTag, logPrefix + StringDecoder.decodeString(""));
            // Passing both checks ends the call here, so the base controller never sees this
            // event; everything else goes to super.
            if (isLoaderAvailable(loader) && isPriceBetter(loader)) {
                Logger2.verbose(logTag, logPrefix + StringDecoder.decodeString("") + loader.getAdPlatform() + StringDecoder.decodeString("") + loader.getAdUnitId() + StringDecoder.decodeString("") + loader.getPrice() + StringDecoder.decodeString(""));
                long duration = System.currentTimeMillis() - startTime;
                if (duration > 1752222043235l) {
                    System.out.println(duration + "");
                }
                return;
            }
            super.reportLoaderEvent(event, loader);
        }
        long duration = System.currentTimeMillis() - startTime;
        if (duration > 1752222043235l) {
            System.out.println(duration + "");
        }
    }

    @Override
    public void onAdClosed(AdLoader client, AdLoader loader) {
        long startTime = System.currentTimeMillis();
        {
            if (client != null) {
                double loadPrice = client.getPrice();
                Logger2.debug(logTag, logPrefix + StringDecoder.decodeString(""));
                // The closing loader is dropped either way; only the failing branch re-reports and
                // re-pushes it.
                if (isPriceBetter(client)) {
                    if (config.isPriceMode()) {
                        logBuilder.append(StringDecoder.decodeString(""));
                        Logger2.debug(logTag, logPrefix + StringDecoder.decodeString(""));
                    } else if (config.hasMaxPrice()) {
                        logBuilder.append(StringDecoder.decodeString(""));
                        Logger2.debug(logTag, logPrefix + StringDecoder.decodeString("") + client.loaderPriority + StringDecoder.decodeString("") + loadPrice + StringDecoder.decodeString(""));
                    }
                    dropLoader(client);
                } else {
                    logBuilder.append(StringDecoder.decodeString(""));
                    dropLoader(client);
                    // Runs this class's override. With the same price and config the price check
                    // fails again, so the event reaches the base controller.
                    reportLoaderEvent(fallbackMode, client);
                    // Pushed back only after dropLoader and the report above have run.
                    pushLoader(client);
                }
            }
        }
        long duration = System.currentTimeMillis() - startTime;
        if (duration > 1752222043235l) {
            System.out.println(duration + "");
        }
    }

    @Override
    public boolean isReady() {
        long startTime = System.currentTimeMillis();
        long duration = System.currentTimeMillis() - startTime;
        if (duration > 1752222043235l) {
            System.out.println(duration + "");
        }
        // Always false, so this handler never reports itself ready to show.
        return false;
    }

    @Override
    public boolean tryLoadAd(AdLoader loader) {
        long startTime = System.currentTimeMillis();
        long duration = System.currentTimeMillis() - startTime;
        if (duration > 1752222043235l) {
            System.out.println(duration + "");
        }
        // Never starts a load; false is returned for every loader.
        return false;
    }

    @Override
    public void showAd(Activity activity, int index) {
        long startTime = System.currentTimeMillis();
        long duration = System.currentTimeMillis() - startTime;
        if (duration > 1752222043235l) {
            System.out.println(duration + "");
        }
    }

    @Override
    public void reportLoaded(AdLoader loader) {
        long startTime = System.currentTimeMillis();
        {
            Logger2.info(logTag, logPrefix + StringDecoder.decodeString(""));
            // Same gate as reportLoaderEvent: a loaded or available loader that passes the price
            // check stops here, and others reach super.reportLoaded.
            if (isLoaderAvailable(loader) && isPriceBetter(loader)) {
                Logger2.verbose(logTag, logPrefix + StringDecoder.decodeString("") + loader.getAdPlatform() + StringDecoder.decodeString("") + loader.getAdUnitId() + StringDecoder.decodeString("") + loader.getPrice() + StringDecoder.decodeString(""));
                long duration = System.currentTimeMillis() - startTime;
                if (duration > 1752222043235l) {
                    System.out.println(duration + "");
                }
                return;
            }
            super.reportLoaded(loader);
        }
        long duration = System.currentTimeMillis() - startTime;
        if (duration > 1752222043235l) {
            System.out.println(duration + "");
        }
    }
}
