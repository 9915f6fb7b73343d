// Stand-in for the Baidu Mobads ad SDK (com.baidu.mobads), an ad service that is not rebuilt: ExpressInterstitialAd: loads at once; show() reports exposure and, as the user would, close.
package com.baidu.mobads.sdk.api;

import android.app.Activity;
import android.content.Context;

import java.util.HashMap;
import java.util.LinkedHashMap;

public class ExpressInterstitialAd {
    private ExpressInterstitialListener listener;
    private boolean ready;
    private String appSid;

    public ExpressInterstitialAd(Context context, String placeId) {
    }

    public void setAppSid(String appSid) {
        this.appSid = appSid;
    }

    public void setLoadListener(ExpressInterstitialListener listener) {
        this.listener = listener;
    }

    public void setRequestParameters(RequestParameters parameters) {
    }

    public void load() {
        StandIn.post(() -> {
            ready = true;
            if (listener != null) {
                listener.onADLoaded();
                listener.onAdCacheSuccess();
            }
        });
    }

    public boolean isReady() {
        return ready;
    }

    public void show(Activity activity) {
        ready = false;
        if (listener != null) {
            listener.onADExposed();
            StandIn.post(listener::onAdClose);
        }
    }

    /**
     * This is a fixed price, the same for every ad and for both methods, unlike the SDK, which
     * reports the loaded ad's own price.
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
}
