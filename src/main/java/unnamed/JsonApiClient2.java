/*
 * Builds signed JSON requests and sends them through a Volley RequestQueue. A RequestBuilder
 * collects the url, payload, listeners, retry settings and queue, and build() turns it into a
 * JsonApiClient2 whose constructor copies each builder value. sendRequest or sendEncodedRequest
 * then runs buildBody (device JSON, timestamp, converted string, signature), buildParams (wraps
 * the array or object payload) and buildRequest (creates the request with logging callbacks and a
 * retry policy), in that order, and adds the result to the queue. Responses and errors are logged
 * first and then passed to the optional success or error listener.
 */
package unnamed;

import android.content.Context;

import androidx.annotation.NonNull;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.VolleyError;
import com.yao.guang.convert.Convert;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds one configured call; the two send methods can be called again on the same instance, and
 * each call recomputes the body and timestamp.
 */
public class JsonApiClient2 {

    /**
     * Tag used by every Logger3 call in this class.
     */
    public static final String LOG_TAG = StringDecoderFacade.decodeString("");

    /**
     * Volley method code, POST unless the builder's setMethod changed it.
     */
    public int method;
    /**
     * build() throws before construction when the url is null, so clients made through build()
     * always have one.
     */
    @NonNull
    public String url;
    /**
     * build() replaces a null payload with an empty JSONObject, so it is non-null for clients made
     * through build(); the object is the same instance the builder holds.
     */
    public JSONObject jsonParams;
    /**
     * When non-null and non-empty, buildParams sends this array instead of jsonParams.
     */
    public JSONArray jsonArrayParams;
    /**
     * Optional; logResponse checks it for null, so without it a response is only logged.
     */
    public Listeners.JsonCallback<JSONObject> successListener;
    public Listeners.ErrorCallback errorListener;
    /**
     * Target of queue.add in both send methods; create(Context) fills it from
     * CacheDirs.getRequestQueue.
     */
    public RequestQueue queue;
    public Context context;
    /**
     * When null, buildRequest installs RetryPolicy2(10 * 1000, 1, 1.0f), i.e. 10000 as the first
     * argument.
     */
    public RetryPolicy2 retryPolicy;
    /**
     * Forwarded unchanged to ApiStringRequest; the builder defaults it to 0.
     */
    public int retryCount;

    /**
     * Usual entry point: returns a builder already bound to the queue from CacheDirs, so callers
     * only set url, payload and listeners.
     */
    public static RequestBuilder create(final Context context) {
        long startTime = System.currentTimeMillis();
        RequestBuilder retValue = RequestBuilder.create(context, CacheDirs.getRequestQueue(context));
        long endTime = System.currentTimeMillis();
        if (endTime - startTime > 1752222039156L) {
            System.out.println((endTime - startTime) + "");
        }
        return retValue;
    }

    /**
     * Copies each builder value through RequestBuilder's static getters with no checks of its own;
     * the null-url check and empty-params default happen only in build().
     */
    public JsonApiClient2(final RequestBuilder builder) {
        this.jsonParams = RequestBuilder.getParams(builder);
        this.jsonArrayParams = RequestBuilder.getJsonArray(builder);
        this.url = RequestBuilder.getUrl(builder);
        this.successListener = RequestBuilder.getSuccessListener(builder);
        this.errorListener = RequestBuilder.getErrorListener(builder);
        this.context = RequestBuilder.getContext(builder);
        this.retryPolicy = RequestBuilder.getRetryPolicy(builder);
        this.queue = RequestBuilder.getQueue(builder);
        this.method = RequestBuilder.getMethod(builder);
        this.retryCount = RequestBuilder.getRetryCount(builder);
    }

