/*
 * Keeps the ad SDK's runtime settings in one shared instance. It copies an AdConfig into fields,
 * then answers questions about sampling, whitelists, rates, retries, bid type and
 * product-to-position mapping. The ad config comes through fetchFromServer, which refreshes via
 * ConfigManager, applies the result, saves it and stamps lastFetchTime. A separate strategy sync
 * goes through fetchConfig, which lets only one AdStrategyManager request run at a time
 * (fetchInProgress) and stamps lastSyncTime. shouldSample checks both timestamps against a 12-hour
 * limit and can start either refresh. Many getters read AdConfigStore.loadAdConfig() on every
 * call, and product lookups prefer the remote mapping over the default one under cacheLock.
 */
package unnamed;

import android.os.SystemClock;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.android.volley.VolleyError;
import com.blankj.utilcode.util.ResourceUtils;
import com.yao.guang.adcore.ad.loader.config.AdProdID2PosAdIDBean;
import com.yao.guang.adcore.ad.loader.config.AdSourceIDConfig;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.locks.ReadWriteLock;
import java.util.concurrent.locks.ReentrantReadWriteLock;

import org.greenrobot.eventbus.EventBus;

public class AdConfigManager {

    /**
     * Twelve hours, or 43,200,000 ms, measured on SystemClock.elapsedRealtime. shouldSample
     * compares lastFetchTime against it and refreshIfStale compares lastSyncTime against it.
     */
    private static final long CACHE_TTL_MS = 12 * 60 * 60 * 1000;
    /**
     * Used by getCacheLimit when the stored config is absent or its limit is zero or negative.
     */
    private static final int DEFAULT_CACHE_LIMIT = 3;
    private static final long SYNC_INTERVAL_MS = 5 * 60 * 1000;

    /**
     * Static, so it lasts for the whole process. markLoaded adds a product only just before it
     * calls fetchConfig, so each product string starts at most one fetch through markLoaded, and
     * this class never removes entries.
     */
    private static final Set<String> loadedProducts = new HashSet<>();

    /**
     * Guards the two position maps. getPositionFor and containsProduct take the read lock, while
     * loadAssetPositions and the remote mapping callback take the write lock for their bulk
     * writes.
     */
    private final ReadWriteLock cacheLock = new ReentrantReadWriteLock();
    /**
     * Maps product ID to position ID, filled from the remote mapping fetch. Once it holds any
     * entry, lookups use it in place of defaultPositions.
     */
    private final Map<String, String> productPositions = new HashMap<>();
    /**
     * Filled at startup from the saved mapping or the bundled asset file. It is cleared when a
     * non-empty remote mapping arrives.
     */
    private final Map<String, String> defaultPositions = new HashMap<>();
    /**
     * Maps each config item's key to its item. applyConfig only adds entries, so a newer config
     * replaces items with the same key and keeps items whose keys it no longer lists.
     */
    private final Map<Integer, AdConfig.AdConfigItem> sourceConfigs = new HashMap<>();

    /**
     * Elapsed-realtime stamp of the last ad config that was applied. -1 means none yet, and
     * shouldSample then skips its time check. 0 follows a failed fetch or reset, and
     * elapsedRealtime minus 0 is the uptime since boot, so a refetch starts only once the device
     * has been up more than 12 hours.
     */
    private long lastFetchTime = -1L;
    /**
     * Three states: -1 means never synced, and refreshIfStale does nothing. 0 means the last sync
     * failed, and the next check fetches again. A positive value is the elapsed-realtime stamp of
     * the last success or deliberate skip.
     */
    private long lastSyncTime = -1L;

    /**
     * Names that shouldSample always accepts without a random draw; set from the config, or set to
     * an empty list when a null config is applied.
     */
    public List<String> priorityList;
    /**
     * Percentage compared against a random draw in shouldSample; 100 is the default, and
     * applyConfig also restores it for a null config or a missing rate.
     */
    public int sampleRate = 100;
    /**
     * Copied as-is from the config; getMaxRetries maps values below 1 to 3.
     */
    public int maxRetries = 3;

    /**
     * Set by reportStats when the remote product mapping load must wait; scheduleRefresh clears it
     * and runs the load.
     */
    private boolean pendingInit = false;
    /**
     * True while a strategy request runs; fetchConfig sets it with compareAndSet, and both sync
     * callbacks clear it.
     */
    private final AtomicBoolean fetchInProgress = new AtomicBoolean(false);
    private final AtomicBoolean localLoading = new AtomicBoolean(false);

    /**
     * Exact-match list for isWhitelisted, taken from the applied config's counter log.
     */
    private List<String> whitelist;

    @Deprecated
    private boolean fallbackEnabled;

    /**
     * Only markRefreshPending writes it, and only ever to true, so once set isRefreshPending keeps
     * returning true.
     */
    private boolean refreshPending;
    /**
     * Parsed from the config text in applyConfig; getPrimaryRate supplies 1 while it is null.
     */
    private BigDecimal primaryRate;
    private BigDecimal secondaryRate;
    private String configToken;
    /**
     * Null until loadBidType finds a source config; getBidType keeps retrying the lookup while it
     * stays null.
     */
    private Integer bidType;

    /**
     * Static writer used by the fetchFromServer callbacks; returns the value it stored.
     */
    public static long setLastFetchTime(AdConfigManager manager, long time) {
        long startTime = System.currentTimeMillis();
        manager.lastFetchTime = time;
        long endTime = System.currentTimeMillis();
        long executionTime = endTime - startTime;
        if (executionTime > 1752222043287L) {
            System.out.println(executionTime + "");
        }
        return time;
    }

    /**
     * Leaves bidType unchanged when AdSourceConfigs has no matching entry, so a value found
     * earlier is kept.
     */
    private void loadBidType() {
        long startTime = System.currentTimeMillis();
        AdSourceIDConfig sourceConfig = AdSourceConfigs.getInstance()
                .getSourceConfig(StringDecoder.decode(""));
        if (sourceConfig != null) {
            this.bidType = sourceConfig.bidType;
        }
        long endTime = System.currentTimeMillis();
        long executionTime = endTime - startTime;
        if (executionTime > 1752222043286L) {
            System.out.println(executionTime + "");
        }
    }

