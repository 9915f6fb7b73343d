/*
 * Adapts the Ks SDK full-screen video ad to the app's bidding ad base class. loadAd defers
 * requestAd until the SDK is ready. On success, requestAd keeps the first returned ad in
 * fullScreenVideoAd, passes its extras and positive eCPM upward, and signals onAdLoaded. showAd
 * later plays that stored ad and relays playback events to adListener. getAdInfo reads the same
 * stored ad by reflection to expose its first AdInfo.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;

import androidx.annotation.Nullable;

import com.blankj.utilcode.util.ReflectUtils;
import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsFullScreenVideoAd;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsScene;
import com.kwad.sdk.api.KsVideoPlayConfig;
import com.kwad.sdk.core.response.model.AdInfo;
import com.kwad.sdk.core.response.model.AdTemplate;
import com.yao.guang.adcore.ad.data.PositionConfigBean;
import com.yao.guang.adcore.global.AdSourceType;

import java.lang.reflect.Field;
import java.util.List;

/**
 * KS全屏广告
 */
public class KsFullScreenVideoAdapter extends KuaishouBiddingAd {

    /**
     * Written only by a successful load; showAd and getAdInfo both depend on it, so it stays null
     * until a load succeeds.
     */
    private KsFullScreenVideoAd fullScreenVideoAd;
    private KsFullScreenVideoAd.FullScreenVideoAdInteractionListener interactionListener;

    public KsFullScreenVideoAdapter(Context context,
                                    AdRequest2 adRequestInfo,
                                    PositionConfigBean.PositionConfigItem configItem,
                                    AdListener callback,
                                    AdSlotState adSlotState,
                                    String positionId) {
        super(context, adRequestInfo, configItem, callback, adSlotState, positionId);
    }

    private void requestAd() {
        //获取 loadManager
        KsLoadManager loadManager = KsAdSDK.getLoadManager();
        //构建请求场景类
        KsScene scene = buildScene().build();
        // Load completion is signalled from onFullScreenVideoAdLoad, not from the material-caching
        // callback, which is left empty.
        loadManager.loadFullScreenVideoAd(scene,
                new KsLoadManager.FullScreenVideoAdListener() {

                    // 请求广告失败的回调
                    @Override
                    public void onError(int code, String msg) {
                        Logger3.logDebug(positionId, StringDecoder.decode("") + code + StringDecoder.decode("") + msg);
                        // The ad is released before the error is reported upward.
                        releaseAd();
                        notifyLoadError(code + StringDecoder.decode("") + msg);
                    }

                    //请求广告成功的回调
                    @Override
                    public void onFullScreenVideoAdLoad(@Nullable List<KsFullScreenVideoAd> list) {
                        Logger3.logDebug(positionId, StringDecoder.decode(""));
                        // Only the first ad is used. A null list, an empty list or a null first
                        // entry all count as a load failure.
                        if (list != null && list.size() > 0 && list.get(0) != null) {
                            //获取到广告
                            fullScreenVideoAd = list.get(0);
                            //设置额外信息
                            onExtrasReceived(fullScreenVideoAd.getMediaExtraInfo());
                            //上报ecpm
                            if (fullScreenVideoAd.getECPM() > 0) {
                                // 以元为单位，例如返回值是8880，应该写入为88.8
                                reportEcpm(fullScreenVideoAd.getECPM() / 100.0);
                            }
                            if (adListener != null) {
                                adListener.onAdLoaded();
                            }
                        } else {
                            // Same failure path as onError: release first, then notify.
                            releaseAd();
                            notifyLoadError(StringDecoder.decode(""));
                        }
                    }

                    // 广告素材物料缓存成功的回调
                    @Override
                    public void onFullScreenVideoResult(@Nullable List<KsFullScreenVideoAd> ad) {
                    }
                });
    }

    @Override
    public boolean isAvailable() {
        return true;
    }

