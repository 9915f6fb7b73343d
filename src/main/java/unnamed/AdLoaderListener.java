package unnamed;

/**
 * The events of one loaded ad that a banner reports.
 */
public interface AdLoaderListener {
    void onAdLoaded();

    void onAdShowed();

    void onAdClicked();

    void onAdClosed();
}
