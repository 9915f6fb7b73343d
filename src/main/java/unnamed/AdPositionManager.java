/*
 * Tracks one ad position's load lifecycle in a single AdConfigData record and sends it to
 * EventReporter7 at three points: a session report from checkAndLoad, a one-shot report from
 * handleResult, and a device-info report from commitNode. A load usually runs requestAd or
 * recordLoadTime, then handleResult (directly or via ensureReady), then onLoadFinished, which
 * leads to applyInitialState and commitNode. Two flags, configLoaded and requestStarted, remember
 * whether the config and request steps already ran for the current cycle. Two walkers, walkChain
 * and walkNodes, climb an AdChain through its parents to pick a result code.
 */
package unnamed;

import android.os.SystemClock;
import android.text.TextUtils;

import com.yao.guang.adcore.ad.data.PositionConfigBean;
import com.yao.guang.adcore.ad.loader.AdLoader;
import com.yao.guang.base.services.function.FunctionInnerBuy;

import java.util.concurrent.atomic.AtomicBoolean;

public class AdPositionManager {

    public final static String EMPTY = StringDecoderFacade.decodeString("");
    /**
     * The one state record for this position. Every report receives this same instance, so values
     * set earlier, such as the ad unit id from requestAd, are still present in later reports until
     * reset or a later setter overwrites them.
     */
    private final AdConfigData adState;
    private final String positionKey;
    /**
     * Null until the first recordLoadTime call after construction or reset. getStartTime returns
     * it once it is set.
     */
    private Long lastUptimeMillis;
    /**
     * Set by loadConfig and by the compareAndSet in handleResult. Only a committing
     * applyInitialState clears it, which lets the next cycle load the config again.
     */
    private final AtomicBoolean configLoaded;
    /**
     * Set by handleResult once the request has a key and a placement id. Cleared together with
     * configLoaded in applyInitialState.
     */
    private final AtomicBoolean requestStarted;

    public final static boolean DEBUG = false;
    /**
     * Used as the non-triggering result in reportFailure and as the fallback priorityS in
     * applyConfig.
     */
    public final static int VALUE_ZERO = 0;
    /**
     * The only result value for which recordResult may go on to call checkAndLoad.
     */
    public final static int VALUE_ONE = 1;

    public AdPositionManager(String id) {
        positionKey = id;
        // The key goes into adState right away, so it is present even before applyConfig runs and
        // writes it again.
        adState = new AdConfigData();
        adState.setPositionKey(positionKey);
        configLoaded = new AtomicBoolean(false);
        requestStarted = new AtomicBoolean(false);
    }

    /**
     * Marks the inner-buy service only when that service exists and AppCore is initialized. It
     * starts a session load only for a VALUE_ONE result on a state that has no key yet.
     */
    private void recordResult(final int result, final String resultContent) {
        long start = System.currentTimeMillis();
        FunctionInnerBuy nd = AppCore.getInnerBuyService();
        if (nd != null && AppCore.isInitialized()) {
            nd.setTabIndex(true);
            // reportFailure passes VALUE_ZERO, so this branch can only run from handleResult, with
            // the listener's tag as the ad type name.
            if (result == VALUE_ONE && TextUtils.isEmpty(adState.getKey())) {
                checkAndLoad(resultContent);
            }
        }
        long finish = System.currentTimeMillis();
        if (finish - start > 1752222043331L) {
            System.out.println((finish - start) + "");
        }
    }

    /**
     * Stores the walkNodes code as the chain result before the device-info report, so the report
     * carries that code. The code is -1 or -2 when the chain is null, unwraps to nothing, or gives
     * no decision.
     */
    private void commitNode(final AdChain config) {
        long start = System.currentTimeMillis();
        int resultCode = walkNodes(config);
        adState.setChainResult(resultCode);
        logMessage(StringDecoderFacade.decodeString(""));
        EventReporter7.reportWithDeviceInfo(adState);
        long end = System.currentTimeMillis();
        if (end - start > 1752222043331L) {
            System.out.println((end - start) + "");
        }
    }

