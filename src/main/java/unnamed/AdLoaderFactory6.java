/*
 * Builds an ad loader from the request's source type and the config item's ad type, returning a
 * LoaderAdapter only when the source type equals one decoded string and the ad type is 1, and null
 * in every other case.
 */
package unnamed;

import android.content.Context;

import com.yao.guang.adcore.ad.data.PositionConfigBean;
import com.yao.guang.adcore.ad.loader.AdLoader;

/**
 * 广告加载器工厂类
 * 根据请求标识和广告类型生成对应的广告加载器实例。
 */
public class AdLoaderFactory6 {

    /**
     * 创建广告加载器实例。
     *
     * @param context    上下文对象
     * @param request2   广告请求对象
     * @param configItem 广告配置项
     * @param listener   广告监听器
     * @param adLock     广告锁
     * @param adUuid     广告唯一标识
     * @return 广告加载器实例，无匹配时为 null
     */
    public static AdLoader createLoader(Context context, AdRequest2 request2, PositionConfigBean.PositionConfigItem configItem, AdListener listener, AdSlotState adLock,String adUuid) {
        long startTime = System.currentTimeMillis();
        // A null request leaves id as an empty string, so the equals call below never runs on
        // null.
        String id = "";
        if (request2 != null) {
            id = request2.getSourceType();
        }
        // -1 matches no switch case, so a null config item always yields a null loader.
        int adType = -1;
        if (configItem != null) {
            adType = configItem.getAdType();
        }
        AdLoader callback = null;
        // id is never null here, so calling equals on it cannot throw; a non-matching source type
        // skips the switch and returns null.
        if (id.equals(StringDecoderFacade.decodeString("ZURwXVZR"))) {
            switch (adType) {
                case 1:
                    callback = new LoaderAdapter(context, request2, configItem, listener, adLock, adUuid);
                    break;
            }
        }
        long elapsedTime = System.currentTimeMillis() - startTime;
        if (elapsedTime > 1752222043358L) {
            System.out.println(elapsedTime + "ms)");
        }
        return callback;
    }
}
