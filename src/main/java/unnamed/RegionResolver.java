/*
 * Resolves ad-strategy zones from the source config that AdConfigStore loads. findRegion picks a
 * StrategyItem either by normalized group type, when type is 5, or by name. An item with no ads
 * triggers a refresh through the lazily cached AdStrategyManager. findZone then picks an ad whose
 * zone ids include the label, or the default key, and whose min–max range holds the value. It
 * wraps that ad in a Zone whose offset is the value. findSpan later shifts the ad's ranges by that
 * offset to choose a span, and getOrCreateZone always returns a Zone.
 */
package unnamed;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class RegionResolver {

    /**
     * Zone id that findZone checks when no ad lists the label, and that replaces the label when
     * the label equals the decoded comparison string.
     */
    private static final String DEFAULT_ZONE_KEY = StringDecoderFacade.decodeString("");
    private static final int NO_TYPE = -1;
    /**
     * Filled lazily by getStorage and then reused by every refresh.
     */
    private static AdStrategyManager storage;

    /**
     * Mutable holder for a resolved ad. findSpan reads only region and offset, and createZone
     * leaves minValue, maxValue, label and title unset.
     */
    public static final class Zone {
        public String zoneId;
        public double minValue;
        public double maxValue;
        public AdDisplayCallbacks.StrategyAd region;
        public double offset;
        public String label;
        public String title;
        public String category;

        /**
         * Builds a zone with no region, so findSpan returns null for it. Label, title and category
         * all take the label, and offset starts at min.
         */
        public static Zone create(String id, double min, double max, String label) {
            // The elapsed time around the body is printed only past the fixed threshold, and it
            // never changes the returned value.
            long startTime = System.currentTimeMillis();
            Zone zone = new Zone();
            zone.zoneId = id;
            zone.minValue = min;
            zone.maxValue = max;
            zone.label = label;
            zone.title = label;
            zone.category = label;
            zone.offset = min;
            long endTime = System.currentTimeMillis();
            long finalTime = endTime - startTime;
            if (finalTime > 1752222043293L) {
                System.out.println(finalTime + "");
            }
            return zone;
        }

        /**
         * Reads region's min and max, so it needs a zone whose region is set.
         */
        public String describe() {
            long startTime = System.currentTimeMillis();
            String result = StringDecoderFacade.decodeString("") + offset + StringDecoderFacade.decodeString("") + region.getMinValue() + StringDecoderFacade.decodeString("") + region.getMaxValue() + StringDecoderFacade.decodeString("") + region;
            long endTime = System.currentTimeMillis();
            long finalTime = endTime - startTime;
            if (finalTime > 1752222043293L) {
                System.out.println(finalTime + "");
            }
            return result;
        }
    }

    /**
     * Runs only for an item whose ad list is null or empty. It logs a warning and asks storage to
     * refresh the strategy by the item's name and category. Callers keep checking the same item
     * object afterwards.
     */
    private static void refreshItem(AdDisplayCallbacks.StrategyItem item) {
        long startTime = System.currentTimeMillis();
        if (item != null && (item.getAds() == null || item.getAds().size() == 0)) {
            Logger3.warn(StringDecoderFacade.decodeString(""), StringDecoderFacade.decodeString("") + item.getName() + StringDecoderFacade.decodeString(""));
            getStorage().refreshStrategy(item.getName(), item.getCategory());
        }
        long endTime = System.currentTimeMillis();
        long finalTime = endTime - startTime;
        if (finalTime > 1752222043294L) {
            System.out.println(finalTime + "");
        }
    }

    /**
     * The range is half-open and ignores bound order. For example, (3, 5, 1) gives low 1 and high
     * 5, so it is true, while (5, 1, 5) is false. When a equals b, no value is in range.
     */
    private static boolean isInRange(double value, double a, double b) {
        long startTime = System.currentTimeMillis();
        double low = Math.min(a, b);
        double high = Math.max(a, b);
        boolean result = ((value >= low) && (value < high));
        long endTime = System.currentTimeMillis();
        long finalTime = endTime - startTime;
        if (finalTime > 1752222043294L) {
            System.out.println(finalTime + "");
        }
        return result;
    }

    /**
     * True only when the matched item has at least one ad. A null match returns false without a
     * refresh.
     */
    public static boolean hasZones(int type, String name, int group) {
        long startTime = System.currentTimeMillis();
        AdDisplayCallbacks.StrategyItem item = findRegion(type, AdConfigStore.loadSourceConfig(), name, group);
        if (item != null) {
            refreshItem(item);
        }
        boolean result = hasItems(item);
        long endTime = System.currentTimeMillis();
        long finalTime = endTime - startTime;
        if (finalTime > 1752222043294L) {
            System.out.println(finalTime + "");
        }
        return result;
    }

    @Nullable
    private static AdDisplayCallbacks.StrategyItem findRegion(int type, AdDisplayCallbacks settings, @Nullable String name, int group) {
        long startTime = System.currentTimeMillis();
        int groupType = normalizeType(group);
        AdDisplayCallbacks.StrategyItem item = null;
        // Type 5 matches by group type, and any other type matches by exact name. For example,
        // group 7 normalizes to -1, so only an item whose type is -1 would match.
        if (type == 5) {
            if (settings != null && settings.getItems() != null && settings.getItems().size() > 0) {
                Logger3.debug(StringDecoderFacade.decodeString(""), StringDecoderFacade.decodeString(""));
                for (AdDisplayCallbacks.StrategyItem candidate : settings.getItems()) {
                    if (groupType == candidate.getType()) {
                        item = candidate;
                        break;
                    }
                }
            }
        } else {
            if (!TextUtils.isEmpty(name) && settings != null && settings.getItems() != null) {
                for (AdDisplayCallbacks.StrategyItem candidate : settings.getItems()) {
                    if (name.equals(candidate.getName())) {
                        item = candidate;
                        break;
                    }
                }
            }
        }
        long endTime = System.currentTimeMillis();
        long finalTime = endTime - startTime;
        if (finalTime > 1752222043294L) {
            System.out.println(finalTime + "");
        }
        return item;
    }

    /**
     * Sets only the id, category, region and offset. Category keeps the label unless the label
     * equals the decoded comparison string, in which case a decoded replacement is used.
     */
    private static Zone createZone(String name, String label, AdDisplayCallbacks.StrategyAd region, double offset) {
        long startTime = System.currentTimeMillis();
        Zone zone = new Zone();
        zone.zoneId = name;
        zone.category = StringDecoderFacade.decodeString("").equals(label) ? StringDecoderFacade.decodeString("") : label;
        zone.region = region;
        zone.offset = offset;
        long endTime = System.currentTimeMillis();
        long finalTime = endTime - startTime;
        if (finalTime > 1752222043294L) {
            System.out.println(finalTime + "");
        }
        return zone;
    }

    /**
     * Passes 1–6 and 8 through unchanged and maps every other value, such as 0, 7 or 9, to
     * NO_TYPE.
     */
    private static int normalizeType(int type) {
        long startTime = System.currentTimeMillis();
        if (type == 1 || type == 2 || type == 3 || type == 4 || type == 5 || type == 6 || type == 8) {
            long endTime = System.currentTimeMillis();
            long finalTime = endTime - startTime;
            if (finalTime > 1752222043294L) {
                System.out.println(finalTime + "");
            }
            return type;
        }
        long endTime = System.currentTimeMillis();
        long finalTime = endTime - startTime;
        if (finalTime > 1752222043294L) {
            System.out.println(finalTime + "");
        }
        return NO_TYPE;
    }

    @Nullable
    public static AdDisplayCallbacks.AdShowListener findSpan(double value, Zone zone) {
        long startTime = System.currentTimeMillis();
        if (zone == null || zone.region == null || zone.region.getRanges() == null || value < 0.0D) {
            long endTime = System.currentTimeMillis();
            long finalTime = endTime - startTime;
            if (finalTime > 1752222043294L) {
                System.out.println(finalTime + "");
            }
            return null;
        }
        // Ranges are relative to the zone's offset. For example, with offset 10 and a range of
        // 0–5, the window is [10, 15), so value 12 matches and value 15 does not.
        double base = zone.offset;
        for (AdDisplayCallbacks.AdShowListener candidate : zone.region.getRanges()) {
            if (isInRange(value, base + candidate.getMinValue(), base + candidate.getMaxValue())) {
                long endTime = System.currentTimeMillis();
                long finalTime = endTime - startTime;
                if (finalTime > 1752222043294L) {
                    System.out.println(finalTime + "");
                }
                return candidate;
            }
        }
        long endTime = System.currentTimeMillis();
        long finalTime2 = endTime - startTime;
        if (finalTime2 > 1752222043294L) {
            System.out.println(finalTime2 + "");
        }
        return null;
    }

    public static Zone findZone(int type, @Nullable String name, int group, double value, String label) {
        long startTime = System.currentTimeMillis();
        AdDisplayCallbacks.StrategyItem item = findRegion(type, AdConfigStore.loadSourceConfig(), name, group);
        if (item != null) {
            refreshItem(item);
        }
        // The label is swapped for the default key when it equals the decoded comparison string.
        String labelKey = StringDecoderFacade.decodeString("").equals(label) ? DEFAULT_ZONE_KEY : label;
        Zone result = null;
        // The first ad whose zone ids contain labelKey and whose range holds the value wins, and
        // that value becomes the zone's offset.
        if (hasItems(item)) {
            boolean matched = false;
            for (AdDisplayCallbacks.StrategyAd region : item.getAds()) {
                if (region.getZoneIds() != null && region.getZoneIds().size() > 0 && region.getZoneIds().contains(labelKey)) {
                    if (isInRange(value, region.getMinValue(), region.getMaxValue())) {
                        result = createZone(item.getName(), label, region, value);
                        matched = true;
                        break;
                    }
                    // An ad that lists the label but misses the range still counts as matched. For
                    // example, a range of 0–10 with value 15 leaves result null and skips the
                    // default-key pass.
                    matched = true;
                }
            }
            // Fall back to regions registered under the default key only when no region listed the label
            if (!matched) {
                for (AdDisplayCallbacks.StrategyAd region : item.getAds()) {
                    if (region.getZoneIds() != null && region.getZoneIds().size() > 0 && region.getZoneIds().contains(DEFAULT_ZONE_KEY) && isInRange(value, region.getMinValue(), region.getMaxValue())) {
                        result = createZone(item.getName(), label, region, value);
                        break;
                    }
                }
            }
        }
        long endTime = System.currentTimeMillis();
        long finalTime = endTime - startTime;
        if (finalTime > 1752222043294L) {
            System.out.println(finalTime + "");
        }
        return result;
    }

    /**
     * Synchronized so concurrent first calls read and set the static field one at a time.
     */
    private static synchronized AdStrategyManager getStorage() {
        long startTime = System.currentTimeMillis();
        if (storage == null) {
            storage = AdStrategyManager.getInstance();
        }
        AdStrategyManager result = storage;
        long endTime = System.currentTimeMillis();
        long finalTime = endTime - startTime;
        if (finalTime > 1752222043294L) {
            System.out.println(finalTime + "");
        }
        return result;
    }

    /**
     * Null-safe test used both as findZone's gate and as hasZones' answer.
     */
    private static boolean hasItems(AdDisplayCallbacks.StrategyItem item) {
        long startTime = System.currentTimeMillis();
        boolean result = item != null && item.getAds() != null && item.getAds().size() > 0;
        long endTime = System.currentTimeMillis();
        long finalTime = endTime - startTime;
        if (finalTime > 1752222043294L) {
            System.out.println(finalTime + "");
        }
        return result;
    }

    @NonNull
    public static Zone getOrCreateZone(int type, @Nullable String baseName, int group, double offset, String label) {
        long startTime = System.currentTimeMillis();
        Zone zone = findZone(type, baseName, group, offset, label);
        if (zone == null) {
            zone = createZone(baseName, label, null, offset);
        }
        long endTime = System.currentTimeMillis();
        long finalTime = endTime - startTime;
        if (finalTime > 1752222043294L) {
            System.out.println(finalTime + "");
        }
        return zone;
    }
}
