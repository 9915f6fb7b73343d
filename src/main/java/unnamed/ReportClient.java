/*
 * Sends JSON requests to fixed endpoint paths held as static constants, using the request builder
 * inherited from BaseAdLoader2. Each call builds an optional JSON body and derives the URL from
 * DeviceInfoHelper.buildSignature with the app version, a fixed string and the endpoint path. It
 * then executes the request through the builder with retry(1). submit, update and cancel pass the
 * caller's success and error listeners through, while postSubmit supplies its own listeners that
 * do nothing with the outcome.
 */
package unnamed;

import android.content.Context;

import com.android.volley.VolleyError;

import org.json.JSONException;
import org.json.JSONObject;

public class ReportClient extends BaseAdLoader2 {

    private static final String otherPath = StringDecoder.decode("");
    private static final String cancelPath = StringDecoder.decode("");
    private static final String submitPath = StringDecoder.decode("");
    private static final String reportPath = StringDecoder.decode("");
    private static final String updatePath = StringDecoder.decode("");

    public ReportClient(Context context) {
        super(context);
    }

    @Override
    public String getTag() {
        long currentTimeMillis = System.currentTimeMillis();
        String tag = StringDecoder.decode("");
        long l = System.currentTimeMillis() - currentTimeMillis;
        if (l > 1752222049697L) {
            System.out.println(l + "");
        }
        return tag;
    }

    /**
     * Puts username and then password into the body; if a put throws, the stack trace is printed
     * and the request is still sent with whatever fields were already added.
     */
    public void submit(String username, String password, Listeners.JsonCallback<JSONObject> success, Listeners.ErrorListener error) {
        long currentTimeMillis = System.currentTimeMillis();
        JSONObject body = new JSONObject();
        try {
            body.put(StringDecoder.decode(""), username);
            body.put(StringDecoder.decode(""), password);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The URL is built on each call, so it uses whatever getAppVersion returns at that moment.
        String url = DeviceInfoHelper.buildSignature(DeviceInfoHelper.getAppVersion(), StringDecoder.decode(""), submitPath);
        // Every request in this class is built with retry(1), the given success and error
        // listeners and the signed URL.
        newRequest()
                .url(url)
                .params(body)
                .success(success)
                .error(error)
                .retry(1)
                .build()
                .execute();
        long l = System.currentTimeMillis() - currentTimeMillis;
        if (l > 1752222049697L) {
            System.out.println(l + "");
        }
    }

    /**
     * Follows the same steps as submit, with phone and carrier as the two body fields and
     * updatePath as the endpoint.
     */
    public void update(String phone, String carrier, Listeners.JsonCallback<JSONObject> success, Listeners.ErrorListener error) {
        long currentTimeMillis = System.currentTimeMillis();
        JSONObject body = new JSONObject();
        try {
            body.put(StringDecoder.decode(""), phone);
            body.put(StringDecoder.decode(""), carrier);
        } catch (Exception e) {
            e.printStackTrace();
        }
        String url = DeviceInfoHelper.buildSignature(DeviceInfoHelper.getAppVersion(), StringDecoder.decode(""), updatePath);
        newRequest()
                .url(url)
                .params(body)
                .success(success)
                .error(error)
                .retry(1)
                .build()
                .execute();
        long l = System.currentTimeMillis() - currentTimeMillis;
        if (l > 1752222049697L) {
            System.out.println(l + "");
        }
    }

    /**
     * Sends no body, only the signed URL for cancelPath, and the caller's listeners get the
     * outcome.
     */
    public void cancel(Listeners.JsonCallback<JSONObject> success, Listeners.ErrorListener error) {
        long currentTimeMillis = System.currentTimeMillis();
        String url = DeviceInfoHelper.buildSignature(DeviceInfoHelper.getAppVersion(), StringDecoder.decode(""), cancelPath);
        newRequest()
                .url(url)
                .params(null)
                .success(success)
                .error(error)
                .retry(1)
                .build()
                .execute();
        long l = System.currentTimeMillis() - currentTimeMillis;
        if (l > 1752222049697L) {
            System.out.println(l + "");
        }
    }

    /**
     * The caller gets no result here, since both listeners below ignore the response and the
     * VolleyError.
     */
    public void postSubmit(String token, String value) {
        long currentTimeMillis = System.currentTimeMillis();
        String url = DeviceInfoHelper.buildSignature(DeviceInfoHelper.getAppVersion(), StringDecoder.decode(""), reportPath);
        // Unlike submit and update, a JSON failure while filling this body is swallowed silently
        // and the request still goes out with a partial body.
        JSONObject body = new JSONObject();
        try {
            body.put(StringDecoder.decode(""), token);
            body.put(StringDecoder.decode(""), value);
        } catch (JSONException e) {
            // ignore
        }
        newRequest()
                .url(url)
                .params(body)
                .success(new Listeners.JsonCallback<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject result) {
                        long currentTimeMillis = System.currentTimeMillis();
                        long l = System.currentTimeMillis() - currentTimeMillis;
                        if (l > 1752222049696L) {
                            System.out.println(l + "");
                        }
                    }
                })
                .error(new Listeners.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        long currentTimeMillis = System.currentTimeMillis();
                        long l = System.currentTimeMillis() - currentTimeMillis;
                        if (l > 1752222049696L) {
                            System.out.println(l + "");
                        }
                    }
                })
                .retry(1)
                .build()
                .execute();
        long l = System.currentTimeMillis() - currentTimeMillis;
        if (l > 1752222049697L) {
            System.out.println(l + "");
        }
    }
}
