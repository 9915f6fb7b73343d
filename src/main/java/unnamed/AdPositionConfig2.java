/*
 * Holds the settings of one ad position as a flat set of fields, plus integer codes and decoded
 * string constants. fromBean fills a new instance from a PositionConfigBean. copyConfig builds a
 * second instance by reading this one through its getters and writing through the copy's setters,
 * turning null boxed values into 0, 0.0 or false along the way. A few getters work out a value
 * instead of returning a field: time spans from adOffset, adMarker, adSessionOffset, adLoadMillis
 * and adSessionStartMillis, and a score that falls back to threshold when adWeight is zero. Many
 * accessors wrap their one field access in a wall-clock timing check that prints only past a fixed
 * threshold; the rest read or write the field directly.
 */
package unnamed;

import com.yao.guang.adcore.ad.data.PositionConfigBean;

import java.util.List;

import org.json.JSONObject;
import android.os.SystemClock;

/**
 * No constructor is declared, so a new instance starts from the field initializers below. Most
 * fields start at Java defaults (null, 0, false), but a few start at -1, -1.0, Integer.MAX_VALUE
 * or null on purpose. Code that reads those fields can tell "never set" apart from a real zero
 * only through those sentinels. copyConfig and fromBean both start from such a fresh instance, so
 * any field they do not touch keeps its initializer value in the result.
 */
public class AdPositionConfig2 extends SettingsHolder {
    /**
     * Strategy type codes run from STRATEGY_TYPE_NONE (0) up to STRATEGY_TYPE_FOUR (4). They are
     * declared out of order, and STRATEGY_TYPE_THREE (3) sits further down among the error codes,
     * so check every declaration before reusing a number.
     */
    public static final int STRATEGY_TYPE_ONE = 1;
    public static final int STRATEGY_TYPE_NONE = 0;
    public static final int STRATEGY_TYPE_FOUR = 4;
    public static final int STRATEGY_TYPE_TWO = 2;
    /**
     * Level codes rise from LEVEL_LOW (1) through LEVEL_NORMAL (2) and LEVEL_MEDIUM (3) to
     * LEVEL_HIGH (4). LEVEL_MAX, declared later, holds the same value 4 as LEVEL_HIGH, so a
     * comparison against either gives the same result.
     */
    public static final int LEVEL_LOW = 1;
    public static final int LEVEL_HIGH = 4;
    public static final int LEVEL_MEDIUM = 3;
    public static final int LEVEL_NORMAL = 2;
    /**
     * Open-price codes are SUCCESS_OPEN_PRICE 1, IMPRESS_OPEN_PRICE 2 and ERROR_OPEN_PRICE 3.
     * ERROR_STG (0) and ERROR_MODULE (-1) are separate error markers interleaved with them.
     * ERROR_STG shares the value 0 with STRATEGY_TYPE_NONE and SOURCE_TYPE_NONE, so an int alone
     * cannot tell these groups apart.
     */
    public static final int SUCCESS_OPEN_PRICE = 1;
    public static final int ERROR_STG = 0;
    public static final int IMPRESS_OPEN_PRICE = 2;
    /**
     * Source type codes are NONE 0, LOCAL 1, NETWORK 2, CACHE 3 and PRESET 4.
     * SOURCE_TYPE_NETWORK_VALUE below repeats 2, so it compares equal to SOURCE_TYPE_NETWORK, and
     * either name may appear where a network source is meant.
     */
    public static final int SOURCE_TYPE_LOCAL = 1;
    public static final int ERROR_OPEN_PRICE = 3;
    public static final int STRATEGY_TYPE_THREE = 3;
    public static final int SOURCE_TYPE_NONE = 0;
    public static final int SOURCE_TYPE_PRESET = 4;
    public static final int ERROR_MODULE = -1;
    public static final int SOURCE_TYPE_NETWORK = 2;
    /**
     * STATE_STARTED is 1 and STATE_FINISHED is 4; the values in between are not given names in
     * this block.
     */
    public static final int STATE_STARTED = 1;
    public static final int STATE_FINISHED = 4;
    public static final int SOURCE_TYPE_CACHE = 3;
    public static final int SOURCE_TYPE_NETWORK_VALUE = 2;
    /**
     * These static finals are computed once, during class initialization, by calling
     * StringDecoderFacade.decodeString. If that call throws, the class fails to initialize and
     * every later use of AdPositionConfig2 fails with it. Nothing here depends on the decoded
     * contents, so treat them as opaque keys.
     */
    public static final String ENCODE_KEY_006 = StringDecoderFacade.decodeString("HA==");
    public static final String ENCODE_KEY_007 = StringDecoderFacade.decodeString("HQ==");
    public static final String ENCODE_KEY_008 = StringDecoderFacade.decodeString("Hw==");
    public static final String ENCODE_KEY_009 = StringDecoderFacade.decodeString("Hg==");
    public static final String ENCODE_KEY_014 = StringDecoderFacade.decodeString("GQ==");
    public static final String ENCODE_KEY_015 = StringDecoderFacade.decodeString("GA==");
    public static final String ENCODE_KEY_016 = StringDecoderFacade.decodeString("Gw==");
    public static final String ENCODE_KEY_017 = StringDecoderFacade.decodeString("Gg==");
    /**
     * ENCODE_KEY_019 to ENCODE_KEY_022 pass exactly the same encoded input as ENCODE_KEY_006 to
     * ENCODE_KEY_009, in the same order. Each pair therefore goes through an identical decode
     * call; only the constant names differ.
     */
    public static final String ENCODE_KEY_019 = StringDecoderFacade.decodeString("HA==");
    public static final String ENCODE_KEY_020 = StringDecoderFacade.decodeString("HQ==");
    public static final String ENCODE_KEY_021 = StringDecoderFacade.decodeString("Hw==");
    public static final String ENCODE_KEY_022 = StringDecoderFacade.decodeString("Hg==");
    /**
     * The last three keys use three-character inputs that differ from one another and from the
     * inputs above.
     */
    public static final String ENCODE_KEY_023 = StringDecoderFacade.decodeString("TgNH");
    public static final String ENCODE_KEY_024 = StringDecoderFacade.decodeString("XgNH");
    public static final String ENCODE_KEY_025 = StringDecoderFacade.decodeString("TgNX");
    private String cpAdPosId;
    private List<String> adSourceList;
    private String vAdPosId;
    private int adPositionType;
    private String vadPosName;
    private int isFineTune;
    private int removeBgPic;
    private int ecpmLimit;
    private String adPosName;
    private String adPositionTypeName;
    private String stgId;
    private String stgName;
    private String houseAdHotAreaJson;
    private String cpClickArea;
    private String jumpText;
    private String crowdId;
    private String verifyReason;
    private int showLimit;
    private long loadStartTime;
    private long loadEndTime;
    private String moduleId;
    private String moduleName;
    private String positionDesc;
    private int slotIndex;
    private boolean closeSilentFlag;
    private String sessionId;
    private String presetCacheReason;
    private String useLocalStgReason;
    /**
     * This Boolean can be null, meaning the strategy flag was never set. setAlgStrategy takes a
     * primitive boolean and autoboxes it, so after any call to it the field is TRUE or FALSE,
     * never null.
     */
    private Boolean algStrategy;
    private boolean configFromCache;
    private String predictId;
    private String predictEcpmParamJson;
    private String sourceId;
    private long cacheExpireTime;
    @Deprecated
    private String legacyPositionId;
    private String adSourceType;
    private String adSourceName;
    private String adSourceId;
    private long requestTime;
    private int modifyCountFlag;
    private int localCountLimit;
    private String traceId;
    private String appId;
    private double ecpm;
    private String appName;
    private int loadMin;
    private String pkgName;
    private int planId;
    /**
     * A boxed Long, so null is its unset state. Code reading it must check for null before
     * unboxing, or it throws NullPointerException.
     */
    private Long cacheTime;
    private double bidPrice;
    private long showTime;
    private String adStyle;
    private double ecpmWeight;
    private String ecpmLevel;
    private double predictEcpm;
    private int priceFlag;
    private String adType;
    private boolean adControlFlag;
    private String extraInfo;
    private int bidLevel;
    private String placementId;
    private String sourceName;
    private String strategyName;
    private String strategyId;
    private Double predictWeight;
    private String groupId;
    private boolean adControlFlag2;
    private String groupName;
    private int retryCount;
    private String errorMessage;
    private int errorCode;
    private List<String> opensdkIdList;
    private int maxRetryCount;
    private JSONObject predictEcpmParam;
    private String loadMode;
    private String priceLevel;
    private Double minEcpm;
    private long timeout;
    private boolean allowCombine;
    private String title;
    private boolean usePresetCache;
    private String tag;
    private String platform;
    private String adUnitId;
    private String requestId;
    private int autoStrategyType;
    private long lastShowTime;
    private String channel;
    private String scene;
    private String version;
    private Boolean cacheEnabled;
    private Boolean bidding;
    private String showType;
    private double weight;
    private int priority;
    private boolean autoStrategyFlag;
    private String source;
    private double floorPrice;
    private String cacheKey;
    private String statusText;
    private int status;
    /**
     * These numeric fields start at -1 or -1.0 rather than 0, so a genuine zero can be told apart
     * from "not configured". Checks on them should test for the sentinel rather than for zero.
     */
    private long expireTime = -1L;
    private double maxEcpm = -1.0;
    private double minPrice = -1.0;
    private double maxPrice = -1.0;
    private double targetEcpm = -1.0;
    private int loadCount = 0;
    /**
     * Starts at Integer.MAX_VALUE, so a count compared against it is effectively unbounded until a
     * real limit is stored. Adding to it without a check would overflow to a negative int.
     */
    private int maxLoadCount = Integer.MAX_VALUE;
    private int startIndex = -1;
    private int endIndex = -1;
    /**
     * Boolean with an explicit null start: null, TRUE and FALSE give three distinct states.
     */
    private Boolean dataPackSplit = null;
    /**
     * Evaluated once per instance, when the object is constructed. A later change to the default
     * feature flag does not reach instances that already exist, including copies, because
     * copyConfig does not carry this field over.
     */
    private boolean featureEnabled = FeatureFlags.DefaultFeatureFlags.INSTANCE.isEnabled();

