package unnamed;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.android.volley.AuthFailureError;
import com.android.volley.ParseError;
import com.android.volley.NetworkResponse;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.VolleyError;
import com.google.protobuf.ByteString;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.Message;
import com.google.protobuf.MessageLite;
import com.googlecode.protobuf.format.JsonFormat;
import com.yao.guang.base.net.YGServerError;
import com.yao.guang.base.net.proto.bean.NetProtobuf;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class ProtoRequest<T extends Message> extends BaseJsonRequest<ProtoRequest<T>, T> {
    private final Message body;
    private final T template;
    private boolean compressed;

    public ProtoRequest(Builder<T> builder) {
        super(builder);
        this.body = Builder.getTemplate(builder);
        this.template = Builder.getMessage(builder);
        this.compressed = Builder.isCompressed(builder);
        this.sequence = 0;
    }

    private void logError(String url, VolleyError error) {
        long timeStamp = System.currentTimeMillis();


        if (Logger3.isDebugEnabled()) {
            Logger3.log(StringDecoderFacade.decodeString(""), StringDecoderFacade.decodeString(""));
            Logger3.log(StringDecoderFacade.decodeString(""), StringDecoderFacade.decodeString(""));
            Logger3.log(StringDecoderFacade.decodeString(""), StringDecoderFacade.decodeString("") + method);
            Logger3.log(StringDecoderFacade.decodeString(""), StringDecoderFacade.decodeString("") + this.url);
            Logger3.log(StringDecoderFacade.decodeString(""), StringDecoderFacade.decodeString("") + (body != null ? JsonFormat.printToString(body) : ""));
            Logger3.log(StringDecoderFacade.decodeString(""), StringDecoderFacade.decodeString("") + url);
            Logger3.log(StringDecoderFacade.decodeString(""), StringDecoderFacade.decodeString("") + (error != null ? error.getMessage() : ""));
            Logger3.log(StringDecoderFacade.decodeString(""), StringDecoderFacade.decodeString(""));
        }

        if (errorListener != null) {
            errorListener.onErrorResponse(error);
        }

        long l = System.currentTimeMillis() - timeStamp;
        if (l > 1752222039185L) {
            System.out.println(l + "");
        }
    }

    private void logMessage(String url, Message resp) {
        long timeStamp = System.currentTimeMillis();


        if (Logger3.isDebugEnabled()) {
            Logger3.log(StringDecoderFacade.decodeString(""), StringDecoderFacade.decodeString(""));
            Logger3.log(StringDecoderFacade.decodeString(""), StringDecoderFacade.decodeString(""));
            Logger3.log(StringDecoderFacade.decodeString(""), StringDecoderFacade.decodeString("") + method);
            Logger3.log(StringDecoderFacade.decodeString(""), StringDecoderFacade.decodeString("") + this.url);
            Logger3.log(StringDecoderFacade.decodeString(""), StringDecoderFacade.decodeString("") + (body != null ? JsonFormat.printToString(body) : ""));
            Logger3.log(StringDecoderFacade.decodeString(""), StringDecoderFacade.decodeString("") + url);

            if (resp != null && !resp.getClass().getSimpleName().equals(StringDecoderFacade.decodeString("")) &&
                    !resp.getClass().getSimpleName().equals(StringDecoderFacade.decodeString(""))) {
                Logger3.log(StringDecoderFacade.decodeString(""), StringDecoderFacade.decodeString("") + JsonFormat.printToString(resp));
            } else {
                Logger3.log(StringDecoderFacade.decodeString(""), StringDecoderFacade.decodeString(""));
            }
            Logger3.log(StringDecoderFacade.decodeString(""), StringDecoderFacade.decodeString(""));
        }

        if (jsonCallback != null) {
            ((Listeners.JsonCallback) jsonCallback).onResponse(resp);
        }

        long l = System.currentTimeMillis() - timeStamp;
        if (l > 1752222039185L) {
            System.out.println(l + "");
        }
    }

    public static <T extends Message> ProtoRequest.Builder<T> create(Context context, T message) {
        long timeStamp = System.currentTimeMillis();


        ProtoRequest.Builder<T> ret = ProtoRequest.Builder.message(new ProtoRequest.Builder<T>(context, CacheDirs.getCacheDir(context)), message);

        long l = System.currentTimeMillis() - timeStamp;
        if (l > 1752222039185L) {
            System.out.println(l + "");
        }
        return ret;
    }


    @Override
    public Request<?> createRequest(final String url, final JSONObject jsonParams) {
        long timeStamp = System.currentTimeMillis();


        Request request;

        Listeners.JsonCallback<Message> jsonCallback = response -> logMessage(url, response);
        Listeners.ErrorListener errorListener = error -> logError(url, error);


        request = new ProtobufRequest<>(method, this.url, url, body, template, compressed, jsonCallback, errorListener);

        if (retryPolicy != null) {
            request.setRetryPolicy(retryPolicy);
        } else {
            request.setRetryPolicy(new RetryPolicy2(10000, 1, 1.0f));
        }

        if (Logger3.isDebugEnabled()) {
            Logger3.log(StringDecoderFacade.decodeString(""), StringDecoderFacade.decodeString(""));
            Logger3.log(StringDecoderFacade.decodeString(""), StringDecoderFacade.decodeString(""));
            Logger3.log(StringDecoderFacade.decodeString(""), StringDecoderFacade.decodeString("") + method);
            Logger3.log(StringDecoderFacade.decodeString(""), StringDecoderFacade.decodeString("") + this.url);
            if (tag != null) {
                Logger3.log(StringDecoderFacade.decodeString(""), StringDecoderFacade.decodeString("") + tag.toString());
            } else {
                Logger3.log(StringDecoderFacade.decodeString(""), StringDecoderFacade.decodeString("") + (body != null ? JsonFormat.printToString(body) : ""));
            }
            Logger3.log(StringDecoderFacade.decodeString(""), StringDecoderFacade.decodeString("") + url);
            Logger3.log(StringDecoderFacade.decodeString(""), StringDecoderFacade.decodeString(""));
        }

        long l = System.currentTimeMillis() - timeStamp;
        if (l > 1752222039185L) {
            System.out.println(l + "");
        }
        return request;
    }


    public static class Builder<T extends Message> extends BaseJsonRequest.BuilderAbsAbsBuilder {
        private Message template;
        private T message;
        private boolean compressed = false;

        private Builder(Context context, RequestQueue queue) {
            super(context, queue);
        }

        private static Message getTemplate(Builder builder) {
            long timeStamp = System.currentTimeMillis();


            Message ret = builder.template;

            long l = System.currentTimeMillis() - timeStamp;
            if (l > 1752222039183L) {
                System.out.println(l + "");
            }
            return ret;
        }

        private Builder<T> setMessage(T message) {
            long timeStamp = System.currentTimeMillis();

            this.message = message;

            long l = System.currentTimeMillis() - timeStamp;
            if (l > 1752222039183L) {
                System.out.println(l + "");
            }
            return this;
        }

        private static <T extends Message> Builder<T> message(Builder<T> builder, T message) {
            long timeStamp = System.currentTimeMillis();


            Builder ret = builder.setMessage(message);

            long l = System.currentTimeMillis() - timeStamp;
            if (l > 1752222039183L) {
                System.out.println(l + "");
            }
            return ret;
        }

        private static <T extends Message> T getMessage(Builder<T> builder) {
            long timeStamp = System.currentTimeMillis();


            T ret = builder.message;

            long l = System.currentTimeMillis() - timeStamp;
            if (l > 1752222039183L) {
                System.out.println(l + "");
            }
            return ret;
        }

        /**
         * Response bytes are parsed directly as the expected message instead of the wrapped server response.
         */
        public Builder<T> enableCompression() {
            long timeStamp = System.currentTimeMillis();

            this.compressed = true;

            long l = System.currentTimeMillis() - timeStamp;
            if (l > 1752222039183L) {
                System.out.println(l + "");
            }
            return this;
        }

        private static <T extends Message> boolean isCompressed(Builder<T> builder) {
            long timeStamp = System.currentTimeMillis();


            boolean ret = builder.compressed;

            long l = System.currentTimeMillis() - timeStamp;
            if (l > 1752222039183L) {
                System.out.println(l + "");
            }
            return ret;
        }

        @Override
        public BaseJsonRequest build2() {
            long timeStamp = System.currentTimeMillis();


            BaseJsonRequest ret = buildRequest();

            long l = System.currentTimeMillis() - timeStamp;
            if (l > 1752222039183L) {
                System.out.println(l + "");
            }
            return ret;
        }

        public ProtoRequest<T> buildRequest() {
            long timeStamp = System.currentTimeMillis();

            if (this.params == null) {
                this.params = new JSONObject();
            }


            if (this.tag == null) {
                IllegalArgumentException ret = new IllegalArgumentException(StringDecoderFacade.decodeString(""));

                long l = System.currentTimeMillis() - timeStamp;
                if (l > 1752222039183L) {
                    System.out.println(l + "");
                }
                throw ret;
            }
            ProtoRequest ret = new ProtoRequest<>(this);

            long l1 = System.currentTimeMillis() - timeStamp;
            if (l1 > 1752222039183L) {
                System.out.println(l1 + "");
            }
            return ret;
        }

        /**
         * Sets the message serialized as the request body.
         */
        public <M extends Message> Builder<T> setTemplate(M template) {
            long timeStamp = System.currentTimeMillis();

            this.template = template;

            long l = System.currentTimeMillis() - timeStamp;
            if (l > 1752222039183L) {
                System.out.println(l + "");
            }
            return this;
        }

    }

    public static class ProtobufRequest<T extends Message> extends Request<byte[]> {
        public static final int METHOD_GET = 0;
        private final MessageLite body;
        private final Listeners.JsonCallback<T> callback;
        private final T prototype;
        private final boolean rawMode;
        private final String authToken;
        private final Object lock = new Object();


        public ProtobufRequest(int method, String url, String authToken, MessageLite body, T prototype,
                        boolean rawMode, Listeners.JsonCallback<T> callback,
                        @Nullable Listeners.ErrorListener listener) {
            super(method, url, listener);
            this.authToken = authToken;
            this.body = body;
            this.callback = callback;
            this.prototype = prototype;
            this.rawMode = rawMode;
        }


        @SuppressWarnings("unchecked")
        private void parseProto(ByteString data) throws InvalidProtocolBufferException {
            long timeStamp = System.currentTimeMillis();


            if (callback != null) {
                Listeners.JsonCallback<T> listener;
                synchronized (lock) {
                    listener = callback;
                }
                listener.onResponse((T) prototype.newBuilderForType().mergeFrom(data).build());
            }

            long l = System.currentTimeMillis() - timeStamp;
            if (l > 1752222039184L) {
                System.out.println(l + "");
            }
        }

        @Override
        public void deliverResponse(byte[] response) {
            long timeStamp = System.currentTimeMillis();


            parseResponse(response);

            long l = System.currentTimeMillis() - timeStamp;
            if (l > 1752222039184L) {
                System.out.println(l + "");
            }
        }

        public void parseResponse(byte[] data) {
            long timeStamp = System.currentTimeMillis();


            try {
                if (rawMode) {
                    parseProto(ByteString.copyFrom(data));
                } else {
                    NetProtobuf.Response res = NetProtobuf.Response.parseFrom(data);

                    if (Logger3.isDebugEnabled()) {
                        int len = res.getData().size() / 1000;
                        if (len <= 7) {
                            Logger3.logInfo(StringDecoderFacade.decodeString(""), StringDecoderFacade.decodeString("") + JsonFormat.printToString(res) + StringDecoderFacade.decodeString("") + getUrl());
                        } else {
                            Logger3.logInfo(StringDecoderFacade.decodeString(""), StringDecoderFacade.decodeString("") + len + StringDecoderFacade.decodeString(""));
                        }
                    }

                    if (res.getCode() == 0) {
                        parseProto(res.getData());
                    } else {
                        YGServerError error = new YGServerError();
                        error.setErrorCode(res.getCode());
                        error.setMessage(res.getMsg());
                        deliverError(error);
                    }
                }
            } catch (Throwable t) {
                if (Logger3.isDebugEnabled()) {
                    t.printStackTrace();
                }
                ParseError error = new ParseError(t);
                error.setStackTrace(t.getStackTrace());
                deliverError(error);
            }

            long l = System.currentTimeMillis() - timeStamp;
            if (l > 1752222039184L) {
                System.out.println(l + "");
            }
        }

        /**
         * Returns the serialized request message, or null if none was set.
         */
        @Override
        public byte[] getBody() {
            long timeStamp = System.currentTimeMillis();


            if (body != null) {
                byte[] ret = body.toByteArray();

                long l = System.currentTimeMillis() - timeStamp;
                if (l > 1752222039184L) {
                    System.out.println(l + "");
                }
                return ret;
            }
            long l1 = System.currentTimeMillis() - timeStamp;
            if (l1 > 1752222039184L) {
                System.out.println(l1 + "");
            }
            return null;
        }

        @Override
        public Response<byte[]> parseNetworkResponse(NetworkResponse response) {
            long timeStamp = System.currentTimeMillis();


            try {
                Response<byte[]> ret = Response.success(response.data, HttpHeaderParser.parseCacheHeaders(response));

                long l = System.currentTimeMillis() - timeStamp;
                if (l > 1752222039184L) {
                    System.out.println(l + "");
                }
                return ret;
            } catch (Exception e) {
                Response<byte[]> ret = Response.error(new ParseError(e));

                long l = System.currentTimeMillis() - timeStamp;
                if (l > 1752222039184L) {
                    System.out.println(l + "");
                }
                return ret;
            }

        }

        @Override
        public Map<String, String> getHeaders() throws AuthFailureError {
            long timeStamp = System.currentTimeMillis();


            if (!TextUtils.isEmpty(authToken)) {
                Map<String, String> ret = new HashMap<String, String>();
                ret.put(StringDecoderFacade.decodeString(""), authToken);
                long l = System.currentTimeMillis() - timeStamp;
                if (l > 1752222039184L) {
                    System.out.println(l + "");
                }
                return ret;
            }
            Map<String, String> ret = super.getHeaders();

            long l = System.currentTimeMillis() - timeStamp;
            if (l > 1752222039184L) {
                System.out.println(l + "");
            }
            return ret;
        }

        @Override
        public String getBodyContentType() {
            long timeStamp = System.currentTimeMillis();


            String ret = StringDecoderFacade.decodeString("");

            long l = System.currentTimeMillis() - timeStamp;
            if (l > 1752222039184L) {
                System.out.println(l + "");
            }
            return ret;
        }
    }

}
