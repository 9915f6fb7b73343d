/*
 * Builds HTTP requests with JSON bodies: the Builder takes its request queue from CacheDirs and,
 * when no body was set, sends an empty JSON object.
 */
package unnamed;

import android.content.Context;

import org.json.JSONObject;

/** An HTTP request of the SDK core's report clients (BaseAdLoader2.newRequest). */
public class ApiRequest extends HttpRequest<JSONObject> {
    public ApiRequest(Builder builder) {
        super(builder);
    }

    public static class Builder extends HttpRequest.Builder<JSONObject, Builder> {
        public Builder(Context context) {
            // A null context gets a null queue, and CacheDirs is not called.
            super(context, context == null ? null : CacheDirs.getRequestQueue(context));
        }

        @Override
        public HttpRequest<JSONObject> build() {
            if (requestJson == null) setBody(new JSONObject());
            return new ApiRequest(this);
        }
    }
}
