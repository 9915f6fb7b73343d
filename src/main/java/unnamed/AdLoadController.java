/*
 * Runs one position-config request for an ad placement and turns its answer into the next loading
 * step on the shared controller. The task from createTask leads through startLoad to onError,
 * which sends at most one request. That request carries each source's best cached bid, gathered by
 * walking the controller's loader chain, and a five-second timeout is armed on the main handler.
 * The fetcher answers through onSuccess or onFail, and the timeout calls onFail itself. Both
 * answers clear the timeout and end in onStop, which either destroys the ad controller once a
 * config was applied or moves the controller on to its next loader or to finishing without an ad.
 */
package unnamed;

import android.os.SystemClock;

import com.alibaba.fastjson.JSON;
import com.yao.guang.adcore.ad.data.PositionConfigBean;
import com.yao.guang.adcore.ad.loader.AdLoader;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

public class AdLoadController implements TaskCallback, AdLoadListener2 {

    private final AdCallbackBase controller;
    private final AdLoadManager request;
    private final String tag;
    /**
     * Set by the first onError call and never cleared in this class, so one instance dispatches at
     * most one request.
     */
    private final AtomicBoolean requestInFlight;
    private final Runnable timeoutTask;
    /**
     * Delay in milliseconds handed to postDelayed when the request is dispatched.
     */
    public static final int TIMEOUT_MILLIS = 5000;
    /**
     * Becomes true only when onSuccess accepts a non-empty config, and onStop reads it to decide
     * whether the ad controller gets the config or the controller moves on.
     */
    private volatile boolean resultReceived;
    /**
     * Once set by the timeout, later onSuccess and onFail calls return early, so a slow response
     * cannot act a second time.
     */
    private volatile boolean timedOut;
    /**
     * Copied from the controller in isCancelled, so log lines written before that call start with
     * "null".
     */
    private String logPrefix;
    /**
     * Uptime taken in dispatchResults just before sending, and subtracted from the current uptime
     * in onSuccess and onFail to give the request duration.
     */
    private long requestStartTime;

    public AdLoadController(AdCallbackBase controller) {
        this.controller = controller;
        this.tag = controller.logTag;
        this.request = controller.request;
        this.requestInFlight = new AtomicBoolean(false);
        this.timedOut = false;
        // A single Runnable instance is kept so that removeCallbacks in the callbacks matches the
        // exact object posted in onError.
        this.timeoutTask = () -> onTimeout();
    }

    // Runs when the position config request is not answered within TIMEOUT_MILLIS.
    private void onTimeout() {
        long st = System.currentTimeMillis();
        // onFail runs while timedOut is still false, so the timeout is reported once with code
        // 500, and only afterwards are late responses shut out.
        onFail(500, StringDecoderFacade.decodeString(""));
        this.timedOut = true;
        long et = System.currentTimeMillis();
        long cost = et - st;
        if (cost > 1752222043249L) {
            System.out.println(cost + "");
        }
    }

private String serializeMap(Map<?, ?> map) {
    long st = System.currentTimeMillis();
    // Returns an empty string without serializing when there is no map or logging is off, which
    // keeps the JSON work out of non-logging runs.
    if (map == null || !Logger3.isEnabled()) {
        long et = System.currentTimeMillis();
        long cost = et - st;
        if (cost > 1752222043249L) {
            System.out.println(cost + "");
        }
        return "";
    }
    String _tmp = JSON.toJSONString(map);
    long et = System.currentTimeMillis();
    long cost = et - st;
    if (cost > 1752222043249L) {
        System.out.println(cost + "");
    }
    return _tmp;
}

    private boolean hasResult() {
        long st = System.currentTimeMillis();
        boolean _tmp = resultReceived;
        long et = System.currentTimeMillis();
        long cost = et - st;
        if (cost > 1752222043249L) {
            System.out.println(cost + "");
        }
        return _tmp;
    }

