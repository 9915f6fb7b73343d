/*
 * Persists and caches ad-related settings and display counters, mostly as fastjson JSON strings in
 * MMKV stores reached through StorageFactory.openStorage. Whole-app settings (the ad config and
 * the high-eCPM config) sit in volatile static fields that are filled on first load or on save.
 * Per-position configs go through a 20-entry LruCache, then their own MMKV store, and finally a
 * plain HashMap filled by saveToMemory. Display counters are read synchronously and repaired so
 * that their maps are never null, but they are written on a TaskExecutor thread. Strategy items,
 * the grouped source config and the session id are handed off to ItemGroupStore and
 * EventReporter7.
 */
package unnamed;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.collection.LruCache;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.alibaba.fastjson.annotation.JSONField;
import com.tencent.mmkv.MMKV;
import com.yao.guang.adcore.ad.data.HighEcpmPositionConfigBean;
import com.yao.guang.adcore.ad.data.PositionConfigBean;
import com.yao.guang.adcore.ad.loader.config.AdSourceIDConfig;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public class AdConfigStore {
    /**
     * MMKV store id used only for per-position configs; inside that store each entry's key is the
     * position id itself, not a fixed key.
     */
    private static final String positionStoreName = StringDecoderFacade.decodeString("");
    /**
     * Despite its name, this is the MMKV store id shared by the ad config, last update time, all
     * three show-count records, the source-id config and the high-eCPM config; each of those has
     * its own entry key below.
     */
    private static final String adPositionShowCountKey = StringDecoderFacade.decodeString("");
    private final static String adConfigKey = StringDecoderFacade.decodeString("");
    private final static String lastUpdateTimeKey = StringDecoderFacade.decodeString("");
    /**
     * Used both as the MMKV store id and as the entry key inside that store, so common params live
     * alone in their own store.
     */
    private final static String commonParamsKey = StringDecoderFacade.decodeString("");
    private final static String adSourceIdConfigKey = StringDecoderFacade.decodeString("");
    /**
     * Filled lazily by initSessionId and read by getSessionId; until initSessionId runs it is
     * null.
     */
    private static String sessionId;
    public final static String configVersionKey = StringDecoderFacade.decodeString("");
    private final static String highEcpmConfigKey = StringDecoderFacade.decodeString("");
    private final static String positionShowCountKey = StringDecoderFacade.decodeString("");
    private final static String typeShowCountKey = StringDecoderFacade.decodeString("");
    private final static String sourcesShowCountKey = StringDecoderFacade.decodeString("");
    /**
     * In-memory only and never persisted, so after a process restart every position reads as not
     * loaded until markPositionLoaded is called again.
     */
    private static final Set<String> loadedPositionIds = new HashSet<>();
    /**
     * Last-resort source for getPositionConfig, filled only by saveToMemory; entries are never
     * evicted and are consulted only after both the LRU cache and MMKV miss.
     */
    private final static Map<String, PositionConfigBean> positionConfigMemoryCache = new HashMap<>();
    /**
     * Set by saveAdConfig and by loadAdConfig's first successful parse; getAdConfig reads it but
     * never fills it.
     */
    private static volatile AdConfig cachedAdConfig = null; // 缓存的 AdConfig 对象
    private static volatile HighEcpmPositionConfigBean cachedHighEcpmConfig = null; // 缓存的高eCPM配置对象
    /**
     * androidx LruCache with the default size of one per entry, so it holds at most 20 position
     * configs and evicts the least recently used when a 21st is put.
     */
    private static volatile LruCache<String, PositionConfigBean> positionConfigLruCache = new LruCache<>(20);

    /*
     * 广告位展示次数数据结构
     */
    public static class PositionShowCountData {
        /**
         * The explicit JSON names fix the keys in the stored strings, so renaming these Java
         * fields keeps previously saved counters readable.
         */
        @JSONField(name = "adPositionCurrentShowCountMap")
        public ConcurrentHashMap<String, Integer> adPositionCurrentShowCountMap; // 当前展示次数映射
        @JSONField(name = "creationTime")
        public long creationTime; // 创建时间
    }

    /*
     * 类型展示次数数据结构
     */
    public static class TypeShowCountData {
        /**
         * Keys are integer ad types; the three maps are persisted together as one JSON record
         * under typeShowCountKey.
         */
        @JSONField(name = "totalTypeShowCountMap")
        public ConcurrentHashMap<Integer, Integer> totalTypeShowCountMap; // 总展示次数映射
        @JSONField(name = "todayTypeShowCountMap")
        public ConcurrentHashMap<Integer, Integer> todayTypeShowCountMap; // 今日展示次数映射
        @JSONField(name = "todayTypeShowCountMapExcludeBingomobi")
        public ConcurrentHashMap<Integer, Integer> todayTypeShowCountMapExcludeBingomobi; // 不包括 Bingomobi 的展示次数
        @JSONField(name = "creationTime")
        public long creationTime; // 创建时间
    }

    /*
     * 数据源展示次数数据结构
     */
    public static class SourceShowCountData {
        /**
         * Keys are source identifiers as strings; the whole record is stored under
         * sourcesShowCountKey.
         */
        @JSONField(name = "todaySourcesShowCountMap")
        public ConcurrentHashMap<String, Integer> todaySourcesShowCountMap; // 今日数据源展示次数映射
        @JSONField(name = "creationTime")
        public long creationTime; // 创建时间
    }

    /*
     * 获取广告位展示次数
     */
    @NonNull
    public static PositionShowCountData loadAdPositionShowCounts() {
        long startTime = System.currentTimeMillis(); // 记录开始时间
        String jsonMapString = null;
        PositionShowCountData positionShowCountData = null;
        try {
            // Reads the position counter JSON from the shared store; an absent or empty value
            // skips parsing and falls through to a fresh record.
            jsonMapString = StorageFactory.openStorage(adPositionShowCountKey).decodeString(positionShowCountKey);
            if (!TextUtils.isEmpty(jsonMapString)) {
                // A parse exception is reported through EventReporter7 with the raw string
                // attached, and the method then continues with a fresh record rather than
                // throwing.
                positionShowCountData = JSON.parseObject(jsonMapString, PositionShowCountData.class); // 反序列化
            }
        } catch (Exception e) {
            AdResultInfo errorEvent = new AdResultInfo();
            errorEvent.resultInfo = jsonMapString;
            errorEvent.errorType = StringDecoderFacade.decodeString("");
            EventReporter7.reportSerializable(errorEvent); // 上报解析异常
        }
        // creationTime is stamped with the current time only when nothing could be parsed, so a
        // loaded record keeps its original creation time.
        if (positionShowCountData == null) {
            positionShowCountData = new PositionShowCountData();
            positionShowCountData.creationTime = System.currentTimeMillis(); // 设置创建时间
            positionShowCountData.adPositionCurrentShowCountMap = new ConcurrentHashMap<>();
        }
        // Guards against stored JSON that lacks the map field, which keeps the @NonNull promise:
        // callers can always put into the map without a null check.
        if (positionShowCountData.adPositionCurrentShowCountMap == null) {
            positionShowCountData.adPositionCurrentShowCountMap = new ConcurrentHashMap<>();
        }
        long endTime = System.currentTimeMillis(); // 记录结束时间
        long duration = endTime - startTime;
        if (duration > 1752222043279L) {
            System.out.println("" + duration + "");
        }

        return positionShowCountData; // 返回展示次数数据
    }

    /*
     * 初始化会话ID
     */
    public static void initSessionId() {
        long startTime = System.currentTimeMillis(); // 记录开始时间
        // A session id is fetched from EventReporter7 only when none is held yet; a non-empty id
        // is kept and only logged.
        if (TextUtils.isEmpty(sessionId)) {
            sessionId = EventReporter7.getSessionId();
            Logger3.logMessage(StringDecoderFacade.decodeString(""), StringDecoderFacade.decodeString("") + sessionId, 2);
        } else {
            Logger3.logMessage(StringDecoderFacade.decodeString(""), StringDecoderFacade.decodeString(""), 2);
        }
        long endTime = System.currentTimeMillis(); // 记录结束时间
        long duration = endTime - startTime;
        if (duration > 1752222043279L) {
            System.out.println("" + duration + "");
        }

    }

    /*
     * 刷新会话ID
     */
    public static void refreshSessionId() {
        long startTime = System.currentTimeMillis(); // 记录开始时间
        // Delegates to initSessionId, so an id that is already non-empty is left as it is; only a
        // null or empty id is fetched again.
        initSessionId(); // 刷新会话ID
        long endTime = System.currentTimeMillis(); // 记录结束时间
        long duration = endTime - startTime;
        if (duration > 1752222043279L) {
            System.out.println("" + duration + "");
        }

    }

    /*
     * 获取会话ID
     */
    public static String getSessionId() {
        long startTime = System.currentTimeMillis(); // 记录开始时间
        String tempSessionId = sessionId;
        long endTime = System.currentTimeMillis(); // 记录结束时间
        long duration = endTime - startTime;
        if (duration > 1752222043279L) {
            System.out.println("" + duration + "");
        }

        return tempSessionId; // 返回当前会话ID
    }

    /*
     * 保存广告配置
     */
    public static void saveAdConfig(AdConfig adConfig) {
        long startTime = System.currentTimeMillis(); // 记录开始时间
        // A null config, or one with no items, is ignored, so the cached config and the stored
        // JSON keep their previous values.
        if (adConfig == null || adConfig.items == null || adConfig.items.isEmpty()) {
            long currentTime = System.currentTimeMillis(); // 记录结束时间
            long costTime = currentTime - startTime;
            if (costTime > 1752222043279L) {
                System.out.println("" + costTime + "");
            }
            return;
        }
        try {

            MMKV mmkv = StorageFactory.openStorage(adPositionShowCountKey);
            String adConfigJson = JSON.toJSONString(adConfig);
            // The cache is updated before the MMKV writes, so if encoding throws, the in-memory
            // config is already the new one while storage still holds the old one; the exception
            // is swallowed.
            cachedAdConfig = adConfig;
            mmkv.encode(adConfigKey, adConfigJson);
            // The timestamp is written only after the config itself, and getLastUpdateTime reads
            // it from the same store.
            mmkv.encode(lastUpdateTimeKey, System.currentTimeMillis()); // 保存最后更新时间
        } catch (Exception e) {
        }
        long currentTime = System.currentTimeMillis(); // 记录结束时间
        long costTime = currentTime - startTime;
        if (costTime > 1752222043279L) {
            System.out.println("" + costTime + "");
        }

    }

    /*
     * 获取广告配置
     */
    public static AdConfig loadConfig() {
        return loadAdConfig();
    }

    /** The global ad config (AdStrategyConfig reads its expiry). */
    public static AdConfig getConfig() {
        return loadAdConfig();
    }

    public static AdConfig loadAdConfig() {
        long startTime = System.currentTimeMillis(); // 记录开始时间
        // Once a config is cached, later calls return that same instance without touching storage.
        if (cachedAdConfig != null) {
            long currentTime = System.currentTimeMillis(); // 记录结束时间
            long costTime = currentTime - startTime;
            if (costTime > 1752222043279L) {
                System.out.println("" + costTime + "");
            }
            return cachedAdConfig;
        }
        AdConfig modConfig = null;
        String configJson = null;
        try {
            // Reads with a null default; if nothing was saved or the parse yields null, the cache
            // stays empty and the next call reads storage again.
            configJson = StorageFactory.openStorage(adPositionShowCountKey).decodeString(adConfigKey, null);
            modConfig = JSON.parseObject(configJson, AdConfig.class);
            // Only a successful parse reaches this assignment; on an exception the failure is
            // reported and null is returned without changing the cache.
            cachedAdConfig = modConfig;
        } catch (Exception e) {
            AdResultInfo errorEvent = new AdResultInfo();
            errorEvent.resultInfo = configJson;
            errorEvent.errorType = StringDecoderFacade.decodeString("");
            EventReporter7.reportSerializable(errorEvent); // 上报解析异常
        }
        long currentTime = System.currentTimeMillis(); // 记录结束时间
        long costTime = currentTime - startTime;
        if (costTime > 1752222043279L) {
            System.out.println("" + costTime + "");
        }
        return modConfig;
    }

    /*
     * 同步广告位展示次数数据
     */
    public static void syncAdPositionShowCounts(AdDisplayCallbacks.StrategyItem adSourceConfigBean) {
        long startTime = System.currentTimeMillis(); // 记录开始时间
        // Counter syncing for positions is handled entirely by ItemGroupStore.saveItem; no MMKV
        // entry in this class is touched.
        ItemGroupStore.saveItem(adSourceConfigBean);
        long currentTime = System.currentTimeMillis(); // 记录结束时间
        long costTime = currentTime - startTime;
        if (costTime > 1752222043279L) {
            System.out.println("" + costTime + "");
        }

    }


    // ==================== 缓存相关方法 ====================

    public static void saveCommonParams(Map<String, String> commonParams) {
        long startTime = System.currentTimeMillis(); // 记录开始时间
        try {
            // Serializes the whole map; an exception from serializing or encoding is swallowed, so
            // the caller cannot tell whether the save happened.
            MMKV mmkv = StorageFactory.openStorage(commonParamsKey);
            String commonParamsJson = JSON.toJSONString(commonParams);
            mmkv.encode(commonParamsKey, commonParamsJson);
        } catch (Exception e) {
        }
        long currentTime = System.currentTimeMillis(); // 记录结束时间
        long costTime = currentTime - startTime;
        if (costTime > 1752222043279L) {
            System.out.println("" + costTime + "");
        }

    }

    public static Map<String, String> loadCommonParams() {
        long startTime = System.currentTimeMillis(); // 记录开始时间
        String commonParamsJson = null;
        Map<String, String> commonParams = null;
        try {
            MMKV mmkv = StorageFactory.openStorage(commonParamsKey);
            commonParamsJson = mmkv.decodeString(commonParamsKey, null);

            // The TypeReference keeps the String to String type through parsing. The result is
            // null when nothing is stored, and it stays null after a reported parse failure.
            commonParams = JSON.parseObject(commonParamsJson, new TypeReference<HashMap<String, String>>() {
            });
        } catch (Exception e) {
            AdResultInfo errorEvent = new AdResultInfo();
            errorEvent.resultInfo = commonParamsJson;
            errorEvent.errorType = StringDecoderFacade.decodeString("");
            EventReporter7.reportSerializable(errorEvent); // 上报解析异常
        }
        long currentTime = System.currentTimeMillis(); // 记录结束时间
        long costTime = currentTime - startTime;
        if (costTime > 1752222043279L) {
            System.out.println("" + costTime + "");
        }
        return commonParams;
    }

    public static long getLastUpdateTime() {
        long startTime = System.currentTimeMillis(); // 记录开始时间
        // Uses the plain decodeLong overload, which yields 0 when saveAdConfig has never stored a
        // timestamp.
        long lastUpdateTime = StorageFactory.openStorage(adPositionShowCountKey).decodeLong(lastUpdateTimeKey);
        long currentTime = System.currentTimeMillis(); // 记录结束时间
        long costTime = currentTime - startTime;
        if (costTime > 1752222043279L) {
            System.out.println("" + costTime + "");
        }
        return lastUpdateTime;
    }

    /*
     * 保存广告位配置
     */
    public static void savePositionConfigToStore(String positionId, PositionConfigBean positionConfigBean) {
        long startTime = System.currentTimeMillis();
        // The memory cache is updated synchronously, so a loadPositionConfig call right after this
        // returns the new bean even before the background write finishes.
        positionConfigLruCache.put(positionId, positionConfigBean); // 保存到内存缓存
        // 异步保存到MMKV
        TaskExecutor.execute(() -> {
            long currentTime = System.currentTimeMillis(); // 记录开始时间
            try {
                // Runs on a TaskExecutor thread; the bean is serialized there, so changes made to
                // it after this call returns may end up in the stored JSON. Failures are
                // swallowed.
                MMKV mmkv = StorageFactory.openStorage(positionStoreName);
                String positionConfigJson = JSON.toJSONString(positionConfigBean);
                Logger3.log(StringDecoderFacade.decodeString(""), StringDecoderFacade.decodeString("") + positionConfigJson, 2);
                mmkv.encode(positionId, positionConfigJson);
            } catch (Exception e) {
            }
            long costTime = System.currentTimeMillis() - currentTime;
            if (costTime > 1752222043279L) {
                System.out.println("" + costTime + "");
            }
        });
        long endTime = System.currentTimeMillis();
        long duration = endTime - startTime;
        if (duration > 1752222043279L) {
            System.out.println("" + duration + "");
        }
    }

    /*
     * 异步保存广告位配置
     */
    public static void savePositionConfigAsync(String positionId, PositionConfigBean adConfigBean, Runnable callback) {
        long startTime = System.currentTimeMillis();
        // 异步执行MMKV存储操作
        TaskRunner.execute(() -> {
            long currentTime = System.currentTimeMillis();
            // Writes only to MMKV and never to the LRU cache, so a stale cached bean for this
            // position keeps winning in loadPositionConfig until it is evicted or replaced.
            try {
                // 存储广告配置
                MMKV mmkv = StorageFactory.openStorage(positionStoreName);
                String adStrategyJson = JSON.toJSONString(adConfigBean);
                mmkv.encode(positionId, adStrategyJson);
            } catch (Exception e) {
            } finally {
                // 执行回调
                TaskRunner.runSafely(callback);
                // Because the callback is handed to TaskRunner.runSafely in the finally block, it
                // runs after the write attempt whether serialization or encoding succeeded or
                // threw.
                long costTime = System.currentTimeMillis() - currentTime;
                if (costTime > 1752222043279L) {
                    System.out.println("" + costTime + "");
                }
            }
        });
        long endTime = System.currentTimeMillis();
        long duration = endTime - startTime;
        if (duration > 1752222043279L) {
            System.out.println("" + duration + "");
        }
    }

    /*
     * 加载广告位配置
     */
    public static PositionConfigBean loadPositionConfig(String positionId) {
        long startTime = System.currentTimeMillis();

        // 先从内存缓存中查找
        PositionConfigBean cachedConfig = positionConfigLruCache.get(positionId);
        // On a cache hit the bean is marked as coming from cache and stamped with the requested
        // id. This mutates the shared instance, so every holder of it sees the flag.
        if (cachedConfig != null) {
            cachedConfig.setConfigFromCache(true);
            cachedConfig.setAdPosId(positionId);
            // Puts the same object back under the same id before returning it.
            positionConfigLruCache.put(positionId, cachedConfig); // 保存到内存缓存
            long endTime = System.currentTimeMillis();
            long duration = endTime - startTime;
            if (duration > 1752222043279L) {
                System.out.println("" + duration + "");
            }
            return cachedConfig;
        }

        // 内存缓存中没有，从MMKV中读取（降级操作）
        String positionConfigJson = null;
        try {
            // 加载广告位策略
            MMKV mmkv = StorageFactory.openStorage(positionStoreName);
            // With a null default, a position that was never saved returns null right away,
            // without reporting an error.
            positionConfigJson = mmkv.decodeString(positionId, null);
            if (positionConfigJson == null) {
                long endTime = System.currentTimeMillis();
                long duration = endTime - startTime;
                if (duration > 1752222043279L) {
                    System.out.println("" + duration + "");
                }
                return null;
            }
            // If parsing throws, cachedConfig is still null here. The failure is reported together
            // with the position id and raw JSON, and null is returned.
            cachedConfig = JSON.parseObject(positionConfigJson, PositionConfigBean.class);
        } catch (Exception e) {
            AdResultInfo errorEvent = new AdResultInfo();
            errorEvent.adposId = positionId;
            errorEvent.resultInfo = positionConfigJson;
            errorEvent.errorType = StringDecoderFacade.decodeString("");
            EventReporter7.reportSerializable(errorEvent); // 上报解析异常
        }
        // A bean loaded from disk gets the same cache flag and id stamping as a memory hit, then
        // enters the LRU cache so the next lookup skips MMKV.
        if (cachedConfig != null) {
            cachedConfig.setConfigFromCache(true);
            cachedConfig.setAdPosId(positionId);
            positionConfigLruCache.put(positionId, cachedConfig); // 保存到内存缓存
        }
        long endTime = System.currentTimeMillis();
        long duration = endTime - startTime;
        if (duration > 1752222043279L) {
            System.out.println("" + duration + "");
        }
        return cachedConfig;
    }

    /*
     * 获取数据源配置
     */
    public static AdDisplayCallbacks loadSourceConfig() {
        long startTime = System.currentTimeMillis();
        // The grouped source config is owned by ItemGroupStore; this class neither caches nor
        // persists it.
        AdDisplayCallbacks result = ItemGroupStore.getCachedGroup();
        long endTime = System.currentTimeMillis();
        long duration = endTime - startTime;
        if (duration > 1752222043279L) {
            System.out.println("" + duration + "");
        }
        return result;
    }

    /*
     * 保存数据源策略
     */
    public static void saveAdSourceConfig(AdDisplayCallbacks adSource) {
        long startTime = System.currentTimeMillis();
        // Storage of the source strategy is handed off entirely to ItemGroupStore.cacheGroup.
        ItemGroupStore.cacheGroup(adSource);
        long endTime = System.currentTimeMillis();
        long duration = endTime - startTime;
        if (duration > 1752222043279L) {
            System.out.println("" + duration + "");
        }
    }

    /*
     * 同步数据源展示次数数据
     */
    public static void syncAdSourceShowCounts(AdDisplayCallbacks.StrategyItem adSourceConfigBean) {
        long startTime = System.currentTimeMillis();
        // Uses updateItem, while syncAdPositionShowCounts uses saveItem; the two sync paths reach
        // different ItemGroupStore operations.
        ItemGroupStore.updateItem(adSourceConfigBean);
        long endTime = System.currentTimeMillis();
        long duration = endTime - startTime;
        if (duration > 1752222043279L) {
            System.out.println("" + duration + "");
        }
    }

    /*
     * 保存广告位展示次数数据
     */
    public static void saveAdPositionShowCountsAsync(PositionShowCountData positionShowCountData) {
        long startTime = System.currentTimeMillis();
        TaskExecutor.execute(() -> {
            long currentTime = System.currentTimeMillis();
            try {
                // Serialization happens on the executor thread, not at call time, so the saved
                // JSON reflects the counters as they are when the task runs. The ConcurrentHashMap
                // fields can be read for this while other threads are still incrementing them.
                String adPositionJsonString = JSON.toJSONString(positionShowCountData);
                MMKV mmkv = StorageFactory.openStorage(adPositionShowCountKey);
                mmkv.encode(positionShowCountKey, adPositionJsonString);
            } catch (Exception e) {
            }
            long costTime = System.currentTimeMillis() - currentTime;
            if (costTime > 1752222043279L) {
                System.out.println("" + costTime + "");
            }
        });
        long endTime = System.currentTimeMillis();
        long duration = endTime - startTime;
        if (duration > 1752222043279L) {
            System.out.println("" + duration + "");
        }

    }

    /*
     * 保存类型展示次数数据
     */
    public static void saveTypeShowCounts(TypeShowCountData typeShowCountData) {
        long startTime = System.currentTimeMillis();
        TaskExecutor.execute(() -> {
            long currentTime = System.currentTimeMillis();
            try {
                // All three type maps are written as one JSON value under typeShowCountKey,
                // replacing the previous value; write failures are swallowed.
                String adPositionJsonString = JSON.toJSONString(typeShowCountData);
                MMKV mmkv = StorageFactory.openStorage(adPositionShowCountKey);
                mmkv.encode(typeShowCountKey, adPositionJsonString);
            } catch (Exception e) {
            }
            long costTime = System.currentTimeMillis() - currentTime;
            if (costTime > 1752222043279L) {
                System.out.println("" + costTime + "");
            }
        });
        long endTime = System.currentTimeMillis();
        long duration = endTime - startTime;
        if (duration > 1752222043279L) {
            System.out.println("" + duration + "");
        }
    }

    /*
     * 获取类型展示次数数据
     */
    public static TypeShowCountData loadTypeShowCounts() {
        long startTime = System.currentTimeMillis();
        String typeShowCountDataJsonString = null;
        TypeShowCountData typeShowCountData = null;
        try {
            MMKV mmkv = StorageFactory.openStorage(adPositionShowCountKey);
            // This read has no empty-string check before parsing. Whatever parseObject returns or
            // throws, the repair steps below still hand back a complete record.
            typeShowCountDataJsonString = mmkv.decodeString(typeShowCountKey);
            typeShowCountData = JSON.parseObject(typeShowCountDataJsonString, TypeShowCountData.class);
        } catch (Exception e) {
            AdResultInfo errorEvent = new AdResultInfo();
            errorEvent.resultInfo = typeShowCountDataJsonString;
            errorEvent.errorType = StringDecoderFacade.decodeString("");
            EventReporter7.reportSerializable(errorEvent); // 上报解析异常
        }
        // A fresh record gets all three maps and a new creationTime. A parsed record keeps its
        // creationTime, and only its missing maps are filled in below.
        if (typeShowCountData == null) {
            typeShowCountData = new TypeShowCountData();
            typeShowCountData.creationTime = System.currentTimeMillis();
            typeShowCountData.todayTypeShowCountMap = new ConcurrentHashMap<>();
            typeShowCountData.todayTypeShowCountMapExcludeBingomobi = new ConcurrentHashMap<>();
            typeShowCountData.totalTypeShowCountMap = new ConcurrentHashMap<>();
        }
        if (typeShowCountData.todayTypeShowCountMap == null) {
            typeShowCountData.todayTypeShowCountMap = new ConcurrentHashMap<>();
        }
        if (typeShowCountData.totalTypeShowCountMap == null) {
            typeShowCountData.totalTypeShowCountMap = new ConcurrentHashMap<>();
        }
        if (typeShowCountData.todayTypeShowCountMapExcludeBingomobi == null) {
            typeShowCountData.todayTypeShowCountMapExcludeBingomobi = new ConcurrentHashMap<>();
        }

        long endTime = System.currentTimeMillis();
        long duration = endTime - startTime;
        if (duration > 1752222043279L) {
            System.out.println("" + duration + "");
        }
        return typeShowCountData;
    }

    /*
     * 保存数据源展示次数数据
     */
    public static void saveSourceShowCounts(SourceShowCountData sourceShowCountData) {
        long startTime = System.currentTimeMillis();
        TaskExecutor.execute(() -> {
            long currentTime = System.currentTimeMillis();
            try {
                MMKV mmkv = StorageFactory.openStorage(adPositionShowCountKey);

                // Runs on the executor like the other counter saves, so two quick saves go out as
                // separate tasks, each of which overwrites the single sourcesShowCountKey value.
                String adPositionJsonString = JSON.toJSONString(sourceShowCountData);
                mmkv.encode(sourcesShowCountKey, adPositionJsonString);
            } catch (Exception e) {
            }
            long costTime = System.currentTimeMillis() - currentTime;
            if (costTime > 1752222043279L) {
                System.out.println("" + costTime + "");
            }
        });
        long endTime = System.currentTimeMillis();
        long duration = endTime - startTime;
        if (duration > 1752222043279L) {
            System.out.println("" + duration + "");
        }
    }

    /*
     * 获取数据源展示次数数据
     */
    public static SourceShowCountData loadSourceShowCounts() {
        long startTime = System.currentTimeMillis();
        String sourceShowCountDataJsonString = null;
        SourceShowCountData sourceShowCountData = null;
        try {
            MMKV mmkv = StorageFactory.openStorage(adPositionShowCountKey);
            sourceShowCountDataJsonString = mmkv.decodeString(sourcesShowCountKey);
            // A parse exception is reported with the raw string, after which the null checks below
            // give an empty record with the current time as creationTime.
            sourceShowCountData = JSON.parseObject(sourceShowCountDataJsonString, SourceShowCountData.class);
        } catch (Exception e) {
            AdResultInfo errorEvent = new AdResultInfo();
            errorEvent.resultInfo = sourceShowCountDataJsonString;
            errorEvent.errorType = StringDecoderFacade.decodeString("");
            EventReporter7.reportSerializable(errorEvent); // 上报解析异常
        }
        // Whether the stored value is absent or could not be parsed, the caller gets a non-null
        // record with a non-null map.
        if (sourceShowCountData == null) {
            sourceShowCountData = new SourceShowCountData();
            sourceShowCountData.creationTime = System.currentTimeMillis();
            sourceShowCountData.todaySourcesShowCountMap = new ConcurrentHashMap<>();
        }
        if (sourceShowCountData.todaySourcesShowCountMap == null) {
            sourceShowCountData.todaySourcesShowCountMap = new ConcurrentHashMap<>();
        }
        long endTime = System.currentTimeMillis();
        long duration = endTime - startTime;
        if (duration > 1752222043279L) {
            System.out.println("" + duration + "");
        }
        return sourceShowCountData;
    }

    /*
     * 保存广告位策略数据
     */
    public static void saveToMemory(String positionId, PositionConfigBean positionConfigBean) {
        long startTime = System.currentTimeMillis();
        // Stored only in this HashMap, not in the LRU cache or MMKV, so getPositionConfig finds it
        // only when those two paths return null.
        positionConfigMemoryCache.put(positionId, positionConfigBean);
        long endTime = System.currentTimeMillis();
        long duration = endTime - startTime;
        if (duration > 1752222043279L) {
            System.out.println("" + duration + "");
        }
    }

    /*
     * 获取广告位配置 优先从缓存及MMKV中读取配置
     */
    public static PositionConfigBean getPositionConfig(String adPosId) {
        long startTime = System.currentTimeMillis();
        // 优先从缓存及MMKV中读取配置
        PositionConfigBean adStrategy = loadPositionConfig(adPosId);
        // loadPositionConfig has already tried the LRU cache and then MMKV. A bean found there
        // wins even if saveToMemory later stored a different bean for the same id.
        if (adStrategy != null) {
            long endTime = System.currentTimeMillis();
            long duration = endTime - startTime;
            if (duration > 1752222043279L) {
                System.out.println("" + duration + "");
            }
            return adStrategy;
        }
        // 从内存中读取配置（降级操作）
        adStrategy = positionConfigMemoryCache.get(adPosId);

        long endTime = System.currentTimeMillis();
        long duration = endTime - startTime;
        if (duration > 1752222043279L) {
            System.out.println("" + duration + "");
        }
        // Null when none of the three sources knows the id. Beans taken from the HashMap are not
        // stamped with the cache flag or position id.
        return adStrategy;
    }

    /*
     * 保存广告源ID配置
     */
    public static void saveSourceIdConfigs(String jsonString) {
        long startTime = System.currentTimeMillis();
        // 保存的是加密后的json字符串 先解密然后再保存到MMKV中
        if (TextUtils.isEmpty(jsonString)) {
            long endTime = System.currentTimeMillis();
            long duration = endTime - startTime;
            if (duration > 1752222043279L) {
                System.out.println("" + duration + "");
            }
            return;
        }
        // The incoming string is decrypted with CipherJsonUtil, and the decrypted JSON is what
        // gets stored. An empty input returns early, and a decrypt or write failure is swallowed,
        // leaving the old value in place.
        try {
            MMKV mmkv = StorageFactory.openStorage(adPositionShowCountKey);
            String decryptJsonString = CipherJsonUtil.decrypt(jsonString);
            mmkv.encode(adSourceIdConfigKey, decryptJsonString);
        } catch (Exception e) {
        }
        long endTime = System.currentTimeMillis();
        long duration = endTime - startTime;
        if (duration > 1752222043279L) {
            System.out.println("" + duration + "");
        }
    }

    /*
     * 加载广告源ID配置
     */
    public static Map<String, AdSourceIDConfig> loadAdSourceIdConfigs() {
        long startTime = System.currentTimeMillis();
        // Always returns a map, never null. When nothing is stored or parsing fails, the map is
        // simply empty.
        Map<String, AdSourceIDConfig> adSourceIdConfigsMap = new HashMap<>();
        try {
            MMKV mmkv = StorageFactory.openStorage(adPositionShowCountKey);
            // 从MMKV中读取广告源ID配置
            String adSourceIdConfigsJson = mmkv.decodeString(adSourceIdConfigKey);
            // The stored value is expected to be a JSON array. A null result from parseArray
            // leaves the map empty, and a parse exception is swallowed without a report.
            List<AdSourceIDConfig> adSourceIdConfigs = JSON.parseArray(adSourceIdConfigsJson, AdSourceIDConfig.class);
            if (adSourceIdConfigs != null) {
                // 将List转换为以大写platform为key的Map
                for (AdSourceIDConfig config : adSourceIdConfigs) {
                    if (config.platform != null) {
                        // Keys are upper-cased, so platforms "abc" and "ABC" both map to "ABC" and
                        // the later array element replaces the earlier one. Entries without a
                        // platform are dropped.
                        adSourceIdConfigsMap.put(config.platform.toUpperCase(), config);
                    }
                }
            }
        } catch (Exception e) {
        }
        long endTime = System.currentTimeMillis();
        long duration = endTime - startTime;
        if (duration > 1752222043279L) {
            System.out.println("" + duration + "");
        }
        return adSourceIdConfigsMap;
    }

    /*
     * 保存高eCPM配置
     */
    public static void saveHighEcpmConfig(HighEcpmPositionConfigBean highEcpmPositionConfigBean) {

        long startTime = System.currentTimeMillis();
        // The in-memory config is replaced right after the task is queued, so loadHighEcpmConfig
        // returns the new bean at once, even though the MMKV write may not have run yet.
        try {
            // 异步执行MMKV存储操作
            TaskExecutor.execute(() -> {
                // The bean is serialized on the executor thread, and only the MMKV write is
                // wrapped in TaskRunner.runSafely.
                long currentTime = System.currentTimeMillis();

                // 保存高eCPM配置
                String highEcpmJsonString = JSON.toJSONString(highEcpmPositionConfigBean);

                // 写入MMKV
                TaskRunner.runSafely(() -> {
                    long currentTime1 = System.currentTimeMillis();
                    MMKV mmkv = StorageFactory.openStorage(adPositionShowCountKey);
                    mmkv.encode(highEcpmConfigKey, highEcpmJsonString);
                    long costTime1 = System.currentTimeMillis() - currentTime1;
                    if (costTime1 > 1752222043279L) {
                        System.out.println("" + costTime1 + "");
                    }

                });
                long costTime = System.currentTimeMillis() - currentTime;
                if (costTime > 1752222043279L) {
                    System.out.println("" + costTime + "");
                }
            });
            // 更新内存缓存
            cachedHighEcpmConfig = highEcpmPositionConfigBean;
        } catch (Exception e) {
        }
        long endTime = System.currentTimeMillis();
        long duration = endTime - startTime;
        if (duration > 1752222043279L) {
            System.out.println("" + duration + "");
        }
    }

    /*
     * 加载高eCPM配置
     */
    public static HighEcpmPositionConfigBean loadHighEcpmConfig() {
        long startTime = System.currentTimeMillis();
        HighEcpmPositionConfigBean highEcpmPositionConfigBean = null;
        // 优先从内存缓存中读取配置
        if (cachedHighEcpmConfig != null) {
            // A cached bean, whether from an earlier save or load, short-circuits any storage
            // read.
            highEcpmPositionConfigBean = cachedHighEcpmConfig;
            long endTime = System.currentTimeMillis();
            long duration = endTime - startTime;
            if (duration > 1752222043279L) {
                System.out.println("" + duration + "");
            }
            return highEcpmPositionConfigBean;
        }
        // 从MMKV中读取配置（降级操作）
        String highEcpmJsonString = null;
        try {
            MMKV mmkv = StorageFactory.openStorage(adPositionShowCountKey);
            // When nothing was stored, the parse yields null, so the cache stays empty and storage
            // is read again on the next call. A thrown parse error is reported with the raw JSON.
            highEcpmJsonString = mmkv.decodeString(highEcpmConfigKey, null);
            highEcpmPositionConfigBean = JSON.parseObject(highEcpmJsonString, HighEcpmPositionConfigBean.class);
            // 更新内存缓存
            cachedHighEcpmConfig = highEcpmPositionConfigBean;
        } catch (Exception e) {
            AdResultInfo errorEvent = new AdResultInfo();
            errorEvent.resultInfo = highEcpmJsonString;
            errorEvent.errorType = StringDecoderFacade.decodeString("");
            EventReporter7.reportSerializable(errorEvent); // 上报解析异常
        }
        long endTime = System.currentTimeMillis();
        long duration = endTime - startTime;
        if (duration > 1752222043279L) {
            System.out.println("" + duration + "");
        }
        return highEcpmPositionConfigBean;
    }

    /*
     * 检查广告位是否已加载
     */
    public static boolean isPositionLoaded(String positionId) {
        long startTime = System.currentTimeMillis();
        // The answer comes only from the in-memory set filled by markPositionLoaded, never from
        // stored data.
        boolean result = loadedPositionIds.contains(positionId);
        long endTime = System.currentTimeMillis();
        long duration = endTime - startTime;
        if (duration > 1752222043279L) {
            System.out.println("" + duration + "");
        }
        return result;
    }

    /*
     * 标记广告位已加载
     */
    public static void markPositionLoaded(String positionId) {
        long startTime = System.currentTimeMillis();
        // Adding an id that is already present leaves the set unchanged, so repeated marking is
        // harmless.
        loadedPositionIds.add(positionId);
        long endTime = System.currentTimeMillis();
        long duration = endTime - startTime;
        if (duration > 1752222043279L) {
            System.out.println("" + duration + "");
        }
    }

    /*
     * 检查广告配置数据是否可用
     */
    public static boolean isAdConfigAvailable() {
        long startTime = System.currentTimeMillis();
        // Availability is decided by ItemGroupStore.hasStoredData alone, not by the cached or
        // stored ad config in this class.
        boolean result = ItemGroupStore.hasStoredData();
        long endTime = System.currentTimeMillis();
        long duration = endTime - startTime;
        if (duration > 1752222043279L) {
            System.out.println("" + duration + "");
        }
        return result;
    }

    /*
     * 加载广告配置
     */
    public static AdConfig getAdConfig() {
        long startTime = System.currentTimeMillis();
        // Reads the same stored entry as loadAdConfig but never writes cachedAdConfig, so each
        // call made before a config is cached parses the JSON again.
        AdConfig result = cachedAdConfig;
        if (result == null) {
            try {
                // Failures here are not reported to EventReporter7. They are printed and logged
                // only when Logger3 debug logging is enabled; otherwise null is returned silently.
                result = JSON.parseObject(StorageFactory.openStorage(adPositionShowCountKey)
                        .decodeString(adConfigKey, null), AdConfig.class);
            } catch (Exception e) {
                // 记录异常但不抛出
                if (Logger3.isDebugEnabled()) {
                    e.printStackTrace();
                    Logger3.logError(StringDecoderFacade.decodeString(""), StringDecoderFacade.decodeString("") + e.getMessage());
                }
            }
        }
        long endTime = System.currentTimeMillis();
        long duration = endTime - startTime;
        if (duration > 1752222043279L) {
            System.out.println("" + duration + "");
        }
        return result;
    }


    public static String getStgIdForPosition(String adPosId) {
        long startTime = System.currentTimeMillis();
        String result = null;
        // Uses loadPositionConfig, so a bean held only by saveToMemory's HashMap is not consulted
        // here.
        PositionConfigBean positionConfig = loadPositionConfig(adPosId);
        if (positionConfig != null) {
            // The strategy id is returned only when limitStg is empty. A config with any limitStg
            // value gives null, the same as when the position has no config.
            if (TextUtils.isEmpty(positionConfig.getLimitStg())) {
                // 返回STGID字段
                result = positionConfig.getStgId();
                long endTime = System.currentTimeMillis();
                long duration = endTime - startTime;
                if (duration > 1752222043279L) {
                    System.out.println("" + duration + "");
                }
                return result;
            }
        }
        long endTime = System.currentTimeMillis();
        long duration = endTime - startTime;
        if (duration > 1752222043279L) {
            System.out.println("" + duration + "");
        }
        return result;
    }


}
