package unnamed;

import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * One loaded native ad of a network ([T] is the network's ad object): what a render view shows of it (title,
 * description, icon, images or the ad's own view, button text) and the views that take its clicks. Each
 * network's wrapper reads these from its ad object.
 */
public abstract class AdWrapper<T> {
    protected final T ad;
    protected AdListener listener;
    protected List<String> imageUrls;

    public AdWrapper(T ad, AdListener listener) {
        this.ad = ad;
        this.listener = listener;
    }

    public T getAd() {
        return ad;
    }

    /** The listener the shown ad reports to from now on (the feed loaders hand it one wrapping the slot's). */
    public void setErrorListener(AdListener listener) {
        this.listener = listener;
    }

    // Each network's wrapper overrides these under its own names; each name hands on to the next, so a
    // wrapper that fills any one of them answers for all.

    /** The ad's own view (video or template), or null when it shows images. */
    public View getView() {
        return getAdView();
    }

    public View getAdView() {
        return getVideoView();
    }

    public View getVideoView() {
        return null;
    }

    public abstract List<String> getImageUrls();

    public String getTitle() {
        return getAppName();
    }

    public String getAppName() {
        return null;
    }

    public String getDescription() {
        return getAdDescription();
    }

    public String getAdDescription() {
        return null;
    }

    public String getIconUrl() {
        return getAppIconUrl();
    }

    public String getAppIconUrl() {
        return null;
    }

    public String getButtonText() {
        return getActionDescription();
    }

    public String getActionDescription() {
        return null;
    }

    public String getSource() {
        return getAdSource();
    }

    public String getAdSource() {
        return getAdSourceName();
    }

    public String getAdSourceName() {
        return null;
    }

    public String getMediaExtra() {
        return null;
    }

    public boolean isDownloadAd() {
        return false;
    }

    public boolean isVideoAd() {
        return getView() != null;
    }

    public int getAdTagResId() {
        return getAdTagRes();
    }

    public int getAdTagRes() {
        return 0;
    }

    /** Lets [actionView] in [rootView] take the ad's clicks. */
    public void bindInteraction(ViewGroup rootView, View actionView) {
        bindAdView(rootView, actionView);
    }

    public void onBindTimed(ViewGroup parent, View view) {
        bindInteraction(parent, view);
    }

    public void bindAdView(ViewGroup rootView, View actionView) {
        registerClickViews(rootView, java.util.Collections.singletonList(actionView));
    }

    /** Lets [clickViews] in [rootView] take the ad's clicks. */
    public void registerClickViews(ViewGroup rootView, List<View> clickViews) {
        registerClickableViews(rootView, clickViews);
    }

    public void registerClickableViews(ViewGroup rootView, List<View> clickViews) {
    }

    public void destroy() {
        release();
    }

    public void release() {
    }

    /** The ad was shown: its listener is told. */
    public void reportShow() {
        if (listener != null) {
            listener.onAdShowed();
        }
    }

    public void reportExposure() {
        reportShow();
    }

    public void notifyExposed() {
        reportShow();
    }

    /** The ad was clicked: its listener is told. */
    public void reportClick() {
        if (listener != null) {
            listener.onAdClicked();
        }
    }

    public void notifyClick() {
        reportClick();
    }
}
