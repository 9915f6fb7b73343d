/*
 * Keeps a per-slot cache of ad loaders on top of AdLoaderPool and exposes it through the
 * AdLoaderRegistry interface. Most methods build an internal key by putting a decoded prefix
 * before the caller's key, then hand it to an inherited pool method. Callers therefore pass bare
 * keys while the stored entries sit under prefixed keys. Lookups are described by an
 * AdRequestBuilder request whose flags differ per method. hasLoader and dumpEntries are the
 * methods that read entryCache directly.
 */
package unnamed;

import androidx.annotation.Nullable;

import com.yao.guang.adcore.ad.loader.AdLoader;

import java.util.Collection;
import java.util.HashSet;
import java.util.Set;
import java.util.SortedSet;
import java.util.concurrent.ConcurrentSkipListSet;

public final class AdCacheManager extends AdLoaderPool implements AdLoaderRegistry {

    {
        // This instance initializer extends the inherited log tag before any method runs, so log
        // lines from this cache carry their own suffix.
        logTag = logTag + StringDecoder.decode("");
    }

    @Override
    public void registerLoader(String slotKey, AdLoader loader) {
        long start = System.currentTimeMillis();
        // Refreshes the loader's timestamp before it goes into the pool, so a loader registered
        // again carries the time of its latest registration.
        loader.updateTimestamp();
        addLoader(StringDecoder.decode("") + slotKey, loader);
        long cost = System.currentTimeMillis() - start;
        if (cost > 1752222043271L) {
            System.out.println(cost + "");
        }
    }

    /**
     * Copies another registry's entries into this cache. The other registry is asked with the bare
     * slot key, and what it returns is restored here under the prefixed key.
     */
    @Override
    public void addChild(String slotKey, LoaderRegistry2 newLoaderStrategy) {
        long start = System.currentTimeMillis();
        String cacheKey = StringDecoder.decode("") + slotKey;
        Set<LoaderEntry> cacheEntries = newLoaderStrategy.getItems(slotKey);
        restoreEntries(cacheKey, cacheEntries);
        long cost = System.currentTimeMillis() - start;
        if (cost > 1752222043271L) {
            System.out.println(cost + "");
        }
    }

    /**
     * Builds a readable listing for a slot. It always starts with a header; the key and each
     * loader name, each followed by a separator, are added only when a set exists for the prefixed
     * key. Names appear in the skip-list set's sorted order. A slot with no set yields just the
     * header, and an empty set yields the header and key with no names.
     */
    @Override
    public String dumpEntries(String slotKey) {
        long start = System.currentTimeMillis();
        StringBuilder sb = new StringBuilder(StringDecoder.decode(""));
        String cacheKey = StringDecoder.decode("") + slotKey;
        ConcurrentSkipListSet<LoaderEntry> sorted = entryCache.get(cacheKey);
        if (sorted != null) {
            sb.append(StringDecoder.decode(""));
            sb.append(cacheKey);
            sb.append(StringDecoder.decode(""));
            for (LoaderEntry loaderEntry : sorted) {
                sb.append(loaderEntry.loader.getName());
                sb.append(StringDecoder.decode(""));
            }
        }
        String dump = sb.toString();
        long cost = System.currentTimeMillis() - start;
        if (cost > 1752222043271L) {
            System.out.println(cost + "");
        }
        return dump;
    }

    @Override
    public AdLoader createLoader(String slotKey, String loaderName, int priority) {
        long start = System.currentTimeMillis();
        AdLoader adLoader = acquireLoader(StringDecoder.decode("") + slotKey, loaderName, priority);
        long cost = System.currentTimeMillis() - start;
        if (cost > 1752222043271L) {
            System.out.println(cost + "");
        }
        return adLoader;
    }

