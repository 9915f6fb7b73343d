/*
 * Sends a JSON-based HTTP request through a shared OkHttp client while keeping the request model
 * of BaseJsonRequest. execute moves work off the main thread. performRequest then gets a token,
 * wraps the listeners with timing and logging, and builds the body and headers from the builder's
 * flags. It also attaches timeout and retry tags taken from the retry policy, then enqueues the
 * call. The OkHttp callback hands the response body to parseResponse, which subclasses override to
 * produce T and call the wrapped listeners. Failures are routed to HttpRequestHelper's error
 * reporters.
 */
package unnamed;

import android.content.Context;
import android.os.Looper;
import android.os.SystemClock;
import android.util.Pair;

import androidx.annotation.NonNull;
import androidx.annotation.WorkerThread;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.VolleyError;
import com.blankj.utilcode.util.ReflectUtils;
import com.yao.guang.convert.Convert;

import java.io.IOException;
import java.nio.charset.StandardCharsets;

import okhttp3.Headers;
import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import org.json.JSONObject;

/**
 * Generic over the parsed result type T; the first type argument of BaseJsonRequest is this class
 * itself, so inherited builder plumbing yields HttpRequest<T>.
 */
public class HttpRequest<T> extends BaseJsonRequest<HttpRequest<T>, T> {

    /**
     * When true, a non-JSON body is sent as its plain string instead of being passed through
     * Convert.encode first.
     */
    public final boolean raw;
    /**
     * When false, the token header is added with addUnsafeNonAscii, which lets OkHttp accept
     * non-ASCII characters in the value; plain add rejects them.
     */
    public final boolean safeHeaders;
    /**
     * When true, requestJson itself is the body and is sent uncompressed; otherwise defaultBody()
     * is used.
     */
    public final boolean jsonBody;
    /**
     * Compresses the UTF-8 bytes of the non-JSON body and adds one extra header.
     */
    public final boolean gzip;
    public final Listeners.SuccessListener<T> successListener;

    /**
     * Copies the builder's private flags through its static accessors; the fields are final, so
     * later changes to the builder do not reach this request.
     */
    public HttpRequest(Builder<T, ?> builder) {
        super(builder);
        this.raw = Builder.isRaw(builder);
        this.safeHeaders = Builder.isSafeHeaders(builder);
        this.jsonBody = Builder.isJsonBody(builder);
        this.gzip = Builder.isGzip(builder);

        this.successListener = Builder.getSuccessListener(builder);
    }

    /**
     * Static accessor for the inherited errorListener field, used from the anonymous OkHttp
     * callback to reach the unwrapped listener.
     */
    public static Listeners.ErrorListener errorListenerOf(HttpRequest request) {
        return request.errorListener;
    }

    @Override
    public Request<?> buildRequest(String body, JSONObject json) {

        // Both arguments are ignored; the Volley request is built from method, url, defaultBody()
        // and errorListener, with no success listener.
        return new com.android.volley.toolbox.JsonObjectRequest(method, url, defaultBody(), null, errorListener);

    }

    @Override
    public void execute() {
        // myLooper() is null on threads without a looper, so the null check keeps plain worker
        // threads on the inline path instead of the executor.
        if (Looper.myLooper() != null && Looper.myLooper() == Looper.getMainLooper()) {
            TaskExecutor.execute(this::performRequest);
        } else {
            performRequest();
        }
    }

    // 此类中不做处理, 由子类解析响应体
    public void parseResponse(@NonNull ResponseBody responseBody, JSONObject jsonObject, Listeners.SuccessListener<T> successListener, Listeners.ErrorListener errorListener) throws Throwable {
    }

