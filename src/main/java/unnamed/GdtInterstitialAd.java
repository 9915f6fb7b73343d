/*
 * Wraps the SDK's UnifiedInterstitialAD full-screen interstitial into the bidding ad base class.
 * reportFailure is the load entry point: it needs an activity, builds a listener, creates the SDK
 * object (plain, or bound to a server bidResponse), mutes video and starts loading. SDK callbacks
 * store price and extras, set adLoaded and forward load, exposure, click, close and video-complete
 * events to adListener. showAd displays the ad, getBidData returns the parsed bid, and onBidFinish
 * or fireCallback report a win or a loss back to the SDK. Until reportFailure has created
 * interstitialAD, the null-guarded methods do nothing, and destroyAd releases it.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.ads.interstitial2.UnifiedInterstitialAD;
import com.qq.e.ads.interstitial2.UnifiedInterstitialADListener;
import com.qq.e.ads.interstitial2.UnifiedInterstitialMediaListener;
import com.qq.e.comm.util.AdError;
import com.yao.guang.adcore.ad.data.PositionConfigBean;

import org.json.JSONObject;

public class GdtInterstitialAd extends RewardVideoBidAd {
    /**
     * Stays null until reportFailure finds an activity. showAd, fireCallback, onBidFinish and
     * destroyAd check it for null, but getBidJson passes it to parseResponse as is.
     */
    private UnifiedInterstitialAD interstitialAD;

    public GdtInterstitialAd(Context context, AdRequest2 adRequest,
                             PositionConfigBean.PositionConfigItem adPositionInfo, AdListener adListener,
                             AdSlotState adSlotState, String logTag) {
        super(context, adRequest, adPositionInfo, adListener, adSlotState, logTag);
    }

    /**
     * Sets muted autoplay and a muted detail page on the SDK object, or does nothing while it is
     * null. reportFailure calls it before loading, and onBidFinish calls it again before the win
     * notice.
     */
    private void applyVideoOption() {
        long startTime = System.currentTimeMillis();
        if (interstitialAD != null) {
            VideoOption videoOption = new VideoOption.Builder()
                    .setAutoPlayMuted(true)
                    .setDetailPageMuted(true)
                    .build();

            interstitialAD.setVideoOption(videoOption);
        }
        long useTime = System.currentTimeMillis() - startTime;
        if (useTime > 1752222041683L) {
            System.out.println(useTime + "");
        }
    }

    /**
     * Returns true without looking at interstitialAD or adLoaded, so a true result does not mean
     * onADReceive has fired.
     */
    @Override
    public boolean isAvailable() {
        long startTime = System.currentTimeMillis();

        long useTime = System.currentTimeMillis() - startTime;
        if (useTime > 1752222041683L) {
            System.out.println(useTime + "");
        }
        return true;
    }

    /**
     * Shows the ad only if reportFailure created the SDK object. Whether loading finished is not
     * checked here.
     */
    @Override
    public void showAd(Activity activity) {
        long startTime = System.currentTimeMillis();
        if (interstitialAD != null) {
            interstitialAD.showFullScreenAD(activity); // 展示广告
        }
        long useTime = System.currentTimeMillis() - startTime;
        if (useTime > 1752222041683L) {
            System.out.println(useTime + "");
        }
    }

    /**
     * Delegates to parseResponse with the current SDK object, which may still be null. Any
     * Throwable reaches the caller through getBidData.
     */
    public JSONObject getBidJson() throws Throwable {
        long startTime = System.currentTimeMillis();
        JSONObject result = parseResponse(this.interstitialAD);
        long useTime = System.currentTimeMillis() - startTime;
        if (useTime > 1752222041683L) {
            System.out.println(useTime + "");
        }
        return result;
    }

    /**
     * Despite its name, this starts loading. Without an activity it logs, resets the load state,
     * reports the error and, in debug mode, shows a toast, then returns without creating an ad.
     * With an activity, loading continues below.
     */
    @Override
    public void reportFailure() {
        long startTime = System.currentTimeMillis();
        // UnifiedInterstitialAD is built with an Activity, so there is nothing to build without
        // one.
        if (getActivity() == null) {
            String message = StringDecoderFacade.decodeString("");
            Logger3.debug(logTag, message);
            resetLoadState();
            reportError(message);
            if (AppCore.getAppConfig().isDebugMode()) {
                Toast.makeText(context, StringDecoderFacade.decodeString("") + toastPrefix + " " + message, Toast.LENGTH_SHORT).show();
            }
            long useTime = System.currentTimeMillis() - startTime;
            if (useTime > 1752222041683L) {
                System.out.println(useTime + "");
            }
            return;
        }
        // Callbacks come from the SDK after loadFullScreenAD. onADReceive is the success path and
        // onNoAD the failure path. The remaining callbacks log or forward events to adListener.
        UnifiedInterstitialADListener interstitialADListener = new UnifiedInterstitialADListener() {
            @Override
            public void onADReceive() {
                long startTime = System.currentTimeMillis();
                Logger3.debug(null, StringDecoderFacade.decodeString(""));
                // Price and extras are stored before adLoaded is set and adListener.onAdLoaded
                // runs, so both are already in place when the listener is notified.
                setPrice(interstitialAD.getECPM(), interstitialAD.getECPMLevel());
                setExtras(interstitialAD.getExtraInfo());
                adLoaded = true;
                if (adListener != null) {
                    adListener.onAdLoaded();
                }
                // The media listener is attached only once the ad is received. Video events that
                // come earlier have no listener. Of its callbacks, only onVideoComplete reaches
                // adListener.
                interstitialAD.setMediaListener(new UnifiedInterstitialMediaListener() {
                    @Override
                    public void onVideoInit() {
                        long startTime = System.currentTimeMillis();
                        Logger3.debug(null, StringDecoderFacade.decodeString(""));
                        long useTime = System.currentTimeMillis() - startTime;
                        if (useTime > 1752222041682L) {
                            System.out.println(useTime + "");
                        }
                    }

                    @Override
                    public void onVideoLoading() {
                        long startTime = System.currentTimeMillis();
                        Logger3.debug(null, StringDecoderFacade.decodeString(""));
                        long useTime = System.currentTimeMillis() - startTime;
                        if (useTime > 1752222041682L) {
                            System.out.println(useTime + "");
                        }
                    }

                    @Override
                    public void onVideoReady(long l) {
                        long startTime = System.currentTimeMillis();
                        // The value passed by the SDK is appended to the log message unchanged.
                        Logger3.debug(null, StringDecoderFacade.decodeString("") + l);
                        long useTime = System.currentTimeMillis() - startTime;
                        if (useTime > 1752222041682L) {
                            System.out.println(useTime + "");
                        }
                    }

                    @Override
                    public void onVideoStart() {
                        long startTime = System.currentTimeMillis();
                        Logger3.debug(null, StringDecoderFacade.decodeString(""));
                        long useTime = System.currentTimeMillis() - startTime;
                        if (useTime > 1752222041682L) {
                            System.out.println(useTime + "");
                        }
                    }

                    @Override
                    public void onVideoPause() {
                        long startTime = System.currentTimeMillis();
                        Logger3.debug(null, StringDecoderFacade.decodeString(""));
                        long useTime = System.currentTimeMillis() - startTime;
                        if (useTime > 1752222041682L) {
                            System.out.println(useTime + "");
                        }
                    }

                    @Override
                    public void onVideoComplete() {
                        long startTime = System.currentTimeMillis();
                        Logger3.debug(null, StringDecoderFacade.decodeString(""));
                        // Video completion is the one media event forwarded to adListener.
                        if (adListener != null) {
                            adListener.onVideoComplete();
                        }
                        long useTime = System.currentTimeMillis() - startTime;
                        if (useTime > 1752222041682L) {
                            System.out.println(useTime + "");
                        }
                    }

                    @Override
                    public void onVideoError(AdError adError) {
                        long startTime = System.currentTimeMillis();
                        // When adError is null, only the base message is logged. Otherwise the
                        // error message and error code are appended.
                        Logger3.debug(null, StringDecoderFacade.decodeString("") + (adError != null ? StringDecoderFacade.decodeString("") + adError.getErrorMsg() + StringDecoderFacade.decodeString("") + adError.getErrorCode() : ""));
                        long useTime = System.currentTimeMillis() - startTime;
                        if (useTime > 1752222041682L) {
                            System.out.println(useTime + "");
                        }
                    }

                    @Override
                    public void onVideoPageOpen() {
                        long startTime = System.currentTimeMillis();
                        Logger3.debug(null, StringDecoderFacade.decodeString(""));
                        long useTime = System.currentTimeMillis() - startTime;
                        if (useTime > 1752222041682L) {
                            System.out.println(useTime + "");
                        }
                    }

                    @Override
                    public void onVideoPageClose() {
                        long startTime = System.currentTimeMillis();
                        Logger3.debug(null, StringDecoderFacade.decodeString(""));
                        long useTime = System.currentTimeMillis() - startTime;
                        if (useTime > 1752222041682L) {
                            System.out.println(useTime + "");
                        }
                    }
                });
                long useTime = System.currentTimeMillis() - startTime;
                if (useTime > 1752222041683L) {
                    System.out.println(useTime + "");
                }
            }

            @Override
            public void onVideoCached() {
                long startTime = System.currentTimeMillis();
                Logger3.debug(null, StringDecoderFacade.decodeString(""));
                long useTime = System.currentTimeMillis() - startTime;
                if (useTime > 1752222041683L) {
                    System.out.println(useTime + "");
                }
            }

            // The render success and failure callbacks do nothing beyond the timing check, so
            // neither changes the load state.
            @Override
            public void onRenderSuccess() {
                long startTime = System.currentTimeMillis();
                long useTime = System.currentTimeMillis() - startTime;
                if (useTime > 1752222041683L) {
                    System.out.println(useTime + "");
                }
            }

            @Override
            public void onRenderFail() {
                long startTime = System.currentTimeMillis();
                long useTime = System.currentTimeMillis() - startTime;
                if (useTime > 1752222041683L) {
                    System.out.println(useTime + "");
                }
            }

            @Override
            public void onADExposure() {
                long startTime = System.currentTimeMillis();
                Logger3.debug(null, StringDecoderFacade.decodeString(""));
                // Exposure is forwarded only when a listener is set. The same null guard applies
                // to the click and close callbacks.
                if (adListener != null) {
                    adListener.onAdExposure();
                }
                long useTime = System.currentTimeMillis() - startTime;
                if (useTime > 1752222041683L) {
                    System.out.println(useTime + "");
                }
            }

            @Override
            public void onADClicked() {
                long startTime = System.currentTimeMillis();
                Logger3.debug(null, StringDecoderFacade.decodeString(""));
                if (adListener != null) {
                    adListener.onAdClicked();
                }
                long useTime = System.currentTimeMillis() - startTime;
                if (useTime > 1752222041683L) {
                    System.out.println(useTime + "");
                }
            }

            @Override
            public void onADLeftApplication() {
                long startTime = System.currentTimeMillis();
                long useTime = System.currentTimeMillis() - startTime;
                if (useTime > 1752222041683L) {
                    System.out.println(useTime + "");
                }
            }

            @Override
            public void onADOpened() {
                long startTime = System.currentTimeMillis();
                Logger3.debug(null, StringDecoderFacade.decodeString(""));
                long useTime = System.currentTimeMillis() - startTime;
                if (useTime > 1752222041683L) {
                    System.out.println(useTime + "");
                }
            }

            @Override
            public void onADClosed() {
                long startTime = System.currentTimeMillis();
                Logger3.debug(null, StringDecoderFacade.decodeString(""));
                // On close, onAdCloseAction fires before onAdClosed, and neither fires when
                // adListener is null.
                if (adListener != null) {
                    adListener.onAdCloseAction();
                    adListener.onAdClosed();
                }
                long useTime = System.currentTimeMillis() - startTime;
                if (useTime > 1752222041683L) {
                    System.out.println(useTime + "");
                }
            }

            @Override
            public void onNoAD(AdError error) {
                long startTime = System.currentTimeMillis();
                // replaceParams runs first, then the log, the load-state reset and the error
                // report, in that order.
                replaceParams("", 0, 3);
                Logger3.debug(null, StringDecoderFacade.decodeString("") + error.getErrorMsg());
                // The load state is reset before the error is reported, the same order as the
                // no-activity branch.
                resetLoadState();
                // The reported text starts with the numeric error code, then the SDK's error
                // message.
                reportError(error.getErrorCode() + StringDecoderFacade.decodeString("") + error.getErrorMsg());
                long useTime = System.currentTimeMillis() - startTime;
                if (useTime > 1752222041683L) {
                    System.out.println(useTime + "");
                }
            }
        };

        Activity activity = getActivity();
        // TextUtils.isEmpty treats both null and "" as empty. Either case uses the plain
        // constructor, and any other bidResponse selects the five-argument form that carries the
        // bid response.
        if (TextUtils.isEmpty(bidResponse)) {
            interstitialAD = new UnifiedInterstitialAD(activity, posId, interstitialADListener);
        } else {
            interstitialAD = new UnifiedInterstitialAD(activity, posId, interstitialADListener, null, bidResponse);
        }
        // The video option must be set after the object exists and before loadFullScreenAD starts.
        applyVideoOption();


        // The load finishes asynchronously. The result arrives through onADReceive or onNoAD, not
        // through a return value.
        interstitialAD.loadFullScreenAD();
        long useTime = System.currentTimeMillis() - startTime;
        if (useTime > 1752222041683L) {
            System.out.println(useTime + "");
        }
    }

    /**
     * Sends a loss notification with the given price, a fixed reason value of 1 and the message.
     * It also logs the session id, posId, message and price. It does nothing before the SDK object
     * exists.
     */
    @Override
    public void fireCallback(String message, int price) {
        long startTime = System.currentTimeMillis();
        if (interstitialAD != null) {
            Logger3.info(logTag, StringDecoderFacade.decodeString("") + getSessionId() + StringDecoderFacade.decodeString("") + posId + StringDecoderFacade.decodeString("") + message + StringDecoderFacade.decodeString("") + price);
            interstitialAD.sendLossNotification(price, 1, message);
        }
        long useTime = System.currentTimeMillis() - startTime;
        if (useTime > 1752222041683L) {
            System.out.println(useTime + "");
        }
    }

    /**
     * Always reports that this ad can take part in bidding.
     */
    @Override
    public boolean canBid() {
        long startTime = System.currentTimeMillis();
        long useTime = System.currentTimeMillis() - startTime;
        if (useTime > 1752222041683L) {
            System.out.println(useTime + "");
        }
        return true;
    }

    /**
     * Returns the JSONObject from getBidJson, typed as Object for the base class.
     */
    @Override
    public Object getBidData() throws Throwable {
        long startTime = System.currentTimeMillis();
        JSONObject result = getBidJson();
        long useTime = System.currentTimeMillis() - startTime;
        if (useTime > 1752222041683L) {
            System.out.println(useTime + "");
        }
        return result;
    }

    /**
     * On a win, reapplies the video option and sends bidPrice in the win notification. Both are
     * skipped when nothing was created.
     */
    @Override
    public void onBidFinish() {
        long startTime = System.currentTimeMillis();
        if (null != interstitialAD) {
            applyVideoOption();
            interstitialAD.sendWinNotification(bidPrice);
        }
        long useTime = System.currentTimeMillis() - startTime;
        if (useTime > 1752222041683L) {
            System.out.println(useTime + "");
        }
    }

    /**
     * The base class is destroyed first, then the SDK object. interstitialAD keeps its reference
     * afterwards.
     */
    @Override
    public void destroyAd() {
        long startTime = System.currentTimeMillis();
        super.destroyAd();
        if (interstitialAD != null) {
            interstitialAD.destroy();
        }
        long useTime = System.currentTimeMillis() - startTime;
        if (useTime > 1752222041683L) {
            System.out.println(useTime + "");
        }
    }
}
