// Stand-in for the Kuaishou ad SDK (com.kwad), an ad service that is not rebuilt: KsRewardVideoAd: showing reports the start, the reward, the end of play and the dismissal.
package com.kwad.sdk.api;

import android.app.Activity;

import com.kwad.sdk.core.response.model.AdTemplate;

import java.util.Map;

/**
 * The SDK verifies the reward after the user watches its video; here nothing plays, and the
 * reward, end and dismissal follow the start one post later.
 */
public class KsRewardVideoAd {
    private final AdTemplate adTemplate = new AdTemplate();
    private RewardAdInteractionListener listener;
    private boolean shown;

    KsRewardVideoAd() {
    }

    public void setRewardAdInteractionListener(RewardAdInteractionListener listener) {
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

    public void showRewardVideoAd(Activity activity, KsVideoPlayConfig config) {
        shown = true;
        if (listener == null) {
            return;
        }
        listener.onVideoPlayStart();
        StandIn.post(() -> {
            listener.onRewardVerify();
            listener.onRewardVerify(StandIn.extraInfo());
            listener.onVideoPlayEnd();
            listener.onPageDismiss();
        });
    }

    public interface RewardAdInteractionListener {
        void onAdClicked();

        void onPageDismiss();

        void onVideoPlayError(int code, int extra);

        void onVideoPlayEnd();

        void onVideoSkipToEnd(long playDuration);

        void onVideoPlayStart();

        void onRewardVerify();

        void onRewardVerify(Map<String, Object> extra);

        void onRewardStepVerify(int taskType, int currentTaskStatus);

        void onExtraRewardVerify(int extraRewardType);
    }
}
