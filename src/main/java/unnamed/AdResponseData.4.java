package unnamed;

import android.os.SystemClock;

import java.util.List;

/**
 * Holds the settings of one ad response. Every accessor below wraps a plain field read or write in
 * the same timing block, and that block never changes the stored or returned value.
 */
public class AdResponseData extends SettingsHolder {

    public static final int LEVEL_LOW = 1;
    public static final int LEVEL_HIGH = 4;
    private String sourceUrl;
    private int slotCount;

    private boolean enabled;
    private String backupPath;

    public static final String ENCODED_KEY_14 = StringDecoderFacade.decodeString("XgNH");
    public static final String ENCODED_KEY_15 = StringDecoderFacade.decodeString("TgNX");

    /**
     * Starts at -1 until a value is assigned.
     */
    private double adWeight = -1.0;

    /**
     * Starts at -1 until setAdSessionMinSize runs, so a reader can tell an assigned size apart
     * from the default.
     */
    private int adSessionMinSize = -1;

    public static final int SOURCE_TYPE_LOCAL = 1;
    public static final int STRATEGY_TYPE_NONE = 0;

    private int pageSize;

    public static final int SOURCE_TYPE_NETWORK = 2;
    private int errorCode;

    private String activeFlag;

    public void setOutputPath(String outputPath) {
        // The elapsed time is printed only when it exceeds the threshold constant; the assignment
        // happens either way.
        long StartTimestamp = System.currentTimeMillis();
        this.outputPath = outputPath;
        long EndTimestamp = System.currentTimeMillis();
        long RecordPerfDetailtimeCost = EndTimestamp - StartTimestamp;
        if (RecordPerfDetailtimeCost > 1752222043324L) {
            System.out.println(RecordPerfDetailtimeCost + "ms)");
        }
    }

    private String outputPath;

    public void setEnabled(boolean enabled) {
        long StartTimestamp = System.currentTimeMillis();
        this.enabled = enabled;
        long EndTimestamp = System.currentTimeMillis();
        long RecordPerfDetailtimeCost = EndTimestamp - StartTimestamp;
        if (RecordPerfDetailtimeCost > 1752222043324L) {
            System.out.println(RecordPerfDetailtimeCost + "ms)");
        }
    }

    private long adOffset;

    private String authorName;

    /**
     * Boxed, so it can hold null. Unboxing a null value into a boolean throws
     * NullPointerException.
     */
    private Boolean enableFlag;

    /**
     * Returns how long ago adOffset was, in milliseconds. adOffset is compared with
     * SystemClock.uptimeMillis(), so it must be taken from that same clock; a wall-clock value
     * would give meaningless results.
     */
    public long getElapsedSinceOffset() {
        long StartTimestamp = System.currentTimeMillis();
        long elapsed;
        // A value of zero or below means no offset is set, and the result is then 0.
        if (adOffset <= 0L) {
            long EndTimestamp = System.currentTimeMillis();
            long RecordPerfDetailtimeCost = EndTimestamp - StartTimestamp;
            if (RecordPerfDetailtimeCost > 1752222043319L) {
                System.out.println(RecordPerfDetailtimeCost + "ms)");
            }
            return 0L;
        }
        // Clamped at 0, so an offset later than the current uptime (for example after a reboot
        // resets uptime) gives 0 rather than a negative value. For example, adOffset 10000 at
        // uptime 12500 gives 2500, and adOffset 5000 at uptime 3000 gives 0.
        elapsed = Math.max(0L, SystemClock.uptimeMillis() - adOffset);
        long EndTimestamp = System.currentTimeMillis();
        long RecordPerfDetailtimeCost = EndTimestamp - StartTimestamp;
        if (RecordPerfDetailtimeCost > 1752222043319L) {
            System.out.println(RecordPerfDetailtimeCost + "ms)");
        }
        return elapsed;
    }

