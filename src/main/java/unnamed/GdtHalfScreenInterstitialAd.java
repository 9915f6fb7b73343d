/*
 * Wraps one half-screen interstitial ad from the GDT SDK as a bidding ad slot. reportFailure does
 * the loading: it builds a listener, creates the SDK ad for the current activity and position id,
 * applies the mute option and starts the load. When the SDK answers, the listener records the ad's
 * price and extras, marks the slot loaded and forwards load, exposure, click and close events to
 * adListener. showAd, getAdInfoJson, onBidFinish and fireCallback act on the SDK ad that
 * reportFailure creates, so they need it to have run first. destroy releases the SDK ad after the
 * base state.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.ads.interstitial2.UnifiedInterstitialAD;
import com.qq.e.ads.interstitial2.UnifiedInterstitialADListener;
import com.qq.e.comm.util.AdError;
import com.yao.guang.adcore.ad.data.PositionConfigBean;

import org.json.JSONObject;

/**
 * Every SDK call below goes through gdtAd. It stays null until reportFailure has an activity, so
 * the methods that would use it check for null and do nothing until then.
 */
public class GdtHalfScreenInterstitialAd extends RewardVideoBidAd {
    private UnifiedInterstitialAD gdtAd;

    public GdtHalfScreenInterstitialAd(Context context, AdRequest2 adRequest, PositionConfigBean.PositionConfigItem configItem, AdListener listener, AdSlotState adSlotState, String str) {
        super(context, adRequest, configItem, listener, adSlotState, str);
    }

    @Override
    public boolean isAvailable() {
        return true;
    }

    @Override
    public void showAd(Activity activity) {
        // Nothing is shown if reportFailure never created an ad.
        if (this.gdtAd != null) {
            // The mute option is set again right before showing, so the current muteMode holds at
            // show time as well as at load time.
            applyVideoOption();
            this.gdtAd.show(activity);
        }
    }

    public JSONObject getAdInfoJson() {
        return parseResponse(this.gdtAd);
    }

    @Override
    public Object getAdInfo() {
        return getAdInfoJson();
    }

