/*
 * Adapts a reward-video ad from the TTAdSdk library to this app's bidding loader and listener
 * callbacks. loadAd asks the SDK for an ad and, on success, stores it in rewardAd, builds one
 * interaction listener and reports onAdLoaded. showAd saves an ad session under adKey before
 * starting playback, and the interaction listener later reads and removes that session. Playback
 * events are passed on to adListener, positionConfig and AdEventTracker. Shared flags (adShown,
 * rewardGranted) decide whether a video error is reported as a failure and whether a reward is
 * granted.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.yao.guang.adcore.ad.data.PositionConfigBean;

import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONObject;

/**
 * 激励视频广告加载器
 * 适配穿山甲SDK实现激励视频广告
 */
public class RewardVideoAdAdapter extends CsjBiddingLoader {
    // 广告唯一标识
    private String adKey;
    // 穿山甲激励视频广告对象
    private TTRewardVideoAd rewardAd;
    /**
     * Holds a single decoded tag, added in the constructor; showAd stores it with adKey as the ad
     * session.
     */
    private ArrayList<String> trackingTags;
    // 广告是否已展示
    private boolean adShown = false;
    // 保证奖励回调只触发一次
    private final AtomicBoolean rewardGranted = new AtomicBoolean(false);
    // 激励视频交互回调
    private TTRewardVideoAd.RewardAdInteractionListener rewardListener;

    /**
     * 构造函数
     *
     * @param config      广告位配置
     * @param listener    广告监听器
     * @param slotName    广告位名
     * @param slotState   响应信息
     * @param application 应用上下文
     * @param request     广告请求
     */
    public RewardVideoAdAdapter(Context application, AdRequest2 request, PositionConfigBean.PositionConfigItem config, AdListener listener, AdSlotState slotState, String slotName) {
        super(application, request, config, listener, slotState, slotName);
        // Appending this instance's hashCode lets adapters for the same position type usually get
        // different keys, so their saved sessions stay apart.
        this.adKey = StringDecoderFacade.decodeString("") + config.getAdPositionType() + hashCode();
        this.trackingTags = new ArrayList<>();
        trackingTags.add(StringDecoderFacade.decodeString(""));
    }

