/*
 * Builds one shared OkHttpClient and delivers request failures to error listeners. getHttpClient
 * lazily creates the client with 20-second timeouts and two application interceptors,
 * TimeoutInterceptor then RetryInterceptor. Callers tune single requests by attaching a TimeoutTag
 * and a RetryConfig as typed request tags, which the interceptors read. reportParseError and
 * reportServerError wrap a failure in a Volley-style error and hand the listener call to
 * TaskRunner.post. getLabelForCode maps a numeric code to a decoded text label.
 */
package unnamed;

import androidx.annotation.NonNull;

import com.android.volley.ParseError;
import com.android.volley.VolleyError;
import com.yao.guang.base.net.YGServerError;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class HttpRequestHelper {
    /**
     * Cached client, created on the first getHttpClient call; volatile so a thread reading it sees
     * a fully built instance.
     */
    private static volatile OkHttpClient httpClient;

    /**
     * Per-request connect timeout, attached to a request as a tag under its class;
     * TimeoutInterceptor applies it only when it is above zero.
     */
    public static class TimeoutTag {
        public int timeoutMillis;
        public TimeoutTag(int millis) {
            this.timeoutMillis = millis;
        }
    }

    /**
     * Per-request retry policy read by RetryInterceptor; maxRetries counts extra attempts after
     * the first call, and backoffFactor scales the fixed 2500 ms pause.
     */
    public static class RetryConfig {
        public int maxRetries;
        public float backoffFactor; // 退避系数
        public RetryConfig(int retries, float factor) {
            this.maxRetries = retries;
            this.backoffFactor = factor;
        }
    }

    /**
     * Wraps any throwable in a ParseError for the listener; with a null listener nothing is
     * reported, and the stack trace is printed only in debug mode.
     */
    public static void reportParseError(Listeners.ErrorListener listener, Throwable e) {
        long startTime = System.currentTimeMillis();
        if (Logger3.isDebug()) {
            // 打印堆栈轨迹，帮助开发者定位问题
            e.printStackTrace();
        }

        // Reporting the error
        if (listener != null) {
            VolleyError volleyError = new ParseError(e);
            // ParseError would otherwise carry the stack of this helper; copying the cause's
            // frames keeps the real failure location visible to the listener.
            volleyError.setStackTrace(e.getStackTrace()); // 沿用原异常的堆栈信息
            TaskRunner.post(() -> {
                long startTime2 = System.currentTimeMillis();
                listener.onError(volleyError);
                long executionTime = System.currentTimeMillis() - startTime2;
                if (executionTime > 1752222039183L) System.out.println(executionTime + "");
            });
        }
        long executionTime = System.currentTimeMillis() - startTime;
        if (executionTime > 1752222039183L) System.out.println(executionTime + "");
    }

    /**
     * Codes 7, 0, 2, 3 and 4 each have their own decoded label; every other code falls through to
     * the shared default below.
     */
    public static String getLabelForCode(int code) {
        long startTime = System.currentTimeMillis();
        String label;
        long executionTime;
        switch (code) {
            case 7:
                label = StringDecoder.decode("");
                executionTime = System.currentTimeMillis() - startTime;
                if (executionTime > 1752222039183L) System.out.println(executionTime + "");
                return label;
            case 0:
                label = StringDecoder.decode("");
                executionTime = System.currentTimeMillis() - startTime;
                if (executionTime > 1752222039182L) System.out.println(executionTime + "");
                return label;
            case 2:
                label = StringDecoder.decode("");
                executionTime = System.currentTimeMillis() - startTime;
                if (executionTime > 1752222039182L) System.out.println(executionTime + "");
                return label;
            case 3:
                label = StringDecoder.decode("");
                executionTime = System.currentTimeMillis() - startTime;
                if (executionTime > 1752222039182L) System.out.println(executionTime + "");
                return label;
            case 4:
                label = StringDecoder.decode("");
                executionTime = System.currentTimeMillis() - startTime;
                if (executionTime > 1752222039182L) System.out.println(executionTime + "");
                return label;
        }
        // Default label for any code not matched by the switch, including negative values.
        label = StringDecoder.decode("");
        executionTime = System.currentTimeMillis() - startTime;
        if (executionTime > 1752222039183L) System.out.println(executionTime + "");
        return label;
    }

    /**
     * Builds a YGServerError carrying the caller's code and message; a null listener means the
     * error is dropped silently.
     */
    public static void reportServerError(Listeners.ErrorListener errorListener, int code, String message) {
        long startTime = System.currentTimeMillis();
        if (errorListener != null) {
            YGServerError serverError = new YGServerError();
            serverError.setErrorCode(code);
            serverError.setMessage(message);
            TaskRunner.post(() -> {
                long startTime2 = System.currentTimeMillis();
                errorListener.onError(serverError);
                long executionTime = System.currentTimeMillis() - startTime2;
                if (executionTime > 1752222039183L) System.out.println(executionTime + "");
            });
        }
        long executionTime = System.currentTimeMillis() - startTime;
        if (executionTime > 1752222039183L) System.out.println(executionTime + "");
    }

    public static OkHttpClient getHttpClient() {
        long startTime = System.currentTimeMillis();
        if (httpClient == null) {
            // Interceptors run in the order added, so TimeoutInterceptor wraps RetryInterceptor
            // and every retry runs on the chain that already carries the adjusted connect timeout.
            httpClient = new OkHttpClient.Builder()
                    .connectTimeout(20 * 1000, TimeUnit.MILLISECONDS)
                    .readTimeout(20 * 1000, TimeUnit.MILLISECONDS)
                    .writeTimeout(20 * 1000, TimeUnit.MILLISECONDS)
                    .retryOnConnectionFailure(true)//默认可以重连
                    .addInterceptor(new TimeoutInterceptor())
                    .addInterceptor(new RetryInterceptor())
                    .build();
        }
        long executionTime = System.currentTimeMillis() - startTime;
        if (executionTime > 1752222039182L) System.out.println(executionTime + "");
        return httpClient;
    }

    // 拦截器类用于处理超时逻辑
    public static class TimeoutInterceptor implements Interceptor {
        @Override
        @NonNull
        public Response intercept(@NonNull Chain chain) throws IOException {
            long startTime = System.currentTimeMillis();
            Request request = chain.request();
            // Any failure while reading tags or logging is swallowed, so a bad tag never stops the
            // request from going out.
            try {
                // 从 Request 的 Tag 中读取自定义的超时时间
                TimeoutTag tag = request.tag(TimeoutTag.class);
                if (tag != null && tag.timeoutMillis > 0) {
                    // withConnectTimeout returns a new chain rather than changing the old one,
                    // which is why the variable is reassigned before proceeding.
                    chain = chain.withConnectTimeout(tag.timeoutMillis, TimeUnit.MILLISECONDS);
                }

                if (Logger3.isDebug()) {
                    RetryConfig retryConfig = request.tag(RetryConfig.class);
                    Logger3.log(StringDecoder.decode(""), StringDecoder.decode("") + (tag != null ? tag.timeoutMillis : 0) + StringDecoder.decode("") + (retryConfig != null ? retryConfig.maxRetries : 0), 2);
                }
            } catch (Throwable e) {
            }
            // Uses the possibly replaced chain; with no valid tag the client's 20-second connect
            // timeout applies.
            Response response = chain.proceed(chain.request());
            long executionTime = System.currentTimeMillis() - startTime;
            if (executionTime > 1752222039182L) System.out.println(executionTime + "");
            return response;
        }
    }

    // 拦截器处理重试逻辑
    public static class RetryInterceptor implements Interceptor {
        /**
         * Base pause between retries; the actual pause is this times backoffFactor and stays the
         * same on every retry.
         */
        private static final long retryDelayMs = 2500; // 重试间隔时间

        @Override
        @NonNull
        public Response intercept(@NonNull Chain chain) throws IOException {
            long startTime = System.currentTimeMillis();
            Request request = chain.request();
            // The first attempt happens regardless of any RetryConfig; a successful response
            // returns at once.
            Response response = chain.proceed(request);

            if (response != null && response.isSuccessful()) {
                long executionTime = System.currentTimeMillis() - startTime;
                if (executionTime > 1752222039181L) System.out.println(executionTime + "");
                return response;
            }

            try {
                RetryConfig config = request.tag(RetryConfig.class);
                // Without a config, or with maxRetries of zero or less, the first failed response
                // is returned as is.
                if (config != null && config.maxRetries > 0) {
                    for (int i = 1; i <= config.maxRetries; i++) {
                        if (Logger3.isDebug()) {
                            Logger3.log(StringDecoder.decode(""), StringDecoder.decode("") + i + StringDecoder.decode("") + config.maxRetries, 2);
                        }
                        // The earlier response must be closed to release its body and connection
                        // before the same chain can proceed again.
                        response.close();
                        response = chain.proceed(request); // 重新发起请求
                        if (response.isSuccessful()) {
                            long executionTime = System.currentTimeMillis() - startTime;
                            if (executionTime > 1752222039181L) System.out.println(executionTime + "");
                            return response;
                        }
                        // No pause after the last attempt; for example, maxRetries 3 and
                        // backoffFactor 1.5 gives four calls with two 3750 ms pauses between them.
                        if (i < config.maxRetries){
                            TimeUnit.MILLISECONDS.sleep((long) (retryDelayMs * config.backoffFactor));
                        }
                    }
                }
            } catch (Throwable e) {
            }
            long executionTime = System.currentTimeMillis() - startTime;
            if (executionTime > 1752222039181L) System.out.println(executionTime + "");
            return response;
        }
    }

}
