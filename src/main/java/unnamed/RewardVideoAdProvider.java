/*
 * Adapts the com.qq.e rewarded-video SDK to the bidding ad base class. reportFailure builds a
 * RewardVideoAD with the inner QuadLox listener and starts loading, and from then on the SDK's
 * callbacks drive the state. On the first load the listener records price, extras and the loaded
 * flag, then tells the AdListener. showAd plays the ad at most once, registering requestKey with
 * AdManager2 beforehand so that onADShow can remove that entry and store the outcome in the
 * AdReporter. Bid results go back to the SDK through onBidFinish for a win and fireCallback for a
 * loss.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;

import com.qq.e.ads.rewardvideo.RewardVideoAD;
import com.qq.e.ads.rewardvideo.RewardVideoADListener;
import com.qq.e.comm.util.AdError;
import com.yao.guang.adcore.ad.data.PositionConfigBean;

import java.util.ArrayList;
import java.util.Map;

import org.json.JSONObject;

/**
 * Keeps one SDK ad object per instance. The rewarded and showRequested flags are the state that
 * both the public methods and the inner listener read and change.
 */
public class RewardVideoAdProvider extends RewardVideoBidAd {
    /**
     * Stays null until reportFailure runs, so showAd, fireCallback and onBidFinish check it before
     * use.
     */
    private RewardVideoAD rewardVideoAd;
    /**
     * Set to true by the first onADLoad and never cleared in this class, so any later load
     * callback is ignored. onError also branches on it.
     */
    private boolean rewarded = false;
    /**
     * Set just before showAD is called. Once true, further showAd calls only log a warning, and
     * isAdShown reports true even before the SDK confirms the show.
     */
    private boolean showRequested = false;
    /**
     * Key under which showAd registers eventTags with AdManager2. onADShow removes the entry by
     * this key, and onError does too when rewarded is set.
     */
    private String requestKey;
    /**
     * Four decoded tags, filled in the constructor and handed to AdManager2 with requestKey when
     * the ad is shown.
     */
    private ArrayList<String> eventTags;
    /** What the log lines name the ad by, and the record of its show (session, entry and check results). */
    private String adInfo = "";
    /**
     * Collects the show record. onADShow stores the entry and check results in it, and the click
     * and close callbacks store session info.
     */
    private final AdReporter reporter = new AdReporter();

    public RewardVideoAdProvider(Context item, AdRequest2 adRequest, PositionConfigBean.PositionConfigItem adManager, AdListener listener, AdSlotState request, String adPositionItem) {
        super(item, adRequest, adManager, listener, request, adPositionItem);
        // Builds the request key from a decoded prefix, the position type and this object's
        // hashCode. Providers with the same position type therefore generally get different keys
        // in AdManager2.
        String prefix = QuadrupleFactory.decodeString("");
        this.requestKey = prefix + adManager.getAdPositionType() + this.hashCode();
        this.eventTags = new ArrayList<>();
        this.eventTags.add(QuadrupleFactory.decodeString(""));
        this.eventTags.add(QuadrupleFactory.decodeString(""));
        this.eventTags.add(QuadrupleFactory.decodeString(""));
        this.eventTags.add(QuadrupleFactory.decodeString(""));
    }

    /**
     * These static helpers let the inner listener reach this instance's fields and methods.
     * Helpers whose names differ only by suffix return the same field; for example, every
     * getCallbackFor… variant returns adListener.
     */
    public static String getAdTag(RewardVideoAdProvider provider) {
        return provider.adTag;
    }

    public static String getAdInfo(RewardVideoAdProvider provider) {
        return provider.adInfo;
    }

    public static AdListener getCallback(RewardVideoAdProvider provider) {
        return provider.adListener;
    }

    public static AdListener getCallbackForShow(RewardVideoAdProvider provider) {
        return provider.adListener;
    }

    public static AdListener getCallbackForClick(RewardVideoAdProvider provider) {
        return provider.adListener;
    }

    public static String getAdTagForLoad(RewardVideoAdProvider provider) {
        return provider.adTag;
    }

    public static String getAdTagForShow(RewardVideoAdProvider provider) {
        return provider.adTag;
    }

