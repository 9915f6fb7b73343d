package unnamed;

import android.content.Context;

import com.android.volley.Request;
import com.android.volley.RequestQueue;

import org.json.JSONObject;

/**
 * Base of the SDK core's requests (ApiJsonRequest, HttpRequest, JsonStringRequester, ProtoRequest, ProtoRequest2,
 * JsonRequest2): what its builder set (address, method, body, listeners, retry policy, queue), and the run of one
 * request: {@link #execute()} makes the Volley request ({@link #createRequest}) and adds it to the queue. The
 * subclasses read these under the several names they were written with; each name holds the same builder value.
 */
public abstract class BaseJsonRequest<R extends BaseJsonRequest<R, T>, T> {

    protected Context context;
    protected RequestQueue requestQueue;
    protected String url;
    protected String baseUrl;
    protected int method;
    protected Object tag;
    protected RetryPolicy2 retryPolicy;
    protected Listeners.ErrorListener errorListener;
    protected Listeners.JsonCallback<T> successCallback;
    protected Listeners.JsonCallback<T> jsonCallback;
    protected Listeners.JsonCallback<T> responseCallback;
    protected Listeners.JsonCallback<T> responseListener;
    /** The JSON body. */
    protected JSONObject jsonBody;
    protected JSONObject requestJson;
    protected JSONObject requestParams;
    protected JSONObject params;
    protected JSONObject jsonObject;
    /** The body value the request must have (ApiJsonRequest). */
    protected JSONObject requiredValue;
    /** A text body, sent as it is. */
    protected String body;
    protected boolean encodeRequest;
    protected boolean cacheEnabled;
    protected int attemptCount;
    protected int sequence;

    @SuppressWarnings("unchecked")
    protected BaseJsonRequest(BaseBuilder builder) {
        context = builder.context;
        requestQueue = builder.requestQueue != null ? builder.requestQueue
                : (builder.context != null ? CacheDirs.getRequestQueue(builder.context) : null);
        url = builder.url;
        baseUrl = builder.baseUrl;
        method = builder.method;
        tag = builder.tag;
        retryPolicy = builder.retryPolicy;
        errorListener = builder.errorListener;
        successCallback = builder.successCallback;
        jsonCallback = builder.successCallback;
        responseCallback = builder.successCallback;
        responseListener = builder.successCallback;
        JSONObject json = builder.requestJson;
        jsonBody = json;
        requestJson = json;
        requestParams = json;
        params = json;
        jsonObject = json;
        requiredValue = builder.requiredValue;
        body = builder.body;
        encodeRequest = builder.encodeRequest;
        cacheEnabled = builder.cacheEnabled;
    }

    /** The Volley request of this one; the subclasses make it here or in {@link #buildRequest}. */
    public Request<?> createRequest(String desc, JSONObject json) {
        return buildRequest(desc, json);
    }

    public Request<?> buildRequest(String desc, JSONObject json) {
        throw new UnsupportedOperationException(getClass().getName() + " makes no request");
    }

    /** Sends the request through the queue. */
    public void execute() {
        Request<?> request = createRequest(url, requestJson);
        if (request == null) return;
        if (retryPolicy != null) request.setRetryPolicy(retryPolicy);
        request.setShouldCache(cacheEnabled);
        if (requestQueue != null) requestQueue.add(request);
    }

    public void send() {
        execute();
    }

    public void start() {
        execute();
    }

    public void enqueue() {
        execute();
    }

    /** The JSON body, an empty one when none was set. */
    protected JSONObject defaultBody() {
        return requestJson != null ? requestJson : new JSONObject();
    }

    /** The body as the request sends it: the text body, else the JSON body (coded unless raw). */
    protected String getParams(boolean raw) {
        if (body != null) return body;
        String text = defaultBody().toString();
        return raw ? text : com.yao.guang.convert.Convert.encode(text);
    }

    /** The user token the requests carry (refreshed first when asked). */
    protected String getToken(boolean refresh) {
        String token = AppCore.getUserToken();
        return token == null ? "" : token;
    }

    public String getUrl() {
        return url;
    }

