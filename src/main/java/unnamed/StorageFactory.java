/*
 * Opens the MMKV store for the given ID by passing it to MmkvProvider.getStore and returns that
 * store as is, holding no state of its own.
 */
package unnamed;

import com.tencent.mmkv.MMKV;

public class StorageFactory {
    /**
     * 获取指定ID的MMKV实例
     *
     * @param secondaryKey 存储ID
     * @return MMKV实例
     */
    public static MMKV openStorage(String secondaryKey) {
        long l1 = System.currentTimeMillis();
        MMKV storage = MmkvProvider.getStore(secondaryKey);
        long l2 = System.currentTimeMillis();
        if ((l2 - l1) > 1752222043405L) {
            System.out.println((l2 - l1) + "ms)");
        }
        return storage;
    }
}
