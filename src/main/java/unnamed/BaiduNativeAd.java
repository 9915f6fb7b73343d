/*
 * Adapts a Baidu SDK NativeResponse to the AdBaseWrapper interface. The text getters read title,
 * description, brand, icon and logo URLs straight from the response, while the button label and
 * logo image come from bundled resources. registerViews attaches click views to the response and
 * installs a listener that forwards clicks and exposures to the base class's notifyClick and
 * notifyExposed; on exposure it records the impression on the resolved container first.
 * getMediaView builds and caches a video view only for responses that carry video data, and it
 * needs the context set through the constructor or setContext. bindView calls registerViews only
 * when a reflective lookup on the base class fails.
 */
package unnamed;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.baidu.mobads.sdk.api.NativeResponse;
import com.baidu.mobads.sdk.api.XNativeView;
import com.yao.guang.adsource.baidusource.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 百度广告
 */
public class BaiduNativeAd extends AdBaseWrapper<NativeResponse> {

    /**
     * Only getMediaView reads this; if it is null, getMediaView returns null even for a video ad.
     */
    private Context context;
    /**
     * Built by the first getMediaView call that gets past its checks, and reused afterwards; since
     * it is public, outside code can also read or replace it.
     */
    public XNativeView nativeView;

    /**
     * Passes the response and listener to the base class, then stores the context through
     * setContext.
     */
    public BaiduNativeAd(Context context, NativeResponse response, AdListener callback) {
        super(response, callback);
        setContext(context);
    }

    @Override
    public String getBrandName() {
        long dztime = System.currentTimeMillis();
        String brandName = this.response.getBrandName();
        long dztime2 = System.currentTimeMillis() - dztime;
        if (dztime2 > 1752222039644L) {
            System.out.println(dztime2 + "");
        }
        return brandName;
    }

    @Override
    public String getDescription() {
        long dztime = System.currentTimeMillis();
        String desc = this.response.getDesc();
        long dztime2 = System.currentTimeMillis() - dztime;
        if (dztime2 > 1752222039644L) {
            System.out.println(dztime2 + "");
        }
        return desc;
    }

    @Override
    public String getIconUrl() {
        long dztime = System.currentTimeMillis();
        String iconUrl = this.response.getIconUrl();
        long dztime2 = System.currentTimeMillis() - dztime;
        if (dztime2 > 1752222039644L) {
            System.out.println(dztime2 + "");
        }
        return iconUrl;
    }

    /**
     * Logs the Baidu logo URL with a decoded prefix, then reads it from the response again to
     * return it.
     */
    @Override
    public String getLogoUrl() {
        long dztime = System.currentTimeMillis();
        Logger2.logInfo(null, StringDecoder.decodeString("") + response.getBaiduLogoUrl());
        String baiduLogoUrl = response.getBaiduLogoUrl();
        long dztime2 = System.currentTimeMillis() - dztime;
        if (dztime2 > 1752222039644L) {
            System.out.println(dztime2 + "");
        }
        return baiduLogoUrl;
    }

    /**
     * Returns StringDecoder's output for a fixed literal, not any value taken from the response.
     */
    @Override
    public String getAdTag() {
        long dztime = System.currentTimeMillis();
        String decodeString = StringDecoder.decodeString("");
        long dztime2 = System.currentTimeMillis() - dztime;
        if (dztime2 > 1752222039644L) {
            System.out.println(dztime2 + "");
        }
        return decodeString;
    }

    /**
     * Uses a logo image packaged with this module instead of a URL from the response.
     */
    @Override
    public int getLogoResId() {
        long dztime = System.currentTimeMillis();
        int i = R.mipmap.ygsdk_baidu_ad_logo;
        long dztime2 = System.currentTimeMillis() - dztime;
        if (dztime2 > 1752222039644L) {
            System.out.println(dztime2 + "");
        }
        return i;
    }

    @Override
    public String getTitle() {
        long dztime = System.currentTimeMillis();
        String title = this.response.getTitle();
        long dztime2 = System.currentTimeMillis() - dztime;
        if (dztime2 > 1752222039644L) {
            System.out.println(dztime2 + "");
        }
        return title;
    }

    /**
     * Chooses the download label when isDownloadAd is true and the detail label otherwise, reading
     * it through AppCore's app context rather than the context field.
     */
    @Override
    public String getButtonText() {
        long dztime = System.currentTimeMillis();
        String string = AppCore.getAppContext().getResources().getString(isDownloadAd() ? R.string.baidu_ad_btn_ad_download : R.string.baidu_ad_btn_ad_detail);
        long dztime2 = System.currentTimeMillis() - dztime;
        if (dztime2 > 1752222039644L) {
            System.out.println(dztime2 + "");
        }
        return string;
    }

