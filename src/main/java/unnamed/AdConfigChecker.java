/*
 * Decides whether an app's placement may have its ad loaders restarted, then gathers the matching
 * loaders from four AdLoaderPool pools and starts a fresh load for each one that passes a chain of
 * exclusion checks. requestAds first checks isPlacementEnabled against the counter rules from
 * AdConfigStore, then takes the shared loading flag so only one caller collects at a time.
 * collectMatchingLoaders fills one ArrayMap, and showLoaders filters it through isLoaderUsable
 * before startLoader builds a new AdLoadManager. Separately, cacheRecord and hasRecord write to
 * and query MaterialInfoRepository, and cacheRecord schedules refreshConfig when lastUpdateTime is
 * no longer on the current day.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;
import android.util.ArrayMap;

import com.yao.guang.adcore.ad.loader.AdLoader;

import java.util.Collection;
import java.util.List;
import java.util.SortedSet;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * 从各加载器池中查找与广告位匹配的加载器，并按条件重新加载
 */
public class AdConfigChecker {

    public static final String logTag = StringDecoderFacade
            .decodeString("");
    /**
     * Claimed by compareAndSet in requestAds; while it is true, a concurrent call skips collection
     * and only logs. It is cleared only after showLoaders returns normally.
     */
    private static final AtomicBoolean loading = new AtomicBoolean();
    public static String appId = "";
    public static String placementId = "";

    /**
     * Written on the TaskExecutor thread in refreshConfig and read on the caller's thread in
     * refreshIfExpired, so volatile makes the new value visible across threads.
     */
    private static volatile long lastUpdateTime = 0;

    /**
     * Checks every loader in every set and keeps those whose appId, sourceId and placementId all
     * equal the arguments. appId and sourceProviderId must be non-null, because equals is called
     * on them. desc only labels the log lines.
     */
    private static void collectMatchingLoaders(Collection<? extends SortedSet<LoaderEntry>> map,
                                               String appId, final String placementId, String sourceProviderId, ArrayMap<String, AdLoader> loaderArrayMap, String desc) {
        long t0 = System.currentTimeMillis();

        // A null or empty pool only logs a warning and adds nothing to loaderArrayMap.
        if (map == null || map.isEmpty()) {
            Logger3.logWarn(logTag, StringDecoderFacade.decodeString("") + desc
                    + StringDecoderFacade.decodeString(""));
            if (System.currentTimeMillis() - t0 > 1752222043302L) System.out.println(System.currentTimeMillis() - t0 + "");
            return;
        }

        // Records whether any loader matched; the debug line after the loop is written only when
        // nothing did.
        boolean logged = false;
        for (SortedSet<LoaderEntry> set : map) {
            // Null sets, entries and loaders are skipped at each level, so one null never ends the
            // scan.
            if (set == null) {
                continue;
            }
            for (LoaderEntry loaderEntry : set) {
                if (loaderEntry == null) {
                    continue;
                }
                AdLoader adLoader = loaderEntry.loader;
                if (adLoader == null) {
                    continue;
                }
                String sourceProviderId2 = adLoader.getSourceId();
                String placementId2 = adLoader.getPlacementId();
                if (appId.equals(adLoader.getAppId()) && sourceProviderId.equals(sourceProviderId2) && placementId.equals(placementId2)) {
                    // The alias id wins over the position id. For example, a loader with alias ""
                    // and position "123" is stored under "123", while one with alias "x" is stored
                    // under "x".
                    String key = TextUtils.isEmpty(adLoader.getAliasId())
                            ? adLoader.getPositionId()
                            : adLoader.getAliasId();
                    Logger3.logInfo(logTag,
                            StringDecoderFacade.decodeString("") + desc + StringDecoderFacade.decodeString("") + key
                                    + StringDecoderFacade.decodeString("") + adLoader.getSourceId() + StringDecoderFacade.decodeString("") + placementId2);

                    // These flags are set on the matched loader before any filtering, so loaders
                    // that isLoaderUsable later rejects keep them as well.
                    adLoader.setPreloadFlag(true);
                    adLoader.setLoadMode(8);
                    // A repeated key replaces the earlier loader, so across the pools a later scan
                    // wins over an earlier one for the same key.
                    loaderArrayMap.put(key, adLoader);
                    logged = true;
                }
            }
        }

        if (!logged) {
            Logger3.logDebug(logTag,
                    StringDecoderFacade.decodeString("") + desc
                            + StringDecoderFacade.decodeString("") + placementId + StringDecoderFacade.decodeString(""));
        }

        if (System.currentTimeMillis() - t0 > 1752222043302L) System.out.println(System.currentTimeMillis() - t0 + "");
    }

