/*
 * Runs a staged ad-bidding load for one loader and places the resulting new loader among loaders
 * already held in four AdLoaderPool pools. runLoadFlow checks a chain of preconditions, builds a
 * report JSON from the loader's AdPositionConfig2, and sends it through ApiRequestHelper; the
 * response callback validates the reply, builds a new loader with AdChainBuilder.requestAd, loads
 * it, then walks the pools. For each pool, gatherCandidates fills a shared LoaderCandidate list,
 * and collectAndDispatch consumes and clears that list. Each passed phase appends its step code
 * and duration to one StringBuilder, and every exit goes through reportStepImpl, which sends that
 * log with the JSON to EventReport and notifies a LoadStepListener. State shared across calls is
 * the static pendingTag, the pools, and the caller's adPositionConfig, which the callback rewrites
 * in place.
 */
package unnamed;

import android.app.ActivityManager;
import android.content.Context;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Pair;

import com.android.volley.VolleyError;
import com.yao.guang.adcore.ad.data.PositionConfigBean;
import com.yao.guang.adcore.ad.loader.AdLoader;
import com.yao.guang.base.net.YGServerError;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.SortedSet;

import org.json.JSONObject;

/**
 * 广告加载分发器。
 *
 * <p>负责根据广告位配置分发加载任务，管理优先广告加载器。
 */
public class AdLoadDispatcher {

    /**
     * Process-wide override read by runLoadFlow: only in debug mode and only when non-empty is it
     * written onto the loader's AdPositionConfig2 via setTagValue, and that happens before
     * getStatusText is read.
     */
    public static String pendingTag;

    // 流程步骤常量
    public static final int STEP_START = 1;
    /**
     * Several codes share a value (1, 2, 3 and 4 each appear twice), and every check here compares
     * numbers, not names. So gatherCandidates returning STEP_START is caught by the caller's
     * STEP_RESULT_VISIBLE branch, and any report with step 1 reaches LoadStepListener.onResult
     * instead of onStep.
     */
    public static final int STEP_RESULT_VISIBLE = 1;
    public static final int STEP_PARTIAL = 2;
    public static final int STEP_SKIPPED = 2;
    public static final int STEP_MATCHED = 3;
    public static final int STEP_CACHE_HIT = 3;
    public static final int STEP_FAILED_SHOWN = 4;
    public static final int STEP_DISPATCH_EMPTY = 5;
    public static final int STEP_LOAD_FAILED = 6;
    public static final int STEP_RESULT_HIT = 7;
    public static final int STEP_BLOCKED = 8;
    public static final int STEP_LOADER_CREATED = 9;
    public static final int STEP_PLATFORM_SETTINGS = 22;
    public static final int STEP_NOT_ELIGIBLE = 23;
    public static final int STEP_SUCCESS = 24;
    public static final int STEP_TOKEN_MISSING = 25;
    public static final int STEP_BEGIN = 21;
    public static final int STEP_ADAPTER_READY = 27;
    public static final int STEP_CALLBACK_DONE = 29;
    public static final int STEP_TYPE_INVALID = 28;
    public static final int STEP_REQUEST_FAILED = 4;

    public static void prepareLoad(final Context context, final String positionKey, final AdLoader adLoader, final PositionConfigBean.PositionConfigItem adPositionConfig) {
        // 耗时统计：阈值远大于实际耗时，不会输出
        final long methodStart = System.currentTimeMillis();
        final long elapsed = System.currentTimeMillis() - methodStart;
        if (elapsed > 1752222043190L) {
            System.out.println(elapsed + "");
        }
    }

    /**
     * 分发待处理的加载器候选
     */
    public static boolean dispatchPending(final List candidates,
                                          final AdLoader adLoader,
                                          final boolean preferredFlag,
                                          final String tag) {
        final long methodStart = System.currentTimeMillis();
        // Raw-typed entry point for collectAndDispatch. Elements of candidates must be
        // LoaderCandidate or the loop there throws ClassCastException, and the call empties the
        // list whenever it is non-empty.
        final boolean result = collectAndDispatch(candidates, adLoader, preferredFlag, tag);
        final long elapsed = System.currentTimeMillis() - methodStart;
        if (elapsed > 1752222043190L) {
            System.out.println(elapsed + "");
        }
        return result;
    }

    /**
     * 核心分发逻辑：遍历候选项并尝试分配到加载器
     */
    private static boolean collectAndDispatch(final List<LoaderCandidate> candidates,
                                              final AdLoader adLoader,
                                              final boolean preferredFlag,
                                              final String tag) {
        final long methodStart = System.currentTimeMillis();
        // Becomes true only when at least one primary candidate is handled while preferredFlag is
        // false; with preferredFlag true the loop only promotes entries and the method returns
        // false.
        boolean dispatched = false;

        if (candidates == null || candidates.isEmpty()) {
            final long elapsed = System.currentTimeMillis() - methodStart;
            if (elapsed > 1752222043190L) {
                System.out.println(elapsed + "");
            }
            return false;
        }

        for (LoaderCandidate candidate : candidates) {
            // Candidates without a source set are skipped entirely, so their entries are neither
            // promoted nor dispatched, but the clear at the end still removes them.
            if (candidate == null || LoaderCandidate.getCandidates(candidate) == null) {
                continue;
            }

            // 标记优先加载器
            if (LoaderCandidate.getEntry(candidate) != null) {
                // The entry the candidate was built from is promoted to preferred with priority 16
                // before any dispatch decision, for primary and non-primary candidates alike and
                // also when preferredFlag is true.
                LoaderCandidate.getEntry(candidate).loader.setPreferred(true);
                LoaderCandidate.getEntry(candidate).loader.setPriority(16);
                if (AppCore.isDebugMode()) {
                    String debugMsg = tag + StringDecoderFacade.decodeString("") +
                            LoaderCandidate.getEntry(candidate).toString();
                    Logger3.log(StringDecoderFacade.decodeString(""), debugMsg);
                }
            }

            // 检查是否需要加入降级列表
            if (!preferredFlag && LoaderCandidate.isPrimary(candidate)) {
                // Only primary candidates (built from an entityType match) receive the new loader.
                // isFallback is the negation of the candidate's fallback flag, so it is true when
                // the source label did not contain the first of the two substrings tested in
                // gatherCandidates.
                final boolean isFallback = !LoaderCandidate.isFallback(candidate);
                // The holder belongs to the incoming adLoader, not to the candidate, so the holder
                // branch below is the same for every candidate in one call; only isFallback and
                // isFinal vary per candidate.
                final AdLoadManager loaderHolder = adLoader.getLoaderHolder();

                if (loaderHolder != null) {
                    // With a holder, a candidate whose isFallback is true files the loader into
                    // one pool chosen in this order: interstitial holder, then flag 1024, then the
                    // candidate's fin flag, else the settings pool, each under its own key.
                    // Otherwise the holder's reportLoader receives it under the raw position id.
                    if (isFallback) {
                        // 根据广告位类型选择对应的加载器工厂
                        if (loaderHolder.isInterstitialAd()) {
                            // Keyed by holder state; because the interstitial test comes first, an
                            // interstitial holder that also has flag 1024 lands here, not in the
                            // primary factory.
                            AdLoaderPool.getDefaultCreator().putLoader(loaderHolder.getState(), adLoader);
                            if (AppCore.isDebugMode()) {
                                String logMsg = tag + StringDecoderFacade.decodeString("") +
                                        describeLoader(adLoader);
                                Logger3.log(StringDecoderFacade.decodeString(""), logMsg);
                            }
                        } else if (loaderHolder.isFlag1024Set()) {
                            AdLoaderPool.getPrimaryFactory().putLoader(loaderHolder.getStatusString(), adLoader);
                            if (AppCore.isDebugMode()) {
                                String logMsg = tag + StringDecoderFacade.decodeString("") +
                                        describeLoader(adLoader);
                                Logger3.log(StringDecoderFacade.decodeString(""), logMsg);
                            }
                        } else if (LoaderCandidate.isFinal(candidate)) {
                            // The fin flag only matters when the holder is neither interstitial
                            // nor has flag 1024; it then selects the strategy pool keyed by
                            // getStatusValue.
                            AdLoaderPool.getDefaultStrategy().putLoader(loaderHolder.getStatusValue(), adLoader);
                            if (AppCore.isDebugMode()) {
                                String logMsg = tag + StringDecoderFacade.decodeString("") +
                                        describeLoader(adLoader);
                                Logger3.log(StringDecoderFacade.decodeString(""), logMsg);
                            }
                        } else {
                            // Fallthrough pool, keyed by the holder's resolved position id rather
                            // than the raw position id that reportLoader uses.
                            AdLoaderPool.getDefaultSettings().putLoader(loaderHolder.getResolvedPositionId(), adLoader);
                            if (AppCore.isDebugMode()) {
                                String logMsg = tag + StringDecoderFacade.decodeString("") +
                                        describeLoader(adLoader);
                                Logger3.log(StringDecoderFacade.decodeString(""), logMsg);
                            }
                        }
                    } else {
                        // 使用适配器直接加载
                        loaderHolder.reportLoader(loaderHolder.getPositionId(), adLoader);
                        if (AppCore.isDebugMode()) {
                            String logMsg = tag + StringDecoderFacade.decodeString("") +
                                    describeLoader(adLoader);
                            Logger3.log(StringDecoderFacade.decodeString(""), logMsg);
                        }
                    }
                } else {
                    // Without a holder the loader is not pooled; it is wrapped by
                    // LoaderEntry.createFor and added straight into the SortedSet the matched
                    // entry came from, so it sits beside that entry under the set's ordering.
                    // markFallback is applied before the entry is created.
                    if (isFallback) {
                        adLoader.markFallback();
                    }
                    LoaderCandidate.getCandidates(candidate).add(LoaderEntry.createFor(adLoader));
                    if (AppCore.isDebugMode()) {
                        String logMsg = tag + StringDecoderFacade.decodeString("") +
                                describeLoader(adLoader);
                        Logger3.log(StringDecoderFacade.decodeString(""), logMsg);
                    }
                }
                // Set for every primary candidate reaching this point, whichever branch ran, so
                // one handled candidate is enough for a true result.
                dispatched = true;
            }
        }

        // The caller reuses this list across several gatherCandidates calls; clearing it here
        // keeps candidates already handled out of the next dispatch.
        candidates.clear();
        final long elapsed = System.currentTimeMillis() - methodStart;
        if (elapsed > 1752222043190L) {
            System.out.println(elapsed + "");
        }
        return dispatched;
    }

