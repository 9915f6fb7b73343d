/*
 * Loads one feed ad through the Baidu native manager, wraps the first returned response in a
 * wrapper picked by its style type, and reports its price for bidding. The constructor builds the
 * manager for the placement. loadAd must run before showAd, since its callback fills the shared
 * nativeResponse and adWrapper fields that getAdObject, fetchAdObject and showAd read. Empty
 * results, no-fill and load failures are all recorded as errors and handed to reloadAd.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;

import com.baidu.mobads.sdk.api.BaiduNativeManager;
import com.baidu.mobads.sdk.api.NativeResponse;
import com.baidu.mobads.sdk.api.RequestParameters;
import com.baidu.mobads.sdk.api.XAdNativeResponse;
import com.blankj.utilcode.util.ReflectUtils;
import com.yao.guang.adcore.ad.data.PositionConfigBean;
import com.yao.guang.adcore.global.AdSourceType;

import java.util.List;

public class BaiduFeedAd extends BaseBiddingLoader {
    private BaiduNativeManager baiduNativeManager;
    private NativeResponse nativeResponse;

    @Override
    public Object getAdObject() {
        return nativeResponse;
    }

    @Override
    public Object fetchAdObject() throws Throwable {
        // Reads a field of the stored response by reflection; nativeResponse stays null until a
        // load callback delivers a non-empty list.
        Object object = ReflectUtils.reflect(nativeResponse).field(StringDecoder.decode("")).get();
        return object;
    }

    @Override
    public boolean supportsBidding() {
        boolean result = super.supportsBidding();
        return result;
    }

    public BaiduFeedAd(Context context, AdRequest2 adRequest, PositionConfigBean.PositionConfigItem
            positionConfigBean, AdListener listener, AdSlotState state, String
            appId) {
        super(context, adRequest, positionConfigBean, listener, state, appId);
        // placementId is inherited state filled in by the super call, so the manager can only be
        // built after that call.
        baiduNativeManager = new BaiduNativeManager(context, this.placementId);
    }

    @Override
    public void loadAd() {
        RequestParameters requestParameters =
                createRequestParameters()
                        .build();
        // The app id is set on the manager on every load, just before the request is sent.
        baiduNativeManager.setAppSid(AppCore.getAppConfig().getDefaultText());
        baiduNativeManager.loadFeedAd(requestParameters, new BaiduNativeManager.FeedAdListener() {
            @Override
            public void onNativeLoad(List<NativeResponse> list) {
                Logger3.log(positionId, StringDecoder.decode(""));
                // A null or empty list is treated as a failure: the error is recorded and reloadAd
                // runs instead of onAdLoaded.
                if(list == null || list.size() == 0){
                    recordError(StringDecoder.decode(""));
                    reloadAd();
                    return;
                }
                // Only the first response is used; any further responses in the list are dropped.
                nativeResponse = list.get(0);
                // The price is reported as soon as a response is chosen, before any wrapper is
                // built.
                reportPrice(nativeResponse.getPECPM(), nativeResponse.getECPMLevel());
                // Style type 37 gets the BaiduNativeAd wrapper and a video preload, which casts
                // the response to XAdNativeResponse; every other style gets the image wrapper.
                if (nativeResponse.getStyleType() == 37) {
                    Logger3.log(positionId, StringDecoder.decode(""));
                    adWrapper = new BaiduNativeAd(context, nativeResponse, adListener);
                    ((XAdNativeResponse) nativeResponse).preloadVideoMaterial();
                } else {
                    Logger3.log(positionId, StringDecoder.decode(""));
                    adWrapper = new BaiduImageNativeAd(nativeResponse, adListener);
                }
                if (adListener != null) adListener.onAdLoaded();
            }

            @Override
            public void onLpClosed() {
                Logger3.log(positionId, StringDecoder.decode(""));
            }

            @Override
            public void onNoAd(int i, String s, NativeResponse nativeResponse) {
                // onNoAd and onNativeFail handle errors the same way: code and message are joined,
                // logged, recorded, then reloadAd runs.
                String error = i + StringDecoder.decode("") + s;
                Logger3.logError(positionId, StringDecoder.decode("") + error);
                recordError(error);
                reloadAd();
            }

            @Override
            public void onNativeFail(int i, String s, NativeResponse nativeResponse) {
                String error = i + StringDecoder.decode("") + s;
                Logger3.logError(positionId, StringDecoder.decode("") + error);
                recordError(error);
                reloadAd();
            }

            @Override
            public void onVideoDownloadSuccess() {
                Logger3.log(positionId, StringDecoder.decode(""));
            }

            @Override
            public void onVideoDownloadFailed() {
                Logger3.log(positionId, StringDecoder.decode(""));
            }
        });

    }

    @Override
    public void showAd(Activity activity) {
        if (adWrapper != null) {
            // Only the BaiduNativeAd wrapper is given the showing activity as its context.
            if (adWrapper instanceof BaiduNativeAd) {
                ((BaiduNativeAd) adWrapper).setContext(activity);
            }
            adWrapper.setErrorListener(new AdListenerProxy(adListener, null) {
                @Override
                public void onError() {
                    super.onError();
                }
            });
        }
        // The state is set to 2 and onStateChanged runs even when no wrapper was loaded.
        adState = 2;
        onStateChanged();
    }

    @Override
    public AdSourceType getAdSourceType() {
        return AdSourceType.FEED;
    }
}
