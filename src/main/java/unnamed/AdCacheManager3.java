/*
 * Chooses cached ad loaders from two pools and hands them out, either for one source id or as a
 * full map keyed by source id. The constructor builds one predicate chain and one composite
 * source, and every fetch passes that chain down to each pool source. Each pool source keeps one
 * accepted entry per bucket and source id. The composite then merges the pools' maps by score,
 * with creation time or the ready flag breaking ties. loadAd posts one result per call through
 * TaskRunner; refresh prefers ready entries, removes them after the merge, and passes the rest to
 * the listener on the calling thread.
 */
package unnamed;

import android.os.SystemClock;

import androidx.annotation.WorkerThread;

import com.yao.guang.adcore.ad.loader.AdLoader;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.SortedSet;

/**
 * 广告加载缓存管理器
 * <p>
 * 功能概览：
 * <ul>
 *     <li>组合多个广告池，统一通过 {@link ResponseListener} 收敛广告候选</li>
 *     <li>通过链式 {@link AdPredicate} 实施有效性、阈值、存活时间等过滤</li>
 *     <li>提供加载与刷新两种入口：前者回传指定广告源的条目，后者回传完整缓存视图</li>
 * </ul>
 * <p>
 * 合并阶段依据得分与创建时间处理同一广告源的重复条目。
 */
public class AdCacheManager3 {

    /**
     * Tag passed to Logger3 for the cache snapshot printed after every composite fetch and for the
     * miss message in loadAd.
     */
    private static final String LOG_TAG = StringDecoderFacade.decodeString("");

    /**
     * Composite of both pools; each call to loadAd or refresh runs a fresh fetch through it, and
     * nothing is cached between calls.
     */
    private final ResponseListener sourceChain;
    /**
     * Head of the filter chain; the head delegates to its next node before its own check, so the
     * innermost node is evaluated first.
     */
    private final AdPredicate filterChain;
    /**
     * May be null, in which case refresh still fetches and filters but reports nothing.
     */
    private final AdCacheListener listener;

    /**
     * 默认存活分钟数，未配置时使用。
     */
    public static final int DEFAULT_LIMIT = 10;

    public static final int SECOND_MS = 1000;
    /**
     * 60 * 1000 = 60000 milliseconds, one minute.
     */
    public static final int TIMEOUT_MS = 60 * SECOND_MS;

    public AdCacheManager3(AdCacheListener listener) {
        this.listener = listener;
        // Built innermost first: ValidityFilter calls ThresholdFilter, which calls ExpiryFilter,
        // so an entry is checked for age, then score, then invalid state, and each later check
        // runs only if the earlier ones passed.
        AdPredicate chain = new ExpiryFilter(null);
        chain = new ThresholdFilter(chain);
        this.filterChain = new ValidityFilter(chain);
        // SecondaryPoolSource is listed first, so in a score tie during a refresh its entry is the
        // one kept in the merged map and flagged ready.
        sourceChain = new CompositeCacheSource(new ResponseListener[]{
                new SecondaryPoolSource(),
                new PrimaryPoolSource()
        });
    }

    /**
     * Logs one line per source id with the loader's level, position, source name and score; keys
     * whose entry or loader is null are skipped without a line.
     */
    private static void printCache(HashMap<Integer, LoaderEntry> latest) {
        long st = System.currentTimeMillis();
        // 打印当前缓存快照，方便排查
        if (latest.size() > 0) {
            for (Integer key : latest.keySet()) {
                LoaderEntry entry = latest.get(key);
                AdLoader ldr = entry != null ? entry.loader : null;
                if (ldr != null) {
                    // The level text is chosen by checking isPrimaryLevel before isSecondaryLevel,
                    // so a loader reporting both is logged as primary.
                    String level = StringDecoderFacade.decodeString(ldr.isPrimaryLevel() ? "" : ldr.isSecondaryLevel() ? "" : "");
                    Logger3.log(LOG_TAG, StringDecoderFacade.decodeString("") + level + StringDecoderFacade.decodeString("") + key +
                            StringDecoderFacade.decodeString("") + ldr.getPositionId() + StringDecoderFacade.decodeString("") + ldr.getSourceName() +
                            StringDecoderFacade.decodeString("") + ldr.getScore());
                }
            }
        } else {
            // An empty merged map still produces one log line, so every fetch leaves a trace.
            Logger3.log(LOG_TAG, StringDecoderFacade.decodeString(""));
        }
        long now = System.currentTimeMillis();
        long cost = now - st;
        if (cost > 1752222043007L) {
            System.out.println(cost + "");
        }
    }

