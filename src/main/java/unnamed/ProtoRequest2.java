/*
 * Builds and sends a protobuf-over-HTTP request. The nested Builder collects a request message, a
 * response prototype, two flags and listeners, and build3 turns them into a ProtoRequest2.
 * execute() reaches sendOnWorkerThread, which serializes the request message as the body, attaches
 * timeout and retry tags for HttpRequestHelper's OkHttp client, and enqueues the call. The reply
 * is either read as raw bytes or unwrapped from a NetProtobuf.Response envelope whose code 0 means
 * success. The payload is then parsed with the response prototype and handed through TaskRunner to
 * wrapper callbacks that log before calling the listeners set on the builder. Transport failures,
 * non-zero codes and parse errors go to the error listener through HttpRequestHelper.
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
import com.google.protobuf.ByteString;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.Message;
import com.googlecode.protobuf.format.JsonFormat;
import com.yao.guang.base.net.proto.bean.NetProtobuf;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Headers;
import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONObject;

/**
 * Generic over the response message type T; method, url, baseUrl, retryPolicy, the params string
 * and both listeners are inherited from BaseJsonRequest and read directly below.
 */
public class ProtoRequest2<T extends Message> extends BaseJsonRequest<ProtoRequest2<T>, T> {
    /**
     * When false, sendOnWorkerThread adds one header whose value is the params string from
     * getParams(false); when true, no header is set.
     */
    private final boolean addHeaders;
    /**
     * Serialized as the HTTP body; toByteArray is called on it directly, so a null here fails
     * during setup and lands in the outer catch of sendOnWorkerThread.
     */
    private final Message requestMessage;
    /**
     * Used only as a type template: dispatchBody builds a fresh message of the same type from the
     * response bytes through newBuilderForType.
     */
    private final T responsePrototype;
    /**
     * Chooses how onResponse reads the body: true passes every byte through as the payload, false
     * expects a NetProtobuf.Response envelope and uses its data field.
     */
    private final boolean rawResponse;

    public static class Builder<T extends Message> extends BaseJsonRequest.BaseBuilder<ProtoRequest2<T>, T> {
        /**
         * Message sent as the request body; the outer constructor copies it into requestMessage.
         */
        private Message extraMessage;
        /**
         * Response prototype; the outer constructor copies it into responsePrototype.
         */
        private T message;
        /**
         * Both flags start false, and the setters shown only ever turn them on, so a builder
         * cannot clear them once set.
         */
        private boolean raw;
        private boolean requireAuth = false;

        /**
         * Static reads of builder state, used when the outer constructor copies fields.
         */
        public static boolean isAuthRequired(Builder builder) {
            long jCurrentTimeMillis = System.currentTimeMillis();
            boolean z = builder.requireAuth;
            long jCurrentTimeMillis2 = System.currentTimeMillis() - jCurrentTimeMillis;
            if (jCurrentTimeMillis2 > 1752222039170L) {
                System.out.println(jCurrentTimeMillis2 + "");
            }
            return z;
        }

        public static boolean isRaw(Builder builder) {
            long jCurrentTimeMillis = System.currentTimeMillis();
            boolean z = builder.raw;
            long jCurrentTimeMillis2 = System.currentTimeMillis() - jCurrentTimeMillis;
            if (jCurrentTimeMillis2 > 1752222039170L) {
                System.out.println(jCurrentTimeMillis2 + "");
            }
            return z;
        }

        public static Message getExtraMessage(Builder builder) {
            long jCurrentTimeMillis = System.currentTimeMillis();
            Message message = builder.extraMessage;
            long jCurrentTimeMillis2 = System.currentTimeMillis() - jCurrentTimeMillis;
            if (jCurrentTimeMillis2 > 1752222039170L) {
                System.out.println(jCurrentTimeMillis2 + "");
            }
            return message;
        }

        /**
         * The third argument is ignored; the public constructor only forwards the context and
         * queue.
         */
        public Builder(Context context, RequestQueue requestQueue, Object obj) {
            this(context, requestQueue);
        }

