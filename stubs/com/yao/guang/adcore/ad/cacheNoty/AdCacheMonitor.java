// Stand-in for the ad mediation SDK the app is built on (com.yao.guang), not rebuilt: AdCacheMonitor, which
// watches the ad cache while it runs (it keeps only its state here).
package com.yao.guang.adcore.ad.cacheNoty;

public class AdCacheMonitor {
    private boolean initialized;
    private boolean running;

    public void initialize() {
        initialized = true;
    }

    public void start() {
        running = true;
    }

    public void stop() {
        running = false;
    }

    public void release() {
        running = false;
        initialized = false;
    }
}
