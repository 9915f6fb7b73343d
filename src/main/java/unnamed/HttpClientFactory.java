package unnamed;

import android.content.Context;

import org.json.JSONObject;

/** Makes the builders of the SDK core's HTTP requests (HttpRequest, sent with OkHttp). */
public final class HttpClientFactory {
    private HttpClientFactory() {
    }

    public static Builder create(Context context) {
        return new Builder(context);
    }

    /** A builder for requests under a base address. */
    public static Builder create(String baseUrl) {
        Builder builder = new Builder(AppCore.getAppContext());
        builder.setBaseUrl(baseUrl);
        return builder;
    }

    public static Builder from(Context context) {
        return create(context);
    }

    public static Builder newRequest(Context context) {
        return create(context);
    }

    public static Builder createJsonRequestBuilder(Context context) {
        return create(context);
    }

    /** The builder of one HTTP request answering JSON. */
    public static class Builder extends HttpRequest.Builder<JSONObject, Builder> {
        public Builder(Context context) {
            super(context, context == null ? null : CacheDirs.getRequestQueue(context));
        }

        @Override
        public HttpRequest<JSONObject> build() {
            if (requestJson == null) setBody(new JSONObject());
            return new HttpRequest<>(this);
        }
    }
}
