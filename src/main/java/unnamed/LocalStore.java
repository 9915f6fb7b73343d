/*
 * Builds a JSON body from one report's five fields and posts it through SdkApiRequest, handing the
 * caller's success and error listeners straight to that request.
 */
package unnamed;

import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

/** Sends one ad report of the SDK core (its kind, id, name, value and extra) to the SDK server. */
public class LocalStore {
    private final Context context;

    public LocalStore(Context context) {
        this.context = context;
    }

    public void send(int type, String id, String name, String value, String extra,
                     Listeners.JsonCallback<JSONObject> onSent, Listeners.ErrorListener onError) {
        // The field keys and the request path come from StringDecoderFacade. All five puts share
        // one try, so a JSONException stops the puts that follow, and the body is still posted.
        JSONObject body = new JSONObject();
        try {
            body.put(StringDecoderFacade.decodeString(""), type);
            body.put(StringDecoderFacade.decodeString(""), id);
            body.put(StringDecoderFacade.decodeString(""), name);
            body.put(StringDecoderFacade.decodeString(""), value);
            body.put(StringDecoderFacade.decodeString(""), extra);
        } catch (JSONException ignored) {
        }
        SdkApiRequest.post(StringDecoderFacade.decodeString(""), body, onSent, onError);
    }
}
