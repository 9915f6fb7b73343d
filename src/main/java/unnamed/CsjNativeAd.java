/*
 * Adapts a TTNativeAd from the bytedance open ad SDK to AdWrapper. Most getters forward to the
 * wrapped ad, and image URLs are built once into the inherited imageUrls list. registerClickViews
 * attaches a DownloadListener made from the stored AdLoader, then routes the SDK's click and show
 * callbacks to reportClick and reportShow. bindInteraction registers the action view itself only
 * when a reflective method lookup on AdWrapper fails.
 */
package unnamed;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.bytedance.sdk.openadsdk.TTImage;
import com.bytedance.sdk.openadsdk.TTNativeAd;
import com.yao.guang.adcore.ad.loader.AdLoader;
import com.yao.guang.adsource.csjsource.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class CsjNativeAd extends AdWrapper<TTNativeAd> {

    
    /**
     * Kept only so registerClickViews can build a DownloadListener for each registration.
     */
    private AdLoader adLoader;

    public CsjNativeAd(TTNativeAd feedAd,AdListener adListener,AdLoader adLoader) {
        super(feedAd,adListener);
        this.adLoader = adLoader;
    }

    @Override
    public void bindInteraction(@NonNull ViewGroup rootView, @NonNull View actionView) {
        boolean bindInteraction = false;
        try {
            // getDeclaredMethod sees only methods declared on AdWrapper itself. When the lookup
            // succeeds nothing is registered here, and only a NoSuchMethodException leads to
            // registering the action view as the sole click view.
            AdWrapper.class.getDeclaredMethod(StringDecoderFacade.decodeString(""), ViewGroup.class, List.class);
            bindInteraction = true;
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        }
        if (!bindInteraction) {
            Logger3.logMessage(null, StringDecoderFacade.decodeString(""));
            // 封装好的注册点击事件方法
            List<View> clickViews = new ArrayList<>();
            clickViews.add(actionView);
            registerClickViews(rootView, clickViews);
        }
    }

    @Override
    public View getAdView() {
        return ad.getAdView();
    }

    @Override
    public List<String> getImageUrls() {
        // Built on the first call and returned unchanged afterwards. A null image list yields an
        // empty list, not null.
        if (imageUrls == null) {
            imageUrls = new ArrayList<>();
            List<TTImage> imgList = ad.getImageList();
            if (imgList != null) {
                for (TTImage image : imgList) {
                    imageUrls.add(image.getImageUrl());
                }
            }
        }
        return imageUrls;
    }


    @Override
    public String getSource() {
        return ad.getSource();
    }

    @Override
    public String getDescription() {
        return ad.getDescription();
    }

    @Override
    public String getIconUrl() {
        // Returns null when the ad has no icon.
        TTImage image = ad.getIcon();
        if (image != null) {
            return image.getImageUrl();
        }
        return null;
    }

    @Override
    public String getMediaExtra() {
        // Stays empty when extra info is null, when the lookup finds no JSONObject (the catch
        // absorbs the cast or null failure), or when the field is absent.
        String groupIdStr = "";
        Map<String, Object> mediaExtralInfo = ad.getMediaExtraInfo();
        if (mediaExtralInfo != null) {
            try {
                JSONObject jo = (JSONObject) mediaExtralInfo.get(StringDecoderFacade.decodeString(""));
                groupIdStr = jo.optString(StringDecoderFacade.decodeString(""));
            } catch (Exception e) {
            }
        }
        return groupIdStr;
    }

    
    @Override
    public void destroy() {
        try {
            // Any exception from the SDK's destroy is swallowed, so callers never see it.
            ad.destroy();
        } catch (Exception ignore) {
        }
    }

    @Override
    public String getTitle() {
        return ad.getTitle();
    }

    @Override
    public String getButtonText() {
        String btnText = ad.getButtonText();
        // A null or empty button text is replaced with a fixed default.
        if (TextUtils.isEmpty(btnText)) btnText = StringDecoderFacade.decodeString("");
        return btnText;
    }

    @Override
    public void registerClickViews(@NonNull ViewGroup rootView,@NonNull List<View> clickViews) {
        if (ad != null && clickViews != null && clickViews.size() > 0) {
            // Despite @NonNull, a null root is handled. It becomes the first click view if that is
            // a ViewGroup, else that view's parent, and stays null if there is no parent.
            if(rootView == null){
                View firstView = clickViews.get(0);
                if(firstView instanceof ViewGroup){
                    rootView = (ViewGroup) firstView;
                }else{
                    rootView = firstView.getParent()!=null ? (ViewGroup)firstView.getParent() : null;
                }
            }
            // Separate copies are passed as the click list and the creative list, so the SDK does
            // not share the caller's list.
            List<View> clickViewsList = new ArrayList<>(clickViews);
            List<View> creativeViewsList = new ArrayList<>(clickViews);
            // Set on each registration, before the interaction listener is attached.
            ad.setDownloadListener(new DownloadListener(adLoader));
            // Both object clicks and creative clicks count as a click through reportClick.
            ad.registerViewForInteraction(rootView, clickViewsList, creativeViewsList, new TTNativeAd.AdInteractionListener() {
                @Override
                public void onAdClicked(View p0, TTNativeAd p1) {
                    // 广告对象点击回调
                    reportClick();
                }

                @Override
                public void onAdCreativeClick(View p0, TTNativeAd p1) {
                    // 广告创意点击回调
                    reportClick();
                }

                @Override
                public void onAdShow(TTNativeAd p0) {
                    // 广告对象展示回调
                    reportShow();
                }
            });
        }
    }

    @Override
    public String getAdSourceName() {
        return StringDecoderFacade.decodeString("");
    }

    @Override
    public int getAdTagResId() {
        return R.drawable.ygsdk_csj_ad_tag;
    }

    @Override
    public boolean isDownloadAd() {
        // True only for interaction type 4, and every other value counts as not a download.
        return ad.getInteractionType() == 4;
    }
}