    /**
     * Copies one AdConfig into the in-memory fields. A null config resets only priorityList and
     * sampleRate and keeps every other field. Both branches post a StateChecker event carrying the
     * config, which may be null.
     */
    private void applyConfig(AdConfig config) {
        long startTime = System.currentTimeMillis();
        if (config != null) {
            this.priorityList = config.priorityList;
            this.sampleRate = config.sampleRate != null ? config.sampleRate : 100;
            AdConfig.CounterLog counterLog = config.counterLog;
            if (counterLog != null) {
                this.whitelist = counterLog.whitelist;
                this.fallbackEnabled = counterLog.fallbackEnabled;
            }
            // Secondary is parsed before primary. If the secondary text is null or not a number,
            // neither rate changes. If only the primary text fails, the secondary has already been
            // updated.
            try {
                this.secondaryRate = new BigDecimal(config.secondaryRateText);
                this.primaryRate = new BigDecimal(config.primaryRateText);
            } catch (Exception ignored) {
            }

            String sourceIdJson = config.sourceIdJson;
            this.configToken = config.token;

            // The source-ID JSON is saved first and AdSourceConfigs reloads from that store, so
            // registration sees the new entries. If registerAdSources throws, loadBidType is
            // skipped and bidType keeps its old value.
            if (!TextUtils.isEmpty(sourceIdJson)) {
                AdConfigStore.saveSourceIdConfigs(sourceIdJson);
                AdSourceConfigs.load();
                try {
                    AdSourceManager.getInstance().registerAdSources();
                    loadBidType();
                } catch (Exception ignored) {
                }
            }

            List<AdConfig.AdConfigItem> list = config.items;
            if (list != null && !list.isEmpty()) {
                // Entries are merged into sourceConfigs rather than replacing the whole map.
                for (AdConfig.AdConfigItem configItem : config.items) {
                    this.sourceConfigs.put(Integer.valueOf(configItem.key), configItem);
                }
            }
            // The cache limits that getCacheLimit and related getters read come from the stored
            // config, not from here; this call hands the same config to AdCacheManager2.
            AdCacheManager2.updateCache(config);
            // Stored raw; a config value of 0 or less still makes getMaxRetries answer 3.
            this.maxRetries = config.maxRetries;
        } else {
            this.priorityList = new ArrayList<>();
            this.sampleRate = 100;
        }
        EventBus.getDefault().post(new StateChecker(config));
        long endTime = System.currentTimeMillis();
        long executionTime = endTime - startTime;
        if (executionTime > 1752222043286L) {
            System.out.println(executionTime + "");
        }
    }

    /**
     * Clears the in-progress flag before saving, so a new fetchConfig may start as soon as this
     * runs. Stamping lastSyncTime makes refreshIfStale wait the full 12 hours before the next
     * sync.
     */
    private void onSyncSuccess(AdDisplayCallbacks bidCallback) {
        long startTime = System.currentTimeMillis();
        if (Logger3.isEnabled()) {
            Logger3.logWithLevel(StringDecoder.decode(""),
                    StringDecoder.decode("") + StrategyConverter.serialize(bidCallback), 2);
        }
        this.fetchInProgress.set(false);
        AdConfigStore.saveAdSourceConfig(bidCallback);
        this.lastSyncTime = SystemClock.elapsedRealtime();
        long endTime = System.currentTimeMillis();
        long executionTime = endTime - startTime;
        if (executionTime > 1752222043286L) {
            System.out.println(executionTime + "");
        }
    }

    private void onSyncError(VolleyError volleyError) {
        long startTime = System.currentTimeMillis();
        Logger3.logError(StringDecoder.decode(""),
                StringDecoder.decode("") + volleyError.getMessage(), 2);
        // Clearing the flag lets the next fetchConfig send a request instead of being ignored.
        this.fetchInProgress.set(false);
        // a zero sync time makes refreshIfStale retry
        this.lastSyncTime = 0L;
        long endTime = System.currentTimeMillis();
        long executionTime = endTime - startTime;
        if (executionTime > 1752222043286L) {
            System.out.println(executionTime + "");
        }
    }

    /**
     * Reads the stored config on every call instead of the applied fields; null when there is no
     * stored config or it has no counter log.
     */
    public static Double getThreshold() {
        long startTime = System.currentTimeMillis();
        AdConfig loadAdConfig = AdConfigStore.loadAdConfig();
        if (loadAdConfig != null) {
            AdConfig.CounterLog counterLog = loadAdConfig.counterLog;
            if (counterLog != null) {
                Double result = counterLog.threshold;
                long endTime = System.currentTimeMillis();
                long executionTime = endTime - startTime;
                if (executionTime > 1752222043286L) {
                    System.out.println(executionTime + "");
                }
                return result;
            }
        }
        long endTime = System.currentTimeMillis();
        long executionTime = endTime - startTime;
        if (executionTime > 1752222043286L) {
            System.out.println(executionTime + "");
        }
        return null;
    }

    /**
     * Null when no config is stored; otherwise whatever settings object the stored config holds,
     * which may itself be null.
     */
    public AdConfig.AdSettings getAdSettings() {
        long startTime = System.currentTimeMillis();
        AdConfig loadAdConfig = AdConfigStore.loadAdConfig();
        AdConfig.AdSettings adSettings = loadAdConfig != null ? loadAdConfig.settings : null;
        long endTime = System.currentTimeMillis();
        long executionTime = endTime - startTime;
        if (executionTime > 1752222043286L) {
            System.out.println(executionTime + "");
        }
        return adSettings;
    }

    /**
     * Uses the list copied in by applyConfig, so it answers false until a config with a counter
     * log whitelist has been applied. The match is exact and case-sensitive; for example "Abc"
     * does not match "abc".
     */
    public boolean isWhitelisted(String str) {
        long startTime = System.currentTimeMillis();
        if (TextUtils.isEmpty(str)) {
            long endTime = System.currentTimeMillis();
            long executionTime = endTime - startTime;
            if (executionTime > 1752222043286L) {
                System.out.println(executionTime + "");
            }
            return false;
        }
        List<String> list = this.whitelist;
        if (list == null || list.size() <= 0) {
            long endTime = System.currentTimeMillis();
            long executionTime = endTime - startTime;
            if (executionTime > 1752222043286L) {
                System.out.println(executionTime + "");
            }
            return false;
        }
        boolean contains = this.whitelist.contains(str);
        Logger3.debug(StringDecoder.decode(""),
                StringDecoder.decode("") + str + StringDecoder.decode("") + contains);
        long endTime = System.currentTimeMillis();
        long executionTime = endTime - startTime;
        if (executionTime > 1752222043286L) {
            System.out.println(executionTime + "");
        }
        return contains;
    }

