/*
 * Declares per-position storage for ad loaders, keyed by position id, to register, remove, count,
 * replace and list them. The two default methods rely on getLoaders alone, passing no extra loader
 * and false for the last flag, so they work whenever an implementation gets that one method right.
 */
package unnamed;

import androidx.annotation.Nullable;

import com.yao.guang.adcore.ad.loader.AdLoader;

public interface LoaderRegistry extends LoaderRegistry2 {

    String TAG = StringDecoder.decode("");

    void registerLoader(String positionId, AdLoader loader);

    void unregisterLoader(String positionId, AdLoader loader);

    AdLoader getLoader(String positionId);

    AdLoader removeLoader(String positionId);

    int getLoaderCount(String positionId, boolean onlyValid);


    AdLoader[] getLoaders(String positionId, @Nullable AdLoader extra, boolean loadStrategy);

    AdLoader putLoader(String positionId, @Nullable AdLoader newLoader, boolean onlyIfEmpty);

    boolean isLoaderEnabled(String positionId, boolean onlyValid);

    void clearLoaders(String positionId);

    /** The first loader registered for the position, or null. */
    default AdLoader getLoaderByPositionId(String positionId) {
        // A null array and an empty array both give null, so hasCache is true only when at least
        // one loader comes back.
        AdLoader[] loaders = getLoaders(positionId, null, false);
        return loaders != null && loaders.length > 0 ? loaders[0] : null;
    }

    default boolean hasCache(String positionId) {
        return getLoaderByPositionId(positionId) != null;
    }
}
