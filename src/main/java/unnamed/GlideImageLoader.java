/*
 * Loads images into ImageViews through ImageLoader4 for each case the ImageLoaderApi interface
 * names: plain, resized, round thumbnail and circle. Every load first checks the context with
 * ContextChecker. The pause and resume calls do not check the context.
 */
package unnamed;

import android.content.Context;
import android.widget.ImageView;

/**
 * 图片加载工具类，提供各种图片加载场景的统一调用
 */
public class GlideImageLoader implements ImageLoaderApi {
    // 单例模式实现
    public static final class InstanceHolder {
        /**
         * The holder class creates the single instance the first time getInstance touches it.
         */
        public static final GlideImageLoader instance = new GlideImageLoader();

        private InstanceHolder() {
        }
    }

    public static GlideImageLoader getInstance() {
        return InstanceHolder.instance;
    }

    /**
     * The constructor is private so that only the holder can create the instance.
     */
    private GlideImageLoader() {

    }

    @Override
    public void loadImage(Context context, String url, ImageView target) {
        // When ContextChecker rejects the context the call returns and nothing is loaded into the
        // view.
        if (!ContextChecker.isValid(context)) {
            return;
        }
        ImageLoader4.with(context).load(url).into(target);
    }

    /**
     * 加载图片并指定尺寸
     *
     * @param context   上下文
     * @param target    目标ImageView
     * @param url       图片路径
     * @param width     目标宽度
     * @param height    目标高度
     */
    @Override
    public void loadImageResized(Context context, ImageView target, String url, int width, int height) {
        if (!ContextChecker.isValid(context)) {
            return;
        }
        ImageLoader4.with(context)
                .load(url)
                .override(width, height)
                .into(target);
    }

    @Override
    public void loadThumbnail(Context context, String url, ImageView target) {
        if (!ContextChecker.isValid(context)) {
            return;
        }
        // The thumbnail is decoded as a 180 by 180 bitmap, shown first at half that size. It is
        // then circle-cropped, and the result gets 8-pixel rounded corners, in that order.
        ImageLoader4.with(context)
                .asBitmap()
                .load(url)
                .override(180, 180)
                .thumbnail(0.5f)
                .transform(new CircleCropTransform(), new RoundedCornersTransform(8))
                .into(target);
    }

    /**
     * 暂停所有图片加载请求
     *
     * @param context 上下文
     */
    @Override
    public void pauseRequests(Context context) {
        // Unlike the loads, pause and resume pass the context to ImageLoader4 without the
        // ContextChecker test.
        ImageLoader4.with(context).pause();
    }

    /**
     * 恢复所有图片加载请求
     *
     * @param context 上下文
     */
    @Override
    public void resumeRequests(Context context) {
        ImageLoader4.with(context).resume();
    }

    @Override
    public void loadCircleImage(Context context, String imageUrl, ImageView imageView) {
        if (!ContextChecker.isValid(context)) {
            return;
        }
        // The image is requested at 200 by 200 pixels and then cropped to a circle.
        ImageLoader4.with(context)
                .load(imageUrl)
                .override(200, 200)
                .circleCrop()
                .into(imageView);
    }
}
