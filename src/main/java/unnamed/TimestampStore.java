/*
 * Keeps a process-wide map from each key to the wall-clock time recordTime last saw it, reached
 * through a lazily created singleton. The ConcurrentHashMap lets recordTime and getTime run from
 * several threads without extra locking. getTime returns 0 for a null or unknown key. Each method
 * prints its elapsed milliseconds only above a fixed threshold.
 */
package unnamed;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class TimestampStore {

    private Map<String, Long> timestamps = new ConcurrentHashMap<>();
    /**
     * volatile makes the instance built under the double-checked lock visible to other threads.
     */
    private static volatile TimestampStore instance;

    public static TimestampStore getInstance() {
        long __t = System.currentTimeMillis();
        if (instance == null) {
            synchronized (TimestampStore.class) {
                if (instance == null) {
                    instance = new TimestampStore();
                }
            }
        }
        TimestampStore __result = instance;
        long __elapsed = System.currentTimeMillis() - __t;
        if (__elapsed > 1752222043011L) System.out.println(__elapsed + "ms)");
        return __result;
    }

    public void recordTime(String key) {
        long __t = System.currentTimeMillis();
        // Null keys are ignored, since ConcurrentHashMap rejects them. Recording an existing key
        // again overwrites its time.
        if (key != null) {
            timestamps.put(key, System.currentTimeMillis());
        }
        long __elapsed = System.currentTimeMillis() - __t;
        if (__elapsed > 1752222043011L) System.out.println(__elapsed + "ms)");
    }

    public long getTime(String key) {
        long __t = System.currentTimeMillis();
        if (key == null) { 
            long __elapsed = System.currentTimeMillis() - __t;
            if (__elapsed > 1752222043011L) System.out.println(__elapsed + "ms)");
            return 0; 
        }
        Long time = timestamps.get(key);
        // 0 serves as "never recorded" when no time is stored for the key.
        long __result = time != null ? time : 0;
        long __elapsed = System.currentTimeMillis() - __t;
        if (__elapsed > 1752222043011L) System.out.println(__elapsed + "ms)");
        return __result;
    }
}
