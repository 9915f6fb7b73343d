/*
 * Wraps the Baidu splash SDK as a bidding loader. load() builds screen-sized request parameters,
 * creates the SplashAd with a listener, sets the app SID and starts loading. SDK callbacks go to
 * the inherited adListener: a cache success reports the price before onAdLoaded, and a failure
 * reports the message and then requests a fallback. show() and fetchAdObject() use the splashAd
 * field that load() assigns, and destroy() releases it.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;

import com.baidu.mobads.sdk.api.RequestParameters;
import com.baidu.mobads.sdk.api.SplashAd;
import com.baidu.mobads.sdk.api.SplashInteractionListener;
import com.blankj.utilcode.util.ReflectUtils;
import com.yao.guang.adcore.ad.data.PositionConfigBean;
import com.yao.guang.adcore.global.AdSourceType;

/**
 * 百度开屏广告 Adapter
 */
public class BaiduSplashAdapter extends BaseBiddingLoader {

    /** 百度开屏 SDK 实例 */
    private SplashAd splashAd;

    /**
     * Passes every argument to the base loader; the fields used below, such as context, slotState,
     * positionId and adListener, are read from the base class.
     */
    public BaiduSplashAdapter(Context context,
                              AdRequest2 adRequest,
                              PositionConfigBean.PositionConfigItem positionConfig,
                              AdListener listener,
                              AdSlotState slotState,
                              String adUnitId) {
        super(context, adRequest, positionConfig, listener, slotState, adUnitId);
    }

    @Override
    public AdSourceType getAdSourceType() {
        return AdSourceType.SPLASH;
    }

    @Override
    public boolean supportsBidding() {
        // Whether bidding is supported is left entirely to the base class.
        return super.supportsBidding();
    }

    /** 返回百度开屏 SDK 实例 */
    @Override
    public Object getSdkAd() {
        return splashAd;
    }

    @Override
    public Object getAdObject() {
        // Returns the same SDK instance as getSdkAd().
        return getSdkAd();
    }

    /** 通过反射从 SDK 实例中逐层取出内部广告数据对象 */
    @Override
    public Object fetchAdObject() throws Throwable {
        Object adData = ReflectUtils.reflect(splashAd)
                .field(StringDecoderFacade.decodeString(""))
                .get();
        Object result = ReflectUtils.reflect(adData)
                .field(StringDecoderFacade.decodeString(""))
                .get();
        return result;
    }

    // ---------- 展示/加载 ----------
    @Override
    public void show(Activity activity) {
        // With no container there is nowhere to render, so the failure is logged and reported
        // through onShowFailed and the SDK is never called.
        if (slotState.getContainer() == null) {
            String msg = StringDecoderFacade.decodeString("");
            Logger3.logError(positionId, msg);
            onShowFailed(msg);
            return;
        }
        splashAd.show(slotState.getContainer());
    }

    @Override
    public void load() {
        // Width and height come from the current configuration in dp, not pixels, and three
        // decoded key/value extras are added.
        RequestParameters.Builder b = createRequestParameters()
                .setHeight(context.getResources().getConfiguration().screenHeightDp)
                .setWidth(context.getResources().getConfiguration().screenWidthDp)
                .addExtra(StringDecoderFacade.decodeString(""), StringDecoderFacade.decodeString(""))
                .addExtra(StringDecoderFacade.decodeString(""), StringDecoderFacade.decodeString(""))
                .addExtra(StringDecoderFacade.decodeString(""), StringDecoderFacade.decodeString(""));

        // The SDK receives the application context, not the context passed in.
        splashAd = new SplashAd(context.getApplicationContext(), adPlaceId, b.build(), new SplashInteractionListener() {
            @Override
            public void onAdClick() {
                Logger3.logInfo(positionId, StringDecoderFacade.decodeString(""));
                if (adListener != null) {
                    adListener.onAdClicked();
                }
            }

            @Override
            public void onAdDismissed() {
                Logger3.logInfo(positionId, StringDecoderFacade.decodeString(""));
                if (adListener != null) {
                    adListener.onAdClosed();
                }
            }

            @Override
            public void onAdExposed() {
                Logger3.logInfo(positionId, StringDecoderFacade.decodeString(""));
            }

            @Override
            public void onAdFailed(String msg) {
                // The order is fixed: log, report the failure, then request a fallback source.
                Logger3.logError(positionId, StringDecoderFacade.decodeString("") + msg);
                reportFailure(msg);
                requestFallback();
            }

            @Override
            public void onAdPresent() {
                Logger3.logInfo(positionId, StringDecoderFacade.decodeString(""));
                if (adListener != null) {
                    adListener.onAdShowed();
                }

            }

            @Override
            public void onAdSkip() {
                Logger3.logInfo(positionId, StringDecoderFacade.decodeString(""));
                if (adListener != null) {
                    adListener.onSkippedVideo();
                }
            }

            @Override
            public void onLpClosed() {
                Logger3.logInfo(positionId, StringDecoderFacade.decodeString(""));
            }

            // Left empty: load completion is signalled from onAdCacheSuccess instead.
            @Override
            public void onADLoaded() {
            }

            @Override
            public void onAdCacheSuccess() {
                Logger3.logInfo(positionId, StringDecoderFacade.decodeString(""));
                // The price and ECPM level are reported before the listener hears onAdLoaded, so
                // the price is already recorded when the listener reacts.
                reportPrice(splashAd.getPECPM(), splashAd.getECPMLevel());
                if (adListener != null) {
                    adListener.onAdLoaded();
                }
            }

            @Override
            public void onAdCacheFailed() {
            }

        });

        // The app SID is set after construction and before load().
        splashAd.setAppSid(AppCore.getAppConfig().getBaiduAppSid());

        splashAd.load();
    }

    @Override
    public void destroy() {
        // The base cleanup runs first. The null check covers destroy() being called before load()
        // has created splashAd.
        super.destroy();
        if (splashAd != null) {
            splashAd.destroy();
        }
    }
}
