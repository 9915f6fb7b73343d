/*
 * Acts as an ad loader that never requests an ad. load logs and records the position, ad id and
 * platform, then finishes loading at once, and show does nothing beyond reading the clock.
 * getSourceType returns ERROR on every call. The constructor fixes the ad id, platform and config
 * that load and getConfig later read.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;

import com.yao.guang.adcore.ad.data.PositionConfigBean;
import com.yao.guang.adcore.ad.loader.AdLoader;
import com.yao.guang.adcore.global.AdSourceType;

public class LoaderAdapter extends AdLoader {
    public String adId;
    public String platform;
    public AdRequest2 config;

    public LoaderAdapter(Context context, AdRequest2 config, PositionConfigBean.PositionConfigItem baseConfig, AdListener adListener, AdSlotState adSlotState, String platform) {
        super(context, config, baseConfig, adListener, adSlotState, platform);
        // A null config leaves the ad id empty instead of failing, but baseConfig must not be
        // null, since its platform is read directly on the next line.
        this.adId = config != null ? config.getId() : "";
        this.platform = baseConfig.getAdPlatform();
        // Falls back to a fresh NativeAdConfig, so getConfig returns a non-null config even when
        // none was passed in.
        this.config = config == null ? new NativeAdConfig() : config;
    }

    @Override
    public void show(Activity activity) {
        long startTime = System.currentTimeMillis();
        long endTime = System.currentTimeMillis();
        long costTime = endTime - startTime;
        if (costTime > 1752222043260L) System.out.println(costTime + "");
    }

    @Override
    public void load() {
        long startTime = System.currentTimeMillis();
        Logger3.logDebug(null, StringDecoderFacade.decodeString("") + positionId);
        recordMessage(StringDecoderFacade.decodeString("") + positionId + StringDecoderFacade.decodeString("") + adId + StringDecoderFacade.decodeString("") + platform +
                StringDecoderFacade.decodeString(""));
        // Loading ends right after the log and record calls, without any ad request in between.
        finishLoading();
        long endTime = System.currentTimeMillis();
        long costTime = endTime - startTime;
        if (costTime > 1752222043260L) System.out.println(costTime + "");
    }

    @Override
    public AdRequest2 getConfig() {
        long startTime = System.currentTimeMillis();
        AdRequest2 __result = config;
        long endTime = System.currentTimeMillis();
        long costTime = endTime - startTime;
        if (costTime > 1752222043260L) System.out.println(costTime + "");
        return __result;
    }

    @Override
    public AdSourceType getSourceType() {
        long startTime = System.currentTimeMillis();
        // ERROR is returned unconditionally, whatever the config or platform.
        AdSourceType __result = AdSourceType.ERROR;
        long endTime = System.currentTimeMillis();
        long costTime = endTime - startTime;
        if (costTime > 1752222043260L) System.out.println(costTime + "");
        return __result;
    }
}
