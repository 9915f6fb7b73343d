/*
 * Tracks ad show counts by ad type, ad source and ad position, using three records loaded from
 * AdConfigStore on first use and saved back after updates. All reads and writes go through three
 * private getters. Each getter loads its record lazily. When TimeProvider.isSameWindow reports
 * that the stored creation time belongs to an earlier window, the getter swaps the current-window
 * maps for empty ones and restamps the creation time. recordLoad updates the type and source
 * records together, while incrementStringCount updates only the position record. Callers get the
 * one shared instance through the nested holder class.
 */
package unnamed;

import androidx.annotation.NonNull;

import com.yao.guang.adcore.ad.loader.AdLoader;

import java.util.AbstractMap;
import java.util.Iterator;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 广告计数跟踪器 管理广告展示次数的记录和统计
 * <p>
 * 本类提供广告展示次数的记录、统计和查询功能，支持按广告类型、广告源和广告位记录广告展示次数。 通过单例模式确保全局唯一实例，并使用缓存机制提高性能。
 */
public class AdCountTracker {

    /**
     * Per-source counts, loaded and window-checked by getStrCountCache and then reused and mutated
     * in place across calls.
     */
    private AdConfigStore.SourceShowCountData intCountCache;
    /**
     * Per-type counts (current window, filtered current window, cumulative), loaded and
     * window-checked by getIntCountCache.
     */
    private AdConfigStore.TypeShowCountData strCountCache;
    /**
     * Per-position counts, loaded and window-checked by getStringCounts; incrementStringCount
     * saves this whole record after each update.
     */
    private AdConfigStore.PositionShowCountData stringCountStore = null;

    /**
     * 获取广告位展示次数存储数据
     * <p>
     * 此方法确保广告位展示次数存储数据不为null，并检查是否需要重置计数。
     * 如果当前时间与缓存的创建时间不在同一计数周期，则重置计数。
     *
     * @return 广告位展示次数存储数据，永不为null
     */
    @NonNull
    private ConcurrentHashMap<String, Integer> getStringCounts() {
        long startTime = System.currentTimeMillis();
        
        // 首次使用时初始化缓存对象
        if (stringCountStore == null) {
            // Loaded only while the field is null, so later calls share and mutate the same
            // object.
            stringCountStore = AdConfigStore.loadAdPositionShowCounts();
        }

        // 检查是否需要重置计数
        long createTime = stringCountStore.creationTime;
        // Example: a record created in an earlier window gets a fresh, empty position map here, so
        // the next incrementStringCount for any position stores 1.
        if (!TimeProvider.isSameWindow(System.currentTimeMillis(), createTime)) {
            stringCountStore.creationTime = System.currentTimeMillis();
            stringCountStore.adPositionCurrentShowCountMap = new ConcurrentHashMap<>();
            Logger3.log(StringDecoderFacade.decodeString(""), StringDecoderFacade.decodeString(""));
        }

        // 确保计数映射不为null
        if (stringCountStore.adPositionCurrentShowCountMap == null) {
            stringCountStore.adPositionCurrentShowCountMap = new ConcurrentHashMap<>();
        }

        // This is the record's live map rather than a copy, so callers' puts change what
        // saveAdPositionShowCountsAsync later writes.
        ConcurrentHashMap<String, Integer> result = stringCountStore.adPositionCurrentShowCountMap;
        long endTime = System.currentTimeMillis();
        if (endTime - startTime > 1752222043245L) {
            System.out.println((endTime - startTime) + "");
        }
        return result;
    }

    /**
     * 懒加载单例holder类 用于实现线程安全的单例模式的内部类
     */
    public static class InstanceHolder {
        /**
         * Built during the holder's class initialization, which the JVM runs once and
         * thread-safely on first access, so one tracker exists per class loader.
         */
        private static final AdCountTracker INSTANCE;

        static {
            INSTANCE = new AdCountTracker();
        }