    /**
     * Reads the case-insensitive list from the stored config. When that list is missing, the
     * answer is fallbackEnabled rather than false. A list that is present but empty, or a null
     * argument, gives false.
     */
    public boolean isListedIgnoreCase(String str) {
        long startTime = System.currentTimeMillis();
        AdConfig loadAdConfig = AdConfigStore.loadAdConfig();
        List<String> list = (loadAdConfig == null || loadAdConfig.counterLog == null) ? null : loadAdConfig.counterLog.caseInsensitiveList;
        if (list == null) {
            boolean z = this.fallbackEnabled;
            long endTime = System.currentTimeMillis();
            long executionTime = endTime - startTime;
            if (executionTime > 1752222043286L) {
                System.out.println(executionTime + "");
            }
            return z;
        }
        for (String item : list) {
            if (item.equalsIgnoreCase(str)) {
                long endTime = System.currentTimeMillis();
                long executionTime = endTime - startTime;
                if (executionTime > 1752222043286L) {
                    System.out.println(executionTime + "");
                }
                return true;
            }
        }
        long endTime = System.currentTimeMillis();
        long executionTime = endTime - startTime;
        if (executionTime > 1752222043286L) {
            System.out.println(executionTime + "");
        }
        return false;
    }

    public boolean getFallbackEnabled() {
        long startTime = System.currentTimeMillis();
        boolean z = this.fallbackEnabled;
        long endTime = System.currentTimeMillis();
        long executionTime = endTime - startTime;
        if (executionTime > 1752222043286L) {
            System.out.println(executionTime + "");
        }
        return z;
    }

    /**
     * The in-memory flag wins. Otherwise the stored counter log's refreshEnabled decides, and
     * false is returned when there is no stored config or counter log.
     */
    public boolean isRefreshPending() {
        long startTime = System.currentTimeMillis();
        if (this.refreshPending) {
            Logger3.info(EventReporter7.logTag, StringDecoder.decode(""));
            long endTime = System.currentTimeMillis();
            long executionTime = endTime - startTime;
            if (executionTime > 1752222043286L) {
                System.out.println(executionTime + "");
            }
            return true;
        }
        AdConfig loadAdConfig = AdConfigStore.loadAdConfig();
        if (loadAdConfig != null) {
            AdConfig.CounterLog counterLog = loadAdConfig.counterLog;
            if (counterLog != null) {
                boolean z = counterLog.refreshEnabled;
                long endTime = System.currentTimeMillis();
                long executionTime = endTime - startTime;
                if (executionTime > 1752222043286L) {
                    System.out.println(executionTime + "");
                }
                return z;
            }
        }
        long endTime = System.currentTimeMillis();
        long executionTime = endTime - startTime;
        if (executionTime > 1752222043286L) {
            System.out.println(executionTime + "");
        }
        return false;
    }

    /**
     * Guards run in this order: one reserved value is ignored, then products already recorded,
     * then a running fetch, then no network. In the last two cases the product is not recorded, so
     * a later call for it can still start the fetch. For example, markLoaded("a") during a running
     * fetch returns, and the same call after that fetch ends goes through.
     */
    public synchronized void markLoaded(String str) {
        long startTime = System.currentTimeMillis();
        if (StringDecoder.decode("").equals(str)) {
            long endTime = System.currentTimeMillis();
            long executionTime = endTime - startTime;
            if (executionTime > 1752222043286L) {
                System.out.println(executionTime + "");
            }
            return;
        }
        if (loadedProducts.contains(str)) {
            long endTime = System.currentTimeMillis();
            long executionTime = endTime - startTime;
            if (executionTime > 1752222043286L) {
                System.out.println(executionTime + "");
            }
            return;
        }
        if (this.fetchInProgress.get()) {
            long endTime = System.currentTimeMillis();
            long executionTime = endTime - startTime;
            if (executionTime > 1752222043286L) {
                System.out.println(executionTime + "");
            }
            return;
        }
        if (!DeviceInfoUtils.isNetworkConnected(AppCore.getAppContext())) {
            Logger3.debug(StringDecoder.decode(""),
                    StringDecoder.decode("") + str + StringDecoder.decode(""));
            long endTime = System.currentTimeMillis();
            long executionTime = endTime - startTime;
            if (executionTime > 1752222043286L) {
                System.out.println(executionTime + "");
            }
            return;
        }
        Logger3.verbose(StringDecoder.decode(""),
                StringDecoder.decode("") + str + StringDecoder.decode(""));
        // Recorded before fetchConfig runs, so a failed request does not make this product try
        // again.
        loadedProducts.add(str);
        fetchConfig();
        long endTime = System.currentTimeMillis();
        long executionTime = endTime - startTime;
        if (executionTime > 1752222043286L) {
            System.out.println(executionTime + "");
        }
    }

    /**
     * Tries the source-config lookup again on each call while bidType is unknown, and answers 1
     * until a value is found.
     */
    public int getBidType() {
        long startTime = System.currentTimeMillis();
        if (this.bidType == null) {
            loadBidType();
        }
        Integer num = this.bidType;
        if (num == null) {
            long endTime = System.currentTimeMillis();
            long executionTime = endTime - startTime;
            if (executionTime > 1752222043286L) {
                System.out.println(executionTime + "");
            }
            return 1;
        }
        int intValue = num.intValue();
        long endTime = System.currentTimeMillis();
        long executionTime = endTime - startTime;
        if (executionTime > 1752222043286L) {
            System.out.println(executionTime + "");
        }
        return intValue;
    }