    /**
     * Both this helper and recordError pass the text straight to recordMessage. onError uses one
     * on each of its two branches.
     */
    public static void setErrorMessage(RewardVideoAdProvider provider, String message) {
        provider.recordMessage(message);
    }

    public static AdListener getCallbackForLoad(RewardVideoAdProvider provider) {
        return provider.adListener;
    }

    public static String getPlacementId(RewardVideoAdProvider provider) {
        return provider.placementId;
    }

    public static AdListener getCallbackForVideo(RewardVideoAdProvider provider) {
        return provider.adListener;
    }

    public static AdReporter getReporter(RewardVideoAdProvider provider) {
        return provider.reporter;
    }

    public static RewardVideoAD getRewardVideoAd(RewardVideoAdProvider provider) {
        return provider.rewardVideoAd;
    }

    /**
     * Writes the inherited loaded flag and returns the value it was given.
     */
    public static boolean setLoaded(RewardVideoAdProvider provider, boolean loaded) {
        provider.loaded = loaded;
        return loaded;
    }

    public static AdListener getCallbackForCache(RewardVideoAdProvider provider) {
        return provider.adListener;
    }

    public static AdListener getCallbackForClose(RewardVideoAdProvider provider) {
        return provider.adListener;
    }

    public static String getPlacementIdForError(RewardVideoAdProvider provider) {
        return provider.placementId;
    }

    public static String getRequestKey(RewardVideoAdProvider provider) {
        return provider.requestKey;
    }

    public static AdListener getCallbackForComplete(RewardVideoAdProvider provider) {
        return provider.adListener;
    }

    public static void recordError(RewardVideoAdProvider provider, String message) {
        provider.recordMessage(message);
    }

    public static boolean isRewarded(RewardVideoAdProvider provider) {
        return provider.rewarded;
    }

    public static String getPlacementIdForLoad(RewardVideoAdProvider provider) {
        return provider.placementId;
    }

    public static String getAdTagForError(RewardVideoAdProvider provider) {
        return provider.adTag;
    }

    public static void closeAd(RewardVideoAdProvider provider) {
        provider.closeAd();
    }

    public static String getAdTagForSkip(RewardVideoAdProvider provider) {
        return provider.adTag;
    }

    public static String getAdTagForClose(RewardVideoAdProvider provider) {
        return provider.adTag;
    }

    public static String getAdTagForDismiss(RewardVideoAdProvider provider) {
        return provider.adTag;
    }

    public static String getAdInfoForError(RewardVideoAdProvider provider) {
        return provider.adInfo;
    }

    public static AdReporter getReporterForCache(RewardVideoAdProvider provider) {
        return provider.reporter;
    }

    public static String getAdTagForClick(RewardVideoAdProvider provider) {
        return provider.adTag;
    }

    public static AdReporter getReporterForShow(RewardVideoAdProvider provider) {
        return provider.reporter;
    }

    public static AdListener getCallbackForSkip(RewardVideoAdProvider provider) {
        return provider.adListener;
    }

    public static String getPlacementIdForReward(RewardVideoAdProvider provider) {
        return provider.placementId;
    }

    public static AdListener getCallbackForStatus(RewardVideoAdProvider provider) {
        return provider.adListener;
    }

    /**
     * Returns its argument, so the caller can use the assignment as an expression. onADLoad
     * ignores the result.
     */
    public static boolean setRewarded(RewardVideoAdProvider provider, boolean rewarded) {
        provider.rewarded = rewarded;
        return rewarded;
    }

    public static String getAdTagForVideo(RewardVideoAdProvider provider) {
        return provider.adTag;
    }

    public static String getAdInfoForLoad(RewardVideoAdProvider provider) {
        return provider.adInfo;
    }

    public static AdListener getCallbackForPlay(RewardVideoAdProvider provider) {
        return provider.adListener;
    }

    public static AdReporter getReporterForSkip(RewardVideoAdProvider provider) {
        return provider.reporter;
    }

    public static AdListener getCallbackForDismiss(RewardVideoAdProvider provider) {
        return provider.adListener;
    }

    public static String getAdInfoForExpose(RewardVideoAdProvider provider) {
        return provider.adInfo;
    }

    public static String getAdTagForReward(RewardVideoAdProvider provider) {
        return provider.adTag;
    }

