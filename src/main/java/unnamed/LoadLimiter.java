package unnamed;

import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

/**
 * How many loads each ad position (by its tag) may start a day: {@link #canLoad} answers for one more load
 * against a limit and counts it when allowed. A negative limit is no limit. Counts start over each day.
 */
public final class LoadLimiter {
    private static final LoadLimiter INSTANCE = new LoadLimiter();

    private final Map<String, Integer> counts = new HashMap<>();
    private int day = -1;

    private LoadLimiter() {
    }

    public static LoadLimiter getInstance() {
        return INSTANCE;
    }

    public synchronized boolean canLoad(String tag, int limit) {
        int today = Calendar.getInstance().get(Calendar.DAY_OF_YEAR);
        if (today != day) {
            counts.clear();
            day = today;
        }
        int count = counts.containsKey(tag) ? counts.get(tag) : 0;
        if (limit >= 0 && count >= limit) {
            return false;
        }
        counts.put(tag, count + 1);
        return true;
    }
}
