/*
 * Keeps a bottom ad pool topped up. loadAds turns the current config into a queue of success-pool
 * items followed by error-pool items and walks it one item at a time. It requests an ad only for a
 * position type whose cache is below its minimum and whose in-flight count has not reached that
 * minimum. Each request's listener releases the in-flight count and resumes the walk with the rest
 * of the same queue, while the loading flag blocks a second walk. When the queue empties, a
 * position type that is still short triggers a delayed retry that re-enters loadAds, up to
 * maxRetryCount attempts.
 */
package unnamed;

import com.yao.guang.adcore.ad.data.BottomAdPoolConfig;
import com.yao.guang.adcore.ad.data.HighEcpmPositionConfigBean;
import com.yao.guang.adcore.ad.data.PositionConfigBean;

import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.locks.ReadWriteLock;
import java.util.concurrent.locks.ReentrantReadWriteLock;

public class AdPoolManager {

  public static final int DEFAULT_MAX_RETRY_COUNT = 2;

  private static final String TAG =StringDecoderFacade.decodeString("");


  private static final int   WAIT_DELAY_MS   = 30_000;
  private static final int  DEFAULT_LOG_LEVEL = 2;

  /**
   * Eager singleton returned by getInstance; the private constructor prevents other instances.
   */
  private static final AdPoolManager INSTANCE = new AdPoolManager();
  private        BottomAdPoolConfig       config;
  /**
   * Set by pauseLoading and cleared by resumeLoading; loadAds returns early while it is set.
   */
  private        boolean                  paused       = false;
  /**
   * Counts retry attempts in scheduleRetry and is reset to 0 when retries run out or no position
   * type needs refilling.
   */
  private final AtomicInteger retryCounter = new AtomicInteger(0);
  private final ReadWriteLock  rwLock         = new ReentrantReadWriteLock();
  /**
   * Holds the position types of the success pool configs only, rebuilt on each config change;
   * refillIfNeeded checks exactly these types.
   */
  private final Set<Integer>   positionTypes  = new HashSet<>();
  /**
   * Upper bound on retry attempts; the shown code only raises it, through Math.max in
   * applyHighEcpmConfig.
   */
  private       int            maxRetryCount  = 2;
  /**
   * In-flight request counts keyed by the position type as a string, read and written only under
   * rwLock.
   */
  private final Map<String, Integer> poolCounts  = new HashMap<>();
  /**
   * True from the start of a walk until its queue runs out, so overlapping loadAds calls are
   * refused.
   */
  private final AtomicBoolean    loading       = new AtomicBoolean(false);
 

  private AdPoolManager() {
  }


  /**
   * Clearing first means types dropped from a new config stop being refilled; a null list leaves
   * the set empty.
   */
  private void updatePositionTypes(BottomAdPoolConfig config) {
    List<BottomAdPoolConfig.SuccessPositionConfigItem> poolConfigs = config.poolConfigs;
    positionTypes.clear();
    if (poolConfigs != null) {
      for (PositionConfigBean bean : poolConfigs) {
        int posType = bean.getAdPositionType();
        positionTypes.add(posType);
        Logger3.logWithLevel(TAG, StringDecoderFacade.decodeString("") + posType, DEFAULT_LOG_LEVEL);
      }
    }
  }

  /**
   * Static bridge that lets the anonymous listener in loadFirstItem release a count on the
   * enclosing instance.
   */
  public static void releaseCount(AdPoolManager adPoolManager, String poolId) {
    adPoolManager.decrementCount(poolId);
  }


  /**
   * With maxRetryCount 2, the first call gets attempt 1, which is below 2, and pauses for 30
   * seconds; the next call gets attempt 2, logs a warning and resets the counter to 0.
   */
  private void scheduleRetry() {
    int attempt = retryCounter.incrementAndGet();
    if (attempt < maxRetryCount) {
      pauseLoading(WAIT_DELAY_MS);
      Logger3.logDebug(TAG, StringDecoderFacade.decodeString("") + attempt + StringDecoderFacade.decodeString("") + maxRetryCount);
    } else {
      Logger3.logWarn(TAG, StringDecoderFacade.decodeString("") + maxRetryCount + StringDecoderFacade.decodeString(""));
      retryCounter.set(0);
    }
  }


  private int getCachedCount(int positionType) {
    return AdLoaderPool.getPrimaryFactory().getCount(String.valueOf(positionType), false);
  }


  /**
   * An empty queue ends the walk, and loading is cleared before refillIfNeeded so that the loadAds
   * call a retry makes later is not refused.
   */
  private void loadPoolItems(List<BottomAdPoolConfig.BottomAdPoolConfigItem> poolConfigs) {
    if (poolConfigs == null || poolConfigs.isEmpty()) {
      loading.set(false);
      Logger3.logDebug(TAG, StringDecoderFacade.decodeString(""));
      refillIfNeeded();
      return;
    }
    loading.set(true);
    loadFirstItem(poolConfigs);
  }


