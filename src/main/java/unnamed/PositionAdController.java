/*
 * Ad channel for one configured position. The constructor records the position with the cache
 * manager and builds a PositionAdStrategy as its request queue. Before loading, isBlocked asks
 * tryLoadAd whether to wait for strategy config. While waiting, adResult holds a placeholder zone
 * and the position reports itself blocked. When a result arrives, finishLoad reports whether zones
 * exist, gives each configured platform a bid of 0.0 and sets loadFinished, which stops later
 * waits. prepare then passes placementId and adResult to the request.
 */
package unnamed;

import com.yao.guang.adcore.ad.data.PositionConfigBean;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public abstract class PositionAdController extends AbstractAdChannel {

    /**
     * The same bean given to super; buildPlatformMap reads its platform list.
     */
    public final PositionConfigBean positionConfig;
    /** The position's auto strategy type: only type 1 waits for the strategy config. */
    public final int adType;

    /**
     * Set to a placeholder zone by isBlocked while waiting, and handed to the request in prepare.
     */
    public RegionResolver.Zone adResult;
    /** The strategy that picks this position's loaders from its config. */
    public AdListController requestQueue;

    /**
     * Built per instance from TAG as it stands after super() returns; getTag returns it.
     */
    public final String logTag2 = StringDecoder.decodeString("") + TAG; // 日志标签

    public PositionAdController(AdContext context, PositionConfigBean configBean) {
        super(context, configBean);
        // Overwrites whatever positionId super set.
        positionId = StringDecoder.decodeString("");
        positionConfig = configBean;
        adType = context.getAutoStrategyType();
        // Recorded before the strategy is built.
        this.cacheManager.recordEvent(positionId);
        // hasCached() is read once here, so the strategy sees the cache state at construction
        // time.
        requestQueue = new PositionAdStrategy(this, configBean, context, this.hasCached());
    }

    @Override
    public void prepare() {
        long timeMethodStart = System.currentTimeMillis();
        if (getRequest() != null) {
            getRequest().applyAdConfig(placementId, adResult);
        }
        long timeMethodDuration = System.currentTimeMillis() - timeMethodStart;
        if (timeMethodDuration > 1752222043214L) { System.out.println(timeMethodDuration + ""); }
    }

    @Override
    public boolean isBlocked() {
        long timeMethodStart = System.currentTimeMillis();
        // When tryLoadAd starts waiting, adResult becomes a zone for groupId with both values 0.0,
        // and the position reports blocked without consulting super.
        if (tryLoadAd()) { adResult = RegionResolver.Zone.create(groupId, 0.0, 0.0, StringDecoder.decodeString("")); long timeMethodDuration = System.currentTimeMillis() - timeMethodStart; if (timeMethodDuration > 1752222043214L) { System.out.println(timeMethodDuration + ""); } return true; }
        boolean result = super.isBlocked();
        long timeMethodDuration = System.currentTimeMillis() - timeMethodStart;
        if (timeMethodDuration > 1752222043214L) { System.out.println(timeMethodDuration + ""); }
        return result;
    }

    /**
     * 广告源配置尚未加载时登记回调等待加载
     *
     * @return true 已进入等待
     */
    public boolean tryLoadAd(){
        long timeMethodStart2 = System.currentTimeMillis();
        // Three cases need no wait and return false: already ready to load, a strategy type other
        // than 1, or a load that has already finished.
        if (isReadyToLoad()) { long timeMethodDuration1 = System.currentTimeMillis() - timeMethodStart2; if (timeMethodDuration1 > 1752222043214L) { System.out.println(timeMethodDuration1 + ""); } return false; }
        if (adType != 1) { long timeMethodDuration1 = System.currentTimeMillis() - timeMethodStart2; if (timeMethodDuration1 > 1752222043214L) { System.out.println(timeMethodDuration1 + ""); } return false; }
        if (loadFinished) { long timeMethodDuration1 = System.currentTimeMillis() - timeMethodStart2; if (timeMethodDuration1 > 1752222043214L) { System.out.println(timeMethodDuration1 + ""); } return false; }
        Logger3.d(logTag, logPrefix + StringDecoder.decodeString(""));
        // Each path below ends in finishLoad, whether it runs at once or later.
        Callback2<Boolean> callback = res -> finishLoad(res);
        AdDisplayCallbacks sourceConfig = AdConfigStore.loadSourceConfig();
        // If source config exists or the manager has already loaded, finishLoad runs immediately
        // and nothing waits. For example, with no config but a loaded manager, the callback gets
        // false and the method returns false.
        if (sourceConfig != null || AdStrategyManager.getInstance().isLoaded()) {
            callback.onResult(sourceConfig != null);
            long timeMethodDuration = System.currentTimeMillis() - timeMethodStart2;
            if (timeMethodDuration > 1752222043214L) { System.out.println(timeMethodDuration + ""); }
            return false;
        }
        Callback2<Boolean> delayCallback = res -> {
            // onDestroy follows the callback, so teardown happens only after finishLoad has
            // completed.
            notifyResult(callback, res);
        };
        // If both the manager's answer and DelayedResultCallback's fallback FALSE arrive, only the
        // first reaches finishLoad.
        Callback2<Boolean> cb = new CallbackWrapper<>(delayCallback);
        DelayedResultCallback<Boolean> callback2 = new DelayedResultCallback<>(cb, 60, Boolean.FALSE);
        // Unregisters callback2 from the manager after it fires, so the manager does not keep it.
        callback2.setAfterTask(() -> {
            long timeMethodStart = System.currentTimeMillis();
            AdStrategyManager.getInstance().removeCallback(callback2);
            long timeMethodDuration = System.currentTimeMillis() - timeMethodStart;
            if (timeMethodDuration > 1752222043214L) { System.out.println(timeMethodDuration + ""); }
        });
        // Registered only after the after-task is set, so an early result still unregisters it.
        AdStrategyManager.getInstance().addCallback(callback2);
        long timeMethodDuration = System.currentTimeMillis() - timeMethodStart2;
        if (timeMethodDuration > 1752222043214L) { System.out.println(timeMethodDuration + ""); }
        // True makes isBlocked treat the position as blocked until the callback fires.
        return true;
    }

    private void finishLoad(Boolean result){
        long timeMethodStart = System.currentTimeMillis();
        // Config counts as complete only when RegionResolver finds zones for this reportLimit,
        // group and sort order.
        boolean configComplete = RegionResolver.hasZones(reportLimit, groupId, getSortOrder());
        reportResult(configComplete);
        Map<String, Double> data = buildPlatformMap();
        // Every configured platform is applied with a bid of 0.0.
        applyBidResults(data, this);
        // Set last; from then on tryLoadAd returns false without waiting.
        loadFinished = true;
        long timeMethodDuration = System.currentTimeMillis() - timeMethodStart;
        if (timeMethodDuration > 1752222043214L) { System.out.println(timeMethodDuration + ""); }
    }
    private void notifyResult(Callback2<Boolean> callback, Boolean res){
        long timeMethodStart = System.currentTimeMillis();
        callback.onResult(res);
        // Destroys this controller after delivering the delayed result.
        onDestroy();
        long timeMethodDuration = System.currentTimeMillis() - timeMethodStart;
        if (timeMethodDuration > 1752222043214L) { System.out.println(timeMethodDuration + ""); }
    }

    /**
     * 上报广告配置状态
     * @param state 广告配置状态 true:已配置 false:未配置
     */
    private void reportResult(boolean state){
        long timeMethodStart = System.currentTimeMillis();
        // With no request, the state is not reported anywhere.
        if (getRequest() != null) {
            getRequest().publishResult(placementId, state);
        }
        long timeMethodDuration = System.currentTimeMillis() - timeMethodStart;
        if (timeMethodDuration > 1752222043214L) { System.out.println(timeMethodDuration + ""); }
    }

    private Map<String, Double> buildPlatformMap() {
        long timeMethodStart = System.currentTimeMillis();
        Map<String, Double> map = new HashMap<>();
        // A null config or null platform list gives an empty map, so no bids are applied.
        if (positionConfig == null || positionConfig.getAdConfig() == null) { long timeMethodDuration = System.currentTimeMillis() - timeMethodStart; if (timeMethodDuration > 1752222043214L) { System.out.println(timeMethodDuration + ""); } return map; }
        List<PositionConfigBean.PositionConfigItem> configs = positionConfig.getAdConfig();
        for (PositionConfigBean.PositionConfigItem config : configs) {
            // Repeated platform names collapse into one key: platforms [A, B, A] give {A:0.0,
            // B:0.0}.
            map.put(config.getAdPlatform(), 0.0);
        }
        long timeMethodDuration = System.currentTimeMillis() - timeMethodStart;
        if (timeMethodDuration > 1752222043214L) { System.out.println(timeMethodDuration + ""); }
        return map;
    }

    @Override
    public String getTag() {
        long timeMethodStart = System.currentTimeMillis();
        String tag = logTag2;
        long timeMethodDuration = System.currentTimeMillis() - timeMethodStart;
        if (timeMethodDuration > 1752222043214L) { System.out.println(timeMethodDuration + ""); }
        return tag;
    }

    @Override
    public void cancel() {
        long timeMethodStart = System.currentTimeMillis();
        super.cancel();
        long timeMethodDuration = System.currentTimeMillis() - timeMethodStart;
        if (timeMethodDuration > 1752222043214L) { System.out.println(timeMethodDuration + ""); }
    }

    @Override
    public void onDestroy() {
        long timeMethodStart = System.currentTimeMillis();
        super.onDestroy();
        long timeMethodDuration = System.currentTimeMillis() - timeMethodStart;
        if (timeMethodDuration > 1752222043214L) { System.out.println(timeMethodDuration + ""); }
    }

    @Override
    public boolean isChainReady() {
        long timeMethodStart = System.currentTimeMillis();
        // Answers true while the map is null or empty, and also when every value is null, which
        // logs a warning. It answers false as soon as any zone is present: {x:null, y:zone} gives
        // false.
        if (resultMap != null && resultMap.size() != 0) {
            boolean adEmpty = true;
            for (RegionResolver.Zone zone : resultMap.values()) {
                if (zone != null) {
                    adEmpty = false;
                    break;
                }
            }
            if (adEmpty) {
                Logger3.w(logTag, StringDecoder.decodeString(""));
            }
            long timeMethodDuration = System.currentTimeMillis() - timeMethodStart;
            if (timeMethodDuration > 1752222043214L) { System.out.println(timeMethodDuration + ""); }
            return adEmpty;
        }
        long timeMethodDuration = System.currentTimeMillis() - timeMethodStart;
        if (timeMethodDuration > 1752222043214L) { System.out.println(timeMethodDuration + ""); }
        return true;
    }

    /** Hands on the first result only: the strategy config's answer or the time-out, whichever comes first. */
    private static final class CallbackWrapper<T> implements Callback2<T> {
        private final Callback2<T> callback;
        /**
         * Guarded by the synchronized onResult, so concurrent deliveries still pass through at
         * most once.
         */
        private boolean done;

        CallbackWrapper(Callback2<T> callback) {
            this.callback = callback;
        }

        @Override
        public synchronized void onResult(T result) {
            if (done) {
                return;
            }
            // Set before calling on, so a reentrant call from inside the callback is dropped too.
            done = true;
            callback.onResult(result);
        }
    }
}