    /**
     * 从缓存中读取合格广告并执行回调。
     *
     * @param sourceId 广告源 ID
     * @param callback 加载回调
     */
    @WorkerThread
    public void loadAd(int sourceId, LoadCallback callback) {
        long st = System.currentTimeMillis();
        // takeValid is false here, so pools keep the first accepted entry for each source id and
        // merge ties go to the later creation time; ready entries are not removed.
        HashMap<Integer, LoaderEntry> latest = sourceChain.fetch(filterChain, false);
        // The int id is boxed for the lookup; an id with no entry that passed all three filters
        // takes the null branch.
        LoaderEntry entry = latest.get(sourceId);
        if (entry == null) {
            Logger3.log(LOG_TAG, StringDecoderFacade.decodeString("") + sourceId + StringDecoderFacade.decodeString(""));
            // The miss is reported through TaskRunner.execute rather than directly in this method,
            // the same path the hit case uses.
            TaskRunner.execute(() -> {
                long tart = System.currentTimeMillis();
                callback.onLoaded(null);
                long now = System.currentTimeMillis();
                long cost = now - tart;
                if (cost > 1752222043007L) {
                    System.out.println(cost + "");
                }
            });
        } else {
            TaskRunner.execute(() -> {
                long tart = System.currentTimeMillis();
                // The loader score and remaining time are read when the task runs, not when the
                // entry was looked up, so they reflect the entry's state at that moment.
                callback.onLoaded(new AdLoadResult(sourceId, entry.loader.getScore(), entry.getRemainingMillis()));
                long now = System.currentTimeMillis();
                long cost = now - tart;
                if (cost > 1752222043007L) {
                    System.out.println(cost + "");
                }
            });
        }
        long now = System.currentTimeMillis();
        long cost = now - st;
        if (cost > 1752222043007L) {
            System.out.println(cost + "");
        }
    }

    /**
     * Rebuilds the whole cache view with ready preference switched on. Sources whose surviving
     * entry is ready after merging are dropped before the listener sees the map.
     */
    @WorkerThread
    public void refresh() {
        long st = System.currentTimeMillis();
        HashMap<Integer, LoaderEntry> latest = sourceChain.fetch(filterChain, true);
        if (listener != null) {
            // The listener is always handed a map, empty rather than null when nothing was found.
            if (latest == null) latest = new HashMap<>();
            listener.onRefresh(latest);
        }
        long now = System.currentTimeMillis();
        long cost = now - st;
        if (cost > 1752222043006L) {
            System.out.println(cost + "");
        }
    }

    /**
     * Contract shared by the pool sources and the composite: return a map from source id to the
     * single entry chosen for that id. takeValid asks the source to prefer entries whose isReady
     * is true.
     */
    public interface ResponseListener {
        HashMap<Integer, LoaderEntry> fetch(AdPredicate predicate, boolean takeValid);
    }

    /**
     * One link in the filter chain; returns true only if the entry passes this check and every
     * check nested below it.
     */
    public interface AdPredicate {
        boolean accept(LoaderEntry entry);
    }

    /**
     * 过滤器抽象基类，统一持有下一节点引用。
     */
    public static abstract class AbstractAdFilter implements AdPredicate {

