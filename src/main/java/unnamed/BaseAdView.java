package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * A native ad's render view: inflates its layout ({@link #getLayoutResId()}) into the ad container, and fills
 * its parts (title, description, tag, close button, banner through a {@link BaseBannerRenderer}) from the ad
 * given to {@link #setNativeDate}. Subclasses name the views of their layout.
 */
public abstract class BaseAdView implements AdResult {
    protected final Context context;
    protected final ViewGroup container;
    protected ViewGroup rootView;
    private BaseBannerRenderer bannerRenderer;

    public BaseAdView(Context context, ViewGroup adContainer) {
        this.context = context;
        this.container = adContainer;
        this.rootView = (ViewGroup) LayoutInflater.from(context).inflate(getLayoutResId(), container, false);
        setupBannerStyle();
        setupContent();
    }

    public Context getContext() {
        return context;
    }

    public View getRootView() {
        return rootView;
    }

    public int getLayoutResId() {
        return getLayoutId();
    }

    public int getLayoutId() {
        return 0;
    }

    public abstract ViewGroup getBannerContainer();

    /** Sets the banner renderer (subclasses call {@link #setBannerRenderer} here). */
    public void setupBannerStyle() {
    }

    public void setupContent() {
    }

    public void setBannerRenderer(BaseBannerRenderer renderer) {
        this.bannerRenderer = renderer;
    }

    public BaseBannerRenderer getBannerRenderer() {
        return bannerRenderer;
    }

    /** Shows [ad] in this view: its title, description and media; the view goes into the ad container. */
    public void setNativeDate(AdWrapper<?> ad) {
        TextView title = getTitleView();
        if (title != null && ad != null) {
            title.setText(ad.getTitle());
        }
        TextView desc = getDescView() != null ? getDescView() : getSubTitleView();
        if (desc != null && ad != null) {
            desc.setText(ad.getDescription());
        }
        if (bannerRenderer != null) {
            bannerRenderer.bindItem(ad);
        }
        if (container != null && rootView.getParent() == null) {
            container.addView(rootView);
        }
    }

    public void release() {
        if (container != null) {
            container.removeView(rootView);
        }
    }

    // The parts of the layout; null where a layout has none.
    public View getCloseView() { return getCloseButton(); }
    public View getCloseButton() { return null; }
    public ImageView getTagView() { return getAdTagView(); }
    public ImageView getAdTagView() { return getLogoView(); }
    public ImageView getLogoView() { return null; }
    public TextView getTitleView() { return null; }
    public TextView getDescView() { return null; }
    public TextView getSubTitleView() { return null; }
    public ImageView getImageView() { return null; }
    public TextView getCallToActionView() { return getButtonView(); }
    public TextView getButtonView() { return getClickButton(); }
    public TextView getClickButton() { return null; }
    public ImageView getIconView() { return null; }
    public ImageView getAdChoicesView() { return getDislikeView(); }
    public ImageView getDislikeView() { return null; }
    public View getCtaView() { return getMainView(); }
    public View getMainView() { return rootView; }

    @Override
    public View getAdRootView() {
        return rootView;
    }
}
