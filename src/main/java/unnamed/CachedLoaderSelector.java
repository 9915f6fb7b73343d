/*
 * Decides between a freshly loaded ad loader and loaders already held in four pools: config,
 * strategy, cache and prefetch. A pool is consulted only when its AdSwitch or position-config
 * switch allows it. selectBestLoader takes the highest-priced pooled loader through pickHigher.
 * selectLoaders sorts the pooled loaders in a TreeSet and also returns a runner-up. Both then
 * compare the pooled winner with the new loader's price, settling equal prices by getPriorityRank.
 * getLoaderItems instead lists every pooled loader for a position, highest price first. Everything
 * is static and stateless, and most methods time themselves.
 */
package unnamed;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.yao.guang.adcore.ad.data.PositionConfigBean;
import com.yao.guang.adcore.ad.loader.AdLoader;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.NavigableSet;
import java.util.Set;
import java.util.TreeSet;

/**
 * 广告加载器工厂
 * <p>
 * Factory for selecting best AdLoader for a position
 */
public class CachedLoaderSelector {

    /**
     * Wraps each non-null loader in a PricedLoaderEntry. A null array, as when a pool returned
     * nothing, adds nothing. In a TreeSet, an entry that compares equal to one already present is
     * not added, so order and duplicates follow PricedLoaderEntry's comparison.
     */
    private static void addLoaders(Collection<PricedLoaderEntry> entries, AdLoader... loaders) {
        long startTime = System.currentTimeMillis();
        if (loaders != null) {
            for (AdLoader loader : loaders) {
                if (loader == null) continue;
                entries.add(new PricedLoaderEntry(loader));
            }
        }
        long endTime = System.currentTimeMillis() - startTime;
        // Prints the elapsed milliseconds only when they exceed this fixed value; the same check
        // closes the other timed methods.
        if (endTime > 1752222043261L) {
            System.out.println(endTime + "");
        }
    }

