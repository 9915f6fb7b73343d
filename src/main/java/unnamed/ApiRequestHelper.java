/*
 * Sends one JSON request to a server endpoint and reports the outcome only through two optional
 * listeners. sendRequest first checks network availability and a null body, reporting codes 2000
 * and 2001 without building any request. Otherwise it builds the URL on the host from getApiHost,
 * which picks the test or production host from AppCore, then executes the request. A null response
 * becomes error 2101, and transport errors are forwarded unchanged.
 */
package unnamed;

import android.content.Context;

import com.yao.guang.base.net.YGServerError;

import org.json.JSONObject;

public class ApiRequestHelper {
    /**
     * 获取api地址
     */
    private static String getApiHost() {
        long l = System.currentTimeMillis();
        String serverUrl = null;
        // The environment flag is read on every call, so a change to it takes effect for the next
        // request's host.
        if (AppCore.isTestEnvironment()) {
            serverUrl = DeviceInfoHelper.getTestServerHost();
        } else {
            serverUrl = DeviceInfoHelper.getServerHost();
        }
        long l1 = System.currentTimeMillis() - l;
        if (l1 > 1752222043192L) {
            System.out.println(l1 + "");
        }
        return serverUrl;
    }

    /**
     * Builds the error object handed to the error listener. The codes used in this class are 2000
     * for no network, 2001 for a null body and 2101 for a null response.
     */
    private static YGServerError createError(int errorCode, String msg) {
        long l = System.currentTimeMillis();
        YGServerError error_no_internet = new YGServerError();
        error_no_internet.setErrorCode(errorCode);
        error_no_internet.setMessage(msg);
        long l1 = System.currentTimeMillis() - l;
        if (l1 > 1752222043192L) {
            System.out.println(l1 + "");
        }
        return error_no_internet;
    }

    /**
     * Nothing is returned; every outcome arrives through the listeners. Each listener is
     * null-checked before use, so passing null silently drops that kind of outcome.
     */
    public static void sendRequest(Context parent, JSONObject body,
                                    final Listeners.JsonCallback<JSONObject> searchListener,
                                    final Listeners.ErrorListener errorListener) {
        long l = System.currentTimeMillis();
        // The network check runs before the body check, so a null body with no network reports
        // 2000, not 2001.
        if (!DeviceUtils.isNetworkAvailable(parent)) {
            // 网络不可用
            if (errorListener != null) {
                errorListener.onError(createError(2000,
                        StringDecoder.decode("")));
            }
            long l1 = System.currentTimeMillis() - l;
            if (l1 > 1752222043192L) {
                System.out.println(l1 + "");
            }
            return;
        }
        if (body == null) {
            // 参数为空
            if (errorListener != null) {
                errorListener.onError(createError(2001,
                        StringDecoder.decode("")));
            }
            long l1 = System.currentTimeMillis() - l;
            if (l1 > 1752222043192L) {
                System.out.println(l1 + "");
            }
            return;
        }
        // The host from getApiHost is combined with two decoded path parts by
        // DeviceInfoHelper.buildUrl.
        String url = DeviceInfoHelper.buildUrl(getApiHost(), StringDecoder.decode(""), StringDecoder.decode(""));
        HttpRequest build = HttpClientFactory.newRequest(parent)
                .url(url)
                .jsonBody(body)
                .method(1)
                .successListener(response -> {
                    long l1 = System.currentTimeMillis();
                    // A null response is turned into error 2101 instead of reaching
                    // searchListener, so the success listener never receives null.
                    if (response != null) {
                        if (searchListener != null) {
                            searchListener.onResponse(response);
                        }
                    } else {
                        if (errorListener != null) {
                            errorListener.onError(createError(2101, StringDecoder.decode("")));
                        }
                    }
                    long l2 = System.currentTimeMillis() - l1;
                    if (l2 > 1752222043192L) {
                        System.out.println(l2 + "");
                    }
                }).errorListener(error -> {
                    long l1 = System.currentTimeMillis();
                    if (errorListener != null) {
                        // Errors from the request layer are passed through as they are, not
                        // rebuilt with createError.
                        errorListener.onError(error);
                    }
                    long l2 = System.currentTimeMillis() - l1;
                    if (l2 > 1752222043192L) {
                        System.out.println(l2 + "");
                    }
                }).retryPolicy(new RetryPolicy2(30000, 3, 1.0F))
                .build();
        // Only reached when the network is available and the body is non-null, because the earlier
        // branches return first.
        build.execute();
        long l1 = System.currentTimeMillis() - l;
        if (l1 > 1752222043192L) {
            System.out.println(l1 + "");
        }
    }
}
