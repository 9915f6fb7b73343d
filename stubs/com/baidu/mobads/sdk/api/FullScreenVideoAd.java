// Stand-in for the Baidu Mobads ad SDK (com.baidu.mobads), an ad service that is not rebuilt: FullScreenVideoAd: loads at once; show() reports the show, the end of play and the close.
package com.baidu.mobads.sdk.api;

import android.content.Context;

import java.util.HashMap;
import java.util.LinkedHashMap;

public class FullScreenVideoAd {
    private final FullScreenVideoAdListener listener;

    public FullScreenVideoAd(Context context, String placeId, FullScreenVideoAdListener listener, boolean useSurfaceView) {
        this.listener = listener;
    }

    public void setRequestParameters(RequestParameters parameters) {
    }

    public void setAppSid(String appSid) {
    }

    public void load() {
        StandIn.post(() -> {
            listener.onAdLoaded();
            listener.onVideoDownloadSuccess();
        });
    }

    public void show() {
        listener.onAdShow();
        StandIn.post(() -> {
            listener.playCompletion();
            listener.onAdClose(1f);
        });
    }

    /**
     * Every ad in this stub gives the same fixed price string, where the SDK returns the price the
     * ad server bid for the loaded ad.
     */
    public String getPECPM() {
        return StandIn.ECPM;
    }

    public String getECPMLevel() {
        return StandIn.ECPM;
    }

    public void biddingSuccess(LinkedHashMap<String, Object> params, BiddingListener listener) {
        if (listener != null) {
            listener.onBiddingResult(true, "", new HashMap<>());
        }
    }

    public void biddingFail(LinkedHashMap<String, Object> params, BiddingListener listener) {
        if (listener != null) {
            listener.onBiddingResult(true, "", new HashMap<>());
        }
    }

    public interface FullScreenVideoAdListener {
        void onAdLoaded();

        void onAdShow();

        void onAdClick();

        void onAdFailed(String reason);

        void onAdClose(float playScale);

        void onAdSkip(float playScale);

        void playCompletion();

        void onVideoDownloadSuccess();

        void onVideoDownloadFailed();
    }
}
