/*
 * Adapts a Kuaishou KsNativeAd to AdWrapper, with most getters reading straight from the wrapped
 * ad and image URLs built once and cached in imageUrls. Click tracking is set up in
 * registerClickableViews, which gives the SDK a listener that forwards click and show events to
 * reportClick and reportShow. bindAdView only reaches that path when a reflection check on
 * AdWrapper fails.
 */
package unnamed;

import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.kwad.components.core.internal.api.KSAdVideoPlayConfigImpl;
import com.kwad.sdk.api.KsImage;
import com.kwad.sdk.api.KsNativeAd;
import com.yao.guang.adsource.kuaishousource.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 快手广告适配器类，继承自 AdWrapper。
 * 用于封装快手广告相关的操作和信息。
 */
public class KsNativeAdWrapper extends AdWrapper<KsNativeAd> {

    /**
     * 构造函数，用于初始化 KsNativeAdWrapper 实例。
     *
     * @param ad                快手原生广告对象
     * @param adLoadCallback2 广告加载回调接口
     */
    public KsNativeAdWrapper(KsNativeAd ad, AdListener adLoadCallback2) {
        super(ad, adLoadCallback2);
    }

    /**
     * 绑定广告视图。
     * 检查父类是否声明了特定方法，未声明时注册可点击视图。
     *
     * @param parent     父视图容器
     * @param clickView  可点击的视图
     */
    @Override
    public void bindAdView(@NonNull ViewGroup parent, @NonNull View clickView) {
        // getDeclaredMethod looks only at methods declared by AdWrapper itself, not inherited
        // ones, and matches the decoded name with exactly (ViewGroup, List) parameters.
        boolean foundMethod = false;
        try {
            // 尝试获取父类的特定方法
            AdWrapper.class.getDeclaredMethod(StringDecoder.decode(""), ViewGroup.class, List.class);
            foundMethod = true;
        } catch (NoSuchMethodException e) {
            // 方法未找到时打印异常堆栈信息
            e.printStackTrace();
        }
        // When the method exists, bindAdView does nothing more. Otherwise the single clickView is
        // wrapped in a one-element list and registered with parent as the container.
        if (!foundMethod) { // 未找到父类方法时使用自定义逻辑
            // 记录错误日志
            AdLogger.logError(null, StringDecoder.decode(""));
            List<View> views = new ArrayList<>();
            views.add(clickView);
            registerClickableViews(parent, views);
        }
    }

    /**
     * 获取广告视频视图。
     * 配置广告视频播放设置并返回广告视频视图。
     *
     * @return 广告视频视图
     */
    @Override
    public View getVideoView() {
        // 创建广告视频播放配置对象
        KSAdVideoPlayConfigImpl config = new KSAdVideoPlayConfigImpl();
        // A fresh config is built on every call, so each requested video view starts with sound
        // off.
        config.setVideoSoundEnable(false); // 禁用广告视频声音
        // 获取广告视频视图
        return ad.getVideoView(AppCore.getAppContext(), config);
    }

    /**
     * 获取广告图片 URL 列表。
     * 若列表未初始化，则从广告对象中获取图片 URL 并填充列表。
     *
     * @return 广告图片 URL 列表
     */
    @Override
    public List<String> getImageUrls() {
        // The list is filled only on the first call and then reused. Later changes to the ad's
        // images are not seen, and a null SDK list leaves a cached empty list that is never
        // rebuilt.
        if (imageUrls == null) {
            imageUrls = new ArrayList<>();
            List<KsImage> ks_image_list = ad.getImageList();
            if (ks_image_list != null) {
                for (KsImage ks_image : ks_image_list) {
                    // URLs are added in the SDK's order with no filtering.
                    imageUrls.add(ks_image.getImageUrl());
                }
            }
        }
        return imageUrls;
    }

    /**
     * 获取广告来源。
     *
     * @return 广告来源字符串
     */
    @Override
    public String getAdSource() {
        return ad.getAdSource();
    }

