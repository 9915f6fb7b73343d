package unnamed;

import android.content.Context;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/* Stand-in for a part of the ad/account SDK core (not rebuilt here; see README): its metrics, kept in memory (counted values and the signed-in account type), sent nowhere. */
public final class MetricsRecorder {
    private static MetricsRecorder instance;

    private MetricsRecorder() {
    }

    public static synchronized MetricsRecorder getInstance(Context context) {
        if (instance == null) instance = new MetricsRecorder();
        return instance;
    }

    private final Map<String, Long> values = new ConcurrentHashMap<>();
    private String account = "";
    private boolean started;

    public void initialize() {
        values.clear();
    }

    public void start() {
        started = true;
    }

    public void reportEmpty() {
        values.merge("empty", 1L, Long::sum);
    }

    public void reportLongValue(String name, long value) {
        values.put(name, value);
    }

    public void setAccount(String account) {
        this.account = account;
    }
}