    /**
     * Looks up cached loaders in the config, strategy, cache and prefetch pools, picks the first
     * one in sort order and compares it with the new loader.
     *
     * @param posId        广告位ID
     *                     Position ID
     * @param interceptor  广告拦截器
     *                     Ad interceptor
     * @param newLoader    待比较的新加载器
     *                     New loader to compare
     * @param reuseLoader  是否复用loader
     *                     Whether to reuse loaders
     * @param loadResponse 为 false 时通知胜出的 loader
     *                     When false, the winning loader is notified
     * @return 长度为2的数组：[0] 胜出的缓存 loader，[1] 次优 loader
     * Array of two: [0] winning cached loader, [1] runner-up loader
     */
    public static AdLoader[] selectLoaders(String posId, AdLoadManager interceptor, AdLoader newLoader, boolean reuseLoader, boolean loadResponse) {
        long startTime = System.currentTimeMillis();
        // -1 stands for a missing new loader, so a pooled loader priced 0 or more beats it in
        // every price comparison below.
        double originalPrice = newLoader != null ? newLoader.getPrice() : -1;

        // A null position config turns the cache pool off and is passed unchanged to the AdSwitch
        // checks.
        PositionConfigBean positionConfig = AdConfigStore.getPositionConfig(posId);
        // Each pool is keyed by its own id from the interceptor: config by creator unique name,
        // strategy by strategy creator name, cache by local position id, prefetch by strategy
        // local position id; strategyConfigId serves only as the log tag.
        String configLocalPosId = interceptor.getLocalPosId();
        String configCreatorUniqueName = interceptor.getCreatorUniqueName();
        String strategyCreatorUniqueName = interceptor.getStrategyCreatorUniqueName();
        String strategyLocalPosId = interceptor.getStrategyLocalPosId();
        String strategyConfigId = interceptor.getStrategyConfigId();
        // Result slots: [0] is set only when a pooled loader beats the new one, and [1] holds a
        // runner-up or null.
        AdLoader[] adLoaders = new AdLoader[2];

        // 1. config
        AdLoader[] configLoaders = null;
        if (AdSwitch.getInstance().isConfigPoolEnabled(posId, positionConfig)) {
            Logger2.logWithLevel(strategyConfigId, StringDecoder.decode(""), 2);
            // A pool answers with an array whose first element is logged as its pick; all non-null
            // elements go into the sort later.
            configLoaders = AdLoaderPool.getPrimaryFactory().createLoaders(configCreatorUniqueName, newLoader, reuseLoader);
            if (configLoaders != null && configLoaders[0] != null) {
                AdLoader configLoader = configLoaders[0];
                Logger2.log(strategyConfigId, StringDecoder.decode("") + configLoader.getSourceName());
                Logger2.log(strategyConfigId, StringDecoder.decode("") + configLoader.getPrice());
            } else {
                Logger2.logWithLevel(strategyConfigId, StringDecoder.decode(""), 2);
            }
        } else {
            Logger2.log(strategyConfigId, StringDecoder.decode(""));
        }

        // 2. strategy
        AdLoader[] strategyLoaders = null;
        if (AdSwitch.isStrategyEnabled()) {
            Logger2.logWithLevel(strategyConfigId, StringDecoder.decode(""), 2);
            // Unlike the other pools, the strategy pool also gets the position id and the
            // interceptor's strategy params.
            strategyLoaders = AdLoaderPool.getDefaultStrategy().getLoaders(strategyCreatorUniqueName, posId, interceptor.getStrategyParams(), newLoader, reuseLoader);
            if (strategyLoaders != null && strategyLoaders[0] != null) {
                AdLoader strategyLoader = strategyLoaders[0];
                Logger2.log(strategyConfigId, StringDecoder.decode("") + strategyLoader.getSourceName());
                Logger2.log(strategyConfigId, StringDecoder.decode("") + strategyLoader.getPrice());
            } else {
                Logger2.logWithLevel(strategyConfigId, StringDecoder.decode(""), 2);
            }
        } else {
            Logger2.log(strategyConfigId, StringDecoder.decode(""));
        }

        // 3. cache
        AdLoader[] cacheLoaders = null;
        if (positionConfig != null && positionConfig.isEnableCache()) {
            Logger2.logWithLevel(strategyConfigId, StringDecoder.decode(""), 2);
            cacheLoaders = AdLoaderPool.getDefaultCreator().getLoaders(configLocalPosId, newLoader, reuseLoader);
            if (cacheLoaders != null && cacheLoaders[0] != null) {
                AdLoader cacheLoader = cacheLoaders[0];
                Logger2.log(strategyConfigId, StringDecoder.decode("") + cacheLoader.getSourceName());
                Logger2.log(strategyConfigId, StringDecoder.decode("") + cacheLoader.getPrice());
            } else {
                Logger2.logWithLevel(strategyConfigId, StringDecoder.decode(""), 2);
            }
        } else {
            Logger2.log(strategyConfigId, StringDecoder.decode(""));
        }

        // 4. prefetch
        AdLoader[] prefetchLoaders = null;
        if (AdSwitch.getInstance().isPrefetchEnabled(posId, positionConfig)) {
            Logger2.logWithLevel(strategyConfigId, StringDecoder.decode(""), 2);
            prefetchLoaders = AdLoaderPool.getDefaultSettings().getLoaders(strategyLocalPosId, newLoader, reuseLoader);
            if (prefetchLoaders != null && prefetchLoaders[0] != null) {
                AdLoader prefetchLoader = prefetchLoaders[0];
                Logger2.log(strategyConfigId, StringDecoder.decode("") + prefetchLoader.getSourceName());
                Logger2.log(strategyConfigId, StringDecoder.decode("") + prefetchLoader.getPrice());
            } else {
                Logger2.logWithLevel(strategyConfigId, StringDecoder.decode(""), 2);
            }
        } else {
            Logger2.log(strategyConfigId, StringDecoder.decode(""));
        }

        // Sort all found loaders; the first one is the candidate
        NavigableSet<PricedLoaderEntry> set = new TreeSet<>();
        // Entries are added in the order cache, config, prefetch, strategy. Which entry comes
        // first is decided by PricedLoaderEntry's ordering; this add order matters only when two
        // entries compare equal, since then the earlier one stays.
        addLoaders(set, cacheLoaders);
        addLoaders(set, configLoaders);
        addLoaders(set, prefetchLoaders);
        addLoaders(set, strategyLoaders);

        PricedLoaderEntry topCandidate = null;
        if (!set.isEmpty()) {
            topCandidate = set.first();
        }
        // Null when no enabled pool produced a loader; the method then returns [null, null].
        AdLoader maxLoader = topCandidate != null ? topCandidate.loader : null;

        // Runner-up: first other entry (new loader included) not priced above the candidate
        addLoaders(set, newLoader);
        AdLoader minLoader = null;
        // Walks the set in its order and takes the first entry that is not the candidate, is not
        // priced above it, and does not share its source and code id. Example: candidate at 80,
        // with entries met as 90, 70 with the same source, then 60: the runner-up is 60.
        if (topCandidate != null && set.size() > 1) {
            for (PricedLoaderEntry entry : set) {
                if (entry == null || topCandidate.equals(entry)) continue;
                if (topCandidate.loader != null && entry.loader != null &&
                        topCandidate.loader.getPrice() < entry.loader.getPrice()) continue;
                if (isSameSource(strategyConfigId, topCandidate.loader, entry.loader)) continue;
                minLoader = entry.loader;
                break;
            }
        }

        // Every early return below hands back only the runner-up, with [0] left null.
        adLoaders[0] = null;
        adLoaders[1] = minLoader;

        if (maxLoader != null) {
            // A pool returned the very instance that was passed in, so nothing is swapped and [0]
            // stays null.
            if (maxLoader == newLoader) {
                Logger2.log(strategyConfigId, StringDecoder.decode(""));
                long endTime = System.currentTimeMillis() - startTime;
                if (endTime > 1752222043261L) {
                    System.out.println(endTime + "");
                }
                //是同一个实例，不需要处理
                return adLoaders;
            }
            double maxPrice = maxLoader.getPrice();
            Logger2.log(strategyConfigId, StringDecoder.decode("") + maxLoader.getPositionId() +
                    StringDecoder.decode("") + maxLoader.getSourceName() + StringDecoder.decode("") + maxPrice);
            // When reusing, and AdPolicy reports the new loader active, prices are not compared.
            // Control drops to the end and the cached loader takes [0].
            if (reuseLoader && null != newLoader && AdPolicy.isActive(newLoader)) {
                Logger2.log(strategyConfigId, StringDecoder.decode("") + maxPrice);
            } else if (maxPrice < originalPrice) {
                // The new loader is dearer, so it wins. Example: cached at 50 and new at 80 return
                // [null, cached]. If both share source and code id, [1] keeps the runner-up found
                // above.
                Logger2.log(strategyConfigId, StringDecoder.decode("") + maxPrice + StringDecoder.decode("") + originalPrice + StringDecoder.decode(""));
                // The new loader wins; the cached one is only reported as runner-up
                if (!isSameSource(strategyConfigId, newLoader, maxLoader)) {
                    adLoaders[1] = maxLoader;
                }
                long endTime = System.currentTimeMillis() - startTime;
                if (endTime > 1752222043261L) {
                    System.out.println(endTime + "");
                }
                return adLoaders;
            }
            // Equal price: the loader with the higher priority rank wins, ties go to the new loader
            else if (maxPrice == originalPrice) {
                // Example: cached at rank 7 (original render with pre-request) against new at rank
                // 10 (not original render), so the new one wins. Cached at 10 against new at 9
                // falls through, and the cached one wins.
                int cachePriority = getPriorityRank(maxLoader);
                // A null newLoader ranks -1, below every cached loader, so the branch that reads
                // newLoader's source name is never entered for it.
                int newPriority = getPriorityRank(newLoader);
                if (newPriority >= cachePriority) {
                    Logger2.log(strategyConfigId, StringDecoder.decode("") + maxPrice + StringDecoder.decode("") + maxLoader.getSourceName() + StringDecoder.decode("") + newLoader.getSourceName() + StringDecoder.decode(""));
                    if (!isSameSource(strategyConfigId, newLoader, maxLoader)) {
                        adLoaders[1] = maxLoader;
                    }
                    long endTime = System.currentTimeMillis() - startTime;
                    if (endTime > 1752222043261L) {
                        System.out.println(endTime + "");
                    }
                    return adLoaders;
                }
            }
            // Reached when the cached loader wins: it is priced higher, it ranks higher at an
            // equal price, or the reuse case applies. It is notified only when loadResponse is
            // false.
            if (!loadResponse) {
                maxLoader.notifyLoadResponse();
            }
            adLoaders[0] = maxLoader;
        }
        long endTime = System.currentTimeMillis() - startTime;
        if (endTime > 1752222043261L) {
            System.out.println(endTime + "");
        }
        return adLoaders;
    }

