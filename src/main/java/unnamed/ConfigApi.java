/*
 * Builds the SDK core's config requests as JSON bodies and passes each one to SdkApiRequest.post.
 * fetchConfig sends an empty body with the caller's listeners. reportStatus and reportAd pass no
 * listeners.
 */
package unnamed;

import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

/** The SDK core's config requests: fetch the config, report its status and the ads it shows. */
public class ConfigApi {
    private final Context context;

    public ConfigApi(Context context) {
        this.context = context;
    }

    public void fetchConfig(Listeners.JsonCallback callback, Listeners.ErrorListener errorListener) {
        SdkApiRequest.post(StringDecoderFacade.decodeString(""), new JSONObject(), callback, errorListener);
    }

    public void reportStatus(int eventTrigger) {
        // The body has one field, which holds the event trigger.
        SdkApiRequest.post(StringDecoderFacade.decodeString(""), body(StringDecoderFacade.decodeString(""), eventTrigger), null, null);
    }

    public void reportAd(int adSource, String adId) {
        // The body holds the ad source and then the ad id.
        JSONObject body = body(StringDecoderFacade.decodeString(""), adSource);
        try {
            body.put(StringDecoderFacade.decodeString(""), adId);
        } catch (JSONException ignored) {
        }
        SdkApiRequest.post(StringDecoderFacade.decodeString(""), body, null, null);
    }

    /**
     * Builds a one-field body. A JSONException here leaves the body empty.
     */
    private static JSONObject body(String key, Object value) {
        JSONObject body = new JSONObject();
        try {
            body.put(key, value);
        } catch (JSONException ignored) {
        }
        return body;
    }
}