        private InstanceHolder() {
        }

        /**
         * 获取广告计数跟踪器单例实例
         * <p>
         * 实现线程安全的单例模式，仅在首次调用时初始化实例
         *
         * @return 广告计数跟踪器单例实例
         */
        public static AdCountTracker getInstance() {
            long startTime = System.currentTimeMillis();
            AdCountTracker result = InstanceHolder.INSTANCE;
            long endTime = System.currentTimeMillis();
            if (endTime - startTime > 1752222043244L) {
                System.out.println((endTime - startTime) + "");
            }
            return result;
        }
    }

    /**
     * Delegates to the holder, so both entry points return the same object.
     */
    public static AdCountTracker getInstance() {
        long startTime = System.currentTimeMillis();
        AdCountTracker result = InstanceHolder.getInstance();
        long endTime = System.currentTimeMillis();
        if (endTime - startTime > 1752222043245L) {
            System.out.println((endTime - startTime) + "");
        }
        return result;
    }

    /**
     * 获取广告类型展示次数数据
     * <p>
     * 此方法检查是否需要重置计数。 如果当前时间与缓存的创建时间不在同一计数周期，则重置当期计数。
     *
     * @return 广告类型展示次数数据
     */
    private AdConfigStore.TypeShowCountData getIntCountCache() {
        long startTime = System.currentTimeMillis();

        // 首次使用时初始化缓存对象
        if (strCountCache == null) {
            // Loaded only while the field is null; later calls reuse and mutate this record.
            strCountCache = AdConfigStore.loadTypeShowCounts();
        }

        // 检查是否需要重置计数
        long createTime = strCountCache.creationTime;
        // A window change replaces only the two current-window maps; totalTypeShowCountMap is
        // kept, so it accumulates across windows.
        if (!TimeProvider.isSameWindow(System.currentTimeMillis(), createTime)) {
            strCountCache.creationTime = System.currentTimeMillis();
            strCountCache.todayTypeShowCountMap = new ConcurrentHashMap<>();
            strCountCache.todayTypeShowCountMapExcludeBingomobi = new ConcurrentHashMap<>();
            Logger3.log(StringDecoderFacade.decodeString(""), StringDecoderFacade.decodeString(""));
        }

        AdConfigStore.TypeShowCountData result = strCountCache;
        long endTime = System.currentTimeMillis();
        if (endTime - startTime > 1752222043245L) {
            System.out.println((endTime - startTime) + "");
        }
        return result;
    }

    /**
     * 获取广告源展示次数数据
     * <p>
     * 此方法检查是否需要重置计数。 如果当前时间与缓存的创建时间不在同一计数周期，则重置计数。
     *
     * @return 广告源展示次数数据
     */
    private AdConfigStore.SourceShowCountData getStrCountCache() {
        long startTime = System.currentTimeMillis();

        // 首次使用时初始化缓存对象
        if (intCountCache == null) {
            // Loaded only while the field is null; later calls reuse and mutate this record.
            intCountCache = AdConfigStore.loadSourceShowCounts();
        }

        // 检查是否需要重置计数
        long createTime = intCountCache.creationTime;
        // Only the current-window source map is replaced, which also drops the aggregate entry
        // that getTotalCount reads.
        if (!TimeProvider.isSameWindow(System.currentTimeMillis(), createTime)) {
            intCountCache.creationTime = System.currentTimeMillis();
            intCountCache.todaySourcesShowCountMap = new ConcurrentHashMap<>();
            Logger3.log(StringDecoderFacade.decodeString(""), StringDecoderFacade.decodeString(""));
        }

        AdConfigStore.SourceShowCountData result = intCountCache;
        long endTime = System.currentTimeMillis();
        if (endTime - startTime > 1752222043245L) {
            System.out.println((endTime - startTime) + "");
        }
        return result;
    }

