package unnamed;

import com.yao.guang.adcore.ad.loader.AdLoader;

/**
 * A loader in a sorted set of candidates: the highest price comes first (see {@link AdLoaderPriceComparator}).
 */
public class PricedLoaderEntry implements Comparable<PricedLoaderEntry> {
    private static final AdLoaderPriceComparator BY_PRICE = new AdLoaderPriceComparator();
    public final AdLoader loader;

    public PricedLoaderEntry(AdLoader loader) {
        this.loader = loader;
    }

    @Override
    public int compareTo(PricedLoaderEntry other) {
        return BY_PRICE.compare(loader, other.loader);
    }
}