    @Override
    public boolean isSupported() {
        // Returns true in every case; the timing check around it only prints when the elapsed time
        // exceeds the large threshold.
        long start = System.currentTimeMillis();
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1752222052887L) {
            System.out.println(elapsed);
        }
        return true;
    }

    @Override
    public String getBidToken() {
        long start = System.currentTimeMillis();
        // Asks the SDK's ad manager for a bidding token for the same slot that loadAd would
        // request, built by buildAdSlot.
        String token = TTAdSdk.getAdManager().getBiddingToken(buildAdSlot(), true, 7);
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1752222052887L) {
            System.out.println(elapsed);
        }
        return token;
    }

    @Override
    public Object getBidObject() throws Throwable {
        long start = System.currentTimeMillis();
        // Delegates to getBidObject_Param, so the bid object is the JSON form of whatever rewardAd
        // holds at call time.
        JSONObject json = this.getBidObject_Param();
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1752222052887L) {
            System.out.println(elapsed);
        }
        return json;
    }

    public JSONObject getBidObject_Param() throws Throwable {
        long start = System.currentTimeMillis();
        // Before a successful load rewardAd is still null, so the result depends on how
        // convertToJson treats null.
        JSONObject json = this.convertToJson(this.rewardAd);
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1752222052887L) {
            System.out.println(elapsed);
        }
        return json;
    }

    @Override
    public void showAd(Activity activity) {
        long start = System.currentTimeMillis();
        // Does nothing if no ad has loaded yet or no activity is given. Otherwise the listener is
        // attached again, then the session is saved before playback starts, so onAdShow can find
        // and remove it.
        if (this.rewardAd != null && activity != null) {
            this.rewardAd.setRewardAdInteractionListener(this.rewardListener);
            AdManager2.getInstance().saveAdSession(this.adKey, this.trackingTags);
            this.rewardAd.showRewardVideoAd(activity);
        }
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1752222052887L) {
            System.out.println(elapsed);
        }
    }

    /** The bidding loader's request hook (as the other CSJ loaders have it): loads the reward video. */
    @Override
    public void reportFailure() {
        // Starts a fresh reward-video load through loadAd; nothing here reports a failure to the
        // listener.
        loadAd();
    }

    @Override
    public void loadAd() {
        long start = System.currentTimeMillis();
        // The slot comes from buildAdSlot, and results arrive asynchronously on the anonymous
        // listener below.
        createAdNative2().loadRewardVideoAd(buildAdSlot(), new TTAdNative.RewardVideoAdListener() {

            @Override
            public void onError(int code, String message) {
                long start = System.currentTimeMillis();
                // Logs the error code and message together with deviceKey and sessionId.
                Logger3.error(slotName, RewardVideoAdAdapter.this.getClass().getSimpleName() + StringDecoderFacade.decodeString("") + deviceKey + StringDecoderFacade.decodeString("") + sessionId + StringDecoderFacade.decodeString("") + code + StringDecoderFacade.decodeString("") + message);
                // Releases any held ad and records "code + separator + message" as the status
                // message; adListener is not told here.
                RewardVideoAdAdapter.this.releaseAd();
                RewardVideoAdAdapter.this.setStatusMessage(code + StringDecoderFacade.decodeString("") + message);
                long elapsed = System.currentTimeMillis() - start;
                if (elapsed > 1752222052886L) {
                    System.out.println(elapsed);
                }
            }

            @Override
            public void onRewardVideoAdLoad(TTRewardVideoAd ad) {
                long start = System.currentTimeMillis();
                Logger3.info(slotName, RewardVideoAdAdapter.this.getClass().getSimpleName() + StringDecoderFacade.decodeString("") + deviceKey + StringDecoderFacade.decodeString("") + sessionId);
                // The ad must be stored before the interaction listener is built, because
                // onVideoError reads rewardAd for its expiry check.
                rewardAd = ad;
                // Passes the SDK's media extra info to setTrackingParams.
                RewardVideoAdAdapter.this.setTrackingParams(rewardAd.getMediaExtraInfo());
                rewardAd.setDownloadListener(new DownloadListener(RewardVideoAdAdapter.this));
                // A new listener is built for each load. It captures this adapter's fields, so a
                // later load replaces the one showAd attaches.
                rewardListener = new TTRewardVideoAd.RewardAdInteractionListener() {

                    @Override
                    public void onAdShow() {
                        long start = System.currentTimeMillis();
                        Logger3.info(slotName, StringDecoderFacade.decodeString("") + deviceKey + StringDecoderFacade.decodeString("") + sessionId);
                        // Removing the session saved in showAd returns a boolean, which is stored
                        // as the position's auto-play setting.
                        boolean isCompletion = AdManager2.getInstance().removeAdSession(adKey);
                        positionConfig.setAutoPlay(isCompletion);
                        boolean positionEnabled = AdManager2.getInstance().isSkippable(StringDecoderFacade.decodeString(""), positionConfig.getExtra());
                        positionConfig.setSkippable(positionEnabled);
                        // Once set, a later onVideoError only records an error message and no
                        // longer sends a failure to the listener.
                        adShown = true;
                        if (adListener != null) {
                            adListener.onAdShown();
                        }
                        // Tracks the show under the slot's title, or under an empty string when
                        // slotState is null.
                        AdEventTracker.getInstance(application).track(slotState != null ? slotState.getTitle() : "");
                        long elapsed = System.currentTimeMillis() - start;
                        if (elapsed > 1752222052886L) {
                            System.out.println(elapsed);
                        }
                    }

                    @Override
                    public void onAdVideoBarClick() {
                        long start = System.currentTimeMillis();
                        Logger3.info(slotName, StringDecoderFacade.decodeString(""));
                        if (adListener != null) {
                            // The click is recorded against the current session id only when a
                            // listener exists, before onAdClicked fires.
                            positionConfig.recordEvent(AdManager2.getInstance().getSessionId());
                            adListener.onAdClicked();
                        }
                        long elapsed = System.currentTimeMillis() - start;
                        if (elapsed > 1752222052886L) {
                            System.out.println(elapsed);
                        }
                    }

                    @Override
                    public void onAdClose() {
                        long start = System.currentTimeMillis();
                        Logger3.info(slotName, RewardVideoAdAdapter.this.getClass().getSimpleName() + StringDecoderFacade.decodeString(""));
                        if (adListener != null) {
                            // notifyClosed runs first, then the close event is recorded, then
                            // onAdClosed fires.
                            adListener.notifyClosed();
                            positionConfig.recordEvent(AdManager2.getInstance().getSessionId());
                            adListener.onAdClosed();
                        }
                        long elapsed = System.currentTimeMillis() - start;
                        if (elapsed > 1752222052886L) {
                            System.out.println(elapsed);
                        }
                    }

                    @Override
                    public void onVideoError() {
                        long start = System.currentTimeMillis();
                        // Clears the saved session, just as onAdShow does, and marks tracking
                        // complete even though the video failed.
                        AdManager2.getInstance().removeAdSession(adKey);
                        Logger3.info(slotName, RewardVideoAdAdapter.this.getClass().getSimpleName() + StringDecoderFacade.decodeString("") + deviceKey + StringDecoderFacade.decodeString("") + sessionId);
                        AdEventTracker.getInstance(application).trackComplete();
                        // Overdue only if an ad is held and the current time is past its
                        // expiration timestamp; with a null ad it is false.
                        boolean overdue = rewardAd != null && System.currentTimeMillis() > rewardAd.getExpirationTimestamp();
                        // The error message gets an extra decoded suffix only when the ad has
                        // expired.
                        RewardVideoAdAdapter.this.setErrorMessage(StringDecoderFacade.decodeString("") + (overdue ? StringDecoderFacade.decodeString("") : ""));
                        // Example: an error before onAdShow sends the listener a failure with code
                        // -500. An error after the ad was shown only sets the error message.
                        if (!adShown) {
                            dispatchError(-500, StringDecoderFacade.decodeString(""));
                        }
                        long elapsed = System.currentTimeMillis() - start;
                        if (elapsed > 1752222052886L) {
                            System.out.println(elapsed);
                        }
                    }

                    @Override
                    public void onSkippedVideo() {
                        long start = System.currentTimeMillis();
                        if (adListener != null) {
                            // Forwards the skip event with no local bookkeeping.
                            adListener.onSkippedVideo();
                        }
                        long elapsed = System.currentTimeMillis() - start;
                        if (elapsed > 1752222052886L) {
                            System.out.println(elapsed);
                        }
                    }

                    @Override
                    public void onVideoComplete() {
                        long start = System.currentTimeMillis();
                        Logger3.info(slotName, RewardVideoAdAdapter.this.getClass().getSimpleName() + StringDecoderFacade.decodeString(""));
                        if (adListener != null) {
                            adListener.onVideoFinished();
                        }
                        // Tracks completion whether or not a listener is attached.
                        AdEventTracker.getInstance(application).trackComplete();
                        long elapsed = System.currentTimeMillis() - start;
                        if (elapsed > 1752222052886L) {
                            System.out.println(elapsed);
                        }
                    }

                    @Override
                    @Deprecated
                    public void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName, int code, String msg) {
                        long start = System.currentTimeMillis();
                        // Only logs the verify flag; rewards are granted in onRewardArrived.
                        Logger3.debug(slotName, StringDecoderFacade.decodeString("") + rewardVerify);
                        long elapsed = System.currentTimeMillis() - start;
                        if (elapsed > 1752222052886L) {
                            System.out.println(elapsed);
                        }
                    }

                    @Override
                    public void onRewardArrived(boolean isRewardValid, int rewardType, Bundle extraInfo) {
                        long start = System.currentTimeMillis();
                        // Wraps the extra-info Bundle so its URL, display type, ratio, ad type and
                        // title can be read for logging and the invalid-reward report.
                        AdConfigBundle adConfig = new AdConfigBundle(extraInfo);
                        Logger3.info(slotName, StringDecoderFacade.decodeString("") + isRewardValid + StringDecoderFacade.decodeString("") + rewardType + StringDecoderFacade.decodeString("") + adConfig.getUrl() + StringDecoderFacade.decodeString("") + adConfig.getDisplayType() + StringDecoderFacade.decodeString("") + adConfig.getRatio());
                        // An invalid reward goes to the listener as a SplashAdListener onAdLoaded2
                        // call, carrying the ad type and title. A valid reward of type 0 is logged
                        // in more detail first, and every other valid type goes straight to
                        // onReward.
                        if (!isRewardValid) {
                            Logger3.warn(slotName, StringDecoderFacade.decodeString("") + adConfig.getAdType() + StringDecoderFacade.decodeString("") + adConfig.getTitle());
                            if (adListener != null) {
                                ((SplashAdListener) adListener).onAdLoaded2(new ResultInfo(adConfig.getAdType(), adConfig.getTitle()));
                            }
                        } else if (rewardType == 0) {
                            Logger3.debug(slotName, StringDecoderFacade.decodeString("") + adConfig.getUrl() + StringDecoderFacade.decodeString("") + adConfig.getDisplayType());
                            // compareAndSet switches the flag only from false to true, and this
                            // class never resets it, so onReward fires at most once per adapter
                            // instance.
                            if (adListener != null && rewardGranted.compareAndSet(false, true)) {
                                adListener.onReward();
                            }
                        } else if (adListener != null && rewardGranted.compareAndSet(false, true)) {
                            adListener.onReward();
                        }
                        long elapsed = System.currentTimeMillis() - start;
                        if (elapsed > 1752222052886L) {
                            System.out.println(elapsed);
                        }
                    }
                };
                // Attached here at load time as well as in showAd, so callbacks are routed even if
                // the ad plays through another path.
                rewardAd.setRewardAdInteractionListener(rewardListener);
                if (adListener != null) {
                    // Reported only after the ad is stored and its listener is attached, so the
                    // listener may call showAd right away.
                    adListener.onAdLoaded();
                }
                long elapsed = System.currentTimeMillis() - start;
                if (elapsed > 1752222052886L) {
                    System.out.println(elapsed);
                }
            }

            @Override
            public void onRewardVideoCached() {
                long start = System.currentTimeMillis();
                long elapsed = System.currentTimeMillis() - start;
                if (elapsed > 1752222052886L) {
                    System.out.println(elapsed);
                }
            }

            @Override
            public void onRewardVideoCached(TTRewardVideoAd ad) {
                long start = System.currentTimeMillis();
                long elapsed = System.currentTimeMillis() - start;
                if (elapsed > 1752222052886L) {
                    System.out.println(elapsed);
                }
            }
        });
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1752222052887L) {
            System.out.println(elapsed);
        }
    }

    /**
     * Does nothing without a listener. A SplashAdListener gets the code and message in a
     * ResultInfo; any other listener gets only the message, so the code is dropped.
     */
    private void dispatchError(int i, String str) {
        long start = System.currentTimeMillis();
        if (this.adListener != null) {
            if (this.adListener instanceof SplashAdListener) {
                ((SplashAdListener) this.adListener).onAdFailed2(new ResultInfo(i, str));
            } else {
                this.adListener.onAdFailed(str);
            }
        }
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1752222052887L) {
            System.out.println(elapsed);
        }
    }
}
