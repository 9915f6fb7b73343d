/*
 * Builds JSON API requests on Volley and carries each response back to the caller as a JSONObject.
 * The Builder checks its inputs and constructs an ApiJsonRequest, whose createRequest wraps
 * handleResponse and handleError as listeners around a new ApiStringRequest. That inner request
 * sends the JSON encoded with Convert and decodes the raw bytes in parseNetworkResponse. It then
 * reads a status code and data field off the main thread and passes either the data string or an
 * error back on the main thread. The response lambda given to BaseRequest turns a delivered string
 * into a JSONObject on TaskExecutor before calling the success listener.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import com.android.volley.AuthFailureError;
import com.android.volley.ParseError;
import com.android.volley.NetworkResponse;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.VolleyError;
import com.yao.guang.base.net.YGServerError;
import com.yao.guang.convert.Convert;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 *  API JSON 请求封装类
 */
public final class ApiJsonRequest extends BaseJsonRequest<ApiJsonRequest, JSONObject> {
    /**
     * attemptCount starts at 0; createRequest passes it to ApiStringRequest as the code a response
     * must carry to count as success.
     */
    public ApiJsonRequest(BaseJsonRequest.BaseBuilder<ApiJsonRequest, JSONObject> builder) {
        super(builder);
        this.attemptCount = 0;
    }



    /**
     * Shared end of every failed request built by createRequest: it dumps the request context in
     * debug builds, then forwards the error unchanged.
     */
    private void handleError(String desc, VolleyError error) {
        if (Logger3.isDebug()) {
            Logger3.log(StringDecoder.decode(""), StringDecoder.decode(""));
            Logger3.log(StringDecoder.decode(""), StringDecoder.decode(""));
            Logger3.log(StringDecoder.decode(""), StringDecoder.decode("") + method);
            Logger3.log(StringDecoder.decode(""), StringDecoder.decode("") + url);
            Logger3.log(StringDecoder.decode(""), StringDecoder.decode("") + (jsonBody != null ? jsonBody.toString() : ""));
            Logger3.log(StringDecoder.decode(""), StringDecoder.decode("") + desc);
            Logger3.log(StringDecoder.decode(""), StringDecoder.decode("") + (error != null ? error.getMessage() : ""));
            Logger3.log(StringDecoder.decode(""), StringDecoder.decode(""));
        }

        // A request built without an error listener fails silently.
        if (errorListener != null)
            errorListener.onError(error);
    }

    /**
     * Success counterpart of handleError, fed by the JSONObject that ApiStringRequest's response
     * lambda builds from the data string.
     */
    private void handleResponse(String desc, JSONObject response) {
        if (Logger3.isDebug()) {
            Logger3.log(StringDecoder.decode(""), StringDecoder.decode(""));
            Logger3.log(StringDecoder.decode(""), StringDecoder.decode(""));
            Logger3.log(StringDecoder.decode(""), StringDecoder.decode("") + method);
            Logger3.log(StringDecoder.decode(""), StringDecoder.decode("") + url);
            Logger3.log(StringDecoder.decode(""), StringDecoder.decode("") + (jsonBody != null ? jsonBody.toString() : ""));
            Logger3.log(StringDecoder.decode(""), StringDecoder.decode("") + desc);
            Logger3.log(StringDecoder.decode(""), StringDecoder.decode("") + (response != null ? response.toString() : ""));
            Logger3.log(StringDecoder.decode(""), StringDecoder.decode(""));
        }

        if (successCallback != null) {
            successCallback.onResponse(response);
        }
    }

    /////////////////////////////////////////////////////////////////////////////////////

    // StringRequest请求

    /////////////////////////////////////////////////////////////////////////////////////