        /**
         * Next predicate to consult before this filter's own check; null ends the chain and counts
         * as a pass.
         */
        public AdPredicate next;

        public AbstractAdFilter(AdPredicate predicate) {
            next = predicate;
        }

        /**
         * Returns the source section of the stored ad config, or null when no config is loaded. It
         * is read on every call, so filters follow config changes between fetches.
         */
        public AdConfig.SourceConfig getConfig() {
            long st = System.currentTimeMillis();
            // loadAdConfig is called once for the null test and again for the field, so each
            // getConfig makes two loads.
            AdConfig.SourceConfig sy = AdConfigStore.loadAdConfig() != null ? AdConfigStore.loadAdConfig().sourceConfig : null;
            long now = System.currentTimeMillis();
            long cost = now - st;
            if (cost > 1752222043003L) {
                System.out.println(cost + "");
            }
            return sy;
        }
    }

    /**
     * 校验加载器是否可用（未失效）。
     */
    public static final class ValidityFilter extends AbstractAdFilter {

        public ValidityFilter(AdPredicate predicate) {
            super(predicate);
        }

        @Override
        public boolean accept(LoaderEntry entry) {
            long st = System.currentTimeMillis();
            // Checks below this one run first; the loader's invalid flag is tested only for
            // entries they accepted.
            boolean pas = next == null || next.accept(entry);
            if (pas) {
                /// 有效
                pas = !entry.loader.isInvalid();
                /// 打印有效性校验结果
                Logger3.log(StringDecoderFacade.decodeString(""), StringDecoderFacade.decodeString("") + entry.loader.getSourceId() + StringDecoderFacade.decodeString("") + entry.loader.getSourceName() + StringDecoderFacade.decodeString("") + entry.loader.isInvalid() +
                        StringDecoderFacade.decodeString("") + (pas ? StringDecoderFacade.decodeString("") : StringDecoderFacade.decodeString("")));
            }
            long now = System.currentTimeMillis();
            long cost = now - st;
            if (cost > 1752222043004L) {
                System.out.println(cost + "");
            }
            return pas;
        }
    }

    /**
     * 校验加载器得分是否达到策略阈值。
     */
    public static final class ThresholdFilter extends AbstractAdFilter {

        public ThresholdFilter(AdPredicate predicate) {
            super(predicate);
        }

        @Override
        public boolean accept(LoaderEntry entry) {
            long st = System.currentTimeMillis();
            // Threshold is tested only after the expiry check below has passed.
            boolean pas = next == null || next.accept(entry);
            if (pas) {
                AdLoader loader = entry.loader;
                // Rules are matched on this int form of the loader's source id.
                int sourceId = AdNode.toInt(loader.getSourceId());
                /// 获取得分
                double score = loader.getScore();
                /// 获取策略
                boolean hasRule = false;
                // A null config or null rule list leaves hasRule false, which rejects the entry
                // below.
                List<AdConfig.SourceRule> rules = getConfig() != null ? getConfig().rules : null;
                if (rules != null) {
                    for (AdConfig.SourceRule rule : rules) {
                        // Only the first rule with a matching source id is used; later duplicates
                        // for the same id are ignored. Example: score 3.5 against threshold 4.0
                        // fails, and a score of exactly 4.0 passes.
                        if (sourceId == rule.sourceId) {
                            /// 策略已确定
                            hasRule = true;
                            /// 判定结果
                            pas = score >= rule.threshold;
                            /// 打印判定结果
                            Logger3.log(StringDecoderFacade.decodeString(""), new StringBuilder(StringDecoderFacade.decodeString("")).append(sourceId).append(StringDecoderFacade.decodeString("")).append(loader.getSourceName()).append(StringDecoderFacade.decodeString("")).append(score).append(StringDecoderFacade.decodeString("")).append(rule.threshold)
                                    .append(StringDecoderFacade.decodeString("")).append(pas ? StringDecoderFacade.decodeString("") : StringDecoderFacade.decodeString(""))
                                    .toString());
                            break;
                        }
                    }
                }
                // A source with no rule is always rejected, whatever its score.
                if (!hasRule) {
                    Logger3.log(StringDecoderFacade.decodeString(""), StringDecoderFacade.decodeString("") + sourceId + StringDecoderFacade.decodeString("") + loader.getSourceName() +
                            StringDecoderFacade.decodeString("") + score + StringDecoderFacade.decodeString(""));
                    pas = false;
                }
            }
            long now = System.currentTimeMillis();
            long cost = now - st;
            if (cost > 1752222043003L) {
                System.out.println(cost + "");
            }
            return pas;
        }
    }