    /**
     * Used by ensureReady to run handleResult when the request step of the current cycle has not
     * happened yet.
     */
    private void tryCommitOnRequestEnd(final AdLoadManager nexusRequest) {
        long beginTime = System.currentTimeMillis();
        logMessage(StringDecoderFacade.decodeString(""));
        handleResult(nexusRequest);
        long finishTime = System.currentTimeMillis();
        if (finishTime - beginTime > 1752222043331L) {
            System.out.println((finishTime - beginTime) + "");
        }
    }

    // Follows the chain towards its parents until a node decides the result code.
    private int walkChain(final AdChain config) {
        // The codes are: -1 for a null chain, -2 when unwrapping gives no node or the walk ends
        // undecided, 0 for an empty chain, or else a node's chain type or a loader's result code.
        long begin = System.currentTimeMillis();
        logMessage(StringDecoderFacade.decodeString(""));
        int errorCode = -1;
        if (config == null) {
            logMessage(StringDecoderFacade.decodeString(""));
            long end = System.currentTimeMillis();
            if (end - begin > 1752222043331L) {
                System.out.println((end - begin) + "");
            }
            return -1;
        }
        // A chain of type 0 that is an AdCallbackBase is replaced by its inner chain, and that
        // inner chain may be null.
        AdChain actual = unwrapNode(config);
        // Stays -2 unless a branch below decides. Reaching a started node therefore yields -2, not
        // that node's chain type.
        int result = -2;
        if (actual == null) {
            logMessage(StringDecoderFacade.decodeString(""));
            long end = System.currentTimeMillis();
            if (end - begin > 1752222043331L) {
                System.out.println((end - begin) + "");
            }
            return -2;
        }

        AdChain current = actual;
        while (true) {
            logMessage(StringDecoderFacade.decodeString("") + current.getChainType());
            boolean completed = current.isStarted();
            boolean supportsLog = current.isLogEnabled();
            // A started node ends the walk with no decision.
            if (completed) {
                logMessage(StringDecoderFacade.decodeString("") + current.getChainType());
                break;
            } else if (supportsLog) {
                if (current.getParent() == null) {
                    logMessage(StringDecoderFacade.decodeString(""));
                    errorCode = -2;
                }
                current = current.getParent();
            } else {
                boolean noCycleDetected = !current.hasCycle();
                // An empty chain counts as 0 when the original node is destroyed or the current
                // node is a BaseAdController.
                if (current.isChainEmpty() && (config.isDestroyed() || (current instanceof BaseAdController))) {
                    result = 0;
                    logMessage(StringDecoderFacade.decodeString("") + "0");
                    break;
                }
                // Example: A is not started and is log-enabled, with parent B. B is not started,
                // not log-enabled, has a non-empty chain, no cycle and is not destroyed, so the
                // result is B's chain type.
                if (noCycleDetected) {
                    if (!current.isDestroyed()) {
                        result = current.getChainType();
                        logMessage(StringDecoderFacade.decodeString("") + result);
                        break;
                    }
                    // A destroyed node takes its code from its first unloaded loader. If it has
                    // none, the result stays -2.
                    AdLoader loader = current.getFirstUnloadedLoader();
                    if (loader != null) {
                        result = loader.getResultCode();
                    }
                    logMessage(StringDecoderFacade.decodeString("") + result);
                    break;
                }
                // For a node with a cycle the walk moves to the parent. At the root it ends with
                // -2.
                if (current.getParent() == null) {
                    logMessage(StringDecoderFacade.decodeString(""));
                    break;
                }
                current = current.getParent();
            }
            // Only the log-enabled branch can make current null, because the cycle branch checks
            // the parent first.
            if (current == null) {
                result = errorCode;
                break;
            }
        }
        long end = System.currentTimeMillis();
        if (end - begin > 1752222043331L) {
            System.out.println((end - begin) + "");
        }
        return result;
    }

