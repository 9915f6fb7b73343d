package unnamed;

import com.yao.guang.adcore.ad.data.PositionConfigBean;

/** Skips the config items of ad networks the build holds no adapter for. */
public class AdPlatformFilter implements AdLoadListener {
    /** The SDK switch of this filter: on, so no load waits on a network the build lacks. */
    public static final boolean ENABLED = true;

    @Override
    public boolean checkPlatform(PositionConfigBean.PositionConfigItem item) {
        if (item == null) {
            return true;
        }
        AdRequest2 adapter = AdSourceManager.getInstance().getAdapter(item.getAdPlatform());
        return adapter == null || adapter instanceof AdPlatformFallback;
    }
}
