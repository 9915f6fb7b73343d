/*
 * Supplies the views of a theme-list banner ad to BaseAdView. It names the layout resource and
 * looks up the container, close button, tag, title, description and image by id in rootView. It
 * returns null for the call-to-action and icon views. The banner container is rendered by a
 * BannerImageRenderer set to image style 2.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.rensaria.xydtzm.R;

public class ThemeBannerAdView extends BaseAdView {

    public ThemeBannerAdView(Context context, ViewGroup adContainer) {
        super(context, adContainer);
    }

    @Override
    public ViewGroup getBannerContainer() {
        // These lookups rely on rootView having been inflated from the layout named by
        // getLayoutResId. Each call searches the view tree again instead of caching the result.
        return (ViewGroup) rootView.findViewById(R.id.adContainer);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.layout_theme_list_ad_custom_style;
    }

    @Override
    public void setupBannerStyle() {
        BannerImageRenderer imageRenderer = new BannerImageRenderer(getBannerContainer());
        imageRenderer.setImageStyle(2);
        setBannerRenderer(imageRenderer);
    }

    @Override
    public View getCloseView() {
        return rootView.findViewById(R.id.adClose);
    }

    @Override
    public ImageView getTagView() {
        return (ImageView) rootView.findViewById(R.id.adTag);
    }

    @Override
    public TextView getTitleView() {
        return (TextView) rootView.findViewById(R.id.adTitle);
    }

    @Override
    public TextView getDescView() {
        return (TextView) rootView.findViewById(R.id.adDes);
    }

    @Override
    public ImageView getImageView() {
        return (ImageView) rootView.findViewById(R.id.imgAdBanner);
    }

    @Override
    public TextView getCallToActionView() {
        return null;
    }

    @Override
    public ImageView getIconView() {
        return null;
    }

    @NonNull
    @Override
    public View getAdRootView() {
        return getCallToActionView();
    }
}