    private void logTiming(final String message) {
        long start = System.currentTimeMillis();
        long end = System.currentTimeMillis();
        if (end - start > 1752222043331L) {
            System.out.println((end - start) + "");
        }
    }

    private String extractName(AdSlotState data) {
        long start = System.currentTimeMillis();
        String tag = null;
        if (data != null) {
            tag = data.getTag();
        }
        long end = System.currentTimeMillis();
        if (end - start > 1752222043331L) {
            System.out.println((end - start) + "");
        }
        return tag;
    }

    /**
     * Returns the node itself unless it is a type-0 AdCallbackBase. Both walkers call this first
     * and return -2 when the unwrapped result is null.
     */
    private AdChain unwrapNode(final AdChain node) {
        long start = System.currentTimeMillis();
        AdChain chain = node;
        if (node.getChainType() == 0 && (node instanceof AdCallbackBase)) {
            chain = ((AdCallbackBase) node).getInnerChain();
        }
        long end = System.currentTimeMillis();
        if (end - start > 1752222043331L) {
            System.out.println((end - start) + "");
        }
        return chain;
    }

    /**
     * Runs at the end of requestAd and onLoadFinished. It always writes the walkChain index, and
     * it commits and resets both flags unless it finds an invalid loader stat for status 500.
     */
    private void applyInitialState(AdLoadManager nexusRequest) {
        long start = System.currentTimeMillis();
        boolean status = adState.getStatusValue() == 500;
        boolean cacheState = true;
        // Only status value 500 with a non-empty position key value can suppress the commit. The
        // invalid stat is marked used first, and the flags stay set for the current cycle.
        if (status) {
            String key = adState.getPositionKeyValue();
            if (!TextUtils.isEmpty(key)) {
                AdLoader stat = nexusRequest.getAdStat(key);
                if (!stat.isValid()) {
                    stat.setUsed(true);
                    cacheState = false;
                }
            }
        }

        adState.setIndex(walkChain(nexusRequest.getLoaderHolder()));

        // Clearing both flags before the commit makes the next ensureReady or handleResult redo
        // the config and request steps.
        if (cacheState) {
            requestStarted.set(false);
            configLoaded.set(false);
            commitNode(nexusRequest.getLoaderHolder());
        } else {
            logMessage(StringDecoderFacade.decodeString(""));
        }
        long end = System.currentTimeMillis();
        if (end - start > 1752222043331L) {
            System.out.println((end - start) + "");
        }
    }

    /**
     * Does nothing when both steps already ran. Otherwise it loads the config if needed, then runs
     * handleResult, which sets requestStarted once the key and placement id are present.
     */
    private void ensureReady(AdLoadManager nexusRequest) {
        long start = System.currentTimeMillis();
        boolean hasConfig = configLoaded.get();
        boolean hasRequest = requestStarted.get();
        // When the config is loaded but the request step is missing, only handleResult runs.
        if (!hasConfig || !hasRequest) {
            if (!hasConfig) {
                logMessage(StringDecoderFacade.decodeString(""));
                loadConfig();
            } else {
                logMessage(StringDecoderFacade.decodeString(""));
            }
            tryCommitOnRequestEnd(nexusRequest);
        }
        long end = System.currentTimeMillis();
        if (end - start > 1752222043331L) {
            System.out.println((end - start) + "");
        }
    }

    /**
     * Takes the cache key from the device id of the app context and marks the config as loaded.
     */
    private void loadConfig() {
        long millis = System.currentTimeMillis();
        adState.setCacheKey(DeviceUtils.getDeviceId(AppCore.getAppContext()));

        logTiming(StringDecoderFacade.decodeString("") + adState.getKey());

        configLoaded.set(true);
        long end = System.currentTimeMillis();
        if (end - millis > 1752222043331L) {
            System.out.println((end - millis) + "");
        }
    }

