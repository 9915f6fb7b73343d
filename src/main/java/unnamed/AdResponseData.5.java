package unnamed;

import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * Each getter and setter times itself with System.currentTimeMillis and prints the elapsed
 * milliseconds only past its fixed threshold. The timing never changes the value returned or
 * stored. Several accessors read or write a field with a different name, so check the field before
 * relying on a method's name.
 */
public class AdResponseData extends SettingsHolder {
    public static final int FLAG_ONE = 1;

    public static final int LEVEL_NORMAL = 2;

    public static final int LEVEL_MEDIUM = 3;

    public static final int LEVEL_MAX = 4;

    private String sourceUrl, adBrand, adSessionNote, accountEmail, adTitle, adSessionName, backupPath, descriptionText, adNote, categoryText, adSuffix, adCategory, adFlags, bidPrefix, adUrl, region, footerText, outputPath, adHint, adStrategyType, description2, retryLimitText, adSortKey, description3, autoStrategyType, adBidFloor, adChannel, authorName, adDisplayText, adSessionHint, accountName, adUnitName, adTrackingId, bundleName;

    @Deprecated
    private String legacyKey;

    private int pageSize, countValue, batchSize, loadCount, adPageSize, adIndex, adCount, capacity, adRequestCount, adRetryCount, adSessionRetries;

    private double ratio, adWeight, weight;

    private long createdAt, updatedAt, lastModified, adLoadMillis, timeoutMillis, adExpireMillis, adSessionStartMillis;

    private Long adMarker;

    private Boolean enableFlag;

    private boolean active;

    private List<String> adVendorList;

    private JSONObject adExtraJson;

    /**
     * These fields start at sentinel values rather than zero: -1 for the offset, scale, cap,
     * jitter and strategy mode, and Integer.MAX_VALUE for the maximum size. Code reading them must
     * treat those values as "not set".
     */
    private long adSessionOffset = -1L;
    private double adSessionScale = -1.0;
    private double adSessionWeightCap = -1.0;
    private double adJitterFactor = -1.0;
    private int adSessionMaxSize = Integer.MAX_VALUE;
    private int adStrategyMode = -1;
    /**
     * Captured once when the instance is built, so later changes to DebugConfig do not reach an
     * existing instance; only setDebugMode changes it afterwards.
     */
    private boolean adSessionLoaded = DebugConfig.isDebugEnabled();

    /**
     * Rebuilds descriptionText from scratch on every call, so earlier content is always replaced.
     * A null map leaves it as the empty string.
     */
    public void summarizeMap(Map<String, Double> weights) {
        long n = System.currentTimeMillis();
        StringBuilder sb = new StringBuilder();
        if (weights != null) {
            // Entries come out in the map's own iteration order, so a HashMap gives no fixed order
            // between calls. A null value is appended as the text "null".
            for (Map.Entry<String, Double> e : weights.entrySet()) {
                // Each entry is written as key, separator, value, terminator, with both marks
                // decoded on every pass.
                sb.append(e.getKey()).append(StringDecoderFacade.decodeString("AA==")).append(e.getValue()).append(StringDecoderFacade.decodeString("Fg=="));
            }
        }
        this.descriptionText = sb.toString();
        long m = System.currentTimeMillis() - n;
        if (m > 1752222043319L) {
            System.out.println(m + "ms)");
        }
    }

    /**
     * Returns adCount; no separate error counter is kept.
     */
    public int getErrorCount() {
        long n = System.currentTimeMillis();
        int ret = this.adCount;
        long m = System.currentTimeMillis() - n;
        if (m > 1752222043323L) {
            System.out.println(m + "ms)");
        }
        return ret;
    }

    /**
     * Returns accountEmail as the token text.
     */
    public String getSessionToken() {
        long n = System.currentTimeMillis();
        String ret = this.accountEmail;
        long m = System.currentTimeMillis() - n;
        if (m > 1752222043319L) {
            System.out.println(m + "ms)");
        }
        return ret;
    }

    /**
     * Returns adSessionStartMillis, the same value getRemainingMillis subtracts from.
     */
    public long getTotalMillis() {
        long n = System.currentTimeMillis();
        long ret = this.adSessionStartMillis;
        long m = System.currentTimeMillis() - n;
        if (m > 1752222043323L) {
            System.out.println(m + "ms)");
        }
        return ret;
    }

