/*
 * Wraps purchase flows behind InnerBuyCapability: it fetches products and orders over
 * HttpApiClient, creates orders and hands the decrypted payment query to one of two payment
 * services, and verifies tokens. A small sync state (sync time, token, last check time and a
 * device signature) is loaded from MMKV in the constructor, kept in fields, and written back by
 * persistSyncTime, verifyToken and fetchSyncInfo. fetchSyncInfo compares the stored signature with
 * a freshly computed one and wipes the cached state when they differ. Results and failures reach
 * callers only through the SuccessCallback and ErrorCallback passed to each method.
 */
package unnamed;

import android.app.Activity;
import android.app.Application;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.android.volley.VolleyError;
import com.blankj.utilcode.util.ActivityUtils;
import com.tencent.mmkv.MMKV;
import com.yao.guang.base.services.function.FunctionInnerBuy;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PaymentServiceImpl implements InnerBuyCapability {
    private static final String STORE_NAME = StringDecoderFacade.decodeString("");
    private static final String KEY_SYNC_TIME = StringDecoderFacade.decodeString("");
    private static final String KEY_CHECK_TIME = StringDecoderFacade.decodeString("");
    private static final String KEY_USER_ID = StringDecoderFacade.decodeString("");
    private static final String KEY_SIGNATURE = StringDecoderFacade.decodeString("");
    /**
     * Passed to HttpApiClient, used as the context for the alternate payment service and for
     * computing the device signature.
     */
    private Application application;
    private HttpApiClient httpClient;
    /**
     * Sent with order creation and order list requests; stays null until setCachedToken is called.
     */
    private String userId;
    private String cachedToken;
    /**
     * A value above zero lets fetchSyncInfo answer from memory without a network request.
     */
    private long lastSyncTime;
    /**
     * Signature read from storage at construction, compared in fetchSyncInfo against
     * computeSignature to detect a change of device, environment or config.
     */
    private String signature;
    /**
     * Time of the last successful server sync in fetchSyncInfo; it limits server queries to one
     * per calendar day while no sync time is known.
     */
    private long lastCheckTime;



    public PaymentServiceImpl() {
        this((Application) ServiceLocator.getContext());
    }

    public PaymentServiceImpl(Application application) {
        this.application = application;
        this.httpClient = new HttpApiClient(application);

        // The first two reads supply defaults of 0 and "", so a fresh install starts with no sync
        // time and no cached token.
        MMKV mmkv = MmkvProvider.getMmkv(StringDecoderFacade.decodeString(""));
        this.lastSyncTime = mmkv.decodeLong(StringDecoderFacade.decodeString(""),0);
        this.lastCheckTime = mmkv.decodeLong(StringDecoderFacade.decodeString(""));
        this.cachedToken = mmkv.decodeString(StringDecoderFacade.decodeString(""),"");
        this.signature = mmkv.decodeString(StringDecoderFacade.decodeString(""));
    }

    /**
     * Concatenates a field of the device JSON, the environment tag and the config id, so any
     * change in one of the three gives a different signature.
     */
    private String computeSignature() {
        return DeviceInfoHelper.buildDeviceJson(application).optString(StringDecoderFacade.decodeString(""))+ SdkParams.getEnvTag()+ SdkParams.getConfig().getConfigId();
    }

    /**
     * Pays through PayService with the given activity; on success the caller's callback runs
     * before the analytics event is sent with code 200 and an empty detail, and on failure the
     * service's code and message are passed on unchanged.
     */
    private void launchPayment(Activity activity, String channel, final int payType, String query, SuccessCallback<PayResult> callback, ErrorCallback errorCallback) {
        ServiceLocator.getService(PayService.class).pay(activity, query, channel, new PayCallback() {
            @Override
            public void onPaySuccess() {
                PayStats.reportSuccess(channel);
                PayResult result = new PayResult();
                result.setChannel(channel);
                callback.onSuccess(result);
                reportEvent(channel, payType, 200, "");
            }

            @Override
            public void onPayFail(int code, String msg) {
                PayStats.reportFailure(code, msg);
                errorCallback.onError(new PayError(code, msg));
                reportEvent(channel, payType, code, msg);
            }
        });
    }

    /**
     * Handles pay type 4 by reporting error code -1 at once; no payment service is called.
     */
    private void failPayment(Activity activity, String channel, String productId, int payType, SuccessCallback<PayResult> callback, ErrorCallback errorCallback) {
        errorCallback.onError(new PayError(-1, StringDecoderFacade.decodeString("")));
    }

    /**
     * Same result handling as launchPayment, but pays through AltPayService with the application
     * context, so no activity is needed.
     */
    private void requestAuth(String channel, String query, int payType, SuccessCallback<PayResult> callback, ErrorCallback errorCallback) {
        ServiceLocator.getService(AltPayService.class).pay(application, query, new AltPayCallback() {
            @Override
            public void onPaySuccess() {
                PayStats.reportSuccess(channel);
                PayResult result = new PayResult();
                result.setChannel(channel);
                callback.onSuccess(result);
                reportEvent(channel,payType,200,"");
            }

            @Override
            public void onPayFail(int code, String msg) {
                PayStats.reportFailure(code, msg);
                errorCallback.onError(new PayError(code, msg));
                reportEvent(channel, payType, code, msg);
            }
        });
    }

    /**
     * A JSONException is only printed, and the event is still tracked with whatever fields were
     * added before it.
     */
    private void reportEvent(String channel, int payType, int code, String detail) {
        JSONObject info = new JSONObject();
        try {
            info.put(StringDecoderFacade.decodeString(""), channel);
            info.put(StringDecoderFacade.decodeString(""), payType);
            info.put(StringDecoderFacade.decodeString(""), code);
            info.put(StringDecoderFacade.decodeString(""), detail);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        ServiceLocator.getService(StatService.class).track(StringDecoderFacade.decodeString(""), info);
    }

    /**
     * Writes the current signature with the time so that a later fetchSyncInfo on the same device
     * and config keeps this value instead of wiping it.
     */
    private void persistSyncTime(long time) {
        this.lastSyncTime = time;
        MMKV mmkv = MmkvProvider.getMmkv(STORE_NAME);
        mmkv.encode(KEY_SYNC_TIME, time);
        mmkv.encode(KEY_SIGNATURE, computeSignature());
    }

    /**
     * Removes every key in the store, including the signature, so the next signature check is
     * skipped until a new one is written.
     */
    private void clearCache() {
        MmkvProvider.getMmkv(STORE_NAME).clearAll();
    }

    /**
     * The given value becomes userId, the identifier later sent by createOrder, requestOrder and
     * fetchOrderList.
     */
    @Override
    public void setCachedToken(String token) {
        userId = token;
    }

    @Override
    public String getUserId() {
        return userId;
    }

    @Override
    public void fetchProductList(String channel, SuccessCallback<JSONArray> successCallback, ErrorCallback errorCallback) {
        httpClient.getProductList(channel, response -> {
            JSONArray list = response.optJSONArray(StringDecoderFacade.decodeString(""));
            if (list != null) {
                successCallback.onSuccess(list);
            } else {
                errorCallback.onError(new PayError(-1, StringDecoderFacade.decodeString("")));
            }
        }, error -> errorCallback.onError(PayStats.errorOf(error)));
    }

    @Override
    public void verifyToken(String token, SuccessCallback<String> successCallback, ErrorCallback errorCallback) {
        // An empty token fails at once, and silently if no error callback was given.
        if (TextUtils.isEmpty(token)) {
            if (errorCallback != null) {
                errorCallback.onError(new PayError(-1, StringDecoderFacade.decodeString("")));
            }
            return;
        }

        // Once a token is cached, verification is purely local: a match succeeds and any other
        // token gets code 2, without asking the server.
        if (!TextUtils.isEmpty(cachedToken)) {
            if (cachedToken.equals(token)) {
                successCallback.onSuccess(StringDecoderFacade.decodeString(""));
            } else {
                errorCallback.onError(new PayError(2, StringDecoderFacade.decodeString("")));
            }
            return;
        }

        httpClient.verifyToken(token, new Listeners.JsonCallback() {
            public void onJsonResponse(JSONObject response) {
                int status = response.optInt(StringDecoderFacade.decodeString(""));
                // Status 1 caches the token in memory and storage so later calls take the local
                // path; statuses 2 and 3 keep their codes, and any other value, including a
                // missing field read as 0, becomes code 0.
                switch (status) {
                    case 1:
                        cachedToken = token;
                        MmkvProvider.getMmkv(StringDecoderFacade.decodeString("")).encode(StringDecoderFacade.decodeString(""), token);
                        successCallback.onSuccess(StringDecoderFacade.decodeString(""));
                        break;
                    case 2:
                        errorCallback.onError(new PayError(2, StringDecoderFacade.decodeString("")));
                        break;
                    case 3:
                        errorCallback.onError(new PayError(3, StringDecoderFacade.decodeString("")));
                        break;
                    default:
                        errorCallback.onError(new PayError(0, StringDecoderFacade.decodeString("")));
                        break;
                }
            }

            @Override
            public void onResponse(Object o) {
                onJsonResponse((JSONObject) o);
            }
        }, new Listeners.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Network failures are reported as code 500 with the Volley message.
                errorCallback.onError(new PayError(500, error.getMessage()));
            }
        });
    }

    @Override
    public void requestOrder(final OrderParams data, SuccessCallback<PayResult> successCallback, ErrorCallback errorCallback) {
        // Order creation only starts when the required package is installed; otherwise the caller
        // gets -1 and no request is made.
        if (!AppPackageHelper.isPackageInstalled(application, StringDecoderFacade.decodeString(""))) {
            errorCallback.onError(new PayError(-1, StringDecoderFacade.decodeString("")));
            return;
        }

        // Always requests a sign order with pay type 2.
        httpClient.createSignOrder(userId, data.getProductId(), 2, new Listeners.JsonCallback() {
            public void onJsonResponse(JSONObject response) {
                if (response == null) {
                    errorCallback.onError(new PayError(-1, StringDecoderFacade.decodeString("")));
                    return;
                }
                String encryptedQuery = response.optString(StringDecoderFacade.decodeString(""));
                String channel = response.optString(StringDecoderFacade.decodeString(""));
                long syncTime = response.optLong(StringDecoderFacade.decodeString(""));
                // The sync time is saved before decryption, so it is kept even when decryption or
                // the payment start fails below.
                persistSyncTime(syncTime);

                String decryptedQuery;
                try {
                    decryptedQuery = CryptoUtil.decrypt(encryptedQuery);
                    ServiceLocator.getService(PayService.class).startPayWithAppId(SdkParams.getPayAppId(), decryptedQuery);
                    PayResult result = new PayResult();
                    result.setChannel(channel);
                    // Success here means the payment was started with the app id, not that it
                    // completed.
                    successCallback.onSuccess(result);
                } catch (Exception e) {
                    e.printStackTrace();
                    // Any failure in decryption or in starting the payment ends as error code -1.
                    errorCallback.onError(new PayError(-1, StringDecoderFacade.decodeString("")));
                }
            }

            @Override
            public void onResponse(Object o) {
                onJsonResponse((JSONObject) o);
            }
        }, error -> errorCallback.onError(PayStats.errorOf(error)));
    }

    @Override
    public void createOrder(Activity activity, final int payType, final OrderParams data, SuccessCallback<PayResult> successCallback, ErrorCallback errorCallback) {
        // Only types 0, 1, 2 and 4 are accepted; for example type 3 fails with -1 before any
        // request is sent.
        if (payType != 0 && payType != 1 && payType != 2 && payType != 4) {
            errorCallback.onError(new PayError(-1, StringDecoderFacade.decodeString("")));
            return;
        }
        // Type 0 is handled the same way as type 1
        int mappedType = payType == 0 ? 1 : payType;
        final int finalType = mappedType;
        final String productId = data.getProductId();
        httpClient.createOrder(userId, productId, data.getSubject(), mappedType, data.getExtra(), new Listeners.JsonCallback() {
            public void onJsonResponse(JSONObject response) {
                if (response == null) {
                    errorCallback.onError(new PayError(-1, StringDecoderFacade.decodeString("")));
                    return;
                }
                String channel = response.optString(StringDecoderFacade.decodeString(""));
                String token = response.optString(StringDecoderFacade.decodeString(""));
                long syncTime = response.optLong(StringDecoderFacade.decodeString(""));
                // Like requestOrder, the sync time is saved before the token is decrypted.
                persistSyncTime(syncTime);
                try {
                    String query = CryptoUtil.decrypt(token);
                    // Dispatch follows the mapped type: 1 goes to the alternate service, 2 to the
                    // activity-based service, 4 to the immediate error path.
                    if (finalType == 1) {
                        requestAuth(channel, query, finalType, successCallback, errorCallback);
                    } else if (finalType == 2) {
                        launchPayment(activity, channel, finalType, query, successCallback, errorCallback);
                    } else if (finalType == 4) {
                        failPayment(activity, channel, productId, finalType, successCallback, errorCallback);
                    }
                } catch (Exception e) {
                    // A decryption or dispatch exception is reported to PayStats and to the caller
                    // with code -1.
                    PayStats.reportFailure(-1, StringDecoderFacade.decodeString(""));
                    errorCallback.onError(new PayError(-1, StringDecoderFacade.decodeString("")));
                }
            }

            @Override
            public void onResponse(Object o) {
                onJsonResponse((JSONObject) o);
            }
        }, error -> {
            // Network errors are converted once and the same PayError is both reported, with a
            // prefixed message, and passed to the caller.
            PayError err = PayStats.errorOf(error);
            PayStats.reportFailure(err.getCode(), StringDecoderFacade.decodeString("") + err.getMessage());
            errorCallback.onError(err);
        });
    }

    @Override
    public void fetchSyncInfo(SuccessCallback<SyncInfo> successCallback) {
        // Cached values are dropped when the device signature no longer matches
        if (!TextUtils.isEmpty(signature) && !computeSignature().equals(signature)) {
            clearCache();
            lastSyncTime = 0;
            cachedToken = "";
            lastCheckTime = 0;
        }

        // A known sync time is returned straight from memory and the server is not asked again.
        if (lastSyncTime > 0) {
            SyncInfo info = new SyncInfo();
            info.setSyncTime(lastSyncTime);
            info.setToken(cachedToken);
            successCallback.onSuccess(info);
            return;
        }

        // When no sync time is known but a server check already happened today, the cached values
        // are returned (sync time 0) instead of querying again; for example a check in the morning
        // returning 0 means an afternoon call answers locally, while the next day queries the
        // server.
        if (lastCheckTime > 0 && TimeProvider.isSameDay(System.currentTimeMillis(), lastCheckTime)) {
            SyncInfo info = new SyncInfo();
            info.setSyncTime(lastSyncTime);
            info.setToken(cachedToken);
            successCallback.onSuccess(info);
            return;
        }

        httpClient.getSyncInfo(new Listeners.JsonCallback() {
            public void onJsonResponse(JSONObject response) {
                String token = response.optString(StringDecoderFacade.decodeString(""));
                long syncTime = response.optLong(StringDecoderFacade.decodeString(""));
                // A token equal to the decoded marker is stored and returned as an empty string.
                if (StringDecoderFacade.decodeString("").equals(token)) {
                    token = "";
                }

                SyncInfo info = new SyncInfo();
                info.setSyncTime(syncTime);
                info.setToken(token);

                lastSyncTime = syncTime;
                cachedToken = token;
                // Recording the check time is what enables the once-per-day shortcut above.
                lastCheckTime = System.currentTimeMillis();

                MMKV mmkv = MmkvProvider.getMmkv(StringDecoderFacade.decodeString(""));
                mmkv.encode(StringDecoderFacade.decodeString(""), syncTime);
                mmkv.encode(StringDecoderFacade.decodeString(""), token);
                mmkv.encode(StringDecoderFacade.decodeString(""), lastCheckTime);
                // The current signature is saved with the values so the next signature check
                // accepts them.
                mmkv.encode(StringDecoderFacade.decodeString(""), computeSignature());

                successCallback.onSuccess(info);
            }

            @Override
            public void onResponse(Object o) {
                onJsonResponse((JSONObject) o);
            }
        }, new Listeners.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Failures still reach the success callback with time 0 and an empty token; since
                // nothing is cached or timestamped, the next call queries the server again.
                SyncInfo info = new SyncInfo();
                info.setSyncTime(0L);
                info.setToken("");
                successCallback.onSuccess(info);
            }
        });
    }

    @Override
    public void fetchOrderList(SuccessCallback<JSONArray> callback, ErrorCallback errorCallback) {
        // Lists orders for the current userId; a missing array in the response gives -1 and
        // network errors go through PayStats.errorOf.
        httpClient.getOrderList(userId, response -> {
            JSONArray orders = response.optJSONArray(StringDecoderFacade.decodeString(""));
            if (orders != null) {
                callback.onSuccess(orders);
            } else {
                errorCallback.onError(new PayError(-1, StringDecoderFacade.decodeString("")));
            }
        }, error -> errorCallback.onError(PayStats.errorOf(error)));
    }

    @Override
    public void fetchDefaultProducts(SuccessCallback<JSONArray> successCallback, ErrorCallback errorCallback) {
        // A null channel is passed to request the default product list.
        fetchProductList(null, successCallback, errorCallback);
    }

    @Override
    public void payWithTopActivity(OrderParams orderInfo, SuccessCallback<PayResult> successCallback, ErrorCallback errorCallback) {
        // Type 1 routes to requestAuth, which pays with the application context, so the top
        // activity is not used on this path.
        createOrder(ActivityUtils.getTopActivity(), 1, orderInfo, successCallback, errorCallback);
    }

    @Override
    public void queryOrderStatus(String orderId, SuccessCallback<OrderStatus> callback, ErrorCallback errorCallback) {
        httpClient.getOrderStatus(orderId, new Listeners.JsonCallback() {
            public void onJsonResponse(JSONObject response) {
                // The whole response is mapped onto OrderStatus with fastjson; a null result is
                // reported as code -1.
                OrderStatus status = JSON.parseObject(response.toString(), OrderStatus.class);
                if (status != null) {
                    callback.onSuccess(status);
                } else {
                    errorCallback.onError(new PayError(-1, StringDecoderFacade.decodeString("")));
                }
            }

            @Override
            public void onResponse(Object o) {
                onJsonResponse((JSONObject) o);
            }
        }, new Listeners.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                errorCallback.onError(PayStats.errorOf(error));
            }
        });
    }
}
