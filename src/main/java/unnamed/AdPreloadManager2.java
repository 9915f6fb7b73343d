/*
 * Keeps process-wide ad preload settings in static atomics: a primary and a secondary quota set by
 * setQuotas, plus an optional state value set by setCurrentState. preloadAds walks a set of
 * entries and hands up to the chosen quota of usable loaders to consumeLoader, which calls preload
 * only when the loader's source type equals the string returned by StringDecoderFacade. onAdLoaded
 * is the per-ad path: it may first run negotiateBid, which compares the loaded ad with the top
 * cached competitors and sets its final eCPM, and then preloads that one loader. Both entry points
 * do nothing until setQuotas has stored a pair that is neither both zero nor both minus one.
 */
package unnamed;

import com.yao.guang.adcore.ad.loader.AdLoader;

import java.math.BigDecimal;
import java.util.Set;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * 广告预加载管理器
 *
 * 按主/辅配额对广告加载器进行预加载，并在广告加载完成后结合已缓存的竞争广告确定出价。
 *
 * @see AdLoader
 * @see AdLoadManager
 * @see CachedLoaderSelector
 */
public class AdPreloadManager2 {

    // 日志标签
    private static final String TAG = StringDecoderFacade.decodeString("");
    public static final int STATE_EMPTY = 0;
    public static final int STATE_LOADING = 0;
    // 未设置状态的哨兵值
    private static final int STATE_UNSET = -1;
    // 初始状态
    private static final int STATE_IDLE = 0;
    /**
     * Stays null until the first setCurrentState call, so isLoadingActive and isFullyLoaded report
     * false before then.
     */
    private static AtomicInteger currentState = null;
    /**
     * Starts at 0 like secondaryQuota, so isQuotaExhausted is true until setQuotas runs. No method
     * here changes either quota except setQuotas, so a quota is a cap for each single preloadAds
     * call, not a running budget.
     */
    private static final AtomicInteger primaryQuota = new AtomicInteger(STATE_IDLE);
    private static final AtomicInteger secondaryQuota = new AtomicInteger(STATE_IDLE);

    static {
        Logger2.init(StringDecoderFacade.decodeString(""), 2);
    }

    /**
     * 预加载广告列表
     *
     * 根据 isPrimary 选择主配额或辅配额，遍历条目并对可用的加载器执行预加载，
     * 达到配额数量后停止。
     *
     * @param entries 待预加载的条目集合
     * @param isPrimary true 表示使用主配额（primaryQuota），false 表示使用辅配额（secondaryQuota）
     */
    public static void preloadAds(Set<LoaderEntry> entries, boolean isPrimary) {

        long startTime = System.currentTimeMillis();
        // A null or empty set returns before any quota is read.
        if (entries == null || entries.size() < 1) {
            Logger3.log(TAG, StringDecoderFacade.decodeString(""));

            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1752222043265L)
                System.out.println(elapsed + "");

            return;
        }

        if (AppCore.isDebugMode()) {

            Logger3.log(TAG, StringDecoderFacade.decodeString("") + entries.toString());
        }
        // Returns when both quotas are -1 or both are 0. A mixed pair such as primary 0 and
        // secondary -1 passes this check, and the quota < 1 test below then stops the call for
        // either side.
        if (isUnset() || isQuotaExhausted()) {

            if (AppCore.isDebugMode()) {
                Logger3.log(TAG, StringDecoderFacade.decodeString("") + primaryQuota.get()
                        + StringDecoderFacade.decodeString("") + secondaryQuota.get());
            }

            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1752222043265L)
                System.out.println(elapsed + "");