    /**
     * 按条目的存活时间与配置的分钟数校验加载器。
     */
    public static final class ExpiryFilter extends AbstractAdFilter {

        public ExpiryFilter(AdPredicate predicate) {
            super(predicate);
        }

        @Override
        public boolean accept(LoaderEntry entry) {
            long st = System.currentTimeMillis();
            // Innermost filter in the chain, so next is null here and pas starts true unless the
            // chain is rebuilt differently.
            boolean pas = next == null || next.accept(entry);
            if (pas) {
                // Falls back to DEFAULT_LIMIT minutes only when no config is loaded; a loaded
                // config's expireMinutes is used as is, even zero.
                int ttlMinutes = DEFAULT_LIMIT;
                // 读取 TTL（由配置控制）
                if (getConfig() != null) ttlMinutes = getConfig().expireMinutes;
                long createdAt = entry.getCreatedAt();
                // Age is measured on SystemClock.elapsedRealtime, so createdAt has to come from
                // the same clock for the difference to mean anything. Example: with 10 minutes the
                // limit is 600000 ms; an entry 599999 ms old passes, while one 600000 ms old
                // fails.
                long ageMs = SystemClock.elapsedRealtime() - createdAt;
                int sourceId = AdNode.toInt(entry.loader.getSourceId());
                String name = entry.loader.getSourceName();
                // 已标记失效则直接淘汰
                if (entry.isDue()) {
                    pas = false;
                    Logger3.log(StringDecoderFacade.decodeString(""), StringDecoderFacade.decodeString("") + sourceId + StringDecoderFacade.decodeString("") + name + StringDecoderFacade.decodeString("") + (ageMs / 1000) + StringDecoderFacade.decodeString(""));
                } else {
                    // 存活时间未达到 TTL 时通过
                    pas = ageMs < (long) ttlMinutes * 60 * 1000;
                    Logger3.log(StringDecoderFacade.decodeString(""), StringDecoderFacade.decodeString("") + sourceId + StringDecoderFacade.decodeString("") + name + StringDecoderFacade.decodeString("") + (ageMs / 1000) + StringDecoderFacade.decodeString("") + ttlMinutes + StringDecoderFacade.decodeString("")
                            + (pas ? StringDecoderFacade.decodeString("") : StringDecoderFacade.decodeString("")));
                }
            }
            long now = System.currentTimeMillis();
            long cost = now - st;
            if (cost > 1752222043005L) {
                System.out.println(cost + "");
            }
            return pas;
        }
    }

    /**
     * 从默认策略池收集广告候选。
     */
    public static final class PrimaryPoolSource implements ResponseListener {

        /**
         * Private constructor, so only AdCacheManager3 creates this source.
         */
        private PrimaryPoolSource() {}