    @Override
    public void showAd(Activity activity) {
        // If no ad is loaded, the SDK reports it disabled, or the activity is null, nothing is
        // shown and no callback fires.
        if (fullScreenVideoAd != null && fullScreenVideoAd.isAdEnable() && activity != null) {
            // The listener is attached before showFullScreenVideoAd so that playback events reach
            // adListener. Each event is forwarded only when adListener is non-null.
            fullScreenVideoAd.setFullScreenVideoAdInteractionListener(
                    new KsFullScreenVideoAd.FullScreenVideoAdInteractionListener() {
                        // 视频播放完成回调
                        @Override
                        public void onVideoPlayEnd() {
                            Logger3.logInfo(positionId, StringDecoder.decode(""));
                            if (adListener != null) {
                                adListener.onVideoPlayEnd();
                            }
                        }

                        // 视频播放出错的回调
                        @Override
                        public void onVideoPlayError(int code, int extra) {
                            // Playback errors are only logged, not forwarded to adListener.
                            Logger3.logInfo(positionId, StringDecoder.decode("") + code + StringDecoder.decode("") + extra);
                        }

                        // 视频落地页关闭时回调
                        @Override
                        public void onPageDismiss() {
                            Logger3.logInfo(positionId, StringDecoder.decode(""));
                            if (adListener != null) {
                                // Closing the page reports reward verification first and then the
                                // close, in that order.
                                adListener.onRewardVerify();
                                adListener.onAdClosed();
                            }
                        }

                        // 视频开始播放的回调
                        @Override
                        public void onVideoPlayStart() {
                            Logger3.logInfo(positionId, StringDecoder.decode(""));
                            if (adListener != null) {
                                adListener.onVideoPlayStart();
                            }
                        }

                        // 视频跳过按钮点击时回调
                        @Override
                        public void onSkippedVideo() {
                            Logger3.logInfo(positionId, StringDecoder.decode(""));
                            if (adListener != null) {
                                adListener.onSkippedVideo();
                            }
                        }

                        // 广告点击的回调
                        @Override
                        public void onAdClicked() {
                            Logger3.logInfo(positionId, StringDecoder.decode(""));
                            if (adListener != null) {
                                adListener.onAdClicked();
                            }
                        }
                    });
            // showLandscape(false) requests portrait playback.
            KsVideoPlayConfig config = new KsVideoPlayConfig.Builder()
                    .showLandscape(false)
                    .build(); //显示横屏或竖屏
            // soundMode 0 leaves the SDK's default sound setting. 1 turns sound off, and any other
            // non-zero value turns it on. For example, 2 gives setVideoSoundEnable(true).
            if (soundMode != 0) {
                //设置是否静音播放
                config.setVideoSoundEnable(soundMode != 1);
            }
            Logger3.logShow(positionId, StringDecoder.decode("") + playCount);
            //显示全屏广告
            fullScreenVideoAd.showFullScreenVideoAd(activity, config);
        }
    }

    @Override
    public void loadAd() {
        // requestAd is handed to the inherited runWhenSdkReady instead of being called directly.
        runWhenSdkReady(this::requestAd);
    }

    @Override
    public AdSourceType getAdSourceType() {
        return AdSourceType.REWARD_VIDEO;
    }

    @Override
    public Object getAdInfo() {
        AdInfo adInfo = null;
        // Reads a non-public field of the SDK ad object by reflection to get its AdTemplate. If
        // the template exists and has entries, the first AdInfo is returned; otherwise null is
        // returned.
        AdTemplate adTemplate = (AdTemplate) ReflectUtils.reflect(fullScreenVideoAd)
                .field(StringDecoder.decode("")).get();
        if (adTemplate != null && adTemplate.adInfoList.size() > 0) {
            adInfo = adTemplate.adInfoList.get(0);
        }
        return adInfo;
    }

    /**
     * Looks for a declared field of any visibility, starting at clazz and moving up through its
     * superclasses.
     */
    private Field findDeclaredField(Class<?> clazz, String fieldName) throws Throwable {
        // 保留起始类，用于异常信息
        Class<?> startClass = clazz;
        while (clazz != null) {
            try {
                return clazz.getDeclaredField(fieldName);
            } catch (NoSuchFieldException e) {
                // Each NoSuchFieldException moves the search to the superclass. When the search
                // passes the top of the hierarchy, clazz becomes null and the loop ends.
                clazz = clazz.getSuperclass();
            }
        }
        // The message names the original class, which is why startClass was kept before the loop
        // overwrote clazz.
        throw new NoSuchFieldException(StringDecoder.decode("") + fieldName + StringDecoder.decode("")
                + (startClass != null ? startClass.getName() : null));
    }
}
