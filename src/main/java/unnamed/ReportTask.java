/*
 * Sends one report request, with an empty JSON body, to a URL built by buildSignedUrl. The request
 * is built by HttpClientFactory with the app context, using method code 1 and RetryPolicy2(30000,
 * 1, 1f). If an exception is thrown while building or sending, it is logged, printed and wrapped
 * in a VolleyError for the error listener. Callers therefore see those failures through the
 * listener, not as a thrown exception. getSignKey is overridden to return the app version string.
 */
package unnamed;

import android.content.Context;

import com.android.volley.VolleyError;

import org.json.JSONObject;

public class ReportTask extends BaseAdLoader2 {

    /**
     * Static, so one tag is shared by every instance; it is used when logging errors in the catch
     * block.
     */
    private static final String logTag = StringDecoderFacade.decodeString("");

    public ReportTask(Context context) {
        super(context);
    }

    @Override
    public String getApiPath() {
        long e = System.currentTimeMillis();
        String apiPath = StringDecoderFacade.decodeString("");
        long f = System.currentTimeMillis();
        if(f - e > 1752222049701L){
            System.out.println(f - e + "");
        }
        return apiPath;
    }

    public void sendRequest(Listeners.JsonCallback<JSONObject> callback, Listeners.ErrorListener errorListener) {
        long e = System.currentTimeMillis();
        String url = buildSignedUrl(StringDecoderFacade.decodeString(""));
        try {
            // The body is sent as an empty object; no fields are added.
            JSONObject body = new JSONObject();
            // Built through HttpClientFactory, not the inherited newRequestBuilder.
            HttpRequest request = HttpClientFactory.create(AppCore.getAppContext())
                    .setUrl(url)
                    .setBody(body)
                    .setCallback(callback)
                    .setErrorListener(errorListener)
                    .setMethod(1)
                    .setRetryPolicy(new RetryPolicy2(30000, 1, 1f))
                    .build();
            request.send();
        } catch (Exception e2) {
            Logger3.logError(logTag, e2);
            e2.printStackTrace();
            // If errorListener is null, the failure is only logged and printed.
            if (errorListener != null) {
                errorListener.onErrorResponse(new VolleyError(e2));
            }
        }
        long f = System.currentTimeMillis();
        if(f - e > 1752222049701L){
            System.out.println(f - e + "");
        }
    }

    @Override
    public String getSignKey() {
        long e = System.currentTimeMillis();
        // The sign key is the app version string from DeviceInfoHelper.
        String signKey = DeviceInfoHelper.getAppVersion();
        long f = System.currentTimeMillis();
        if(f - e > 1752222049701L){
            System.out.println(f - e + "");
        }
        return signKey;
    }

}
