// Stand-in for the Baidu Mobads ad SDK (com.baidu.mobads), an ad service that is not rebuilt: BaiduNativeManager, which answers each feed or template request with one placeholder ad.
package com.baidu.mobads.sdk.api;

import android.content.Context;

import java.util.Collections;
import java.util.List;

public class BaiduNativeManager {
    private final Context context;
    private final String placeId;

    public BaiduNativeManager(Context context, String placeId) {
        this(context, placeId, false);
    }

    public BaiduNativeManager(Context context, String placeId, boolean cacheVideo) {
        this.context = context;
        this.placeId = placeId;
    }

    public void setAppSid(String appSid) {
    }

    /**
     * The parameters are ignored here, and onNativeFail or onNoAd never comes. The SDK itself
     * fetches the ad from its servers and can answer with no ad or an error.
     */
    public void loadFeedAd(RequestParameters parameters, FeedAdListener listener) {
        NativeResponse response = new XAdNativeResponse(placeId);
        StandIn.post(() -> {
            listener.onNativeLoad(Collections.singletonList(response));
            listener.onVideoDownloadSuccess();
        });
    }

    public void loadExpressAd(RequestParameters parameters, ExpressAdListener listener) {
        ExpressResponse response = new ExpressResponse(context);
        StandIn.post(() -> {
            listener.onNativeLoad(Collections.singletonList(response));
            listener.onVideoDownloadSuccess();
        });
    }

    public interface FeedAdListener {
        void onNativeLoad(List<NativeResponse> list);

        void onNativeFail(int code, String message, NativeResponse response);

        void onNoAd(int code, String message, NativeResponse response);

        void onVideoDownloadSuccess();

        void onVideoDownloadFailed();

        void onLpClosed();
    }

    public interface ExpressAdListener {
        void onNativeLoad(List<ExpressResponse> list);

        void onNativeFail(int code, String message, ExpressResponse response);

        void onNoAd(int code, String message, ExpressResponse response);

        void onVideoDownloadSuccess();

        void onVideoDownloadFailed();

        void onLpClosed();
    }
}
