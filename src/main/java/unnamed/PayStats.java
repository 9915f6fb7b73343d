package unnamed;

import com.android.volley.VolleyError;
import com.yao.guang.base.services.function.FunctionInnerBuy;

/** The in-app purchase outcomes the SDK core reports (as its events), and the pay error of a failed request. */
public final class PayStats {
    private PayStats() {
    }

    public static void reportSuccess(String channel) {
        org.json.JSONObject event = new org.json.JSONObject();
        try {
            event.put(StringDecoderFacade.decodeString(""), channel);
        } catch (org.json.JSONException ignored) {
        }
        AppCore.trackEventWith(StringDecoderFacade.decodeString(""), event);
    }

    public static void reportFailure(int code, String message) {
        org.json.JSONObject event = new org.json.JSONObject();
        try {
            event.put(StringDecoderFacade.decodeString(""), code);
            event.put(StringDecoderFacade.decodeString(""), message);
        } catch (org.json.JSONException ignored) {
        }
        AppCore.trackEventWith(StringDecoderFacade.decodeString(""), event);
    }

    /** The pay error of a failed request: its HTTP status (-1 with no answer) and message. */
    public static FunctionInnerBuy.PayError errorOf(VolleyError error) {
        int code = error != null && error.networkResponse != null ? error.networkResponse.statusCode : -1;
        String message = error == null ? "" : String.valueOf(error.getMessage());
        return new FunctionInnerBuy.PayError(code, message);
    }
}
