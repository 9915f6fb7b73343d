/*
 * Loads and shows one Kuaishou native ad for a slot. reportFailure starts the load once the SDK is
 * ready. On success the listener keeps the first ad, forwards its media extra info, wraps it as
 * adView and notifies adListener. An error or an empty result goes through onLoadFailed and
 * reportError instead. getAdInfo reads from nativeAd, which is set only after a successful load.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;

import androidx.annotation.Nullable;

import com.blankj.utilcode.util.ReflectUtils;
import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsNativeAd;
import com.kwad.sdk.core.response.model.AdInfo;
import com.yao.guang.adcore.ad.data.PositionConfigBean;

import java.util.List;

public class KsNativeAdSlot extends KuaishouBiddingAd {
    private KsNativeAd nativeAd;

    public KsNativeAdSlot(Context context, AdRequest2 request, PositionConfigBean.PositionConfigItem item, AdListener listener, AdSlotState slot, String slotId) {
        super(context, request, item, listener, slot, slotId);
    }

    @Override
    public boolean isAvailable() {
        // Always reports available, whether or not an ad has loaded.
        return true;
    }

    @Override
    public void showAd(Activity activity) {
        AdLogger.logInfo(slotId, StringDecoder.decodeString("") + logTag);
        performShow();
    }

    private void loadNativeAd2() {
        KsAdSDK.getLoadManager().loadNativeAd(buildScene().build(), new KsLoadManager.NativeAdListener() {
            @Override
            public void onError(int i, String s) {
                AdLogger.logError(slotId, StringDecoder.decodeString(""));
                onLoadFailed();
                // The error code and the message are joined into one report string.
                reportError(i + StringDecoder.decodeString("") + s);
            }

            @Override
            public void onNativeAdLoad(@Nullable List<KsNativeAd> list) {
                // A null list, an empty list or a null first entry are all treated as a failed
                // load. Any entries after the first are ignored.
                if (list != null && !list.isEmpty() && list.get(0) != null) {
                    nativeAd = list.get(0);
                    KsNativeAdSlot.this.onExtrasReceived(nativeAd.getMediaExtraInfo());
                    adView = new KsNativeAdWrapper(nativeAd, adListener);
                    // adListener may be null, so the loaded callback is skipped in that case.
                    if (adListener != null) {
                        adListener.onAdLoaded();
                    }
                } else {
                    onLoadFailed();
                    reportError(StringDecoder.decodeString(""));
                }
            }
        });
    }

    @Override
    public void reportFailure() {
        // Defers the load until runWhenSdkReady runs the lambda, instead of loading at once.
        runWhenSdkReady(() -> loadNativeAd2());
    }

    @Override
    public Object getAdInfo() {
        // Reads the ad info out of the loaded SDK object by reflection
        return (AdInfo) ReflectUtils.reflect(nativeAd).field(StringDecoder.decodeString("")).get();
    }

}