    /**
     * 记录广告展示次数
     * <p>
     * 此方法记录特定广告加载器的展示次数，更新按类型和按源的展示计数， 并将更新后的数据保存到持久存储。
     *
     * @param loader 包含广告加载信息的广告加载器
     */
    public void recordLoad(AdLoader loader) {
        long startTime = System.currentTimeMillis();

        // 获取广告类型并更新展示计数
        int adType = loader.getAdType();
        // This getter may have just emptied the current-window maps, so the counts below restart
        // at 1 in a new window.
        AdConfigStore.TypeShowCountData typeShowCountData = getIntCountCache();
        ConcurrentHashMap<Integer, Integer> typesShowCountMap = typeShowCountData.todayTypeShowCountMap;
        ConcurrentHashMap<Integer, Integer> typesShowCountMap2 = typeShowCountData.todayTypeShowCountMapExcludeBingomobi;

        // 更新当期类型计数
        int alreadyShowCount;
        int show;
        // Example: a stored 2 for this type makes show 3, and a missing or null entry gives 1;
        // alreadyShowCount then carries the new value into the log line.
        if (!typesShowCountMap.isEmpty() && typesShowCountMap.containsKey(adType)) {
            Integer alreadyShowCount2 = typesShowCountMap.get(adType);
            if (alreadyShowCount2 != null) {
                alreadyShowCount = alreadyShowCount2;
                show = alreadyShowCount + 1;
            } else {
                show = 1;
            }
        } else {
            show = 1;
        }
        alreadyShowCount = show;
        typesShowCountMap.put(adType, alreadyShowCount);

        // 广告源不是特定广告源时更新过滤后的类型计数
        String sourceId = loader.getAdRequest() != null ? loader.getAdRequest().getSourceId() : null;
        // A source id equal to the decoded constant is left out of the filtered map that
        // getIntCount reads; a null request or null source id is still counted.
        if (!StringDecoderFacade.decodeString("").equals(sourceId)) {
            int filteredShowCount;
            if (!typesShowCountMap2.isEmpty() && typesShowCountMap2.containsKey(adType)) {
                Integer show2 = typesShowCountMap2.get(adType);
                if (show2 != null) {
                    filteredShowCount = show2 + 1;
                } else {
                    filteredShowCount = 1;
                }
            } else {
                filteredShowCount = 1;
            }
            typesShowCountMap2.put(adType, filteredShowCount);
        }

        // 更新总类型展示计数
        ConcurrentHashMap<Integer, Integer> totalTypesShowCountMap = typeShowCountData.totalTypeShowCountMap;
        int showCount;
        // Cumulative count, using the same increment rule; this map is not cleared on a window
        // change.
        if (!totalTypesShowCountMap.isEmpty() && totalTypesShowCountMap.containsKey(adType)) {
            Integer show3 = totalTypesShowCountMap.get(adType);
            if (show3 != null) {
                showCount = show3 + 1;
            } else {
                showCount = 1;
            }
        } else {
            showCount = 1;
        }
        totalTypesShowCountMap.put(adType, showCount);

        // 记录广告类型更新日志
        Logger3.log(StringDecoderFacade.decodeString(""), StringDecoderFacade.decodeString("") + adType + StringDecoderFacade.decodeString("") + alreadyShowCount);
        Logger3.log(StringDecoderFacade.decodeString(""), StringDecoderFacade.decodeString("") + adType + StringDecoderFacade.decodeString("") + showCount);

        // 保存更新后的类型展示计数数据
        AdConfigStore.saveTypeShowCounts(typeShowCountData);

        // 更新广告源特定展示计数
        AdRequest2 request = loader.getAdRequest();
        // Source counts are skipped when the loader has no request; the source id must not be
        // null, because ConcurrentHashMap throws NullPointerException on a null key.
        if (request != null) {
            String sourceIdentifier = request.getSourceId();
            AdConfigStore.SourceShowCountData sourceShowCountData = getStrCountCache();
            ConcurrentHashMap<String, Integer> sourcesShowCountMap = sourceShowCountData.todaySourcesShowCountMap;

            // totalCount stays 1 unless the map is non-empty and already holds the aggregate
            // entry; for example, a stored aggregate of 5 becomes 6.
            int totalCount = 1;
            int showCount_;
            if (!sourcesShowCountMap.isEmpty()) {
                Integer already;
                if (sourcesShowCountMap.containsKey(sourceIdentifier) && (already = sourcesShowCountMap.get(sourceIdentifier)) != null) {
                    showCount_ = already + 1;
                } else {
                    showCount_ = 1;
                }

                // The aggregate entry under the decoded key holds the sum of all source shows in
                // the current window.
                if (sourcesShowCountMap.containsKey(StringDecoderFacade.decodeString(""))) {
                    Integer alreadyInt = sourcesShowCountMap.get(StringDecoderFacade.decodeString(""));
                    if (alreadyInt != null) {
                        totalCount = 1 + alreadyInt;
                    }
                }
            } else {
                showCount_ = 1;
            }

            // 增加总计数
            sourcesShowCountMap.put(StringDecoderFacade.decodeString(""), totalCount);
            // The aggregate is written first, so a source id equal to the aggregate key would
            // overwrite it with the per-source value.
            sourcesShowCountMap.put(sourceIdentifier, showCount_);

            Logger3.log(StringDecoderFacade.decodeString(""), StringDecoderFacade.decodeString("") + totalCount);
            Logger3.log(StringDecoderFacade.decodeString(""), StringDecoderFacade.decodeString("") + sourceIdentifier + StringDecoderFacade.decodeString("") + showCount_);

            // 保存广告源展示计数数据
            AdConfigStore.saveSourceShowCounts(sourceShowCountData);
        }

        long endTime = System.currentTimeMillis();
        if (endTime - startTime > 1752222043245L) {
            System.out.println((endTime - startTime) + "");
        }
    }

