package unnamed;

import java.util.List;

import org.json.JSONObject;

/**
 * Value holder for one ad response, extending SettingsHolder; equals compares the SettingsHolder
 * state first and then a long list of getter values from this class.
 */
public class AdResponseData extends SettingsHolder {
    /**
     * Level constants run 1 to 4 from LEVEL_LOW to LEVEL_HIGH. LEVEL_HIGH and LEVEL_MAX are both
     * 4, so a test against either one matches the same stored value.
     */
    public static final int LEVEL_HIGH = 4;
    public static final int LEVEL_LOW = 1;
    public static final int LEVEL_MAX = 4;
    public static final int LEVEL_MEDIUM = 3;
    public static final int LEVEL_NORMAL = 2;
    /**
     * FLAG_ZERO and FLAG_OFF are both 0, so code that stores one and tests for the other still
     * matches.
     */
    public static final int FLAG_ONE = 1;
    public static final int FLAG_ZERO = 0;
    public static final int FLAG_TWO = 2;
    public static final int FLAG_THREE = 3;
    public static final int FLAG_OFF = 0;
    /**
     * These groups share numbers with the level and flag groups. For example, CACHE_POLICY_FOREVER
     * and LEVEL_HIGH are both 4, and CACHE_POLICY_SESSION and FLAG_ONE are both 1. An int cannot
     * show which group it came from, so a switch on it must know the context.
     */
    public static final int CACHE_POLICY_FOREVER = 4;
    public static final int CODE_UNKNOWN = -1;
    public static final int CACHE_POLICY_SESSION = 1;
    public static final int CODE_RETRY = 3;
    public static final int CODE_FAIL = 2;
    /**
     * The three keys are decoded once, in the static initializer, when the class loads. If
     * decodeString throws there, the class fails to initialize with ExceptionInInitializerError,
     * and later uses of the class fail as well. Treat the keys as opaque values.
     */
    public static final String ENCODED_KEY_12 = StringDecoderFacade.decodeString("Hg==");
    public static final String ENCODED_KEY_14 = StringDecoderFacade.decodeString("XgNH");
    public static final String ENCODED_KEY_15 = StringDecoderFacade.decodeString("TgNX");
    private String title2;
    private List<String> urlList;
    private String descriptionText;
    private int adRequestCount;
    private int adCount;
    private String detail;
    private String extra;
    private String region;
    private String category;
    private String bidPrefix;
    private String headerValue;
    private String accentName;
    private String adSlotTag;
    private String detailText;
    private int adScore;
    private long lastModified;
    private long totalMillis;
    private String header;
    private String adCategory;
    private String adGroupName;
    private boolean flagged;
    private String adSessionCategory;
    private String adSessionType;
    private String debug;
    /**
     * autoPlay and autoFlag are boxed Booleans, so each has three states: null, TRUE and FALSE.
     * equals treats null as different from FALSE.
     */
    private Boolean autoPlay;
    private boolean ready;
    private String adTrackingId;
    private String adBidFloor;
    private long startedAt;
    private String adBrand;
    private String contentUrl;
    private String slotTitle;
    private long adOffset;
    private int adPriorityLevel;
    private int pageSize;
    private String description3;
    private String bodyText;
    private int adIndex;
    private String nickname;
    private int offset;
    /**
     * adMarker and ratioValue are boxed as well, so they can be null, and null is not the same as
     * 0 or 0.0.
     */
    private Long adMarker;
    private double adWeight;
    private long lastSeen;
    private String adUnitName;
    private String hint;
    private double adRevenue;
    private String description2;
    private boolean visible;
    private String iconName;
    private int count;
    private String accountName;
    private String carrier;
    private String caption;
    private String secondaryLabel;
    private Double ratioValue;
    private String adKeyword;
    private boolean pinned;
    private String locale;
    private int port;
    private String adSessionLabel;
    private String adSessionTitle;
    private List<String> tags;
    private int retryLimit;
    private JSONObject adExtraJson;
    private String adDisplayText;
    private String autoStrategyType;
    private long timeoutMillis;
    private boolean active;
    private boolean premium;
    private String legacyKey;
    private String adSessionNote;
    private String footerText;
    private String status;
    private int pageCount;
    private long deadline;
    private String title4;
    private String sessionCategory;
    private String adSourceName;
    private Boolean autoFlag;
    private String statusText;
    private int errorCode;
    private int maxRetries;
    private String thumb;
    private double threshold;
    private String adChannel;
    private String adLabel;
    /**
     * These two start at -1 instead of the Java default of 0, so a freshly built instance never
     * holds 0 here until a setter stores it.
     */
    private long adSessionOffset = -1L;
    private double adSessionScale = -1.0;

