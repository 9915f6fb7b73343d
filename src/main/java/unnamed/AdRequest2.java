package unnamed;

import android.app.Activity;

/** One ad network (source) of the mediation under the name its loaders use; see AdConfig. */
public class AdRequest2 extends AdConfig {
    public String getId() {
        return getSourceName();
    }

    public String getSourceId() {
        return getSourceName();
    }

    public String getPlacement() {
        return getSourceName();
    }

    public String getSourceType() {
        return getSourceName();
    }

    public String getType() {
        return getSourceName();
    }

    public String getName() {
        return getSourceName();
    }

    public String getSourceKey() {
        return getSourceName();
    }

    public String getItemKey() {
        return getSourceName();
    }

    public String getPlatformName() {
        return getSourceName();
    }

    public String getPlatform() {
        return getSourceName();
    }

    public String getAdType() {
        return getSourceName();
    }

    /** A screen of the app came up: a network that shows ads over it may act (none does here). */
    public void show(Activity activity) {
    }

    /** The strategy the source was configured under: none here. */
    public String getStrategyId() {
        return null;
    }

    /** The network's key (its source name) the SDK statistics record it under (StatReporter). */
    public String getKey() {
        return getSourceName();
    }

    /** The id the counters' rules name the network by (AdConfigChecker.isPlacementEnabled): its source name. */
    public String getAppId() {
        return getSourceName();
    }
}
