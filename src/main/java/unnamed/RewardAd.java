package unnamed;

import android.content.Context;
import android.view.ViewGroup;

/**
 * The ad slot's own render (AdSlotState keeps it and hands it to its copies): makes the view that shows a
 * native ad of the given style in [parent], or null where the slot shows the network's default view.
 */
public interface RewardAd {
    AdResult createAdView(int adType, Context context, ViewGroup parent, AdWrapper<?> ad);
}
