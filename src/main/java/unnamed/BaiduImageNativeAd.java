/*
 * Wraps a Baidu NativeResponse as the SDK's image native ad. It reads the title, description,
 * icon, images, logo and brand straight from the response. It also ties the ad's views to the
 * response, so that Baidu's exposure and click callbacks become the wrapper's exposure and click
 * reports. registerView acts only when the base class declares no method with the decoded name
 * taking a ViewGroup and a List. In that case it passes its one view on to registerViews.
 */
package unnamed;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.baidu.mobads.sdk.api.NativeResponse;
import com.yao.guang.adsource.baidusource.R;

import java.util.ArrayList;
import java.util.List;

public class BaiduImageNativeAd extends AdBaseWrapper<NativeResponse> {

    public BaiduImageNativeAd(NativeResponse response, AdListener callback) {
        super(response, callback);
    }

    /**
     * A static accessor for the wrapped response, which the anonymous listener uses to reach it
     * through the outer instance.
     */
    public static Object getNativeAd(BaiduImageNativeAd ad) {
        return ad.response;
    }

    @Override
    public void registerView(@NonNull ViewGroup parentView, @NonNull View view) {
        // getDeclaredMethod looks only at methods declared on AdBaseWrapper itself, not at
        // inherited ones. A miss throws NoSuchMethodException, which is printed and leaves the
        // flag false.
        boolean hasListMethod = false;
        try {
            AdBaseWrapper.class
                    .getDeclaredMethod(StringDecoder.decodeString(""), ViewGroup.class,
                    List.class);
            hasListMethod = true;
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        }
        // Without the list variant in the base class, register the single view as a list
        if (!hasListMethod) {
            Logger2.log(null,
                    StringDecoder.decodeString(""));
            List<View> clickViews = new ArrayList<>();
            clickViews.add(view);
            registerViews(parentView, clickViews);
        }
    }

    @Override
    public void registerViews(@NonNull ViewGroup parentView, @NonNull List<View> clickViews) {
        // Nothing is registered for a null response or an empty view list, so no exposure or click
        // is reported for that ad.
        if (response != null && clickViews != null && clickViews.size() > 0) {
            ViewGroup adView;
            // With no parent given, the container is the first click view if it is a ViewGroup,
            // otherwise that view's parent. A detached plain view leaves the container null.
            if (parentView == null) {
                View firstView = clickViews.get(0);
                if (firstView instanceof ViewGroup) {
                    adView = (ViewGroup) firstView;
                } else {
                    if (firstView.getParent() != null) {
                        adView = (ViewGroup) firstView.getParent();
                    } else {
                        adView = null;
                    }
                }
            } else {
                adView = parentView;
            }
            // The same click list is passed twice, once for each of the two view lists the call
            // takes.
            response.registerViewForInteraction(adView, clickViews, clickViews, new NativeResponse.AdInteractionListener() {
                @Override
                public void onADExposed() {
                    // On exposure, the impression is recorded on the container chosen above, and
                    // only then does the wrapper report the exposure.
                    Logger2.log(null, StringDecoder.decodeString(""));
                    ((NativeResponse) getNativeAd(BaiduImageNativeAd.this)).recordImpression(adView);
                    reportExposure();
                }

                @Override
                public void onADExposureFailed(int reason) {
                }

                @Override
                public void onADStatusChanged() {
                }

                @Override
                public void onAdClick() {
                    Logger2.log(null, StringDecoder.decodeString(""));
                    reportClick();
                }

                @Override
                public void onAdUnionClick() {
                }
            });

        }
    }

    @Override
    public String getAdType() {
        return StringDecoder.decodeString("");
    }

    @Override
    public int getLogoResId() {
        return R.mipmap.ygsdk_baidu_ad_logo;
    }

    @Override
    public View getLogoView() {
        return null;
    }

    @Override
    public String getLogoUrl() {
        return response.getBaiduLogoUrl();
    }

    @Override
    public String getTitle() {
        return response.getTitle();
    }

    @Override
    public String getDesc() {
        return response.getDesc();
    }

    @Override
    public String getIconUrl() {
        return response.getIconUrl();
    }

    @Override
    public List<String> getImageUrls() {
        // The list is built once and cached in imageUrls. The single image URL wins, and the
        // multi-picture URLs are used only when it is empty. With neither, the list stays empty
        // but is not null.
        if (imageUrls == null) {
            imageUrls = new ArrayList<String>();
            if (!TextUtils.isEmpty(response.getImageUrl())) {
                imageUrls.add(response.getImageUrl());
            } else if (response.getMultiPicUrls() != null && response.getMultiPicUrls().size() > 0) {
                imageUrls.addAll(response.getMultiPicUrls());
            }
        }
        return imageUrls;
    }

    @Override
    public String getButtonText() {
        String btnText;
        // The button label follows isDownloadAd and is read from the app context's resources on
        // each call.
        if (isDownloadAd()) {
            btnText = AppCore.getAppContext().getResources().getString(R.string.baidu_ad_btn_ad_download);
        } else {
            btnText = AppCore.getAppContext().getResources().getString(R.string.baidu_ad_btn_ad_detail);
        }
        return btnText;
    }

    @Override
    public boolean isDownloadAd() {
        // action type 2 is a download ad
        return response.getAdActionType() == 2;
    }

    @Override
    public String getBrandName() {
        return response.getBrandName();
    }

    @Override
    public void release() {
    }

}
