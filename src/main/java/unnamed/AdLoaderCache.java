/*
 * Adapts the AdLoaderPool base to the AdLoaderManager2 interface. Each place-based method builds a
 * pool key by prefixing a decoded string to the ad place, then calls one inherited pool method
 * with that key. Loader requests are described with AdLoaderBuilder.AdRequestBuilder, whose flags
 * decide whether a load is started, which loader goes first, whether results are appended and
 * whether the request is reported. Loaders enter the pool through cacheLoader, which marks them
 * cached first, and are handed back out through putLoader2 and removeLoader. Every method times
 * itself with System.currentTimeMillis.
 */
package unnamed;

import androidx.annotation.Nullable;

import com.yao.guang.adcore.ad.loader.AdLoader;

import java.util.Collection;
import java.util.Set;
import java.util.SortedSet;
import java.util.concurrent.ConcurrentSkipListSet;

public final class AdLoaderCache extends AdLoaderPool implements AdLoaderManager2 {

    /**
     * Extends the inherited logTag with a decoded suffix; the other constructor hands its tag to
     * AdLoaderPool instead.
     */
    public AdLoaderCache() {
        logTag = logTag + StringDecoderFacade.decodeString("");
    }

    public AdLoaderCache(String logTag) {
        super(logTag);
    }

    /*---------------------------------------- 公共方法 ----------------------------------------*/

    @Override
    public AdLoader obtainLoader(String adPlace, @Nullable AdLoader firstLoader, boolean shouldAppend, boolean shouldReport) {
        long startTime = System.currentTimeMillis();
        // Starts a load on demand and lets the caller choose the first loader, appending and
        // reporting. The key is formed the same way as in the other place-based methods, so
        // entries stored by cacheLoader are looked up under the same key.
        AdLoader loader = requestLoader(AdLoaderBuilder.AdRequestBuilder.forPosition(StringDecoderFacade.decodeString("") + adPlace)
                .setNeedLoad(true)
                .setFirstLoader(firstLoader)
                .setAppend(shouldAppend)
                .setReport(shouldReport)
                .build());
        long durationTime = System.currentTimeMillis() - startTime;
        if (durationTime > 1752222043277L) {
            System.out.println(durationTime+ "");
        }
        return loader;
    }

    @Override
    public AdLoader getCachedLoader(String adPlace) {
        long startTime = System.currentTimeMillis();
        // Lookup-only request: needLoad false asks for a loader without starting a load, with no
        // first loader and no appending. The report flag is never set here, so whatever the
        // builder holds by default applies.
        AdLoader loader = requestLoader(AdLoaderBuilder.AdRequestBuilder.forPosition(StringDecoderFacade.decodeString("") + adPlace)
                .setNeedLoad(false)
                .setFirstLoader(null)
                .setAppend(false)
                .build());
        long durationTime = System.currentTimeMillis() - startTime;
        if (durationTime > 1752222043277L) {
            System.out.println(durationTime+ "");
        }
        return loader;
    }

    @Override
    public AdLoader getLoader(String adPlace, boolean shouldReport) {
        long startTime = System.currentTimeMillis();
        // Same request shape as obtainLoader, but with no first loader and no appending, leaving
        // only the report flag to the caller.
        AdLoader loader = requestLoader(AdLoaderBuilder.AdRequestBuilder.forPosition(StringDecoderFacade.decodeString("") + adPlace)
                .setNeedLoad(true)
                .setFirstLoader(null)
                .setAppend(false)
                .setReport(shouldReport)
                .build());
        long durationTime = System.currentTimeMillis() - startTime;
        if (durationTime > 1752222043277L) {
            System.out.println(durationTime+ "");
        }
        return loader;
    }

    @Override
    public AdLoader[] getLoaders(String adPlace, @Nullable AdLoader firstLoader, boolean shouldAppend) {
        long startTime = System.currentTimeMillis();
        // Returns an array rather than one loader. Filter and sorter are explicitly null and
        // reporting is always on, while the first loader and appending follow the arguments.
        AdLoader[] loaders = requestLoaders(AdLoaderBuilder.AdRequestBuilder.forPosition(StringDecoderFacade.decodeString("") + adPlace)
                .setNeedLoad(true)
                .setFilter(null)
                .setSorter(null)
                .setFirstLoader(firstLoader)
                .setAppend(shouldAppend)
                .setReport(true)
                .build());
        long durationTime = System.currentTimeMillis() - startTime;
        if (durationTime > 1752222043277L) {
            System.out.println(durationTime+ "");
        }
        return loaders;
    }

    @Override
    public void reportCount(int adCount) {
        long startTime = System.currentTimeMillis();
        // Zero or negative counts are ignored. A positive count is logged and passed to
        // HighEcpmPositionManager as its decimal string, so 3 becomes "3", with an empty second
        // argument.
        if (adCount > 0) {
            Logger3.logDebug(logTag, StringDecoderFacade.decodeString("") + adCount + StringDecoderFacade.decodeString(""));
            HighEcpmPositionManager.getInstance().requestPosition(String.valueOf(adCount), "");
        }
        long durationTime = System.currentTimeMillis() - startTime;
        if (durationTime > 1752222043277L) {
            System.out.println(durationTime+ "");
        }
    }

    @Override
    public boolean hasLoader(String adPlace) {
        long startTime = System.currentTimeMillis();
        boolean hasLoader = hasLoaders(StringDecoderFacade.decodeString("") + adPlace);
        long durationTime = System.currentTimeMillis() - startTime;
        if (durationTime > 1752222043277L) {
            System.out.println(durationTime+ "");
        }
        return hasLoader;
    }