    /**
     * 描述加载器信息字符串
     */
    private static String describeLoader(AdLoader adLoader) {
        final long methodStart = System.currentTimeMillis();
        // A null loader yields an empty description instead of a NullPointerException from the
        // getters below.
        if (adLoader == null) {
            final long elapsed = System.currentTimeMillis() - methodStart;
            if (elapsed > 1752222043190L) {
                System.out.println(elapsed + "");
            }
            return "";
        }
        // Six loader fields (cache state, loader type, id, creation value, platform, status) are
        // joined with decoded separators; every shown caller uses the result only inside
        // debug-mode log lines.
        final String desc = StringDecoderFacade.decodeString("") + adLoader.getCacheState() +
                StringDecoderFacade.decodeString("") + adLoader.getLoaderType() +
                StringDecoderFacade.decodeString("") + adLoader.getLoaderId() +
                StringDecoderFacade.decodeString("") + adLoader.getCreatedAtValue() +
                StringDecoderFacade.decodeString("") + adLoader.getAdPlatform() +
                StringDecoderFacade.decodeString("") + adLoader.getLoaderStatus() +
                StringDecoderFacade.decodeString("");
        final long elapsed = System.currentTimeMillis() - methodStart;
        if (elapsed > 1752222043190L) {
            System.out.println(elapsed + "");
        }
        return desc;
    }

    /**
     * 收集并分发所有候选项，返回处理结果状态码
     */
    public static int gatherAllCandidates(final Collection candidateSets,
                                          final String tag,
                                          final String entityType,
                                          final List candidates,
                                          final String sourceTag,
                                          final String logTag) {
        final long methodStart = System.currentTimeMillis();
        // Raw-typed wrapper: candidateSets must hold SortedSet<LoaderEntry> and candidates must
        // accept LoaderCandidate; the result code is passed back unchanged.
        final int result = gatherCandidates(candidateSets, tag, entityType, candidates, sourceTag, logTag);
        final long elapsed = System.currentTimeMillis() - methodStart;
        if (elapsed > 1752222043190L) {
            System.out.println(elapsed + "");
        }
        return result;
    }

    /**
     * 收集候选项的核心实现
     */
    private static int gatherCandidates(final Collection<? extends SortedSet<LoaderEntry>> candidateSets,
                                        final String tag,
                                        final String entityType,
                                        final List<LoaderCandidate> candidates,
                                        final String sourceTag,
                                        final String logTag) {
        final long methodStart = System.currentTimeMillis();
        // The result starts at STEP_START (1), which the caller treats as no match. It moves to
        // STEP_FAILED_SHOWN (4) on a fallback match only while still 1, and to STEP_PARTIAL (2) on
        // any non-preferred entityType match, so 2 wins over 4 whatever the order of entries.
        int resultCode = STEP_START;

        // Null or empty input returns STEP_START without touching candidates. This includes the
        // empty list the caller adds first when the loader has a holder.
        if (candidateSets == null || candidateSets.isEmpty()) {
            final long elapsed = System.currentTimeMillis() - methodStart;
            if (elapsed > 1752222043190L) {
                System.out.println(elapsed + "");
            }
            return resultCode;
        }

        for (SortedSet<LoaderEntry> entrySet : candidateSets) {
            if (entrySet == null) {
                continue;
            }

            for (LoaderEntry entry : entrySet) {
                // Entries with no loader are skipped. The candidates list may already hold items
                // added for earlier sources, and they stay there.
                if (entry == null || entry.loader == null) {
                    continue;
                }

                // Two independent tests follow for the same entry, so one entry can be added
                // twice: once as primary (entityType match) and once as non-primary (platform, tag
                // and enabled match).
                final AdLoader adLoader = entry.loader;

                // 检查是否为优先加载器
                if (entityType.equals(adLoader.getAdPlatform2())) {
                    // A preferred loader with the matching platform ends the whole scan with
                    // STEP_MATCHED. Candidates added earlier are left in the list, and the caller
                    // stops before dispatching them.
                    if (adLoader.isPreferred()) {
                        if (AppCore.isDebugMode()) {
                            String resultMsg = logTag + StringDecoderFacade.decodeString("") +
                                    sourceTag + StringDecoderFacade.decodeString("") + entry.toString();
                            Logger3.log(StringDecoderFacade.decodeString(""), resultMsg);
                        }
                        final long elapsed = System.currentTimeMillis() - methodStart;
                        if (elapsed > 1752222043190L) {
                            System.out.println(elapsed + "");
                        }
                        return STEP_MATCHED;
                    } else {
                        if (AppCore.isDebugMode()) {
                            final String logMsg = logTag + StringDecoderFacade.decodeString("") +
                                    sourceTag + StringDecoderFacade.decodeString("") + entry.toString();
                            Logger3.log(StringDecoderFacade.decodeString(""), logMsg);
                        }
                        // Non-preferred match: recorded as a primary candidate. The two booleans
                        // come from whether sourceTag (the pool label the caller pairs with this
                        // collection) contains each of two decoded substrings, and they become the
                        // candidate's fallback and fin flags.
                        resultCode = STEP_PARTIAL;
                        candidates.add(new LoaderCandidate(
                                entrySet, entry, true,
                                sourceTag.contains(StringDecoderFacade.decodeString("")),
                                sourceTag.contains(StringDecoderFacade.decodeString("")))
                        );
                    }
                }

                // 检查是否为普通加载器（降级匹配）
                final String positionType = adLoader != null
                        ? adLoader.getAdPlatform()
                        : null;
                // Second test: the platform equals a decoded constant, the position key equals tag
                // (the caller passes the config's title code), and the loader is not disabled.
                if (StringDecoderFacade.decodeString("").equals(positionType)
                        && tag.equals(adLoader.getPositionKey())
                        && !adLoader.isDisabled()) {

                    if (AppCore.isDebugMode()) {
                        String matchMsg = logTag + StringDecoderFacade.decodeString("") +
                                sourceTag + StringDecoderFacade.decodeString("") + entry.toString();
                        Logger3.log(StringDecoderFacade.decodeString(""), matchMsg);
                    }

                    // An earlier STEP_PARTIAL is kept; only a result still at STEP_START becomes
                    // STEP_FAILED_SHOWN.
                    if (resultCode == STEP_START) {
                        resultCode = STEP_FAILED_SHOWN;
                    }
                    // Added with primary false, so collectAndDispatch only promotes its entry and
                    // never routes the new loader through it.
                    candidates.add(new LoaderCandidate(
                            entrySet, entry, false,
                            sourceTag.contains(StringDecoderFacade.decodeString("")),
                            sourceTag.contains(StringDecoderFacade.decodeString("")))
                    );
                }
            }
        }
        final long elapsed = System.currentTimeMillis() - methodStart;
        if (elapsed > 1752222043190L) {
            System.out.println(elapsed + "");
        }
        // Example: a set holding entry A (entityType match, not preferred) and entry B (fallback
        // match) yields two candidates and STEP_PARTIAL; with only B it yields one candidate and
        // STEP_FAILED_SHOWN.
        return resultCode;
    }

