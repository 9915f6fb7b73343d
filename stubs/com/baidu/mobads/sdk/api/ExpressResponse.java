// Stand-in for the Baidu Mobads ad SDK (com.baidu.mobads), an ad service that is not rebuilt: ExpressResponse, one loaded template ad: its view is a placeholder that reports exposure and clicks.
package com.baidu.mobads.sdk.api;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import java.util.HashMap;
import java.util.LinkedHashMap;

public class ExpressResponse {
    private final Context context;
    private View view;
    private ExpressInteractionListener interactionListener;
    private ExpressDislikeListener dislikeListener;
    private ExpressCloseListener closeListener;

    ExpressResponse(Context context) {
        this.context = context;
    }

    public View getExpressAdView() {
        if (view == null) {
            view = StandIn.placeholder(context);
            view.setOnClickListener(v -> {
                if (interactionListener != null) {
                    interactionListener.onAdClick();
                }
            });
        }
        return view;
    }

    public void bindInteractionActivity(Activity activity) {
    }

    public int getStyleType() {
        return 0;
    }

    public boolean isAdAvailable() {
        return true;
    }

    /**
     * Rendering always succeeds here, reporting a 0 by 0 size, and onAdRenderFail never comes. The
     * SDK renders the template itself and can fail.
     */
    public void render() {
        View adView = getExpressAdView();
        StandIn.post(() -> {
            if (interactionListener != null) {
                interactionListener.onAdRenderSuccess(adView, 0f, 0f);
                interactionListener.onAdExposed();
            }
        });
    }

    public String getPECPM() {
        return StandIn.ECPM;
    }

    public String getECPMLevel() {
        return StandIn.ECPM;
    }

    public void setInteractionListener(ExpressInteractionListener listener) {
        this.interactionListener = listener;
    }

    /**
     * The dislike and close listeners are only stored and never called here, whereas in the SDK a
     * user's dislike or close reaches them.
     */
    public void setAdDislikeListener(ExpressDislikeListener listener) {
        this.dislikeListener = listener;
    }

    public void setAdCloseListener(ExpressCloseListener listener) {
        this.closeListener = listener;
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

    public interface ExpressInteractionListener {
        void onAdClick();

        void onAdExposed();

        void onAdRenderFail(View view, String message, int code);

        void onAdRenderSuccess(View view, float width, float height);

        void onAdUnionClick();
    }

    public interface ExpressDislikeListener {
        void onDislikeItemClick(String reason);

        void onDislikeWindowClose();

        void onDislikeWindowShow();
    }

    public interface ExpressCloseListener {
        void onAdClose(ExpressResponse response);
    }
}
