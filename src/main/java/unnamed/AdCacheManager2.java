/*
 * Keeps a static in-memory index of ad config items, keyed by group id and then item id, plus a
 * map from each loader's load key to when it was recorded. updateCache replaces the index from an
 * AdConfig. findCachedPrice resolves a loader's group and item to an int price, or to null when
 * there is no usable entry. isLoadTimeValid combines the two, treating the price as a number of
 * seconds of validity measured from the time stored by recordLoadTime, so recordLoadTime must run
 * for that load key first.
 */
package unnamed;

import android.os.SystemClock;

import com.yao.guang.adcore.ad.loader.AdLoader;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AdCacheManager2 {
    private static final String logTag =  StringDecoderFacade.decodeString("");
    /**
     * Values are SystemClock.elapsedRealtime readings, and a repeated load key overwrites the
     * earlier time.
     */
    private static final Map<String, Long> loadTimes = new HashMap<>();
    /**
     * Outer key is the group id as a string, and the inner map goes from item id to item.
     */
    private static final Map<String, Map<String, AdConfig.AdItem>> adCache = new HashMap<>();

    private static boolean isCacheEmpty(){
        return adCache.size() == 0;
    }

    /**
     * elapsedRealtime counts from boot, so later differences are not affected by wall-clock
     * changes.
     */
    public static void recordLoadTime(AdLoader ownerSlot){
        String loadKey = ownerSlot.getLoadKey();
        loadTimes.put(loadKey,SystemClock.elapsedRealtime());
    }

    public static void updateCache(AdConfig adConfig){
        Logger3.log(logTag, StringDecoderFacade.decodeString(""));
        // Clearing first drops groups missing from the new config, and a null config or null
        // groups leaves the index empty. A later duplicate group id or item id replaces the
        // earlier one.
        adCache.clear();
        if(adConfig != null && adConfig.groups != null){
            for (AdConfig.AdGroup group : adConfig.groups) {
                Map<String, AdConfig.AdItem> itemMap = new HashMap<>();
                for (AdConfig.AdItem item : group.items) {
                    itemMap.put(item.itemId, item);
                }
                Logger3.log(logTag, StringDecoderFacade.decodeString("") + group.groupId);
                adCache.put(group.groupId, itemMap);
            }
        }
    }

    /**
     * Passes false so the lookup writes no log lines.
     */
    public static boolean hasCache(AdLoader ownerSlot){
        Integer price = findCachedPrice(ownerSlot,false);
        return price!=null;
    }


    /**
     * The flag only controls logging, and the returned value is the same either way.
     */
    public static Integer findCachedPrice(AdLoader ownerSlot, boolean enableLoadLogAndUseCache) {
        if(isCacheEmpty()){
            if (enableLoadLogAndUseCache) {
                Logger3.log(logTag, StringDecoderFacade.decodeString("") + ownerSlot.getSlotId() + StringDecoderFacade.decodeString("") + ownerSlot.getLoadKey());
            }
            return null;
        }
        // String.valueOf makes the loader's group id comparable with the string keys built in
        // updateCache.
        String groupId = String.valueOf(ownerSlot.getGroupId());
        String itemId = ownerSlot.getSource().getItemKey();
        // 竞价或允许兜底时，不使用不可用的缓存
        boolean mayBeUseLocalCache = ownerSlot.isBidding() || ownerSlot.isFallbackEnabled();
        Map<String, AdConfig.AdItem> items = adCache.get(groupId);
        if (items == null || items.size() == 0) {
            if (enableLoadLogAndUseCache)
                Logger3.log(logTag, StringDecoderFacade.decodeString("") + groupId + StringDecoderFacade.decodeString("") + ownerSlot.getSlotId() + StringDecoderFacade.decodeString("") + ownerSlot.getLoadKey());
            return null;
        }
        AdConfig.AdItem adItem = items.get(itemId);
        if (adItem == null) {
            if (enableLoadLogAndUseCache)
                Logger3.log(logTag, StringDecoderFacade.decodeString("") + groupId + StringDecoderFacade.decodeString("") + itemId + StringDecoderFacade.decodeString("") + ownerSlot.getSlotId() + StringDecoderFacade.decodeString("") + ownerSlot.getLoadKey());
            return null;
        }
        // An unavailable item is rejected only for bidding or fallback-enabled loaders. Otherwise
        // its price is still returned.
        if (!adItem.available && mayBeUseLocalCache) {
            if (enableLoadLogAndUseCache)
                Logger3.log(logTag, StringDecoderFacade.decodeString("") + groupId + StringDecoderFacade.decodeString("") + itemId + StringDecoderFacade.decodeString("") + ownerSlot.getSlotId() + StringDecoderFacade.decodeString("") + ownerSlot.getLoadKey());
            return null;
        }
        if (enableLoadLogAndUseCache)
            Logger3.logWithLevel(logTag, StringDecoderFacade.decodeString("") + groupId + StringDecoderFacade.decodeString("") + itemId + StringDecoderFacade.decodeString("") + adItem.price + StringDecoderFacade.decodeString("") + ownerSlot.getSlotId(), 1);
        return (int) adItem.price;
    }


    public static boolean isLoadTimeValid(AdLoader ownerSlot) {
        Long loadTime = loadTimes.get(ownerSlot.getLoadKey());
        if (loadTime == null) {
            Logger3.log(logTag, StringDecoderFacade.decodeString("")
                    +ownerSlot.getSlotId()+ StringDecoderFacade.decodeString("")+ownerSlot.getLoadKey()+ StringDecoderFacade.decodeString("")+ownerSlot.getGroupId()+ StringDecoderFacade.decodeString("")
            );
            return false;
        }
        // Logging is on here, so each failed lookup is logged before the time check.
        Integer price = findCachedPrice(ownerSlot,true);
        long validTimeMillis = 0;
        if(price!=null){
            // The price is read as seconds, so a price of 30 gives a window of 30000 ms.
            validTimeMillis = price.intValue() * 1000L;
        }
        long diff = SystemClock.elapsedRealtime() - loadTime;
        // Example: recorded at 100000 ms and checked at 125000 ms gives a diff of 25000, which is
        // at most 30000, so the result is true. With no price the window is 0, and only a diff of
        // 0 passes.
        boolean timeValid = diff <= validTimeMillis;
        Logger3.log(logTag, StringDecoderFacade.decodeString("")
                +ownerSlot.getSlotId()+ StringDecoderFacade.decodeString("")+ownerSlot.getLoadKey()+ StringDecoderFacade.decodeString("")+ownerSlot.getGroupId()+ StringDecoderFacade.decodeString("")+diff+ StringDecoderFacade.decodeString("") +validTimeMillis+ StringDecoderFacade.decodeString("") + timeValid);

        return timeValid;
    }
}
