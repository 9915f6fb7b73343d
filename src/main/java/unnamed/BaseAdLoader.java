package unnamed;

import android.content.Context;

import com.yao.guang.adcore.ad.data.PositionConfigBean;
import com.yao.guang.adcore.ad.loader.AdLoader;

/**
 * A loader that shows its ad through a view it makes for the slot (an {@link AdResult}); one that makes none shows
 * the view it is given.
 */
public abstract class BaseAdLoader extends AdLoader {
    protected final AdSlotState adSlot;

    public BaseAdLoader(Context context, AdRequest2 adRequest, PositionConfigBean.PositionConfigItem positionConfig,
                        AdListener adListener, AdSlotState adSlot, String scenarioId) {
        super(context, adRequest, positionConfig, adListener, adSlot, scenarioId);
        this.adSlot = adSlot;
    }

    public AdResult showAd(AdResult adSource) {
        return adSource;
    }
}
