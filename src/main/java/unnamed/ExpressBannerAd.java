/*
 * Requests, renders and places a bytedance open ad SDK banner express ad for a bidding loader.
 * reportFailure builds the request with buildAdSlot and loads a banner. The first non-empty result
 * is kept in expressAd, and an interaction listener is stored and rendering starts. attachAdView
 * later puts the rendered view into the slot container and removes it again when the user dislikes
 * the ad. expressAd, interactionListener and the two counters are shared between these callbacks,
 * and destroy releases the ad.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdDislike;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.yao.guang.adcore.ad.data.PositionConfigBean;

import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONObject;

public class ExpressBannerAd extends CsjBiddingLoader {
    private TTNativeExpressAd.ExpressAdInteractionListener interactionListener;
    private TTNativeExpressAd expressAd;
    /**
     * Passed as the accepted height in setExpressViewAcceptedSize, next to the width computed from
     * the container.
     */
    public int expressHeight = 0;//模版广告高度
    /**
     * Counts non-empty load callbacks on this instance so that only the first is handled; nothing
     * shown here resets it.
     */
    private final AtomicInteger loadCount = new AtomicInteger(0);
    /**
     * Counts onAdShow callbacks so that the show bookkeeping and the onAdShowed notification
     * happen once per instance.
     */
    private final AtomicInteger showCount = new AtomicInteger(0);

    public ExpressBannerAd(Context context, AdRequest2 source, PositionConfigBean.PositionConfigItem positionConfig,
            AdListener listener, AdSlotState slotState, String adId) {
        super(context, source, positionConfig, listener, slotState, adId);
    }

    /**
     * Static accessors used by the anonymous callbacks below. Many return the same logTag or
     * adListener field under different names, and refreshAd and refreshAdTimed both call
     * loadNextAd.
     */
    public static void refreshAd(ExpressBannerAd ad) {
        ad.loadNextAd();
    }

    public static String getLogTag(ExpressBannerAd ad) {
        return ad.logTag;
    }

    public static AdListener getAdConfig(ExpressBannerAd ad) {
        return ad.adListener;
    }

    public static String getTagName(ExpressBannerAd ad) {
        return ad.logTag;
    }

    public static AdListener getSlotConfig(ExpressBannerAd ad) {
        return ad.adListener;
    }

    public static AdListener getPlacementConfig(ExpressBannerAd ad) {
        return ad.adListener;
    }

    public static AdListener getRequestConfig(ExpressBannerAd ad) {
        return ad.adListener;
    }

    public static AdListener getLoaderConfig(ExpressBannerAd ad) {
        return ad.adListener;
    }

    public static String getTagLabel(ExpressBannerAd ad) {
        return ad.logTag;
    }

    /**
     * Writes the base-class flag and returns the value passed in, so a call can also be used as an
     * expression.
     */
    public static boolean setInProgress(ExpressBannerAd ad, boolean value) {
        ad.inProgress = value;
        return value;
    }

    public static String getTagText(ExpressBannerAd ad) {
        return ad.logTag;
    }

    public static String getTagValue(ExpressBannerAd ad) {
        return ad.logTag;
    }

    public static TTNativeExpressAd getExpressAd(ExpressBannerAd ad) {
        return ad.expressAd;
    }

    public static void refreshAdTimed(ExpressBannerAd ad) {
        ad.loadNextAd();
    }

    public static TTNativeExpressAd.ExpressAdInteractionListener setInteractionListener(ExpressBannerAd ad,
            TTNativeExpressAd.ExpressAdInteractionListener listener) {
        ad.interactionListener = listener;
        return listener;
    }

    public static boolean setLoadingFlag(ExpressBannerAd ad, boolean value) {
        ad.loadingFlag = value;
        return value;
    }

    public static String getTagString(ExpressBannerAd ad) {
        return ad.logTag;
    }

    public static AdListener getAdConfigBase(ExpressBannerAd ad) {
        return ad.adListener;
    }

    public static TTNativeExpressAd setExpressAd(ExpressBannerAd ad, TTNativeExpressAd nativeAd) {
        ad.expressAd = nativeAd;
        return nativeAd;
    }

    public static AtomicInteger getShowCount(ExpressBannerAd ad) {
        return ad.showCount;
    }

    public static AdListener getAdConfigAlt(ExpressBannerAd ad) {
        return ad.adListener;
    }

    public static String getTagSuffix(ExpressBannerAd ad) {
        return ad.logTag;
    }

    public static String getTagPrefix(ExpressBannerAd ad) {
        return ad.logTag;
    }

    /**
     * Forwards a load-error text to the base class's onLoadError.
     */
    public static void onAdRequestFailed(ExpressBannerAd ad, String message) {
        ad.onLoadError(message);
    }

    public static AdListener getAdConfigLast(ExpressBannerAd ad) {
        return ad.adListener;
    }

    public static String getTagSource(ExpressBannerAd ad) {
        return ad.logTag;
    }

    public static AtomicInteger getLoadCount(ExpressBannerAd ad) {
        return ad.loadCount;
    }

    public static String getTagTitle(ExpressBannerAd ad) {
        return ad.logTag;
    }

    public static String getTagAlt(ExpressBannerAd ad) {
        return ad.logTag;
    }

    /**
     * 构建 banner 模板广告请求参数，宽度取容器去掉左右内边距后的宽度，取不到时为 320
     */
    public AdSlot buildAdSlot() {
        // Fallback width. If the container is missing, or is not yet laid out so that its width
        // minus padding is not positive, the width stays 320.
        int expressWidth = 320;
        ViewGroup container = slotState != null ? slotState.getContainer() : null;
        if (container != null) {
            // Example: width 1080 with 24 px start and end padding gives 1032, which is used as
            // the accepted width.
            int rootWidth = container.getWidth();
            //展示区域的宽度需减去容器两侧内边距
            int realWidth = rootWidth - container.getPaddingStart() - container.getPaddingEnd();
            if (realWidth > 0) {
                expressWidth = FloatConverter.floorToInt(realWidth);
            }
        }

        // Asks for a single ad at the computed width and expressHeight, with a 640x320 image size.
        AdSlot.Builder builder = new AdSlot.Builder()
                .setCodeId(codeId)
                .setSupportDeepLink(true)
                .setAdCount(1)
                .setExpressViewAcceptedSize(expressWidth, expressHeight)
                .setImageAcceptedSize(640, 320);
        // When a bid response (bidAdm) is present, it is attached so that the load serves that bid
        // instead of a plain request.
        if (!TextUtils.isEmpty(bidAdm)) {
            builder.withBid(bidAdm);
        }
        // Lets the base class apply its slot settings after the fields above are set, just before
        // building.
        applyAdSlotConfig(builder);
        return builder.build();
    }

    public static TTNativeExpressAd.ExpressAdInteractionListener getInteractionListener(ExpressBannerAd ad) {
        return ad.interactionListener;
    }

    /**
     * Returns null until a load callback has stored an ad, or after destroy has cleared it.
     */
    public JSONObject getBiddingJson() throws Throwable {
        return toBiddingJson(expressAd);
    }

    /** The loaded ad's media extras (price and bid data) as the bidding JSON; null before an ad loaded. */
    private static JSONObject toBiddingJson(TTNativeExpressAd ad) {
        return ad == null || ad.getMediaExtraInfo() == null ? null : new JSONObject(ad.getMediaExtraInfo());
    }

    @Override
    public void attachAdView(Activity ctx) {
        // Nothing can be attached until a load has succeeded.
        if (expressAd == null) {
            return;
        }
        AdSlotState slotState = this.slotState;
        // A view that already has a parent is already placed, and Android's addView throws for
        // such a view. A missing slot state or container also leaves the method doing nothing.
        if (expressAd.getExpressAdView().getParent() != null || slotState == null || slotState.getContainer() == null) {
            return;
        }
        // Listeners are set again on the ad. interactionListener is the one created in the load
        // callback, so it is null if that callback never ran.
        expressAd.setDownloadListener(new DownloadListener(ExpressBannerAd.this));
        expressAd.setExpressInteractionListener(interactionListener);
        // 用户选择不感兴趣后移除广告视图
        expressAd.setDislikeCallback(ctx, new TTAdDislike.DislikeInteractionCallback() {
            @Override
            public void onCancel() {
                Logger3.info(getTagSource(ExpressBannerAd.this), StringDecoderFacade.decodeString(""));
            }

            @Override
            public void onSelected(int i, String s, boolean b) {
                Logger3.info(getTagLabel(ExpressBannerAd.this), StringDecoderFacade.decodeString(""));
                // Checks again because destroy may have cleared expressAd before the dislike
                // callback arrives.
                if (getExpressAd(ExpressBannerAd.this) != null) {
                    ViewUtils.removeFromParent(getExpressAd(ExpressBannerAd.this).getExpressAdView());
                }
                // getPlacementConfig and getAdConfigLast read the same adListener field, so the
                // null check guards the onAdClosed call.
                if (getPlacementConfig(ExpressBannerAd.this) != null) {
                    getAdConfigLast(ExpressBannerAd.this).onAdClosed();
                }
            }

            @Override
            public void onShow() {
                Logger3.info(getTagText(ExpressBannerAd.this), StringDecoderFacade.decodeString(""));
            }

        });
        // 将广告视图加入容器
        slotState.getContainer().addView(expressAd.getExpressAdView());
    }

    @Override
    public void reportFailure() {
        // Issues the actual banner load. The slot width depends on the container's current layout,
        // so calling this before layout uses 320.
        AdSlot adSlot = buildAdSlot();
        createAdNative2().loadBannerExpressAd(adSlot, new TTAdNative.NativeExpressAdListener() {
            @Override
            public void onError(int code, String message) {
                Logger3.info(getTagString(ExpressBannerAd.this), StringDecoderFacade.decodeString("")
                        + code + StringDecoderFacade.decodeString("")
                        + message);
                // The error is reported as the code joined to the message, and then loadNextAd
                // moves on to the next source.
                onAdRequestFailed(ExpressBannerAd.this, code + StringDecoderFacade.decodeString("") + message);
                refreshAdTimed(ExpressBannerAd.this);
            }

            @Override
            public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
                // An empty or null result is ignored without reporting an error or moving on.
                if (ads == null || ads.size() == 0) {
                    return;
                }
                // 只处理第一次加载成功的回调，之后的回调忽略
                int currentLoadNums = getLoadCount(ExpressBannerAd.this).incrementAndGet();
                Logger3.info(getTagPrefix(ExpressBannerAd.this), StringDecoderFacade.decodeString("") + currentLoadNums);
                if (currentLoadNums > 1) {
                    return;
                }
                // Only the first ad is used, which matches setAdCount(1).
                expressAd = ads.get(0);
                // The media extras of the chosen ad become tracking parameters, and getBiddingJson
                // reads the same map.
                setTrackingParams(expressAd.getMediaExtraInfo());
                // 轮播时间取自应用配置（秒）
                if (AppCore.getAppConfig() != null && AppCore.getAppConfig().getSlideIntervalSeconds() > 0) {
                    int interval = AppCore.getAppConfig().getSlideIntervalSeconds();
                    Logger3.info(getTagSuffix(ExpressBannerAd.this), StringDecoderFacade.decodeString("") + interval);
                    if (interval > 0) {
                        expressAd.setSlideIntervalTime(interval * 1000);
                    }
                }
                expressAd.setDownloadListener(new DownloadListener(ExpressBannerAd.this));
                // The listener is stored in the field as well as set on the ad, so that
                // attachAdView can set it again.
                setInteractionListener(ExpressBannerAd.this, new TTNativeExpressAd.ExpressAdInteractionListener() {
                    @Override
                    public void onAdClicked(View view, int type) {
                        if (getAdConfigAlt(ExpressBannerAd.this) != null) {
                            getAdConfig(ExpressBannerAd.this).onAdClicked();
                        }
                        Logger3.info(getLogTag(ExpressBannerAd.this), StringDecoderFacade.decodeString(""));
                    }
                    @Override
                    public void onAdShow(View view, int type) {
                        // Only the first show clears the base-class inProgress and loadingFlag
                        // state and notifies onAdShowed. Later shows are only counted and logged.
                        int currentShowNums = getShowCount(ExpressBannerAd.this).incrementAndGet();
                        Logger3.info(getTagValue(ExpressBannerAd.this), StringDecoderFacade.decodeString("") + currentShowNums);
                        // 只处理第一次展示回调
                        if (currentShowNums > 1) {
                            return;
                        }
                        setInProgress(ExpressBannerAd.this, false);
                        setLoadingFlag(ExpressBannerAd.this, false);
                        if (getAdConfigBase(ExpressBannerAd.this) != null) {
                            getRequestConfig(ExpressBannerAd.this).onAdShowed();
                        }
                        Logger3.info(getTagName(ExpressBannerAd.this), StringDecoderFacade.decodeString("")
                        );
                    }
                    @Override
                    public void onRenderFail(View view, String msg, int code) {
                        // A render failure moves straight to loadNextAd without calling
                        // onLoadError, so the listener does not get onAdLoaded for this ad.
                        refreshAd(ExpressBannerAd.this);
                        Logger3.error(getTagTitle(ExpressBannerAd.this), StringDecoderFacade.decodeString(""));
                    }
                    @Override
                    public void onRenderSuccess(View view, float width, float height) {
                        // onAdLoaded is reported after rendering succeeds, not when the ad data
                        // arrives, so the view is ready by the time callers attach it.
                        if (getLoaderConfig(ExpressBannerAd.this) != null) {
                            getSlotConfig(ExpressBannerAd.this).onAdLoaded();
                        }
                        Logger3.info(getTagAlt(ExpressBannerAd.this), StringDecoderFacade.decodeString(""));
                    }
                });
                expressAd.setExpressInteractionListener(getInteractionListener(ExpressBannerAd.this));
                // Rendering is started only after every listener is in place, so none of the
                // render or show callbacks are missed.
                expressAd.render();
            }
        });
    }

    @Override
    public String getBidToken() {
        // The bidding token is built from the same slot parameters as a real load, including the
        // current width and any bid data.
        AdSlot adSlot = buildAdSlot();
        return TTAdSdk.getAdManager().getBiddingToken(adSlot, true, 1);
    }

    @Override
    public Object getBiddingInfo() throws Throwable {
        // Bidding info is the ad's media extras as JSON, or null while no ad is held.
        return getBiddingJson();
    }

    @Override
    public void destroy() {
        // The base class is torn down first, and then the SDK ad is released. Clearing the field
        // makes later getBiddingJson calls return null and attachAdView return early.
        super.destroy();
        Logger3.info(logTag, StringDecoderFacade.decodeString(""));
        TTNativeExpressAd ad = expressAd;
        if (ad != null) {
            ad.destroy();
            expressAd = null;
        }
    }
}
