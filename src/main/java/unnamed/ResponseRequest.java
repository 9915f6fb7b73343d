package unnamed;

import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;

/** A Volley request of the SDK core whose answer is read as text. */
public class ResponseRequest extends StringRequest {
    public ResponseRequest(int method, String url, Response.Listener<String> listener, Response.ErrorListener errorListener) {
        super(method, url, listener, errorListener);
    }
}
