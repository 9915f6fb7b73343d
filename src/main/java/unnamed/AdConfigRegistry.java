/*
 * Keeps one process-wide list of AdPlugin instances without nulls or duplicates, found by ad id
 * regardless of case.
 */
package unnamed;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** The ad-network plugins registered with the mediation; AdSourceManager makes an adapter for each one. */
public final class AdConfigRegistry {
    private static final List<AdPlugin> ITEMS = new CopyOnWriteArrayList<>();

    private AdConfigRegistry() {
    }

    public static void register(AdPlugin item) {
        // contains uses equals, so a plugin already listed is skipped; the copy-on-write list lets
        // readers iterate while others register.
        if (item != null && !ITEMS.contains(item)) {
            ITEMS.add(item);
        }
    }

    public static List<AdPlugin> getAdItems() {
        return ITEMS;
    }

    public static AdPlugin findAdItem(String adId) {
        for (AdPlugin item : ITEMS) {
            if (adId != null && adId.equalsIgnoreCase(item.getAdId())) {
                return item;
            }
        }
        return null;
    }
}
