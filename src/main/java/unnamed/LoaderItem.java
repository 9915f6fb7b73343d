package unnamed;

import com.yao.guang.adcore.ad.loader.AdLoader;

/**
 * One loader listed for a position.
 */
public class LoaderItem {
    public final AdLoader loader;

    public LoaderItem(AdLoader loader) {
        this.loader = loader;
    }
}
