/*
 * Keeps pools of ad loaders keyed by ad style or position id, building on AdLoaderPool. Most
 * overrides pass straight through to a base-pool method or build an AdRequestBuilder request.
 * selectLoaders is the main logic. It takes a style's entries from a registry, and when preloading
 * is on with a threshold, it moves loaders that are cached or loaded at or above that ECPM into a
 * filtered set. It also places the loaded ones in the default strategy pool and starts a preload
 * from that pool. registerLoader and unregisterLoader route through putLoader and removeLoader2,
 * so every add or remove ends in the base pool.
 */
package unnamed;

import androidx.annotation.Nullable;

import com.yao.guang.adcore.ad.loader.AdLoader;

import java.util.Collection;
import java.util.HashSet;
import java.util.Set;
import java.util.SortedSet;
import java.util.concurrent.ConcurrentSkipListSet;

public final class LoaderManager extends AdLoaderPool implements AdActionHandlerA {


    /**
     * Only this no-argument constructor appends a suffix to the inherited log tag. The other two
     * constructors keep the tag as given.
     */
    public LoaderManager() {
        super();
        logTag += StringDecoderFacade.decodeString("");
    }

    /**
     * Splits the registry's entries for adStyle2 into those that pass preloading (filtered) and
     * the rest, then hands both to storeEntries. With no entries it only warns and stores nothing.
     */
    @Override
    public void selectLoaders(String adStyle2, LoaderRegistry2 entry) {
        long startTime = System.currentTimeMillis();
        Set<LoaderEntry> items = entry.getItems(adStyle2);
        Set<LoaderEntry> filtered = new HashSet<>();
        if (items == null || items.isEmpty()) {
            Logger3.logWarning(logTag, StringDecoderFacade.decodeString("") + adStyle2 + StringDecoderFacade.decodeString(""), 2);
        } else {
            // 预加载筛选逻辑
            if (AdConfigManager.isPreloadEnabled()) {
                // A null threshold skips all filtering, so filtered stays empty and every entry is
                // stored as remaining.
                Double adLoadThreshold = AdConfigManager.getThreshold();
                if (adLoadThreshold != null) {
                    if (adLoadThreshold > 0) {
                        Logger3.logInfo(logTag, StringDecoderFacade.decodeString("") + adLoadThreshold);
                    }
                    // Holds the style of the last uncached loader examined. It keys both the cache
                    // insertions and the final preload lookup, and stays -1 if every entry is
                    // cached.
                    int temp3 = -1;
                    for (LoaderEntry loaderSet : items) {
                        AdLoader temp2 = loaderSet.loader;
                        // Cached loaders pass without any ECPM check.
                        if (temp2.isCached()) {
                            // 通过预加载过滤
                            filtered.add(loaderSet);
                        } else {
                            // 用于查询缓存
                            temp3 = AdNode.toInt(temp2.getAdStyle());
                            // 校验 ECPM 与后台配置的关系
                            if (temp2.isLoadSucceed() && temp2.getEcpm() >= adLoadThreshold) {
                                // The comparison is inclusive. With a threshold of 1.5, an ECPM of
                                // 1.5 or 2.0 passes and 1.0 stays in items. A threshold of 0 lets
                                // every successfully loaded loader pass, and then nothing is
                                // logged.
                                if (adLoadThreshold > 0) {
                                    Logger3.logInfo(logTag, temp2.getSourceId() + StringDecoderFacade.decodeString("") + temp2.getEcpm() + StringDecoderFacade.decodeString("") + adLoadThreshold);
                                }
                                // 添加对象到缓存区
                                AdLoaderPool.getDefaultStrategy().addLoader2(String.valueOf(temp3), loaderSet.loader);
                                // 直接通过预加载
                                filtered.add(loaderSet);
                            } else {
                                // Loaders that loaded but fell below the threshold are dropped
                                // silently. Only failed loads are logged.
                                if (!temp2.isLoadSucceed()) {
                                    Logger3.logInfo(logTag, StringDecoderFacade.decodeString("") + temp2.getSourceName() + StringDecoderFacade.decodeString("") + temp2.getSourceId() + StringDecoderFacade.decodeString(""));
                                }
                            }
                        }
                    }
                    if (filtered.isEmpty()) {
                        // Do nothing
                    } else {
                        // Passed entries leave items, so items ends up holding only the ones that
                        // did not pass. When removeAll reports no change, each entry is removed
                        // again one at a time.
                        if (!items.removeAll(filtered)) {
                            for (LoaderEntry ad : filtered) {
                                items.remove(ad);
                            }
                        }
                        // Preloads from the default strategy's set stored under the last uncached
                        // style. This runs only when at least one entry passed.
                        AdPreloadManager2.preloadAds(AdLoaderPool.getDefaultStrategy().getLoaderSet(String.valueOf(temp3)), true);
                    }
                    Logger3.logLevel(logTag, StringDecoderFacade.decodeString("") + items.size() + StringDecoderFacade.decodeString(""), 2);
                } else {
                    Logger3.logInfo(logTag, StringDecoderFacade.decodeString(""));
                }
            } else {
                Logger3.logInfo(logTag, StringDecoderFacade.decodeString(""));
            }
            // Runs whenever entries exist, including when preloading is disabled. In that case
            // filtered is empty and all entries go through as remaining.
            storeEntries(adStyle2, items, filtered);
        }
        long endTime = System.currentTimeMillis();
        long costTime = endTime - startTime;
        if (costTime > 1752222043269L) System.out.println(costTime + "");
    }


