/*
 * Loads one feed ad through the Baidu native SDK and feeds it into the inherited bidding loader
 * flow. loadAd sets the app sid and requests feed ads. On success the callback keeps the first
 * NativeResponse, reports its price, wraps it in a BaiduNativeAd stored as adInstance and then
 * calls onAdLoaded. Failure and no-fill both report a message and then finish through
 * handleCompletion. show binds the showing activity to that wrapper when one exists, and the
 * static helpers let the anonymous callback reach inherited fields.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;

import com.baidu.mobads.sdk.api.BaiduNativeManager;
import com.baidu.mobads.sdk.api.NativeResponse;
import com.baidu.mobads.sdk.api.RequestParameters;
import com.blankj.utilcode.util.ReflectUtils;
import com.yao.guang.adcore.ad.data.PositionConfigBean;
import com.yao.guang.adcore.global.AdSourceType;

import java.util.List;

/**
 * 百度信息流广告加载器
 */
public class BaiduFeedAd2 extends BaseBiddingLoader {

    /**
     * Built once per loader from the context and placementId, and reused by every loadAd call.
     */
    private final BaiduNativeManager baiduNativeManager;
    /**
     * Stays null until onNativeLoad gets a non-empty list, then holds the first response, which
     * getAdObject and fetchAdObject both read.
     */
    private NativeResponse nativeResponse;

    public BaiduFeedAd2(Context context, AdRequest2 adRequest, PositionConfigBean.PositionConfigItem positionConfigItem, AdListener adListener, AdSlotState adSlotState, String slotKey) {
        super(context, adRequest, positionConfigItem, adListener, adSlotState, slotKey);
        // placementId is read after the super call, so it holds whatever the base constructor set
        // for this slot.
        this.baiduNativeManager = new BaiduNativeManager(context, this.placementId);
    }

    @Override
    public Object getAdObject() {
        // Returns null before a successful load.
        return this.nativeResponse;
    }

    @Override
    public boolean supportsBidding() {
        return super.supportsBidding();
    }

    @Override
    public void show(Activity activity) {
        // Both steps are skipped when no ad has loaded, but the state change and finishShow below
        // still run.
        AdWrapper adWrapper = this.adInstance;
        if (adWrapper != null) {
            // The wrapper was built with the loader's context, and here it is given the activity
            // instead.
            if (adWrapper instanceof BaiduNativeAd) {
                ((BaiduNativeAd) adWrapper).setContext(activity);
            }
            // Errors from the wrapper go through a proxy around the same listener, with null
            // passed as its second argument.
            this.adInstance.setErrorListener(new AdListenerProxy(this.listener, null) {
                @Override
                public void onError() {
                    super.onError();
                }
            });
        }
        // Set on every call, whether or not an ad instance exists.
        this.adState = 2;
        finishShow();
    }

    @Override
    public Object fetchAdObject() throws Throwable {
        // Reads a field of the loaded response by name through reflection, and any failure of the
        // lookup propagates to the caller as the declared Throwable.
        return ReflectUtils.reflect(this.nativeResponse).field(StringDecoderFacade.decodeString("")).get();
    }