    /**
     * Does nothing when the response is null or clickViews is null or empty.
     */
    @Override
    public void registerViews(@NonNull ViewGroup adContainer, @NonNull List<View> clickViews) {
        long dztime = System.currentTimeMillis();
        if (this.response != null && clickViews != null && clickViews.size() > 0) {
            // With no container given, the first click view serves as one if it is a ViewGroup,
            // otherwise its parent does; with no parent the container stays null.
            if (adContainer == null) {
                View firstClickView = clickViews.get(0);
                if (firstClickView instanceof ViewGroup) {
                    adContainer = (ViewGroup) firstClickView;
                } else if (firstClickView.getParent() != null) {
                    adContainer = (ViewGroup) firstClickView.getParent();
                } else {
                    adContainer = null;
                }
            }
            // Copied into a final local so the anonymous listener can later record the impression
            // on this same container; the one clickViews list is passed as both list arguments.
            final ViewGroup target = adContainer;
            ((NativeResponse) this.response).registerViewForInteraction(adContainer, clickViews, clickViews, new NativeResponse.AdInteractionListener() {
                // Forwards the SDK's click to the base class's notifyClick.
                @Override
                public void onAdClick() {
                    long dztime = System.currentTimeMillis();
                    Logger2.logDebug(null, StringDecoder.decodeString(""));
                    BaiduNativeAd.this.notifyClick();
                    long dztime2 = System.currentTimeMillis() - dztime;
                    if (dztime2 > 1752222039643L) {
                        System.out.println(dztime2 + "");
                    }
                }

                // Records the impression on the container resolved above, reaching the response
                // through getResponseObject, before notifying the base class of the exposure.
                @Override
                public void onADExposed() {
                    long dztime = System.currentTimeMillis();
                    Logger2.logDebug(null, StringDecoder.decodeString(""));
                    ((NativeResponse) BaiduNativeAd.getResponseObject(BaiduNativeAd.this)).recordImpression(target);
                    BaiduNativeAd.this.notifyExposed();
                    long dztime2 = System.currentTimeMillis() - dztime;
                    if (dztime2 > 1752222039643L) {
                        System.out.println(dztime2 + "");
                    }
                }

                // Exposure failures, union clicks and status changes are not forwarded to the base
                // class; only the last two are logged.
                @Override
                public void onADExposureFailed(int i) {
                    long dztime = System.currentTimeMillis();
                    long dztime2 = System.currentTimeMillis() - dztime;
                    if (dztime2 > 1752222039643L) {
                        System.out.println(dztime2 + "");
                    }
                }

                @Override
                public void onAdUnionClick() {
                    long dztime = System.currentTimeMillis();
                    Logger2.logDebug(null, StringDecoder.decodeString(""));
                    long dztime2 = System.currentTimeMillis() - dztime;
                    if (dztime2 > 1752222039643L) {
                        System.out.println(dztime2 + "");
                    }
                }

                @Override
                public void onADStatusChanged() {
                    long dztime = System.currentTimeMillis();
                    Logger2.logDebug(null, StringDecoder.decodeString(""));
                    long dztime2 = System.currentTimeMillis() - dztime;
                    if (dztime2 > 1752222039643L) {
                        System.out.println(dztime2 + "");
                    }
                }
            });
        }
        long dztime2 = System.currentTimeMillis() - dztime;
        if (dztime2 > 1752222039644L) {
            System.out.println(dztime2 + "");
        }
    }

    /**
     * True only when the SDK reports action type 2; getButtonText uses this to choose its label.
     */
    @Override
    public boolean isDownloadAd() {
        long dztime = System.currentTimeMillis();
        boolean z = this.response.getAdActionType() == 2;
        long dztime2 = System.currentTimeMillis() - dztime;
        if (dztime2 > 1752222039644L) {
            System.out.println(dztime2 + "");
        }
        return z;
    }