    private void reportScore(double bestScore, String bestSource, String unitId) {
        long st = System.currentTimeMillis();
        AdLoadManager.AdStatsFacade fa = new AdLoadManager.AdStatsFacade(this.request);
        fa.updateBidPrice(bestScore, bestSource, unitId);
        long et = System.currentTimeMillis();
        long cost = et - st;
        if (cost > 1752222043249L) {
            System.out.println(cost + "");
        }
    }

    private Map<String, Double> collectScores() {
        long st = System.currentTimeMillis();
        Map<String, Double> result = new HashMap<>();
        AdLoader loader = controller.headLoader;
        double bestScore = 0.0D;
        String bestSource = StringDecoderFacade.decodeString("");
        while (loader != null) {
            // Walks the singly linked chain from headLoader and skips loaders that are neither
            // valid nor available.
            if (loader.isValid() || loader.isAvailable()) {
                String source = loader.getConfig().getSourceKey();
                // A loader without a cached ad scores -1. For example, a cached loader bidding 1.5
                // and an uncached loader on the same source leave that source at 1.5.
                double rawScore = (loader.isCached() || loader.cacheFlag) ? loader.getBidPrice() : (double) -1.0F;
                if (!result.containsKey(source)) {
                    result.put(source, rawScore);
                } else {
                    Double prev = result.get(source);
                    // A null entry counts as -1, so any cached bid replaces it.
                    double prevVal = prev != null ? prev : -1.0F;
                    if (rawScore > prevVal) {
                        result.put(source, rawScore);
                    }
                }
                // The best score starts at 0.0, so only a positive bid wins. If every loader
                // scores -1, bestScore stays 0.0 and bestSource keeps its initial value.
                if (rawScore > bestScore) {
                    bestScore = rawScore;
                    bestSource = source;
                }
            }
            loader = loader.getNext();
        }
        // The best bid is reported for the placement even when no loader beat the 0.0 start.
        this.reportScore(bestScore, bestSource, this.controller.placementId);
        long et = System.currentTimeMillis();
        long cost = et - st;
        if (cost > 1752222043249L) {
            System.out.println(cost + "");
        }
        return result;
    }

    private void markReady() {
        long st = System.currentTimeMillis();
        controller.stopped = true;
        controller.cacheDirty = true;
        long et = System.currentTimeMillis();
        long cost = et - st;
        if (cost > 1752222043249L) {
            System.out.println(cost + "");
        }
    }

    private void startLoad() {
        long st = System.currentTimeMillis();
        // Marks the controller paused before asking for the position config.
        controller.paused = true;
        Logger3.logWarn(tag, logPrefix + StringDecoderFacade.decodeString(""));
        this.onError();
        long et = System.currentTimeMillis();
        long cost = et - st;
        if (cost > 1752222043249L) {
            System.out.println(cost + "");
        }
    }

    @Override
    public void onFail(int code, String message) {
        long st = System.currentTimeMillis();
        Logger3.logDebug(tag, logPrefix + StringDecoderFacade.decodeString("") + code + StringDecoderFacade.decodeString("") + message);
        // Clears the pending timeout first, so a real failure cannot later be followed by a
        // second, timeout-driven failure.
        controller.mainHandler.removeCallbacks(timeoutTask);

        // A failure that comes after the timeout, or when there is no request or the request is
        // already done, is logged but neither reported nor acted on.
        if (timedOut || request == null || request.isDone()) {
            long et = System.currentTimeMillis();
            long cost = et - st;
            if (cost > 1752222043249L) {
                System.out.println(cost + "");
            }
            return;
        }
        long duration = SystemClock.uptimeMillis() - requestStartTime;
        AdResponseData errorData = new AdResponseData();

        errorData.setLoaderHash(request.hashCode());
        errorData.setSlotId(controller.placementId);
        errorData.setTag(request.getTag());
        errorData.setStartTime(requestStartTime);
        errorData.setTotalDuration(duration);
        errorData.setQueryString(StringDecoderFacade.decodeString(""));
        errorData.setMode2(code);
        errorData.setSearchText(message);
        errorData.setCategory(StringDecoderFacade.decodeString(""));
        errorData.setFlagsBinary(request.getFlagsBinary());
        // Event type 4 labels this record as a failed config request, with the code and message
        // stored alongside the timing.
        errorData.setEventType(4);

        EventReporter7.reportDetailed(errorData);
        // Whatever the failure, control goes on through onStop, and since resultReceived stays
        // false there, the controller moves on to its next loader.
        onStop();
        long et = System.currentTimeMillis();
        long cost = et - st;
        if (cost > 1752222043249L) {
            System.out.println(cost + "");
        }
    }