    /**
     * 在后台线程记录更新时间并刷新记录
     */
    public static void refreshConfig() {
        long t0 = System.currentTimeMillis();

        // The work runs on TaskExecutor, so this method returns before the purge and reload
        // finish. The timestamp is stored first, which lets a cacheRecord made in the meantime see
        // the current day and not schedule another refresh.
        TaskExecutor.execute(() -> {
            long t1 = System.currentTimeMillis();

            lastUpdateTime = TimeProvider.now();
            resetState();
            MaterialInfoRepository.getInstance().loadToday();

            if (System.currentTimeMillis() - t1 > 1752222043302L) System.out.println(System.currentTimeMillis() - t1 + "");
        });

        if (System.currentTimeMillis() - t0 > 1752222043302L) System.out.println(System.currentTimeMillis() - t0 + "");
    }

    /**
     * Runs synchronously on the caller's thread. No loaders are collected unless
     * isPlacementEnabled passes and placementId is non-empty.
     */
    public static void requestAds(Context context, String appId, String placementId, String sourceProviderId, int adType, boolean checkPeriod) {
        long t0 = System.currentTimeMillis();

        boolean canMaterialLoad = isPlacementEnabled(appId, adType, checkPeriod);
        if (!canMaterialLoad || TextUtils.isEmpty(placementId)) {
            // The debug line is written only when placementId is present, that is, when
            // isPlacementEnabled caused the rejection.
            if (!TextUtils.isEmpty(placementId)) {
                Logger3.logDebug(logTag,
                        StringDecoderFacade.decodeString("") + appId
                                + StringDecoderFacade.decodeString("") + adType + StringDecoderFacade.decodeString("")
                                + (checkPeriod ? StringDecoderFacade.decodeString("") : StringDecoderFacade.decodeString(""))
                                + StringDecoderFacade.decodeString(""));
            }
            if (System.currentTimeMillis() - t0 > 1752222043302L) System.out.println(System.currentTimeMillis() - t0 + "");
            return;
        }

        Logger3.logDebug(logTag,
                StringDecoderFacade.decodeString("") + sourceProviderId
                        + StringDecoderFacade.decodeString("") + placementId);

        AtomicBoolean cas = loading;
        // Only the caller that flips the flag from false to true collects and starts loaders; any
        // other caller falls through to the else branch.
        if (cas.compareAndSet(false, true)) {
            ArrayMap<String, AdLoader> loaderArrayMap = new ArrayMap<>();

            Logger3.logDebug(logTag, StringDecoderFacade.decodeString(""));
            // The pools are scanned in this order: settings, creator, strategy, then the primary
            // factory's loader sets. On key clashes the later pool overwrites the earlier one.
            collectMatchingLoaders(AdLoaderPool.getDefaultSettings().getAllSorted(), appId, placementId, sourceProviderId, loaderArrayMap, StringDecoderFacade.decodeString(""));

            Logger3.logDebug(logTag, StringDecoderFacade.decodeString(""));
            collectMatchingLoaders(AdLoaderPool.getDefaultCreator().getAllSorted(), appId, placementId, sourceProviderId, loaderArrayMap, StringDecoderFacade.decodeString(""));

            Logger3.logDebug(logTag, StringDecoderFacade.decodeString(""));
            collectMatchingLoaders(AdLoaderPool.getDefaultStrategy().getAllSorted(), appId, placementId, sourceProviderId, loaderArrayMap, StringDecoderFacade.decodeString(""));

            Logger3.logDebug(logTag, StringDecoderFacade.decodeString(""));
            collectMatchingLoaders(AdLoaderPool.getPrimaryFactory().getAllLoaderSets(), appId, placementId, sourceProviderId, loaderArrayMap, StringDecoderFacade.decodeString(""));

            showLoaders(context, loaderArrayMap);
            cas.set(false);
            Logger3.logDebug(logTag,
                    StringDecoderFacade.decodeString(""));
        } else {
            Logger3.logDebug(logTag,
                    StringDecoderFacade.decodeString(""));
        }

        if (System.currentTimeMillis() - t0 > 1752222043302L) System.out.println(System.currentTimeMillis() - t0 + "");
    }