    /**
     * Success path of the request built in buildRequest: logs method, url, the object payload (not
     * the array), the request body and the response, then forwards the response to
     * successListener. A null response or null jsonParams is logged as an empty string instead of
     * throwing.
     */
    private void logResponse(final String encodedValue, final JSONObject response) {
        long startTime = System.currentTimeMillis();
        Logger3.log(LOG_TAG, StringDecoderFacade.decodeString(""));
        Logger3.log(LOG_TAG, StringDecoderFacade.decodeString(""));
        Logger3.log(LOG_TAG, StringDecoderFacade.decodeString("") + this.method);
        Logger3.log(LOG_TAG, StringDecoderFacade.decodeString("") + this.url);
        Logger3.log(LOG_TAG, StringDecoderFacade.decodeString("") + (this.jsonParams != null ? this.jsonParams.toString() : ""));
        Logger3.log(LOG_TAG, StringDecoderFacade.decodeString("") + encodedValue);
        Logger3.log(LOG_TAG, StringDecoderFacade.decodeString("") + (response != null ? response.toString() : ""));
        Logger3.log(LOG_TAG, StringDecoderFacade.decodeString(""));
        if (this.successListener != null) {
            this.successListener.onSuccess(response);
        }
        long endTime = System.currentTimeMillis();
        if (endTime - startTime > 1752222039156L) {
            System.out.println((endTime - startTime) + "");
        }
    }

    /**
     * Error path mirroring logResponse: logs the same request fields plus error.getMessage(), then
     * hands the original VolleyError to errorListener if one is set.
     */
    private void logError(final String encodedValue, final VolleyError error) {
        long startTime = System.currentTimeMillis();
        Logger3.log(LOG_TAG, StringDecoderFacade.decodeString(""));
        Logger3.log(LOG_TAG, StringDecoderFacade.decodeString(""));
        Logger3.log(LOG_TAG, StringDecoderFacade.decodeString("") + this.method);
        Logger3.log(LOG_TAG, StringDecoderFacade.decodeString("") + this.url);
        Logger3.log(LOG_TAG, StringDecoderFacade.decodeString("") + (this.jsonParams != null ? this.jsonParams.toString() : ""));
        Logger3.log(LOG_TAG, StringDecoderFacade.decodeString("") + encodedValue);
        Logger3.log(LOG_TAG, StringDecoderFacade.decodeString("") + (error != null ? error.getMessage() : ""));
        Logger3.log(LOG_TAG, StringDecoderFacade.decodeString(""));
        if (this.errorListener != null) {
            this.errorListener.onError(error);
        }
        long endTime = System.currentTimeMillis();
        if (endTime - startTime > 1752222039156L) {
            System.out.println((endTime - startTime) + "");
        }
    }

    /**
     * Both lambdas capture encodedValue, so the success and error logs show the same body that was
     * sent with this request.
     */
    public Request<?> buildRequest(String encodedValue, final JSONObject params) {
        long startTime = System.currentTimeMillis();
        final Request<JSONObject> request = new ApiJsonRequest.ApiStringRequest(this.method, this.url, params,
                encodedValue, false,
                res -> logResponse(encodedValue, res),
                error -> logError(encodedValue, error),
                this.retryCount
        );
        // A policy set on the builder wins; otherwise each request gets a fresh default
        // RetryPolicy2.
        if (retryPolicy != null) {
            request.setRetryPolicy(retryPolicy);
        } else {
            request.setRetryPolicy(new RetryPolicy2(10 * 1000, 1, 1.0f));
        }
        Logger3.log(LOG_TAG, StringDecoderFacade.decodeString(""));
        Logger3.log(LOG_TAG, StringDecoderFacade.decodeString(""));
        Logger3.log(LOG_TAG, StringDecoderFacade.decodeString("") + this.method);
        Logger3.log(LOG_TAG, StringDecoderFacade.decodeString("") + this.url);
        // Logging prefers the array whenever it is non-null, even when it is empty and buildParams
        // therefore sent the object payload instead.
        if (this.jsonArrayParams != null) {
            Logger3.log(LOG_TAG, StringDecoderFacade.decodeString("") + this.jsonArrayParams.toString());
        } else {
            Logger3.log(LOG_TAG, StringDecoderFacade.decodeString("") + (this.jsonParams != null ? this.jsonParams.toString() : ""));
        }
        Logger3.log(LOG_TAG, StringDecoderFacade.decodeString("") + encodedValue);
        Logger3.log(LOG_TAG, StringDecoderFacade.decodeString(""));
        long endTime = System.currentTimeMillis();
        if (endTime - startTime > 1752222039156L) {
            System.out.println((endTime - startTime) + "");
        }
        return request;
    }

