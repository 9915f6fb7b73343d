/*
 * Puts one banner item into a container view: either the item's own custom view, or the first of
 * its image URLs loaded into an ImageView through Universal Image Loader. For images, displayImage
 * starts the request, the listener posts the bitmap to the container, and applyBitmap sizes the
 * container's height from the bitmap's aspect ratio before setting the bitmap. A failed load goes
 * through startLoad and loadImageWithListener, which allows a single retry. For custom views,
 * videoMode picks adjustContainerHeight or adjustMediaAspectRatio, and both wait for a global
 * layout pass before they measure. loadCounter, layoutListenerAdded and layoutRetryCount are never
 * reset here, so their limits hold for the whole life of the instance.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.yao.guang.pack.view.RoundImageView;
import com.yao.guang.pack.view.banner_render.ImageStyle;
import com.yao.guang.pack.view.banner_render.VideoMode;
import com.yao.guang.pack.view.media.MediaViewLayout;

import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * 轮播图片渲染器
 */
public class BannerImageRenderer extends BaseBannerRenderer {

    /**
     * Set by bindItem to the first URL; displayImage reads it, so a retry requests the same image.
     */
    private String imageUrl;
    // 容器引用
    public ViewGroup container;
    // 图片加载相关状态（每个实例独立）
    private int loadCounter;
    public static final String TAG = StringDecoderFacade.decodeString("");
    /**
     * With value 1 (DEFAULT_STYLE), applyBitmap caps tall images at a 16:9 box and
     * adjustContainerHeight falls back to 16:9 for square or portrait views.
     */
    @ImageStyle
    private int imageStyle = 1;
    /**
     * 0 routes custom views to adjustContainerHeight and 1 to adjustMediaAspectRatio; any other
     * value adds the view with no size adjustment.
     */
    @VideoMode
    private int videoMode = 0; // 默认使用容器高度调整模式
    private boolean autoCircle;
    /**
     * Only the four-corner constructor sets this to true; createImageView checks it after
     * autoCircle and cornerRadius.
     */
    private boolean customCorners;
    /**
     * -1 means no uniform radius; createImageView applies it only when it is greater than 0.
     */
    private int cornerRadius;
    private int cornerBottomRight;
    private int cornerTopRight;
    private int cornerBottomLeft;
    private int cornerTopLeft;
    /**
     * Compared against imageStyle in adjustContainerHeight.
     */
    public static final int DEFAULT_STYLE = 1;


    /**
     * Delegates with autoCircle false and radius -1, so createImageView returns a plain ImageView.
     */
    public BannerImageRenderer(ViewGroup container) {
        this(container, false);
    }

    /**
     * 支持四个角独立设置
     */
    public BannerImageRenderer(ViewGroup container, int cornerTopLeft, int cornerBottomLeft, int cornerBottomRight, int cornerTopRight) {
        // cornerRadius is forced to -1 so that createImageView skips the uniform-radius branch and
        // reaches the customCorners branch.
        this.container = container;
        this.autoCircle = false;
        this.customCorners = true;
        this.cornerRadius = -1;
        this.cornerTopLeft = cornerTopLeft;
        this.cornerTopRight = cornerTopRight;
        this.cornerBottomRight = cornerBottomRight;
        this.cornerBottomLeft = cornerBottomLeft;
        this.loadCounter = 0;
    }

    public BannerImageRenderer(ViewGroup container, boolean autoCircle) {
        this(container, autoCircle, -1);
    }

    /**
     * 支持圆角半径设置
     *
     * @param container    容器
     * @param cornerRadius 圆角半径
     */
    public BannerImageRenderer(ViewGroup container, int cornerRadius) {
        this(container, false, cornerRadius);
    }

    /**
     * 支持自动裁剪为圆形，以及圆角半径设置
     */
    public BannerImageRenderer(ViewGroup container, boolean autoCircle, int cornerRadius) {
        // customCorners keeps its default of false, so only autoCircle or a positive cornerRadius
        // give a RoundImageView here.
        this.container = container;
        this.autoCircle = autoCircle;
        this.cornerRadius = cornerRadius;
        this.loadCounter = 0;
    }

