/*
 * Interstitial ad controller built on PositionAdController that never reports a cached ad, so
 * hasCached and hence isReadyToLoad are always false. isReady walks the loaders: it keeps the one
 * from takeLoader(true) while it is still usable. Otherwise it retires that loader, switches to
 * the next one from findLoader and checks again. With no current loader it defers to the parent
 * controller. Showing is handed to WaterfallAdStrategy.showWaterfall.
 */
package unnamed;

import android.app.Activity;

import com.yao.guang.adcore.ad.data.PositionConfigBean;
import com.yao.guang.adcore.ad.loader.AdLoader;

public class InterstitialAdLoader extends PositionAdController {

    public InterstitialAdLoader(AdContext adContext, PositionConfigBean positionConfigBean) {
        super(adContext, positionConfigBean);
        // Runs after super so positionId and positionConfig are already set; the prefix combines
        // position id, session id and position name for later log lines.
        logPrefix = StringDecoderFacade.decodeString("") + positionId + StringDecoderFacade.decodeString("") + adContext.getAdSessionId()
                + StringDecoderFacade.decodeString("") + positionConfig.getAdPosName() + StringDecoderFacade.decodeString("");
    }

    @Override
    public boolean hasCached() {
        long startTime = System.currentTimeMillis();
        long endTime = System.currentTimeMillis();
        long duration = endTime - startTime;
        if (duration > 1752222043232L) {
            System.out.println(duration + "");
        }
        // No cache lookup takes place; the result is false whatever was loaded.
        return false;
    }

    /** A channel with an ad already cached requests no more (the interstitial caches none). */
    @Override
    public boolean isReadyToLoad() {
        return hasCached();
    }

    @Override
    public boolean isReady() {
        long startTime = System.currentTimeMillis();
        AdLoader currentAdLoader = takeLoader(true);
        if (null != currentAdLoader) {
            // 当前广告仍可用时直接返回
            if (!currentAdLoader.hasShown() && !currentAdLoader.hasShowFailed() && !currentAdLoader.isShowConsumed()
                    || !currentAdLoader.isCached() && !currentAdLoader.isExpired()) {
                long endTime = System.currentTimeMillis();
                long duration = endTime - startTime;
                if (duration > 1752222043232L) {
                    System.out.println(duration + "");
                }
                return true;
            }
            // 尝试轮播下一个广告
            AdLoader nextLoader = findLoader(currentAdLoader.isShowConsumed());
            if (null != nextLoader) {
                Logger3.log(logTag, logPrefix
                        + StringDecoderFacade.decodeString("") + nextLoader.getSourceDescription(), logLevel);
                logBuffer.append(StringDecoderFacade.decodeString(""));
                // The current loader is marked finished before the switch, so the recursive check
                // below inspects only the new loader.
                markLoaderFinished(currentAdLoader, true);

                useLoader(nextLoader);
                // Recursion repeats the rotation until some loader passes the check or findLoader
                // returns null.
                boolean result = isReady();
                long endTime = System.currentTimeMillis();
                long duration = endTime - startTime;
                if (duration > 1752222043232L) {
                    System.out.println(duration + "");
                }
                return result;
            } else {
                long endTime = System.currentTimeMillis();
                long duration = endTime - startTime;
                if (duration > 1752222043232L) {
                    System.out.println(duration + "");
                }
                return false;
            }
        } else if (null != parent) {
            // Without a loader of its own the controller reports whatever its parent reports.
            boolean result = parent.isReady();
            long endTime = System.currentTimeMillis();
            long duration = endTime - startTime;
            if (duration > 1752222043232L) {
                System.out.println(duration + "");
            }
            return result;
        }
        long endTime = System.currentTimeMillis();
        long duration = endTime - startTime;
        if (duration > 1752222043232L) {
            System.out.println(duration + "");
        }
        return false;
    }

    @Override
    public void showAd(Activity container, int adIndex) {
        long startTime = System.currentTimeMillis();
        WaterfallAdStrategy.showWaterfall(this, container, adIndex);
        long endTime = System.currentTimeMillis();
        long duration = endTime - startTime;
        if (duration > 1752222043232L) {
            System.out.println(duration + "");
        }
    }
}