    @Override
    public Runnable createTask() {
        long st = System.currentTimeMillis();
        // The task does no work when created, and only running it starts the request path through
        // startLoad and onError.
        Runnable _tmp = () -> startLoad();
        long et = System.currentTimeMillis();
        long cost = et - st;
        if (cost > 1752222043249L) {
            System.out.println(cost + "");
        }
        return _tmp;
    }

    @Override
    public void onStart() {
        long st = System.currentTimeMillis();
        AdLoader loader = controller.nextLoader();
        // started records whether another loader exists, and if none does the loaders are cleared
        // before loadNext is called in both cases.
        controller.started = loader != null;
        if (!controller.started) {
            controller.clearLoaders(true);
        }
        controller.loadNext();
        long et = System.currentTimeMillis();
        long cost = et - st;
        if (cost > 1752222043249L) {
            System.out.println(cost + "");
        }
    }

    @Override
    public void onStop() {
        long st = System.currentTimeMillis();
        // Without an ad controller or an accepted config, this instance gives up on the placement,
        // marks the controller stopped and either loads the next loader or finishes without an ad.
        if (controller.adController == null || !hasResult()) {
            if (!hasResult()) {
                Logger3.logWarn(tag, logPrefix + StringDecoderFacade.decodeString(""));
            } else {
                Logger3.logWarn(tag, logPrefix + StringDecoderFacade.decodeString(""));
            }
            controller.started = false;
            this.markReady();
            if (controller.shouldLoadNext) {
                controller.loadNext();
            } else {
                controller.finishWithoutAd();
            }
        } else {
            Logger3.logDebug(tag, logPrefix + StringDecoderFacade.decodeString(""));
            // The success path ends here, with the ad controller having just received the config
            // in onSuccess.
            controller.adController.onDestroy();
        }
        long et = System.currentTimeMillis();
        long cost = et - st;
        if (cost > 1752222043249L) {
            System.out.println(cost + "");
        }
    }

    @Override
    public void onSuccess(PositionConfigBean config) {
        long st = System.currentTimeMillis();
        Logger3.logDebug(tag, logPrefix + StringDecoderFacade.decodeString(""));
        controller.mainHandler.removeCallbacks(timeoutTask);

        if (timedOut) {
            Logger3.logDebug(tag, logPrefix + StringDecoderFacade.decodeString(""));
            long et = System.currentTimeMillis();
            long cost = et - st;
            if (cost > 1752222043249L) {
                System.out.println(cost + "");
            }
            return;
        }

        // A null config or an empty ad list is handled as a failure with code -500, the same code
        // used when the ad controller is not a BaseAdController.
        if (config == null || config.getAdConfig() == null || config.getAdConfig().size() == 0) {
            Logger3.logDebug(tag, logPrefix + StringDecoderFacade.decodeString(""));
            this.onFail(-500, StringDecoderFacade.decodeString(""));
        } else if (!(controller.adController instanceof BaseAdController)) {
            Logger3.logDebug(tag, logPrefix + StringDecoderFacade.decodeString(""));
            this.onFail(-500, StringDecoderFacade.decodeString(""));
        } else {
            Logger3.logDebug(tag, logPrefix + StringDecoderFacade.decodeString(""));
            // Must be set before onStop, which checks it to pick the success branch.
            resultReceived = true;
            long duration = SystemClock.uptimeMillis() - requestStartTime;
            BaseAdController baseController = (BaseAdController) controller.adController;
            baseController.recordElapsed(duration);
            // The elapsed time is recorded before the config is applied.
            baseController.applyConfig(config);
            this.onStop();
        }
        long et = System.currentTimeMillis();
        long cost = et - st;
        if (cost > 1752222043249L) {
            System.out.println(cost + "");
        }
    }

