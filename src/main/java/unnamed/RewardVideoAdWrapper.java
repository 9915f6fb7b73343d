/*
 * Wraps one Kuaishou rewarded-video ad for an ad position. reportFailure starts a load through the
 * SDK load manager once runWhenSdkReady runs its task. A successful load stores the first returned
 * ad, passes its media extras to onExtrasReceived and signals onAdLoaded, while a failed load goes
 * through markLoadFailed and then onLoadError. showAd needs a loaded, enabled ad and forwards
 * play, click, reward, skip and close events to the shared listener. Around each show a session is
 * saved under cacheKey in AdManager2, and it is removed when playback starts or fails.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;

import androidx.annotation.Nullable;

import com.blankj.utilcode.util.ReflectUtils;
import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsRewardVideoAd;
import com.kwad.sdk.api.KsVideoPlayConfig;
import com.kwad.sdk.api.model.KsExtraRewardType;
import com.kwad.sdk.core.response.model.AdInfo;
import com.yao.guang.adcore.ad.data.PositionConfigBean;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class RewardVideoAdWrapper extends KuaishouBiddingAd {

    /**
     * Set only by setRewardVideoAd from the load callback; it stays null until a load succeeds,
     * and while it is null showAd does nothing.
     */
    private KsRewardVideoAd rewardVideoAd;
    /**
     * Key under which this wrapper's pending session is saved before showing and removed on play
     * start or play error.
     */
    private String cacheKey;
    /**
     * Value list handed to AdManager2.saveAdSession together with cacheKey; it holds the one
     * decoded entry added in the constructor.
     */
    private ArrayList<String> pendingKeys;

    public RewardVideoAdWrapper(Context context, AdRequest2 ca, PositionConfigBean.PositionConfigItem positionConfigItem, AdListener zc, AdSlotState ld, String s){
        super(context, ca, positionConfigItem, zc, ld, s);
        // The key joins a decoded prefix, the position type and this object's hashCode, so
        // wrappers for the same position type get keys that differ by their hash codes.
        cacheKey = StringDecoderFacade.decodeString("") + positionConfigItem.getAdPositionType() + hashCode();
        pendingKeys = new ArrayList<>();
        pendingKeys.add(StringDecoderFacade.decodeString(""));
    }

    // Static accessors used by the anonymous SDK listeners.

    public static String getAdTagOnPlayError(RewardVideoAdWrapper wrapper) {
        return wrapper.adTag;
    }

    public static AdListener getListenerAlt10(RewardVideoAdWrapper wrapper) {
        return wrapper.listener;
    }

    public static AdListener getListenerOnSkip(RewardVideoAdWrapper wrapper) {
        return wrapper.listener;
    }

    public static String getAdTagLog(RewardVideoAdWrapper wrapper) {
        return wrapper.adTag;
    }

    public static AdListener getListenerAlt11(RewardVideoAdWrapper wrapper) {
        return wrapper.listener;
    }

    /**
     * Forwards a load failure message to the inherited onLoadError; updateAdTag below does the
     * same.
     */
    public static void reportLoadError(RewardVideoAdWrapper wrapper, String s) {
        wrapper.onLoadError(s);
    }

    public static String getAdTagValue(RewardVideoAdWrapper wrapper) {
        return wrapper.adTag;
    }

    public static AdListener getRewardListener(RewardVideoAdWrapper wrapper) {
        return wrapper.listener;
    }

    public static PositionConfigBean.PositionConfigItem getStrategy(RewardVideoAdWrapper wrapper) {
        return wrapper.positionConfig;
    }

    public static AdListener getListenerHolder(RewardVideoAdWrapper wrapper) {
        return wrapper.listener;
    }

    public static AdListener getListenerState(RewardVideoAdWrapper wrapper) {
        return wrapper.listener;
    }

    public static PositionConfigBean.PositionConfigItem getStrategyAlt4(RewardVideoAdWrapper wrapper) {
        return wrapper.positionConfig;
    }

    public static AdListener getListenerAlt(RewardVideoAdWrapper wrapper) {
        return wrapper.listener;
    }

    /**
     * Routes a playback failure to onShowFailed; notifyError informs the listener separately.
     */
    public static void notifyPlayError(RewardVideoAdWrapper wrapper, String s) {
        wrapper.onShowFailed(s);
    }

    public static AdListener getListenerCache(RewardVideoAdWrapper wrapper) {
        return wrapper.listener;
    }

    public static AdListener getListenerSlot(RewardVideoAdWrapper wrapper) {
        return wrapper.listener;
    }

    public static String getAdTagAlt4(RewardVideoAdWrapper wrapper) {
        return wrapper.adTag;
    }

    public static String getCacheKey(RewardVideoAdWrapper wrapper) {
        return wrapper.cacheKey;
    }

    public static String getAdTagOnPlayEnd(RewardVideoAdWrapper wrapper) {
        return wrapper.adTag;
    }

    public static void updateAdTag(RewardVideoAdWrapper wrapper, String s) {
        wrapper.onLoadError(s);
    }

    public static AdListener getListenerAlt2(RewardVideoAdWrapper wrapper) {
        return wrapper.listener;
    }

    public static AdListener getListenerWeak(RewardVideoAdWrapper wrapper) {
        return wrapper.listener;
    }

    public static AdListener getListenerRef(RewardVideoAdWrapper wrapper) {
        return wrapper.listener;
    }

    public static PositionConfigBean.PositionConfigItem getStrategyAlt(RewardVideoAdWrapper wrapper) {
        return wrapper.positionConfig;
    }

    public static PositionConfigBean.PositionConfigItem getStrategyAlt2(RewardVideoAdWrapper wrapper) {
        return wrapper.positionConfig;
    }

    public static AdListener getListenerAlt4(RewardVideoAdWrapper wrapper) {
        return wrapper.listener;
    }

    public static PositionConfigBean.PositionConfigItem getStrategyAlt3(RewardVideoAdWrapper wrapper) {
        return wrapper.positionConfig;
    }

    public static String getAdTagAlt(RewardVideoAdWrapper wrapper) {
        return wrapper.adTag;
    }

    public static AdListener getListenerAlt5(RewardVideoAdWrapper wrapper) {
        return wrapper.listener;
    }

    public static AdListener getListenerAlt6(RewardVideoAdWrapper wrapper) {
        return wrapper.listener;
    }

    public static KsRewardVideoAd getRewardVideoAd(RewardVideoAdWrapper wrapper) {
        return wrapper.rewardVideoAd;
    }

    /**
     * Same as finishAd: both only call markLoadFailed, and each load failure path calls one of
     * them before reporting the error.
     */
    public static void releaseAd(RewardVideoAdWrapper wrapper) {
        wrapper.markLoadFailed();
    }

    public static String getAdTagAlt2(RewardVideoAdWrapper wrapper) {
        return wrapper.adTag;
    }

    public static String getAdTagOnSkip(RewardVideoAdWrapper wrapper) {
        return wrapper.adTag;
    }

    public static AdListener getListenerAlt7(RewardVideoAdWrapper wrapper) {
        return wrapper.listener;
    }

    public static String getAdTagAlt3(RewardVideoAdWrapper wrapper) {
        return wrapper.adTag;
    }

    public static String getAdTagAlt5(RewardVideoAdWrapper wrapper) {
        return wrapper.adTag;
    }

    public static String getAdTagAlt6(RewardVideoAdWrapper wrapper) {
        return wrapper.adTag;
    }

    public static String getAdTagAlt7(RewardVideoAdWrapper wrapper) {
        return wrapper.adTag;
    }

    public static AdListener getListenerAlt8(RewardVideoAdWrapper wrapper) {
        return wrapper.listener;
    }

    public static void finishAd(RewardVideoAdWrapper wrapper) {
        wrapper.markLoadFailed();
    }

    /**
     * Stores the loaded ad and returns the same reference unchanged.
     */
    public static KsRewardVideoAd setRewardVideoAd(RewardVideoAdWrapper wrapper, KsRewardVideoAd ad) {
        wrapper.rewardVideoAd = ad;
        return ad;
    }

    public static AdListener getListenerAlt9(RewardVideoAdWrapper wrapper) {
        return wrapper.listener;
    }

    /**
     * Always reports available, whether or not an ad has been loaded; showAd makes its own check.
     */
    @Override
    public boolean isAvailable() {
        return true;
    }

    @Override
    public void showAd(Activity activity) {
        // Without a loaded ad that the SDK still reports as enabled, or without an activity, the
        // call returns silently and no listener event is raised.
        if (rewardVideoAd != null && rewardVideoAd.isAdEnable()){
            if (activity == null){
                return;
            }
            // A new interaction listener is attached on every show.
            rewardVideoAd.setRewardAdInteractionListener(new KsRewardVideoAd.RewardAdInteractionListener() {
                @Override
                public void onAdClicked() {
                    Logger3.markAdTagText(getAdTagAlt2(RewardVideoAdWrapper.this), StringDecoderFacade.decodeString(""));
                    // Each callback checks the listener through one accessor and calls it through
                    // another; both read the same listener field, so the check guards the call. A
                    // click first records an event with the current session id on the position
                    // config.
                    if (getListenerAlt9(RewardVideoAdWrapper.this) != null) {
                        getStrategyAlt2(RewardVideoAdWrapper.this).recordEvent(AdManager2.getInstance().getSessionId());
                        getListenerState(RewardVideoAdWrapper.this).onAdClicked();
                    }
                }

                @Override
                public void onExtraRewardVerify(@KsExtraRewardType int i) {
                    Logger3.markAdTagText(getAdTagAlt7(RewardVideoAdWrapper.this), StringDecoderFacade.decodeString("") + i);
                    // Only extra reward type 1 is acted on, and only when the listener is a
                    // SplashAdListener, which then receives onAdError with a new AdFailure; any
                    // other type is only logged as a warning.
                    if (i == 1) {
                        if (getListenerCache(RewardVideoAdWrapper.this) != null) {
                            if (getRewardListener(RewardVideoAdWrapper.this) instanceof SplashAdListener) {
                                ((SplashAdListener) getListenerAlt7(RewardVideoAdWrapper.this)).onAdError(new AdFailure());
                            }
                        }
                    } else {
                        Logger3.markAdTagWarn(getAdTagAlt3(RewardVideoAdWrapper.this), StringDecoderFacade.decodeString("") + i + StringDecoderFacade.decodeString(""));
                    }
                }

                @Override
                public void onPageDismiss() {
                    Logger3.markAdTagText(getAdTagLog(RewardVideoAdWrapper.this), StringDecoderFacade.decodeString(""));
                    if (getListenerWeak(RewardVideoAdWrapper.this) != null) {
                        // The order is recordEvent with the session id, then dismiss, then
                        // onAdClosed.
                        getStrategyAlt(RewardVideoAdWrapper.this).recordEvent(AdManager2.getInstance().getSessionId());
                        getListenerSlot(RewardVideoAdWrapper.this).dismiss();
                        getListenerAlt(RewardVideoAdWrapper.this).onAdClosed();
                    }
                }

                @Override
                public void onRewardStepVerify(int i, int i1) {
                }

                @Override
                public void onRewardVerify() {
                    Logger3.markAdTagText(getAdTagAlt6(RewardVideoAdWrapper.this), StringDecoderFacade.decodeString(""));
                    // The reward reaches the listener only through this no-argument callback; the
                    // map overload below only logs.
                    if (getListenerAlt2(RewardVideoAdWrapper.this) != null) {
                        getListenerHolder(RewardVideoAdWrapper.this).onRewardVerified();
                    }
                }

                @Override
                public void onVideoPlayEnd() {
                    Logger3.markAdTagText(getAdTagOnPlayEnd(RewardVideoAdWrapper.this), StringDecoderFacade.decodeString(""));
                    if (getListenerAlt8(RewardVideoAdWrapper.this) != null) {
                        getListenerAlt4(RewardVideoAdWrapper.this).onVideoEnd();
                    }
                }

                @Override
                public void onVideoPlayError(int i, int i1) {
                    // The pending session is dropped before failure is reported, so a failed play
                    // leaves no entry under cacheKey. Both codes are joined into the message for
                    // onShowFailed, while notifyError gets the first code as its code and only the
                    // second one in its message.
                    AdManager2.getInstance().removeAdSession(getCacheKey(RewardVideoAdWrapper.this));
                    Logger3.markAdTagText(getAdTagOnPlayError(RewardVideoAdWrapper.this), StringDecoderFacade.decodeString("") + i + StringDecoderFacade.decodeString("") + i1);
                    notifyPlayError(RewardVideoAdWrapper.this, i + StringDecoderFacade.decodeString("") + i1);
                    notifyError(i, StringDecoderFacade.decodeString("") + i1);
                }

                @Override
                public void onVideoPlayStart() {
                    Logger3.markAdTagText(getAdTagAlt4(RewardVideoAdWrapper.this), StringDecoderFacade.decodeString(""));
                    // The result of removing the pending session becomes the auto-play flag on the
                    // position config, and the skippable flag comes from AdManager2 using the
                    // config's extra data; both are set before onAdShow fires.
                    boolean playable = AdManager2.getInstance().removeAdSession(getCacheKey(RewardVideoAdWrapper.this));
                    getStrategyAlt4(RewardVideoAdWrapper.this).setAutoPlay(playable);
                    boolean skippable = AdManager2.getInstance().isSkippable(StringDecoderFacade.decodeString(""), getStrategyAlt3(RewardVideoAdWrapper.this).getExtra());
                    getStrategy(RewardVideoAdWrapper.this).setSkippable(skippable);
                    if (getListenerAlt11(RewardVideoAdWrapper.this) != null) {
                        getListenerAlt10(RewardVideoAdWrapper.this).onAdShow();
                    }
                }

                @Override
                public void onVideoSkipToEnd(long l) {
                    Logger3.markAdTagText(getAdTagOnSkip(RewardVideoAdWrapper.this), StringDecoderFacade.decodeString(""));
                    if (getListenerOnSkip(RewardVideoAdWrapper.this) != null) {
                        getListenerAlt5(RewardVideoAdWrapper.this).onSkippedVideo();
                    }
                }

                @Override
                public void onRewardVerify(Map<String, Object> map) {
                    // Builds a log line from two values read from the reward map; nothing is sent
                    // to the listener.
                    StringBuilder sb = new StringBuilder();
                    sb.append(StringDecoderFacade.decodeString(""));
                    sb.append(map.get(StringDecoderFacade.decodeString("")));
                    sb.append(StringDecoderFacade.decodeString(""));
                    sb.append(map.get(StringDecoderFacade.decodeString("")));
                    sb.append(StringDecoderFacade.decodeString(""));
                    Logger3.markAdTagText(getAdTagValue(RewardVideoAdWrapper.this), StringDecoderFacade.decodeString("") + sb.toString());
                }
            });

            Logger3.markAdTag(adTag, StringDecoderFacade.decodeString("") + price);
            // Playback is configured for portrait, since showLandscape is false.
            KsVideoPlayConfig config = new KsVideoPlayConfig.Builder().showLandscape(false).build();
            // 0 leaves the SDK default, 1 mutes the video
            if (soundMode != 0) {
                // For example, soundMode 2 gives setVideoSoundEnable(true), soundMode 1 gives
                // false, and soundMode 0 skips the call.
                config.setVideoSoundEnable(soundMode != 1);
            }
            // The session is saved before the show call so that the start or error callbacks find
            // an entry to remove.
            AdManager2.getInstance().saveAdSession(cacheKey, pendingKeys);
            rewardVideoAd.showRewardVideoAd(activity, config);
        }
    }


    /**
     * A SplashAdListener receives a ResultInfo carrying both code and message; any other listener
     * receives only the message. With no listener set, nothing happens.
     */
    public void notifyError(int error, String message) {
        if (listener != null) {
            if (listener instanceof SplashAdListener) {
                ((SplashAdListener) listener).onAdFailed2(new ResultInfo(error, message));
            } else {
                listener.onAdFailed(message);
            }
        }
    }


    @Override
    public void reportFailure() {
        // Loading is deferred through runWhenSdkReady instead of being started directly.
        runWhenSdkReady(() -> {
            loadRewardVideo();
        });
    }

    @Override
    public boolean isCacheable() {
        // Always true, independent of load state.
        return true;
    }

    private void loadRewardVideo() {
        KsAdSDK.getLoadManager().loadRewardVideoAd(buildScene().build(), new KsLoadManager.RewardVideoAdListener() {
            @Override
            public void onError(int i, String s) {
                Logger3.markAdTagLog(getAdTagAlt5(RewardVideoAdWrapper.this), StringDecoderFacade.decodeString("") + i + StringDecoderFacade.decodeString("") + s);
                // markLoadFailed runs before onLoadError; the message is the SDK code, a decoded
                // separator and the SDK message.
                releaseAd(RewardVideoAdWrapper.this);
                updateAdTag(RewardVideoAdWrapper.this, i + StringDecoderFacade.decodeString("") + s);
            }

            @Override
            public void onRewardVideoAdLoad(@Nullable List<KsRewardVideoAd> list) {
                Logger3.markAdTagLog(getAdTagAlt(RewardVideoAdWrapper.this), StringDecoderFacade.decodeString(""));
                // Only the first ad of the list is used; a null or empty list, or a null first
                // element, is treated as a load failure.
                if (list != null && list.size() > 0 && list.get(0) != null) {
                    setRewardVideoAd(RewardVideoAdWrapper.this, list.get(0));
                    // The media extras are handed on before onAdLoaded fires.
                    onExtrasReceived(getRewardVideoAd(RewardVideoAdWrapper.this).getMediaExtraInfo());
                    if (getListenerRef(RewardVideoAdWrapper.this) != null) {
                        getListenerAlt6(RewardVideoAdWrapper.this).onAdLoaded();
                    }
                } else {
                    finishAd(RewardVideoAdWrapper.this);
                    reportLoadError(RewardVideoAdWrapper.this, StringDecoderFacade.decodeString(""));
                }
            }

            @Override
            public void onRewardVideoResult(@Nullable List<KsRewardVideoAd> list) {

            }
        });
    }

    @Override
    public Object getAdInfo() {
        // Reads a field of the SDK ad object by reflection, using a decoded field name, and casts
        // it to AdInfo; it relies on rewardVideoAd having been set by a successful load.
        return (AdInfo) ReflectUtils.reflect(rewardVideoAd).field(StringDecoderFacade.decodeString("")).get();
    }
}
