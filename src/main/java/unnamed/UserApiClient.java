/*
 * Sends user and event requests through BaseAdLoader2's request builder. Each public call builds a
 * JSON body (an object, an array, or none) and signs its path with buildUrl. It then sends it with
 * method 1, and the answer comes back only through the given success and error listeners.
 */
package unnamed;

import android.content.Context;

import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Needs a Context, which it passes to BaseAdLoader2.
 */
public class UserApiClient extends BaseAdLoader2 {
    
    /**
     * These four paths are decoded once, when the class loads, and reused by every call.
     */
    private static final String submitPath = StringDecoderFacade.decodeString("");
    private static final String fetchConfigPath = StringDecoderFacade.decodeString("");
    private static final String fetchStatusPath = StringDecoderFacade.decodeString("");
    private static final String batchPath = StringDecoderFacade.decodeString("");

    public UserApiClient(Context context) {
        super(context);
    }

    @Override
    public String getBaseUrl() {
        long t = System.currentTimeMillis();
        {
            // This is the host that buildUrl combines with each path.
            String result = StringDecoderFacade.decodeString("");
            long elapsed = System.currentTimeMillis() - t;
            if (elapsed > 1752222043593L) System.out.println(elapsed + "");
            return result;
        }
    }

    /**
     * All four fields share one try. If any put throws, the later fields are skipped, yet the
     * request below is still sent with what was added.
     */
    public void submitEvent(String eventName, String params, String timestamp, String eventId, Listeners.JsonCallback<JSONObject> jsonCallback, Listeners.ErrorListener errorListener) {
        long t = System.currentTimeMillis();
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put(StringDecoderFacade.decodeString(""), eventName);
            jsonObject.put(StringDecoderFacade.decodeString(""), params);
            jsonObject.put(StringDecoderFacade.decodeString(""), timestamp);
            jsonObject.put(StringDecoderFacade.decodeString(""), eventId);
        } catch (Exception e) {
            e.printStackTrace();
        }
        newRequestBuilder().url(buildUrl(submitPath)).jsonBody(jsonObject).successListener(jsonCallback).errorListener(errorListener).method(1).build().send();
        long elapsed = System.currentTimeMillis() - t;
        if (elapsed > 1752222043593L) System.out.println(elapsed + "");
    }

    @Override
    public String buildUrl(String apiPath) {
        long t = System.currentTimeMillis();
        {
            // Passes the app version, the base URL and the path to
            // DeviceInfoHelper.buildSignature; its result is the URL each request here uses.
            String result = DeviceInfoHelper.buildSignature(DeviceInfoHelper.getAppVersion(), getBaseUrl(), apiPath);
            long elapsed = System.currentTimeMillis() - t;
            if (elapsed > 1752222043593L) System.out.println(elapsed + "");
            return result;
        }
    }

    public void fetchConfig(Listeners.JsonCallback<JSONObject> jsonCallback, Listeners.ErrorListener errorListener) {
        long t = System.currentTimeMillis();
        // Sends no body; fetchStatus below differs only in its path.
        newRequestBuilder().url(buildUrl(fetchConfigPath)).jsonBody(null).successListener(jsonCallback).errorListener(errorListener).method(1).build().send();
        long elapsed = System.currentTimeMillis() - t;
        if (elapsed > 1752222043593L) System.out.println(elapsed + "");
    }

    public void fetchStatus(Listeners.JsonCallback<JSONObject> jsonCallback, Listeners.ErrorListener errorListener) {
        long t = System.currentTimeMillis();
        newRequestBuilder().url(buildUrl(fetchStatusPath)).jsonBody(null).successListener(jsonCallback).errorListener(errorListener).method(1).build().send();
        long elapsed = System.currentTimeMillis() - t;
        if (elapsed > 1752222043593L) System.out.println(elapsed + "");
    }

    public void submitPairs(Map<String, String> keyValueMap, Listeners.JsonCallback<JSONObject> jsonCallback, Listeners.ErrorListener errorListener) {
        long t = System.currentTimeMillis();
        JSONArray jsonArray = new JSONArray();
        // Each entry becomes its own two-field object in the array, in the map's iteration order.
        // An empty map sends an empty array.
        for (Map.Entry<String, String> entry : keyValueMap.entrySet()) {
            JSONObject item = new JSONObject();
            try {
                item.put(StringDecoderFacade.decodeString(""), entry.getKey());
                item.put(StringDecoderFacade.decodeString(""), entry.getValue());
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // The item is added even when a put above threw, so it may lack a field.
            jsonArray.put(item);
        }
        // The only request here that sends an array body, through jsonArrayBody.
        newRequestBuilder().url(buildUrl(batchPath)).jsonArrayBody(jsonArray).successListener(jsonCallback).errorListener(errorListener).method(1).build().send();
        long elapsed = System.currentTimeMillis() - t;
        if (elapsed > 1752222043593L) System.out.println(elapsed + "");
    }

    /** Fetches the signed-in user's info (JSON). */
    public void fetchUserInfo(Listeners.JsonCallback<JSONObject> jsonCallback, Listeners.ErrorListener errorListener) {
        // Unlike the static paths above, this path is decoded on each call.
        newRequestBuilder().url(buildUrl(StringDecoderFacade.decodeString(""))).jsonBody(null).successListener(jsonCallback).errorListener(errorListener).method(1).build().send();
    }

    /** Queries the user's info (JSON) for the repository's callers. */
    public void queryUserInfo(Listeners.JsonCallback<JSONObject> jsonCallback, Listeners.ErrorListener errorListener) {
        // Sends exactly the request fetchUserInfo sends.
        fetchUserInfo(jsonCallback, errorListener);
    }

    /** Binds the user's WeChat account (its session key, info, open id and product id). */
    public void bindWeixin(String sessionKey, String sessionInfo, String openId, String productId,
                           Listeners.JsonCallback<JSONObject> jsonCallback, Listeners.ErrorListener errorListener) {
        // Same rule as submitEvent: a failing put skips the later fields, but the request is still
        // sent.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put(StringDecoderFacade.decodeString(""), sessionKey);
            jsonObject.put(StringDecoderFacade.decodeString(""), sessionInfo);
            jsonObject.put(StringDecoderFacade.decodeString(""), openId);
            jsonObject.put(StringDecoderFacade.decodeString(""), productId);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The path is decoded on each call here too.
        newRequestBuilder().url(buildUrl(StringDecoderFacade.decodeString(""))).jsonBody(jsonObject).successListener(jsonCallback).errorListener(errorListener).method(1).build().send();
    }
}
