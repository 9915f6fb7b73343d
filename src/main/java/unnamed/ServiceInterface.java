package unnamed;

import android.content.Context;

import org.json.JSONObject;

/** A service the host app gives the SDK core (its event reporter: TimedEventReporter). */
public interface ServiceInterface {
    void reportEvent(Context context, String eventName, JSONObject payload);
}