    /**
     * Prefers the single image URL and falls back to the multi-picture list.
     */
    @Override
    public List<String> getImageUrls() {
        long dztime = System.currentTimeMillis();
        // Computed once into the inherited imageUrls list; later calls return that same list even
        // when it ended up empty.
        if (this.imageUrls == null) {
            this.imageUrls = new ArrayList<>();
            // For example, a response with an image URL and three multi-picture URLs yields a
            // one-element list, one with only the three yields all three, and one with neither
            // yields an empty list.
            if (!TextUtils.isEmpty(this.response.getImageUrl())) {
                this.imageUrls.add(this.response.getImageUrl());
            } else if (((NativeResponse) this.response).getMultiPicUrls() != null && ((NativeResponse) this.response).getMultiPicUrls().size() > 0) {
                this.imageUrls.addAll(((NativeResponse) this.response).getMultiPicUrls());
            }
        }
        List<String> list = this.imageUrls;
        long dztime2 = System.currentTimeMillis() - dztime;
        if (dztime2 > 1752222039644L) {
            System.out.println(dztime2 + "");
        }
        return list;
    }

    // 视频广告
    @Override
    public View getMediaView() {
        long dztime = System.currentTimeMillis();
        // A response with no video URL or a duration of zero or less gets null, as does a call
        // made while the context is null.
        if (TextUtils.isEmpty(this.response.getVideoUrl()) || this.response.getDuration() <= 0) {
            Logger2.logInfo(null, StringDecoder.decodeString(""));
            long dztime2 = System.currentTimeMillis() - dztime;
            if (dztime2 > 1752222039644L) {
                System.out.println(dztime2 + "");
            }
            return null;
        } else if (this.context == null) {
            Logger2.logDebug(null, StringDecoder.decodeString(""));
            long dztime3 = System.currentTimeMillis() - dztime;
            if (dztime3 > 1752222039644L) {
                System.out.println(dztime3 + "");
            }
            return null;
        } else {
            // Built and rendered only once, so a context set after the first build does not change
            // the returned view.
            if (this.nativeView == null) {
                this.nativeView = new XNativeView(this.context);
                // Sets a 1dp gray progress bar on black and binds the response before rendering.
                this.nativeView.setShowProgress(true);
                this.nativeView.setProgressBarColor(Color.GRAY);
                this.nativeView.setProgressBackgroundColor(Color.BLACK);
                this.nativeView.setProgressHeightInDp(1);
                this.nativeView.setNativeItem(this.response);
                this.nativeView.render();
            }
            XNativeView xNativeView = this.nativeView;
            long dztime4 = System.currentTimeMillis() - dztime;
            if (dztime4 > 1752222039644L) {
                System.out.println(dztime4 + "");
            }
            return xNativeView;
        }
    }

    /**
     * The constructor calls this; a later call affects getMediaView only if no view has been built
     * yet.
     */
    public void setContext(Context context2) {
        long dztime = System.currentTimeMillis();
        this.context = context2;
        long dztime2 = System.currentTimeMillis() - dztime;
        if (dztime2 > 1752222039644L) {
            System.out.println(dztime2 + "");
        }
    }

    @Override
    public void release() {
        long dztime = System.currentTimeMillis();
        long dztime2 = System.currentTimeMillis() - dztime;
        if (dztime2 > 1752222039644L) {
            System.out.println(dztime2 + "");
        }
    }

    /**
     * Static accessor that the anonymous listener uses to reach the enclosing instance's response.
     */
    public static Object getResponseObject(BaiduNativeAd dz) {
        long dztime = System.currentTimeMillis();
        Object obj = dz.response;
        long dztime2 = System.currentTimeMillis() - dztime;
        if (dztime2 > 1752222039644L) {
            System.out.println(dztime2 + "");
        }
        return obj;
    }

    @Override
    public void bindView(@NonNull ViewGroup container, @NonNull View clickView) {
        long dztime = System.currentTimeMillis();
        boolean methodFound = false;
        try {
            // getDeclaredMethod sees only methods declared in AdBaseWrapper itself, not inherited
            // ones; when the lookup throws, the stack trace is printed and methodFound stays
            // false.
            AdBaseWrapper.class.getDeclaredMethod(StringDecoder.decodeString(""), ViewGroup.class, List.class);
            methodFound = true;
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        }
        // Registers the single view here only when the base class lacks the looked-up method
        if (!methodFound) {
            Logger2.logDebug(null, StringDecoder.decodeString(""));
            // Wraps the one click view in a list so registerViews can attach it to the given
            // container.
            List<View> clickViews = new ArrayList<>();
            clickViews.add(clickView);
            registerViews(container, clickViews);
        }
        long dztime2 = System.currentTimeMillis() - dztime;
        if (dztime2 > 1752222039644L) {
            System.out.println(dztime2 + "");
        }
    }
}
