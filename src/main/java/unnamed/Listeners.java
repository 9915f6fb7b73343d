package unnamed;

import com.android.volley.Response;
import com.android.volley.VolleyError;

/**
 * The listeners of the SDK core's requests, Volley's under the core's names: each success listener is a Volley
 * Response.Listener (also called through onSuccess); each error listener a Volley Response.ErrorListener (also
 * called through onError).
 */
public final class Listeners {
    private Listeners() {
    }

    public interface JsonCallback<T> extends Response.Listener<T> {
        default void onSuccess(T result) {
            onResponse(result);
        }
    }

    public interface SuccessListener<T> extends JsonCallback<T> {
    }

    public interface ResponseListener<T> extends JsonCallback<T> {
    }

    public interface ErrorListener extends Response.ErrorListener {
        default void onError(VolleyError error) {
            onErrorResponse(error);
        }
    }

    public interface ErrorCallback extends ErrorListener {
    }
}