    public static AdReporter getReporterForClick(RewardVideoAdProvider provider) {
        return provider.reporter;
    }

    public static AdListener getCallbackForFail(RewardVideoAdProvider provider) {
        return provider.adListener;
    }

    /**
     * Reports availability unconditionally, without consulting the SDK object.
     */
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
        // Guards against a second show from this provider. The SDK's own hasShown check below
        // covers an ad that was already shown by other means.
        if (this.showRequested) {
            Logger3.logWarning((String)null, QuadrupleFactory.decodeString(""));
        } else {
            if (this.rewardVideoAd != null) {
                if (!this.rewardVideoAd.hasShown()) {
                    this.showRequested = true;
                    // The request is registered before showAD so that the entry exists when
                    // onADShow removes it. The result of that removal becomes the reporter's entry
                    // flag. If the ad is null, nothing happens and no warning is logged.
                    AdManager2.getInstance().registerRequest(this.requestKey, this.eventTags);
                    this.rewardVideoAd.showAD();
                } else {
                    Logger3.logWarning((String)null, QuadrupleFactory.decodeString(""));
                }
            }

        }
    }

    @Override
    public void reportFailure() {
        // Each call replaces rewardVideoAd with a new SDK object and a new listener, then starts
        // loading. Callbacks arrive later on QuadLox.
        QuadLox callback = new QuadLox();
        this.rewardVideoAd = this.createRewardVideoAd(this.context, this.placementId, callback, null);
        this.rewardVideoAd.loadAD();
    }

    /**
     * Reports a lost bid to the SDK, passing the winning price as ecpm, the fixed code 1 and the
     * winning source. It does nothing if no ad has been created.
     */
    @Override
    public void fireCallback(String adSource, int ecpm) {
        if (this.rewardVideoAd != null) {
            Logger3.logDebug(this.adTag, QuadrupleFactory.decodeString("") + this.getAdSource().getSourceType() + QuadrupleFactory.decodeString("") + this.placementId + QuadrupleFactory.decodeString("") + adSource + QuadrupleFactory.decodeString("") + ecpm);
            this.rewardVideoAd.sendLossNotification(ecpm, 1, adSource);
        }

    }

    /**
     * Marks this provider as taking part in bidding, which is what routes bid outcomes to
     * onBidFinish and fireCallback.
     */
    @Override
    public boolean isBiddingEnabled() {
        return true;
    }

    /**
     * Delegates to buildAdJson, which passes the SDK object to the inherited parseResponse
     * overload. The result is therefore the JSON that overload builds from rewardVideoAd.
     */
    @Override
    public Object parseResponse() throws Throwable {
        return this.buildAdJson();
    }

    /**
     * Sends the inherited winPrice to the SDK as the winning price. It is skipped when no ad
     * exists.
     */
    @Override
    public void onBidFinish() {
        if (this.rewardVideoAd != null) {
            this.rewardVideoAd.sendWinNotification(this.winPrice);
        }

    }

    public JSONObject buildAdJson() throws Throwable {
        return this.parseResponse(this.rewardVideoAd);
    }

    /**
     * True if showAd has started a show or the SDK says the ad was shown. A null ad with no show
     * request yields false.
     */
    @Override
    public boolean isAdShown() {
        return this.showRequested || this.rewardVideoAd != null && this.rewardVideoAd.hasShown();
    }

    /**
     * Receives every SDK callback for one load and forwards results to the provider's AdListener.
     * Each listener null check reads the same adListener field that the following call uses.
     */
    class QuadLox implements RewardVideoADListener {
        QuadLox() {
        }

        @Override
        public void onADLoad() {
            Logger3.logDebug(RewardVideoAdProvider.getAdTagForClick(RewardVideoAdProvider.this), RewardVideoAdProvider.this.toString() + QuadrupleFactory.decodeString("") + RewardVideoAdProvider.getAdInfoForLoad(RewardVideoAdProvider.this) + QuadrupleFactory.decodeString("") + RewardVideoAdProvider.getPlacementIdForLoad(RewardVideoAdProvider.this));
            // Only the first load is handled. If the SDK reports a load again, the method returns
            // after logging and nothing further happens.
            if (RewardVideoAdProvider.isRewarded(RewardVideoAdProvider.this)) {
                return;
            } else {
                RewardVideoAdProvider.setRewarded(RewardVideoAdProvider.this, true);
                // Price and level come from the SDK object at load time, before the listener is
                // told, so any consumer of onAdLoaded already sees the bid price.
                RewardVideoAdProvider.this.setPrice(RewardVideoAdProvider.getRewardVideoAd(RewardVideoAdProvider.this).getECPM(), RewardVideoAdProvider.getRewardVideoAd(RewardVideoAdProvider.this).getECPMLevel());
                RewardVideoAdProvider.this.setExtras(RewardVideoAdProvider.getRewardVideoAd(RewardVideoAdProvider.this).getExtraInfo());
                RewardVideoAdProvider.setLoaded(RewardVideoAdProvider.this, true);
                if (RewardVideoAdProvider.getCallbackForClose(RewardVideoAdProvider.this) != null) {
                    RewardVideoAdProvider.getCallbackForComplete(RewardVideoAdProvider.this).onAdLoaded();
                }

            }
        }

        @Override
        public void onVideoCached() {
            Logger3.logDebug(RewardVideoAdProvider.getAdTagForClose(RewardVideoAdProvider.this), RewardVideoAdProvider.this.toString() + QuadrupleFactory.decodeString(""));
        }

        @Override
        public void onADShow() {
            Logger3.logDebug(RewardVideoAdProvider.getAdTagForSkip(RewardVideoAdProvider.this), RewardVideoAdProvider.this.toString() + QuadrupleFactory.decodeString("") + RewardVideoAdProvider.getAdInfo(RewardVideoAdProvider.this) + QuadrupleFactory.decodeString("") + RewardVideoAdProvider.getPlacementIdForReward(RewardVideoAdProvider.this));
            // removeRequest's boolean result, presumably whether the entry registered by showAd
            // was still present, is stored as the reporter's entry flag. The ad id is then checked
            // and marked under a decoded key, and that result is stored as the check flag.
            boolean entryReported = AdManager2.getInstance().removeRequest(RewardVideoAdProvider.getRequestKey(RewardVideoAdProvider.this));
            RewardVideoAdProvider.getReporter(RewardVideoAdProvider.this).setEntryReported(entryReported);
            boolean success = AdManager2.getInstance().checkAndMark(QuadrupleFactory.decodeString(""), RewardVideoAdProvider.getReporterForCache(RewardVideoAdProvider.this).getAdId());
            RewardVideoAdProvider.getReporterForShow(RewardVideoAdProvider.this).setCheckSuccess(success);
            // The listener hears about the show only after both reporter flags are set.
            if (RewardVideoAdProvider.getCallbackForLoad(RewardVideoAdProvider.this) != null) {
                RewardVideoAdProvider.getCallbackForShow(RewardVideoAdProvider.this).onAdShowed();
            }

        }

        @Override
        public void onADExpose() {
            Logger3.logDebug(RewardVideoAdProvider.getAdTag(RewardVideoAdProvider.this), RewardVideoAdProvider.this.toString() + QuadrupleFactory.decodeString("") + RewardVideoAdProvider.getAdInfoForExpose(RewardVideoAdProvider.this) + QuadrupleFactory.decodeString("") + RewardVideoAdProvider.getPlacementId(RewardVideoAdProvider.this));
        }

        @Override
        public void onReward(Map<String, Object> map) {
            Logger3.logDebug(RewardVideoAdProvider.getAdTagForLoad(RewardVideoAdProvider.this), RewardVideoAdProvider.this.toString() + QuadrupleFactory.decodeString(""));
            // Reads one value from the reward map under a decoded key and logs it. A missing key
            // simply logs null. The reward is then passed on as onRewardFinish.
            Object transId = map.get(QuadrupleFactory.decodeString(""));
            Logger3.logDebug(RewardVideoAdProvider.getAdTagForReward(RewardVideoAdProvider.this), RewardVideoAdProvider.this.toString() + transId);
            if (RewardVideoAdProvider.getCallbackForCache(RewardVideoAdProvider.this) != null) {
                RewardVideoAdProvider.getCallbackForVideo(RewardVideoAdProvider.this).onRewardFinish();
            }

        }

        @Override
        public void onVideoComplete() {
            Logger3.logDebug(RewardVideoAdProvider.getAdTagForVideo(RewardVideoAdProvider.this), RewardVideoAdProvider.this.toString() + QuadrupleFactory.decodeString(""));
            if (RewardVideoAdProvider.getCallbackForSkip(RewardVideoAdProvider.this) != null) {
                RewardVideoAdProvider.getCallbackForFail(RewardVideoAdProvider.this).onVideoFinish();
            }

        }

        @Override
        public void onADClick() {
            Logger3.logDebug(RewardVideoAdProvider.getAdTagForShow(RewardVideoAdProvider.this), QuadrupleFactory.decodeString(""));
            if (RewardVideoAdProvider.getCallbackForPlay(RewardVideoAdProvider.this) != null) {
                // Session info is copied into the reporter only when a listener exists, and before
                // onAdClicked fires.
                RewardVideoAdProvider.getReporterForSkip(RewardVideoAdProvider.this).setSessionInfo(AdManager2.getInstance().getSessionInfo());
                RewardVideoAdProvider.getCallbackForDismiss(RewardVideoAdProvider.this).onAdClicked();
            }

        }

        @Override
        public void onADClose() {
            Logger3.logDebug(RewardVideoAdProvider.getAdTagForDismiss(RewardVideoAdProvider.this), RewardVideoAdProvider.this.toString() + QuadrupleFactory.decodeString(""));
            // Order on close: onVideoClosed, then session info into the reporter, then onAdClosed.
            // With no listener, neither the callbacks nor the session update happen.
            if (RewardVideoAdProvider.getCallbackForStatus(RewardVideoAdProvider.this) != null) {
                RewardVideoAdProvider.getCallback(RewardVideoAdProvider.this).onVideoClosed();
                RewardVideoAdProvider.getReporterForClick(RewardVideoAdProvider.this).setSessionInfo(AdManager2.getInstance().getSessionInfo());
                RewardVideoAdProvider.getCallbackForClick(RewardVideoAdProvider.this).onAdClosed();
            }

        }

        @Override
        public void onError(AdError adError) {
            // Defaults of 500 and an empty message apply when adError is null. In that case only
            // the log line runs and both branches below are skipped.
            int errorCode = 500;
            String errorMsg = "";
            if (adError != null) {
                errorCode = adError.getErrorCode();
                errorMsg = adError.getErrorMsg();
            }

            Logger3.logDebug(RewardVideoAdProvider.getAdTagForError(RewardVideoAdProvider.this), RewardVideoAdProvider.this.toString() + QuadrupleFactory.decodeString("") + RewardVideoAdProvider.getAdInfoForError(RewardVideoAdProvider.this) + QuadrupleFactory.decodeString("") + RewardVideoAdProvider.getPlacementIdForError(RewardVideoAdProvider.this) + QuadrupleFactory.decodeString("") + (adError != null ? adError.getErrorMsg() : ""));
            if (adError != null) {
                // After a successful load, an error clears the AdManager2 entry, records the code
                // and message joined by a decoded separator, and reports the error through
                // sendError. For example, code 5004 with message m becomes 5004, the separator,
                // then m.
                if (RewardVideoAdProvider.isRewarded(RewardVideoAdProvider.this)) {
                    AdManager2.getInstance().removeRequest(RewardVideoAdProvider.getRequestKey(RewardVideoAdProvider.this));
                    RewardVideoAdProvider.recordError(RewardVideoAdProvider.this, adError.getErrorCode() + QuadrupleFactory.decodeString("") + adError.getErrorMsg());
                    RewardVideoAdProvider.this.sendError(errorCode, errorMsg);
                } else {
                    // Before any load has succeeded, the error instead resets parameters with "",
                    // 0 and 3, records the same code-and-message text, and closes the ad through
                    // closeAd.
                    RewardVideoAdProvider.this.replaceParams("", 0, 3);
                    RewardVideoAdProvider.setErrorMessage(RewardVideoAdProvider.this, adError.getErrorCode() + QuadrupleFactory.decodeString("") + adError.getErrorMsg());
                    RewardVideoAdProvider.closeAd(RewardVideoAdProvider.this);
                }
            }

        }
    }
}