    /**
     * Read from the stored config on every call; false when no config or counter log is stored.
     */
    public static boolean isPreloadEnabled() {
        long startTime = System.currentTimeMillis();
        AdConfig loadAdConfig = AdConfigStore.loadAdConfig();
        if (loadAdConfig != null) {
            AdConfig.CounterLog counterLog = loadAdConfig.counterLog;
            if (counterLog != null) {
                boolean z = counterLog.preloadEnabled;
                long endTime = System.currentTimeMillis();
                long executionTime = endTime - startTime;
                if (executionTime > 1752222043286L) {
                    System.out.println(executionTime + "");
                }
                return z;
            }
        }
        long endTime = System.currentTimeMillis();
        long executionTime = endTime - startTime;
        if (executionTime > 1752222043286L) {
            System.out.println(executionTime + "");
        }
        return false;
    }

    public String getConfigKey() {
        long startTime = System.currentTimeMillis();
        AdConfig loadAdConfig = AdConfigStore.loadAdConfig();
        // An empty string when no config is stored; a stored config's own key may still be null.
        String str = loadAdConfig != null ? loadAdConfig.configKey : "";
        long endTime = System.currentTimeMillis();
        long executionTime = endTime - startTime;
        if (executionTime > 1752222043286L) {
            System.out.println(executionTime + "");
        }
        return str;
    }

    public int getMaxRetries() {
        long startTime = System.currentTimeMillis();
        int i = this.maxRetries;
        long endTime = System.currentTimeMillis();
        long executionTime = endTime - startTime;
        if (executionTime > 1752222043286L) {
            System.out.println(executionTime + "");
        }
        // For example, a stored 0 or -2 gives 3, and a stored 5 gives 5.
        return i < 1 ? 3 : i;
    }

    /**
     * Fetches immediately when no ad config is stored or AppCore reports a restricted state.
     * Otherwise it skips the sync in two cases and stamps lastSyncTime so refreshIfStale also
     * waits. The first is a device with an unknown manufacturer between 00:00 and 00:10 local
     * time. The second is a timestamp kept in MMKV that is less than two hours old.
     */
    public void maybeResetDaily() {
        long startTime = System.currentTimeMillis();
        if (!AdConfigStore.isAdConfigAvailable() || AppCore.isRestricted()) {
            fetchConfig();
            long endTime = System.currentTimeMillis();
            long executionTime = endTime - startTime;
            if (executionTime > 1752222043286L) {
                System.out.println(executionTime + "");
            }
            return;
        }
        Calendar calendar = Calendar.getInstance();
        int i = calendar.get(Calendar.HOUR_OF_DAY);
        int i2 = calendar.get(Calendar.MINUTE);
        if (DeviceInfoUtils.isManufacturerUnknown() && i == 0 && i2 >= 0 && i2 <= 10) {
            Logger3.debug(null, StringDecoder.decode(""));
            this.lastSyncTime = SystemClock.elapsedRealtime();
            long endTime = System.currentTimeMillis();
            long executionTime = endTime - startTime;
            if (executionTime > 1752222043286L) {
                System.out.println(executionTime + "");
            }
            return;
        }
        // For example, with 120 * 60 * 1000 = 7,200,000 ms, a stored stamp from 90 minutes ago
        // skips the fetch and one from 130 minutes ago fetches. A stamp of 0 or less counts as
        // never stored.
        long decodeLong = MmkvProvider.getStore(StringDecoder.decode(""))
                .decodeLong(StringDecoder.decode(""));
        if (decodeLong > 0 && System.currentTimeMillis() - decodeLong < 120 * 60 * 1000) {
            Logger3.debug(null, StringDecoder.decode(""));
            this.lastSyncTime = SystemClock.elapsedRealtime();
            long endTime = System.currentTimeMillis();
            long executionTime = endTime - startTime;
            if (executionTime > 1752222043286L) {
                System.out.println(executionTime + "");
            }
            return;
        }
        fetchConfig();
        long endTime = System.currentTimeMillis();
        long executionTime = endTime - startTime;
        if (executionTime > 1752222043286L) {
            System.out.println(executionTime + "");
        }
    }

    /**
     * Stores 1 the first time the rate is still null, so later calls return that same value until
     * applyConfig parses a new one.
     */
    public BigDecimal getPrimaryRate() {
        long startTime = System.currentTimeMillis();
        if (this.primaryRate == null) {
            this.primaryRate = BigDecimal.valueOf(1L);
        }
        BigDecimal bigDecimal = this.primaryRate;
        long endTime = System.currentTimeMillis();
        long executionTime = endTime - startTime;
        if (executionTime > 1752222043286L) {
            System.out.println(executionTime + "");
        }
        return bigDecimal;
    }

    public BigDecimal getSecondaryRate() {
        long startTime = System.currentTimeMillis();
        if (this.secondaryRate == null) {
            this.secondaryRate = BigDecimal.valueOf(1L);
        }
        BigDecimal bigDecimal = this.secondaryRate;
        long endTime = System.currentTimeMillis();
        long executionTime = endTime - startTime;
        if (executionTime > 1752222043286L) {
            System.out.println(executionTime + "");
        }
        return bigDecimal;
    }

    public void scheduleRefresh() {
        long startTime = System.currentTimeMillis();
        // runs the product mapping load that was deferred during startup
        if (this.pendingInit) {
            // The flag is cleared before the task is queued, so repeated calls start the deferred
            // load only once.
            this.pendingInit = false;
            // The mapping load runs on TaskRunner, not on the caller's thread.
            TaskRunner.execute(new Runnable() {
                @Override
                public void run() {
                    long startTime = System.currentTimeMillis();
                    AdConfigManager.loadRemoteTimed(AdConfigManager.this);
                    long executionTime = System.currentTimeMillis() - startTime;
                    if (executionTime > 1752222043284L) {
                        System.out.println(executionTime + "");
                    }
                }
            });
        }
        long endTime = System.currentTimeMillis();
        long executionTime = endTime - startTime;
        if (executionTime > 1752222043286L) {
            System.out.println(executionTime + "");
        }
    }

    /**
     * Chooses its map the same way getPositionFor does: the remote map when non-empty, else the
     * defaults. It tests only for the key, so a product mapped to an empty position still counts.
     */
    public boolean containsProduct(String str) {
        long startTime = System.currentTimeMillis();
        try {
            this.cacheLock.readLock().lock();
            Map<String, String> map = this.defaultPositions;
            if (this.productPositions != null && !this.productPositions.isEmpty()) {
                map = this.productPositions;
            }
            if (map == null) {
                return false;
            }
            return map.containsKey(str);
        } finally {
            this.cacheLock.readLock().unlock();
            long endTime = System.currentTimeMillis();
            long executionTime = endTime - startTime;
            if (executionTime > 1752222043286L) {
                System.out.println(executionTime + "");
            }
        }
    }