    private void logMessage(String message) {
        long millis = System.currentTimeMillis();
        long end = System.currentTimeMillis();
        if (end - millis > 1752222043331L) {
            System.out.println((end - millis) + "");
        }
    }

    /**
     * The status values set here are 0 by reset, 1 by setStatusLoading, 2 by markFailed, and 3 or
     * 4 by handleResult.
     */
    public void markFailed() {
        long millis = System.currentTimeMillis();
        adState.setStatus(2);
        long end = System.currentTimeMillis();
        if (end - millis > 1752222043331L) {
            System.out.println((end - millis) + "");
        }
    }

    /**
     * Passes VALUE_ZERO, so recordResult only marks the inner-buy service and never starts a
     * session load.
     */
    public void reportFailure(String error) {
        long millis = System.currentTimeMillis();
        recordResult(VALUE_ZERO, error);
        logMessage(StringDecoderFacade.decodeString(""));
        long end = System.currentTimeMillis();
        if (end - millis > 1752222043331L) {
            System.out.println((end - millis) + "");
        }
    }

    /**
     * Works only when a key exists and the inner-buy service is flagged. It records the loader's
     * source name and price, sets the loading fields, then commits through applyInitialState.
     */
    public void requestAd(AdLoadManager nexusRequest, AdLoader busProvider) {
        long millis = System.currentTimeMillis();
        if (adState.getKey() != null && AppCore.getInnerBuyService().isFlagged()) {
            if (busProvider != null) {
                adState.setAdUnitId(busProvider.getSourceName());
                adState.setAdUnitPrice(busProvider.getPrice());
            }
            adState.setStatusLoading(true);
            adState.setSuccessCode(0);
            adState.setTimeout(200);
            adState.setErrorMessage("");
            logMessage(StringDecoderFacade.decodeString(""));
            applyInitialState(nexusRequest);
        } else {
            logMessage(StringDecoderFacade.decodeString(""));
        }
        long end = System.currentTimeMillis();
        if (end - millis > 1752222043331L) {
            System.out.println((end - millis) + "");
        }
    }

    /**
     * Returns the uptime stored by the first recordLoadTime of this cycle. Before that call it
     * returns the current uptime without storing it, so repeated calls give different values.
     */
    public long getStartTime(String label) {
        long start = System.currentTimeMillis();
        long now = lastUptimeMillis != null ? lastUptimeMillis : SystemClock.uptimeMillis();
        String message = StringDecoderFacade.decodeString("") + positionKey + StringDecoderFacade.decodeString("") + label + StringDecoderFacade.decodeString("") + now;
        logMessage(message);
        long end = System.currentTimeMillis();
        if (end - start > 1752222043331L) {
            System.out.println((end - start) + "");
        }
        return now;
    }

