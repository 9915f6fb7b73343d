/*
 * Maps the AdWrapper hooks onto a second set of method names that subclasses override.
 * getVideoView goes to getMediaView, getAdDescription to getDesc and getAdTagRes to getLogoResId.
 * bindAdView runs through bindView and registerView into registerClickViews, and
 * registerClickableViews runs to registerViews. Every default returns null or 0, or does nothing,
 * so a subclass fills in only the names its ad supports.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * A native ad of the Baidu network ({@link AdWrapper} under the names its wrappers override): the ad object is
 * also its {@code response}, and its callback is told of the ad's events.
 */
public abstract class AdBaseWrapper<T> extends AdWrapper<T> {
    /**
     * This is the same object handed to the superclass, kept here so subclasses reach the
     * network's ad directly.
     */
    protected final T response;
    protected final AdListener callback;

    public AdBaseWrapper(T response, AdListener callback) {
        super(response, callback);
        this.response = response;
        this.callback = callback;
    }

    @Override
    public View getVideoView() {
        return getMediaView();
    }

    public View getMediaView() {
        return null;
    }

    public View getLogoView() {
        return null;
    }

    @Override
    public String getAdDescription() {
        return getDesc();
    }

    public String getDesc() {
        return null;
    }

    public String getBrandName() {
        return null;
    }

    public String getLogoUrl() {
        return null;
    }

    public String getAdTag() {
        return null;
    }

    public String getAdType() {
        return null;
    }

    @Override
    public int getAdTagRes() {
        return getLogoResId();
    }

    public int getLogoResId() {
        return 0;
    }

    @Override
    public void bindAdView(ViewGroup rootView, View actionView) {
        bindView(rootView, actionView);
    }

    public void bindView(ViewGroup container, View clickView) {
        registerView(container, clickView);
    }

    public void registerView(ViewGroup parentView, View view) {
        // The single click view is wrapped in a one-element list before being passed to the
        // superclass's registerClickViews.
        registerClickViews(parentView, java.util.Collections.singletonList(view));
    }

    @Override
    public void registerClickableViews(ViewGroup rootView, List<View> clickViews) {
        registerViews(rootView, clickViews);
    }

    /**
     * This does nothing by default, so registerClickableViews has no effect until a subclass
     * overrides it.
     */
    public void registerViews(ViewGroup adContainer, List<View> clickViews) {
    }
}