        private Builder(Context context, RequestQueue requestQueue) {
            super(context, requestQueue);
        }

        /** The chain the bidding clients build a request with. */
        public Builder<T> withRequest(Message m) {
            return setPayload(m);
        }

        /** Sends the request with the auth headers, signed with the signature. */
        public Builder<T> withHeaders(String signature) {
            // The signature is stored as the base builder's tag before the requireAuth flag is
            // set.
            setTag(signature);
            return setRequireAuth();
        }

        public Builder<T> withRetries(int count) {
            retry(count);
            return this;
        }

        @Override
        public Builder<T> onSuccess(Listeners.JsonCallback<T> listener) {
            setSuccessListener(listener);
            return this;
        }

        @Override
        public Builder<T> onError(Listeners.ErrorListener listener) {
            setErrorListener(listener);
            return this;
        }

        /**
         * Only builds the request; nothing goes out until execute() is called on the returned
         * object.
         */
        public ProtoRequest2<T> send() {
            return build3();
        }

        /** The message sent as the request body (the extra message). */
        public <M extends Message> Builder<T> setPayload(M m) {
            return setExtraMessage(m);
        }

        /**
         * Alias of setPayload; both store the message in extraMessage through setExtraMessage.
         */
        public <M extends Message> Builder<T> setRequestBody(M m) {
            return setExtraMessage(m);
        }

        public <M extends Message> Builder<T> setExtraMessage(M m) {
            long jCurrentTimeMillis = System.currentTimeMillis();
            this.extraMessage = m;
            long jCurrentTimeMillis2 = System.currentTimeMillis() - jCurrentTimeMillis;
            if (jCurrentTimeMillis2 > 1752222039170L) {
                System.out.println(jCurrentTimeMillis2 + "");
            }
            return this;
        }

        /**
         * Private: set only through the static withMessage, which newBuilder calls.
         */
        private Builder<T> setMessage(T t) {
            long jCurrentTimeMillis = System.currentTimeMillis();
            this.message = t;
            long jCurrentTimeMillis2 = System.currentTimeMillis() - jCurrentTimeMillis;
            if (jCurrentTimeMillis2 > 1752222039170L) {
                System.out.println(jCurrentTimeMillis2 + "");
            }
            return this;
        }

        /**
         * Raw-typed entry point used by newBuilder; the message stored here is not checked against
         * T at this point.
         */
        public static Builder withMessage(Builder builder, Message message) {
            long jCurrentTimeMillis = System.currentTimeMillis();
            Builder result = builder.setMessage(message);
            long jCurrentTimeMillis2 = System.currentTimeMillis() - jCurrentTimeMillis;
            if (jCurrentTimeMillis2 > 1752222039170L) {
                System.out.println(jCurrentTimeMillis2 + "");
            }
            return result;
        }

        public static Message getMessage(Builder builder) {
            long jCurrentTimeMillis = System.currentTimeMillis();
            Message message = builder.message;
            long jCurrentTimeMillis2 = System.currentTimeMillis() - jCurrentTimeMillis;
            if (jCurrentTimeMillis2 > 1752222039170L) {
                System.out.println(jCurrentTimeMillis2 + "");
            }
            return message;
        }

        public Builder<T> setRaw() {
            long jCurrentTimeMillis = System.currentTimeMillis();
            this.raw = true;
            long jCurrentTimeMillis2 = System.currentTimeMillis() - jCurrentTimeMillis;
            if (jCurrentTimeMillis2 > 1752222039170L) {
                System.out.println(jCurrentTimeMillis2 + "");
            }
            return this;
        }

        public Builder<T> setRequireAuth() {
            long jCurrentTimeMillis = System.currentTimeMillis();
            this.requireAuth = true;
            long jCurrentTimeMillis2 = System.currentTimeMillis() - jCurrentTimeMillis;
            if (jCurrentTimeMillis2 > 1752222039170L) {
                System.out.println(jCurrentTimeMillis2 + "");
            }
            return this;
        }