    /**
     * Same as {@link #selectBestLoader} with checkShowing set to false.
     *
     * @return 最优的缓存加载器，如果新的加载器更优则返回null
     */
    public static AdLoader selectLoader(String posId, AdLoadManager interceptor, AdLoader newLoader, boolean reuseLoader) {
        long startTime = System.currentTimeMillis();
        // checkShowing is always false here, so a winning cached loader is always notified of the
        // load response.
        AdLoader bestLoader = selectBestLoader(posId, interceptor, newLoader, reuseLoader, false);
        long endTime = System.currentTimeMillis() - startTime;
        if (endTime > 1752222043261L) {
            System.out.println(endTime + "");
        }
        return bestLoader;
    }

    /**
     * 获取指定广告位的所有加载器项列表，并排序
     *
     * @param position 加载器位置ID
     * @param index    索引，用于生成查询ID
     * @return 排序后的加载器项列表
     */
    public static List<LoaderItem> getLoaderItems(@NonNull String position, int index) {
        long startTime = System.currentTimeMillis();
        PositionConfigBean config = AdConfigStore.getPositionConfig(position);
        // The config's virtual position id, when present, keys the cache pool and the
        // smart-prefetch match below.
        String adhocId = config != null ? config.getVAdPosId() : null;
        // When config is non-null this cannot hold, because adhocId is then taken from it. The
        // preload manager's mapping is asked only when there is no config at all.
        if (config == null && TextUtils.isEmpty(adhocId)) { // 没有配置时从映射表获取
            adhocId = AdPreloadManager.getInstance().getVAdPosId(position);
        }
        // Example: position "p1" with no virtual id from either source looks up the cache pool
        // under "p1".
        String configLocalPosId = TextUtils.isEmpty(adhocId) ? position : adhocId;
        // The other three pools are keyed by the index as a string; index 3 gives "3".
        String creatorConfigId = String.valueOf(index);
        String strategyLocalPosId = String.valueOf(index);
        String strategyConfigId = String.valueOf(index);

        List<LoaderItem> items = new ArrayList<>();
        boolean isEnableConfig = AdSwitch.getInstance().isConfigPoolEnabled(position, config);
        // Holds the strategy switch and gates the strategy pool; isPrefetchFilter gates the
        // prefetch pool.
        boolean prefetchEnabled = AdSwitch.isStrategyEnabled();
        // The cache pool needs a config with caching turned on, so without a config no cache
        // entries are listed.
        boolean isEnableHiber = config != null && config.isEnableCache();
        boolean isPrefetchFilter = AdSwitch.getInstance().isPrefetchEnabled(position, config);

        if (isEnableHiber) {
            // Pools are read in the order cache, config, prefetch, strategy. That order survives
            // among equal prices because the final sort is stable.
            Set<LoaderEntry> source = AdLoaderPool.getCachePool().getEntries(configLocalPosId, true);
            addToList(items, source);
        }

        if (isEnableConfig) {
            Set<LoaderEntry> source = AdLoaderPool.getConfigPool().getEntries(creatorConfigId, true);
            addToList(items, source);
        }

        if (isPrefetchFilter) {
            Set<LoaderEntry> source = AdLoaderPool.getPrefetchPool().getEntries(strategyLocalPosId, true);
            addToList(items, source);
        }

        if (prefetchEnabled) {
            Set<LoaderEntry> source = AdLoaderPool.getStrategyPool().getEntries(strategyConfigId, true);
            if (source != null) {
                // With smart prefetch on, a strategy entry is kept only if its position id equals
                // the requested position, or its virtual position id equals adhocId. Example: an
                // entry for "p2" whose virtual id matches is kept. With no virtual id on either
                // side it is removed.
                boolean smartPrefetch = AdSwitch.getInstance().isSmartPrefetch(position);
                if (smartPrefetch) { // 只保留与当前广告位一致的loader
                    Iterator<LoaderEntry> iterator = source.iterator();
                    while (iterator.hasNext()) {
                        LoaderEntry loaderEntry = iterator.next();
                        AdLoader loader = loaderEntry.loader;
                        boolean isHit = (!TextUtils.isEmpty(loader.getPositionId()) && loader.getPositionId().equals(position)) ||
                                (!TextUtils.isEmpty(adhocId) && !TextUtils.isEmpty(loader.getVAdPosId()) && loader.getVAdPosId().equals(adhocId));
                        if (!isHit) {
                            // Removing through the iterator lets the set change while it is being
                            // walked.
                            iterator.remove();
                        }
                    }
                }
            }
            // addToList accepts a null set, which the strategy pool may return.
            addToList(items, source);
        }
        // Example: prices 30, 80, 30 become 80, 30, 30, and the two entries at 30 keep their pool
        // order.
        Collections.sort(items, (a, b) -> Double.compare(b.loader.getPrice(), a.loader.getPrice())); // highest price first
        long endTime = System.currentTimeMillis() - startTime;
        if (endTime > 1752222043261L) {
            System.out.println(endTime + "");
        }
        return items;
    }

