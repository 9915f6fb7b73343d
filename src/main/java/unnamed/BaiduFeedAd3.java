/*
 * Loads one native feed ad through BaiduNativeManager and hands it to the bidding base class.
 * loadAd sets the app sid and starts a request. On success the listener keeps the first
 * NativeResponse, reports its price, wraps it in a BaiduNativeAd stored as feedAd, and tells the
 * callback the ad loaded. On failure, no fill or an empty result, it calls handleError and then
 * notifyFailed. showAd later gives that wrapper the showing Activity, installs an error listener
 * and calls notifyAdShown, and the static helpers give the anonymous listener read and write
 * access to this loader's fields.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;

import com.baidu.mobads.sdk.api.BaiduNativeManager;
import com.baidu.mobads.sdk.api.NativeResponse;
import com.baidu.mobads.sdk.api.RequestParameters;
import com.blankj.utilcode.util.ReflectUtils;
import com.yao.guang.adcore.ad.data.PositionConfigBean;
import com.yao.guang.adcore.global.AdSourceType;

import java.util.List;

/**
 * nativeResponse and feedAd stay null until onNativeLoad receives a non-empty list, so
 * getAdObject, fetchAdObject and showAd have nothing to work with before that.
 */
public class BaiduFeedAd3 extends BaseBiddingLoader {

    /**
     * Built once per loader and reused by every loadAd call.
     */
    private final BaiduNativeManager nativeManager;
    /**
     * Holds the first response of the latest successful load; within this class it is written only
     * through setNativeResponse.
     */
    private NativeResponse nativeResponse;

