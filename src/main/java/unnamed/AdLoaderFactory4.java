package unnamed;

import android.content.Context;

import com.yao.guang.adcore.ad.data.PositionConfigBean;
import com.yao.guang.adcore.ad.loader.AdLoader;

/** Makes the loader of one ad network for a config item, or null when the item is not of its network. */
public interface AdLoaderFactory4 {
    AdLoader createLoader(Context context, AdRequest2 request, PositionConfigBean.PositionConfigItem configItem,
                          AdListener listener, AdSlotState adSlotState, String param);
}
