/*
 * Adapts a Kuaishou SDK interstitial ad to the parent bidding-ad contract. Loading starts in
 * reportFailure, which hands loadInterstitialAd2 to runWhenSdkReady. The SDK then answers through
 * a load listener, which keeps the first ad returned, attaches an interaction listener and reports
 * the result to adCallback. The fields interstitialAd and interactionListener are set only in that
 * callback. showAd and getAdInfo read them afterwards, so both depend on a load having succeeded
 * first.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;

import androidx.annotation.Nullable;

import com.blankj.utilcode.util.ReflectUtils;
import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsInterstitialAd;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsVideoPlayConfig;
import com.kwad.sdk.core.response.model.AdInfo;
import com.kwad.sdk.core.response.model.AdTemplate;
import com.yao.guang.adcore.ad.data.PositionConfigBean;
import com.yao.guang.adcore.global.AdSourceType;

import java.util.List;

/**
 * 插屏广告包装类。
 */
public class InterstitialAdWrapper extends KuaishouBiddingAd {
    /**
     * Prepended to the messages logged in the load and interaction callbacks; the debug line in
     * showAd does not use it.
     */
    public String logPrefix = StringDecoderFacade.decodeString("");

    /**
     * Null until a load succeeds; it is built in the load callback and attached again on every
     * showAd call.
     */
    private KsInterstitialAd.AdInteractionListener interactionListener;

    /**
     * Holds the first ad from the latest successful load and stays null before one.
     */
    private KsInterstitialAd interstitialAd;

    /**
     * @param appContext     上下文。
     * @param adRequest      请求参数。
     * @param posConfig      广告位配置。
     * @param listener       广告加载或展示状态变化监听。
     * @param adSourceState  广告源状态。
     * @param posId          广告位ID。
     */
    public InterstitialAdWrapper(Context appContext, AdRequest2 adRequest, PositionConfigBean.PositionConfigItem posConfig, AdListener listener, AdSlotState adSourceState, String posId) {
        super(appContext, adRequest, posConfig, listener, adSourceState, posId);
    }

    /**
     * The SDK answers asynchronously through this listener, which is the only place the two ad
     * fields are assigned.
     */
    private void loadInterstitialAd2() {
        KsAdSDK.getLoadManager().loadInterstitialAd(buildScene().build(),
            new KsLoadManager.InterstitialAdListener() {

                    @Override
                    public void onError(int code, String msg) {
                        Logger3.logError(posId, logPrefix + StringDecoderFacade.decodeString("") + code + StringDecoderFacade.decodeString("") + msg);
                        // Both failure paths run closeAd before reportLoadError; here the reported
                        // text joins the SDK code and message.
                        closeAd();
                        reportLoadError(code + StringDecoderFacade.decodeString("") + msg);
                    }

                    @Override
                    public void onInterstitialAdLoad(@Nullable List<KsInterstitialAd> ad) {
                        Logger3.logInfo(posId, logPrefix + StringDecoderFacade.decodeString("") + ad);
                        // A null or empty list is handled like an SDK error; if three ads arrive,
                        // only index 0 is kept and the other two are ignored.
                        if (ad == null || ad.size() == 0) {
                            closeAd();
                            reportLoadError(StringDecoderFacade.decodeString(""));
                        } else {
                            interstitialAd = ad.get(0);
                            // The ad's media extra info goes to the wrapper before any listener is
                            // attached.
                            InterstitialAdWrapper.this.onExtrasReceived(interstitialAd.getMediaExtraInfo());
                            // Click, show and page dismiss are forwarded to adCallback as click,
                            // exposure and close. The SDK's own onAdClosed and the video events
                            // are only logged.
                            interactionListener =
                                new KsInterstitialAd.AdInteractionListener() {
                                    @Override
                                    public void onAdClicked() {
                                        Logger3.logInfo(posId, logPrefix + StringDecoderFacade.decodeString(""));
                                        // 点击回调
                                        if (adCallback != null) {
                                            adCallback.onAdClicked();
                                        }
                                    }

                                    @Override
                                    public void onAdClosed() {
                                        Logger3.logInfo(posId, logPrefix + StringDecoderFacade.decodeString(""));
                                    }

                                    @Override
                                    public void onAdShow() {
                                        Logger3.logInfo(posId, logPrefix + StringDecoderFacade.decodeString(""));
                                        // 曝光回调
                                        if (adCallback != null) {
                                            adCallback.onAdExposure();
                                        }
                                    }

                                    @Override
                                    public void onPageDismiss() {
                                        Logger3.logInfo(posId, logPrefix + StringDecoderFacade.decodeString(""));
                                        if (adCallback != null) {
                                            adCallback.onAdClosed();
                                        }
                                    }

                                    @Override
                                    public void onSkippedAd() {
                                        Logger3.logInfo(posId, logPrefix + StringDecoderFacade.decodeString(""));
                                        if (adCallback != null) {
                                            adCallback.onSkippedVideo();
                                        }
                                    }

                                    @Override
                                    public void onVideoPlayEnd() {
                                        Logger3.logInfo(posId, logPrefix + StringDecoderFacade.decodeString(""));
                                    }

                                    @Override
                                    public void onVideoPlayError(int code, int extra) {
                                        Logger3.logInfo(posId, logPrefix + StringDecoderFacade.decodeString("") + code + StringDecoderFacade.decodeString("") + extra);
                                    }

                                    @Override
                                    public void onVideoPlayStart() {
                                        Logger3.logInfo(posId, logPrefix + StringDecoderFacade.decodeString(""));
                                    }
                                };
                            // The listener is attached before onAdLoaded fires, so a show started
                            // from that callback already has it in place.
                            interstitialAd.setAdInteractionListener(interactionListener);
                            if (adCallback != null) {
                                adCallback.onAdLoaded();
                            }
                        }
                    }

                    @Override
                    public void onRequestResult(int adNumber) {
                        Logger3.logInfo(posId, logPrefix + StringDecoderFacade.decodeString("") + adNumber);
                    }
                });
    }

