/*
 * Adapts the LoaderRegistry interface onto the inherited AdLoaderPool. Each method prefixes the
 * incoming id with a decoded string and passes it to a superclass method, so callers use raw ids
 * while the pool stores prefixed keys. Lookups that take a loader out of the pool build
 * AdLoaderBuilder requests whose consume, filter, loader and multiple settings are handed to
 * requestLoader or requestLoaders. Registration marks a loader cached before storing it, and
 * reportCount asks AdPoolManager to load ads.
 */
package unnamed;

import androidx.annotation.Nullable;

import com.yao.guang.adcore.ad.loader.AdLoader;

import java.util.Collection;
import java.util.Set;
import java.util.SortedSet;
import java.util.concurrent.ConcurrentSkipListSet;

public final class AdLoaderManager extends AdLoaderPool implements LoaderRegistry {

    public AdLoaderManager() {
        // Only this no-argument constructor extends the inherited tag; the String constructor
        // leaves the tag as the superclass set it.
        logTag += StringDecoderFacade.decode("");
    }

    @Override
    public int getLoaderCount(String s, boolean b) {
        long a = System.currentTimeMillis();
        // Counts the entries under the prefixed key, with the flag forwarded unchanged to
        // countLoaders.
        int count = countLoaders(StringDecoderFacade.decode("") + s, b);
        long b2 = System.currentTimeMillis() - a;
        if (b2 > 1752222043276L) {
            System.out.println(b2 + "");
        }

        return count;
    }

    @Override
    public void addChild(String s, LoaderRegistry2 registry) {
        long a = System.currentTimeMillis();
        String id = StringDecoderFacade.decode("");
        id += s;
        // The child registry is queried with the raw id, while its items are restored under this
        // manager's prefixed key.
        restoreEntries(id, registry.getItems(s));
        long b = System.currentTimeMillis() - a;
        if (b > 1752222043276L) {
            System.out.println(b + "");
        }

    }

    @Override
    public String dumpEntries(String s) {
        long a = System.currentTimeMillis();
        //查询对应的缓存的对象id
        String id = StringDecoderFacade.decode("");
        id = id + s;
        StringBuilder stringBuilder = new StringBuilder(StringDecoderFacade.decode(""));
        ConcurrentSkipListSet<LoaderEntry> list1 = entryCache.get(id);
        // When no set is cached for the key, the result is only the builder's initial text.
        // Otherwise the key is appended, then each entry's loader id followed by a separator, in
        // the sort order of the skip-list set.
        if (list1 != null) {
            stringBuilder.append(StringDecoderFacade.decode(""));
            stringBuilder.append(id);
            stringBuilder.append(StringDecoderFacade.decode(""));

            for (LoaderEntry entry : list1) {
                stringBuilder.append(entry.loader.getLoaderId());
                stringBuilder.append(StringDecoderFacade.decode(""));
            }
        }
        String content =  stringBuilder.toString();
        long b2 = System.currentTimeMillis() - a;
        if (b2 > 1752222043276L) {
            System.out.println(b2 + "");
        }

        return content;
    }

    @Override
    public AdLoader putLoader(String s, @Nullable AdLoader loader, boolean b) {
        long a = System.currentTimeMillis();
        // Builds a consuming request for one loader. The given loader, which may be null, and the
        // filter flag go into the request, and requestLoader chooses which pooled loader is
        // returned.
        AdLoaderBuilder.AdRequestBuilder builder = AdLoaderBuilder.AdRequestBuilder.newBuilder(StringDecoderFacade.decode("") + s);
        builder = builder.setConsume(true);
        builder = builder.setLoader(loader);
        builder = builder.setFiltered(b);

        AdLoaderBuilder.AdRequest request = builder.build();
        AdLoader result = requestLoader(request);
        long b2 = System.currentTimeMillis() - a;
        if (b2 > 1752222043276L) {
            System.out.println(b2 + "");
        }

        return result;
    }

    @Override
    public AdLoader createLoader(String s, String s3, int count) {
        long a = System.currentTimeMillis();
        String id = StringDecoderFacade.decode("") + s;
        // The prefixed id, the second string and the count are all forwarded unchanged to
        // acquireLoader.
        AdLoader builder = acquireLoader(id, s3, count);
        long b = System.currentTimeMillis() - a;
        if (b > 1752222043276L) {
            System.out.println(b + "");
        }

        return builder;
    }

    @Override
    public void registerLoader(String id, AdLoader registry) {
        long a = System.currentTimeMillis();

        // The loader is marked cached before it is added, so it already carries that mark once it
        // is in the pool.
        registry.markCached();
        String key = StringDecoderFacade.decode("") + id;
        addLoader(key, registry);
        long b = System.currentTimeMillis() - a;
        if (b > 1752222043276L) {
            System.out.println(b + "");
        }

    }

    @Override
    public void reportCount(int count) {
        long a = System.currentTimeMillis();
        // Logs under this manager's tag and then asks the AdPoolManager singleton to load ads.
        Logger3.log(logTag, StringDecoderFacade.decode(""));
        AdPoolManager.getInstance().loadAds();
        long b = System.currentTimeMillis() - a;
        if (b > 1752222043276L) {
            System.out.println(b + "");
        }

    }