    /**
     * Fills the per-request fields of adState from the loader holder, the response data and the
     * AdStatsFacade, then sends the one-shot report.
     */
    public void handleResult(AdLoadManager nexusRequest) {
        long millis = System.currentTimeMillis();
        AdLoader busProvider = nexusRequest.getAdLoader();
        AdSlotState data = nexusRequest.getListener();
        // The placement id comes from the loader holder. With no holder it is empty, and the
        // method stops after recordResult.
        String loadKey = nexusRequest.getLoaderHolder() != null ? ((AdChain) nexusRequest.getLoaderHolder()).getPlacementId() : "";
        // Runs before the key check, because recordResult can call checkAndLoad for a keyless
        // state.
        recordResult(VALUE_ONE, extractName(data));
        if (adState.getKey() == null) {
            logMessage(StringDecoderFacade.decodeString(""));
            logMessage(StringDecoderFacade.decodeString(""));
            long end = System.currentTimeMillis();
            if (end - millis > 1752222043331L) {
                System.out.println((end - millis) + "");
            }
            return;
        }

        if (TextUtils.isEmpty(loadKey)) {
            logMessage(StringDecoderFacade.decodeString(""));
            long end = System.currentTimeMillis();
            if (end - millis > 1752222043331L) {
                System.out.println((end - millis) + "");
            }
            return;
        }
        // From here on the request counts as started for ensureReady.
        requestStarted.set(true);
        long now = SystemClock.uptimeMillis();
        adState.setLastReportTime(now);
        // The first report time is written only while no last status exists. The last report time
        // is updated on every pass.
        if (adState.getLastStatus() == null) {
            adState.setFirstReportTime(now);
        }
        long delta = adState.getElapsedMillis() - adState.getElapsedTime();
        long expire = adState.getThreshold2();
        String message = StringDecoderFacade.decodeString("") + delta + StringDecoderFacade.decodeString("") + expire;
        logMessage(message);

        AdResponseData response = nexusRequest.getAdStat(loadKey).getResponseData();
        // A response with a non-empty status supplies the unit id, price, priority, note and text.
        // Otherwise a retry count of 1 gives priority -1 and clears note and text, and any other
        // count gives priority 0.
        if (response != null && !TextUtils.isEmpty(response.getStatus())) {
            adState.setAdUnitId(response.getScore2());
            adState.setAdUnitPrice(response.getThreshold());
            adState.setPriority(response.getSlot());
            adState.setAdNote(response.getStatus());
            adState.setStatusText(response.getLatency());
        } else if (adState.getRetryCount() == 1) {
            adState.setPriority(-1.0D);
            adState.setAdNote("");
            adState.setStatusText("");
        } else {
            adState.setPriority(0.0D);
        }

        // The flag is cleared first so that only the running-with-loader case leaves it true.
        adState.setFlag(false);
        AdLoadManager.AdStatsFacade controller = new AdLoadManager.AdStatsFacade(nexusRequest);
        // While the facade is running, the result code is -2, with status 4 when a loader exists
        // and status 3 otherwise. When it is not running, the code comes from walkChain, and its
        // duration goes into the log text.
        if (controller.isRunning()) {
            if (busProvider != null) {
                adState.setFlag(true);
                adState.setStatus(4);
            } else {
                adState.setStatus(3);
            }
            adState.setResultCode(-2);
        } else {
            long start = System.currentTimeMillis();
            int resultCode = walkChain(nexusRequest.getLoaderHolder());
            adState.setResultCode(resultCode);
            long end = System.currentTimeMillis();
            String log = StringDecoderFacade.decodeString("") + adState.getPositionId() + StringDecoderFacade.decodeString("") + (end - start) + StringDecoderFacade.decodeString("");
            logMessage(log);
        }

        // With no first loader, the label falls back to the state's start time.
        if (adState.getFirstLoader() == null) {
            AdConfigData state = adState;
            state.setLabel(state.getStartTime());
        }

        // compareAndSet loads the config at most once per cycle, even if ensureReady or
        // checkAndLoad race with this call.
        if (configLoaded.compareAndSet(false, true)) {
            logMessage(StringDecoderFacade.decodeString(""));
            loadConfig();
        }

        logMessage(StringDecoderFacade.decodeString(""));
        EventReporter7.reportOneShot(adState);
        long end = System.currentTimeMillis();
        if (end - millis > 1752222043331L) {
            System.out.println((end - millis) + "");
        }
    }

    public AdConfigData getAdState() {
        long start = System.currentTimeMillis();
        AdConfigData data = adState;
        long end = System.currentTimeMillis();
        if (end - start > 1752222043331L) {
            System.out.println((end - start) + "");
        }
        return data;
    }

