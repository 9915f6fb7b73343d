// Stand-in for the Baidu Mobads ad SDK (com.baidu.mobads), an ad service that is not rebuilt: XAdNativeResponse, the feed ad the stand-in manager hands out: a placeholder with the request's place id.
package com.baidu.mobads.sdk.api;

import android.view.View;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;

public class XAdNativeResponse implements NativeResponse {
    private final String placeId;
    private boolean videoPreloaded;

    public XAdNativeResponse(String placeId) {
        this.placeId = placeId;
    }

    public void preloadVideoMaterial() {
        videoPreloaded = true;
    }

    /**
     * Titles, texts and empty image and video URLs are fixed here, where the SDK returns the
     * loaded ad's own material.
     */
    @Override
    public String getTitle() {
        return "Ad " + placeId;
    }

    @Override
    public String getDesc() {
        return "Ad";
    }

    @Override
    public String getIconUrl() {
        return "";
    }

    @Override
    public String getImageUrl() {
        return "";
    }

    @Override
    public List<String> getMultiPicUrls() {
        return Collections.emptyList();
    }

    @Override
    public String getBaiduLogoUrl() {
        return "";
    }

    @Override
    public String getBrandName() {
        return "Ad";
    }

    @Override
    public String getVideoUrl() {
        return "";
    }

    @Override
    public int getDuration() {
        return 0;
    }

    @Override
    public int getAdActionType() {
        return 1;
    }

    @Override
    public int getStyleType() {
        return 0;
    }

    @Override
    public String getPECPM() {
        return StandIn.ECPM;
    }

    @Override
    public String getECPMLevel() {
        return StandIn.ECPM;
    }

    @Override
    public void registerViewForInteraction(View container, List<View> clickViews, List<View> creativeViews, AdInteractionListener listener) {
        if (listener == null) {
            return;
        }
        for (View view : clickViews) {
            view.setOnClickListener(v -> listener.onAdClick());
        }
        StandIn.post(listener::onADExposed);
    }

    /**
     * recordImpression reports nothing in this stub, where the SDK sends the impression on to the
     * ad server.
     */
    @Override
    public void recordImpression(View view) {
    }

    @Override
    public void biddingSuccess(LinkedHashMap<String, Object> params, BiddingListener listener) {
        if (listener != null) {
            listener.onBiddingResult(true, "", new java.util.HashMap<>());
        }
    }

    @Override
    public void biddingFail(LinkedHashMap<String, Object> params, BiddingListener listener) {
        if (listener != null) {
            listener.onBiddingResult(true, "", new java.util.HashMap<>());
        }
    }
}
