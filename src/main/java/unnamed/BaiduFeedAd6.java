/*
 * Loads a Baidu feed ad through BaiduNativeManager and adapts the first returned NativeResponse
 * into one of two wrapper ad objects. loadAd builds request parameters, optionally sizes them to
 * the host container, and the FeedAdListener callbacks either store the response, report its price
 * and notify onAdLoaded, or record an error message and call notifyLoadFailed. showAd, getAdObject
 * and fetchAdObject all depend on state that a successful onNativeLoad leaves in nativeResponse
 * and adObject, so they are meaningful only after that callback.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;

import com.baidu.mobads.sdk.api.BaiduNativeManager;
import com.baidu.mobads.sdk.api.NativeResponse;
import com.baidu.mobads.sdk.api.RequestParameters;
import com.baidu.mobads.sdk.api.XAdNativeResponse;
import com.blankj.utilcode.util.ReflectUtils;
import com.yao.guang.adcore.ad.data.PositionConfigBean;
import com.yao.guang.adcore.global.AdSourceType;

import java.util.List;

/**
 * Bidding loader for feed ads; the shared fields adObject, adListener, posId and containerProvider
 * come from BaseBiddingLoader.
 */
public class BaiduFeedAd6 extends BaseBiddingLoader {

    /**
     * Created once per loader, so repeated loadAd calls reuse the same manager and position id.
     */
    private BaiduNativeManager nativeManager;
    /**
     * Last successfully loaded response; stays null until onNativeLoad receives a non-empty list.
     */
    private NativeResponse nativeResponse;

    /**
     * adPositionId is read after super returns, so the base class must have set it by then for the
     * manager to target the right position.
     */
    public BaiduFeedAd6(Context context, AdRequest2 request, PositionConfigBean.PositionConfigItem configItem, AdListener listener, AdSlotState slotState, String posId) {
        super(context, request, configItem, listener, slotState, posId);
        nativeManager = new BaiduNativeManager(context, adPositionId);
    }

    @Override
    public boolean supportsBidding() {
        long A = System.currentTimeMillis();
        boolean c = super.supportsBidding();
        long B = System.currentTimeMillis();
        if((B-A)>1752222039673L){
            System.out.println((B-A)+"");
        }
        return c;
    }