    public static class ApiStringRequest extends BaseRequest {
        public static final int METHOD_GET = 0;
        /**
         * Value the response's code field must equal for the data field to be delivered as
         * success; any other code becomes a server error.
         */
        private int successCode = 0;
        /**
         * Despite its name this holds the desc string, which getHeaders sends as a header rather
         * than as the body.
         */
        private String requestBody;
        /**
         * When true, parseNetworkResponse runs the raw bytes through Convert.decode before
         * parsing.
         */
        private boolean encoded;
        public ApiStringRequest(int method, String url, JSONObject jsonRequest, final String desc, boolean encodeRequest,
                                Listeners.JsonCallback<JSONObject> successListener,
                                Listeners.ErrorListener errorListener,
                                int successCode) {
            // The body is always the Convert-encoded JSON text, so jsonRequest must not be null or
            // toString throws a NullPointerException.
            super(method, url, Convert.encode(jsonRequest.toString()), response -> {
                // JSON parsing of the delivered string happens on TaskExecutor so large payloads
                // stay off the main thread.
                TaskExecutor.execute(() -> {
                    JSONException err = null;
                    JSONObject ret = null;
                    try {
                        ret = new JSONObject((String) response);
                    } catch (JSONException e) {
                        err = e;
                    }

                    final JSONException f_err = err;
                    final JSONObject f_ret = ret;

                    TaskRunner.runOnMainThread(() -> {
                        // A parse failure wins over success; if it fails and there is no error
                        // listener, nothing is reported at all.
                        if (f_err != null && errorListener != null) {
                            errorListener.onError(new VolleyError(f_err));
                        } else if (successListener != null && f_ret != null) {
                            successListener.onResponse(f_ret);
                        }
                    });
                });
            }, errorListener);

            this.encoded = encodeRequest;
            if (Logger3.isDebug()) {
                Logger3.log(StringDecoder.decode(""), StringDecoder.decode("") + Convert.encode(jsonRequest.toString()));
            }

            this.successCode = successCode;
            this.requestBody = desc;
            // When desc is JSON and contains the decoded key, that key is stripped before it
            // becomes a header; non-JSON desc is kept as is.
            try {
                JSONObject jo = new JSONObject(desc);
                if (jo.has(StringDecoder.decode(""))) {
                    jo.remove(StringDecoder.decode(""));
                    requestBody = jo.toString();
                }
            } catch (JSONException e) {
                // ignore
            }
        }

        /**
         * Volley calls this on the main thread; the real delivery is deferred through processBody.
         */
        @Override
        public void deliverResponse(Object response) {
            this.processBody((String) response);
        }

        public void processBody(final String response) {
            Logger3.logVerbose(StringDecoder.decode(""), StringDecoder.decode("") + response + StringDecoder.decode("") + getUrl());
            // A null body occurs when decoding empty data returned null; a fixed decoded string is
            // delivered instead of parsing.
            if (response == null) {
                super.deliverResponse(StringDecoder.decode(""));
                return;
            }

            TaskExecutor.execute(() -> parseJsonBody(response));
        }

        private void parseJsonBody(String strBody) {
            try {
                JSONObject jo = new JSONObject(strBody);
                // optInt yields 0 for a missing or non-numeric code, so with successCode 0 a body
                // lacking the field, such as {"x":1}, is treated as success.
                int code = jo.optInt(StringDecoder.decode(""));
                if (code == successCode) {
                    // optString yields "" when the data field is absent, which deliverSuccess then
                    // replaces with its fallback string.
                    String data = jo.optString(StringDecoder.decode(""));
                    TaskRunner.runOnMainThread(() -> deliverSuccess(data));
                } else {
                    String cause = jo.optString(StringDecoder.decode(""));
                    final YGServerError err = new YGServerError();
                    err.setErrorCode(code);
                    err.setMessage(cause);
                    TaskRunner.runOnMainThread(() -> deliverServerError(err));
                }
            } catch (final Exception e) {
                if (Logger3.isDebug()) {
                    e.printStackTrace();
                }
                // Any failure, including malformed JSON, reaches the caller as a ParseError on the
                // main thread.
                TaskRunner.runOnMainThread(() -> deliverParseError(e));
            }
        }

        @Override
        public Response<String> parseNetworkResponse(NetworkResponse response) {
            try {
                String ret;
                if (encoded) {
                    ret = Convert.decode(new String(response.data));
                    // If decoding fails on non-empty data the raw bytes are used, so a plain-text
                    // reply still gets through; empty data with a null decode yields a null body.
                    if (response.data.length > 0 && ret == null) {
                        ret = new String(response.data);
                    }
                } else {
                    ret = new String(response.data);
                }

                return Response.success(ret, HttpHeaderParser.parseCacheHeaders(response));
            } catch (Exception e) {
                // Exceptions while reading the bytes become a ParseError rather than propagating
                // into Volley's network thread.
                return Response.error(new ParseError(e));
            }
        }