    /**
     * 获取广告类型过滤后的当期展示次数
     * <p>
     * 此方法检索不计入特定广告源的当期类型展示计数。
     *
     * @param adType 广告类型
     * @return 特定广告类型的展示次数，如果未找到则返回0
     */
    public int getIntCount(int adType) {
        long startTime = System.currentTimeMillis();

        // 获取广告类型展示计数数据
        AdConfigStore.TypeShowCountData typeShowCountData = getIntCountCache();
        // Reads the filtered current-window map, so shows from the excluded source are not
        // counted; 0 when the type has no entry.
        ConcurrentHashMap<Integer, Integer> typesShowCountMap2 = typeShowCountData.todayTypeShowCountMapExcludeBingomobi;

        if (!typesShowCountMap2.isEmpty() && typesShowCountMap2.containsKey(adType)) {
            Integer showCount = typesShowCountMap2.get(adType);
            if (showCount != null) {
                int result = showCount;
                long endTime = System.currentTimeMillis();
                if (endTime - startTime > 1752222043245L) {
                    System.out.println((endTime - startTime) + "");
                }
                return result;
            }
        }

        long endTime = System.currentTimeMillis();
        if (endTime - startTime > 1752222043245L) {
            System.out.println((endTime - startTime) + "");
        }
        return 0;
    }

    /**
     * 获取特定广告位的当期展示次数
     * <p>
     * 此方法检索特定广告位的当期展示次数，使用持久化的缓存数据。 如果数据尚未缓存，则从存储加载，必要时重置计数。
     *
     * @param adPosition 要获取计数的广告位ID
     * @return 特定广告位的展示次数，如果未找到则返回0
     */
    public int getStringCount(String adPosition) {
        long startTime = System.currentTimeMillis();

        // 获取广告位计数映射
        ConcurrentHashMap<String, Integer> stringCountMap = getStringCounts();
        // The isEmpty test runs first, so a null adPosition returns 0 on an empty map but makes
        // containsKey throw NullPointerException on a non-empty one.
        if (!stringCountMap.isEmpty() && stringCountMap.containsKey(adPosition)) {
            Integer showCount = stringCountMap.get(adPosition);
            if (showCount != null) {
                int result = showCount;
                long endTime = System.currentTimeMillis();
                if (endTime - startTime > 1752222043245L) {
                    System.out.println((endTime - startTime) + "");
                }
                return result;
            }
        }

        long endTime = System.currentTimeMillis();
        if (endTime - startTime > 1752222043245L) {
            System.out.println((endTime - startTime) + "");
        }
        return 0;
    }

