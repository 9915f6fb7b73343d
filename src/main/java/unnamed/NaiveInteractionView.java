/*
 * Provides an interaction-style ad card to `BaseInteractionAdView`: the layout id, and each
 * element looked up by id in `rootView`. Some getters return null for elements this layout lacks.
 * Because every lookup reads `rootView`, it must be set before any getter or `setupContent` runs.
 * `setupContent` installs an `ImageStripAdapter`. On `bind`, that adapter picks a single image in
 * the banner container when there is at most one URL. With two or more URLs it fills a row of up
 * to three thumbnails instead.
 */
package unnamed;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.yao.guang.R;

import java.util.List;

/**
 * 交互风格广告视图
 * 显示主图或多张小图预览的交互广告。
 */
public class NaiveInteractionView extends BaseInteractionAdView {
    /**
     * Caps the thumbnail row. With 5 image URLs, only the first 3 are looked at.
     */
    private static final int MAX_PREVIEW_COUNT = 3; // 最大预览图片数量
    
    public NaiveInteractionView(Context context, ViewGroup container) {
        super(context, container);
    }
    
    @Override
    public ViewGroup getBannerContainer() {
        long startTime = System.currentTimeMillis();
        // The view with this id is cast to `ViewGroup`, so the layout must use a container type
        // there. Otherwise the cast throws `ClassCastException`.
        ViewGroup result = (ViewGroup) rootView.findViewById(R.id.naive_interction_bigimg_iv);
        long endTime = System.currentTimeMillis();
        if (endTime - startTime > 1752222043538L) {
            System.out.println((endTime - startTime) + "ms)");
        }
        return result;
    }
    
    @Override
    public void setupContent() {
        long startTime = System.currentTimeMillis();
        // `getBannerContainer()` is called here, so `rootView` has to exist before `setupContent`.
        // The thumbnail row view is cast to `LinearLayout` because the adapter relies on
        // `LinearLayout.LayoutParams`.
        setBannerRenderer(new ImageStripAdapter(
            getBannerContainer(), 
            (LinearLayout) rootView.findViewById(R.id.naive_interction_little_img_container)
        ));
        long endTime = System.currentTimeMillis();
        if (endTime - startTime > 1752222043538L) {
            System.out.println((endTime - startTime) + "ms)");
        }
    }

    @Override
    public int getLayoutId() {
        long startTime = System.currentTimeMillis();
        // Returns the layout resource that holds every id looked up by the getters in this class.
        int result = R.layout.yg_sdk_interction_style_1;
        long endTime = System.currentTimeMillis();
        if (endTime - startTime > 1752222043538L) {
            System.out.println((endTime - startTime) + "ms)");
        }
        return result;
    }

    @Override
    public View getCloseButton() {
        long startTime = System.currentTimeMillis();
        View result = rootView.findViewById(R.id.naive_interction_ad_close_btn);
        long endTime = System.currentTimeMillis();
        if (endTime - startTime > 1752222043538L) {
            System.out.println((endTime - startTime) + "ms)");
        }
        return result;
    }

    @Override
    public ImageView getLogoView() {
        long startTime = System.currentTimeMillis();
        // The tag view is cast to `ImageView`, so the layout must declare an `ImageView` under
        // this id.
        ImageView result = (ImageView) rootView.findViewById(R.id.native_interction_ad_tag);
        long endTime = System.currentTimeMillis();
        if (endTime - startTime > 1752222043538L) {
            System.out.println((endTime - startTime) + "ms)");
        }
        return result;
    }

    @Override
    public ImageView getIconView() {
        // Callers that use the icon view must accept null from this style.
        long startTime = System.currentTimeMillis();
        // NaiveInteractionView没有图标视图，返回null
        long endTime = System.currentTimeMillis();
        if (endTime - startTime > 1752222043538L) {
            System.out.println((endTime - startTime) + "ms)");
        }
        return null;
    }

    @Override
    public TextView getTitleView() {
        long startTime = System.currentTimeMillis();
        TextView result = (TextView) rootView.findViewById(R.id.naive_interction_title_tv);
        long endTime = System.currentTimeMillis();
        if (endTime - startTime > 1752222043538L) {
            System.out.println((endTime - startTime) + "ms)");
        }
        return result;
    }

    @Override
    public TextView getCountdownView() {
        long startTime = System.currentTimeMillis();
        // Unlike the other getters here, this one is an extra element of the interaction style,
        // the countdown text.
        TextView result = (TextView) rootView.findViewById(R.id.native_interction_countdown_text);
        long endTime = System.currentTimeMillis();
        if (endTime - startTime > 1752222043538L) {
            System.out.println((endTime - startTime) + "ms)");
        }
        return result;
    }

    @Override
    public ImageView getDislikeView() {
        long startTime = System.currentTimeMillis();
        // NaiveInteractionView没有不喜欢按钮，返回null
        long endTime = System.currentTimeMillis();
        if (endTime - startTime > 1752222043538L) {
            System.out.println((endTime - startTime) + "ms)");
        }
        return null;
    }

    @NonNull
    @Override
    public View getMainView() {
        long startTime = System.currentTimeMillis();
        // The main view is the title image view, not the whole `rootView`.
        View result = rootView.findViewById(R.id.interction_title_img);
        long endTime = System.currentTimeMillis();
        if (endTime - startTime > 1752222043538L) {
            System.out.println((endTime - startTime) + "ms)");
        }
        return result;
    }

