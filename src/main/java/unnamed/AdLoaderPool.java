/*
 * Keeps, per string key, a sorted concurrent set of LoaderEntry records that wrap AdLoader
 * instances, and hands those loaders out to ad requests. Entries come in through addLoader,
 * storeEntries and restoreEntries, which cap each set with trimEntries. The request and count
 * paths (requestLoader, requestLoaders, hasMatchingLoader, countLoaders, hasCachedLoaders) first
 * run filterLiveEntries. That pass evicts due, flagged and destroyed loaders, reports each
 * eviction, may offer a replacement to the loader's load manager and then triggers
 * AdPreloadManager. Before a loader is returned, selectBestEntry may swap in a same-priority peer
 * by source, placement and creation time, and async requests mark the result consumed. entryCache
 * is the shared state, and the filtering reads change the same set instances they return; the
 * static getters expose four singleton pools built once in LoaderFactories.
 */
package unnamed;

import android.os.SystemClock;
import android.text.TextUtils;

import com.yao.guang.adcore.ad.loader.AdLoader;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.NoSuchElementException;
import java.util.Set;
import java.util.SortedSet;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentSkipListSet;

/**
 * Abstract because the lookup methods near the end of the class only return empty defaults here
 * and are meant to be overridden by concrete pools. Everything above them works directly on
 * entryCache, so every subclass shares the caching, eviction and selection logic.
 */
public abstract class AdLoaderPool {

    /**
     * Tag for every log call made with this.logTag. The named constructor appends a decoded
     * separator and the pool name to it, so several pools of the same class can be told apart in
     * the log output.
     */
    public String logTag = StringDecoder.decodeString("");
    /**
     * When true, trimEntries returns at once, so addLoader and storeEntries never cap a set and a
     * set can grow past AdConfigManager's cache limit. Nothing in this class sets it; it starts
     * false.
     */
    public boolean fastPathEnabled = false;
    /**
     * Maps a position or cache key to the loaders stored for it. A ConcurrentSkipListSet without a
     * comparator keeps elements in LoaderEntry's natural order, so LoaderEntry has to be
     * Comparable. Membership and removal are decided by compareTo, not equals, and first() is the
     * head of that order, which trimEntries and pickReplacement read. The set's iterators are
     * weakly consistent, so the loops below can remove from a set while iterating it without a
     * ConcurrentModificationException.
     */
    public final Map<String, ConcurrentSkipListSet<LoaderEntry>> entryCache
            = new ConcurrentHashMap<>();

    /**
     * Unnamed pools keep the base log tag as it is.
     */
    public AdLoaderPool() {
    }

    /**
     * Used by createNamedFactory and createSettings through subclasses, so each named pool logs
     * under its own tag.
     */
    public AdLoaderPool(String name) {
        logTag = logTag + StringDecoder.decodeString("") + name;
    }

    /**
     * Every method in this class wraps its body in two currentTimeMillis reads and prints the
     * difference only when it exceeds a fixed constant. The returned value is never affected, so
     * these blocks can be ignored when following the logic.
     */
    public static LoaderManager getPrimaryFactory() {
        long currentTimeMillis = System.currentTimeMillis();
        LoaderManager loaderManager = LoaderFactories.getFactoryInstance();
        long currentTimeMillis2 = System.currentTimeMillis();
        if (currentTimeMillis2 - currentTimeMillis > 1752222043272L) {
            System.out.println(currentTimeMillis2 - currentTimeMillis + "");
        }
        return loaderManager;
    }

    /**
     * Returns the strategy singleton held in LoaderFactories; getStrategyPool casts the same
     * object to AdLoaderPool.
     */
    public static AdLoaderRegistry getDefaultStrategy() {
        long currentTimeMillis = System.currentTimeMillis();
        AdLoaderRegistry adLoaderRegistry = LoaderFactories.getStrategyInstance();
        long currentTimeMillis2 = System.currentTimeMillis();
        if (currentTimeMillis2 - currentTimeMillis > 1752222043272L) {
            System.out.println(currentTimeMillis2 - currentTimeMillis + "");
        }
        return adLoaderRegistry;
    }

    /**
     * Returns the settings singleton, an AdLoaderManager typed as LoaderRegistry; getPrefetchPool
     * casts the same object to AdLoaderPool.
     */
    public static LoaderRegistry getDefaultSettings() {
        long currentTimeMillis = System.currentTimeMillis();
        LoaderRegistry loaderRegistry = LoaderFactories.getSettingsInstance();
        long currentTimeMillis2 = System.currentTimeMillis();
        if (currentTimeMillis2 - currentTimeMillis > 1752222043272L) {
            System.out.println(currentTimeMillis2 - currentTimeMillis + "");
        }
        return loaderRegistry;
    }

    /**
     * Returns the creator singleton, an AdLoaderCache typed as AdLoaderManager2; getCachePool
     * casts the same object to AdLoaderPool.
     */
    public static AdLoaderManager2 getDefaultCreator() {
        long currentTimeMillis = System.currentTimeMillis();
        AdLoaderManager2 adCacheApi = LoaderFactories.getCreatorInstance();
        long currentTimeMillis2 = System.currentTimeMillis();
        if (currentTimeMillis2 - currentTimeMillis > 1752222043272L) {
            System.out.println(currentTimeMillis2 - currentTimeMillis + "");
        }
        return adCacheApi;
    }

    // 移除无效加载器对象，更新缓存
    public ConcurrentSkipListSet<LoaderEntry> filterLiveEntries(
            ConcurrentSkipListSet<LoaderEntry> entrySet) {
        // Always returns the very set it was given, because removeMatchingLoaders also changes its
        // argument in place and returns it, so callers may keep using their own reference. A null
        // set gives null straight away, with no reporting or preload trigger.
        ConcurrentSkipListSet<LoaderEntry> resultSet = entrySet;
        long currentTimeMillis = System.currentTimeMillis();
        if (entrySet == null) {
            long currentTimeMillis2 = System.currentTimeMillis();
            if (currentTimeMillis2 - currentTimeMillis > 1752222043273L) {
                System.out.println(currentTimeMillis2 - currentTimeMillis + "");
            }
            return null;
        }
        // Holds the rank of the last loader iterated, whether that loader was evicted or kept. It
        // is only passed to reportCount when the pass leaves the set empty.
        int rank = -1;
        List<AdLoader> notRemovedLoaders = new ArrayList<>();
        boolean changed = false;
        // The checks run in a fixed order and the first hit wins: due, flag 4, flag 8, flag 2,
        // flag 16, then destroyed. reportEviction runs before the remove, so the cache snapshot it
        // records still lists the evicted entry. The reason codes are 1 for due, 3 for a flag (the
        // flag is passed as the third argument) and 2 for destroyed.
        for (LoaderEntry loaderEntry : entrySet) {
            AdLoader adLoader = loaderEntry.loader;
            // Read before any branch runs, so it reflects the loader's cache count at the moment
            // it is evicted. Only evicted loaders with zero cached ads are offered a replacement
            // below.
            boolean noCache = adLoader.getCacheCount() == 0;
            rank = adLoader.getRank();
            boolean removed;
            if (loaderEntry.isDue()) {
                reportEviction(adLoader, 1, 0);
                removed = entrySet.remove(loaderEntry);
                AdLogger.logDebug(StringDecoder.decodeString(""),
                        StringDecoder.decodeString("") + adLoader.getSourceName()
                                + StringDecoder.decodeString("")
                                + adLoader.getAdId() + StringDecoder.decodeString("")
                                + adLoader.getPriority()
                                + StringDecoder.decodeString("") + removed);
                changed = true;
            } else if (adLoader.hasFlag(4)) {
                reportEviction(adLoader, 3, 4);
                removed = entrySet.remove(loaderEntry);
                AdLogger.logDebug(StringDecoder.decodeString(""),
                        StringDecoder.decodeString("") + adLoader.getSourceName()
                                + StringDecoder.decodeString("")
                                + adLoader.getAdId() + StringDecoder.decodeString("")
                                + adLoader.getPriority()
                                + StringDecoder.decodeString(""));
                changed = true;
            } else if (adLoader.hasFlag(8)) {
                reportEviction(adLoader, 3, 8);
                removed = entrySet.remove(loaderEntry);
                AdLogger.logDebug(StringDecoder.decodeString(""),
                        StringDecoder.decodeString("") + adLoader.getSourceName()
                                + StringDecoder.decodeString("")
                                + adLoader.getAdId() + StringDecoder.decodeString("")
                                + adLoader.getPriority()
                                + StringDecoder.decodeString(""));
                changed = true;
            } else if (adLoader.hasFlag(2)) {
                reportEviction(adLoader, 3, 2);
                removed = entrySet.remove(loaderEntry);
                AdLogger.logDebug(StringDecoder.decodeString(""),
                        StringDecoder.decodeString("") + adLoader.getSourceName()
                                + StringDecoder.decodeString("")
                                + adLoader.getAdId() + StringDecoder.decodeString("")
                                + adLoader.getPriority()
                                + StringDecoder.decodeString(""));
                changed = true;
            } else if (adLoader.hasFlag(16)) {
                reportEviction(adLoader, 3, 16);
                // Here the result of remove is discarded and removed is forced to false. A flag-16
                // loader is therefore always queued for removeMatchingLoaders too, which also
                // drops any other entry whose loader has the same source key and ad id.
                entrySet.remove(loaderEntry);
                AdLogger.logDebug(StringDecoder.decodeString(""),
                        StringDecoder.decodeString("") + adLoader.getSourceName()
                                + StringDecoder.decodeString("")
                                + adLoader.getAdId() + StringDecoder.decodeString("")
                                + adLoader.getPriority()
                                + StringDecoder.decodeString(""));
                changed = true;
                removed = false;
            } else if (adLoader.isDestroyed()) {
                reportEviction(adLoader, 2, 0);
                removed = entrySet.remove(loaderEntry);
                AdLogger.logDebug(StringDecoder.decodeString(""),
                        StringDecoder.decodeString("") + adLoader.getSourceName()
                                + StringDecoder.decodeString("")
                                + adLoader.getAdId() + StringDecoder.decodeString("")
                                + adLoader.getPriority()
                                + StringDecoder.decodeString(""));
                changed = true;
                // Forcing noCache to false means a destroyed loader never reaches pickReplacement
                // or addChildLoaders, even when its cache count is zero.
                noCache = false;
            } else {
                removed = false;
                // A live entry skips both tail checks below, so kept loaders never trigger
                // replacement or queuing.
                continue;
            }
            // changed is never reset inside the loop, and this point is only reached after one of
            // the eviction branches has set it, so the test comes down to noCache. An evicted
            // loader with zero cached ads gets the best head entry of its related keys, from
            // pickReplacement, forwarded to its load manager.
            if (changed && noCache) {
                AdLoader replacementLoader = pickReplacement(adLoader);
                addChildLoaders(loaderEntry.loader, replacementLoader);
            }
            // A remove that returned false, or any flag-16 eviction, puts the loader on a list so
            // that a second pass can drop its entries by source key and ad id instead of by
            // compareTo.
            if (changed && !removed) {
                notRemovedLoaders.add(adLoader);
            }
        }
        // The second pass runs only after the whole set has been walked, so it sees the set after
        // every single-entry remove above.
        if (notRemovedLoaders.size() != 0) {
            resultSet = removeMatchingLoaders(entrySet, notRemovedLoaders);
            notRemovedLoaders.clear();
        }
        // Example: the set {A due with 0 cached ads, B live} loses A. pickReplacement(A) is
        // offered through addChildLoaders, and B is kept. The set is not empty, so reportCount is
        // skipped, and triggerCheckAndLoad runs with false. A pass that evicts nothing calls
        // neither.
        if (changed) {
            if (resultSet == null || resultSet.size() == 0) {
                reportCount(rank);
            }
            AdPreloadManager.triggerCheckAndLoad(AdPreloadManager.getInstance(), false);
        }
        long currentTimeMillis3 = System.currentTimeMillis();
        if (currentTimeMillis3 - currentTimeMillis > 1752222043273L) {
            System.out.println(currentTimeMillis3 - currentTimeMillis + "");
        }
        return resultSet;
    }

