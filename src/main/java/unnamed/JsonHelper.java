package unnamed;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Iterator;

/** JSON helpers of the ad code. */
public final class JsonHelper {
    private JsonHelper() {
    }

    /** Copies every key of {@code from} into {@code into}, replacing the values it had. */
    public static void merge(JSONObject from, JSONObject into) {
        if (from == null || into == null) return;
        Iterator<String> keys = from.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            try {
                into.put(key, from.opt(key));
            } catch (JSONException ignored) {
                // keys of a JSONObject are never null
            }
        }
    }
}
