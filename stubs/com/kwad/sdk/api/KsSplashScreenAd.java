// Stand-in for the Kuaishou ad SDK (com.kwad), an ad service that is not rebuilt: KsSplashScreenAd: its view is a placeholder that reports its start, clicks, and its end after SHOW_MILLIS.
package com.kwad.sdk.api;

import android.content.Context;
import android.view.View;

import com.kwad.sdk.core.response.model.AdTemplate;

import java.util.Map;

public class KsSplashScreenAd {
    public static final long SHOW_MILLIS = 3000;
    private final AdTemplate adTemplate = new AdTemplate();

    KsSplashScreenAd() {
    }

    public Map<String, Object> getMediaExtraInfo() {
        return StandIn.extraInfo();
    }

    public int getECPM() {
        return StandIn.ECPM;
    }

    public View getView(Context context, SplashScreenAdInteractionListener listener) {
        View view = StandIn.placeholder(context);
        view.setOnClickListener(v -> listener.onAdClicked());
        StandIn.post(listener::onAdShowStart);
        StandIn.MAIN.postDelayed(listener::onAdShowEnd, SHOW_MILLIS);
        return view;
    }

    public interface SplashScreenAdInteractionListener {
        void onAdClicked();

        void onAdShowError(int code, String message);

        void onAdShowEnd();

        void onAdShowStart();

        void onSkippedAd();

        void onDownloadTipsDialogShow();

        void onDownloadTipsDialogDismiss();

        void onDownloadTipsDialogCancel();
    }
}