    /**
     * Always requests with availability checking and fallback switched on. The caller's
     * checkAvailable flag is passed as the force flag, not as the availability check.
     */
    @Override
    public AdLoader[] getLoaders(String slotKey, @Nullable String filteredAdSource, @Nullable String filteredSourceType, @Nullable AdLoader adLoader, boolean checkAvailable) {
        long start = System.currentTimeMillis();
        AdLoader[] loaders = requestLoaders(AdRequestBuilder.Builder.setKey(StringDecoder.decode("") + slotKey).setCheckAvailable(true)
                .setSlot(filteredAdSource).setSourceType(filteredSourceType).setLoader(adLoader)
                .setForce(checkAvailable).setFallback(true).build());
        long cost = System.currentTimeMillis() - start;
        if (cost > 1752222043271L) {
            System.out.println(cost + "");
        }
        return loaders;
    }

    /**
     * Builds the same request as getLoaders but returns a single loader, and lets the caller
     * choose fallback.
     */
    @Override
    public AdLoader getLoader(String slotKey, @Nullable String filteredAdSource, @Nullable String filteredSourceType, @Nullable AdLoader adLoader, boolean checkAvailable, boolean fallback) {
        long start = System.currentTimeMillis();
        AdLoader loader = requestLoader(AdRequestBuilder.Builder.setKey(StringDecoder.decode("") + slotKey).setCheckAvailable(true)
                .setSlot(filteredAdSource).setSourceType(filteredSourceType).setLoader(adLoader)
                .setForce(checkAvailable).setFallback(fallback).build());
        long cost = System.currentTimeMillis() - start;
        if (cost > 1752222043271L) {
            System.out.println(cost + "");
        }
        return loader;
    }

    /**
     * Returns true when some cached loader filed under loaderName belongs to a manager whose
     * resolved position id equals slotKey. Unlike the other methods, the internal key is built
     * from loaderName, and slotKey is used only in the owner match. A null loaderName returns
     * false at once.
     */
    @Override
    public boolean hasLoader(String slotKey, String loaderName) {
        long start = System.currentTimeMillis();
        if (loaderName == null) {
            long cost = System.currentTimeMillis() - start;
            if (cost > 1752222043271L) {
                System.out.println(cost + "");
            }
            return false;
        }
        String cacheKey = StringDecoder.decode("") + loaderName;
        if (entryCache.containsKey(cacheKey)) {
            ConcurrentSkipListSet<LoaderEntry> sorted = entryCache.get(cacheKey);
            Set<LoaderEntry> candidates = sorted;
            // A non-empty set is first narrowed to live entries. candidates tracks whichever set
            // the owner loop below will scan.
            if (candidates != null && !sorted.isEmpty()) {
                sorted = filterLiveEntries(sorted);
                candidates = sorted;
            }
            if (DebugConfig.isDebugEnabled()) {
                Logger3.log(logTag, StringDecoder.decode("") + cacheKey + StringDecoder.decode("") + sorted.toString());
            }
            // With sampling on, candidates is rebuilt from sorted, keeping only non-null loaders
            // that report isAvailable. For example, take entries A (available) and B (not), both
            // owned by this slot's manager: with sampling on only A is checked, and with it off
            // both are.
            if (AdSwitchConfig.getInstance().isSamplingEnabled()) {
                Set<LoaderEntry> newSet = new HashSet<>();
                for (LoaderEntry loaderEntry : sorted) {
                    if (loaderEntry.loader != null && loaderEntry.loader.isAvailable()) {
                        newSet.add(loaderEntry);
                    }
                }
                candidates = newSet;
            }
            for (LoaderEntry entry : candidates) {
                // A loader without an owner can never match, and the first matching entry ends the
                // search with true.
                AdLoadManager owner = entry.loader.getOwner();
                if (owner != null && owner.getResolvedPositionId().equals(slotKey)) {
                    long cost = System.currentTimeMillis() - start;
                    if (cost > 1752222043271L) {
                        System.out.println(cost + "");
                    }
                    return true;
                }
            }
        }
        long cost = System.currentTimeMillis() - start;
        if (cost > 1752222043271L) {
            System.out.println(cost + "");
        }
        return false;
    }

    @Override
    public Set<LoaderEntry> getItems(String s) {
        long start = System.currentTimeMillis();
        Set<LoaderEntry> home = getEntries(StringDecoder.decode("") + s);
        long cost = System.currentTimeMillis() - start;
        if (cost > 1752222043271L) {
            System.out.println(cost + "");
        }
        return home;
    }

