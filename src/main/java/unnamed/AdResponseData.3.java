package unnamed;

import java.util.List;

import org.json.JSONObject;

public class AdResponseData extends SettingsHolder {

    public static final int FLAG_ZERO = 0;

    public static final int CACHE_POLICY_FOREVER = 4;

    public static final int LEVEL_LOW = 1;

    public static final int FLAG_ONE = 1;
    public static final int LEVEL_NORMAL = 2;
    public static final int CACHE_POLICY_SESSION = 1;
    public static final int LEVEL_MEDIUM = 3;

    public static final int FLAG_TWO = 2;

    public static final int CODE_UNKNOWN = -1;

    public static final int FLAG_THREE = 3;
    public static final int LEVEL_HIGH = 4;

    public static final String ENCODED_KEY_14 = StringDecoderFacade.decodeString("");

    public static final int CODE_FAIL = 2;

    public static final int FLAG_OFF = 0;

    public static final int LEVEL_MAX = 4;

    public static final int CODE_RETRY = 3;

    public static final String ENCODED_KEY_15 = StringDecoderFacade.decodeString("");

    private int adIndex;


    private String footerText;
    private String adUnitName;
    private String adType;
    private String bundleName;
    private String bidPrefix;
    private String accountName;
    private String adGroupName;
    private String adTitle;
    private String descriptionText;
    private String adCategory;
    private long adLoadMillis;
    private int adPageSize;
    private String category;
    private String region;
    private String adUrl;
    private int adCount;
    private boolean debug;
    private boolean exportable;
    private int adScore;
    private String adBidFloor;
    private Double adRevenue;
    private List<String> itemKeys;
    private String sourceUrl;
    private String adDeviceKey;
    private String adSessionName;
    private String autoStrategyType;
    private Long adMarker;
    private String adSessionLabel;
    private String adNote;
    private String adHint;
    private List<String> adVendorList;
    private String adSessionKey;
    private int adPriorityLevel;
    private String adSessionPrefix;
    private String categoryText;
    private double adWeight;
    private String adSessionMeta;
    private String adSortKey;
    private int adRequestCount;
    private String accountEmail;
    private String adResponseTag;
    private String adDisplayText;
    private String adSessionType;
    private String adChannel;
    private long adExpireMillis;
    private int adRetryCount;
    private boolean active;
    private String adBrand;
    private long adOffset;
    private JSONObject adExtraJson;
    private String adKeyword;
    private String adSessionCategory;
    private String adSourceName;
    private long lastModified;
    private String adTrackingId;
private String adSlotTag;

    private String adCreativeType;

    private boolean flagged;
    private String accent;
    private Boolean allowPersonalized;
    private double adEcpm;
    private int adWidth;
    private int adHeight;
    private int adStyle;
    private int adPosition;
    private long adShowMillis;
    private String adIconUrl;
    private String adImageUrl;
    private Boolean autoPlay;
    private String adVideoUrl;
    private int adTimeoutSeconds;
    private int adSkipSeconds;
    private String adClickUrl;
    private double adCtr;
    private String adPackageName;
    private String adAppName;
    private long adSessionCountValue = -1L;
    private double adSessionScaleValueD = -1.0;
    private double adBidPrice = -1.0;
    private double adFloorPrice = -1.0;