    public void markRefreshPending() {
        long startTime = System.currentTimeMillis();
        this.refreshPending = true;
        long endTime = System.currentTimeMillis();
        long executionTime = endTime - startTime;
        if (executionTime > 1752222043286L) {
            System.out.println(executionTime + "");
        }
    }

    /**
     * Returns the mapped position, or the product ID itself when the product is unmapped or mapped
     * to an empty string. For example, with {"p1":"pos9"}, "p1" gives "pos9" and "p2" gives "p2".
     */
    public String getPositionFor(String str) {
        long startTime = System.currentTimeMillis();
        try {
            this.cacheLock.readLock().lock();
            // server mappings win over the bundled defaults
            Map<String, String> map = this.defaultPositions;
            if (this.productPositions != null && !this.productPositions.isEmpty()) {
                map = this.productPositions;
            }
            if (map != null && map.containsKey(str)) {
                String str2 = map.get(str);
                if (!TextUtils.isEmpty(str2)) {
                    return str2;
                }
            }
            return str;
        } finally {
            this.cacheLock.readLock().unlock();
            long endTime = System.currentTimeMillis();
            long executionTime = endTime - startTime;
            if (executionTime > 1752222043286L) {
                System.out.println(executionTime + "");
            }
        }
    }

    /**
     * Read from the stored config on every call; false without a stored config or counter log.
     */
    public boolean getBidSwitch() {
        long startTime = System.currentTimeMillis();
        AdConfig loadAdConfig = AdConfigStore.loadAdConfig();
        if (loadAdConfig != null) {
            AdConfig.CounterLog counterLog = loadAdConfig.counterLog;
            if (counterLog != null) {
                boolean z = counterLog.bidSwitch;
                long endTime = System.currentTimeMillis();
                long executionTime = endTime - startTime;
                if (executionTime > 1752222043286L) {
                    System.out.println(executionTime + "");
                }
                return z;
            }
        }
        long endTime = System.currentTimeMillis();
        long executionTime = endTime - startTime;
        if (executionTime > 1752222043286L) {
            System.out.println(executionTime + "");
        }
        return false;
    }

    /**
     * Startup sequence: load the source configs and the saved or bundled positions. Then, if
     * product mapping is enabled, either queue the remote mapping load after 3000 ms or leave it
     * for scheduleRefresh. The delay is used only when AppCore is initialized and the mapping is
     * not marked deferred.
     */
    public void reportStats() {
        long startTime = System.currentTimeMillis();
        AdSourceConfigs.init();
        restoreCachedPositions();
        if (AppCore.getParams().isProdIdMappingEnabled()) {
            if (AppCore.isInitialized() && !AppCore.getParams().isProdIdMappingDeferred()) {
                TaskRunner.executeDelayed(() -> loadRemoteConfig(), 3000L);
            } else {
                this.pendingInit = true;
            }
        }
        long endTime = System.currentTimeMillis();
        long executionTime = endTime - startTime;
        if (executionTime > 1752222043286L) {
            System.out.println(executionTime + "");
        }
    }

    public String getCacheKey() {
        long startTime = System.currentTimeMillis();
        AdConfig loadAdConfig = AdConfigStore.loadAdConfig();
        // Same fallback as getConfigKey: "" when nothing is stored.
        String str = loadAdConfig != null ? loadAdConfig.cacheKey : "";
        long endTime = System.currentTimeMillis();
        long executionTime = endTime - startTime;
        if (executionTime > 1752222043286L) {
            System.out.println(executionTime + "");
        }
        return str;
    }

    /**
     * Read from the stored config on every call; false without a stored config or counter log.
     */
    public boolean getCacheFlag() {
        long startTime = System.currentTimeMillis();
        AdConfig loadAdConfig = AdConfigStore.loadAdConfig();
        if (loadAdConfig != null) {
            AdConfig.CounterLog counterLog = loadAdConfig.counterLog;
            if (counterLog != null) {
                boolean z = counterLog.cacheFlag;
                long endTime = System.currentTimeMillis();
                long executionTime = endTime - startTime;
                if (executionTime > 1752222043286L) {
                    System.out.println(executionTime + "");
                }
                return z;
            }
        }
        long endTime = System.currentTimeMillis();
        long executionTime = endTime - startTime;
        if (executionTime > 1752222043286L) {
            System.out.println(executionTime + "");
        }
        return false;
    }

    /** A forced config arrived (RemoteConfigManager): drop the ad config held in memory; the next use fetches it again. */
    public void reset() {
        this.priorityList = null;
        this.whitelist = null;
        // Zero rather than -1 keeps shouldSample's 12-hour refetch check active.
        this.lastFetchTime = 0L;
        markRefreshPending();
    }

    /**
     * May first start an ad config refetch and a strategy sync. After that, any name in
     * priorityList is accepted outright. Every other name is accepted when a draw from 0 to 98
     * falls below sampleRate. For example, with a rate of 50 the draws 0 to 49 pass, so 50 of 99
     * outcomes do; a rate of 100 always passes and a rate of 0 never does.
     */
    public boolean shouldSample(String str) {
        long startTime = System.currentTimeMillis();
        // A lastFetchTime of -1 skips this check. A stamp older than 12 hours, or a 0 stamp on a
        // device up more than 12 hours, starts fetchFromServer.
        if (this.lastFetchTime >= 0 && SystemClock.elapsedRealtime() - this.lastFetchTime > CACHE_TTL_MS) {
            fetchFromServer();
        }
        // Checks the separate strategy sync stamp; see refreshIfStale.
        refreshIfStale();
        List<String> list = this.priorityList;
        // A null priorityList, meaning none applied yet or dropped by reset, sends every name to
        // the random draw.
        if (list == null || !list.contains(str)) {
            int nextInt = new Random().nextInt(99);
            System.out.println(nextInt);
            if (this.sampleRate != 100) {
                Logger3.debug(EventReporter7.logTag, str + StringDecoder.decode("") + this.sampleRate);
            }
            int i = this.sampleRate;
            if (nextInt < i) {
                if (i != 100) {
                    Logger3.debug(EventReporter7.logTag, str + StringDecoder.decode(""));
                }
                long endTime = System.currentTimeMillis();
                long executionTime = endTime - startTime;
                if (executionTime > 1752222043286L) {
                    System.out.println(executionTime + "");
                }
                return true;
            }
            if (i != 100) {
                Logger3.debug(EventReporter7.logTag, str + StringDecoder.decode(""));
            }
            long endTime = System.currentTimeMillis();
            long executionTime = endTime - startTime;
            if (executionTime > 1752222043286L) {
                System.out.println(executionTime + "");
            }
            return false;
        }
        Logger3.debug(EventReporter7.logTag, str + StringDecoder.decode(""));
        long endTime = System.currentTimeMillis();
        long executionTime = endTime - startTime;
        if (executionTime > 1752222043286L) {
            System.out.println(executionTime + "");
        }
        return true;
    }

