// Stand-in for the ad mediation SDK the app is built on (com.yao.guang), not rebuilt: AdCacheMonitor, which
// watches the ad cache while it runs (it keeps only its state and the callbacks registered with it here; no
// cache events reach them in this build).
package com.yao.guang.adcore.ad.cacheNoty;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import unnamed.AdCacheCallback;
import unnamed.LoadCallback;

public class AdCacheMonitor {
    private static final List<AdCacheCallback> cacheCallbacks = new CopyOnWriteArrayList<>();
    private static final Map<Integer, LoadCallback> loadCallbacks = new ConcurrentHashMap<>();

    public static void register(AdCacheCallback callback) {
        if (callback != null) {
            cacheCallbacks.add(callback);
        }
    }

    /** Registers [callback] while [owner] lives (all the app's life without an owner). */
    public static void registerWithOwner(LifecycleOwner owner, AdCacheCallback callback) {
        register(callback);
        if (owner != null) {
            owner.getLifecycle().addObserver((LifecycleEventObserver) (source, event) -> {
                if (event == Lifecycle.Event.ON_DESTROY) {
                    cacheCallbacks.remove(callback);
                }
            });
        }
    }

    public static void recordCallback(int adType, LoadCallback callback) {
        if (callback != null) {
            loadCallbacks.put(adType, callback);
        }
    }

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
