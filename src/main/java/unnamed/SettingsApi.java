package unnamed;

import android.content.Context;

import org.json.JSONObject;

/** Fetches the SDK core's account config from its server (first start or a check). */
public class SettingsApi {
    private final Context context;

    public SettingsApi(Context context) {
        this.context = context;
    }

    public void fetch(boolean check, Listeners.JsonCallback callback, Listeners.ErrorListener errorListener) {
        JSONObject body = new JSONObject();
        try {
            body.put(StringDecoderFacade.decodeString(""), check);
        } catch (org.json.JSONException ignored) {
        }
        SdkApiRequest.post(StringDecoderFacade.decodeString(""), body, callback, errorListener);
    }
}
