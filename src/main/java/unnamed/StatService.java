package unnamed;

import org.json.JSONObject;

/** The SDK core's stats service: records one event with its values. */
public interface StatService {
    void track(String eventName, JSONObject values);
}