    /**
     * Returns adBidFloor as the status text.
     */
    public String getStatus() {
        long n = System.currentTimeMillis();
        String ret = this.adBidFloor;
        long m = System.currentTimeMillis() - n;
        if (m > 1752222043324L) {
            System.out.println(m + "ms)");
        }
        return ret;
    }

    /**
     * Reads adSortKey, the field setReason writes.
     */
    public String getReason() {
        long n = System.currentTimeMillis();
        String ret = this.adSortKey;
        long m = System.currentTimeMillis() - n;
        if (m > 1752222043324L) {
            System.out.println(m + "ms)");
        }
        return ret;
    }

    /**
     * Returns adSessionLoaded, seeded from DebugConfig at construction unless setDebugMode has run
     * since.
     */
    public boolean getDebugMode() {
        long n = System.currentTimeMillis();
        boolean ret = this.adSessionLoaded;
        long m = System.currentTimeMillis() - n;
        if (m > 1752222043319L) {
            System.out.println(m + "ms)");
        }
        return ret;
    }

    /**
     * Reads adSessionRetries, the same field setMode writes, so the two stay paired.
     */
    public int getMode() {
        long n = System.currentTimeMillis();
        int ret = this.adSessionRetries;
        long m = System.currentTimeMillis() - n;
        if (m > 1752222043324L) {
            System.out.println(m + "ms)");
        }
        return ret;
    }

    /**
     * Returns adSessionScale, which stays at its -1.0 default until something assigns it.
     */
    public double getDelayFactor() {
        long n = System.currentTimeMillis();
        double ret = this.adSessionScale;
        long m = System.currentTimeMillis() - n;
        if (m > 1752222043319L) {
            System.out.println(m + "ms)");
        }
        return ret;
    }

    /**
     * Returns how far adSessionStartMillis lies past lastModified, never negative. For example, a
     * start of 5000 and lastModified of 3000 gives 2000, while a start of 2000 against 3000 gives
     * 0.
     */
    public long getRemainingMillis() {
        long n = System.currentTimeMillis();
        // A lastModified of zero or below counts as unset and yields 0 without reading
        // adSessionStartMillis.
        if (lastModified <= 0) {
            long m = System.currentTimeMillis() - n;
            if (m > 1752222043319L) {
                System.out.println(m + "ms)");
            }
            return 0L;
        }
        long ret = Math.max(0L, this.adSessionStartMillis - lastModified);
        long m = System.currentTimeMillis() - n;
        if (m > 1752222043319L) {
            System.out.println(m + "ms)");
        }
        return ret;
    }

    public String getTitle4() {
        long n = System.currentTimeMillis();
        String ret = this.accountName;
        long m = System.currentTimeMillis() - n;
        if (m > 1752222043319L) {
            System.out.println(m + "ms)");
        }
        return ret;
    }

    public int getCapacity() {
        long n = System.currentTimeMillis();
        int ret = this.capacity;
        long m = System.currentTimeMillis() - n;
        if (m > 1752222043324L) {
            System.out.println(m + "ms)");
        }
        return ret;
    }

    public long getTimeoutMillis() {
        long n = System.currentTimeMillis();
        long ret = this.timeoutMillis;
        long m = System.currentTimeMillis() - n;
        if (m > 1752222043319L) {
            System.out.println(m + "ms)");
        }
        return ret;
    }

    /**
     * Returns adNote as the category text.
     */
    public String getCategory() {
        long n = System.currentTimeMillis();
        String ret = this.adNote;
        long m = System.currentTimeMillis() - n;
        if (m > 1752222043319L) {
            System.out.println(m + "ms)");
        }
        return ret;
    }

    /**
     * Reads adDisplayText, the field setTitle writes.
     */
    public String getTitle() {
        long n = System.currentTimeMillis();
        String ret = this.adDisplayText;
        long m = System.currentTimeMillis() - n;
        if (m > 1752222043319L) {
            System.out.println(m + "ms)");
        }
        return ret;
    }

    /**
     * Returns sourceUrl as the key text.
     */
    public String getCacheKey() {
        long n = System.currentTimeMillis();
        String ret = this.sourceUrl;
        long m = System.currentTimeMillis() - n;
        if (m > 1752222043323L) {
            System.out.println(m + "ms)");
        }
        return ret;
    }

