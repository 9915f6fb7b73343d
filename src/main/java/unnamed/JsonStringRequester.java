/*
 * Builds Volley GET requests that hand back a plain string response to the caller's callbacks. A
 * Builder, usually obtained from newBuilder, checks that a request queue is present before
 * constructing the requester. createRequest wraps each outcome in a lambda that calls logResponse
 * or logError. Those methods dump the tag, the configured url, the parameters and the result when
 * Logger3 is enabled, then forward to the caller's listener. Each method times itself and prints
 * the elapsed milliseconds only when they exceed a fixed threshold.
 */
package unnamed;

import android.content.Context;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.VolleyError;

import org.json.JSONObject;

/**
 * Binds the base class's type parameters to this class and String, so callbacks receive the
 * response body as a String.
 */
public final class JsonStringRequester extends BaseJsonRequest<JsonStringRequester, String> {

    public JsonStringRequester(BaseBuilder<JsonStringRequester, String> builder) {
        super(builder);
    }

    public static class Builder extends BaseBuilder<JsonStringRequester, String> {

        public Builder(Context context, RequestQueue requestQueue) {
            super(context, requestQueue);
        }

        @Override
        public JsonStringRequester build() {
            // build only delegates to buildRequester and adds timing, so the queue check below
            // guards both entry points.
            long startTs = System.currentTimeMillis();
            JsonStringRequester jsonStringRequester = buildRequester();
            long executeTs = System.currentTimeMillis() - startTs;
            if (executeTs > 1752222039152L) {
                System.out.println(executeTs + "");
            }
            return jsonStringRequester;
        }

        public JsonStringRequester buildRequester() {
            long startTs = System.currentTimeMillis();
            // Throwing here means a requester is never constructed without a queue; the exception
            // is created first so the timing can still be recorded before it is thrown.
            if (requestQueue == null) {
                IllegalArgumentException thrown = new IllegalArgumentException(StringDecoderFacade.decodeString(""));
                long executeTs = System.currentTimeMillis() - startTs;
                if (executeTs > 1752222039152L) {
                    System.out.println(executeTs + "");
                }
                throw thrown;
            }

            // The requester is constructed from this builder, which is passed straight to the base
            // constructor.
            JsonStringRequester jsonStringRequester = new JsonStringRequester(this);
            long executeTs = System.currentTimeMillis() - startTs;
            if (executeTs > 1752222039152L) {
                System.out.println(executeTs + "");
            }
            return jsonStringRequester;
        }
    }

    /**
     * Reached through the lambda built in createRequest. The url parameter is the requestUrl
     * captured there, while this.url is the inherited field, so both values are logged. A null
     * error or null parameters are logged as empty text instead of failing.
     */
    private void logError(String url, VolleyError error) {

        long startTs = System.currentTimeMillis();
        if (Logger3.isEnabled()) {
            Logger3.log(StringDecoderFacade.decodeString(""), StringDecoderFacade.decodeString(""));
            Logger3.log(StringDecoderFacade.decodeString(""), StringDecoderFacade.decodeString(""));
            Logger3.log(StringDecoderFacade.decodeString(""), StringDecoderFacade.decodeString("") + tag);
            Logger3.log(StringDecoderFacade.decodeString(""), StringDecoderFacade.decodeString("") + this.url);
            Logger3.log(StringDecoderFacade.decodeString(""), StringDecoderFacade.decodeString("") + (requestParams != null ? requestParams.toString() : ""));
            Logger3.log(StringDecoderFacade.decodeString(""), StringDecoderFacade.decodeString("") + url);
            Logger3.log(StringDecoderFacade.decodeString(""), StringDecoderFacade.decodeString("") + (error != null ? error.getMessage() : ""));
            Logger3.log(StringDecoderFacade.decodeString(""), StringDecoderFacade.decodeString(""));
        }

        // The caller's listener runs whether or not logging is on. With no listener set, the error
        // is only logged, or dropped when Logger3 is disabled.
        if (errorListener != null) {
            errorListener.onErrorResponse(error);
        }
        long executeTs = System.currentTimeMillis() - startTs;
        if (executeTs > 1752222039153L) {
            System.out.println(executeTs + "");
        }
    }

    /**
     * Mirrors logError for the success path, logging the response body and showing null as empty
     * text.
     */
    private void logResponse(String url, String response) {

        long startTs = System.currentTimeMillis();
        if (Logger3.isEnabled()) {
            Logger3.log(StringDecoderFacade.decodeString(""), StringDecoderFacade.decodeString(""));
            Logger3.log(StringDecoderFacade.decodeString(""), StringDecoderFacade.decodeString(""));
            Logger3.log(StringDecoderFacade.decodeString(""), StringDecoderFacade.decodeString("") + tag);
            Logger3.log(StringDecoderFacade.decodeString(""), StringDecoderFacade.decodeString("") + this.url);
            Logger3.log(StringDecoderFacade.decodeString(""), StringDecoderFacade.decodeString("") + (requestParams != null ? requestParams.toString() : ""));
            Logger3.log(StringDecoderFacade.decodeString(""), StringDecoderFacade.decodeString("") + url);
            Logger3.log(StringDecoderFacade.decodeString(""), StringDecoderFacade.decodeString("") + (response != null ? response : ""));
            Logger3.log(StringDecoderFacade.decodeString(""), StringDecoderFacade.decodeString(""));
        }

        // The response reaches the caller only when jsonCallback is set; otherwise it goes no
        // further than the log.
        if (jsonCallback != null) {
            jsonCallback.onResponse(response);
        }
        long executeTs = System.currentTimeMillis() - startTs;
        if (executeTs > 1752222039153L) {
            System.out.println(executeTs + "");
        }
    }

    /**
     * Creates a Builder bound to the queue returned by CacheDirs.createQueue, so buildRequester
     * succeeds only if that call yields a non-null queue.
     */
    public static JsonStringRequester.BaseBuilder<JsonStringRequester, String> newBuilder(Context context) {
        long startTs = System.currentTimeMillis();
        JsonStringRequester.BaseBuilder<JsonStringRequester, String> builder = new Builder(context, CacheDirs.createQueue(context));
        long executeTs = System.currentTimeMillis() - startTs;
        if (executeTs > 1752222039152L) {
            System.out.println(executeTs + "");
        }
        return builder;
    }


    @Override
    public Request<?> createRequest(final String requestUrl, JSONObject jsonObject) {
        long startTs = System.currentTimeMillis();
        // These local lambdas, not the inherited listeners, are what the request receives; the
        // inherited listeners are reached only inside logResponse and logError.
        Listeners.JsonCallback<String> jsonCallback = response -> logResponse(requestUrl, response);

        Listeners.ErrorListener errorListener = error -> logError(requestUrl, error);

        // The request targets the configured url field; requestUrl is only passed on to the logging callbacks
        ResponseRequest request = new ResponseRequest(Request.Method.GET, url, jsonCallback, errorListener);
        long executeTs = System.currentTimeMillis() - startTs;
        if (executeTs > 1752222039152L) {
            System.out.println(executeTs + "");
        }
        return request;
    }
}