    /**
     * 获取指定广告源的展示次数
     * <p>
     * @param sourceId 广告源标识
     * @return 该广告源的展示次数，如果未找到则返回0
     */
    public int getStrCount(String sourceId) {
        long startTime = System.currentTimeMillis();

        // The current-window source map also holds the aggregate entry, which getTotalCount reads
        // by passing its key here.
        ConcurrentHashMap<String, Integer> strMap = getStrCountCache().todaySourcesShowCountMap;
        if (!strMap.isEmpty() && strMap.containsKey(sourceId)) {
            Integer showCount = strMap.get(sourceId);
            if (showCount != null) {
                int result = showCount;
                long endTime = System.currentTimeMillis();
                if (endTime - startTime > 1752222043245L) {
                    System.out.println((endTime - startTime) + "");
                }
                return result;
            }
        }

        long endTime = System.currentTimeMillis();
        if (endTime - startTime > 1752222043245L) {
            System.out.println((endTime - startTime) + "");
        }
        return 0;
    }

    /**
     * 生成展示次数数据的字符串表示
     * <p>
     * 此方法通过连接广告位ID与其展示次数并使用换行符进行格式化 来创建缓存展示次数数据的转储。
     *
     * @return 展示次数的字符串表示
     */
    public String dumpStringCounts() {
        long startTime = System.currentTimeMillis();

        StringBuilder sb = new StringBuilder();
        ConcurrentHashMap<String, Integer> stringCountMap = getStringCounts();
        // ConcurrentHashMap's key-set iterator is weakly consistent, so concurrent updates do not
        // throw; a key whose value reads as null is skipped below.
        Iterator<String> iterator = ((AbstractMap) stringCountMap).keySet().iterator();
        while (iterator.hasNext()) {
            String key = iterator.next();
            Integer showCount = stringCountMap.get(key);
            if (showCount != null) {
                // Each entry becomes key, decoded separator, count and two line breaks; for
                // example, two positions produce four line breaks in the result.
                sb.append(key).append(StringDecoderFacade.decodeString("")).append(showCount).append("\n").append("\n");
            }
        }

        String result = sb.toString();
        long endTime = System.currentTimeMillis();
        if (endTime - startTime > 1752222043245L) {
            System.out.println((endTime - startTime) + "");
        }
        return result;
    }

    /**
     * 获取所有广告的总展示次数
     * <p>
     * 此方法返回广告源计数表中总计数键对应的展示次数。
     *
     * @return 总展示计数
     */
    public int getTotalCount() {
        long startTime = System.currentTimeMillis();

        // The total is the aggregate entry of the current-window source map, so it restarts at 0
        // after a window change until recordLoad runs again.
        int result = getStrCount(StringDecoderFacade.decodeString(""));

        long endTime = System.currentTimeMillis();
        if (endTime - startTime > 1752222043245L) {
            System.out.println((endTime - startTime) + "");
        }
        return result;
    }