        @Override
        public ProtoRequest2<T> buildBase() {
            long jCurrentTimeMillis = System.currentTimeMillis();
            ProtoRequest2<T> request = build3();
            long jCurrentTimeMillis2 = System.currentTimeMillis() - jCurrentTimeMillis;
            if (jCurrentTimeMillis2 > 1752222039170L) {
                System.out.println(jCurrentTimeMillis2 + "");
            }
            return request;
        }

        public ProtoRequest2<T> build3() {
            long jCurrentTimeMillis = System.currentTimeMillis();
            // A missing JSON object is replaced with an empty one, so the base request always
            // receives a non-null object.
            if (this.jsonObject == null) {
                this.jsonObject = new JSONObject();
            }
            // baseUrl is mandatory: without it build3 throws IllegalArgumentException and no
            // request is created.
            if (this.baseUrl == null) {
                IllegalArgumentException e = new IllegalArgumentException(StringDecoderFacade.decodeString(""));
                long jCurrentTimeMillis2 = System.currentTimeMillis() - jCurrentTimeMillis;
                if (jCurrentTimeMillis2 > 1752222039170L) {
                    System.out.println(jCurrentTimeMillis2 + "");
                }
                throw e;
            }
            ProtoRequest2<T> request = new ProtoRequest2<>(this);
            long jCurrentTimeMillis2 = System.currentTimeMillis() - jCurrentTimeMillis;
            if (jCurrentTimeMillis2 > 1752222039170L) {
                System.out.println(jCurrentTimeMillis2 + "");
            }
            return request;
        }
    }

    /**
     * The builder starts with a null RequestQueue and stores t as the response prototype through
     * withMessage; build3 still throws unless a base URL has been set on it.
     */
    public static <T extends Message> Builder<T> newBuilder(Context context, T t) {
        long jCurrentTimeMillis = System.currentTimeMillis();
        Builder builder = Builder.withMessage(new Builder(context, null, null), t);
        long jCurrentTimeMillis2 = System.currentTimeMillis() - jCurrentTimeMillis;
        if (jCurrentTimeMillis2 > 1752222039171L) {
            System.out.println(jCurrentTimeMillis2 + "");
        }
        return builder;
    }

    /**
     * Copies builder state into final fields once, so later changes to the builder do not reach a
     * request that is already built.
     */
    public ProtoRequest2(Builder<T> builder) {
        super(builder);
        this.requestMessage = Builder.getExtraMessage(builder);
        this.responsePrototype = (T) Builder.getMessage(builder);
        this.rawResponse = Builder.isAuthRequired(builder);
        this.addHeaders = Builder.isRaw(builder);
    }

    /**
     * Success end of the wrapped callback: when Logger3 allows it, it logs elapsed time, method,
     * url, request body as JSON, the params string and the response, then forwards the message.
     * startTime comes from SystemClock.elapsedRealtime in prepareCallbacks, so a start of 10000
     * and a callback at 10250 logs 250 ms.
     */
    private void onRequestSuccess(long startTime, String str, Message message) {
        long jCurrentTimeMillis = System.currentTimeMillis();
        if (Logger3.isLoggable()) {
            Logger3.d(StringDecoderFacade.decodeString(""), StringDecoderFacade.decodeString(""));
            Logger3.log(StringDecoderFacade.decodeString(""), StringDecoderFacade.decodeString("") + (SystemClock.elapsedRealtime() - startTime), 2);
            Logger3.d(StringDecoderFacade.decodeString(""), StringDecoderFacade.decodeString("") + this.method);
            Logger3.d(StringDecoderFacade.decodeString(""), StringDecoderFacade.decodeString("") + this.url);
            Logger3.d(StringDecoderFacade.decodeString(""), StringDecoderFacade.decodeString("") + (this.requestMessage != null ? JsonFormat.printToString(this.requestMessage) : ""));
            Logger3.d(StringDecoderFacade.decodeString(""), StringDecoderFacade.decodeString("") + str);
            // The response is printed as JSON only when it is non-null and its simple class name
            // matches neither of the two names; otherwise a fixed line is logged instead.
            if (message != null && !message.getClass().getSimpleName().equals(StringDecoderFacade.decodeString("")) && !message.getClass().getSimpleName().equals(StringDecoderFacade.decodeString(""))) {
                Logger3.d(StringDecoderFacade.decodeString(""), StringDecoderFacade.decodeString("") + JsonFormat.printToString(message));
            } else {
                Logger3.d(StringDecoderFacade.decodeString(""), StringDecoderFacade.decodeString(""));
            }
            Logger3.d(StringDecoderFacade.decodeString(""), StringDecoderFacade.decodeString(""));
        }
        // A null responseCallback is skipped, so the logging above still happens for requests
        // without a success listener.
        Listeners.JsonCallback<T> jsonCallback = this.responseCallback;
        if (jsonCallback != null) {
            ((Listeners.JsonCallback) jsonCallback).onSuccess(message);
        }
        long jCurrentTimeMillis2 = System.currentTimeMillis() - jCurrentTimeMillis;
        if (jCurrentTimeMillis2 > 1752222039171L) {
            System.out.println(jCurrentTimeMillis2 + "");
        }
    }

