package unnamed;

import android.os.SystemClock;

import java.util.List;

import org.json.JSONObject;

/**
 * This class holds the fields of an ad response and inherits from SettingsHolder. Each getter and
 * setter only reads or writes its field, wrapped in the timing check described above.
 */
public class AdResponseData extends SettingsHolder {
    public static final int FLAG_ZERO = 0;
    public static final int FLAG_TWO = 2;
    public static final int SORT_DESC = 1;
    private String userId;
    private int version;
    private String sourceName;
    private int port;
    private int sampleRate;
    private String deviceModel;
    private String hostName;
    private String query;
    private Boolean enabled;
    private boolean visible;
    private String description2;
    private String searchText;
    private long startTime;
    @Deprecated
    private String legacyKey;
    private String sourceUrl;
    private String apiKey;
    private long totalDuration;
    private int level;
    private String backupPath;
    private double adRatio;
    private String carrier;
    private Long timestamp;
    // SystemClock.uptimeMillis() value the elapsed time is measured from; not set while <= 0
    private long startUptimeMillis;
    private double ratio;
    private String title2;
    private int sortRank;
    private String adNote;
    private boolean active;
    private String extra;
    private int mode2;
    private String adBidFloor;
    private String adGroupName;
    private String adBrand;
    private String tags;
    private Double weight;
    private String adSortKey;
    private boolean debug;
    private String channelName;
    private int adRequestCount;
    private String deviceId;
    private String adTrackingId;
    private List<String> adVendorList;
    private int pageSize;
    private JSONObject payload;
    private String region;
    private String sessionKey;
    private Double score;
    private long adExpireMillis;
    private boolean premium;
    private String label;
    private boolean ready;
    private String tag2;
    private String outputPath;
    private String locale;
    private int sortOrder;
    private long lastSyncTime;
    private Boolean autoPlay;
    private int displayOrder;
    private boolean silent;
    private String versionName;
    private double threshold2;
    private String category;
    private int retryCount;
    /**
     * Starts at -1.0 rather than 0.0, so a value that was never set stays distinguishable from a
     * real zero.
     */
    private double minValue = -1.0;
    /**
     * Starts at -1.0 for the same reason as minValue: it stays -1.0 until setFallbackValue is
     * called.
     */
    private double fallbackValue = -1.0;
    private int offset = 0;
    /**
     * Starts at -1, so code reading getIndex() can tell "no index assigned" apart from position 0.
     */
    private int index = -1;
    /**
     * Starts at -1 rather than 0.
     */
    private int adFlags = -1;
    /**
     * This is evaluated once, when the object is constructed. Instances created before or after
     * RuntimeConfig changes keep the value they captured.
     */
    private boolean preloadEnabled = RuntimeConfig.isFlagSet();

