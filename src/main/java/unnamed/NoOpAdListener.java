/*
 * Gives each listener callback it overrides an empty body. An instance can be passed wherever a
 * SplashAdListener is required but no reaction is wanted, and a subclass can override only the
 * callbacks it needs.
 */
package unnamed;

public class NoOpAdListener implements SplashAdListener {

    @Override
    public void onAdFailed(String message) { }

    @Override
    public void onAdFailed2(ResultInfo result) {
    }

    @Override
    public void onAdComplete() {
    }

    @Override
    public void onAdError(AdFailure failure) {
    }

    @Override
    public void onAdLoaded() { }

    @Override
    public void onAdLoaded2(ResultInfo result) { }

    @Override
    public void onAdClicked() { }

    @Override
    public void onAdClosed() { }

    @Override
    public void onSkippedVideo() { }

    @Override
    public void onAdShow() { }

    @Override
    public void onVideoPlayStart() { }

    @Override
    public void onVideoPlayEnd() { }

    @Override
    public void onVideoPause() { }
}
