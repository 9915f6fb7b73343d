/*
 * Turns an ad request and a position config into a concrete AdLoader. create first checks the
 * request's SDK name against one decoded name. Only on a match does createLoaderByType choose a
 * loader class by the config's ad type. A null request, a null config, a different SDK name or an
 * unlisted type all give null, so callers must handle a null loader.
 */
package unnamed;

import android.content.Context;

import com.yao.guang.adcore.ad.data.PositionConfigBean;
import com.yao.guang.adcore.ad.loader.AdLoader;

public class AdLoaderFactory {

    /**
     * 根据adRequest对象和adType类型创建对应的AdLoader实现类
     * @param context 上下文
     * @param adRequest 广告请求对象
     * @param positionConfig 广告位配置
     * @param adListener 广告监听器
     * @param adSlot 广告槽位状态
     * @param scenarioId 场景ID
     * @return 对应的AdLoader实现类
     */
    public static AdLoader create(
            Context context,
            AdRequest2 adRequest,
            PositionConfigBean.PositionConfigItem positionConfig,
            AdListener adListener,
            AdSlotState adSlot,
            String scenarioId
    ) {
        long start = System.currentTimeMillis();
        // A null request becomes "" so the equals check below cannot be called on null. A null
        // config becomes -1, which matches no case.
        String sdkName = adRequest != null ? adRequest.getSdkName() : "";
        int adType = positionConfig != null ? positionConfig.getAdType() : -1;
        
        AdLoader result = null;
        
        // 根据SDK名称和广告类型创建对应的加载器
        if (sdkName.equals(StringDecoderFacade.decodeString(""))) {
            // Every loader class receives the same six arguments; the ad type only selects which
            // class is built.
            result = createLoaderByType(context, adRequest, positionConfig, adListener, adSlot, scenarioId, adType);
        }
        
        long now = System.currentTimeMillis();
        // Prints the elapsed time only above this threshold.
        if (now - start > 1752222038986L) {
            System.out.println((now - start) + "");
        }
        return result;
    }
    
    private static AdLoader createLoaderByType(
            Context context,
            AdRequest2 adRequest,
            PositionConfigBean.PositionConfigItem positionConfig,
            AdListener adListener,
            AdSlotState adSlot,
            String scenarioId,
            int adType
    ) {
        AdLoader result = null;
        // Types 6 and 8, and anything below 1 or above 13, fall through with result left null.
        // Types 11 and 12 both build a LoaderAdapter.
        switch (adType) {
            case 1:
                result = new RewardVideoAdWrapper(context, adRequest, positionConfig, adListener, adSlot, scenarioId);
                break;
            case 2:
                result = new KsFullScreenAdController(context, adRequest, positionConfig, adListener, adSlot, scenarioId);
                break;
            case 3:
                result = new KsNativeAdSlot(context, adRequest, positionConfig, adListener, adSlot, scenarioId);
                break;
            case 4:
                result = new KsFeedAdProvider(context, adRequest, positionConfig, adListener, adSlot, scenarioId);
                break;
            case 5:
                result = new DrawAdHolder(context, adRequest, positionConfig, adListener, adSlot, scenarioId);
                break;
            case 7:
                result = new KsSplashAdapter(context, adRequest, positionConfig, adListener, adSlot, scenarioId);
                break;
            case 9:
                result = new InterstitialAdWrapper(context, adRequest, positionConfig, adListener, adSlot, scenarioId);
                break;
            case 10:
                result = new KsFullScreenVideoAdapter(context, adRequest, positionConfig, adListener, adSlot, scenarioId);
                break;
            case 11:
                result = new LoaderAdapter(context, adRequest, positionConfig, adListener, adSlot, scenarioId);
                break;
            case 12:
                result = new LoaderAdapter(context, adRequest, positionConfig, adListener, adSlot, scenarioId);
                break;
            case 13:
                result = new AdPositionWrapper(context, adRequest, positionConfig, adListener, adSlot, scenarioId);
                break;
        }
        return result;
    }
}
