/*
 * Sends statistics to the stats server. reportEvent packs the event name and its data into one
 * JSON body and sends it through postJson without callbacks. Callers that need the answer call
 * postJson themselves.
 */
package unnamed;

import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

/** The statistics client of StatReporter2: posts an event (its name and data) or a JSON body to the stats server. */
public class HttpClient2 extends BaseAdLoader2 {
    public HttpClient2(Context context) {
        super(context);
    }

    public void reportEvent(String eventName, JSONObject data) {
        JSONObject body = new JSONObject();
        // A JSONException while filling the body is ignored, and the body is sent with whatever
        // fields were put.
        try {
            body.put(StringDecoderFacade.decodeString(""), eventName);
            body.put(StringDecoderFacade.decodeString(""), data);
        } catch (JSONException ignored) {
        }
        postJson(body, null, null);
    }

    /**
     * Builds a request with method code 1 to the stats address under buildUrl and queues it.
     * onSuccess and onError may be null.
     */
    public void postJson(JSONObject body, Listeners.JsonCallback<JSONObject> onSuccess, Listeners.ErrorListener onError) {
        ((HttpRequest) HttpClientFactory.from(context)
                .url(buildUrl(StringDecoderFacade.decodeString("")))
                .body(body)
                .successListener(onSuccess)
                .errorListener(onError)
                .method(1)
                .build())
                .enqueue();
    }
}