    /**
     * Returns adLoadMillis minus lastModified, never negative. Both fields must be on the same
     * time base for the difference to mean anything.
     */
    public long getRemainingLoadMillis() {
        long StartTimestamp = System.currentTimeMillis();
        long remaining;
        // A lastModified of zero or below means it is unset, and the result is 0 whatever
        // adLoadMillis holds.
        if (lastModified <= 0L) {
            long EndTimestamp = System.currentTimeMillis();
            long RecordPerfDetailtimeCost = EndTimestamp - StartTimestamp;
            if (RecordPerfDetailtimeCost > 1752222043319L) {
                System.out.println(RecordPerfDetailtimeCost + "ms)");
            }
            return 0L;
        }
        // For example, adLoadMillis 3000 with lastModified 1200 gives 1800; with lastModified 4000
        // the result is clamped to 0.
        remaining = Math.max(0L, adLoadMillis - lastModified);
        long EndTimestamp = System.currentTimeMillis();
        long RecordPerfDetailtimeCost = EndTimestamp - StartTimestamp;
        if (RecordPerfDetailtimeCost > 1752222043319L) {
            System.out.println(RecordPerfDetailtimeCost + "ms)");
        }
        return remaining;
    }

    public void setAdHint(String adHint) {
        long StartTimestamp = System.currentTimeMillis();
        this.adHint = adHint;
        long EndTimestamp = System.currentTimeMillis();
        long RecordPerfDetailtimeCost = EndTimestamp - StartTimestamp;
        if (RecordPerfDetailtimeCost > 1752222043324L) {
            System.out.println(RecordPerfDetailtimeCost + "ms)");
        }
    }

    private String accent;

    public void setAccent(String accent) {
        long StartTimestamp = System.currentTimeMillis();
        this.accent = accent;
        long EndTimestamp = System.currentTimeMillis();
        long RecordPerfDetailtimeCost = EndTimestamp - StartTimestamp;
        if (RecordPerfDetailtimeCost > 1752222043324L) {
            System.out.println(RecordPerfDetailtimeCost + "ms)");
        }
    }

    /**
     * Returns the field itself, not a copy: a caller that changes the list changes this object's
     * list. The result may be null.
     */
    public List<String> getAdVendorList() {
        long StartTimestamp = System.currentTimeMillis();
        List<String> adVendorList = this.adVendorList;
        long EndTimestamp = System.currentTimeMillis();
        long RecordPerfDetailtimeCost = EndTimestamp - StartTimestamp;
        if (RecordPerfDetailtimeCost > 1752222043324L) {
            System.out.println(RecordPerfDetailtimeCost + "ms)");
        }
        return adVendorList;
    }

    private String adBrand;

    public int getAdRequestCount() {
        long StartTimestamp = System.currentTimeMillis();
        int adRequestCount;
        adRequestCount = this.adRequestCount;
        long EndTimestamp = System.currentTimeMillis();
        long RecordPerfDetailtimeCost = EndTimestamp - StartTimestamp;
        if (RecordPerfDetailtimeCost > 1752222043319L) {
            System.out.println(RecordPerfDetailtimeCost + "ms)");
        }
        return adRequestCount;
    }

    private String adHint;

    private int adRequestCount;

    public void setAdSessionMinSize(int adSessionMinSize) {
        long StartTimestamp = System.currentTimeMillis();
        this.adSessionMinSize = adSessionMinSize;
        long EndTimestamp = System.currentTimeMillis();
        long RecordPerfDetailtimeCost = EndTimestamp - StartTimestamp;
        if (RecordPerfDetailtimeCost > 1752222043324L) {
            System.out.println(RecordPerfDetailtimeCost + "ms)");
        }
    }

    public String getAdDeviceKey() {
        long StartTimestamp = System.currentTimeMillis();
        String adDeviceKey = this.adDeviceKey;
        long EndTimestamp = System.currentTimeMillis();
        long RecordPerfDetailtimeCost = EndTimestamp - StartTimestamp;
        if (RecordPerfDetailtimeCost > 1752222043319L) {
            System.out.println(RecordPerfDetailtimeCost + "ms)");
        }
        return adDeviceKey;
    }

    private String adSessionType;

    private int adPositionType;

    public String getAccent() {
        long StartTimestamp = System.currentTimeMillis();
        String accent = this.accent;
        long EndTimestamp = System.currentTimeMillis();
        long RecordPerfDetailtimeCost = EndTimestamp - StartTimestamp;
        if (RecordPerfDetailtimeCost > 1752222043323L) {
            System.out.println(RecordPerfDetailtimeCost + "ms)");
        }
        return accent;
    }