    /**
     * 判定广告是否准备就绪。
     * @return true代表广告准备就绪，可以展示。
     */
    @Override
    public boolean isAvailable() {
        return true;
    }

    /**
     * 展示广告。
     * @param activity 活动上下文。
     */
    @Override
    public void showAd(Activity activity) {
        // If no ad has loaded or the activity is null, this returns silently and no callback is
        // raised.
        if (interstitialAd == null || activity == null) {
            return;
        }
        Logger3.logDebug(posId, StringDecoderFacade.decodeString("") + bidPrice);
        // Each show builds a fresh play config, so sound settings do not carry over between calls.
        KsVideoPlayConfig biddingPlayConfig =new KsVideoPlayConfig.Builder().build();
        interstitialAd.setAdInteractionListener(interactionListener);
        // 0 保持SDK默认，1 静音，其他值开启声音
        if (videoSoundMode != 0) {
            biddingPlayConfig.setVideoSoundEnable(videoSoundMode != 1);
        }
        interstitialAd.showInterstitialAd(activity, biddingPlayConfig);
    }

    @Override
    public void reportFailure() {
        // The load is deferred through the parent's runWhenSdkReady instead of calling the SDK
        // directly.
        runWhenSdkReady(this::loadInterstitialAd2);
    }

    /**
     * 获取广告源标识。
     * @return 广告源标识。
     */
    @Override
    public AdSourceType getAdSourceType() {
        // Reports this wrapper as the INTERACTION source type.
        return AdSourceType.INTERACTION;
    }

    @Override
    public Object getAdInfo() {
        // Reads an AdTemplate from a field of the SDK ad object by reflection; the field name is
        // decoded at runtime.
        AdTemplate adTemplate = ReflectUtils.reflect(interstitialAd).field(StringDecoderFacade.decodeString("")).get();
        // A null template or an empty adInfoList yields null. Otherwise the first AdInfo is
        // returned.
        AdInfo adInfo = adTemplate != null && adTemplate.adInfoList.size() > 0 ? adTemplate.adInfoList.get(0) : null;
        return adInfo;
    }
}
