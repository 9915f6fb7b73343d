package unnamed;

import com.android.volley.Request;
import com.android.volley.toolbox.JsonObjectRequest;
import com.pipi.wallpaper.networkv2.NetConfigHelper;

import org.json.JSONObject;

/**
 * Posts one request of the SDK core to its path under the app's API host (EventReporter.urlOf) through the
 * app's Volley queue; the answer goes to the success listener, a failure to the error listener.
 */
final class SdkApiRequest {
    private SdkApiRequest() {
    }

    static void post(String path, JSONObject body, Listeners.JsonCallback<JSONObject> callback,
                     Listeners.ErrorListener errorListener) {
        JSONObject params = body == null ? new JSONObject() : body;
        try {
            NetConfigHelper.getRequestQueue().add(new JsonObjectRequest(Request.Method.POST, EventReporter.urlOf(path), params,
                    response -> {
                        if (callback != null) callback.onResponse(response);
                    },
                    error -> {
                        if (errorListener != null) errorListener.onErrorResponse(error);
                    }));
        } catch (RuntimeException e) {
            if (errorListener != null) errorListener.onErrorResponse(new com.android.volley.VolleyError(e));
        }
    }
}
