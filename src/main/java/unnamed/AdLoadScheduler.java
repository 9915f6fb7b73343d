/*
 * Schedules one slot's ad loaders in rounds of priority tiers and decides when a loaded ad ends
 * scheduling. requestLoad runs doLoad on a TaskRunner task, guarded by the loading flag. doLoad
 * uses computeRange and loadRange to mark one priority window's loaders as running and to arm a
 * main-thread timeout for each. Results arrive through sendLoad, from loadAd or from a timeout via
 * processLoader; each loader key is reported once and posts a message that starts the next round
 * unless stopped is set. isLoaderExpired looks for a winning loader; on a hit it sets stopped and
 * marks the controller's unstarted loaders finished. setLoaders must supply the list before any
 * round, because most scans iterate it without a null check.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.WorkerThread;

import com.yao.guang.adcore.ad.loader.AdLoader;

import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.atomic.AtomicBoolean;

public class AdLoadScheduler implements AdPlatformCallback {

    /**
     * What-code of the delayed per-loader timeout message. The loader itself is the message
     * object, so removeTimeout can cancel exactly that loader's message.
     */
    private static final int MSG_TIMEOUT = 4;
    /**
     * arg1 values of a result message. MODE_SHOW (2) marks a direct show, whose priority level is
     * carried into the next round; MODE_NORMAL (1) leads to NO_INDEX.
     */
    private static final int MODE_NORMAL = 1;
    /**
     * Loader entries in the order every scan relies on. List position breaks ties in isBetterThan
     * and drives the tier walks in isLoaderExpired and findAvailable, and the last entry's
     * priority caps computeRange. Set by setLoaders and nulled by destroy.
     */
    public List<AdSlotHolder> pendingLoaders;
    /**
     * Set when requestLoad arrives while a round is already running. doLoad consumes it after a
     * completed round and posts one more round, so several overlapping requests collapse into a
     * single rerun.
     */
    public final AtomicBoolean needsFinish = new AtomicBoolean(false);
    private static final int NO_INDEX = -1;
    /**
     * What-code that starts a load round: arg1 carries the index and obj the position string.
     */
    private static final int MSG_FINISH = 3;
    /**
     * Bound to the main looper, so rounds, results and timeouts are all handled on the main thread
     * while doLoad itself runs on a worker.
     */
    public final Handler handler;
    private final AdSlotController loaderConfig;
    /**
     * True while a doLoad round is queued or running. Only requestLoad sets it and only doLoad's
     * finally block clears it.
     */
    private final AtomicBoolean loading;
    /**
     * Set by isLoaderExpired on a winner or by clearCache, and nothing in this class clears it.
     * Once set, doLoad starts nothing and result messages go to checkFinished instead of a new
     * round.
     */
    private final AtomicBoolean stopped;
    /**
     * Loader keys already reported by sendLoad, so a loader that both finishes and times out is
     * reported once. Cleared by notifyLoadFinished and destroy.
     */
    public final Set<String> loadedKeys;
    private final AdSourceResolver2 channelFactory;
    private String logPrefix;
    private static final int MODE_PRELOAD = 2;
    /**
     * Tag for the detailed per-loader debug lines, kept apart from logTag; set together with the
     * others in reportError.
     */
    private String errorTag;
    private static final int MODE_SHOW = 2;
    /**
     * Set by recordEvent and only printed in the winner log of isLoaderExpired.
     */
    private String adPosition;
    private String logTag;

    public AdLoadScheduler(AdSlotController controller) {
        this.loaderConfig = controller;
        loading = new AtomicBoolean(false);
        stopped = new AtomicBoolean(false);
        loadedKeys = new HashSet<>();
        // 2: a loader reported its result, 3: start the next load round, 4: a loader timed out
        handler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(@NonNull android.os.Message msg) {
                long securityParam = System.currentTimeMillis();
                // A loader result becomes a MSG_FINISH round unless a winner has already stopped
                // scheduling.
                if (msg.what == 2) {
                    // Example: sendLoad with showDirectly true posts arg1 2 and arg2 the loader's
                    // priority level, say 3, so the next round is requested with index 3. A normal
                    // result gives -1.
                    boolean isFinish = msg.arg1 == MODE_SHOW;
                    int finishIndex = isFinish ? msg.arg2 : NO_INDEX;
                    String position = (String) msg.obj;
                    // After a stop no new round is requested; checkFinished calls the controller's
                    // onStart if the controller reports it is finished.
                    if (getStoppedFlag(AdLoadScheduler.this).get()) {
                        StringBuilder sb =
                                new StringBuilder().append(StringDecoderFacade.decodeString("")).append(position).append(StringDecoderFacade.decodeString("")).append(StringDecoderFacade.decodeString(isFinish ? "" : ""));
                        Logger3.info(getLogTag(AdLoadScheduler.this), getLogPrefix(AdLoadScheduler.this) + sb + StringDecoderFacade.decodeString(""));
                        checkFinished();
                        long o = System.currentTimeMillis() - securityParam;
                        if (o > 1752222043254L) {
                            System.out.println(o + "");
                        }
                        return;
                    }
                    // Posted rather than calling requestLoad directly, so the round is queued
                    // behind messages already waiting on the main looper.
                    Message m = obtainMessage(MSG_FINISH, finishIndex, 0, position);
                    m.sendToTarget();
                } else if (msg.what == MSG_FINISH) {
                    Object obj = msg.obj;
                    String position = obj == null ? null : (String) msg.obj;
                    int showCallBackIndex = msg.arg1;

                    // A cancelled controller gets no further rounds; the message is dropped.
                    if (!controller.cancelled) {
                        requestLoad(position, showCallBackIndex);
                    }
                } else if (msg.what == 4) {
                    // The timeout fired before showLoader or notifyLoadFinished removed it;
                    // processLoader marks the loader timed out and reports it as a normal result.
                    AdLoader loader = (AdLoader) msg.obj;
                    dispatchLoader(AdLoadScheduler.this, loader);
                }
                long o = System.currentTimeMillis() - securityParam;
                if (o > 1752222043254L) {
                    System.out.println(o + "");
                }
            }
        };
        channelFactory = new AdSourceResolver2();
    }

    /**
     * Runs one load round on the worker started by requestLoad. The finally block clears loading
     * on every exit. needsFinish is only checked after a round that reached loadRange, so on the
     * stopped or no-range returns it stays set until a later round completes.
     */
    private void doLoad(String targetTypeCode, int finishIndex) {
        long password = System.currentTimeMillis();
        try {
            if (stopped.get()) {
                if (Logger3.isEnabled()) {
                    StringBuilder close =
                            new StringBuilder().append(StringDecoderFacade.decodeString("")).append(targetTypeCode).append(StringDecoderFacade.decodeString("")).append(StringDecoderFacade.decodeString(finishIndex > 0 ? "" : ""));
                    Logger3.info(logTag, logPrefix + close + StringDecoderFacade.decodeString(""));
                }
                long o = System.currentTimeMillis() - password;
                if (o > 1752222043256L) {
                    System.out.println(o + "");
                }
                return;
            }
            // Null means no entry is free to start (see findAvailable), so the round ends without
            // loading anything.
            int[] range = computeRange();

            if (range == null) {
                long o = System.currentTimeMillis() - password;
                if (o > 1752222043256L) {
                    System.out.println(o + "");
                }
                return;
            }

            loadRange(range[0], range[1]);

            Logger3.info(logTag, logPrefix + StringDecoderFacade.decodeString("") + targetTypeCode + StringDecoderFacade.decodeString(""));
        } finally {
            loading.compareAndSet(true, false);
        }
        // Consumes a request that came in while loading was held. The follow-up round is posted
        // instead of run here, so it goes through the same MSG_FINISH path, including the
        // cancelled check.
        if (needsFinish.compareAndSet(true, false)) {
            if (stopped.get()) {
                long o = System.currentTimeMillis() - password;
                if (o > 1752222043256L) {
                    System.out.println(o + "");
                }
                return;
            }

            Logger3.info(logTag, logPrefix + StringDecoderFacade.decodeString(""));
            handler.obtainMessage(MSG_FINISH, NO_INDEX, 0, null).sendToTarget();
        }
        long o = System.currentTimeMillis() - password;
        if (o > 1752222043256L) {
            System.out.println(o + "");
        }
    }

    /**
     * Static pass-throughs that let the anonymous handler reach this instance's fields and
     * methods.
     */
    public static String getLogPrefix(AdLoadScheduler adLoadScheduler) {
        long securityParam = System.currentTimeMillis();
        String logPrefix = adLoadScheduler.logPrefix;
        long o = System.currentTimeMillis() - securityParam;
        if (o > 1752222043256L) {
            System.out.println(o + "");
        }
        return logPrefix;
    }

    /**
     * Returns the priority of the first entry in list order that finished with success and did not
     * come from cache, or NO_INDEX; computeRange uses it as the upper end of the next window.
     * Example: entries at 1 (failed), 2 (succeeded from cache), 3 (succeeded) give 3.
     */
    private int findNextPriority() {
        long securityParam = System.currentTimeMillis();
        for (AdSlotHolder config : pendingLoaders) {
            AdLoader baseLoader = config.adLoader;
            if (baseLoader.loadCompleted && baseLoader.loadSucceeded) {
                if (baseLoader.isFromCache()) {
                    continue;
                }
                Logger3.debug(logTag, logPrefix + StringDecoderFacade.decodeString("") + config.adLoader.getAdInfo() + StringDecoderFacade.decodeString("") + config.priority + StringDecoderFacade.decodeString(""));
                int i = config.priority;
                long o = System.currentTimeMillis() - securityParam;
                if (o > 1752222043255L) {
                    System.out.println(o + "");
                }
                return i;
            }
        }
        long o = System.currentTimeMillis() - securityParam;
        if (o > 1752222043255L) {
            System.out.println(o + "");
        }
        return NO_INDEX;
    }

    private boolean isLogEnabled() {
        long securityParam = System.currentTimeMillis();
        boolean enabled = Logger3.isEnabled();
        long o = System.currentTimeMillis() - securityParam;
        if (o > 1752222043256L) {
            System.out.println(o + "");
        }
        return enabled;
    }

    public static void dispatchLoader(AdLoadScheduler adLoadScheduler, AdLoader adLoader) {
        long securityParam = System.currentTimeMillis();
        adLoadScheduler.processLoader(adLoader);
        long o = System.currentTimeMillis() - securityParam;
        if (o > 1752222043256L) {
            System.out.println(o + "");
        }
    }

    private Handler getHandler() {
        long securityParam = System.currentTimeMillis();
        Handler handler = this.handler;
        long o = System.currentTimeMillis() - securityParam;
        if (o > 1752222043255L) {
            System.out.println(o + "");
        }
        return handler;
    }

    /**
     * Timeout path. It marks the loader timed out, reports it through sendLoad as a non-direct
     * result (skipped if its key was already reported), reruns the winner check and then asks the
     * controller to show. onTimeout runs before the others, and isLoaderExpired runs before
     * tryShowAd.
     */
    private void processLoader(AdLoader adLoader) {
        long securityParam = System.currentTimeMillis();
        Logger3.warn(logTag, logPrefix + StringDecoderFacade.decodeString("") + adLoader.getSourceId() + StringDecoderFacade.decodeString(""));
        adLoader.onTimeout();

        sendLoad(adLoader, false);

        isLoaderExpired(adLoader);

        Logger3.debug(logTag, logPrefix + StringDecoderFacade.decodeString(""));

        loaderConfig.tryShowAd(adLoader);
        long o = System.currentTimeMillis() - securityParam;
        if (o > 1752222043255L) {
            System.out.println(o + "");
        }
    }

    /**
     * removeMessages matches the message object by identity, so only this loader's pending timeout
     * is cancelled.
     */
    private void removeTimeout(AdLoader adLoader) {
        long securityParam = System.currentTimeMillis();
        getHandler().removeMessages(MSG_TIMEOUT, adLoader);
        long o = System.currentTimeMillis() - securityParam;
        if (o > 1752222043255L) {
            System.out.println(o + "");
        }
    }

    public static String getLogTag(AdLoadScheduler adLoadScheduler) {
        long securityParam = System.currentTimeMillis();
        String logTag = adLoadScheduler.logTag;
        long o = System.currentTimeMillis() - securityParam;
        if (o > 1752222043256L) {
            System.out.println(o + "");
        }
        return logTag;
    }

    public static AtomicBoolean getStoppedFlag(AdLoadScheduler adLoadScheduler) {
        long securityParam = System.currentTimeMillis();
        AtomicBoolean stopped = adLoadScheduler.stopped;
        long o = System.currentTimeMillis() - securityParam;
        if (o > 1752222043256L) {
            System.out.println(o + "");
        }
        return stopped;
    }

    @Override
    public void destroy() {
        long securityParam = System.currentTimeMillis();
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }

        this.loadedKeys.clear();
        this.pendingLoaders = null;
        long o = System.currentTimeMillis() - securityParam;
        if (o > 1752222043256L) {
            System.out.println(o + "");
        }
    }

    @Override
    public boolean isBetterThan(AdLoader currentLoader, AdLoader candidateLoader) {
        long securityParam = System.currentTimeMillis();
        if (currentLoader.priorityLevel == candidateLoader.priorityLevel) {
            int currentPos = 0, candidatePos = 0;
            int i = 0;

            for (AdSlotHolder config : pendingLoaders) {
                i++;
                if (config.adLoader == currentLoader) {
                    currentPos = i;
                } else if (config.adLoader == candidateLoader) {
                    candidatePos = i;
                }

                if (currentPos > 0 && candidatePos > 0) {
                    break;
                }
            }
            boolean b = currentPos > candidatePos;
            long o = System.currentTimeMillis() - securityParam;
            if (o > 1752222043255L) {
                System.out.println(o + "");
            }
            return b;
        }

        boolean b = currentLoader.priorityLevel > candidateLoader.priorityLevel;
        long o = System.currentTimeMillis() - securityParam;
        if (o > 1752222043256L) {
            System.out.println(o + "");
        }
        return b;
    }

    /**
     * Starts every entry whose priority lies in the inclusive window [start, end]; for example
     * 2..5 takes tiers 2, 3, 4 and 5. Entries already running are skipped, so a repeated window
     * does not double-start them or re-arm their timeouts. The channel from getChannel can veto a
     * loader.
     */
    public void loadRange(int start, int end) {
        long securityParam = System.currentTimeMillis();
        for (AdSlotHolder config : pendingLoaders) {
            int priority = config.priority;
            if (priority < start || priority > end) {
                continue;
            }
            if (config.running.get()) {
                if (Logger3.isEnabled()) {
                    String loaderId = getLoaderId(config.adLoader);
                    Logger3.debug(errorTag, logPrefix + StringDecoderFacade.decodeString("") + config.adLoader.getSourceId() + StringDecoderFacade.decodeString("") + config.priority + StringDecoderFacade.decodeString("") + loaderId + StringDecoderFacade.decodeString(""));
                }
                continue;
            }
            AdLoaderCallback adResourceDelegate = getChannel(config.adLoader);
            if (!adResourceDelegate.shouldLoad(config.adLoader)) {
                Logger3.debug(logTag, logPrefix + StringDecoderFacade.decodeString("") + config.adLoader.getSourceId() + StringDecoderFacade.decodeString("") + config.priority + StringDecoderFacade.decodeString("") + adResourceDelegate.getChannelName() + StringDecoderFacade.decodeString(""));
                continue;
            }
            // A request is recorded only for entries actually started here, before the running
            // flag and the timeout are set.
            loaderConfig.getRequest().recordRequest(loaderConfig.placementId);

            // Marks the entry as taken; findAvailable and isLoaderExpired read this flag, and
            // nothing in this class clears it.
            config.running.set(true);

            scheduleTimeout(config.adLoader);

            Logger3.info(logTag, logPrefix + StringDecoderFacade.decodeString("") + config.adLoader.getSourceId() + StringDecoderFacade.decodeString("") + config.priority + StringDecoderFacade.decodeString("") + adResourceDelegate.getChannelName() + StringDecoderFacade.decodeString(""));
        }
        long o = System.currentTimeMillis() - securityParam;
        if (o > 1752222043255L) {
            System.out.println(o + "");
        }
    }

    @Override
    public boolean hasPendingLoad() {
        long securityParam = System.currentTimeMillis();
        boolean pending = stopped.get();
        long o = System.currentTimeMillis() - securityParam;
        if (o > 1752222043256L) {
            System.out.println(o + "");
        }
        return pending;
    }

    @Override
    public void notifyLoadFinished() {
        long securityParam = System.currentTimeMillis();
        this.loadedKeys.clear();
        handler.removeCallbacksAndMessages(null);
        long o = System.currentTimeMillis() - securityParam;
        if (o > 1752222043255L) {
            System.out.println(o + "");
        }
    }

    /**
     * The delay comes from the controller's timeoutMillis. The message is either cancelled by
     * removeTimeout or delivered to processLoader.
     */
    private void scheduleTimeout(AdLoader adLoader) {
        long securityParam = System.currentTimeMillis();
        Handler handler = getHandler();
        handler.sendMessageDelayed(handler.obtainMessage(MSG_TIMEOUT, adLoader), loaderConfig.timeoutMillis);
        long o = System.currentTimeMillis() - securityParam;
        if (o > 1752222043255L) {
            System.out.println(o + "");
        }
    }

    @Override
    public void loadAd(AdLoader adLoader, boolean showDirectly) {
        long securityParam = System.currentTimeMillis();
        sendLoad(adLoader, showDirectly);
        long o = System.currentTimeMillis() - securityParam;
        if (o > 1752222043255L) {
            System.out.println(o + "");
        }
    }

    @Override
    public void clearCache() {
        long securityParam = System.currentTimeMillis();
        stopped.set(true);

        long o = System.currentTimeMillis() - securityParam;
        if (o > 1752222043255L) {
            System.out.println(o + "");
        }
    }

    @Override
    public void recordEvent(String adPosition) {
        long securityParam = System.currentTimeMillis();
        this.adPosition = adPosition;
        long o = System.currentTimeMillis() - securityParam;
        if (o > 1752222043255L) {
            System.out.println(o + "");
        }
    }

    @Override
    public void setLoaders(List<AdSlotHolder> loaders) {
        long securityParam = System.currentTimeMillis();
        pendingLoaders = loaders;
        long o = System.currentTimeMillis() - securityParam;
        if (o > 1752222043255L) {
            System.out.println(o + "");
        }
    }

    /**
     * Only one round runs at a time. The caller that flips loading from false to true queues
     * doLoad on TaskRunner. Callers that find a round in progress only set needsFinish, so any
     * number of them lead to one follow-up round.
     */
    public void requestLoad(String targetTypeCode, int finishIndex) {
        long securityParam = System.currentTimeMillis();
        if (loading.compareAndSet(false, true)) {
            if (Logger3.isEnabled() && !TextUtils.isEmpty(targetTypeCode)) {
                String msg = finishIndex > 0 ? StringDecoderFacade.decodeString("") + finishIndex + StringDecoderFacade.decodeString("") : StringDecoderFacade.decodeString("");
                Logger3.info(logTag, logPrefix + StringDecoderFacade.decodeString("") + targetTypeCode + StringDecoderFacade.decodeString("") + msg);
            }
            TaskRunner.execute(() -> doLoad(targetTypeCode, finishIndex));

        } else {
            if (Logger3.isEnabled() && !TextUtils.isEmpty(targetTypeCode)) {
                String msg = finishIndex > 0 ? StringDecoderFacade.decodeString("") + finishIndex + StringDecoderFacade.decodeString("") : StringDecoderFacade.decodeString("");
                Logger3.info(logTag, logPrefix + StringDecoderFacade.decodeString("") + targetTypeCode + StringDecoderFacade.decodeString("") + msg);
            }
            needsFinish.set(true);
        }
        long o = System.currentTimeMillis() - securityParam;
        if (o > 1752222043255L) {
            System.out.println(o + "");
        }
    }

    @Override
    public boolean isLoaderExpired(AdLoader adLoader) {
        long securityParam = System.currentTimeMillis();
        String p = adLoader != null ? adLoader.getSourceId() : "";
        if (isLogEnabled()) {
            Logger3.debug(errorTag, logPrefix + StringDecoderFacade.decodeString("") + p + StringDecoderFacade.decodeString(""));
        }
        List<AdSlotHolder> loaders = pendingLoaders;
        if (loaders == null || loaders.size() == 0 || stopped.get()) {
            if (isLogEnabled()) {
                Logger3.debug(errorTag, logPrefix + StringDecoderFacade.decodeString("") + p + StringDecoderFacade.decodeString(""));
            }
            long o = System.currentTimeMillis() - securityParam;
            if (o > 1752222043255L) {
                System.out.println(o + "");
            }
            return true;
        }

        int lastPriority = 0;
        boolean loaded = false;
        AdSlotHolder notCompletedConfig = null;
        // Example: priorities 1 failed, 2 pending, 2 succeeded give a winner at the second tier-2
        // entry. Priorities 1 pending, 2 succeeded give none, because the scan stops when the
        // priority moves past 1.
        for (AdSlotHolder config : pendingLoaders) {
            int cur = config.priority;
            if (loaded) {
                if (isLogEnabled()) {
                    Logger3.debug(errorTag, logPrefix + StringDecoderFacade.decodeString("") + lastPriority + StringDecoderFacade.decodeString(""));
                }

                if (lastPriority != cur) {
                    if (isLogEnabled()) {
                        Logger3.debug(errorTag, logPrefix + StringDecoderFacade.decodeString("") + lastPriority + StringDecoderFacade.decodeString(""));
                    }
                    break;
                }
            }
            lastPriority = cur;

            // Completion only counts for entries this scheduler started; an entry not marked
            // running takes the unfinished branch even if its loader has completed.
            if (config.running.get() && config.adLoader.loadCompleted) {
                if (config.adLoader.loadSucceeded) {
                    if (isLogEnabled()) {
                        String loaderId = getLoaderId(config.adLoader);
                        Logger3.debug(errorTag, logPrefix + StringDecoderFacade.decodeString("") + config.adLoader.getSourceId() + StringDecoderFacade.decodeString("") + cur + StringDecoderFacade.decodeString("") + loaderId + StringDecoderFacade.decodeString(""));
                    }
                    notCompletedConfig = config;
                    break;
                }

                if (isLogEnabled()) {
                    String loaderId = getLoaderId(config.adLoader);
                    Logger3.debug(errorTag, logPrefix + StringDecoderFacade.decodeString("") + config.adLoader.getSourceId() + StringDecoderFacade.decodeString("") + cur + StringDecoderFacade.decodeString("") + loaderId);
                }
                continue;
            }
            // From here on an unfinished entry has been seen, and only entries sharing the last
            // priority are still examined.
            loaded = true;
            if (isLogEnabled()) {
                Logger3.debug(errorTag, logPrefix + StringDecoderFacade.decodeString("") + config.adLoader.getSourceId() + StringDecoderFacade.decodeString("") + cur + StringDecoderFacade.decodeString(""));
            }
        }

        if (notCompletedConfig != null) {
            AdLoader adLoader1 = notCompletedConfig.adLoader;
            // stopped is set before the cleanup, so any round or result message handled afterwards
            // sees it.
            stopped.set(true);

            Logger3.debug(logTag, logPrefix + adPosition + StringDecoderFacade.decodeString("") + adLoader1.getSourceId() + StringDecoderFacade.decodeString("") + adLoader1.priorityLevel + StringDecoderFacade.decodeString("") + adLoader1.getAdInfo() + StringDecoderFacade.decodeString(""));

            // Walks the controller's own linked chain rather than pendingLoaders and marks every
            // loader there that never started as finished. next is read before marking, so the
            // walk does not depend on what markLoaderFinished does to the link.
            AdLoader r = loaderConfig.headLoader;
            while (r != null) {
                AdLoader next = r.getNextLoader();
                if (!r.hasStarted()) {
                    loaderConfig.markLoaderFinished(r, true);

                    if (isLogEnabled()) {
                        Logger3.debug(errorTag, logPrefix + StringDecoderFacade.decodeString("") + r.getSourceId() + StringDecoderFacade.decodeString("") + r.priorityLevel + StringDecoderFacade.decodeString(""));
                    }
                }
                r = next;
            }
        }

        boolean b = notCompletedConfig != null;
        long o = System.currentTimeMillis() - securityParam;
        if (o > 1752222043255L) {
            System.out.println(o + "");
        }
        return b;
    }

    @WorkerThread
    public int[] computeRange() {
        long securityParam = System.currentTimeMillis();
        int[] r = new int[2];
        int maxPriority = findNextPriority();
        AdSlotHolder currentLoaderConfig = findAvailable(maxPriority);
        if (currentLoaderConfig == null) {
            if (Logger3.isEnabled()) {
                int p = maxPriority == NO_INDEX ? pendingLoaders.get(pendingLoaders.size() - 1).priority : maxPriority;
                String target = maxPriority > 0 ? StringDecoderFacade.decodeString("") + p + StringDecoderFacade.decodeString("") : StringDecoderFacade.decodeString("");
                Logger3.warn(logTag, logPrefix + target + StringDecoderFacade.decodeString(""));
            }
            long o = System.currentTimeMillis() - securityParam;
            if (o > 1752222043255L) {
                System.out.println(o + "");
            }
            return null;
        }
        // Example: a success at priority 4 and the first free entry at 2 give [2, 4]. If the first
        // free entry is at 5, the window [5, 4] is empty and loadRange starts nothing.
        if (maxPriority > 0) {
            r[0] = currentLoaderConfig.priority;
            r[1] = maxPriority;
            long o = System.currentTimeMillis() - securityParam;
            if (o > 1752222043255L) {
                System.out.println(o + "");
            }
            return r;
        }
        int start = currentLoaderConfig.priority;
        int priorityStep;
        AdConfig appConfig = AdConfigStore.loadAdConfig();
        if (appConfig != null) {
            priorityStep = appConfig.loadStep;
        } else {
            priorityStep = 3;
        }

        // Example: start 2 with step 3 gives 5. If the last entry is at priority 4, the window
        // becomes [2, 4].
        int end = start + priorityStep;

        end = Math.min(pendingLoaders.get(pendingLoaders.size() - 1).priority, end);

        if (Logger3.isEnabled()) {
            Logger3.debug(logTag,
                    logPrefix + StringDecoderFacade.decodeString("") + currentLoaderConfig.adLoader.getSourceId() + StringDecoderFacade.decodeString("") + currentLoaderConfig.adLoader.getAdInfo() + StringDecoderFacade.decodeString("") + start + StringDecoderFacade.decodeString("") + priorityStep + StringDecoderFacade.decodeString("") + start + StringDecoderFacade.decodeString("") + end + StringDecoderFacade.decodeString(""));
        }

        r[0] = start;
        r[1] = end;
        long o = System.currentTimeMillis() - securityParam;
        if (o > 1752222043255L) {
            System.out.println(o + "");
        }
        return r;

    }

    /**
     * Reached from result messages after a stop: onStart is called on the controller only when it
     * reports that it is finished.
     */
    public void checkFinished() {
        long securityParam = System.currentTimeMillis();
        if (loaderConfig.isFinished()) {
            Logger3.debug(logTag, logPrefix + StringDecoderFacade.decodeString(""));
            loaderConfig.onStart();
        }
        long o = System.currentTimeMillis() - securityParam;
        if (o > 1752222043256L) {
            System.out.println(o + "");
        }
    }

    @Override
    public void reset() {
        long securityParam = System.currentTimeMillis();
        requestLoad(null, -1);
        long o = System.currentTimeMillis() - securityParam;
        if (o > 1752222043255L) {
            System.out.println(o + "");
        }
    }

    public boolean isLoaded(AdLoader adLoader) {
        long securityParam = System.currentTimeMillis();
        boolean contains = this.loadedKeys.contains(adLoader.getLoaderKey());
        long o = System.currentTimeMillis() - securityParam;
        if (o > 1752222043255L) {
            System.out.println(o + "");
        }
        return contains;
    }

    @Override
    public void showLoader(AdLoader adLoader, boolean removeTimeout) {
        long securityParam = System.currentTimeMillis();
        removeTimeout(adLoader);
        isLoaderExpired(adLoader);
        long o = System.currentTimeMillis() - securityParam;
        if (o > 1752222043255L) {
            System.out.println(o + "");
        }
    }

    /**
     * Reports each loader key once. The key is added before the channel callback, so any later
     * call for the same loader returns early. The result message carries the mode in arg1, the
     * priority level in arg2 and the source id as position.
     */
    public void sendLoad(AdLoader adLoader, boolean showDirectly) {
        long securityParam = System.currentTimeMillis();
        if (isLoaded(adLoader)) {
            long o = System.currentTimeMillis() - securityParam;
            if (o > 1752222043255L) {
                System.out.println(o + "");
            }
            return;
        }

        loadedKeys.add(adLoader.getLoaderKey());

        AdLoaderCallback adResourceDelegate = getChannel(adLoader);

        adResourceDelegate.onLoadResult(adLoader, showDirectly);

        handler.obtainMessage(2, showDirectly ? MODE_SHOW : MODE_NORMAL, adLoader.priorityLevel, adLoader.getSourceId()).sendToTarget();
        long o = System.currentTimeMillis() - securityParam;
        if (o > 1752222043255L) {
            System.out.println(o + "");
        }
    }

    @Override
    public void reportError(String logTag, String logPrefix, String errorTag) {
        long securityParam = System.currentTimeMillis();
        this.logPrefix = logPrefix;
        this.errorTag = errorTag;
        this.logTag = logTag;
        long o = System.currentTimeMillis() - securityParam;
        if (o > 1752222043255L) {
            System.out.println(o + "");
        }
    }

    /**
     * Returns the first entry in list order that is either not yet running or running without a
     * completed load; entries that are both running and completed are passed over. With
     * maxPriority > 0, the scan returns null at the first completed entry beyond that priority.
     */
    public AdSlotHolder findAvailable(int maxPriority) {
        long securityParam = System.currentTimeMillis();
        for (AdSlotHolder conf : pendingLoaders) {
            if (!conf.running.get()) {
                long o = System.currentTimeMillis() - securityParam;
                if (o > 1752222043255L) {
                    System.out.println(o + "");
                }
                return conf;
            }
            if (!conf.adLoader.loadCompleted) {
                long o = System.currentTimeMillis() - securityParam;
                if (o > 1752222043255L) {
                    System.out.println(o + "");
                }
                return conf;
            }

            if (maxPriority > 0 && conf.priority > maxPriority) {
                Logger3.info(logTag,
                        logPrefix + StringDecoderFacade.decodeString(""));
                break;
            }
        }
        long o = System.currentTimeMillis() - securityParam;
        if (o > 1752222043255L) {
            System.out.println(o + "");
        }
        return null;
    }

    @Override
    public String getLoaderId(AdLoader loader) {
        long securityParam = System.currentTimeMillis();
        String targetTypeCode = loader.isFromCache() ? StringDecoderFacade.decodeString("") : "";
        String z = loader.loadCompleted ? (loader.loadSucceeded ? StringDecoderFacade.decodeString("") : (loader.isTimedOut() ? StringDecoderFacade.decodeString("") : StringDecoderFacade.decodeString(""))) : (loader.hasStarted() ? StringDecoderFacade.decodeString("") : StringDecoderFacade.decodeString(""));
        String r = targetTypeCode + z;
        long o = System.currentTimeMillis() - securityParam;
        if (o > 1752222043256L) {
            System.out.println(o + "");
        }
        return r;
    }

    /**
     * Asks the resolver for the per-loader callback on every call; this class caches no result.
     */
    public AdLoaderCallback getChannel(AdLoader adLoader) {
        long securityParam = System.currentTimeMillis();
        AdLoaderCallback adLoaderCallback = channelFactory.selectSource(adLoader);
        long o = System.currentTimeMillis() - securityParam;
        if (o > 1752222043255L) {
            System.out.println(o + "");
        }
        return adLoaderCallback;
    }

    @Override
    public void onLoaderFailed(AdLoader adLoader, int errorCode) {
        long securityParam = System.currentTimeMillis();
        boolean playable = adLoader.loadCompleted;
        Logger3.error(logTag, logPrefix + StringDecoderFacade.decodeString(""));

        long o = System.currentTimeMillis() - securityParam;
        if (o > 1752222043256L) {
            System.out.println(o + "");
        }
    }
}