    // 缓存超过上限时，按价格淘汰多余的加载器对象
    private void trimEntries(ConcurrentSkipListSet<LoaderEntry> entrySet, AdLoader loader) {
        // Caps one set at AdConfigManager's cache limit. Entries that are not ready are always
        // kept, and so are entries that still hold cached ads or are destroyed. Due entries are
        // always dropped. Only ready, empty, non-destroyed entries compete for the limit, ranked
        // by price. Because the limit is applied to that candidate list and not to the whole set,
        // the set can still end above the limit.
        long currentTimeMillis = System.currentTimeMillis();
        if (fastPathEnabled) {
            long currentTimeMillis2 = System.currentTimeMillis();
            if (currentTimeMillis2 - currentTimeMillis > 1752222043274L) {
                System.out.println(currentTimeMillis2 - currentTimeMillis + "");
            }
            return;
        }
        if (entrySet != null && entrySet.size() >= 1) {
            AdLoader ownerLoader;
            // ownerLoader is the loader whose load manager is asked whether it still holds a
            // candidate. When no loader is given, the head of the set takes that role.
            if (loader == null) {
                ownerLoader = entrySet.first().loader;
            } else {
                ownerLoader = loader;
            }
            int limit = AdConfigManager.getInstance().getCacheLimit();
            // Nothing is trimmed while size is at or below the limit; for example, a limit of 3
            // with 3 entries leaves the set untouched.
            if (entrySet.size() > limit) {
                ConcurrentSkipListSet<LoaderEntry> keptSet = new ConcurrentSkipListSet<>();
                AdLogger.logDebug(StringDecoder.decodeString(""),
                        StringDecoder.decodeString("")
                                + limit + StringDecoder.decodeString("") + entrySet.size());
                // Captured before any removal. Its loader is passed as the replacement to
                // addChildLoaders for every entry dropped in this pass, including the case where
                // firstEntry is itself the entry being dropped.
                LoaderEntry firstEntry = entrySet.first();
                List<LoaderEntry> candidates = new ArrayList<>();
                for (LoaderEntry entry : entrySet) {
                    AdLoader entryLoader = entry.loader;
                    // Loaders that are not ready are kept without any price or due check, so they
                    // never count toward the limit.
                    if (!entryLoader.isReady()) {
                        keptSet.add(entry);
                        continue;
                    }
                    // A due entry is removed directly from the live set. Its replacement goes
                    // through addChildLoaders, which forwards it only when the cache flag is on
                    // and the dropped loader has zero cached ads.
                    if (entry.isDue()) {
                        boolean remove = entrySet.remove(entry);
                        AdLogger.logDebug(StringDecoder.decodeString(""),
                                StringDecoder.decodeString("")
                                        + entryLoader.getSourceName()
                                        + StringDecoder.decodeString("")
                                        + entryLoader.getAdId()
                                        + StringDecoder.decodeString("")
                                        + entryLoader.getPriority()
                                        + StringDecoder.decodeString("") + remove
                                        + StringDecoder.decodeString("")
                                        + Integer.toHexString(entry.hashCode()));
                        addChildLoaders(entryLoader, firstEntry.loader);
                    } else if (entryLoader.getCacheCount() == 0 && !entryLoader.isDestroyed()) {
                        candidates.add(entry);
                    } else {
                        keptSet.add(entry);
                    }
                }
                // 价格高的在前，价格相同时较早创建的在后
                Collections.sort(candidates, (o1, o2) -> {
                    long sortStart = System.currentTimeMillis();
                    // Example: prices 5, 4 and 4, with the two 4s created at 100 and 200, sort as
                    // 5, then the 4 created at 200, then the 4 created at 100. Candidates at the
                    // front of this order are the ones kept.
                    double price1 = o1.loader.getPrice();
                    double price2 = o2.loader.getPrice();
                    int result = -1;
                    if (price1 > price2) {
                        long sortEnd = System.currentTimeMillis();
                        if (sortEnd - sortStart > 1752222043274L) {
                            System.out.println(sortEnd - sortStart + "");
                        }
                        return -1;
                    }
                    if (o1.loader.getPrice() < o2.loader.getPrice()) {
                        long sortEnd = System.currentTimeMillis();
                        if (sortEnd - sortStart > 1752222043274L) {
                            System.out.println(sortEnd - sortStart + "");
                        }
                        return 1;
                    }
                    if (o1.getCreatedAt() <= o2.getCreatedAt()) {
                        result = 1;
                    }
                    long sortEnd = System.currentTimeMillis();
                    if (sortEnd - sortStart > 1752222043274L) {
                        System.out.println(sortEnd - sortStart + "");
                    }
                    return result;
                });
                AdLogger.logDebug(StringDecoder.decodeString(""),
                        StringDecoder.decodeString("")
                                + candidates.size());
                // Example: with limit 2 and candidates priced 5, 4, 3, 3, 1, the 5 and the 4 are
                // kept. The three cheaper ones are removed unless one of the holds below keeps
                // them, in which case they also go to keptSet and the set stays above the limit.
                if (candidates.size() > limit) {
                    int position = 0;
                    for (LoaderEntry entry : candidates) {
                        if (++position <= limit) {
                            keptSet.add(entry);
                        } else {
                            AdLoader entryLoader = entry.loader;
                            // A candidate is held if the owner's load manager contains it, if its
                            // own owner manager contains it, or if its hold count is positive. Any
                            // one of these keeps it.
                            boolean heldByOwner = ownerLoader.getLoadManager() != null
                                    && ownerLoader.getLoadManager().containsLoader(entryLoader);
                            boolean heldByGroup = entryLoader.getOwnerManager() != null
                                    && entryLoader.getOwnerManager().containsLoader(entryLoader);
                            if (!heldByOwner && !heldByGroup && entryLoader.getHoldCount() <= 0) {
                                // The remove works on the live set during iteration, which the
                                // weakly consistent iterator allows. The replacement passed on is
                                // again the head captured before the loop.
                                boolean remove = entrySet.remove(entry);
                                AdLogger.logDebug(StringDecoder.decodeString(""),
                                        StringDecoder.decodeString("")
                                                + entryLoader.getSourceName()
                                                + StringDecoder.decodeString("")
                                                + entryLoader.getAdId()
                                                + StringDecoder.decodeString("")
                                                + entryLoader.getPriority()
                                                + StringDecoder.decodeString("") + remove
                                                + StringDecoder.decodeString("")
                                                + Integer.toHexString(entry.hashCode()));
                                addChildLoaders(entryLoader, firstEntry.loader);
                            } else {
                                keptSet.add(entry);
                                AdLogger.logDebug(StringDecoder.decodeString(""),
                                        StringDecoder.decodeString("")
                                                + entryLoader.getSourceName()
                                                + StringDecoder.decodeString("")
                                                + entryLoader.getAdId()
                                                + StringDecoder.decodeString("")
                                                + entryLoader.getPriority()
                                                + StringDecoder.decodeString("")
                                                + Integer.toHexString(entry.hashCode()));
                            }
                        }
                    }
                } else {
                    // With no more candidates than the limit allows, every candidate is kept and
                    // the only removals in this pass are the due entries.
                    keptSet.addAll(candidates);
                }
                // Every entry not removed above has already been put into keptSet. The sizes
                // therefore differ when a remove returned false or when the set changed in another
                // way during the pass. In that case the set is rebuilt from keptSet, dropping
                // whatever this pass did not classify as kept. An empty keptSet never clears the
                // set.
                if (keptSet.size() > 0 && keptSet.size() != entrySet.size()) {
                    entrySet.clear();
                    entrySet.addAll(keptSet);
                }
                if (DebugMode.isEnabled()) {
                    // Each debug line shows the entry's source, ad id and hash, whether it holds
                    // no cached ads, its age in seconds (elapsedRealtime minus createdAt, divided
                    // by 1000) and its price.
                    for (LoaderEntry entry : entrySet) {
                        AdLoader entryLoader = entry.loader;
                        AdLogger.logDebug(StringDecoder.decodeString(""),
                                new StringBuilder()
                                        .append(StringDecoder.decodeString(""))
                                        .append(entryLoader.getSourceName())
                                        .append(StringDecoder.decodeString(""))
                                        .append(entryLoader.getAdId())
                                        .append(StringDecoder.decodeString(""))
                                        .append(Integer.toHexString(entry.hashCode()))
                                        .append(StringDecoder.decodeString(""))
                                        .append(entryLoader.getCacheCount() == 0)
                                        .append(StringDecoder.decodeString(""))
                                        .append((SystemClock.elapsedRealtime() - entry.getCreatedAt()) / 1000L)
                                        .append(StringDecoder.decodeString(""))
                                        .append(entryLoader.getPrice()).toString());
                    }
                }
            }
            long currentTimeMillis2 = System.currentTimeMillis();
            if (currentTimeMillis2 - currentTimeMillis > 1752222043274L) {
                System.out.println(currentTimeMillis2 - currentTimeMillis + "");
            }
            return;
        }
        long currentTimeMillis3 = System.currentTimeMillis();
        if (currentTimeMillis3 - currentTimeMillis > 1752222043274L) {
            System.out.println(currentTimeMillis3 - currentTimeMillis + "");
        }
    }

    /**
     * Forwards replacementLoader to loader's load manager through onLoaderReplaced, keyed by
     * loader's ad id. This only happens when AdConfigManager's cache flag is on (the same flag
     * isPreloadEnabled reads) and loader holds no cached ads; in every other case the method only
     * logs. replacementLoader can be null, because pickReplacement may return null, and it is
     * forwarded as is.
     */
    private void addChildLoaders(AdLoader loader, AdLoader replacementLoader) {
        long currentTimeMillis = System.currentTimeMillis();
        // With the cache flag off, nothing is forwarded at all, so eviction still happens but the
        // load manager is never told about a replacement.
        if (!AdConfigManager.getInstance().getCacheFlag()) {
            AdLogger.logDebug(StringDecoder.decodeString(""),
                    StringDecoder.decodeString("")
                            + loader.<LoaderEntry>getEntry().getCreatedAt()
                            + StringDecoder.decodeString("") + loader.getSourceName() + " "
                            + loader.getAdId() + " " + loader.getPriority()
                            + StringDecoder.decodeString(""));
            AdLogger.logDebug(StringDecoder.decodeString(""),
                    StringDecoder.decodeString("") + loader.getSourceName() + " "
                            + loader.getAdId()
                            + StringDecoder.decodeString(""));
            long currentTimeMillis2 = System.currentTimeMillis();
            if (currentTimeMillis2 - currentTimeMillis > 1752222043274L) {
                System.out.println(currentTimeMillis2 - currentTimeMillis + "");
            }
            return;
        }
        AdLogger.logDebug(StringDecoder.decodeString(""),
                StringDecoder.decodeString(""));
        // Loaders that still hold cached ads are not replaced and fall through to the final log
        // line.
        if (loader != null && loader.getCacheCount() == 0) {
            AdLogger.logDebug(StringDecoder.decodeString(""),
                    StringDecoder.decodeString("")
                            + loader.<LoaderEntry>getEntry().getCreatedAt()
                            + StringDecoder.decodeString("") + loader.getSourceName() + " "
                            + loader.getAdId() + " " + loader.getPriority()
                            + StringDecoder.decodeString(""));
            // Without a load manager there is nobody to notify, so only a warning is logged and
            // the replacement is dropped.
            if (loader.getLoadManager() != null) {
                loader.getLoadManager().onLoaderReplaced(loader.getAdId(), replacementLoader);
            } else {
                AdLogger.logWarn(StringDecoder.decodeString(""),
                        StringDecoder.decodeString(""));
            }
            AdLogger.logDebug(StringDecoder.decodeString(""),
                    StringDecoder.decodeString("")
                            + loader.<LoaderEntry>getEntry().getCreatedAt()
                            + StringDecoder.decodeString("") + loader.getSourceName() + " "
                            + loader.getAdId() + " " + loader.getPriority()
                            + StringDecoder.decodeString(""));
            long currentTimeMillis2 = System.currentTimeMillis();
            if (currentTimeMillis2 - currentTimeMillis > 1752222043274L) {
                System.out.println(currentTimeMillis2 - currentTimeMillis + "");
            }
            return;
        }
        AdLogger.logDebug(StringDecoder.decodeString(""),
                StringDecoder.decodeString("")
                        + loader.<LoaderEntry>getEntry().getCreatedAt()
                        + StringDecoder.decodeString("") + loader.getSourceName() + " "
                        + loader.getAdId() + " " + loader.getPriority()
                        + StringDecoder.decodeString(""));
        long currentTimeMillis3 = System.currentTimeMillis();
        if (currentTimeMillis3 - currentTimeMillis > 1752222043274L) {
            System.out.println(currentTimeMillis3 - currentTimeMillis + "");
        }
    }