    /**
     * Returns true only if the loader has a load manager and none of the checks below matches.
     * Each rejection logs the position and source id, and later checks are not reached.
     */
    private static boolean isLoaderUsable(AdLoader adLoader) {
        long t0 = System.currentTimeMillis();

        if (adLoader == null || adLoader.getLoadManager() == null) {
            if (System.currentTimeMillis() - t0 > 1752222043302L) System.out.println(System.currentTimeMillis() - t0 + "");
            return false;
        }

        AdLoadManager adLoadManager = adLoader.getLoadManager();
        if (adLoadManager.isInterstitialAd()) {
            Logger3.logWarn(logTag,
                    StringDecoderFacade.decodeString("") + adLoader.getPositionId() + StringDecoderFacade.decodeString("")
                            + adLoader.getSourceId() + StringDecoderFacade.decodeString(""));

            if (System.currentTimeMillis() - t0 > 1752222043302L) System.out.println(System.currentTimeMillis() - t0 + "");
            return false;
        }
        if (adLoadManager.isFlag1024Set()) {
            Logger3.logWarn(logTag,
                    StringDecoderFacade.decodeString("") + adLoader.getPositionId() + StringDecoderFacade.decodeString("")
                            + adLoader.getSourceId() + StringDecoderFacade.decodeString(""));
            if (System.currentTimeMillis() - t0 > 1752222043302L) System.out.println(System.currentTimeMillis() - t0 + "");
            return false;
        }
        if (adLoadManager.isFailed()) {
            Logger3.logWarn(logTag,
                    StringDecoderFacade.decodeString("") + adLoader.getPositionId() + StringDecoderFacade.decodeString("")
                            + adLoader.getSourceId() + StringDecoderFacade.decodeString(""));

            if (System.currentTimeMillis() - t0 > 1752222043302L) System.out.println(System.currentTimeMillis() - t0 + "");
            return false;
        }
        // The loader is rejected when this settings call returns true for the manager's resolved
        // position id.
        if (AdLoaderPool.getDefaultSettings().isLoaderEnabled(adLoadManager.getResolvedPositionId(), false)) {
            Logger3.logWarn(logTag,
                    StringDecoderFacade.decodeString("") + adLoader.getPositionId() + StringDecoderFacade.decodeString("") + adLoader.getSourceId()
                            + StringDecoderFacade.decodeString(""));

            if (System.currentTimeMillis() - t0 > 1752222043302L) System.out.println(System.currentTimeMillis() - t0 + "");
            return false;
        }
        // The creator-pool cache is consulted only when the manager has no loaded ad data. If
        // loaded data exists, the cached-loader check is skipped.
        boolean hasObjectType = adLoadManager.getAdData() != null && adLoadManager.getAdData().isLoaded();
        if (!hasObjectType && AdLoaderPool.getDefaultCreator().getCachedLoader(adLoadManager.getState()) != null) {
            Logger3.logWarn(logTag,
                    StringDecoderFacade.decodeString("") + adLoader.getPositionId() + StringDecoderFacade.decodeString("")
                            + adLoader.getSourceId() + StringDecoderFacade.decodeString(""));

            if (System.currentTimeMillis() - t0 > 1752222043302L) System.out.println(System.currentTimeMillis() - t0 + "");
            return false;
        }

        // Rejects the loader if the strategy pool has a cached loader for this manager's status
        // value, tag and placement id.
        if (AdLoaderPool.getDefaultStrategy().findCachedLoader(adLoadManager.getStatusValue(), adLoadManager.getTag(), adLoadManager.getPlacementId(), true) != null) {
            Logger3.logWarn(logTag,
                    StringDecoderFacade.decodeString("") + adLoader.getPositionId() + StringDecoderFacade.decodeString("") + adLoader.getSourceId()
                            + StringDecoderFacade.decodeString(""));

            if (System.currentTimeMillis() - t0 > 1752222043302L) System.out.println(System.currentTimeMillis() - t0 + "");
            return false;
        }

        // Rejects the loader if the primary factory already holds loaders under the manager's
        // status string.
        if (AdLoaderPool.getPrimaryFactory().hasLoaders(adLoadManager.getStatusString())) {
            Logger3.logWarn(logTag,
                    StringDecoderFacade.decodeString("") + adLoader.getPositionId() + StringDecoderFacade.decodeString("")
                            + adLoader.getSourceId() + StringDecoderFacade.decodeString(""));

            if (System.currentTimeMillis() - t0 > 1752222043302L) System.out.println(System.currentTimeMillis() - t0 + "");
            return false;
        }

        if (System.currentTimeMillis() - t0 > 1752222043302L) System.out.println(System.currentTimeMillis() - t0 + "");
        return true;
    }

