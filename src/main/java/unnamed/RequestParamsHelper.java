package unnamed;

import org.json.JSONObject;

/* Stand-in for a part of the ad/account SDK core (not rebuilt here; see README): the extra request parameters, of which this build has none. */
public final class RequestParamsHelper {
    private RequestParamsHelper() {
    }


    public static JSONObject appendExtras(JSONObject params) {
        return params;
    }
}