    @Override
    public void unregisterLoader(String id, AdLoader registry) {
        long a = System.currentTimeMillis();

        String key = StringDecoderFacade.decode("") + id;
        removeLoader3(key, registry);
        long b = System.currentTimeMillis() - a;
        if (b > 1752222043276L) {
            System.out.println(b + "");
        }

    }

    @Override
    public boolean isPreloadEnabled() {
        long a = System.currentTimeMillis();
        // Always returns false, so every caller sees preloading as off.
        long b = System.currentTimeMillis() - a;
        if (b > 1752222043276L) {
            System.out.println(b + "");
        }

        return false;
    }

    @Override
    public Set<LoaderEntry> getItems(String id) {
        long a = System.currentTimeMillis();

        // Uses the same prefixing as every other method, so raw ids given here reach the keys
        // written by registerLoader and restored by addChild.
        String key = StringDecoderFacade.decode("") + id;

        //根据id找出对应的队列
        Set<LoaderEntry> list = getEntries(key);
        long b = System.currentTimeMillis() - a;
        if (b > 1752222043276L) {
            System.out.println(b + "");
        }

        return list;
    }

    @Override
    public Collection<? extends SortedSet<LoaderEntry>> getAllSorted() {
        long a = System.currentTimeMillis();
        Collection<? extends SortedSet<LoaderEntry>> list = getAllSets();
        long b = System.currentTimeMillis() - a;
        if (b > 1752222043276L) {
            System.out.println(b + "");
        }

        return list;
    }

    public void cacheLoader(String id, AdLoader registry) {
        long a = System.currentTimeMillis();
        // Same as registerLoader, including marking the loader cached.
        registerLoader(id, registry);
        long b = System.currentTimeMillis() - a;
        if (b > 1752222043276L) {
            System.out.println(b + "");
        }

    }

    @Override
    public AdLoader getLoader(String s) {
        long a = System.currentTimeMillis();

        // Shorthand for putLoader with no preferred loader and the filter flag off; the request is
        // still consuming.
        AdLoader builder = putLoader(s, null, false);
        long b = System.currentTimeMillis() - a;
        if (b > 1752222043276L) {
            System.out.println(b + "");
        }

        return builder;
    }

    @Override
    public AdLoader removeLoader(String adId) {
        long a = System.currentTimeMillis();

        // Unlike putLoader, this request sets consume to false and sets neither a loader nor the
        // filter flag before going to requestLoader.
        AdLoaderBuilder.AdRequestBuilder builder = AdLoaderBuilder.AdRequestBuilder.newBuilder(StringDecoderFacade.decode("") + adId);
        builder = builder.setConsume(false);
        AdLoaderBuilder.AdRequest request = builder.build();
        AdLoader loader = requestLoader(request);
        long b = System.currentTimeMillis() - a;
        if (b > 1752222043276L) {
            System.out.println(b + "");
        }

        return loader;
    }

    @Override
    public Set<LoaderEntry> findItems(String s, boolean b) {
        long a = System.currentTimeMillis();
        Set<LoaderEntry> items = getEntriesOptionallySorted(StringDecoderFacade.decode("") + s, b);
        long b2 = System.currentTimeMillis() - a;
        if (b2 > 1752222043276L) {
            System.out.println(b2 + "");
        }

        return items;
    }

    @Override
    public AdLoader[] getLoaders(String s, @Nullable AdLoader loader, boolean b) {
        long a = System.currentTimeMillis();

        // Builds a consuming request for several loaders: source id and group id are set to null,
        // the loader and filter flag are passed through, and setMultiple(true) is set, and the
        // request goes to requestLoaders, which returns an array.
        AdLoaderBuilder.AdRequestBuilder builder = AdLoaderBuilder.AdRequestBuilder.newBuilder(StringDecoderFacade.decode("") + s);
        builder = builder.setConsume(true);
        builder = builder.setSourceId(null);
        builder = builder.setGroupId(null);
        builder = builder.setLoader(loader);
        builder = builder.setFiltered(b);
        builder = builder.setMultiple(true);
        AdLoaderBuilder.AdRequest request = builder.build();
        AdLoader[] loaders = requestLoaders(request);
        long b2 = System.currentTimeMillis() - a;
        if (b2 > 1752222043276L) {
            System.out.println(b2 + "");
        }

        return loaders;
    }

    @Override
    public void clearLoaders(String id) {
        long a = System.currentTimeMillis();
        // Clears whatever is stored under the prefixed key.
        clearEntries(StringDecoderFacade.decode("") + id);
        long b = System.currentTimeMillis() - a;
        if (b > 1752222043276L) {
            System.out.println(b + "");
        }

    }

    @Override
    public boolean isLoaderEnabled(String adId, boolean b) {
        long a = System.currentTimeMillis();
        // Returns hasLoadersFiltered's answer for the prefixed key and flag as the enabled state.
        boolean enabled = hasLoadersFiltered(StringDecoderFacade.decode("") + adId, b);
        long b2 = System.currentTimeMillis() - a;
        if (b2 > 1752222043276L) {
            System.out.println(b2 + "");
        }

        return enabled;
    }

    public AdLoaderManager(String s) {
        super(s);
    }
}