    /**
     * 报告加载步骤事件
     */
    public static void reportStep(final int step,
                                  final String stepName,
                                  final String logTag,
                                  final LoadStepListener listener,
                                  final boolean isResult,
                                  final JSONObject requestJson,
                                  final JSONObject responseJson,
                                  final long startTime,
                                  final long requestTime,
                                  final long totalTime,
                                  final long processTime,
                                  final StringBuilder stepLog) {
        final long methodStart = System.currentTimeMillis();
        // Public pass-through used by the response and error callbacks. runLoadFlow's synchronous
        // exits and its mode task call reportStepImpl directly, with the same effect.
        reportStepImpl(step, stepName, logTag, listener, isResult, requestJson, responseJson, startTime, requestTime, totalTime, processTime, stepLog);
        final long elapsed = System.currentTimeMillis() - methodStart;
        if (elapsed > 1752222043190L) {
            System.out.println(elapsed + "");
        }
    }

    /**
     * 报告加载步骤事件的实现
     */
    private static void reportStepImpl(final int step,
                                       final String stepName,
                                       final String logTag,
                                       final LoadStepListener listener,
                                       final boolean isResult,
                                       final JSONObject requestJson,
                                       final JSONObject responseJson,
                                       final long startTime,
                                       final long requestTime,
                                       final long totalTime,
                                       final long processTime,
                                       final StringBuilder stepLog) {
        final long methodStart = System.currentTimeMillis();

        // The debug line is logTag followed directly by stepName, written whether or not isResult
        // is set.
        if (AppCore.isDebugMode()) {
            Logger3.log(StringDecoderFacade.decodeString(""), logTag + stepName);
        }

        // 上报事件
        if (isResult) {
            // Clamped at zero so a startTime later than now cannot give a negative duration; e.g.
            // startTime 1000 at uptime 1450 gives 450.
            final long reportTime = Math.max(SystemClock.uptimeMillis() - startTime, 0L);
            // The final step is appended with the time since requestTime, in the same shape
            // runLoadFlow uses for passed phases. E.g. requestTime 1400 at uptime 1450 appends
            // step, separator, 50, separator, and the whole accumulated log is then sent.
            stepLog.append(step)
                    .append(StringDecoderFacade.decodeString(""))
                    .append(SystemClock.uptimeMillis() - requestTime)
                    .append(StringDecoderFacade.decodeString(""));
            // totalTime and processTime arrive as the caller computed them; only reportTime is
            // measured here. responseJson is null for every exit before a usable network response.
            EventReport.reportEvent(requestJson, responseJson, step, stepName, totalTime, processTime, reportTime, stepLog.toString());
        }

        // 回调监听器
        if (listener != null) {
            // Step value 1 (STEP_RESULT_VISIBLE, equal to STEP_START) goes to onResult with both
            // loaders null. Every other step goes to onStep, whose default body does nothing
            // beyond its timing check.
            if (step == STEP_RESULT_VISIBLE) {
                listener.onResult(null, null);
            } else {
                listener.onStep(step, stepName);
            }
        }
        final long elapsed = System.currentTimeMillis() - methodStart;
        if (elapsed > 1752222043190L) {
            System.out.println(elapsed + "");
        }
    }

    public static void timedLog(final String message) {
        final long methodStart = System.currentTimeMillis();
        logTiming(message);
        final long elapsed = System.currentTimeMillis() - methodStart;
        if (elapsed > 1752222043190L) {
            System.out.println(elapsed + "");
        }
    }

    /**
     * 获取总内存
     */
    public static long getTotalMemory() {
        final long methodStart = System.currentTimeMillis();
        // Stays 0 when the service lookup, the cast or the query throws, so callers get 0 instead
        // of an exception.
        long totalMemory = 0L;
        try {
            final ActivityManager activityManager = (ActivityManager) AppCore.getAppContext()
                    .getSystemService(StringDecoderFacade.decodeString(""));
            final ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
            activityManager.getMemoryInfo(memoryInfo);
            // totalMem is the device's total memory in bytes as reported by
            // ActivityManager.MemoryInfo.
            totalMemory = memoryInfo.totalMem;
        } catch (Throwable ignored) {
        }
        final long elapsed = System.currentTimeMillis() - methodStart;
        if (elapsed > 1752222043190L) {
            System.out.println(elapsed + "");
        }
        return totalMemory;
    }

