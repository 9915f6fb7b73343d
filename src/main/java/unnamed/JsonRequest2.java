/*
 * Builds a Volley JSON request on top of JsonApiClient2 and sends each success to two optional
 * callbacks. The nested Builder passes most settings to a RequestBuilder made from the Context,
 * keeps the two callbacks itself, and build passes everything to the constructor. buildRequest
 * wires Volley's success and error results to logResponse and logError. Those log when debug
 * logging is on, then call the inherited successListener or errorListener. The constructor sets
 * successListener to a callback that first gives the cache listener the object last returned by
 * buildParams, then gives the listener the server response.
 */
package unnamed;

import android.content.Context;

import com.android.volley.Request;
import com.android.volley.VolleyError;

import org.json.JSONArray;
import org.json.JSONObject;

public final class JsonRequest2 extends JsonApiClient2 {
    /**
     * Receives the server response, after the cache listener when both are set.
     */
    private final Listeners.JsonCallback<JSONObject> listener;

    /**
     * Receives cachedResponse rather than the server response, and is called before listener.
     */
    private final Listeners.JsonCallback<JSONObject> cacheListener;

    /**
     * Holds the last value returned by buildParams; it stays null until that method runs, and in
     * that case the cache listener is handed null.
     */
    private JSONObject cachedResponse;

    /**
     * Collects settings before construction: the two callbacks are kept here, and every other
     * setting goes straight into the RequestBuilder.
     */
    public static class Builder {

        /**
         * Made once per Builder by JsonApiClient2.create, so every request built from one Builder
         * is handed this same RequestBuilder instance.
         */
        private final RequestBuilder cache;
        private Listeners.JsonCallback<JSONObject> listener;
        private Listeners.JsonCallback<JSONObject> cacheListener;

        public Builder(Context context) {
            cache = JsonApiClient2.create(context);
        }

        /**
         * Passes the int to the RequestBuilder's setMethod.
         */
        public Builder setTimeoutMs(int timeoutMs) {
            long startTime = System.currentTimeMillis();
            cache.setMethod(timeoutMs);
            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1752222041998L) {
                System.out.println(elapsed + "");
            }
            return this;
        }

