// Stand-in for the Kuaishou ad SDK (com.kwad), an ad service that is not rebuilt: KsFullScreenVideoAd: showing reports the start, the end of play and the dismissal.
package com.kwad.sdk.api;

import android.app.Activity;

import com.kwad.sdk.core.response.model.AdTemplate;

import java.util.Map;

/**
 * The SDK plays the video on its own page; here nothing plays, and the end and dismissal follow
 * the start one post later.
 */
public class KsFullScreenVideoAd {
    private final AdTemplate adTemplate = new AdTemplate();
    private FullScreenVideoAdInteractionListener listener;
    private boolean shown;

    KsFullScreenVideoAd() {
    }

    public void setFullScreenVideoAdInteractionListener(FullScreenVideoAdInteractionListener listener) {
        this.listener = listener;
    }

    public Map<String, Object> getMediaExtraInfo() {
        return StandIn.extraInfo();
    }

    public int getECPM() {
        return StandIn.ECPM;
    }

    public boolean isAdEnable() {
        return !shown;
    }

    public void showFullScreenVideoAd(Activity activity, KsVideoPlayConfig config) {
        shown = true;
        if (listener == null) {
            return;
        }
        listener.onVideoPlayStart();
        StandIn.post(() -> {
            listener.onVideoPlayEnd();
            listener.onPageDismiss();
        });
    }

    public interface FullScreenVideoAdInteractionListener {
        void onAdClicked();

        void onPageDismiss();

        void onVideoPlayError(int code, int extra);

        void onVideoPlayEnd();

        void onVideoPlayStart();

        void onSkippedVideo();
    }
}
