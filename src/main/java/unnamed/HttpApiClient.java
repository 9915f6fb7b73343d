/*
 * Builds small JSON request bodies and posts them through HttpClientFactory to paths taken from
 * decoded constants, against the inherited baseUrl. Each request method follows the same route: it
 * turns its path into a URL with resolvePath, fills a JSONObject, then builds one request with the
 * caller's callback and error listener and a retry count of 1, and sends it. The first group of
 * methods writes its body inline. The purchase group at the end shares post and bodyOf. The
 * request methods return nothing, and a JSONException raised while filling a body is dropped,
 * never reported.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class HttpApiClient extends BaseAdLoader2 {

    /**
     * Each request path is decoded once, when the class is initialized, and passed through
     * resolvePath on every call.
     */
    private static final String pathUserInfo = StringDecoderFacade.decodeString("");
    private static final String pathBatchUpload = StringDecoderFacade.decodeString("");
    private static final String pathPageLoad = StringDecoderFacade.decodeString("");
    private static final String pathSessionStart = StringDecoderFacade.decodeString("");
    private static final String pathSessionEnd = StringDecoderFacade.decodeString("");
    private static final String pathConfigFetch = StringDecoderFacade.decodeString("");
    private static final String pathEventLog = StringDecoderFacade.decodeString("");

    public HttpApiClient(Context context) {
        super(context);
    }

    /**
     * The key is written only when str is non-empty; for null or empty input the body is still
     * sent, as an empty object.
     */
    public void sendRequest(String str, Listeners.JsonCallback<JSONObject> cb, Listeners.ErrorListener el) {
        long start=System.currentTimeMillis();
        String url = resolvePath(pathSessionStart);
        JSONObject body = new JSONObject();
        try {
            if (!TextUtils.isEmpty(str)) {
                body.put(StringDecoderFacade.decodeString(""), str);
            }
        } catch (JSONException e) {
        }

        // Every inline send method uses this same builder chain; only the path and the body differ
        // between them.
        HttpClientFactory.create(baseUrl)
                .path(url)
                .body(body)
                .callback(cb)
                .errorListener(el)
                .retry(1)
                .build()
                .send();
        long l0=System.currentTimeMillis()-start;if(l0>1752222049702L)System.out.println(l0+"");
    }

    /**
     * Overrides the base loader's accessor with a decoded constant; no state of this instance is
     * read.
     */
    @Override
    public String getBaseUrl() {
        long start=System.currentTimeMillis();
        String r = StringDecoderFacade.decodeString("");
        long l0=System.currentTimeMillis()-start;if(l0>1752222049702L)System.out.println(l0+"");return r;
    }

    /**
     * Unlike sendRequest, the key is put with no emptiness check. With org.json, putting a null
     * value removes the mapping, so a null str sends an empty object.
     */
    public void sendWithId(String str, Listeners.JsonCallback<JSONObject> cb, Listeners.ErrorListener el) {
        long start=System.currentTimeMillis();
        String url = resolvePath(pathEventLog);
        JSONObject body = new JSONObject();
        try {
            body.put(StringDecoderFacade.decodeString(""), str);
        } catch (JSONException e) {
        }

        HttpClientFactory.create(baseUrl)
                .path(url)
                .body(body)
                .callback(cb)
                .errorListener(el)
                .retry(1)
                .build()
                .send();
        long l0=System.currentTimeMillis()-start;if(l0>1752222049702L)System.out.println(l0+"");
    }

    /**
     * tid, ts and originPos are always written, while eid and ctx are added only when non-empty.
     * For example, eid "" and ctx "x" give a body with four keys.
     */
    public void sendDetailed(String eid, String tid, int ts, int originPos, String ctx, Listeners.JsonCallback<JSONObject> cb, Listeners.ErrorListener el) {
        long start=System.currentTimeMillis();
        String url = resolvePath(pathBatchUpload);
        JSONObject body = new JSONObject();
        try {
            if (!TextUtils.isEmpty(eid)) {
                body.put(StringDecoderFacade.decodeString(""), eid);
            }
            body.put(StringDecoderFacade.decodeString(""), tid);
            body.put(StringDecoderFacade.decodeString(""), ts);
            body.put(StringDecoderFacade.decodeString(""), originPos);
            if (!TextUtils.isEmpty(ctx)) {
                body.put(StringDecoderFacade.decodeString(""), ctx);
            }
        } catch (JSONException e) {
        }

        HttpClientFactory.create(baseUrl)
                .path(url)
                .body(body)
                .callback(cb)
                .errorListener(el)
                .retry(1)
                .build()
                .send();
        long l0=System.currentTimeMillis()-start;if(l0>1752222049702L)System.out.println(l0+"");
    }

    public void sendOptional(String str, Listeners.JsonCallback<JSONObject> cb, Listeners.ErrorListener el) {
        long start=System.currentTimeMillis();
        String url = resolvePath(pathPageLoad);
        // The body stays null when str is null or empty, so the request is built with a null body.
        // post instead swaps a null body for an empty object.
        JSONObject body = null;
        if (!TextUtils.isEmpty(str)) {
            body = new JSONObject();
            try {
                body.put(StringDecoderFacade.decodeString(""), str);
            } catch (JSONException e) {
            }
        }

        HttpClientFactory.create(baseUrl)
                .path(url)
                .body(body)
                .callback(cb)
                .errorListener(el)
                .retry(1)
                .build()
                .send();
        long l0=System.currentTimeMillis()-start;if(l0>1752222049702L)System.out.println(l0+"");
    }

    /**
     * Follows the sendDetailed pattern, but the fourth field is always the literal 1 rather than a
     * caller value.
     */
    public void sendWithCount(String eid, String tid, int ts, Listeners.JsonCallback<JSONObject> cb, Listeners.ErrorListener el) {
        long start=System.currentTimeMillis();
        String url = resolvePath(pathSessionEnd);
        JSONObject body = new JSONObject();
        try {
            if (!TextUtils.isEmpty(eid)) {
                body.put(StringDecoderFacade.decodeString(""), eid);
            }
            body.put(StringDecoderFacade.decodeString(""), tid);
            body.put(StringDecoderFacade.decodeString(""), ts);
            // Fixed value: every request on this path carries 1 here.
            body.put(StringDecoderFacade.decodeString(""), 1);
        } catch (JSONException e) {
        }

        HttpClientFactory.create(baseUrl)
                .path(url)
                .body(body)
                .callback(cb)
                .errorListener(el)
                .retry(1)
                .build()
                .send();
        long l0=System.currentTimeMillis()-start;if(l0>1752222049702L)System.out.println(l0+"");
    }

    /**
     * Overrides the base accessor to return the app version reported by DeviceInfoHelper.
     */
    @Override
    public String getHost() {
        long start=System.currentTimeMillis();
        String r = DeviceInfoHelper.getAppVersion();
        long l0=System.currentTimeMillis()-start;if(l0>1752222049702L)System.out.println(l0+"");return r;
    }

    public void sendBare(Listeners.JsonCallback<JSONObject> cb, Listeners.ErrorListener el) {
        long start=System.currentTimeMillis();
        String url = resolvePath(pathConfigFetch);
        // Sends an empty object rather than a null body, unlike sendOptional and sendOptionalKey.
        JSONObject body = new JSONObject();

        HttpClientFactory.create(baseUrl)
                .path(url)
                .body(body)
                .callback(cb)
                .errorListener(el)
                .retry(1)
                .build()
                .send();
        long l0=System.currentTimeMillis()-start;if(l0>1752222049702L)System.out.println(l0+"");
    }

    /**
     * Same shape as sendOptional: a null or empty str sends a null body on its own path.
     */
    public void sendOptionalKey(String str, Listeners.JsonCallback<JSONObject> cb, Listeners.ErrorListener el) {
        long start=System.currentTimeMillis();
        String url = resolvePath(pathUserInfo);
        JSONObject body = null;
        if (!TextUtils.isEmpty(str)) {
            body = new JSONObject();
            try {
                body.put(StringDecoderFacade.decodeString(""), str);
            } catch (JSONException e) {
            }
        }

        HttpClientFactory.create(baseUrl)
                .path(url)
                .body(body)
                .callback(cb)
                .errorListener(el)
                .retry(1)
                .build()
                .send();
        long l0=System.currentTimeMillis()-start;if(l0>1752222049702L)System.out.println(l0+"");
    }

    // The in-app purchase requests (PaymentServiceImpl): each posts its values to its path.

    private void post(String path, JSONObject body, Listeners.JsonCallback<JSONObject> cb, Listeners.ErrorListener el) {
        // A null body is replaced by a fresh empty object, so getSyncInfo sends {}. The path
        // arrives decoded and is resolved here, not by the caller.
        HttpClientFactory.create(baseUrl)
                .path(resolvePath(path))
                .body(body == null ? new JSONObject() : body)
                .callback(cb)
                .errorListener(el)
                .retry(1)
                .build()
                .send();
    }

    /**
     * Reads the arguments as alternating keys and values. A key that repeats keeps the later
     * value, and a null value leaves that key out, as org.json does.
     */
    private static JSONObject bodyOf(Object... keysAndValues) {
        JSONObject body = new JSONObject();
        try {
            // The i + 1 bound drops a trailing unpaired element. With five arguments, i takes the
            // values 0 and 2, giving two entries; at i = 4, 5 < 5 fails and the fifth argument is
            // ignored.
            for (int i = 0; i + 1 < keysAndValues.length; i += 2) {
                body.put(String.valueOf(keysAndValues[i]), keysAndValues[i + 1]);
            }
        } catch (JSONException e) {
        }
        // If a put throws, the entries added before it stay in the body, and the request is still
        // sent with them.
        return body;
    }

    /**
     * Each purchase method pairs decoded keys with the caller's values and hands the body to post
     * with its own decoded path.
     */
    public void getProductList(String channel, Listeners.JsonCallback<JSONObject> cb, Listeners.ErrorListener el) {
        post(StringDecoderFacade.decodeString(""), bodyOf(StringDecoderFacade.decodeString(""), channel), cb, el);
    }

    public void verifyToken(String token, Listeners.JsonCallback<JSONObject> cb, Listeners.ErrorListener el) {
        post(StringDecoderFacade.decodeString(""), bodyOf(StringDecoderFacade.decodeString(""), token), cb, el);
    }

    /**
     * The int type is stored as a JSON number, not as a string.
     */
    public void createSignOrder(String userId, String productId, int type, Listeners.JsonCallback<JSONObject> cb,
                                Listeners.ErrorListener el) {
        post(StringDecoderFacade.decodeString(""), bodyOf(StringDecoderFacade.decodeString(""), userId,
                StringDecoderFacade.decodeString(""), productId, StringDecoderFacade.decodeString(""), type), cb, el);
    }

    /**
     * Five key/value pairs are sent; a null subject or extra leaves that key out of the body.
     */
    public void createOrder(String userId, String productId, String subject, int payType, String extra,
                            Listeners.JsonCallback<JSONObject> cb, Listeners.ErrorListener el) {
        post(StringDecoderFacade.decodeString(""), bodyOf(StringDecoderFacade.decodeString(""), userId,
                StringDecoderFacade.decodeString(""), productId, StringDecoderFacade.decodeString(""), subject,
                StringDecoderFacade.decodeString(""), payType, StringDecoderFacade.decodeString(""), extra), cb, el);
    }

    /**
     * No parameters are sent, so post sends an empty JSON object.
     */
    public void getSyncInfo(Listeners.JsonCallback<JSONObject> cb, Listeners.ErrorListener el) {
        post(StringDecoderFacade.decodeString(""), null, cb, el);
    }

    public void getOrderList(String userId, Listeners.JsonCallback<JSONObject> cb, Listeners.ErrorListener el) {
        post(StringDecoderFacade.decodeString(""), bodyOf(StringDecoderFacade.decodeString(""), userId), cb, el);
    }

    public void getOrderStatus(String orderId, Listeners.JsonCallback<JSONObject> cb, Listeners.ErrorListener el) {
        post(StringDecoderFacade.decodeString(""), bodyOf(StringDecoderFacade.decodeString(""), orderId), cb, el);
    }
}
