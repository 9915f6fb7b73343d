/*
 * Wraps the SDK's RewardVideoAd as a bidding loader built on BaseBiddingLoader. loadAd creates the
 * ad with an anonymous listener, applies app id, download policy, user id, extra info and request
 * parameters, and then starts loading. The listener turns each SDK event into a log line plus a
 * call on the inherited adCallback: price is reported on load, verification yields a reward or an
 * error, and close yields dismiss then onAdClosed. Load and video download failures call
 * markLoadFailed and then loadNextAd. The static accessors are what the listener calls to reach
 * the instance's callback, log tag and ad; each times its own body and prints the elapsed
 * milliseconds only above a fixed threshold.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;

import com.baidu.mobads.sdk.api.RewardVideoAd;
import com.blankj.utilcode.util.ReflectUtils;
import com.yao.guang.adcore.ad.data.PositionConfigBean;
import com.yao.guang.adcore.global.AdSourceType;

public class RewardVideoAdapter2 extends BaseBiddingLoader {

    /**
     * Assigned a new instance by each loadAd call, replacing any earlier one. It stays null until
     * the first call, so before loading getAdObject returns null and showAd throws
     * NullPointerException.
     */
    private RewardVideoAd rewardVideoAd;

    /**
     * Passes every argument unchanged to BaseBiddingLoader; no SDK ad is created here, that waits
     * for loadAd.
     */
    public RewardVideoAdapter2(Context context, AdRequest2 config, PositionConfigBean.PositionConfigItem item, AdListener listener, AdSlotState adInfo, String adPlaceId) {
        super(context, config, item, listener, adInfo, adPlaceId);
    }

    /**
     * Returns the inherited adCallback; playCompletion uses it only for its null check and then
     * notifies through getCompletionCallback, which reads the same field.
     */
    public static AdCallback2 getCompletionListener(RewardVideoAdapter2 adapter) {
        long currentTimeMillis = System.currentTimeMillis();
        AdCallback2 callback = adapter.adCallback;
        long currentTimeMillis2 = System.currentTimeMillis();
        long j = currentTimeMillis2 - currentTimeMillis;
        // Prints the elapsed milliseconds only when they exceed this fixed threshold; the returned
        // value never depends on this check.
        if (j > 1752222039670L) {
            System.out.println(j + "");
        }
        return callback;
    }

    /**
     * Returns adCallback, on which onRewardVerify calls onReward when verification passes.
     */
    public static AdCallback2 getRewardListener(RewardVideoAdapter2 adapter) {
        long currentTimeMillis = System.currentTimeMillis();
        AdCallback2 callback = adapter.adCallback;
        long currentTimeMillis2 = System.currentTimeMillis();
        long j = currentTimeMillis2 - currentTimeMillis;
        if (j > 1752222039671L) {
            System.out.println(j + "");
        }
        return callback;
    }

    /**
     * Calls the inherited loadNextAd; onAdFailed calls this only after reportError has already
     * marked the failure.
     */
    public static void requestNextAd(RewardVideoAdapter2 adapter) {
        long currentTimeMillis = System.currentTimeMillis();
        adapter.loadNextAd();
        long currentTimeMillis2 = System.currentTimeMillis();
        long j = currentTimeMillis2 - currentTimeMillis;
        if (j > 1752222039670L) {
            System.out.println(j + "");
        }
    }

    /**
     * Returns adCallback, which onAdLoaded notifies after getLoadedListener has shown that same
     * field to be non-null.
     */
    public static AdCallback2 getAdListener(RewardVideoAdapter2 adapter) {
        long currentTimeMillis = System.currentTimeMillis();
        AdCallback2 callback = adapter.adCallback;
        long currentTimeMillis2 = System.currentTimeMillis();
        long j = currentTimeMillis2 - currentTimeMillis;
        if (j > 1752222039670L) {
            System.out.println(j + "");
        }
        return callback;
    }

    /**
     * Marks the load as failed with the given reason; onVideoDownloadFailed calls this before
     * retryLoad, so the failure is recorded before another load starts.
     */
    public static void reportDownloadError(RewardVideoAdapter2 adapter, String reason) {
        long currentTimeMillis = System.currentTimeMillis();
        adapter.markLoadFailed(reason);
        long currentTimeMillis2 = System.currentTimeMillis();
        long j = currentTimeMillis2 - currentTimeMillis;
        if (j > 1752222039670L) {
            System.out.println(j + "");
        }
    }

    /**
     * Returns the inherited logTag, used as the tag for the click log line.
     */
    public static String getClickTag(RewardVideoAdapter2 adapter) {
        long currentTimeMillis = System.currentTimeMillis();
        String tag = adapter.logTag;
        long currentTimeMillis2 = System.currentTimeMillis();
        long j = currentTimeMillis2 - currentTimeMillis;
        if (j > 1752222039670L) {
            System.out.println(j + "");
        }
        return tag;
    }

    /**
     * Returns logTag for the log line written when the ad is closed.
     */
    public static String getCloseTag(RewardVideoAdapter2 adapter) {
        long currentTimeMillis = System.currentTimeMillis();
        String tag = adapter.logTag;
        long currentTimeMillis2 = System.currentTimeMillis();
        long j = currentTimeMillis2 - currentTimeMillis;
        if (j > 1752222039670L) {
            System.out.println(j + "");
        }
        return tag;
    }

    /**
     * Returns logTag for the second log line in onRewardVerify, written only when verification
     * passed.
     */
    public static String getRewardTag(RewardVideoAdapter2 adapter) {
        long currentTimeMillis = System.currentTimeMillis();
        String tag = adapter.logTag;
        long currentTimeMillis2 = System.currentTimeMillis();
        long j = currentTimeMillis2 - currentTimeMillis;
        if (j > 1752222039671L) {
            System.out.println(j + "");
        }
        return tag;
    }

    /**
     * Returns adCallback, which onAdClick notifies through onAdClicked.
     */
    public static AdCallback2 getClickCallback(RewardVideoAdapter2 adapter) {
        long currentTimeMillis = System.currentTimeMillis();
        AdCallback2 callback = adapter.adCallback;
        long currentTimeMillis2 = System.currentTimeMillis();
        long j = currentTimeMillis2 - currentTimeMillis;
        if (j > 1752222039670L) {
            System.out.println(j + "");
        }
        return callback;
    }

    /**
     * Returns adCallback, which onAdClose calls for onAdClosed, after dismiss has already run on
     * the same object.
     */
    public static AdCallback2 getCloseCallback(RewardVideoAdapter2 adapter) {
        long currentTimeMillis = System.currentTimeMillis();
        AdCallback2 callback = adapter.adCallback;
        long currentTimeMillis2 = System.currentTimeMillis();
        long j = currentTimeMillis2 - currentTimeMillis;
        if (j > 1752222039670L) {
            System.out.println(j + "");
        }
        return callback;
    }

    /**
     * Returns logTag for the log line written when the ad is shown.
     */
    public static String getShowTag(RewardVideoAdapter2 adapter) {
        long currentTimeMillis = System.currentTimeMillis();
        String tag = adapter.logTag;
        long currentTimeMillis2 = System.currentTimeMillis();
        long j = currentTimeMillis2 - currentTimeMillis;
        if (j > 1752222039670L) {
            System.out.println(j + "");
        }
        return tag;
    }

    /**
     * Returns adCallback, which onAdSkip notifies through onSkippedVideo.
     */
    public static AdCallback2 getSkipCallback(RewardVideoAdapter2 adapter) {
        long currentTimeMillis = System.currentTimeMillis();
        AdCallback2 callback = adapter.adCallback;
        long currentTimeMillis2 = System.currentTimeMillis();
        long j = currentTimeMillis2 - currentTimeMillis;
        if (j > 1752222039671L) {
            System.out.println(j + "");
        }
        return callback;
    }

    /**
     * Returns adCallback for the null check in onAdShow; because getShowCallback reads the same
     * field, a non-null result here means the later call has a target.
     */
    public static AdCallback2 getShowListener(RewardVideoAdapter2 adapter) {
        long currentTimeMillis = System.currentTimeMillis();
        AdCallback2 callback = adapter.adCallback;
        long currentTimeMillis2 = System.currentTimeMillis();
        long j = currentTimeMillis2 - currentTimeMillis;
        if (j > 1752222039670L) {
            System.out.println(j + "");
        }
        return callback;
    }

    /**
     * Returns adCallback, which playCompletion notifies through onVideoComplete.
     */
    public static AdCallback2 getCompletionCallback(RewardVideoAdapter2 adapter) {
        long currentTimeMillis = System.currentTimeMillis();
        AdCallback2 callback = adapter.adCallback;
        long currentTimeMillis2 = System.currentTimeMillis();
        long j = currentTimeMillis2 - currentTimeMillis;
        if (j > 1752222039670L) {
            System.out.println(j + "");
        }
        return callback;
    }

    /**
     * Returns adCallback, on which onAdClose calls dismiss before onAdClosed.
     */
    public static AdCallback2 getDismissCallback(RewardVideoAdapter2 adapter) {
        long currentTimeMillis = System.currentTimeMillis();
        AdCallback2 callback = adapter.adCallback;
        long currentTimeMillis2 = System.currentTimeMillis();
        long j = currentTimeMillis2 - currentTimeMillis;
        if (j > 1752222039670L) {
            System.out.println(j + "");
        }
        return callback;
    }

    /**
     * Returns adCallback for the null check in onAdSkip before getSkipCallback notifies it.
     */
    public static AdCallback2 getSkipListener(RewardVideoAdapter2 adapter) {
        long currentTimeMillis = System.currentTimeMillis();
        AdCallback2 callback = adapter.adCallback;
        long currentTimeMillis2 = System.currentTimeMillis();
        long j = currentTimeMillis2 - currentTimeMillis;
        if (j > 1752222039670L) {
            System.out.println(j + "");
        }
        return callback;
    }

    /**
     * Returns logTag for the error-level log line written in onAdFailed.
     */
    public static String getFailTag(RewardVideoAdapter2 adapter) {
        long currentTimeMillis = System.currentTimeMillis();
        String tag = adapter.logTag;
        long currentTimeMillis2 = System.currentTimeMillis();
        long j = currentTimeMillis2 - currentTimeMillis;
        if (j > 1752222039670L) {
            System.out.println(j + "");
        }
        return tag;
    }

    /**
     * Returns adCallback, which onAdShow notifies through onAdShow.
     */
    public static AdCallback2 getShowCallback(RewardVideoAdapter2 adapter) {
        long currentTimeMillis = System.currentTimeMillis();
        AdCallback2 callback = adapter.adCallback;
        long currentTimeMillis2 = System.currentTimeMillis();
        long j = currentTimeMillis2 - currentTimeMillis;
        if (j > 1752222039670L) {
            System.out.println(j + "");
        }
        return callback;
    }

    /**
     * Returns adCallback for the null check in onAdClick before getClickCallback notifies it.
     */
    public static AdCallback2 getClickListener(RewardVideoAdapter2 adapter) {
        long currentTimeMillis = System.currentTimeMillis();
        AdCallback2 callback = adapter.adCallback;
        long currentTimeMillis2 = System.currentTimeMillis();
        long j = currentTimeMillis2 - currentTimeMillis;
        if (j > 1752222039670L) {
            System.out.println(j + "");
        }
        return callback;
    }

    /**
     * Marks the load as failed with the reason the SDK passed to onAdFailed; it does the same work
     * as reportDownloadError.
     */
    public static void reportError(RewardVideoAdapter2 adapter, String reason) {
        long currentTimeMillis = System.currentTimeMillis();
        adapter.markLoadFailed(reason);
        long currentTimeMillis2 = System.currentTimeMillis();
        long j = currentTimeMillis2 - currentTimeMillis;
        if (j > 1752222039670L) {
            System.out.println(j + "");
        }
    }

    /**
     * Returns logTag for the log line written when the video download succeeds.
     */
    public static String getDownloadSuccessTag(RewardVideoAdapter2 adapter) {
        long currentTimeMillis = System.currentTimeMillis();
        String tag = adapter.logTag;
        long currentTimeMillis2 = System.currentTimeMillis();
        long j = currentTimeMillis2 - currentTimeMillis;
        if (j > 1752222039670L) {
            System.out.println(j + "");
        }
        return tag;
    }

    /**
     * Returns logTag for the first log line in onRewardVerify, which appends the verify flag.
     */
    public static String getVerifyTag(RewardVideoAdapter2 adapter) {
        long currentTimeMillis = System.currentTimeMillis();
        String tag = adapter.logTag;
        long currentTimeMillis2 = System.currentTimeMillis();
        long j = currentTimeMillis2 - currentTimeMillis;
        if (j > 1752222039671L) {
            System.out.println(j + "");
        }
        return tag;
    }

    /**
     * Returns the current SDK ad; onAdLoaded reads price values from it, and it is null if loadAd
     * has not run.
     */
    public static RewardVideoAd getRewardVideoAd(RewardVideoAdapter2 adapter) {
        long currentTimeMillis = System.currentTimeMillis();
        RewardVideoAd ad = adapter.rewardVideoAd;
        long currentTimeMillis2 = System.currentTimeMillis();
        long j = currentTimeMillis2 - currentTimeMillis;
        if (j > 1752222039670L) {
            System.out.println(j + "");
        }
        return ad;
    }

    /**
     * Returns adCallback for the null check in onRewardVerify; when it is null, neither reward nor
     * error is delivered.
     */
    public static AdCallback2 getRewardCallback(RewardVideoAdapter2 adapter) {
        long currentTimeMillis = System.currentTimeMillis();
        AdCallback2 callback = adapter.adCallback;
        long currentTimeMillis2 = System.currentTimeMillis();
        long j = currentTimeMillis2 - currentTimeMillis;
        if (j > 1752222039671L) {
            System.out.println(j + "");
        }
        return callback;
    }

    /**
     * Returns logTag for the log line written when the user skips the ad.
     */
    public static String getSkipTag(RewardVideoAdapter2 adapter) {
        long currentTimeMillis = System.currentTimeMillis();
        String tag = adapter.logTag;
        long currentTimeMillis2 = System.currentTimeMillis();
        long j = currentTimeMillis2 - currentTimeMillis;
        if (j > 1752222039670L) {
            System.out.println(j + "");
        }
        return tag;
    }

    /**
     * Calls loadNextAd after a video download failure, doing the same work as requestNextAd.
     */
    public static void retryLoad(RewardVideoAdapter2 adapter) {
        long currentTimeMillis = System.currentTimeMillis();
        adapter.loadNextAd();
        long currentTimeMillis2 = System.currentTimeMillis();
        long j = currentTimeMillis2 - currentTimeMillis;
        if (j > 1752222039670L) {
            System.out.println(j + "");
        }
    }

    /**
     * Returns adCallback for the null check in onAdLoaded; reportPrice has already run by then,
     * whatever this returns.
     */
    public static AdCallback2 getLoadedListener(RewardVideoAdapter2 adapter) {
        long currentTimeMillis = System.currentTimeMillis();
        AdCallback2 callback = adapter.adCallback;
        long currentTimeMillis2 = System.currentTimeMillis();
        long j = currentTimeMillis2 - currentTimeMillis;
        if (j > 1752222039670L) {
            System.out.println(j + "");
        }
        return callback;
    }

    /**
     * Returns adCallback for the failed-verification path; the caller casts it to AdErrorListener,
     * so a callback that does not implement that interface throws ClassCastException there.
     */
    public static AdCallback2 getErrorListener(RewardVideoAdapter2 adapter) {
        long currentTimeMillis = System.currentTimeMillis();
        AdCallback2 callback = adapter.adCallback;
        long currentTimeMillis2 = System.currentTimeMillis();
        long j = currentTimeMillis2 - currentTimeMillis;
        if (j > 1752222039671L) {
            System.out.println(j + "");
        }
        return callback;
    }

    /**
     * Returns adCallback for the null check in onAdClose, which guards both dismiss and
     * onAdClosed.
     */
    public static AdCallback2 getCloseListener(RewardVideoAdapter2 adapter) {
        long currentTimeMillis = System.currentTimeMillis();
        AdCallback2 callback = adapter.adCallback;
        long currentTimeMillis2 = System.currentTimeMillis();
        long j = currentTimeMillis2 - currentTimeMillis;
        if (j > 1752222039670L) {
            System.out.println(j + "");
        }
        return callback;
    }

    /**
     * Returns logTag for the log line written when the ad has loaded.
     */
    public static String getLoadedTag(RewardVideoAdapter2 adapter) {
        long currentTimeMillis = System.currentTimeMillis();
        String tag = adapter.logTag;
        long currentTimeMillis2 = System.currentTimeMillis();
        long j = currentTimeMillis2 - currentTimeMillis;
        if (j > 1752222039670L) {
            System.out.println(j + "");
        }
        return tag;
    }

    /**
     * Returns logTag for the error-level log line written when the video download fails.
     */
    public static String getDownloadFailTag(RewardVideoAdapter2 adapter) {
        long currentTimeMillis = System.currentTimeMillis();
        String tag = adapter.logTag;
        long currentTimeMillis2 = System.currentTimeMillis();
        long j = currentTimeMillis2 - currentTimeMillis;
        if (j > 1752222039670L) {
            System.out.println(j + "");
        }
        return tag;
    }

    /**
     * Returns logTag for the log line written when playback completes.
     */
    public static String getCompletionTag(RewardVideoAdapter2 adapter) {
        long currentTimeMillis = System.currentTimeMillis();
        String tag = adapter.logTag;
        long currentTimeMillis2 = System.currentTimeMillis();
        long j = currentTimeMillis2 - currentTimeMillis;
        if (j > 1752222039670L) {
            System.out.println(j + "");
        }
        return tag;
    }

    /**
     * Keeps the base class's bidding support answer unchanged and only wraps the call in the
     * timing check.
     */
    @Override
    public boolean supportsBidding() {
        long currentTimeMillis = System.currentTimeMillis();
        boolean supportsBidding = super.supportsBidding();
        long currentTimeMillis2 = System.currentTimeMillis();
        long j = currentTimeMillis2 - currentTimeMillis;
        if (j > 1752222039670L) {
            System.out.println(j + "");
        }
        return supportsBidding;
    }

    /**
     * Returns the SDK ad as a plain Object, which is null before the first loadAd and the newest
     * instance after any repeated loads.
     */
    @Override
    public Object getAdObject() {
        long currentTimeMillis = System.currentTimeMillis();
        RewardVideoAd rewardVideoAd = this.rewardVideoAd;
        long currentTimeMillis2 = System.currentTimeMillis();
        long j = currentTimeMillis2 - currentTimeMillis;
        if (j > 1752222039670L) {
            System.out.println(j + "");
        }
        return rewardVideoAd;
    }

    /**
     * Builds a new SDK ad bound to context and adPlaceId, registers the listener below, applies
     * the settings and calls load(); each call discards the previous ad, and its events then reach
     * the same adCallback.
     */
    @Override
    public void loadAd() {
        long currentTimeMillis = System.currentTimeMillis();
        this.rewardVideoAd = new RewardVideoAd(this.context, this.adPlaceId, new RewardVideoAd.RewardVideoAdListener() {

            // Reports the ad's price values first, then notifies the callback if one is set, so
            // the price is reported even when adCallback is null.
            @Override
            public void onAdLoaded() {
                long currentTimeMillis2 = System.currentTimeMillis();
                Logger2.d(RewardVideoAdapter2.getLoadedTag(RewardVideoAdapter2.this), StringDecoder.decode(""));
                // Both values come from the ad stored by loadAd, which is already assigned when
                // the SDK delivers this event for that instance.
                RewardVideoAdapter2.this.reportPrice(RewardVideoAdapter2.getRewardVideoAd(RewardVideoAdapter2.this).getPECPM(), RewardVideoAdapter2.getRewardVideoAd(RewardVideoAdapter2.this).getECPMLevel());
                if (RewardVideoAdapter2.getLoadedListener(RewardVideoAdapter2.this) != null) {
                    RewardVideoAdapter2.getAdListener(RewardVideoAdapter2.this).onAdLoaded();
                }
                long currentTimeMillis22 = System.currentTimeMillis();
                long j = currentTimeMillis22 - currentTimeMillis2;
                if (j > 1752222039670L) {
                    System.out.println(j + "");
                }
            }

            // Logs the show event and forwards onAdShow to the callback when it is non-null.
            @Override
            public void onAdShow() {
                long currentTimeMillis2 = System.currentTimeMillis();
                Logger2.d(RewardVideoAdapter2.getShowTag(RewardVideoAdapter2.this), StringDecoder.decode(""));
                if (RewardVideoAdapter2.getShowListener(RewardVideoAdapter2.this) != null) {
                    RewardVideoAdapter2.getShowCallback(RewardVideoAdapter2.this).onAdShow();
                }
                long currentTimeMillis22 = System.currentTimeMillis();
                long j = currentTimeMillis22 - currentTimeMillis2;
                if (j > 1752222039669L) {
                    System.out.println(j + "");
                }
            }

            // Logs the click and forwards it as onAdClicked when the callback is non-null.
            @Override
            public void onAdClick() {
                long currentTimeMillis2 = System.currentTimeMillis();
                Logger2.d(RewardVideoAdapter2.getClickTag(RewardVideoAdapter2.this), StringDecoder.decode(""));
                if (RewardVideoAdapter2.getClickListener(RewardVideoAdapter2.this) != null) {
                    RewardVideoAdapter2.getClickCallback(RewardVideoAdapter2.this).onAdClicked();
                }
                long currentTimeMillis22 = System.currentTimeMillis();
                long j = currentTimeMillis22 - currentTimeMillis2;
                if (j > 1752222039669L) {
                    System.out.println(j + "");
                }
            }

            // With a null callback this only logs. With a callback, verify true logs again and
            // calls onReward, and verify false goes down the error path.
            @Override
            public void onRewardVerify(boolean verify) {
                long currentTimeMillis2 = System.currentTimeMillis();
                Logger2.d(RewardVideoAdapter2.getVerifyTag(RewardVideoAdapter2.this), StringDecoder.decode("") + verify);
                if (RewardVideoAdapter2.getRewardCallback(RewardVideoAdapter2.this) != null) {
                    if (verify) {
                        Logger2.d(RewardVideoAdapter2.getRewardTag(RewardVideoAdapter2.this), StringDecoder.decode(""));
                        RewardVideoAdapter2.getRewardListener(RewardVideoAdapter2.this).onReward();
                    } else {
                        // A failed verification is reported to the callback as error -500
                        ((AdErrorListener) RewardVideoAdapter2.getErrorListener(RewardVideoAdapter2.this)).onAdFailed2(new ResultInfo(-500, StringDecoder.decode("")));
                    }
                }
                long currentTimeMillis22 = System.currentTimeMillis();
                long j = currentTimeMillis22 - currentTimeMillis2;
                if (j > 1752222039670L) {
                    System.out.println(j + "");
                }
            }

            // Calls dismiss and then onAdClosed on the same callback, both skipped when it is
            // null.
            @Override
            public void onAdClose(float playScale) {
                long currentTimeMillis2 = System.currentTimeMillis();
                Logger2.d(RewardVideoAdapter2.getCloseTag(RewardVideoAdapter2.this), StringDecoder.decode(""));
                if (RewardVideoAdapter2.getCloseListener(RewardVideoAdapter2.this) != null) {
                    RewardVideoAdapter2.getDismissCallback(RewardVideoAdapter2.this).dismiss();
                    RewardVideoAdapter2.getCloseCallback(RewardVideoAdapter2.this).onAdClosed();
                }
                long currentTimeMillis22 = System.currentTimeMillis();
                long j = currentTimeMillis22 - currentTimeMillis2;
                if (j > 1752222039669L) {
                    System.out.println(j + "");
                }
            }

            // Does not call the callback; it logs the reason, marks the load failed with that
            // reason, and then requests the next ad.
            @Override
            public void onAdFailed(String reason) {
                long currentTimeMillis2 = System.currentTimeMillis();
                Logger2.e(RewardVideoAdapter2.getFailTag(RewardVideoAdapter2.this), StringDecoder.decode("") + reason);
                // Failure is recorded before loadNextAd runs, so the next load starts with this
                // one already marked failed.
                RewardVideoAdapter2.reportError(RewardVideoAdapter2.this, reason);
                RewardVideoAdapter2.requestNextAd(RewardVideoAdapter2.this);
                long currentTimeMillis22 = System.currentTimeMillis();
                long j = currentTimeMillis22 - currentTimeMillis2;
                if (j > 1752222039669L) {
                    System.out.println(j + "");
                }
            }

            // Follows the same fail-then-load-next order as onAdFailed, but passes a fixed reason
            // because the SDK supplies none.
            @Override
            public void onVideoDownloadFailed() {
                long currentTimeMillis2 = System.currentTimeMillis();
                Logger2.e(RewardVideoAdapter2.getDownloadFailTag(RewardVideoAdapter2.this), StringDecoder.decode(""));
                RewardVideoAdapter2.reportDownloadError(RewardVideoAdapter2.this, StringDecoder.decode(""));
                RewardVideoAdapter2.retryLoad(RewardVideoAdapter2.this);
                long currentTimeMillis22 = System.currentTimeMillis();
                long j = currentTimeMillis22 - currentTimeMillis2;
                if (j > 1752222039670L) {
                    System.out.println(j + "");
                }
            }

            // Only logs; a successful download does not notify the callback.
            @Override
            public void onVideoDownloadSuccess() {
                long currentTimeMillis2 = System.currentTimeMillis();
                Logger2.d(RewardVideoAdapter2.getDownloadSuccessTag(RewardVideoAdapter2.this), StringDecoder.decode(""));
                long currentTimeMillis22 = System.currentTimeMillis();
                long j = currentTimeMillis22 - currentTimeMillis2;
                if (j > 1752222039670L) {
                    System.out.println(j + "");
                }
            }

            // Forwards onVideoComplete when the callback is non-null.
            @Override
            public void playCompletion() {
                long currentTimeMillis2 = System.currentTimeMillis();
                Logger2.d(RewardVideoAdapter2.getCompletionTag(RewardVideoAdapter2.this), StringDecoder.decode(""));
                if (RewardVideoAdapter2.getCompletionListener(RewardVideoAdapter2.this) != null) {
                    RewardVideoAdapter2.getCompletionCallback(RewardVideoAdapter2.this).onVideoComplete();
                }
                long currentTimeMillis22 = System.currentTimeMillis();
                long j = currentTimeMillis22 - currentTimeMillis2;
                if (j > 1752222039670L) {
                    System.out.println(j + "");
                }
            }

            // Forwards onSkippedVideo when the callback is non-null.
            @Override
            public void onAdSkip(float playScale) {
                long currentTimeMillis2 = System.currentTimeMillis();
                Logger2.d(RewardVideoAdapter2.getSkipTag(RewardVideoAdapter2.this), StringDecoder.decode(""));
                if (RewardVideoAdapter2.getSkipListener(RewardVideoAdapter2.this) != null) {
                    RewardVideoAdapter2.getSkipCallback(RewardVideoAdapter2.this).onSkippedVideo();
                }
                long currentTimeMillis22 = System.currentTimeMillis();
                long j = currentTimeMillis22 - currentTimeMillis2;
                if (j > 1752222039670L) {
                    System.out.println(j + "");
                }
            }
        }, false);
        // All settings are applied to the new ad before load() below, so the request is built with
        // them; the app id comes from AppCore's shared app config.
        this.rewardVideoAd.setAppSid(AppCore.getAppConfig().getAppSid());
        this.rewardVideoAd.setDownloadAppConfirmPolicy(3);
        // getUserId, buildExtraInfo and createRequestParameters are inherited from the base
        // loader.
        this.rewardVideoAd.setUserId(getUserId());
        this.rewardVideoAd.setExtraInfo(buildExtraInfo(true));
        this.rewardVideoAd.setRequestParameters(createRequestParameters().build());
        // Loading is asynchronous through the listener: success reaches onAdLoaded, and failure
        // reaches onAdFailed, which marks the failure and then calls loadNextAd.
        this.rewardVideoAd.load();
        long currentTimeMillis2 = System.currentTimeMillis();
        long j = currentTimeMillis2 - currentTimeMillis;
        if (j > 1752222039670L) {
            System.out.println(j + "");
        }
    }

    /**
     * Shows the ad built by the last loadAd; the activity argument is not passed to the SDK, and
     * calling this before loadAd throws NullPointerException.
     */
    @Override
    public void showAd(Activity activity) {
        long currentTimeMillis = System.currentTimeMillis();
        this.rewardVideoAd.show();
        long currentTimeMillis2 = System.currentTimeMillis();
        long j = currentTimeMillis2 - currentTimeMillis;
        if (j > 1752222039670L) {
            System.out.println(j + "");
        }
    }

    /**
     * Always reports REWARD_VIDEO, whatever state the loader is in.
     */
    @Override
    public AdSourceType getAdSourceType() {
        long currentTimeMillis = System.currentTimeMillis();
        AdSourceType adSourceType = AdSourceType.REWARD_VIDEO;
        long currentTimeMillis2 = System.currentTimeMillis();
        long j = currentTimeMillis2 - currentTimeMillis;
        if (j > 1752222039670L) {
            System.out.println(j + "");
        }
        return adSourceType;
    }

    /**
     * Always returns true.
     */
    @Override
    public boolean isPreloadSupported() {
        long currentTimeMillis = System.currentTimeMillis();
        long currentTimeMillis2 = System.currentTimeMillis();
        long j = currentTimeMillis2 - currentTimeMillis;
        if (j > 1752222039670L) {
            System.out.println(j + "");
        }
        return true;
    }

    /**
     * Reads a field of the SDK ad, then a field of that value, through ReflectUtils; any
     * reflection failure, or a null ad before loadAd, is thrown to the caller, as the throws
     * Throwable clause allows.
     */
    @Override
    public Object getApiObject() throws Throwable {
        long currentTimeMillis = System.currentTimeMillis();
        // Reads an object nested two fields deep inside the SDK ad via reflection
        Object object = ReflectUtils.reflect((Object) ReflectUtils.reflect(this.rewardVideoAd).field(StringDecoder.decode("")).get()).field(StringDecoder.decode("")).get();
        long currentTimeMillis2 = System.currentTimeMillis();
        long j = currentTimeMillis2 - currentTimeMillis;
        if (j > 1752222039670L) {
            System.out.println(j + "");
        }
        return object;
    }
}