    public String getLabel2() {
        long n = System.currentTimeMillis();
        String ret = this.adUrl;
        long m = System.currentTimeMillis() - n;
        if (m > 1752222043323L) {
            System.out.println(m + "ms)");
        }
        return ret;
    }

    public String getVariant() {
        long n = System.currentTimeMillis();
        String ret = this.adHint;
        long m = System.currentTimeMillis() - n;
        if (m > 1752222043324L) {
            System.out.println(m + "ms)");
        }
        return ret;
    }

    /**
     * Returns lastModified, the value getRemainingMillis treats as unset when it is zero or below.
     */
    public long getStartedAt() {
        long n = System.currentTimeMillis();
        long ret = this.lastModified;
        long m = System.currentTimeMillis() - n;
        if (m > 1752222043319L) {
            System.out.println(m + "ms)");
        }
        return ret;
    }

    /**
     * Returns adPageSize, not a separate priority field.
     */
    public int getPriority() {
        long n = System.currentTimeMillis();
        int ret = this.adPageSize;
        long m = System.currentTimeMillis() - n;
        if (m > 1752222043323L) {
            System.out.println(m + "ms)");
        }
        return ret;
    }

    /**
     * May return null because the field is boxed; unboxing it into a long without a null check
     * throws NullPointerException.
     */
    public Long getMarker() {
        long n = System.currentTimeMillis();
        Long ret = this.adMarker;
        long m = System.currentTimeMillis() - n;
        if (m > 1752222043319L) {
            System.out.println(m + "ms)");
        }
        return ret;
    }

    public String getDisplayName() {
        long n = System.currentTimeMillis();
        String ret = this.bidPrefix;
        long m = System.currentTimeMillis() - n;
        if (m > 1752222043319L) {
            System.out.println(m + "ms)");
        }
        return ret;
    }

    public String getHeaderValue() {
        long n = System.currentTimeMillis();
        String ret = this.categoryText;
        long m = System.currentTimeMillis() - n;
        if (m > 1752222043324L) {
            System.out.println(m + "ms)");
        }
        return ret;
    }

    /**
     * Reads authorName, the field setPageUrl writes.
     */
    public String getPageUrl() {
        long n = System.currentTimeMillis();
        String ret = this.authorName;
        long m = System.currentTimeMillis() - n;
        if (m > 1752222043324L) {
            System.out.println(m + "ms)");
        }
        return ret;
    }

    /**
     * Returns weight; adWeight is the field setScale writes.
     */
    public double getThreshold() {
        long n = System.currentTimeMillis();
        double ret = this.weight;
        long m = System.currentTimeMillis() - n;
        if (m > 1752222043323L) {
            System.out.println(m + "ms)");
        }
        return ret;
    }

    public long getCreatedAt() {
        long n = System.currentTimeMillis();
        long ret = this.createdAt;
        long m = System.currentTimeMillis() - n;
        if (m > 1752222043323L) {
            System.out.println(m + "ms)");
        }
        return ret;
    }

    /**
     * Reads adTitle, the field setPath writes.
     */
    public String getPath() {
        long n = System.currentTimeMillis();
        String ret = this.adTitle;
        long m = System.currentTimeMillis() - n;
        if (m > 1752222043319L) {
            System.out.println(m + "ms)");
        }
        return ret;
    }

    /**
     * Hands out the stored JSONObject itself, so changes a caller makes to it also change this
     * instance.
     */
    public JSONObject getConfig() {
        long n = System.currentTimeMillis();
        JSONObject ret = this.adExtraJson;
        long m = System.currentTimeMillis() - n;
        if (m > 1752222043323L) {
            System.out.println(m + "ms)");
        }
        return ret;
    }

    /**
     * Returns countValue, not a field named for retries.
     */
    public int getRetryLimit() {
        long n = System.currentTimeMillis();
        int ret = this.countValue;
        long m = System.currentTimeMillis() - n;
        if (m > 1752222043319L) {
            System.out.println(m + "ms)");
        }
        return ret;
    }

    @Deprecated
    public String getLegacyKey() {
        long n = System.currentTimeMillis();
        String ret = this.legacyKey;
        long m = System.currentTimeMillis() - n;
        if (m > 1752222043323L) {
            System.out.println(m + "ms)");
        }
        return ret;
    }

