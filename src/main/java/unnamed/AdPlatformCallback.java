package unnamed;

import com.yao.guang.adcore.ad.loader.AdLoader;

import java.util.List;

/** @noinspection ALL*/
public interface AdPlatformCallback {

    /** 销毁 */
    void destroy();

    /** 重置内部状态 */
    void reset();

    /** 清除缓存 */
    void clearCache();

    /** 设置加载器列表 */
    void setLoaders(List<AdSlotHolder> loaders);

    /** 检查加载器是否已过期 */
    boolean isLoaderExpired(AdLoader loader);

    /** 获取加载器的名称标识 */
    String getLoaderId(AdLoader loader);

    /** 比较两个加载器 */
    boolean isBetterThan(AdLoader best, AdLoader candidate);

    /** 加载广告 */
    void loadAd(AdLoader loader, boolean force);

    /** 展示指定加载器的广告 */
    void showLoader(AdLoader loader, boolean force);

    /** 是否有待处理的加载 */
    boolean hasPendingLoad();

    /** 通知加载完成 */
    void notifyLoadFinished();

    /** 报告错误 */
    void reportError(String type, String code, String message);

    /** 记录事件 */
    void recordEvent(String event);

    /** 加载器失败回调 */
    void onLoaderFailed(AdLoader loader, int reason);

}