    private void assignPositions(
            ConcurrentSkipListSet<LoaderEntry> entrySet,
            int startPosition
    ) {
        // Numbers loaders in set order through setSampleRate. With startPosition 1 and three
        // entries, the loaders get 1, 2 and 3. addLoader starts at 1 only when its load manager's
        // flag-one is set and the loader has a backup loader; otherwise it starts at 0.
        long currentTimeMillis = System.currentTimeMillis();
        if (entrySet == null) {
            long currentTimeMillis2 = System.currentTimeMillis();
            if (currentTimeMillis2 - currentTimeMillis > 1752222043274L) {
                System.out.println(currentTimeMillis2 - currentTimeMillis + "");
            }
            return;
        }

        // A null set is skipped above; an empty set simply assigns nothing.
        int position = startPosition;
        for (LoaderEntry entry : entrySet) {
            entry.loader.setSampleRate(position);
            position++;
        }

        long currentTimeMillis3 = System.currentTimeMillis();
        if (currentTimeMillis3 - currentTimeMillis > 1752222043274L) {
            System.out.println(currentTimeMillis3 - currentTimeMillis + "");
        }
    }

    // 把广告对象添加到缓存中
    public void storeEntries(String key, Set<LoaderEntry> loaderEntries,
                             Set<LoaderEntry> destroyedEntries) {
        // Merges a batch into the set for key and then caps it. The caller's loaderEntries is
        // emptied at the end, so the batch is consumed. destroyedEntries, when given, receives the
        // destroyed entries from the batch and is then used as an exclusion list, so entries
        // already in it from earlier calls are also left out. A null or empty batch only logs at
        // level 2; it creates no set and triggers no preloading.
        long currentTimeMillis = System.currentTimeMillis();
        AdLogger.logInfo(this.logTag,
                StringDecoder.decodeString("") + key
                        + StringDecoder.decodeString(""));
        if (loaderEntries != null && !loaderEntries.isEmpty()) {
            // Destroyed entries are collected only when an exclusion set was supplied. With null,
            // destroyed loaders are not filtered and are stored like any other.
            for (LoaderEntry next : loaderEntries) {
                if (next != null && next.loader.isDestroyed() && destroyedEntries != null) {
                    destroyedEntries.add(next);
                }
            }

            AdLogger.logInfo(this.logTag,
                    StringDecoder.decodeString("") + key
                            + StringDecoder.decodeString("") + loaderEntries.toString());

            // The first time key is seen, an empty set is created and registered before anything
            // is added to it.
            ConcurrentSkipListSet<LoaderEntry> entrySet = this.entryCache.get(key);
            if (entrySet == null) {
                entrySet = new ConcurrentSkipListSet<>();
                this.entryCache.put(key, entrySet);
            }
            // Without a usable exclusion list (null or empty), every entry of the batch is added.
            // add ignores an entry that compares equal to one already stored.
            if (destroyedEntries != null && destroyedEntries.size() != 0) {
                for (LoaderEntry next : loaderEntries) {
                    if (!destroyedEntries.contains(next)) {
                        entrySet.add(next);
                        continue;
                    }
                    AdLogger.logWarn(this.logTag,
                            StringDecoder.decodeString("") + key
                                    + StringDecoder.decodeString("")
                                    + next.loader.getAdId()
                                    + StringDecoder.decodeString(""));
                }
            } else {
                entrySet.addAll(loaderEntries);
            }
            // The first loader of the batch, in the batch set's iteration order, becomes the owner
            // that trimEntries checks candidates against. The batch is known to be non-empty here,
            // so next() has an element to return.
            trimEntries(entrySet, loaderEntries.iterator().next().loader);
            if (AdLogger.isDebug()) {
                AdLogger.logInfo(this.logTag,
                        StringDecoder.decodeString("") + key
                                + StringDecoder.decodeString("") + entrySet.toString());
            }
            // Clearing happens after trimming, so trimEntries could still read the batch's first
            // loader.
            loaderEntries.clear();
            if (AdLogger.isDebug()) {
                AdLogger.logInfo(this.logTag,
                        StringDecoder.decodeString("") + key
                                + StringDecoder.decodeString("") + loaderEntries.toString());
            }
            // Preloading is checked with true after a batch is stored, whereas the eviction and
            // removal paths pass false.
            AdPreloadManager.triggerCheckAndLoad(AdPreloadManager.getInstance(), true);
        } else {
            AdLogger.logWithLevel(this.logTag,
                    StringDecoder.decodeString("") + key
                            + StringDecoder.decodeString(""),
                    2);
        }
        long currentTimeMillis2 = System.currentTimeMillis();
        if (currentTimeMillis2 - currentTimeMillis > 1752222043274L) {
            System.out.println(currentTimeMillis2 - currentTimeMillis + "");
        }
    }

    public void restoreEntries(String key, Set<LoaderEntry> entrySet) {
        // The same as storeEntries with no exclusion list, so destroyed loaders in entrySet are
        // stored as well. The caller's entrySet is emptied afterwards.
        long currentTimeMillis = System.currentTimeMillis();
        storeEntries(key, entrySet, null);
        long currentTimeMillis2 = System.currentTimeMillis();
        if (currentTimeMillis2 - currentTimeMillis > 1752222043274L) {
            System.out.println(currentTimeMillis2 - currentTimeMillis + "");
        }
    }

    // 从缓存中获取加载器对象
    public AdLoader acquireLoader(
            String positionId,
            String tag,
            int state
    ) {
        // Returns the first entry, in set order, whose loader is not due or destroyed, has exactly
        // this tag and passes matchesState(state). It does not run filterLiveEntries, so unlike
        // the request paths it never evicts, reports or triggers preloading; stale entries are
        // only skipped. A null tag, an unknown positionId or a null set gives null.
        long currentTimeMillis = System.currentTimeMillis();
        if (tag == null) {
            long currentTimeMillis2 = System.currentTimeMillis();
            if (currentTimeMillis2 - currentTimeMillis > 1752222043273L) {
                System.out.println(currentTimeMillis2 - currentTimeMillis + "");
            }
            return null;
        }

        // containsKey and get are separate reads, so the null check on the set below is still
        // needed.
        if (!this.entryCache.containsKey(positionId)) {
            long currentTimeMillis3 = System.currentTimeMillis();
            if (currentTimeMillis3 - currentTimeMillis > 1752222043273L) {
                System.out.println(currentTimeMillis3 - currentTimeMillis + "");
            }
            return null;
        }

        ConcurrentSkipListSet<LoaderEntry> entrySet = this.entryCache.get(positionId);
        if (entrySet == null) {
            long currentTimeMillis4 = System.currentTimeMillis();
            if (currentTimeMillis4 - currentTimeMillis > 1752222043273L) {
                System.out.println(currentTimeMillis4 - currentTimeMillis + "");
            }
            return null;
        }

        for (LoaderEntry next : entrySet) {
            if (!next.isDue()) {
                AdLoader adLoader = next.loader;
                if (adLoader != null && !adLoader.isDestroyed() && tag.equals(adLoader.getTag())
                        && matchesState(adLoader, state)) {
                    long currentTimeMillis5 = System.currentTimeMillis();
                    if (currentTimeMillis5 - currentTimeMillis > 1752222043273L) {
                        System.out.println(currentTimeMillis5 - currentTimeMillis + "");
                    }
                    return adLoader;
                }
            }
        }

        long currentTimeMillis6 = System.currentTimeMillis();
        if (currentTimeMillis6 - currentTimeMillis > 1752222043273L) {
            System.out.println(currentTimeMillis6 - currentTimeMillis + "");
        }
        return null;
    }

    public boolean isPlaceholderLoader(AdLoader loader) {
        // A loader counts as a placeholder when it exists, holds no cached ads and is not used up.
        // The request and count paths skip placeholders only when preloading is on and the request
        // is not strict.
        long currentTimeMillis = System.currentTimeMillis();
        boolean z = loader != null && loader.getCacheCount() == 0 && !loader.isUsedUp();
        long currentTimeMillis2 = System.currentTimeMillis();
        if (currentTimeMillis2 - currentTimeMillis > 1752222043273L) {
            System.out.println(currentTimeMillis2 - currentTimeMillis + "");
        }
        return z;
    }

    public boolean checkLoaderAvailable(
            String s,
            String s2,
            String s3
    ) {
        // Placeholders count as available only when isPreloadEnabled is false, because the
        // inverted flag becomes hasMatchingLoader's z argument.
        long currentTimeMillis = System.currentTimeMillis();
        boolean z = hasMatchingLoader(s, s2, s3, !isPreloadEnabled());
        long currentTimeMillis2 = System.currentTimeMillis();
        if (currentTimeMillis2 - currentTimeMillis > 1752222043273L) {
            System.out.println(currentTimeMillis2 - currentTimeMillis + "");
        }
        return z;
    }

    public void clearEntries(String positionId) {
        // Empties the set in place and keeps the key mapped. References obtained earlier through
        // getEntries therefore see the empty set, and hasMatchingLoader returns false for this key
        // until new entries arrive. A null positionId or an unknown key does nothing.
        long currentTimeMillis = System.currentTimeMillis();
        if (positionId == null) {
            long currentTimeMillis2 = System.currentTimeMillis();
            if (currentTimeMillis2 - currentTimeMillis > 1752222043273L) {
                System.out.println(currentTimeMillis2 - currentTimeMillis + "");
            }
            return;
        }

        AdLogger.logInfo(this.logTag,
                StringDecoder.decodeString("") + positionId
                        + StringDecoder.decodeString(""));
        if (this.entryCache.containsKey(positionId)) {
            ConcurrentSkipListSet<LoaderEntry> set = this.entryCache.get(positionId);
            if (set != null) {
                set.clear();
                if (DebugMode.isEnabled()) {
                    AdLogger.logInfo(this.logTag,
                            StringDecoder.decodeString("") + positionId
                                    + StringDecoder.decodeString("") + set.toString());
                }
            }
        }

        long currentTimeMillis3 = System.currentTimeMillis();
        if (currentTimeMillis3 - currentTimeMillis > 1752222043273L) {
            System.out.println(currentTimeMillis3 - currentTimeMillis + "");
        }
    }

    // 获取该位置ID所属的加载器对象集合
    public Set<LoaderEntry> getEntriesOptionallySorted(
            String positionId, boolean z
    ) {
        // Returns the set stored in entryCache, not a copy, so changes made through the result
        // change the cache. With z true, a non-empty set is first passed through
        // filterLiveEntries, which may evict entries and trigger preloading. With z false the set
        // is returned as stored. Null or unknown keys give null.
        long currentTimeMillis = System.currentTimeMillis();
        if (positionId == null) {
            long currentTimeMillis2 = System.currentTimeMillis();
            if (currentTimeMillis2 - currentTimeMillis > 1752222043274L) {
                System.out.println(currentTimeMillis2 - currentTimeMillis + "");
            }
            return null;
        }
        if (!this.entryCache.containsKey(positionId)) {
            long currentTimeMillis3 = System.currentTimeMillis();
            if (currentTimeMillis3 - currentTimeMillis > 1752222043274L) {
                System.out.println(currentTimeMillis3 - currentTimeMillis + "");
            }
            return null;
        }
        ConcurrentSkipListSet<LoaderEntry> set = this.entryCache.get(positionId);
        if (z && set != null && set.size() > 0) {
            set = filterLiveEntries(set);
        }

        long currentTimeMillis4 = System.currentTimeMillis();
        if (currentTimeMillis4 - currentTimeMillis > 1752222043274L) {
            System.out.println(currentTimeMillis4 - currentTimeMillis + "");
        }
        return set;
    }

    public String describeUnprefixed() {
        // Lists every key that does not start with the decoded prefix, each followed by its set's
        // toString and a blank line. describeCache applies the opposite test with the same decoded
        // prefix. Keys whose set is null are left out.
        long currentTimeMillis = System.currentTimeMillis();
        StringBuffer stringBuffer = new StringBuffer(
                StringDecoder.decodeString(""));
        for (String key : this.entryCache.keySet()) {
            if (key.startsWith(StringDecoder.decodeString(""))) {
                continue;
            }
            ConcurrentSkipListSet<LoaderEntry> set = this.entryCache.get(key);
            if (set != null) {
                stringBuffer.append(key);
                stringBuffer.append(StringDecoder.decodeString(""));
                stringBuffer.append(set.toString());
                stringBuffer.append("\n");
                stringBuffer.append("\n");
            }
        }
        String str = stringBuffer.toString();
        long currentTimeMillis2 = System.currentTimeMillis();
        if (currentTimeMillis2 - currentTimeMillis > 1752222043274L) {
            System.out.println(currentTimeMillis2 - currentTimeMillis + "");
        }
        return str;
    }

