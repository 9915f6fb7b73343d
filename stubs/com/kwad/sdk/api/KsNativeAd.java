// Stand-in for the Kuaishou ad SDK (com.kwad), an ad service that is not rebuilt: KsNativeAd, a self-rendered ad: plain texts, a placeholder video view, clicks reported from the given views.
package com.kwad.sdk.api;

import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;

import com.kwad.components.core.internal.api.KSAdVideoPlayConfigImpl;
import com.kwad.sdk.core.response.model.AdTemplate;

import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * The SDK fills the texts, images and video from the loaded ad; this stub returns fixed texts, no
 * images and a placeholder view that plays nothing.
 */
public class KsNativeAd {
    private final AdTemplate adTemplate = new AdTemplate();

    KsNativeAd() {
    }

    public Map<String, Object> getMediaExtraInfo() {
        return StandIn.extraInfo();
    }

    public int getECPM() {
        return StandIn.ECPM;
    }

    public String getActionDescription() {
        return "Open";
    }

    public String getAdDescription() {
        return "Ad";
    }

    public String getAdSource() {
        return "Ad";
    }

    public String getAppName() {
        return "Ad";
    }

    public String getAppIconUrl() {
        return "";
    }

    public int getInteractionType() {
        return 2;
    }

    public List<KsImage> getImageList() {
        return Collections.emptyList();
    }

    public View getVideoView(Context context, KSAdVideoPlayConfigImpl config) {
        return StandIn.placeholder(context);
    }

    public void registerViewForInteraction(ViewGroup container, List<View> clickViews, AdInteractionListener listener) {
        for (View view : clickViews) {
            view.setOnClickListener(v -> listener.onAdClicked(v, this));
        }
        StandIn.post(() -> listener.onAdShow(this));
    }

    public interface AdInteractionListener {
        void onAdClicked(View view, KsNativeAd ad);

        void onAdShow(KsNativeAd ad);

        void onDownloadTipsDialogShow();

        void onDownloadTipsDialogDismiss();

        boolean handleDownloadDialog(DialogInterface.OnClickListener listener);
    }
}