    /**
     * Order matters: buildBody may throw JSONException, and only after body and params are both
     * built is the request created and queued. On that exception the trace is printed and the
     * method returns normally, so nothing is queued and neither listener is called.
     */
    public final void sendRequest() {
        long startTime = System.currentTimeMillis();
        try {
            // false selects Convert.convert for the body's converted string.
            final String requestBody = buildBody(false);
            final JSONObject params = buildParams();
            final Request<?> request = buildRequest(requestBody, params);
            this.queue.add(request);
        } catch (final JSONException e) {
            e.printStackTrace();
        }
        long endTime = System.currentTimeMillis();
        if (endTime - startTime > 1752222039156L) {
            System.out.println((endTime - startTime) + "");
        }
    }

    /**
     * Same sequence as sendRequest; the only difference is buildBody(true), which uses
     * Convert.convertEncoded.
     */
    public final void sendEncodedRequest() {
        long startTime = System.currentTimeMillis();
        try {
            final String requestBody = buildBody(true);
            final JSONObject params = buildParams();
            final Request<?> request = buildRequest(requestBody, params);
            this.queue.add(request);
        } catch (final JSONException e) {
            e.printStackTrace();
        }
        long endTime = System.currentTimeMillis();
        if (endTime - startTime > 1752222039156L) {
            System.out.println((endTime - startTime) + "");
        }
    }

    /**
     * Chooses the payload passed to the request separately from the body. For example, an empty
     * JSONArray with params {"a":1} falls to the else branch and sends the wrapped object; a null
     * array does the same.
     */
    public JSONObject buildParams() {
        long startTime = System.currentTimeMillis();
        final JSONObject params;
        // a non-empty array payload takes precedence over the object payload
        if (this.jsonArrayParams != null && this.jsonArrayParams.length() > 0) {
            params = DeviceInfoHelper.wrapJsonArray(this.jsonArrayParams);
        } else {
            // jsonParams can only be null here if the client was constructed without going through
            // build().
            params = DeviceInfoHelper.wrapPayload(this.jsonParams);
        }
        long endTime = System.currentTimeMillis();
        if (endTime - startTime > 1752222039156L) {
            System.out.println((endTime - startTime) + "");
        }
        return params;
    }

    /**
     * Composes the body from device data rather than from the caller's payload, which travels
     * through buildParams instead. Each step adds a key to the same JSONObject, so every later
     * step sees the keys added before it.
     */
    public String buildBody(final boolean encoded) throws JSONException {
        long startTime = System.currentTimeMillis();
        final JSONObject deviceInfo = DeviceInfoHelper.buildDeviceJson(this.context);
        // The timestamp is added before conversion so it is part of the converted string and of
        // the object later given to signParams.
        deviceInfo.put(StringDecoderFacade.decodeString(""), System.currentTimeMillis());
        // Converts the whole device object as it stands at this point; because the result is
        // stored only afterwards, the string never contains itself.
        String requestBody = encoded ? Convert.convertEncoded(deviceInfo) : Convert.convert(deviceInfo);
        deviceInfo.put(StringDecoderFacade.decodeString(""), requestBody);
        // Signing runs last, on the object that already holds the timestamp and the converted
        // string, and the signature is then stored back into the same object.
        deviceInfo.put(StringDecoderFacade.decodeString(""), Convert.signParams(deviceInfo));
        String retValue = deviceInfo.toString();
        long endTime = System.currentTimeMillis();
        if (endTime - startTime > 1752222039156L) {
            System.out.println((endTime - startTime) + "");
        }
        return retValue;
    }

    /**
     * Fluent builder for JsonApiClient2; fields are private and are read back only through the
     * static getters below, which return the raw values with no defaults applied.
     */
    public static class RequestBuilder {
        private final Context context;
        private JSONObject params;
        private JSONArray jsonArray;
        private String url;
        private Listeners.JsonCallback<JSONObject> successListener;
        private Listeners.ErrorCallback errorListener;
        private RequestQueue queue;
        private RetryPolicy2 retryPolicy;
        /**
         * Volley's POST constant, kept unless setMethod is called.
         */
        private int method = Request.Method.POST;
        private int retryCount = 0;

