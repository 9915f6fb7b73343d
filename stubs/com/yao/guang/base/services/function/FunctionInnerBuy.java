// Stand-in for the ad mediation SDK the app is built on (com.yao.guang), not rebuilt: FunctionInnerBuy, its in-app
// purchase service (orders, payment, sync of the paid state). The app's PaymentServiceImpl implements it; the app
// calls it as startBuy/startPay, which hand on to requestOrder/createOrder.
package com.yao.guang.base.services.function;

import android.app.Activity;

import org.json.JSONArray;

public interface FunctionInnerBuy {

    /** Told the result of a call. */
    interface SuccessCallback<T> {
        void onSuccess(T result);
    }

    /** Told why a call failed. */
    interface ErrorCallback {
        void onError(ErrorInfo error);
    }

    /** Why a call failed: its code and message. */
    class ErrorInfo {
        private final int code;
        private final String msg;

        public ErrorInfo(int code, String msg) {
            this.code = code;
            this.msg = msg;
        }

        public int getCode() {
            return code;
        }

        public String getMsg() {
            return msg;
        }

        public String getMessage() {
            return msg;
        }
    }

    /** Why a payment failed. */
    class PayError extends ErrorInfo {
        public PayError(int code, String msg) {
            super(code, msg);
        }
    }

    /** What an order is for: the product, its subject line and extra data. */
    class OrderParams {
        private String productId;
        private String subject;
        private String extra;

        public String getProductId() {
            return productId;
        }

        public void setProductId(String productId) {
            this.productId = productId;
        }

        public String getSubject() {
            return subject;
        }

        public void setSubject(String subject) {
            this.subject = subject;
        }

        public String getExtra() {
            return extra;
        }

        public void setExtra(String extra) {
            this.extra = extra;
        }
    }

    /** An order under the names the app's pay screens use: the goods (the product) and the kind of buy. */
    class InnerBuyParams extends OrderParams {
        private int buyType;

        public String getGoodsId() {
            return getProductId();
        }

        public void setGoodsId(String goodsId) {
            setProductId(goodsId);
        }

        public int getBuyType() {
            return buyType;
        }

        public void setBuyType(int buyType) {
            this.buyType = buyType;
        }
    }

    /** A payment's result: the channel it went through and its order id. */
    class PayResult {
        private String channel;
        private String orderId;

        public String getChannel() {
            return channel;
        }

        public void setChannel(String channel) {
            this.channel = channel;
        }

        public String getOrderId() {
            return orderId;
        }

        public void setOrderId(String orderId) {
            this.orderId = orderId;
        }
    }

    /** A payment's result under the name the app's pay screens use. */
    class InnerBuyCallback extends PayResult {
        static InnerBuyCallback of(PayResult result) {
            InnerBuyCallback callback = new InnerBuyCallback();
            if (result != null) {
                callback.setChannel(result.getChannel());
                callback.setOrderId(result.getOrderId());
            }
            return callback;
        }
    }

    /** The paid state as last synced: its token and when. */
    class SyncInfo {
        private String token;
        private long syncTime;

        public String getToken() {
            return token;
        }

        public void setToken(String token) {
            this.token = token;
        }

        public long getSyncTime() {
            return syncTime;
        }

        public void setSyncTime(long syncTime) {
            this.syncTime = syncTime;
        }
    }

    /** An order's state as the server reports it. */
    class OrderStatus {
        private String orderId;
        private int status;

        public String getOrderId() {
            return orderId;
        }

        public void setOrderId(String orderId) {
            this.orderId = orderId;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }
    }

    void setCachedToken(String token);

    String getUserId();

    void fetchProductList(String channel, SuccessCallback<JSONArray> successCallback, ErrorCallback errorCallback);

    void verifyToken(String token, SuccessCallback<String> successCallback, ErrorCallback errorCallback);

    void requestOrder(OrderParams data, SuccessCallback<PayResult> successCallback, ErrorCallback errorCallback);

    void createOrder(Activity activity, int payType, OrderParams data, SuccessCallback<PayResult> successCallback,
                     ErrorCallback errorCallback);

    void fetchSyncInfo(SuccessCallback<SyncInfo> successCallback);

    void fetchOrderList(SuccessCallback<JSONArray> callback, ErrorCallback errorCallback);

    void fetchDefaultProducts(SuccessCallback<JSONArray> successCallback, ErrorCallback errorCallback);

    void payWithTopActivity(OrderParams orderInfo, SuccessCallback<PayResult> successCallback, ErrorCallback errorCallback);

    void queryOrderStatus(String orderId, SuccessCallback<OrderStatus> callback, ErrorCallback errorCallback);

    /** Hands a paid order in for checking (the same check as a purchase token's). */
    default void submitOrder(String orderId, SuccessCallback<String> successCallback, ErrorCallback errorCallback) {
        verifyToken(orderId, successCallback, errorCallback);
    }

    /** Places an order (a sign-up for auto renewal among them). */
    default void startBuy(InnerBuyParams params, SuccessCallback<InnerBuyCallback> successCallback,
                          ErrorCallback errorCallback) {
        requestOrder(params, result -> successCallback.onSuccess(InnerBuyCallback.of(result)), errorCallback);
    }

    /** Orders and pays through the given pay type on [activity]. */
    default void startPay(Activity activity, int payType, InnerBuyParams params,
                          SuccessCallback<InnerBuyCallback> successCallback, ErrorCallback errorCallback) {
        createOrder(activity, payType, params, result -> successCallback.onSuccess(InnerBuyCallback.of(result)),
                errorCallback);
    }

    /**
     * Whether the purchase service has the flag that turns the ad position reports on (AdPositionManager). The
     * stand-in keeps no such state: it answers false, as it answers unpaid.
     */
    default boolean isFlagged() {
        return false;
    }

    /** Told that an ad position got a result (AdPositionManager); the stand-in keeps nothing of it. */
    default void setTabIndex(boolean selected) {
    }
}
