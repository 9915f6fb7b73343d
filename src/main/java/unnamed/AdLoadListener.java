package unnamed;

import com.yao.guang.adcore.ad.data.PositionConfigBean;

/** Watches the config items of a load: true from checkPlatform skips the item. */
public interface AdLoadListener {
    boolean checkPlatform(PositionConfigBean.PositionConfigItem item);
}