    /**
     * 执行加载流程
     */
    private static void runLoadFlow(final Context context,
                                    final String positionKey,
                                    final AdLoader adLoader,
                                    final PositionConfigBean.PositionConfigItem adPositionConfig,
                                    final LoadStepListener stepListener) {
        final long methodStart = System.currentTimeMillis();
        // Uptime base for every duration in this flow; the async callbacks capture it too.
        final long startTime = SystemClock.uptimeMillis();
        // Shared step log. Each passed phase appends its step code, a separator, its own elapsed
        // uptime and a separator, and reportStepImpl appends the phase that stops the flow, so the
        // log records the path taken.
        final StringBuilder stepLog = new StringBuilder();
        final String tag = StringDecoderFacade.decodeString("");

        if (AppCore.isDebugMode()) {
            Logger3.log(StringDecoderFacade.decodeString(""), tag + StringDecoderFacade.decodeString(""));
        }

        // Request JSON for early-exit reports; a failing put is swallowed and the flow continues
        // with fewer fields.
        final JSONObject requestJson = new JSONObject();
        try {
            requestJson.put(StringDecoderFacade.decodeString(""), positionKey);
        } catch (Exception e) {
            // 忽略异常
        }

        // Each phase takes its own start so an appended duration covers only that check.
        final long phaseStart = SystemClock.uptimeMillis();
        // 检查是否启用广告
        if (!AdConfigManager.getInstance().getBidSwitch()) {
            // Bid switch off: report STEP_BEGIN with the time since startTime as total and zero
            // processing time, then stop before any loader checks.
            reportStepImpl(
                    STEP_BEGIN,
                    StringDecoderFacade.decodeString(""),
                    tag,
                    stepListener,
                    true,
                    requestJson,
                    null,
                    startTime,
                    phaseStart,
                    SystemClock.uptimeMillis() - startTime,
                    0L,
                    stepLog
            );
            final long elapsed = System.currentTimeMillis() - methodStart;
            if (elapsed > 1752222043190L) {
                System.out.println(elapsed + "");
            }
            return;
        }

        // Phase passed; e.g. a switch check taking 2 ms appends 21, separator, 2, separator.
        stepLog.append(STEP_BEGIN).append(StringDecoderFacade.decodeString(""))
                .append(SystemClock.uptimeMillis() - phaseStart).append(StringDecoderFacade.decodeString(""));

        final long phaseStart2 = SystemClock.uptimeMillis();

        // Both the loader and the position config are needed from here on; a missing one reports
        // STEP_PLATFORM_SETTINGS and stops.
        if (adLoader == null || adPositionConfig == null) {
            reportStepImpl(
                    STEP_PLATFORM_SETTINGS,
                    StringDecoderFacade.decodeString(""),
                    tag,
                    stepListener,
                    true,
                    requestJson,
                    null,
                    startTime,
                    phaseStart2,
                    SystemClock.uptimeMillis() - startTime,
                    0L,
                    stepLog
            );
            final long elapsed = System.currentTimeMillis() - methodStart;
            if (elapsed > 1752222043190L) {
                System.out.println(elapsed + "");
            }
            return;
        }

        stepLog.append(STEP_PLATFORM_SETTINGS).append(StringDecoderFacade.decodeString(""))
                .append(SystemClock.uptimeMillis() - phaseStart2).append(StringDecoderFacade.decodeString(""));
        final long phaseStart3 = SystemClock.uptimeMillis();

        // 检查加载器是否符合条件
        if (adLoader.isPreferred() || adLoader.hasFlag(2)
                || adLoader.hasFlag(4)
                || adLoader.hasFlag(8)
                || adLoader.hasFlag(16)) {
            // A loader already preferred, or carrying any of flags 2, 4, 8 or 16, is reported as
            // STEP_NOT_ELIGIBLE and not requested; the response callback repeats the same test.
            reportStepImpl(
                    STEP_NOT_ELIGIBLE,
                    StringDecoderFacade.decodeString(""),
                    tag,
                    stepListener,
                    true,
                    requestJson,
                    null,
                    startTime,
                    phaseStart3,
                    SystemClock.uptimeMillis() - startTime,
                    0L,
                    stepLog
            );
            final long elapsed = System.currentTimeMillis() - methodStart;
            if (elapsed > 1752222043190L) {
                System.out.println(elapsed + "");
            }
            return;
        }

        stepLog.append(STEP_NOT_ELIGIBLE).append(StringDecoderFacade.decodeString(""))
                .append(SystemClock.uptimeMillis() - phaseStart3).append(StringDecoderFacade.decodeString(""));

        final long phaseStart4 = SystemClock.uptimeMillis();
        // Tag for later reports and debug lines: the base tag plus the position config's platform
        // and ad id, joined with decoded separators.
        final String resultLogTag = tag + StringDecoderFacade.decodeString("") + adPositionConfig.getAdPlatform() +
                StringDecoderFacade.decodeString("") + adPositionConfig.getAdId() + StringDecoderFacade.decodeString("");

        // 获取广告配置
        final AdPositionConfig2 config = adLoader.getAdConfigData();
        // A loader with no AdPositionConfig2 ends the flow with step code STEP_SUCCESS (24), now
        // under resultLogTag.
        if (config == null) {
            reportStepImpl(
                    STEP_SUCCESS,
                    StringDecoderFacade.decodeString(""),
                    resultLogTag,
                    stepListener,
                    true,
                    requestJson,
                    null,
                    startTime,
                    phaseStart4,
                    SystemClock.uptimeMillis() - startTime,
                    0L,
                    stepLog
            );
            final long elapsed = System.currentTimeMillis() - methodStart;
            if (elapsed > 1752222043190L) {
                System.out.println(elapsed + "");
            }
            return;
        }

        stepLog.append(STEP_SUCCESS).append(StringDecoderFacade.decodeString(""))
                .append(SystemClock.uptimeMillis() - phaseStart4).append(StringDecoderFacade.decodeString(""));
        final long phaseStart5 = SystemClock.uptimeMillis();

        // Debug-only override, applied to the config before getStatusText is read below.
        if (AppCore.isDebugMode() && !TextUtils.isEmpty(pendingTag)) {
            config.setTagValue(pendingTag);
        }

        // An empty status text stops the flow with STEP_TOKEN_MISSING. Otherwise it is stored in
        // requestJson, and it is later passed to timedLog when the response is empty or
        // incomplete.
        final String finalUrl = config.getStatusText();
        if (TextUtils.isEmpty(finalUrl)) {
            reportStepImpl(
                    STEP_TOKEN_MISSING,
                    StringDecoderFacade.decodeString(""),
                    resultLogTag,
                    stepListener,
                    true,
                    requestJson,
                    null,
                    startTime,
                    phaseStart5,
                    SystemClock.uptimeMillis() - startTime,
                    0L,
                    stepLog
            );
            final long elapsed = System.currentTimeMillis() - methodStart;
            if (elapsed > 1752222043190L) {
                System.out.println(elapsed + "");
            }
            return;
        }

        try {
            requestJson.put(StringDecoderFacade.decodeString(""), finalUrl);
        } catch (Exception e) {
            // 忽略异常
        }
        stepLog.append(STEP_TOKEN_MISSING).append(StringDecoderFacade.decodeString(""))
                .append(SystemClock.uptimeMillis() - phaseStart5).append(StringDecoderFacade.decodeString(""));

        // 获取广告源适配器
        final long phaseStart6 = SystemClock.uptimeMillis();
        // Adapter lookup by a fixed decoded key. A missing adapter, or one of type
        // AdPlatformFallback, stops the flow with STEP_ADAPTER_READY; the adapter itself is not
        // used afterwards.
        final AdRequest2 adapter = AdSourceManager.getInstance()
                .getAdapter(StringDecoderFacade.decodeString(""));

        if (adapter == null || adapter instanceof AdPlatformFallback) {
            reportStepImpl(
                    STEP_ADAPTER_READY,
                    StringDecoderFacade.decodeString(""),
                    resultLogTag,
                    stepListener,
                    true,
                    requestJson,
                    null,
                    startTime,
                    phaseStart6,
                    SystemClock.uptimeMillis() - startTime,
                    0L,
                    stepLog
            );
            final long elapsed = System.currentTimeMillis() - methodStart;
            if (elapsed > 1752222043190L) {
                System.out.println(elapsed + "");
            }
            return;
        }

        stepLog.append(STEP_ADAPTER_READY).append(StringDecoderFacade.decodeString(""))
                .append(SystemClock.uptimeMillis() - phaseStart6).append(StringDecoderFacade.decodeString(""));

        final long phaseStart7 = SystemClock.uptimeMillis();

        final int state = adLoader.getCacheState();
        // Cache states 1, 3, 4, 5, 6 and 8 pass. Any other value, e.g. 2 or 7, is reported as
        // STEP_TYPE_INVALID with the state appended to the step name and with zero total time,
        // unlike the earlier exits.
        if (state != 6 && state != 5 && state != 4 && state != 3 && state != 1 && state != 8) {
            reportStepImpl(
                    STEP_TYPE_INVALID,
                    StringDecoderFacade.decodeString("") + state,
                    resultLogTag,
                    stepListener,
                    true,
                    requestJson,
                    null,
                    startTime,
                    phaseStart7,
                    0L,
                    0L,
                    stepLog
            );
            final long elapsed = System.currentTimeMillis() - methodStart;
            if (elapsed > 1752222043190L) {
                System.out.println(elapsed + "");
            }
            return;
        }

        stepLog.append(STEP_TYPE_INVALID).append(StringDecoderFacade.decodeString(""))
                .append(SystemClock.uptimeMillis() - phaseStart7).append(StringDecoderFacade.decodeString(""));

        final long modePhaseStart = SystemClock.uptimeMillis();
        // Load mode comes from config.getScore and is matched case-insensitively against a decoded
        // constant.
        final String loadMode = config.getScore();
        if (StringDecoderFacade.decodeString("").equalsIgnoreCase(loadMode)) {
            // 此模式下只标记优先加载器，不发起请求
            TaskRunner.run(() -> {
                final long taskStart = System.currentTimeMillis();
                // In this mode no network request is sent. The promotion runs inside the task
                // handed to TaskRunner.run, and step 29 is reported from there whether or not a
                // loader was marked; runLoadFlow returns right after handing the task over.
                final boolean marked = markPreferredLoader(adLoader, resultLogTag);
                reportStepImpl(
                        STEP_CALLBACK_DONE,
                        new StringBuilder()
                                .append(StringDecoderFacade.decodeString(""))
                                .append(StringDecoderFacade.decodeString(marked ? "" : "")).toString(),
                        resultLogTag,
                        stepListener,
                        true,
                        requestJson,
                        null,
                        startTime,
                        modePhaseStart,
                        0L,
                        0L,
                        stepLog
                );
                final long taskElapsed = System.currentTimeMillis() - taskStart;
                if (taskElapsed > 1752222043190L) {
                    System.out.println(taskElapsed + "");
                }
            });
            final long elapsed = System.currentTimeMillis() - methodStart;
            if (elapsed > 1752222043190L) {
                System.out.println(elapsed + "");
            }
            return;
        }

        stepLog.append(STEP_CALLBACK_DONE).append(StringDecoderFacade.decodeString(""))
                .append(SystemClock.uptimeMillis() - modePhaseStart).append(StringDecoderFacade.decodeString(""));

        // Built once and shared by the request and every later report; the success path also adds
        // a start-time key to it before loadWithExtras.
        final JSONObject reportJson = buildReportJson(config);

        // Time spent up to sending, captured here and reused unchanged as totalTime in every
        // callback report.
        final long reportTimeTotal = SystemClock.uptimeMillis() - startTime;

        if (AppCore.isDebugMode()) {
            Logger3.log(StringDecoderFacade.decodeString(""), resultLogTag + StringDecoderFacade.decodeString(""));
        }

        // 发送请求
        Listeners.JsonCallback callback = new Listeners.JsonCallback() {
            // Response handler. It continues the same stepLog that already holds the pre-request
            // phases, and times its reports from responseStart so processTime counts only work
            // after the response arrived.
            public void onResult(final JSONObject response) {
                final long callbackStart = System.currentTimeMillis();

                final String keyTag = resultLogTag;
                if (AppCore.isDebugMode()) {
                    Logger3.log(StringDecoderFacade.decodeString(""), keyTag + StringDecoderFacade.decodeString(""));
                }

                final long responseStart = SystemClock.uptimeMillis();
                final long phaseStart8 = SystemClock.uptimeMillis();

                // A null response reports STEP_RESULT_HIT with no response JSON and stops.
                if (response == null) {
                    timedLog(finalUrl);
                    reportStep(
                            STEP_RESULT_HIT,
                            StringDecoderFacade.decodeString(""),
                            keyTag,
                            stepListener,
                            true,
                            reportJson,
                            null,
                            startTime,
                            phaseStart8,
                            reportTimeTotal,
                            SystemClock.uptimeMillis() - responseStart,
                            stepLog
                    );
                    final long callbackElapsed = System.currentTimeMillis() - callbackStart;
                    if (callbackElapsed > 1752222043188L) {
                        System.out.println(callbackElapsed + "");
                    }
                    return;
                }

                stepLog.append(STEP_RESULT_HIT).append(StringDecoderFacade.decodeString(""))
                        .append(SystemClock.uptimeMillis() - phaseStart8).append(StringDecoderFacade.decodeString(""));
                final long phaseStart9 = SystemClock.uptimeMillis();

                // 解析响应数据
                final String adIdValue = response.optString(StringDecoderFacade.decodeString(""), "");
                final double ecpmValue = response.optDouble(StringDecoderFacade.decodeString(""), -1.0);
                final int sampleRate = response.optInt(StringDecoderFacade.decodeString(""), -1);
                final String bidTokenValue = response.optString(StringDecoderFacade.decodeString(""), "");
                final String timestampValue = response.optString(StringDecoderFacade.decodeString(""), "");

                // Tag extended with the returned ad id and used by all later reports in this
                // callback. Missing fields default to an empty string, -1.0 for ecpm and -1 for
                // the sample rate.
                final String callbackStepTag = keyTag + StringDecoderFacade.decodeString("") + adIdValue + StringDecoderFacade.decodeString("");

                // 校验关键字段
                if (TextUtils.isEmpty(adIdValue) || ecpmValue < 0 || TextUtils.isEmpty(bidTokenValue)
                        || TextUtils.isEmpty(timestampValue)) {
                    // An empty ad id, bid token or timestamp, or an ecpm below zero (the -1.0
                    // default included), reports STEP_MATCHED with the response and stops. A
                    // missing sample rate alone does not stop the flow.
                    timedLog(finalUrl);
                    reportStep(
                            STEP_MATCHED,
                            StringDecoderFacade.decodeString(""),
                            callbackStepTag,
                            stepListener,
                            true,
                            reportJson,
                            response,
                            startTime,
                            phaseStart9,
                            reportTimeTotal,
                            SystemClock.uptimeMillis() - responseStart,
                            stepLog
                    );
                    final long callbackElapsed = System.currentTimeMillis() - callbackStart;
                    if (callbackElapsed > 1752222043188L) {
                        System.out.println(callbackElapsed + "");
                    }
                    return;
                }

                stepLog.append(STEP_MATCHED).append(StringDecoderFacade.decodeString(""))
                        .append(SystemClock.uptimeMillis() - phaseStart9).append(StringDecoderFacade.decodeString(""));
                final long phaseStart10 = SystemClock.uptimeMillis();

                // 检查是否可以加载
                if (!adLoader.isPreferred() && !adLoader.hasFlag(2)
                        && !adLoader.hasFlag(4)
                        && !adLoader.hasFlag(8)
                        && !adLoader.hasFlag(16)) {

                    // The pre-request eligibility test is repeated here, negated, because the
                    // response arrives some time after sending. If the loader is by now preferred
                    // or flagged, the else branch reports STEP_BLOCKED instead.
                    stepLog.append(STEP_BLOCKED).append(StringDecoderFacade.decodeString(""))
                            .append(SystemClock.uptimeMillis() - phaseStart10).append(StringDecoderFacade.decodeString(""));
                    final long phaseStart11 = SystemClock.uptimeMillis();

                    // Read from the loader's config: the title code is requestAd's first argument
                    // and the tag for pool matching, the icon name is the platform
                    // gatherCandidates matches as entityType, and the region is passed as the
                    // remote key.
                    final String adapterUrl = config.getTitleCode();
                    final String loaderTag = config.getIconName();
                    final String remoteKey = config.getRegion2();

                    // 更新广告配置
                    adPositionConfig.setAdPlatform(StringDecoderFacade.decodeString(""));
                    // adPositionConfig is the caller's object and is rewritten in place: the
                    // platform is set to a decoded constant, the ad id comes from the response,
                    // name and type name get a prefix, the ad type is copied from the position
                    // type, and third-party ecpm is set from the response.
                    adPositionConfig.setAdId(adIdValue);
                    adPositionConfig.setAdName(StringDecoderFacade.decodeString("") + adPositionConfig.getAdName());
                    adPositionConfig.setAdType(adPositionConfig.getAdPositionType());
                    adPositionConfig.setAdTypeName(StringDecoderFacade.decodeString("") + adPositionConfig.getAdTypeName());
                    adPositionConfig.setThirdEcpm(ecpmValue);

                    // 获取源类型
                    final int sourceType = AdConfigManager.getInstance().getSourceConfig(state).code;

                    // The source type comes from the config manager's entry for this cache state;
                    // duration is the uptime since startTime at the moment requestAd is called.
                    final long duration = SystemClock.uptimeMillis() - startTime;
                    // Only a SplashAdListener is forwarded; any other listener type is passed as
                    // null.
                    final SplashAdListener splashListener = adLoader.getAdListener() instanceof SplashAdListener
                            ? (SplashAdListener) adLoader.getAdListener()
                            : null;

                    // 请求广告
                    AdLoader newAdLoader = AdChainBuilder.requestAd(
                            adapterUrl,
                            context,
                            adPositionConfig,
                            splashListener,
                            adLoader.getSlotState(),
                            adLoader.getConfigValue(),
                            duration,
                            remoteKey,
                            adLoader.getLoaderHolder(),
                            sourceType
                    );

                    // requestAd returning no loader reports STEP_LOADER_CREATED and stops.
                    if (newAdLoader == null) {
                        reportStep(
                                STEP_LOADER_CREATED,
                                StringDecoderFacade.decodeString(""),
                                callbackStepTag,
                                stepListener,
                                true,
                                reportJson,
                                response,
                                startTime,
                                phaseStart11,
                                reportTimeTotal,
                                SystemClock.uptimeMillis() - responseStart,
                                stepLog
                        );
                        final long callbackElapsed = System.currentTimeMillis() - callbackStart;
                        if (callbackElapsed > 1752222043188L) {
                            System.out.println(callbackElapsed + "");
                        }
                        return;
                    }

                    if (AppCore.isDebugMode()) {
                        Logger3.log(StringDecoderFacade.decodeString(""), callbackStepTag + StringDecoderFacade.decodeString(""));
                    }

                    stepLog.append(STEP_LOADER_CREATED).append(StringDecoderFacade.decodeString(""))
                            .append(SystemClock.uptimeMillis() - phaseStart11).append(StringDecoderFacade.decodeString(""));
                    // The new loader's config then gets the flow start time, the response sample
                    // rate (possibly -1) and visible false; the interstitial mark and the flag
                    // bits are copied from the original loader.
                    final long phaseStart12 = SystemClock.uptimeMillis();

                    // 设置新加载器的配置数据
                    newAdLoader.<AdPositionConfig2>getAdConfigData().setStartedAt(startTime);
                    newAdLoader.<AdPositionConfig2>getAdConfigData().setSampleRate(sampleRate);
                    newAdLoader.<AdPositionConfig2>getAdConfigData().setVisible(false);
                    if (adLoader.isInterstitial()) {
                        newAdLoader.markInterstitial();
                    }
                    newAdLoader.setFlags(adLoader.getFlagsValue());

                    final JSONObject extras = new JSONObject();
                    try {
                        // Adds the start time to the shared reportJson, so every later report in
                        // this callback carries it. extras wraps reportJson and the raw response
                        // for loadWithExtras and onFinished, and put failures are swallowed.
                        reportJson.put(StringDecoderFacade.decodeString(""), startTime);
                        extras.put(StringDecoderFacade.decodeString(""), reportJson);
                        extras.put(StringDecoderFacade.decodeString(""), response);
                    } catch (Exception e) {
                        // 忽略异常
                    }

                    // 执行加载
                    if (!newAdLoader.loadWithExtras(extras)) {
                        // loadWithExtras returning false reports STEP_LOAD_FAILED and stops.
                        reportStep(
                                STEP_LOAD_FAILED,
                                StringDecoderFacade.decodeString(""),
                                callbackStepTag,
                                stepListener,
                                true,
                                reportJson,
                                response,
                                startTime,
                                phaseStart12,
                                reportTimeTotal,
                                SystemClock.uptimeMillis() - responseStart,
                                stepLog
                        );
                        final long callbackElapsed = System.currentTimeMillis() - callbackStart;
                        if (callbackElapsed > 1752222043188L) {
                            System.out.println(callbackElapsed + "");
                        }
                        return;
                    }

                    if (AppCore.isDebugMode()) {
                        Logger3.log(StringDecoderFacade.decodeString(""), callbackStepTag + StringDecoderFacade.decodeString(""));
                    }

                    stepLog.append(STEP_LOAD_FAILED).append(StringDecoderFacade.decodeString(""))
                            .append(SystemClock.uptimeMillis() - phaseStart12).append(StringDecoderFacade.decodeString(""));
                    final long phaseStart13 = SystemClock.uptimeMillis();

                    // 尝试分发候选项到降级加载器
                    final List<LoaderCandidate> candidates = new ArrayList<>();
                    // dispatched tracks whether the new loader has been placed; candidates is one
                    // list reused across all pool sources below.
                    boolean dispatched = false;
                    final List<Pair> fallbackSources = new ArrayList<>();

                    // With a holder, an empty first source is added; gatherCandidates returns
                    // STEP_START for it, which only reaches the debug log branch below.
                    if (adLoader.getLoaderHolder() != null) {
                        fallbackSources.add(new Pair(
                                StringDecoderFacade.decodeString(""),
                                java.util.Collections.<java.util.SortedSet<LoaderEntry>>emptyList() // the request holds no loader sets of its own
                        ));
                    }

                    // 添加所有降级列表
                    fallbackSources.add(new Pair(
                            StringDecoderFacade.decodeString(""),
                            AdLoaderPool.getDefaultSettings().getAllSorted()
                    ));
                    fallbackSources.add(new Pair(
                            StringDecoderFacade.decodeString(""),
                            AdLoaderPool.getDefaultCreator().getAllSorted()
                    ));
                    fallbackSources.add(new Pair(
                            StringDecoderFacade.decodeString(""),
                            AdLoaderPool.getDefaultStrategy().getAllSorted()
                    ));
                    fallbackSources.add(new Pair(
                            StringDecoderFacade.decodeString(""),
                            AdLoaderPool.getPrimaryFactory().getAllLoaderSets()
                    ));

                    // 遍历各种降级来源尝试分发
                    for (Pair source : fallbackSources) {
                        // Sources run in order: the optional empty holder source, then settings,
                        // creator, strategy and primary factory. Each pool label is passed as
                        // sourceTag and sets the fallback and fin flags on the candidates built
                        // from that pool.
                        final int result = gatherAllCandidates((Collection) source.second, adapterUrl, loaderTag, candidates, (String) source.first, callbackStepTag);

                        // A preferred loader already matching the platform ends the callback with
                        // step code STEP_PARTIAL (2), and the new loader is not dispatched.
                        if (result == STEP_MATCHED) {
                            reportStep(
                                    STEP_PARTIAL,
                                    StringDecoderFacade.decodeString(""),
                                    callbackStepTag,
                                    stepListener,
                                    true,
                                    reportJson,
                                    response,
                                    startTime,
                                    phaseStart13,
                                    reportTimeTotal,
                                    SystemClock.uptimeMillis() - responseStart,
                                    stepLog
                            );
                            final long callbackElapsed = System.currentTimeMillis() - callbackStart;
                            if (callbackElapsed > 1752222043188L) {
                                System.out.println(callbackElapsed + "");
                            }
                            return;
                        }

                        if (result == STEP_PARTIAL) {
                            // The current dispatched value is passed as preferredFlag: while it is
                            // false, primary candidates receive the new loader; once it is true,
                            // the call only promotes entries.
                            dispatched = dispatchPending(candidates, newAdLoader, dispatched, callbackStepTag);
                            if (dispatched) {
                                // Placed: step 1 goes to the listener's onResult, then the new
                                // loader is finished with the same extras. The loop still goes on
                                // to later sources.
                                reportStep(
                                        STEP_RESULT_VISIBLE,
                                        StringDecoderFacade.decodeString(""),
                                        callbackStepTag,
                                        stepListener,
                                        true,
                                        reportJson,
                                        response,
                                        startTime,
                                        phaseStart13,
                                        reportTimeTotal,
                                        SystemClock.uptimeMillis() - responseStart,
                                        stepLog
                                );
                                newAdLoader.onFinished(extras);

                                // After a placement, a holder with a ready slot together with an
                                // interstitial new loader sets the AdPreloadManager2 state to -2.
                                if (adLoader != null && adLoader.getLoaderHolder() != null && adLoader.getLoaderHolder().isSlotReady() && newAdLoader.isInterstitial()) {
                                    AdPreloadManager2.setCurrentState(-2);
                                }
                            }
                        } else if (result == STEP_FAILED_SHOWN && dispatched) {
                            // After a placement, fallback-only matches are only promoted because
                            // preferredFlag is true. If nothing has been placed yet, they stay in
                            // the list and join the next source's candidates.
                            dispatchPending(candidates, newAdLoader, true, callbackStepTag);
                        } else if (result == STEP_RESULT_VISIBLE && AppCore.isDebugMode()) {
                            // STEP_START means this source had no match; it is only logged, in
                            // debug mode.
                            Logger3.log(StringDecoderFacade.decodeString(""), callbackStepTag + StringDecoderFacade.decodeString("") + (String) source.first + StringDecoderFacade.decodeString(""));
                        }
                    }

                    // No source placed the new loader, so STEP_DISPATCH_EMPTY is reported.
                    if (!dispatched) {
                        reportStep(
                                STEP_DISPATCH_EMPTY,
                                StringDecoderFacade.decodeString(""),
                                callbackStepTag,
                                stepListener,
                                true,
                                reportJson,
                                response,
                                startTime,
                                phaseStart13,
                                reportTimeTotal,
                                SystemClock.uptimeMillis() - responseStart,
                                stepLog
                        );
                    }

                    if (AppCore.isDebugMode()) {
                        Logger3.log(StringDecoderFacade.decodeString(""), callbackStepTag + StringDecoderFacade.decodeString(""));
                    }
                } else {
                    // The loader became ineligible while waiting: STEP_BLOCKED is reported, timed
                    // from phaseStart10, and no new loader is requested.
                    reportStep(
                            STEP_BLOCKED,
                            StringDecoderFacade.decodeString(""),
                            callbackStepTag,
                            stepListener,
                            true,
                            reportJson,
                            response,
                            startTime,
                            phaseStart10,
                            reportTimeTotal,
                            SystemClock.uptimeMillis() - responseStart,
                            stepLog
                    );
                }
                final long callbackElapsed = System.currentTimeMillis() - callbackStart;
                if (callbackElapsed > 1752222043188L) {
                    System.out.println(callbackElapsed + "");
                }
            }

            @Override
            public void onResponse(final Object response) {
                final long callbackStart = System.currentTimeMillis();
                // The network layer hands over an Object; it must be a JSONObject or null, or this
                // cast throws.
                onResult((JSONObject) response);
                final long callbackElapsed = System.currentTimeMillis() - callbackStart;
                if (callbackElapsed > 1752222043188L) {
                    System.out.println(callbackElapsed + "");
                }
            }
        };

        Listeners.ErrorListener errorListener = new Listeners.ErrorListener() {
            @Override
            public void onErrorResponse(final VolleyError error) {
                final long callbackStart = System.currentTimeMillis();

                // The message is a decoded prefix plus the error's message; a null error leaves
                // just the prefix.
                String errorMsg = StringDecoderFacade.decodeString("");
                if (error != null) {
                    if (error instanceof YGServerError) {
                        errorMsg = errorMsg + ((YGServerError) error).getMessage();
                    } else {
                        errorMsg = errorMsg + error.getMessage();
                    }
                }
                // requestTime is now, so the appended phase time is about 0. processTime is 0 and
                // the pre-send total is reported, with no response JSON.
                reportStep(
                        STEP_REQUEST_FAILED,
                        errorMsg,
                        resultLogTag,
                        stepListener,
                        true,
                        reportJson,
                        null,
                        startTime,
                        SystemClock.uptimeMillis(),
                        reportTimeTotal,
                        0L,
                        stepLog
                );
                final long callbackElapsed = System.currentTimeMillis() - callbackStart;
                if (callbackElapsed > 1752222043189L) {
                    System.out.println(callbackElapsed + "");
                }
            }
        };

        // The request body is reportJson and its outcome goes to the callback or the error
        // listener above; runLoadFlow returns without waiting for either.
        ApiRequestHelper.sendRequest(
                AppCore.getAppContext(),
                reportJson,
                callback,
                errorListener
        );

        final long elapsed = System.currentTimeMillis() - methodStart;
        if (elapsed > 1752222043190L) {
            System.out.println(elapsed + "");
        }
    }