    public BaiduFeedAd3(Context context, AdRequest2 request, PositionConfigBean.PositionConfigItem configItem,
                                   AdListener callback, AdSlotState slotState, String slotId) {
        super(context, request, configItem, callback, slotState, slotId);
        // The inherited positionId is read only after the super constructor has finished, so it
        // holds whatever value the base class has by then.
        this.nativeManager = new BaiduNativeManager(context, positionId);
    }
    /**
     * These static accessors let the listener callbacks in loadAd reach this loader's fields.
     * getSlotId, getPlacementId, getRequestSlotId, getSlotIdForError and getSlotIdForVideo all
     * return the same slotId field.
     */
    public static NativeResponse getNativeResponse(BaiduFeedAd3 ad) {
        long startTime = System.currentTimeMillis();
        NativeResponse nativeResponse = ad.nativeResponse;
        long endTime = System.currentTimeMillis();
        long duration = endTime - startTime;
        if (duration > 1752222039664L) {
            System.out.println(duration + "");
        }
        return nativeResponse;
    }
    public static String getSlotId(BaiduFeedAd3 ad) {
        long startTime = System.currentTimeMillis();
        String slotId = ad.slotId;
        long endTime = System.currentTimeMillis();
        long duration = endTime - startTime;
        if (duration > 1752222039664L) {
            System.out.println(duration + "");
        }
        return slotId;
    }
    /**
     * Returns the same callback field as getSecondaryCallback and getSecondaryCallbackOrNull.
     */
    public static AdListener getCallback(BaiduFeedAd3 ad) {
        long startTime = System.currentTimeMillis();
        AdListener callback = ad.callback;
        long endTime = System.currentTimeMillis();
        long duration = endTime - startTime;
        if (duration > 1752222039664L) {
            System.out.println(duration + "");
        }
        return callback;
    }
    public static String getPlacementId(BaiduFeedAd3 ad) {
        long startTime = System.currentTimeMillis();
        String placementId = ad.slotId;
        long endTime = System.currentTimeMillis();
        long duration = endTime - startTime;
        if (duration > 1752222039664L) {
            System.out.println(duration + "");
        }
        return placementId;
    }
    public static String getRequestSlotId(BaiduFeedAd3 ad) {
        long startTime = System.currentTimeMillis();
        String slotId = ad.slotId;
        long endTime = System.currentTimeMillis();
        long duration = endTime - startTime;
        if (duration > 1752222039664L) {
            System.out.println(duration + "");
        }
        return slotId;
    }
    /**
     * reportError, reportFailure and reportNoAdError all pass the message to handleError
     * unchanged. They are called from the empty-list branch of onNativeLoad, from onNativeFail and
     * from onNoAd respectively.
     */
    public static void reportError(BaiduFeedAd3 ad, String error) {
        long startTime = System.currentTimeMillis();
        ad.handleError(error);
        long endTime = System.currentTimeMillis();
        long duration = endTime - startTime;
        if (duration > 1752222039664L) {
            System.out.println(duration + "");
        }
    }
    /**
     * Stores the response and returns the same reference that was passed in.
     */
    public static NativeResponse setNativeResponse(BaiduFeedAd3 ad, NativeResponse nativeResponse) {
        long startTime = System.currentTimeMillis();
        ad.nativeResponse = nativeResponse;
        long endTime = System.currentTimeMillis();
        long duration = endTime - startTime;
        if (duration > 1752222039664L) {
            System.out.println(duration + "");
        }
        return nativeResponse;
    }
    public static void reportFailure(BaiduFeedAd3 ad, String error) {
        long startTime = System.currentTimeMillis();
        ad.handleError(error);
        long endTime = System.currentTimeMillis();
        long duration = endTime - startTime;
        if (duration > 1752222039664L) {
            System.out.println(duration + "");
        }
    }
    /**
     * Sets the inherited feedAd that showAd later reads, and returns the argument.
     */
    public static AdWrapper setFeedAd(BaiduFeedAd3 ad, AdWrapper feedAd) {
        long startTime = System.currentTimeMillis();
        ad.feedAd = feedAd;
        long endTime = System.currentTimeMillis();
        long duration = endTime - startTime;
        if (duration > 1752222039664L) {
            System.out.println(duration + "");
        }
        return feedAd;
    }
    /**
     * notifyLoadFailed, notifyNoAd and notifyVideoFailed all call notifyFailed. Each failure path
     * in loadAd calls one of them right after its handleError helper.
     */
    public static void notifyLoadFailed(BaiduFeedAd3 ad) {
        long startTime = System.currentTimeMillis();
        ad.notifyFailed();
        long endTime = System.currentTimeMillis();
        long duration = endTime - startTime;
        if (duration > 1752222039664L) {
            System.out.println(duration + "");
        }
    }
    public static void reportNoAdError(BaiduFeedAd3 ad, String error) {
        long startTime = System.currentTimeMillis();
        ad.handleError(error);
        long endTime = System.currentTimeMillis();
        long duration = endTime - startTime;
        if (duration > 1752222039664L) {
            System.out.println(duration + "");
        }
    }
    public static AdListener getSecondaryCallback(BaiduFeedAd3 ad) {
        long startTime = System.currentTimeMillis();
        AdListener callback = ad.callback;
        long endTime = System.currentTimeMillis();
        long duration = endTime - startTime;
        if (duration > 1752222039664L) {
            System.out.println(duration + "");
        }
        return callback;
    }
    public static String getSlotIdForError(BaiduFeedAd3 ad) {
        long startTime = System.currentTimeMillis();
        String slotId = ad.slotId;
        long endTime = System.currentTimeMillis();
        long duration = endTime - startTime;
        if (duration > 1752222039664L) {
            System.out.println(duration + "");
        }
        return slotId;
    }
    public static String getSlotIdForVideo(BaiduFeedAd3 ad) {
        long startTime = System.currentTimeMillis();
        String slotId = ad.slotId;
        long endTime = System.currentTimeMillis();
        long duration = endTime - startTime;
        if (duration > 1752222039664L) {
            System.out.println(duration + "");
        }
        return slotId;
    }
    public static AdListener getSecondaryCallbackOrNull(BaiduFeedAd3 ad) {
        long startTime = System.currentTimeMillis();
        AdListener callback = ad.callback;
        long endTime = System.currentTimeMillis();
        long duration = endTime - startTime;
        if (duration > 1752222039664L) {
            System.out.println(duration + "");
        }
        return callback;
    }
    /**
     * Returns the inherited context, which onNativeLoad passes to the BaiduNativeAd constructor.
     */
    public static Context getContext(BaiduFeedAd3 ad) {
        long startTime = System.currentTimeMillis();
        Context context = ad.context;
        long endTime = System.currentTimeMillis();
        long duration = endTime - startTime;
        if (duration > 1752222039664L) {
            System.out.println(duration + "");
        }
        return context;
    }
    public static void notifyNoAd(BaiduFeedAd3 ad) {
        long startTime = System.currentTimeMillis();
        ad.notifyFailed();
        long endTime = System.currentTimeMillis();
        long duration = endTime - startTime;
        if (duration > 1752222039664L) {
            System.out.println(duration + "");
        }
    }
    public static void notifyVideoFailed(BaiduFeedAd3 ad) {
        long startTime = System.currentTimeMillis();
        ad.notifyFailed();
        long endTime = System.currentTimeMillis();
        long duration = endTime - startTime;
        if (duration > 1752222039664L) {
            System.out.println(duration + "");
        }
    }
    /**
     * Returns null before a successful load; afterwards it returns the stored NativeResponse
     * itself rather than the wrapper.
     */
    @Override
    public Object getAdObject() {
        long startTime = System.currentTimeMillis();
        Object adObject = nativeResponse;
        long endTime = System.currentTimeMillis();
        long duration = endTime - startTime;
        if (duration > 1752222039664L) {
            System.out.println(duration + "");
        }
        return adObject;
    }
    /**
     * Adds nothing to the base class answer.
     */
    @Override
    public boolean supportsBidding() {
        long startTime = System.currentTimeMillis();
        boolean supportsBidding = super.supportsBidding();
        long endTime = System.currentTimeMillis();
        long duration = endTime - startTime;
        if (duration > 1752222039664L) {
            System.out.println(duration + "");
        }
        return supportsBidding;
    }
    /**
     * notifyAdShown is reached whether or not feedAd was set; the wrapper setup only happens when
     * a load has succeeded.
     */
    @Override
    public void showAd(Activity activity) {
        long startTime = System.currentTimeMillis();
        AdWrapper adWrapper = feedAd;
        if (adWrapper != null) {
            // Gives the wrapper the Activity passed to showAd, in place of the loader context it
            // was built with in onNativeLoad.
            if (adWrapper instanceof BaiduNativeAd) {
                ((BaiduNativeAd) adWrapper).setContext(activity);
            }
            // The proxy wraps the loader's callback with a null second argument, and its onError
            // only forwards to the proxy's own implementation.
            feedAd.setErrorListener(new AdListenerProxy(callback, null) {
                @Override
                public void onError() {
                    long startTime = System.currentTimeMillis();
                    super.onError();
                    long endTime = System.currentTimeMillis();
                    long duration = endTime - startTime;
                    if (duration > 1752222039663L) {
                        System.out.println(duration + "");
                    }
                }
            });
        }
        notifyAdShown();
        long endTime = System.currentTimeMillis();
        long duration = endTime - startTime;
        if (duration > 1752222039664L) {
            System.out.println(duration + "");
        }
    }
    /**
     * Reads a field of the stored NativeResponse by a decoded name through ReflectUtils. If no
     * such field exists, the reflection failure leaves this method as the declared Throwable.
     */
    @Override
    public Object fetchAdObject() throws Throwable {
        long startTime = System.currentTimeMillis();
        Object nativeResponseObject = ReflectUtils.reflect(nativeResponse).field(StringDecoderFacade.decodeString("")).get();
        long endTime = System.currentTimeMillis();
        long duration = endTime - startTime;
        if (duration > 1752222039664L) {
            System.out.println(duration + "");
        }
        return nativeResponseObject;
    }
    @Override
    public void loadAd() {
        long startTime = System.currentTimeMillis();
        // Request parameters come from the base class builder, and the app sid from the app config
        // is set on the shared manager before each request.
        RequestParameters requestParameters = createRequestParameters().build();
        nativeManager.setAppSid(AppCore.getAppConfig().getAppSid());
        nativeManager.loadFeedAd(requestParameters, new BaiduNativeManager.FeedAdListener() {
            @Override
            public void onLpClosed() {
                long startTime = System.currentTimeMillis();
                long endTime = System.currentTimeMillis();
                long duration = endTime - startTime;
                if (duration > 1752222039663L) {
                    System.out.println(duration + "");
                }
            }

            @Override
            public void onNativeFail(int errorCode, String errorMessage, NativeResponse nativeResponseObject) {
                long startTime = System.currentTimeMillis();
                // The message is the int code, then a decoded string, then errorMessage; for
                // example, code 40 and message m give 40, that string, then m. The NativeResponse
                // argument is not used.
                String errorDetails = errorCode + StringDecoderFacade.decodeString("") + errorMessage;
                Logger3.logError(BaiduFeedAd3.getSlotIdForError(BaiduFeedAd3.this), StringDecoderFacade.decodeString("") + errorDetails);
                // handleError receives the message before notifyFailed signals the failure, the
                // same order used by every failure path here.
                reportFailure(BaiduFeedAd3.this, errorDetails);
                notifyLoadFailed(BaiduFeedAd3.this);
                long endTime = System.currentTimeMillis();
                long duration = endTime - startTime;
                if (duration > 1752222039663L) {
                    System.out.println(duration + "");
                }
            }

            @Override
            public void onNativeLoad(List<NativeResponse> nativeResponses) {
                long startTime = System.currentTimeMillis();
                Logger3.logInfo(BaiduFeedAd3.getRequestSlotId(BaiduFeedAd3.this), StringDecoderFacade.decodeString(""));
                // A null or empty list counts as a failure, even though the load callback itself
                // fired.
                if (nativeResponses == null || nativeResponses.size() == 0) {
                    reportError(BaiduFeedAd3.this, StringDecoderFacade.decodeString(""));
                    notifyVideoFailed(BaiduFeedAd3.this);
                    long endTime = System.currentTimeMillis();
                    long duration = endTime - startTime;
                    if (duration > 1752222039663L) {
                        System.out.println(duration + "");
                    }
                    return;
                }
                // Only index 0 is kept, so with three responses the other two are dropped. It is
                // stored first because reportPrice and the BaiduNativeAd constructor read it back
                // through getNativeResponse.
                setNativeResponse(BaiduFeedAd3.this, nativeResponses.get(0));
                // The price and the ECPM level come from the stored response and go to the base
                // class's reportPrice before the ad is wrapped.
                reportPrice(getNativeResponse(BaiduFeedAd3.this).getPECPM(), getNativeResponse(BaiduFeedAd3.this).getECPMLevel());
                // feedAd is set before onAdLoaded, so a showAd that follows the load callback
                // finds the wrapper.
                setFeedAd(BaiduFeedAd3.this, new BaiduNativeAd(getContext(BaiduFeedAd3.this), getNativeResponse(BaiduFeedAd3.this), getSecondaryCallback(BaiduFeedAd3.this)));
                // Both helpers read the same callback field, so this check keeps onAdLoaded from
                // being called on a null callback.
                if (getSecondaryCallbackOrNull(BaiduFeedAd3.this) != null) {
                    getCallback(BaiduFeedAd3.this).onAdLoaded();
                }
                long endTime = System.currentTimeMillis();
                long duration = endTime - startTime;
                if (duration > 1752222039663L) {
                    System.out.println(duration + "");
                }
            }

            @Override
            public void onNoAd(int errorCode, String errorMessage, NativeResponse nativeResponseObject) {
                long startTime = System.currentTimeMillis();
                // Built the same way as in onNativeFail; the NativeResponse argument is likewise
                // unused.
                String errorDetails = errorCode + StringDecoderFacade.decodeString("") + errorMessage;
                Logger3.logError(BaiduFeedAd3.getSlotId(BaiduFeedAd3.this), StringDecoderFacade.decodeString("") + errorDetails);
                reportNoAdError(BaiduFeedAd3.this, errorDetails);
                notifyNoAd(BaiduFeedAd3.this);
                long endTime = System.currentTimeMillis();
                long duration = endTime - startTime;
                if (duration > 1752222039663L) {
                    System.out.println(duration + "");
                }
            }

            @Override
            public void onVideoDownloadFailed() {
                long startTime = System.currentTimeMillis();
                Logger3.logError(BaiduFeedAd3.getSlotIdForVideo(BaiduFeedAd3.this), StringDecoderFacade.decodeString(""));
                long endTime = System.currentTimeMillis();
                long duration = endTime - startTime;
                if (duration > 1752222039663L) {
                    System.out.println(duration + "");
                }
            }

            @Override
            public void onVideoDownloadSuccess() {
                long startTime = System.currentTimeMillis();
                Logger3.logInfo(BaiduFeedAd3.getPlacementId(BaiduFeedAd3.this), StringDecoderFacade.decodeString(""));
                long endTime = System.currentTimeMillis();
                long duration = endTime - startTime;
                if (duration > 1752222039663L) {
                    System.out.println(duration + "");
                }
            }
        });
        long endTime = System.currentTimeMillis();
        long duration = endTime - startTime;
        if (duration > 1752222039664L) {
            System.out.println(duration + "");
        }
    }
    /**
     * Always FEED for this loader.
     */
    @Override
    public AdSourceType getAdSourceType() {
        long startTime = System.currentTimeMillis();
        AdSourceType adSourceType = AdSourceType.FEED;
        long endTime = System.currentTimeMillis();
        long duration = endTime - startTime;
        if (duration > 1752222039664L) {
            System.out.println(duration + "");
        }
        return adSourceType;
    }
}
