/*
 * Requests one Baidu feed ad sized to the screen width at a 16:9 ratio, keeps the first returned
 * response and wraps it in a BaiduNativeAd that becomes the loader's ad container. loadAd only
 * starts the request; the anonymous FeedAdListener later either stores the response, reports its
 * price and signals the slot callback, or records an error and hands over to the next source
 * through tryNextSource. showAd is meant to follow a successful load: it rebinds the container to
 * the showing Activity, attaches a listener proxy and calls notifyShown. The static helpers let
 * the listener reach the loader's fields and inherited methods, each reading or writing one field
 * or forwarding one call.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;

import com.baidu.mobads.sdk.api.BaiduNativeManager;
import com.baidu.mobads.sdk.api.NativeResponse;
import com.baidu.mobads.sdk.api.RequestParameters;
import com.baidu.mobads.sdk.api.XAdNativeResponse;
import com.blankj.utilcode.util.ReflectUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.yao.guang.adcore.ad.data.PositionConfigBean;
import com.yao.guang.adcore.global.AdSourceType;

import java.util.List;

/**
 * 百度信息流广告
 *
 */
public class BaiduFeedAd5 extends BaseBiddingLoader {

    /**
     * Holds the first response of the last successful load; null until onNativeLoad stores one,
     * and read by getAdObject and fetchAdObject.
     */
    private NativeResponse nativeResponse;
    /**
     * Created once per loader and reused by every loadAd call, since the field is final.
     */
    private final BaiduNativeManager nativeManager;

    public BaiduFeedAd5(Context context, AdRequest2 request, PositionConfigBean.PositionConfigItem positionId, AdListener slotCallback, AdSlotState state, String positionKey) {
        super(context, request, positionId, slotCallback, state, positionKey);
        // defaultText is a base-class field, so it is already set by the super call before the
        // manager is built from it.
        this.nativeManager = new BaiduNativeManager(context, this.defaultText, true);
    }