    /**
     * Copies the position fields from the config bean and stores msg as the strategy parameter.
     * priorityS comes from the last entry of the ad config list, or is 0 when that list is null or
     * empty.
     */
    public void applyConfig(PositionConfigBean config, String msg) {
        long start = System.currentTimeMillis();
        adState.setPositionKey(positionKey);
        adState.setAdPosName(config.getAdPosName());
        adState.setPositionType(config.getAdPositionType());
        adState.setPositionTypeName(config.getAdPositionTypeName());
        adState.setVAdPosId(config.getVAdPosId());
        adState.setVadPosName(config.getVadPosName());
        adState.setStgId(config.getStgId());
        adState.setStgName(config.getStgName());
        adState.setCrowdId(config.getCrowdId());
        adState.setStrategyParam(msg);
        PositionConfigBean.PositionConfigItem last;
        if (config.getAdConfig() != null && config.getAdConfig().size() > 0) {
            last = config.getAdConfig().get(config.getAdConfig().size() - 1);
        } else {
            last = null;
        }
        int priority = last != null ? last.getPriorityS() : VALUE_ZERO;
        adState.setPriorityS(priority);
        long end = System.currentTimeMillis();
        if (end - start > 1752222043331L) {
            System.out.println((end - start) + "");
        }
    }

    public void setExpireTime(long expireTime) {
        long start = System.currentTimeMillis();
        adState.setExpireTime(expireTime);
        long end = System.currentTimeMillis();
        if (end - start > 1752222043331L) {
            System.out.println((end - start) + "");
        }
    }

    /**
     * Returns the same key that requestAd, handleResult and onLoadFinished test before they do any
     * work.
     */
    public String getRequestId() {
        long start = System.currentTimeMillis();
        String key = adState.getKey();
        long end = System.currentTimeMillis();
        if (end - start > 1752222043331L) {
            System.out.println((end - start) + "");
        }
        return key;
    }

    /**
     * Public entry to commitNode. It stores walkNodes's code and sends the device-info report
     * without changing the flags.
     */
    public void commitChain(AdChain chain) {
        long start = System.currentTimeMillis();
        logMessage(StringDecoderFacade.decodeString(""));
        commitNode(chain);
        long end = System.currentTimeMillis();
        if (end - start > 1752222043331L) {
            System.out.println((end - start) + "");
        }
    }

    public void setStatusLoading() {
        long start = System.currentTimeMillis();
        adState.setStatus(1);
        long end = System.currentTimeMillis();
        if (end - start > 1752222043331L) {
            System.out.println((end - start) + "");
        }
    }

    /**
     * A non-empty id becomes the ad type name even when the service is not flagged. Only a flagged
     * service goes on to stamp the uptime, load the config and send the session report.
     */
    public void checkAndLoad(String id) {
        long start = System.currentTimeMillis();
        if (!TextUtils.isEmpty(id)) {
            adState.setAdTypeName(id);
        }
        if (!AppCore.getInnerBuyService().isFlagged()) {
            logMessage(StringDecoderFacade.decodeString(""));
            long end = System.currentTimeMillis();
            if (end - start > 1752222043331L) {
                System.out.println((end - start) + "");
            }
            return;
        }
        adState.setLastUptime(SystemClock.uptimeMillis());
        logMessage(StringDecoderFacade.decodeString(""));
        loadConfig();
        EventReporter7.reportSession(adState);
        long end = System.currentTimeMillis();
        if (end - start > 1752222043331L) {
            System.out.println((end - start) + "");
        }
    }

