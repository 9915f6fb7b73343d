/*
 * Keeps one strategy group in a process-wide soft-reference cache, backed by MMKV storage.
 * cacheGroup puts the group in instanceCache and hands persistGroup to TaskRunner.run.
 * persistGroup writes a separator-joined index of every item key under indexKey, stamps
 * lastUpdatedKey, and prunes stored entries and files whose keys left the index. Items themselves
 * are stored as JSON under their own keys only through saveGroup, which saveItem and updateItem
 * call. getCachedGroup returns the cached group or, once the reference is cleared, rebuilds it
 * with loadGroup from the index and those per-key entries.
 */
package unnamed;

import android.text.TextUtils;

import androidx.annotation.WorkerThread;

import com.alibaba.fastjson.JSON;
import com.tencent.mmkv.MMKV;

import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 广告策略组合存储类
 * 用于管理广告策略组合的存储和读取
 */
public class ItemGroupStore {
    // MMKV存储标识
    public static final String storeName = StringDecoder.decode("");
    /**
     * Only ever removed, at the start of each persistGroup run.
     */
    private static final String oldKey = StringDecoder.decode("");

    /**
     * Used both as the single key of instanceCache and as the MMKV key that hasStoredData checks.
     */
    public static final String groupId = StringDecoder.decode("");
    /**
     * persistGroup writes the current time in milliseconds here each time it stores a new index.
     */
    public static final String lastUpdatedKey = StringDecoder.decode("");
    // 策略项 key 列表的索引
    private static final String indexKey = StringDecoder.decode("");
    /**
     * Only groupId is ever put here, so it holds at most one entry; the SoftReference lets the
     * garbage collector clear it, after which getCachedGroup reloads from disk.
     */
    private static final Map<String, SoftReference<Object>> instanceCache = new ConcurrentHashMap<>();

    // persistGroup 函数中，删除 key 不存在于 keys 中的数据
    private static void removeMissingKeys(MMKV orResumeMMkv, String keysStr, String keys) throws Exception {
        long tmp_timeMillis = System.currentTimeMillis();
        // An empty or missing old index means nothing was indexed before, so there is nothing to
        // prune.
        if (TextUtils.isEmpty(keysStr)) {
            long tmp_val = System.currentTimeMillis() - tmp_timeMillis;
            if (tmp_val > 1752222043282L) {
                System.out.println(tmp_val + "");
            }
            return;
        }
        // Both strings are split with the same separator persistGroup uses to join keys.
        String[] keysArray = keysStr.split(StringDecoder.decode(""));
        String[] keysArray2 = keys.split(StringDecoder.decode(""));
        // Each old key is compared with every new key; for old keys a, b, c and new keys a, c,
        // only b is removed.
        for (String item : keysArray) {
            boolean found = false;
            for (String str : keysArray2) {
                if (item.equals(str)) {
                    found = true;
                    break;
                }
            }
            if (!found) {
                // The stale key loses both its MMKV entry and the file AdFileManager reports for
                // it.
                orResumeMMkv.remove(item);
                AdFileManager resumeRepository = AdFileManager.getInstance();
                String existingFile = resumeRepository.getExistingFile(item);
                resumeRepository.deleteFile(existingFile);
            }
        }
        long tmp_val = System.currentTimeMillis() - tmp_timeMillis;
        if (tmp_val > 1752222043282L) {
            System.out.println(tmp_val + "");
        }
    }