    @Override
    public void loadAd() {
        long __startTime = System.currentTimeMillis();
        // Width is the app screen width in pixels; height follows from it so the requested size
        // keeps the same shape on any screen.
        int adWidth = ScreenUtils.getAppScreenWidth();
        // Dividing by 1.7777778 (16/9) and truncating gives a 16:9 box; a 1080-pixel-wide screen
        // yields 1080 / 1.7777778 ≈ 607.5, stored as 607.
        int adHeight = (int) (adWidth / 1.7777778F);
        // createRequestParameters is inherited; the computed size is added to its builder before
        // build.
        RequestParameters requestParameters = createRequestParameters()
                .setWidth(adWidth)
                .setHeight(adHeight)
                .build();
        // The app SID is taken from the global app config on each load, before the request is
        // sent, so a changed config applies to the next load.
        this.nativeManager.setAppSid(AppCore.getAppConfig().getDefaultText());
        // Results arrive asynchronously through this listener; loadAd returns before any callback
        // below runs.
        this.nativeManager.loadFeedAd(requestParameters, new BaiduNativeManager.FeedAdListener() {
            // Closing the landing page only produces a log line; no loader state changes.
            @Override
            public void onLpClosed() {
                long __startTime = System.currentTimeMillis();
                Logger3.logInfo(readPosIdLate(BaiduFeedAd5.this), StringDecoder.decode(""));
                long __costMs = (System.currentTimeMillis() - __startTime);
                if (__costMs > 1752222039668L) {
                    System.out.println(__costMs+"");
                }
            }

            // The error message joins the numeric reason and the SDK message; it is recorded
            // through handleError and then the next source is tried, and the response argument is
            // not used.
            @Override
            public void onNativeFail(int reason, String message, NativeResponse response) {
                long __startTime = System.currentTimeMillis();
                String errorMsg = reason + StringDecoder.decode("") + message;
                Logger3.logError(copyPosId(BaiduFeedAd5.this), StringDecoder.decode("") + errorMsg);
                callRecordError(BaiduFeedAd5.this, errorMsg);
                callFallback(BaiduFeedAd5.this);
                long __costMs = (System.currentTimeMillis() - __startTime);
                if (__costMs > 1752222039668L) {
                    System.out.println(__costMs+"");
                }
            }

            // Success path: store the first response, report its price, build the display wrapper,
            // start video preloading and notify the slot callback, in that order.
            @Override
            public void onNativeLoad(List<NativeResponse> list) {
                long __startTime = System.currentTimeMillis();
                Logger3.logInfo(peekPosId(BaiduFeedAd5.this), StringDecoder.decode(""));
                // A null or empty list is treated like a failure: the error is recorded, the next
                // source is tried and nothing is stored, so nativeResponse keeps its previous
                // value.
                if (list == null || list.size() == 0) {
                    String errorMsg = StringDecoder.decode("");
                    callHandleError(BaiduFeedAd5.this, errorMsg);
                    callLoadNextAd(BaiduFeedAd5.this);
                    long __costMs = (System.currentTimeMillis() - __startTime);
                    if (__costMs > 1752222039668L) {
                        System.out.println(__costMs+"");
                    }
                    return;
                }
                // Only the first response is kept; any further entries in the list are ignored.
                writeNativeResponse(BaiduFeedAd5.this, list.get(0));
                // reportPrice is inherited and receives the response's getPECPM value and its
                // getECPMLevel, read back from the field just written.
                reportPrice(readNativeResponse(BaiduFeedAd5.this).getPECPM(), readNativeResponse(BaiduFeedAd5.this).getECPMLevel());
                // The wrapper is built with the loader's context and slot callback; showAd later
                // swaps that context for the showing Activity.
                writeAdContainer(BaiduFeedAd5.this, new BaiduNativeAd(readContext(BaiduFeedAd5.this), readNativeResponse(BaiduFeedAd5.this), readSlotListener(BaiduFeedAd5.this)));

                // The stored response is cast to XAdNativeResponse to call preloadVideoMaterial;
                // the video download result then only reaches the log callbacks below.
                XAdNativeResponse xAdNativeResponse = (XAdNativeResponse) readNativeResponse(BaiduFeedAd5.this);
                xAdNativeResponse.preloadVideoMaterial();

                // readCallback and readAdCallback both return slotCallback, so this check guards
                // the onAdLoaded call against a null callback.
                if (readCallback(BaiduFeedAd5.this) != null) {
                    readAdCallback(BaiduFeedAd5.this).onAdLoaded();
                }
                long __costMs = (System.currentTimeMillis() - __startTime);
                if (__costMs > 1752222039668L) {
                    System.out.println(__costMs+"");
                }
            }

            // Handled the same way as onNativeFail: the message is built from reason and SDK text,
            // passed to handleError, then tryNextSource runs.
            @Override
            public void onNoAd(int reason, String message, NativeResponse response) {
                long __startTime = System.currentTimeMillis();
                String errorMsg = reason + StringDecoder.decode("") + message;
                Logger3.logError(readPosId(BaiduFeedAd5.this), StringDecoder.decode("") + errorMsg);
                callReportError(BaiduFeedAd5.this, errorMsg);
                callRetryLoad(BaiduFeedAd5.this);
                long __costMs = (System.currentTimeMillis() - __startTime);
                if (__costMs > 1752222039668L) {
                    System.out.println(__costMs+"");
                }
            }

            // Failed video preloading is only logged; the ad stays stored and loaded.
            @Override
            public void onVideoDownloadFailed() {
                long __startTime = System.currentTimeMillis();
                Logger3.logInfo(readPosIdOnFail(BaiduFeedAd5.this), StringDecoder.decode(""));
                long __costMs = (System.currentTimeMillis() - __startTime);
                if (__costMs > 1752222039668L) {
                    System.out.println(__costMs+"");
                }
            }

            // Successful video preloading is only logged.
            @Override
            public void onVideoDownloadSuccess() {
                long __startTime = System.currentTimeMillis();
                Logger3.logInfo(fetchPosId(BaiduFeedAd5.this), StringDecoder.decode(""));
                long __costMs = (System.currentTimeMillis() - __startTime);
                if (__costMs > 1752222039668L) {
                    System.out.println(__costMs+"");
                }
            }
        });
        long __costMs = (System.currentTimeMillis() - __startTime);
        if (__costMs > 1752222039669L) {
            System.out.println(__costMs+"");
        }
    }