    /**
     * Builds an asynchronous, auto-loading request with no parent, and only the preload flag comes
     * from the caller.
     */
    @Override
    public AdLoader createLoader(String id, boolean z) {
        long startTime = System.currentTimeMillis();
        AdLoader __result = requestLoader(AdRequestBuilder.Companion.withAdId(id).withAutoLoad(true).withParent(null).withSync(false).withPreload(z).build());
        long endTime = System.currentTimeMillis();
        long costTime = endTime - startTime;
        if (costTime > 1752222043269L) System.out.println(costTime + "");
        return __result;

    }

    /**
     * Unlike createLoader, preload is always on here, and the caller picks the parent and sync
     * mode. Callback and extras are left null.
     */
    @Override
    public AdLoader[] createLoaders(String id, @Nullable AdLoader parentNode, boolean isSync) {
        long startTime = System.currentTimeMillis();
        AdLoader[] __result = requestLoaders(AdRequestBuilder.Companion.withAdId(id).withAutoLoad(true).withCallback(null).withExtras(null).withParent(parentNode).withSync(isSync).withPreload(true).build());
        long endTime = System.currentTimeMillis();
        long costTime = endTime - startTime;
        if (costTime > 1752222043269L) System.out.println(costTime + "");
        return __result;
    }

    @Override
    public AdLoader getLoader(String adStyle2, String platform, int type) {
        long startTime = System.currentTimeMillis();
        AdLoader __result = acquireLoader(adStyle2, platform, type);
        long endTime = System.currentTimeMillis();
        long costTime = endTime - startTime;
        if (costTime > 1752222043269L) System.out.println(costTime + "");
        return __result;
    }

    /**
     * Same as createLoaderWithOptions with no parent, asynchronous and without preload.
     */
    @Override
    public AdLoader obtainLoader(String id) {
        long startTime = System.currentTimeMillis();
        AdLoader __result = createLoaderWithOptions(id, null, false, false);
        long endTime = System.currentTimeMillis();
        long costTime = endTime - startTime;
        if (costTime > 1752222043269L) System.out.println(costTime + "");
        return __result;
    }

    @Override
    public Set<LoaderEntry> getLoaderSet(String sceneCode) {
        long startTime = System.currentTimeMillis();
        Set<LoaderEntry> __result = getEntries(sceneCode);
        long endTime = System.currentTimeMillis();
        long costTime = endTime - startTime;
        if (costTime > 1752222043269L) System.out.println(costTime + "");
        return __result;

    }

    /**
     * The base result is held as a raw Collection and returned under the wildcard type unchanged.
     */
    @Override
    public Collection<? extends SortedSet<LoaderEntry>> getAllLoaderSets() {
        long startTime = System.currentTimeMillis();
        Collection __result = getAllSets();
        long endTime = System.currentTimeMillis();
        long costTime = endTime - startTime;
        if (costTime > 1752222043269L) System.out.println(costTime + "");
        return __result;

    }

