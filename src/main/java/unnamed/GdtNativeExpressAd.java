/*
 * Loads one native express ad through the com.qq.e SDK, hands its price and extras to the bidding
 * base class, and shows it centred inside the slot's container. reportFailure builds the SDK
 * listener and starts the load. onADLoaded stores the first returned view in adView, which showAd,
 * fireCallback, onBidFinish and getBidJson read afterwards, so until a load succeeds they either
 * do nothing or pass null along. Win and loss notifications go to that same view, and
 * destroyAdView, registered through RemoveListenerHelper, releases it.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.blankj.utilcode.util.SizeUtils;
import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.ads.nativ.ADSize;
import com.qq.e.ads.nativ.NativeExpressAD;
import com.qq.e.ads.nativ.NativeExpressADView;
import com.qq.e.comm.pi.AdData;
import com.qq.e.comm.util.AdError;
import com.yao.guang.adcore.ad.data.PositionConfigBean;

import java.util.List;

import org.json.JSONObject;

/**
 * 广点通原生模板广告对接实现
 */
public class GdtNativeExpressAd extends RewardVideoBidAd {

    /**
     * Set only in onADLoaded and null before then; every method below except getBidJson checks it
     * for null before use.
     */
    private NativeExpressADView adView;

    public GdtNativeExpressAd(Context context, AdRequest2 request2, PositionConfigBean.PositionConfigItem positionConfigItem, AdListener adListener, AdSlotState slotState, String posId) {
        super(context, request2, positionConfigItem, adListener, slotState, posId);
    }

    @Override
    public boolean isAvailable() {
        // Returns true whether or not an ad has loaded, so callers cannot use this to tell whether
        // adView is set.
        return true;
    }

    @Override
    public void showAd(Activity activity) {
        // The parent check stops a second call from attaching the same view again, which Android
        // rejects with an IllegalStateException for a view that already has a parent.
        if (adView != null && adView.getParent() == null && slotState != null) {
            ViewGroup container = slotState.getContainer();
            if (container != null) {
                adView.render();
                // The outer frame spans the container's width and wraps its height, and the ad
                // sits centred inside it with wrap-content size on both axes.
                FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(-1, -2);
                FrameLayout frameLayout = new FrameLayout(activity);
                params.gravity = Gravity.CENTER;
                container.addView(frameLayout, params);
                FrameLayout.LayoutParams params2 = new FrameLayout.LayoutParams(-2, -2);
                params2.gravity = Gravity.CENTER;
                frameLayout.addView(adView, params2);
                // The lambda hands destroyAdView to RemoveListenerHelper together with the frame
                // and the ad view.
                RemoveListenerHelper.addRemoveListener(frameLayout, adView, () -> destroyAdView());
            }
        }
    }

    @Override
    public void fireCallback(String callback, int price) {
        if (adView != null) {
            Logger3.logDebug(posId, StringDecoderFacade.decodeString("") + getSlotState().getContainer() + StringDecoderFacade.decodeString("") + appId + StringDecoderFacade.decodeString("") + callback + StringDecoderFacade.decodeString("") + price);
            // Forwards the caller's price and callback string to the SDK as a loss notice, and
            // only for an ad that has loaded.
            adView.sendLossNotification(price, 1, callback);
        }
    }

    private void destroyAdView() {
        if (adView != null) {
            adView.destroy();
        }
    }

