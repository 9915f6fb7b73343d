package unnamed;

import java.util.Set;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;

import org.json.JSONObject;

/** The engine a LoadTask hands its report request to, to send off the calling thread. */
public interface ReportManager {
    void sendRequestAsync(Set keys, JSONObject json, String key, boolean flag, Listeners.JsonCallback jsonCallback,
                          Listeners.ErrorListener errorListener, boolean forceSync, long interval,
                          AtomicBoolean started, AtomicReference result);
}
