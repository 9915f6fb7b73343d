/*
 * Declares a registry of ad loaders grouped by a string key: loaders are registered or added,
 * looked up singly or as an array, peeked, polled, removed, cleared or checked. The default
 * methods give cached-loader shortcuts that route onto peekLoader and pollLoader, passing sdk and
 * adPosition in the two nullable slots.
 */
package unnamed;

import androidx.annotation.Nullable;

import com.yao.guang.adcore.ad.loader.AdLoader;

public interface AdLoaderRegistry extends LoaderRegistry2 {
    String tag = StringDecoderFacade.decodeString("");

    void registerLoader(String key, AdLoader loader);

    AdLoader[] getLoaders(String key, @Nullable String pos, @Nullable String extra, @Nullable AdLoader last, boolean bestOnly);

    AdLoader getLoader(String key, @Nullable String pos, @Nullable String extra, @Nullable AdLoader avoid, boolean bestOnly, boolean allowFallback);

    boolean hasLoader(String key, String sdk);

    void clearLoaders(String key);

    void addLoader2(String key, AdLoader loader);

    java.util.Set<LoaderEntry> getLoaderSet(String key);

    void removeLoader(String key, AdLoader loader);

    AdLoader pollLoader(String key, @Nullable String pos, @Nullable String extra, boolean remove);

    boolean canLoad(String key, @Nullable String sdk, @Nullable String adPosition);

    AdLoader peekLoader(String key, @Nullable String sdk, @Nullable String adPosition);

    /** The cached loader of [key] (narrowed to a network and position), left in the registry. */
    default AdLoader peekCachedLoader(String key, String sdk, String adPosition, boolean checkReady) {
        return peekLoader(key, sdk, adPosition);
    }

    /** The cached loader of [key], taken out of the registry. */
    default AdLoader takeCachedLoader(String key, String sdk, String adPosition) {
        // Passing true as the last argument asks pollLoader to remove the loader it returns, which
        // is what sets this apart from peekCachedLoader.
        return pollLoader(key, sdk, adPosition, true);
    }

    /**
     * Delegates to peekCachedLoader, so an implementation that overrides that method changes this
     * one too.
     */
    default AdLoader findCachedLoader(String key, String sdk, String adPosition, boolean checkReady) {
        return peekCachedLoader(key, sdk, adPosition, checkReady);
    }
}