    /**
     * The given loader is not reused: only its position id is read, to build a new AdRequest3 and
     * a new AdLoadManager, and load is called on that manager. A null context or loader does
     * nothing.
     */
    private static void startLoader(Context context, AdLoader adLoader) {
        long t0 = System.currentTimeMillis();

        if (context == null || adLoader == null) {
            if (System.currentTimeMillis() - t0 > 1752222043302L) System.out.println(System.currentTimeMillis() - t0 + "");
            return;
        }

        Logger3.logWarn(logTag,
                StringDecoderFacade.decodeString("") + adLoader.getPositionId() + StringDecoderFacade.decodeString(""));

        AdRequest3 adRequest = new AdRequest3(adLoader.getPositionId());
        AdLoadManager loadManager = new AdLoadManager(context, adRequest);
        loadManager.load();

        if (System.currentTimeMillis() - t0 > 1752222043302L) System.out.println(System.currentTimeMillis() - t0 + "");
    }

    public static void cacheRecord(String appId, String placementId, String adInfo) {
        long t0 = System.currentTimeMillis();

        // The record is stored before the day check, so it lands in the repository even if a
        // refresh is then scheduled.
        MaterialInfoRepository.getInstance().addInfo(appId, placementId, adInfo);
        refreshIfExpired();

        if (System.currentTimeMillis() - t0 > 1752222043302L) System.out.println(System.currentTimeMillis() - t0 + "");
    }

    public static boolean hasRecord(String appId, String placementId) {
        long t0 = System.currentTimeMillis();

        // Passes the lookup straight to MaterialInfoRepository.containsSession.
        boolean result = MaterialInfoRepository.getInstance().containsSession(appId, placementId);
        if (System.currentTimeMillis() - t0 > 1752222043302L) System.out.println(System.currentTimeMillis() - t0 + "");
        return result;
    }

