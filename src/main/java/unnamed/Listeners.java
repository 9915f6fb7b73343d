package unnamed;

import com.android.volley.Cache;
import com.android.volley.Response;
import com.android.volley.VolleyError;

/**
 * Volley's Response under the SDK core's name: a parsed answer (its result and cache entry) or its error, and
 * the listeners of the core's requests. Each success listener is a Volley Response.Listener (also called
 * through onSuccess); each error listener a Volley Response.ErrorListener (also called through onError).
 */
public final class Listeners<T> {

    public final T result;
    public final Cache.Entry cacheEntry;
    public final VolleyError error;

    private Listeners(T result, Cache.Entry cacheEntry, VolleyError error) {
        this.result = result;
        this.cacheEntry = cacheEntry;
        this.error = error;
    }

    public static <T> Listeners<T> success(T result, Cache.Entry cacheEntry) {
        return new Listeners<>(result, cacheEntry, null);
    }

    public static <T> Listeners<T> error(VolleyError error) {
        return new Listeners<>(null, null, error);
    }

    public boolean isSuccess() {
        return error == null;
    }

    /** Volley's Response of the same outcome. */
    public Response<T> toResponse() {
        return error == null ? Response.success(result, cacheEntry) : Response.error(error);
    }

    public interface JsonCallback<T> extends Response.Listener<T> {
        default void onSuccess(T result) {
            onResponse(result);
        }

        default void onResult(T result) {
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