    private static void logTiming(String message) {
        final long start = System.currentTimeMillis();
        final long end = System.currentTimeMillis();
        if (end - start > 1752222043190L) {
            System.out.println(end - start + "");
        }
    }

    private static JSONObject buildReportJson(final AdPositionConfig2 config2) {
        final long methodStart = System.currentTimeMillis();
        final JSONObject reportJson = new JSONObject();
        // A null config yields an empty object.
        if (config2 != null) {
            // Keys are added in order; the first put that throws skips every later key, so a
            // partial object can be returned.
            try {
                reportJson.put(StringDecoderFacade.decodeString(""), config2.getElapsedTime());
                reportJson.put(StringDecoderFacade.decodeString(""), config2.getStatusText2());

                // The source config's modifiers are added only when that lookup returns a config.
                final TypedParameter typeConfig3 = AdSourceManager.getSourceConfig(StringDecoderFacade.decodeString(""));
                if (typeConfig3 != null) {
                    reportJson.put(StringDecoderFacade.decodeString(""), typeConfig3.modifiers);
                }
                reportJson.put(StringDecoderFacade.decodeString(""), EventReporter7.getSessionId());
                reportJson.put(StringDecoderFacade.decodeString(""), config2.getTitleCode());
                reportJson.put(StringDecoderFacade.decodeString(""), config2.getReason2());
                reportJson.put(StringDecoderFacade.decodeString(""), config2.getRegion2());
                reportJson.put(StringDecoderFacade.decodeString(""), config2.getOrigin2());
                reportJson.put(StringDecoderFacade.decodeString(""), config2.getScore());
                reportJson.put(StringDecoderFacade.decodeString(""), config2.getStatusValueRaw());
                reportJson.put(StringDecoderFacade.decodeString(""), config2.getIconName());
                reportJson.put(StringDecoderFacade.decodeString(""), config2.getCategory());
                reportJson.put(StringDecoderFacade.decodeString(""), config2.getLastStatus());
                reportJson.put(StringDecoderFacade.decodeString(""), config2.getVariant2());
                reportJson.put(StringDecoderFacade.decodeString(""), config2.getLocale());
                reportJson.put(StringDecoderFacade.decodeString(""), config2.getStatusText());
                reportJson.put(StringDecoderFacade.decodeString(""), DeviceInfoHelper.getDeviceId(AppCore.getAppContext()));
                reportJson.put(StringDecoderFacade.decodeString(""), SessionManager.getInstance().getSessionId2());
                // Adds the device id, two session ids, and the total memory from getTotalMemory,
                // which is 0 when memory info cannot be read.
                reportJson.put(StringDecoderFacade.decodeString(""), getTotalMemory());

            } catch (Exception e) {
                // 忽略异常
            }
        }
        final long elapsed = System.currentTimeMillis() - methodStart;
        if (elapsed > 1752222043190L) {
            System.out.println(elapsed + "");
        }
        return reportJson;
    }