    /**
     * compareAndSet lets only one strategy request run at a time; calls made while one runs are
     * dropped, not queued. onSyncSuccess and onSyncError clear the flag.
     */
    public void fetchConfig() {
        long startTime = System.currentTimeMillis();
        if (this.fetchInProgress.compareAndSet(false, true)) {
            AdStrategyManager.getInstance()
                    .requestStrategy(response -> onSyncSuccess(response), volleyError -> onSyncError(volleyError));
        }
        long endTime = System.currentTimeMillis();
        long executionTime = endTime - startTime;
        if (executionTime > 1752222043286L) {
            System.out.println(executionTime + "");
        }
    }

    /**
     * Returns an empty item instead of null for unknown IDs, so callers need not null-check.
     */
    public AdConfig.AdConfigItem getSourceConfig(int i) {
        long startTime = System.currentTimeMillis();
        if (this.sourceConfigs.containsKey(Integer.valueOf(i))) {
            AdConfig.AdConfigItem adConfigItem = this.sourceConfigs.get(Integer.valueOf(i));
            long endTime = System.currentTimeMillis();
            long executionTime = endTime - startTime;
            if (executionTime > 1752222043286L) {
                System.out.println(executionTime + "");
            }
            return adConfigItem;
        }
        AdConfig.AdConfigItem createEmpty = AdConfig.AdConfigItem.createEmpty();
        long endTime = System.currentTimeMillis();
        long executionTime = endTime - startTime;
        if (executionTime > 1752222043286L) {
            System.out.println(executionTime + "");
        }
        return createEmpty;
    }

    public void getConfigTokenPlaceholder() {
        long startTime = System.currentTimeMillis();
        long endTime = System.currentTimeMillis();
        long executionTime = endTime - startTime;
        if (executionTime > 1752222043286L) {
            System.out.println(executionTime + "");
        }
    }

    /**
     * Null until a config carrying a token has been applied.
     */
    public String getConfigToken() {
        long startTime = System.currentTimeMillis();
        String str = this.configToken;
        long endTime = System.currentTimeMillis();
        long executionTime = endTime - startTime;
        if (executionTime > 1752222043286L) {
            System.out.println(executionTime + "");
        }
        return str;
    }

    /**
     * Applies the stored config directly only when one exists, AppCore is not restricted and the
     * store's last update is under 30 minutes old; every other case goes to fetchFromServer. For
     * example, an update 10 minutes ago is applied locally, while one 45 minutes ago, or an update
     * time of 0, triggers a fetch.
     */
    public void ensureConfigLoaded() {
        long startTime = System.currentTimeMillis();
        this.localLoading.set(true);
        AdConfig loadAdConfig = AdConfigStore.loadAdConfig();
        if (loadAdConfig == null || AppCore.isRestricted()) {
            this.localLoading.set(false);
            fetchFromServer();
            long endTime = System.currentTimeMillis();
            long executionTime = endTime - startTime;
            if (executionTime > 1752222043286L) {
                System.out.println(executionTime + "");
            }
            return;
        }
        long lastUpdateTime = AdConfigStore.getLastUpdateTime();
        if (lastUpdateTime <= 0 || System.currentTimeMillis() - lastUpdateTime >= 1800000L) {
            this.localLoading.set(false);
            fetchFromServer();
            long endTime = System.currentTimeMillis();
            long executionTime = endTime - startTime;
            if (executionTime > 1752222043286L) {
                System.out.println(executionTime + "");
            }
            return;
        }
        this.localLoading.set(false);
        applyConfig(loadAdConfig);
        // Stamped like a fresh fetch, so shouldSample waits 12 hours before refetching.
        this.lastFetchTime = SystemClock.elapsedRealtime();
        Logger3.debug(null, StringDecoder.decode(""));
        long endTime = System.currentTimeMillis();
        long executionTime = endTime - startTime;
        if (executionTime > 1752222043286L) {
            System.out.println(executionTime + "");
        }
    }