  /**
   * Handles the queue head: it either starts one request whose listener resumes the walk, or drops
   * the head and recurses at once, and each step removes one item.
   */
  private void loadFirstItem(List<BottomAdPoolConfig.BottomAdPoolConfigItem> poolConfigs) {
    BottomAdPoolConfig.BottomAdPoolConfigItem first = poolConfigs.get(0);
    int positionType = first.getAdPositionType();
    String poolId = first.getAdPoolId();
    Logger3.logDebug(TAG, StringDecoderFacade.decodeString("") + poolId + StringDecoderFacade.decodeString("") + positionType);


    // In-flight loads are counted per position type
    String countKey = String.valueOf(positionType);
    boolean needLoad = needsLoad(positionType);
    // Example: cached 1 and minimum 3 means a load is needed; with 3 requests already in flight
    // for that type, hasReachedLimit is true and the item is skipped.
    if (needLoad && !hasReachedLimit(countKey, positionType)) {
      incrementCount(countKey);
      AdRequest3 request = new AdRequest3(poolId);
      AdSlotState slotState = new AdSlotState();
      // Both callbacks release the in-flight count before resuming, so hasReachedLimit sees the
      // slot as free again on the next pass.
      NoOpAdListener listener = new NoOpAdListener() {
        @Override
        public void onAdLoaded() {
          super.onAdLoaded();
          releaseCount(AdPoolManager.this, countKey);
          Logger3.logInfo(StringDecoderFacade.decodeString(""), StringDecoderFacade.decodeString("") + poolId + StringDecoderFacade.decodeString("") + positionType);
          loadItems(AdPoolManager.this, poolConfigs);
        }

        @Override
        public void onAdFailed(String reason) {
          super.onAdFailed(reason);
          releaseCount(AdPoolManager.this, countKey);
          Logger3.logInfo(StringDecoderFacade.decodeString(""), StringDecoderFacade.decodeString("") + poolId + StringDecoderFacade.decodeString("") + positionType);
          loadItems(AdPoolManager.this, poolConfigs);
        }
      };
      AdLoadManager manager = new AdLoadManager(
              AppCore.getAppContext(), request, slotState, listener);
      BottomAdPoolConfig.BottomAdPoolConfigItem holder = first;

      manager.setConfigData(holder);
      // The head is removed so that the walk the listener resumes with this same list continues at
      // the next item instead of requesting this one again.
      poolConfigs.remove(first);
      Logger3.logInfo(TAG, StringDecoderFacade.decodeString("") + poolId + StringDecoderFacade.decodeString("") + positionType);
    } else {
      String limitFlag = StringDecoderFacade.decodeString(!needLoad ? "" : "");
      Logger3.logInfo(TAG, StringDecoderFacade.decodeString("") + limitFlag + StringDecoderFacade.decodeString("") + poolId + StringDecoderFacade.decodeString("") + positionType);
      poolConfigs.remove(first);
      loadPoolItems(poolConfigs);
    }
  }


  /**
   * Success configs are checked first, so a type listed in both lists uses its minCacheAdCount. A
   * type found only in the error list, or in neither list, gets 0, and needsLoad is then false for
   * any non-negative cached count.
   */
  private int getMinCacheCount(int positionType) {
    if (config != null && config.poolConfigs != null) {
      for (BottomAdPoolConfig.SuccessPositionConfigItem item : config.poolConfigs) {
        if (positionType == item.getAdPositionType()) {
          int min = item.minCacheAdCount;
          Logger3.logWithLevel(TAG, StringDecoderFacade.decodeString("") + positionType + StringDecoderFacade.decodeString("") + min, DEFAULT_LOG_LEVEL);
          return min;
        }
      }
    }
    if (config != null && config.errorPoolConfigs != null) {
      for (BottomAdPoolConfig.ErrorPositionConfigItem errItem : config.errorPoolConfigs) {
        if (positionType == errItem.getAdPositionType()) {
          Logger3.logWarn(TAG, StringDecoderFacade.decodeString("") + errItem.getAdPoolId() + StringDecoderFacade.decodeString("") + errItem.errorMsg + StringDecoderFacade.decodeString(""));
          return 0;
        }
      }
    }
    Logger3.logDebug(TAG, StringDecoderFacade.decodeString("") + positionType + StringDecoderFacade.decodeString(""));
    return 0;
  }


