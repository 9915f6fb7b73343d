/*
 * Switches an AdCacheMonitor on or off from global config events on the default EventBus. start()
 * registers the instance through register2(), after which each posted StateChecker reaches
 * onGlobalConfig2Event on the main thread. Cache mode 1 creates, starts and initializes one
 * monitor; any other mode stops, releases and drops it. unregister2() detaches from the bus but
 * leaves the monitor running as it is.
 */
package unnamed;

import com.yao.guang.adcore.ad.cacheNoty.AdCacheMonitor;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class AdCacheController {

    /**
     * Null whenever caching is off; only the subscriber below writes it, and EventBus runs that on
     * the main thread.
     */
    private AdCacheMonitor cacheMonitor;

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGlobalConfig2Event(StateChecker stateChecker) {
        long currentTimeMillis = System.currentTimeMillis();
        AdConfig state = stateChecker.getState();
        // A null state or cacheConfig leaves the current monitor untouched.
        if (state != null) {
            AdConfig.CacheConfig cacheConfig = state.cacheConfig;
            if (cacheConfig != null) {
                if (cacheConfig.mode == 1) {
                    // Repeated mode-1 events reuse the running monitor instead of creating a
                    // second one.
                    if (cacheMonitor == null) {
                        cacheMonitor = new AdCacheMonitor();
                        cacheMonitor.start();
                        cacheMonitor.initialize();
                    }
                } else {
                    AdCacheMonitor adCacheMonitor = cacheMonitor;
                    if (adCacheMonitor != null) {
                        adCacheMonitor.stop();
                        cacheMonitor.release();
                    }
                    cacheMonitor = null;
                    Logger2.log(StringDecoder.decodeString(""), StringDecoder.decodeString(""));
                }
            }
        }
        long elapsed = System.currentTimeMillis() - currentTimeMillis;
        if (elapsed > 1752222043377L) {
            System.out.println(elapsed + "");
        }
    }

    public void register2() {
        long currentTimeMillis = System.currentTimeMillis();
        // EventBus rejects registering an instance that is already registered, so start must not
        // run twice without unregister2 in between.
        EventBus.getDefault().register(this);
        long elapsed = System.currentTimeMillis() - currentTimeMillis;
        if (elapsed > 1752222043377L) {
            System.out.println(elapsed + "");
        }
    }

    public void unregister2() {
        long currentTimeMillis = System.currentTimeMillis();
        EventBus.getDefault().unregister(this);
        long elapsed = System.currentTimeMillis() - currentTimeMillis;
        if (elapsed > 1752222043377L) {
            System.out.println(elapsed + "");
        }
    }

    /** Starts following the global config (its events). */
    public void start() {
        register2();
    }
}