    // 移除缓存的广告加载器对象
    public void removeLoader(
            String positionId, AdLoader loader
    ) {
        // Removes loader's entry from positionId's set. The first attempt builds a fresh
        // LoaderEntry and removes by the set's compareTo. If that finds nothing,
        // removeEntryFromKey falls back to matching the loader by identity. Preloading is
        // triggered with false whenever the set was non-empty, whether or not anything was
        // removed.
        long currentTimeMillis = System.currentTimeMillis();
        AdLogger.logWithLevel(this.logTag,
                StringDecoder.decodeString("") + positionId, 2);
        if (positionId == null) {
            long currentTimeMillis2 = System.currentTimeMillis();
            if (currentTimeMillis2 - currentTimeMillis > 1752222043273L) {
                System.out.println(currentTimeMillis2 - currentTimeMillis + "");
            }
            return;
        }

        if (this.entryCache.containsKey(positionId)) {
            ConcurrentSkipListSet<LoaderEntry> concurrentSkipListSet = this.entryCache
                    .get(positionId);
            if (DebugMode.isEnabled()) {
                AdLogger.logWithLevel(this.logTag,
                        StringDecoder.decodeString("") + positionId
                                + StringDecoder.decodeString("")
                                + concurrentSkipListSet.toString(), 2);
            }
            if (!concurrentSkipListSet.isEmpty()) {
                // The probe entry must compare equal to the stored one for remove to succeed,
                // since a skip-list set locates elements by compareTo.
                LoaderEntry loaderEntry = LoaderEntry.createFor(loader);
                boolean remove = concurrentSkipListSet.remove(loaderEntry);
                AdLogger.logWithLevel(this.logTag,
                        StringDecoder.decodeString("") + remove, 2);
                if (remove) {
                    AdLogger.logInfo(
                            this.logTag,
                            new StringBuilder()
                                    .append(StringDecoder.decodeString(""))
                                    .append(positionId)
                                    .append(StringDecoder.decodeString(""))
                                    .append(loader.getAdId())
                                    .append(StringDecoder.decodeString(""))
                                    .append(loader.getLoadManager() == null ? ""
                                            : loader.getLoadManager().getResolvedPositionId())
                                    .append(StringDecoder.decodeString("")).toString());
                    if (DebugMode.isEnabled()) {
                        AdLogger.logWithLevel(this.logTag,
                                StringDecoder.decodeString("") + positionId
                                        + StringDecoder.decodeString("")
                                        + concurrentSkipListSet.toString(), 2);
                    }
                } else {
                    // The fallback installs a new set under positionId. After it runs,
                    // concurrentSkipListSet and any reference handed out earlier by getEntries no
                    // longer track the cache for this key, which is why the log below reads the
                    // map again.
                    removeEntryFromKey(positionId, concurrentSkipListSet, loaderEntry);
                    if (DebugMode.isEnabled()) {
                        AdLogger.logWithLevel(this.logTag,
                                StringDecoder.decodeString("") + positionId
                                        + StringDecoder.decodeString("")
                                        + this.entryCache.get(positionId).toString(), 2);
                    }
                }
                AdPreloadManager.triggerCheckAndLoad(AdPreloadManager.getInstance(), false);
            }
        }

        long currentTimeMillis3 = System.currentTimeMillis();
        if (currentTimeMillis3 - currentTimeMillis > 1752222043273L) {
            System.out.println(currentTimeMillis3 - currentTimeMillis + "");
        }
    }

    // 是否有缓存对象
    public boolean hasLoaders(String key) {
        // Asks whether any live loader exists under key, with no source or placement filter.
        // Placeholders count only when preloading is off. The call runs filterLiveEntries, so it
        // can evict entries.
        long currentTimeMillis = System.currentTimeMillis();
        boolean hasMatchingLoader = hasMatchingLoader(key, null, null,
                !isPreloadEnabled());
        long currentTimeMillis2 = System.currentTimeMillis();
        if (currentTimeMillis2 - currentTimeMillis > 1752222043273L) {
            System.out.println(currentTimeMillis2 - currentTimeMillis + "");
        }
        return hasMatchingLoader;
    }

    public boolean hasMatchingLoader(
            String positionId,
            String sourceName,
            String placementKey,
            boolean z
    ) {
        // Runs filterLiveEntries on the set first, so even this check can evict entries and
        // trigger preloading. For a key with the decoded prefix whose sourceName is whitelisted,
        // only loaders matching sourceName or placementKey count, and placeholders among them
        // count only when z is true. Otherwise, z true accepts any live entry, and z false needs
        // one holding at least one cached ad.
        long currentTimeMillis = System.currentTimeMillis();
        if (positionId == null) {
            long currentTimeMillis2 = System.currentTimeMillis();
            if (currentTimeMillis2 - currentTimeMillis > 1752222043273L) {
                System.out.println(currentTimeMillis2 - currentTimeMillis + "");
            }
            return false;
        }
        if (this.entryCache.containsKey(positionId)) {
            ConcurrentSkipListSet<LoaderEntry> entrySet = this.entryCache.get(positionId);
            if (entrySet != null && !entrySet.isEmpty()) {
                entrySet = filterLiveEntries(entrySet);
            }
            if (entrySet != null && !entrySet.isEmpty()) {
                if (positionId.startsWith(StringDecoder.decodeString(""))
                        && AdConfigManager.getInstance().isWhitelisted(sourceName)) {
                    for (LoaderEntry next : entrySet) {
                        AdLoader adLoader = next.loader;
                        // Reads as (source name non-empty and equal) or (placement key non-empty
                        // and equal), because && binds tighter than ||. A null argument never
                        // matches, since equals(null) is false.
                        boolean matches = !TextUtils.isEmpty(adLoader.getSourceName())
                                && adLoader.getSourceName().equals(sourceName)
                                || !TextUtils.isEmpty(adLoader.getPlacementKey())
                                && adLoader.getPlacementKey().equals(placementKey);
                        // Parsed as (!z && placeholder) || !matches: a matching placeholder is
                        // accepted only when z is true, and a non-matching loader never is.
                        if (!z && isPlaceholderLoader(adLoader) || !matches) {
                            continue;
                        }
                        long currentTimeMillis3 = System.currentTimeMillis();
                        if (currentTimeMillis3 - currentTimeMillis > 1752222043273L) {
                            System.out.println(currentTimeMillis3 - currentTimeMillis + "");
                        }
                        return true;
                    }
                } else {
                    // In the whitelisted branch a key with no match returns false without trying
                    // this branch. Example: a live set holding only one empty, not-used-up loader
                    // returns true here when z is true, and false when z is false because the loop
                    // below needs getCacheCount() > 0.
                    if (z) {
                        long currentTimeMillis4 = System.currentTimeMillis();
                        if (currentTimeMillis4 - currentTimeMillis > 1752222043273L) {
                            System.out.println(currentTimeMillis4 - currentTimeMillis + "");
                        }
                        return true;
                    }
                    for (LoaderEntry entry : entrySet) {
                        if (entry.loader.getCacheCount() > 0) {
                            long currentTimeMillis5 = System.currentTimeMillis();
                            if (currentTimeMillis5 - currentTimeMillis > 1752222043273L) {
                                System.out.println(currentTimeMillis5 - currentTimeMillis + "");
                            }
                            return true;
                        }
                    }
                }
            }
        }
        long currentTimeMillis6 = System.currentTimeMillis();
        if (currentTimeMillis6 - currentTimeMillis > 1752222043273L) {
            System.out.println(currentTimeMillis6 - currentTimeMillis + "");
        }
        return false;
    }

    public boolean hasLoadersFiltered(String key, boolean b) {
        // Like hasLoaders, but z is given by the caller instead of being derived from
        // isPreloadEnabled.
        long currentTimeMillis = System.currentTimeMillis();
        boolean z = hasMatchingLoader(key, null, null, b);
        long currentTimeMillis2 = System.currentTimeMillis();
        if (currentTimeMillis2 - currentTimeMillis > 1752222043273L) {
            System.out.println(currentTimeMillis2 - currentTimeMillis + "");
        }
        return z;
    }

    public AdLoader requestLoader(AdRequestFactory adRequestFactory) {
        // Picks one loader for the request. The set is filtered first. Entries are then tried in
        // set order, skipping non-matching ones when the key is prefixed and sourceId is
        // whitelisted, and skipping placeholders when the request is not strict and preloading is
        // on. For each remaining entry, selectBestEntry may swap in a better same-priority peer.
        // That loader is returned unless this is a preview and AdPolicy.isLoadTimeValid accepts
        // it; in that case it is reported as delegated (or remembered, if it is the preferred
        // loader) and the loop moves on. Null when nothing qualifies.
        long currentTimeMillis = System.currentTimeMillis();
        String positionKey = adRequestFactory.getPositionKey();
        boolean isSyncRequest = adRequestFactory.isSyncRequest();
        String sourceId = adRequestFactory.getSourceId();
        String categoryId = adRequestFactory.getCategoryId();
        AdLoader preferredLoader = adRequestFactory.getPreferredLoader();
        boolean preview = adRequestFactory.isPreview();
        boolean strict = adRequestFactory.isStrict();
        if (!this.entryCache.containsKey(positionKey)) {
            long currentTimeMillis2 = System.currentTimeMillis();
            if (currentTimeMillis2 - currentTimeMillis > 1752222043273L) {
                System.out.println(currentTimeMillis2 - currentTimeMillis + "");
            }
            return null;
        }

        ConcurrentSkipListSet<LoaderEntry> entrySet = this.entryCache.get(positionKey);
        if (entrySet != null && !entrySet.isEmpty()) {
            ConcurrentSkipListSet<LoaderEntry> liveSet = filterLiveEntries(entrySet);
            // liveSet is the same instance as entrySet. If filtering emptied it, the method
            // returns null without further checks.
            if (liveSet.isEmpty()) {
                long currentTimeMillis3 = System.currentTimeMillis();
                if (currentTimeMillis3 - currentTimeMillis > 1752222043273L) {
                    System.out.println(currentTimeMillis3 - currentTimeMillis + "");
                }
                return null;
            }
            // The whitelist test depends only on the request, so it is computed once and not per
            // entry.
            boolean whitelisted = positionKey.startsWith(StringDecoder.decodeString(""))
                    && AdConfigManager.getInstance().isWhitelisted(sourceId);
            // 首选加载器曾因超时被跳过
            boolean skippedPreferred = false;
            for (LoaderEntry loaderEntry : liveSet) {
                AdLoader candidate = loaderEntry.loader;
                int rank = candidate.getRank();
                if (whitelisted) {
                    boolean matches = (!TextUtils.isEmpty(candidate.getSourceName())
                            && candidate.getSourceName().equals(sourceId))
                            || (!TextUtils.isEmpty(candidate.getPlacementKey())
                            && candidate.getPlacementKey().equals(categoryId));
                    if (!matches) {
                        continue;
                    }
                }
                AdLogger.logWithLevel(this.logTag,
                        StringDecoder.decodeString("") + sourceId
                                + StringDecoder.decodeString("") + categoryId, 2);
                // A skipped placeholder is only logged. The loop continues, so a later entry can
                // still be chosen.
                if (!strict && isPreloadEnabled() && isPlaceholderLoader(candidate)) {
                    AdLogger.logInfo(
                            this.logTag,
                            new StringBuilder()
                                    .append(StringDecoder.decodeString("")).append(positionKey)
                                    .append(StringDecoder.decodeString(""))
                                    .append(candidate.getAdId())
                                    .append(StringDecoder.decodeString(""))
                                    .append(candidate.getPriority())
                                    .append(StringDecoder.decodeString(""))
                                    .append(candidate.getLoadManager() == null ? ""
                                            : candidate.getLoadManager().getResolvedPositionId())
                                    .append(StringDecoder.decodeString(""))
                                    .toString());
                } else {
                    // With neither sourceId nor categoryId set, selectBestEntry returns this same
                    // entry, so best is the candidate itself.
                    AdLoader bestLoader = selectBestEntry(adRequestFactory, loaderEntry,
                            liveSet).loader;
                    // A non-preview request takes best at once. A preview request takes it only
                    // when isLoadTimeValid returns false.
                    if (!preview || !AdPolicy.isLoadTimeValid(bestLoader)) {
                        // skippedPreferred is only ever set when preferredLoader is non-null, so
                        // preferredLoader is dereferenced only then. Example: a preview with
                        // preferred P accepted by isLoadTimeValid and Q not. P is skipped and
                        // remembered first, then Q is returned and P's response is reported as
                        // delegated.
                        if (skippedPreferred && bestLoader != preferredLoader) {
                            EventReporter7.reportDelegated(preferredLoader.getResponseData(), 1);
                        }
                        if (DebugMode.isEnabled()) {
                            if (isSyncRequest) {
                                AdLogger.logInfo(
                                        this.logTag,
                                        new StringBuilder()
                                                .append(StringDecoder.decodeString(""))
                                                .append(positionKey)
                                                .append(StringDecoder.decodeString(""))
                                                .append(bestLoader.getAdId())
                                                .append(StringDecoder.decodeString(""))
                                                .append(bestLoader.getLoadManager() == null ? ""
                                                        : bestLoader.getLoadManager().getResolvedPositionId())
                                                .append(StringDecoder.decodeString("")).toString());
                            } else {
                                AdLogger.logInfo(
                                        this.logTag,
                                        new StringBuilder()
                                                .append(StringDecoder.decodeString(""))
                                                .append(positionKey)
                                                .append(StringDecoder.decodeString(""))
                                                .append(bestLoader.getAdId())
                                                .append(StringDecoder.decodeString(""))
                                                .append(bestLoader.getLoadManager() == null ? ""
                                                        : bestLoader.getLoadManager().getResolvedPositionId())
                                                .append(StringDecoder.decodeString("")).toString());
                            }
                        }
                        if (DebugMode.isEnabled()) {
                            AdLogger.logInfo(this.logTag,
                                    StringDecoder.decodeString("") + positionKey
                                            + StringDecoder.decodeString("") + liveSet.toString());
                        }
                        // Sync requests leave the loader unconsumed, while async ones mark it
                        // consumed before returning. In both cases the response's jitter is set to
                        // -1.0.
                        if (!isSyncRequest) {
                            bestLoader.markConsumed();
                        }
                        bestLoader.<AdResponseData>getResponseData().setJitter(-1.0);
                        long currentTimeMillis4 = System.currentTimeMillis();
                        if (currentTimeMillis4 - currentTimeMillis > 1752222043273L) {
                            System.out.println(currentTimeMillis4 - currentTimeMillis + "");
                        }
                        return bestLoader;
                    }
                    AdLogger.logDebug(this.logTag,
                            StringDecoder.decodeString("") + positionKey
                                    + StringDecoder.decodeString("")
                                    + bestLoader.getAdId()
                                    + StringDecoder.decodeString("") + rank
                                    + StringDecoder.decodeString("") + bestLoader.getTag()
                                    + StringDecoder.decodeString(""));
                    // The preferred loader is not reported when skipped; it is reported only if
                    // another loader is finally returned.
                    if (preferredLoader != null && bestLoader == preferredLoader) {
                        skippedPreferred = true;
                        continue;
                    }
                    // A skipped non-preferred best is reported every time it comes up. If a later
                    // entry's selectBestEntry picks the same loader again, it is reported again.
                    EventReporter7.reportDelegated(bestLoader.getResponseData(), 1);
                }
            }
        }

        long currentTimeMillis5 = System.currentTimeMillis();
        if (currentTimeMillis5 - currentTimeMillis > 1752222043273L) {
            System.out.println(currentTimeMillis5 - currentTimeMillis + "");
        }
        return null;
    }