  /**
   * Compares requests in flight, not cached ads, with the minimum: a count of 3 against a minimum
   * of 3 means no further request is started.
   */
  private boolean hasReachedLimit(String key, int positionType) {
    try {
      rwLock.readLock().lock();
      int currentCount = poolCounts.getOrDefault(key, 0);
      int minCache = getMinCacheCount(positionType);
      return currentCount >= minCache;
    } finally {
      rwLock.readLock().unlock();
    }
  }


  /**
   * The minimum comes from getMinCacheCount, so error-pool and unknown types never count as
   * needing a load when their cached count is zero or more.
   */
  private boolean needsLoad(int positionType) {
    int cached = getCachedCount(positionType);
    int minCache = getMinCacheCount(positionType);
    boolean need = cached < minCache;
    Logger3.logDebug(TAG, StringDecoderFacade.decodeString("") + positionType + StringDecoderFacade.decodeString("") + cached + StringDecoderFacade.decodeString("") + minCache + StringDecoderFacade.decodeString("") + need);
    return need;
  }


  private boolean isLoading() {
    return loading.get();
  }


  /**
   * A true result from isConfigExpired makes fetchConfigAndLoad fetch remote config before
   * loading.
   */
  private boolean shouldUseHighEcpm() {
    HighEcpmPositionConfigBean bean = AdConfigStore.loadHighEcpmConfig();
    return HighEcpmPositionManager.getInstance().isConfigExpired(bean);
  }


  private void incrementCount(String key) {
    rwLock.writeLock().lock();
    try {
      int count = poolCounts.getOrDefault(key, 0);
      poolCounts.put(key, count + 1);
    } finally {
      rwLock.writeLock().unlock();
    }
  }


  private boolean isPaused() {
    return paused;
  }


  private void decrementCount(String key) {
    rwLock.writeLock().lock();
    try {
      // Floors the count at 0, so a count of 0 stays 0 rather than turning negative.
      int count = Math.max(0, poolCounts.get(key) - 1);
      poolCounts.put(key, count);
    } finally {
      rwLock.writeLock().unlock();
    }
  }

  public static AdPoolManager getInstance() {
    return INSTANCE;
  }

  /**
   * Takes a raw List and passes it on without checking its element type.
   */
  public static void loadItems(AdPoolManager adPoolManager, List BottomAdPoolConfigItem) {
    adPoolManager.loadPoolItems(BottomAdPoolConfigItem);
  }


  /**
   * resumeLoading is handed to TaskRunner to run after delayMs; until then loadAds refuses to
   * start.
   */
  private void pauseLoading(long delayMs) {
    paused = true;
    TaskRunner.executeDelayed(
            this::resumeLoading,
            delayMs
    );
    Logger3.logDebug(TAG, StringDecoderFacade.decodeString("") + (delayMs / 1000) + StringDecoderFacade.decodeString(""));
  }

  private void resumeLoading() {
    paused = false;
    Logger3.logDebug(TAG, StringDecoderFacade.decodeString(""));
    // paused is cleared before this call, otherwise loadAds would refuse the resumed walk.
    fetchConfigAndLoad();
  }


  /**
   * Builds a new LinkedList, so the removals made during a walk never touch the config's own
   * lists; success items come before error items.
   */
  private List<BottomAdPoolConfig.BottomAdPoolConfigItem> buildItemList(BottomAdPoolConfig config) {
    List<BottomAdPoolConfig.BottomAdPoolConfigItem> items = new LinkedList<>();
    List<BottomAdPoolConfig.SuccessPositionConfigItem> success = config.poolConfigs;
    if (success != null && !success.isEmpty()) {
      items.addAll(success);
    }
    List<BottomAdPoolConfig.ErrorPositionConfigItem> errors = config.errorPoolConfigs;
    if (errors != null && !errors.isEmpty()) {
      items.addAll(errors);
    }
    return items;
  }


  private void refillIfNeeded() {
    Logger3.logDebug(TAG, StringDecoderFacade.decodeString(""));
    boolean shouldRetry = false;
    // Checks every tracked type; a single type still below its minimum is enough to schedule a
    // retry.
    for (int posType : positionTypes) {
      if (needsLoad(posType)) {
        shouldRetry = true;
      }
    }
    if (shouldRetry) {
      scheduleRetry();
    } else {
      Logger3.logInfo(TAG, StringDecoderFacade.decodeString(""));
      retryCounter.set(0);
    }
  }


  /**
   * The guards run in order: missing config, a walk already running, then a retry pause. Each one
   * logs and returns without loading.
   */
  public void loadAds() {
    if (config == null) {
      Logger3.logWarn(TAG, StringDecoderFacade.decodeString(""));
      return;
    }
    if (isLoading()) {
      Logger3.logWarn(TAG, StringDecoderFacade.decodeString(""));
      return;
    }
    if (isPaused()) {
      Logger3.logWarn(TAG, StringDecoderFacade.decodeString(""));
      return;
    }
    List<BottomAdPoolConfig.BottomAdPoolConfigItem> items = buildItemList(config);
    if (!items.isEmpty()) {
      loadPoolItems(items);
    } else {
      Logger3.logWarn(TAG, StringDecoderFacade.decodeString(""));
    }
  }


