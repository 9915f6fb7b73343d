package unnamed;

import android.app.Activity;

import com.yao.guang.adcore.ad.loader.AdLoader;

/**
 * A slot controller that falls back between loaders: reports its loaders' events and loads, keeps a log, and
 * shows the chain's first ready loader.
 */
public abstract class AdBaseController extends AdCallbackBase {
    protected final StringBuilder logBuilder = new StringBuilder();
    protected String fallbackMode;
    protected int adType;
    /** How this controller falls back: by a plain order (mode 1), under a price floor (2), mode 3, or under a price cap (4). */
    protected final FallbackConfig config = new FallbackConfig();

    public static class FallbackConfig {
        public int mode;
        public Double minPrice;
        public Double maxPrice;

        public boolean isModeOne() { return mode == 1; }
        public boolean isPriceMode() { return mode == 2; }
        public boolean isModeThree() { return mode == 3; }
        public boolean hasMaxPrice() { return mode == 4; }
        public Double getMinPrice() { return minPrice; }
        public Double getMaxPrice() { return maxPrice; }
    }

    public AdBaseController(AdContext context) {
        super(context);
    }

    public void reportLoaderEvent(String event, AdLoader loader) {
        logBuilder.append(event).append(' ').append(loader != null ? loader.getSourceId() : null).append('\n');
    }

    public void reportLoaded(AdLoader loader) {
        reportLoaderEvent("loaded", loader);
    }

    public void onAdClosed(AdLoader client, AdLoader loader) {
    }

    public boolean tryLoadAd(AdLoader loader) {
        return false;
    }

    /** Puts [loader] at the head of the chain. */
    public void pushLoader(AdLoader loader) {
        prependLoader(loader);
    }

    @Override
    public boolean isReady() {
        return peekLoader(true) != null;
    }

    @Override
    public void showAd(Activity activity, int width) {
    }
}
