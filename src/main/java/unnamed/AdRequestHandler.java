package unnamed;

import com.yao.guang.adcore.ad.loader.AdLoader;

/**
 * 描述：广告请求处理者接口
 */
public interface AdRequestHandler {

    /**
     * 广告请求接口
     */
    interface AdRequestCallback {

        /**
         * 请求失败回调
         *
         * @param strErrorMsg 错误信息
         */
        void onFail(String strErrorMsg);

        /** The request's result (the settled price, as text). */
        default void onResult(String result) {
        }

    }

    /**
     * 开始请求广告
     *
     * @param callback 广告请求回调
     */
    void fetchAds(AdRequestCallback callback);

    /**
     * 取配置定制数量
     */
    int getAdCount();

    /**
     * 加载广告
     *
     * @param adLoader 广告操作类
     * @param callback 广告请求回调
     */
    void loadAd(AdLoader adLoader, AdRequestCallback callback);

}