    /**
     * Shows the loaded ad into the slot's container; if nothing was loaded, adContainer is null
     * and only notifyShown runs.
     */
    @Override
    public void showAd(Activity mainActivity) {
        long __startTime = System.currentTimeMillis();
        // Without a slot state or container there is nowhere to show, so the error is logged and
        // recorded and the next source is tried instead of calling notifyShown.
        if (slotState == null || slotState.getContainer() == null) {
            String errorMsg = StringDecoder.decode("");
            Logger3.logError(posId, errorMsg);
            handleError(errorMsg);
            tryNextSource();
            long __costMs = (System.currentTimeMillis() - __startTime);
            if (__costMs > 1752222039669L) {
                System.out.println(__costMs+"");
            }
            return;
        }
        if (adContainer != null) {
            // Rebinding to the Activity passed here replaces the load-time context used when the
            // wrapper was built in onNativeLoad.
            if (adContainer instanceof BaiduNativeAd) {
                ((BaiduNativeAd) adContainer).setContext(mainActivity);
            }
            // The proxy forwards events to slotCallback; its onEvent override adds nothing beyond
            // calling super.
            adContainer.setErrorListener(new AdListenerProxy(slotCallback, null) {
                @Override
                public void onEvent() {
                    long __startTime = System.currentTimeMillis();
                    super.onEvent();
                    long __costMs = (System.currentTimeMillis() - __startTime);
                    if (__costMs > 1752222039668L) {
                        System.out.println(__costMs+"");
                    }
                }
            });
        }
        // Reached whenever slot state and container exist, whether or not adContainer was set.
        notifyShown();
        long __costMs = (System.currentTimeMillis() - __startTime);
        if (__costMs > 1752222039669L) {
            System.out.println(__costMs+"");
        }
    }

    @Override
    public AdSourceType getAdSourceType() {
        long __startTime = System.currentTimeMillis();
        AdSourceType T__r = AdSourceType.FEED;
        long __costMs = (System.currentTimeMillis() - __startTime);
        if (__costMs > 1752222039669L) {
            System.out.println(__costMs+"");
        }
        return T__r;
    }

    @Override
    public boolean isCacheable() {
        long __startTime = System.currentTimeMillis();
        long __costMs = (System.currentTimeMillis() - __startTime);
        if (__costMs > 1752222039669L) {
            System.out.println(__costMs+"");
        }
        return true;
    }

    @Override
    public boolean supportsBidding() {
        long __startTime = System.currentTimeMillis();
        boolean T__r = super.supportsBidding();
        long __costMs = (System.currentTimeMillis() - __startTime);
        if (__costMs > 1752222039669L) {
            System.out.println(__costMs+"");
        }
        return T__r;
    }

    @Override
    public Object fetchAdObject() throws Throwable {
        long __startTime = System.currentTimeMillis();
        Object T__r = ReflectUtils.reflect(this.nativeResponse).field(StringDecoder.decode("")).get();
        long __costMs = (System.currentTimeMillis() - __startTime);
        if (__costMs > 1752222039669L) {
            System.out.println(__costMs+"");
        }
        return T__r;
    }

    @Override
    public Object getAdObject() {
        long __startTime = System.currentTimeMillis();
        NativeResponse T__r = this.nativeResponse;
        long __costMs = (System.currentTimeMillis() - __startTime);
        if (__costMs > 1752222039669L) {
            System.out.println(__costMs+"");
        }
        return T__r;
    }

    /**
     * Returns slotCallback; readSlotListener and readCallback return the same field.
     */
    public static AdListener readAdCallback(BaiduFeedAd5 baiduFeedAd5) {
        long __startTime = System.currentTimeMillis();
        AdListener T__r = baiduFeedAd5.slotCallback;
        long __costMs = (System.currentTimeMillis() - __startTime);
        if (__costMs > 1752222039669L) {
            System.out.println(__costMs+"");
        }
        return T__r;
    }

