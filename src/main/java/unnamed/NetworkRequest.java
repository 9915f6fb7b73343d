package unnamed;

import android.content.Context;

import org.json.JSONObject;

/** An HTTP request of the SDK core's API clients (BaseAdLoader2.newRequestBuilder). */
public class NetworkRequest extends HttpRequest<JSONObject> {
    public NetworkRequest(Builder builder) {
        super(builder);
    }

    public static class Builder extends HttpRequest.Builder<JSONObject, Builder> {
        public Builder(Context context) {
            super(context, context == null ? null : CacheDirs.getRequestQueue(context));
        }

        @Override
        public HttpRequest<JSONObject> build() {
            if (requestJson == null) setBody(new JSONObject());
            return new NetworkRequest(this);
        }
    }
}