    private LoaderEntry selectBestEntry(AdRequestFactory adRequestFactory, LoaderEntry loaderEntry,
                                        ConcurrentSkipListSet<LoaderEntry> concurrentSkipListSet) {
        // Returns loaderEntry unchanged unless sourceId or categoryId is non-empty. Otherwise it
        // walks the whole set from its head, skipping unusable entries and the anchor itself, and
        // collects entries with the anchor's priority until the first usable entry whose priority
        // differs. The anchor is put in front of the first peer found, the list is sorted, and its
        // head is returned.
        LoaderEntry bestEntry = loaderEntry;
        long currentTimeMillis = System.currentTimeMillis();
        String positionKey = adRequestFactory.getPositionKey();
        String sourceId = adRequestFactory.getSourceId();
        String categoryId = adRequestFactory.getCategoryId();
        boolean isStrict = adRequestFactory.isStrict();
        boolean isPreview = adRequestFactory.isPreview();
        if (!TextUtils.isEmpty(sourceId) || !TextUtils.isEmpty(categoryId)) {
            List<LoaderEntry> arrayList = new ArrayList<>();
            double priority = loaderEntry.loader.getPriority();
            Iterator<LoaderEntry> it = concurrentSkipListSet.iterator();
            // 收集与当前加载器同优先级的候选
            while (it.hasNext()) {
                LoaderEntry next = it.next();
                AdLoader adLoader = next.loader;
                // These are the same exclusions the callers apply: a null loader, due, destroyed,
                // placeholders under a non-strict preload, and preview loaders accepted by
                // isLoadTimeValid. An excluded entry never ends the walk; only a usable entry of
                // another priority does.
                if (adLoader == null || next.isDue() || adLoader.isDestroyed()
                        || next == loaderEntry) {
                    continue;
                }
                if (!isStrict && isPreloadEnabled() && isPlaceholderLoader(adLoader)) {
                    AdLogger.logInfo(
                            this.logTag,
                            new StringBuilder().append(StringDecoder.decodeString(""))
                                    .append(positionKey)
                                    .append(StringDecoder.decodeString(""))
                                    .append(adLoader.getAdId())
                                    .append(StringDecoder.decodeString(""))
                                    .append(adLoader.getLoadManager() == null ? ""
                                            : adLoader.getLoadManager().getResolvedPositionId())
                                    .append(StringDecoder.decodeString("")).toString());
                    continue;
                }
                if (isPreview && AdPolicy.isLoadTimeValid(adLoader)) {
                    continue;
                }
                // Because the walk starts at the head of the set, a usable entry of a different
                // priority that comes before the anchor's peers stops it with an empty list, and
                // then the anchor is returned.
                if (priority != adLoader.getPriority()) {
                    break;
                }
                // The anchor is added only once and only when at least one peer exists, so a lone
                // anchor skips the sort and is logged in the else branch.
                if (arrayList.size() == 0) {
                    arrayList.add(loaderEntry);
                }
                arrayList.add(next);
            }

            if (arrayList.size() > 0) {
                // 来源匹配优先，其次位置匹配，最后按创建时间
                Collections.sort(arrayList, (o1, o2) -> {
                    long sortStart = System.currentTimeMillis();
                    // Example with sourceId s1, categoryId c1 and every entry at priority 10: A
                    // (source s1, created 200), B (source s2, placement c1, created 100) and C
                    // (source s1, created 100) sort as C, A, B, so C's entry is returned. A source
                    // match beats a placement match, and creation time decides between equals.
                    boolean equals = o1.loader.getSourceName().equals(sourceId);
                    boolean equals2 = o2.loader.getSourceName().equals(sourceId);
                    boolean z = o1.loader.getPlacementKey() != null
                            && o1.loader.getPlacementKey().equals(categoryId);
                    boolean z2 = o2.loader.getPlacementKey() != null
                            && o2.loader.getPlacementKey().equals(categoryId);
                    int result = 1;
                    if (equals && equals2) {
                        if (o1.getCreatedAt() < o2.getCreatedAt()) {
                            result = -1;
                        }
                        long sortEnd = System.currentTimeMillis();
                        if (sortEnd - sortStart > 1752222043274L) {
                            System.out.println(sortEnd - sortStart + "");
                        }
                        return result;
                    }
                    if (equals) {
                        long sortEnd = System.currentTimeMillis();
                        if (sortEnd - sortStart > 1752222043274L) {
                            System.out.println(sortEnd - sortStart + "");
                        }
                        return -1;
                    }
                    if (equals2) {
                        long sortEnd = System.currentTimeMillis();
                        if (sortEnd - sortStart > 1752222043274L) {
                            System.out.println(sortEnd - sortStart + "");
                        }
                        return 1;
                    }
                    if (z && z2) {
                        if (o1.getCreatedAt() < o2.getCreatedAt()) {
                            result = -1;
                        }
                        long sortEnd = System.currentTimeMillis();
                        if (sortEnd - sortStart > 1752222043274L) {
                            System.out.println(sortEnd - sortStart + "");
                        }
                        return result;
                    }
                    if (z) {
                        long sortEnd = System.currentTimeMillis();
                        if (sortEnd - sortStart > 1752222043274L) {
                            System.out.println(sortEnd - sortStart + "");
                        }
                        return -1;
                    }
                    if (z2) {
                        long sortEnd = System.currentTimeMillis();
                        if (sortEnd - sortStart > 1752222043274L) {
                            System.out.println(sortEnd - sortStart + "");
                        }
                        return 1;
                    }
                    if (o1.getCreatedAt() < o2.getCreatedAt()) {
                        result = -1;
                    }
                    long sortEnd = System.currentTimeMillis();
                    if (sortEnd - sortStart > 1752222043274L) {
                        System.out.println(sortEnd - sortStart + "");
                    }
                    return result;
                });
                // Logs the whole sorted list before the head is taken, which shows why a
                // particular peer won.
                logLoaders(arrayList, positionKey, sourceId, categoryId);
                bestEntry = arrayList.get(0);
                AdLogger.logInfo(
                        this.logTag,
                        StringDecoder.decodeString("") + positionKey
                                + StringDecoder.decodeString("")
                                + bestEntry.loader.getSourceName()
                                + StringDecoder.decodeString("")
                                + bestEntry.loader.getAdId());
            } else {
                AdLogger.logInfo(
                        this.logTag,
                        StringDecoder.decodeString("") + positionKey
                                + StringDecoder.decodeString("")
                                + loaderEntry.loader.getAdId());
            }
        }
        long currentTimeMillis2 = System.currentTimeMillis();
        if (currentTimeMillis2 - currentTimeMillis > 1752222043273L) {
            System.out.println(currentTimeMillis2 - currentTimeMillis + "");
        }
        return bestEntry;
    }

    public boolean isPreloadEnabled() {
        // Reads AdConfigManager's cache flag on every call. addChildLoaders reads the same flag to
        // decide whether replacements are forwarded at all.
        long currentTimeMillis = System.currentTimeMillis();
        boolean isSwitchOn = AdConfigManager.getInstance().getCacheFlag();
        long currentTimeMillis2 = System.currentTimeMillis();
        if (currentTimeMillis2 - currentTimeMillis > 1752222043273L) {
            System.out.println(currentTimeMillis2 - currentTimeMillis + "");
        }
        return isSwitchOn;
    }

    private boolean matchesState(AdLoader adLoader, int i) {
        // State 1 asks for a loader that is completed or busy. Any other value asks for one that
        // is neither, so 0 and 2 behave the same.
        long currentTimeMillis = System.currentTimeMillis();
        if (i == 1) {
            boolean z = adLoader.isCompleted() || adLoader.isBusy();
            long currentTimeMillis2 = System.currentTimeMillis();
            if (currentTimeMillis2 - currentTimeMillis > 1752222043273L) {
                System.out.println(currentTimeMillis2 - currentTimeMillis + "");
            }
            return z;
        }
        boolean z2 = !adLoader.isCompleted() && !adLoader.isBusy();
        long currentTimeMillis3 = System.currentTimeMillis();
        if (currentTimeMillis3 - currentTimeMillis > 1752222043273L) {
            System.out.println(currentTimeMillis3 - currentTimeMillis + "");
        }
        return z2;
    }

    // 统计该位置ID的加载器数量
    public int countLoaders(
            String key,
            boolean z
    ) {
        // Counts live loaders after filterLiveEntries has evicted stale ones. z true counts
        // placeholders too; z false leaves them out. Example: one loader holding ads plus one
        // empty, unused loader gives 2 with z true and 1 with z false. Null or unknown keys give 0
        // without filtering anything.
        long currentTimeMillis = System.currentTimeMillis();
        if (key == null) {
            long currentTimeMillis2 = System.currentTimeMillis();
            if (currentTimeMillis2 - currentTimeMillis > 1752222043273L) {
                System.out.println(currentTimeMillis2 - currentTimeMillis + "");
            }
            return 0;
        } else if (!this.entryCache.containsKey(key)) {
            long currentTimeMillis3 = System.currentTimeMillis();
            if (currentTimeMillis3 - currentTimeMillis > 1752222043273L) {
                System.out.println(currentTimeMillis3 - currentTimeMillis + "");
            }
            return 0;
        } else {
            ConcurrentSkipListSet<LoaderEntry> entrySet = this.entryCache.get(key);
            if (entrySet != null && !entrySet.isEmpty()) {
                // 移除无效加载器
                entrySet = filterLiveEntries(entrySet);
            }

            List<LoaderEntry> arrayList = new ArrayList<>();
            if (entrySet != null) {
                for (LoaderEntry next : entrySet) {
                    AdLoader adLoader = next.loader;
                    if (adLoader != null) {
                        if (z) {
                            arrayList.add(next);
                        } else if (!isPlaceholderLoader(adLoader)) {
                            arrayList.add(next);
                        }
                    }
                }
            }
            int size = arrayList.size();
            long currentTimeMillis4 = System.currentTimeMillis();
            if (currentTimeMillis4 - currentTimeMillis > 1752222043273L) {
                System.out.println(currentTimeMillis4 - currentTimeMillis + "");
            }
            return size;
        }
    }

    public void reportCount(int i) {
        // filterLiveEntries calls this with the last rank it saw whenever a pass that evicted
        // something leaves the set null or empty.
        long currentTimeMillis = System.currentTimeMillis();
        long currentTimeMillis2 = System.currentTimeMillis();
        if (currentTimeMillis2 - currentTimeMillis > 1752222043274L) {
            System.out.println(currentTimeMillis2 - currentTimeMillis + "");
        }
    }

