package unnamed;

import android.app.Activity;

import com.yao.guang.adcore.ad.data.PositionConfigBean;
import com.yao.guang.adcore.ad.loader.AdLoader;

/**
 * A slot controller made for one position's config: loads and shows the loaders of its chain under the names its
 * subclasses override (load/show a loader, ready, try to show), with its log line and event name.
 */
public abstract class BaseAdController extends AdSlotController {
    protected final PositionConfigBean configBean;
    protected String logMessage;
    protected String eventName;
    protected String posId;
    protected String posName;
    protected Object extraInfo;
    protected final StringBuilder logBuilder = new StringBuilder();
    // The position config a late fetch brought (AdLoadController), and how long that fetch took.
    protected PositionConfigBean loadedConfig;
    protected long configElapsedMs;

    public BaseAdController(AdContext context, PositionConfigBean configBean) {
        super(context);
        this.configBean = configBean;
        this.posId = placementId;
        this.posName = slotId;
    }

    public void recordElapsed(long elapsedMs) {
        this.configElapsedMs = elapsedMs;
    }

    public void applyConfig(PositionConfigBean config) {
        this.loadedConfig = config;
    }

    public void loadAd(AdLoader adLoader) {
        loadAdInternal(adLoader);
    }

    public void showAd(AdLoader adLoader) {
    }

    public boolean canShow(AdLoader adLoader) {
        return adLoader != null && !adLoader.displayed;
    }

    public boolean isCacheable() {
        return false;
    }

    public boolean isEnabled() {
        return true;
    }

    public void onAdActivityResult(Activity activity, int resultCode) {
    }

    public void dispatchEvent(String event, AdLoader adLoader) {
    }

    @Override
    public boolean isReady() {
        return peekLoader(true) != null;
    }

    public boolean tryShow() {
        return isReady();
    }

    /** Shows the chain's first ready loader. */
    @Override
    public void showAd(Activity activity, int width) {
        AdLoader loader = peekLoader(true);
        if (loader != null && canShow(loader)) {
            showAd(loader);
        }
    }

    public void show(Activity activity, int width) {
        showAd(activity, width);
    }

    /** Ends [loader]'s part in this chain, destroying its ad unless it is kept. */
    public void destroyLoader(AdLoader loader, boolean keep) {
        dropLoader(loader);
        if (!keep && loader != null) {
            loader.destroy();
        }
    }

    public void finishLoader(AdLoader loader) {
        if (loader != null) {
            loader.loadFinished = true;
        }
        dropLoader(loader);
    }

    /** The next loader of the chain to try. */
    public AdLoader findNextLoader(boolean bidding) {
        return peekLoader(false);
    }
}
