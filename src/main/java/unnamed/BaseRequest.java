package unnamed;

import com.android.volley.Response;
import com.android.volley.toolbox.JsonRequest;

/** A Volley request of the SDK core whose body is a prepared string (JSON or its coded form). */
public abstract class BaseRequest<T> extends JsonRequest<T> {
    public BaseRequest(int method, String url, String requestBody, Response.Listener<T> listener,
                       Response.ErrorListener errorListener) {
        super(method, url, requestBody, listener, errorListener);
    }
}
