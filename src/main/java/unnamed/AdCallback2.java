/*
 * Adapts any AdListener so the feed and reward adapters can take either type. AdCallback2 adds no
 * instance methods of its own. of() returns the listener as it is, or wraps it in an anonymous
 * forwarder. Each callback the forwarder overrides calls the same-named callback on the wrapped
 * listener, synchronously on the caller's thread.
 */
package unnamed;

/** The ad listener under the name the feed and reward adapters use. */
public interface AdCallback2 extends AdListener {

    /** [listener] as an AdCallback2: itself if it is one, else one that hands every event on to it. */
    static AdCallback2 of(AdListener listener) {
        // A null listener passes the cast and comes back as null, so callers still need their own
        // null check. An existing AdCallback2 is returned itself, which avoids wrapping a wrapper
        // on repeated calls.
        if (listener == null || listener instanceof AdCallback2) {
            return (AdCallback2) listener;
        }
        // Each call builds a new forwarder, so two calls with the same plain listener give two
        // distinct objects. Code that removes or compares listeners by identity must keep the
        // returned instance. The forwarder holds a strong reference to the listener for as long as
        // it lives.
        return new AdCallback2() {
            // Forwarding is one-to-one by name and no event is translated into another. So
            // onAdShown, onAdShow and onAdShowed below each reach only their own counterpart.
            @Override
            public void onAdLoaded() {
                listener.onAdLoaded();
            }

            @Override
            public void onAdFailed(String error) {
                listener.onAdFailed(error);
            }

            @Override
            public void onAdShown() {
                listener.onAdShown();
            }

            @Override
            public void onAdShow() {
                listener.onAdShow();
            }

            @Override
            public void onAdShowed() {
                listener.onAdShowed();
            }

            @Override
            public void onAdImpression() {
                listener.onAdImpression();
            }

            // The exposure names are kept apart as well, so a listener that handles only one of
            // them hears only that one.
            @Override
            public void onExposed() {
                listener.onExposed();
            }

            @Override
            public void onExposure() {
                listener.onExposure();
            }

            @Override
            public void onAdClicked() {
                listener.onAdClicked();
            }

            // The close-style callbacks are forwarded separately and are not merged or
            // deduplicated. These are onAdClosed, onAdDismissed, onVideoClosed, close, dismiss,
            // notifyClosed, onAdCloseAction and onAdPageDismiss.
            @Override
            public void onAdClosed() {
                listener.onAdClosed();
            }

            @Override
            public void onAdDismissed() {
                listener.onAdDismissed();
            }

            @Override
            public void onVideoClosed() {
                listener.onVideoClosed();
            }

            @Override
            public void close() {
                listener.close();
            }

            @Override
            public void dismiss() {
                listener.dismiss();
            }

            // Reward callbacks pass straight through, and the forwarder keeps no state. A reward
            // reported twice therefore reaches the listener twice.
            @Override
            public void onAdRewarded() {
                listener.onAdRewarded();
            }

            @Override
            public void onReward() {
                listener.onReward();
            }

            @Override
            public void onRewardVerified() {
                listener.onRewardVerified();
            }

            @Override
            public void onRewardFinish() {
                listener.onRewardFinish();
            }

            @Override
            public void onSkippedVideo() {
                listener.onSkippedVideo();
            }

            @Override
            public void onVideoEnd() {
                listener.onVideoEnd();
            }

            @Override
            public void onVideoFinish() {
                listener.onVideoFinish();
            }

            @Override
            public void onVideoComplete() {
                listener.onVideoComplete();
            }

            @Override
            public void onComplete() {
                listener.onComplete();
            }

            @Override
            public void onAdTimeout() {
                listener.onAdTimeout();
            }

            // The event object is handed on unchanged, null included.
            @Override
            public void onAdEvent(Object event) {
                listener.onAdEvent(event);
            }

            // onFail carries no argument, unlike onAdFailed above, which passes its error string
            // through as given.
            @Override
            public void onFail() {
                listener.onFail();
            }

            @Override
            public void notifyClosed() {
                listener.notifyClosed();
            }

            @Override
            public void onAdCloseAction() {
                listener.onAdCloseAction();
            }

            @Override
            public void onAdExposure() {
                listener.onAdExposure();
            }

            @Override
            public void onAdPageDismiss() {
                listener.onAdPageDismiss();
            }

            @Override
            public void onRewardVerify() {
                listener.onRewardVerify();
            }

            @Override
            public void onTickEnding() {
                listener.onTickEnding();
            }

            @Override
            public void onVideoStart() {
                listener.onVideoStart();
            }

            @Override
            public void onVideoPlayStart() {
                listener.onVideoPlayStart();
            }

            @Override
            public void onVideoPlayEnd() {
                listener.onVideoPlayEnd();
            }

            @Override
            public void onVideoFinished() {
                listener.onVideoFinished();
            }

            // Exceptions thrown by the wrapped listener are not caught here. They propagate to
            // whichever adapter invoked the callback.
            @Override
            public void trackComplete() {
                listener.trackComplete();
            }
        };
    }
}
