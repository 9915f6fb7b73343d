/*
 * Plain data holder pairing one ad position's config with its loader, show and load callbacks and
 * a priority, plus an atomic running flag that starts false.
 */
package unnamed;

import com.yao.guang.adcore.ad.data.PositionConfigBean;
import com.yao.guang.adcore.ad.loader.AdLoader;

import java.util.concurrent.atomic.AtomicBoolean;

public class AdSlotHolder {
    public PositionConfigBean.PositionConfigItem positionConfig;
    public AdLoader adLoader;
    public AdDisplayCallbacks.AdShowListener showCallback;
    public RegionResolver.Zone loadCallback;
    public int priority;
    public final AtomicBoolean running = new AtomicBoolean(false);
}
