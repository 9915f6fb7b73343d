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
    protected final AdListener listener;
    protected List<String> imageUrls;

    public AdWrapper(T ad, AdListener listener) {
        this.ad = ad;
        this.listener = listener;
    }

    public T getAd() {
        return ad;
    }

    /** The ad's own view (video or template), or null when it shows images. */
    public View getView() {
        return getAdView();
    }

    public View getAdView() {
        return null;
    }

    public abstract List<String> getImageUrls();

    public String getTitle() {
        return null;
    }

    public String getDescription() {
        return null;
    }

    public String getIconUrl() {
        return null;
    }

    public String getButtonText() {
        return null;
    }

    public String getSource() {
        return null;
    }

    public boolean isDownloadAd() {
        return false;
    }

    public int getAdTagResId() {
        return 0;
    }

    /** Lets [clickViews] in [rootView] take the ad's clicks. */
    public abstract void registerClickViews(ViewGroup rootView, List<View> clickViews);

    public void bindInteraction(ViewGroup rootView, View actionView) {
        registerClickViews(rootView, java.util.Collections.singletonList(actionView));
    }

    public void destroy() {
    }
}