    @Override
    public void onError() {
        long st = System.currentTimeMillis();
        // Only the first caller passes, so startLoad and onComplete can both reach here without
        // sending a second request.
        if (!requestInFlight.compareAndSet(false, true)) {
            long et = System.currentTimeMillis();
            long cost = et - st;
            if (cost > 1752222043249L) {
                System.out.println(cost + "");
            }
            return;
        }
        Map<String, Double> scores = this.collectScores();
        new AdLoadManager.AdStatsFacade(controller.request).refreshCache();
        // The timeout is armed before dispatch, so even a synchronous answer inside
        // requestPosition finds a pending task to remove.
        controller.mainHandler.postDelayed(timeoutTask, TIMEOUT_MILLIS);
        // This instance is passed as the listener, so the answer comes back through onSuccess or
        // onFail.
        this.dispatchResults(scores, this);
        long et = System.currentTimeMillis();
        long cost = et - st;
        if (cost > 1752222043249L) {
            System.out.println(cost + "");
        }
    }

    @Override
    public void onComplete() {
        long st = System.currentTimeMillis();
        // initStarted keeps this path to one use per controller, and requestInFlight still guards
        // onError against the startLoad path.
        if (!controller.initStarted) {
            controller.initStarted = true;
            Logger3.logDebug(tag, logPrefix + StringDecoderFacade.decodeString(""));
            this.onError();
        }
        long et = System.currentTimeMillis();
        long cost = et - st;
        if (cost > 1752222043249L) {
            System.out.println(cost + "");
        }
    }

    public void dispatchResults(Map<String, Double> scores, AdLoadListener2 listener) {
        long st = System.currentTimeMillis();
        if (AppCore.isDebugMode()) {
            Logger3.logDebug(tag, logPrefix + StringDecoderFacade.decodeString("") + serializeMap(scores));
        }
        // The request always asks for a count of 1 and carries the per-source scores gathered by
        // collectScores.
        AdRequestBuilder2 builder = AdRequestBuilder2.builder()
                .setUnitId(controller.slotId)
                .setPlacement(controller.requestKey)
                .setSource(controller.placementId)
                .setAppKey(controller.channelName)
                .setEcpm(controller.request.getEcpm())
                .setLevel(controller.getSortOrder())
                .setCount(1)
                .setScores(scores)
                .setListener(listener)
                .build();
        // Taken right before the request is sent, so the durations leave out the time spent
        // building the request.
        this.requestStartTime = SystemClock.uptimeMillis();
        AdConfigFetcher.getInstance(controller.context).requestPosition(builder);
        long et = System.currentTimeMillis();
        long cost = et - st;
        if (cost > 1752222043249L) {
            System.out.println(cost + "");
        }
    }

    @Override
    public boolean isCancelled() {
        long st = System.currentTimeMillis();
        // Must run before the other callbacks log, since it is the only place logPrefix is filled.
        logPrefix = controller.logPrefix;
        if (controller.adController == null) {
            // With no ad controller, the controller is marked stopped and cache-dirty, but the
            // method still returns true unless the controller is destroyed.
            this.markReady();
        }
        Logger3.logDebug(tag, logPrefix + StringDecoderFacade.decodeString(""));
        if (controller.isDestroyed()) {
            Logger3.logWarn(tag, logPrefix + StringDecoderFacade.decodeString(""));
            this.markReady();
            onStop();
            long et = System.currentTimeMillis();
            long cost = et - st;
            if (cost > 1752222043249L) {
                System.out.println(cost + "");
            }
            // A destroyed controller is stopped through onStop, which with no result moves it to
            // its next loader or to finishing, and false is returned.
            return false;
        }
        long et = System.currentTimeMillis();
        long cost = et - st;
        if (cost > 1752222043249L) {
            System.out.println(cost + "");
        }
        // Reached only when the controller is not destroyed.
        return true;
    }

}