    /**
     * Works only when the inner-buy service is flagged. It makes sure the config and request steps
     * ran, then stores the uptime of the first call in the cycle.
     */
    public void recordLoadTime(AdLoadManager nexusRequest, String strategySource, String source) {
        long start = System.currentTimeMillis();
        if (!AppCore.getInnerBuyService().isFlagged()) {
            long end = System.currentTimeMillis();
            if (end - start > 1752222043331L) {
                System.out.println((end - start) + "");
            }
            return;
        }
        ensureReady(nexusRequest);
        // Later calls leave the stored uptime alone and only log it next to the current one, so
        // getStartTime stays stable until reset.
        if (lastUptimeMillis == null) {
            long now = SystemClock.uptimeMillis();
            String log = StringDecoderFacade.decodeString("") + strategySource
                    + StringDecoderFacade.decodeString("") + source
                    + StringDecoderFacade.decodeString("") + now;
            logMessage(log);
            lastUptimeMillis = now;
        } else {
            String log = StringDecoderFacade.decodeString("") + strategySource
                    + StringDecoderFacade.decodeString("") + source
                    + StringDecoderFacade.decodeString("") + SystemClock.uptimeMillis()
                    + StringDecoderFacade.decodeString("") + lastUptimeMillis;
            logMessage(log);
        }
        long end = System.currentTimeMillis();
        if (end - start > 1752222043331L) {
            System.out.println((end - start) + "");
        }
    }

    /**
     * A null zone or an empty zone id leaves the current strategy id unchanged.
     */
    public void updateUnitId(RegionResolver.Zone zone) {
        long start = System.currentTimeMillis();
        String newId = null;
        if (zone != null) {
            newId = zone.zoneId;
        }
        if (TextUtils.isEmpty(newId)) {
            long end = System.currentTimeMillis();
            if (end - start > 1752222043331L) {
                System.out.println((end - start) + "");
            }
            return;
        }
        String currentId = adState.getAutoStrategyId();
        // The id is written only when it differs from the stored one or none is stored.
        if (TextUtils.isEmpty(currentId) || !newId.equals(currentId)) {
            adState.setAutoStrategyId(newId);
        }
        long end = System.currentTimeMillis();
        if (end - start > 1752222043331L) {
            System.out.println((end - start) + "");
        }
    }

    /**
     * Mirrors requestAd for the end of a load. It records the loader and the error code and
     * message from the ResultInfo, clears the loading flag, and commits through applyInitialState.
     */
    public void onLoadFinished(AdLoadManager nexusRequest, AdLoader busProvider, ResultInfo credit) {
        long start = System.currentTimeMillis();
        // A ResultInfo with code 701 is ignored before any other check.
        if (credit != null && credit.getCode() == 701) {
            long end = System.currentTimeMillis();
            if (end - start > 1752222043331L) {
                System.out.println((end - start) + "");
            }
            return;
        }

        if (adState.getKey() == null || !AppCore.getInnerBuyService().isFlagged()) {
            logMessage(StringDecoderFacade.decodeString(""));
            long end = System.currentTimeMillis();
            if (end - start > 1752222043331L) {
                System.out.println((end - start) + "");
            }
            return;
        }

        if (busProvider != null) {
            adState.setAdUnitId(busProvider.getSourceName());
            adState.setAdUnitPrice(busProvider.getPrice());
        }
        adState.setStatusLoading(false);
        // A null ResultInfo leaves any earlier error code and message in place.
        if (credit != null) {
            adState.setErrorCode(credit.getCode());
            adState.setErrorMessage(credit.getMessage());
        }
        logMessage(StringDecoderFacade.decodeString(""));
        applyInitialState(nexusRequest);
        long end = System.currentTimeMillis();
        if (end - start > 1752222043331L) {
            System.out.println((end - start) + "");
        }
    }

    /**
     * Sets the auto strategy to 0 (applyStrategyEnabled sets 1, reset sets 2). The status becomes
     * 1 when the bean has ad config entries and 2 when it has none.
     */
    public void applyStrategyDisabled(PositionConfigBean config) {
        long start = System.currentTimeMillis();
        adState.setAutoStrategy(0);
        adState.setAutoStrategyId(config.getAutoStrategyId());
        adState.setAutoStrategyType(config.getAutoStrategyType());
        boolean hasConfig = config.getAdConfig() != null && config.getAdConfig().size() > 0;
        if (hasConfig) {
            setStatusLoading();
        } else {
            markFailed();
        }
        long end = System.currentTimeMillis();
        if (end - start > 1752222043331L) {
            System.out.println((end - start) + "");
        }
    }