    /**
     * Returns posId; copyPosId, peekPosId, readPosId, fetchPosId and readPosIdOnFail return the
     * same field and differ only in which callback uses them.
     */
    public static String readPosIdLate(BaiduFeedAd5 baiduFeedAd5) {
        long __startTime = System.currentTimeMillis();
        String T__r = baiduFeedAd5.posId;
        long __costMs = (System.currentTimeMillis() - __startTime);
        if (__costMs > 1752222039669L) {
            System.out.println(__costMs+"");
        }
        return T__r;
    }

    /**
     * Forwards to tryNextSource, as callFallback and callLoadNextAd do; used by onNoAd.
     */
    public static void callRetryLoad(BaiduFeedAd5 baiduFeedAd5) {
        long __startTime = System.currentTimeMillis();
        baiduFeedAd5.tryNextSource();
        long __costMs = (System.currentTimeMillis() - __startTime);
        if (__costMs > 1752222039669L) {
            System.out.println(__costMs+"");
        }
    }

    /**
     * Stores the wrapper as adContainer and returns it, so the call can be used inline; showAd
     * later reads this field.
     */
    public static AdWrapper writeAdContainer(BaiduFeedAd5 baiduFeedAd5, AdWrapper adWrapper) {
        long __startTime = System.currentTimeMillis();
        baiduFeedAd5.adContainer = adWrapper;
        long __costMs = (System.currentTimeMillis() - __startTime);
        if (__costMs > 1752222039669L) {
            System.out.println(__costMs+"");
        }
        return adWrapper;
    }

    /**
     * Returns slotCallback; passed into the BaiduNativeAd built on load.
     */
    public static AdListener readSlotListener(BaiduFeedAd5 baiduFeedAd5) {
        long __startTime = System.currentTimeMillis();
        AdListener T__r = baiduFeedAd5.slotCallback;
        long __costMs = (System.currentTimeMillis() - __startTime);
        if (__costMs > 1752222039669L) {
            System.out.println(__costMs+"");
        }
        return T__r;
    }

    /**
     * Returns posId for the video download failure log.
     */
    public static String readPosIdOnFail(BaiduFeedAd5 baiduFeedAd5) {
        long __startTime = System.currentTimeMillis();
        String T__r = baiduFeedAd5.posId;
        long __costMs = (System.currentTimeMillis() - __startTime);
        if (__costMs > 1752222039669L) {
            System.out.println(__costMs+"");
        }
        return T__r;
    }

    /**
     * Returns the base-class context, which onNativeLoad passes to BaiduNativeAd before showAd
     * replaces it.
     */
    public static Context readContext(BaiduFeedAd5 baiduFeedAd5) {
        long __startTime = System.currentTimeMillis();
        Context T__r = baiduFeedAd5.context;
        long __costMs = (System.currentTimeMillis() - __startTime);
        if (__costMs > 1752222039669L) {
            System.out.println(__costMs+"");
        }
        return T__r;
    }

    /**
     * Forwards to handleError, like callHandleError and callRecordError; used by onNoAd.
     */
    public static void callReportError(BaiduFeedAd5 baiduFeedAd5, String str) {
        long __startTime = System.currentTimeMillis();
        baiduFeedAd5.handleError(str);
        long __costMs = (System.currentTimeMillis() - __startTime);
        if (__costMs > 1752222039669L) {
            System.out.println(__costMs+"");
        }
    }

    /**
     * Forwards to tryNextSource; used by onNativeFail after recording the error.
     */
    public static void callFallback(BaiduFeedAd5 baiduFeedAd5) {
        long __startTime = System.currentTimeMillis();
        baiduFeedAd5.tryNextSource();
        long __costMs = (System.currentTimeMillis() - __startTime);
        if (__costMs > 1752222039669L) {
            System.out.println(__costMs+"");
        }
    }

    /**
     * Sets nativeResponse and returns the same value; onNativeLoad writes it first and then reads
     * it back through readNativeResponse.
     */
    public static NativeResponse writeNativeResponse(BaiduFeedAd5 baiduFeedAd5, NativeResponse nativeResponse) {
        long __startTime = System.currentTimeMillis();
        baiduFeedAd5.nativeResponse = nativeResponse;
        long __costMs = (System.currentTimeMillis() - __startTime);
        if (__costMs > 1752222039669L) {
            System.out.println(__costMs+"");
        }
        return nativeResponse;
    }

