package unnamed;

import java.util.List;

import org.json.JSONObject;

/**
 * Holds the fields of one ad response on top of the inherited settings. hashCode mixes both
 * groups.
 */
public class AdResponseData extends SettingsHolder {

    /**
     * LEVEL_HIGH and LEVEL_MAX share the value 4, so a stored level cannot tell them apart.
     */
    public static final int LEVEL_HIGH = 4;

    public static final int LEVEL_LOW = 1;

    public static final int LEVEL_MAX = 4;

    public static final int LEVEL_MEDIUM = 3;

    public static final int LEVEL_NORMAL = 2;

    public static final int FLAG_ONE = 1;

    /**
     * FLAG_ZERO and FLAG_OFF share the value 0 and are interchangeable wherever a flag is
     * compared.
     */
    public static final int FLAG_ZERO = 0;

    public static final int FLAG_TWO = 2;

    public static final int FLAG_THREE = 3;

    public static final int FLAG_OFF = 0;

    /**
     * CACHE_POLICY_FOREVER has the same numeric value as LEVEL_HIGH and LEVEL_MAX, so these
     * constants must not be mixed across the fields that use them.
     */
    public static final int CACHE_POLICY_FOREVER = 4;

    /**
     * CODE_UNKNOWN is the only negative code, which keeps it apart from CODE_FAIL and CODE_RETRY.
     */
    public static final int CODE_UNKNOWN = -1;

    public static final int CACHE_POLICY_SESSION = 1;

    public static final int CODE_RETRY = 3;

    public static final int CODE_FAIL = 2;

    /**
     * Decoded once during class initialization, so every use sees the same string instance.
     */
    public static final String ENCODED_KEY_14 = StringDecoderFacade.decodeString("XgNH");

    public static final String ENCODED_KEY_15 = StringDecoderFacade.decodeString("TgNX");

    private String backupName;
    private List<String> adVendorList;
    private String bundleName;
    private int pageSize;
    private int mode2;
    private String activeFlag;
    private String category;
    private String title2;
    private String description2;
    private String adType;
    private String adChannel;
    private String adResponseTag;
    private String accountName;
    private String adSessionKey;
    private int adCount;
    private long createdAt;
    private long updatedAt;
    private String adSessionPrefix;
    private String adSessionName;
    private String adSessionLabel;
    private boolean exportable;
    private String adSessionHint;
    private String adId;
    private String adTitle;
    /**
     * Boxed Boolean, Long and Double fields can be null, giving a third "unset" state beside the
     * primitive values.
     */
    private Boolean adSessionFlag;
    private boolean adLoaded;
    private String adDescription;
    private String adIconUrl;
    private long lastModified;
    private String adImageUrl;
    private String adVideoUrl;
    private String adClickUrl;
    private long adExpireMillis;
    private int adWidth;
    private int adHeight;
    private String adDeepLink;
    private String adPackageName;
    private int adPosition;
    private String adAppName;
    private int adPriority;
    private Long adBidPrice;
    private double score2;
    private long adSessionStartMillis;
    private String adSource;
    private String adPlacementId;
    private double threshold;
    private String adSlotId;
    private boolean adShown;
    private String adRequestId;
    private int adStatus;
    private String adCreativeId;
    private String adButtonText;
    private String adBrandName;
    private String adCurrency;
    private Double ecpmYuan;
    private String adExtra;
    private boolean adClicked;
    private String adTraceId;
    private int adRetryCount;
    private String adVersion;
    private String adLanguage;
    private List<String> adTrackUrls;
    private int adDuration;
    private JSONObject adExtras;
    private String adRegion;
    private String adCountry;
    private long adSessionTtlMillis;
    private boolean adClosed;
    private boolean adRewarded;
    private String adUserAgent;
    private String adNetwork;
    private String adCampaignId;
    private String adGroupId;
    private int adInterval;
    private long adShowMillis;
    private String adTemplateId;
    private String adLandingPage;
    private String adCallback;
    private Boolean adCacheFlag;
    private String adPayload;
    private int adStyleType;
    private int adSkipSeconds;
    private String adSign;
    private double adBidFloor;
    private String adOrientation;
    private String adStyle;
    /**
     * These four start at -1 rather than the default 0, so an unassigned value can be told apart
     * from a real zero.
     */
    private long adSessionOffset = -1L;
    private double adSessionScale = -1.0;
    private double ratioOverride = -1.0;
    private double adSessionRevenue = -1.0;

