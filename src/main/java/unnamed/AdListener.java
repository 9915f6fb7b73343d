/*
 * Every event has an empty default body, so a listener implements only the callbacks its network
 * fires and ignores the rest. Several names cover the same event, and nothing here routes one name
 * to another.
 */
package unnamed;

/**
 * Events of one ad, as an ad network's loader reports them to whoever asked for the ad. The networks name their
 * events differently; a listener overrides the ones it waits for.
 */
public interface AdListener {
    default void onAdLoaded() {
    }

    default void onAdFailed(String error) {
    }

    /**
     * The show names below are separate hooks; a listener waiting for a show must override the one
     * its network calls.
     */
    default void onAdShown() {
    }

    default void onAdShow() {
    }

    default void onAdShowed() {
    }

    default void onAdImpression() {
    }

    default void onExposed() {
    }

    default void onExposure() {
    }

    default void onAdClicked() {
    }

    default void onAdClosed() {
    }

    default void onAdDismissed() {
    }

    default void onVideoClosed() {
    }

    default void close() {
    }

    default void dismiss() {
    }

    /**
     * The reward callbacks are likewise separate names with no link between them.
     */
    default void onAdRewarded() {
    }

    default void onReward() {
    }

    default void onRewardVerified() {
    }

    default void onRewardFinish() {
    }

    default void onSkippedVideo() {
    }

    default void onVideoEnd() {
    }

    default void onVideoFinish() {
    }

    default void onVideoComplete() {
    }

    default void onComplete() {
    }

    default void onAdTimeout() {
    }

    default void onAdEvent(Object event) {
    }

    default void onFail() {
    }

    default void notifyClosed() {
    }

    default void onAdCloseAction() {
    }

    default void onAdExposure() {
    }

    default void onAdPageDismiss() {
    }

    default void onRewardVerify() {
    }

    default void onTickEnding() {
    }

    default void onVideoStart() {
    }

    default void onVideoPlayStart() {
    }

    default void onVideoPlayEnd() {
    }

    default void onVideoFinished() {
    }

    default void trackComplete() {
    }
}