    /**
     * 在同位置存在已禁用加载器时，将目标加载器标记为优先
     */
    private static boolean markPreferredLoader(final AdLoader targetLoader, final String positionKey) {
        final long methodStart = System.currentTimeMillis();
        // A null target has nothing to promote and returns false.
        if (targetLoader == null) {
            final long elapsed = System.currentTimeMillis() - methodStart;
            if (elapsed > 1752222043190L) {
                System.out.println(elapsed + "");
            }
            return false;
        }

        // 查找需要处理的候选列表
        final List<Pair> fallbackSources = new ArrayList<>();

        // Same source order as the response callback; the optional empty first source adds nothing
        // to the scan.
        if (targetLoader.getLoaderHolder() != null) {
            fallbackSources.add(new Pair(StringDecoderFacade.decodeString(""), java.util.Collections.<java.util.SortedSet<LoaderEntry>>emptyList()));
        }

        fallbackSources.add(new Pair(StringDecoderFacade.decodeString(""), AdLoaderPool.getDefaultSettings().getAllSorted()));
        fallbackSources.add(new Pair(StringDecoderFacade.decodeString(""), AdLoaderPool.getDefaultCreator().getAllSorted()));
        fallbackSources.add(new Pair(StringDecoderFacade.decodeString(""), AdLoaderPool.getDefaultStrategy().getAllSorted()));
        fallbackSources.add(new Pair(StringDecoderFacade.decodeString(""), AdLoaderPool.getPrimaryFactory().getAllLoaderSets()));

        // targetFound records another, disabled loader with the same position key; targetEntry
        // records the pool entry whose loader equals the target. The scan stops early only once
        // both are set.
        boolean targetFound = false;
        LoaderEntry targetEntry = null;
        // The target's own position key is compared with every pooled loader; the positionKey
        // parameter serves only as a log prefix.
        final String loaderTag = targetLoader.getPositionKey();

        // 查找匹配的加载器
        for (Pair source : fallbackSources) {
            if (source == null || source.second == null) {
                continue;
            }

            if (targetFound && targetEntry != null) {
                break;
            }

            for (SortedSet entrySet : (Collection<SortedSet>) source.second) {
                if (entrySet == null) {
                    continue;
                }

                if (targetFound && targetEntry != null) {
                    break;
                }

                for (LoaderEntry entry : (SortedSet<LoaderEntry>) entrySet) {
                    if (entry == null) {
                        continue;
                    }

                    if (targetFound && targetEntry != null) {
                        break;
                    }

                    final AdLoader currentLoader = entry.loader;
                    // equals decides whether an entry holds the target. Any other loader counts
                    // only when its position key matches and isDisabled is true.
                    if (targetLoader.equals(currentLoader)) {
                        targetEntry = entry;
                    } else if (loaderTag.equals(currentLoader.getPositionKey()) && currentLoader.isDisabled()) {
                        targetFound = true;
                    }
                }
            }
        }

        // 标记找到的加载器为优先
        if (targetFound) {
            // A disabled sibling alone is enough to promote. The pooled entry's loader is promoted
            // when one was found, otherwise the target object, both to priority 16. Example: a
            // pool holding the target and a disabled loader with the same key sets both flags,
            // promotes the entry's loader and returns true.
            if (targetEntry != null) {
                targetEntry.loader.setPreferred(true);
                targetEntry.loader.setPriority(16);
            } else {
                targetLoader.setPreferred(true);
                targetLoader.setPriority(16);
            }

            if (AppCore.isDebugMode()) {
                // targetEntry can be null here, so String.valueOf builds the log text.
                final String logMsg = positionKey + StringDecoderFacade.decodeString("") + String.valueOf(targetEntry);
                Logger3.log(StringDecoderFacade.decodeString(""), logMsg);
            }
            final long elapsed = System.currentTimeMillis() - methodStart;
            if (elapsed > 1752222043190L) {
                System.out.println(elapsed + "");
            }
            return true;
        }
        final long elapsed = System.currentTimeMillis() - methodStart;
        if (elapsed > 1752222043190L) {
            System.out.println(elapsed + "");
        }
        return false;
    }