    @Override
    public void reportFailure() {
        // Without an activity no SDK ad can be created. The failure is logged, the state cleared
        // and the error recorded instead. A toast is shown only when the app config enables
        // toasts.
        if (getActivity() == null) {
            String decodeString = StringDecoder.decodeString("");
            AdLogger.logEvent(this.logTag, decodeString);
            clearState();
            recordError(decodeString);
            if (AppCore.getAppConfig().isToastEnabled()) {
                Toast.makeText(this.context, StringDecoder.decodeString("") + this.toastPrefix + " " + decodeString, Toast.LENGTH_SHORT).show();
                return;
            }
            return;
        }
        // Of the SDK events, only no-ad, receive, exposure, click and close lead to any action
        // here.
        UnifiedInterstitialADListener interstitialListener = new UnifiedInterstitialADListener() {
            @Override
            public void onNoAD(AdError adError) {
                AdLogger.logEvent(GdtHalfScreenInterstitialAd.this.logTag, StringDecoder.decodeString("") + adError.getErrorMsg());
                GdtHalfScreenInterstitialAd.this.replaceParams("", 0, 3);
                GdtHalfScreenInterstitialAd.this.clearState();
                // The recorded error joins the SDK's error code and message, so both reach the
                // error record.
                GdtHalfScreenInterstitialAd.this.recordError(adError.getErrorCode() + StringDecoder.decodeString("") + adError.getErrorMsg());
            }

            @Override
            public void onADReceive() {
                AdLogger.logEvent(GdtHalfScreenInterstitialAd.this.logTag, StringDecoder.decodeString(""));
                // The price comes from the eCPM and eCPM level that the SDK reports for the ad it
                // just received.
                GdtHalfScreenInterstitialAd.this.setPrice(GdtHalfScreenInterstitialAd.this.gdtAd.getECPM(), GdtHalfScreenInterstitialAd.this.gdtAd.getECPMLevel());
                GdtHalfScreenInterstitialAd.this.setExtras(GdtHalfScreenInterstitialAd.this.gdtAd.getExtraInfo());
                // The slot is marked loaded before the listener hears onAdLoaded, so a listener
                // that checks the state sees it loaded.
                GdtHalfScreenInterstitialAd.this.loaded = true;
                if (GdtHalfScreenInterstitialAd.this.adListener != null) {
                    GdtHalfScreenInterstitialAd.this.adListener.onAdLoaded();
                }
            }

            @Override
            public void onADExposure() {
                AdLogger.logEvent(GdtHalfScreenInterstitialAd.this.logTag, StringDecoder.decodeString(""));
                if (GdtHalfScreenInterstitialAd.this.adListener != null) {
                    GdtHalfScreenInterstitialAd.this.adListener.onAdExposure();
                }
            }

            @Override
            public void onADClicked() {
                AdLogger.logEvent(GdtHalfScreenInterstitialAd.this.logTag, StringDecoder.decodeString(""));
                if (GdtHalfScreenInterstitialAd.this.adListener != null) {
                    GdtHalfScreenInterstitialAd.this.adListener.onAdClicked();
                }
            }

            // Leaving the app, opening, render results and video caching are not passed on to
            // adListener.
            @Override
            public void onADLeftApplication() {
            }

            @Override
            public void onADOpened() {
            }

            @Override
            public void onRenderSuccess() {
            }

            @Override
            public void onRenderFail() {
            }

            @Override
            public void onADClosed() {
                AdLogger.logEvent(null, StringDecoder.decodeString(""));
                if (GdtHalfScreenInterstitialAd.this.adListener != null) {
                    GdtHalfScreenInterstitialAd.this.adListener.onAdClosed();
                }
            }

            @Override
            public void onVideoCached() {
            }
        };
        Activity activity = getActivity();
        // With no extra position data the three-argument constructor is used. Otherwise posExtra
        // goes to the five-argument one, with null in the fourth place.
        if (TextUtils.isEmpty(this.posExtra)) {
            this.gdtAd = new UnifiedInterstitialAD(activity, this.positionId, interstitialListener);
        } else {
            this.gdtAd = new UnifiedInterstitialAD(activity, this.positionId, interstitialListener, null, this.posExtra);
        }
        // The mute option is applied before loadAD so the SDK has it while loading.
        applyVideoOption();
        this.gdtAd.loadAD();
    }

    @Override
    public void fireCallback(String str, int i) {
        if (this.gdtAd != null) {
            AdLogger.log(this.logTag, StringDecoder.decodeString("") + getPlacementId() + StringDecoder.decodeString("") + this.positionId + StringDecoder.decodeString("") + str + StringDecoder.decodeString("") + i);
            // The SDK gets the caller's value i and string str, with a fixed reason code of 1.
            this.gdtAd.sendLossNotification(i, 1, str);
        }
    }

    private void applyVideoOption() {
        UnifiedInterstitialAD unifiedInterstitialAD = this.gdtAd;
        // For muteMode 0 the SDK's own video options are left untouched.
        if (unifiedInterstitialAD != null && this.muteMode != 0) {
            boolean z = true;
            // Mode 1 mutes both autoplay and the detail page. Any other non-zero value, for
            // example 2, sets both unmuted.
            if (this.muteMode != 1) {
                z = false;
            }
            unifiedInterstitialAD.setVideoOption(new VideoOption.Builder().setAutoPlayMuted(z).setDetailPageMuted(z).build());
        }
    }

    @Override
    public void onBidFinish() {
        if (this.gdtAd != null) {
            // The win notification carries the price the base class holds in bidPrice.
            this.gdtAd.sendWinNotification(this.bidPrice);
        }
    }

    @Override
    public void destroy() {
        // The base state is torn down first, then the SDK ad if one was created.
        super.destroy();
        if (this.gdtAd != null) {
            this.gdtAd.destroy();
        }
    }
}