    /**
     * 检查是否存在策略组合
     *
     * @return 如果存在返回true，否则返回false
     */
    public static boolean hasStoredData() {
        long tmp_timeMillis = System.currentTimeMillis();
        // Declared outside the try so the catch can report whatever string was read before the
        // failure, or null if opening or reading threw.
        String mmkvData = null;
        try {
            MMKV mmkv = StorageFactory.openStorage(storeName);
            String json = mmkv.decodeString(groupId, null);
            mmkvData = json;
            boolean storeExist = !TextUtils.isEmpty(json);
            long tmp_val = System.currentTimeMillis() - tmp_timeMillis;
            if (tmp_val > 1752222043282L) {
                System.out.println(tmp_val + "");
            }
            return storeExist;
        } catch (Exception e) {
            // Any failure is reported through EventReporter7 and treated as no stored data.
            AdResultInfo abc = new AdResultInfo();
            abc.resultInfo = mmkvData;
            abc.errorType = StringDecoder.decode("");
            EventReporter7.reportSerializable(abc);
            long tmp_val = System.currentTimeMillis() - tmp_timeMillis;
            if (tmp_val > 1752222043282L) {
                System.out.println(tmp_val + "");
            }
            return false;
        }
    }

    /**
     * 同步持久化策略项到MMKV存储
     *
     * @param group        MMKV 存储实例
     * @param strategyItem 要保存的策略项
     */
    @WorkerThread
    private static void saveGroup(MMKV group, AdDisplayCallbacks.StrategyItem strategyItem) {
        long tmp_timeMillis = System.currentTimeMillis();
        // Serialized with fastjson and stored under the item's own key, overwriting any earlier
        // value; loadGroup finds it only if that key is also in the index.
        String json = JSON.toJSONString(strategyItem);
        group.encode(strategyItem.getKey(), json);
        long tmp_val = System.currentTimeMillis() - tmp_timeMillis;
        if (tmp_val > 1752222043282L) {
            System.out.println(tmp_val + "");
        }
    }

    /**
     * 缓存策略组合并异步持久化
     *
     * @param adDisplayCallbacks 要缓存的策略组合
     */
    public static void cacheGroup(AdDisplayCallbacks adDisplayCallbacks) {
        long tmp_timeMillis = System.currentTimeMillis();
        // Only a group with a non-empty extra-items list is cached and persisted; a null group or
        // empty extras leaves cache and disk untouched even when the items list has entries.
        if (adDisplayCallbacks != null && adDisplayCallbacks.getExtraItems() != null && !adDisplayCallbacks.getExtraItems().isEmpty()) {
            // 缓存到实例缓存
            instanceCache.put(groupId, new SoftReference<>(adDisplayCallbacks));
            // 异步持久化
            TaskRunner.run(() -> {
                long tmp_timeMillis2 = System.currentTimeMillis();
                // persistGroup runs inside the task passed to TaskRunner.run, not on the caller's
                // stack.
                persistGroup(adDisplayCallbacks);
                long tmp_val2 = System.currentTimeMillis() - tmp_timeMillis2;
                if (tmp_val2 > 1752222043282L) {
                    System.out.println(tmp_val2 + "");
                }
            });
            long tmp_val = System.currentTimeMillis() - tmp_timeMillis;
            if (tmp_val > 1752222043282L) {
                System.out.println(tmp_val + "");
            }
        } else {
            long tmp_val = System.currentTimeMillis() - tmp_timeMillis;
            if (tmp_val > 1752222043282L) {
                System.out.println(tmp_val + "");
            }
        }
    }

    /**
     * Writes one item through a TaskRunner.run task without touching instanceCache or the index;
     * strategyItem and its children must be non-null because the log line below dereferences them
     * on the calling thread.
     */
    public static void saveItem(AdDisplayCallbacks.StrategyItem strategyItem) {
        long tmp_timeMillis = System.currentTimeMillis();
        TaskRunner.run(() -> {
            long tmp_timeMillis2 = System.currentTimeMillis();
            saveGroup(StorageFactory.openStorage(storeName), strategyItem);
            long tmp_val2 = System.currentTimeMillis() - tmp_timeMillis2;
            if (tmp_val2 > 1752222043282L) {
                System.out.println(tmp_val2 + "");
            }
        });
        Logger3.debug(StringDecoder.decode(""), StringDecoder.decode("") + strategyItem.getKey() + StringDecoder.decode("") + strategyItem.getChildren().size());
        long tmp_val = System.currentTimeMillis() - tmp_timeMillis;
        if (tmp_val > 1752222043282L) {
            System.out.println(tmp_val + "");
        }
    }

