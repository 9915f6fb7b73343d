/*
 * Loads a single draw-style video ad through KsAdSDK and exposes it to the bidding base class it
 * extends. reportFailure schedules requestDrawAd. Its load callback stores the first returned ad
 * and builds an interaction listener, and keeps both in fields so attachDrawView can later reapply
 * the listener and insert the ad's view into the slot container. A failed load or an SDK error
 * calls onAdLoadError then failWithMessage. A successful load ends with adListener.onAdLoaded, so
 * attachDrawView and getAdInfo only find an ad after that callback.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;

import androidx.annotation.Nullable;

import com.blankj.utilcode.util.ReflectUtils;
import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsDrawAd;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.core.response.model.AdInfo;
import com.kwad.sdk.core.response.model.AdTemplate;
import com.yao.guang.adcore.ad.data.PositionConfigBean;

import java.util.List;

public class DrawAdHolder extends KuaishouBiddingAd {

    /**
     * Null until the first successful load; attachDrawView does nothing while it is null.
     */
    private KsDrawAd drawAd;
    /**
     * Created in the same load callback as drawAd and reapplied on each attach.
     */
    private KsDrawAd.AdInteractionListener interactionListener;

    public DrawAdHolder(Context context, AdRequest2 request, PositionConfigBean.PositionConfigItem item, AdListener listener, AdSlotState slotView, String fetchedTag) {
        super(context, request, item, listener, slotView, fetchedTag);
    }

    @Override
    public boolean isAvailable() {
        // Always reports available, whether or not an ad has loaded.
        return true;
    }

    @Override
    public void attachDrawView(Activity host) {
        // The parent check keeps the same view from being added twice, since ViewGroup.addView
        // rejects a child that already has a parent.
        if (drawAd != null && host != null && drawAd.getDrawView(host).getParent() == null && slotState != null && slotState.getContainer() != null) {
            Logger3.logInfo(adUnitId, StringDecoderFacade.decodeString("") + tag);
            drawAd.setAdInteractionListener(interactionListener);
            slotState.getContainer().addView(drawAd.getDrawView(host));
        }
    }

    @Override
    public void reportFailure() {
        // Defers the load: requestDrawAd runs only when runWhenSdkReady invokes it.
        runWhenSdkReady(this::requestDrawAd);
    }

    // Reads the SDK's internal ad template via reflection and returns its first ad info.
    @Override
    public Object getAdInfo() {
        AdTemplate adTemplate = ReflectUtils.reflect(drawAd).field(StringDecoderFacade.decodeString("")).get();
        // An empty adInfoList yields null, as does a missing template.
        AdInfo adInfo = adTemplate != null && adTemplate.adInfoList.size() > 0 ? adTemplate.adInfoList.get(0) : null;
        return adInfo;
    }

    private void requestDrawAd() {
        KsAdSDK.getLoadManager().loadDrawAd(buildScene().build(), new KsLoadManager.DrawAdListener() {
            @Override
            public void onDrawAdLoad(@Nullable List<KsDrawAd> ksDrawAdList) {
                Logger3.log(adUnitId, StringDecoderFacade.decodeString(""));
                // A null list, an empty list and a null first element are all treated as a load
                // failure.
                if (ksDrawAdList == null || ksDrawAdList.size() <= 0 || ksDrawAdList.get(0) == null) {
                    onAdLoadError();
                    failWithMessage(StringDecoderFacade.decodeString(""));
                    return;
                }
                // Only the first ad is used; any further ads in the list are ignored.
                drawAd = ksDrawAdList.get(0);
                onExtrasReceived(drawAd.getMediaExtraInfo());
                interactionListener = new KsDrawAd.AdInteractionListener() {
                    @Override
                    public void onAdClicked() {
                        Logger3.logEvent(adUnitId, StringDecoderFacade.decodeString(""));
                        // adListener may be null, so each forward is guarded.
                        if (adListener != null) {
                            adListener.onAdClicked();
                        }
                    }

                    @Override
                    public void onAdShow() {
                        Logger3.logEvent(adUnitId, StringDecoderFacade.decodeString(""));
                        if (adListener != null) {
                            adListener.onAdShow();
                        }
                    }

                    @Override
                    public void onVideoPlayEnd() {
                        // Video lifecycle events are only logged, never forwarded to adListener.
                        Logger3.logEvent(adUnitId, StringDecoderFacade.decodeString(""));
                    }

                    @Override
                    public void onVideoPlayError() {
                        Logger3.logEvent(adUnitId, StringDecoderFacade.decodeString(""));
                    }

                    @Override
                    public void onVideoPlayPause() {
                        Logger3.logEvent(adUnitId, StringDecoderFacade.decodeString(""));
                    }

                    @Override
                    public void onVideoPlayResume() {
                        Logger3.logEvent(adUnitId, StringDecoderFacade.decodeString(""));
                    }

                    @Override
                    public void onVideoPlayStart() {
                        Logger3.logEvent(adUnitId, StringDecoderFacade.decodeString(""));
                    }
                };
                drawAd.setAdInteractionListener(interactionListener);
                // Notified last, after drawAd and the listener are in place, so a listener that
                // attaches in response finds them ready.
                if (adListener != null) {
                    adListener.onAdLoaded();
                }
            }

            @Override
            public void onError(int code, String msg) {
                Logger3.log(adUnitId, StringDecoderFacade.decodeString("") + code + StringDecoderFacade.decodeString("") + msg);
                onAdLoadError();
                // The failure message joins the SDK error code and message text.
                failWithMessage(code + StringDecoderFacade.decodeString("") + msg);
            }
        });
    }
}