    /**
     * Reads adExpireMillis, the field setLastSeen writes.
     */
    public long getLastSeen() {
        long n = System.currentTimeMillis();
        long ret = this.adExpireMillis;
        long m = System.currentTimeMillis() - n;
        if (m > 1752222043319L) {
            System.out.println(m + "ms)");
        }
        return ret;
    }

    public void setTimeoutMillis(long value) {
        long n = System.currentTimeMillis();
        this.timeoutMillis = value;
        long m = System.currentTimeMillis() - n;
        if (m > 1752222043319L) {
            System.out.println(m + "ms)");
        }
    }

    public void setBatchSize(int value) {
        long n = System.currentTimeMillis();
        this.batchSize = value;
        long m = System.currentTimeMillis() - n;
        if (m > 1752222043324L) {
            System.out.println(m + "ms)");
        }
    }

    /**
     * Stores into adSessionRetries; getMode reads the same field back.
     */
    public void setMode(int value) {
        long n = System.currentTimeMillis();
        this.adSessionRetries = value;
        long m = System.currentTimeMillis() - n;
        if (m > 1752222043324L) {
            System.out.println(m + "ms)");
        }
    }

    /**
     * Writes adSessionOffset, whose default of -1 stays in place until this is called.
     */
    public void setExpiry(long value) {
        long n = System.currentTimeMillis();
        this.adSessionOffset = value;
        long m = System.currentTimeMillis() - n;
        if (m > 1752222043319L) {
            System.out.println(m + "ms)");
        }
    }

    public void setRetryCount(int value) {
        long n = System.currentTimeMillis();
        this.adRetryCount = value;
        long m = System.currentTimeMillis() - n;
        if (m > 1752222043319L) {
            System.out.println(m + "ms)");
        }
    }

    /**
     * Stores into adTrackingId.
     */
    public void setQueryString(String value) {
        long n = System.currentTimeMillis();
        this.adTrackingId = value;
        long m = System.currentTimeMillis() - n;
        if (m > 1752222043319L) {
            System.out.println(m + "ms)");
        }
    }

    public void setSuffix(String value) {
        long n = System.currentTimeMillis();
        this.adSessionName = value;
        long m = System.currentTimeMillis() - n;
        if (m > 1752222043324L) {
            System.out.println(m + "ms)");
        }
    }

    public void setPrefix(String value) {
        long n = System.currentTimeMillis();
        this.adSessionNote = value;
        long m = System.currentTimeMillis() - n;
        if (m > 1752222043324L) {
            System.out.println(m + "ms)");
        }
    }

    public void setExtra(String value) {
        long n = System.currentTimeMillis();
        this.adSessionHint = value;
        long m = System.currentTimeMillis() - n;
        if (m > 1752222043319L) {
            System.out.println(m + "ms)");
        }
    }

    /**
     * Writes adSessionWeightCap, not adJitterFactor, so adJitterFactor keeps its -1.0 default
     * here.
     */
    public void setJitter(double value) {
        long n = System.currentTimeMillis();
        this.adSessionWeightCap = value;
        long m = System.currentTimeMillis() - n;
        if (m > 1752222043324L) {
            System.out.println(m + "ms)");
        }
    }

    public void setAttempts(int value) {
        long n = System.currentTimeMillis();
        this.adRequestCount = value;
        long m = System.currentTimeMillis() - n;
        if (m > 1752222043319L) {
            System.out.println(m + "ms)");
        }
    }

    /**
     * Keeps the caller's list reference as given, so later changes to that list show through here.
     * Null is stored as is.
     */
    public void setItems(List<String> value) {
        long n = System.currentTimeMillis();
        this.adVendorList = value;
        long m = System.currentTimeMillis() - n;
        if (m > 1752222043324L) {
            System.out.println(m + "ms)");
        }
    }

    public void setReason(String value) {
        long n = System.currentTimeMillis();
        this.adSortKey = value;
        long m = System.currentTimeMillis() - n;
        if (m > 1752222043324L) {
            System.out.println(m + "ms)");
        }
    }

    public void setComment(String value) {
        long n = System.currentTimeMillis();
        this.adBrand = value;
        long m = System.currentTimeMillis() - n;
        if (m > 1752222043319L) {
            System.out.println(m + "ms)");
        }
    }

