/*
 * Loads a splash ad through the SplashAD SDK without showing it, records its price and extras, and
 * shows it later into the slot container. The listener built in loadAd routes SDK events to
 * adListener and the reporting helpers, and retries a request that fails before any load. Win and
 * loss notices and the response JSON all go through the same SplashAD instance, so loadAd must run
 * first; the notices are skipped while none exists.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.qq.e.ads.splash.SplashAD;
import com.qq.e.ads.splash.SplashADListener;
import com.qq.e.comm.util.AdError;
import com.yao.guang.adcore.ad.data.PositionConfigBean;

import org.json.JSONObject;

/**
 * 开屏广告
 */
public class SplashAdProvider extends RewardVideoBidAd {

    /**
     * Shares its name with the SDK class: in expressions such as SplashAD.getECPM() Java resolves
     * the name to this field, while new SplashAD(...) still names the class.
     */
    private SplashAD SplashAD;
    /**
     * Set once the SDK reports a load; onNoAD uses it to choose between reporting an error and
     * retrying.
     */
    private boolean loaded;
    /**
     * Never reset, so onTickEnding fires at most once per instance.
     */
    private boolean tickReported;


    public SplashAdProvider(Context context, AdRequest2 adRequest, PositionConfigBean.PositionConfigItem positionConfigItem, AdListener callback, AdSlotState adSlotState, String platformPosId) {
        super(context, adRequest, positionConfigItem, callback, adSlotState, platformPosId);
    }

    @Override
    public boolean isAvailable() {
        return true;
    }

    @Override
    public boolean hasActivity() {
        return true;
    }

    @Override
    public void showAd(Activity activity) {
        showSplashIfReady(activity);
    }

    /** The bidding loader's request hook (as RewardVideoAdProvider has it): loads the splash ad. */
    @Override
    public void reportFailure() {
        loadAd();
    }

    @Override
    public void loadAd() {
        SplashADListener listener = new SplashADListener() {
            @Override
            public void onADLoaded(long expireTimestamp) {
                // 请求成功，回传广告价格
                setPrice(SplashAD.getECPM(), SplashAD.getECPMLevel());
                // Set before the listener is notified, so any later onNoAD takes the error branch
                // instead of retrying.
                loaded = true;
                setExtras(SplashAD.getExtraInfo());
                if (adListener != null) {
                    adListener.onAdLoaded();
                }
            }

            @Override
            public void onADExposure() {
                LogUtils.logInfo(logTag, StringDecoder.decode(""));
            }

            @Override
            public void onADClicked() {
                LogUtils.logInfo(logTag, StringDecoder.decode(""));
                if (adListener != null) {
                    adListener.onAdClicked();
                }
            }

            @Override
            public void onADTick(long time) {
                // Fires only on the first tick at or below 900 while a listener is present. For
                // ticks 3000, 1900, 900, 0 it fires at 900 and nowhere else.
                if (time > 900L || adListener == null || tickReported) {
                    return;
                }
                LogUtils.logInfo(logTag, StringDecoder.decode("") + time);
                adListener.onTickEnding();
                tickReported = true;
            }

            @Override
            public void onADDismissed() {
                LogUtils.logInfo(logTag, StringDecoder.decode(""));
                if (adListener != null) {
                    adListener.onAdClosed();
                }

            }

            @Override
            public void onADPresent() {
                LogUtils.logInfo(logTag, StringDecoder.decode(""));
                if (adListener != null) {
                    adListener.onAdShowed();
                }

            }

            @Override
            public void onNoAD(AdError adError) {
                // Fallback code and empty message for when the SDK passes no error object.
                int errorCode = 500;
                String msg = "";
                if (adError != null) {
                    errorCode = adError.getErrorCode();
                    msg = adError.getErrorMsg();
                }
                // 请求广告失败
                LogUtils.logError(logTag, StringDecoder.decode("") +
                        errorCode + StringDecoder.decode("") + msg);
                adReady = false;
                // After a load, a failure is reported as an error and a no-ad event; before one,
                // it is reported as a failed request and the load is retried.
                if (loaded) {
                    sendError(errorCode, msg);
                    reportNoAd(errorCode + StringDecoder.decode("") + msg);
                } else {
                    // 失败重试
                    replaceParams("", 0, 3);
                    reportFailure(errorCode + StringDecoder.decode("") + msg);
                    retryLoad();
                }
            }
        };
        if (TextUtils.isEmpty(adToken)) {
            SplashAD = new SplashAD(context, getPlatformPositionId(), listener, 5000);
        } else {
            SplashAD = new SplashAD(context, getPlatformPositionId(), listener, 5000, adToken);
        }

        // Fetches only; display happens later in showSplashIfReady through showAd on the
        // container.
        SplashAD.fetchAdOnly();
    }

    @Override
    public void fireCallback(String winBy, int price) {
        if (SplashAD != null) {
            LogUtils.logDebug(logTag, StringDecoder.decode("") + getAdSource().getSourceType()
                    + StringDecoder.decode("") + adPrice + StringDecoder.decode("") + winBy
                    + StringDecoder.decode("") + price);
            // Reports the loss with the winning price and the winner label passed in.
            SplashAD.sendLossNotification(price, 1, winBy);
        }
    }

    @Override
    public Object buildResponse() throws Throwable {
        return buildJson();
    }

    @Override
    public void onBidFinish() {
        if (SplashAD != null) {
            SplashAD.sendWinNotification(bidPrice);
        }
    }


    public JSONObject buildJson() throws Throwable {

        // No null check here, unlike the notice methods, so calling this before loadAd passes null
        // to parseResponse.
        return parseResponse(SplashAD);
    }

    /**
     * 调用SplashAD的showAd()方法前判断容器和activity是否可用
     *
     * @param activity 要显示的对应activity
     */
    private void showSplashIfReady(Activity activity) {

        AdSlotState contain = adSlotState;
        // Short-circuit order checks the slot state and its container for null before calling
        // methods on them. It also rejects an activity that is finishing or a container not
        // attached to a window.
        boolean ready = contain != null && contain.getContainer() != null && activity != null &&
                !activity.isFinishing() &&
                contain.getContainer().isAttachedToWindow();
        LogUtils.logInfo(logTag, StringDecoder.decode("") + ready);
        if (ready) {
            SplashAD.showAd(contain.getContainer());
        } else {
            LogUtils.logError(null, StringDecoder.decode(""));
            // Instead of showing the ad, reports both an error with code -500 and a no-ad event.
            sendError(-500, StringDecoder.decode(""));
            reportNoAd(StringDecoder.decode(""));
        }
    }

}
