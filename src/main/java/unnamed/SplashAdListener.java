package unnamed;

/** Events of an ad request with its result details (splash, reward and feed positions): the request's listener. */
public interface SplashAdListener extends AdListener {
    void onAdLoaded();

    void onAdLoaded2(ResultInfo result);

    void onAdFailed(String message);

    void onAdFailed2(ResultInfo result);

    void onAdError(AdFailure failure);

    void onAdShow();

    void onAdClicked();

    void onAdClosed();

    void onAdComplete();

    void onSkippedVideo();

    void onVideoPlayStart();

    void onVideoPlayEnd();

    void onVideoPause();
}