    /**
     * Error counterpart of onRequestSuccess: the same request logging plus the error message, then
     * the VolleyError is forwarded unchanged to errorListener.
     */
    private void onRequestError(long startTime, String str, VolleyError volleyError) {
        long jCurrentTimeMillis = System.currentTimeMillis();
        if (Logger3.isLoggable()) {
            Logger3.d(StringDecoderFacade.decodeString(""), StringDecoderFacade.decodeString(""));
            Logger3.d(StringDecoderFacade.decodeString(""), StringDecoderFacade.decodeString("") + (SystemClock.elapsedRealtime() - startTime));
            Logger3.d(StringDecoderFacade.decodeString(""), StringDecoderFacade.decodeString("") + this.method);
            Logger3.d(StringDecoderFacade.decodeString(""), StringDecoderFacade.decodeString("") + this.url);
            Logger3.d(StringDecoderFacade.decodeString(""), StringDecoderFacade.decodeString("") + (this.requestMessage != null ? JsonFormat.printToString(this.requestMessage) : ""));
            Logger3.d(StringDecoderFacade.decodeString(""), StringDecoderFacade.decodeString("") + str);
            Logger3.d(StringDecoderFacade.decodeString(""), StringDecoderFacade.decodeString("") + (volleyError != null ? volleyError.getMessage() : ""));
            Logger3.d(StringDecoderFacade.decodeString(""), StringDecoderFacade.decodeString(""));
        }
        Listeners.ErrorListener errorListener = this.errorListener;
        if (errorListener != null) {
            errorListener.onError(volleyError);
        }
        long jCurrentTimeMillis2 = System.currentTimeMillis() - jCurrentTimeMillis;
        if (jCurrentTimeMillis2 > 1752222039171L) {
            System.out.println(jCurrentTimeMillis2 + "");
        }
    }

    @Override
    public Request<?> createRequest(String str, JSONObject jSONObject) {
        long jCurrentTimeMillis = System.currentTimeMillis();
        ProtoRequest.ProtobufRequest protobufRequest = new ProtoRequest.ProtobufRequest(this.method, this.url, str, this.requestMessage, this.responsePrototype, this.rawResponse, this.responseCallback, this.errorListener);
        long jCurrentTimeMillis2 = System.currentTimeMillis() - jCurrentTimeMillis;
        if (jCurrentTimeMillis2 > 1752222039171L) {
            System.out.println(jCurrentTimeMillis2 + "");
        }
        return protobufRequest;
    }

    @Override
    public void execute() {
        long jCurrentTimeMillis = System.currentTimeMillis();
        // Off the main thread, including threads with no Looper, the send runs inline; on the main
        // thread it is handed to TaskExecutor, so body serialization and call setup stay off the
        // main thread.
        if (Looper.myLooper() == null || Looper.myLooper() != Looper.getMainLooper()) {
            sendOnWorkerThread();
        } else {
            TaskExecutor.dispatch(this::sendOnWorkerThread);
        }
        long jCurrentTimeMillis2 = System.currentTimeMillis() - jCurrentTimeMillis;
        if (jCurrentTimeMillis2 > 1752222039171L) {
            System.out.println(jCurrentTimeMillis2 + "");
        }
    }