        /**
         * Sets a JSON array on the RequestBuilder; when it is non-null, buildRequest logs it in
         * place of the object params.
         */
        public Builder setArray(JSONArray array) {
            long startTime = System.currentTimeMillis();
            cache.setJsonArray(array);
            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1752222041998L) {
                System.out.println(elapsed + "");
            }
            return this;
        }

        /**
         * Becomes the retry count that buildRequest passes to ApiStringRequest.
         */
        public Builder setMaxRetries(int count) {
            long startTime = System.currentTimeMillis();
            cache.setRetryCount(count);
            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1752222041998L) {
                System.out.println(elapsed + "");
            }
            return this;
        }

        /**
         * A non-null policy set here replaces the fallback RetryPolicy2 chosen in buildRequest.
         */
        public Builder setRetryPolicy(RetryPolicy2 retryPolicy) {
            long startTime = System.currentTimeMillis();
            cache.setRetryPolicy(retryPolicy);
            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1752222041998L) {
                System.out.println(elapsed + "");
            }
            return this;
        }

        /**
         * Sets the RequestBuilder's URL; the tag that reaches the logs is the separate argument
         * later given to buildRequest.
         */
        public Builder setTag(String tag) {
            long startTime = System.currentTimeMillis();
            cache.setUrl(tag);
            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1752222041998L) {
                System.out.println(elapsed + "");
            }
            return this;
        }

        /**
         * Installs the error callback that logError calls after a failed request.
         */
        public Builder setCache(Listeners.ErrorCallback errorListener) {
            long startTime = System.currentTimeMillis();
            cache.setErrorListener(errorListener);
            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1752222041998L) {
                System.out.println(elapsed + "");
            }
            return this;
        }

        /**
         * Kept on the Builder, not the RequestBuilder, and copied into the request by the
         * constructor.
         */
        public Builder setCacheListener(Listeners.JsonCallback<JSONObject> jsonCallback) {
            long startTime = System.currentTimeMillis();
            cacheListener = jsonCallback;
            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1752222041998L) {
                System.out.println(elapsed + "");
            }
            return this;
        }

        public Builder setListener(Listeners.JsonCallback<JSONObject> jsonCallback) {
            long startTime = System.currentTimeMillis();
            listener = jsonCallback;
            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1752222041998L) {
                System.out.println(elapsed + "");
            }
            return this;
        }

        public Builder setBody(JSONObject jsonObject) {
            long startTime = System.currentTimeMillis();
            cache.setParams(jsonObject);
            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1752222041998L) {
                System.out.println(elapsed + "");
            }
            return this;
        }

        /**
         * Each call makes a new JsonRequest2 over the same RequestBuilder and with the callbacks
         * set so far.
         */
        public JsonRequest2 build() {
            long startTime = System.currentTimeMillis();
            JsonRequest2 jsonRequest = new JsonRequest2(this);
            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1752222041998L) {
                System.out.println(elapsed + "");
            }
            return jsonRequest;
        }

        /**
         * Static accessors through which the JsonRequest2 constructor reads the Builder's private
         * state.
         */
        public static JsonApiClient2.RequestBuilder getCache(Builder builder) {
            long startTime = System.currentTimeMillis();
            RequestBuilder requestBuilder = builder.cache;
            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1752222041998L) {
                System.out.println(elapsed + "");
            }
            return requestBuilder;
        }

        public static Listeners.JsonCallback getListener(Builder builder) {
            long startTime = System.currentTimeMillis();
            Listeners.JsonCallback<JSONObject> jsonCallback = builder.listener;
            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1752222041998L) {
                System.out.println(elapsed + "");
            }
            return jsonCallback;
        }

        public static Listeners.JsonCallback getCacheListener(Builder builder) {
            long startTime = System.currentTimeMillis();
            Listeners.JsonCallback<JSONObject> jsonCallback = builder.cacheListener;
            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1752222041998L) {
                System.out.println(elapsed + "");
            }
            return jsonCallback;
        }
    }

    /**
     * Static accessor the success callback uses at delivery time, so it reads whatever buildParams
     * stored most recently.
     */
    public static JSONObject getCachedResponse(JsonRequest2 jsonRequest) {
        long startTime = System.currentTimeMillis();
        JSONObject jsonObject = jsonRequest.cachedResponse;
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1752222041999L) {
            System.out.println(elapsed + "");
        }
        return jsonObject;
    }

    /**
     * Success path from Volley: an optional debug trace, then a hand-off to successListener. The
     * null checks on succeededResponse and jsonParams keep toString from being called on null.
     */
    private void logResponse(String tag, JSONObject succeededResponse) {
        long startTime = System.currentTimeMillis();
        if (DebugLog.isEnabled()) {
            DebugLog.log(StringCodec.decode(""), StringCodec.decode(""));
            DebugLog.log(StringCodec.decode(""), StringCodec.decode(""));
            DebugLog.log(StringCodec.decode(""), StringCodec.decode("") + method);
            DebugLog.log(StringCodec.decode(""), StringCodec.decode("") + url);
            DebugLog.log(StringCodec.decode(""), StringCodec.decode("") + (jsonParams == null ? "" : jsonParams.toString()));
            DebugLog.log(StringCodec.decode(""), StringCodec.decode("") + tag);
            DebugLog.log(StringCodec.decode(""), StringCodec.decode("") + (succeededResponse == null ? "" : succeededResponse.toString()));
            DebugLog.log(StringCodec.decode(""), StringCodec.decode(""));
        }
        // successListener is the constructor's callback, so this call is where delivery to
        // cacheListener and listener begins.
        if (successListener != null) {
            successListener.onResponse(succeededResponse);
        }
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1752222041999L) {
            System.out.println(elapsed + "");
        }
    }

    /**
     * Error path from Volley, built like logResponse but logging the error's message, then passing
     * the error on.
     */
    private void logError(String message, VolleyError error) {
        long startTime = System.currentTimeMillis();
        if (DebugLog.isEnabled()) {
            DebugLog.log(StringCodec.decode(""), StringCodec.decode(""));
            DebugLog.log(StringCodec.decode(""), StringCodec.decode(""));
            DebugLog.log(StringCodec.decode(""), StringCodec.decode("") + method);
            DebugLog.log(StringCodec.decode(""), StringCodec.decode("") + url);
            DebugLog.log(StringCodec.decode(""), StringCodec.decode("") + (jsonParams == null ? "" : jsonParams.toString()));
            DebugLog.log(StringCodec.decode(""), StringCodec.decode("") + message);
            DebugLog.log(StringCodec.decode(""), StringCodec.decode("") + (error == null ? "" : error.getMessage()));
            DebugLog.log(StringCodec.decode(""), StringCodec.decode(""));
        }
        // errorListener comes from the Builder's setCache; with none set, the error is only
        // logged.
        if (errorListener != null) {
            errorListener.onError(error);
        }
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1752222041999L) {
            System.out.println(elapsed + "");
        }
    }
    /**
     * Super receives the shared RequestBuilder first. successListener is assigned after that call,
     * so this callback is the one logResponse invokes.
     */
    public JsonRequest2(Builder builder) {
        super(Builder.getCache(builder));
        cacheListener = Builder.getCacheListener(builder);
        listener = Builder.getListener(builder);
        // Raw-typed callback; onResponse casts its argument to JSONObject, so any other type would
        // throw ClassCastException.
        this.successListener = new Listeners.JsonCallback() {
            @Override
            public void onResponse(Object obj) {
                long currentTimeMillis = System.currentTimeMillis();
                deliverToListeners((JSONObject) obj);
                long j = System.currentTimeMillis() - currentTimeMillis;
                if (j > 1752222041998L) {
                    System.out.println(j + "");
                }
            }

            // The cache listener gets the built params, the listener gets the response.
            public void deliverToListeners(JSONObject response) {
                long currentTimeMillis = System.currentTimeMillis();
                // The callbacks and cachedResponse are read through the static accessors on every
                // delivery, so current values are used, and the cache callback always fires before
                // the listener.
                if (JsonRequest2.getCacheListener(JsonRequest2.this) != null) {
                    JsonRequest2.getCacheListener(JsonRequest2.this).onResponse(JsonRequest2.getCachedResponse(JsonRequest2.this));
                }
                if (JsonRequest2.getListener(JsonRequest2.this) != null) {
                    JsonRequest2.getListener(JsonRequest2.this).onResponse(response);
                }
                long j = System.currentTimeMillis() - currentTimeMillis;
                if (j > 1752222041998L) {
                    System.out.println(j + "");
                }
            }
        };

    }

    /**
     * Static accessors for the anonymous callback; they return raw JsonCallback types.
     */
    public static Listeners.JsonCallback getCacheListener(JsonRequest2 jsonRequest) {
        long startTime = System.currentTimeMillis();
        Listeners.JsonCallback<JSONObject> jsonCallback = jsonRequest.cacheListener;
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1752222041999L) {
            System.out.println(elapsed + "");
        }
        return jsonCallback;
    }

    public static Listeners.JsonCallback getListener(JsonRequest2 jsonRequest) {
        long startTime = System.currentTimeMillis();
        Listeners.JsonCallback<JSONObject> jsonCallback = jsonRequest.listener;
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1752222041999L) {
            System.out.println(elapsed + "");
        }
        return jsonCallback;
    }

    @Override
    public Request<?> buildRequest(String tag, JSONObject body) {
        long startTime = System.currentTimeMillis();
        Request<JSONObject> request = new ApiJsonRequest.ApiStringRequest(this.method, this.url, body, tag, false,
                response -> logResponse(tag, response), error -> logError(tag, error), this.retryCount);
        // An explicit policy wins; otherwise a fixed RetryPolicy2 is applied, so the request
        // always has one.
        if (this.retryPolicy != null) {
            request.setRetryPolicy(this.retryPolicy);
        } else {
            request.setRetryPolicy(new RetryPolicy2(30000, 0, 1.0f));
        }
        DebugLog.log(StringCodec.decode(""), StringCodec.decode(""));
        DebugLog.log(StringCodec.decode(""), StringCodec.decode(""));
        DebugLog.log(StringCodec.decode(""), StringCodec.decode("") + this.method);
        DebugLog.log(StringCodec.decode(""), StringCodec.decode("") + this.url);
        // When array params are set they are logged instead of the object params, so only one of
        // the two appears.
        if (this.jsonArrayParams != null) {
            DebugLog.log(StringCodec.decode(""), StringCodec.decode("") + this.jsonArrayParams.toString());
        } else {
            DebugLog.log(StringCodec.decode(""), StringCodec.decode("") + (this.jsonParams == null ? "" : this.jsonParams.toString()));
        }
        DebugLog.log(StringCodec.decode(""), StringCodec.decode("") + tag);
        DebugLog.log(StringCodec.decode(""), StringCodec.decode(""));
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1752222041999L) {
            System.out.println(elapsed + "");
        }
        return request;
    }

    @Override
    public JSONObject buildParams() {
        long startTime = System.currentTimeMillis();
        this.cachedResponse = super.buildParams();
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1752222041999L) {
            System.out.println(elapsed + "");
        }
        return this.cachedResponse;
    }
}
