// Stand-in for the Baidu Mobads ad SDK (com.baidu.mobads), an ad service that is not rebuilt: SplashAd: loads at once, shows a placeholder in the container, reports clicks and dismisses itself after
// SHOW_MILLIS.
package com.baidu.mobads.sdk.api;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import java.util.HashMap;
import java.util.LinkedHashMap;

public class SplashAd {
    public static final long SHOW_MILLIS = 3000;
    private final Context context;
    private final SplashInteractionListener listener;
    private View view;
    private boolean dismissed;

    public SplashAd(Context context, String placeId, RequestParameters parameters, SplashInteractionListener listener) {
        this.context = context;
        this.listener = listener;
    }

    public void setAppSid(String appSid) {
    }

    public void load() {
        StandIn.post(() -> {
            listener.onADLoaded();
            listener.onAdCacheSuccess();
        });
    }

    public void show(ViewGroup container) {
        if (container == null) {
            listener.onAdFailed("no container");
            return;
        }
        view = StandIn.placeholder(container.getContext());
        view.setOnClickListener(v -> listener.onAdClick());
        container.removeAllViews();
        container.addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        listener.onAdPresent();
        listener.onAdExposed();
        StandIn.MAIN.postDelayed(this::dismiss, SHOW_MILLIS);
    }

    private void dismiss() {
        if (dismissed) {
            return;
        }
        dismissed = true;
        if (view != null && view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        listener.onAdDismissed();
    }

    public void destroy() {
        dismissed = true;
    }

    /**
     * The price is a fixed string in this stub, where the SDK returns the price the ad server bid
     * for this splash.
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
