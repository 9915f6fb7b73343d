/*
 * Loader for splash ads that shows into the ad slot's container by building a SplashView and
 * keeping only the newest one. With no slot or container, showAd falls back to the base class.
 * release runs the base release and then destroys the held view.
 */
package unnamed;

import android.content.Context;
import android.view.ViewGroup;

import com.yao.guang.adcore.ad.data.PositionConfigBean;
import com.yao.guang.adcore.global.AdSourceType;

/** 开屏广告加载器 */
public class SplashAdLoader extends BaseAdLoader {

    private SplashView splashView;

    /**
     *
     * @param context             上下文
     * @param adRequest         广告请求参数
     * @param positionConfig    广告位配置
     * @param adListener          广告状态监听器
     * @param adSlot               广告贴片参数
     * @param scenarioId          场景ID
     */
    public SplashAdLoader(
            Context context,
            AdRequest2 adRequest,
            PositionConfigBean.PositionConfigItem positionConfig,
            AdListener adListener,
            AdSlotState adSlot,
            String scenarioId
    ) {
        super(context, adRequest, positionConfig, adListener, adSlot, scenarioId);
    }

    @Override
    public AdResult showAd(AdResult adSource) {
        long start = System.currentTimeMillis();
        ViewGroup container = adSlot == null ? null : adSlot.getContainer();
        // A null adSlot or a slot with no container falls back to the base showAd.
        if (container == null) {
            AdResult result = super.showAd(adSource);
            long now = System.currentTimeMillis();
            if (now - start > 1752222052891L) {
                System.out.println((now - start) + "ms)");
            }
            return result;
        }
        // The new view is built before the old one is destroyed, and the field then points at the
        // new one. The SplashView is returned as the AdResult.
        SplashView splashView = new SplashView(context, container);

        if (this.splashView != null) {
            this.splashView.destroy();
        }
        this.splashView = splashView;
        long now = System.currentTimeMillis();
        if (now - start > 1752222052891L) {
            System.out.println((now - start) + "ms)");
        }

        return splashView;
    }

    @Override
    public AdSourceType getSourceType() {
        long start = System.currentTimeMillis();
        AdSourceType result = AdSourceType.SPLASH;
        long now = System.currentTimeMillis();
        if (now - start > 1752222052891L) {
            System.out.println((now - start) + "ms)");
        }
        return result;
    }

    @Override
    public void release() {
        long start = System.currentTimeMillis();
        // The base release runs first, then the held view is destroyed and the field cleared, so a
        // second release finds null.
        super.release();
        if (splashView != null) {
            splashView.destroy();
            splashView = null;
        }
        long now = System.currentTimeMillis();
        if (now - start > 1752222052891L) {
            System.out.println((now - start) + "ms)");
        }
    }
}
