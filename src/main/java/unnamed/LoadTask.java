/*
 * Packages the arguments of one ReportManager.sendRequestAsync call so that call can run later on
 * whichever thread executes this Runnable.
 */
package unnamed;

import java.util.Set;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;

import org.json.JSONObject;

public final class LoadTask implements Runnable {
    public final ReportManager engine;
    public final Set keys;
    public final JSONObject json;
    public final String key;
    public final boolean flag;

    public final Listeners.JsonCallback jsonCallback;
    public final Listeners.ErrorListener errorListener;
    public final boolean forceSync;
    public final long interval;
    /**
     * The AtomicBoolean and AtomicReference are held by reference, so the code that built the task
     * and the engine share the same started flag and result holder.
     */
    public final AtomicBoolean started;
    public final AtomicReference result;

    public LoadTask(ReportManager engine, Set keys, JSONObject json, String key,
             boolean flag, Listeners.JsonCallback jsonCallback, Listeners.ErrorListener errorListener, boolean forceSync, long interval, AtomicBoolean started, AtomicReference result) {
        this.engine = engine;
        this.keys = keys;
        this.json = json;
        this.key = key;
        this.flag = flag;
        this.jsonCallback = jsonCallback;
        this.errorListener = errorListener;
        this.forceSync = forceSync;
        this.interval = interval;
        this.started = started;
        this.result = result;
    }

    @Override
    public final void run() {
        // Forwards every field unchanged and in constructor order; the task adds no checks of its
        // own.
        this.engine.sendRequestAsync(this.keys, this.json, this.key, this.flag, this.jsonCallback, this.errorListener, this.forceSync, this.interval, this.started, this.result);
    }
}