        /**
         * Private so that instances come only from create(), the sole place that assigns the
         * queue.
         */
        private RequestBuilder(final Context context) {
            this.context = context;
        }

        /**
         * No setter exists for the queue, so the value passed here (null included) is the one
         * every client built from this builder uses.
         */
        public static RequestBuilder create(final Context context, final RequestQueue requestQueue) {
            long startTime = System.currentTimeMillis();
            final RequestBuilder retValue = new RequestBuilder(context);
            retValue.queue = requestQueue;
            long endTime = System.currentTimeMillis();
            if (endTime - startTime > 1752222039155L) {
                System.out.println((endTime - startTime) + "");
            }
            return retValue;
        }

        public static JSONObject getParams(final RequestBuilder builder) {
            long startTime = System.currentTimeMillis();
            JSONObject retValue = builder.params;
            long endTime = System.currentTimeMillis();
            if (endTime - startTime > 1752222039155L) {
                System.out.println((endTime - startTime) + "");
            }
            return retValue;
        }

        public static JSONArray getJsonArray(final RequestBuilder builder) {
            long startTime = System.currentTimeMillis();
            JSONArray retValue = builder.jsonArray;
            long endTime = System.currentTimeMillis();
            if (endTime - startTime > 1752222039155L) {
                System.out.println((endTime - startTime) + "");
            }
            return retValue;
        }

        public static String getUrl(final RequestBuilder builder) {
            long startTime = System.currentTimeMillis();
            String retValue = builder.url;
            long endTime = System.currentTimeMillis();
            if (endTime - startTime > 1752222039155L) {
                System.out.println((endTime - startTime) + "");
            }
            return retValue;
        }

        /**
         * Returns the raw Listeners.JsonCallback type; the constructor stores it in the typed
         * JsonCallback<JSONObject> field.
         */
        public static Listeners.JsonCallback getSuccessListener(final RequestBuilder builder) {
            long startTime = System.currentTimeMillis();
            Listeners.JsonCallback<JSONObject> retValue = builder.successListener;
            long endTime = System.currentTimeMillis();
            if (endTime - startTime > 1752222039155L) {
                System.out.println((endTime - startTime) + "");
            }
            return retValue;
        }

        public static Listeners.ErrorCallback getErrorListener(final RequestBuilder builder) {
            long startTime = System.currentTimeMillis();
            Listeners.ErrorCallback retValue = builder.errorListener;
            long endTime = System.currentTimeMillis();
            if (endTime - startTime > 1752222039155L) {
                System.out.println((endTime - startTime) + "");
            }
            return retValue;
        }

        public static Context getContext(final RequestBuilder builder) {
            long startTime = System.currentTimeMillis();
            Context retValue = builder.context;
            long endTime = System.currentTimeMillis();
            if (endTime - startTime > 1752222039155L) {
                System.out.println((endTime - startTime) + "");
            }
            return retValue;
        }

        public static RequestQueue getQueue(final RequestBuilder builder) {
            long startTime = System.currentTimeMillis();
            RequestQueue retValue = builder.queue;
            long endTime = System.currentTimeMillis();
            if (endTime - startTime > 1752222039155L) {
                System.out.println((endTime - startTime) + "");
            }
            return retValue;
        }

        public static RetryPolicy2 getRetryPolicy(final RequestBuilder builder) {
            long startTime = System.currentTimeMillis();
            RetryPolicy2 retValue = builder.retryPolicy;
            long endTime = System.currentTimeMillis();
            if (endTime - startTime > 1752222039155L) {
                System.out.println((endTime - startTime) + "");
            }
            return retValue;
        }

        public static int getRetryCount(final RequestBuilder builder) {
            long startTime = System.currentTimeMillis();
            int retValue = builder.retryCount;
            long endTime = System.currentTimeMillis();
            if (endTime - startTime > 1752222039155L) {
                System.out.println((endTime - startTime) + "");
            }
            return retValue;
        }

        public static int getMethod(final RequestBuilder builder) {
            long startTime = System.currentTimeMillis();
            int retValue = builder.method;
            long endTime = System.currentTimeMillis();
            if (endTime - startTime > 1752222039155L) {
                System.out.println((endTime - startTime) + "");
            }
            return retValue;
        }