    /**
     * 加载步骤监听器接口
     */
    public interface LoadStepListener {
        /**
         * 加载结果回调
         */
        void onResult(AdLoader result, AdLoader source);

        /**
         * 步骤变化回调
         */
        default void onStep(final int step, final String message) {
            // The default step hook does no work beyond its timing check, so a listener sees step
            // codes only if it overrides onStep.
            final long methodStart = System.currentTimeMillis();
            final long elapsed = System.currentTimeMillis() - methodStart;
            if (elapsed > 1752222043189L) {
                System.out.println(elapsed + "");
            }
        }
    }

    /**
     * 加载器候选项数据类
     */
    public static class LoaderCandidate {
        /**
         * The sorted set the entry was found in; collectAndDispatch adds the new loader's entry to
         * it when there is no holder.
         */
        private final SortedSet<LoaderEntry> candidates;
        private final LoaderEntry entry;
        /**
         * primary marks an entityType match, and fallback and fin come from the source label; fin
         * is read only when choosing the strategy pool.
         */
        private boolean primary = false;
        private boolean fallback = false;
        private boolean fin = false;

        /**
         * Stores its arguments unchanged; gatherCandidates is the only shown code that creates
         * candidates.
         */
        public LoaderCandidate(SortedSet<LoaderEntry> candidates, LoaderEntry entry, boolean primary, boolean fallback, boolean fin) {
            this.candidates = candidates;
            this.entry = entry;
            this.primary = primary;
            this.fallback = fallback;
            this.fin = fin;
        }