    /**
     * 获取缓存的策略组合
     *
     * @return 缓存的策略组合，如果不存在则返回null
     */
    public static AdDisplayCallbacks getCachedGroup() {
        long tmp_timeMillis = System.currentTimeMillis();
        // If the garbage collector cleared the reference, get() returns null and the code falls
        // through to the disk load.
        SoftReference<Object> reference = instanceCache.get(groupId);
        Object obj = reference != null ? reference.get() : null;
        // The instanceof test also rejects null, covering both a missing entry and a cleared
        // reference.
        if (obj instanceof AdDisplayCallbacks) {
            AdDisplayCallbacks result = (AdDisplayCallbacks) obj;
            long tmp_val = System.currentTimeMillis() - tmp_timeMillis;
            if (tmp_val > 1752222043282L) {
                System.out.println(tmp_val + "");
            }
            return result;
        }
        // 如果缓存中没有，尝试从磁盘加载
        AdDisplayCallbacks group = loadGroup();
        // Only a non-null result is cached, so while the index is empty every call reads storage
        // again.
        if (group != null) {
            instanceCache.put(groupId, new SoftReference<>(group));
        }
        long tmp_val = System.currentTimeMillis() - tmp_timeMillis;
        if (tmp_val > 1752222043282L) {
            System.out.println(tmp_val + "");
        }
        return group;
    }

    /**
     * 持久化策略组合的 key 索引到磁盘，并清理不再使用的策略项
     *
     * @param group 要存储的策略组合
     */
    @WorkerThread
    private static void persistGroup(AdDisplayCallbacks group) {
        long tmp_timeMillis = System.currentTimeMillis();
        if (group == null) {
            long tmp_val = System.currentTimeMillis() - tmp_timeMillis;
            if (tmp_val > 1752222043282L) {
                System.out.println(tmp_val + "");
            }
            return;
        }
        MMKV mmkv = StorageFactory.openStorage(storeName);
        // Removed on every persist, regardless of whether the group has items.
        mmkv.remove(oldKey);
        StringBuilder keysBuilder = new StringBuilder();
        // items come before extraItems, so the index keeps that order; loadGroup later puts all of
        // them back into the items list alone.
        List<AdDisplayCallbacks.StrategyItem> allQueue = new ArrayList<>();
        if (group.getItems() != null) allQueue.addAll(group.getItems());
        if (group.getExtraItems() != null) allQueue.addAll(group.getExtraItems());

        int i = 0;
        try {
            for (; i < allQueue.size(); i++) {
                AdDisplayCallbacks.StrategyItem item = allQueue.get(i);
                keysBuilder.append(item.getKey());
                // A separator goes between keys but not after the last one, so keys k1, k2, k3
                // yield k1, separator, k2, separator, k3.
                if (i != allQueue.size() - 1) {
                    keysBuilder.append(StringDecoder.decode(""));
                }
            }
            String keys = keysBuilder.toString();
            // 获取旧值并更新key
            String keysStr = mmkv.decodeString(indexKey);
            mmkv.encode(indexKey, keys);
            mmkv.encode(lastUpdatedKey, System.currentTimeMillis());
            removeMissingKeys(mmkv, keysStr, keys);
            Logger3.debug(StringDecoder.decode(""), StringDecoder.decode("") + keys);
        } catch (Exception e) {
            e.printStackTrace();
            Logger3.error(StringDecoder.decode(""), StringDecoder.decode("") + e);
        }
        long tmp_val = System.currentTimeMillis() - tmp_timeMillis;
        if (tmp_val > 1752222043282L) {
            System.out.println(tmp_val + "");
        }
    }