    /**
     * 获取loader的优先级排名，数值越大优先级越高；loader 为 null 时返回 -1
     */
    private static int getPriorityRank(@Nullable AdLoader loader) {
        long startTime = System.currentTimeMillis();
        // A null loader ranks below every non-null one, which always gets 6 to 10.
        if (loader == null) {
            long endTime = System.currentTimeMillis() - startTime;
            if (endTime > 1752222043261L) {
                System.out.println(endTime + "");
            }
            return -1;
        }

        // 提取所有状态标识
        boolean isAgcSdk = loader.isAgcSdk();
        boolean isPreRequest = loader.isPreRequest();
        boolean isPreFetch = loader.isPreFetch();
        boolean isOriginalRender = loader.isOriginalRender();
        // 其余标记都不为true
        boolean isPureAggregation = isOriginalRender && !isAgcSdk && !isPreRequest && !isPreFetch;

        int rank = 0;
        // The first flag that holds sets the rank: not original render gives 10, original render
        // with no other flag 9, then agc 8, pre-request 7, pre-fetch 6. Example: original render
        // with pre-request and pre-fetch gives 7.
        if (!loader.isOriginalRender()) {
            rank = 10;
        } else if (isPureAggregation) {
            rank = 9;
        } else if (isAgcSdk) {
            rank = 8;
        } else if (isPreRequest) {
            rank = 7;
        } else if (isPreFetch) {
            rank = 6;
        }
        long endTime = System.currentTimeMillis() - startTime;
        if (endTime > 1752222043261L) {
            System.out.println(endTime + "");
        }
        return rank;
    }

