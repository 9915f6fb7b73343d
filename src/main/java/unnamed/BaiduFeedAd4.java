/*
 * Loads one Baidu express feed ad through BaiduNativeManager, reports its price for bidding, and
 * adds the SDK's view to the request's container when the ad is shown. loadAd must run first: its
 * callback stores the first ExpressResponse, sets click, exposure, render, dislike and close
 * listeners, and then calls render, and only a successful render tells the listener the ad is
 * loaded. showExpressAd later reads that same stored response, so calling it before a load
 * completes only reports failure. Every no-ad, failed, empty or render-failed outcome stores an
 * error message and then calls loadFailed. The closed flag makes the dislike and close paths share
 * a single onAdClosed delivery. The static helpers at the end give the anonymous callbacks access
 * to the instance's fields and base methods.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.baidu.mobads.sdk.api.BaiduNativeManager;
import com.baidu.mobads.sdk.api.ExpressResponse;
import com.baidu.mobads.sdk.api.RequestParameters;
import com.blankj.utilcode.util.ReflectUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.yao.guang.adcore.ad.data.PositionConfigBean;
import com.yao.guang.adcore.global.AdSourceType;

import java.util.List;

public class BaiduFeedAd4 extends BaseBiddingLoader {

    /**
     * Holds the first response of the most recent successful load and is overwritten by each one.
     * It is null until then, and showExpressAd, getAdObject and fetchAdObject all read it.
     */
    private ExpressResponse expressResponse;
    /**
     * Created once per loader with the place id, and every loadAd call reuses it.
     */
    private final BaiduNativeManager nativeManager;
    // style type that is shown at three quarters of the screen width
    private static final int STYLE_TYPE = 41;
    // set once the close callback has been delivered, so it is only sent once
    private boolean closed = false;

    public BaiduFeedAd4(final Context context, final AdRequest2 request, final PositionConfigBean.PositionConfigItem adItem,
                        final AdListener listener, final AdSlotState slotState, final String adPosition) {
        super(context, request, adItem, listener, slotState, adPosition);
        // adPlaceId is a base class field read after super returns, so the base constructor must
        // already have set it before the manager is built.
        nativeManager = new BaiduNativeManager(context, adPlaceId);
    }

    @Override
    public Object getAdObject() {
        // Returns the stored response as it is, or null before a load has delivered one.
        return expressResponse;
    }

    @Override
    public Object fetchAdObject() throws Throwable {
        // Reads a field of the SDK response by reflection, using a name produced by a decoded
        // string. Any reflection error reaches the caller through the throws clause.
        Object o = ReflectUtils.reflect(expressResponse).field(StringDecoderFacade.decodeString("")).get();
        return o;
    }

    @Override
    public boolean supportsBidding() {
        // Delegates to the base class unchanged.
        return super.supportsBidding();
    }

    @Override
    public void showExpressAd(Activity activity) {
        // The SDK's isAdAvailable check must pass as well as the null check. Both failure branches
        // below report the same code, -100.
        if (expressResponse != null && expressResponse
                .isAdAvailable()) {
            View expressAdView = expressResponse.getExpressAdView();
            if (adParams.getContainer() != null && expressAdView != null) {
                ViewGroup.LayoutParams lpn;
                // Style 41 gets a fixed width of three quarters of the screen. For example, a 1080
                // px screen gives 1080 * 3 / 4 = 810 px, and integer division truncates, so 1079
                // px gives 809 px. Other styles fill the container's width, and the height always
                // wraps the content.
                if (expressResponse.getStyleType() == STYLE_TYPE) {
                    int screenWidth = ScreenUtils.getScreenWidth() * 3 / 4;
                    lpn = new ViewGroup.LayoutParams(screenWidth, ViewGroup.
                            LayoutParams.WRAP_CONTENT);
                } else {
                    lpn = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT);
                }
                expressResponse.bindInteractionActivity(activity);
                adParams.getContainer().addView(expressAdView, lpn);
            } else {
                // Reached when the request has no container or the SDK returned no view.
                notifyFailure(-100, StringDecoderFacade.decodeString(""));
            }
        } else {
            // Reached when nothing has been loaded yet or the SDK reports the response as
            // unavailable.
            notifyFailure(-100, StringDecoderFacade.decodeString(""));
        }
    }

    @Override
    public AdSourceType getAdSourceType() {
        return AdSourceType.FEED;
    }

    @Override
    public void loadAd() {
        // The request parameters come from the base class builder, and the app sid is set on the
        // shared manager before every request.
        RequestParameters requestParameters = createRequestParameters().build();
        nativeManager.setAppSid(AppCore.getInstance().getBaiduAppSid());
        // Every outcome arrives through this listener; loadAd itself returns nothing about the
        // result.
        nativeManager.loadExpressAd(requestParameters, new BaiduNativeManager.ExpressAdListener() {

            @Override
            public void onNoAd(int code, String message, ExpressResponse response) {
                // The error text joins the SDK code, a decoded string and the SDK message. It is
                // stored before loadFailed is called.
                final String msg = code + StringDecoderFacade.decodeString("") + message;
                Logger3.logDebug(getPositionCodeForNoAd(BaiduFeedAd4.this), StringDecoderFacade.decodeString("") + msg);
                notifyNoAdError(BaiduFeedAd4.this, msg);
                notifyNoAd(BaiduFeedAd4.this);
            }

            @Override
            public void onNativeLoad(List<ExpressResponse> list) {
                Logger3.logInfo(getPositionCodeForLoad(BaiduFeedAd4.this), StringDecoderFacade.decodeString(""));
                // A null or empty list counts as a failure rather than a load. Otherwise only the
                // first response is kept and any others are ignored.
                if (list != null && list.size() != 0) {
                    expressResponse = list.get(0);
                    // The price is reported as soon as the response arrives, before rendering,
                    // using the SDK's ECPM value and level.
                    reportPrice(getExpressResponse(BaiduFeedAd4.this).getPECPM(), getExpressResponse(BaiduFeedAd4.this).getECPMLevel());
                    // The interaction listener is set before render is called, so both render
                    // success and render failure reach it.
                    getExpressResponse(BaiduFeedAd4.this).setInteractionListener(new ExpressResponse.ExpressInteractionListener() {
                        @Override
                        public void onAdClick() {
                            Logger3.logDebug(getPositionCodeForClick(BaiduFeedAd4.this), StringDecoderFacade.decodeString(""));
                            // The null check and the call read the same adListener field through
                            // two different helpers.
                            if (getClickCheckListener(BaiduFeedAd4.this) != null) {
                                getListenerForClick(BaiduFeedAd4.this).onAdClicked();
                            }
                        }

                        @Override
                        public void onAdExposed() {
                            Logger3.logDebug(getPositionCodeForExposure(BaiduFeedAd4.this), StringDecoderFacade.decodeString(""));
                            if (getExposureCheckListener(BaiduFeedAd4.this) != null) {
                                getExposureListener(BaiduFeedAd4.this).onAdShowed();
                            }
                        }

                        @Override
                        public void onAdRenderFail(View view, String message, int code) {
                            final String msg = code + StringDecoderFacade.decodeString("") + message;
                            Logger3.logDebug(getPositionCodeForRenderFail(BaiduFeedAd4.this), StringDecoderFacade.decodeString("") + msg);
                            // A render failure is handled like a load failure: the message is
                            // stored, then loadFailed is called.
                            notifyRenderError(BaiduFeedAd4.this, msg);
                            notifyRenderFailed(BaiduFeedAd4.this);
                        }

                        @Override
                        public void onAdRenderSuccess(View view, float width, float height) {
                            Logger3.logDebug(getPositionCodeForRenderSuccess(BaiduFeedAd4.this), StringDecoderFacade.decodeString("") + width + StringDecoderFacade.decodeString("") + height);
                            // onAdLoaded is sent here, after rendering succeeds, not when the
                            // SDK's load callback fires.
                            if (getRenderCheckListener(BaiduFeedAd4.this) != null) {
                                getListener(BaiduFeedAd4.this).onAdLoaded();
                            }
                        }

                        @Override
                        public void onAdUnionClick() {
                            // Only logged; the listener is not told.
                            Logger3.logDebug(getPositionCodeForUnionClick(BaiduFeedAd4.this), StringDecoderFacade.decodeString(""));
                        }
                    });
                    getExpressResponse(BaiduFeedAd4.this).setAdDislikeListener(new ExpressResponse.ExpressDislikeListener() {
                        @Override
                        public void onDislikeItemClick(String reason) {
                            Logger3.logInfo(getPositionCode(BaiduFeedAd4.this), StringDecoderFacade.decodeString("") + reason);
                            // Picking a dislike reason closes the ad, and the closed flag stops a
                            // second onAdClosed if the close callback also fires.
                            if (getDislikeCheckListener(BaiduFeedAd4.this) != null && !isClosed(BaiduFeedAd4.this)) {
                                getListenerForDislikeClose(BaiduFeedAd4.this).onAdClosed();
                                setClosed(BaiduFeedAd4.this, true);
                            }
                        }

                        @Override
                        public void onDislikeWindowClose() {
                            // Opening and closing the dislike window are only logged.
                            Logger3.logInfo(getPositionCodeForDislikeClose(BaiduFeedAd4.this), StringDecoderFacade.decodeString(""));
                        }

                        @Override
                        public void onDislikeWindowShow() {
                            Logger3.logInfo(getPositionCodeForDislikeShow(BaiduFeedAd4.this), StringDecoderFacade.decodeString(""));
                        }
                    });
                    getExpressResponse(BaiduFeedAd4.this).setAdCloseListener(new ExpressResponse.ExpressCloseListener() {
                        @Override
                        public void onAdClose(ExpressResponse expressResponse) {
                            Logger3.logInfo(getPositionCodeForClose(BaiduFeedAd4.this), StringDecoderFacade.decodeString(""));
                            // This path shares the closed flag with the dislike path, so whichever
                            // fires first delivers onAdClosed and the other is skipped.
                            if (getCloseCheckListener(BaiduFeedAd4.this) != null && !isClosed(BaiduFeedAd4.this)) {
                                getCloseListener(BaiduFeedAd4.this).onAdClosed();
                                setClosed(BaiduFeedAd4.this, true);
                            }
                        }
                    });
                    // Rendering starts only after all three listeners have been set.
                    getExpressResponse(BaiduFeedAd4.this).render();
                } else {
                    // Empty result path: a decoded message is stored, then loadFailed is called.
                    notifyEmptyLoadError(BaiduFeedAd4.this, StringDecoderFacade.decodeString(""));
                    notifyEmptyAdList(BaiduFeedAd4.this);
                }

            }

            @Override
            public void onNativeFail(int i, String s, ExpressResponse expressResponse) {
                // Uses the same message format and reporting order as onNoAd.
                final String msg = i + StringDecoderFacade.decodeString("") + s;
                Logger3.logDebug(getPositionCodeForFail(BaiduFeedAd4.this), StringDecoderFacade.decodeString("") + msg);
                notifyLoadError(BaiduFeedAd4.this, msg);
                notifyLoadFailed(BaiduFeedAd4.this);
            }

            @Override
            public void onVideoDownloadFailed() {
                // Video download results and the landing page close event are only logged.
                Logger3.logInfo(getPositionCodeForVideoFailed(BaiduFeedAd4.this), StringDecoderFacade.decodeString(""));
            }

            @Override
            public void onVideoDownloadSuccess() {
                Logger3.logInfo(getPositionCodeForVideoSuccess(BaiduFeedAd4.this), StringDecoderFacade.decodeString(""));
            }

            @Override
            public void onLpClosed() {
                Logger3.logInfo(getPositionCodeForLpClose(BaiduFeedAd4.this), StringDecoderFacade.decodeString(""));
            }
        });
    }


    /**
     * Each static helper below reads or writes one field or calls one base method. The
     * positionCode readers differ only in name and all return the same value.
     */
    public static String getPositionCodeForNoAd(BaiduFeedAd4 baiduFeedAd4) {
        return baiduFeedAd4.positionCode;
    }

    /**
     * notifyLoadFailed, notifyRenderFailed, notifyEmptyAdList and notifyNoAd all end in the same
     * loadFailed call.
     */
    public static void notifyLoadFailed(BaiduFeedAd4 baiduFeedAd4) {
        baiduFeedAd4.loadFailed();
    }

    public static void notifyLoadError(BaiduFeedAd4 baiduFeedAd4, String str) {
        baiduFeedAd4.setErrorMessage(str);
    }

    public static String getPositionCodeForLoad(BaiduFeedAd4 baiduFeedAd4) {
        return baiduFeedAd4.positionCode;
    }

    public static String getPositionCode(BaiduFeedAd4 baiduFeedAd4) {
        return baiduFeedAd4.positionCode;
    }

    public static String getPositionCodeForClick(BaiduFeedAd4 baiduFeedAd4) {
        return baiduFeedAd4.positionCode;
    }

    /**
     * Every AdListener getter here returns the same adListener field. The callbacks null-check
     * through one getter and call through another.
     */
    public static AdListener getClickCheckListener(BaiduFeedAd4 baiduFeedAd4) {
        return baiduFeedAd4.adListener;
    }

    public static String getPositionCodeForRenderSuccess(BaiduFeedAd4 baiduFeedAd4) {
        return baiduFeedAd4.positionCode;
    }

    public static AdListener getListener(BaiduFeedAd4 baiduFeedAd4) {
        return baiduFeedAd4.adListener;
    }

    public static AdListener getExposureCheckListener(BaiduFeedAd4 baiduFeedAd4) {
        return baiduFeedAd4.adListener;
    }

    public static String getPositionCodeForVideoSuccess(BaiduFeedAd4 baiduFeedAd4) {
        return baiduFeedAd4.positionCode;
    }

    public static String getPositionCodeForClose(BaiduFeedAd4 baiduFeedAd4) {
        return baiduFeedAd4.positionCode;
    }

    public static AdListener getCloseCheckListener(BaiduFeedAd4 baiduFeedAd4) {
        return baiduFeedAd4.adListener;
    }

    /**
     * Returns the value it stored, so it returns true after a close.
     */
    public static boolean setClosed(BaiduFeedAd4 baiduFeedAd4, boolean z) {
        baiduFeedAd4.closed = z;
        return z;
    }

    public static String getPositionCodeForRenderFail(BaiduFeedAd4 baiduFeedAd4) {
        return baiduFeedAd4.positionCode;
    }

    public static void notifyRenderFailed(BaiduFeedAd4 baiduFeedAd4) {
        baiduFeedAd4.loadFailed();
    }

    public static void notifyEmptyAdList(BaiduFeedAd4 baiduFeedAd4) {
        baiduFeedAd4.loadFailed();
    }

    public static void notifyNoAd(BaiduFeedAd4 baiduFeedAd4) {
        baiduFeedAd4.loadFailed();
    }

    public static String getPositionCodeForExposure(BaiduFeedAd4 baiduFeedAd4) {
        return baiduFeedAd4.positionCode;
    }

    public static String getPositionCodeForUnionClick(BaiduFeedAd4 baiduFeedAd4) {
        return baiduFeedAd4.positionCode;
    }

    public static String getPositionCodeForDislikeClose(BaiduFeedAd4 baiduFeedAd4) {
        return baiduFeedAd4.positionCode;
    }

    public static AdListener getCloseListener(BaiduFeedAd4 baiduFeedAd4) {
        return baiduFeedAd4.adListener;
    }

    public static String getPositionCodeForLpClose(BaiduFeedAd4 baiduFeedAd4) {
        return baiduFeedAd4.positionCode;
    }

    public static AdListener getExposureListener(BaiduFeedAd4 baiduFeedAd4) {
        return baiduFeedAd4.adListener;
    }

    public static String getPositionCodeForDislikeShow(BaiduFeedAd4 baiduFeedAd4) {
        return baiduFeedAd4.positionCode;
    }

    public static AdListener getDislikeCheckListener(BaiduFeedAd4 baiduFeedAd4) {
        return baiduFeedAd4.adListener;
    }

    public static AdListener getListenerForClick(BaiduFeedAd4 baiduFeedAd4) {
        return baiduFeedAd4.adListener;
    }

    /**
     * Returns null until a load has delivered a response.
     */
    public static ExpressResponse getExpressResponse(BaiduFeedAd4 baiduFeedAd4) {
        return baiduFeedAd4.expressResponse;
    }

    /**
     * Replaces the stored response and returns the new value.
     */
    public static ExpressResponse setExpressResponse(BaiduFeedAd4 baiduFeedAd4, ExpressResponse expressResponse2) {
        baiduFeedAd4.expressResponse = expressResponse2;
        return expressResponse2;
    }

    public static String getPositionCodeForVideoFailed(BaiduFeedAd4 baiduFeedAd4) {
        return baiduFeedAd4.positionCode;
    }

    /**
     * Stays false until a dislike pick or a close has delivered onAdClosed, and loadAd does not
     * reset it.
     */
    public static boolean isClosed(BaiduFeedAd4 baiduFeedAd4) {
        return baiduFeedAd4.closed;
    }

    public static AdListener getListenerForDislikeClose(BaiduFeedAd4 baiduFeedAd4) {
        return baiduFeedAd4.adListener;
    }

    /**
     * notifyNoAdError, notifyLoadError, notifyEmptyLoadError and notifyRenderError all just store
     * the message through setErrorMessage.
     */
    public static void notifyNoAdError(BaiduFeedAd4 baiduFeedAd4, String str) {
        baiduFeedAd4.setErrorMessage(str);
    }

    public static String getPositionCodeForFail(BaiduFeedAd4 baiduFeedAd4) {
        return baiduFeedAd4.positionCode;
    }

    public static void notifyEmptyLoadError(BaiduFeedAd4 baiduFeedAd4, String str) {
        baiduFeedAd4.setErrorMessage(str);
    }

    public static void notifyRenderError(BaiduFeedAd4 baiduFeedAd4, String str) {
        baiduFeedAd4.setErrorMessage(str);
    }

    /**
     * Serves as the null check before onAdLoaded in the render success callback.
     */
    public static AdListener getRenderCheckListener(BaiduFeedAd4 baiduFeedAd4) {
        return baiduFeedAd4.adListener;
    }
}
