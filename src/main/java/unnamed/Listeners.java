package unnamed;

import com.android.volley.Response;
import com.android.volley.VolleyError;

/**
 * The callbacks of the mediation's HTTP requests: Volley's {@link Response} listeners under the names the
 * request classes use (a request's result comes as {@link Response}).
 */
public final class Listeners {
    private Listeners() {
    }

    /** Told the parsed response ({@link Response.Listener#onResponse}). */
    public interface JsonCallback<T> extends Response.Listener<T> {
    }

    /** Told the error that ended a request ({@link Response.ErrorListener#onErrorResponse}). */
    public interface ErrorListener extends Response.ErrorListener {
    }

    /** Told the bean a request produced. */
    public interface SuccessListener<T> extends Response.Listener<T> {
    }

    /** Told the response a request produced. */
    public interface ResponseListener<T> extends Response.Listener<T> {
    }

    /** Told the error that ended a request. */
    public interface ErrorCallback {
        void onError(VolleyError error);
    }
}
