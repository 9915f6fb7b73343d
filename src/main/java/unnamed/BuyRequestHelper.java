package unnamed;

import android.os.SystemClock;
import android.text.TextUtils;

import com.android.volley.VolleyError;
import com.yao.guang.base.net.YGServerError;
import com.yao.guang.base.services.function.FunctionInnerBuy;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 内购请求助手
 * 处理应用内购买请求、令牌管理和冷却时间控制
 */
public class BuyRequestHelper {

    private static final String timestampKey = StringDecoderFacade.decodeString("");

    private static final String tokenKey = StringDecoderFacade.decodeString("");

    private BuyRequestHelper() {
        // 防止外部实例化
    }

    /**
     * 单例模式，确保全局只有一个实例
     */
    public static final class InstanceHolder {
        private static final BuyRequestHelper INSTANCE = new BuyRequestHelper();

        private InstanceHolder() {
            // 防止外部实例化
        }

        /**
         * 获取单例实例
         * @return 单例实例
         */
        public static BuyRequestHelper getInstance() {
            return INSTANCE;
        }
    }

    /**
     * 处理请求错误的统一方法
     * @param error 错误信息
     * @param listener 结果监听器
     */
    private void handleError(final VolleyError error, final CallbackHolder.ResultListener listener) {
        String errorCode = StringDecoderFacade.decodeString("");
        String errorMessage = StringDecoderFacade.decodeString("");
        
        if (error instanceof YGServerError) {
            YGServerError serverError = (YGServerError) error;
            errorCode = String.valueOf(serverError.getErrorCode());
            errorMessage = serverError.getMessage();
        }
        
        if (listener != null) {
            listener.onResult(false, errorCode, errorMessage, new JSONObject());
        }
    }

    /**
     * 处理购买请求失败的回调
     * @param listener 结果监听器
     * @param error 错误信息
     */
    private void onRequestFailed(final CallbackHolder.ResultListener listener, final VolleyError error) {
        handleError(error, listener);
        reportEvent(false);
    }

    /**
     * 上报事件统计
     * @param success 请求是否成功
     */
    private void reportEvent(boolean success) {
        JSONObject payload = new JSONObject();
        try {
            payload.put(StringDecoderFacade.decodeString(""), StringDecoderFacade.decodeString(""));
            payload.put(StringDecoderFacade.decodeString(""), StringDecoderFacade.decodeString(success ? "" : ""));
            
            AppConfig2 appConfig = ServiceLocator.getService(AppConfig2.class);
            if (appConfig != null) {
                appConfig.put(StringDecoderFacade.decodeString(""), payload);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        
        if (AppCore.isDebugMode()) {
            Logger3.log(StringDecoderFacade.decodeString(""), StringDecoderFacade.decodeString("") + payload.toString());
        }
    }

    /**
     * 获取信息请求失败时的错误处理
     * @param listener 结果监听器
     * @param error 错误信息
     */
    private void forwardError(final CallbackHolder.ResultListener listener, final VolleyError error) {
        handleError(error, listener);
    }

    /**
     * 获取单例实例
     * @return BuyRequestHelper 单例实例
     */
    public static BuyRequestHelper getInstance() {
        return InstanceHolder.getInstance();
    }

    /**
     * 计算剩余冷却时间
     * @param cooldownSeconds 冷却时长（秒），不大于0时按60秒计算
     * @return 剩余冷却时间（秒），如果没有冷却时间则返回0
     */
    private long remainingCooldown(final long cooldownSeconds) {
        long duration = cooldownSeconds;
        if (duration <= 0) {
            duration = 60;
        }
        
        long storedTimestamp = MmkvProvider.getStore(StringDecoderFacade.decodeString("")).decodeLong(timestampKey, 0);
        
        if (storedTimestamp == 0) {
            return 0L;
        }
        
        long elapsed = SystemClock.elapsedRealtime() - storedTimestamp;
        if (elapsed <= 0) {
            return 0L;
        }
        
        long remaining = (long) Math.ceil((duration * 1000.0 - elapsed) / 1000.0);
        if (remaining < 0) {
            remaining = 0L;
        }
        
        return remaining;
    }

    /**
     * 处理内购结果的统一方法
     * @param orderId 订单ID
     * @param listener 结果监听器
     * @param response 服务器响应
     */
    private void handleBuyResult(final String orderId, final CallbackHolder.ResultListener listener, final JSONObject response) {
        FunctionInnerBuy innerBuy = AppCore.getInnerBuyService();
        if (innerBuy != null) {
            innerBuy.submitOrder(orderId, new SuccessCallback<String>() {
                @Override
                public void onSuccess(String result) {
                }
            }, new ErrorCallback() {
                @Override
                public void onError(ErrorInfo errorInfo) {
                }
            });
        }
        
        MmkvProvider.getStore(StringDecoderFacade.decodeString("")).encode(tokenKey, orderId);
        
        if (listener != null) {
            listener.onResult(true, 
                    StringDecoderFacade.decodeString(""), 
                    StringDecoderFacade.decodeString(""), 
                    response);
        }
        
        reportEvent(true);
    }

    /**
     * 获取购买信息，成功时记录请求时间用于冷却计算
     * @param url 请求参数
     * @param listener 结果监听器
     */
    public void fetchBuyInfo(String url, final CallbackHolder.ResultListener listener) {
        JsonApiClient apiClient = new JsonApiClient(AppCore.getAppContext());
        apiClient.submitData(url, 
                response -> {
                    MmkvProvider.getStore(StringDecoderFacade.decodeString("")).encode(timestampKey, SystemClock.elapsedRealtime());
                    
                    if (listener != null) {
                        listener.onResult(true, 
                                StringDecoderFacade.decodeString(""), 
                                StringDecoderFacade.decodeString(""), 
                                response);
                    }
                }, 
                error -> forwardError(listener, error));
    }

    /**
     * 获取剩余冷却时间（固定60秒）
     * @return 剩余冷却时间（秒）
     */
    public long getCooldownSeconds() {
        return remainingCooldown(60L);
    }

    /**
     * 获取已存储的令牌
     * @return 存储的令牌，如果不存在则返回空字符串
     */
    public String getStoredToken() {
        return MmkvProvider.getStore(StringDecoderFacade.decodeString("")).decodeString(tokenKey, "");
    }

    /**
     * 检查是否有存储的令牌
     * @return 如果存在令牌则返回true，否则返回false
     */
    public boolean hasStoredToken() {
        return !TextUtils.isEmpty(getStoredToken());
    }

    /**
     * 请求内购
     * @param userId 请求参数，成功后作为令牌保存
     * @param serviceId 请求参数
     * @param listener 结果监听器
     */
    public void requestPurchase(String userId, String serviceId, final CallbackHolder.ResultListener listener) {
        JsonApiClient apiClient = new JsonApiClient(AppCore.getAppContext());
        
        apiClient.submitPair(userId, serviceId,
                response -> handleBuyResult(userId, listener, response),
                error -> onRequestFailed(listener, error));
    }
}
