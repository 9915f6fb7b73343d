/*
 * Loads and shows a Kuaishou full-screen video ad for one ad position and relays the SDK's events
 * to the inherited adListener. A load starts from reportFailure, which hands requestFullScreenAd
 * to runWhenSdkReady. The load callback stores the first returned ad in fullScreenVideoAd and
 * calls onAdLoaded, or marks the load failed. showAd needs that stored ad, so it only works after
 * a successful load. When it shows the ad, it attaches a listener that logs each playback event
 * and forwards it. getAdInfo reads the ad's template by reflection and returns its first AdInfo.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;

import androidx.annotation.Nullable;

import com.blankj.utilcode.util.ReflectUtils;
import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsFullScreenVideoAd;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsVideoPlayConfig;
import com.kwad.sdk.core.response.model.AdInfo;
import com.kwad.sdk.core.response.model.AdTemplate;
import com.yao.guang.adcore.ad.data.PositionConfigBean;

import java.lang.reflect.Field;
import java.util.List;

public class KsFullScreenAdController extends KuaishouBiddingAd {

    /**
     * 全屏视频广告对象
     */
    private KsFullScreenVideoAd fullScreenVideoAd;
    /**
     * 全屏视频广告互动监听
     */
    private KsFullScreenVideoAd.FullScreenVideoAdInteractionListener interactionListener;

    public KsFullScreenAdController(Context appContext, AdRequest2 requestInfo, PositionConfigBean.PositionConfigItem adPositionItem, AdListener adCallback, AdSlotState adSlotState, String bidRequestId) {
        super(appContext, requestInfo, adPositionItem, adCallback, adSlotState, bidRequestId);
    }

    /**
     * Always reports available, whether or not an ad has loaded; showAd does its own check before
     * playing.
     */
    @Override
    public boolean isAvailable() {
        return true;
    }

    @Override
    public void showAd(Activity activity) {
        // Returns silently when no ad has loaded, the SDK says the ad can no longer play, or no
        // activity is given, so the listener gets no callback in these cases.
        if (null == fullScreenVideoAd || !fullScreenVideoAd.isAdEnable() || null == activity) {
            return;
        }
        // Playback is forced to portrait by passing false to showLandscape.
        KsVideoPlayConfig config = new KsVideoPlayConfig.Builder().showLandscape(false).build();
        Logger3.logShow(positionId, StringDecoder.decode("") + adType);
        // The listener is set again on every show, so a later call replaces the listener from an
        // earlier one.
        fullScreenVideoAd.setFullScreenVideoAdInteractionListener(new KsFullScreenVideoAd.FullScreenVideoAdInteractionListener() {

            @Override
            public void onAdClicked() {
                Logger3.logShowEvent(positionId, StringDecoder.decode(""));
                if (null != adListener) {
                    adListener.onAdClicked();
                }
            }


            // A dismissed page reaches the listener as two calls, a page dismiss and then a close,
            // in that order.
            @Override
            public void onPageDismiss() {
                Logger3.logShowEvent(positionId, StringDecoder.decode(""));
                if (null != adListener) {
                    adListener.onAdPageDismiss();
                    adListener.onAdClosed();
                }
            }

            @Override
            public void onSkippedVideo() {
                Logger3.logShowEvent(positionId, StringDecoder.decode(""));
                if (null != adListener) {
                    adListener.onSkippedVideo();
                }
            }

            @Override
            public void onVideoPlayEnd() {
                Logger3.logShowEvent(positionId, StringDecoder.decode(""));
                if (null != adListener) {
                    adListener.onVideoFinish();
                }
            }

            // Playback errors are only logged with the code and extra value; adListener is not
            // told about them.
            @Override
            public void onVideoPlayError(int code, int extra) {
                Logger3.logShowEvent(positionId, StringDecoder.decode("") + code + StringDecoder.decode("") + extra);
            }

            @Override
            public void onVideoPlayStart() {
                Logger3.logShowEvent(positionId, StringDecoder.decode(""));
                if (null != adListener) {
                    adListener.onVideoStart();
                }
            }
        });
        fullScreenVideoAd.showFullScreenVideoAd(activity, config);
    }

    @Override
    public void reportFailure() {
        // The request is not sent here but handed to runWhenSdkReady, which decides when it runs.
        runWhenSdkReady(() -> requestFullScreenAd());
    }

    @Override
    public boolean isAdCached() {
        // Always true, even before any ad has been loaded.
        return true;
    }

    @Nullable
    @Override
    public Object getAdInfo() {
        AdTemplate adTemplate = (AdTemplate) ReflectUtils.reflect(fullScreenVideoAd).field(StringDecoder.decode("")).get();
        // Only the first entry of adInfoList is returned; a null template or an empty list gives
        // null.
        AdInfo adInfo = null != adTemplate && adTemplate.adInfoList.size() > 0 ? adTemplate.adInfoList.get(0) : null;
        return adInfo;
    }

    private void requestFullScreenAd() {
        KsAdSDK.getLoadManager().loadFullScreenVideoAd(buildScene().build(), new KsLoadManager.FullScreenVideoAdListener() {
            //当请求广告失败的时候回调
            @Override
            public void onError(int code, String message) {
                Logger3.logLoad(positionId, StringDecoder.decode("") + code + StringDecoder.decode("") + message);
                // The load is marked failed before the error is reported, and the code and message
                // are joined into a single string.
                markLoadFailed();
                reportLoadError(code + StringDecoder.decode("") + message);
            }

            //当广告请求完毕时回调
            @Override
            public void onFullScreenVideoAdLoad(@Nullable List<KsFullScreenVideoAd> list) {
                Logger3.logLoad(positionId, StringDecoder.decode(""));
                // Only the first ad in the list is kept; a null or empty list, or a null first
                // entry, counts as a load failure.
                if (list != null && list.size() > 0 && list.get(0) != null) {
                    fullScreenVideoAd = list.get(0);
                    // The ad's media extra info goes to onExtrasReceived before the listener hears
                    // that the ad has loaded.
                    onExtrasReceived(fullScreenVideoAd.getMediaExtraInfo());
                    if (null != adListener) {
                        adListener.onAdLoaded();
                    }
                } else {
                    markLoadFailed();
                    reportLoadError(StringDecoder.decode(""));
                }
            }

            // Left empty, so the stored ad comes only from onFullScreenVideoAdLoad.
            @Override
            public void onFullScreenVideoResult(@Nullable List<KsFullScreenVideoAd> list) {

            }

        });
    }

    private Field findDeclaredField(Class<?> clazz, String fieldName) throws Throwable {
        Class<?> targetClass = clazz;
        while (targetClass != null) {
            try {
                return targetClass.getDeclaredField(fieldName);
            } catch (NoSuchFieldException ignore) {
                // Ignore and try next superclass.
                targetClass = targetClass.getSuperclass();
            }
        }
        throw new NoSuchFieldException(StringDecoder.decode("") + fieldName + StringDecoder.decode("") + clazz.getName());
    }
}
