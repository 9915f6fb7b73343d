/*
 * Runs login and payment through the Alipay SDK on AsyncRunner threads and reports outcomes to
 * caller callbacks and AppCore analytics events. Login returns at once when UserService already
 * has a logged-in user; otherwise requestAuth throttles repeats and fetches a login URL through
 * ReportClient. handleLoginResponse adjusts that URL, and startAlipayAuth runs AuthTask on it,
 * then binds the account either directly or after asking the server for the code and mobile.
 * Payment runs PayTask, maps its result map onto PayCallback2 and hands failure payloads to
 * ReportClient. The client field is null until onCreate runs, so onCreate must come before login.
 */
package unnamed;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.alipay.sdk.app.AuthTask;
import com.alipay.sdk.app.PayTask;
import com.android.volley.VolleyError;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class PayAuthManager extends BaseAuthService implements AuthService {
    private static final String TAG = StringDecoderFacade.decodeString("");
    /**
     * Carries every server call in this class (cancel, submit, update, postSubmit); created in
     * onCreate.
     */
    private ReportClient client;
    /**
     * Start time in milliseconds of the last requestAuth call that was let through; 0 means none
     * yet. It is never cleared when a request finishes, so the throttle measures only from request
     * starts.
     */
    private long lastRequestTime;

    /**
     * The VolleyError is ignored; the caller always gets the same fixed message through
     * notifyError, which also logs a mode-3 event.
     */
    private void onNetworkFailure(AuthCallback callback, VolleyError error) {
        long startTime = System.currentTimeMillis();
        notifyError(StringDecoderFacade.decodeString(""), callback);
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1752222049693L) {
            System.out.println(elapsed + "");
        }
    }

    /**
     * Submits the raw body under the given path unless a string inside a nested object equals a
     * fixed value. An empty body skips the whole step. A missing object or key makes getJSONObject
     * or getString throw JSONException, which is printed, so nothing is submitted.
     */
    private void processAuthResponse(String body, String path) {
        long startTime = System.currentTimeMillis();
        if (!TextUtils.isEmpty(body)) {
            try {
                JSONObject jsonObject = new JSONObject(body);
                JSONObject report = jsonObject.getJSONObject(StringDecoderFacade.decodeString(""));
                String ignore = report.getString(StringDecoderFacade.decodeString(""));
                if (!StringDecoderFacade.decodeString("").equals(ignore)) {
                    client.postSubmit(body, path);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1752222049693L) {
            System.out.println(elapsed + "");
        }
    }

    /**
     * pay dispatches here through AsyncRunner, so the blocking payV2 call stays off the caller's
     * thread. The Class.forName probe turns a missing SDK class into failure code 501 before
     * PayTask is touched.
     */
    private void startAlipayPay(final Activity activity, final String payInfo, final PayCallback2 callback, final String scode) {
        long startTime = System.currentTimeMillis();
        try {
            Class.forName(StringDecoderFacade.decodeString(""));
            Map<String, String> payResult = new PayTask(activity).payV2(payInfo, true);
            AsyncRunner.run(new Runnable() {
                @Override
                public void run() {
                    long runStart = System.currentTimeMillis();
                    // A null result map is reported as code 502 with a fixed message.
                    if (payResult == null) {
                        callback.onFailure(502, StringDecoderFacade.decodeString(""));
                        long runElapsed = System.currentTimeMillis() - runStart;
                        if (runElapsed > 1752222049691L) {
                            System.out.println(runElapsed + "");
                        }
                        return;
                    }
                    String resultStatus = payResult.get(StringDecoderFacade.decodeString(""));
                    String memo = payResult.get(StringDecoderFacade.decodeString(""));
                    // Only an exact match with the fixed success status counts as success; every
                    // other status, including null, takes the failure branch.
                    if (StringDecoderFacade.decodeString("").equals(resultStatus)) {
                        callback.onSuccess();
                    } else {
                        try {
                            // A numeric status becomes the failure code: a status of "42" gives
                            // onFailure(42, memo). A null or non-numeric status makes parseInt
                            // throw, and the caller gets 500 with a fixed message instead.
                            callback.onFailure(Integer.parseInt(resultStatus), memo);
                        } catch (Exception e) {
                            callback.onFailure(500, StringDecoderFacade.decodeString(""));
                        }
                        try {
                            // Runs only after the callback has been told of the failure, with
                            // scode as the submit path, so a reporting error cannot change what
                            // the caller sees.
                            processAuthResponse(payResult.get(StringDecoderFacade.decodeString("")), scode);
                        } catch (Exception e) {
                            // reporting the failed payment is best effort
                        }
                    }
                    long runElapsed = System.currentTimeMillis() - runStart;
                    if (runElapsed > 1752222049691L) {
                        System.out.println(runElapsed + "");
                    }
                }
            });
        } catch (ClassNotFoundException e) {
            // Here the failure reaches the callback directly on the current AsyncRunner thread.
            // The auth path instead posts its missing-SDK failure as a new AsyncRunner task.
            callback.onFailure(501, StringDecoderFacade.decodeString(""));
        }
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1752222049693L) {
            System.out.println(elapsed + "");
        }
    }

    /**
     * Used when the auth result has no mobile. The server resolves appId and the scope from the
     * result. Its JSON reply goes to onBindResponse, which pulls out the code and mobile for
     * bindAccount. A network error goes to onAuthFailure.
     */
    private void requestAuthInfo(String appId, String scope, final AuthCallback callback) {
        long startTime = System.currentTimeMillis();
        client.submit(appId, scope, response -> {
            onBindResponse(callback, response);
        }, error -> {
            onAuthFailure(callback, error);
        });
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1752222049693L) {
            System.out.println(elapsed + "");
        }
    }

    /**
     * Always records the success flag and message. Mobile and authcode are added only when they
     * are non-null and non-empty. If a put throws, the error is printed and the partly filled
     * object is still tracked.
     */
    private void reportLoginEvent(boolean success, String msg, String mobile, String authcode) {
        long startTime = System.currentTimeMillis();
        JSONObject jo = new JSONObject();
        try {
            jo.put(StringDecoderFacade.decodeString(""), success);
            jo.put(StringDecoderFacade.decodeString(""), msg);
            if (!TextUtils.isEmpty(mobile)) {
                jo.put(StringDecoderFacade.decodeString(""), mobile);
            }
            if (!TextUtils.isEmpty(authcode)) {
                jo.put(StringDecoderFacade.decodeString(""), authcode);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        AppCore.trackEventWith(StringDecoderFacade.decodeString(""), jo);
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1752222049693L) {
            System.out.println(elapsed + "");
        }
    }

    /**
     * Mode values used in this class are 1 when auth starts, 2 when binding begins and 3 on an
     * auth failure. sapp and appid are left out when null or empty, which is the case for every
     * caller except bindAccount.
     */
    private void logEvent(int mode, String task, String sapp, String appid) {
        long startTime = System.currentTimeMillis();
        JSONObject amount = new JSONObject();
        try {
            amount.put(StringDecoderFacade.decodeString(""), mode);
            amount.put(StringDecoderFacade.decodeString(""), task);
            amount.put(StringDecoderFacade.decodeString(""), StringDecoderFacade.decodeString(""));
            if (!TextUtils.isEmpty(sapp)) {
                amount.put(StringDecoderFacade.decodeString(""), sapp);
            }
            if (!TextUtils.isEmpty(appid)) {
                amount.put(StringDecoderFacade.decodeString(""), appid);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        AppCore.trackEventWith(StringDecoderFacade.decodeString(""), amount);
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1752222049693L) {
            System.out.println(elapsed + "");
        }
    }

    /**
     * Fails the callback first, then logs the same message as a mode-3 event.
     */
    private void notifyError(String msg, AuthCallback callback) {
        long startTime = System.currentTimeMillis();
        callback.onFailure(msg);
        logEvent(3, msg, null, null);
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1752222049693L) {
            System.out.println(elapsed + "");
        }
    }

    /**
     * Same steps as notifyError, but with a fixed message; the VolleyError contents are not used.
     */
    private void onAuthFailure(AuthCallback callback, VolleyError error) {
        long startTime = System.currentTimeMillis();
        String msg = StringDecoderFacade.decodeString("");
        callback.onFailure(msg);
        logEvent(3, msg, null, null);
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1752222049693L) {
            System.out.println(elapsed + "");
        }
    }

    /**
     * Runs on an AsyncRunner thread started by runAuthAsync. appId here receives the scode from
     * the login response.
     */
    private void startAlipayAuth(final Activity activity, String info, final AuthCallback callback, final String appId) {
        long startTime = System.currentTimeMillis();
        try {
            Class.forName(StringDecoderFacade.decodeString(""));
            // Auth goes ahead either way. Whether the Alipay package is installed only chooses
            // which of two mode-1 messages is logged.
            if (AppPackageHelper.isPackageInstalled(activity.getApplicationContext(), PrefixedValues.ALIPAY_PACKAGE)) {
                logEvent(1, StringDecoderFacade.decodeString(""), null, null);
            } else {
                logEvent(1, StringDecoderFacade.decodeString(""), null, null);
            }
            Map<String, String> authResult = new AuthTask(activity).authV2(info, true);
            AsyncRunner.run(new Runnable() {
                @Override
                public void run() {
                    long runStart = System.currentTimeMillis();
                    // The raw authV2 map is read through PrefixedValues accessors: getTitle for
                    // the status, getHost and getPath for the code and mobile, getQuery for the
                    // scope, getUrl for the failure detail.
                    PrefixedValues result = new PrefixedValues(authResult, true);
                    String resultStatus = result.getTitle();
                    Logger2.d(StringDecoderFacade.decodeString(""), StringDecoderFacade.decodeString("") + resultStatus);
                    if (StringDecoderFacade.decodeString("").equals(resultStatus)) {
                        String authCode = result.getHost();
                        String mobile = result.getPath();

                        // A mobile in the result allows binding at once. Without one, the server
                        // is asked to resolve it first, which costs an extra round trip before
                        // bindAccount.
                        if (!TextUtils.isEmpty(mobile)) {
                            bindAccount(authCode, mobile, callback);
                        } else {
                            requestAuthInfo(appId, result.getQuery(), callback);
                        }
                    } else {
                        // The callback gets only a fixed prefix plus the status. The analytics
                        // event gets a formatted message with both the status and getUrl.
                        String msg = String.format(StringDecoderFacade.decodeString(""), resultStatus, result.getUrl());
                        callback.onFailure(StringDecoderFacade.decodeString("") + resultStatus);
                        logEvent(3, msg, null, null);
                    }
                    long runElapsed = System.currentTimeMillis() - runStart;
                    if (runElapsed > 1752222049692L) {
                        System.out.println(runElapsed + "");
                    }
                }
            });
        } catch (ClassNotFoundException e) {
            // A missing SDK class is reported from a new AsyncRunner task with a fixed message and
            // a mode-3 event.
            AsyncRunner.run(new Runnable() {
                @Override
                public void run() {
                    long runStart = System.currentTimeMillis();
                    String msg = StringDecoderFacade.decodeString("");
                    callback.onFailure(msg);
                    logEvent(3, msg, null, null);
                    long runElapsed = System.currentTimeMillis() - runStart;
                    if (runElapsed > 1752222049692L) {
                        System.out.println(runElapsed + "");
                    }
                }
            });
        }
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1752222049693L) {
            System.out.println(elapsed + "");
        }
    }

    private void requestAuth(Activity activity, boolean silent, AuthCallback callback) {
        long startTime = System.currentTimeMillis();
        // ignore repeated requests within one second
        if (lastRequestTime != 0 && System.currentTimeMillis() - lastRequestTime < 1000) {
            Logger2.d(TAG, StringDecoderFacade.decodeString(""));
            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1752222049693L) {
                System.out.println(elapsed + "");
            }
            return;
        }
        // Stamped before the request is sent, so a second tap during a slow request is still
        // throttled.
        lastRequestTime = System.currentTimeMillis();
        // The success listener receives the login JSON for handleLoginResponse; any network error
        // goes to onNetworkFailure.
        client.cancel(object -> {
            handleLoginResponse(silent, activity, callback, object);
        }, e -> {
            onNetworkFailure(callback, e);
        });
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1752222049693L) {
            System.out.println(elapsed + "");
        }
    }

    /**
     * Passes scode into startAlipayAuth's appId slot. That value is what requestAuthInfo later
     * sends to the server.
     */
    private void runAuthAsync(final Activity activity, final String info, final String scode, final AuthCallback callback) {
        long startTime = System.currentTimeMillis();
        AsyncRunner.run(() -> {
            startAlipayAuth(activity, info, callback, scode);
        });
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1752222049693L) {
            System.out.println(elapsed + "");
        }
    }

    private void onBindResponse(AuthCallback callback, JSONObject response) {
        long startTime = System.currentTimeMillis();
        if (response != null) {
            // optString yields "" for a missing key, so bindAccount may receive empty strings
            // rather than null.
            String authCode = response.optString(StringDecoderFacade.decodeString(""));
            String mobile = response.optString(StringDecoderFacade.decodeString(""));
            bindAccount(authCode, mobile, callback);
        } else {
            String msg = StringDecoderFacade.decodeString("");
            callback.onFailure(msg);
            logEvent(3, msg, null, null);
        }
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1752222049693L) {
            System.out.println(elapsed + "");
        }
    }

    /**
     * Logs a mode-2 event carrying mobile and authcode, then asks the server to bind them. The
     * reply goes to onBindSuccess, an error to onBindError.
     */
    private void bindAccount(String authcode, String mobile, AuthCallback callback) {
        long startTime = System.currentTimeMillis();
        logEvent(2, StringDecoderFacade.decodeString(""), mobile, authcode);
        client.update(authcode, mobile, object -> {
            onBindSuccess(mobile, callback, authcode, object);
        }, error -> {
            onBindError(callback, mobile, authcode, error);
        });
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1752222049693L) {
            System.out.println(elapsed + "");
        }
    }

    /**
     * Unlike other auth failures, this one is reported through reportLoginEvent with success=false
     * rather than a mode-3 logEvent. The message is a fixed prefix followed by error.toString().
     */
    private void onBindError(AuthCallback callback, String mobile, String authcode, VolleyError error) {
        long startTime = System.currentTimeMillis();
        String loginResult = StringDecoderFacade.decodeString("") + error.toString();
        Logger2.d(TAG, loginResult);
        callback.onFailure(loginResult);
        reportLoginEvent(false, loginResult, mobile, authcode);
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1752222049693L) {
            System.out.println(elapsed + "");
        }
    }

    private void onBindSuccess(String mobile, AuthCallback callback, String authcode, JSONObject object) {
        long startTime = System.currentTimeMillis();
        // The mobile is stored as the user id in UserService before the callback fires, and the
        // AuthResult carries that same value.
        ServiceLocator.get(UserService.class).setUserId(mobile);
        AuthResult result = new AuthResult();
        result.setUserId(mobile);
        callback.onSuccess(result);
        String loginResult = StringDecoderFacade.decodeString("");
        Logger2.d(TAG, loginResult);
        reportLoginEvent(true, loginResult, mobile, authcode);
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1752222049693L) {
            System.out.println(elapsed + "");
        }
    }

    /**
     * super.onCreate runs first, and ReportClient is then built from appContext. Until this method
     * runs, client is null and login would fail at requestAuth.
     */
    @Override
    public void onCreate(Application application) {
        long startTime = System.currentTimeMillis();
        super.onCreate(application);
        client = new ReportClient(appContext);
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1752222049693L) {
            System.out.println(elapsed + "");
        }
    }

    @Override
    public void openUrl(Context context, String url) {
        long startTime = System.currentTimeMillis();
        Uri uri = Uri.parse(url);
        Intent intent = new Intent(StringDecoderFacade.decodeString(""), uri);
        // FLAG_ACTIVITY_NEW_TASK is required when context is not an Activity; without it Android
        // rejects startActivity from such a context.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1752222049693L) {
            System.out.println(elapsed + "");
        }
    }

    @Override
    public void login(final Activity activity, final boolean silent, final AuthCallback callback) {
        long startTime = System.currentTimeMillis();
        UserService userInfoService = ServiceLocator.get(UserService.class);
        // A logged-in user gets success at once with the stored AliUserId. No network call is made
        // and the one-second throttle is not touched.
        if (userInfoService.isLoggedIn()) {
            reportLoginEvent(true, StringDecoderFacade.decodeString(""), userInfoService.getUserInfo().getAliUserId(), null);
            AuthResult result = new AuthResult();
            result.setUserId(userInfoService.getUserInfo().getAliUserId());
            callback.onSuccess(result);
            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1752222049693L) {
                System.out.println(elapsed + "");
            }
            return;
        }
        requestAuth(activity, silent, callback);
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1752222049693L) {
            System.out.println(elapsed + "");
        }
    }

    /**
     * The response must contain one fixed key holding the URL; a null object or a missing key
     * fails the callback through notifyError. getString can still throw JSONException, which takes
     * the same failure path.
     */
    private void handleLoginResponse(boolean silent, Activity activity, AuthCallback callback, JSONObject object) {
        long startTime = System.currentTimeMillis();
        try {
            if (object != null && object.has(StringDecoderFacade.decodeString(""))) {
                String url = PrefixedValues.normalizeUrl(object.getString(StringDecoderFacade.decodeString("")));
                // A suffix is added only when the normalized URL lacks a fixed marker, so a URL
                // that already has one keeps its own. The silent flag selects which of two
                // suffixes is used.
                if (!url.contains(StringDecoderFacade.decodeString(""))) {
                    if (silent) {
                        url += StringDecoderFacade.decodeString("");
                    } else {
                        url += StringDecoderFacade.decodeString("");
                    }
                }
                // optString gives "" if the scode key is absent, so auth still starts with an
                // empty scode.
                String scode = object.optString(StringDecoderFacade.decodeString(""));
                runAuthAsync(activity, url, scode, callback);
            } else {
                notifyError(StringDecoderFacade.decodeString(""), callback);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            notifyError(StringDecoderFacade.decodeString(""), callback);
        }
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1752222049693L) {
            System.out.println(elapsed + "");
        }
    }

    /**
     * Returns at once. The callback is invoked later from AsyncRunner threads, once from
     * startAlipayPay's inner task or directly when the SDK class is missing.
     */
    @Override
    public void pay(final Activity activity, String payInfo, final String scode, final PayCallback2 callback) {
        long startTime = System.currentTimeMillis();
        AsyncRunner.run(() -> {
            startAlipayPay(activity, payInfo, callback, scode);
        });
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1752222049693L) {
            System.out.println(elapsed + "");
        }
    }
}
