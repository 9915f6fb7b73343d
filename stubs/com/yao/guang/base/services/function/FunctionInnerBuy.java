// Stand-in for the ad mediation SDK the app is built on (com.yao.guang), an ad service that is not rebuilt:
// FunctionInnerBuy, the SDK's in-app purchase service. The app implements it (unnamed.PaymentServiceImpl, on the
// app's own server and payment stand-ins) and PayManager buys through it; the members are those the two use.
package com.yao.guang.base.services.function;

import android.app.Activity;

import org.json.JSONArray;

import unnamed.ErrorCallback;
import unnamed.OrderParams;
import unnamed.OrderStatus;
import unnamed.PayResult;
import unnamed.SuccessCallback;
import unnamed.SyncInfo;

public interface FunctionInnerBuy {
    void setCachedToken(String token);

    String getUserId();

    void fetchProductList(String channel, SuccessCallback<JSONArray> successCallback, ErrorCallback errorCallback);

    /** Checks a purchase token (an order) with the server; the service keeps it once confirmed. */
    void verifyToken(String token, SuccessCallback<String> successCallback, ErrorCallback errorCallback);

    /** The name the buy-request helper hands a finished order by: the token check. */
    default void submitOrder(String orderId, SuccessCallback<String> successCallback, ErrorCallback errorCallback) {
        verifyToken(orderId, successCallback, errorCallback);
    }

    /** A signed (auto-renewing) order. */
    void requestOrder(OrderParams data, SuccessCallback<PayResult> successCallback, ErrorCallback errorCallback);

    /** An order paid with the given pay type (1 Alipay, 2 WeChat, ...). */
    void createOrder(Activity activity, int payType, OrderParams data, SuccessCallback<PayResult> successCallback,
                     ErrorCallback errorCallback);

    void fetchSyncInfo(SuccessCallback<SyncInfo> successCallback);

    void fetchOrderList(SuccessCallback<JSONArray> callback, ErrorCallback errorCallback);

    void fetchDefaultProducts(SuccessCallback<JSONArray> successCallback, ErrorCallback errorCallback);

    void payWithTopActivity(OrderParams orderInfo, SuccessCallback<PayResult> successCallback, ErrorCallback errorCallback);

    void queryOrderStatus(String orderId, SuccessCallback<OrderStatus> callback, ErrorCallback errorCallback);
}