        @Override
        public Map<String, String> getHeaders() throws AuthFailureError {
            // A non-empty desc replaces the whole header map with that single entry; otherwise the
            // base headers are used.
            if (!TextUtils.isEmpty(requestBody)) {
                Map<String, String> headers = new HashMap<>();
                headers.put(StringDecoder.decode(""), requestBody);
                return headers;
            }

            return super.getHeaders();
        }

        @Override
        public String getBodyContentType() {
            return StringDecoder.decode("");
        }

        private void deliverServerError(YGServerError serverError) {
            deliverError(serverError);
        }

        private void deliverSuccess(String result) {
            // Null, empty or the decoded sentinel all collapse to one fixed string, so downstream
            // parsing never sees an empty payload.
            if (result == null || StringDecoder.decode("").equals(result) || "".equals(result)) {
                String b = StringDecoder.decode("");
                super.deliverResponse(b);
            } else {
                super.deliverResponse(result);
            }
        }

        private void deliverParseError(Exception e) {
            ParseError error = new ParseError(e);
            // Copying the cause's stack trace makes the ParseError point at where parsing actually
            // failed.
            error.setStackTrace(e.getStackTrace());
            deliverError(error);
        }
    }

    /////////////////////////////////////////////////////////////////////////////////////

    // Builder相关

    /////////////////////////////////////////////////////////////////////////////////////

    public static BaseBuilder<ApiJsonRequest, JSONObject> newBuilder(Context context) {
        // Every builder shares the request queue that CacheDirs holds for this context.
        return new Builder(context, CacheDirs.getRequestQueue(context));
    }

    @Override
    public Request<?> createRequest(final String desc, JSONObject requestJson) {
        // Both listeners capture desc so the debug logs can name the call that produced a result.
        Listeners.JsonCallback<JSONObject> successListener = (Listeners.JsonCallback<JSONObject>) response -> handleResponse(desc, response);
        Listeners.ErrorListener errorListener = e -> handleError(desc, e);

        // 默认 String Request
        Request<String> entryRequest = new ApiStringRequest(method, url, requestJson, desc, encodeRequest,
                successListener, errorListener, attemptCount);
        // A retry policy set on the builder wins; otherwise a RetryPolicy2 built from 10000, 1 and
        // 1f is used.
        entryRequest.setRetryPolicy(retryPolicy != null ? retryPolicy : new RetryPolicy2(10000, 1, 1f));
        if (Logger3.isDebug()) {
            Logger3.log(StringDecoder.decode(""), StringDecoder.decode(""));
            Logger3.log(StringDecoder.decode(""), StringDecoder.decode(""));
            Logger3.log(StringDecoder.decode(""), StringDecoder.decode("") + method);
            Logger3.log(StringDecoder.decode(""), StringDecoder.decode("") + url);
            // Debug logs show requiredValue when present, falling back to the JSON body.
            if (requiredValue != null) Logger3.log(StringDecoder.decode(""), StringDecoder.decode("") + requiredValue.toString());
            else Logger3.log(StringDecoder.decode(""), StringDecoder.decode("") + (jsonBody != null ? jsonBody.toString() : ""));
            Logger3.log(StringDecoder.decode(""), StringDecoder.decode("") + desc);
            Logger3.log(StringDecoder.decode(""), StringDecoder.decode(""));
        }

        return entryRequest;
    }

    public static class Builder extends BaseBuilder {
        public Builder(Context context, RequestQueue requestQueue) {
            super(context, requestQueue);
        }

        @Override
        public BaseJsonRequest build() {
            return create();
        }

        public ApiJsonRequest create() {
            // A missing body is replaced with an empty JSONObject, which keeps
            // jsonRequest.toString() in ApiStringRequest from failing.
            if (jsonBody == null) {
                jsonBody = new JSONObject();
            }
            // requiredValue is mandatory; building without it throws instead of sending an
            // incomplete request.
            if (requiredValue == null) {
                throw new IllegalArgumentException(StringDecoder.decode(""));
            }

            return new ApiJsonRequest(this);
        }
    }
}