    /**
     * start is the elapsedRealtime captured in prepareListeners, so the logged duration covers
     * queueing, network and parsing; for example, start 1000 and delivery at 1350 logs 350.
     */
    private void deliverSuccess(long start, String path, String authorizationToken, Object bean) {
        if (Logger3.logGuard()) {
            Logger3.log(StringDecoder.decode(""), StringDecoder.decode(""));
            Logger3.log(StringDecoder.decode(""), StringDecoder.decode("") + (SystemClock.elapsedRealtime() - start), 2);
            Logger3.log(StringDecoder.decode(""), StringDecoder.decode("") + method + StringDecoder.decode("") + path);
            Logger3.log(StringDecoder.decode(""), StringDecoder.decode("") + url);
            Logger3.log(StringDecoder.decode(""), StringDecoder.decode("") + (requestJson != null ? requestJson.toString() : ""));
            Logger3.log(StringDecoder.decode(""), StringDecoder.decode("") + authorizationToken);
            Logger3.log(StringDecoder.decode(""), StringDecoder.decode("") + (null != bean ? bean.toString() : ""));
            Logger3.log(StringDecoder.decode(""), StringDecoder.decode(""));
        }
        // The parsed bean goes to the inherited responseListener through an unchecked cast to T;
        // with no listener set, only the log is produced.
        if (null != responseListener) {
            responseListener.onResponse((T) bean);
        }
    }

    /**
     * Mirrors deliverSuccess for failures and logs only the error message, not the stack trace.
     */
    private void deliverError(long start, String path, String authorizationToken, VolleyError volleyError) {
        if (Logger3.logGuard()) {
            Logger3.log(StringDecoder.decode(""), StringDecoder.decode(""));
            Logger3.log(StringDecoder.decode(""), StringDecoder.decode("") + (SystemClock.elapsedRealtime() - start), 2);
            Logger3.log(StringDecoder.decode(""), StringDecoder.decode("") + method + StringDecoder.decode("") + path);
            Logger3.log(StringDecoder.decode(""), StringDecoder.decode("") + url);
            Logger3.log(StringDecoder.decode(""), StringDecoder.decode("") + (requestJson != null ? requestJson.toString() : ""));
            Logger3.log(StringDecoder.decode(""), StringDecoder.decode("") + authorizationToken);
            Logger3.log(StringDecoder.decode(""), StringDecoder.decode("") + (null != volleyError ? volleyError.getMessage() : ""));
            Logger3.log(StringDecoder.decode(""), StringDecoder.decode(""));
        }
        if (null != errorListener) {
            errorListener.onErrorResponse(volleyError);
        }
    }

    /**
     * The start time is taken here, once per request, and both returned wrappers share it through
     * their closures. Pair.first is the success wrapper and Pair.second the error wrapper.
     */
    public Pair<Listeners.SuccessListener<T>, Listeners.ErrorListener> prepareListeners(String authorizationToken, String path) {
        long start = SystemClock.elapsedRealtime();
        Listeners.SuccessListener<T> successListener = bean -> {
            deliverSuccess(start, path, authorizationToken, bean);
        };
        Listeners.ErrorListener errorListener = volleyError -> {
            deliverError(start, path, authorizationToken, volleyError);
        };
        // log
        if (Logger3.logGuard()) {
            Logger3.log(StringDecoder.decode(""), StringDecoder.decode(""), 2);
            Logger3.log(StringDecoder.decode(""), StringDecoder.decode(""), 2);
            Logger3.log(StringDecoder.decode(""), StringDecoder.decode("") + method + StringDecoder.decode("") + path, 2);
            Logger3.log(StringDecoder.decode(""), StringDecoder.decode("") + url, 2);
            // The builder's body takes priority in the log; requestJson is shown only when body is
            // null.
            if (null != this.body) {
                Logger3.log(StringDecoder.decode(""), StringDecoder.decode("") + body.toString(), 2);
            } else {
                Logger3.log(StringDecoder.decode(""), StringDecoder.decode("") + (null != requestJson ? requestJson.toString() : ""), 2);
            }
            Logger3.log(StringDecoder.decode(""), StringDecoder.decode("") + authorizationToken, 2);
            Logger3.log(StringDecoder.decode(""), StringDecoder.decode(""), 2);
        }
        return new Pair<>(successListener, errorListener);
    }