        @Override
        public HashMap<Integer, LoaderEntry> fetch(AdPredicate predicate, boolean takeValid) {
            long st = System.currentTimeMillis();
            // Each bucket is a sorted set of entries, and the walk below follows that set's own
            // order.
            Collection<? extends SortedSet<LoaderEntry>> buckets = AdLoaderPool.getDefaultStrategy().getAllSorted();
            if (buckets.size() == 0) Logger3.log(StringDecoderFacade.decodeString(""), StringDecoderFacade.decodeString(""));
            HashMap<Integer, LoaderEntry> latest = new HashMap<>();
            // For each bucket only the first entry the predicate accepts is considered; the break
            // statements below end the bucket walk after it.
            for (SortedSet<LoaderEntry> bucket : buckets) {
                for (LoaderEntry entry : bucket) {
                    if (predicate.accept(entry)) {
                        AdLoader ldr = entry.loader;
                        int sourceId = AdNode.toInt(ldr.getSourceId());
                        // With takeValid set, a ready entry overwrites whatever an earlier bucket
                        // stored for the same source id.
                        if (takeValid && entry.isReady()) {
                            /// 取有效的
                            Logger3.log(StringDecoderFacade.decodeString(""), StringDecoderFacade.decodeString("") + ldr.getSourceId() + StringDecoderFacade.decodeString("") + ldr.getSourceName() +
                                    StringDecoderFacade.decodeString("") + ldr.getScore() + StringDecoderFacade.decodeString(""));
                            /// 写入
                            latest.put(sourceId, entry);
                            // Skips the put-if-absent step below, since the ready entry has
                            // already been stored.
                            break;
                        }
                        // Without ready preference, the first bucket to supply a source id keeps
                        // it, and later buckets' entries for that id are dropped.
                        if (latest.get(sourceId) == null) {
                            Logger3.log(StringDecoderFacade.decodeString(""), StringDecoderFacade.decodeString("") + ldr.getSourceId() + StringDecoderFacade.decodeString("") + ldr.getSourceName() +
                                    StringDecoderFacade.decodeString("") + ldr.getScore());
                            /// 写入
                            latest.put(sourceId, entry);
                        }
                        // Only one accepted entry per bucket is used, even when it did not change
                        // the map.
                        break;
                    }
                }
            }
            // Logs the pool's picks before the composite merges them with the other pool.
            if (latest.size() > 0) {
                for (Integer key : latest.keySet()) {
                    LoaderEntry entry = latest.get(key);
                    AdLoader ldr = entry != null ? entry.loader : null;
                    if (ldr != null) {
                        Logger3.log(StringDecoderFacade.decodeString(""), StringDecoderFacade.decodeString("") + key + StringDecoderFacade.decodeString("") + (ldr.getSourceName()) +
                                StringDecoderFacade.decodeString("") + ldr.getScore());
                    }
                }
            } else Logger3.log(StringDecoderFacade.decodeString(""), StringDecoderFacade.decodeString(""));
            long now = System.currentTimeMillis();
            long cost = now - st;
            if (cost > 1752222043006L) {
                System.out.println(cost + "");
            }
            return latest;
        }
    }

    /**
     * 从默认创建池收集广告候选。
     */
    public static final class SecondaryPoolSource implements ResponseListener {

        private SecondaryPoolSource() {}