    @Override
    public void loadAd() {
        RequestParameters buildRequestParameters = createRequestParameters().build();
        // The app sid comes from the app config and is set on the manager before each request is
        // sent.
        this.baiduNativeManager.setAppSid(AppCore.getAppConfig().getDefaultText());
        this.baiduNativeManager.loadFeedAd(buildRequestParameters, new BaiduNativeManager.FeedAdListener() {
            /**
             * 广告加载失败
             * @param errorCode 错误码
             * @param message   错误信息
             * @param nativeResponse 广告实例
             */
            @Override
            public void onNativeFail(int errorCode, String message, NativeResponse nativeResponse) {
                // The message joins the numeric code, a decoded separator and the SDK text, so
                // code 40 with text x gives 40, then the separator, then x.
                String errorMessage = errorCode + StringDecoderFacade.decodeString("") + message;
                Logger3.error(BaiduFeedAd2.getSlotKey(BaiduFeedAd2.this), StringDecoderFacade.decodeString("") + errorMessage);
                // Failure is reported before handleCompletion runs, the same order used in onNoAd
                // and in the empty-list case.
                BaiduFeedAd2.notifyFailed(BaiduFeedAd2.this, errorMessage); // 通知失败
                BaiduFeedAd2.completeFailure(BaiduFeedAd2.this); // 完成失败
            }

            /**
             * 广告加载成功
             * @param nativeResponseList 广告实例列表
             */
            @Override
            public void onNativeLoad(List<NativeResponse> nativeResponseList) {
                Logger3.info(BaiduFeedAd2.getPositionId(BaiduFeedAd2.this), StringDecoderFacade.decodeString(""));
                // A null or empty list takes the failure path and leaves nativeResponse and
                // adInstance unchanged.
                if (nativeResponseList == null || nativeResponseList.size() == 0) {
                    BaiduFeedAd2.notifyLoadFailed(BaiduFeedAd2.this, StringDecoderFacade.decodeString(""));
                    BaiduFeedAd2.completeLoadFailure(BaiduFeedAd2.this);
                    return;
                }
                // Only the first response is kept, and any further ones in the list are dropped.
                BaiduFeedAd2.setNativeResponse(BaiduFeedAd2.this, nativeResponseList.get(0));
                // The price is reported from the response's PECPM and ECPM level before the
                // wrapper is created.
                BaiduFeedAd2.this.reportPrice(BaiduFeedAd2.getNativeResponse(BaiduFeedAd2.this).getPECPM(), BaiduFeedAd2.getNativeResponse(BaiduFeedAd2.this).getECPMLevel());

                BaiduFeedAd2.setAdInstance(BaiduFeedAd2.this, new BaiduNativeAd(BaiduFeedAd2.getContext(BaiduFeedAd2.this), BaiduFeedAd2.getNativeResponse(BaiduFeedAd2.this), BaiduFeedAd2.getFeedListener(BaiduFeedAd2.this)));
                // getPlayListener and getLoadListener return the same listener field, so this
                // check guards the onAdLoaded call.
                if (BaiduFeedAd2.getPlayListener(BaiduFeedAd2.this) != null) {
                    BaiduFeedAd2.getLoadListener(BaiduFeedAd2.this).onAdLoaded();
                }
            }

            /**
             * 视频素材下载成功
             */
            @Override
            public void onVideoDownloadSuccess() {
                Logger3.info(BaiduFeedAd2.getTitleId(BaiduFeedAd2.this), StringDecoderFacade.decodeString(""));
            }

            /**
             * 视频素材下载失败
             */
            @Override
            public void onVideoDownloadFailed() {
                Logger3.error(BaiduFeedAd2.getAdCode(BaiduFeedAd2.this), StringDecoderFacade.decodeString(""));
            }

            /**
             * 无广告填充
             */
            @Override
            public void onNoAd(int errorCode, String message, NativeResponse nativeResponse) {
                // Built the same way as in onNativeFail, so no-fill and failure produce messages
                // of the same shape.
                String errorMessage = errorCode + StringDecoderFacade.decodeString("") + message;
                Logger3.error(BaiduFeedAd2.getSlotId(BaiduFeedAd2.this), StringDecoderFacade.decodeString("") + errorMessage);
                BaiduFeedAd2.notifyNoAd(BaiduFeedAd2.this, errorMessage); // 通知加载失败
                BaiduFeedAd2.completeNoAd(BaiduFeedAd2.this); // 完成加载失败
            }

            /**
             * lp页面被关闭
             */
            @Override
            public void onLpClosed() {
                Logger3.info(BaiduFeedAd2.getRequestId(BaiduFeedAd2.this), StringDecoderFacade.decodeString(""));
                // getListener and getCloseListener read the same field, so this null check guards
                // onAdClosed.
                if (BaiduFeedAd2.getListener(BaiduFeedAd2.this) != null) {
                    BaiduFeedAd2.getCloseListener(BaiduFeedAd2.this).onAdClosed();
                }
            }
        });
    }