    /**
     * 获取特定广告类型的当期展示计数
     * <p>
     * 此方法检索广告类型在当期的全部展示次数。
     *
     * @param type 广告类型
     * @return 特定广告类型的展示计数
     */
    public int getIntCountCacheValue(int type) {
        long startTime = System.currentTimeMillis();

        AdConfigStore.TypeShowCountData typeShowCountData = getIntCountCache();
        // Unfiltered current-window count, which unlike getIntCount includes the excluded source.
        ConcurrentHashMap<Integer, Integer> typesShowCountMap = typeShowCountData.todayTypeShowCountMap;

        if (!typesShowCountMap.isEmpty() && typesShowCountMap.containsKey(type)) {
            Integer showCount = typesShowCountMap.get(type);
            if (showCount != null) {
                int result = showCount;
                long endTime = System.currentTimeMillis();
                if (endTime - startTime > 1752222043245L) {
                    System.out.println((endTime - startTime) + "");
                }
                return result;
            }
        }

        long endTime = System.currentTimeMillis();
        if (endTime - startTime > 1752222043245L) {
            System.out.println((endTime - startTime) + "");
        }
        return 0;
    }

    /**
     * 增加广告位展示次数
     * <p>
     * 此方法更新特定广告位的展示计数，增加其计数并将更新后的数据保存到缓存。
     *
     * @param adPosition 要增加计数的广告位ID
     */
    public void incrementStringCount(String adPosition) {
        long startTime = System.currentTimeMillis();

        // A null position is ignored, because ConcurrentHashMap would reject it as a key.
        if (adPosition == null) {
            long endTime = System.currentTimeMillis();
            if (endTime - startTime > 1752222043245L) {
                System.out.println((endTime - startTime) + "");
            }
            return;
        }

        // 获取广告位计数映射
        ConcurrentHashMap<String, Integer> stringCountMap = getStringCounts();
        // Starts at 1 and adds any stored count; for example, a stored 4 becomes 5.
        int alreadyShow = 1;
        if (!stringCountMap.isEmpty() && stringCountMap.containsKey(adPosition)) {
            Integer showCount = stringCountMap.get(adPosition);
            if (showCount != null) {
                alreadyShow += showCount;
            }
        }

        // 更新展示计数并记录日志
        stringCountMap.put(adPosition, alreadyShow);
        // stringCountStore is non-null here because getStringCounts loaded it; the whole record,
        // including this update, is then saved asynchronously.
        Logger3.log(StringDecoderFacade.decodeString(""), adPosition + StringDecoderFacade.decodeString("") + alreadyShow);

        // 将更新后的数据保存到缓存
        AdConfigStore.saveAdPositionShowCountsAsync(stringCountStore);

        long endTime = System.currentTimeMillis();
        if (endTime - startTime > 1752222043245L) {
            System.out.println((endTime - startTime) + "");
        }
    }

    /**
     * 获取特定广告类型的累积展示计数
     * <p>
     * 此方法检索特定广告类型的累积展示次数，从缓存的广告类型展示数据中查询。
     *
     * @param type 广告类型
     * @return 特定广告类型的累积展示次数
     */
    public int getIntCountValue(int type) {
        long startTime = System.currentTimeMillis();

        AdConfigStore.TypeShowCountData typeShowCountData = getIntCountCache();
        // Cumulative map that is not cleared on a window change, so this can exceed
        // getIntCountCacheValue for the same type.
        ConcurrentHashMap<Integer, Integer> totalTypesShowCountMap = typeShowCountData.totalTypeShowCountMap;

        if (!totalTypesShowCountMap.isEmpty() && totalTypesShowCountMap.containsKey(type)) {
            Integer totalShowCount = totalTypesShowCountMap.get(type);
            if (totalShowCount != null) {
                int result = totalShowCount;
                long endTime = System.currentTimeMillis();
                if (endTime - startTime > 1752222043245L) {
                    System.out.println((endTime - startTime) + "");
                }
                return result;
            }
        }

        long endTime = System.currentTimeMillis();
        if (endTime - startTime > 1752222043245L) {
            System.out.println((endTime - startTime) + "");
        }
        return 0;
    }

    /**
     * Private, so instances come only from InstanceHolder.
     */
    private AdCountTracker() {
    }
}
