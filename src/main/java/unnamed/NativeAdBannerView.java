/*
 * Native ad view backed by the no-banner layout, where every ad part is found by id inside the
 * inherited container. It supplies no ad-choices view, uses the button as its call-to-action view,
 * and releases nothing.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.yao.guang.R;

public class NativeAdBannerView extends BaseAdView {

    public NativeAdBannerView(Context context, ViewGroup adView) {
        super(context, adView);
    }

    @Override
    public ViewGroup getBannerContainer() {
        // The banner area is the container itself, not a child view.
        return container;
    }

    @Override
    public void setNativeDate(AdWrapper<?> date) {
        super.setNativeDate(date);
    }

    @Override
    public void release() {
    }

    @Override
    public int getLayoutId() {
        return R.layout.yg_sdk_native_ad_style_no_banner;
    }

    @Override
    public View getCloseButton() {
        return container.findViewById(R.id.close_btn);
    }

    @Override
    public ImageView getAdTagView() {
        return container.findViewById(R.id.ad_tag);
    }

    @Override
    public ImageView getIconView() {
        return container.findViewById(R.id.icon);
    }

    @Override
    public TextView getTitleView() {
        return container.findViewById(R.id.title);
    }

    @Override
    public ImageView getAdChoicesView() {
        // This view supplies no ad-choices image, so callers receive null.
        return null;
    }

    @NonNull
    @Override
    public View getCtaView() {
        // The call-to-action view is the same btn view that getButtonView returns.
        return getButtonView();
    }

    @Override
    public TextView getSubTitleView() {
        return container.findViewById(R.id.sub_title);
    }

    @Override
    public TextView getButtonView() {
        return container.findViewById(R.id.btn);
    }
}