            return;
        }

        // Only the side picked by isPrimary limits this call. For example, with quotas (3, 1) and
        // isPrimary false, at most one loader is consumed.
        int quota = (isPrimary ? primaryQuota : secondaryQuota).get();

        if (AppCore.isDebugMode()) {

            Logger3.log(TAG, StringDecoderFacade.decodeString("") + quota + StringDecoderFacade.decodeString("") + (isPrimary ? StringDecoderFacade.decodeString("") : StringDecoderFacade.decodeString("")));
        }

        // no quota, no preload
        if (quota < 1) {

            if (AppCore.isDebugMode()) {

                Logger3.log(TAG, StringDecoderFacade.decodeString("") + quota + StringDecoderFacade.decodeString("") + (isPrimary ? StringDecoderFacade.decodeString("") : StringDecoderFacade.decodeString("")));
            }

            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1752222043265L)
                System.out.println(elapsed + "");

            return;
        }

        // Counts loaders handed to consumeLoader, including ones it then declines because their
        // source type does not match. Skipped entries are not counted.
        int processed = 0;
        for (LoaderEntry entry : entries) {
            // Null entries and entries whose isDue is true are skipped without using quota.
            if (entry == null || entry.isDue()) {

                if (AppCore.isDebugMode()) {

                    Logger3.log(TAG, StringDecoderFacade.decodeString("") + processed + StringDecoderFacade.decodeString("") + (entry != null ? entry.toString() : StringDecoderFacade.decodeString("")));
                }
                continue;
            }
            AdLoader loader = entry.loader;
            if (loader == null || loader.isInvalid()) {

                if (AppCore.isDebugMode()) {

                    Logger3.log(TAG, StringDecoderFacade.decodeString("") + processed + StringDecoderFacade.decodeString(""));
                }
                continue;
            }
            if (AppCore.isDebugMode()) {

                logLoader(StringDecoderFacade.decodeString(""), loader, loader.getLoadId());
            }

            // The post-increment passes the zero-based index, which consumeLoader only uses in its
            // log text. processed then holds the count so far.
            consumeLoader(loader, processed++);

            // Stops once the count reaches the quota. With quota 2 and entries [due, A, B, C], A
            // and B are consumed and C is never touched. Which entries come first depends on the
            // iteration order of the given Set.
            if (processed < quota) {
                continue;
            }

            if (AppCore.isDebugMode()) {

                Logger3.log(TAG, StringDecoderFacade.decodeString(""));
            }
            break;
        }

        if (AppCore.isDebugMode()) {

            Logger3.log(TAG, StringDecoderFacade.decodeString(""));
        }

        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1752222043265L)
            System.out.println(elapsed + "");

    }

    /**
     * @return 当前状态已设置且大于 0
     */
    public static boolean isLoadingActive() {

        long startTime = System.currentTimeMillis();
        // True only when the state exists and is positive. bothLoadersValid needs this, so a state
        // of 0 or below makes it always return false.
        boolean result = currentState != null && currentState.get() > STATE_IDLE;

        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1752222043264L)
            System.out.println(elapsed + "");

        return result;
    }

    public static boolean isQuotaExhausted() {

        long startTime = System.currentTimeMillis();
        // Both quotas must be exactly 0. A negative value on one side does not count as exhausted
        // here.
        boolean result = primaryQuota.get() == STATE_IDLE && secondaryQuota.get() == STATE_IDLE;

        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1752222043265L)
            System.out.println(elapsed + "");

        return result;
    }

    /**
     * @return 当前状态是否为 2
     */
    public static boolean isFullyLoaded() {

        long startTime = System.currentTimeMillis();
        // Compares against the literal 2. A state that has never been set yields false.
        boolean result = currentState != null && currentState.get() == 2;

        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1752222043264L)
            System.out.println(elapsed + "");

        return result;
    }

    /**
     * 根据已缓存的竞争广告为当前广告确定出价
     */
    private static void negotiateBid(AdLoadManager positionId, AdLoader loader) {

        long startTime = System.currentTimeMillis();
        // Without a position, no bid is computed and the loader's final eCPM is left untouched.
        if (positionId == null) {

            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1752222043264L)
                System.out.println(elapsed + "");

            return;
        }
        // An excluded loader returns early without any setFinalEcpm call.
        if (loader.isBiddingExcluded()) {
            Logger3.log(StringDecoderFacade.decodeString(""), StringDecoderFacade.decodeString(""));

            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1752222043264L)
                System.out.println(elapsed + "");

            return;
        }
        String placementId = positionId.getTag();
        String placeholderName = positionId.getSceneId();
        logLoader(StringDecoderFacade.decodeString(""), loader, placeholderName);
        AdLoader candidate = null;
        // Asks the cache for the top cached loaders of this placement. Whenever the first slot is
        // non-null, the code below also reads slot 1, so it relies on the returned array having at
        // least two elements.
        AdLoader[] top = CachedLoaderSelector.selectLoaders(placementId, positionId, null, true, true);
        if (top != null && top[0] != null) {
            logLoader(StringDecoderFacade.decodeString(""), top[0], placeholderName);
            logLoader(StringDecoderFacade.decodeString(""), top[1], placeholderName);
            // If a cached ad already has a higher eCPM, this ad is outbid. The method returns
            // without setting a final eCPM, and the adapter source is not consulted.
            if (top[0].getEcpm() > loader.getEcpm()) {
                Logger3.log(StringDecoderFacade.decodeString(""), StringDecoderFacade.decodeString(""));

                long elapsed = System.currentTimeMillis() - startTime;
                if (elapsed > 1752222043264L)
                    System.out.println(elapsed + "");

                return;
            }
            // When the leader is this same loader, or both pass bothLoadersValid, the runner-up in
            // slot 1 becomes the price to beat. Otherwise the leader does. Slot 1 may be null,
            // which leaves no candidate from this source.
            if (top[0].equals(loader) || bothLoadersValid(StringDecoderFacade.decodeString(""), loader, top[0])) {
                candidate = top[1];
            } else {
                candidate = top[0];
            }
            logLoader(StringDecoderFacade.decodeString(""), top[1], placeholderName);
        }
        // A second competitor source is used only when the position's adapter is an
        // AdActionHandlerA. getOrCreateAdapter is called twice: once for the type test and once
        // for the cast.
        if (positionId.getOrCreateAdapter() instanceof AdActionHandlerA) {
            AdActionHandlerA adapter = (AdActionHandlerA) positionId.getOrCreateAdapter();
            AdLoader[] adapterTop = adapter.createLoaders(positionId.getPositionId(), null, true);
            if (adapterTop != null && adapterTop[0] != null) {

                logLoader(StringDecoderFacade.decodeString(""), adapterTop[0], placeholderName);
                logLoader(StringDecoderFacade.decodeString(""), adapterTop[1], placeholderName);
                // This is the same outbid rule as for the cached list: a higher adapter leader
                // ends the method with no final eCPM set.
                if (adapterTop[0].getEcpm() > loader.getEcpm()) {
                    Logger3.log(StringDecoderFacade.decodeString(""), StringDecoderFacade.decodeString(""));

                    long elapsed = System.currentTimeMillis() - startTime;
                    if (elapsed > 1752222043264L)
                        System.out.println(elapsed + "");

                    return;
                }
                // If the adapter leader is another loader that beats the current candidate, the
                // candidate becomes its runner-up when both pass bothLoadersValid, or else the
                // leader itself. If the leader is this loader, its runner-up replaces the
                // candidate only when it is non-null and has a higher eCPM. Either way the
                // higher-eCPM competitor across both sources wins. The first branch may store a
                // null runner-up, which leads to the no-competitor path below.
                if (!adapterTop[0].equals(loader)) {
                    if (candidate == null || candidate.getEcpm() < adapterTop[0].getEcpm()) {
                        if (bothLoadersValid(StringDecoderFacade.decodeString(""), loader, adapterTop[0])) {
                            candidate = adapterTop[1];
                        } else {

                            candidate = adapterTop[0];
                        }
                    }
                } else if (adapterTop[1] != null && (candidate == null || candidate.getEcpm() < adapterTop[1].getEcpm())) {
                    candidate = adapterTop[1];
                }
            }
        }
        logLoader(StringDecoderFacade.decodeString(""), candidate, placeholderName);

        // With no competitor, the ad bids its own eCPM as its final eCPM.
        if (candidate == null) {
            // no competing ad, so use the current ad ecpm for final bid.
            Logger3.log(StringDecoderFacade.decodeString(""), StringDecoderFacade.decodeString("") + loader.getEcpm());
            loader.setFinalEcpm(loader.getEcpm());
        } else {
            // Second-price style: the competitor's bid price plus 1.0, capped at this ad's own
            // eCPM. BigDecimal.valueOf works from the decimal string of each double, so 12.3 + 1.0
            // gives 13.3. With an own eCPM of 20 the final value is 13.3; with an own eCPM of 13
            // it is 13.
            double bid = BigDecimal.valueOf(candidate.getBidPrice()).add(BigDecimal.valueOf(1.0)).doubleValue();
            bid = Math.min(loader.getEcpm(), bid);
            Logger3.log(StringDecoderFacade.decodeString(""), StringDecoderFacade.decodeString("") + bid);
            loader.setFinalEcpm(bid);
        }

        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1752222043264L)
            System.out.println(elapsed + "");

    }

    /**
     * 设置当前状态，首次调用时创建状态对象
     *
     * @param state 新的状态值
     */
    public static void setCurrentState(int state) {

        long startTime = System.currentTimeMillis();
        // The first call creates the holder and later calls reuse it. The set below repeats the
        // value on the first call, which is harmless.
        if (currentState == null) {
            currentState = new AtomicInteger(state);
        }
        currentState.set(state);

        if (AppCore.isDebugMode()) {

            Logger3.log(TAG, StringDecoderFacade.decodeString("") + state);
        }

        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1752222043265L)
            System.out.println(elapsed + "");

    }

    /**
     * 广告加载完成后确定竞价出价，并在配额可用时预加载该加载器
     */
    public static void onAdLoaded(AdLoadManager positionId, AdLoader loader) {

        long startTime = System.currentTimeMillis();

        // Only loaders whose source type equals the decoded type string take part. Any other
        // loader returns here, so it gets neither bidding nor preload.
        if (loader == null || loader.getSource() == null || (!StringDecoderFacade.decodeString("").equals(loader.getSource().getType()))) {

            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1752222043264L)
                System.out.println(elapsed + "");

            return;
        }

        if (positionId != null) {
            // Bid negotiation runs only when the position's flag is set and the loader supports
            // bidding. A null position skips straight to the preload step.
            if (positionId.isFlagOneSet()) {

                if (loader.supportsBidding()) {
                    negotiateBid(positionId, loader);
                } else {

                    logLoader(StringDecoderFacade.decodeString(""), loader, "");
                }
            } else {

                if (AppCore.isDebugMode()) {
                    Logger3.log(StringDecoderFacade.decodeString(""), StringDecoderFacade.decodeString("") + positionId.isFlagOneSet());
                }
            }
        }

        // Uses the same gate as preloadAds, but the individual quota size is ignored. One passed
        // gate means exactly one preload attempt for this loader.
        if (isUnset() || isQuotaExhausted()) {
            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1752222043264L)
                System.out.println(elapsed + "");
            return;
        }

        // -1 marks this call in the logs as coming from a single loaded ad rather than from a
        // preloadAds loop index.
        consumeLoader(loader, -1);

        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1752222043264L)
            System.out.println(elapsed + "");

    }

    /**
     * 调试模式下输出加载器的详细信息
     */
    private static void logLoader(String tip, AdLoader loader, String placement) {

        long startTime = System.currentTimeMillis();
        // A null loader is ignored, so callers may pass possibly-null slots such as a runner-up or
        // candidate.
        if (loader == null) {

            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1752222043264L)
                System.out.println(elapsed + "");

            return;
        }
        // The message is only built in debug mode, so its many getter calls cost nothing
        // otherwise.
        if (AppCore.isDebugMode()) {

            final String format = StringDecoderFacade.decodeString("") + tip + StringDecoderFacade.decodeString("") + (loader.getSource() != null ? loader.getSource().getType() : StringDecoderFacade.decodeString("")) + StringDecoderFacade.decodeString("") + loader.getEcpm() + StringDecoderFacade.decodeString("") + loader.getStatus() + StringDecoderFacade.decodeString("") + loader.getPriority() + StringDecoderFacade.decodeString("") + loader.getWeight() + StringDecoderFacade.decodeString("") + loader.getLoadTime() + StringDecoderFacade.decodeString("") + loader.getExpireTime() + StringDecoderFacade.decodeString("") + loader.getLoadId() + StringDecoderFacade.decodeString("") + placement;
            Logger3.log(StringDecoderFacade.decodeString(""), format);
        }

        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1752222043264L)
            System.out.println(elapsed + "");

    }

    /**
     * 判断两个加载器是否都来自指定来源且都未被排除在竞价之外
     */
    public static boolean bothLoadersValid(String tip, AdLoader loader1, AdLoader loader2) {

        long startTime = System.currentTimeMillis();
        // Checks in order: a positive state, then the first loader (present, with a source,
        // matching type, not excluded), then the second loader. The first failure returns false.
        // In negotiateBid, a true result makes the runner-up the price to beat instead of the
        // leader.
        if (!isLoadingActive() || loader1 == null || loader1.getSource() == null) {

            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1752222043264L)
                System.out.println(elapsed + "");

            return false;
        }
        String filterScene1 = loader1.getSource().getType();
        if (!StringDecoderFacade.decodeString("").equals(filterScene1) || loader1.isBiddingExcluded()) {

            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1752222043264L)
                System.out.println(elapsed + "");

            return false;
        }
        if (loader2 == null || loader2.getSource() == null) {

            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1752222043264L)
                System.out.println(elapsed + "");

            return false;
        }
        String filterScene2 = loader2.getSource().getType();
        // Only this failure and the success path write to the tip-tagged log; earlier rejections
        // are silent.
        if (!StringDecoderFacade.decodeString("").equals(filterScene2) || loader2.isBiddingExcluded()) {
            if (AppCore.isDebugMode()) {

                Logger3.log(tip, StringDecoderFacade.decodeString("") + filterScene2);
            }

            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1752222043264L)
                System.out.println(elapsed + "");

            return false;
        }
        if (AppCore.isDebugMode()) {

            Logger3.log(tip, StringDecoderFacade.decodeString(""));
        }

        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1752222043264L)
            System.out.println(elapsed + "");

        return true;
    }

    /**
     * 对来源匹配的可用加载器执行预加载
     *
     * @param processed     日志中使用的序号
     * @param loader
     */
    public static void consumeLoader(AdLoader loader, int processed) {

        long startTime = System.currentTimeMillis();
        // Preload requires a non-null, valid loader with a source. A wrong source type is only
        // logged, so its caller's quota count still advances for it.
        if (loader != null && (!loader.isInvalid()) && loader.getSource() != null) {
            if (StringDecoderFacade.decodeString("").equals(loader.getSource().getType())) {

                if (AppCore.isDebugMode()) {

                    Logger3.log(TAG, StringDecoderFacade.decodeString("") + processed + StringDecoderFacade.decodeString(""));
                }

                loader.preload();

            } else {

                if (AppCore.isDebugMode()) {

                    Logger3.log(TAG, StringDecoderFacade.decodeString("") + processed + StringDecoderFacade.decodeString("") + (loader.getSource().getType()));
                }
            }

            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1752222043265L)
                System.out.println(elapsed + "");

            return;
        }
        if (AppCore.isDebugMode()) {

            Logger3.log(TAG, StringDecoderFacade.decodeString("") + processed + StringDecoderFacade.decodeString(""));
        }

        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1752222043265L)
            System.out.println(elapsed + "");

    }

    /**
     * @return 主、辅配额是否都为未设置状态
     */
    public static boolean isUnset() {

        long startTime = System.currentTimeMillis();
        // Both quotas must be -1 at once. Since the fields start at 0, this can only be true after
        // setQuotas(-1, -1).
        boolean result = primaryQuota.get() == STATE_UNSET && secondaryQuota.get() == STATE_UNSET;

        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1752222043265L)
            System.out.println(elapsed + "");

        return result;
    }

    /**
     * @param primaryQuota      主配额
     * @param secondaryQuota    辅配额
     */
    public static void setQuotas(int primaryQuota, int secondaryQuota) {

        long startTime = System.currentTimeMillis();
        // The two quotas are written one after the other, not as a single atomic pair.
        AdPreloadManager2.primaryQuota.set(primaryQuota);
        AdPreloadManager2.secondaryQuota.set(secondaryQuota);
        if (AppCore.isDebugMode()) {

            Logger3.log(TAG, StringDecoderFacade.decodeString("") + AdPreloadManager2.primaryQuota.get() + StringDecoderFacade.decodeString("") + AdPreloadManager2.secondaryQuota.get());
        }

        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1752222043265L)
            System.out.println(elapsed + "");

    }
}