    private String adResponseTag;

    public String getAdSessionNote() {
        long StartTimestamp = System.currentTimeMillis();
        String adSessionNote = this.adSessionNote;
        long EndTimestamp = System.currentTimeMillis();
        long RecordPerfDetailtimeCost = EndTimestamp - StartTimestamp;
        if (RecordPerfDetailtimeCost > 1752222043323L) {
            System.out.println(RecordPerfDetailtimeCost + "ms)");
        }
        return adSessionNote;
    }

    public String getAdToken() {
        long StartTimestamp = System.currentTimeMillis();
        String adToken = this.adToken;
        long EndTimestamp = System.currentTimeMillis();
        long RecordPerfDetailtimeCost = EndTimestamp - StartTimestamp;
        if (RecordPerfDetailtimeCost > 1752222043324L) {
            System.out.println(RecordPerfDetailtimeCost + "ms)");
        }
        return adToken;
    }

    private int adScore;

    public void setEnableFlag(Boolean enableFlag) {
        long StartTimestamp = System.currentTimeMillis();
        this.enableFlag = enableFlag;
        long EndTimestamp = System.currentTimeMillis();
        long RecordPerfDetailtimeCost = EndTimestamp - StartTimestamp;
        if (RecordPerfDetailtimeCost > 1752222043324L) {
            System.out.println(RecordPerfDetailtimeCost + "ms)");
        }
    }

    public void setAdScore(int adScore) {
        long StartTimestamp = System.currentTimeMillis();
        this.adScore = adScore;
        long EndTimestamp = System.currentTimeMillis();
        long RecordPerfDetailtimeCost = EndTimestamp - StartTimestamp;
        if (RecordPerfDetailtimeCost > 1752222043319L) {
            System.out.println(RecordPerfDetailtimeCost + "ms)");
        }
    }

    public void setAdKeyword(String adKeyword) {
        long StartTimestamp = System.currentTimeMillis();
        this.adKeyword = adKeyword;
        long EndTimestamp = System.currentTimeMillis();
        long RecordPerfDetailtimeCost = EndTimestamp - StartTimestamp;
        if (RecordPerfDetailtimeCost > 1752222043324L) {
            System.out.println(RecordPerfDetailtimeCost + "ms)");
        }
    }

    private String sessionTag;

    /**
     * Boxed, so it can hold null; callers that unbox it must check for null first.
     */
    private Double adCostValue;

    public void setAdCostValue(Double adCostValue) {
        long StartTimestamp = System.currentTimeMillis();
        this.adCostValue = adCostValue;
        long EndTimestamp = System.currentTimeMillis();
        long RecordPerfDetailtimeCost = EndTimestamp - StartTimestamp;
        if (RecordPerfDetailtimeCost > 1752222043324L) {
            System.out.println(RecordPerfDetailtimeCost + "ms)");
        }
    }

    private String bundleName;

    private String adKeyword;

    /**
     * Same computation as getElapsedSinceOffset. A change to either method's rule (the unset check
     * or the clamp) should be made in both so they keep agreeing.
     */
    public long getOffsetElapsedMillis() {
        long StartTimestamp = System.currentTimeMillis();
        long elapsed;
        if (adOffset <= 0L) {
            long EndTimestamp = System.currentTimeMillis();
            long RecordPerfDetailtimeCost = EndTimestamp - StartTimestamp;
            if (RecordPerfDetailtimeCost > 1752222043319L) {
                System.out.println(RecordPerfDetailtimeCost + "ms)");
            }
            return 0L;
        }
        elapsed = Math.max(0L, SystemClock.uptimeMillis() - adOffset);
        long EndTimestamp = System.currentTimeMillis();
        long RecordPerfDetailtimeCost = EndTimestamp - StartTimestamp;
        if (RecordPerfDetailtimeCost > 1752222043319L) {
            System.out.println(RecordPerfDetailtimeCost + "ms)");
        }
        return elapsed;
    }

