package unnamed;

import com.yao.guang.adcore.ad.loader.AdLoader;

/**
 * The strategy a pooled loader is pulled by: its name, its mode, and whether it lets an idle loader start again.
 */
public class PullExecutor {
    public static final int MODE_BIDDING = 1;
    public static final int MODE_WATERFALL = 2;
    public static final int MODE_PARALLEL = 3;
    public static final int MODE_SERIAL = 4;
    public static final int MODE_CACHE = 5;
    public static final int MODE_PRELOAD = 6;

    private final String strategyName;
    private final int mode;

    public PullExecutor(String strategyName, int mode) {
        this.strategyName = strategyName;
        this.mode = mode;
    }

    public String getStrategyName() { return strategyName; }
    public boolean isBiddingMode() { return mode == MODE_BIDDING; }
    public boolean isWaterfallMode() { return mode == MODE_WATERFALL; }
    public boolean isParallelMode() { return mode == MODE_PARALLEL; }
    public boolean isSerialMode() { return mode == MODE_SERIAL; }
    public boolean isCacheMode() { return mode == MODE_CACHE; }
    public boolean isPreloadMode() { return mode == MODE_PRELOAD; }

    /** An idle loader may load again while it lives and its ad has not been shown. */
    public boolean canStart(AdLoader loader) {
        return loader != null && !loader.isDestroyed() && !loader.hasShown();
    }
}