    @Override
    public TextView getSubTitleView() {
        long startTime = System.currentTimeMillis();
        TextView result = (TextView) rootView.findViewById(R.id.naive_interction_subTitle_tv);
        long endTime = System.currentTimeMillis();
        if (endTime - startTime > 1752222043538L) {
            System.out.println((endTime - startTime) + "ms)");
        }
        return result;
    }

    @Override
    public TextView getClickButton() {
        long startTime = System.currentTimeMillis();
        TextView result = (TextView) rootView.findViewById(R.id.naive_interction_ad_click_btn);
        long endTime = System.currentTimeMillis();
        if (endTime - startTime > 1752222043538L) {
            System.out.println((endTime - startTime) + "ms)");
        }
        return result;
    }

    /**
     * 交互广告的图片带视图适配器。
     * 根据图片数量选择单图或多图显示。
     */
    public static class ImageStripAdapter extends BaseBannerRenderer {
        /**
         * `container` receives the single large image. `imageStrip` receives the thumbnails and
         * may be null, in which case multi-image rendering is skipped.
         */
        private ViewGroup container;
        private LinearLayout imageStrip;
        /**
         * Created once per adapter and reused for every thumbnail load it starts.
         */
        private DisplayImageOptions imageLoader = ImageOptionsFactory.createDefault();
        
        public ImageStripAdapter(ViewGroup container, LinearLayout imageStrip) {
            this.container = container;
            this.imageStrip = imageStrip;
        }
        
        /**
         * A null ad leaves all views untouched. A null, empty or one-element URL list goes to
         * `renderSingle`. Two URLs or more go to `renderImages`, so a list of 2 gives a
         * 2-thumbnail row.
         */
        @Override
        public void bind(AdWrapper<?> ad) {
            long startTime = System.currentTimeMillis();
            // 检查是否有足够的图片来显示多图
            if (ad != null) {
                List<String> images = ad.getImageUrls();
                if (images != null && images.size() > 1) {
                    renderImages(ad);
                } else {
                    renderSingle(ad);
                }
            }
            long endTime = System.currentTimeMillis();
            if (endTime - startTime > 1752222043537L) {
                System.out.println((endTime - startTime) + "ms)");
            }
        }
        
        /**
         * 渲染单张图片
         */
        private void renderSingle(AdWrapper<?> ad) {
            long startTime = System.currentTimeMillis();
            // A new `BannerImageRenderer` is built on every call. Style 1 is set before `bind` so
            // that binding already uses it.
            BannerImageRenderer viewBinder = new BannerImageRenderer(this.container);
            viewBinder.setImageStyle(1);
            viewBinder.bind(ad);
            // The container is made visible only after the image is bound.
            ViewUtils.showView(this.container);
            long endTime = System.currentTimeMillis();
            if (endTime - startTime > 1752222043537L) {
                System.out.println((endTime - startTime) + "ms)");
            }
        }
        
        /**
         * 渲染多图预览
         */
        private void renderImages(AdWrapper<?> ad) {
            long startTime = System.currentTimeMillis();
            // Without a thumbnail row the method returns early. The banner container is not filled
            // in this case either, so the ad shows no image.
            if (this.imageStrip == null) {
                long endTime = System.currentTimeMillis();
                if (endTime - startTime > 1752222043537L) {
                    System.out.println((endTime - startTime) + "ms)");
                }
                return;
            }
            
            // 清除现有图片
            this.imageStrip.removeAllViews();
            
            // 获取限定的图片数量
            List<String> images = ad.getImageUrls();
            // With 2 URLs count is 2; with 7 URLs it is 3.
            int count = Math.min(images.size(), MAX_PREVIEW_COUNT);
            
            // 为每张图片创建 ImageView
            for (int i = 0; i < count; i++) {
                String imageUrl = images.get(i);
                // Empty or null URLs are skipped but still use up one of the three slots. For
                // ["a", "", "b", "c"], only "a" and "b" are shown.
                if (!TextUtils.isEmpty(imageUrl)) {
                    ImageView imageView = new ImageView(this.imageStrip.getContext());
                    imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                    imageView.setBackgroundColor(
                        this.imageStrip.getContext().getResources()
                        .getColor(R.color.yg_sdk_naive_interction_ad_img_bg)
                    );
                    // The view is added before its layout params are read because
                    // `LinearLayout.addView` assigns default `LinearLayout.LayoutParams`. A fresh
                    // `ImageView` has none, so the cast below depends on this order.
                    this.imageStrip.addView(imageView);
                    
                    // 设置高度、宽度与左右边距
                    LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) imageView.getLayoutParams();
                    params.height = ViewGroup.LayoutParams.MATCH_PARENT;
                    // The width and margins are `FloatConverter.roundToInt` of 104, 2.5 and 2.0.
                    // The height fills the row.
                    params.width = FloatConverter.roundToInt(104.0F);
                    params.setMargins(
                        FloatConverter.roundToInt(2.5F), 
                        0, 
                        FloatConverter.roundToInt(2.0F), 
                        0
                    );
                    // Reapplying the params makes the parent lay out the view again with the new
                    // size and margins.
                    imageView.setLayoutParams(params);
                    
                    // 加载图片
                    ImageLoader.getInstance()
                        .displayImage(imageUrl, imageView, imageLoader);
                }
            }
            
            // Show imageStrip
            ViewUtils.showView(this.imageStrip);
            long endTime = System.currentTimeMillis();
            if (endTime - startTime > 1752222043537L) {
                System.out.println((endTime - startTime) + "ms)");
            }
        }
    }
}