    /**
     * 设置图片展示样式
     *
     * @param imageStyle 图片展示样式，使用 @{@link ImageStyle} 注解
     */
    public void setImageStyle(@ImageStyle int imageStyle) {this.imageStyle = imageStyle;}

    /**
     * 设置视频模式
     *
     * @param videoMode 视频模式，使用 @{@link VideoMode} 注解
     */
    public void setVideoMode(@VideoMode int videoMode) {this.videoMode = videoMode;}

    /**
     * 创建统一样式的ImageView
     *
     * @return 配置好的ImageView
     */
    public ImageView createImageView() {
        ImageView imageView;
        // The checks go in order autoCircle, then cornerRadius > 0, then customCorners; for
        // example, autoCircle true with radius 8 gives a circle, and the radius is ignored.
        if (autoCircle) {
            RoundImageView roundImageView = new RoundImageView(container.getContext());
            roundImageView.setAutoCircle(true);
            imageView = roundImageView;
        } else if (cornerRadius > 0) {
            RoundImageView roundImageView = new RoundImageView(container.getContext());
            roundImageView.setCusCorner(cornerRadius);
            imageView = roundImageView;
        } else if (customCorners) {
            RoundImageView roundImageView = new RoundImageView(container.getContext());
            roundImageView.setCusCorner(cornerTopLeft, cornerTopRight, cornerBottomLeft, cornerBottomRight);
            imageView = roundImageView;
        } else {
            imageView = new ImageView(container.getContext());
        }
        // CENTER_CROP is the default; applyBitmap switches to FIT_XY whenever the container height
        // follows the bitmap's own ratio.
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        return imageView;
    }

