package unnamed;

/* Stand-in for a part of the ad/account SDK core (not rebuilt here; see README): the ad switch state: with no server strategy, smart strategies are off. */
public final class AdSwitch {
    private static final AdSwitch INSTANCE = new AdSwitch();

    private AdSwitch() {
    }

    public static AdSwitch getInstance() {
        return INSTANCE;
    }

    private boolean prepared;
    private boolean started;

    public static boolean isStrategyEnabled() {
        return false;
    }

    public void prepare() {
        prepared = true;
    }

    public void loadLocalState() {
    }

    public void start() {
        started = prepared;
    }

    public void fetchConfig() {
    }

    public boolean isSmartPrefetch(String position) {
        return false;
    }

    /** Whether the config-made loader pool (the bottom ad pool AdPoolManager fills) serves this position: its rules. */
    public boolean isConfigPoolEnabled(String position, com.yao.guang.adcore.ad.data.PositionConfigBean config) {
        return AdPoolManager.getInstance().isPositionAllowed(position, config);
    }

    /** Whether the prefetched loader pool serves this position: off with no server strategy. */
    public boolean isPrefetchEnabled(String position, com.yao.guang.adcore.ad.data.PositionConfigBean config) {
        return false;
    }
}
