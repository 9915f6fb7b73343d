/*
 * Loads and shows a full-screen video ad through the ad SDK and forwards the SDK's callbacks to
 * this loader's listener and event tracker. reportFailure builds an AdSlot and starts the load. On
 * success it stores the ad, attaches download and interaction listeners, and then signals
 * onAdLoaded. On error it resets load state and reports the failure. showAd does nothing until a
 * load has succeeded. For bidding, getBidToken and buildAdSlot use the current codeId and bidAdm,
 * and getBiddingPayload turns the stored ad into JSON.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdConstant;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;
import com.yao.guang.adcore.ad.data.PositionConfigBean;
import com.yao.guang.adcore.global.AdSourceType;

import org.json.JSONObject;

/**
 * 全屏视频广告加载器
 */
public class AdLoadFullScreenVideo extends CsjBiddingLoader {

    /**
     * Set only in the load-success callback, so it stays null until a load succeeds and showAd
     * skips showing until then.
     */
    private TTFullScreenVideoAd fullScreenAd;
    /**
     * Built once per successful load and reused by showAd, so callbacks during showing reach the
     * same handlers.
     */
    private TTFullScreenVideoAd.FullScreenVideoAdInteractionListener interactionListener;

    public AdLoadFullScreenVideo(Context context, AdRequest2 adRequest, PositionConfigBean.PositionConfigItem positionConfig, AdListener loadListener, AdSlotState adRef, String adPlace) {
        super(context, adRequest, positionConfig, loadListener, adRef, adPlace);
    }

    @Override
    public void reportFailure() {
        AdSlot adSlot = buildAdSlot();
        // Despite its name, this method starts the ad load. The result arrives later through
        // exactly one of onError or onFullScreenVideoAdLoad.
        createAdNative2().loadFullScreenVideoAd(adSlot, new TTAdNative.FullScreenVideoAdListener() {

            @Override
            public void onError(int i, String s) {
                LogUtils.logError(logTag, this.toString() + StringDecoderFacade.decodeString("") + positionTag + StringDecoderFacade.decodeString("") + codeId + StringDecoderFacade.decodeString("") + i + StringDecoderFacade.decodeString("") + s);
                // Load state is reset before the failure goes out. The failure message joins the
                // SDK error code and text.
                resetLoadState();
                notifyLoadFailed(i + StringDecoderFacade.decodeString("") + s);
            }

            @Override
            public void onFullScreenVideoAdLoad(TTFullScreenVideoAd ad) {
                LogUtils.logInfo(logTag, this.toString() + StringDecoderFacade.decodeString("") + positionTag + StringDecoderFacade.decodeString("") + codeId);
                fullScreenAd = ad;
                // Tracking parameters are read from the ad's media extra info before any listener
                // is attached.
                setTrackingParams(fullScreenAd.getMediaExtraInfo());
                fullScreenAd.setDownloadListener(new DownloadListener(AdLoadFullScreenVideo.this));
                interactionListener = new TTFullScreenVideoAd.FullScreenVideoAdInteractionListener() {

                    @Override
                    public void onAdShow() {
                        LogUtils.logInfo(logTag, StringDecoderFacade.decodeString("") + positionTag + StringDecoderFacade.decodeString("") + codeId);

                        if (adListener != null) {
                            adListener.onAdShowed();
                        }
                        // The tracker records the show with the slot title, or with an empty title
                        // when there is no slot state.
                        AdEventTracker.getInstance(application).track(adSlotState != null ? adSlotState.getTitle() : "");
                    }

                    @Override
                    public void onAdVideoBarClick() {
                        LogUtils.logInfo(logTag, StringDecoderFacade.decodeString(""));
                        if (adListener != null) {
                            adListener.onAdClicked();
                        }
                    }

                    @Override
                    public void onAdClose() {
                        LogUtils.logInfo(logTag, StringDecoderFacade.decodeString(""));
                        if (adListener != null) {
                            // On close, the listener gets two calls, notifyClosed and then
                            // onAdClosed, in that order.
                            adListener.notifyClosed();
                            adListener.onAdClosed();
                        }
                    }

                    @Override
                    public void onVideoComplete() {
                        LogUtils.logInfo(logTag, StringDecoderFacade.decodeString(""));
                        if (adListener != null) {
                            adListener.trackComplete();
                        }
                        // The global tracker records completion even when there is no listener.
                        AdEventTracker.getInstance(application).trackComplete();
                    }

                    @Override
                    public void onSkippedVideo() {
                        LogUtils.logInfo(logTag, StringDecoderFacade.decodeString(""));
                        if (adListener != null) {
                            adListener.onSkippedVideo();
                        }
                    }

                };
                fullScreenAd.setFullScreenVideoAdInteractionListener(interactionListener);

                // 广告加载完成
                if (adListener != null) {
                    // onAdLoaded fires only after the ad and both listeners are in place, so a
                    // showAd call made from this callback finds the ad ready.
                    adListener.onAdLoaded();
                }
            }

            @Override
            public void onFullScreenVideoCached(TTFullScreenVideoAd ad) {

            }

            @Override
            public void onFullScreenVideoCached() {
                LogUtils.logInfo(logTag, this.toString() + StringDecoderFacade.decodeString(""));
            }
        });
    }

    @Override
    public void showAd(Activity activity) {
        // 判断广告是否准备就绪
        if (fullScreenAd != null && activity != null) {
            // Listeners are attached again before each show, with a new DownloadListener bound to
            // this loader.
            fullScreenAd.setDownloadListener(new DownloadListener(AdLoadFullScreenVideo.this));
            fullScreenAd.setFullScreenVideoAdInteractionListener(interactionListener);
            // Shown with the GAME_GIFT_BONUS scene and a null custom scene name.
            fullScreenAd.showFullScreenVideoAd(activity, TTAdConstant.RitScenes.GAME_GIFT_BONUS, null);
        }
    }

    @Override
    public AdSourceType getAdSourceType() {
        return AdSourceType.FULL_VIDEO;
    }

    @Override
    public boolean isBiddingSupported() {
        return true;
    }

    @Override
    public Object getBiddingPayload() throws Throwable {
        return getBidExtraJson();
    }

    @Override
    public String getBidToken() {
        // A fresh slot is built here, so the token reflects the current codeId and bidAdm.
        AdSlot adSlot = buildAdSlot();
        String token = TTAdSdk.getAdManager().getBiddingToken(adSlot, true, 8);
        return token;
    }

    public JSONObject getBidExtraJson() throws Throwable {
        TTFullScreenVideoAd ad = this.fullScreenAd;
        // Converts whichever ad is stored. Before a successful load, that ad is null.
        return convertToJson(ad);
    }


    public AdSlot buildAdSlot() {
        // Fixed 500x500 express size, deep links enabled and orientation 1 for every request.
        AdSlot.Builder builder = new AdSlot.Builder().setCodeId(codeId).setExpressViewAcceptedSize(500, 500) // 期望模版广告view的size
                .setSupportDeepLink(true).setOrientation(1);
        // The bid markup is added only when bidAdm is non-empty. Without it, the slot is a plain
        // code-id request.
        if (!TextUtils.isEmpty(bidAdm)) {
            builder.withBid(bidAdm);
        }
        // The shared slot configuration is applied after the local settings, just before the slot
        // is built.
        applyAdSlotConfig(builder);
        AdSlot adSlot = builder.build();
        return adSlot;
    }
}
