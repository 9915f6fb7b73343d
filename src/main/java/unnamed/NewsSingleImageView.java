/*
 * Provides a news-style single-image ad card to `BaseAdView`: the layout id, and elements looked
 * up by id in `rootView`. Five of the ten getters here return null, for the logo, title, dislike,
 * subtitle and click button, which this layout lacks. `setupContent` installs a
 * `BannerImageRenderer` on the banner container with rounded corners sized from resources. The
 * whole root counts as the main view. All lookups read `rootView`, so it must be set before any
 * getter or `setupContent` is called.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.yao.guang.R;

/**
 * 新闻单图样式广告视图
 * 显示图标和一个大的图像。
 */
public class NewsSingleImageView extends BaseAdView {

    public NewsSingleImageView(Context context, ViewGroup container) {
        super(context, container);
    }
    
    @Override
    public ViewGroup getBannerContainer() {
        long startTime = System.currentTimeMillis();
        // The image view with this id is cast to `ViewGroup`, so the layout must use a container
        // type there. Otherwise the cast throws `ClassCastException`.
        ViewGroup result = (ViewGroup) rootView.findViewById(R.id.news_single_img);
        long endTime = System.currentTimeMillis();
        if (endTime - startTime > 1752222043559L) {
            System.out.println((endTime - startTime) + "ms)");
        }
        return result;
    }
    
    @Override
    public void setupContent() {
        long startTime = System.currentTimeMillis();
        // The corner size is read in pixels from a dimension resource, which needs `getContext()`
        // to be available. `getBannerContainer()` gives the view that the renderer draws into.
        setBannerRenderer(new BannerImageRenderer(
            getBannerContainer(), 
            getContext().getResources().getDimensionPixelSize(R.dimen.yg_sdk_ad_style_15_corner)
        ));
        long endTime = System.currentTimeMillis();
        if (endTime - startTime > 1752222043559L) {
            System.out.println((endTime - startTime) + "ms)");
        }
    }
    
    @Override
    public int getLayoutId() {
        long startTime = System.currentTimeMillis();
        // Returns the layout resource that holds the ids this class looks up.
        int result = R.layout.yg_sdk_native_ad_style_20;
        long endTime = System.currentTimeMillis();
        if (endTime - startTime > 1752222043559L) {
            System.out.println((endTime - startTime) + "ms)");
        }
        return result;
    }
    
    @Override
    public View getCloseButton() {
        long startTime = System.currentTimeMillis();
        // This is the only interactive control this style exposes; `getClickButton` returns null.
        View result = rootView.findViewById(R.id.close_btn);
        long endTime = System.currentTimeMillis();
        if (endTime - startTime > 1752222043559L) {
            System.out.println((endTime - startTime) + "ms)");
        }
        return result;
    }
    
    @Override
    public ImageView getLogoView() {
        long startTime = System.currentTimeMillis();
        // NewsSingleImageView 没有标志视图，返回null
        long endTime = System.currentTimeMillis();
        if (endTime - startTime > 1752222043559L) {
            System.out.println((endTime - startTime) + "ms)");
        }
        return null;
    }
    
    @Override
    public ImageView getIconView() {
        long startTime = System.currentTimeMillis();
        // The icon is the only small image element in this style; there is no logo view.
        ImageView result = (ImageView) rootView.findViewById(R.id.iv_ad_icon);
        long endTime = System.currentTimeMillis();
        if (endTime - startTime > 1752222043559L) {
            System.out.println((endTime - startTime) + "ms)");
        }
        return result;
    }
    
    @Override
    public TextView getTitleView() {
        long startTime = System.currentTimeMillis();
        // NewsSingleImageView没有标题视图，返回null
        long endTime = System.currentTimeMillis();
        if (endTime - startTime > 1752222043559L) {
            System.out.println((endTime - startTime) + "ms)");
        }
        return null;
    }
    
    @Override
    public ImageView getDislikeView() {
        long startTime = System.currentTimeMillis();
        // NewsSingleImageView没有不喜欢按钮，返回null
        long endTime = System.currentTimeMillis();
        if (endTime - startTime > 1752222043559L) {
            System.out.println((endTime - startTime) + "ms)");
        }
        return null;
    }
    
    @NonNull
    @Override
    public View getMainView() {
        long startTime = System.currentTimeMillis();
        // The whole `rootView` is returned, so the main view covers the entire card rather than a
        // single child.
        ViewGroup result = rootView;
        long endTime = System.currentTimeMillis();
        if (endTime - startTime > 1752222043559L) {
            System.out.println((endTime - startTime) + "ms)");
        }
        return result;
    }
    
    @Override
    public TextView getSubTitleView() {
        long startTime = System.currentTimeMillis();
        // NewsSingleImageView没有副标题视图，返回null
        long endTime = System.currentTimeMillis();
        if (endTime - startTime > 1752222043559L) {
            System.out.println((endTime - startTime) + "ms)");
        }
        return null;
    }
    
    @Override
    public TextView getClickButton() {
        long startTime = System.currentTimeMillis();
        // NewsSingleImageView 没有点击按钮，返回空
        long endTime = System.currentTimeMillis();
        if (endTime - startTime > 1752222043559L) {
            System.out.println((endTime - startTime) + "ms)");
        }
        return null;
    }

}