        /**
         * Setters store the value as given, accept null and return this for chaining; nothing is
         * validated until build().
         */
        public RequestBuilder setRetryPolicy(final RetryPolicy2 retryPolicy) {
            long startTime = System.currentTimeMillis();
            this.retryPolicy = retryPolicy;
            long endTime = System.currentTimeMillis();
            if (endTime - startTime > 1752222039155L) {
                System.out.println((endTime - startTime) + "");
            }
            return this;
        }

        /**
         * No range check; the value reaches ApiStringRequest through the client's retryCount.
         */
        public RequestBuilder setRetryCount(final int retryCount) {
            long startTime = System.currentTimeMillis();
            this.retryCount = retryCount;
            long endTime = System.currentTimeMillis();
            if (endTime - startTime > 1752222039155L) {
                System.out.println((endTime - startTime) + "");
            }
            return this;
        }

        /**
         * Replacing the listener after build() has no effect on clients already built, since the
         * constructor copied the reference.
         */
        public RequestBuilder setSuccessListener(final Listeners.JsonCallback<JSONObject> successListener) {
            long startTime = System.currentTimeMillis();
            this.successListener = successListener;
            long endTime = System.currentTimeMillis();
            if (endTime - startTime > 1752222039155L) {
                System.out.println((endTime - startTime) + "");
            }
            return this;
        }

        public RequestBuilder setErrorListener(final Listeners.ErrorCallback errorListener) {
            long startTime = System.currentTimeMillis();
            this.errorListener = errorListener;
            long endTime = System.currentTimeMillis();
            if (endTime - startTime > 1752222039155L) {
                System.out.println((endTime - startTime) + "");
            }
            return this;
        }

        public RequestBuilder setUrl(final String url) {
            long startTime = System.currentTimeMillis();
            this.url = url;
            long endTime = System.currentTimeMillis();
            if (endTime - startTime > 1752222039155L) {
                System.out.println((endTime - startTime) + "");
            }
            return this;
        }

        public RequestBuilder setParams(final JSONObject params) {
            long startTime = System.currentTimeMillis();
            this.params = params;
            long endTime = System.currentTimeMillis();
            if (endTime - startTime > 1752222039155L) {
                System.out.println((endTime - startTime) + "");
            }
            return this;
        }

        /**
         * A non-empty array here overrides params when the request is sent, although params is
         * still filled with an empty object by build().
         */
        public RequestBuilder setJsonArray(final JSONArray jsonArray) {
            long startTime = System.currentTimeMillis();
            this.jsonArray = jsonArray;
            long endTime = System.currentTimeMillis();
            if (endTime - startTime > 1752222039155L) {
                System.out.println((endTime - startTime) + "");
            }
            return this;
        }

        /**
         * Takes a Volley Request.Method constant and is passed to ApiStringRequest unchanged.
         */
        public RequestBuilder setMethod(final int method) {
            long startTime = System.currentTimeMillis();
            this.method = method;
            long endTime = System.currentTimeMillis();
            if (endTime - startTime > 1752222039155L) {
                System.out.println((endTime - startTime) + "");
            }
            return this;
        }

        /**
         * Can be called repeatedly; each client receives the same params, array and listener
         * references held by the builder at that moment, so later changes to those JSON objects
         * are seen by every client built from it.
         */
        public JsonApiClient2 build() {
            long startTime = System.currentTimeMillis();
            // The default is written into the builder itself, so later builds reuse this same
            // empty object.
            if (this.params == null) {
                this.params = new JSONObject();
            }
            // The check runs after the params default, so a builder without a url still has its
            // params set to an empty object when the exception is thrown, and no client is
            // created.
            if (this.url == null) {
                IllegalArgumentException e = new IllegalArgumentException(StringDecoderFacade.decodeString(""));
                long endTime = System.currentTimeMillis();
                if (endTime - startTime > 1752222039155L) {
                    System.out.println((endTime - startTime) + "");
                }
                throw e;
            }
            JsonApiClient2 client = new JsonApiClient2(this);
            long endTime = System.currentTimeMillis();
            if (endTime - startTime > 1752222039155L) {
                System.out.println((endTime - startTime) + "");
            }
            return client;
        }
    }
}