    /**
     * Wraps the two listeners so each one logs before delegating. A single start time is taken
     * here and shared by both lambdas, so the logged duration runs from this call to whichever
     * callback fires.
     */
    public Pair<Listeners.JsonCallback<T>, Listeners.ErrorListener> prepareCallbacks(final String str, JSONObject jSONObject) {
        long jCurrentTimeMillis = System.currentTimeMillis();
        final long jElapsedRealtime = SystemClock.elapsedRealtime();
        Listeners.JsonCallback jsonCallback = (Listeners.JsonCallback<Message>) message -> onRequestSuccess(jElapsedRealtime, str, message);
        Listeners.ErrorListener errorListener = volleyError -> onRequestError(jElapsedRealtime, str, volleyError);
        // Request-side log: baseUrl when it is set, otherwise the request body printed as JSON.
        if (Logger3.isLoggable()) {
            Logger3.log(StringDecoderFacade.decodeString(""), StringDecoderFacade.decodeString(""), 2);
            Logger3.log(StringDecoderFacade.decodeString(""), StringDecoderFacade.decodeString(""), 2);
            Logger3.log(StringDecoderFacade.decodeString(""), StringDecoderFacade.decodeString("") + this.method, 2);
            Logger3.log(StringDecoderFacade.decodeString(""), StringDecoderFacade.decodeString("") + this.url, 2);
            if (this.baseUrl != null) {
                Logger3.log(StringDecoderFacade.decodeString(""), StringDecoderFacade.decodeString("") + this.baseUrl.toString(), 2);
            } else {
                Logger3.log(StringDecoderFacade.decodeString(""), StringDecoderFacade.decodeString("") + (this.requestMessage != null ? JsonFormat.printToString(this.requestMessage) : ""), 2);
            }
            Logger3.log(StringDecoderFacade.decodeString(""), StringDecoderFacade.decodeString("") + str, 2);
            Logger3.log(StringDecoderFacade.decodeString(""), StringDecoderFacade.decodeString(""), 2);
        }
        // first holds the success wrapper and second the error wrapper; sendOnWorkerThread unpacks
        // them in that order.
        Pair<Listeners.JsonCallback<T>, Listeners.ErrorListener> pair = new Pair(jsonCallback, errorListener);
        long jCurrentTimeMillis2 = System.currentTimeMillis() - jCurrentTimeMillis;
        if (jCurrentTimeMillis2 > 1752222039171L) {
            System.out.println(jCurrentTimeMillis2 + "");
        }
        return pair;
    }

