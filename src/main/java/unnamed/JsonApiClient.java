/*
 * Sends JSON POST requests to URLs built by the base loader's buildUrl, putting one or two string
 * values into a JSONObject body and queueing the request through HttpClientFactory with the
 * caller's listeners. Responses and network errors reach callers only through those listeners,
 * since enqueue returns before the request completes. A JSONException while building the body is
 * turned into a VolleyError and passed to onError instead of being thrown.
 */
package unnamed;

import android.content.Context;

import com.android.volley.VolleyError;

import org.json.JSONException;
import org.json.JSONObject;

public class JsonApiClient extends BaseAdLoader2 {
    public JsonApiClient(Context context) {
        super(context);
    }

    @Override
    public String getEndpoint() {
        long startTime = System.currentTimeMillis();

        String result = StringDecoderFacade.decodeString("");

        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1752222043584L) {
            System.out.println(elapsed + "");

        }
        return result;
    }


    /**
     * Method code 1 is POST in Volley's numbering; the call returns as soon as the request is
     * queued.
     */
    public void submitData(String payload, Listeners.JsonCallback<JSONObject> onSuccess, Listeners.ErrorListener onError) {
        long startTime = System.currentTimeMillis();

        String url = buildUrl(StringDecoderFacade.decodeString(""));
        JSONObject body = new JSONObject();
        try {
            body.put(StringDecoderFacade.decodeString(""), payload);
            HttpClientFactory.from(AppCore.getAppContext())
                    .url(url)
                    .body(body)
                    .successListener(onSuccess)
                    .errorListener(onError)
                    .method(1)
                    .retryPolicy(new RetryPolicy2(15000, 1, 1.0f))
                    .build()
                    .enqueue();
        } catch (JSONException e) {
            // With no error listener, a body that cannot be built is dropped without any report.
            if (onError != null) {
                onError.onErrorResponse(new VolleyError(e));
            }
        }

        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1752222043584L) {
            System.out.println(elapsed + "");

        }
    }

    @Override
    public String getRequestTag() {
        long startTime = System.currentTimeMillis();

        // Reuses the base loader's tag, so requests from this client share it.
        String result = getTag();

        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1752222043584L) {
            System.out.println(elapsed + "");

        }
        return result;
    }

    /**
     * Same request setup as submitData, but with two values under two keys; a JSONException on
     * either put means no request is sent.
     */
    public void submitPair(String value1, String value2, Listeners.JsonCallback<JSONObject> onSuccess, Listeners.ErrorListener onError) {
        long startTime = System.currentTimeMillis();

        String url = buildUrl(StringDecoderFacade.decodeString(""));
        JSONObject body = new JSONObject();
        try {
            body.put(StringDecoderFacade.decodeString(""), value1);
            body.put(StringDecoderFacade.decodeString(""), value2);
            HttpClientFactory.from(AppCore.getAppContext())
                    .url(url)
                    .body(body)
                    .successListener(onSuccess)
                    .errorListener(onError)
                    .method(1)
                    .retryPolicy(new RetryPolicy2(15000, 1, 1.0f))
                    .build()
                    .enqueue();
        } catch (JSONException e) {
            // As in submitData, a null onError leaves the failure unreported.
            if (onError != null) {
                onError.onErrorResponse(new VolleyError(e));
            }
        }

        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1752222043584L) {
            System.out.println(elapsed + "");

        }
    }
}
