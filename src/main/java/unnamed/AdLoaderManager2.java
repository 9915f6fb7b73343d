/*
 * Declares the contract for keeping AdLoader objects under string keys, on top of LoaderRegistry2.
 * Callers use the same key to store, fetch, count and drop loaders, and several lookups take an
 * onlyLoadNew flag.
 */
package unnamed;

import androidx.annotation.Nullable;

import com.yao.guang.adcore.ad.loader.AdLoader;

/**
 * 广告缓存管理器接口
 */

public interface AdLoaderManager2 extends LoaderRegistry2 {
    /**
     * Interface fields are implicitly static and final, so this value is decoded once when the
     * interface is initialised and shared by all users.
     */
    String KEY = StringDecoder.decode("");

    int getAdCount(String key, boolean onlyLoadNew);

    void removeLoader(String key);

    void putLoader2(String key, AdLoader loader);

    void cacheLoader(String key, AdLoader loader);

    /**
     * oldContainer may be null. The effect of autoCache and onlyLoadNew is left to
     * implementations.
     */
    AdLoader obtainLoader(String key, @Nullable AdLoader oldContainer,
                          boolean onlyLoadNew, boolean autoCache);

    boolean hasLoader(String key);

    AdLoader getLoader(String key, boolean onlyLoadNew);

    /**
     * @param key 缓存Key值
     */
    AdLoader[] getLoaders(String key, @Nullable AdLoader oldLoader, boolean onlyLoadNew);

    AdLoader getCachedLoader(String key);


}