    @Override
    public void putLoader(String adPlace, AdLoader loader) {
        long startTime = System.currentTimeMillis();
        // Passes the raw place because cacheLoader adds the prefix itself; prefixing here as well
        // would apply it twice.
        cacheLoader(adPlace, loader);
        long durationTime = System.currentTimeMillis() - startTime;
        if (durationTime > 1752222043277L) {
            System.out.println(durationTime+ "");
        }
    }

    @Override
    public int getAdCount(String adPlace, boolean filterLoaded) {
        long startTime = System.currentTimeMillis();
        int count = countLoaders(StringDecoderFacade.decodeString("") + adPlace, filterLoaded);
        long durationTime = System.currentTimeMillis() - startTime;
        if (durationTime > 1752222043277L) {
            System.out.println(durationTime+ "");
        }
        return count;
    }

    @Override
    public Set<LoaderEntry> getItems(String adPlace) {
        long startTime = System.currentTimeMillis();
        Set<LoaderEntry> entries = getEntries(StringDecoderFacade.decodeString("") + adPlace);
        long durationTime = System.currentTimeMillis() - startTime;
        if (durationTime > 1752222043277L) {
            System.out.println(durationTime+ "");
        }
        return entries;
    }

    @Override
    public Set<LoaderEntry> findItems(String adPlace, boolean filterLoaded) {
        long startTime = System.currentTimeMillis();
        Set<LoaderEntry> entries = getEntriesOptionallySorted(StringDecoderFacade.decodeString("") + adPlace, filterLoaded);
        long durationTime = System.currentTimeMillis() - startTime;
        if (durationTime > 1752222043277L) {
            System.out.println(durationTime+ "");
        }
        return entries;
    }

    @Override
    public void addChild(String adPlace, LoaderRegistry2 manager) {
        long startTime = System.currentTimeMillis();
        // The prefixed key names the set to restore into, but the other manager is queried with
        // the raw place, so that manager applies its own key form.
        restoreEntries(StringDecoderFacade.decodeString("") + adPlace, manager.getItems(adPlace));
        long durationTime = System.currentTimeMillis() - startTime;
        if (durationTime > 1752222043277L) {
            System.out.println(durationTime+ "");
        }
    }

    @Override
    public void cacheLoader(String adPlace, AdLoader loader) {
        long startTime = System.currentTimeMillis();
        // Marks the loader cached before adding it, so a loader stored through this method already
        // carries the mark when it appears in the pool.
        loader.markCached();
        addLoader(StringDecoderFacade.decodeString("") + adPlace, loader);
        long durationTime = System.currentTimeMillis() - startTime;
        if (durationTime > 1752222043277L) {
            System.out.println(durationTime+ "");
        }
    }

    @Override
    public Collection<? extends SortedSet<LoaderEntry>> getAllSorted() {
        long startTime = System.currentTimeMillis();
        // Not keyed by place: returns the sets for all places that the pool holds.
        Collection<? extends SortedSet<LoaderEntry>> allSets = getAllSets();
        long durationTime = System.currentTimeMillis() - startTime;
        if (durationTime > 1752222043277L) {
            System.out.println(durationTime+ "");
        }
        return allSets;
    }

    @Override
    public void putLoader2(String adPlace, AdLoader loader) {
        long startTime = System.currentTimeMillis();
        // Delegates to the pool's removeLoader3 with the prefixed key and this specific loader.
        removeLoader3(StringDecoderFacade.decodeString("") + adPlace, loader);
        long durationTime = System.currentTimeMillis() - startTime;
        if (durationTime > 1752222043277L) {
            System.out.println(durationTime+ "");
        }
    }

    @Override
    public void removeLoader(String adPlace) {
        long startTime = System.currentTimeMillis();
        // Acts on the whole place key rather than on one loader, unlike putLoader2.
        clearEntries(StringDecoderFacade.decodeString("") + adPlace);
        long durationTime = System.currentTimeMillis() - startTime;
        if (durationTime > 1752222043277L) {
            System.out.println(durationTime+ "");
        }
    }

    @Override
    public AdLoader createLoader(String adPlace, String adSource, int adType) {
        long startTime = System.currentTimeMillis();
        // Only the place gets the prefix; adSource and adType are passed through unchanged.
        AdLoader loader = acquireLoader(StringDecoderFacade.decodeString("") + adPlace, adSource, adType);
        long durationTime = System.currentTimeMillis() - startTime;
        if (durationTime > 1752222043277L) {
            System.out.println(durationTime+ "");
        }
        return loader;
    }

    @Override
    public String dumpEntries(String adPlace) {
        long startTime = System.currentTimeMillis();
        String place = StringDecoderFacade.decodeString("") + adPlace;
        StringBuilder sb = new StringBuilder(StringDecoderFacade.decodeString(""));
        // Reads the inherited entryCache map directly with the prefixed key. A place with no set
        // yields only the builder's initial text.
        ConcurrentSkipListSet<LoaderEntry> loaders = entryCache.get(place);
        if (loaders != null) {
            sb.append(StringDecoderFacade.decodeString(""));
            sb.append(place);
            sb.append(StringDecoderFacade.decodeString(""));
            // Each loader contributes its source id followed by a decoded separator. Iteration
            // follows the ConcurrentSkipListSet's sort order.
            for (LoaderEntry loader : loaders) {
                sb.append(loader.loader.getSourceId());
                sb.append(StringDecoderFacade.decodeString(""));
            }
        }
        String string = sb.toString();
        long durationTime = System.currentTimeMillis() - startTime;
        if (durationTime > 1752222043277L) {
            System.out.println(durationTime+ "");
        }
        return string;
    }
}