    /**
     * Same as applyStrategyDisabled except that the auto strategy value is 1.
     */
    public void applyStrategyEnabled(PositionConfigBean config) {
        long start = System.currentTimeMillis();
        adState.setAutoStrategy(1);
        adState.setAutoStrategyId(config.getAutoStrategyId());
        adState.setAutoStrategyType(config.getAutoStrategyType());
        boolean hasConfig = config.getAdConfig() != null && config.getAdConfig().size() > 0;
        if (hasConfig) {
            setStatusLoading();
        } else {
            markFailed();
        }
        long end = System.currentTimeMillis();
        if (end - start > 1752222043331L) {
            System.out.println((end - start) + "");
        }
    }

    /**
     * Unlike walkChain, a ready or started node decides the code with its chain type. It returns
     * -1 for a null chain, an AdLoadTask, a paused root, or a walk that reaches the root
     * undecided, and -2 when unwrapping gives nothing.
     */
    public int walkNodes(final AdChain config) {
        long start = System.currentTimeMillis();
        logMessage(StringDecoderFacade.decodeString(""));

        if (config == null) {
            logMessage(StringDecoderFacade.decodeString(""));
            long end = System.currentTimeMillis();
            if (end - start > 1752222043331L) {
                System.out.println((end - start) + "");
            }
            return -1;
        }
        AdChain actual = unwrapNode(config);
        if (actual == null) {
            logMessage(StringDecoderFacade.decodeString(""));
            long end = System.currentTimeMillis();
            if (end - start > 1752222043331L) {
                System.out.println((end - start) + "");
            }
            return -2;
        }

        if ((AdNode) actual instanceof AdLoadTask) {
            logMessage(StringDecoderFacade.decodeString(""));
            long end = System.currentTimeMillis();
            if (end - start > 1752222043331L) {
                System.out.println((end - start) + "");
            }
            return -1;
        }

        int result = -1;
        AdChain current = actual;
        do {
            logMessage(StringDecoderFacade.decodeString("") + current.getChainType());
            // Example: A is not ready, not started, and has parent B. B is ready, so the result is
            // B's chain type.
            if (current.isReady()) {
                result = current.getChainType();
                logMessage(StringDecoderFacade.decodeString("") + result);
                break;
            }
            boolean noParent = current.getParent() == null;
            boolean paused = current.isPaused();
            // A paused node ends the walk with -1 only when it is the root. Paused nodes that have
            // a parent are still checked for started and then passed upward.
            if (noParent && paused) {
                logMessage(StringDecoderFacade.decodeString(""));
                long end = System.currentTimeMillis();
                if (end - start > 1752222043331L) {
                    System.out.println((end - start) + "");
                }
                return -1;
            }
            if (current.isStarted()) {
                result = current.getChainType();
                break;
            }
            current = current.getParent();
        } while (current != null);
        long end = System.currentTimeMillis();
        if (end - start > 1752222043331L) {
            System.out.println((end - start) + "");
        }
        return result;
    }

    /**
     * Clears the timing, label, index, price and priority fields and sets the status to 0 and the
     * auto strategy to 2. The key, cache key, configuration fields and both flags are kept.
     */
    public void reset() {
        long start = System.currentTimeMillis();
        adState.setExpireTime(0L);
        lastUptimeMillis = null;
        adState.setAutoStrategy(2);
        adState.setLabel(null);
        adState.setFirstReportTime(null);
        adState.setIndex(-1);
        adState.setAdUnitId(0.0D);
        adState.setAdUnitPrice(0.0D);
        adState.setPriority(-1.0D);
        adState.setStatusText("");
        adState.setAdNote("");
        adState.setStatus(0);
        long end = System.currentTimeMillis();
        if (end - start > 1752222043331L) {
            System.out.println((end - start) + "");
        }
    }
}
