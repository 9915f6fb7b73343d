// Stand-in for the ad mediation SDK the app is built on (com.yao.guang), not rebuilt: ProcessLifecycleObserver, which
// starts following the app's foreground state; the following is not rebuilt here.
package com.yao.guang.adcore.core.managers;

public class ProcessLifecycleObserver {
    private static boolean observing;

    public static void startObserving() {
        observing = true;
    }
}