    @WorkerThread
    public void sendOnWorkerThread() {
        long jCurrentTimeMillis = System.currentTimeMillis();
        try {
            // The params string serves both as the header value below and as the text logged by
            // the callbacks.
            String str = getParams(false);
            Pair<Listeners.JsonCallback<T>, Listeners.ErrorListener> pairPrepareCallbacks = prepareCallbacks(str, null);
            final Listeners.JsonCallback<T> jsonCallback = pairPrepareCallbacks.first;
            final Listeners.ErrorListener errorListener = pairPrepareCallbacks.second;
            // The body is the protobuf wire encoding of requestMessage, sent with the media type
            // parsed here.
            RequestBody requestBodyCreate = RequestBody.create(MediaType.parse(StringDecoderFacade.decodeString("")), this.requestMessage.toByteArray());
            // HttpRequestHelper turns the numeric method code into the HTTP verb label that OkHttp
            // expects.
            okhttp3.Request.Builder builder = new okhttp3.Request.Builder().url(this.url).method(HttpRequestHelper.getLabelForCode(this.method), requestBodyCreate);
            // The header is added only when addHeaders is false; addUnsafeNonAscii accepts
            // non-ASCII characters in the params string, which Headers.Builder.add would reject.
            if (!this.addHeaders) {
                builder.headers(new Headers.Builder().addUnsafeNonAscii(StringDecoderFacade.decodeString(""), str).build());
            }
            RetryPolicy2 retryPolicy2 = this.retryPolicy;
            if (null != retryPolicy2) {
                // A timeout of 0 or less attaches no TimeoutTag.
                if (retryPolicy2.getTimeoutMillis() > 0) {
                    builder.tag(HttpRequestHelper.TimeoutTag.class, new HttpRequestHelper.TimeoutTag(this.retryPolicy.getTimeoutMillis()));
                }
                // The retry count defaults to 1 if the reflective field read throws. If the read
                // yields null, or a value of 0 or less, no RetryConfig tag is attached. For
                // example, a count of 3 with a backoff factor of 1.0 attaches RetryConfig(3, 1.0).
                Integer numValueOf = 1;
                try {
                    numValueOf = (Integer) ReflectUtils.reflect(this.retryPolicy).field(StringDecoderFacade.decodeString("")).get();
                } catch (Throwable th) {
                }
                if (null != numValueOf && numValueOf.intValue() > 0) {
                    builder.tag(HttpRequestHelper.RetryConfig.class, new HttpRequestHelper.RetryConfig(numValueOf.intValue(), this.retryPolicy.getBackoffFactor()));
                }
            }
            // enqueue returns at once; the callbacks below run on OkHttp's threads and use the
            // wrapped listeners captured above.
            HttpRequestHelper.getHttpClient().newCall(builder.build()).enqueue(new Callback() {
                @Override
                public void onFailure(@NonNull Call call, @NonNull IOException iOException) {
                    long jCurrentTimeMillis2 = System.currentTimeMillis();
                    HttpRequestHelper.reportParseError(errorListener, iOException);
                    long jCurrentTimeMillis3 = System.currentTimeMillis() - jCurrentTimeMillis2;
                    if (jCurrentTimeMillis3 > 1752222039170L) {
                        System.out.println(jCurrentTimeMillis3 + "");
                    }
                }

                @Override
                public void onResponse(@NonNull Call call, @NonNull Response response) throws IOException {
                    long jCurrentTimeMillis2 = System.currentTimeMillis();
                    // A missing body is reported as a server error with code -1, and nothing is
                    // parsed.
                    if (response.body() == null) {
                        HttpRequestHelper.reportServerError(errorListener, -1, StringDecoderFacade.decodeString(""));
                        long jCurrentTimeMillis3 = System.currentTimeMillis() - jCurrentTimeMillis2;
                        if (jCurrentTimeMillis3 > 1752222039170L) {
                            System.out.println(jCurrentTimeMillis3 + "");
                            return;
                        }
                        return;
                    }
                    try {
                        // Raw mode copies every body byte into a ByteString and parses it directly
                        // as T.
                        if (ProtoRequest2.isRawResponse(ProtoRequest2.this)) {
                            ByteString byteStringCopyFrom = ByteString.copyFrom(response.body().bytes());
                            ProtoRequest2.dispatchTimed(ProtoRequest2.this, jsonCallback, byteStringCopyFrom);
                        } else {
                            // Envelope mode: the body must decode as NetProtobuf.Response,
                            // otherwise the exception reaches the catch below as a parse error.
                            NetProtobuf.Response responseParseFrom = NetProtobuf.Response.parseFrom(response.body().bytes());
                            if (Logger3.isLoggable()) {
                                // Integer division by 1000: a 7999-byte payload gives 7 and is
                                // logged in full with the url, while 8000 bytes gives 8 and only
                                // the size figure is logged.
                                int size = responseParseFrom.getData().size() / 1000;
                                if (size <= 7) {
                                    Logger3.i(StringDecoderFacade.decodeString(""), StringDecoderFacade.decodeString("") + responseParseFrom + StringDecoderFacade.decodeString("") + ProtoRequest2.this.url);
                                } else {
                                    Logger3.i(StringDecoderFacade.decodeString(""), StringDecoderFacade.decodeString("") + size + StringDecoderFacade.decodeString(""));
                                }
                            }
                            // Code 0 means success, and only the data field is parsed as T; any
                            // other code goes to the error listener with the envelope's code and
                            // msg.
                            if (responseParseFrom.getCode() == 0) {
                                ProtoRequest2.dispatchTimed(ProtoRequest2.this, jsonCallback, responseParseFrom.getData());
                            } else {
                                Logger3.i(StringDecoderFacade.decodeString(""), StringDecoderFacade.decodeString(""));
                                HttpRequestHelper.reportServerError(errorListener, responseParseFrom.getCode(), responseParseFrom.getMsg());
                            }
                        }
                    } catch (Throwable th2) {
                        // Also catches exceptions thrown while dispatchBody parses the payload, so
                        // a payload that fails to decode as T ends as a parse error rather than a
                        // success.
                        HttpRequestHelper.reportParseError(errorListener, th2);
                    }
                    long jCurrentTimeMillis4 = System.currentTimeMillis() - jCurrentTimeMillis2;
                    if (jCurrentTimeMillis4 > 1752222039170L) {
                        System.out.println(jCurrentTimeMillis4 + "");
                    }
                }
            });
        } catch (Throwable t) {
            // Setup failures, such as a null request body, go to the unwrapped errorListener
            // field, so they skip the request logging in onRequestError.
            HttpRequestHelper.reportParseError(this.errorListener, t);
        }
        long jCurrentTimeMillis2 = System.currentTimeMillis() - jCurrentTimeMillis;
        if (jCurrentTimeMillis2 > 1752222039171L) {
            System.out.println(jCurrentTimeMillis2 + "");
        }
    }