    /**
     * Creates a new config and passes each bean getter's value to exactly one setter on it. The
     * setter names do not mirror the bean names, so follow the pairs written below rather than
     * guessing by name. The returned object shares the bean's predicted-eCPM map instead of
     * copying it. A null bean makes the first getter call throw NullPointerException.
     */
    public static AdPositionConfig2 fromBean(PositionConfigBean bean) {
        // Wall-clock start mark for the timing check at the end. It plays no part in the values
        // being mapped.
        long flagTime = System.currentTimeMillis();
        AdPositionConfig2 vb = new AdPositionConfig2();
        vb.setName(bean.getCpAdPosId());
        vb.setImage(bean.getVAdPosId());
        vb.setDescription(bean.getVadPosName());
        vb.setCover(bean.getAdPosName());
        // The bean's position type is an int here; fromBean passes it to setCode, not to
        // setAdPositionType, so getAdPositionType on the result stays 0 unless something else sets
        // it.
        vb.setCode(bean.getAdPositionType());
        vb.setSummary(bean.getAdPositionTypeName());
        vb.setTitle3(bean.getStgId());
        vb.setRootDir(bean.getStgName());
        vb.setCrowdId(bean.getCrowdId());
        vb.setModuleId(bean.getModuleId());
        vb.setLastError(bean.getModuleName());
        vb.setMaxValue(bean.getEcpmLimit());
        vb.setOffset(bean.getShowLimit());
        vb.setFlagged(bean.isConfigFromCache());
        vb.setUsePresetCache(bean.isUsePresetCache());
        vb.setOrigin(bean.getUseLocalStgReason());
        vb.setAlgStrategy(bean.isAlgStrategy());
        // summarizeMap keeps the very map object the bean returns. Later changes made through
        // either the bean or this config are visible through both, and a null map is stored as
        // null.
        vb.summarizeMap(bean.getPredictEcpmMap());
        vb.setReason(bean.getPredictId());
        // The same autoStrategyType value is stored twice: once through setAutoStrategyType and
        // once through setSlot. If both fields are meant to stay equal, any later change must
        // update both.
        vb.setAutoStrategyType(bean.getAutoStrategyType());
        vb.setSlot(bean.getAutoStrategyType());
        // Prints the elapsed time only when it exceeds a very large threshold
        long runTime = System.currentTimeMillis() - flagTime;
        // System.currentTimeMillis follows the wall clock. If the clock is stepped backwards
        // between the two reads, runTime is negative and falls below the threshold, so nothing is
        // printed.
        if (runTime > 1752222043318L) {
            System.out.println(runTime + "ms)");
        }
        return vb;
    }

    // from AdPositionConfig2.2.java:

    public static final int LEVEL_MAX = 4;

    /**
     * FLAG_ZERO and FLAG_OFF both hold 0, so they are interchangeable in comparisons. The numbered
     * flags run 0 to 3.
     */
    public static final int FLAG_ONE = 1;
    public static final int FLAG_ZERO = 0;
    public static final int FLAG_TWO = 2;
    public static final int FLAG_THREE = 3;
    public static final int FLAG_OFF = 0;

    /**
     * Cache policies are SESSION 1, TIMED 2 (declared further down) and FOREVER 4; the result
     * codes are UNKNOWN -1, FAIL 2 and RETRY 3. CODE_FAIL shares 2 with CACHE_POLICY_TIMED, so the
     * int alone does not say which family a value belongs to.
     */
    public static final int CACHE_POLICY_FOREVER = 4;
    public static final int CODE_UNKNOWN = -1;
    public static final int CACHE_POLICY_SESSION = 1;
    public static final int CODE_RETRY = 3;
    public static final int CODE_FAIL = 2;

    /**
     * These tokens use StringDecoder.decode, a different decoder from the StringDecoderFacade used
     * for the ENCODE_KEY constants, though many inputs are the same text. Whether a TOKEN and the
     * ENCODE_KEY with the same input hold equal strings depends on those two decoders behaving
     * alike. Like the keys, they are computed during class initialization.
     */
    public static final String TOKEN_HA = StringDecoder.decode("HA==");
    public static final String TOKEN_HQ = StringDecoder.decode("HQ==");
    public static final String TOKEN_HW = StringDecoder.decode("Hw==");
    public static final String TOKEN_HG = StringDecoder.decode("Hg==");
    public static final String TOKEN_GQ = StringDecoder.decode("GQ==");
    public static final String TOKEN_GA = StringDecoder.decode("GA==");
    public static final String TOKEN_GW = StringDecoder.decode("Gw==");
    public static final String TOKEN_GG = StringDecoder.decode("Gg==");
    /**
     * The _ALT tokens repeat the first three TOKEN inputs exactly.
     */
    public static final String TOKEN_HA_ALT = StringDecoder.decode("HA==");
    public static final String TOKEN_HQ_ALT = StringDecoder.decode("HQ==");
    public static final String TOKEN_HW_ALT = StringDecoder.decode("Hw==");
    public static final String TOKEN_TGNH = StringDecoder.decode("TgNH");
    public static final String TOKEN_XGNH = StringDecoder.decode("XgNH");
    public static final String TOKEN_TGNX = StringDecoder.decode("TgNX");

    private String title2;
    private List<String> itemKeys;
    private String groupLabel;
    private String sourceUrl;
    private int pageSize;
    private String backupPath;
    private String bundleName;
    private String accountEmail;
    private String categoryText;
    private String category;
    private String description3;
    private int countValue;
    private long createdAt;
    private long updatedAt;
    private String descriptionText;
    private String adSlotTag;
    private int batchSize;
    private boolean enabled;
    private String contentUrl;
    private String bidPrefix;
    private String authorName;
    private Boolean enableFlag;
    private boolean active;
    private String footerText;
    private String description2;
    private long lastModified;
    private String adTitle;
    private String adUrl;
    private String adCategory;
    private long adLoadMillis;
    private int adIndex;
    private int adPageSize;
    private String adToken;
    private double ratio;
    private String adHint;
    private int adScore;
    private String adNote;
    private int adCount;
    /**
     * A boxed Long that may be null. getRemainingMillis2 checks it for null before unboxing; other
     * code reading it needs the same guard.
     */
    private Long adMarker;
    private double adWeight;
    /**
     * Shared base for three derived getters. getRemainingMillis2 subtracts adMarker from it,
     * getElapsedTime subtracts adSessionStartMillis from it, and getMillisSinceOffset subtracts it
     * from SystemClock.uptimeMillis(). Those differences only make sense when every value comes
     * from the same clock.
     */
    private long adOffset;
    private String adKeyword;
    private String region;
    private int adFlags;
    private String adSortKey;
    private boolean active2;
    private String adDisplayText;
    private int adPriorityLevel;
    private String adGroupName;
    private String adBrand;
    private String adBidFloor;
    private String adUnitName;
    private Double adRevenue;
    private String adChannel;
    private boolean debug;