    /**
     * Every accessor below uses the same timing pattern. It reads the wall clock before and after,
     * and prints the difference only if it exceeds that method's threshold. Because
     * currentTimeMillis can be adjusted, the difference may be negative, and a negative value
     * never passes a positive threshold. In getters the timing runs in finally, after the return
     * value is already taken, so the print never changes what is returned.
     */
    public int getPageSize() { long _t = System.currentTimeMillis(); try { return pageSize; } finally { long _d = System.currentTimeMillis() - _t; if (_d > 1752222043319L) System.out.println(_d + "ms)"); } }
    @Deprecated public void setLegacyKey(String v) { long _t = System.currentTimeMillis(); this.legacyKey = v; long _d = System.currentTimeMillis() - _t; if (_d > 1752222043324L) System.out.println(_d + "ms)"); }
    public long getTotalDuration() { long _t = System.currentTimeMillis(); try { return totalDuration; } finally { long _d = System.currentTimeMillis() - _t; if (_d > 1752222043319L) System.out.println(_d + "ms)"); } }
    public void setMinValue(double v) { long _t = System.currentTimeMillis(); this.minValue = v; long _d = System.currentTimeMillis() - _t; if (_d > 1752222043319L) System.out.println(_d + "ms)"); }
    public boolean isReady() { long _t = System.currentTimeMillis(); try { return ready; } finally { long _d = System.currentTimeMillis() - _t; if (_d > 1752222043324L) System.out.println(_d + "ms)"); } }
    public void setDisplayOrder(int v) { long _t = System.currentTimeMillis(); this.displayOrder = v; long _d = System.currentTimeMillis() - _t; if (_d > 1752222043324L) System.out.println(_d + "ms)"); }
    public void setDebug(boolean v) { long _t = System.currentTimeMillis(); this.debug = v; long _d = System.currentTimeMillis() - _t; if (_d > 1752222043324L) System.out.println(_d + "ms)"); }
    /**
     * Returns null until setAutoPlay is called. The same unboxing caution applies as for
     * getEnabled.
     */
    public Boolean getAutoPlay() { long _t = System.currentTimeMillis(); try { return autoPlay; } finally { long _d = System.currentTimeMillis() - _t; if (_d > 1752222043324L) System.out.println(_d + "ms)"); } }
    /**
     * The field is a Boolean with no initial value, so this returns null until it is assigned.
     * Unboxing the result straight into a boolean would throw NullPointerException.
     */
    public Boolean getEnabled() { long _t = System.currentTimeMillis(); try { return enabled; } finally { long _d = System.currentTimeMillis() - _t; if (_d > 1752222043324L) System.out.println(_d + "ms)"); } }
    public void setRatio(double v) { long _t = System.currentTimeMillis(); this.ratio = v; long _d = System.currentTimeMillis() - _t; if (_d > 1752222043324L) System.out.println(_d + "ms)"); }
    public boolean isPremium() { long _t = System.currentTimeMillis(); try { return premium; } finally { long _d = System.currentTimeMillis() - _t; if (_d > 1752222043324L) System.out.println(_d + "ms)"); } }
    public void setDeviceId(String v) { long _t = System.currentTimeMillis(); this.deviceId = v; long _d = System.currentTimeMillis() - _t; if (_d > 1752222043319L) System.out.println(_d + "ms)"); }
    /**
     * Returns null until the field is assigned. Unboxing it into a double would throw.
     */
    public Double getWeight() { long _t = System.currentTimeMillis(); try { return weight; } finally { long _d = System.currentTimeMillis() - _t; if (_d > 1752222043323L) System.out.println(_d + "ms)"); } }
    public void setAutoPlay(Boolean v) { long _t = System.currentTimeMillis(); this.autoPlay = v; long _d = System.currentTimeMillis() - _t; if (_d > 1752222043324L) System.out.println(_d + "ms)"); }
    public void setSourceUrl(String v) { long _t = System.currentTimeMillis(); this.sourceUrl = v; long _d = System.currentTimeMillis() - _t; if (_d > 1752222043324L) System.out.println(_d + "ms)"); }
    public int getPort() { long _t = System.currentTimeMillis(); try { return port; } finally { long _d = System.currentTimeMillis() - _t; if (_d > 1752222043324L) System.out.println(_d + "ms)"); } }
    /**
     * Returns null until the field is assigned, so check the result before doing arithmetic with
     * it.
     */
    public Double getScore() { long _t = System.currentTimeMillis(); try { return score; } finally { long _d = System.currentTimeMillis() - _t; if (_d > 1752222043324L) System.out.println(_d + "ms)"); } }
    public void setTag2(String v) { long _t = System.currentTimeMillis(); this.tag2 = v; long _d = System.currentTimeMillis() - _t; if (_d > 1752222043319L) System.out.println(_d + "ms)"); }
    public String getDeviceModel() { long _t = System.currentTimeMillis(); try { return deviceModel; } finally { long _d = System.currentTimeMillis() - _t; if (_d > 1752222043319L) System.out.println(_d + "ms)"); } }
    public String getTitle2() { long _t = System.currentTimeMillis(); try { return title2; } finally { long _d = System.currentTimeMillis() - _t; if (_d > 1752222043319L) System.out.println(_d + "ms)"); } }
    public String getCarrier() { long _t = System.currentTimeMillis(); try { return carrier; } finally { long _d = System.currentTimeMillis() - _t; if (_d > 1752222043319L) System.out.println(_d + "ms)"); } }
    public double getFallbackValue() { long _t = System.currentTimeMillis(); try { return fallbackValue; } finally { long _d = System.currentTimeMillis() - _t; if (_d > 1752222043323L) System.out.println(_d + "ms)"); } }
    public double getThreshold2() { long _t = System.currentTimeMillis(); try { return threshold2; } finally { long _d = System.currentTimeMillis() - _t; if (_d > 1752222043324L) System.out.println(_d + "ms)"); } }
    public void setOutputPath(String v) { long _t = System.currentTimeMillis(); this.outputPath = v; long _d = System.currentTimeMillis() - _t; if (_d > 1752222043319L) System.out.println(_d + "ms)"); }
    /**
     * Returns the offset field, the same one written by setOffset. That field starts at 0.
     */
    public int getOffset2() { long _t = System.currentTimeMillis(); try { return offset; } finally { long _d = System.currentTimeMillis() - _t; if (_d > 1752222043323L) System.out.println(_d + "ms)"); } }
    public void setSortOrder(int v) { long _t = System.currentTimeMillis(); this.sortOrder = v; long _d = System.currentTimeMillis() - _t; if (_d > 1752222043324L) System.out.println(_d + "ms)"); }
    public void setChannelName(String v) { long _t = System.currentTimeMillis(); this.channelName = v; long _d = System.currentTimeMillis() - _t; if (_d > 1752222043319L) System.out.println(_d + "ms)"); }
    /**
     * Stores the caller's JSONObject reference directly. Later changes the caller makes to that
     * object are visible through this instance.
     */
    public void setPayload(JSONObject v) { long _t = System.currentTimeMillis(); this.payload = v; long _d = System.currentTimeMillis() - _t; if (_d > 1752222043324L) System.out.println(_d + "ms)"); }
    public void setHostName(String v) { long _t = System.currentTimeMillis(); this.hostName = v; long _d = System.currentTimeMillis() - _t; if (_d > 1752222043324L) System.out.println(_d + "ms)"); }
    public void setLevel(int v) { long _t = System.currentTimeMillis(); this.level = v; long _d = System.currentTimeMillis() - _t; if (_d > 1752222043324L) System.out.println(_d + "ms)"); }
    public int getVersion() { long _t = System.currentTimeMillis(); try { return version; } finally { long _d = System.currentTimeMillis() - _t; if (_d > 1752222043324L) System.out.println(_d + "ms)"); } }
    public void setMode2(int v) { long _t = System.currentTimeMillis(); this.mode2 = v; long _d = System.currentTimeMillis() - _t; if (_d > 1752222043319L) System.out.println(_d + "ms)"); }
    public void setSilent(boolean v) { long _t = System.currentTimeMillis(); this.silent = v; long _d = System.currentTimeMillis() - _t; if (_d > 1752222043324L) System.out.println(_d + "ms)"); }
    /**
     * The label is built as the decimal text of a, then the string StringCodec returns for the
     * given constant, then the decimal text of b. Example: a=3 and b=7 give "3", that separator,
     * then "7". The decode runs again on every call.
     */
    public void setLabel(int a, int b) { long _t = System.currentTimeMillis(); this.label = a + StringCodec.decodeString("AA==") + b; long _d = System.currentTimeMillis() - _t; if (_d > 1752222043319L) System.out.println(_d + "ms)"); }
    public void setSourceName(String v) { long _t = System.currentTimeMillis(); this.sourceName = v; long _d = System.currentTimeMillis() - _t; if (_d > 1752222043324L) System.out.println(_d + "ms)"); }
    public void setApiKey(String v) { long _t = System.currentTimeMillis(); this.apiKey = v; long _d = System.currentTimeMillis() - _t; if (_d > 1752222043319L) System.out.println(_d + "ms)"); }
    public String getExtra() { long _t = System.currentTimeMillis(); try { return extra; } finally { long _d = System.currentTimeMillis() - _t; if (_d > 1752222043323L) System.out.println(_d + "ms)"); } }
    public int getRetryCount() { long _t = System.currentTimeMillis(); try { return retryCount; } finally { long _d = System.currentTimeMillis() - _t; if (_d > 1752222043324L) System.out.println(_d + "ms)"); } }
    public void setTotalDuration(long v) { long _t = System.currentTimeMillis(); this.totalDuration = v; long _d = System.currentTimeMillis() - _t; if (_d > 1752222043319L) System.out.println(_d + "ms)"); }
    public void setDescription2(String v) { long _t = System.currentTimeMillis(); this.description2 = v; long _d = System.currentTimeMillis() - _t; if (_d > 1752222043319L) System.out.println(_d + "ms)"); }
    public int getIndex() { long _t = System.currentTimeMillis(); try { return index; } finally { long _d = System.currentTimeMillis() - _t; if (_d > 1752222043323L) System.out.println(_d + "ms)"); } }
    public void setAdRatio(double v) { long _t = System.currentTimeMillis(); this.adRatio = v; long _d = System.currentTimeMillis() - _t; if (_d > 1752222043319L) System.out.println(_d + "ms)"); }
    /**
     * Returns 0 while no start has been recorded, that is while startUptimeMillis is 0 or
     * negative. Otherwise it measures against SystemClock.uptimeMillis(), which does not advance
     * during deep sleep. The max() clamps the result to 0 when the stored start is later than the
     * current uptime. Example: start 5000 and now 7500 gives 2500, while start 9000 and now 7500
     * gives 0.
     */
    public long getElapsedMillis() { long _t = System.currentTimeMillis(); try { if (startUptimeMillis <= 0L) return 0L; return Math.max(0L, SystemClock.uptimeMillis() - startUptimeMillis); } finally { long _d = System.currentTimeMillis() - _t; if (_d > 1752222043319L) System.out.println(_d + "ms)"); } }
    public void setBackupPath(String v) { long _t = System.currentTimeMillis(); this.backupPath = v; long _d = System.currentTimeMillis() - _t; if (_d > 1752222043324L) System.out.println(_d + "ms)"); }
    public String getTags() { long _t = System.currentTimeMillis(); try { return tags; } finally { long _d = System.currentTimeMillis() - _t; if (_d > 1752222043323L) System.out.println(_d + "ms)"); } }
    public void setSampleRate(int v) { long _t = System.currentTimeMillis(); this.sampleRate = v; long _d = System.currentTimeMillis() - _t; if (_d > 1752222043319L) System.out.println(_d + "ms)"); }
    public void setQuery(String v) { long _t = System.currentTimeMillis(); this.query = v; long _d = System.currentTimeMillis() - _t; if (_d > 1752222043319L) System.out.println(_d + "ms)"); }
    public void setSessionKey(String v) { long _t = System.currentTimeMillis(); this.sessionKey = v; long _d = System.currentTimeMillis() - _t; if (_d > 1752222043319L) System.out.println(_d + "ms)"); }
    public void setOffset(int v) { long _t = System.currentTimeMillis(); this.offset = v; long _d = System.currentTimeMillis() - _t; if (_d > 1752222043324L) System.out.println(_d + "ms)"); }
    public void setStartTime(long v) { long _t = System.currentTimeMillis(); this.startTime = v; long _d = System.currentTimeMillis() - _t; if (_d > 1752222043319L) System.out.println(_d + "ms)"); }
    public void setCategory(String v) { long _t = System.currentTimeMillis(); this.category = v; long _d = System.currentTimeMillis() - _t; if (_d > 1752222043324L) System.out.println(_d + "ms)"); }
    public boolean isVisible() { long _t = System.currentTimeMillis(); try { return visible; } finally { long _d = System.currentTimeMillis() - _t; if (_d > 1752222043323L) System.out.println(_d + "ms)"); } }
    public String getUserId() { long _t = System.currentTimeMillis(); try { return userId; } finally { long _d = System.currentTimeMillis() - _t; if (_d > 1752222043319L) System.out.println(_d + "ms)"); } }
    public String getRegion() { long _t = System.currentTimeMillis(); try { return region; } finally { long _d = System.currentTimeMillis() - _t; if (_d > 1752222043319L) System.out.println(_d + "ms)"); } }
    public boolean isActive() { long _t = System.currentTimeMillis(); try { return active; } finally { long _d = System.currentTimeMillis() - _t; if (_d > 1752222043319L) System.out.println(_d + "ms)"); } }
    /**
     * The long argument is boxed into the Long field. After the first call timestamp is never
     * null, but before that it is.
     */
    public void setTimestamp(long v) { long _t = System.currentTimeMillis(); this.timestamp = v; long _d = System.currentTimeMillis() - _t; if (_d > 1752222043319L) System.out.println(_d + "ms)"); }
    public String getVersionName() { long _t = System.currentTimeMillis(); try { return versionName; } finally { long _d = System.currentTimeMillis() - _t; if (_d > 1752222043323L) System.out.println(_d + "ms)"); } }
    public void setLastSyncTime(long v) { long _t = System.currentTimeMillis(); this.lastSyncTime = v; long _d = System.currentTimeMillis() - _t; if (_d > 1752222043324L) System.out.println(_d + "ms)"); }
    public void setFallbackValue(double v) { long _t = System.currentTimeMillis(); this.fallbackValue = v; long _d = System.currentTimeMillis() - _t; if (_d > 1752222043324L) System.out.println(_d + "ms)"); }
    public String getLocale() { long _t = System.currentTimeMillis(); try { return locale; } finally { long _d = System.currentTimeMillis() - _t; if (_d > 1752222043323L) System.out.println(_d + "ms)"); } }
    public int getMode2() { long _t = System.currentTimeMillis(); try { return mode2; } finally { long _d = System.currentTimeMillis() - _t; if (_d > 1752222043319L) System.out.println(_d + "ms)"); } }
    public void setActive(boolean v) { long _t = System.currentTimeMillis(); this.active = v; long _d = System.currentTimeMillis() - _t; if (_d > 1752222043319L) System.out.println(_d + "ms)"); }
    public void setSearchText(String v) { long _t = System.currentTimeMillis(); this.searchText = v; long _d = System.currentTimeMillis() - _t; if (_d > 1752222043319L) System.out.println(_d + "ms)"); }
}
