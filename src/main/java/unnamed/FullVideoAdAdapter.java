/*
 * Adapts a full-screen video ad SDK to the bidding loader: loadAd builds the SDK ad object with a
 * listener and starts the load. adListener.onAdLoaded fires only after the video download succeeds
 * and the bid price is recorded. A download failure or ad failure records an error and calls
 * reloadAdAfterFailure. Show, click, close, completion and skip events are passed to adListener
 * when it is set. The fullScreenVideoAd field is shared by the listener, showAd and both object
 * getters, so loadAd must run first.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;

import com.baidu.mobads.sdk.api.FullScreenVideoAd;
import com.blankj.utilcode.util.ReflectUtils;
import com.yao.guang.adcore.ad.data.PositionConfigBean;
import com.yao.guang.adcore.global.AdSourceType;

public class FullVideoAdAdapter extends BaseBiddingLoader {

    /**
     * Assigned by loadAd before load() starts and null until then, so showAd and fetchAdObject
     * need loadAd to have run.
     */
    private FullScreenVideoAd fullScreenVideoAd;

    /**
     * Passes everything to the base loader; context, positionId, logTag and adListener, used
     * later, are not declared here and come from the base class.
     */
    public FullVideoAdAdapter(Context context, AdRequest2 adRequest, PositionConfigBean.PositionConfigItem positionConfigItem, AdListener adListener, AdSlotState adSlotState, String adPosition) {
        super(context, adRequest, positionConfigItem, adListener, adSlotState, adPosition);

    }

    /**
     * 得到广告源的类型
     */
    @Override
    public AdSourceType getAdSourceType() {
        return AdSourceType.FULL_VIDEO;
    }

    /**
     * 加载广告
     */
    @Override
    public void loadAd() {

        //百度广告加载监听
        final FullScreenVideoAd.FullScreenVideoAdListener fullScreenVideoAdListener = new FullScreenVideoAd.FullScreenVideoAdListener() {

            /**
             * 广告已经下载完成
             */
            @Override
            public void onVideoDownloadSuccess() {
                //视频缓存成功
                Logger3.logInfo(logTag, StringDecoderFacade.decodeString(""));
                //竞价广告
                setBiddingECPM(fullScreenVideoAd.getPECPM(), fullScreenVideoAd.getECPMLevel());
                //通知广告加载成功
                if (adListener != null) {
                    // Success is reported here rather than in the SDK's onAdLoaded, so callers
                    // hear of it only after the video is cached and the bid price is set.
                    adListener.onAdLoaded();
                }
            }

            /**
             * 在视频下载失败之后通知此回调
             */
            @Override
            public void onVideoDownloadFailed() {
                Logger3.logError(logTag, StringDecoderFacade.decodeString(""));
                // Records an error before handing off to reloadAdAfterFailure, the same path
                // onAdFailed takes.
                setErrorMessage(StringDecoderFacade.decodeString(""));
                reloadAdAfterFailure();
            }

            /**
             * 广告加载成功
             */
            @Override
            public void onAdLoaded() {
                // Only logs; the caller is notified from onVideoDownloadSuccess instead.
                Logger3.logInfo(logTag, StringDecoderFacade.decodeString(""));
            }

            //广告展示
            @Override
            public void onAdShow() {
                Logger3.logInfo(logTag, StringDecoderFacade.decodeString(""));
                if (adListener != null) {
                    adListener.onAdShowed();
                }
            }

            @Override
            public void onAdClick() {
                Logger3.logInfo(logTag, StringDecoderFacade.decodeString(""));
                if (adListener != null) {
                    adListener.onAdClicked();
                }
            }

            /**
             * 广告加载失败
             */
            @Override
            public void onAdFailed(final String reason) {
                // The SDK's reason is appended to the log text and also kept as the error message.
                Logger3.logError(logTag, StringDecoderFacade.decodeString("") + reason);
                setErrorMessage(reason);
                reloadAdAfterFailure();
            }

            /**
             * 用户点击了关闭按钮
             */
            @Override
            public void onAdClose(final float playScale) {
                Logger3.logInfo(logTag, StringDecoderFacade.decodeString(""));
                if (adListener != null) {
                    adListener.onAdClosed();
                }
            }

            /**
             * 播放完成回调
             */
            @Override
            public void playCompletion() {
                Logger3.logInfo(logTag, StringDecoderFacade.decodeString(""));
                if (adListener != null) {
                    adListener.onVideoFinish();
                }
            }

            /**
             * 用户点击了跳过按钮
             */
            @Override
            public void onAdSkip(final float playScale) {
                Logger3.logInfo(logTag, StringDecoderFacade.decodeString(""));
                if (adListener != null) {
                    adListener.onSkippedVideo();
                }
            }
        };

        //创建对象：百度全屏广告
        fullScreenVideoAd = new FullScreenVideoAd(context, positionId, fullScreenVideoAdListener, false);
        //设置请求参数
        fullScreenVideoAd.setRequestParameters(new com.baidu.mobads.sdk.api.RequestParameters.Builder().build());
        //设置广告的appsid
        fullScreenVideoAd.setAppSid(AppCore.getInstance().getBaiduAppSid());
        //加载广告
        fullScreenVideoAd.load();
    }

    /**
     * 展示广告
     */
    @Override
    public void showAd(Activity activity) {
        // Depends on loadAd having set fullScreenVideoAd.
        fullScreenVideoAd.show();
    }


    /**
     * 从百度广告获取返回对象
     */
    @Override
    public Object fetchAdObject() throws Throwable {
        // Reads a field of the SDK ad object by reflection, then a field of that result, and
        // returns the nested object; any lookup failure propagates as a Throwable.
        final Object proxy = ReflectUtils.reflect(fullScreenVideoAd).field(StringDecoderFacade.decodeString("")).get();
        return ReflectUtils.reflect(proxy).field(StringDecoderFacade.decodeString("")).get();
    }

    /**
     * 返回广告对象
     */
    @Override
    public Object getAdObject() {
        // Unlike fetchAdObject, returns the SDK ad object itself, not the object reached through
        // its fields.
        return fullScreenVideoAd;
    }

    @Override
    public boolean isSupportBidding() {
        // Keeps the base class bidding support unchanged.
        return super.isSupportBidding();
    }


}
