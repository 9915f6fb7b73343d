/*
 * Posts a JSON body holding the setting's name under one key to an SdkApiRequest endpoint. The
 * answer goes to callback and a failure goes to errorListener.
 */
package unnamed;

import android.content.Context;

import org.json.JSONObject;

/** Fetches one named setting of the SDK core from its server. */
public class SettingClient {
    private final Context context;

    public SettingClient(Context context) {
        this.context = context;
    }

    public void fetch(String name, Listeners.JsonCallback callback, Listeners.ErrorListener errorListener) {
        JSONObject body = new JSONObject();
        try {
            // If put throws a JSONException, it is swallowed and the request still goes out with
            // an empty body.
            body.put(StringDecoderFacade.decodeString(""), name);
        } catch (org.json.JSONException ignored) {
        }
        SdkApiRequest.post(StringDecoderFacade.decodeString(""), body, callback, errorListener);
    }
}