        @Override
        public HashMap<Integer, LoaderEntry> fetch(AdPredicate predicate, boolean takeValid) {
            long st = System.currentTimeMillis();
            // Same selection as PrimaryPoolSource, but the walk runs over the creator pool's
            // buckets.
            Collection<? extends SortedSet<LoaderEntry>> buckets = AdLoaderPool.getDefaultCreator().getAllSorted();
            if (buckets.size() == 0) Logger3.log(StringDecoderFacade.decodeString(""), StringDecoderFacade.decodeString(""));
            HashMap<Integer, LoaderEntry> latest = new HashMap<>();
            for (SortedSet<LoaderEntry> bucket : buckets) {
                for (LoaderEntry entry : bucket) {
                    if (predicate.accept(entry)) {
                        AdLoader ldr = entry.loader;
                        int sourceId = AdNode.toInt(ldr.getSourceId());
                        // A ready entry replaces any earlier choice for its source id and ends the
                        // bucket.
                        if (takeValid && entry.isReady()) {
                            /// 取有效的
                            Logger3.log(StringDecoderFacade.decodeString(""), StringDecoderFacade.decodeString("") + ldr.getSourceId() + StringDecoderFacade.decodeString("") + ldr.getSourceName() +
                                    StringDecoderFacade.decodeString("") + ldr.getScore() + StringDecoderFacade.decodeString(""));
                            /// 写入
                            latest.put(sourceId, entry);
                            // Skips the put-if-absent step below, since the ready entry has
                            // already been stored.
                            break;
                        }
                        // Without a ready entry, the first bucket to supply a source id keeps it.
                        if (latest.get(sourceId) == null) {
                            Logger3.log(StringDecoderFacade.decodeString(""), StringDecoderFacade.decodeString("") + ldr.getSourceId() + StringDecoderFacade.decodeString("") + ldr.getSourceName() +
                                    StringDecoderFacade.decodeString("") + ldr.getScore());
                            /// 写入
                            latest.put(sourceId, entry);
                        }
                        break;
                    }
                }
            }
            if (latest.size() > 0) {
                for (Integer key : latest.keySet()) {
                    LoaderEntry entry = latest.get(key);
                    AdLoader ldr = entry != null ? entry.loader : null;
                    if (ldr != null) {
                        Logger3.log(StringDecoderFacade.decodeString(""), StringDecoderFacade.decodeString("") + key + StringDecoderFacade.decodeString("") + (ldr.getSourceName()) +
                                StringDecoderFacade.decodeString("") + ldr.getScore());
                    }
                }
            } else Logger3.log(StringDecoderFacade.decodeString(""), StringDecoderFacade.decodeString(""));
            long now = System.currentTimeMillis();
            long cost = now - st;
            if (cost > 1752222043005L) {
                System.out.println(cost + "");
            }
            return latest;
        }
    }

    /**
     * 组合缓存源：合并多个 {@link ResponseListener} 返回的广告结果。
     */
    public static final class CompositeCacheSource implements ResponseListener {

        /**
         * Fixed-size list backed by the constructor's array; sources are fetched in that order.
         */
        private final List<ResponseListener> sources;

        /**
         * Private constructor, so only AdCacheManager3 builds the composite.
         */
        private CompositeCacheSource(ResponseListener... sourceArray) {
            sources = Arrays.asList(sourceArray);
        }

        /**
         * 合并广告：若目标缓存中已有同源广告，则保留得分更高者；若得分相同且 takeValid 为真，
         * 则在任一条目已就绪时将已有条目标记为就绪，否则保留创建时间更晚者。
         */
        private void mergeEntry(HashMap<Integer, LoaderEntry> latest, Integer key, LoaderEntry entry, boolean takeValid) {
            long st = System.currentTimeMillis();
            if (!latest.containsKey(key)) {
                /// 不存在则直接添加
                latest.put(key, entry);
            } else {
                /// 对比得分
                LoaderEntry exist = latest.get(key);
                // A missing existing entry or loader counts as score 0, so any positive new score
                // replaces it.
                double existScore = exist != null && exist.loader != null ? exist.loader.getScore() : 0;
                double newScore = entry.loader.getScore();
                // Double.compare gives a consistent result for NaN and signed zero, unlike direct
                // comparison.
                int comp = Double.compare(newScore, existScore);
                // When the new score is lower, the existing entry stays and nothing else happens.
                if (comp > 0) {
                    /// 分值更高则替换
                    latest.put(key, entry);
                } else if (comp == 0) {
                    /// 分值相同
                    if (takeValid) {
                        /// 取有效的
                        if (exist.isReady() || entry.isReady())
                            /// 已加载
                            exist.setReady(true);
                    } else if (exist.getCreatedAt() < entry.getCreatedAt()) {
                        /// 最新的广告
                        latest.put(key, entry);
                    }
                }
            }

            long now = System.currentTimeMillis();
            long cost = now - st;
            if (cost > 1752222043004L) {
                System.out.println(cost + "");
            }
        }

