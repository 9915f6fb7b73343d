package unnamed;

import android.content.Context;

import com.android.volley.Request;
import com.android.volley.toolbox.StringRequest;
import com.pipi.wallpaper.networkv2.NetConfigHelper;

import org.json.JSONException;
import org.json.JSONObject;

/** Sends the SDK core's events: one event to the SDK server, or a tracker address to call. */
public class EventSender {
    private final Context context;

    public EventSender(Context context) {
        this.context = context;
    }

    public void send(String eventType, JSONObject payload) {
        JSONObject body = new JSONObject();
        try {
            body.put(StringDecoderFacade.decodeString(""), eventType);
            body.put(StringDecoderFacade.decodeString(""), payload == null ? new JSONObject() : payload);
        } catch (JSONException ignored) {
        }
        EventSenderHolder.getInstance().sendEvent(body, null, null);
    }

    /** Calls a tracker address (GET); its answer is not read. */
    public void sendUrl(String url) {
        try {
            NetConfigHelper.getRequestQueue().add(new StringRequest(Request.Method.GET, url, response -> { }, error -> { }));
        } catch (RuntimeException ignored) {
            // an address Volley can't take is dropped, as a failed call would be
        }
    }
}