    /**
     * 获取广告描述。
     *
     * @return 广告描述字符串
     */
    @Override
    public String getAdDescription() {
        return ad.getAdDescription();
    }

    /**
     * 获取应用图标 URL。
     *
     * @return 应用图标 URL 字符串
     */
    @Override
    public String getAppIconUrl() {
        return ad.getAppIconUrl();
    }

    /**
     * 释放资源。
     * 当前方法为空实现。
     */
    @Override
    public void release() {
        // do nothing
    }

    /**
     * 获取应用名称。
     *
     * @return 应用名称字符串
     */
    @Override
    public String getAppName() {
        return ad.getAppName();
    }

    /**
     * 获取广告行动描述。
     * 若广告对象的行动描述为空，则返回默认值。
     *
     * @return 广告行动描述字符串
     */
    @Override
    public String getActionDescription() {
        String description = ad.getActionDescription();
        // TextUtils.isEmpty treats both null and a zero-length string as empty, so either one is
        // replaced by the decoded fallback.
        if (TextUtils.isEmpty(description)) {
            description = StringDecoder.decode("");
        }
        return description;
    }

    /**
     * 注册可点击的视图。
     * 若父视图容器为空，则根据可点击视图列表推断父视图容器。
     *
     * @param why_parent  父视图容器
     * @param clickViews 可点击的视图列表
     */
    @Override
    public void registerClickableViews(@NonNull ViewGroup why_parent, @NonNull List<View> clickViews) {
        // Returns early with nothing registered when there is no ad or no views, so the listener
        // below is never attached in those cases.
        if (ad == null || clickViews == null || clickViews.size() <= 0) {
            return;
        }
        // Only the first view is used to infer a parent. A ViewGroup becomes the parent itself,
        // otherwise its parent is used, and with no parent the value stays null and is passed on.
        if (why_parent == null) {
            // 尝试根据可点击视图列表推断父视图容器
            View view = clickViews.get(0);
            if (view instanceof ViewGroup) {
                why_parent = (ViewGroup) view;
            } else if (view.getParent() != null) {
                why_parent = (ViewGroup) view.getParent();
            } else { // 无法推断父视图容器
                why_parent = null;
            }
        }
        // 注册可点击的视图并设置交互监听器
        ad.registerViewForInteraction(why_parent, clickViews, new KsNativeAd.AdInteractionListener() {
            @Override
            public void onAdClicked(View view, KsNativeAd ksNativeAd) {
                reportClick();
            }

            @Override
            public void onAdShow(KsNativeAd ksNativeAd) {
                reportShow();
            }

            @Override
            public void onDownloadTipsDialogShow() {

            }

            @Override
            public void onDownloadTipsDialogDismiss() {

            }

            @Override
            public boolean handleDownloadDialog(DialogInterface.OnClickListener onClickListener) {
                return false;
            }
        });
    }

    @Override
    public String getButtonText() {
        // Always returns the same decoded text regardless of the ad, unlike getActionDescription,
        // which reads the ad first.
        return StringDecoder.decode("");
    }

    /**
     * 获取快手原生广告对象。
     *
     * @return 快手原生广告对象
     */
    public KsNativeAd getNativeAd() {
        // Returns the same object the wrapper delegates to.
        return ad;
    }

    /**
     * 获取广告标签资源 ID。
     *
     * @return 广告标签资源 ID
     */
    @Override
    public int getAdTagRes() {
        // The drawable comes from the Kuaishou ad source module's resources.
        return R.drawable.ygsdk_kuaishou_ad_tag;
    }

    /**
     * 判断广告交互类型是否为 1。
     *
     * @return 交互类型为 1 时返回 true，否则返回 false
     */
    @Override
    public boolean isVideoAd() {
        // Only interaction type 1 yields true. Every other value is treated as not video.
        return ad.getInteractionType() == 1;
    }
}
