package unnamed;

/* Stand-in for a part of the ad/account SDK core (not rebuilt here; see README): its ad cache settings: how many ads it preloads. */
public final class AdCacheConfig {
    private static final AdCacheConfig INSTANCE = new AdCacheConfig();

    private AdCacheConfig() {
    }

    public static AdCacheConfig getInstance() {
        return INSTANCE;
    }

    private int preloadCount;

    public void setPreloadCount(int count) {
        preloadCount = count;
    }

    public int getPreloadCount() {
        return preloadCount;
    }
}
