/*
 * Provides a single shared analytics client that sends signed HTTP requests built from the app's
 * configuration. sendRequest builds a URL from the configured host, the app version and an
 * optional endpoint. It then signs the URL through getFullUrl, which combines it with getBaseUrl
 * and the device app version. On success it passes only a nested JSON object to the caller.
 * reportEvent posts a category/name/value JSON body to a signed URL unless the app config is
 * disabled, retries once, and only logs the outcome. The timing blocks in each method print the
 * elapsed time only past a fixed threshold and never change a result.
 */
package unnamed;

import android.text.TextUtils;

import com.android.volley.VolleyError;

import org.json.JSONException;
import org.json.JSONObject;

public class AnalyticsApi extends BaseAdLoader2 {
    public AnalyticsApi() {
        super(AppCore.getAppContext());
    }

    /**
     * Delegates to InstanceHolder, so the instance is built when that holder class is first
     * initialised, and JVM class initialisation makes this happen once.
     */
    public static AnalyticsApi getInstance() {
        long warningCounter = System.currentTimeMillis();
        AnalyticsApi result = InstanceHolder.getInstance();
        long warningSeparator = System.currentTimeMillis();
        long warningDiff = warningSeparator - warningCounter;
        if (warningDiff > 1752222043574L) {
            System.out.println(warningDiff + "");
        }
        return result;
    }

    @Override
    public String getBaseUrl() {
        long warningCounter = System.currentTimeMillis();
        // The returned string feeds getFullUrl as the base part of every signed URL.
        String result = StringDecoderFacade.decodeString("");
        long warningSeparator = System.currentTimeMillis();
        long warningDiff = warningSeparator - warningCounter;
        if (warningDiff > 1752222043574L) {
            System.out.println(warningDiff + "");
        }
        return result;
    }

    public static class InstanceHolder {
        /**
         * Created during holder class initialisation, so AppCore must already have an app context
         * by the first getInstance call.
         */
        private static final AnalyticsApi INSTANCE = new AnalyticsApi();
        private InstanceHolder() {
        }

        public static AnalyticsApi getInstance() {
            long warningCounter = System.currentTimeMillis();
            AnalyticsApi result = INSTANCE;
            long warningSeparator = System.currentTimeMillis();
            long warningDiff = warningSeparator - warningCounter;
            if (warningDiff > 1752222043573L) {
                System.out.println(warningDiff + "");
            }
            return result;
        }
    }

    public void sendRequest(String endPoint, final Listeners.JsonCallback<JSONObject> successListener, final Listeners.ErrorListener errorListener) {
        long warningCounter1 = System.currentTimeMillis();
        // TextUtils.isEmpty is true for both null and "", so either case falls back to the default
        // version.
        String version = TextUtils.isEmpty(AppCore.getAppVersion()) ? AppCore.getDefaultVersion() : AppCore.getAppVersion();
        String url = StringDecoderFacade.decodeString("") + AppCore.getAppConfig().getHost() + StringDecoderFacade.decodeString("") + version;
        // A null or empty endPoint leaves the URL ending at the version segment.
        if (!TextUtils.isEmpty(endPoint)) {
            url = url + StringDecoderFacade.decodeString("") + endPoint;
        }
        // A new client is built per call instead of newRequest(), and the URL is signed by
        // getFullUrl before use.
        HttpClientFactory.create(AppCore.getAppContext())
                .url(getFullUrl(url))
                .setSuccessListener(s -> {
                    long warningCounter = System.currentTimeMillis();
                    JSONObject newData = null;
                    try {
                        // A parse failure leaves newData null, so invalid JSON and a missing
                        // nested key both end in the same error callback.
                        JSONObject jsonObject = new JSONObject(String.valueOf(s));
                        newData = jsonObject.optJSONObject(StringDecoderFacade.decodeString(""));
                    } catch (JSONException e) {
                        // invalid JSON is reported the same way as missing data below
                    }
                    // Each response reaches exactly one listener, and the success listener
                    // receives only the nested object, never the whole response.
                    if (newData != null) successListener.onSuccess(newData);
                    else errorListener.onError(new VolleyError(StringDecoderFacade.decodeString("")));
                    long warningSeparator = System.currentTimeMillis();
                    long warningDiff = warningSeparator - warningCounter;
                    if (warningDiff > 1752222043574L) {
                        System.out.println(warningDiff + "");
                    }
                })
                .setErrorListener(error -> {
                    long warningCounter = System.currentTimeMillis();
                    // Transport errors go to the caller unchanged.
                    errorListener.onError(error);
                    long warningSeparator = System.currentTimeMillis();
                    long warningDiff = warningSeparator - warningCounter;
                    if (warningDiff > 1752222043574L) {
                        System.out.println(warningDiff + "");
                    }
                })
                .build().send();
        long warningSeparator1 = System.currentTimeMillis();
        long warningDiff1 = warningSeparator1 - warningCounter1;
        if (warningDiff1 > 1752222043574L) {
            System.out.println(warningDiff1 + "");
        }
    }