    /**
     * Does nothing when the callback is null. Otherwise parsing happens on the calling thread, so
     * InvalidProtocolBufferException reaches the caller's catch, and only the success call is
     * handed to TaskRunner.
     */
    private void dispatchBody(Listeners.JsonCallback<T> jsonCallback, ByteString byteString) throws InvalidProtocolBufferException {
        long jCurrentTimeMillis = System.currentTimeMillis();
        if (jsonCallback != null) {
            // newBuilderForType makes a fresh builder of the prototype's type, so the prototype
            // itself is left unchanged.
            final Message messageBuild = this.responsePrototype.newBuilderForType().mergeFrom(byteString).build();
            TaskRunner.run(() -> {
                long jCurrentTimeMillis1 = System.currentTimeMillis();
                ((Listeners.JsonCallback) jsonCallback).onSuccess(messageBuild);
                long jCurrentTimeMillis3 = System.currentTimeMillis() - jCurrentTimeMillis1;
                if (jCurrentTimeMillis3 > 1752222039171L) {
                    System.out.println(jCurrentTimeMillis3 + "");
                }
            });
        }
        long jCurrentTimeMillis2 = System.currentTimeMillis() - jCurrentTimeMillis;
        if (jCurrentTimeMillis2 > 1752222039171L) {
            System.out.println(jCurrentTimeMillis2 + "");
        }
    }

    /**
     * Static entry point that forwards to dispatchBody; the OkHttp response callback calls it for
     * both raw and envelope payloads.
     */
    public static void dispatchTimed(ProtoRequest2 protoRequest2, Listeners.JsonCallback jsonCallback, ByteString byteString) throws InvalidProtocolBufferException {
        long jCurrentTimeMillis = System.currentTimeMillis();
        protoRequest2.dispatchBody(jsonCallback, byteString);
        long jCurrentTimeMillis2 = System.currentTimeMillis() - jCurrentTimeMillis;
        if (jCurrentTimeMillis2 > 1752222039171L) {
            System.out.println(jCurrentTimeMillis2 + "");
        }
    }

    /**
     * Static read of rawResponse, used by onResponse to pick between raw and envelope decoding.
     */
    public static boolean isRawResponse(ProtoRequest2 protoRequest2) {
        long jCurrentTimeMillis = System.currentTimeMillis();
        boolean z = protoRequest2.rawResponse;
        long jCurrentTimeMillis2 = System.currentTimeMillis() - jCurrentTimeMillis;
        if (jCurrentTimeMillis2 > 1752222039171L) {
            System.out.println(jCurrentTimeMillis2 + "");
        }
        return z;
    }
}