    @Override
    public AdSourceType getAdSourceType() {
        // Marks this loader as a feed source.
        return AdSourceType.FEED;
    }

    // --- 辅助方法 ---

    public static AdListener getPlayListener(BaiduFeedAd2 baiduFeedAd2) {
        // All the listener getters below return the same inherited listener field and differ only
        // in name.
        return baiduFeedAd2.listener;
    }

    public static AdListener getLoadListener(BaiduFeedAd2 baiduFeedAd2) {
        return baiduFeedAd2.listener;
    }

    public static AdListener getFeedListener(BaiduFeedAd2 baiduFeedAd2) {
        return baiduFeedAd2.listener;
    }

    /**
     * Every String getter here returns slotId, so each log line in the callback is tagged with the
     * slot id.
     */
    public static String getSlotId(BaiduFeedAd2 baiduFeedAd2) {
        return baiduFeedAd2.slotId;
    }

    public static String getSlotKey(BaiduFeedAd2 baiduFeedAd2) {
        return baiduFeedAd2.slotId;
    }

    /**
     * The three completion helpers all call handleCompletion, and the three notify helpers all
     * call reportFailure.
     */
    public static void completeLoadFailure(BaiduFeedAd2 baiduFeedAd2) {
        baiduFeedAd2.handleCompletion();
    }

    public static void notifyLoadFailed(BaiduFeedAd2 baiduFeedAd2, String message) {
        baiduFeedAd2.reportFailure(message);
    }

    public static Context getContext(BaiduFeedAd2 baiduFeedAd2) {
        return baiduFeedAd2.context;
    }

    public static void completeNoAd(BaiduFeedAd2 baiduFeedAd2) {
        baiduFeedAd2.handleCompletion();
    }

    public static void notifyNoAd(BaiduFeedAd2 baiduFeedAd2, String message) {
        baiduFeedAd2.reportFailure(message);
    }

    public static AdListener getCloseListener(BaiduFeedAd2 baiduFeedAd2) {
        return baiduFeedAd2.listener;
    }

    public static String getTitleId(BaiduFeedAd2 baiduFeedAd2) {
        return baiduFeedAd2.slotId;
    }

    public static String getAdCode(BaiduFeedAd2 baiduFeedAd2) {
        return baiduFeedAd2.slotId;
    }

    public static String getRequestId(BaiduFeedAd2 baiduFeedAd2) {
        return baiduFeedAd2.slotId;
    }

    public static String getPositionId(BaiduFeedAd2 baiduFeedAd2) {
        return baiduFeedAd2.slotId;
    }

    public static AdListener getListener(BaiduFeedAd2 baiduFeedAd2) {
        return baiduFeedAd2.listener;
    }

    public static void notifyFailed(BaiduFeedAd2 baiduFeedAd2, String message) {
        baiduFeedAd2.reportFailure(message);
    }

    public static void completeFailure(BaiduFeedAd2 baiduFeedAd2) {
        baiduFeedAd2.handleCompletion();
    }

    /**
     * Stores the response and returns the same value it stored.
     */
    public static NativeResponse setNativeResponse(BaiduFeedAd2 baiduFeedAd2, NativeResponse nativeResponse) {
        baiduFeedAd2.nativeResponse = nativeResponse;
        return nativeResponse;
    }

    public static NativeResponse getNativeResponse(BaiduFeedAd2 baiduFeedAd2) {
        return baiduFeedAd2.nativeResponse;
    }

    /**
     * Returns the stored wrapper, which show later reads through adInstance.
     */
    public static AdWrapper setAdInstance(BaiduFeedAd2 baiduFeedAd2, AdWrapper adWrapper) {
        baiduFeedAd2.adInstance = adWrapper;
        return adWrapper;
    }
}
