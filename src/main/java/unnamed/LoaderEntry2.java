package unnamed;

import com.yao.guang.adcore.ad.loader.AdLoader;

/**
 * A loader in a sorted set of candidates: the highest price comes first (see {@link AdLoaderPriceComparator}).
 */
public class LoaderEntry2 implements Comparable<LoaderEntry2> {
    private static final AdLoaderPriceComparator BY_PRICE = new AdLoaderPriceComparator();
    public final AdLoader loader;

    public LoaderEntry2(AdLoader loader) {
        this.loader = loader;
    }

    @Override
    public int compareTo(LoaderEntry2 other) {
        return BY_PRICE.compare(loader, other.loader);
    }
}