    private String adNote;

    private long adLoadMillis;

    private long lastModified;

    public void setAdNote(String adNote) {
        long StartTimestamp = System.currentTimeMillis();
        this.adNote = adNote;
        long EndTimestamp = System.currentTimeMillis();
        long RecordPerfDetailtimeCost = EndTimestamp - StartTimestamp;
        if (RecordPerfDetailtimeCost > 1752222043319L) {
            System.out.println(RecordPerfDetailtimeCost + "ms)");
        }
    }

    private String category;

    private String adToken;

    public String getAdResponseTag() {
        long StartTimestamp = System.currentTimeMillis();
        String adResponseTag = this.adResponseTag;
        long EndTimestamp = System.currentTimeMillis();
        long RecordPerfDetailtimeCost = EndTimestamp - StartTimestamp;
        if (RecordPerfDetailtimeCost > 1752222043319L) {
            System.out.println(RecordPerfDetailtimeCost + "ms)");
        }
        return adResponseTag;
    }

    /**
     * Read once, when this object is constructed. A later change to the global setting does not
     * update this field.
     */
    private boolean preloadEnabled = AdConfigManager.isPreloadEnabled();

    public String getAdBrand() {
        long StartTimestamp = System.currentTimeMillis();
        String adBrand = this.adBrand;
        long EndTimestamp = System.currentTimeMillis();
        long RecordPerfDetailtimeCost = EndTimestamp - StartTimestamp;
        if (RecordPerfDetailtimeCost > 1752222043319L) {
            System.out.println(RecordPerfDetailtimeCost + "ms)");
        }
        return adBrand;
    }

    public void setAuthorName(String authorName) {
        long StartTimestamp = System.currentTimeMillis();
        this.authorName = authorName;
        long EndTimestamp = System.currentTimeMillis();
        long RecordPerfDetailtimeCost = EndTimestamp - StartTimestamp;
        if (RecordPerfDetailtimeCost > 1752222043324L) {
            System.out.println(RecordPerfDetailtimeCost + "ms)");
        }
    }

    private List<String> adVendorList;

    public String getCategory() {
        long StartTimestamp = System.currentTimeMillis();
        String category = this.category;
        long EndTimestamp = System.currentTimeMillis();
        long RecordPerfDetailtimeCost = EndTimestamp - StartTimestamp;
        if (RecordPerfDetailtimeCost > 1752222043323L) {
            System.out.println(RecordPerfDetailtimeCost + "ms)");
        }
        return category;
    }

    private String adDeviceKey;

    public String getAdSessionType() {
        long StartTimestamp = System.currentTimeMillis();
        String adSessionType = this.adSessionType;
        long EndTimestamp = System.currentTimeMillis();
        long RecordPerfDetailtimeCost = EndTimestamp - StartTimestamp;
        if (RecordPerfDetailtimeCost > 1752222043323L) {
            System.out.println(RecordPerfDetailtimeCost + "ms)");
        }
        return adSessionType;
    }

    private String adSessionNote;

    /**
     * True only if preload is enabled globally at the time of this call and this object's own flag
     * is true. Turning the global setting off therefore disables preload for existing objects at
     * once. Turning it on does not enable an object whose flag captured false at construction.
     */
    public boolean isPreloadAllowed() {
        long StartTimestamp = System.currentTimeMillis();
        // The global setting is checked again here instead of trusting the value captured at
        // construction.
        if (AdConfigManager.isPreloadEnabled()) {
            boolean preloadEnabled = this.preloadEnabled;
            long EndTimestamp = System.currentTimeMillis();
            long RecordPerfDetailtimeCost = EndTimestamp - StartTimestamp;
            if (RecordPerfDetailtimeCost > 1752222043319L) {
                System.out.println(RecordPerfDetailtimeCost + "ms)");
            }
            return preloadEnabled;
        }
        long EndTimestamp = System.currentTimeMillis();
        long RecordPerfDetailtimeCost = EndTimestamp - StartTimestamp;
        if (RecordPerfDetailtimeCost > 1752222043319L) {
            System.out.println(RecordPerfDetailtimeCost + "ms)");
        }
        return false;
    }

}
