// Stand-in for the Tencent GDT ad SDK (com.qq.e), an ad service that is not rebuilt: UnifiedBannerView: a placeholder banner that loads at once and reports exposure and clicks.
package com.qq.e.ads.banner2;

import android.app.Activity;
import android.widget.FrameLayout;

import com.qq.e.comm.util.StandIn;

import java.util.HashMap;
import java.util.Map;

public class UnifiedBannerView extends FrameLayout {
    private final UnifiedBannerADListener listener;
    private int refreshSeconds;

    public UnifiedBannerView(Activity activity, String posId, UnifiedBannerADListener listener) {
        this(activity, posId, listener, null, null);
    }

    public UnifiedBannerView(Activity activity, String posId, UnifiedBannerADListener listener, Map<String, String> params, String token) {
        super(activity);
        this.listener = listener;
        addView(StandIn.placeholder(activity));
        setOnClickListener(v -> listener.onADClicked());
    }

    public void setRefresh(int seconds) {
        this.refreshSeconds = seconds;
    }

    /**
     * Always reports receipt, then exposure, on the next main-thread turn; the GDT SDK fetches
     * over the network and can report onNoAD instead.
     */
    public void loadAD() {
        StandIn.post(() -> {
            listener.onADReceive();
            listener.onADExposure();
        });
    }

    public int getECPM() {
        return StandIn.ECPM;
    }

    public String getECPMLevel() {
        return String.valueOf(StandIn.ECPM);
    }

    public Map<String, Object> getExtraInfo() {
        return new HashMap<>();
    }

    public void sendWinNotification(int price) {
    }

    public void sendLossNotification(int price, int reason, String winner) {
    }

    public void destroy() {
        removeAllViews();
    }
}