  /**
   * A null config is ignored, and the previous config and its position types stay in effect.
   */
  public void updateConfig(BottomAdPoolConfig config) {
    if (config == null) {
      return;
    }
    this.config = config;
    Logger3.logDebug(TAG, StringDecoderFacade.decodeString(""));
    updatePositionTypes(config);
  }


  public void fetchConfigAndLoad() {
    if (shouldUseHighEcpm()) {
      Logger3.logWarn(TAG, StringDecoderFacade.decodeString(""));
      // Both outcomes end in loadAds, so a failed fetch still loads with the current config.
      HighEcpmPositionManager.getInstance().fetchRemoteConfig(new BidCallback2<List<HighEcpmPositionConfigBean.HighEcpmPositionConfigItem>>() {
        @Override
        public void onSuccess(List<HighEcpmPositionConfigBean.HighEcpmPositionConfigItem> configs) {
          refreshAfterConfig(configs);
        }

        @Override
        public void onFail(String errorMsg) {
          loadAds();
        }

        private void refreshAfterConfig(List<HighEcpmPositionConfigBean.HighEcpmPositionConfigItem> configs) {
          loadAds();
        }
      });
    } else {
      loadAds();
    }
  }


  /**
   * Replaces the whole config built from the bean's two lists, then rebuilds positionTypes from
   * it.
   */
  public void applyHighEcpmConfig(HighEcpmPositionConfigBean bean) {
    if (bean == null) {
      return;
    }
    this.config = new BottomAdPoolConfig(bean.bottomAdPoolConfigs, bean.errorBottomAdPoolConfigs);
    Logger3.logWithLevel(TAG, StringDecoderFacade.decodeString(""), DEFAULT_LOG_LEVEL);
    updatePositionTypes(this.config);
    // Allow at least two retries beyond the largest minimum cache size
    for (int pos : positionTypes) {
      // Example: minimums of 3 and 5 give candidates 5 and 7, so maxRetryCount becomes max(2, 5,
      // 7) = 7.
      int cacheSize = getMinCacheCount(pos) + 2;
      maxRetryCount = Math.max(maxRetryCount, cacheSize);
    }
  }


  /**
   * Returns true when there is no bean or no rules. Otherwise the first rule whose position type
   * matches decides the result, and when none matches the result is true.
   */
  public boolean isPositionAllowed(String keyword, PositionConfigBean bean) {
    AdConfig adConfig = AdConfigStore.loadAdConfig();
    if (bean == null || adConfig == null || adConfig.positionRules == null || adConfig.positionRules.size() == 0) {
      Logger3.logWarn(TAG, StringDecoderFacade.decodeString(""));
      return true;
    }
    // The rule dump is built only in debug mode, so release builds skip the string work.
    if (AppCore.isDebugMode()) {
      StringBuilder sb = new StringBuilder();
      sb.append(StringDecoderFacade.decodeString(""));
      for (AdConfig.PositionRule rule : adConfig.positionRules) {
        sb.append(StringDecoderFacade.decodeString("")).append(rule.adPositionType).append(StringDecoderFacade.decodeString(""));
        List<String> keywords = rule.keywords;
        if (keywords != null) {
          for (String kw : keywords) {
            sb.append(kw).append(StringDecoderFacade.decodeString(""));
          }
        }
        sb.append(StringDecoderFacade.decodeString(""));
      }
      Logger3.logDebug(TAG, sb.toString());
    }
    int positionType = bean.getAdPositionType();
    for (AdConfig.PositionRule rule : adConfig.positionRules) {
      if (positionType == rule.adPositionType) {
        if (rule.keywords == null || rule.keywords.isEmpty()) {
          Logger3.logDebug(TAG, StringDecoderFacade.decodeString("") + positionType + StringDecoderFacade.decodeString(""));
          return true;
        }
        // A keyword listed in the matching rule blocks the position: a rule for type 5 with
        // keywords [a] gives false for a and true for b.
        boolean allowed = !rule.keywords.contains(keyword);
        Logger3.logDebug(TAG, StringDecoderFacade.decodeString("") + keyword + StringDecoderFacade.decodeString("") + positionType + StringDecoderFacade.decodeString("") + allowed);
        return allowed;
      }
    }
    Logger3.logDebug(TAG, StringDecoderFacade.decodeString("") + positionType + StringDecoderFacade.decodeString(""));
    return true;
  }

}