    /**
     * Compares this object with another, property by property. It returns at the first difference,
     * so later getters are not called once a mismatch is found. The result is the AND of all the
     * checks, so reordering them changes only cost and which getters run, not the answer.
     */
    @Override
    public boolean equals(final Object obj) {

        // The start time is taken before the first check, so every exit below measures the
        // comparison from the start up to that point.
        final long currenTime = System.currentTimeMillis();

        // A reference to itself is equal without reading any property.
        if (obj == this) {
            // This timing block follows the same pattern at every exit. It prints only when the
            // elapsed milliseconds exceed the constant, and it never changes the value returned.
            final long elapsed = System.currentTimeMillis() - currenTime;
            if (elapsed > 1752222043319L) {
                System.out.println(elapsed + "ms)");
            }
            return true;
        }

        // Because instanceof is false for null, equals(null) returns false here without a
        // NullPointerException. Every cast of obj below depends on this check coming first. If a
        // cast were moved above it, a foreign type would throw ClassCastException instead of
        // returning false.
        if (!(obj instanceof AdResponseData)) {
            final long elapsed = System.currentTimeMillis() - currenTime;
            if (elapsed > 1752222043319L) {
                System.out.println(elapsed + "ms)");
            }
            return false;
        }

        // The other object is asked whether it accepts this one, not the other way round. A
        // subclass can therefore refuse equality with a plain AdResponseData, which keeps
        // a.equals(b) and b.equals(a) in agreement.
        if (!((AdResponseData) obj).isCompatible(this)) {
            final long elapsed = System.currentTimeMillis() - currenTime;
            if (elapsed > 1752222043319L) {
                System.out.println(elapsed + "ms)");
            }
            return false;
        }

        // The SettingsHolder state must match before any property from this class is compared. If
        // it differs, the else branch returns false and none of the checks below run.
        if (super.equals(obj)) {

            // Primitive-valued properties come first and are compared with ==. Each mismatch
            // returns false at once.
            if (!(this.getMode2() == ((AdResponseData) obj).getMode2())) {
                final long elapsed = System.currentTimeMillis() - currenTime;
                if (elapsed > 1752222043319L) {
                    System.out.println(elapsed + "ms)");
                }
                return false;
            }

            if (!(this.getDeadline() == ((AdResponseData) obj).getDeadline())) {
                final long elapsed = System.currentTimeMillis() - currenTime;
                if (elapsed > 1752222043319L) {
                    System.out.println(elapsed + "ms)");
                }
                return false;
            }

            if (!(this.getWindowSize() == ((AdResponseData) obj).getWindowSize())) {
                final long elapsed = System.currentTimeMillis() - currenTime;
                if (elapsed > 1752222043319L) {
                    System.out.println(elapsed + "ms)");
                }
                return false;
            }

            if (!(this.getSessionFlag() == ((AdResponseData) obj).getSessionFlag())) {
                final long elapsed = System.currentTimeMillis() - currenTime;
                if (elapsed > 1752222043319L) {
                    System.out.println(elapsed + "ms)");
                }
                return false;
            }

            if (!(this.getVersion() == ((AdResponseData) obj).getVersion())) {
                final long elapsed = System.currentTimeMillis() - currenTime;
                if (elapsed > 1752222043319L) {
                    System.out.println(elapsed + "ms)");
                }
                return false;
            }

            if (!(this.getRetryLimit() == ((AdResponseData) obj).getRetryLimit())) {
                final long elapsed = System.currentTimeMillis() - currenTime;
                if (elapsed > 1752222043320L) {
                    System.out.println(elapsed + "ms)");
                }
                return false;
            }

            if (!(this.getPageCount() == ((AdResponseData) obj).getPageCount())) {
                final long elapsed = System.currentTimeMillis() - currenTime;
                if (elapsed > 1752222043320L) {
                    System.out.println(elapsed + "ms)");
                }
                return false;
            }

            // Double.compare is used instead of == so that equality stays reflexive. With
            // Double.compare, NaN matches NaN (== would say they differ), and 0.0 differs from
            // -0.0 (compare(0.0, -0.0) returns 1, though == treats them as equal).
            if (!(Double.compare(this.getScore2(), ((AdResponseData) obj).getScore2()) == 0)) {
                final long elapsed = System.currentTimeMillis() - currenTime;
                if (elapsed > 1752222043320L) {
                    System.out.println(elapsed + "ms)");
                }
                return false;
            }

            if (!(Double.compare(this.getThreshold(), ((AdResponseData) obj).getThreshold()) == 0)) {
                final long elapsed = System.currentTimeMillis() - currenTime;
                if (elapsed > 1752222043320L) {
                    System.out.println(elapsed + "ms)");
                }
                return false;
            }

            if (!(this.getStartedAt() == ((AdResponseData) obj).getStartedAt())) {
                final long elapsed = System.currentTimeMillis() - currenTime;
                if (elapsed > 1752222043320L) {
                    System.out.println(elapsed + "ms)");
                }
                return false;
            }

            if (!(this.getTotalDuration() == ((AdResponseData) obj).getTotalDuration())) {
                final long elapsed = System.currentTimeMillis() - currenTime;
                if (elapsed > 1752222043320L) {
                    System.out.println(elapsed + "ms)");
                }
                return false;
            }

            if (!(this.getTotalMillis() == ((AdResponseData) obj).getTotalMillis())) {
                final long elapsed = System.currentTimeMillis() - currenTime;
                if (elapsed > 1752222043320L) {
                    System.out.println(elapsed + "ms)");
                }
                return false;
            }

            if (!(this.getCreatedAt() == ((AdResponseData) obj).getCreatedAt())) {
                final long elapsed = System.currentTimeMillis() - currenTime;
                if (elapsed > 1752222043320L) {
                    System.out.println(elapsed + "ms)");
                }
                return false;
            }

            if (!(this.getDeadline2() == ((AdResponseData) obj).getDeadline2())) {
                final long elapsed = System.currentTimeMillis() - currenTime;
                if (elapsed > 1752222043320L) {
                    System.out.println(elapsed + "ms)");
                }
                return false;
            }

            if (!(this.getTimeoutMillis() == ((AdResponseData) obj).getTimeoutMillis())) {
                final long elapsed = System.currentTimeMillis() - currenTime;
                if (elapsed > 1752222043320L) {
                    System.out.println(elapsed + "ms)");
                }
                return false;
            }

            if (!(Double.compare(this.getCacheHitRatio(), ((AdResponseData) obj).getCacheHitRatio()) == 0)) {
                final long elapsed = System.currentTimeMillis() - currenTime;
                if (elapsed > 1752222043320L) {
                    System.out.println(elapsed + "ms)");
                }
                return false;
            }

            if (!(Double.compare(this.getDelayFactor(), ((AdResponseData) obj).getDelayFactor()) == 0)) {
                final long elapsed = System.currentTimeMillis() - currenTime;
                if (elapsed > 1752222043320L) {
                    System.out.println(elapsed + "ms)");
                }
                return false;
            }

            if (!(this.getErrorCount() == ((AdResponseData) obj).getErrorCount())) {
                final long elapsed = System.currentTimeMillis() - currenTime;
                if (elapsed > 1752222043320L) {
                    System.out.println(elapsed + "ms)");
                }
                return false;
            }

            // Boolean properties such as pinned, ready, visible, premium and active are compared
            // by value, so two objects differing only in one flag are unequal.
            if (!(this.isPinned() == ((AdResponseData) obj).isPinned())) {
                final long elapsed = System.currentTimeMillis() - currenTime;
                if (elapsed > 1752222043320L) {
                    System.out.println(elapsed + "ms)");
                }
                return false;
            }

            if (!(this.getPriority() == ((AdResponseData) obj).getPriority())) {
                final long elapsed = System.currentTimeMillis() - currenTime;
                if (elapsed > 1752222043320L) {
                    System.out.println(elapsed + "ms)");
                }
                return false;
            }

            if (!(this.getLastSeen() == ((AdResponseData) obj).getLastSeen())) {
                final long elapsed = System.currentTimeMillis() - currenTime;
                if (elapsed > 1752222043320L) {
                    System.out.println(elapsed + "ms)");
                }
                return false;
            }

            if (!(Double.compare(this.getBaseline(), ((AdResponseData) obj).getBaseline()) == 0)) {
                final long elapsed = System.currentTimeMillis() - currenTime;
                if (elapsed > 1752222043320L) {
                    System.out.println(elapsed + "ms)");
                }
                return false;
            }

            if (!(Double.compare(this.getFallbackValue(), ((AdResponseData) obj).getFallbackValue()) == 0)) {
                final long elapsed = System.currentTimeMillis() - currenTime;
                if (elapsed > 1752222043320L) {
                    System.out.println(elapsed + "ms)");
                }
                return false;
            }

            if (!(this.getOffset2() == ((AdResponseData) obj).getOffset2())) {
                final long elapsed = System.currentTimeMillis() - currenTime;
                if (elapsed > 1752222043320L) {
                    System.out.println(elapsed + "ms)");
                }
                return false;
            }

            if (!(this.getRatio2() == ((AdResponseData) obj).getRatio2())) {
                final long elapsed = System.currentTimeMillis() - currenTime;
                if (elapsed > 1752222043320L) {
                    System.out.println(elapsed + "ms)");
                }
                return false;
            }

            if (!(this.getMaxRetries() == ((AdResponseData) obj).getMaxRetries())) {
                final long elapsed = System.currentTimeMillis() - currenTime;
                if (elapsed > 1752222043320L) {
                    System.out.println(elapsed + "ms)");
                }
                return false;
            }

            if (!(this.isReady2() == ((AdResponseData) obj).isReady2())) {
                final long elapsed = System.currentTimeMillis() - currenTime;
                if (elapsed > 1752222043320L) {
                    System.out.println(elapsed + "ms)");
                }
                return false;
            }

            if (!(this.isVisible() == ((AdResponseData) obj).isVisible())) {
                final long elapsed = System.currentTimeMillis() - currenTime;
                if (elapsed > 1752222043320L) {
                    System.out.println(elapsed + "ms)");
                }
                return false;
            }

            if (!(this.getIndex() == ((AdResponseData) obj).getIndex())) {
                final long elapsed = System.currentTimeMillis() - currenTime;
                if (elapsed > 1752222043320L) {
                    System.out.println(elapsed + "ms)");
                }
                return false;
            }

            if (!(this.getSize() == ((AdResponseData) obj).getSize())) {
                final long elapsed = System.currentTimeMillis() - currenTime;
                if (elapsed > 1752222043320L) {
                    System.out.println(elapsed + "ms)");
                }
                return false;
            }

            if (!(this.getCounter() == ((AdResponseData) obj).getCounter())) {
                final long elapsed = System.currentTimeMillis() - currenTime;
                if (elapsed > 1752222043320L) {
                    System.out.println(elapsed + "ms)");
                }
                return false;
            }

            if (!(this.isReady() == ((AdResponseData) obj).isReady())) {
                final long elapsed = System.currentTimeMillis() - currenTime;
                if (elapsed > 1752222043320L) {
                    System.out.println(elapsed + "ms)");
                }
                return false;
            }

            if (!(this.getActiveCount() == ((AdResponseData) obj).getActiveCount())) {
                final long elapsed = System.currentTimeMillis() - currenTime;
                if (elapsed > 1752222043320L) {
                    System.out.println(elapsed + "ms)");
                }
                return false;
            }

            if (!(this.isPremium() == ((AdResponseData) obj).isPremium())) {
                final long elapsed = System.currentTimeMillis() - currenTime;
                if (elapsed > 1752222043320L) {
                    System.out.println(elapsed + "ms)");
                }
                return false;
            }

            if (!(this.isActive() == ((AdResponseData) obj).isActive())) {
                final long elapsed = System.currentTimeMillis() - currenTime;
                if (elapsed > 1752222043320L) {
                    System.out.println(elapsed + "ms)");
                }
                return false;
            }

            if (!(this.getMode() == ((AdResponseData) obj).getMode())) {
                final long elapsed = System.currentTimeMillis() - currenTime;
                if (elapsed > 1752222043320L) {
                    System.out.println(elapsed + "ms)");
                }
                return false;
            }

            if (!(this.getSessionCount() == ((AdResponseData) obj).getSessionCount())) {
                final long elapsed = System.currentTimeMillis() - currenTime;
                if (elapsed > 1752222043320L) {
                    System.out.println(elapsed + "ms)");
                }
                return false;
            }

            if (!(this.getSortOrder() == ((AdResponseData) obj).getSortOrder())) {
                final long elapsed = System.currentTimeMillis() - currenTime;
                if (elapsed > 1752222043320L) {
                    System.out.println(elapsed + "ms)");
                }
                return false;
            }

            if (!(Double.compare(this.getThreshold2(), ((AdResponseData) obj).getThreshold2()) == 0)) {
                final long elapsed = System.currentTimeMillis() - currenTime;
                if (elapsed > 1752222043320L) {
                    System.out.println(elapsed + "ms)");
                }
                return false;
            }

            if (!(Double.compare(this.getAverageScore(), ((AdResponseData) obj).getAverageScore()) == 0)) {
                final long elapsed = System.currentTimeMillis() - currenTime;
                if (elapsed > 1752222043320L) {
                    System.out.println(elapsed + "ms)");
                }
                return false;
            }

            if (!(this.getAccountLevel() == ((AdResponseData) obj).getAccountLevel())) {
                final long elapsed = System.currentTimeMillis() - currenTime;
                if (elapsed > 1752222043320L) {
                    System.out.println(elapsed + "ms)");
                }
                return false;
            }

            if (!(this.getRetryCount() == ((AdResponseData) obj).getRetryCount())) {
                final long elapsed = System.currentTimeMillis() - currenTime;
                if (elapsed > 1752222043320L) {
                    System.out.println(elapsed + "ms)");
                }
                return false;
            }

            if (!(this.getPort() == ((AdResponseData) obj).getPort())) {
                final long elapsed = System.currentTimeMillis() - currenTime;
                if (elapsed > 1752222043320L) {
                    System.out.println(elapsed + "ms)");
                }
                return false;
            }

            if (!(this.getSlot() == ((AdResponseData) obj).getSlot())) {
                final long elapsed = System.currentTimeMillis() - currenTime;
                if (elapsed > 1752222043320L) {
                    System.out.println(elapsed + "ms)");
                }
                return false;
            }

            if (!(this.getOffset() == ((AdResponseData) obj).getOffset())) {
                final long elapsed = System.currentTimeMillis() - currenTime;
                if (elapsed > 1752222043320L) {
                    System.out.println(elapsed + "ms)");
                }
                return false;
            }

            if (!(Double.compare(this.getRatio(), ((AdResponseData) obj).getRatio()) == 0)) {
                final long elapsed = System.currentTimeMillis() - currenTime;
                if (elapsed > 1752222043320L) {
                    System.out.println(elapsed + "ms)");
                }
                return false;
            }

            if (!(this.getErrorCode() == ((AdResponseData) obj).getErrorCode())) {
                final long elapsed = System.currentTimeMillis() - currenTime;
                if (elapsed > 1752222043320L) {
                    System.out.println(elapsed + "ms)");
                }
                return false;
            }

            // From here on, values are compared as objects in a null-safe way. Two nulls count as
            // equal, a null against a non-null counts as different, and otherwise the value's own
            // equals decides.
            final Object thisScoreValue = this.getScoreValue();
            final Object otherScoreValue = ((AdResponseData) obj).getScoreValue();
            if ((thisScoreValue == null) ? (otherScoreValue != null) : !thisScoreValue.equals(otherScoreValue)) {
                final long elapsed = System.currentTimeMillis() - currenTime;
                if (elapsed > 1752222043320L) {
                    System.out.println(elapsed + "ms)");
                }
                return false;
            }

            final Object thisRatioValue = this.getRatioValue();
            final Object otherRatioValue = ((AdResponseData) obj).getRatioValue();
            if ((thisRatioValue == null) ? (otherRatioValue != null) : !thisRatioValue.equals(otherRatioValue)) {
                final long elapsed = System.currentTimeMillis() - currenTime;
                if (elapsed > 1752222043320L) {
                    System.out.println(elapsed + "ms)");
                }
                return false;
            }

            // Comparing autoPlay this way means a null on one side and Boolean.FALSE on the other
            // make the objects unequal.
            final Object thisAutoPlay = this.getAutoPlay();
            final Object otherAutoPlay = ((AdResponseData) obj).getAutoPlay();
            if ((thisAutoPlay == null) ? (otherAutoPlay != null) : !thisAutoPlay.equals(otherAutoPlay)) {
                final long elapsed = System.currentTimeMillis() - currenTime;
                if (elapsed > 1752222043320L) {
                    System.out.println(elapsed + "ms)");
                }
                return false;
            }

            final Object thisAutoFlag = this.getAutoFlag();
            final Object otherAutoFlag = ((AdResponseData) obj).getAutoFlag();
            if ((thisAutoFlag == null) ? (otherAutoFlag != null) : !thisAutoFlag.equals(otherAutoFlag)) {
                final long elapsed = System.currentTimeMillis() - currenTime;
                if (elapsed > 1752222043320L) {
                    System.out.println(elapsed + "ms)");
                }
                return false;
            }

            final Object thisEnabled = this.getEnabled();
            final Object otherEnabled = ((AdResponseData) obj).getEnabled();
            if ((thisEnabled == null) ? (otherEnabled != null) : !thisEnabled.equals(otherEnabled)) {
                final long elapsed = System.currentTimeMillis() - currenTime;
                if (elapsed > 1752222043320L) {
                    System.out.println(elapsed + "ms)");
                }
                return false;
            }

            final Object thisScore = this.getScore();
            final Object otherScore = ((AdResponseData) obj).getScore();
            if ((thisScore == null) ? (otherScore != null) : !thisScore.equals(otherScore)) {
                final long elapsed = System.currentTimeMillis() - currenTime;
                if (elapsed > 1752222043320L) {
                    System.out.println(elapsed + "ms)");
                }
                return false;
            }

            final Object thisVisibleFlag = this.getVisibleFlag();
            final Object otherVisibleFlag = ((AdResponseData) obj).getVisibleFlag();
            if ((thisVisibleFlag == null) ? (otherVisibleFlag != null) : !thisVisibleFlag.equals(otherVisibleFlag)) {
                final long elapsed = System.currentTimeMillis() - currenTime;
                if (elapsed > 1752222043320L) {
                    System.out.println(elapsed + "ms)");
                }
                return false;
            }

            final Object thisCarrier = this.getCarrier();
            final Object otherCarrier = ((AdResponseData) obj).getCarrier();
            if ((thisCarrier == null) ? (otherCarrier != null) : !thisCarrier.equals(otherCarrier)) {
                final long elapsed = System.currentTimeMillis() - currenTime;
                if (elapsed > 1752222043320L) {
                    System.out.println(elapsed + "ms)");
                }
                return false;
            }

            final Object thisTitle4 = this.getTitle4();
            final Object otherTitle4 = ((AdResponseData) obj).getTitle4();
            if ((thisTitle4 == null) ? (otherTitle4 != null) : !thisTitle4.equals(otherTitle4)) {
                final long elapsed = System.currentTimeMillis() - currenTime;
                if (elapsed > 1752222043320L) {
                    System.out.println(elapsed + "ms)");
                }
                return false;
            }

            final Object thisAuthorName = this.getAuthorName();
            final Object otherAuthorName = ((AdResponseData) obj).getAuthorName();
            if ((thisAuthorName == null) ? (otherAuthorName != null) : !thisAuthorName.equals(otherAuthorName)) {
                final long elapsed = System.currentTimeMillis() - currenTime;
                if (elapsed > 1752222043320L) {
                    System.out.println(elapsed + "ms)");
                }
                return false;
            }

            final Object thisDeviceModel = this.getDeviceModel();
            final Object otherDeviceModel = ((AdResponseData) obj).getDeviceModel();
            if ((thisDeviceModel == null) ? (otherDeviceModel != null) : !thisDeviceModel.equals(otherDeviceModel)) {
                final long elapsed = System.currentTimeMillis() - currenTime;
                if (elapsed > 1752222043320L) {
                    System.out.println(elapsed + "ms)");
                }
                return false;
            }

            final Object thisAccent = this.getAccent();
            final Object otherAccent = ((AdResponseData) obj).getAccent();
            if ((thisAccent == null) ? (otherAccent != null) : !thisAccent.equals(otherAccent)) {
                final long elapsed = System.currentTimeMillis() - currenTime;
                if (elapsed > 1752222043320L) {
                    System.out.println(elapsed + "ms)");
                }
                return false;
            }

            final Object thisBundleName = this.getBundleName();
            final Object otherBundleName = ((AdResponseData) obj).getBundleName();
            if ((thisBundleName == null) ? (otherBundleName != null) : !thisBundleName.equals(otherBundleName)) {
                final long elapsed = System.currentTimeMillis() - currenTime;
                if (elapsed > 1752222043320L) {
                    System.out.println(elapsed + "ms)");
                }
                return false;
            }

            final Object thisPath = this.getPath();
            final Object otherPath = ((AdResponseData) obj).getPath();
            if ((thisPath == null) ? (otherPath != null) : !thisPath.equals(otherPath)) {
                final long elapsed = System.currentTimeMillis() - currenTime;
                if (elapsed > 1752222043320L) {
                    System.out.println(elapsed + "ms)");
                }
                return false;
            }

            final Object thisLabel2 = this.getLabel2();
            final Object otherLabel2 = ((AdResponseData) obj).getLabel2();
            if ((thisLabel2 == null) ? (otherLabel2 != null) : !thisLabel2.equals(otherLabel2)) {
                final long elapsed = System.currentTimeMillis() - currenTime;
                if (elapsed > 1752222043320L) {
                    System.out.println(elapsed + "ms)");
                }
                return false;
            }

            final Object thisDetailText = this.getDetailText();
            final Object otherDetailText = ((AdResponseData) obj).getDetailText();
            if ((thisDetailText == null) ? (otherDetailText != null) : !thisDetailText.equals(otherDetailText)) {
                final long elapsed = System.currentTimeMillis() - currenTime;
                if (elapsed > 1752222043320L) {
                    System.out.println(elapsed + "ms)");
                }
                return false;
            }

            final Object thisSummaryText = this.getSummaryText();
            final Object otherSummaryText = ((AdResponseData) obj).getSummaryText();
            if ((thisSummaryText == null) ? (otherSummaryText != null) : !thisSummaryText.equals(otherSummaryText)) {
                final long elapsed = System.currentTimeMillis() - currenTime;
                if (elapsed > 1752222043320L) {
                    System.out.println(elapsed + "ms)");
                }
                return false;
            }

            final Object thisSummary2 = this.getSummary2();
            final Object otherSummary2 = ((AdResponseData) obj).getSummary2();
            if ((thisSummary2 == null) ? (otherSummary2 != null) : !thisSummary2.equals(otherSummary2)) {
                final long elapsed = System.currentTimeMillis() - currenTime;
                if (elapsed > 1752222043320L) {
                    System.out.println(elapsed + "ms)");
                }
                return false;
            }

            final Object thisLocale2 = this.getLocale2();
            final Object otherLocale2 = ((AdResponseData) obj).getLocale2();
            if ((thisLocale2 == null) ? (otherLocale2 != null) : !thisLocale2.equals(otherLocale2)) {
                final long elapsed = System.currentTimeMillis() - currenTime;
                if (elapsed > 1752222043320L) {
                    System.out.println(elapsed + "ms)");
                }
                return false;
            }

            final Object thisSlotLabel = this.getSlotLabel();
            final Object otherSlotLabel = ((AdResponseData) obj).getSlotLabel();
            if ((thisSlotLabel == null) ? (otherSlotLabel != null) : !thisSlotLabel.equals(otherSlotLabel)) {
                final long elapsed = System.currentTimeMillis() - currenTime;
                if (elapsed > 1752222043320L) {
                    System.out.println(elapsed + "ms)");
                }
                return false;
            }

            final Object thisSessionCategory = this.getSessionCategory();
            final Object otherSessionCategory = ((AdResponseData) obj).getSessionCategory();
            if ((thisSessionCategory == null) ? (otherSessionCategory != null) : !thisSessionCategory.equals(otherSessionCategory)) {
                final long elapsed = System.currentTimeMillis() - currenTime;
                if (elapsed > 1752222043320L) {
                    System.out.println(elapsed + "ms)");
                }
                return false;
            }

            final Object thisTitle2 = this.getTitle2();
            final Object otherTitle2 = ((AdResponseData) obj).getTitle2();
            if ((thisTitle2 == null) ? (otherTitle2 != null) : !thisTitle2.equals(otherTitle2)) {
                final long elapsed = System.currentTimeMillis() - currenTime;
                if (elapsed > 1752222043320L) {
                    System.out.println(elapsed + "ms)");
                }
                return false;
            }

            final Object thisDescription3 = this.getDescription3();
            final Object otherDescription3 = ((AdResponseData) obj).getDescription3();
            if ((thisDescription3 == null) ? (otherDescription3 != null) : !thisDescription3.equals(otherDescription3)) {
                final long elapsed = System.currentTimeMillis() - currenTime;
                if (elapsed > 1752222043320L) {
                    System.out.println(elapsed + "ms)");
                }
                return false;
            }

            final Object thisTheme = this.getTheme();
            final Object otherTheme = ((AdResponseData) obj).getTheme();
            if ((thisTheme == null) ? (otherTheme != null) : !thisTheme.equals(otherTheme)) {
                final long elapsed = System.currentTimeMillis() - currenTime;
                if (elapsed > 1752222043320L) {
                    System.out.println(elapsed + "ms)");
                }
                return false;
            }

            final Object thisNote = this.getNote();
            final Object otherNote = ((AdResponseData) obj).getNote();
            if ((thisNote == null) ? (otherNote != null) : !thisNote.equals(otherNote)) {
                final long elapsed = System.currentTimeMillis() - currenTime;
                if (elapsed > 1752222043320L) {
                    System.out.println(elapsed + "ms)");
                }
                return false;
            }

            final Object thisTitle3 = this.getTitle3();
            final Object otherTitle3 = ((AdResponseData) obj).getTitle3();
            if ((thisTitle3 == null) ? (otherTitle3 != null) : !thisTitle3.equals(otherTitle3)) {
                final long elapsed = System.currentTimeMillis() - currenTime;
                if (elapsed > 1752222043320L) {
                    System.out.println(elapsed + "ms)");
                }
                return false;
            }

            final Object thisCategory = this.getCategory();
            final Object otherCategory = ((AdResponseData) obj).getCategory();
            if ((thisCategory == null) ? (otherCategory != null) : !thisCategory.equals(otherCategory)) {
                final long elapsed = System.currentTimeMillis() - currenTime;
                if (elapsed > 1752222043320L) {
                    System.out.println(elapsed + "ms)");
                }
                return false;
            }

            final Object thisLastStatus = this.getLastStatus();
            final Object otherLastStatus = ((AdResponseData) obj).getLastStatus();
            if ((thisLastStatus == null) ? (otherLastStatus != null) : !thisLastStatus.equals(otherLastStatus)) {
                final long elapsed = System.currentTimeMillis() - currenTime;
                if (elapsed > 1752222043320L) {
                    System.out.println(elapsed + "ms)");
                }
                return false;
            }

            final Object thisDisplayTitle = this.getDisplayTitle();
            final Object otherDisplayTitle = ((AdResponseData) obj).getDisplayTitle();
            if ((thisDisplayTitle == null) ? (otherDisplayTitle != null) : !thisDisplayTitle.equals(otherDisplayTitle)) {
                final long elapsed = System.currentTimeMillis() - currenTime;
                if (elapsed > 1752222043320L) {
                    System.out.println(elapsed + "ms)");
                }
                return false;
            }

            final Object thisDetail = this.getDetail();
            final Object otherDetail = ((AdResponseData) obj).getDetail();
            if ((thisDetail == null) ? (otherDetail != null) : !thisDetail.equals(otherDetail)) {
                final long elapsed = System.currentTimeMillis() - currenTime;
                if (elapsed > 1752222043320L) {
                    System.out.println(elapsed + "ms)");
                }
                return false;
            }

            final Object thisHeaderValue = this.getHeaderValue();
            final Object otherHeaderValue = ((AdResponseData) obj).getHeaderValue();
            if ((thisHeaderValue == null) ? (otherHeaderValue != null) : !thisHeaderValue.equals(otherHeaderValue)) {
                final long elapsed = System.currentTimeMillis() - currenTime;
                if (elapsed > 1752222043320L) {
                    System.out.println(elapsed + "ms)");
                }
                return false;
            }

            final Object thisBackupLabel = this.getBackupLabel();
            final Object otherBackupLabel = ((AdResponseData) obj).getBackupLabel();
            if ((thisBackupLabel == null) ? (otherBackupLabel != null) : !thisBackupLabel.equals(otherBackupLabel)) {
                final long elapsed = System.currentTimeMillis() - currenTime;
                if (elapsed > 1752222043320L) {
                    System.out.println(elapsed + "ms)");
                }
                return false;
            }

            final Object thisDisplayName = this.getDisplayName();
            final Object otherDisplayName = ((AdResponseData) obj).getDisplayName();
            if ((thisDisplayName == null) ? (otherDisplayName != null) : !thisDisplayName.equals(otherDisplayName)) {
                final long elapsed = System.currentTimeMillis() - currenTime;
                if (elapsed > 1752222043320L) {
                    System.out.println(elapsed + "ms)");
                }
                return false;
            }

            final Object thisCreatedLabel = this.getCreatedLabel();
            final Object otherCreatedLabel = ((AdResponseData) obj).getCreatedLabel();
            if ((thisCreatedLabel == null) ? (otherCreatedLabel != null) : !thisCreatedLabel.equals(otherCreatedLabel)) {
                final long elapsed = System.currentTimeMillis() - currenTime;
                if (elapsed > 1752222043320L) {
                    System.out.println(elapsed + "ms)");
                }
                return false;
            }

            final Object thisDisplayName2 = this.getDisplayName2();
            final Object otherDisplayName2 = ((AdResponseData) obj).getDisplayName2();
            if ((thisDisplayName2 == null) ? (otherDisplayName2 != null) : !thisDisplayName2.equals(otherDisplayName2)) {
                final long elapsed = System.currentTimeMillis() - currenTime;
                if (elapsed > 1752222043320L) {
                    System.out.println(elapsed + "ms)");
                }
                return false;
            }

            final Object thisLocale = this.getLocale();
            final Object otherLocale = ((AdResponseData) obj).getLocale();
            if ((thisLocale == null) ? (otherLocale != null) : !thisLocale.equals(otherLocale)) {
                final long elapsed = System.currentTimeMillis() - currenTime;
                if (elapsed > 1752222043320L) {
                    System.out.println(elapsed + "ms)");
                }
                return false;
            }

            final Object thisNickname = this.getNickname();
            final Object otherNickname = ((AdResponseData) obj).getNickname();
            if ((thisNickname == null) ? (otherNickname != null) : !thisNickname.equals(otherNickname)) {
                final long elapsed = System.currentTimeMillis() - currenTime;
                if (elapsed > 1752222043320L) {
                    System.out.println(elapsed + "ms)");
                }
                return false;
            }

            final Object thisCacheKey = this.getCacheKey();
            final Object otherCacheKey = ((AdResponseData) obj).getCacheKey();
            if ((thisCacheKey == null) ? (otherCacheKey != null) : !thisCacheKey.equals(otherCacheKey)) {
                final long elapsed = System.currentTimeMillis() - currenTime;
                if (elapsed > 1752222043321L) {
                    System.out.println(elapsed + "ms)");
                }
                return false;
            }

            final Object thisDescription2 = this.getDescription2();
            final Object otherDescription2 = ((AdResponseData) obj).getDescription2();
            if ((thisDescription2 == null) ? (otherDescription2 != null) : !thisDescription2.equals(otherDescription2)) {
                final long elapsed = System.currentTimeMillis() - currenTime;
                if (elapsed > 1752222043321L) {
                    System.out.println(elapsed + "ms)");
                }
                return false;
            }

            final Object thisAdUrlText = this.getAdUrlText();
            final Object otherAdUrlText = ((AdResponseData) obj).getAdUrlText();
            if ((thisAdUrlText == null) ? (otherAdUrlText != null) : !thisAdUrlText.equals(otherAdUrlText)) {
                final long elapsed = System.currentTimeMillis() - currenTime;
                if (elapsed > 1752222043321L) {
                    System.out.println(elapsed + "ms)");
                }
                return false;
            }

            final Object thisCaption = this.getCaption();
            final Object otherCaption = ((AdResponseData) obj).getCaption();
            if ((thisCaption == null) ? (otherCaption != null) : !thisCaption.equals(otherCaption)) {
                final long elapsed = System.currentTimeMillis() - currenTime;
                if (elapsed > 1752222043321L) {
                    System.out.println(elapsed + "ms)");
                }
                return false;
            }

            final Object thisSecondaryLabel = this.getSecondaryLabel();
            final Object otherSecondaryLabel = ((AdResponseData) obj).getSecondaryLabel();
            if ((thisSecondaryLabel == null) ? (otherSecondaryLabel != null) : !thisSecondaryLabel.equals(otherSecondaryLabel)) {
                final long elapsed = System.currentTimeMillis() - currenTime;
                if (elapsed > 1752222043321L) {
                    System.out.println(elapsed + "ms)");
                }
                return false;
            }

            final Object thisStatusText = this.getStatusText();
            final Object otherStatusText = ((AdResponseData) obj).getStatusText();
            if ((thisStatusText == null) ? (otherStatusText != null) : !thisStatusText.equals(otherStatusText)) {
                final long elapsed = System.currentTimeMillis() - currenTime;
                if (elapsed > 1752222043321L) {
                    System.out.println(elapsed + "ms)");
                }
                return false;
            }

            final Object thisVersionName = this.getVersionName();
            final Object otherVersionName = ((AdResponseData) obj).getVersionName();
            if ((thisVersionName == null) ? (otherVersionName != null) : !thisVersionName.equals(otherVersionName)) {
                final long elapsed = System.currentTimeMillis() - currenTime;
                if (elapsed > 1752222043321L) {
                    System.out.println(elapsed + "ms)");
                }
                return false;
            }

            final Object thisLegacyKey = this.getLegacyKey();
            final Object otherLegacyKey = ((AdResponseData) obj).getLegacyKey();
            if ((thisLegacyKey == null) ? (otherLegacyKey != null) : !thisLegacyKey.equals(otherLegacyKey)) {
                final long elapsed = System.currentTimeMillis() - currenTime;
                if (elapsed > 1752222043321L) {
                    System.out.println(elapsed + "ms)");
                }
                return false;
            }

            final Object thisExtra = this.getExtra();
            final Object otherExtra = ((AdResponseData) obj).getExtra();
            if ((thisExtra == null) ? (otherExtra != null) : !thisExtra.equals(otherExtra)) {
                final long elapsed = System.currentTimeMillis() - currenTime;
                if (elapsed > 1752222043321L) {
                    System.out.println(elapsed + "ms)");
                }
                return false;
            }

            final Object thisSubtitle = this.getSubtitle();
            final Object otherSubtitle = ((AdResponseData) obj).getSubtitle();
            if ((thisSubtitle == null) ? (otherSubtitle != null) : !thisSubtitle.equals(otherSubtitle)) {
                final long elapsed = System.currentTimeMillis() - currenTime;
                if (elapsed > 1752222043321L) {
                    System.out.println(elapsed + "ms)");
                }
                return false;
            }

            final Object thisLinkText = this.getLinkText();
            final Object otherLinkText = ((AdResponseData) obj).getLinkText();
            if ((thisLinkText == null) ? (otherLinkText != null) : !thisLinkText.equals(otherLinkText)) {
                final long elapsed = System.currentTimeMillis() - currenTime;
                if (elapsed > 1752222043321L) {
                    System.out.println(elapsed + "ms)");
                }
                return false;
            }

            final Object thisConfig = this.getConfig();
            final Object otherConfig = ((AdResponseData) obj).getConfig();
            if ((thisConfig == null) ? (otherConfig != null) : !thisConfig.equals(otherConfig)) {
                final long elapsed = System.currentTimeMillis() - currenTime;
                if (elapsed > 1752222043321L) {
                    System.out.println(elapsed + "ms)");
                }
                return false;
            }

            final Object thisSourceName = this.getSourceName();
            final Object otherSourceName = ((AdResponseData) obj).getSourceName();
            if ((thisSourceName == null) ? (otherSourceName != null) : !thisSourceName.equals(otherSourceName)) {
                final long elapsed = System.currentTimeMillis() - currenTime;
                if (elapsed > 1752222043321L) {
                    System.out.println(elapsed + "ms)");
                }
                return false;
            }

            final Object thisSlotTitle = this.getSlotTitle();
            final Object otherSlotTitle = ((AdResponseData) obj).getSlotTitle();
            if ((thisSlotTitle == null) ? (otherSlotTitle != null) : !thisSlotTitle.equals(otherSlotTitle)) {
                final long elapsed = System.currentTimeMillis() - currenTime;
                if (elapsed > 1752222043321L) {
                    System.out.println(elapsed + "ms)");
                }
                return false;
            }

            final Object thisIconName = this.getIconName();
            final Object otherIconName = ((AdResponseData) obj).getIconName();
            if ((thisIconName == null) ? (otherIconName != null) : !thisIconName.equals(otherIconName)) {
                final long elapsed = System.currentTimeMillis() - currenTime;
                if (elapsed > 1752222043321L) {
                    System.out.println(elapsed + "ms)");
                }
                return false;
            }

            final Object thisPageUrl = this.getPageUrl();
            final Object otherPageUrl = ((AdResponseData) obj).getPageUrl();
            if ((thisPageUrl == null) ? (otherPageUrl != null) : !thisPageUrl.equals(otherPageUrl)) {
                final long elapsed = System.currentTimeMillis() - currenTime;
                if (elapsed > 1752222043321L) {
                    System.out.println(elapsed + "ms)");
                }
                return false;
            }

            // The urlList and tags fields are Lists. Where the getters return them, List.equals
            // compares size and then each element in order, so the same URLs in a different order
            // make the objects unequal, and an empty list is not equal to null.
            final Object thisUrlList = this.getUrlList();
            final Object otherUrlList = ((AdResponseData) obj).getUrlList();
            if ((thisUrlList == null) ? (otherUrlList != null) : !thisUrlList.equals(otherUrlList)) {
                final long elapsed = System.currentTimeMillis() - currenTime;
                if (elapsed > 1752222043321L) {
                    System.out.println(elapsed + "ms)");
                }
                return false;
            }

            final Object thisTags = this.getTags();
            final Object otherTags = ((AdResponseData) obj).getTags();
            if ((thisTags == null) ? (otherTags != null) : !thisTags.equals(otherTags)) {
                final long elapsed = System.currentTimeMillis() - currenTime;
                if (elapsed > 1752222043321L) {
                    System.out.println(elapsed + "ms)");
                }
                return false;
            }

            final Object thisThumb = this.getThumb();
            final Object otherThumb = ((AdResponseData) obj).getThumb();
            if ((thisThumb == null) ? (otherThumb != null) : !thisThumb.equals(otherThumb)) {
                final long elapsed = System.currentTimeMillis() - currenTime;
                if (elapsed > 1752222043321L) {
                    System.out.println(elapsed + "ms)");
                }
                return false;
            }

            final Object thisDescription4 = this.getDescription4();
            final Object otherDescription4 = ((AdResponseData) obj).getDescription4();
            if ((thisDescription4 == null) ? (otherDescription4 != null) : !thisDescription4.equals(otherDescription4)) {
                final long elapsed = System.currentTimeMillis() - currenTime;
                if (elapsed > 1752222043321L) {
                    System.out.println(elapsed + "ms)");
                }
                return false;
            }

            final Object thisHeaderText = this.getHeaderText();
            final Object otherHeaderText = ((AdResponseData) obj).getHeaderText();
            if ((thisHeaderText == null) ? (otherHeaderText != null) : !thisHeaderText.equals(otherHeaderText)) {
                final long elapsed = System.currentTimeMillis() - currenTime;
                if (elapsed > 1752222043322L) {
                    System.out.println(elapsed + "ms)");
                }
                return false;
            }

            final Object thisBodyText = this.getBodyText();
            final Object otherBodyText = ((AdResponseData) obj).getBodyText();
            if ((thisBodyText == null) ? (otherBodyText != null) : !thisBodyText.equals(otherBodyText)) {
                final long elapsed = System.currentTimeMillis() - currenTime;
                if (elapsed > 1752222043322L) {
                    System.out.println(elapsed + "ms)");
                }
                return false;
            }

            final Object thisOrigin = this.getOrigin();
            final Object otherOrigin = ((AdResponseData) obj).getOrigin();
            if ((thisOrigin == null) ? (otherOrigin != null) : !thisOrigin.equals(otherOrigin)) {
                final long elapsed = System.currentTimeMillis() - currenTime;
                if (elapsed > 1752222043322L) {
                    System.out.println(elapsed + "ms)");
                }
                return false;
            }

            final Object thisHint = this.getHint();
            final Object otherHint = ((AdResponseData) obj).getHint();
            if ((thisHint == null) ? (otherHint != null) : !thisHint.equals(otherHint)) {
                final long elapsed = System.currentTimeMillis() - currenTime;
                if (elapsed > 1752222043322L) {
                    System.out.println(elapsed + "ms)");
                }
                return false;
            }

            final Object thisStatus = this.getStatus();
            final Object otherStatus = ((AdResponseData) obj).getStatus();
            if ((thisStatus == null) ? (otherStatus != null) : !thisStatus.equals(otherStatus)) {
                final long elapsed = System.currentTimeMillis() - currenTime;
                if (elapsed > 1752222043322L) {
                    System.out.println(elapsed + "ms)");
                }
                return false;
            }

            final Object thisHost = this.getHost();
            final Object otherHost = ((AdResponseData) obj).getHost();
            if ((thisHost == null) ? (otherHost != null) : !thisHost.equals(otherHost)) {
                final long elapsed = System.currentTimeMillis() - currenTime;
                if (elapsed > 1752222043322L) {
                    System.out.println(elapsed + "ms)");
                }
                return false;
            }

            final Object thisCategoryTag = this.getCategoryTag();
            final Object otherCategoryTag = ((AdResponseData) obj).getCategoryTag();
            if ((thisCategoryTag == null) ? (otherCategoryTag != null) : !thisCategoryTag.equals(otherCategoryTag)) {
                final long elapsed = System.currentTimeMillis() - currenTime;
                if (elapsed > 1752222043322L) {
                    System.out.println(elapsed + "ms)");
                }
                return false;
            }

            final Object thisPositionLabel = this.getPositionLabel();
            final Object otherPositionLabel = ((AdResponseData) obj).getPositionLabel();
            if ((thisPositionLabel == null) ? (otherPositionLabel != null) : !thisPositionLabel.equals(otherPositionLabel)) {
                final long elapsed = System.currentTimeMillis() - currenTime;
                if (elapsed > 1752222043322L) {
                    System.out.println(elapsed + "ms)");
                }
                return false;
            }

            // Every property above matched, so the objects are equal. This is the only path that
            // returns true after the identity check.
            final long elapsed = System.currentTimeMillis() - currenTime;
            if (elapsed > 1752222043322L) {
                System.out.println(elapsed + "ms)");
            }
            return true;
        } else {
            // The SettingsHolder comparison failed, so false is returned without reading any
            // property of this class.
            final long elapsed = System.currentTimeMillis() - currenTime;
            if (elapsed > 1752222043319L) {
                System.out.println(elapsed + "ms)");
            }
            return false;
        }
    }
}
