/*
 * Wraps a com.qq.e UnifiedInterstitialAD so that it can be loaded, priced, shown and destroyed
 * through the inherited RewardVideoBidAd contract. The load starts in reportFailure. It checks for
 * an activity, builds the SDK listener, creates the ad from positionId and optional extraData,
 * applies the mute setting and then calls loadFullScreenAD. The SDK callbacks reach the outer
 * object's listener, loaded flag, resetState and recordError through the static accessors at the
 * top of the class. After onADReceive has stored the price and extras and marked the ad loaded,
 * showAd, getRawData, onBidFinish and fireCallback all work on the same interstitialAd field, and
 * destroy releases it.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import com.qq.e.ads.LiteAbstractAD;
import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.ads.interstitial2.UnifiedInterstitialAD;
import com.qq.e.ads.interstitial2.UnifiedInterstitialADListener;
import com.qq.e.ads.interstitial2.UnifiedInterstitialMediaListener;
import com.qq.e.comm.util.AdError;
import com.yao.guang.adcore.ad.data.PositionConfigBean;
import com.yao.guang.adcore.global.AdSourceType;

import org.json.JSONObject;

public class InterstitialAdSource extends RewardVideoBidAd {

    /**
     * Holds the SDK ad object. It is assigned only in reportFailure, and only when an activity is
     * present, so it stays null until then. applyVideoOption, showAd, fireCallback, onBidFinish
     * and destroy do nothing while it is null.
     */
    private UnifiedInterstitialAD interstitialAd;

    /**
     * Passes every argument unchanged to the base class and sets nothing here, so interstitialAd
     * starts out null.
     */
    public InterstitialAdSource(Context context, AdRequest2 request2, PositionConfigBean.PositionConfigItem positionConfigItem, AdListener listener, AdSlotState adSlotState, String str) {
        super(context, request2, positionConfigItem, listener, adSlotState, str);
    }

    /**
     * The static accessors below exist so that the anonymous SDK callbacks can read outer state by
     * passing InterstitialAdSource.this. Every listener getter returns the same inherited listener
     * field at the moment of the call. A ...Check getter and its plain counterpart therefore see
     * the same value unless listener is reassigned between the two calls.
     */
    public static AdListener getListenerForLoad(InterstitialAdSource adSource) {
        long t = System.currentTimeMillis();
        AdListener res = adSource.listener;
        long l = System.currentTimeMillis() - t;
        if (l > 1752222041686L) {
            System.out.println(l + "");
        }
        return res;
    }

    public static AdListener getListenerForClickCheck(InterstitialAdSource adSource) {
        long t = System.currentTimeMillis();
        AdListener res = adSource.listener;
        long l = System.currentTimeMillis() - t;
        if (l > 1752222041686L) {
            System.out.println(l + "");
        }
        return res;
    }

    public static AdListener getListenerForLoadCheck(InterstitialAdSource adSource) {
        long t = System.currentTimeMillis();
        AdListener res = adSource.listener;
        long l = System.currentTimeMillis() - t;
        if (l > 1752222041686L) {
            System.out.println(l + "");
        }
        return res;
    }

    public static AdListener getListenerForExposure(InterstitialAdSource adSource) {
        long t = System.currentTimeMillis();
        AdListener res = adSource.listener;
        long l = System.currentTimeMillis() - t;
        if (l > 1752222041686L) {
            System.out.println(l + "");
        }
        return res;
    }

    /**
     * Writes the inherited loaded flag and returns the value it was given. onADReceive calls it
     * with true before it notifies the listener that the ad has loaded.
     */
    public static boolean setLoaded(InterstitialAdSource adSource, boolean b) {
        long t = System.currentTimeMillis();
        adSource.loaded = b;
        long l = System.currentTimeMillis() - t;
        if (l > 1752222041686L) {
            System.out.println(l + "");
        }
        return b;
    }

    public static AdListener getListenerForExposureCheck(InterstitialAdSource adSource) {
        long t = System.currentTimeMillis();
        AdListener res = adSource.listener;
        long l = System.currentTimeMillis() - t;
        if (l > 1752222041686L) {
            System.out.println(l + "");
        }
        return res;
    }

    public static AdListener getListenerForClose(InterstitialAdSource adSource) {
        long t = System.currentTimeMillis();
        AdListener res = adSource.listener;
        long l = System.currentTimeMillis() - t;
        if (l > 1752222041686L) {
            System.out.println(l + "");
        }
        return res;
    }

    public static AdListener getListenerForCloseCheck(InterstitialAdSource adSource) {
        long t = System.currentTimeMillis();
        AdListener res = adSource.listener;
        long l = System.currentTimeMillis() - t;
        if (l > 1752222041686L) {
            System.out.println(l + "");
        }
        return res;
    }

    public static AdListener getListenerForComplete(InterstitialAdSource adSource) {
        long t = System.currentTimeMillis();
        AdListener res = adSource.listener;
        long l = System.currentTimeMillis() - t;
        if (l > 1752222041686L) {
            System.out.println(l + "");
        }
        return res;
    }

    public static AdListener getListenerForClosed(InterstitialAdSource adSource) {
        long t = System.currentTimeMillis();
        AdListener res = adSource.listener;
        long l = System.currentTimeMillis() - t;
        if (l > 1752222041686L) {
            System.out.println(l + "");
        }
        return res;
    }

    /**
     * Forwards to the inherited resetState. onNoAD calls it after a failed load.
     */
    public static void callResetState(InterstitialAdSource adSource) {
        long t = System.currentTimeMillis();
        adSource.resetState();
        long l = System.currentTimeMillis() - t;
        if (l > 1752222041686L) {
            System.out.println(l + "");
        }
    }

    /**
     * Returns the field as it is now. The callbacks use it after the ad exists, but a call made
     * before reportFailure has created the ad would return null.
     */
    public static UnifiedInterstitialAD getInterstitialAd(InterstitialAdSource adSource) {
        long t = System.currentTimeMillis();
        UnifiedInterstitialAD res = adSource.interstitialAd;
        long l = System.currentTimeMillis() - t;
        if (l > 1752222041686L) {
            System.out.println(l + "");
        }
        return res;
    }

    public static AdListener getListenerForClick(InterstitialAdSource adSource) {
        long t = System.currentTimeMillis();
        AdListener res = adSource.listener;
        long l = System.currentTimeMillis() - t;
        if (l > 1752222041686L) {
            System.out.println(l + "");
        }
        return res;
    }

    /**
     * Forwards the message to the inherited recordError. onNoAD calls it with the SDK error code
     * joined to the error message.
     */
    public static void callRecordError(InterstitialAdSource adSource, String str) {
        long t = System.currentTimeMillis();
        adSource.recordError(str);
        long l = System.currentTimeMillis() - t;
        if (l > 1752222041686L) {
            System.out.println(l + "");
        }
    }

    public static AdListener getListenerForCompleteCheck(InterstitialAdSource adSource) {
        long t = System.currentTimeMillis();
        AdListener res = adSource.listener;
        long l = System.currentTimeMillis() - t;
        if (l > 1752222041686L) {
            System.out.println(l + "");
        }
        return res;
    }

    /**
     * Maps videoMuteMode onto the SDK video option. With 0 it never calls setVideoOption, so the
     * SDK default stays in place. With 1 both autoplay and the detail page are muted. Any other
     * value, for example 2, unmutes both. It must run after the ad object exists and before
     * loadFullScreenAD, which is the order reportFailure uses.
     */
    private void applyVideoOption() {
        long t = System.currentTimeMillis();
        boolean mute;
        if (this.interstitialAd != null) {
            int i = this.videoMuteMode;
            if (i != 0) {
                if (i == 1) {
                    mute = true;
                } else {
                    mute = false;
                }
                // One flag drives both settings, so autoplay and the detail page are always muted
                // or unmuted together.
                VideoOption build = new VideoOption.Builder().setAutoPlayMuted(mute).setDetailPageMuted(mute).build();
                this.interstitialAd.setVideoOption(build);
            }
        }
        long l = System.currentTimeMillis() - t;
        if (l > 1752222041686L) {
            System.out.println(l + "");
        }
    }

    /**
     * Returns true without looking at loaded or at whether interstitialAd exists.
     */
    @Override
    public boolean isAvailable() {
        long t = System.currentTimeMillis();
        long l = System.currentTimeMillis() - t;
        if (l > 1752222041686L) {
            System.out.println(l + "");
        }
        return true;
    }

    /**
     * Shows the ad full screen on the activity the caller supplies. If no ad object has been
     * created, the call returns and nothing is shown.
     */
    @Override
    public void showAd(Activity activity) {
        long t = System.currentTimeMillis();
        UnifiedInterstitialAD unifiedInterstitialAD = this.interstitialAd;
        if (unifiedInterstitialAD != null) {
            unifiedInterstitialAD.showFullScreenAD(activity);
        }
        long l = System.currentTimeMillis() - t;
        if (l > 1752222041686L) {
            System.out.println(l + "");
        }
    }

    /**
     * Passes the current ad object to the inherited parseResponse as it is, which includes null
     * before any load. Any Throwable from parsing reaches the caller.
     */
    public JSONObject getJsonData() throws Throwable {
        long t = System.currentTimeMillis();
        JSONObject parseResponse = parseResponse(this.interstitialAd);
        long l = System.currentTimeMillis() - t;
        if (l > 1752222041686L) {
            System.out.println(l + "");
        }
        return parseResponse;
    }

    /**
     * Starts a load. If there is no activity, it logs, resets state, records the error, may show a
     * toast and then returns without creating an ad, so interstitialAd keeps whatever value it
     * had.
     */
    @Override
    public void reportFailure() {
        long t = System.currentTimeMillis();
        // The activity is needed because it is passed to the SDK constructor below.
        if (getActivity() == null) {
            String msg = StringDecoder.decode("");
            Logger3.log(this.TAG, msg);
            resetState();
            recordError(msg);
            // The toast appears only when the app config enables toasts. Its text joins
            // toastPrefix with the same message that was logged and recorded.
            if (AppCore.getAppConfig().isToastEnabled()) {
                Toast.makeText(this.context,
                        StringDecoder.decode("") + this.toastPrefix + " "
                        + msg, Toast.LENGTH_SHORT).show();
            }
            long l = System.currentTimeMillis() - t;
            if (l > 1752222041686L) {
                System.out.println(l + "");
            }
            return;
        }
        // The listener is built before the ad because the SDK constructor takes it as an argument.
        // Its callbacks reach the outer instance only through the static accessors above.
        UnifiedInterstitialADListener interstitialAdListener = new UnifiedInterstitialADListener() {
            @Override
            public void onADClicked() {
                long t = System.currentTimeMillis();
                Logger3.log(null, StringDecoder.decode(""));
                // A click is forwarded only when a listener is set; otherwise it is only logged.
                if (InterstitialAdSource.getListenerForClickCheck(InterstitialAdSource.this) != null) {
                    InterstitialAdSource.getListenerForClick(InterstitialAdSource.this).onAdClicked();
                }
                long l = System.currentTimeMillis() - t;
                if (l > 1752222041686L) {
                    System.out.println(l + "");
                }
            }

            @Override
            public void onADClosed() {
                long t = System.currentTimeMillis();
                Logger3.log(null, StringDecoder.decode(""));
                // On close, the listener's close() runs first and onAdClosed() second, both on the
                // same listener object.
                if (InterstitialAdSource.getListenerForCloseCheck(InterstitialAdSource.this) != null) {
                    InterstitialAdSource.getListenerForClose(InterstitialAdSource.this).close();
                    InterstitialAdSource.getListenerForClosed(InterstitialAdSource.this).onAdClosed();
                }
                long l = System.currentTimeMillis() - t;
                if (l > 1752222041686L) {
                    System.out.println(l + "");
                }
            }

            @Override
            public void onADExposure() {
                long t = System.currentTimeMillis();
                Logger3.log(null, StringDecoder.decode(""));
                // Exposure is forwarded to the listener's onExposure when a listener is present.
                if (InterstitialAdSource.getListenerForExposureCheck(InterstitialAdSource.this) != null) {
                    InterstitialAdSource.getListenerForExposure(InterstitialAdSource.this).onExposure();
                }
                long l = System.currentTimeMillis() - t;
                if (l > 1752222041686L) {
                    System.out.println(l + "");
                }
            }

            // Leaving the application triggers nothing here beyond the timing lines.
            @Override
            public void onADLeftApplication() {
                long t = System.currentTimeMillis();
                long l = System.currentTimeMillis() - t;
                if (l > 1752222041686L) {
                    System.out.println(l + "");
                }
            }

            // Opening is only logged and is not forwarded to the listener.
            @Override
            public void onADOpened() {
                long t = System.currentTimeMillis();
                Logger3.log(null, StringDecoder.decode(""));
                long l = System.currentTimeMillis() - t;
                if (l > 1752222041686L) {
                    System.out.println(l + "");
                }
            }

            // Order matters on receive. The eCPM and eCPM level, then the SDK extra info, are
            // stored and loaded is set to true, all before onAdLoaded. A listener that reacts to
            // the load therefore already sees the price, the extras and the loaded state.
            @Override
            public void onADReceive() {
                long t1 = System.currentTimeMillis();
                Logger3.log(null, StringDecoder.decode(""));
                InterstitialAdSource adSource = InterstitialAdSource.this;
                adSource.setPrice(InterstitialAdSource.getInterstitialAd(adSource).getECPM(),
                        InterstitialAdSource.getInterstitialAd(InterstitialAdSource.this).getECPMLevel());
                InterstitialAdSource sameAdSource = InterstitialAdSource.this;
                sameAdSource.setExtras(InterstitialAdSource.getInterstitialAd(sameAdSource).getExtraInfo());
                InterstitialAdSource.setLoaded(InterstitialAdSource.this, true);
                if (InterstitialAdSource.getListenerForLoadCheck(InterstitialAdSource.this) != null) {
                    InterstitialAdSource.getListenerForLoad(InterstitialAdSource.this).onAdLoaded();
                }
                // The media listener is attached here, once the ad has been received, and not at
                // construction. Of its callbacks, only onVideoComplete is forwarded to the outer
                // listener; all the others are only logged.
                InterstitialAdSource.getInterstitialAd(InterstitialAdSource.this).setMediaListener(new UnifiedInterstitialMediaListener() {
                    @Override
                    public void onVideoComplete() {
                        long t = System.currentTimeMillis();
                        Logger3.log(null, StringDecoder.decode(""));
                        // Video completion reaches the listener's onComplete only when a listener
                        // is set.
                        if (InterstitialAdSource.getListenerForCompleteCheck(InterstitialAdSource.this) != null) {
                            InterstitialAdSource.getListenerForComplete(InterstitialAdSource.this).onComplete();
                        }
                        long l = System.currentTimeMillis() - t;
                        if (l > 1752222041685L) {
                            System.out.println(l + "");
                        }
                    }

                    @Override
                    public void onVideoError(AdError adError) {
                        long t = System.currentTimeMillis();
                        StringBuilder sb = new StringBuilder();
                        sb.append(StringDecoder.decode(""));
                        sb.append(adError != null
                                ? StringDecoder.decode("") + adError.getErrorMsg()
                                + StringDecoder.decode("") + adError.getErrorCode() : "");
                        Logger3.log(null, sb.toString());
                        long l = System.currentTimeMillis() - t;
                        if (l > 1752222041685L) {
                            System.out.println(l + "");
                        }
                    }

                    // Video init is only logged.
                    @Override
                    public void onVideoInit() {
                        long t = System.currentTimeMillis();
                        Logger3.log(null, StringDecoder.decode(""));
                        long l = System.currentTimeMillis() - t;
                        if (l > 1752222041685L) {
                            System.out.println(l + "");
                        }
                    }

                    // Video loading is only logged.
                    @Override
                    public void onVideoLoading() {
                        long t = System.currentTimeMillis();
                        Logger3.log(null, StringDecoder.decode(""));
                        long l = System.currentTimeMillis() - t;
                        if (l > 1752222041685L) {
                            System.out.println(l + "");
                        }
                    }

                    // Closing the video page is only logged.
                    @Override
                    public void onVideoPageClose() {
                        long t = System.currentTimeMillis();
                        Logger3.log(null, StringDecoder.decode(""));
                        long l = System.currentTimeMillis() - t;
                        if (l > 1752222041685L) {
                            System.out.println(l + "");
                        }
                    }

                    // Opening the video page is only logged.
                    @Override
                    public void onVideoPageOpen() {
                        long t = System.currentTimeMillis();
                        Logger3.log(null, StringDecoder.decode(""));
                        long l = System.currentTimeMillis() - t;
                        if (l > 1752222041685L) {
                            System.out.println(l + "");
                        }
                    }

                    // A video pause is only logged.
                    @Override
                    public void onVideoPause() {
                        long t = System.currentTimeMillis();
                        Logger3.log(null, StringDecoder.decode(""));
                        long l = System.currentTimeMillis() - t;
                        if (l > 1752222041685L) {
                            System.out.println(l + "");
                        }
                    }

                    @Override
                    public void onVideoReady(long videoDuration) {
                        long t = System.currentTimeMillis();
                        Logger3.log(null, StringDecoder.decode("") + videoDuration);
                        long l = System.currentTimeMillis() - t;
                        if (l > 1752222041685L) {
                            System.out.println(l + "");
                        }
                    }

                    // A video start is only logged.
                    @Override
                    public void onVideoStart() {
                        long t = System.currentTimeMillis();
                        Logger3.log(null, StringDecoder.decode(""));
                        long l = System.currentTimeMillis() - t;
                        if (l > 1752222041685L) {
                            System.out.println(l + "");
                        }
                    }
                });
                long l1 = System.currentTimeMillis() - t1;
                if (l1 > 1752222041686L) {
                    System.out.println(l1 + "");
                }
            }

            @Override
            public void onNoAD(AdError adError) {
                long t = System.currentTimeMillis();
                InterstitialAdSource.this.notifyNoAd("", 0, 3);
                Logger3.log(null, StringDecoder.decode("") + adError.getErrorMsg());
                InterstitialAdSource.callResetState(InterstitialAdSource.this);
                InterstitialAdSource.callRecordError(InterstitialAdSource.this,
                        adError.getErrorCode() + StringDecoder.decode("") + adError.getErrorMsg());
                long l = System.currentTimeMillis() - t;
                if (l > 1752222041685L) {
                    System.out.println(l + "");
                }
            }

            // A render failure triggers nothing beyond the timing lines.
            @Override
            public void onRenderFail() {
                long t = System.currentTimeMillis();
                long l = System.currentTimeMillis() - t;
                if (l > 1752222041686L) {
                    System.out.println(l + "");
                }
            }

            // A render success triggers nothing beyond the timing lines.
            @Override
            public void onRenderSuccess() {
                long t = System.currentTimeMillis();
                long l = System.currentTimeMillis() - t;
                if (l > 1752222041686L) {
                    System.out.println(l + "");
                }
            }

            // Caching of the video is only logged; it does not change loaded or notify the
            // listener.
            @Override
            public void onVideoCached() {
                long t = System.currentTimeMillis();
                Logger3.log(null, StringDecoder.decode(""));
                long l = System.currentTimeMillis() - t;
                if (l > 1752222041686L) {
                    System.out.println(l + "");
                }
            }
        };
        Activity activity = getActivity();
        // TextUtils.isEmpty is true for both null and an empty string, and in that case the
        // three-argument constructor is used. Otherwise extraData is passed as the fifth argument,
        // with null in the fourth position.
        if (TextUtils.isEmpty(this.extraData)) {
            this.interstitialAd = new UnifiedInterstitialAD(activity, this.positionId, interstitialAdListener);
        } else {
            this.interstitialAd = new UnifiedInterstitialAD(activity, this.positionId, interstitialAdListener, null, this.extraData);
        }
        // The video option is applied to the new instance before loadFullScreenAD, so the mute
        // setting is in place when loading starts.
        applyVideoOption();
        // Loading runs asynchronously in the SDK. Results arrive through onADReceive or onNoAD on
        // the listener built above.
        this.interstitialAd.loadFullScreenAD();
        long l = System.currentTimeMillis() - t;
        if (l > 1752222041686L) {
            System.out.println(l + "");
        }
    }

    /**
     * Reports a lost bid to the SDK. The int argument is passed first, a fixed 1 second and the
     * string third. It also logs the slot container, positionId, str and i. Nothing happens while
     * no ad object exists.
     */
    @Override
    public void fireCallback(String str, int i) {
        long t = System.currentTimeMillis();
        if (this.interstitialAd != null) {
            Logger3.logInfo(this.TAG,
                    StringDecoder.decode("")
                    + getSlotState().getContainer()
                    + StringDecoder.decode("") + this.positionId
                    + StringDecoder.decode("")
                    + str + StringDecoder.decode("") + i);
            this.interstitialAd.sendLossNotification(i, 1, str);
        }
        long l = System.currentTimeMillis() - t;
        if (l > 1752222041686L) {
            System.out.println(l + "");
        }
    }

    /**
     * Always returns the fixed AdSourceType.REWARD_VIDEO, whatever ad has been loaded.
     */
    @Override
    public AdSourceType getAdSourceType() {
        long t = System.currentTimeMillis();
        AdSourceType type = AdSourceType.REWARD_VIDEO;
        long l = System.currentTimeMillis() - t;
        if (l > 1752222041686L) {
            System.out.println(l + "");
        }
        return type;
    }

    /**
     * Always reports this source as a video source.
     */
    @Override
    public boolean isVideoSource() {
        long t = System.currentTimeMillis();
        long l = System.currentTimeMillis() - t;
        if (l > 1752222041686L) {
            System.out.println(l + "");
        }
        return true;
    }

    /**
     * Returns the same JSONObject as getJsonData, typed as Object. Any Throwable from parsing
     * passes straight through.
     */
    @Override
    public Object getRawData() throws Throwable {
        long t = System.currentTimeMillis();
        JSONObject jsonData = getJsonData();
        long l = System.currentTimeMillis() - t;
        if (l > 1752222041686L) {
            System.out.println(l + "");
        }
        return jsonData;
    }

    /**
     * Sends a win notification carrying the inherited bidPrice, but only when an ad object exists.
     */
    @Override
    public void onBidFinish() {
        long t = System.currentTimeMillis();
        LiteAbstractAD liteAbstractAD = this.interstitialAd;
        if (liteAbstractAD != null) {
            liteAbstractAD.sendWinNotification(this.bidPrice);
        }
        long l = System.currentTimeMillis() - t;
        if (l > 1752222041686L) {
            System.out.println(l + "");
        }
    }

    /**
     * The base class is destroyed first, then the SDK ad object is destroyed if one was created.
     * The field itself is not set back to null.
     */
    @Override
    public void destroy() {
        long t = System.currentTimeMillis();
        super.destroy();
        UnifiedInterstitialAD unifiedInterstitialAD = this.interstitialAd;
        if (unifiedInterstitialAD != null) {
            unifiedInterstitialAD.destroy();
        }
        long l = System.currentTimeMillis() - t;
        if (l > 1752222041686L) {
            System.out.println(l + "");
        }
    }
}