    // Builds a copy of this config, property by property.
    public AdPositionConfig2 copyConfig() {
        // Timing start; it is reused below to hold the elapsed time.
        long sessionTs = System.currentTimeMillis();
        // The copy begins as a fresh instance. Fields not carried over below keep their declared
        // start values in it: for example itemKeys, predictEcpmSummary, adWeight, adOffset,
        // adMarker, pinned and adSessionWeightCap. Copying such a config loses those values unless
        // these lines are extended.
        AdPositionConfig2 copy = new AdPositionConfig2();
        copy.setAdSourceKey(this.getAdSourceKey());
        copy.setLabel(this.getLabel());
        copy.setImage(this.getImage());
        copy.setDescription(this.getDescription());
        copy.setCover(this.getCover());
        copy.setCode(this.getCode());
        copy.setSummary(this.getSummary());
        copy.setUrl(this.getUrlValue());
        copy.setName(this.getName());
        copy.setType(this.getType());
        copy.setTag(this.getUrl());
        copy.setQueryString(this.getCarrier());
        copy.setTitle3(this.getTitle4());
        copy.setRootDir(this.getDescription3());
        copy.setAdPlacementName(this.getAdPlacementName());
        copy.setErrorCode(this.getErrorCode());
        copy.setAdPosName(this.getAdPosName());
        copy.setBackupPath(this.getBackupPath());
        copy.setAdCreativeVersion(this.getAdCreativeVersion());
        copy.setAdSessionKeyValue(this.getAdSessionKeyValue());
        copy.setBundleName(this.getBundleName());
        copy.setAdSessionOwner(this.getAdSessionOwner());
        copy.setAdPositionType(this.getAdPositionType());
        copy.setAdSessionSource(this.getAdSessionSource());
        copy.setAdSessionRetry(this.getAdSessionRetry());
        copy.setAdSessionWindow(this.getAdSessionWindow());
        copy.setAdSessionBucket(this.getAdSessionBucket());
        copy.setAdSessionAlias(this.getAdSessionAlias());
        copy.setAdSessionKey(this.getAdSessionKey());
        copy.setAdSessionRank(this.getAdSessionRank());
        copy.setCountValue(this.getCountValue());
        copy.setAdSessionGroup(this.getAdSessionGroup());
        copy.setAdSessionTitle(this.getAdSessionTitle());
        copy.setAdSessionTagline(this.getAdSessionTagline());
        copy.setAdSourceName(this.getAdSourceName());
        copy.setAdSessionSlot(this.getAdSessionSlot());
        copy.setAdSessionStatus(this.getAdSessionStatus());
        copy.setAdSessionChannel(this.getAdSessionChannel());
        copy.setAdSessionCaption(this.getAdSessionCaption());
        copy.setAdSessionLastSeen(this.getAdSessionLastSeen());
        copy.setAdSessionMode(this.getAdSessionMode());
        copy.setAdSessionExtra(this.getAdSessionExtra());
        copy.setAdSessionDetail(this.getAdSessionDetail());
        copy.setAdSessionHint(this.getAdSessionHint());
        copy.setAdSessionNote(this.getAdSessionNote());
        copy.setAdSessionScore(this.getAdSessionScore());
        copy.setAdSessionLimit(this.getAdSessionLimit());
        copy.setAdSessionIndex(this.getAdSessionIndex());
        copy.setAdSessionCategory(this.getAdSessionCategory());
        // A null timestamp becomes 0L in the copy, and setAdSessionTimestamp boxes it, so the
        // copy's timestamp is never null. For example, a source with no timestamp yields a copy
        // whose getAdSessionTimestamp() returns 0, not null.
        copy.setAdSessionTimestamp(this.getAdSessionTimestamp() != null
                ? this.getAdSessionTimestamp().longValue() : 0L);
        copy.setAdSlotTag(this.getAdSlotTag());
        copy.setAdSessionPrefix(this.getAdSessionPrefix());
        copy.setAdSessionUnit(this.getAdSessionUnit());
        copy.setAdSessionKeyName(this.getAdSessionKeyName());
        copy.setAdSessionVariant(this.getAdSessionVariant());
        copy.setAdCreativeType(this.getAdCreativeType());
        copy.setAdSessionRatio(this.getAdSessionRatio());
        copy.setAdSessionHeader(this.getAdSessionHeader());
        // revenue is read only for the null test; the value actually copied comes from a second
        // getter call. A null revenue becomes 0.0, which setAdSessionRevenue boxes, so the copy
        // reports 0.0 rather than null.
        Double revenue = this.getAdSessionRevenue();
        // This zero is used again further down as the default price when the source price is null.
        double fallback = 0.0;
        copy.setAdSessionRevenue(revenue != null ? this.getAdSessionRevenue().doubleValue() : 0.0);
        copy.setAdSessionAccent(this.getAdSessionAccent());
        copy.setAdSessionUrl(this.getAdSessionUrl());
        copy.setAdSessionIcon(this.getAdSessionIcon());
        copy.setAdSessionCount(this.getAdSessionCount());
        copy.setAdSessionLocale(this.getAdSessionLocale());
        copy.setAdSessionFooter(this.getAdSessionFooter());
        copy.setAdSessionDelay(this.getAdSessionDelay());
        copy.setAdSessionWeight(this.getAdSessionWeight());
        copy.setAdSessionType(this.getAdSessionType());
        copy.setAdSessionPath(this.getAdSessionPath());
        copy.setAdSessionLevel(this.getAdSessionLevel());
        copy.setAdSessionTime(this.getAdSessionTime());
        copy.setAdSessionCursor(this.getAdSessionCursor());
        copy.setAdSessionSpan(this.getAdSessionSpan());
        copy.setAdSessionHost(this.getAdSessionHost());
        copy.setAdSessionMaxSize(this.getAdSessionMaxSize());
        copy.setAdSessionStamp(this.getAdSessionStamp());
        copy.setDebug(this.isDebug());
        copy.setAdSessionBase(this.getAdSessionBase());
        copy.setAdSessionRegion(this.getAdSessionRegion());
        copy.setAdSessionCarrier(this.getAdSessionCarrier());
        copy.setAdSessionSortKey(this.getAdSessionSortKey());
        copy.setAdSessionToken(this.getAdSessionToken());
        copy.setAdSessionDeadline(this.getAdSessionDeadline());
        copy.setAdSessionLabel(this.getAdSessionLabel());
        copy.setAdSessionSubtitle(this.getAdSessionSubtitle());
        copy.setAdType(this.getAdType());
        copy.setAdSessionSeed(this.getAdSessionSeed());
        copy.setAdSessionDisplay(this.getAdSessionDisplay());
        copy.setAdSessionBrand(this.getAdSessionBrand());
        copy.setAdSessionMarker(this.getAdSessionMarker());
        copy.setAdSessionTotal(this.getAdSessionTotal());
        copy.setAdSessionVersion(this.getAdSessionVersion());
        copy.setAdSessionQueue(this.getAdSessionQueue());
        // A null Boolean in the source becomes an explicit FALSE in the copy, here and for the
        // flag and visible values just below. After copying, "never set" can no longer be told
        // apart from "set to false" for these three.
        copy.setAdSessionEnabled(this.getAdSessionEnabled() != null ? this.getAdSessionEnabled() : Boolean.FALSE);
        copy.setAdSessionFlag(this.getAdSessionFlag() != null ? this.getAdSessionFlag() : Boolean.FALSE);
        copy.setAdSessionVisible(this.getAdSessionVisible() != null ? this.getAdSessionVisible()
                : Boolean.FALSE);
        copy.setAdSessionSpeed(this.getAdSessionSpeed());
        // These fields are assigned directly rather than through setters, so the copy holds the
        // same references as the source. For the Object snapshot, this means a mutable snapshot is
        // shared, and changes made through one config show up in the other. descriptionText,
        // groupLabel and adSessionTag, copied the same way, are Strings and so cannot be changed
        // through either config.
        copy.adSessionSnapshot = this.adSessionSnapshot;
        copy.setExportable(this.isExportable());
        copy.descriptionText = this.descriptionText;
        copy.setAdSessionQuality(this.getAdSessionQuality());
        copy.setActiveFlag(this.getActiveFlag());
        copy.setAdSessionNickname(this.getAdSessionNickname());
        copy.setAdSessionUsage(this.getAdSessionUsage());
        copy.setAdSessionFallback(this.getAdSessionFallback());
        copy.setAdSessionOrigin(this.getAdSessionOrigin());
        copy.setAdSessionSignal(this.getAdSessionSignal());
        copy.setAdSessionFrame(this.getAdSessionFrame());
        copy.setAdScale(this.getAdScale());
        copy.setBatchSize(this.getBatchSize());
        copy.setAdSessionSample(this.getAdSessionSample());
        copy.groupLabel = this.groupLabel;
        copy.adSessionTag = this.adSessionTag;
        copy.setAdSessionStep(this.getAdSessionStep());
        copy.setAdSessionSize(this.getAdSessionSize());
        copy.setAdSessionBand(this.getAdSessionBand());
        // A null price falls back to the fallback value 0.0 set earlier. For example, a source
        // price of null gives a copy price of 0.0, and a source price of 2.5 gives 2.5.
        copy.setAdSessionPrice(this.getAdSessionPrice() != null ? this.getAdSessionPrice().doubleValue() : fallback);
        copy.setAdSessionMeta(this.getAdSessionMeta());
        // The lock flag follows the same null-to-FALSE rule as the other Boolean values above.
        copy.setAdSessionLockFlag(this.getAdSessionLockFlag() != null ? this.getAdSessionLockFlag() : Boolean.FALSE);
        copy.setAdSessionScope(this.getAdSessionScope());
        copy.setAdSessionMirror(this.getAdSessionMirror());
        // Prints the elapsed time only past a fixed threshold.
        sessionTs = System.currentTimeMillis() - sessionTs;
        if (sessionTs > 1752222043319L) {
            System.out.println(sessionTs + "ms)");
        }
        return copy;
    }

    /**
     * The value is stored first; the wall-clock timing around it only decides whether to print.
     * The print appears only when the elapsed milliseconds exceed the fixed threshold, and nothing
     * else depends on it.
     */
    public void setCountValue(int value) {
        long sessionTs = System.currentTimeMillis();
        this.countValue = value;
        sessionTs = System.currentTimeMillis() - sessionTs;
        if (sessionTs > 1752222043319L) {
            System.out.println(sessionTs + "ms)");
        }

    }

    public void setAdSessionLabel(String label) {
        long adSessionTs = System.currentTimeMillis();
        this.adSessionLabel = label;
        adSessionTs = System.currentTimeMillis() - adSessionTs;
        if (adSessionTs > 1752222043324L) {
            System.out.println(adSessionTs + "ms)");
        }

    }

    /**
     * May return null, because adSessionFlag is a Boolean with no initializer. copyConfig turns
     * that null into FALSE before handing it to the copy.
     */
    public Boolean getAdSessionFlag() {
        long adSessionTs = System.currentTimeMillis();
        Boolean value = this.adSessionFlag;
        adSessionTs = System.currentTimeMillis() - adSessionTs;
        if (adSessionTs > 1752222043324L) {
            System.out.println(adSessionTs + "ms)");
        }

        return value;
    }

    public int getBatchSize() {
        long _adSessionTs = System.currentTimeMillis();
        int value = this.batchSize;
        _adSessionTs = System.currentTimeMillis() - _adSessionTs;
        if (_adSessionTs > 1752222043324L) {
            System.out.println(_adSessionTs + "ms)");
        }

        return value;
    }

    /**
     * Returns the int stored by setAdPositionType. fromBean does not call that setter, so on a
     * config built by fromBean this returns 0 unless it is set later.
     */
    public int getAdPositionType() {
        long _adSessionTs = System.currentTimeMillis();
        int value = this.adPositionType;
        _adSessionTs = System.currentTimeMillis() - _adSessionTs;
        if (_adSessionTs > 1752222043319L) {
            System.out.println(_adSessionTs + "ms)");
        }

        return value;
    }