    /**
     * What a request of the SDK core is made with. The setters are named in the several ways the core calls them.
     */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public abstract static class BaseBuilder<R extends BaseJsonRequest, T> {
        protected final Context context;
        protected RequestQueue requestQueue;
        protected String url;
        protected String baseUrl;
        protected int method = Request.Method.POST;
        protected Object tag;
        protected RetryPolicy2 retryPolicy;
        protected Listeners.ErrorListener errorListener;
        protected Listeners.JsonCallback successCallback;
        protected JSONObject requestJson;
        protected JSONObject jsonBody;
        protected JSONObject requestParams;
        protected JSONObject params;
        protected JSONObject jsonObject;
        protected JSONObject requiredValue;
        protected String body;
        protected boolean encodeRequest;
        protected boolean cacheEnabled = true;

        protected BaseBuilder(Context context, RequestQueue requestQueue) {
            this.context = context;
            this.requestQueue = requestQueue;
        }

        public BaseBuilder<R, T> setUrl(String url) {
            this.url = url;
            return this;
        }

        public BaseBuilder<R, T> url(String url) {
            return setUrl(url);
        }

        public BaseBuilder<R, T> path(String url) {
            return setUrl(url);
        }

        public BaseBuilder<R, T> body(String text) {
            return setBody(text);
        }

        /** A JSON array body, sent as its text. */
        public BaseBuilder<R, T> jsonArrayBody(org.json.JSONArray array) {
            return setBody(array == null ? null : array.toString());
        }

        public BaseBuilder<R, T> params(JSONObject json) {
            return setBody(json);
        }

        public BaseBuilder<R, T> success(Listeners.JsonCallback<T> listener) {
            return setSuccessListener(listener);
        }

        public BaseBuilder<R, T> onSuccess(Listeners.JsonCallback<T> listener) {
            return setSuccessListener(listener);
        }

        public BaseBuilder<R, T> error(Listeners.ErrorListener listener) {
            return setErrorListener(listener);
        }

        public BaseBuilder<R, T> onError(Listeners.ErrorListener listener) {
            return setErrorListener(listener);
        }

        /** Retries a failed request this many times (15 s timeout each). */
        public BaseBuilder<R, T> retry(int count) {
            return setRetryPolicy(new RetryPolicy2(15000, count, 1f));
        }

        public BaseBuilder<R, T> setRetryCount(int count) {
            return retry(count);
        }

        public BaseBuilder<R, T> setBaseUrl(String baseUrl) {
            this.baseUrl = baseUrl;
            return this;
        }

        public BaseBuilder<R, T> setMethod(int method) {
            this.method = method;
            return this;
        }

        public BaseBuilder<R, T> method(int method) {
            return setMethod(method);
        }

        public BaseBuilder<R, T> setTag(Object tag) {
            this.tag = tag;
            return this;
        }

        public BaseBuilder<R, T> setBody(JSONObject json) {
            this.requestJson = json;
            this.jsonBody = json;
            this.requestParams = json;
            this.params = json;
            this.jsonObject = json;
            this.requiredValue = json;
            return this;
        }

        public BaseBuilder<R, T> setBody(String text) {
            this.body = text;
            return this;
        }

        public BaseBuilder<R, T> body(JSONObject json) {
            return setBody(json);
        }

        public BaseBuilder<R, T> jsonBody(JSONObject json) {
            return setBody(json);
        }

        public BaseBuilder<R, T> setEncodeRequest(boolean encode) {
            this.encodeRequest = encode;
            return this;
        }

        /** Whether Volley may answer the request from its cache (on unless turned off). */
        public BaseBuilder<R, T> setCacheEnabled(boolean enabled) {
            this.cacheEnabled = enabled;
            return this;
        }

        public BaseBuilder<R, T> setSuccessListener(Listeners.JsonCallback<T> listener) {
            this.successCallback = listener;
            return this;
        }

        public BaseBuilder<R, T> successListener(Listeners.JsonCallback<T> listener) {
            return setSuccessListener(listener);
        }

        public BaseBuilder<R, T> setCallback(Listeners.JsonCallback<T> listener) {
            return setSuccessListener(listener);
        }

        public BaseBuilder<R, T> callback(Listeners.JsonCallback<T> listener) {
            return setSuccessListener(listener);
        }

        public BaseBuilder<R, T> setErrorListener(Listeners.ErrorListener listener) {
            this.errorListener = listener;
            return this;
        }

        public BaseBuilder<R, T> errorListener(Listeners.ErrorListener listener) {
            return setErrorListener(listener);
        }

        public BaseBuilder<R, T> setRetryPolicy(RetryPolicy2 policy) {
            this.retryPolicy = policy;
            return this;
        }

        public BaseBuilder<R, T> retryPolicy(RetryPolicy2 policy) {
            return setRetryPolicy(policy);
        }

        public BaseBuilder<R, T> retry(RetryPolicy2 policy) {
            return setRetryPolicy(policy);
        }

        /** Makes the request; the subclasses' builders make it here, in build2 or in buildBase. */
        public R build() {
            return build2();
        }

        public R build2() {
            return buildBase();
        }

        public R buildBase() {
            throw new UnsupportedOperationException(getClass().getName() + " builds nothing");
        }
    }

    /** A builder whose request is made in build2 (ProtoRequest). */
    @SuppressWarnings("rawtypes")
    public abstract static class BuilderAbsAbsBuilder extends BaseBuilder {
        protected BuilderAbsAbsBuilder(Context context, RequestQueue requestQueue) {
            super(context, requestQueue);
        }
    }
}
