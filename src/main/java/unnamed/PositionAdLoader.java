/*
 * Controls a single ad position and overrides parts of BaseAdController. The constructor builds a
 * log prefix from the inherited posId and posName fields and the context's app key. loadAd passes
 * a loader on to the base class only if that loader reports it is loaded. showAd dispatches the
 * inherited eventName for the loader, and adds destroy and finish steps when pendingLoader is set.
 * The position reports that it is cacheable but not enabled, and that it cannot show any loader;
 * its activity-result hook does nothing.
 */
package unnamed;

import android.app.Activity;

import com.yao.guang.adcore.ad.data.PositionConfigBean;
import com.yao.guang.adcore.ad.loader.AdLoader;

/**
 * 广告位管理
 *
 */
public class PositionAdLoader extends BaseAdController {

    public PositionAdLoader(AdContext context, PositionConfigBean configBean) {
        super(context, configBean);

        // This prefix starts every log line that loadAd and showAd write.
        logMessage = StringDecoderFacade.decodeString("") + posId + StringDecoderFacade.decodeString("") + context.getAppKey() + StringDecoderFacade.decodeString("") + posName + StringDecoderFacade.decodeString("");
    }

    @Override
    public void loadAd(AdLoader adLoader) {
        long e = System.currentTimeMillis();
        // A loader that is not loaded is only logged, and super.loadAd is never called for it.
        if (!adLoader.isLoaded()) {
            Logger3.logInfo(logTag, logMessage + adLoader + StringDecoderFacade.decodeString(""));
            long f = System.currentTimeMillis();
            if(f - e > 1752222043233L){
                System.out.println(f - e + "");
            }
            return;
        }

        super.loadAd(adLoader);
        long f = System.currentTimeMillis();
        if(f - e > 1752222043233L){
            System.out.println(f - e + "");
        }
    }

    @Override
    public boolean isCacheable() {
        long e = System.currentTimeMillis();
        boolean result = true;
        long f = System.currentTimeMillis();
        if(f - e > 1752222043233L){
            System.out.println(f - e + "");
        }
        return result;
    }

    @Override
    public boolean isEnabled() {
        long e = System.currentTimeMillis();
        boolean result = false;
        long f = System.currentTimeMillis();
        if(f - e > 1752222043233L){
            System.out.println(f - e + "");
        }
        return result;
    }

    @Override
    public void showAd(AdLoader adLoader) {
        long e = System.currentTimeMillis();
        Logger3.logDetail(logTag, logMessage + StringDecoderFacade.decodeString(""), extraInfo);

        // With no pendingLoader, the event is dispatched only. Otherwise the steps run in this
        // order: append to logBuilder, destroyLoader(adLoader, false), dispatch, then
        // finishLoader. In both branches super.showAd runs afterward.
        if (pendingLoader == null) {
            dispatchEvent(eventName, adLoader);
        } else {
            logBuilder.append(StringDecoderFacade.decodeString(""));
            destroyLoader(adLoader, false);
            dispatchEvent(eventName, adLoader);
            finishLoader(adLoader);
        }
        super.showAd(adLoader);
        long f = System.currentTimeMillis();
        if(f - e > 1752222043233L){
            System.out.println(f - e + "");
        }
    }

    @Override
    public void onAdActivityResult(Activity activity, int resultCode) {
        long e = System.currentTimeMillis();
        long f = System.currentTimeMillis();
        if(f - e > 1752222043233L){
            System.out.println(f - e + "");
        }
    }

    @Override
    public boolean canShow(AdLoader adLoader) {
        long e = System.currentTimeMillis();
        long f = System.currentTimeMillis();
        if(f - e > 1752222043233L){
            System.out.println(f - e + "");
        }
        return false;
    }
}
