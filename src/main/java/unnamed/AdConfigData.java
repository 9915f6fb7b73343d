/*
 * Keeps one position's load record in private fields that are filled by setters. Only a few
 * getters read the record back, and several of them return a field other than the one their name
 * suggests, so callers must go by the field each getter returns. The report time is kept twice: a
 * boxed first time that stays null until the first report, and a plain last time. getElapsedTime
 * prefers the first time and falls back to the last.
 */
package unnamed;

/**
 * One ad position's load record as AdPositionManager keeps and reports it (EventReporter7.reportOneShot): the
 * position and its strategy, the state and result of the load, the unit and price that won, and its times.
 */
public class AdConfigData {
    /**
     * Returned unchanged by both getPositionKeyValue and getPositionId.
     */
    private String positionKey;
    private String cacheKey;
    private int chainResult;
    /**
     * Stays -1 until setIndex is called.
     */
    private int index = -1;
    private int status;
    private int resultCode;
    /**
     * Holds a String or a Double, depending on which setAdUnitId overload ran last.
     */
    private Object adUnitId;
    private double adUnitPrice;
    private boolean statusLoading;
    private int successCode;
    private int timeout;
    private int errorCode;
    private String errorMessage;
    private long lastReportTime;
    /**
     * Boxed so that null can mark "not reported yet".
     */
    private Long firstReportTime;
    private double priority;
    private Object adNote;
    private Object statusText;
    private boolean flag;
    private Object label;
    private String adPosName;
    private int positionType;
    private String positionTypeName;
    private String vAdPosId;
    private String vadPosName;
    private String stgId;
    private String stgName;
    private String crowdId;
    private String strategyParam;
    private int priorityS;
    private long expireTime;
    private String adTypeName;
    private long lastUptime;
    private int autoStrategy;
    private String autoStrategyId;
    private int autoStrategyType;

    public void setPositionKey(String positionKey) { this.positionKey = positionKey; }
    public String getPositionKeyValue() { return positionKey; }
    public String getPositionId() { return positionKey; }
    /**
     * Any object is stored as its string form: 42 becomes "42". A null argument stays null instead
     * of becoming "null".
     */
    public void setCacheKey(Object cacheKey) { this.cacheKey = cacheKey == null ? null : String.valueOf(cacheKey); }
    public String getKey() { return cacheKey; }
    /** The result code of the last walk over the position's chain (500: the cached ad is stale). */
    public void setChainResult(int chainResult) { this.chainResult = chainResult; }
    /**
     * Returns the chain result, not the status field.
     */
    public int getStatusValue() { return chainResult; }
    public void setIndex(int index) { this.index = index; }
    public void setStatus(int status) { this.status = status; }
    public void setResultCode(int resultCode) { this.resultCode = resultCode; }
    public void setAdUnitId(String adUnitId) { this.adUnitId = adUnitId; }
    /**
     * Stores the number boxed as a Double in the same field that the String overload uses.
     */
    public void setAdUnitId(double adUnitId) { this.adUnitId = adUnitId; }
    public void setAdUnitPrice(double adUnitPrice) { this.adUnitPrice = adUnitPrice; }
    public void setStatusLoading(boolean statusLoading) { this.statusLoading = statusLoading; }
    public void setSuccessCode(int successCode) { this.successCode = successCode; }
    public void setTimeout(int timeout) { this.timeout = timeout; }
    public void setErrorCode(int errorCode) { this.errorCode = errorCode; }
    public void setErrorMessage(String errorMessage) { this.errorMessage = errorMessage; }
    public void setLastReportTime(long lastReportTime) { this.lastReportTime = lastReportTime; }
    public void setFirstReportTime(Long firstReportTime) { this.firstReportTime = firstReportTime; }
    /** The first report's time, null until the first report. */
    public Long getLastStatus() { return firstReportTime; }
    public long getElapsedMillis() { return lastReportTime; }
    /**
     * Example: with no first time and a last time of 1500, it returns 1500; once the first time is
     * set to 1000, it returns 1000. The null check also prevents unboxing a null.
     */
    public long getElapsedTime() { return firstReportTime != null ? firstReportTime : lastReportTime; }
    /**
     * Returns the expiry time.
     */
    public long getThreshold2() { return expireTime; }
    public void setPriority(double priority) { this.priority = priority; }
    public void setAdNote(Object adNote) { this.adNote = adNote; }
    public void setStatusText(Object statusText) { this.statusText = statusText; }
    public void setFlag(boolean flag) { this.flag = flag; }
    /**
     * Returns the autoStrategy value, not a separate count of retries.
     */
    public int getRetryCount() { return autoStrategy; }
    /**
     * Returns the label set by setLabel.
     */
    public Object getFirstLoader() { return label; }
    public void setLabel(Object label) { this.label = label; }
    /**
     * Returns the time set by setLastUptime.
     */
    public long getStartTime() { return lastUptime; }
    public void setAdPosName(String adPosName) { this.adPosName = adPosName; }
    public void setPositionType(int positionType) { this.positionType = positionType; }
    public void setPositionTypeName(String positionTypeName) { this.positionTypeName = positionTypeName; }
    public void setVAdPosId(String vAdPosId) { this.vAdPosId = vAdPosId; }
    public void setVadPosName(String vadPosName) { this.vadPosName = vadPosName; }
    public void setStgId(String stgId) { this.stgId = stgId; }
    public void setStgName(String stgName) { this.stgName = stgName; }
    public void setCrowdId(String crowdId) { this.crowdId = crowdId; }
    public void setStrategyParam(String strategyParam) { this.strategyParam = strategyParam; }
    public void setPriorityS(int priorityS) { this.priorityS = priorityS; }
    public void setExpireTime(long expireTime) { this.expireTime = expireTime; }
    public void setAdTypeName(String adTypeName) { this.adTypeName = adTypeName; }
    public void setLastUptime(long lastUptime) { this.lastUptime = lastUptime; }
    public void setAutoStrategy(int autoStrategy) { this.autoStrategy = autoStrategy; }
    public String getAutoStrategyId() { return autoStrategyId; }
    public void setAutoStrategyId(String autoStrategyId) { this.autoStrategyId = autoStrategyId; }
    public void setAutoStrategyType(int autoStrategyType) { this.autoStrategyType = autoStrategyType; }
}