    @Override
    public String toString() {
        long start = System.currentTimeMillis();
        String result = new StringBuilder()
                .append(StringDecoderFacade.decodeString(""))
                .append(getBundleName())
                .append(StringDecoderFacade.decodeString(""))
                .append(getEnableFlag())
                .append(StringDecoderFacade.decodeString(""))
                .append(getBackupPath())
                .append(StringDecoderFacade.decodeString(""))
                .append(getAccountName())
                .append(StringDecoderFacade.decodeString(""))
                .append(getFooterText())
                .append(StringDecoderFacade.decodeString(""))
                .append(getPriorityFlag())
                .append(StringDecoderFacade.decodeString(""))
                .append(getActiveFlag())
                .append(StringDecoderFacade.decodeString(""))
                .append(getAdSlotTag())
                .append(StringDecoderFacade.decodeString(""))
                .append(getAutoStrategyType())
                .append(StringDecoderFacade.decodeString(""))
                .append(getBidPrefix())
                .append(StringDecoderFacade.decodeString(""))
                .append(getDeadline())
                .append(StringDecoderFacade.decodeString(""))
                .append(getAdUrl())
                .append(StringDecoderFacade.decodeString(""))
                .append(getAdTitle())
                .append(StringDecoderFacade.decodeString(""))
                .append(getDescription())
                .append(StringDecoderFacade.decodeString(""))
                .append(getCategory())
                .append(StringDecoderFacade.decodeString(""))
                .append(getCategoryName())
                .append(StringDecoderFacade.decodeString(""))
                .append(getAdType())
                .append(StringDecoderFacade.decodeString(""))
                .append(getSourceName())
                .append(StringDecoderFacade.decodeString(""))
                .append(getItemKeys())
                .append(StringDecoderFacade.decodeString(""))
                .append(getCreatedAt())
                .append(StringDecoderFacade.decodeString(""))
                .append(getAccent())
                .append(StringDecoderFacade.decodeString(""))
                .append(getAuthorName())
                .append(StringDecoderFacade.decodeString(""))
                .append(getAdUnitName())
                .append(StringDecoderFacade.decodeString(""))
                .append(isEnabled())
                .append(StringDecoderFacade.decodeString(""))
                .append(getRegion())
                .append(StringDecoderFacade.decodeString(""))
                .append(getRetries())
                .append(StringDecoderFacade.decodeString(""))
                .append(getSessionToken())
                .append(StringDecoderFacade.decodeString(""))
                .append(getAdPageSize())
                .append(StringDecoderFacade.decodeString(""))
                .append(getStatusText())
                .append(StringDecoderFacade.decodeString(""))
                .append(getLegacyKey())
                .append(StringDecoderFacade.decodeString(""))
                .append(getConfig())
                .append(StringDecoderFacade.decodeString(""))
                .append(getConfigFlag())
                .append(StringDecoderFacade.decodeString(""))
                .append(getCounter())
                .append(StringDecoderFacade.decodeString(""))
                .append(getAdCreativeType())
                .append(StringDecoderFacade.decodeString(""))
                .append(getDisplayName())
                .append(StringDecoderFacade.decodeString(""))
                .append(getCountValue())
                .append(StringDecoderFacade.decodeString(""))
                .append(getLevel())
                .append(StringDecoderFacade.decodeString(""))
                .append(getExtra())
                .append(StringDecoderFacade.decodeString(""))
                .append(getAdKeyword())
                .append(StringDecoderFacade.decodeString(""))
                .append(getAdPosName())
                .append(StringDecoderFacade.decodeString(""))
                .append(getAdDisplayText())
                .append(StringDecoderFacade.decodeString(""))
                .append(getCacheHitRatio())
                .append(StringDecoderFacade.decodeString(""))
                .append(getAdSourceName())
                .append(StringDecoderFacade.decodeString(""))
                .append(getAdGroupName())
                .append(StringDecoderFacade.decodeString(""))
                .append(getAdNote())
                .append(StringDecoderFacade.decodeString(""))
                .append(getAdHint())
                .append(StringDecoderFacade.decodeString(""))
                .append(getSessionWeightCap())
                .append(StringDecoderFacade.decodeString(""))
                .append(getAdSortKey())
                .append(StringDecoderFacade.decodeString(""))
                .append(getAdChannel())
                .append(StringDecoderFacade.decodeString(""))
                .append(getAdBrand())
                .append(StringDecoderFacade.decodeString(""))
                .append(getPageSize())
                .append(StringDecoderFacade.decodeString(""))
                .append(getUpdatedAt())
                .append(StringDecoderFacade.decodeString(""))
                .append(getLastSeen())
                .append(StringDecoderFacade.decodeString(""))
                .append(getAdMarker())
                .append(StringDecoderFacade.decodeString(""))
                .append(getAdLoadMillis())
                .append(StringDecoderFacade.decodeString(""))
                .append(getAdExpireMillis())
                .append(StringDecoderFacade.decodeString(""))
                .append(getCategoryText())
                .append(StringDecoderFacade.decodeString(""))
                .append(getScore())
                .append(StringDecoderFacade.decodeString(""))
                .append(getAdExtraJson())
                .append(StringDecoderFacade.decodeString(""))
                .append(getErrorCode())
                .append(StringDecoderFacade.decodeString(""))
                .append(getDetail())
                .append(StringDecoderFacade.decodeString(""))
                .append(getAdResponseTag())
                .append(StringDecoderFacade.decodeString(""))
                .append(getAdSessionLoaded())
                .append(StringDecoderFacade.decodeString(""))
                .append(getAdCount())
                .append(StringDecoderFacade.decodeString(""))
                .append(getAdRequestCount())
                .append(StringDecoderFacade.decodeString(""))
                .append(getAdPositionType())
                .append(StringDecoderFacade.decodeString(""))
                .append(getAdTrackingId())
                .append(StringDecoderFacade.decodeString(""))
                .append(getAdRetryCount())
                .append(StringDecoderFacade.decodeString(""))
                .append(getAdDeviceKey())
                .append(StringDecoderFacade.decodeString(""))
                .append(getAccountEmail())
                .append(StringDecoderFacade.decodeString(""))
                .append(getAdWidth())
                .append(StringDecoderFacade.decodeString(""))
                .append(getAdHeight())
                .append(StringDecoderFacade.decodeString(""))
                .append(getAdStyle())
                .append(StringDecoderFacade.decodeString(""))
                .append(getAdPosition())
                .append(StringDecoderFacade.decodeString(""))
                .append(getAdTimeout())
                .append(StringDecoderFacade.decodeString(""))
                .append(getSkipDelay())
                .append(StringDecoderFacade.decodeString(""))
                .append(getAdIconUrl())
                .append(StringDecoderFacade.decodeString(""))
                .append(getAdImageUrl())
                .append(StringDecoderFacade.decodeString(""))
                .append(getAdVideoUrl())
                .append(StringDecoderFacade.decodeString(""))
                .append(getAdClickUrl())
                .append(StringDecoderFacade.decodeString(""))
                .append(getAdDeepLink())
                .append(StringDecoderFacade.decodeString(""))
                .append(getAdPackageName())
                .append(StringDecoderFacade.decodeString(""))
                .append(getAdAppName())
                .append(StringDecoderFacade.decodeString(""))
                .append(getAdVersionName())
                .append(StringDecoderFacade.decodeString(""))
                .append(getAdSubtitle())
                .append(StringDecoderFacade.decodeString(""))
                .append(getAdActionText())
                .append(StringDecoderFacade.decodeString(""))
                .append(getAdPrice())
                .append(StringDecoderFacade.decodeString(""))
                .append(getAdEcpm())
                .append(StringDecoderFacade.decodeString(""))
                .append(getAdCtr())
                .append(StringDecoderFacade.decodeString(""))
                .append(getAdFloorPrice())
                .append(StringDecoderFacade.decodeString(""))
                .append(getAdBidPrice())
                .append(StringDecoderFacade.decodeString(""))
                .append(getAdShowCount())
                .append(StringDecoderFacade.decodeString(""))
                .append(getAdClickCount())
                .append(StringDecoderFacade.decodeString(""))
                .append(getAdCloseCount())
                .append(StringDecoderFacade.decodeString(""))
                .append(getAdDuration())
                .append(StringDecoderFacade.decodeString(""))
                .append(getAdRequestId())
                .append(StringDecoderFacade.decodeString(""))
                .append(getAdPlacementId())
                .append(StringDecoderFacade.decodeString(""))
                .append(getAdSdkVersion())
                .append(StringDecoderFacade.decodeString(""))
                .append(getAdNetwork())
                .append(StringDecoderFacade.decodeString(""))
                .append(getAdFormat())
                .append(StringDecoderFacade.decodeString(""))
                .append(getAdTemplate())
                .append(StringDecoderFacade.decodeString(""))
                .append(getAdOrientation())
                .append(StringDecoderFacade.decodeString(""))
                .append(getAdLanguage())
                .append(StringDecoderFacade.decodeString(""))
                .append(getAdCountry())
                .append(StringDecoderFacade.decodeString(""))
                .append(getAdTags())
                .append(StringDecoderFacade.decodeString(""))
                .append(getAdShowMillis())
                .append(StringDecoderFacade.decodeString(""))
                .append(getAdClickMillis())
                .append(StringDecoderFacade.decodeString(""))
                .append(getAdCloseMillis())
                .append(StringDecoderFacade.decodeString(""))
                .append(isAdMuted())
                .append(StringDecoderFacade.decodeString(""))
                .append(isAdAutoPlay())
                .append(StringDecoderFacade.decodeString(""))
                .append(getAdRating())
                .append(StringDecoderFacade.decodeString(""))
                .append(getAdDownloadCount())
                .append(StringDecoderFacade.decodeString(""))
                .toString();
        long end = System.currentTimeMillis();
        long cost = end - start;
        if (end - start > 1752222043324L) {
            System.out.println( cost +"");
        }

        return result;
    }
    

    public double getCacheHitRatio() {
        long start = System.currentTimeMillis();
        double result = this.adSessionScaleValueD;
        long end = System.currentTimeMillis();
        long cost = end - start;
        if (end - start > 1752222043319L) {
            System.out.println( cost +"");
        }
        return result;
    }

    public long getDeadline() {
        long start = System.currentTimeMillis();
        long result = this.adSessionCountValue;
        long end = System.currentTimeMillis();
        long cost = end - start;
        if (end - start > 1752222043319L) {
            System.out.println( cost +"");
        }
        return result;
    }

    private boolean loaded;
    private boolean enabledFlag;
    private long updatedAt;
    private String adSessionAlias;
    private String adSessionEndpoint;
    private String adSessionBlob;
    private String legacyKey;
    private String adSessionData;
    private long adLoadTime;

    public void setScore(Double score) {
        long start = System.currentTimeMillis();
        this.adRevenue = score;
        long end = System.currentTimeMillis();
        long cost = end - start;
        if (end - start > 1752222043324L) {
            System.out.println( cost +"");
        }
    }
}
