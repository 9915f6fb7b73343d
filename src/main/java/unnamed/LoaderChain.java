package unnamed;

import com.yao.guang.adcore.ad.loader.AdLoader;

/**
 * The loaders a slot controller chose: the first of its chain, the one whose configuration it uses, and the one
 * selected to show.
 */
public class LoaderChain {
    public AdLoader firstLoader;
    public AdLoader positionConfig;
    public AdLoader selectedLoader;
}