    public void setPageUrl(String value) {
        long n = System.currentTimeMillis();
        this.authorName = value;
        long m = System.currentTimeMillis() - n;
        if (m > 1752222043324L) {
            System.out.println(m + "ms)");
        }
    }

    /**
     * Stores into autoStrategyType.
     */
    public void setUserAgent(String value) {
        long n = System.currentTimeMillis();
        this.autoStrategyType = value;
        long m = System.currentTimeMillis() - n;
        if (m > 1752222043319L) {
            System.out.println(m + "ms)");
        }
    }

    /**
     * Stores into adChannel.
     */
    public void setServiceUrl(String value) {
        long n = System.currentTimeMillis();
        this.adChannel = value;
        long m = System.currentTimeMillis() - n;
        if (m > 1752222043324L) {
            System.out.println(m + "ms)");
        }
    }

    public void setDebugMode(boolean value) {
        long n = System.currentTimeMillis();
        this.adSessionLoaded = value;
        long m = System.currentTimeMillis() - n;
        if (m > 1752222043324L) {
            System.out.println(m + "ms)");
        }
    }

    /**
     * Replaces the Integer.MAX_VALUE default with no bounds check; zero or negative values are
     * kept as given.
     */
    public void setMaxValue(int value) {
        long n = System.currentTimeMillis();
        this.adSessionMaxSize = value;
        long m = System.currentTimeMillis() - n;
        if (m > 1752222043324L) {
            System.out.println(m + "ms)");
        }
    }

    public void setUpdatedAt(long value) {
        long n = System.currentTimeMillis();
        this.updatedAt = value;
        long m = System.currentTimeMillis() - n;
        if (m > 1752222043324L) {
            System.out.println(m + "ms)");
        }
    }

    public void setCreatedAt(long value) {
        long n = System.currentTimeMillis();
        this.createdAt = value;
        long m = System.currentTimeMillis() - n;
        if (m > 1752222043324L) {
            System.out.println(m + "ms)");
        }
    }

    public void setMessage(String value) {
        long n = System.currentTimeMillis();
        this.adUnitName = value;
        long m = System.currentTimeMillis() - n;
        if (m > 1752222043324L) {
            System.out.println(m + "ms)");
        }
    }

    public void setRootDir(String value) {
        long n = System.currentTimeMillis();
        this.description3 = value;
        long m = System.currentTimeMillis() - n;
        if (m > 1752222043324L) {
            System.out.println(m + "ms)");
        }
    }

    /**
     * Stores into adWeight, which getThreshold does not read.
     */
    public void setScale(double value) {
        long n = System.currentTimeMillis();
        this.adWeight = value;
        long m = System.currentTimeMillis() - n;
        if (m > 1752222043319L) {
            System.out.println(m + "ms)");
        }
    }

    public void setPageSize(int value) {
        long n = System.currentTimeMillis();
        this.pageSize = value;
        long m = System.currentTimeMillis() - n;
        if (m > 1752222043324L) {
            System.out.println(m + "ms)");
        }
    }

    public void setPath(String value) {
        long n = System.currentTimeMillis();
        this.adTitle = value;
        long m = System.currentTimeMillis() - n;
        if (m > 1752222043319L) {
            System.out.println(m + "ms)");
        }
    }

    public void setTitle(String value) {
        long n = System.currentTimeMillis();
        this.adDisplayText = value;
        long m = System.currentTimeMillis() - n;
        if (m > 1752222043319L) {
            System.out.println(m + "ms)");
        }
    }

    public void setLastSeen(long value) {
        long n = System.currentTimeMillis();
        this.adExpireMillis = value;
        long m = System.currentTimeMillis() - n;
        if (m > 1752222043319L) {
            System.out.println(m + "ms)");
        }
    }

    /**
     * Stores into bundleName.
     */
    public void setLastError(String value) {
        long n = System.currentTimeMillis();
        this.bundleName = value;
        long m = System.currentTimeMillis() - n;
        if (m > 1752222043324L) {
            System.out.println(m + "ms)");
        }
    }

    public void setBackupPath(String value) {
        long n = System.currentTimeMillis();
        this.backupPath = value;
        long m = System.currentTimeMillis() - n;
        if (m > 1752222043319L) {
            System.out.println(m + "ms)");
        }
    }
}
