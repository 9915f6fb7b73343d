package unnamed;

import com.yao.guang.adcore.ad.loader.AdLoader;

/**
 * A cache of loaders by position: it takes loaders in and describes what it holds.
 */
public interface AdActionHandlerA {
    void registerLoader(String positionId, AdLoader loader);

    String dumpEntries(String positionId);

    void unregisterLoader(String positionId, AdLoader loader);

    /** The best two cached loaders of [id] (either may be null), taking [parentNode]'s place when given. */
    AdLoader[] createLoaders(String id, AdLoader parentNode, boolean isSync);
}