    @Override
    public boolean hasLoaders2(String adStyle2) {
        long startTime = System.currentTimeMillis();
        boolean __result = hasLoaders(adStyle2);
        long endTime = System.currentTimeMillis();
        long costTime = endTime - startTime;
        if (costTime > 1752222043269L) System.out.println(costTime + "");
        return __result;

    }

    @Override
    public void putLoader(String adStyle2, AdLoader loader) {
        long startTime = System.currentTimeMillis();
        addLoader(adStyle2, loader);
        long endTime = System.currentTimeMillis();
        long costTime = endTime - startTime;
        if (costTime > 1752222043269L) System.out.println(costTime + "");
    }

    @Override
    public void removeLoaders(String adStyle2) {
        long startTime = System.currentTimeMillis();
        clearEntries(adStyle2);
        long endTime = System.currentTimeMillis();
        long costTime = endTime - startTime;
        if (costTime > 1752222043269L) System.out.println(costTime + "");
    }

    /**
     * Goes through putLoader, so this and registerLoader both end in the base addLoader.
     */
    @Override
    public void addLoader2(String adStyle2, AdLoader loader) {
        long startTime = System.currentTimeMillis();
        putLoader(adStyle2, loader);
        long endTime = System.currentTimeMillis();
        long costTime = endTime - startTime;
        if (costTime > 1752222043269L) System.out.println(costTime + "");
    }

    /**
     * The strict flag is passed on to getEntriesOptionallySorted, which decides whether the set
     * comes back sorted.
     */
    @Override
    public Set<LoaderEntry> getLoaders(String adStyle2, boolean strict) {
        long startTime = System.currentTimeMillis();
        Set<LoaderEntry> __result = getEntriesOptionallySorted(adStyle2, strict);
        long endTime = System.currentTimeMillis();
        long costTime = endTime - startTime;
        if (costTime > 1752222043269L) System.out.println(costTime + "");
        return __result;

    }

    @Override
    public void removeLoader2(String adStyle2, AdLoader loaders) {
        long startTime = System.currentTimeMillis();
        removeLoader3(adStyle2, loaders);
        long endTime = System.currentTimeMillis();
        long costTime = endTime - startTime;
        if (costTime > 1752222043269L) System.out.println(costTime + "");

    }

    /**
     * Common builder path: auto-load is always on, and the other four request settings come
     * straight from the arguments.
     */
    @Override
    public AdLoader createLoaderWithOptions(String id, @Nullable AdLoader parent, boolean isSync, boolean preload) {
        long startTime = System.currentTimeMillis();
        AdLoader __result = requestLoader(AdRequestBuilder.Companion.withAdId(id).withAutoLoad(true).withParent(parent).withSync(isSync).withPreload(preload).build());
        long endTime = System.currentTimeMillis();
        long costTime = endTime - startTime;
        if (costTime > 1752222043269L) System.out.println(costTime + "");
        return __result;

    }

    /**
     * Adds nothing to the base filtering, and the result is the base method's set.
     */
    @Override
    public ConcurrentSkipListSet<LoaderEntry> filterLiveEntries(ConcurrentSkipListSet<LoaderEntry> entries) {
        long startTime = System.currentTimeMillis();
        ConcurrentSkipListSet<LoaderEntry> __result = super.filterLiveEntries(entries);
        long endTime = System.currentTimeMillis();
        long costTime = endTime - startTime;
        if (costTime > 1752222043269L) System.out.println(costTime + "");
        return __result;

    }

    public LoaderManager(String logTag) {
        super(logTag);
    }

    /**
     * keepLogs is stored in the inherited fastPathEnabled field, and the log tag is used as
     * passed.
     */
    public LoaderManager(String logTag, boolean keepLogs) {
        super(logTag);
        this.fastPathEnabled = keepLogs;
    }

    /**
     * A position id serves as the pool key, the same slot putLoader uses for an ad style.
     */
    @Override
    public void registerLoader(String positionId, AdLoader loader) {
        putLoader(positionId, loader);
    }

    /**
     * Removal goes through removeLoader2 to the base removeLoader3, which mirrors registerLoader.
     */
    @Override
    public void unregisterLoader(String positionId, AdLoader loader) {
        removeLoader2(positionId, loader);
    }
}