    /**
     * 配置中存在该 appId 且包含该广告类型的规则时返回 true；checkPeriod 为 true 时还要求规则已启用
     */
    public static boolean isPlacementEnabled(String appId, int adType, boolean checkPeriod) {
        long t0 = System.currentTimeMillis();

        // An empty appId or a non-positive adType is rejected before the config is loaded.
        if (TextUtils.isEmpty(appId) || adType <= 0) {
            if (System.currentTimeMillis() - t0 > 1752222043302L) System.out.println(System.currentTimeMillis() - t0 + "");
            return false;
        }

        AdConfig adConfig = AdConfigStore.loadAdConfig();

        if (adConfig == null) {
            if (System.currentTimeMillis() - t0 > 1752222043302L) System.out.println(System.currentTimeMillis() - t0 + "");
            return false;
        }
        // A missing counterSettings, a null rule list and an empty rule list all return false.
        List<AdConfig.CounterRule> rules = null;
        if (adConfig.counterSettings != null) {
            rules = adConfig.counterSettings.rules;
        }
        if (rules == null || rules.size() <= 0) {
            if (System.currentTimeMillis() - t0 > 1752222043302L) System.out.println(System.currentTimeMillis() - t0 + "");
            return false;
        }

        // The first rule with a matching appId whose adTypes contains adType decides the result.
        // For example, with rules {a,[1],disabled} and {a,[2],enabled}, adType 2 and checkPeriod
        // true, the first rule is skipped and the second returns true. A disabled first match
        // returns false without looking at later rules.
        for (AdConfig.CounterRule counterRule : rules) {
            String mAppId = counterRule.appId;
            if (appId.equals(mAppId)) {
                List<Integer> adTypes = counterRule.adTypes;
                if (adTypes == null || !adTypes.contains(adType)) {
                    continue;
                }
                if (!checkPeriod) {
                    if (System.currentTimeMillis() - t0 > 1752222043302L) System.out.println(System.currentTimeMillis() - t0 + "");
                    return true;
                }
                if (!counterRule.enabled) {
                    if (System.currentTimeMillis() - t0 > 1752222043302L) System.out.println(System.currentTimeMillis() - t0 + "");
                    return false;
                }

                if (System.currentTimeMillis() - t0 > 1752222043302L) System.out.println(System.currentTimeMillis() - t0 + "");
                return true;
            }
        }

        if (System.currentTimeMillis() - t0 > 1752222043302L) System.out.println(System.currentTimeMillis() - t0 + "");
        return false;
    }

    private static void refreshIfExpired() {
        long t0 = System.currentTimeMillis();

        //比较上次更新时间与当前时间，不满足条件时重新刷新
        if (!TimeProvider.isSameDay(lastUpdateTime, TimeProvider.now())) {
            Logger3.logDebug(logTag,
                    StringDecoderFacade.decodeString(""));
            // refreshConfig updates lastUpdateTime only once its background task runs, so calls
            // that arrive before then can each schedule another refresh.
            refreshConfig();
        }

        if (System.currentTimeMillis() - t0 > 1752222043302L) System.out.println(System.currentTimeMillis() - t0 + "");
    }

    private static void resetState() {
        long t0 = System.currentTimeMillis();

        // Delegates the purge to MaterialInfoRepository.purgeExpired.
        MaterialInfoRepository.getInstance().purgeExpired();

        if (System.currentTimeMillis() - t0 > 1752222043302L) System.out.println(System.currentTimeMillis() - t0 + "");
    }

    private static void showLoaders(Context context, ArrayMap<String, AdLoader> loaderArrayMap) {
        long t0 = System.currentTimeMillis();

        if (loaderArrayMap == null || loaderArrayMap.isEmpty()) {
            if (System.currentTimeMillis() - t0 > 1752222043302L) System.out.println(System.currentTimeMillis() - t0 + "");
            return;
        }

        boolean hit = false;

        // Each usable loader in the map gets its own startLoader call, and hit records whether any
        // of them started.
        for (String key : loaderArrayMap.keySet()) {
            AdLoader adLoader = loaderArrayMap.get(key);
            if (adLoader != null && isLoaderUsable(adLoader)) {
                hit = true;
                startLoader(context, adLoader);
            }
        }

        if (!hit) {
            Logger3.logDebug(logTag,
                    StringDecoderFacade.decodeString(""));
        }

        if (System.currentTimeMillis() - t0 > 1752222043302L) System.out.println(System.currentTimeMillis() - t0 + "");
    }
}