    @Override
    public void reportFailure() {
        NativeExpressAD.NativeExpressADListener listener = new NativeExpressAD.NativeExpressADListener() {
            @Override
            public void onADLoaded(List<NativeExpressADView> list) {
                Logger3.logInfo(posId, StringDecoderFacade.decodeString(""));
                // A null or empty list counts as a failed load, and adView keeps its previous
                // value.
                if (list == null || list.isEmpty()) {
                    //加载广告失败
                    onLoadFailed();
                    return;
                }
                // Only the first view is kept, which matches the single ad requested by loadAD(1).
                adView = list.get(0);
                AdData adData = adView.getBoundData();
                if (adData != null) {
                    setPrice(adData.getECPM(), adData.getECPMLevel());
                }
                setExtras(adView.getExtraInfo());
                // The loaded flag is set before adListener is notified, so the listener already
                // sees this ad as loaded.
                GdtNativeExpressAd.this.loaded = true;
                if (adListener != null) {
                    adListener.onAdLoaded();
                }
            }

            @Override
            public void onRenderFail(NativeExpressADView nativeExpressADView) {
                Logger3.logInfo(posId, StringDecoderFacade.decodeString(""));
            }

            @Override
            public void onRenderSuccess(NativeExpressADView nativeExpressADView) {
                Logger3.logInfo(posId, StringDecoderFacade.decodeString(""));
            }

            @Override
            public void onADExposure(NativeExpressADView nativeExpressADView) {
                Logger3.logInfo(posId, StringDecoderFacade.decodeString(""));
                if (adListener != null) {
                    adListener.onAdExposure();
                }
            }

            @Override
            public void onADClicked(NativeExpressADView nativeExpressADView) {
                Logger3.logInfo(posId, StringDecoderFacade.decodeString(""));
                if (adListener != null) {
                    adListener.onAdClicked();
                }
            }

            @Override
            public void onADClosed(NativeExpressADView nativeExpressADView) {
                Logger3.logInfo(posId, StringDecoderFacade.decodeString(""));
                if (adListener != null) {
                    adListener.onAdClosed();
                }
            }

            @Override
            public void onADLeftApplication(NativeExpressADView nativeExpressADView) {
                Logger3.logInfo(posId, StringDecoderFacade.decodeString(""));
            }

            @Override
            public void onNoAD(AdError adError) {
                Logger3.logInfo(posId, StringDecoderFacade.decodeString(""));
                replaceParams("", 0, 3);
                onLoadFailed();
                // The message joins the SDK error code and error text, with a separator string
                // between them.
                onAdError(adError.getErrorCode() + StringDecoderFacade.decodeString("") + adError.getErrorMsg());
            }
        };
        // prefer the activity, fall back to the application context
        ContextWrapper activity = getActivity();
        ContextWrapper realContext = activity == null ? appContext : activity;
        // Falls back to 320 dp when there is no container or it has not been laid out yet. For
        // example, a 1080 px wide container with 30 px padding on each side leaves 1020 px, which
        // becomes 340 dp at a density of 3.
        int adWidth = 320;
        if (slotState != null && slotState.getContainer() != null) {
            ViewGroup container = slotState.getContainer();
            int viewWidth = container.getWidth() - container.getPaddingLeft() - container.getPaddingRight();
            if (viewWidth > 0) {
                adWidth = SizeUtils.px2dp(viewWidth);
            }
        }
        NativeExpressAD nativeExpressAD;
        // When extra is empty, the constructor without the extra argument is used.
        if (TextUtils.isEmpty(extra)) {
            nativeExpressAD = new NativeExpressAD(realContext, new ADSize(adWidth, ViewGroup.LayoutParams.WRAP_CONTENT), appId, listener);
        } else {
            nativeExpressAD = new NativeExpressAD(realContext, new ADSize(adWidth, ViewGroup.LayoutParams.WRAP_CONTENT), appId, listener, extra);
        }
        // Video creatives start muted when they autoplay.
        VideoOption videoOption = new VideoOption.Builder()
                .setAutoPlayPolicy(0)
                .setAutoPlayMuted(true)
                .build();
        nativeExpressAD.setVideoOption(videoOption);
        nativeExpressAD.loadAD(1);
    }

    @Override
    public Object getExtraInfo3() throws Throwable {
        return getBidJson();
    }

    @Override
    public void onBidFinish() {
        if (adView != null) {
            // Reports bidPrice as the winning price, and only once an ad view exists.
            adView.sendWinNotification(bidPrice);
        }
    }

    public JSONObject getBidJson() throws Throwable {
        // Passes adView to parseResponse without a null check, so the result depends on a load
        // having already succeeded.
        return parseResponse(adView);
    }

}