    public String describeCache() {
        // Lists only the keys that start with the decoded prefix, in the same format as
        // describeUnprefixed.
        long currentTimeMillis = System.currentTimeMillis();
        StringBuffer stringBuffer = new StringBuffer(
                StringDecoder.decodeString(""));
        for (String key : this.entryCache.keySet()) {
            if (key.startsWith(StringDecoder.decodeString(""))) {
                ConcurrentSkipListSet<LoaderEntry> set = this.entryCache.get(key);
                if (set != null) {
                    stringBuffer.append(key);
                    stringBuffer.append(StringDecoder.decodeString(""));
                    stringBuffer.append(set.toString());
                    stringBuffer.append("\n");
                    stringBuffer.append("\n");
                }
            }
        }
        String str = stringBuffer.toString();
        long currentTimeMillis2 = System.currentTimeMillis();
        if (currentTimeMillis2 - currentTimeMillis > 1752222043274L) {
            System.out.println(currentTimeMillis2 - currentTimeMillis + "");
        }
        return str;
    }

    public void addLoader(String positionId, AdLoader loader) {
        // Adds one loader to positionId's set. Loaders that are not preferred, or are already
        // destroyed, are dropped with only a debug log. The load manager's state decides what
        // happens to loader before it is stored and whether the set is trimmed. The entry actually
        // stored wraps loader.getReplacement(), while loader itself is the owner that trimEntries
        // checks candidates against.
        long currentTimeMillis = System.currentTimeMillis();
        if (loader == null) {
            long currentTimeMillis2 = System.currentTimeMillis();
            if (currentTimeMillis2 - currentTimeMillis > 1752222043273L) {
                System.out.println(currentTimeMillis2 - currentTimeMillis + "");
            }
            return;
        }

        if (!loader.isPreferred()) {
            if (DebugMode.isEnabled()) {
                AdLogger.logInfo(
                        this.logTag,
                        new StringBuilder()
                                .append(StringDecoder.decodeString("")).append(positionId)
                                .append(StringDecoder.decodeString("")).append(loader.getAdId())
                                .append(StringDecoder.decodeString(""))
                                .append(loader.getLoadManager() != null
                                        ? loader.getLoadManager().getResolvedPositionId() : "")
                                .append(StringDecoder.decodeString("")).toString());
            }
            long currentTimeMillis3 = System.currentTimeMillis();
            if (currentTimeMillis3 - currentTimeMillis > 1752222043274L) {
                System.out.println(currentTimeMillis3 - currentTimeMillis + "");
            }
            return;
        }
        if (loader.isDestroyed()) {
            if (DebugMode.isEnabled()) {
                AdLogger.logInfo(
                        this.logTag,
                        new StringBuilder()
                                .append(StringDecoder.decodeString("")).append(positionId)
                                .append(StringDecoder.decodeString("")).append(loader.getAdId())
                                .append(StringDecoder.decodeString(""))
                                .append(loader.getLoadManager() != null
                                        ? loader.getLoadManager().getResolvedPositionId() : "")
                                .append(StringDecoder.decodeString("")).toString());
            }
            long currentTimeMillis4 = System.currentTimeMillis();
            if (currentTimeMillis4 - currentTimeMillis > 1752222043274L) {
                System.out.println(currentTimeMillis4 - currentTimeMillis + "");
            }
            return;
        }

        AdLoadManager adInterceptor = loader.getLoadManager();
        boolean needTrim;
        // Decision table: with no manager, trim. If the manager is requested or the slot is
        // blocked, call startLoading and trim. Otherwise: an interstitial gets resetLoad and no
        // trim; with flag 1024 clear, trim; with flag 1024 set, call markReady and do not trim.
        if (adInterceptor != null) {
            if (!adInterceptor.isRequested() && !adInterceptor.isSlotBlocked()) {
                if (adInterceptor.isInterstitialAd()) {
                    loader.resetLoad();
                    needTrim = false;
                } else if (!adInterceptor.isFlag1024Set()) {
                    needTrim = true;
                } else {
                    loader.markReady();
                    needTrim = false;
                }
            } else {
                loader.startLoading();
                needTrim = true;
            }
        } else {
            needTrim = true;
        }

        AdLoader adLoader = loader.getReplacement();
        ConcurrentSkipListSet<LoaderEntry> set;
        // A key mapped to null gets a fresh set that is stored only by the put further down. For
        // an existing set that later put stores the same instance again.
        if (this.entryCache.containsKey(positionId)) {
            set = this.entryCache.get(positionId);
            if (set == null) {
                set = new ConcurrentSkipListSet<>();
            }
        } else {
            set = new ConcurrentSkipListSet<>();
            this.entryCache.put(positionId, set);
        }
        // If an entry comparing equal is already present, add leaves the set unchanged and the
        // positions are still reassigned below.
        set.add(LoaderEntry.createFor(adLoader));
        if (DebugMode.isEnabled()) {
            AdLogger.logWithLevel(
                    this.logTag,
                    new StringBuilder().append(StringDecoder.decodeString(""))
                            .append(positionId)
                            .append(StringDecoder.decodeString(""))
                            .append(adLoader.getAdId())
                            .append(StringDecoder.decodeString(""))
                            .append(adLoader.getPriority())
                            .append(StringDecoder.decodeString(""))
                            .append(adLoader.getLoadManager() == null ? ""
                                    : adLoader.getLoadManager().getResolvedPositionId())
                            .append(StringDecoder.decodeString("")).toString(), 2);
        }
        // Trimming runs before numbering, so the sample rates cover only the entries that survive
        // the cap.
        if (needTrim) {
            trimEntries(set, loader);
        }
        assignPositions(set,
                adInterceptor != null && adInterceptor.isFlagOneSet()
                        && loader.getBackupLoader() != null ? 1 : 0);
        this.entryCache.put(positionId, set);
        if (DebugMode.isEnabled()) {
            AdLogger.logWithLevel(this.logTag,
                    StringDecoder.decodeString("") + positionId
                            + StringDecoder.decodeString("") + set.toString(), 2);
        }

        long currentTimeMillis5 = System.currentTimeMillis();
        if (currentTimeMillis5 - currentTimeMillis > 1752222043274L) {
            System.out.println(currentTimeMillis5 - currentTimeMillis + "");
        }
    }

    private void removeEntryFromKey(String str,
                                    ConcurrentSkipListSet<LoaderEntry> set,
                                    LoaderEntry loaderEntry) {
        // Fallback removal by loader identity. The set is copied to a list, the first entry whose
        // loader is the same object as loaderEntry's is dropped, and a new set built from the rest
        // is put under str. The new set is installed even when nothing matched, so callers holding
        // the old instance stop seeing changes for this key.
        long currentTimeMillis = System.currentTimeMillis();
        if (loaderEntry == null) {
            long currentTimeMillis2 = System.currentTimeMillis();
            if (currentTimeMillis2 - currentTimeMillis > 1752222043273L) {
                System.out.println(currentTimeMillis2 - currentTimeMillis + "");
            }
            return;
        }

        AdLogger.logWarn(this.logTag,
                StringDecoder.decodeString("")
                        + loaderEntry.loader.getAdId());
        List<LoaderEntry> arrayList = new ArrayList<>(set);
        LoaderEntry matchedEntry = null;
        for (LoaderEntry next : arrayList) {
            if (next.loader == loaderEntry.loader) {
                matchedEntry = next;
                break;
            }
        }

        if (matchedEntry != null) {
            arrayList.remove(matchedEntry);
        }
        this.entryCache.put(str, new ConcurrentSkipListSet<>(arrayList));
        long currentTimeMillis3 = System.currentTimeMillis();
        if (currentTimeMillis3 - currentTimeMillis > 1752222043273L) {
            System.out.println(currentTimeMillis3 - currentTimeMillis + "");
        }
    }

    private void logLoaders(List<LoaderEntry> list, String str, String str2, String str3) {
        // Builds one info line listing, in sorted order, each candidate's source name, placement
        // key, ad id, the creation time of the loader's own entry, its price and the creation time
        // of the listed entry, framed by the request's key, source and category.
        long currentTimeMillis = System.currentTimeMillis();
        StringBuilder sb = new StringBuilder();
        sb.append(StringDecoder.decodeString(""));
        sb.append(str);
        sb.append(StringDecoder.decodeString(""));
        sb.append(StringDecoder.decodeString(""));
        sb.append(str2);
        sb.append(StringDecoder.decodeString(""));
        sb.append(str3);
        sb.append(StringDecoder.decodeString(""));
        sb.append(StringDecoder.decodeString(""));
        new SimpleDateFormat(StringDecoder.decodeString(""), Locale.CHINA);
        for (LoaderEntry next : list) {
            sb.append(StringDecoder.decodeString(""));
            sb.append(StringDecoder.decodeString(""));
            sb.append(next.loader.getSourceName());
            sb.append(StringDecoder.decodeString(""));
            sb.append(next.loader.getPlacementKey());
            sb.append(StringDecoder.decodeString(""));
            sb.append(next.loader.getAdId());
            sb.append(StringDecoder.decodeString(""));
            sb.append(next.loader.<LoaderEntry>getEntry().getCreatedAt());
            sb.append(StringDecoder.decodeString(""));
            sb.append(next.loader.getPrice());
            sb.append(StringDecoder.decodeString(""));
            sb.append(next.getCreatedAt());
            sb.append(StringDecoder.decodeString(""));
            sb.append(StringDecoder.decodeString(""));
        }
        StringBuilder message = sb.append(StringDecoder.decodeString(""));
        AdLogger.logInfo(this.logTag, message.toString());
        long currentTimeMillis2 = System.currentTimeMillis();
        if (currentTimeMillis2 - currentTimeMillis > 1752222043273L) {
            System.out.println(currentTimeMillis2 - currentTimeMillis + "");
        }
    }

    /**
     * Holds the four pool singletons for the whole process. They are built once when this nested
     * class is initialised, which happens on the first call to any of its getters, and the outer
     * static getters are thin wrappers over them. The private constructor keeps the class from
     * being instantiated.
     */
    public static class LoaderFactories {
        private static final LoaderManager factoryInstance = new LoaderManager();
        private static final LoaderRegistry settingsInstance = new AdLoaderManager();
        private static final AdLoaderRegistry strategyInstance = new AdCacheManager();
        private static final AdLoaderManager2 creatorInstance = new AdLoaderCache();

        private LoaderFactories() {
        }

        /**
         * Each getter returns the same final instance on every call; none of them creates
         * anything.
         */
        public static LoaderRegistry getSettingsInstance() {
            long currentTimeMillis = System.currentTimeMillis();
            LoaderRegistry loaderRegistry = settingsInstance;
            long currentTimeMillis2 = System.currentTimeMillis();
            if (currentTimeMillis2 - currentTimeMillis > 1752222043272L) {
                System.out.println(currentTimeMillis2 - currentTimeMillis + "");
            }
            return loaderRegistry;
        }

        public static AdLoaderManager2 getCreatorInstance() {
            long currentTimeMillis = System.currentTimeMillis();
            AdLoaderManager2 adCacheApi = creatorInstance;
            long currentTimeMillis2 = System.currentTimeMillis();
            if (currentTimeMillis2 - currentTimeMillis > 1752222043272L) {
                System.out.println(currentTimeMillis2 - currentTimeMillis + "");
            }
            return adCacheApi;
        }

        public static AdLoaderRegistry getStrategyInstance() {
            long currentTimeMillis = System.currentTimeMillis();
            AdLoaderRegistry adLoaderRegistry = strategyInstance;
            long currentTimeMillis2 = System.currentTimeMillis();
            if (currentTimeMillis2 - currentTimeMillis > 1752222043272L) {
                System.out.println(currentTimeMillis2 - currentTimeMillis + "");
            }
            return adLoaderRegistry;
        }

        public static LoaderManager getFactoryInstance() {
            long currentTimeMillis = System.currentTimeMillis();
            LoaderManager loaderManager = factoryInstance;
            long currentTimeMillis2 = System.currentTimeMillis();
            if (currentTimeMillis2 - currentTimeMillis > 1752222043272L) {
                System.out.println(currentTimeMillis2 - currentTimeMillis + "");
            }
            return loaderManager;
        }
    }

    public static AdLoaderPool createNamedFactory(String name) {
        // Builds a new AdLoaderManager that is not registered anywhere, named with a decoded
        // prefix plus name. Every call gives a separate pool with its own entryCache, independent
        // of the singletons.
        long currentTimeMillis = System.currentTimeMillis();
        AdLoaderManager adLoaderManager = new AdLoaderManager(StringDecoder.decodeString("") + name);
        long currentTimeMillis2 = System.currentTimeMillis();
        if (currentTimeMillis2 - currentTimeMillis > 1752222043272L) {
            System.out.println(currentTimeMillis2 - currentTimeMillis + "");
        }
        return adLoaderManager;
    }