    /**
     * Asynchronous; returns before either callback runs. On success the new config is applied,
     * saved, stamped and its counter log events reported. On failure the stored config is applied
     * again and lastFetchTime is set to 0.
     */
    public void fetchFromServer() {
        long startTime = System.currentTimeMillis();
        ConfigManager.getInstance(AppCore.getAppContext()).refreshConfig(new BidCallback2() {
            @Override
            public void onFail(String str) {
                long startTime = System.currentTimeMillis();
                AdConfig loadAdConfig = AdConfigStore.loadAdConfig();
                // If nothing is stored, this applies null, which resets priorityList to empty and
                // sampleRate to 100.
                AdConfigManager.applyConfigTo(AdConfigManager.this, loadAdConfig);
                // Zero keeps the refetch check in shouldSample live, unlike -1.
                AdConfigManager.setLastFetchTime(AdConfigManager.this, 0L);
                long endTime = System.currentTimeMillis();
                long executionTime = endTime - startTime;
                if (executionTime > 1752222043285L) {
                    System.out.println(executionTime + "");
                }
            }

            @Override
            public void onSuccess(Object obj) {
                long startTime = System.currentTimeMillis();
                handleConfig((AdConfig) obj);
                long endTime = System.currentTimeMillis();
                long executionTime = endTime - startTime;
                if (executionTime > 1752222043285L) {
                    System.out.println(executionTime + "");
                }
            }

            public void handleConfig(AdConfig adConfig) {
                long startTime = System.currentTimeMillis();
                AdConfigManager.applyConfigTo(AdConfigManager.this, adConfig);
                // Saved after applying, so getters that read the store see the same config the
                // fields now hold.
                AdConfigStore.saveAdConfig(adConfig);
                AdConfigManager.setLastFetchTime(AdConfigManager.this, SystemClock.elapsedRealtime());
                AdConfig.CounterLog counterLog = adConfig.counterLog;
                if (counterLog != null) {
                    // Sent only when the new config has a counter log.
                    AdEventNotifier.reportBatch(counterLog.eventType, counterLog.count, counterLog.status, counterLog.events);
                }
                long endTime = System.currentTimeMillis();
                long executionTime = endTime - startTime;
                if (executionTime > 1752222043285L) {
                    System.out.println(executionTime + "");
                }
            }
        });
        long endTime = System.currentTimeMillis();
        long executionTime = endTime - startTime;
        if (executionTime > 1752222043286L) {
            System.out.println(executionTime + "");
        }
    }

    /**
     * Static bridge that the anonymous callbacks use to reach the private applyConfig.
     */
    public static void applyConfigTo(AdConfigManager adConfigManager, AdConfig adConfig) {
        long startTime = System.currentTimeMillis();
        adConfigManager.applyConfig(adConfig);
        long endTime = System.currentTimeMillis();
        long executionTime = endTime - startTime;
        if (executionTime > 1752222043287L) {
            System.out.println(executionTime + "");
        }
    }

    /**
     * Static bridge used by scheduleRefresh's task to run the private loadRemoteConfig.
     */
    public static void loadRemoteTimed(AdConfigManager adConfigManager) {
        long startTime = System.currentTimeMillis();
        adConfigManager.loadRemoteConfig();
        long endTime = System.currentTimeMillis();
        long executionTime = endTime - startTime;
        if (executionTime > 1752222043286L) {
            System.out.println(executionTime + "");
        }
    }

    /**
     * Returns the live map, not a copy; callers writing to it must hold cacheLock's write lock.
     */
    public static Map getDefaultPositions(AdConfigManager adConfigManager) {
        long startTime = System.currentTimeMillis();
        Map map = adConfigManager.defaultPositions;
        long endTime = System.currentTimeMillis();
        long executionTime = endTime - startTime;
        if (executionTime > 1752222043287L) {
            System.out.println(executionTime + "");
        }
        return map;
    }

    /**
     * Returns the live map, not a copy; callers must hold cacheLock while using it.
     */
    public static Map getProductPositions(AdConfigManager adConfigManager) {
        long startTime = System.currentTimeMillis();
        Map map = adConfigManager.productPositions;
        long endTime = System.currentTimeMillis();
        long executionTime = endTime - startTime;
        if (executionTime > 1752222043287L) {
            System.out.println(executionTime + "");
        }
        return map;
    }

    /**
     * Gives the remote mapping callback the same lock that the lookups use.
     */
    public static ReadWriteLock getCacheLock(AdConfigManager adConfigManager) {
        long startTime = System.currentTimeMillis();
        ReadWriteLock readWriteLock = adConfigManager.cacheLock;
        long endTime = System.currentTimeMillis();
        long executionTime = endTime - startTime;
        if (executionTime > 1752222043287L) {
            System.out.println(executionTime + "");
        }
        return readWriteLock;
    }

    /**
     * Times the remote product mapping fetch with an AdResponseData that starts at the current
     * uptime. A failure reports mode -1. A non-empty result reports mode 0 and is merged into
     * productPositions. An empty result returns without reporting any timing.
     */
    private void loadRemoteConfig() {
        long startTime = System.currentTimeMillis();
        AdResponseData define = new AdResponseData();
        define.setStartTime(SystemClock.uptimeMillis());
        AdConfigFetcher.getInstance(AppCore.getAppContext()).fetchProdIdMappings(new BidCallback2() {
            @Override
            public void onFail(String str) {
                long startTime = System.currentTimeMillis();
                define.setMode2(-1);
                define.setTotalDuration(SystemClock.uptimeMillis());
                EventReporter7.reportSimpleTiming(define);
                long endTime = System.currentTimeMillis();
                long executionTime = endTime - startTime;
                if (executionTime > 1752222043285L) {
                    System.out.println(executionTime + "");
                }
            }

            @Override
            public void onSuccess(Object obj) {
                long startTime = System.currentTimeMillis();
                applyProductBeans((List) obj);
                long endTime = System.currentTimeMillis();
                long executionTime = endTime - startTime;
                if (executionTime > 1752222043285L) {
                    System.out.println(executionTime + "");
                }
            }

            public void applyProductBeans(List<AdProdID2PosAdIDBean> list) {
                long startTime = System.currentTimeMillis();
                if (list.isEmpty()) {
                    long endTime = System.currentTimeMillis();
                    long executionTime = endTime - startTime;
                    if (executionTime > 1752222043285L) {
                        System.out.println(executionTime + "");
                    }
                    return;
                }
                // The total duration is set from the current uptime, the end point paired with the
                // start time set above.
                define.setTotalDuration(SystemClock.uptimeMillis());
                define.setMode2(0);
                EventReporter7.reportSimpleTiming(define);
                try {
                    AdConfigManager.getCacheLock(AdConfigManager.this).writeLock().lock();
                    for (int i = 0; i < list.size(); i++) {
                        AdProdID2PosAdIDBean adProdID2PosAdIDBean = list.get(i);
                        // Merged into the existing map; when a product ID appears twice, the later
                        // bean's position wins.
                        AdConfigManager.getProductPositions(AdConfigManager.this).put(adProdID2PosAdIDBean.productID, adProdID2PosAdIDBean.positionId);
                    }
                    // Defaults are dropped only after the remote map holds entries, so lookups
                    // never switch to two empty maps.
                    if (!AdConfigManager.getProductPositions(AdConfigManager.this).isEmpty()) {
                        AdConfigManager.getDefaultPositions(AdConfigManager.this).clear();
                        // Saved, so restoreCachedPositions loads this mapping as the defaults on
                        // the next start.
                        AdConfigStore.saveCommonParams(AdConfigManager.getProductPositions(AdConfigManager.this));
                    }
                } finally {
                    AdConfigManager.getCacheLock(AdConfigManager.this).writeLock().unlock();
                    long endTime = System.currentTimeMillis();
                    long executionTime = endTime - startTime;
                    if (executionTime > 1752222043285L) {
                        System.out.println(executionTime + "");
                    }
                }
            }
        });
        long endTime = System.currentTimeMillis();
        long executionTime = endTime - startTime;
        if (executionTime > 1752222043286L) {
            System.out.println(executionTime + "");
        }
    }

