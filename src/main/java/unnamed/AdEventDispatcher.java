/*
 * Fans ad events out to two sinks, a rate limiter and a sampling filter, which the constructor
 * registers in that order. getInstance lazily creates one shared dispatcher. The notify methods
 * call every sink in list order. findFirstPositive stops at the first sink whose submitRequest
 * result is above zero. notifyConfigChanged routes the new limits to each sink by its concrete
 * type. Every public method measures its own elapsed wall-clock time with System.currentTimeMillis
 * around its work.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

public class AdEventDispatcher {

    /**
     * Volatile so that a thread which sees a non-null reference in the unlocked check also sees
     * the fully constructed dispatcher.
     */
    private static volatile AdEventDispatcher instance;
    /**
     * List order matters: findFirstPositive returns from the first sink that answers above zero,
     * so the RateLimiter added first is asked before the SamplingEventFilter.
     */
    private ArrayList<AdEventSink> listeners = new ArrayList<>();

    public AdEventDispatcher() {
        listeners.add(new RateLimiter());
        listeners.add(new SamplingEventFilter());
    }

    public static AdEventDispatcher getInstance() {
        long startTime = System.currentTimeMillis();
        // Double-checked locking: once the instance exists, the outer test skips the lock. The
        // inner test stops a thread that waited on the lock from building a second instance.
        if (instance == null) {
            synchronized (AdEventDispatcher.class) {
                if (instance == null) {
                    instance = new AdEventDispatcher();
                }
            }
        }
        long durationTime = System.currentTimeMillis() - startTime;
        if (durationTime > 1752222043196L) {
            System.out.println(durationTime+ "");
        }
        return instance;
    }

    /**
     * 通知广告加载失败事件
     */
    public void notifyAdEvent(String adId, String placement, String event, int errorCode, String error) {
        long startTime = System.currentTimeMillis();
        for (AdEventSink sink : listeners) {
            sink.logFailure(adId, placement, event, errorCode, error);
        }
        long durationTime = System.currentTimeMillis() - startTime;
        if (durationTime > 1752222043196L) {
            System.out.println(durationTime+ "");
        }
    }


    public void notifyAdClick(String adId, String placement, String event) {
        long startTime = System.currentTimeMillis();
        for (AdEventSink listener : listeners) {
            listener.logEvent(adId, placement, event);
        }
        long durationTime = System.currentTimeMillis() - startTime;
        if (durationTime > 1752222043196L) {
            System.out.println(durationTime+ "");
        }
    }

    public void logEvent(String event, String adId) {
        long startTime = System.currentTimeMillis();
        Logger3.log(StringDecoderFacade.decodeString("") + event, adId);
        long durationTime = System.currentTimeMillis() - startTime;
        if (durationTime > 1752222043196L) {
            System.out.println(durationTime+ "");
        }
    }

    /**
     * 返回第一个大于0的监听器结果，都不大于0时返回0
     */
    public int findFirstPositive(String adId, String placement, String event, boolean allowSampling, boolean allowRateLimit) {
        long startTime = System.currentTimeMillis();
        for (AdEventSink listener : listeners) {
            // Example: if the rate limiter returns 0 and the sampling filter returns 3, the loop
            // reaches the filter and the method returns 3. A negative result is skipped just like
            // 0.
            int result = listener.submitRequest(adId, placement, event, allowSampling, allowRateLimit);
            if (result > 0) {
                long durationTime = System.currentTimeMillis() - startTime;
                if (durationTime > 1752222043196L) {
                    System.out.println(durationTime+ "");
                }
                return result;
            }
        }
        long durationTime = System.currentTimeMillis() - startTime;
        if (durationTime > 1752222043196L) {
            System.out.println(durationTime+ "");
        }
        return 0;
    }

    /**
     * 更新速率限制与采样规则
     */
    public void notifyConfigChanged(int rateMax, int rateTime, int sampleRate, List<String> allowedEvents) {
        long startTime = System.currentTimeMillis();
        for (AdEventSink listener : listeners) {
            // Sinks of any other type are left unchanged. rateMax and rateTime go only to a
            // RateLimiter, and sampleRate and allowedEvents only to a SamplingEventFilter.
            if (listener instanceof RateLimiter) {
                ((RateLimiter) listener).configure(rateMax, rateTime);
            } else if (listener instanceof SamplingEventFilter) {
                ((SamplingEventFilter) listener).setSampling(sampleRate, allowedEvents);
            }
        }
        long durationTime = System.currentTimeMillis() - startTime;
        if (durationTime > 1752222043196L) {
            System.out.println(durationTime+ "");
        }
    }
}