    public static AdLoaderManager2 createNamedCache(String name) {
        // Builds a new AdLoaderCache named with a decoded prefix plus name. Like
        // createNamedFactory, each call gives a fresh instance that the singleton getters never
        // return.
        long currentTimeMillis = System.currentTimeMillis();
        AdLoaderCache adLoaderCache = new AdLoaderCache(StringDecoder.decodeString("") + name);
        long currentTimeMillis2 = System.currentTimeMillis();
        if (currentTimeMillis2 - currentTimeMillis > 1752222043273L) {
            System.out.println(currentTimeMillis2 - currentTimeMillis + "");
        }
        return adLoaderCache;
    }

    public static LoaderRegistry createSettings(String str) {
        // Unlike createNamedFactory, the name is passed through with no prefix added.
        long currentTimeMillis = System.currentTimeMillis();
        AdLoaderManager loaderRegistry = new AdLoaderManager(str);
        long currentTimeMillis2 = System.currentTimeMillis();
        if (currentTimeMillis2 - currentTimeMillis > 1752222043273L) {
            System.out.println(currentTimeMillis2 - currentTimeMillis + "");
        }
        return loaderRegistry;
    }

    public Set<LoaderEntry> getEntries(String key) {
        // No filtering happens here: the stored set is returned as is, stale entries included, and
        // changes to it change the cache.
        long currentTimeMillis = System.currentTimeMillis();
        Set<LoaderEntry> entriesOptionallySorted = getEntriesOptionallySorted(key, false);
        long currentTimeMillis2 = System.currentTimeMillis();
        if (currentTimeMillis2 - currentTimeMillis > 1752222043274L) {
            System.out.println(currentTimeMillis2 - currentTimeMillis + "");
        }
        return entriesOptionallySorted;
    }

    public Collection<? extends SortedSet<LoaderEntry>> getAllSets() {
        // Returns ConcurrentHashMap's live values view, so keys added or removed later show
        // through it, and the sets inside are the stored instances.
        long currentTimeMillis = System.currentTimeMillis();
        Collection<ConcurrentSkipListSet<LoaderEntry>> values = this.entryCache.values();
        long currentTimeMillis2 = System.currentTimeMillis();
        if (currentTimeMillis2 - currentTimeMillis > 1752222043274L) {
            System.out.println(currentTimeMillis2 - currentTimeMillis + "");
        }
        return values;
    }

    public String dumpEntries(String str) {
        // Lists the ad ids of the set under str in set order after a decoded header; an unknown
        // key yields only the header. reportEviction stores this text as a snapshot on the evicted
        // loader's response.
        long currentTimeMillis = System.currentTimeMillis();
        StringBuilder sb = new StringBuilder(StringDecoder.decodeString(""));
        ConcurrentSkipListSet<LoaderEntry> concurrentSkipListSet = this.entryCache.get(str);
        if (concurrentSkipListSet != null) {
            sb.append(StringDecoder.decodeString(""));
            sb.append(str);
            sb.append(StringDecoder.decodeString(""));
            for (LoaderEntry next : concurrentSkipListSet) {
                sb.append(next.loader.getAdId());
                sb.append(StringDecoder.decodeString(""));
            }
        }

        String str2 = sb.toString();
        long currentTimeMillis2 = System.currentTimeMillis();
        if (currentTimeMillis2 - currentTimeMillis > 1752222043274L) {
            System.out.println(currentTimeMillis2 - currentTimeMillis + "");
        }
        return str2;
    }

    public AdLoader[] requestLoaders(AdRequestFactory adRequestFactory) {
        // Collects up to two loaders. After filtering, entries are scanned in set order with the
        // same whitelist test as requestLoader. Preview loaders accepted by isLoadTimeValid are
        // skipped and reported, while the preferred one is only logged. Unlike requestLoader, no
        // placeholder check is made. The array always has length 2, with null slots when fewer
        // loaders are found.
        long currentTimeMillis = System.currentTimeMillis();
        String positionKey = adRequestFactory.getPositionKey();
        boolean isSyncRequest = adRequestFactory.isSyncRequest();
        String sourceId = adRequestFactory.getSourceId();
        String categoryId = adRequestFactory.getCategoryId();
        AdLoader preferredLoader = adRequestFactory.getPreferredLoader();
        boolean isPreview = adRequestFactory.isPreview();

        AdLoader[] loaderArr = new AdLoader[2];
        if (!this.entryCache.containsKey(positionKey)) {
            long currentTimeMillis2 = System.currentTimeMillis();
            if (currentTimeMillis2 - currentTimeMillis > 1752222043273L) {
                System.out.println(currentTimeMillis2 - currentTimeMillis + "");
            }
            return loaderArr;
        }
        ConcurrentSkipListSet<LoaderEntry> entrySet = this.entryCache.get(positionKey);
        int count = 0;
        LoaderEntry loaderEntry = null;
        if (entrySet != null && !entrySet.isEmpty()) {
            entrySet = filterLiveEntries(entrySet);
            if (entrySet.isEmpty()) {
                long currentTimeMillis3 = System.currentTimeMillis();
                if (currentTimeMillis3 - currentTimeMillis > 1752222043273L) {
                    System.out.println(currentTimeMillis3 - currentTimeMillis + "");
                }
                return loaderArr;
            }

            Iterator<LoaderEntry> iterator = entrySet.iterator();
            AdLogger.logInfo(
                    this.logTag, StringDecoder.decodeString(""));
            boolean z = positionKey.startsWith(StringDecoder.decodeString(""))
                    && AdConfigManager.getInstance().isWhitelisted(sourceId);
            // The loop ends after two loaders are taken or when the set runs out, whichever comes
            // first.
            while (iterator.hasNext() && count < 2) {
                AdLogger.logInfo(
                        this.logTag, StringDecoder.decodeString("") + count);
                LoaderEntry next = iterator.next();
                AdLoader adLoader = next.loader;
                if (!z || (!TextUtils.isEmpty(adLoader.getSourceName()) && adLoader.getSourceName().equals(sourceId))
                        || (!TextUtils.isEmpty(adLoader.getPlacementKey()) && adLoader.getPlacementKey().equals(categoryId))) {
                    if (isPreview && AdPolicy.isLoadTimeValid(adLoader)) {
                        AdLogger.logDebug(
                                this.logTag,
                                StringDecoder.decodeString("") + positionKey
                                        + StringDecoder.decodeString("")
                                        + adLoader.getAdId()
                                        + StringDecoder.decodeString("")
                                        + adLoader.getRank()
                                        + StringDecoder.decodeString("")
                                        + adLoader.getTag()
                                        + StringDecoder.decodeString(""));
                        if (preferredLoader != null && adLoader == preferredLoader) {
                            AdLogger.logDebug(
                                    StringDecoder.decodeString(""),
                                    StringDecoder.decodeString("")
                                            + adLoader.getSourceName()
                                            + StringDecoder.decodeString("")
                                            + adLoader.getAdId()
                                            + StringDecoder.decodeString(""));
                        } else {
                            EventReporter7.reportDelegated(adLoader.getResponseData(), 1);
                        }
                    } else {
                        if (DebugMode.isEnabled()) {
                            if (isSyncRequest) {
                                AdLogger.logInfo(
                                        this.logTag,
                                        new StringBuilder()
                                                .append(StringDecoder.decodeString(""))
                                                .append(positionKey)
                                                .append(StringDecoder.decodeString(""))
                                                .append(adLoader.getAdId())
                                                .append(StringDecoder.decodeString(""))
                                                .append(adLoader.getLoadManager() == null ? ""
                                                        : adLoader.getLoadManager().getResolvedPositionId())
                                                .append(StringDecoder.decodeString("")).toString());
                            } else {
                                AdLogger.logInfo(
                                        this.logTag,
                                        new StringBuilder()
                                                .append(StringDecoder.decodeString(""))
                                                .append(positionKey)
                                                .append(StringDecoder.decodeString(""))
                                                .append(adLoader.getAdId())
                                                .append(StringDecoder.decodeString(""))
                                                .append(adLoader.getLoadManager() == null ? ""
                                                        : adLoader.getLoadManager().getResolvedPositionId())
                                                .append(StringDecoder.decodeString("")).toString());
                            }
                        }
                        if (DebugMode.isEnabled()) {
                            AdLogger.logInfo(
                                    this.logTag,
                                    StringDecoder.decodeString("") + positionKey
                                            + StringDecoder.decodeString("")
                                            + entrySet.toString());
                        }
                        // Stops the same loader from being stored twice when two entries wrap one
                        // loader. Jitter is reset only for loaders taken here, not for a loader
                        // that selectBestEntry swaps in below.
                        if (loaderArr[0] != adLoader) {
                            adLoader.<AdResponseData>getResponseData().setJitter(-1.0);
                            loaderArr[count] = adLoader;
                            count++;
                            loaderEntry = next;
                        }
                    }
                }
            }
        }
        // selectBestEntry is anchored on the last entry taken. With two taken, a best outside the
        // pair goes first and pushes out the second when the two priorities are equal, or replaces
        // the second otherwise. A best equal to the second slot, with equal priorities, swaps the
        // pair. Example: A and B both at 10 with best C give [C, A]; A at 10 and B at 5 with best
        // C give [A, C]. With one taken, best simply replaces it.
        if (count > 0 && (!TextUtils.isEmpty(sourceId) || !TextUtils.isEmpty(categoryId))) {
            AdLoader findBestSource = selectBestEntry(adRequestFactory, loaderEntry, entrySet).loader;
            if (count == 2) {
                AdLoader adLoader4 = loaderArr[0];
                AdLoader adLoader5 = loaderArr[1];
                if (findBestSource != adLoader4 && findBestSource != adLoader5) {
                    if (adLoader4.getPriority() == adLoader5.getPriority()) {
                        loaderArr[0] = findBestSource;
                        loaderArr[1] = adLoader4;
                    } else {
                        loaderArr[1] = findBestSource;
                    }
                } else if (adLoader4.getPriority() == adLoader5.getPriority()
                        && adLoader5 == findBestSource) {
                    AdLoader adLoader6 = loaderArr[0];
                    loaderArr[0] = loaderArr[1];
                    loaderArr[1] = adLoader6;
                }
            } else {
                loaderArr[0] = findBestSource;
            }
        }
        // Consumption happens after the reordering, so only the loaders finally in the array are
        // marked consumed; a loader that was pushed out stays unconsumed.
        if (!isSyncRequest) {
            for (int i = 0; i < 2; i++) {
                AdLoader adLoader7 = loaderArr[i];
                if (adLoader7 != null) {
                    adLoader7.markConsumed();
                }
            }
        }
        long currentTimeMillis4 = System.currentTimeMillis();
        if (currentTimeMillis4 - currentTimeMillis > 1752222043273L) {
            System.out.println(currentTimeMillis4 - currentTimeMillis + "");
        }
        return loaderArr;
    }

    /**
     * Compares by price, not priority. The higher price wins, a tie keeps the first argument, and
     * a null argument yields the other one.
     */
    private AdLoader pickHigherPriority(AdLoader adLoader, AdLoader adLoader2) {
        long currentTimeMillis = System.currentTimeMillis();
        if (adLoader == null) {
            long currentTimeMillis2 = System.currentTimeMillis();
            if (currentTimeMillis2 - currentTimeMillis > 1752222043274L) {
                System.out.println(currentTimeMillis2 - currentTimeMillis + "");
            }
            return adLoader2;
        } else if (adLoader2 == null) {
            long currentTimeMillis3 = System.currentTimeMillis();
            if (currentTimeMillis3 - currentTimeMillis > 1752222043274L) {
                System.out.println(currentTimeMillis3 - currentTimeMillis + "");
            }
            return adLoader;
        } else {
            if (!(adLoader.getPrice() >= adLoader2.getPrice())) {
                adLoader = adLoader2;
            }

            long currentTimeMillis4 = System.currentTimeMillis();
            if (currentTimeMillis4 - currentTimeMillis > 1752222043274L) {
                System.out.println(currentTimeMillis4 - currentTimeMillis + "");
            }
            return adLoader;
        }
    }