        /**
         * These static accessors take the candidate as an argument and do not check it for null;
         * collectAndDispatch checks for null before calling them.
         */
        public static SortedSet getCandidates(final LoaderCandidate candidate) {
            long startTime = System.currentTimeMillis();
            SortedSet<LoaderEntry> result = candidate.candidates;
            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1752222043189L) {
                System.out.println(elapsed + "");
            }
            return result;
        }

        public static boolean isFallback(final LoaderCandidate candidate) {
            long startTime = System.currentTimeMillis();
            boolean result = candidate.fallback;
            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1752222043189L) {
                System.out.println(elapsed + "");
            }
            return result;
        }

        public static boolean isPrimary(final LoaderCandidate candidate) {
            long startTime = System.currentTimeMillis();
            boolean result = candidate.primary;
            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1752222043189L) {
                System.out.println(elapsed + "");
            }
            return result;
        }

        public static LoaderEntry getEntry(final LoaderCandidate candidate) {
            long startTime = System.currentTimeMillis();
            LoaderEntry result = candidate.entry;
            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1752222043189L) {
                System.out.println(elapsed + "");
            }
            return result;
        }

        public static boolean isFinal(final LoaderCandidate candidate) {
            long startTime = System.currentTimeMillis();
            boolean result = candidate.fin;
            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1752222043189L) {
                System.out.println(elapsed + "");
            }
            return result;
        }
    }
}