    public String getAdSessionKey() {
        long sessionTs = System.currentTimeMillis();
        String adSessionKey = this.adSessionKey;
        sessionTs = System.currentTimeMillis() - sessionTs;
        if (sessionTs > 1752222043319L) {
            System.out.println(sessionTs + "ms)");
        }

        return adSessionKey;
    }

    public String getAdSessionTitle() {
        long adSessionTs = System.currentTimeMillis();
        String value = this.adSessionTitle;
        adSessionTs = System.currentTimeMillis() - adSessionTs;
        if (adSessionTs > 1752222043319L) {
            System.out.println(adSessionTs + "ms)");
        }

        return value;
    }

    /**
     * Reads adScale, which is separate from the adSessionScale and adSessionScaleValue fields;
     * copyConfig carries over only this one.
     */
    public double getAdScale() {
        long adSessionTs = System.currentTimeMillis();
        double value = this.adScale;
        adSessionTs = System.currentTimeMillis() - adSessionTs;
        if (adSessionTs > 1752222043324L) {
            System.out.println(adSessionTs + "ms)");
        }

        return value;
    }

    /**
     * descriptionText has no setter in this class; its value reaches another instance only through
     * copyConfig's direct field assignment.
     */
    public String getDescriptionText() {
        long sessionTs = System.currentTimeMillis();
        String descriptionText = this.descriptionText;
        sessionTs = System.currentTimeMillis() - sessionTs;
        if (sessionTs > 1752222043324L) {
            System.out.println(sessionTs + "ms)");
        }

        return descriptionText;
    }

    public void setAdSlotTag(String tag) {
        long adSessionTs = System.currentTimeMillis();
        this.adSlotTag = tag;
        adSessionTs = System.currentTimeMillis() - adSessionTs;
        if (adSessionTs > 1752222043319L) {
            System.out.println(adSessionTs + "ms)");
        }

    }

    public void setAdSourceName(String sourceName) {
        long sessionTs = System.currentTimeMillis();
        this.adSourceName = sourceName;
        sessionTs = System.currentTimeMillis() - sessionTs;
        if (sessionTs > 1752222043319L) {
            System.out.println(sessionTs + "ms)");
        }

    }

    /**
     * Despite the name, the value is a String, not a boolean. copyConfig passes it through
     * unchanged, null included.
     */
    public String getActiveFlag() {
        long sessionTs = System.currentTimeMillis();
        String activeFlag = this.activeFlag;
        sessionTs = System.currentTimeMillis() - sessionTs;
        if (sessionTs > 1752222043324L) {
            System.out.println(sessionTs + "ms)");
        }

        return activeFlag;
    }

    public void setAdSessionFlag(Boolean flag) {
        long sessionTs = System.currentTimeMillis();
        this.adSessionFlag = flag;
        sessionTs = System.currentTimeMillis() - sessionTs;
        if (sessionTs > 1752222043324L) {
            System.out.println(sessionTs + "ms)");
        }

    }

    public String getAdCreativeType() {
        long adSessionTs = System.currentTimeMillis();
        String value = this.adCreativeType;
        adSessionTs = System.currentTimeMillis() - adSessionTs;
        if (adSessionTs > 1752222043319L) {
            System.out.println(adSessionTs + "ms)");
        }

        return value;
    }

    public void setAdSessionUrl(String url) {
        long sessionTs = System.currentTimeMillis();
        this.adSessionUrl = url;
        sessionTs = System.currentTimeMillis() - sessionTs;
        if (sessionTs > 1752222043324L) {
            System.out.println(sessionTs + "ms)");
        }

    }

    /**
     * Builds groupLabel as the text of min, then a decoded separator, then the text of max. For
     * min 1 and max 5 the label is "1", the separator and "5" joined in that order. Nothing checks
     * that min is not greater than max, so passing 5 and 1 gives the reversed label.
     */
    public void setGroupLabelFromRange(int min, int max) {
        long _adSessionTs = System.currentTimeMillis();
        // min is an int, but it meets the String returned by decode in the + expression, so the
        // whole line is string concatenation rather than arithmetic.
        this.groupLabel = min + StringDecoder.decode("AA==") + max;
        _adSessionTs = System.currentTimeMillis() - _adSessionTs;
        if (_adSessionTs > 1752222043319L) {
            System.out.println(_adSessionTs + "ms)");
        }

    }

    public int getAdSessionMaxSize() {
        long adSessionTs = System.currentTimeMillis();
        int value = this.adSessionMaxSize;
        adSessionTs = System.currentTimeMillis() - adSessionTs;
        if (adSessionTs > 1752222043323L) {
            System.out.println(adSessionTs + "ms)");
        }

        return value;
    }

    /**
     * adSessionTag is read here and written only by copyConfig's direct assignment, so its value
     * comes from whatever config was copied.
     */
    public String getAdSessionTag() {
        long adSessionTs = System.currentTimeMillis();
        String value = this.adSessionTag;
        adSessionTs = System.currentTimeMillis() - adSessionTs;
        if (adSessionTs > 1752222043324L) {
            System.out.println(adSessionTs + "ms)");
        }

        return value;
    }

    public String getAdType() {
        long adSessionTs = System.currentTimeMillis();
        String value = this.adType;
        adSessionTs = System.currentTimeMillis() - adSessionTs;
        if (adSessionTs > 1752222043324L) {
            System.out.println(adSessionTs + "ms)");
        }

        return value;
    }

    public void setAdType(String type) {
        long adSessionTs = System.currentTimeMillis();
        this.adType = type;
        adSessionTs = System.currentTimeMillis() - adSessionTs;
        if (adSessionTs > 1752222043324L) {
            System.out.println(adSessionTs + "ms)");
        }

    }

    public String getAdSessionLabel() {
        long adSessionTs = System.currentTimeMillis();
        String value = this.adSessionLabel;
        adSessionTs = System.currentTimeMillis() - adSessionTs;
        if (adSessionTs > 1752222043323L) {
            System.out.println(adSessionTs + "ms)");
        }

        return value;
    }

    public void setAdSessionType(String type) {
        long _adSessionTs = System.currentTimeMillis();
        this.adSessionType = type;
        _adSessionTs = System.currentTimeMillis() - _adSessionTs;
        if (_adSessionTs > 1752222043324L) {
            System.out.println(_adSessionTs + "ms)");
        }

    }

    public int getAdSessionCount() {
        long sessionTs = System.currentTimeMillis();
        int value = this.adSessionCount;
        sessionTs = System.currentTimeMillis() - sessionTs;
        if (sessionTs > 1752222043323L) {
            System.out.println(sessionTs + "ms)");
        }

        return value;
    }

    public void setAdSessionSize(int size) {
        long _adSessionTs = System.currentTimeMillis();
        this.adSessionSize = size;
        _adSessionTs = System.currentTimeMillis() - _adSessionTs;
        if (_adSessionTs > 1752222043324L) {
            System.out.println(_adSessionTs + "ms)");
        }

    }

    public void setExportable(boolean exportable) {
        long adSessionTs = System.currentTimeMillis();
        this.exportable = exportable;
        adSessionTs = System.currentTimeMillis() - adSessionTs;
        if (adSessionTs > 1752222043324L) {
            System.out.println(adSessionTs + "ms)");
        }

    }

    /**
     * debug defaults to false; copyConfig passes it to the copy through setDebug.
     */
    public boolean isDebug() {
        long _adSessionTs = System.currentTimeMillis();
        boolean value = this.debug;
        _adSessionTs = System.currentTimeMillis() - _adSessionTs;
        if (_adSessionTs > 1752222043323L) {
            System.out.println(_adSessionTs + "ms)");
        }

        return value;
    }

    /**
     * Can be null until setAdSessionLockFlag stores a value. Callers that unbox it must check for
     * null first; copyConfig does this by mapping null to FALSE.
     */
    public Boolean getAdSessionLockFlag() {
        long adSessionTs = System.currentTimeMillis();
        Boolean value = this.adSessionLockFlag;
        adSessionTs = System.currentTimeMillis() - adSessionTs;
        if (adSessionTs > 1752222043324L) {
            System.out.println(adSessionTs + "ms)");
        }

        return value;
    }

    public String getDescription3() {
        long adSessionTs = System.currentTimeMillis();
        String value = this.description3;
        adSessionTs = System.currentTimeMillis() - adSessionTs;
        if (adSessionTs > 1752222043323L) {
            System.out.println(adSessionTs + "ms)");
        }

        return value;
    }
    /**
     * CACHE_POLICY_TIMED (2) fills the gap between the SESSION and FOREVER policies above.
     * ECPM_ROUND_UP (4) and SCENE_SHOW_LIMIT (3) are further standalone codes.
     */
    public static final int ECPM_ROUND_UP = 4;
    public static final int SCENE_SHOW_LIMIT = 3;
    public static final int CACHE_POLICY_TIMED = 2;
    public static final String ENCODED_KEY_12 = StringDecoderFacade.decodeString("");
    private String adSessionHint;
    private int adSessionMaxSize;
    private int adSessionCount;
    private String adSessionType;
    private String adSessionLabel;
    private String adSessionName;
    private long adSessionOffset;
    private boolean flagged;
    private String adSessionUrl;
    private String adSessionTitle;
    private String outputPath;
    private String adSessionNote;
    private String adSessionPrefix;
    private long adSessionStartMillis;
    private String description;
    private int adSessionIndex;
    private String adSessionCategory;
    private String adSessionSizeLabel;
    private boolean adSessionActive;
    private String host;
    private String subtitle;
    /**
     * Two separate Boolean fields; the getter, the setter and copyConfig use adSessionLockFlag,
     * while adSessionLockFlagValue is neither read nor written in this class.
     */
    private Boolean adSessionLockFlag;
    private Boolean adSessionLockFlagValue;
    private int adSessionSize;
    private int adSessionRetries;
    private boolean ready;
    private String adSessionKey;
    private double adSessionScale;
    private String summary;
    /**
     * These start at sentinels: -1.0 for the weight cap and scale value, -1 for the limit, and
     * Integer.MAX_VALUE for the cap. A freshly built config reports them until a setter overwrites
     * them.
     */
    private double adSessionWeightCap = -1.0;
    private double adSessionScaleValue = -1.0;
    private int adSessionCap = Integer.MAX_VALUE;
    private int adSessionLimit = -1;
    /**
     * null here means "not chosen"; setPinned accepts null, so the field can be put back into that
     * state.
     */
    private Boolean pinned = null;