    @WorkerThread
    public void performRequest() {
        try {
            // The token is fetched before anything else so the same value appears in the logs and
            // in the request header.
            String authorizationToken = getToken(false);
            // The label derived from the method code is later passed to OkHttp as the HTTP method
            // name.
            String path = HttpRequestHelper.getLabelForCode(method);

            // 获取监听器
            Listeners.SuccessListener<T> successListener;
            Listeners.ErrorListener errorListener;
            {
                Pair<Listeners.SuccessListener<T>, Listeners.ErrorListener> listenerPair = prepareListeners(authorizationToken, path);
                successListener = listenerPair.first;
                errorListener = listenerPair.second;
            }

            // body
            JSONObject body;
            // Without jsonBody the caller's requestJson is not sent directly; defaultBody()
            // decides what the payload holds.
            if (jsonBody) {
                body = requestJson;
            } else {
                // 默认 body 拼装
                body = defaultBody();
            }

            okhttp3.Request.Builder builder = new okhttp3.Request.Builder()
                    .url(this.url)
            ;
            switch (method) {
                case Request.Method.POST:
                case Request.Method.PUT:
                case Request.Method.PATCH:
                    // body
                    MediaType mediaType = MediaType.parse(StringDecoder.decode(""));
                    // 判断 json body
                    if (jsonBody) {
                        // The JSON branch ignores both raw and gzip and sends the body text as-is.
                        builder.method(path, RequestBody.create(mediaType, body.toString()));
                    } else {
                        String toSend;
                        if (raw) {
                            toSend = body.toString();
                        } else {
                            toSend = Convert.encode(body.toString());
                        }
                        // Example: with raw false and gzip true, the body string is encoded with
                        // Convert.encode, turned into UTF-8 bytes, compressed, and sent as a byte
                        // body of the same media type.
                        builder.method(path, gzip ? RequestBody.create(mediaType, FileUtils.gzipCompress(toSend.getBytes(StandardCharsets.UTF_8))) : RequestBody.create(mediaType, toSend));
                    }
                    break;
                case Request.Method.DELETE:
                case Request.Method.GET:
                case Request.Method.HEAD:
                case Request.Method.OPTIONS:
                case Request.Method.TRACE:
                default:
                    // Methods without a body, and any unlisted code, get a null body.
                    builder.method(path, null);
                    break;
            }

            // 设置 headers
            Headers.Builder headersBuilder = new Headers.Builder()
                    .add(StringDecoder.decode(""), StringDecoder.decode(""))
                    .add(StringDecoder.decode(""), StringDecoder.decode(""))
            ;

            // With the default false, the token header is added with addUnsafeNonAscii.
            if (!this.safeHeaders) {
                headersBuilder.addUnsafeNonAscii(StringDecoder.decode(""), authorizationToken);
            } else {
                headersBuilder.add(StringDecoder.decode(""), authorizationToken);
            }

            if (gzip) {
                headersBuilder.add(StringDecoder.decode(""), StringDecoder.decode(""));
            }

            if (null != retryPolicy) {
                // The timeout tag is attached only for a positive timeout, so a zero timeout
                // leaves the client's own setting in effect.
                if (retryPolicy.getTimeoutMillis() > 0) {
                    builder.tag(HttpRequestHelper.TimeoutTag.class, new HttpRequestHelper.TimeoutTag(retryPolicy.getTimeoutMillis()));
                }
                // Defaults to 1 when the reflective read fails, including a failed cast; a null
                // result or a value of 0 or less skips the retry tag.
                Integer maxRetries = 1;
                try {
                    maxRetries = ((Integer) ReflectUtils.reflect(retryPolicy).field(StringDecoder.decode("")).get());
                } catch (Throwable throwable) {
                    // Ignore
                }
                if (null != maxRetries && maxRetries > 0) {
                    HttpRequestHelper.RetryConfig retryConfig = new HttpRequestHelper.RetryConfig(maxRetries, retryPolicy.getBackoffFactor());
                    builder.tag(HttpRequestHelper.RetryConfig.class, retryConfig);
                }
            }

            // 设置 headers
            builder.headers(headersBuilder.build());

            // Captured as a final local so the anonymous callback can pass the exact body that was
            // sent to parseResponse.
            final JSONObject finalBody = body;

            HttpRequestHelper.getHttpClient()
                    .newCall(builder.build())
                    .enqueue(new okhttp3.Callback() {
                        @Override
                        public void onFailure(@NonNull okhttp3.Call call, @NonNull IOException e) {
                            // Network failures such as timeouts or refused connections go through
                            // the wrapped listener, so they are timed and logged.
                            HttpRequestHelper.reportParseError(errorListener, e);
                        }

                        @Override
                        public void onResponse(@NonNull okhttp3.Call call, @NonNull final okhttp3.Response response) throws IOException {
                            if (null != response.body()) {
                                // 解析响应结果
                                try {
                                    // Runs on OkHttp's callback thread and receives the wrapped
                                    // listeners, not the successListener field.
                                    HttpRequest.this.parseResponse(response.body(), finalBody, successListener, errorListener);
                                } catch (Throwable throwable) {
                                    // Parse exceptions go straight to the request's own
                                    // errorListener field, so they skip the timing log of the
                                    // wrapper.
                                    HttpRequestHelper.reportParseError(errorListenerOf(HttpRequest.this), throwable);
                                }
                            } else {
                                // A missing response body is reported as a server error with code
                                // -1.
                                HttpRequestHelper.reportServerError(errorListener, -1,
                                        StringDecoder.decode(""));
                            }
                        }
                    });
        } catch (Throwable throwable) {
            // The local wrappers are out of scope here, so setup failures before enqueueing go to
            // the errorListener field.
            HttpRequestHelper.reportParseError(errorListener, throwable);
        }
    }