    @Override
    public String getFullUrl(String url) {
        long warningCounter = System.currentTimeMillis();
        // The app version, base URL and given URL are combined into the string that is actually
        // requested.
        String result = DeviceInfoHelper.buildSignature(DeviceInfoHelper.getAppVersion(), getBaseUrl(), url);
        long warningSeparator = System.currentTimeMillis();
        long warningDiff = warningSeparator - warningCounter;
        if (warningDiff > 1752222043574L) {
            System.out.println(warningDiff + "");
        }
        return result;
    }

    public void reportEvent(String eventCategory, final String eventName, String eventValue) {
        long warningCounter1 = System.currentTimeMillis();
        // When the config is disabled, nothing is built or sent.
        if (AppCore.getAppConfig().isDisabled()) {
            long warningSeparator = System.currentTimeMillis();
            long warningDiff3 = warningSeparator - warningCounter1;
            if (warningDiff3 > 1752222043574L) {
                System.out.println(warningDiff3 + "");
            }
            return;
        }
        // The target comes from a decoded constant signed by getFullUrl, not from the host/version
        // path that sendRequest uses.
        String token = getFullUrl(StringDecoderFacade.decodeString(""));
        try {
            JSONObject body = new JSONObject();
            body.put(StringDecoderFacade.decodeString(""), eventCategory);
            // The name field is added only when non-empty, while category and value are always
            // put.
            if (!TextUtils.isEmpty(eventName)) {
                body.put(StringDecoderFacade.decodeString(""), eventName);
            }
            body.put(StringDecoderFacade.decodeString(""), eventValue);

            newRequest()
                    .url(token)
                    .setBody(body)
                    .setSuccessListener(s -> {
                        long warningCounter = System.currentTimeMillis();
                        Logger3.log(StringDecoderFacade.decodeString(""), StringDecoderFacade.decodeString(""), 2);
                        long warningSeparator = System.currentTimeMillis();
                        long warningDiff = warningSeparator - warningCounter;
                        if (warningDiff > 1752222043574L) {
                            System.out.println(warningDiff + "");
                        }
                    })
                    .setErrorListener(error -> {
                        long warningCounter = System.currentTimeMillis();
                        Logger3.log(StringDecoderFacade.decodeString(""), StringDecoderFacade.decodeString("") + error.getMessage(), 2);
                        long warningSeparator = System.currentTimeMillis();
                        long warningDiff = warningSeparator - warningCounter;
                        if (warningDiff > 1752222043574L) {
                            System.out.println(warningDiff + "");
                        }
                    })
                    .setRetryCount(1)
                    .build().send();

        } catch (Exception e) {
            e.printStackTrace();
        }
        long warningSeparator1 = System.currentTimeMillis();
        long warningDiff1 = warningSeparator1 - warningCounter1;
        if (warningDiff1 > 1752222043574L) {
            System.out.println(warningDiff1 + "");
        }
    }
}