    /**
     * A null or empty set adds nothing. Otherwise each entry's loader is wrapped in a new
     * LoaderItem, in the set's iteration order.
     */
    private static void addToList(List<LoaderItem> items, Set<LoaderEntry> source) {
        long startTime = System.currentTimeMillis();
        if (source == null || source.size() == 0) {
            long endTime = System.currentTimeMillis() - startTime;
            if (endTime > 1752222043261L) {
                System.out.println(endTime + "");
            }
            return;
        }
        for (LoaderEntry entry : source) {
            items.add(new LoaderItem(entry.loader));
        }
        long endTime = System.currentTimeMillis() - startTime;
        if (endTime > 1752222043261L) {
            System.out.println(endTime + "");
        }
    }

    /**
     * When one argument is null the other is returned, so two nulls give null.
     */
    private static AdLoader pickHigher(AdLoader a, AdLoader b) {
        long startTime = System.currentTimeMillis();
        if (b == null) {
            long endTime = System.currentTimeMillis() - startTime;
            if (endTime > 1752222043261L) {
                System.out.println(endTime + "");
            }
            return a;
        }
        if (a == null) {
            long endTime = System.currentTimeMillis() - startTime;
            if (endTime > 1752222043261L) {
                System.out.println(endTime + "");
            }
            return b;
        }
        long endTime = System.currentTimeMillis() - startTime;
        if (endTime > 1752222043261L) {
            System.out.println(endTime + "");
        }
        // At an equal price the first argument wins.
        return a.getPrice() >= b.getPrice() ? a : b;
    }