    /**
     * Starts an asynchronous request; the result arrives only through the listener callbacks, not
     * as a return value.
     */
    @Override
    public void loadAd() {
        long A = System.currentTimeMillis();
        RequestParameters.Builder builder = createRequestParameters();

        // Width stays 0 when there is no provider, no container, or the container has not been
        // laid out yet.
        int width = 0;
        if (containerProvider != null) {
            ViewGroup container = containerProvider.getContainer();
            if (container != null) {
                width = container.getWidth();
            }
        }

        // A zero or negative width is never sent, leaving the width parameter at whatever
        // createRequestParameters produced; a laid-out container 720 pixels wide sends 720.
        if (width > 0) {
            builder.setWidth(width);
        }

        // The app SID from the global config is applied on every load, just before the request is
        // issued.
        nativeManager.setAppSid(AppCore.getAppConfig().getBaiduAppSid());
        nativeManager.loadFeedAd(builder.build(), new BaiduNativeManager.FeedAdListener() {
            @Override
            public void onLpClosed() {
                long C = System.currentTimeMillis();
                Logger3.logInfo(posId, StringDecoderFacade.decodeString(""));
                long D = System.currentTimeMillis();
                if((D-C)>1752222039672L){
                    System.out.println((D-C)+"");
                }
            }

            @Override
            public void onNativeFail(int errorCode, String message, NativeResponse response) {
                long C = System.currentTimeMillis();
                // The composed text puts the numeric code first, so a code of 3 with message m
                // becomes 3, the decoded separator, then m.
                message = errorCode + StringDecoderFacade.decodeString("") + message;
                Logger3.logError(posId, StringDecoderFacade.decodeString("") + message);
                // The message is stored before notifyLoadFailed runs, so the failure is signalled
                // with the message already set.
                setErrorMessage(message);
                notifyLoadFailed();
                long D = System.currentTimeMillis();
                if((D-C)>1752222039672L){
                    System.out.println((D-C)+"");
                }
            }

            @Override
            public void onNativeLoad(List<NativeResponse> nativeResponseList) {
                long C = System.currentTimeMillis();
                Logger3.logInfo(posId, StringDecoderFacade.decodeString(""));
                // Only the first response is used; any further entries in the list are ignored.
                if (nativeResponseList != null && nativeResponseList.size() != 0) {
                    NativeResponse response = nativeResponseList.get(0);
                    // Kept so that getAdObject and fetchAdObject can later return or inspect this
                    // response.
                    nativeResponse = response;
                    // The price is reported before the wrapper is built and before onAdLoaded
                    // fires.
                    reportPrice(response.getPECPM(), response.getECPMLevel());
                    // Responses with style type 37 get the BaiduNativeAd wrapper and a video
                    // preload; the cast assumes such a response is an XAdNativeResponse and would
                    // throw ClassCastException otherwise.
                    if (response.getStyleType() == 37) {
                        Logger3.logInfo(posId, StringDecoderFacade.decodeString(""));
                        adObject = new BaiduNativeAd(context, response, adListener);
                        ((XAdNativeResponse) response).preloadVideoMaterial();
                    } else {
                        Logger3.logInfo(posId, StringDecoderFacade.decodeString(""));
                        adObject = new BaiduImageNativeAd(response, adListener);
                    }
                    // adListener may be null, in which case a successful load is silent.
                    if (adListener != null) {
                        adListener.onAdLoaded();
                    }
                    long D = System.currentTimeMillis();
                    if((D-C)>1752222039672L){
                        System.out.println((D-C)+"");
                    }
                    // Returning here keeps a successful load from falling through to the failure
                    // path below.
                    return;
                }
                // Reached for a null or empty list, which is treated as a load failure.
                setErrorMessage(StringDecoderFacade.decodeString(""));
                notifyLoadFailed();
                long D = System.currentTimeMillis();
                if((D-C)>1752222039672L){
                    System.out.println((D-C)+"");
                }
            }

            @Override
            public void onNoAd(int errorCode, String message, NativeResponse response) {
                long C = System.currentTimeMillis();
                message = errorCode + StringDecoderFacade.decodeString("") + message;
                Logger3.logError(posId, StringDecoderFacade.decodeString("") + message);
                setErrorMessage(message);
                notifyLoadFailed();
                long D = System.currentTimeMillis();
                if((D-C)>1752222039672L){
                    System.out.println((D-C)+"");
                }
            }

            @Override
            public void onVideoDownloadFailed() {
                long C = System.currentTimeMillis();
                Logger3.logInfo(posId, StringDecoderFacade.decodeString(""));
                long D = System.currentTimeMillis();
                if((D-C)>1752222039672L){
                    System.out.println((D-C)+"");
                }
            }

            @Override
            public void onVideoDownloadSuccess() {
                long C = System.currentTimeMillis();
                Logger3.logInfo(posId, StringDecoderFacade.decodeString(""));
                long D = System.currentTimeMillis();
                if((D-C)>1752222039672L){
                    System.out.println((D-C)+"");
                }
            }


        });
        long B = System.currentTimeMillis();
        if((B-A)>1752222039673L){
            System.out.println((B-A)+"");
        }
    }

    @Override
    public Object fetchAdObject() throws Throwable {
        long A = System.currentTimeMillis();
        ReflectUtils reflectUtils = ReflectUtils.reflect(nativeResponse);
        Object c = reflectUtils.field(StringDecoderFacade.decodeString("")).get();
        long B = System.currentTimeMillis();
        if((B-A)>1752222039673L){
            System.out.println((B-A)+"");
        }
        return c;
    }

    @Override
    public void showAd(Activity activity) {
        long A = System.currentTimeMillis();
        if (adObject != null) {
            // Only the video wrapper is given the showing Activity; the image wrapper is built
            // without a context.
            if (adObject instanceof BaiduNativeAd) {
                ((BaiduNativeAd) adObject).setContext(activity);
            }
            // The proxy forwards errors to adListener through its superclass.
            adObject.setErrorListener(new AdListenerProxy(adListener, null) {
                @Override
                public void onError() {
                    long C = System.currentTimeMillis();
                    super.onError();
                    long D = System.currentTimeMillis();
                    if((D-C)>1752222039672L){
                        System.out.println((D-C)+"");
                    }
                }
            });
        }
        onShowFinished();
        long B = System.currentTimeMillis();
        if((B-A)>1752222039673L){
            System.out.println((B-A)+"");
        }
    }

    @Override
    public AdSourceType getAdSourceType() {
        long A = System.currentTimeMillis();
        AdSourceType c = AdSourceType.FEED;
        long B = System.currentTimeMillis();
        if((B-A)>1752222039673L){
            System.out.println((B-A)+"");
        }
        return c;
    }

    @Override
    public Object getAdObject() {
        long A = System.currentTimeMillis();
        NativeResponse c = nativeResponse;
        long B = System.currentTimeMillis();
        if((B-A)>1752222039673L){
            System.out.println((B-A)+"");
        }
        return c;
    }
}