    /**
     * 从MMKV加载策略组合
     *
     * @return 加载的策略组合，如果不存在则返回null
     */
    private static AdDisplayCallbacks loadGroup() {
        long tmp_timeMillis = System.currentTimeMillis();
        MMKV mmkv = StorageFactory.openStorage(storeName);
        System.currentTimeMillis();
        AdDisplayCallbacks adStrategyData = null;
        try {
            // The index written by persistGroup decides which keys are read back.
            String iodely = mmkv.decodeString(indexKey);
            String[] itemKeys = null;
            if (!TextUtils.isEmpty(iodely)) {
                itemKeys = iodely.split(StringDecoder.decode(""));
            }
            // An empty or missing index skips this block and ends at the final return null.
            if (itemKeys != null && itemKeys.length != 0) {
                adStrategyData = new AdDisplayCallbacks();
                ArrayList<AdDisplayCallbacks.StrategyItem> tempList = new ArrayList<>();
                adStrategyData.setItems(tempList);
                // Keys whose stored string is empty are skipped, so an indexed key never written
                // by saveGroup is dropped from the result.
                for (String key : itemKeys) {
                    String itemString = mmkv.decodeString(key);
                    if (!TextUtils.isEmpty(itemString)) {
                        AdDisplayCallbacks.StrategyItem strategyItem = JSON.parseObject(itemString, AdDisplayCallbacks.StrategyItem.class);
                        tempList.add(strategyItem);
                    }
                }
                return adStrategyData;
            }
        } catch (Exception e) {
            // The exception message is reported; the return is null if the failure came before
            // adStrategyData was created.
            AdResultInfo abc = new AdResultInfo();
            abc.resultInfo = e.getMessage();
            abc.errorType = StringDecoder.decode("");
            EventReporter7.reportSerializable(abc);
            // 返回解析失败前已读取的部分数据
            return adStrategyData;
        } finally {
            // Runs on every exit path, including both returns inside the try and catch.
            long tmp_val = System.currentTimeMillis() - tmp_timeMillis;
            if (tmp_val > 1752222043282L) {
                System.out.println(tmp_val + "");
            }
        }
        return null;
    }

    /**
     * 更新缓存中同 key 策略项的子项，并异步持久化到磁盘
     *
     * @param strategyItem 要更新的策略项
     */
    public static void updateItem(AdDisplayCallbacks.StrategyItem strategyItem) {
        long tmp_timeMillis = System.currentTimeMillis();
        // May trigger a disk load, which also refills instanceCache.
        AdDisplayCallbacks cachedGroup = getCachedGroup();
        // The set merges both lists so one loop covers them; items equal under StrategyItem's
        // equals are visited once.
        Set<AdDisplayCallbacks.StrategyItem> dataset = new HashSet<>();
        if (cachedGroup != null) {
            if (cachedGroup.getItems() != null) dataset.addAll(cachedGroup.getItems());
            if (cachedGroup.getExtraItems() != null)
                dataset.addAll(cachedGroup.getExtraItems());
        }
        if (dataset.size() > 0) {
            for (AdDisplayCallbacks.StrategyItem item : dataset) {
                // Every item with a matching key gets its children replaced in place, so the
                // cached group reflects the change at once; when no key matches, nothing is added
                // or saved.
                if (strategyItem.getKey().equals(item.getKey())) {
                    item.setChildren(strategyItem.getChildren());
                    // Each matching item is written on its own TaskRunner.run task, using the same
                    // per-key JSON format as saveItem.
                    TaskRunner.run(() -> {
                        long tmp_timeMillis2 = System.currentTimeMillis();
                        saveGroup(StorageFactory.openStorage(storeName), item);
                        long tmp_val2 = System.currentTimeMillis() - tmp_timeMillis2;
                        if (tmp_val2 > 1752222043282L) {
                            System.out.println(tmp_val2 + "");
                        }
                    });
                    // strategyItem.getChildren() must be non-null here, since its size is logged
                    // on the calling thread.
                    Logger3.debug(StringDecoder.decode(""), StringDecoder.decode("") + item.getKey() + StringDecoder.decode("") + strategyItem.getChildren().size());
                }
            }
        }
        long tmp_val = System.currentTimeMillis() - tmp_timeMillis;
        if (tmp_val > 1752222043282L) {
            System.out.println(tmp_val + "");
        }
    }
}