    /**
     * Private, so InstanceHolder makes the only instance.
     */
    private AdConfigManager() {
    }

    /**
     * A saved mapping is copied straight into defaultPositions on the calling thread. With none
     * saved, the bundled asset is parsed later on TaskExecutor, so lookups can miss products until
     * that task finishes.
     */
    private void restoreCachedPositions() {
        long startTime = System.currentTimeMillis();
        Map<String, String> loadCommonParams = AdConfigStore.loadCommonParams();
        if (loadCommonParams == null || loadCommonParams.isEmpty()) {
            TaskExecutor.execute(new Runnable() {
                @Override
                public void run() {
                    AdConfigManager.this.loadAssetPositions();
                }
            });
            long endTime = System.currentTimeMillis();
            long executionTime = endTime - startTime;
            if (executionTime > 1752222043286L) {
                System.out.println(executionTime + "");
            }
            return;
        }
        this.defaultPositions.putAll(loadCommonParams);
        long endTime = System.currentTimeMillis();
        long executionTime = endTime - startTime;
        if (executionTime > 1752222043286L) {
            System.out.println(executionTime + "");
        }
    }

    /**
     * Starts fetchConfig when the last sync failed (0) or succeeded more than 12 hours ago. For
     * example, a sync 13 hours ago triggers a fetch and one 2 hours ago does not. With -1 (never
     * synced) nothing happens.
     */
    private void refreshIfStale() {
        long startTime = System.currentTimeMillis();
        long syncTime = this.lastSyncTime;
        // zero means the last sync failed
        if (syncTime == 0L || syncTime > 0L && SystemClock.elapsedRealtime() - this.lastSyncTime > CACHE_TTL_MS) {
            Logger3.info(StringDecoder.decode(""), StringDecoder.decode(""));
            fetchConfig();
        }
        long endTime = System.currentTimeMillis();
        long executionTime = endTime - startTime;
        if (executionTime > 1752222043286L) {
            System.out.println(executionTime + "");
        }
    }

    /**
     * Parses the bundled asset as a JSON array of product-to-position beans. A null read or a
     * parse error leaves defaultPositions untouched; the exception is only printed.
     */
    private void loadAssetPositions() {
        long startTime = System.currentTimeMillis();
        String readAssets2String = ResourceUtils.readAssets2String(StringDecoder.decode(""));
        if (readAssets2String != null) {
            List<AdProdID2PosAdIDBean> list = null;
            try {
                list = JSON.parseArray(readAssets2String, AdProdID2PosAdIDBean.class);
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (list != null) {
                try {
                    this.cacheLock.writeLock().lock();
                    for (int i = 0; i < list.size(); i++) {
                        AdProdID2PosAdIDBean adProdID2PosAdIDBean = list.get(i);
                        // Later entries with the same product ID overwrite earlier ones.
                        this.defaultPositions.put(adProdID2PosAdIDBean.productID, adProdID2PosAdIDBean.positionId);
                    }
                } finally {
                    this.cacheLock.writeLock().unlock();
                }
            }
        }
        long endTime = System.currentTimeMillis();
        long executionTime = endTime - startTime;
        if (executionTime > 1752222043286L) {
            System.out.println(executionTime + "");
        }
    }

    /**
     * Returns the one shared instance created by InstanceHolder.
     */
    public static AdConfigManager getInstance() {
        long startTime = System.currentTimeMillis();
        AdConfigManager adConfigManager = InstanceHolder.getInstance();
        long endTime = System.currentTimeMillis();
        long executionTime = endTime - startTime;
        if (executionTime > 1752222043286L) {
            System.out.println(executionTime + "");
        }
        return adConfigManager;
    }

    /** The most loaders one pool key keeps: the config's limit, else {@link #DEFAULT_CACHE_LIMIT}. */
    public int getCacheLimit() {
        AdConfig config = AdConfigStore.loadAdConfig();
        return config != null && config.cacheLimit > 0 ? config.cacheLimit : DEFAULT_CACHE_LIMIT;
    }

    /** Whether the config sets the idle minutes after which a pooled loader is due (AdConfig.whitelist). */
    public boolean isWhitelistEnabled() {
        AdConfig config = AdConfigStore.loadAdConfig();
        return config != null && config.whitelist > 0;
    }

    /** Whether the config sets the minutes a loader stays valid (AdConfig.sessionId). */
    public boolean isExpireConfigEnabled() {
        AdConfig config = AdConfigStore.loadAdConfig();
        return config != null && config.sessionId > 0;
    }

    /** The client's IP as the global config reports it, null when it reports none. */
    public String getClientIp() {
        AdConfig config = AdConfigStore.loadAdConfig();
        return config == null ? null : config.ip;
    }

    /** The whitelist the counter log sets, comma-joined ("" when none). */
    public String getWhitelist() {
        List<String> list = this.whitelist;
        return list == null ? "" : TextUtils.join(",", list);
    }

    /**
     * Holder idiom: the JVM creates the instance once, when InstanceHolder is first initialized on
     * the first getInstance call.
     */
    public static class InstanceHolder {
        private static final AdConfigManager instance = new AdConfigManager();

        private InstanceHolder() {
        }

        public static AdConfigManager getInstance() {
            long startTime = System.currentTimeMillis();
            AdConfigManager adConfigManager = instance;
            long endTime = System.currentTimeMillis();
            long executionTime = endTime - startTime;
            if (executionTime > 1752222043285L) {
                System.out.println(executionTime + "");
            }
            return adConfigManager;
        }
    }
}
