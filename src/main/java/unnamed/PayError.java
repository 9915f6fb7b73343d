package unnamed;

import com.android.volley.NetworkResponse;
import com.android.volley.VolleyError;

/** A purchase that failed: the server's or payment's code and message. */
public class PayError extends ErrorInfo {
    private final int code;

    public PayError(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public int getCode() {
        return code;
    }

    /** A request that failed on the network: the HTTP status when there was an answer, else -1. */
    public static PayError fromVolleyError(VolleyError error) {
        NetworkResponse response = error == null ? null : error.networkResponse;
        return new PayError(response == null ? -1 : response.statusCode, error == null ? null : error.getMessage());
    }
}
