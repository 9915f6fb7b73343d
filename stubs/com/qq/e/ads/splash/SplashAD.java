// Stand-in for the Tencent GDT ad SDK (com.qq.e), an ad service that is not rebuilt: SplashAD: fetches at once, shows a placeholder in the container, reports clicks, ticks the given time down
// and dismisses itself.
package com.qq.e.ads.splash;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.qq.e.ads.LiteAbstractAD;
import com.qq.e.comm.util.AdError;
import com.qq.e.comm.util.StandIn;

public class SplashAD extends LiteAbstractAD {
    private final SplashADListener listener;
    private final int fetchDelay;
    private View view;

    public SplashAD(Context context, String posId, SplashADListener listener, int fetchDelay) {
        this(context, posId, listener, fetchDelay, null);
    }

    public SplashAD(Context context, String posId, SplashADListener listener, int fetchDelay, String token) {
        this.listener = listener;
        this.fetchDelay = fetchDelay;
    }

    public void fetchAdOnly() {
        StandIn.post(() -> listener.onADLoaded(System.currentTimeMillis() + 30 * 60 * 1000L));
    }

    public void showAd(ViewGroup container) {
        if (container == null) {
            listener.onNoAD(new AdError(4001, "no container"));
            return;
        }
        view = StandIn.placeholder(container.getContext());
        view.setOnClickListener(v -> listener.onADClicked());
        container.removeAllViews();
        container.addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        listener.onADPresent();
        listener.onADExposure();
        // Counts down from fetchDelay, at least 1000 ms, in 1 s steps, e.g. 3000, 2000, 1000, 0,
        // then dismisses; in the GDT SDK fetchDelay is a fetch timeout instead.
        tick(Math.max(fetchDelay, 1000));
    }

    private void tick(long left) {
        listener.onADTick(left);
        if (left <= 0) {
            if (view.getParent() instanceof ViewGroup) {
                ((ViewGroup) view.getParent()).removeView(view);
            }
            listener.onADDismissed();
            return;
        }
        StandIn.MAIN.postDelayed(() -> tick(left - 1000), 1000);
    }
}