    @Override
    public int hashCode() {
        // The clock is read before any getter runs so the elapsed time covers the whole
        // computation.
        long startMillis = System.currentTimeMillis();
        // The superclass hash seeds the chain, so inherited state affects the result as well as
        // the values read here.
        int result = super.hashCode();
        // Every term is multiplied in with 59, so reordering any two lines changes the hash of
        // every instance. Int overflow wraps silently, and that is expected in this mix.
        int prime = 59;
        // Values are read through getters rather than fields, so an override in a subclass changes
        // what gets hashed.
        result = result * prime + this.getMode2();
        long deadline = this.getDeadline();
        // Folds a long into an int by XOR-ing its high and low 32 bits. For example, 4294967298
        // (high word 1, low word 2) contributes 1 ^ 2 = 3.
        result = result * prime + (int)(deadline ^ deadline >>> 32);
        result = result * prime + this.getCategoryIndex();
        result = result * prime + this.getIndex2();
        result = result * prime + this.getVersion();
        result = result * prime + this.getRetryLimit();
        result = result * prime + this.getPageSize();
        // Doubles are hashed through their raw IEEE bits. 1.0 is 0x3FF0000000000000, which folds
        // to 1072693248. Because raw bits are used, 0.0 and -0.0 hash differently, while every NaN
        // collapses to one canonical pattern.
        long bits = Double.doubleToLongBits(this.getScore2());
        result = result * prime + (int)(bits ^ bits >>> 32);
        bits = Double.doubleToLongBits(this.getThreshold());
        result = result * prime + (int)(bits ^ bits >>> 32);
        bits = this.getStartedAt();
        result = result * prime + (int)(bits ^ bits >>> 32);
        bits = this.getTotalDuration();
        result = result * prime + (int)(bits ^ bits >>> 32);
        bits = this.getTotalMillis();
        result = result * prime + (int)(bits ^ bits >>> 32);
        bits = this.getCreatedAt();
        result = result * prime + (int)(bits ^ bits >>> 32);
        bits = this.getDeadline2();
        result = result * prime + (int)(bits ^ bits >>> 32);
        bits = this.getTimeoutMillis();
        result = result * prime + (int)(bits ^ bits >>> 32);
        bits = Double.doubleToLongBits(this.getCacheHitRatio());
        result = result * prime + (int)(bits ^ bits >>> 32);
        bits = Double.doubleToLongBits(this.getDelayFactor());
        result = result * prime + (int)(bits ^ bits >>> 32);
        result = result * prime + this.getWindowSize();
        result = result * prime + this.getPageSize2();
        result = result * prime + this.getDisplayOrder();
        bits = this.getLastSeen();
        result = result * prime + (int)(bits ^ bits >>> 32);
        bits = Double.doubleToLongBits(this.getBaseline());
        result = result * prime + (int)(bits ^ bits >>> 32);
        bits = Double.doubleToLongBits(this.getFallbackValue());
        result = result * prime + (int)(bits ^ bits >>> 32);
        result = result * prime + this.getOffset2();
        result = result * prime + this.getAdSessionWindow();
        // A boolean contributes 79 when true and 97 when false, never its 1/0 value. Keep this
        // pair if more flags are added so the scheme stays consistent.
        result = result * prime + (this.isContentBlocked() ? 79 : 97);
        result = result * prime + (this.isReady2() ? 79 : 97);
        result = result * prime + (this.isVisible() ? 79 : 97);
        result = result * prime + this.getIndex();
        result = result * prime + this.getSize();
        result = result * prime + this.getCounter();
        result = result * prime + (this.isReady() ? 79 : 97);
        result = result * prime + (this.isEnabled() ? 79 : 97);
        result = result * prime + this.getPageCount();
        result = result * prime + (this.isActiveFlag() ? 79 : 97);
        result = result * prime + (this.isPremium() ? 79 : 97);
        result = result * prime + (this.isActive() ? 79 : 97);
        result = result * prime + this.getMode();
        bits = Double.doubleToLongBits(this.getThreshold2());
        result = result * prime + (int)(bits ^ bits >>> 32);
        bits = Double.doubleToLongBits(this.getAutoRatio());
        result = result * prime + (int)(bits ^ bits >>> 32);
        result = result * prime + this.getAccountCount();
        result = result * prime + this.getRetryCount();
        result = result * prime + this.getIndex2Value();
        result = result * prime + this.getSlot();
        result = result * prime + this.getOffset();
        bits = Double.doubleToLongBits(this.getRatio());
        result = result * prime + (int)(bits ^ bits >>> 32);
        result = result * prime + this.getErrorCode();
        Long bidValue = this.getBidValue();
        // The chain continues in a new variable from here on. A null reference contributes the
        // fixed value 43, so null and any value whose own hash is 43 land on the same term.
        int hash = result * prime + (bidValue == null ? 43 : bidValue.hashCode());
        Double scaleValue = this.getScaleValue();
        hash = hash * prime + (scaleValue == null ? 43 : scaleValue.hashCode());
        Boolean enabledFlag = this.getEnabledFlag();
        hash = hash * prime + (enabledFlag == null ? 43 : enabledFlag.hashCode());
        Boolean visibleFlag = this.getVisibleFlag();
        hash = hash * prime + (visibleFlag == null ? 43 : visibleFlag.hashCode());
        Boolean enabled = this.getEnabled();
        hash = hash * prime + (enabled == null ? 43 : enabled.hashCode());
        Double score = this.getScore();
        hash = hash * prime + (score == null ? 43 : score.hashCode());
        Boolean activeFlag2 = this.getActiveFlag2();
        hash = hash * prime + (activeFlag2 == null ? 43 : activeFlag2.hashCode());
        String carrier = this.getCarrier();
        hash = hash * prime + (carrier == null ? 43 : carrier.hashCode());
        String label3 = this.getLabel3();
        hash = hash * prime + (label3 == null ? 43 : label3.hashCode());
        String author = this.getAuthor();
        hash = hash * prime + (author == null ? 43 : author.hashCode());
        String deviceModel = this.getDeviceModel();
        hash = hash * prime + (deviceModel == null ? 43 : deviceModel.hashCode());
        String accent = this.getAccent();
        hash = hash * prime + (accent == null ? 43 : accent.hashCode());
        String bundleNameValue = this.getBundleName();
        hash = hash * prime + (bundleNameValue == null ? 43 : bundleNameValue.hashCode());
        String path = this.getPath();
        hash = hash * prime + (path == null ? 43 : path.hashCode());
        String label2 = this.getLabel2();
        hash = hash * prime + (label2 == null ? 43 : label2.hashCode());
        String hostName = this.getHostName();
        hash = hash * prime + (hostName == null ? 43 : hostName.hashCode());
        String sessionToken = this.getSessionToken();
        hash = hash * prime + (sessionToken == null ? 43 : sessionToken.hashCode());
        String summary2 = this.getSummary2();
        hash = hash * prime + (summary2 == null ? 43 : summary2.hashCode());
        String locale2 = this.getLocale2();
        hash = hash * prime + (locale2 == null ? 43 : locale2.hashCode());
        String categoryName = this.getCategoryName();
        hash = hash * prime + (categoryName == null ? 43 : categoryName.hashCode());
        String subtitle = this.getSubtitle();
        hash = hash * prime + (subtitle == null ? 43 : subtitle.hashCode());
        String title2Value = this.getTitle2();
        hash = hash * prime + (title2Value == null ? 43 : title2Value.hashCode());
        String categoryLabel = this.getCategoryLabel();
        hash = hash * prime + (categoryLabel == null ? 43 : categoryLabel.hashCode());
        String userId = this.getUserId();
        hash = hash * prime + (userId == null ? 43 : userId.hashCode());
        String note = this.getNote();
        hash = hash * prime + (note == null ? 43 : note.hashCode());
        String title3 = this.getTitle3();
        hash = hash * prime + (title3 == null ? 43 : title3.hashCode());
        String categoryValue = this.getCategory();
        hash = hash * prime + (categoryValue == null ? 43 : categoryValue.hashCode());
        String lastStatus = this.getLastStatus();
        hash = hash * prime + (lastStatus == null ? 43 : lastStatus.hashCode());
        String regionCode = this.getRegionCode();
        hash = hash * prime + (regionCode == null ? 43 : regionCode.hashCode());
        String region = this.getRegion();
        hash = hash * prime + (region == null ? 43 : region.hashCode());
        String detail = this.getDetail();
        hash = hash * prime + (detail == null ? 43 : detail.hashCode());
        String headerValue = this.getHeaderValue();
        hash = hash * prime + (headerValue == null ? 43 : headerValue.hashCode());
        String backupNameValue = this.getBackupName();
        hash = hash * prime + (backupNameValue == null ? 43 : backupNameValue.hashCode());
        String displayName = this.getDisplayName();
        hash = hash * prime + (displayName == null ? 43 : displayName.hashCode());
        String createTime2 = this.getCreateTime2();
        hash = hash * prime + (createTime2 == null ? 43 : createTime2.hashCode());
        String locale = this.getLocale();
        hash = hash * prime + (locale == null ? 43 : locale.hashCode());
        String nickname = this.getNickname();
        hash = hash * prime + (nickname == null ? 43 : nickname.hashCode());
        String cacheKey = this.getCacheKey();
        hash = hash * prime + (cacheKey == null ? 43 : cacheKey.hashCode());
        String bundleId = this.getBundleId();
        hash = hash * prime + (bundleId == null ? 43 : bundleId.hashCode());
        String description2Value = this.getDescription2();
        hash = hash * prime + (description2Value == null ? 43 : description2Value.hashCode());
        String encodedTitle = this.getEncodedTitle();
        hash = hash * prime + (encodedTitle == null ? 43 : encodedTitle.hashCode());
        String encodedName = this.getEncodedName();
        hash = hash * prime + (encodedName == null ? 43 : encodedName.hashCode());
        String statusText = this.getStatusText();
        hash = hash * prime + (statusText == null ? 43 : statusText.hashCode());
        String highLevel = this.getHighLevel();
        hash = hash * prime + (highLevel == null ? 43 : highLevel.hashCode());
        String versionName = this.getVersionName();
        hash = hash * prime + (versionName == null ? 43 : versionName.hashCode());
        String legacyKey = this.getLegacyKey();
        hash = hash * prime + (legacyKey == null ? 43 : legacyKey.hashCode());
        String extra = this.getExtra();
        hash = hash * prime + (extra == null ? 43 : extra.hashCode());
        String contentTag = this.getContentTag();
        hash = hash * prime + (contentTag == null ? 43 : contentTag.hashCode());
        JSONObject config = this.getConfig();
        // org.json's JSONObject does not override hashCode, so this term follows object identity.
        // Two instances with equal JSON content but different config objects get different hashes.
        hash = hash * prime + (config == null ? 43 : config.hashCode());
        String sourceName = this.getSourceName();
        hash = hash * prime + (sourceName == null ? 43 : sourceName.hashCode());
        String sourceLabel = this.getSourceLabel();
        hash = hash * prime + (sourceLabel == null ? 43 : sourceLabel.hashCode());
        String iconName = this.getIconName();
        hash = hash * prime + (iconName == null ? 43 : iconName.hashCode());
        String pageUrl = this.getPageUrl();
        hash = hash * prime + (pageUrl == null ? 43 : pageUrl.hashCode());
        List<String> itemList = this.getItemList();
        // List hashes depend on element order, so the same items in a different order give a
        // different result.
        hash = hash * prime + (itemList == null ? 43 : itemList.hashCode());
        List<String> tags = this.getTags();
        hash = hash * prime + (tags == null ? 43 : tags.hashCode());
        String variant = this.getVariant();
        hash = hash * prime + (variant == null ? 43 : variant.hashCode());
        String sessionId = this.getSessionId();
        hash = hash * prime + (sessionId == null ? 43 : sessionId.hashCode());
        String reason = this.getReason();
        hash = hash * prime + (reason == null ? 43 : reason.hashCode());
        String countText = this.getCountText();
        hash = hash * prime + (countText == null ? 43 : countText.hashCode());
        String origin = this.getOrigin();
        hash = hash * prime + (origin == null ? 43 : origin.hashCode());
        String hint = this.getHint();
        hash = hash * prime + (hint == null ? 43 : hint.hashCode());
        String status = this.getStatus();
        hash = hash * prime + (status == null ? 43 : status.hashCode());
        String host = this.getHost();
        hash = hash * prime + (host == null ? 43 : host.hashCode());
        String descriptionValue = this.getDescriptionValue();
        hash = hash * prime + (descriptionValue == null ? 43 : descriptionValue.hashCode());
        String titleValue = this.getTitleValue();
        hash = hash * prime + (titleValue == null ? 43 : titleValue.hashCode());
        // Prints the elapsed time only when it exceeds the fixed threshold
        long elapsed = System.currentTimeMillis() - startMillis;
        if (elapsed > 1752222043323L) {
            System.out.println(elapsed + "ms)");
        }

        // The result depends on mutable state. An instance used as a key in a hash-based
        // collection must not be changed while it is stored there, or it can no longer be found.
        return hash;
    }
}