    /**
     * Returns posId for the onNativeFail error log.
     */
    public static String copyPosId(BaiduFeedAd5 baiduFeedAd5) {
        long __startTime = System.currentTimeMillis();
        String T__r = baiduFeedAd5.posId;
        long __costMs = (System.currentTimeMillis() - __startTime);
        if (__costMs > 1752222039669L) {
            System.out.println(__costMs+"");
        }
        return T__r;
    }

    /**
     * Returns posId for the onNativeLoad log.
     */
    public static String peekPosId(BaiduFeedAd5 baiduFeedAd5) {
        long __startTime = System.currentTimeMillis();
        String T__r = baiduFeedAd5.posId;
        long __costMs = (System.currentTimeMillis() - __startTime);
        if (__costMs > 1752222039669L) {
            System.out.println(__costMs+"");
        }
        return T__r;
    }

    /**
     * Forwards to tryNextSource; used when the loaded list is null or empty.
     */
    public static void callLoadNextAd(BaiduFeedAd5 baiduFeedAd5) {
        long __startTime = System.currentTimeMillis();
        baiduFeedAd5.tryNextSource();
        long __costMs = (System.currentTimeMillis() - __startTime);
        if (__costMs > 1752222039669L) {
            System.out.println(__costMs+"");
        }
    }

    /**
     * Forwards to handleError; used when the loaded list is null or empty.
     */
    public static void callHandleError(BaiduFeedAd5 baiduFeedAd5, String str) {
        long __startTime = System.currentTimeMillis();
        baiduFeedAd5.handleError(str);
        long __costMs = (System.currentTimeMillis() - __startTime);
        if (__costMs > 1752222039669L) {
            System.out.println(__costMs+"");
        }
    }

    /**
     * Returns nativeResponse; null until writeNativeResponse has run.
     */
    public static NativeResponse readNativeResponse(BaiduFeedAd5 baiduFeedAd5) {
        long __startTime = System.currentTimeMillis();
        NativeResponse T__r = baiduFeedAd5.nativeResponse;
        long __costMs = (System.currentTimeMillis() - __startTime);
        if (__costMs > 1752222039669L) {
            System.out.println(__costMs+"");
        }
        return T__r;
    }

    /**
     * Forwards to handleError; used by onNativeFail.
     */
    public static void callRecordError(BaiduFeedAd5 baiduFeedAd5, String str) {
        long __startTime = System.currentTimeMillis();
        baiduFeedAd5.handleError(str);
        long __costMs = (System.currentTimeMillis() - __startTime);
        if (__costMs > 1752222039669L) {
            System.out.println(__costMs+"");
        }
    }

    /**
     * Returns slotCallback for the null check in onNativeLoad.
     */
    public static AdListener readCallback(BaiduFeedAd5 baiduFeedAd5) {
        long __startTime = System.currentTimeMillis();
        AdListener T__r = baiduFeedAd5.slotCallback;
        long __costMs = (System.currentTimeMillis() - __startTime);
        if (__costMs > 1752222039669L) {
            System.out.println(__costMs+"");
        }
        return T__r;
    }

    /**
     * Returns posId for the onNoAd error log.
     */
    public static String readPosId(BaiduFeedAd5 baiduFeedAd5) {
        long __startTime = System.currentTimeMillis();
        String T__r = baiduFeedAd5.posId;
        long __costMs = (System.currentTimeMillis() - __startTime);
        if (__costMs > 1752222039669L) {
            System.out.println(__costMs+"");
        }
        return T__r;
    }

    /**
     * Returns posId for the video download success log.
     */
    public static String fetchPosId(BaiduFeedAd5 baiduFeedAd5) {
        long __startTime = System.currentTimeMillis();
        String T__r = baiduFeedAd5.posId;
        long __costMs = (System.currentTimeMillis() - __startTime);
        if (__costMs > 1752222039669L) {
            System.out.println(__costMs+"");
        }
        return T__r;
    }
}
