package unnamed;

import android.content.Context;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.List;

/** The channel requests of the SDK core: the channel config, and the channel data of a list of packages. */
public class ChannelRequester {
    private final Context context;

    public ChannelRequester(Context context) {
        this.context = context;
    }

    public void requestChannel(String selectedChannel, List<String> channels,
                               Listeners.JsonCallback<JSONObject> onSuccess, Listeners.ErrorListener onError) {
        JSONObject body = new JSONObject();
        try {
            body.put(StringDecoderFacade.decodeString(""), selectedChannel);
            body.put(StringDecoderFacade.decodeString(""), new JSONArray(channels));
        } catch (JSONException ignored) {
        }
        SdkApiRequest.post(StringDecoderFacade.decodeString(""), body, onSuccess, onError);
    }

    /** Fetches the channel config; the success listener gets it as JSON text. */
    public void fetchConfig(Listeners.JsonCallback<String> onConfig, Listeners.ErrorListener onError) {
        SdkApiRequest.post(StringDecoderFacade.decodeString(""), new JSONObject(),
                response -> onConfig.onResponse(response == null ? null : response.toString()), onError);
    }
}