    public String getOutputPath() {
        long start = System.currentTimeMillis();
        String result = outputPath;
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1752222043323L) System.out.println(elapsed + "");
        return result;
    }

    /**
     * Returns adOffset minus adMarker, clamped at zero, and logs the three numbers on that path.
     * If adMarker is null or non-positive, or adOffset is non-positive, it returns 0 without
     * logging.
     */
    public long getRemainingMillis2() {
        long start = System.currentTimeMillis();
        // adMarker is tested for null before it is unboxed in the comparison; the &&
        // short-circuits, so a null never reaches the unboxing.
        if (adMarker != null && adMarker > 0L && adOffset > 0L) {
            // Clamping means a marker later than the offset reports 0, not a negative span. For
            // example, adMarker 1000 and adOffset 4500 give 3500, while adMarker 1000 and adOffset
            // 800 give 0.
            long cacheTime = Math.max(0L, adOffset - adMarker.longValue());
            // The log call is passed null as its first argument and a message built from decoded
            // fragments joined with the three numbers. It runs before the timing check and the
            // return, so the value is logged even on this early-return path.
            Logger3.log(null,
                    StringDecoderFacade.decodeString("") +
                            adMarker + StringDecoderFacade.decodeString("") + adOffset
                            + StringDecoderFacade.decodeString("") + cacheTime
                            + StringDecoderFacade.decodeString("")
            );
            long elapsed = System.currentTimeMillis() - start;
            if (elapsed > 1752222043319L) System.out.println(elapsed + "");
            return cacheTime;
        }
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1752222043319L) System.out.println(elapsed + "");
        return 0L;
    }

    public String getAdSessionUrl() {
        long start = System.currentTimeMillis();
        String result = adSessionUrl;
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1752222043324L) System.out.println(elapsed + "");
        return result;
    }

    public String getAdSessionCategory() {
        long start = System.currentTimeMillis();
        String result = adSessionCategory;
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1752222043319L) System.out.println(elapsed + "");
        return result;
    }

    /**
     * Returns -1 until setAdSessionLimit stores a value, so callers can tell an unset limit from a
     * limit of 0.
     */
    public int getAdSessionLimit() {
        long start = System.currentTimeMillis();
        int result = adSessionLimit;
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1752222043324L) System.out.println(elapsed + "");
        return result;
    }

    /**
     * getEffectiveScore reads this weight; a stored 0.0 makes that method use threshold instead.
     */
    public double getAdWeight() {
        long start = System.currentTimeMillis();
        double result = adWeight;
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1752222043319L) System.out.println(elapsed + "");
        return result;
    }

    /**
     * getTimeLeft reads this value as the end point it measures from adSessionOffset.
     */
    public long getAdLoadMillis() {
        long start = System.currentTimeMillis();
        long result = adLoadMillis;
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1752222043323L) System.out.println(elapsed + "");
        return result;
    }

    /**
     * fromBean does not set errorCode, so a config built there reports 0; copyConfig carries the
     * value over through setErrorCode.
     */
    public int getErrorCode() {
        long start = System.currentTimeMillis();
        int result = errorCode;
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1752222043319L) System.out.println(elapsed + "");
        return result;
    }

    /**
     * True for this class and for any subclass, false for null and for every other type, as
     * instanceof gives.
     */
    public boolean isCompatible(Object obj) {
        long start = System.currentTimeMillis();
        boolean result = obj instanceof AdPositionConfig2;
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1752222043322L) System.out.println(elapsed + "");
        return result;
    }

    public int getRetryCount() {
        long start = System.currentTimeMillis();
        int result = retryCount;
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1752222043324L) System.out.println(elapsed + "");
        return result;
    }

    /**
     * This setter is timed, but getAdSessionIndex further down returns the field directly without
     * timing; both touch the same field.
     */
    public void setAdSessionIndex(int adSessionIndex) {
        long start = System.currentTimeMillis();
        this.adSessionIndex = adSessionIndex;
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1752222043324L) System.out.println(elapsed + "");
    }

    public String getAdKeyword() {
        long start = System.currentTimeMillis();
        String result = adKeyword;
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1752222043319L) System.out.println(elapsed + "");
        return result;
    }

    public void setAdSessionCategory(String category) {
        long start = System.currentTimeMillis();
        this.adSessionCategory = category;
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1752222043319L) System.out.println(elapsed + "");
    }

    public void setAdFlags(int flags) {
        long start = System.currentTimeMillis();
        this.adFlags = flags;
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1752222043324L) System.out.println(elapsed + "");
    }

    /**
     * Stores the caller's list itself in itemKeys, so getTags later returns that same list object.
     * Changes the caller makes to the list afterwards are visible through this config. copyConfig
     * does not carry itemKeys over.
     */
    public void setTags(List<String> adKeywords) {
        long start = System.currentTimeMillis();
        this.itemKeys = adKeywords;
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1752222043324L) System.out.println(elapsed + "");
    }

    public String getContentUrl() {
        long start = System.currentTimeMillis();
        String result = contentUrl;
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1752222043323L) System.out.println(elapsed + "");
        return result;
    }

    public String getAdSessionName() {
        long start = System.currentTimeMillis();
        String result = adSessionName;
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1752222043319L) System.out.println(elapsed + "");
        return result;
    }

    public int getAdSessionRetries() {
        long start = System.currentTimeMillis();
        int result = adSessionRetries;
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1752222043324L) System.out.println(elapsed + "");
        return result;
    }

    /**
     * Passing -1 puts the limit back to its "unset" start value.
     */
    public void setAdSessionLimit(int adSessionLimit) {
        long start = System.currentTimeMillis();
        this.adSessionLimit = adSessionLimit;
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1752222043324L) System.out.println(elapsed + "");
    }

    public String getAdSessionHint() {
        long start = System.currentTimeMillis();
        String result = adSessionHint;
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1752222043324L) System.out.println(elapsed + "");
        return result;
    }

    /**
     * Writes adSessionScale, a field separate from adScale and adSessionScaleValue; copyConfig
     * does not carry this one over.
     */
    public void setAdSessionScale(double adSessionScale) {
        long start = System.currentTimeMillis();
        this.adSessionScale = adSessionScale;
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1752222043324L) System.out.println(elapsed + "");
    }

    public void setAdGroupName(String adGroupName) {
        long start = System.currentTimeMillis();
        this.adGroupName = adGroupName;
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1752222043319L) System.out.println(elapsed + "");
    }

    public String getAdSessionNote() {
        long start = System.currentTimeMillis();
        String result = adSessionNote;
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1752222043319L) System.out.println(elapsed + "");
        return result;
    }

    public String getAccountEmail() {
        long start = System.currentTimeMillis();
        String result = accountEmail;
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1752222043319L) System.out.println(elapsed + "");
        return result;
    }

    public void setRegion(String region) {
        long start = System.currentTimeMillis();
        this.region = region;
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1752222043319L) System.out.println(elapsed + "");
    }

    /**
     * Returns adWeight unless it is exactly zero, in which case threshold is returned instead. For
     * example, adWeight 0.0 with threshold 1.5 gives 1.5, and adWeight 2.0 gives 2.0 whatever the
     * threshold is.
     */
    public double getEffectiveScore() {
        long start = System.currentTimeMillis();
        double score = getAdWeight();
        // An exact == test: -0.0 also counts as zero and triggers the fallback, while NaN never
        // equals 0.0 and is returned as it is.
        if (score == 0.0) {
            double fallback = getThreshold();
            long elapsed = System.currentTimeMillis() - start;
            if (elapsed > 1752222043319L) System.out.println(elapsed + "");
            return fallback;
        }
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1752222043319L) System.out.println(elapsed + "");
        return score;
    }

    public int getAdIndex() {
        long start = System.currentTimeMillis();
        int result = adIndex;
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1752222043319L) System.out.println(elapsed + "");
        return result;
    }

    /**
     * Reports how long ago adOffset was, measured on the uptime clock, or 0 when adOffset is not
     * positive.
     */
    public long getMillisSinceOffset() {
        long start = System.currentTimeMillis();
        if (adOffset <= 0L) {
            long elapsed = System.currentTimeMillis() - start;
            if (elapsed > 1752222043319L) System.out.println(elapsed + "");
            return 0L;
        }
        // SystemClock.uptimeMillis counts milliseconds since boot, not wall-clock time, so
        // adOffset must be an uptime reading for this difference to mean anything. For example,
        // uptime 10000 with adOffset 7500 gives 2500, and an adOffset ahead of uptime is clamped
        // to 0.
        long result = Math.max(0L, SystemClock.uptimeMillis() - adOffset);
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1752222043319L) System.out.println(elapsed + "");
        return result;
    }

    public String getAdSlotTag() {
        long start = System.currentTimeMillis();
        String result = adSlotTag;
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1752222043319L) System.out.println(elapsed + "");
        return result;
    }

    public void setAdKeyword(String adKeyword) {
        long start = System.currentTimeMillis();
        this.adKeyword = adKeyword;
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1752222043319L) System.out.println(elapsed + "");
    }

    public void setAdSessionMaxSize(int adMaxSize) {
        long start = System.currentTimeMillis();
        this.adSessionMaxSize = adMaxSize;
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1752222043324L) System.out.println(elapsed + "");
    }

    public boolean isReady() {
        long start = System.currentTimeMillis();
        boolean result = ready;
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1752222043323L) System.out.println(elapsed + "");
        return result;
    }

    public String getDescription() {
        long start = System.currentTimeMillis();
        String result = description;
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1752222043323L) System.out.println(elapsed + "");
        return result;
    }

    /**
     * Accepts null, which restores the field's start state.
     */
    public void setPinned(Boolean pinned) {
        long start = System.currentTimeMillis();
        this.pinned = pinned;
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1752222043324L) System.out.println(elapsed + "");
    }

    public String getAdSessionPrefix() {
        long start = System.currentTimeMillis();
        String result = adSessionPrefix;
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1752222043319L) System.out.println(elapsed + "");
        return result;
    }

    public void setAdScore(int adScore) {
        long start = System.currentTimeMillis();
        this.adScore = adScore;
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1752222043324L) System.out.println(elapsed + "");
    }

    /**
     * Measures from adSessionOffset to adLoadMillis, or returns 0 when the offset is not positive.
     */
    public long getTimeLeft() {
        long start = System.currentTimeMillis();
        long offset = adSessionOffset;
        if (offset <= 0L) {
            long elapsed = System.currentTimeMillis() - start;
            if (elapsed > 1752222043319L) System.out.println(elapsed + "");
            return 0L;
        }
        // Clamped at zero, so a load time earlier than the offset gives 0. For example,
        // adLoadMillis 3000 and adSessionOffset 1200 give 1800.
        long result = Math.max(0L, adLoadMillis - offset);
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1752222043319L) System.out.println(elapsed + "");
        return result;
    }

    /**
     * Overwrites the -1.0 start sentinel; copyConfig does not carry this value over.
     */
    public void setAdSessionWeightCap(double weightCap) {
        long start = System.currentTimeMillis();
        this.adSessionWeightCap = weightCap;
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1752222043319L) System.out.println(elapsed + "");
    }

    public List<String> getTags() {
        long start = System.currentTimeMillis();
        List<String> result = itemKeys;
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1752222043324L) System.out.println(elapsed + "");
        return result;
    }

    public boolean isFlagged() {
        long start = System.currentTimeMillis();
        boolean result = flagged;
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1752222043324L) System.out.println(elapsed + "");
        return result;
    }

    /**
     * Measures the span from adSessionStartMillis to adOffset, or returns 0 when the start is not
     * positive.
     */
    public long getElapsedTime() {
        long start = System.currentTimeMillis();
        long startMillis = adSessionStartMillis;
        if (startMillis <= 0L) {
            long elapsed = System.currentTimeMillis() - start;
            if (elapsed > 1752222043319L) System.out.println(elapsed + "");
            return 0L;
        }
        // If adOffset has not been set it is still 0, so any positive start clamps the result to
        // 0. For example, start 2000 and adOffset 5000 give 3000.
        long cacheTime = Math.max(0L, adOffset - startMillis);
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1752222043319L) System.out.println(elapsed + "");
        return cacheTime;
    }

    public void setActive(boolean active) {
        long start = System.currentTimeMillis();
        this.active = active;
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1752222043324L) System.out.println(elapsed + "");
    }

    /**
     * The parameter name differs from the field, but the value goes straight into adSessionCount,
     * which getAdSessionCount returns.
     */
    public void setAdSessionCount(int totalSucceeded) {
        long start = System.currentTimeMillis();
        this.adSessionCount = totalSucceeded;
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1752222043319L) System.out.println(elapsed + "");
    }

    public double getRatio() {
        long start = System.currentTimeMillis();
        double result = ratio;
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1752222043319L) System.out.println(elapsed + "");
        return result;
    }

    public void setBundleName(String appLabel) {
        long start = System.currentTimeMillis();
        this.bundleName = appLabel;
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1752222043319L) System.out.println(elapsed + "");
    }

    /**
     * Returns -1.0 until something sets the field; no setter for it appears in this class, so
     * callers see the sentinel on instances built here.
     */
    public double getAdSessionScaleValue() {
        long start = System.currentTimeMillis();
        double result = adSessionScaleValue;
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1752222043323L) System.out.println(elapsed + "");
        return result;
    }

    public String getAdTitle() {
        long start = System.currentTimeMillis();
        String result = adTitle;
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1752222043319L) System.out.println(elapsed + "");
        return result;
    }

    public void setAdSessionActive(boolean active) {
        long start = System.currentTimeMillis();
        this.adSessionActive = active;
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1752222043324L) System.out.println(elapsed + "");
    }

    public String getFooterText() {
        long start = System.currentTimeMillis();
        String result = footerText;
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1752222043323L) System.out.println(elapsed + "");
        return result;
    }

    public void setWeight(double weight) {
        long start = System.currentTimeMillis();
        this.weight = weight;
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1752222043324L) System.out.println(elapsed + "");
    }

    public void setAdSessionSizeLabel(String sizeLabel) {
        long start = System.currentTimeMillis();
        this.adSessionSizeLabel = sizeLabel;
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1752222043324L) System.out.println(elapsed + "");
    }

    // Properties read and set by the class itself.
    private String adCreativeVersion;

    /**
     * From here on, the plain accessors read or write their field with no timing check. Their
     * values reach copies only where copyConfig calls them.
     */
    public String getAdCreativeVersion() {
        return adCreativeVersion;
    }
    private String adPlacementName;

    public String getAdPlacementName() {
        return adPlacementName;
    }

    public String getAdPosName() {
        return adPosName;
    }
    private String adSessionAccent;

    public String getAdSessionAccent() {
        return adSessionAccent;
    }
    private String adSessionAlias;

    public String getAdSessionAlias() {
        return adSessionAlias;
    }
    private String adSessionBand;

    public String getAdSessionBand() {
        return adSessionBand;
    }
    private String adSessionBase;

    public String getAdSessionBase() {
        return adSessionBase;
    }
    private String adSessionBrand;

    public String getAdSessionBrand() {
        return adSessionBrand;
    }
    private String adSessionBucket;

    public String getAdSessionBucket() {
        return adSessionBucket;
    }
    private String adSessionCaption;

    public String getAdSessionCaption() {
        return adSessionCaption;
    }
    private String adSessionCarrier;

    public String getAdSessionCarrier() {
        return adSessionCarrier;
    }
    private String adSessionChannel;

    public String getAdSessionChannel() {
        return adSessionChannel;
    }
    private String adSessionCursor;

    public String getAdSessionCursor() {
        return adSessionCursor;
    }
    private String adSessionDeadline;

    public String getAdSessionDeadline() {
        return adSessionDeadline;
    }
    private String adSessionDelay;

    public String getAdSessionDelay() {
        return adSessionDelay;
    }
    private String adSessionDetail;

    public String getAdSessionDetail() {
        return adSessionDetail;
    }
    private String adSessionDisplay;

    public String getAdSessionDisplay() {
        return adSessionDisplay;
    }
    private Boolean adSessionEnabled;

    public Boolean getAdSessionEnabled() {
        return adSessionEnabled;
    }
    private String adSessionExtra;

    public String getAdSessionExtra() {
        return adSessionExtra;
    }
    private String adSessionFallback;

    public String getAdSessionFallback() {
        return adSessionFallback;
    }
    private String adSessionFooter;

    public String getAdSessionFooter() {
        return adSessionFooter;
    }
    private String adSessionFrame;

    public String getAdSessionFrame() {
        return adSessionFrame;
    }
    private String adSessionGroup;

    public String getAdSessionGroup() {
        return adSessionGroup;
    }
    private String adSessionHeader;

    public String getAdSessionHeader() {
        return adSessionHeader;
    }
    private String adSessionHost;

    public String getAdSessionHost() {
        return adSessionHost;
    }
    private String adSessionIcon;

    public String getAdSessionIcon() {
        return adSessionIcon;
    }

    public int getAdSessionIndex() {
        return adSessionIndex;
    }
    private String adSessionKeyName;

    public String getAdSessionKeyName() {
        return adSessionKeyName;
    }
    private String adSessionKeyValue;

    public String getAdSessionKeyValue() {
        return adSessionKeyValue;
    }
    private String adSessionLastSeen;

    public String getAdSessionLastSeen() {
        return adSessionLastSeen;
    }
    private String adSessionLevel;

    public String getAdSessionLevel() {
        return adSessionLevel;
    }
    private String adSessionLocale;

    public String getAdSessionLocale() {
        return adSessionLocale;
    }
    private String adSessionMarker;

    public String getAdSessionMarker() {
        return adSessionMarker;
    }
    private String adSessionMeta;

    public String getAdSessionMeta() {
        return adSessionMeta;
    }
    private String adSessionMirror;

    public String getAdSessionMirror() {
        return adSessionMirror;
    }
    private String adSessionMode;

    public String getAdSessionMode() {
        return adSessionMode;
    }
    private String adSessionNickname;

    public String getAdSessionNickname() {
        return adSessionNickname;
    }
    private String adSessionOrigin;

    public String getAdSessionOrigin() {
        return adSessionOrigin;
    }
    private String adSessionOwner;

    public String getAdSessionOwner() {
        return adSessionOwner;
    }
    private String adSessionPath;

    public String getAdSessionPath() {
        return adSessionPath;
    }
    private Double adSessionPrice;

    /**
     * A boxed Double that is null until setAdSessionPrice is called. setAdSessionPrice takes a
     * primitive double, so once it has been called this getter no longer returns null.
     */
    public Double getAdSessionPrice() {
        return adSessionPrice;
    }
    private String adSessionQuality;

    public String getAdSessionQuality() {
        return adSessionQuality;
    }
    private String adSessionQueue;

    public String getAdSessionQueue() {
        return adSessionQueue;
    }
    private String adSessionRank;

    public String getAdSessionRank() {
        return adSessionRank;
    }
    private String adSessionRatio;

    public String getAdSessionRatio() {
        return adSessionRatio;
    }
    private String adSessionRegion;

    public String getAdSessionRegion() {
        return adSessionRegion;
    }
    private String adSessionRetry;

    public String getAdSessionRetry() {
        return adSessionRetry;
    }
    private Double adSessionRevenue;

    /**
     * Nullable until setAdSessionRevenue boxes a primitive into it; copyConfig reads it twice and
     * maps null to 0.0.
     */
    public Double getAdSessionRevenue() {
        return adSessionRevenue;
    }
    private String adSessionSample;

    public String getAdSessionSample() {
        return adSessionSample;
    }
    private String adSessionScope;

    public String getAdSessionScope() {
        return adSessionScope;
    }
    private String adSessionScore;

    public String getAdSessionScore() {
        return adSessionScore;
    }
    private String adSessionSeed;

    public String getAdSessionSeed() {
        return adSessionSeed;
    }
    private String adSessionSignal;

    public String getAdSessionSignal() {
        return adSessionSignal;
    }

    public int getAdSessionSize() {
        return adSessionSize;
    }
    private String adSessionSlot;

    public String getAdSessionSlot() {
        return adSessionSlot;
    }
    private String adSessionSortKey;

    public String getAdSessionSortKey() {
        return adSessionSortKey;
    }
    private String adSessionSource;

    public String getAdSessionSource() {
        return adSessionSource;
    }
    private String adSessionSpan;

    public String getAdSessionSpan() {
        return adSessionSpan;
    }
    private String adSessionSpeed;

    public String getAdSessionSpeed() {
        return adSessionSpeed;
    }
    private String adSessionStamp;

    public String getAdSessionStamp() {
        return adSessionStamp;
    }
    private String adSessionStatus;

    public String getAdSessionStatus() {
        return adSessionStatus;
    }
    private String adSessionStep;

    public String getAdSessionStep() {
        return adSessionStep;
    }
    private String adSessionSubtitle;

    public String getAdSessionSubtitle() {
        return adSessionSubtitle;
    }
    private String adSessionTagline;

    public String getAdSessionTagline() {
        return adSessionTagline;
    }
    private String adSessionTime;

    public String getAdSessionTime() {
        return adSessionTime;
    }
    private Long adSessionTimestamp;

    /**
     * Nullable Long; copyConfig unboxes it only after its null check.
     */
    public Long getAdSessionTimestamp() {
        return adSessionTimestamp;
    }
    private String adSessionToken;

    public String getAdSessionToken() {
        return adSessionToken;
    }
    private String adSessionTotal;

    public String getAdSessionTotal() {
        return adSessionTotal;
    }

    public String getAdSessionType() {
        return adSessionType;
    }
    private String adSessionUnit;

    public String getAdSessionUnit() {
        return adSessionUnit;
    }
    private String adSessionUsage;

    public String getAdSessionUsage() {
        return adSessionUsage;
    }
    private String adSessionVariant;

    public String getAdSessionVariant() {
        return adSessionVariant;
    }
    private String adSessionVersion;

    public String getAdSessionVersion() {
        return adSessionVersion;
    }
    private Boolean adSessionVisible;

    public Boolean getAdSessionVisible() {
        return adSessionVisible;
    }
    private String adSessionWeight;

    public String getAdSessionWeight() {
        return adSessionWeight;
    }
    private String adSessionWindow;

    public String getAdSessionWindow() {
        return adSessionWindow;
    }
    private String adSourceKey;

    public String getAdSourceKey() {
        return adSourceKey;
    }

    public String getAdSourceName() {
        return adSourceName;
    }

    public String getBackupPath() {
        return backupPath;
    }

    public String getBundleName() {
        return bundleName;
    }
    private String carrier;

    public String getCarrier() {
        return carrier;
    }

    public String getCategory() {
        return category;
    }

    public int getCountValue() {
        return countValue;
    }
    private String iconName;

    public String getIconName() {
        return iconName;
    }
    private String lastStatus;

    public String getLastStatus() {
        return lastStatus;
    }
    private String locale;

    public String getLocale() {
        return locale;
    }
    private String origin2;

    public String getOrigin2() {
        return origin2;
    }
    private String reason2;

    public String getReason2() {
        return reason2;
    }
    private String region2;

    public String getRegion2() {
        return region2;
    }
    private String score;

    public String getScore() {
        return score;
    }

    public String getStatusText() {
        return statusText;
    }
    private String statusText2;

    public String getStatusText2() {
        return statusText2;
    }
    private String statusValueRaw;

    public String getStatusValueRaw() {
        return statusValueRaw;
    }
    private double threshold;

    /**
     * Used by getEffectiveScore as the fallback when adWeight is zero. It defaults to 0.0, so with
     * both unset that method returns 0.0.
     */
    public double getThreshold() {
        return threshold;
    }
    private String title4;

    public String getTitle4() {
        return title4;
    }
    private String titleCode;

    public String getTitleCode() {
        return titleCode;
    }
    private String urlValue;

    public String getUrlValue() {
        return urlValue;
    }
    private String variant2;

    public String getVariant2() {
        return variant2;
    }
    private boolean exportable;

    public boolean isExportable() {
        return exportable;
    }
    private String activeFlag;

    public void setActiveFlag(String activeFlag) {
        this.activeFlag = activeFlag;
    }
    private String adCreativeType;

    public void setAdCreativeType(String adCreativeType) {
        this.adCreativeType = adCreativeType;
    }

    public void setAdPositionType(int adPositionType) {
        this.adPositionType = adPositionType;
    }
    private double adScale;

    public void setAdScale(double adScale) {
        this.adScale = adScale;
    }

    public void setAdSessionHint(String adSessionHint) {
        this.adSessionHint = adSessionHint;
    }

    public void setAdSessionKey(String adSessionKey) {
        this.adSessionKey = adSessionKey;
    }

    public void setAdSessionLockFlag(Boolean adSessionLockFlag) {
        this.adSessionLockFlag = adSessionLockFlag;
    }

    public void setAdSessionNote(String adSessionNote) {
        this.adSessionNote = adSessionNote;
    }

    public void setAdSessionPrefix(String adSessionPrefix) {
        this.adSessionPrefix = adSessionPrefix;
    }

    public void setAdSessionTitle(String adSessionTitle) {
        this.adSessionTitle = adSessionTitle;
    }

    /**
     * Takes a primitive, which Java boxes into the Boolean field, so this setter can never store
     * null.
     */
    public void setAlgStrategy(boolean algStrategy) {
        this.algStrategy = algStrategy;
    }

    /**
     * fromBean passes the same bean value here and to setSlot.
     */
    public void setAutoStrategyType(int autoStrategyType) {
        this.autoStrategyType = autoStrategyType;
    }

    public void setBatchSize(int batchSize) {
        this.batchSize = batchSize;
    }

    public void setCrowdId(String crowdId) {
        this.crowdId = crowdId;
    }

    public void setDebug(boolean debug) {
        this.debug = debug;
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    public void setFlagged(boolean flagged) {
        this.flagged = flagged;
    }
    private String lastError;

    public void setLastError(String lastError) {
        this.lastError = lastError;
    }
    private int maxValue;

    public void setMaxValue(int maxValue) {
        this.maxValue = maxValue;
    }

    public void setModuleId(String moduleId) {
        this.moduleId = moduleId;
    }
    private int offset;

    public void setOffset(int offset) {
        this.offset = offset;
    }
    private String origin;

    public void setOrigin(String origin) {
        this.origin = origin;
    }
    private String reason;

    public void setReason(String reason) {
        this.reason = reason;
    }
    private String rootDir;

    public void setRootDir(String rootDir) {
        this.rootDir = rootDir;
    }
    private int slot;

    /**
     * fromBean fills slot from the bean's autoStrategyType, not from a separate slot value.
     */
    public void setSlot(int slot) {
        this.slot = slot;
    }
    private String tagValue;

    public void setTagValue(String tagValue) {
        this.tagValue = tagValue;
    }
    private String title3;

    public void setTitle3(String title3) {
        this.title3 = title3;
    }

    public void setUsePresetCache(boolean usePresetCache) {
        this.usePresetCache = usePresetCache;
    }

    // Properties read and set by the class itself.

    public void setAdCreativeVersion(String adCreativeVersion) {
        this.adCreativeVersion = adCreativeVersion;
    }

    public void setAdPlacementName(String adPlacementName) {
        this.adPlacementName = adPlacementName;
    }

    public void setAdPosName(String adPosName) {
        this.adPosName = adPosName;
    }

    public void setAdSessionAccent(String adSessionAccent) {
        this.adSessionAccent = adSessionAccent;
    }

    public void setAdSessionAlias(String adSessionAlias) {
        this.adSessionAlias = adSessionAlias;
    }

    public void setAdSessionBand(String adSessionBand) {
        this.adSessionBand = adSessionBand;
    }

    public void setAdSessionBase(String adSessionBase) {
        this.adSessionBase = adSessionBase;
    }

    public void setAdSessionBrand(String adSessionBrand) {
        this.adSessionBrand = adSessionBrand;
    }

    public void setAdSessionBucket(String adSessionBucket) {
        this.adSessionBucket = adSessionBucket;
    }

    public void setAdSessionCaption(String adSessionCaption) {
        this.adSessionCaption = adSessionCaption;
    }

    public void setAdSessionCarrier(String adSessionCarrier) {
        this.adSessionCarrier = adSessionCarrier;
    }

    public void setAdSessionChannel(String adSessionChannel) {
        this.adSessionChannel = adSessionChannel;
    }

    public void setAdSessionCursor(String adSessionCursor) {
        this.adSessionCursor = adSessionCursor;
    }

    public void setAdSessionDeadline(String adSessionDeadline) {
        this.adSessionDeadline = adSessionDeadline;
    }

    public void setAdSessionDelay(String adSessionDelay) {
        this.adSessionDelay = adSessionDelay;
    }

    public void setAdSessionDetail(String adSessionDetail) {
        this.adSessionDetail = adSessionDetail;
    }

    public void setAdSessionDisplay(String adSessionDisplay) {
        this.adSessionDisplay = adSessionDisplay;
    }

    public void setAdSessionExtra(String adSessionExtra) {
        this.adSessionExtra = adSessionExtra;
    }

    public void setAdSessionFallback(String adSessionFallback) {
        this.adSessionFallback = adSessionFallback;
    }

    public void setAdSessionFooter(String adSessionFooter) {
        this.adSessionFooter = adSessionFooter;
    }

    public void setAdSessionFrame(String adSessionFrame) {
        this.adSessionFrame = adSessionFrame;
    }

    public void setAdSessionGroup(String adSessionGroup) {
        this.adSessionGroup = adSessionGroup;
    }

    public void setAdSessionHeader(String adSessionHeader) {
        this.adSessionHeader = adSessionHeader;
    }

    public void setAdSessionHost(String adSessionHost) {
        this.adSessionHost = adSessionHost;
    }

    public void setAdSessionIcon(String adSessionIcon) {
        this.adSessionIcon = adSessionIcon;
    }

    public void setAdSessionKeyName(String adSessionKeyName) {
        this.adSessionKeyName = adSessionKeyName;
    }

    public void setAdSessionKeyValue(String adSessionKeyValue) {
        this.adSessionKeyValue = adSessionKeyValue;
    }

    public void setAdSessionLastSeen(String adSessionLastSeen) {
        this.adSessionLastSeen = adSessionLastSeen;
    }

    public void setAdSessionLevel(String adSessionLevel) {
        this.adSessionLevel = adSessionLevel;
    }

    public void setAdSessionLocale(String adSessionLocale) {
        this.adSessionLocale = adSessionLocale;
    }

    public void setAdSessionMarker(String adSessionMarker) {
        this.adSessionMarker = adSessionMarker;
    }

    public void setAdSessionMeta(String adSessionMeta) {
        this.adSessionMeta = adSessionMeta;
    }

    public void setAdSessionMirror(String adSessionMirror) {
        this.adSessionMirror = adSessionMirror;
    }

    public void setAdSessionMode(String adSessionMode) {
        this.adSessionMode = adSessionMode;
    }

    public void setAdSessionNickname(String adSessionNickname) {
        this.adSessionNickname = adSessionNickname;
    }

    public void setAdSessionOrigin(String adSessionOrigin) {
        this.adSessionOrigin = adSessionOrigin;
    }

    public void setAdSessionOwner(String adSessionOwner) {
        this.adSessionOwner = adSessionOwner;
    }

    public void setAdSessionPath(String adSessionPath) {
        this.adSessionPath = adSessionPath;
    }

    public void setAdSessionQuality(String adSessionQuality) {
        this.adSessionQuality = adSessionQuality;
    }

    public void setAdSessionQueue(String adSessionQueue) {
        this.adSessionQueue = adSessionQueue;
    }

    public void setAdSessionRank(String adSessionRank) {
        this.adSessionRank = adSessionRank;
    }

    public void setAdSessionRatio(String adSessionRatio) {
        this.adSessionRatio = adSessionRatio;
    }

    public void setAdSessionRegion(String adSessionRegion) {
        this.adSessionRegion = adSessionRegion;
    }

    public void setAdSessionRetry(String adSessionRetry) {
        this.adSessionRetry = adSessionRetry;
    }

    /**
     * Autoboxes into the Double field, so after this call getAdSessionRevenue returns a non-null
     * value.
     */
    public void setAdSessionRevenue(double adSessionRevenue) {
        this.adSessionRevenue = adSessionRevenue;
    }

    public void setAdSessionSample(String adSessionSample) {
        this.adSessionSample = adSessionSample;
    }

    public void setAdSessionScope(String adSessionScope) {
        this.adSessionScope = adSessionScope;
    }

    public void setAdSessionScore(String adSessionScore) {
        this.adSessionScore = adSessionScore;
    }

    public void setAdSessionSeed(String adSessionSeed) {
        this.adSessionSeed = adSessionSeed;
    }

    public void setAdSessionSignal(String adSessionSignal) {
        this.adSessionSignal = adSessionSignal;
    }

    public void setAdSessionSlot(String adSessionSlot) {
        this.adSessionSlot = adSessionSlot;
    }

    public void setAdSessionSortKey(String adSessionSortKey) {
        this.adSessionSortKey = adSessionSortKey;
    }

    public void setAdSessionSource(String adSessionSource) {
        this.adSessionSource = adSessionSource;
    }

    public void setAdSessionSpan(String adSessionSpan) {
        this.adSessionSpan = adSessionSpan;
    }

    public void setAdSessionSpeed(String adSessionSpeed) {
        this.adSessionSpeed = adSessionSpeed;
    }

    public void setAdSessionStamp(String adSessionStamp) {
        this.adSessionStamp = adSessionStamp;
    }

    public void setAdSessionStatus(String adSessionStatus) {
        this.adSessionStatus = adSessionStatus;
    }

    public void setAdSessionStep(String adSessionStep) {
        this.adSessionStep = adSessionStep;
    }

    public void setAdSessionSubtitle(String adSessionSubtitle) {
        this.adSessionSubtitle = adSessionSubtitle;
    }

    public void setAdSessionTagline(String adSessionTagline) {
        this.adSessionTagline = adSessionTagline;
    }

    public void setAdSessionTime(String adSessionTime) {
        this.adSessionTime = adSessionTime;
    }

    public void setAdSessionToken(String adSessionToken) {
        this.adSessionToken = adSessionToken;
    }

    public void setAdSessionTotal(String adSessionTotal) {
        this.adSessionTotal = adSessionTotal;
    }

    public void setAdSessionUnit(String adSessionUnit) {
        this.adSessionUnit = adSessionUnit;
    }

    public void setAdSessionUsage(String adSessionUsage) {
        this.adSessionUsage = adSessionUsage;
    }

    public void setAdSessionVariant(String adSessionVariant) {
        this.adSessionVariant = adSessionVariant;
    }

    public void setAdSessionVersion(String adSessionVersion) {
        this.adSessionVersion = adSessionVersion;
    }

    public void setAdSessionWeight(String adSessionWeight) {
        this.adSessionWeight = adSessionWeight;
    }

    public void setAdSessionWindow(String adSessionWindow) {
        this.adSessionWindow = adSessionWindow;
    }

    public void setAdSourceKey(String adSourceKey) {
        this.adSourceKey = adSourceKey;
    }

    public void setBackupPath(String backupPath) {
        this.backupPath = backupPath;
    }
    private String queryString;

    public void setQueryString(String queryString) {
        this.queryString = queryString;
    }

    // Properties read and set by the class itself.
    private String positionId;

    public String getPositionId() {
        return positionId;
    }

    public String getStrategyId() {
        return strategyId;
    }
    private int sampleRate;

    public void setSampleRate(int sampleRate) {
        this.sampleRate = sampleRate;
    }
    private long startedAt;

    public void setStartedAt(long startedAt) {
        this.startedAt = startedAt;
    }
    private boolean visible;

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    // Set by copy(); the snapshot and tag travel with the copy as they are.
    private Object adSessionSnapshot;
    private String adSessionTag;
    private Boolean adSessionFlag;
    private java.util.Map<String, Double> predictEcpmSummary;

    /**
     * Takes a primitive long and boxes it, so the field cannot become null through this setter;
     * copyConfig passes 0 when the source has none.
     */
    public void setAdSessionTimestamp(long adSessionTimestamp) {
        this.adSessionTimestamp = adSessionTimestamp;
    }

    /**
     * Accepts null, although copyConfig never passes one, because it substitutes FALSE for a null
     * value.
     */
    public void setAdSessionEnabled(Boolean adSessionEnabled) {
        this.adSessionEnabled = adSessionEnabled;
    }

    public void setAdSessionVisible(Boolean adSessionVisible) {
        this.adSessionVisible = adSessionVisible;
    }

    /**
     * Boxes the primitive into the nullable field; copyConfig passes 0.0 when the source price is
     * null.
     */
    public void setAdSessionPrice(double adSessionPrice) {
        this.adSessionPrice = adSessionPrice;
    }

    /** Keeps the predicted eCPM of each source that the position config carries. */
    public void summarizeMap(java.util.Map<String, Double> predictEcpmMap) {
        // The map passed in is kept as it is, not copied, and null is stored as null.
        this.predictEcpmSummary = predictEcpmMap;
    }

    /**
     * Returns the same map object given to summarizeMap, or null if it was never called. fromBean
     * fills it from the bean, while copyConfig does not carry it over.
     */
    public java.util.Map<String, Double> getPredictEcpmSummary() {
        return predictEcpmSummary;
    }
}
