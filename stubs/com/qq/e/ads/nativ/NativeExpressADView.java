// Stand-in for the Tencent GDT ad SDK (com.qq.e), an ad service that is not rebuilt: NativeExpressADView, one template ad: a placeholder that reports exposure and clicks.
package com.qq.e.ads.nativ;

import android.content.Context;
import android.widget.FrameLayout;

import com.qq.e.comm.pi.AdData;
import com.qq.e.comm.util.StandIn;

import java.util.HashMap;
import java.util.Map;

public class NativeExpressADView extends FrameLayout {
    private final NativeExpressAD.NativeExpressADListener listener;
    private boolean rendered;

    NativeExpressADView(Context context, NativeExpressAD.NativeExpressADListener listener) {
        super(context);
        this.listener = listener;
        setOnClickListener(v -> listener.onADClicked(this));
    }

    public AdData getBoundData() {
        return new AdData() {
            @Override
            public int getECPM() {
                return StandIn.ECPM;
            }

            @Override
            public String getECPMLevel() {
                return String.valueOf(StandIn.ECPM);
            }
        };
    }

    public Map<String, Object> getExtraInfo() {
        return new HashMap<>();
    }

    public void render() {
        if (rendered) {
            return;
        }
        rendered = true;
        addView(StandIn.placeholder(getContext()));
        // Exposure follows render success on the next main-thread turn whether or not the view is
        // on screen, where the GDT SDK waits until the ad is seen.
        StandIn.post(() -> {
            listener.onRenderSuccess(this);
            listener.onADExposure(this);
        });
    }

    public void destroy() {
        removeAllViews();
    }

    public void sendWinNotification(int price) {
    }

    public void sendLossNotification(int price, int reason, String winner) {
    }
}