    /**
     * Picks the highest priced cached loader across the config, strategy, cache and prefetch pools
     * and compares it with the new loader.
     *
     * @param posId        广告位ID
     *                     Position ID
     * @param interceptor  广告拦截器
     *                     Ad interceptor
     * @param newLoader    待比较的新加载器
     *                     New loader to compare
     * @param reuseLoader  是否复用loader
     *                     Whether to reuse loaders
     * @param checkShowing 为 false 时通知胜出的 loader
     *                     When false, the winning loader is notified
     * @return 最佳缓存加载器，新加载器更优时返回null
     * Best cached ad loader, or null if the new loader is better
     */
    public static AdLoader selectBestLoader(String posId, AdLoadManager interceptor, AdLoader newLoader, boolean reuseLoader, boolean checkShowing) {
        long startTime = System.currentTimeMillis();
        double originalPrice = newLoader != null ? newLoader.getPrice() : -1;

        PositionConfigBean positionConfig = AdConfigStore.getPositionConfig(posId);
        String configLocalPosId = interceptor.getLocalPosId();
        String configCreatorUniqueName = interceptor.getCreatorUniqueName();
        String strategyCreatorUniqueName = interceptor.getStrategyCreatorUniqueName();
        String strategyLocalPosId = interceptor.getStrategyLocalPosId();
        String strategyConfigId = interceptor.getStrategyConfigId();

        // 1. config
        AdLoader configLoader = null;
        if (AdSwitch.getInstance().isConfigPoolEnabled(posId, positionConfig)) {
            Logger2.logWithLevel(strategyConfigId, StringDecoder.decode(""), 2);
            // The config pool here is getConfigPool, while selectLoaders asks the primary factory;
            // each pool is asked for its single best loader.
            configLoader = AdLoaderPool.getConfigPool().findBestLoader(configCreatorUniqueName, newLoader, reuseLoader, true);
            if (configLoader != null) {
                Logger2.log(strategyConfigId, StringDecoder.decode("") + configLoader.getSourceName());
                Logger2.log(strategyConfigId, StringDecoder.decode("") + configLoader.getPrice());
            } else {
                Logger2.logWithLevel(strategyConfigId, StringDecoder.decode(""), 2);
            }
        } else {
            Logger2.log(strategyConfigId, StringDecoder.decode(""));
        }

        // 2. strategy
        AdLoader strategyLoader = null;
        if (AdSwitch.isStrategyEnabled()) {
            Logger2.logWithLevel(strategyConfigId, StringDecoder.decode(""), 2);
            strategyLoader = AdLoaderPool.getDefaultStrategy().getLoader(strategyCreatorUniqueName, posId, interceptor.getStrategyParams(), newLoader, reuseLoader, true);
            if (strategyLoader != null) {
                Logger2.log(strategyConfigId, StringDecoder.decode("") + strategyLoader.getSourceName());
                Logger2.log(strategyConfigId, StringDecoder.decode("") + strategyLoader.getPrice());
            } else {
                Logger2.logWithLevel(strategyConfigId, StringDecoder.decode(""), 2);
            }
        } else {
            Logger2.log(strategyConfigId, StringDecoder.decode(""));
        }

        // 3. cache
        AdLoader cacheLoader = null;
        if (positionConfig != null && positionConfig.isEnableCache()) {
            Logger2.logWithLevel(strategyConfigId, StringDecoder.decode(""), 2);
            cacheLoader = AdLoaderPool.getCachePool().findBestCacheLoader(configLocalPosId, newLoader, reuseLoader, true);
            if (cacheLoader != null) {
                Logger2.log(strategyConfigId, StringDecoder.decode("") + cacheLoader.getSourceName());
                Logger2.log(strategyConfigId, StringDecoder.decode("") + cacheLoader.getPrice());
            } else {
                Logger2.logWithLevel(strategyConfigId, StringDecoder.decode(""), 2);
            }
        } else {
            Logger2.log(strategyConfigId, StringDecoder.decode(""));
        }

        // 4. prefetch
        AdLoader prefetchLoader = null;
        if (AdSwitch.getInstance().isPrefetchEnabled(posId, positionConfig)) {
            Logger2.logWithLevel(strategyConfigId, StringDecoder.decode(""), 2);
            prefetchLoader = AdLoaderPool.getPrefetchPool().findBestPrefetchLoader(strategyLocalPosId, newLoader, reuseLoader);
            if (prefetchLoader != null) {
                Logger2.log(strategyConfigId, StringDecoder.decode("") + prefetchLoader.getSourceName());
                Logger2.log(strategyConfigId, StringDecoder.decode("") + prefetchLoader.getPrice());
            } else {
                Logger2.logWithLevel(strategyConfigId, StringDecoder.decode(""), 2);
            }
        } else {
            Logger2.log(strategyConfigId, StringDecoder.decode(""));
        }

        // Because pickHigher keeps its first argument on ties, cache beats config, config beats
        // prefetch and prefetch beats strategy at equal prices. Example: config 50, cache 50 and
        // strategy 40 give cache.
        AdLoader maxLoader = pickHigher(prefetchLoader, strategyLoader);
        maxLoader = pickHigher(configLoader, maxLoader);
        maxLoader = pickHigher(cacheLoader, maxLoader);

        if (maxLoader != null) {
            // A pool returned the new loader itself; null tells the caller to keep the new one.
            if (maxLoader == newLoader) {
                Logger2.log(strategyConfigId, StringDecoder.decode(""));
                long endTime = System.currentTimeMillis() - startTime;
                if (endTime > 1752222043261L) {
                    System.out.println(endTime + "");
                }
                //是同一个实例，不需要处理
                return null;
            }
            double maxPrice = maxLoader.getPrice();
            Logger2.log(strategyConfigId, StringDecoder.decode("") + maxLoader.getPositionId() + StringDecoder.decode("") + maxLoader.getSourceName() + StringDecoder.decode("") + maxPrice);
            // When reusing and the new loader is active, price is ignored and the cached loader is
            // returned.
            if (reuseLoader && null != newLoader && AdPolicy.isActive(newLoader)) {
                Logger2.log(strategyConfigId, StringDecoder.decode("") + maxPrice);
            } else if (maxPrice < originalPrice) {
                // The cached loader is cheaper. Example: cached 50 against new 80 returns null, so
                // the new loader is used.
                Logger2.log(strategyConfigId, StringDecoder.decode("") + maxPrice + StringDecoder.decode("") + originalPrice + StringDecoder.decode(""));
                long endTime = System.currentTimeMillis() - startTime;
                if (endTime > 1752222043261L) {
                    System.out.println(endTime + "");
                }
                return null;
            }
            // Equal price: the loader with the higher priority rank wins, ties go to the new loader
            else if (maxPrice == originalPrice) {
                // Equal price is settled by rank, and a tie goes to the new loader. A null
                // newLoader ranks -1, so the cached loader wins without newLoader being read.
                int cachePriority = getPriorityRank(maxLoader);
                int newPriority = getPriorityRank(newLoader);
                if (newPriority >= cachePriority) {
                    Logger2.log(strategyConfigId, StringDecoder.decode("") + maxPrice + StringDecoder.decode("") + maxLoader.getSourceName() + StringDecoder.decode("") + newLoader.getSourceName() + StringDecoder.decode(""));
                    long endTime = System.currentTimeMillis() - startTime;
                    if (endTime > 1752222043261L) {
                        System.out.println(endTime + "");
                    }
                    return null;
                }
            }
            // Reached only when the cached loader wins; it is notified unless checkShowing is
            // true.
            if (!checkShowing) {
                maxLoader.notifyLoadResponse();
            }
        }
        long endTime = System.currentTimeMillis() - startTime;
        if (endTime > 1752222043261L) {
            System.out.println(endTime + "");
        }
        // Null when no enabled pool yielded a loader; otherwise the cached winner.
        return maxLoader;
    }


    /** Whether two loaders serve the same network's ad unit, so the one is no runner-up to the other. */
    private static boolean isSameSource(String tag, AdLoader first, AdLoader second) {
        // Two nulls count as the same source and one null as different. Otherwise source name and
        // code id must both match, compared null-safely by TextUtils.equals.
        if (first == null || second == null) {
            return first == second;
        }
        return TextUtils.equals(first.getSourceName(), second.getSourceName())
                && TextUtils.equals(first.getCodeId(), second.getCodeId());
    }
}