    /**
     * Self-typed so chained setters return the concrete subclass builder; subclasses must supply
     * the request construction.
     */
    abstract static public class Builder<T, InstBuilder extends Builder<T, InstBuilder>>
            extends BaseJsonRequest.BaseBuilder<HttpRequest<T>, T> {
        // 成功处理器
        private Listeners.SuccessListener<T> successListener;
        // 以 raw 方式发送参数
        private boolean raw = false;
        // 为 true 时不通过 addUnsafeNonAscii 添加令牌头
        private boolean safeHeaders = false;
        // gzip
        private boolean gzip = false;
        // json body
        private boolean jsonBody = false;

        public Builder(Context context, RequestQueue requestQueue) {
            super(context, requestQueue);
        }

        /**
         * These static getters let the HttpRequest constructor read the private flags; the raw
         * Builder type makes getSuccessListener return an unchecked listener.
         */
        public static boolean isJsonBody(Builder builder) {
            return builder.jsonBody;
        }

        public static boolean isSafeHeaders(Builder builder) {
            return builder.safeHeaders;
        }
        public static Listeners.SuccessListener getSuccessListener(Builder builder) {
            return builder.successListener;
        }

        public static boolean isGzip(Builder builder) {
            return builder.gzip;
        }

        public static boolean isRaw(Builder builder) {
            return builder.raw;
        }

        public InstBuilder setSuccessListener(Listeners.SuccessListener<T> successListener) {
            this.successListener = successListener;
            return (InstBuilder) this;
        }

        /**
         * requestJson is filled with an empty object before the body check, so it is never null
         * after validate, even when the check throws.
         */
        public void validate() {
            if (this.requestJson == null) {
                requestJson = new JSONObject();
            }

            if (null == this.body) {
                throw new IllegalArgumentException(StringDecoder.decode(""));
            }
        }

        /**
         * Each flag setter only switches its flag on; once set, a flag cannot be turned off
         * through the builder.
         */
        public InstBuilder safeHeaders() {
            this.safeHeaders = true;
            return (InstBuilder) this;
        }

        public InstBuilder gzip() {
            this.gzip = true;
            return (InstBuilder) this;
        }

        public InstBuilder jsonBody() {
            this.jsonBody = true;
            return (InstBuilder) this;
        }

        public InstBuilder raw() {
            this.raw = true;
            return (InstBuilder) this;
        }
    }
}