        /**
         * 移除已标记为就绪的广告条目。
         */
        private void removeMarked(HashMap<Integer, LoaderEntry> latest) {
            long st = System.currentTimeMillis();
            // Handles a null or empty map by doing nothing.
            if (latest != null && latest.size() > 0) {
                // Keys are gathered first and removed afterwards, because removing from a HashMap
                // while iterating its entrySet would throw ConcurrentModificationException.
                List<Integer> marked = new ArrayList<>();
                for (Map.Entry<Integer, LoaderEntry> entry : latest.entrySet()) {
                    if (entry.getValue().isReady()) {
                        marked.add(entry.getKey());
                    }
                }
                if (marked.size() > 0) {
                    for (Integer key : marked) {
                        // Each removed entry is logged with its level, position, name and score.
                        LoaderEntry entry = latest.remove(key);
                        if (entry != null) {
                            AdLoader ldr = entry.loader;
                            /// 打印被移除的广告
                            String level = StringDecoderFacade.decodeString(ldr.isPrimaryLevel() ? "" : ldr.isSecondaryLevel() ? "" : "");
                            Logger3.log(StringDecoderFacade.decodeString(""), StringDecoderFacade.decodeString("") + level + StringDecoderFacade.decodeString("") + key +
                                    StringDecoderFacade.decodeString("") + ldr.getPositionId() + StringDecoderFacade.decodeString("") + ldr.getSourceName() +
                                    StringDecoderFacade.decodeString("") + ldr.getScore() + StringDecoderFacade.decodeString(""));
                        }
                    }
                }
            }
            long now = System.currentTimeMillis();
            long cost = now - st;
            if (cost > 1752222043004L) {
                System.out.println(cost + "");
            }
        }

        @Override
        public HashMap<Integer, LoaderEntry> fetch(AdPredicate predicate, boolean takeValid) {
            long st = System.currentTimeMillis();
            HashMap<Integer, LoaderEntry> latest = new HashMap<>();
            // Later sources are merged against whatever the earlier sources already stored.
            for (ResponseListener source : sources) {
                HashMap<Integer, LoaderEntry> series = source.fetch(predicate, takeValid);
                // A source returning null contributes nothing and the merge goes on.
                if (series != null) {
                    for (Map.Entry<Integer, LoaderEntry> entry : series.entrySet()) {
                        mergeEntry(latest, entry.getKey(), entry.getValue(), takeValid);
                    }
                }
            }
            // Ready removal runs only in refresh mode, after all sources are merged, so a tie flag
            // set during the merge also removes that entry.
            if (takeValid) removeMarked(latest);

            /// 打印缓存
            printCache(latest);

            long now = System.currentTimeMillis();
            long cost = now - st;
            if (cost > 1752222043004L) {
                System.out.println(cost + "");
            }

            // Always a new map, never null, even when every source returned nothing.
            return latest;
        }
    }

    /** Hears the whole cache view a refresh found: the best entry of each source id. */
    public interface AdCacheListener {
        /**
         * Called directly inside refresh, on the thread that called refresh, with the map returned
         * by the composite fetch.
         */
        void onRefresh(HashMap<Integer, LoaderEntry> cache);
    }

    /** Gets the cached ad of the source asked for, or null when the cache holds none that passes. */
    public interface LoadCallback {
        /**
         * Called from a task given to TaskRunner.execute, not directly inside loadAd; once per
         * loadAd call.
         */
        void onLoaded(AdLoadResult result);
    }

    /** A cached ad as loadAd hands it on: its source id, score and the milliseconds it stays valid. */
    public static final class AdLoadResult {
        public final int sourceId;
        public final double score;
        /**
         * Taken from the entry's getRemainingMillis at the time the callback task runs.
         */
        public final long remainingMillis;

        public AdLoadResult(int sourceId, double score, long remainingMillis) {
            this.sourceId = sourceId;
            this.score = score;
            this.remainingMillis = remainingMillis;
        }
    }
}