    /**
     * 绑定数据项到图片渲染器，处理图片加载和布局调整
     *
     * @param item 要绑定的数据项
     */
    @Override
    public void bindItem(AdWrapper<?> item) {
        // With no container or no item, nothing is added and no load starts.
        if (container == null) {
            return;
        }

        if (item == null) {
            return;
        }

        // 先尝试获取自定义 View，如果有则作为媒体容器直接展示；否则走图片加载流程
        View customView = item.getView();
        // A custom view takes precedence; image URLs are read only when getView returns null.
        if (customView == null) {
            // 提取图片URL
            List<String> imageUrls = item.getImageUrls();
            // A null or empty URL list leaves the container unchanged.
            if (imageUrls == null || imageUrls.size() == 0) {
                return;
            }
            // 创建ImageView
            ImageView imageView = createImageView();

            // Stored in a field rather than a local because displayImage, and any retry, read it
            // from there.
            this.imageUrl = imageUrls.get(0); // 使用第一张图片

            Logger3.logDebug(TAG, StringDecoderFacade.decodeString("") + this.imageUrl);

            // 开始加载图片
            displayImage(new SimpleImageLoadingListener() {
                // Forwards to applyBitmap so that the posted lambda calls the outer instance
                // method.
                private void postBitmap(Bitmap bitmap, ImageView imageView) {
                    applyBitmap(bitmap, imageView);
                }

                @Override
                public void onLoadingComplete(String imageUri, View view, Bitmap bitmap) {
                    Logger3.logDebug(StringDecoderFacade.decodeString(""), StringDecoderFacade.decodeString(""));

                    // Posting to the container defers applyBitmap to its message queue, so it runs
                    // on the UI thread after pending layout work; imageView is the one created
                    // above and already added below.
                    container.post(() -> postBitmap(bitmap, imageView));
                }

                // Passing this same listener means the retry reports to the same callbacks. The
                // first attempt came from displayImage directly, so the first failure raises
                // loadCounter to 1 and reloads, while a second failure raises it to 2 and stops:
                // at most two attempts in all.
                @Override
                public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                    // 加载失败后重试：交给总入口控制计数
                    startLoad(BannerImageRenderer.this, this);
                }
            });
            // 添加到容器
            container.addView(imageView, -1, -1);
        } else {
            // 使用自定义 View 作为内容展示，先从父容器移除以避免重复添加异常
            ViewUtils.removeFromParent(customView);
            // -1, -1 are MATCH_PARENT for width and height; the ImageView added above is likewise
            // attached before its bitmap arrives.
            container.addView(customView, -1, -1);

            // 根据视频模式调整布局
            if (videoMode == 0) {
                // Mode 0 resizes the container itself, while mode 1 resizes the inner media view.
                adjustContainerHeight(customView);
            } else if (videoMode == 1) {
                adjustMediaAspectRatio(customView);
            }
        }
    }

    /**
     * Sizes the container from the bitmap, then sets the bitmap in either branch. Example with a
     * container 1080 wide: the 16:9 height is 607. A 800x1200 bitmap (ratio 0.67, style 1) gets
     * 607 and keeps CENTER_CROP; a 1200x600 bitmap (ratio 2) gets 540 with FIT_XY. The bitmap must
     * not be null, since its width is read at once.
     */
    public void applyBitmap(Bitmap bitmap, ImageView imageView) {
        // 在UI线程中执行布局调整
        Logger3.logDebug(TAG, StringDecoderFacade.decodeString(""));

        int width = bitmap.getWidth();
        int height = bitmap.getHeight();

        int wrapWidth = container.getWidth();
        // A width of 0 means the container is not yet laid out, so sizing is postponed to the
        // ImageView's next layout change.
        if (wrapWidth != 0) {
            int minHeightRatio = (int) (wrapWidth / (16 / 9f));
            double imgRatio = (double) width / height;
            int containerHeight;
            // The boundary is inclusive: a 800x1000 bitmap (exactly 0.8) is still capped at the
            // 16:9 height.
            if (imageStyle == 1 && imgRatio <= 0.8) {
                containerHeight = minHeightRatio;
                Logger3.logDebug(TAG, StringDecoderFacade.decodeString("") + containerHeight);
            } else {
                containerHeight = (int) (wrapWidth / imgRatio);
                // FIT_XY stretches to a box that already has the bitmap's ratio, so only rounding
                // distorts it.
                imageView.setScaleType(ImageView.ScaleType.FIT_XY); // 设置ImageView的拉伸模式
                Logger3.logDebug(TAG, StringDecoderFacade.decodeString("") + containerHeight);

            }
            Logger3.logDebug(TAG, StringDecoderFacade.decodeString("") + width + StringDecoderFacade.decodeString("") + height + StringDecoderFacade.decodeString("") + wrapWidth + StringDecoderFacade.decodeString("") + containerHeight);
            // Assumes the container already has layout params. requestLayout runs only when the
            // result differs from the 16:9 height; in every capped case the new height waits for
            // some later layout pass.
            container.getLayoutParams().height = containerHeight;
            // 只有当高度发生变化时才重新布局
            if (minHeightRatio != containerHeight) {
                Logger3.logDebug(TAG, StringDecoderFacade.decodeString("") + minHeightRatio + StringDecoderFacade.decodeString("") + containerHeight);
                container.requestLayout();
            }
        } else {
            // The flag allows only one layout-change listener per instance, even if applyBitmap is
            // called again while the width is still 0.
            if (!layoutListenerAdded) {
                Logger3.logDebug(TAG, StringDecoderFacade.decodeString(""));


                layoutListenerAdded = true;
                imageView.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
                    @Override
                    public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                        Logger3.logDebug(StringDecoderFacade.decodeString(""), StringDecoderFacade.decodeString("") + left + StringDecoderFacade.decodeString("") + top + StringDecoderFacade.decodeString("") + right + StringDecoderFacade.decodeString("") + bottom);

                        // Removed before doing any work, so this listener handles exactly one
                        // layout change.
                        imageView.removeOnLayoutChangeListener(this);
                        // 限制只重试一次，避免循环刷新

                        int count = getLayoutRetryCount(BannerImageRenderer.this).getAndIncrement();
                        // getAndIncrement returns 0 only on the first call, so at most one
                        // recursive applyBitmap happens. If the width is still 0 then, that call
                        // only sets the bitmap, because layoutListenerAdded is already true.
                        if (count == 0) {
                            applyBitmap(bitmap, imageView);
                        }

                    }
                });

            }
        }


        // 设置Bitmap
        imageView.setImageBitmap(bitmap);
    }

    /**
     * Counts every call; the count is never reset, so only the first call per instance reaches
     * displayImage.
     */
    private void loadImageWithListener(final ImageLoadingListener callback) {
        // 累加本实例的重试次数
        loadCounter++;

        Logger3.logDebug(TAG, StringDecoderFacade.decodeString("") + loadCounter);

        // 只允许重试一次，避免重复加载
        if (loadCounter > 1) {
            Logger3.logWarning(TAG, StringDecoderFacade.decodeString(""));
            return;
        }

        Logger3.logDebug(TAG, StringDecoderFacade.decodeString(""));
        displayImage(callback);
    }

    /**
     * With a null or empty imageUrl no request is made and the listener is never called back.
     */
    private void displayImage(ImageLoadingListener callback) {
        if (!TextUtils.isEmpty(imageUrl)) {
            // The request goes through the shared ImageLoader singleton, so the loader must be
            // configured before the first bind.
            ImageLoader.getInstance().loadImage(imageUrl, ImageOptionsFactory.createOptions(), callback);
        }
    }

    /**
     * Static bridge so the anonymous listener in bindItem can re-enter the private retry logic.
     */
    public static void startLoad(BannerImageRenderer bannerImageRenderer2, ImageLoadingListener imageLoadCallback) {
        bannerImageRenderer2.loadImageWithListener(imageLoadCallback);
    }

    /**
     * Gives the layout-change listener the shared counter that limits applyBitmap to one retry.
     */
    public static AtomicInteger getLayoutRetryCount(BannerImageRenderer applyBitmap) {
        return applyBitmap.layoutRetryCount;
    }

    public static int getImageStyle(BannerImageRenderer adjustContainerHeight) {
        return adjustContainerHeight.imageStyle;
    }

    /**
     * 调整容器高度以适应图片
     */
    public void adjustContainerHeight(View imageView) {

        // 使用OnGlobalLayoutListener确保在视图完成测量后获取实际尺寸
        imageView.getViewTreeObserver().

                addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    // Runs after measurement, so getWidth and getHeight hold real sizes; the
                    // listener is removed first so it runs once.
                    @Override
                    public void onGlobalLayout() {
                        // 移除监听器避免重复调用
                        imageView.getViewTreeObserver().removeOnGlobalLayoutListener(this);

                        // 获取图片实际显示尺寸
                        int imageViewWidth = imageView.getWidth();
                        int imageViewHeight = imageView.getHeight();

                        // A view of height 0 produces an infinite or undefined ratio here, and the
                        // result follows from it.
                        double imgRatio = (double) imageViewWidth / imageViewHeight;

                        boolean isAdjustRatioheight = getImageStyle(BannerImageRenderer.this) == DEFAULT_STYLE;
                        // Square or portrait views take 16:9 when the style is the default;
                        // landscape views take 9:16 when it is not; otherwise the measured ratio
                        // is kept. Example with a container 1080 wide: a 1080x1920 view with style
                        // 1 gives height 607, and a 1080x540 view with style 2 gives 1920.
                        if (!(imageViewHeight < imageViewWidth)) {
                            if (isAdjustRatioheight) {
                                imgRatio = 16 / 9f; // 默认16:9比例
                            }
                        } else {
                            if (!isAdjustRatioheight) {
                                imgRatio = 9.0 / 16.0; // 默认9:16比例
                            }
                        }

                        // 计算图片高度
                        int wrapWidth = container.getWidth();
                        int wrapHeight = container.getHeight();
                        // The height is derived from the container's width, not the view's, so the
                        // container becomes a box of the chosen ratio.
                        int cntImgHeight = (int) ((float) wrapWidth / imgRatio);

                        Logger3.logDebug(StringDecoderFacade.decodeString(""), StringDecoderFacade.decodeString("") + imageViewWidth + StringDecoderFacade.decodeString("") + imageViewHeight);
                        Logger3.logDebug(StringDecoderFacade.decodeString(""), StringDecoderFacade.decodeString("") + wrapWidth + StringDecoderFacade.decodeString("") + wrapHeight);

                        // 只有当高度不同时才调整
                        if (cntImgHeight != wrapHeight) {
                            Logger3.logDebug(StringDecoderFacade.decodeString(""), StringDecoderFacade.decodeString("") + wrapHeight + StringDecoderFacade.decodeString("") + cntImgHeight);
                            // Sets the container's layout params directly, which again requires
                            // the container to have params already.
                            container.getLayoutParams().height = cntImgHeight;
                            container.requestLayout();
                        }
                    }
                });

    }

    /**
     * Resizes the media view inside target to fit the container width; the container's own params
     * are left alone.
     */
    public void adjustMediaAspectRatio(View target) {
        target.getViewTreeObserver().

                addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        // 获取真实媒体视图（来自 MediaViewLayout 或直接使用 target）
                        View real = target;
                        // For a MediaViewLayout the inner media view is measured and resized;
                        // otherwise target itself is.
                        if (target instanceof MediaViewLayout) {
                            MediaViewLayout container = (MediaViewLayout) target;
                            // 获取实际的媒体视图
                            real = container.getMediaViewLayout();
                        }
                        // 获取视频尺寸

                        int videoWidth = real.getWidth();
                        int videoHeight = real.getHeight();

                        // Returns without removing the listener, so it fires again on every global
                        // layout until both sizes are non-zero.
                        if (videoWidth == 0 || videoHeight == 0) {
                            return;
                        }
                        double videoRatio = (double) videoWidth / videoHeight;
                        double targetRatio;
                        int orientation;
                        // Landscape keeps its own ratio; portrait or square uses a 16:9-high box
                        // with the width shrunk to the video's ratio. Example with a 1080-wide
                        // container: 720x1280 gives 607x341, and 1280x720 gives 607x1079.
                        if (videoHeight < videoWidth) {
                            orientation = 0;
                            targetRatio = videoRatio;
                        } else {
                            targetRatio = 16 / 9f;
                            orientation = 1;
                        }
                        int containerWidth = BannerImageRenderer.this.container.getWidth();
                        int containerHeight = BannerImageRenderer.this.container.getHeight();
                        int targetHeight = (int) ((float) containerWidth / targetRatio);
                        int targetWidth = (int) ((float) targetHeight * videoRatio);
                        Logger3.logDebug(StringDecoderFacade.decodeString(""),
                                StringDecoderFacade.decodeString("") + videoWidth + StringDecoderFacade.decodeString("") + videoHeight);
                        Logger3.logDebug(StringDecoderFacade.decodeString(""),
                                StringDecoderFacade.decodeString("") + containerWidth + StringDecoderFacade.decodeString("") + containerHeight);
                        // This early return also keeps the listener registered, so the check
                        // repeats on later layouts.
                        if (targetHeight == containerHeight && targetWidth == containerWidth) {
                            return;
                        }
                        Logger3.logDebug(StringDecoderFacade.decodeString(""),
                                StringDecoderFacade.decodeString("") + containerHeight + StringDecoderFacade.decodeString("") + targetHeight);

                        // The new size goes on the media view, but requestLayout is issued on the
                        // container so the parent re-measures its child.
                        ViewGroup.LayoutParams layoutParams = real.getLayoutParams();
                        layoutParams.height = targetHeight;
                        // targetWidth is 0 only when targetHeight rounds to 0; then the existing
                        // width is kept.
                        if (targetWidth != 0) {
                            layoutParams.width = targetWidth;
                        }
                        // Only portrait or square media get this background, which fills the side
                        // space left by the narrower width.
                        if (orientation == 1) {
                            target.setBackgroundColor(Color.parseColor(StringDecoderFacade.decodeString("")));
                        }

                        BannerImageRenderer.this.container.requestLayout();

                        // The listener is removed only after a size change has been applied, so
                        // every earlier return keeps it active.
                        target.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    }
                });
    }

    /**
     * Set once by applyBitmap and never cleared, which limits the postponed-layout listener to one
     * per instance.
     */
    private boolean layoutListenerAdded;
    /**
     * Shared by the layout-change listener through getLayoutRetryCount; only the call that sees 0
     * re-runs applyBitmap.
     */
    private final AtomicInteger layoutRetryCount = new AtomicInteger(0);
}