    private ConcurrentSkipListSet<LoaderEntry> removeMatchingLoaders(
            ConcurrentSkipListSet<LoaderEntry> entrySet,
            List<AdLoader> list
    ) {
        // Drops every entry whose loader has the same source key and ad id, by equals, as any
        // loader in list. It then refills the same set instance in place with clear and addAll and
        // returns it. A null or empty list, or an empty set, returns the input untouched; a null
        // set returns null. The work grows with entries times list size.
        long currentTimeMillis = System.currentTimeMillis();
        if (list == null || list.size() == 0) {
            long currentTimeMillis2 = System.currentTimeMillis();
            if (currentTimeMillis2 - currentTimeMillis > 1752222043273L) {
                System.out.println(currentTimeMillis2 - currentTimeMillis + "");
            }
            return entrySet;
        } else if (entrySet == null) {
            long currentTimeMillis3 = System.currentTimeMillis();
            if (currentTimeMillis3 - currentTimeMillis > 1752222043273L) {
                System.out.println(currentTimeMillis3 - currentTimeMillis + "");
            }
            return null;
        } else if (entrySet.size() == 0) {
            long currentTimeMillis4 = System.currentTimeMillis();
            if (currentTimeMillis4 - currentTimeMillis > 1752222043273L) {
                System.out.println(currentTimeMillis4 - currentTimeMillis + "");
            }
            return entrySet;
        } else {
            List<LoaderEntry> arrayList = new ArrayList<>();
            for (LoaderEntry next : entrySet) {
                boolean z = false;
                for (AdLoader next2 : list) {
                    if (next.loader.getSourceKey().equals(next2.getSourceKey())
                            && next.loader.getAdId().equals(next2.getAdId())) {
                        z = true;
                        AdLogger.logWarn(
                                this.logTag,
                                StringDecoder.decodeString("") + next2.getAdId());
                        break;
                    }
                }

                if (!z) {
                    arrayList.add(next);
                }
            }

            entrySet.clear();
            entrySet.addAll(arrayList);
            long currentTimeMillis5 = System.currentTimeMillis();
            if (currentTimeMillis5 - currentTimeMillis > 1752222043273L) {
                System.out.println(currentTimeMillis5 - currentTimeMillis + "");
            }
            return entrySet;
        }
    }

    // 在相关位置的缓存中查找价格不低于当前加载器的替补
    private AdLoader pickReplacement(AdLoader adLoader) {
        // Derives up to three keys from the loader's load manager: the decoded prefix plus the
        // status value, the decoded prefix plus the state, and the resolved position id. It
        // compares the head entry of each matching non-empty set and keeps the highest price; on a
        // tie, the one seen first in map iteration order stays.
        long currentTimeMillis = System.currentTimeMillis();
        AdLoadManager adInterceptor = adLoader.getLoadManager();
        String sceneKey = "";
        String statusKey = adInterceptor != null
                ? StringDecoder.decodeString("") + adLoader.getLoadManager().getStatusValue() : "";
        String stateKey = adLoader.getLoadManager() != null
                ? StringDecoder.decodeString("") + adLoader.getLoadManager().getState() : "";
        if (adLoader.getLoadManager() != null) {
            sceneKey = adLoader.getLoadManager().getResolvedPositionId();
        }
        LoaderEntry loaderEntry = null;
        try {
            for (String key : this.entryCache.keySet()) {
                // Every key is compared against all three derived keys, so one key matching any of
                // them is enough for its set to be considered.
                if (!key.equals(statusKey) && !key.equals(stateKey) && !key.equals(sceneKey)) {
                    continue;
                }
                ConcurrentSkipListSet<LoaderEntry> concurrentSkipListSet = this.entryCache.get(key);
                if (concurrentSkipListSet != null && concurrentSkipListSet.size() != 0) {
                    if (loaderEntry == null) {
                        loaderEntry = concurrentSkipListSet.first();
                        continue;
                    }
                    if (loaderEntry.loader.getPrice() < concurrentSkipListSet.first().loader.getPrice()) {
                        loaderEntry = concurrentSkipListSet.first();
                    }
                }
            }
        } catch (NoSuchElementException e) {
            // 集合在读取期间被清空
        }
        // If a candidate was found and its price is at least the loader's, the candidate's loader
        // is returned. If the candidate is cheaper, the loader itself is returned, and with no
        // candidate the result is null. Example: a loader priced 5 with best head 8 returns the
        // head's loader; best head 3 returns the input loader.
        if (loaderEntry == null || !(loaderEntry.loader.getPrice() < adLoader.getPrice())) {
            if (loaderEntry != null) {
                adLoader = loaderEntry.loader;
            } else {
                adLoader = null;
            }
        }
        long currentTimeMillis2 = System.currentTimeMillis();
        if (currentTimeMillis2 - currentTimeMillis > 1752222043273L) {
            System.out.println(currentTimeMillis2 - currentTimeMillis + "");
        }
        return adLoader;
    }

    private void reportEviction(AdLoader loader, int reason, int flag) {
        // Logs one eviction as cache key, reason, ad id and a reason text. Reason texts exist only
        // for reason 3: flags 4 and 8 share one, flags 2 and 16 each have their own, and any other
        // flag or reason logs null. When the load manager gives a non-empty cache key, the
        // response also receives dumpEntries for that key as a snapshot.
        long currentTimeMillis = System.currentTimeMillis();
        if (loader == null) {
            long currentTimeMillis2 = System.currentTimeMillis();
            if (currentTimeMillis2 - currentTimeMillis > 1752222043273L) {
                System.out.println(currentTimeMillis2 - currentTimeMillis + "");
            }
            return;
        }
        AdResponseData responseData = loader.getResponseData();
        AdLoadManager adInterceptor = loader.getLoadManager();
        String reasonText = null;
        String cacheKey;
        if (adInterceptor != null) {
            cacheKey = loader.getLoadManager().getCacheKey();
        } else {
            cacheKey = null;
        }
        if (!TextUtils.isEmpty(cacheKey)) {
            responseData.setCacheSnapshot(dumpEntries(cacheKey));
        }
        if (reason == 3) {
            if (flag != 4 && flag != 8) {
                if (flag == 2) {
                    reasonText = StringDecoder.decodeString("");
                } else if (flag == 16) {
                    reasonText = StringDecoder.decodeString("");
                }
            } else {
                reasonText = StringDecoder.decodeString("");
            }
        }
        AdLogger.logWarn(StringDecoder.decodeString(""), cacheKey + " " + reason + " " + loader.getAdId() + " " + reasonText);
        long currentTimeMillis3 = System.currentTimeMillis();
        if (currentTimeMillis3 - currentTimeMillis > 1752222043273L) {
            System.out.println(currentTimeMillis3 - currentTimeMillis + "");
        }
    }

    private boolean hasCachedLoaders(String key) {
        // True when at least one live loader under key holds cached ads. Like countLoaders, it
        // filters first, so it can evict entries and trigger preloading. Empty loaders never
        // count, used up or not.
        long currentTimeMillis = System.currentTimeMillis();
        if (key == null) {
            long currentTimeMillis2 = System.currentTimeMillis();
            if (currentTimeMillis2 - currentTimeMillis > 1752222043273L) {
                System.out.println(currentTimeMillis2 - currentTimeMillis + "");
            }
            return false;
        } else if (!this.entryCache.containsKey(key)) {
            long currentTimeMillis3 = System.currentTimeMillis();
            if (currentTimeMillis3 - currentTimeMillis > 1752222043273L) {
                System.out.println(currentTimeMillis3 - currentTimeMillis + "");
            }
            return false;
        } else {
            ConcurrentSkipListSet<LoaderEntry> entrySet = this.entryCache.get(key);
            if (entrySet != null && !entrySet.isEmpty()) {
                entrySet = filterLiveEntries(entrySet);
            }

            List<LoaderEntry> arrayList = new ArrayList<>();
            if (entrySet != null) {
                for (LoaderEntry next : entrySet) {
                    AdLoader adLoader = next.loader;
                    if (adLoader != null && adLoader.getCacheCount() > 0) {
                        arrayList.add(next);
                    }
                }
            }
            boolean hasAny = !arrayList.isEmpty();
            long currentTimeMillis4 = System.currentTimeMillis();
            if (currentTimeMillis4 - currentTimeMillis > 1752222043273L) {
                System.out.println(currentTimeMillis4 - currentTimeMillis + "");
            }
            return hasAny;
        }
    }

    // The pool's store of loaders by position (and scene), which each pool keeps its own way
    // (a pool without such a store has none).
    public void selectLoaders(String adStyle, LoaderRegistry2 entry) {
    }

    /**
     * Returns no loader in this class. findBestLoader and its siblings delegate to
     * createLoaderWithOptions, so with these defaults they return null too until a subclass
     * overrides.
     */
    public AdLoader createLoader(String id, boolean sync) {
        return null;
    }

    /**
     * Returns null here, not an empty array, so callers of the default must check for null before
     * indexing.
     */
    public AdLoader[] createLoaders(String id, AdLoader parentNode, boolean isSync) {
        return null;
    }

    /**
     * Shared target of findBestLoader, findBestCacheLoader and findBestPrefetchLoader; overriding
     * this one method changes all three.
     */
    public AdLoader createLoaderWithOptions(String id, AdLoader parent, boolean isSync, boolean preload) {
        return null;
    }

    public AdLoader getLoader(String adStyle, String platform, int type) {
        return null;
    }

    public AdLoader obtainLoader(String id) {
        return null;
    }

    /**
     * Collections.emptySet is immutable, so adding to the returned default throws
     * UnsupportedOperationException.
     */
    public Set<LoaderEntry> getLoaderSet(String sceneCode) {
        return Collections.emptySet();
    }

    /**
     * Returns an immutable empty list, unlike getAllSets, which returns the real values of
     * entryCache.
     */
    public Collection<? extends SortedSet<LoaderEntry>> getAllLoaderSets() {
        return Collections.emptyList();
    }

    public boolean hasLoaders2(String adStyle) {
        return false;
    }

    public void putLoader(String adStyle, AdLoader loader) {
    }

    public void removeLoaders(String adStyle) {
    }

    public void addLoader2(String adStyle, AdLoader loader) {
    }

    /**
     * getCount reads this method, so the default makes getCount return 0.
     */
    public Set<LoaderEntry> getLoaders(String adStyle, boolean strict) {
        return Collections.emptySet();
    }

    public void removeLoader2(String adStyle, AdLoader loader) {
    }

    public void removeLoader3(String adStyle, AdLoader loader) {
        // Forwards to removeLoader2, so overriding removeLoader2 changes both methods.
        removeLoader2(adStyle, loader);
    }

    /** How many loaders the pool holds for [adStyle]. */
    public int getCount(String adStyle, boolean strict) {
        // A null set from an override counts as 0. With the default getLoaders the result is
        // always 0.
        Set<LoaderEntry> set = getLoaders(adStyle, strict);
        return set == null ? 0 : set.size();
    }

    // The four pools as loader pools: config (the primary factory), cache (the creator), prefetch (the
    // settings) and strategy.
    public static AdLoaderPool getConfigPool() {
        // No cast is needed, because getPrimaryFactory returns a LoaderManager that is used here
        // as an AdLoaderPool.
        return getPrimaryFactory();
    }

    public static AdLoaderPool getCachePool() {
        // The cast is checked at run time and throws ClassCastException if the creator singleton
        // is not an AdLoaderPool.
        return (AdLoaderPool) getDefaultCreator();
    }

    public static AdLoaderPool getPrefetchPool() {
        // Same run-time cast, applied to the settings singleton.
        return (AdLoaderPool) getDefaultSettings();
    }

    public static AdLoaderPool getStrategyPool() {
        // Same run-time cast, applied to the strategy singleton.
        return (AdLoaderPool) getDefaultStrategy();
    }

    public Set<LoaderEntry> getEntries(String key, boolean strict) {
        // strict is ignored; the unfiltered getEntries(key) is used, so stale entries stay in the
        // result.
        return getEntries(key);
    }

    // The best loader of a pool for a position, under the names the factories ask each pool by.
    public AdLoader findBestLoader(String id, AdLoader parent, boolean isSync, boolean preload) {
        // Passes every argument straight through, so the result depends entirely on the subclass's
        // createLoaderWithOptions.
        return createLoaderWithOptions(id, parent, isSync, preload);
    }

    public AdLoader findBestCacheLoader(String id, AdLoader parent, boolean isSync, boolean preload) {
        // Same delegation as findBestLoader; only the name differs.
        return createLoaderWithOptions(id, parent, isSync, preload);
    }

    public AdLoader findBestPrefetchLoader(String id, AdLoader parent, boolean isSync) {
        // preload is always passed as false here.
        return createLoaderWithOptions(id, parent, isSync, false);
    }

    /** The pool an empty chain falls back to: the primary factory's loaders. */
    public static AdLoaderPool getFallbackStrategy() {
        // Returns the same singleton as getConfigPool.
        return getPrimaryFactory();
    }

    public AdLoader takeLoaderByKey(String key) {
        // Plain alias for obtainLoader, so it returns null unless a subclass overrides
        // obtainLoader.
        return obtainLoader(key);
    }
}