    /**
     * This method takes no key, so it returns the pool's sets without any prefix handling.
     */
    @Override
    public Collection<? extends SortedSet<LoaderEntry>> getAllSorted() {
        long start = System.currentTimeMillis();
        Collection<? extends SortedSet<LoaderEntry>> sorted = getAllSets();
        long cost = System.currentTimeMillis() - start;
        if (cost > 1752222043271L) {
            System.out.println(cost + "");
        }
        return sorted;
    }

    @Override
    public void clearLoaders(String key) {
        long start = System.currentTimeMillis();
        clearEntries(StringDecoder.decode("") + key);
        long cost = System.currentTimeMillis() - start;
        if (cost > 1752222043271L) {
            System.out.println(cost + "");
        }
    }

    /**
     * Passes both the prefixed key and one loader to the pool, whereas clearLoaders above passes
     * only the key.
     */
    @Override
    public void removeLoader(String key, AdLoader loader) {
        long start = System.currentTimeMillis();
        removeLoader3(StringDecoder.decode("") + key, loader);
        long cost = System.currentTimeMillis() - start;
        if (cost > 1752222043271L) {
            System.out.println(cost + "");
        }
    }

    /**
     * Delegates to registerLoader, so loaders added this way also get their timestamp refreshed.
     */
    @Override
    public void putLoader(String s, AdLoader adLoader) {
        long start = System.currentTimeMillis();
        registerLoader(s, adLoader);
        long cost = System.currentTimeMillis() - start;
        if (cost > 1752222043271L) {
            System.out.println(cost + "");
        }
    }

    /**
     * Availability checking is on, no loader or force flag is set, and fallback follows the
     * boolean b.
     */
    @Override
    public AdLoader pollLoader(String s, @Nullable String s1, @Nullable String s2, boolean b) {
        long start = System.currentTimeMillis();
        AdLoader loader = requestLoader(AdRequestBuilder.Builder.setKey(StringDecoder.decode("") + s)
                .setCheckAvailable(true).setSlot(s1).setSourceType(s2).setFallback(b).build());
        long cost = System.currentTimeMillis() - start;
        if (cost > 1752222043271L) {
            System.out.println(cost + "");
        }
        return loader;
    }

    /**
     * The prefix goes before loaderName here; skuId and s3 are passed through unchanged.
     */
    @Override
    public boolean canLoad(String loaderName, @Nullable String skuId, @Nullable String s3) {
        long start = System.currentTimeMillis();
        boolean b = checkLoaderAvailable(StringDecoder.decode("") + loaderName, skuId, s3);
        long cost = System.currentTimeMillis() - start;
        if (cost > 1752222043271L) {
            System.out.println(cost + "");
        }
        return b;
    }

    /**
     * This is the only lookup here that sets availability checking off, and it sets no fallback.
     */
    @Override
    public AdLoader peekLoader(String cacheKey, @Nullable String filter, @Nullable String s2) {
        long start = System.currentTimeMillis();
        AdLoader adLoader = requestLoader(AdRequestBuilder.Builder.setKey(StringDecoder.decode("") + cacheKey)
                .setCheckAvailable(false).setSlot(filter).setSourceType(s2).build());
        long cost = System.currentTimeMillis() - start;
        if (cost > 1752222043271L) {
            System.out.println(cost + "");
        }
        return adLoader;
    }

    /**
     * Passes availableOnly, along with the prefixed key, straight to the pool's
     * getEntriesOptionallySorted.
     */
    @Override
    public Set<LoaderEntry> findItems(String cacheKey, boolean availableOnly) {
        long start = System.currentTimeMillis();
        Set<LoaderEntry> res = getEntriesOptionallySorted(StringDecoder.decode("") + cacheKey, availableOnly);
        long cost = System.currentTimeMillis() - start;
        if (cost > 1752222043271L) {
            System.out.println(cost + "");
        }
        return res;
    }
}
