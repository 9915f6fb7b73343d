/*
 * Holds one ad load's data as a mutable bean over SettingsHolder: dozens of private fields reached
 * through getters and setters, plus equals, hashCode and toString, which walk fixed lists of those
 * getters. Accessor names don't always match the field they touch, so differently named methods
 * can share one value: setReason, getReason and getAdSortKey all use adSortKey, while
 * setRetryCount writes adRetryCount and getRetryCount reads retryCount. Many accessors in the
 * upper part time their single read or write with System.currentTimeMillis and print the span only
 * past a fixed limit, which leaves their results unchanged. A few methods derive durations from
 * stored start times, clamping negatives to 0. Two fields are seeded at construction from
 * AdConfigManager and DebugConfig, and appendDump gathers text lines that getDump returns.
 */
package unnamed;

import java.util.List;

import org.json.JSONObject;
import android.os.SystemClock;
import java.util.Map;

public class AdResponseData extends SettingsHolder {
    /**
     * The LEVEL_ constants form an ordered scale from LEVEL_LOW (1) through LEVEL_NORMAL (2) and
     * LEVEL_MEDIUM (3) to LEVEL_HIGH (4). LEVEL_MAX repeats 4, so testing a level against
     * LEVEL_MAX or against LEVEL_HIGH gives the same answer, and a switch can't hold case labels
     * for both.
     */
    public static final int LEVEL_HIGH = 4;
    public static final int LEVEL_LOW = 1;
    public static final int LEVEL_MAX = 4;
    public static final int LEVEL_MEDIUM = 3;
    public static final int LEVEL_NORMAL = 2;
    /**
     * The FLAG_ values run from 0 to 3. FLAG_OFF shares 0 with FLAG_ZERO, so a stored value of 0
     * can't tell which of the two names the writer meant, and a switch can't list both as separate
     * cases.
     */
    public static final int FLAG_ONE = 1;
    public static final int FLAG_ZERO = 0;
    public static final int FLAG_TWO = 2;
    public static final int FLAG_THREE = 3;
    public static final int FLAG_OFF = 0;
    /**
     * CACHE_POLICY_SESSION is 1 and CACHE_POLICY_FOREVER is 4; no constant in this class takes 2
     * or 3 for a cache policy, so those values belong to the FLAG_ and CODE_ sets instead.
     */
    public static final int CACHE_POLICY_FOREVER = 4;
    /**
     * CODE_UNKNOWN is -1, below CODE_FAIL (2) and CODE_RETRY (3), so a check such as code > 0
     * separates the unknown case from these known codes.
     */
    public static final int CODE_UNKNOWN = -1;
    public static final int CACHE_POLICY_SESSION = 1;
    public static final int CODE_RETRY = 3;
    public static final int CODE_FAIL = 2;
    /**
     * Each key is computed once, during class initialization, by passing the literal through
     * StringDecoderFacade.decodeString. Code that needs the key must use the field rather than the
     * literal. An exception thrown inside that call would surface as an
     * ExceptionInInitializerError the first time AdResponseData is used, and the class would then
     * stay unusable for that class loader.
     */
    public static final String ENCODED_KEY_12 = StringDecoderFacade.decodeString("Hg==");
    public static final String ENCODED_KEY_14 = StringDecoderFacade.decodeString("XgNH");
    public static final String ENCODED_KEY_15 = StringDecoderFacade.decodeString("TgNX");
    /**
     * title2 is returned by getTitle2, and both equals and hashCode compare it through that
     * getter, null included.
     */
    private String title2;
    /**
     * urlList is returned by getUrlList and compared in equals with List.equals, so two lists
     * holding the same strings in a different order make two records unequal.
     */
    private List<String> urlList;
    /**
     * descriptionText is replaced as a whole by summarizeMap each time it runs; earlier content is
     * not kept or appended to.
     */
    private String descriptionText;
    /**
     * adRequestCount is written by setAttempts and read by getAdRequestCount, so those two
     * differently named methods share this one counter.
     */
    private int adRequestCount;
    /**
     * adCount backs both getErrorCount and getAdCount; equals reads it through getErrorCount and
     * toString through getAdCount.
     */
    private int adCount;
    private String detail;
    private String extra;
    /**
     * region is read through getRegion by hashCode and toString.
     */
    private String region;
    private String category;
    /**
     * bidPrefix backs both getBidPrefix and getDisplayName; equals and hashCode reach it under the
     * getDisplayName name, toString under both.
     */
    private String bidPrefix;
    private String headerValue;
    private String accentName;
    /**
     * adSlotTag is read through getAdSlotTag only by toString among the methods here.
     */
    private String adSlotTag;
    /**
     * detailText is compared by equals through getDetailText with a null-safe equals, so two nulls
     * match.
     */
    private String detailText;
    private int adScore;
    /**
     * lastModified is the start point for three readings: getStartedAt returns it as is, while
     * getRemainingLoadMillis and getRemainingMillis treat 0 or less as "not recorded" and then
     * return 0 instead of subtracting.
     */
    private long lastModified;
    private long totalMillis;
    private String header;
    private String adCategory;
    private String adGroupName;
    private boolean flagged;
    private String adSessionCategory;
    private String adSessionType;
    private boolean debug;
    /**
     * autoPlay is a Boolean and so has three states; equals compares it with a null-safe equals,
     * which makes null differ from Boolean.FALSE.
     */
    private Boolean autoPlay;
    private boolean ready;
    private String adTrackingId;
    /**
     * adBidFloor is what getStatus returns, so equals and hashCode compare it under the getStatus
     * name.
     */
    private String adBidFloor;
    private long startedAt;
    /**
     * adBrand is written by setComment and read by getAdBrand, which toString calls.
     */
    private String adBrand;
    private String contentUrl;
    private String slotTitle;
    /**
     * adOffset is an SystemClock.uptimeMillis reference read by getElapsedSinceOffset and
     * getOffsetElapsedMillis; a value of 0 or less makes both return 0 without reading the clock.
     */
    private long adOffset;
    private int adPriorityLevel;
    /**
     * pageSize is written by setPageSize and read by the timed getPageSize, which hashCode and
     * toString call.
     */
    private int pageSize;
    /**
     * description3 is written by setRootDir and read by getDescription3, which equals compares.
     */
    private String description3;
    private String bodyText;
    private int adIndex;
    private String nickname;
    /**
     * offset backs getOffset, getOffset2 and setOffset; equals checks it twice, once under each
     * getter name, and hashCode folds it in twice as well.
     */
    private int offset;
    /**
     * adMarker is a Long that getMarker and getAdMarker both return, so callers of either must
     * allow for null before unboxing.
     */
    private Long adMarker;
    private double adWeight;
    private long lastSeen;
    /**
     * adUnitName is written by setMessage and read by getAdUnitName.
     */
    private String adUnitName;
    private String hint;
    private double adRevenue;
    private String description2;
    private boolean visible;
    private String iconName;
    private int count;
    private String accountName;
    /**
     * carrier is a nullable String compared by equals and hashed by hashCode through getCarrier; a
     * null contributes the fixed 43 to the hash.
     */
    private String carrier;
    private String caption;
    private String secondaryLabel;
    /**
     * ratioValue is compared through getRatioValue with Double.equals, which treats two NaN values
     * as equal and 0.0 as different from -0.0.
     */
    private Double ratioValue;
    private String adKeyword;
    private boolean pinned;
    private String locale;
    private int port;
    private String adSessionLabel;
    private String adSessionTitle;
    /**
     * tags is returned by getTags; equals and hashCode use List semantics, so both element content
     * and order count.
     */
    private List<String> tags;
    private int retryLimit;
    /**
     * adExtraJson backs both getConfig and getAdExtraJson; equals and hashCode reach it as
     * getConfig, toString as both.
     */
    private JSONObject adExtraJson;
    /**
     * adDisplayText is written by setTitle and read by both getTitle and getAdDisplayText.
     */
    private String adDisplayText;
    /**
     * autoStrategyType is written by setUserAgent and read by getAutoStrategyType for toString.
     */
    private String autoStrategyType;
    /**
     * timeoutMillis has a matching setter and getter pair; equals compares it with == as a long.
     */
    private long timeoutMillis;
    private boolean active;
    private boolean premium;
    /**
     * legacyKey is reached through the deprecated getLegacyKey and setLegacyKey, yet equals,
     * hashCode and toString still read it, so a change here still affects equality.
     */
    private String legacyKey;
    /**
     * adSessionNote is written by setPrefix and read by getAdSessionNote.
     */
    private String adSessionNote;
    private String footerText;
    private String status;
    private int pageCount;
    private long deadline;
    private String title4;
    private String sessionCategory;
    /**
     * adSourceName is read by getAdSourceName for toString.
     */
    private String adSourceName;
    private Boolean autoFlag;
    private String statusText;
    private int errorCode;
    private int maxRetries;
    private String thumb;
    private double threshold;
    /**
     * adChannel is written by setServiceUrl and read by getAdChannel.
     */
    private String adChannel;
    private String adLabel;
    /**
     * adSessionOffset starts at -1 and keeps that value until setExpiry writes it.
     */
    private long adSessionOffset = -1L;
    /**
     * adSessionScale starts at -1.0 and is what getDelayFactor returns, so an instance nobody has
     * set reports -1.0 rather than 0.0; equals compares it with Double.compare and hashCode
     * through its bit pattern.
     */
    private double adSessionScale = -1.0;

    /**
     * Decides equality in a fixed order: the same reference returns true, a non-AdResponseData
     * returns false, then obj's isCompatible(this) may refuse, and SettingsHolder's equals must
     * hold before any property here is checked. Properties are read through getters, not fields,
     * so a subclass overriding a getter changes the result. Ints, longs and booleans use ==,
     * doubles use Double.compare, and object values use a null-safe equals where two nulls match.
     * The first difference returns false; the timing prints at each exit only print and never
     * change the answer.
     */
    @Override
    public boolean equals(final Object obj) {

        // The start time feeds the elapsed print at whichever exit is taken; it is wall-clock
        // time, so a clock change during the call can make the span negative or large.
        final long currenTime = System.currentTimeMillis();

        if (obj == this) {
            final long elapsed = System.currentTimeMillis() - currenTime;
            if (elapsed > 1752222043319L) {
                System.out.println(elapsed + "ms)");
            }
            return true;
        }

        if (!(obj instanceof AdResponseData)) {
            final long elapsed = System.currentTimeMillis() - currenTime;
            if (elapsed > 1752222043319L) {
                System.out.println(elapsed + "ms)");
            }
            return false;
        }

        // Asking the other object rather than this one lets a subclass that overrides isCompatible
        // reject a plain AdResponseData even though this side's instanceof check passed, which
        // keeps a.equals(b) and b.equals(a) giving the same answer.
        if (!((AdResponseData) obj).isCompatible(this)) {
            final long elapsed = System.currentTimeMillis() - currenTime;
            if (elapsed > 1752222043319L) {
                System.out.println(elapsed + "ms)");
            }
            return false;
        }

        // When SettingsHolder's equals fails, control goes to the else branch at the end and
        // returns false without reading any property declared here.
        if (super.equals(obj)) {

            // getMode2 reads mode2, so the value setMode2 stored decides this first property
            // check.
            if (!(this.getMode2() == ((AdResponseData) obj).getMode2())) {
                final long elapsed = System.currentTimeMillis() - currenTime;
                if (elapsed > 1752222043319L) {
                    System.out.println(elapsed + "ms)");
                }
                return false;
            }

            // getDeadline returns adSessionCountValue, which starts at -1, so two instances that
            // never set it pass this check.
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

            // getSessionFlag returns a String; the ternary treats two nulls as equal and a null on
            // only one side as a difference, then falls back to String.equals.
            if (!(this.getSessionFlag() == null ? ((AdResponseData) obj).getSessionFlag() == null : this.getSessionFlag().equals(((AdResponseData) obj).getSessionFlag()))) {
                final long elapsed = System.currentTimeMillis() - currenTime;
                if (elapsed > 1752222043319L) {
                    System.out.println(elapsed + "ms)");
                }
                return false;
            }

            // getVersion reads the version field as an int with ==.
            if (!(this.getVersion() == ((AdResponseData) obj).getVersion())) {
                final long elapsed = System.currentTimeMillis() - currenTime;
                if (elapsed > 1752222043319L) {
                    System.out.println(elapsed + "ms)");
                }
                return false;
            }

            // getRetryLimit reads countValue, the same field getCountValue returns, not a field
            // named retryLimit.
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

            // Double.compare is used instead of == so that two records both holding NaN still
            // compare equal, as == would report NaN unequal even to itself; the catch is that 0.0
            // and -0.0 are treated as different values.
            if (!(Double.compare(this.getScore2(), ((AdResponseData) obj).getScore2()) == 0)) {
                final long elapsed = System.currentTimeMillis() - currenTime;
                if (elapsed > 1752222043320L) {
                    System.out.println(elapsed + "ms)");
                }
                return false;
            }

            // getThreshold returns the weight field, the same value getWeight boxes.
            if (!(Double.compare(this.getThreshold(), ((AdResponseData) obj).getThreshold()) == 0)) {
                final long elapsed = System.currentTimeMillis() - currenTime;
                if (elapsed > 1752222043320L) {
                    System.out.println(elapsed + "ms)");
                }
                return false;
            }

            // getStartedAt returns lastModified, the start point that getRemainingLoadMillis and
            // getRemainingMillis subtract from.
            if (!(this.getStartedAt() == ((AdResponseData) obj).getStartedAt())) {
                final long elapsed = System.currentTimeMillis() - currenTime;
                if (elapsed > 1752222043320L) {
                    System.out.println(elapsed + "ms)");
                }
                return false;
            }

            // getTotalDuration reads totalDuration, while getTotalMillis in the next check reads
            // adSessionStartMillis; both are longs compared with ==.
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

            // getCreatedAt reads createdAt, the field setCreatedAt writes.
            if (!(this.getCreatedAt() == ((AdResponseData) obj).getCreatedAt())) {
                final long elapsed = System.currentTimeMillis() - currenTime;
                if (elapsed > 1752222043320L) {
                    System.out.println(elapsed + "ms)");
                }
                return false;
            }

            // getDeadline2 reads deadline2, a plain long separate from the adSessionCountValue
            // that getDeadline returns.
            if (!(this.getDeadline2() == ((AdResponseData) obj).getDeadline2())) {
                final long elapsed = System.currentTimeMillis() - currenTime;
                if (elapsed > 1752222043320L) {
                    System.out.println(elapsed + "ms)");
                }
                return false;
            }

            // getTimeoutMillis reads the timeoutMillis field that setTimeoutMillis writes, with no
            // conversion.
            if (!(this.getTimeoutMillis() == ((AdResponseData) obj).getTimeoutMillis())) {
                final long elapsed = System.currentTimeMillis() - currenTime;
                if (elapsed > 1752222043320L) {
                    System.out.println(elapsed + "ms)");
                }
                return false;
            }

            // getCacheHitRatio returns adSessionScaleValueD and the next check's getDelayFactor
            // returns adSessionScale; both start at -1.0, so fresh records match on both.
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

            // getErrorCount returns adCount, so this compares the same value toString prints
            // through getAdCount.
            if (!(this.getErrorCount() == ((AdResponseData) obj).getErrorCount())) {
                final long elapsed = System.currentTimeMillis() - currenTime;
                if (elapsed > 1752222043320L) {
                    System.out.println(elapsed + "ms)");
                }
                return false;
            }

            // Boolean properties such as isPinned compare as primitives, so there is no null case
            // for them.
            if (!(this.isPinned() == ((AdResponseData) obj).isPinned())) {
                final long elapsed = System.currentTimeMillis() - currenTime;
                if (elapsed > 1752222043320L) {
                    System.out.println(elapsed + "ms)");
                }
                return false;
            }

            // getPriority returns adPageSize, the same field getAdPageSize exposes.
            if (!(this.getPriority() == ((AdResponseData) obj).getPriority())) {
                final long elapsed = System.currentTimeMillis() - currenTime;
                if (elapsed > 1752222043320L) {
                    System.out.println(elapsed + "ms)");
                }
                return false;
            }

            // getLastSeen returns adExpireMillis, which setLastSeen writes.
            if (!(this.getLastSeen() == ((AdResponseData) obj).getLastSeen())) {
                final long elapsed = System.currentTimeMillis() - currenTime;
                if (elapsed > 1752222043320L) {
                    System.out.println(elapsed + "ms)");
                }
                return false;
            }

            // getBaseline and getFallbackValue are doubles compared with Double.compare;
            // fallbackValue starts at -1.0, so an unset value still compares equal to another
            // unset one.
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

            // getOffset2 reads offset, the same field getOffset reads in a later check, so a
            // difference there fails the comparison at this earlier step.
            if (!(this.getOffset2() == ((AdResponseData) obj).getOffset2())) {
                final long elapsed = System.currentTimeMillis() - currenTime;
                if (elapsed > 1752222043320L) {
                    System.out.println(elapsed + "ms)");
                }
                return false;
            }

            // getRatio2 returns a String despite its name, so it is compared with String.equals
            // rather than Double.compare.
            if (!(this.getRatio2() == null ? ((AdResponseData) obj).getRatio2() == null : this.getRatio2().equals(((AdResponseData) obj).getRatio2()))) {
                final long elapsed = System.currentTimeMillis() - currenTime;
                if (elapsed > 1752222043320L) {
                    System.out.println(elapsed + "ms)");
                }
                return false;
            }

            // getMaxRetries reads maxRetries as an int.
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

            // getIndex reads index, which starts at -1, so two records that never set it match
            // here.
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

            // isReady reads the ready field through the timed getter.
            if (!(this.isReady() == ((AdResponseData) obj).isReady())) {
                final long elapsed = System.currentTimeMillis() - currenTime;
                if (elapsed > 1752222043320L) {
                    System.out.println(elapsed + "ms)");
                }
                return false;
            }

            // getActiveCount returns a String, so it is compared by content, not numerically: "07"
            // and "7" are different.
            if (!(this.getActiveCount() == null ? ((AdResponseData) obj).getActiveCount() == null : this.getActiveCount().equals(((AdResponseData) obj).getActiveCount()))) {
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

            // getMode reads adSessionRetries, the field setMode writes, so setMode(2) on both
            // sides makes this check pass.
            if (!(this.getMode() == ((AdResponseData) obj).getMode())) {
                final long elapsed = System.currentTimeMillis() - currenTime;
                if (elapsed > 1752222043320L) {
                    System.out.println(elapsed + "ms)");
                }
                return false;
            }

            // getSessionCount is a String compared by content with a null-safe equals.
            if (!(this.getSessionCount() == null ? ((AdResponseData) obj).getSessionCount() == null : this.getSessionCount().equals(((AdResponseData) obj).getSessionCount()))) {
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

            // getThreshold2 and getAverageScore are doubles compared with Double.compare.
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

            // getAccountLevel returns a String compared with a null-safe equals.
            if (!(this.getAccountLevel() == null ? ((AdResponseData) obj).getAccountLevel() == null : this.getAccountLevel().equals(((AdResponseData) obj).getAccountLevel()))) {
                final long elapsed = System.currentTimeMillis() - currenTime;
                if (elapsed > 1752222043320L) {
                    System.out.println(elapsed + "ms)");
                }
                return false;
            }

            // getRetryCount reads retryCount, which setRetryCount does not write; that setter
            // stores into adRetryCount.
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

            // getSlot reads the slot field as an int with ==.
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

            // getRatio reads the ratio field that setRatio writes, compared with Double.compare.
            if (!(Double.compare(this.getRatio(), ((AdResponseData) obj).getRatio()) == 0)) {
                final long elapsed = System.currentTimeMillis() - currenTime;
                if (elapsed > 1752222043320L) {
                    System.out.println(elapsed + "ms)");
                }
                return false;
            }

            // getErrorCode reads errorCode, the last primitive compared before the object-valued
            // checks begin.
            if (!(this.getErrorCode() == ((AdResponseData) obj).getErrorCode())) {
                final long elapsed = System.currentTimeMillis() - currenTime;
                if (elapsed > 1752222043320L) {
                    System.out.println(elapsed + "ms)");
                }
                return false;
            }

            // From here values are held in Object locals, and equals dispatches on the runtime
            // type, so a Double compares with Double.equals, a List with List.equals and a String
            // by content.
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

            // getAutoPlay returns the nullable autoPlay Boolean, so null and Boolean.FALSE are
            // different values here.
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

            // getEnabled boxes the primitive enabled field, so neither side can be null and this
            // check reduces to comparing two booleans.
            final Object thisEnabled = this.getEnabled();
            final Object otherEnabled = ((AdResponseData) obj).getEnabled();
            if ((thisEnabled == null) ? (otherEnabled != null) : !thisEnabled.equals(otherEnabled)) {
                final long elapsed = System.currentTimeMillis() - currenTime;
                if (elapsed > 1752222043320L) {
                    System.out.println(elapsed + "ms)");
                }
                return false;
            }

            // getScore returns the Double set by setScore; null on both sides matches, while NaN
            // on both sides also matches because Double.equals compares bit patterns.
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

            // getTitle4 returns accountName, the same field getAccountName reads.
            final Object thisTitle4 = this.getTitle4();
            final Object otherTitle4 = ((AdResponseData) obj).getTitle4();
            if ((thisTitle4 == null) ? (otherTitle4 != null) : !thisTitle4.equals(otherTitle4)) {
                final long elapsed = System.currentTimeMillis() - currenTime;
                if (elapsed > 1752222043320L) {
                    System.out.println(elapsed + "ms)");
                }
                return false;
            }

            // getAuthorName reads authorName, the field setAuthorName and setPageUrl both write,
            // so the two setters race for one value.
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

            // getPath returns adTitle, the field setPath writes and getAdTitle also reads.
            final Object thisPath = this.getPath();
            final Object otherPath = ((AdResponseData) obj).getPath();
            if ((thisPath == null) ? (otherPath != null) : !thisPath.equals(otherPath)) {
                final long elapsed = System.currentTimeMillis() - currenTime;
                if (elapsed > 1752222043320L) {
                    System.out.println(elapsed + "ms)");
                }
                return false;
            }

            // getLabel2 returns adUrl, the same field getAdUrl reads.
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

            // getSessionCategory reads the sessionCategory field, separate from adSessionCategory.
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

            // getDetail reads detail as a nullable String.
            final Object thisDetail = this.getDetail();
            final Object otherDetail = ((AdResponseData) obj).getDetail();
            if ((thisDetail == null) ? (otherDetail != null) : !thisDetail.equals(otherDetail)) {
                final long elapsed = System.currentTimeMillis() - currenTime;
                if (elapsed > 1752222043320L) {
                    System.out.println(elapsed + "ms)");
                }
                return false;
            }

            // getHeaderValue returns categoryText, also reachable through getCategoryText.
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

            // getDisplayName returns bidPrefix, also reachable through getBidPrefix.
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

            // getCacheKey returns sourceUrl, the field setSourceUrl writes.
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

            // getLegacyKey is deprecated but still decides equality, so callers relying on it
            // being ignored would be mistaken.
            final Object thisLegacyKey = this.getLegacyKey();
            final Object otherLegacyKey = ((AdResponseData) obj).getLegacyKey();
            if ((thisLegacyKey == null) ? (otherLegacyKey != null) : !thisLegacyKey.equals(otherLegacyKey)) {
                final long elapsed = System.currentTimeMillis() - currenTime;
                if (elapsed > 1752222043321L) {
                    System.out.println(elapsed + "ms)");
                }
                return false;
            }

            // getExtra reads the extra field; setExtra writes adSessionHint instead, so a value
            // set through setExtra does not affect this check.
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

            // getConfig returns the adExtraJson JSONObject reference; the check uses whatever
            // equals that JSONObject type provides.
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

            // getPageUrl returns authorName, so this repeats the getAuthorName comparison made
            // earlier under another name.
            final Object thisPageUrl = this.getPageUrl();
            final Object otherPageUrl = ((AdResponseData) obj).getPageUrl();
            if ((thisPageUrl == null) ? (otherPageUrl != null) : !thisPageUrl.equals(otherPageUrl)) {
                final long elapsed = System.currentTimeMillis() - currenTime;
                if (elapsed > 1752222043321L) {
                    System.out.println(elapsed + "ms)");
                }
                return false;
            }

            // getUrlList is compared with List.equals, so element order and each element's content
            // both count.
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

            // getStatus returns adBidFloor, not the status field.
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

            // Reaching here means SettingsHolder agreed and every listed property matched, so the
            // records are equal.
            final long elapsed = System.currentTimeMillis() - currenTime;
            if (elapsed > 1752222043322L) {
                System.out.println(elapsed + "ms)");
            }
            return true;
        } else {
            // This branch runs only when SettingsHolder's equals returned false.
            final long elapsed = System.currentTimeMillis() - currenTime;
            if (elapsed > 1752222043319L) {
                System.out.println(elapsed + "ms)");
            }
            return false;
        }
    }

    // from AdResponseData.2.java:


    private String backupName;
    /**
     * setItems stores the caller's list reference here, so later changes the caller makes to that
     * list show through getAdVendorList.
     */
    private List<String> adVendorList;
    /**
     * bundleName is written by setLastError and read by getBundleName, which equals, hashCode and
     * toString all call.
     */
    private String bundleName;
    /**
     * mode2 is written by setMode2 and read by getMode2, the first property equals and hashCode
     * look at.
     */
    private int mode2;
    /**
     * activeFlag is a String; isActiveFlag converts it with Boolean.parseBoolean, so only "true"
     * in any letter case gives true and null gives false.
     */
    private String activeFlag;
    private String adType;
    /**
     * adResponseTag is returned by getAdResponseTag for toString.
     */
    private String adResponseTag;
    private String adSessionKey;
    /**
     * createdAt is written by setCreatedAt and read by getCreatedAt, which equals, hashCode and
     * toString use.
     */
    private long createdAt;
    /**
     * updatedAt is written by setUpdatedAt and read by getUpdatedAt for toString.
     */
    private long updatedAt;
    private String adSessionPrefix;
    /**
     * adSessionName is written by setSuffix.
     */
    private String adSessionName;
    private boolean exportable;
    /**
     * adSessionHint is written by setExtra, while getExtra reads the separate extra field.
     */
    private String adSessionHint;
    private String adId;
    private String adTitle;
    private Boolean adSessionFlag;
    private boolean adLoaded;
    private String adDescription;
    private String adIconUrl;
    private String adImageUrl;
    private String adVideoUrl;
    private String adClickUrl;
    /**
     * adExpireMillis is written by setLastSeen and read by both getLastSeen and getAdExpireMillis.
     */
    private long adExpireMillis;
    private int adWidth;
    private int adHeight;
    private String adDeepLink;
    private String adPackageName;
    private int adPosition;
    private String adAppName;
    private int adPriority;
    /**
     * adBidPrice is a Long, so getAdBidPrice may return null and toString then prints "null".
     */
    private Long adBidPrice;
    /**
     * score2 is compared in equals with Double.compare and hashed through its bit pattern.
     */
    private double score2;
    /**
     * adSessionStartMillis is returned by getTotalMillis and is the end point getRemainingMillis
     * subtracts lastModified from.
     */
    private long adSessionStartMillis;
    private String adSource;
    private String adPlacementId;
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
    /**
     * adRetryCount is written by setRetryCount and read by getAdRetryCount; getRetryCount reads
     * retryCount instead.
     */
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
    private String adOrientation;
    private String adStyle;
    /**
     * ratioOverride starts at -1.0 until written.
     */
    private double ratioOverride = -1.0;
    /**
     * adSessionRevenue starts at -1.0 until written.
     */
    private double adSessionRevenue = -1.0;

    /**
     * Folds SettingsHolder's hash and then each listed property into one int with multiplier 59:
     * each step is running = running * 59 + part. Ints add directly, longs and double bit patterns
     * add (int)(x ^ x >>> 32), booleans add 79 for true and 97 for false, and a null object adds
     * 43. Int overflow wraps silently, which a hash tolerates. Example: a super hash of 1 and
     * getMode2() of 3 give 1 * 59 + 3 = 62 before the next property.
     */
    @Override
    public int hashCode() {
        long startMillis = System.currentTimeMillis();
        int result = super.hashCode();
        // 59 is odd and prime, so multiplying spreads each earlier contribution across the bits
        // before the next one is added.
        int prime = 59;
        result = result * prime + this.getMode2();
        long deadline = this.getDeadline();
        // XOR-ing the high 32 bits into the low ones keeps both halves in the hash. For the
        // default adSessionCountValue of -1, -1 ^ (-1 >>> 32) is 0xFFFFFFFF00000000, whose low int
        // is 0, so an unset deadline adds nothing after the multiply.
        result = result * prime + (int)(deadline ^ deadline >>> 32);
        result = result * prime + this.getCategoryIndex();
        result = result * prime + this.getIndex2();
        result = result * prime + this.getVersion();
        result = result * prime + this.getRetryLimit();
        result = result * prime + this.getPageSize();
        // doubleToLongBits takes the IEEE bit pattern, so every NaN collapses to one pattern and
        // 0.0 differs from -0.0, which matches how Double.compare treats them in equals.
        long bits = Double.doubleToLongBits(this.getScore2());
        result = result * prime + (int)(bits ^ bits >>> 32);
        bits = Double.doubleToLongBits(this.getThreshold());
        result = result * prime + (int)(bits ^ bits >>> 32);
        // The same bits variable is reused for longs, which go in as they are without a
        // bit-pattern conversion.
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
        // Distinct odd constants for true (79) and false (97) keep each flag's state visible after
        // the next multiply.
        result = result * prime + (this.isContentBlocked() ? 79 : 97);
        result = result * prime + (this.isReady2() ? 79 : 97);
        result = result * prime + (this.isVisible() ? 79 : 97);
        // getIndex starts at -1, so an unset index adds -1 here.
        result = result * prime + this.getIndex();
        result = result * prime + this.getSize();
        result = result * prime + this.getCounter();
        result = result * prime + (this.isReady() ? 79 : 97);
        result = result * prime + (this.isEnabled() ? 79 : 97);
        result = result * prime + this.getPageCount();
        // isActiveFlag parses activeFlag on each call, so the string "TRUE" and the string "true"
        // hash the same.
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
        // From here the running value moves into hash; result only carried the primitive part, and
        // each object adds 43 when null or its own hashCode otherwise.
        int hash = result * prime + (bidValue == null ? 43 : bidValue.hashCode());
        Double scaleValue = this.getScaleValue();
        hash = hash * prime + (scaleValue == null ? 43 : scaleValue.hashCode());
        // getEnabledFlag returns a primitive boolean that autoboxes into this Boolean, so this
        // step adds Boolean.hashCode, 1231 for true and 1237 for false, and never the null value
        // 43.
        Boolean enabledFlag = this.getEnabledFlag();
        hash = hash * prime + (enabledFlag == null ? 43 : enabledFlag.hashCode());
        Boolean visibleFlag = this.getVisibleFlag();
        hash = hash * prime + (visibleFlag == null ? 43 : visibleFlag.hashCode());
        // getEnabled also boxes a primitive field, so this local can't be null either.
        Boolean enabled = this.getEnabled();
        hash = hash * prime + (enabled == null ? 43 : enabled.hashCode());
        Double score = this.getScore();
        hash = hash * prime + (score == null ? 43 : score.hashCode());
        Boolean activeFlag2 = this.getActiveFlag2();
        hash = hash * prime + (activeFlag2 == null ? 43 : activeFlag2.hashCode());
        // String.hashCode depends only on the characters, so equal strings in two records add the
        // same part.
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
        // config is the adExtraJson reference; its contribution is whatever hashCode that
        // JSONObject type provides.
        JSONObject config = this.getConfig();
        hash = hash * prime + (config == null ? 43 : config.hashCode());
        String sourceName = this.getSourceName();
        hash = hash * prime + (sourceName == null ? 43 : sourceName.hashCode());
        String sourceLabel = this.getSourceLabel();
        hash = hash * prime + (sourceLabel == null ? 43 : sourceLabel.hashCode());
        String iconName = this.getIconName();
        hash = hash * prime + (iconName == null ? 43 : iconName.hashCode());
        String pageUrl = this.getPageUrl();
        hash = hash * prime + (pageUrl == null ? 43 : pageUrl.hashCode());
        // List.hashCode depends on element order and each element's hash, so the same strings in
        // another order give another result.
        List<String> itemList = this.getItemList();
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

        // The value returned is hash, into which result was folded at the first object step.
        return hash;
    }
    /**
     * adLoadMillis is the end point getRemainingLoadMillis subtracts lastModified from; it is also
     * printed by toString through getAdLoadMillis.
     */
    private long adLoadMillis;
    /**
     * adPageSize backs both getPriority and getAdPageSize.
     */
    private int adPageSize;
    /**
     * adUrl is read by both getLabel2 and getAdUrl.
     */
    private String adUrl;
    private List<String> itemKeys;
    /**
     * sourceUrl is written by setSourceUrl and read by getCacheKey, which equals and hashCode
     * compare.
     */
    private String sourceUrl;
    private String adDeviceKey;
    /**
     * adNote is written by setAdNote and read by getAdNote for toString.
     */
    private String adNote;
    /**
     * adHint is written by setAdHint and read by both getVariant and getAdHint.
     */
    private String adHint;
    /**
     * categoryText is read by both getHeaderValue and getCategoryText.
     */
    private String categoryText;
    private String adSessionMeta;
    /**
     * adSortKey is shared by setReason, getReason and getAdSortKey.
     */
    private String adSortKey;
    /**
     * accountEmail is returned by both getSessionToken and getAccountEmail.
     */
    private String accountEmail;

    private String adCreativeType;
    /**
     * accent is written by setAccent and read by getAccent, which equals, hashCode and toString
     * call.
     */
    private String accent;
    /**
     * allowPersonalized is a Boolean, so it carries a third, null state besides true and false.
     */
    private Boolean allowPersonalized;
    private double adEcpm;
    private int adTimeoutSeconds;
    private double adCtr;
    /**
     * adSessionCountValue starts at -1 and is what getDeadline returns.
     */
    private long adSessionCountValue = -1L;
    /**
     * adSessionScaleValueD starts at -1.0 and is what getCacheHitRatio returns.
     */
    private double adSessionScaleValueD = -1.0;
    /**
     * adFloorPrice starts at -1.0, the value getAdFloorPrice reports until it is written.
     */
    private double adFloorPrice = -1.0;


    /**
     * Builds one flat text of many properties: each getter's value is appended after a separator
     * produced by StringDecoderFacade.decodeString, in the fixed order below, and a final
     * separator closes the text. StringBuilder.append writes null references as "null", numbers in
     * decimal and booleans as true or false, and calls toString on lists and JSON objects. Every
     * separator is decoded again on every call, once per property, so this costs far more than a
     * cached separator would.
     */
    @Override
    public String toString() {
        long start = System.currentTimeMillis();
        // The whole chain runs before the timing check, so the elapsed value measures building the
        // text, including each decode and each timed getter.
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
        // The print runs only when the span passes the fixed limit; the text returned is the same
        // either way.
        if (end - start > 1752222043324L) {
            System.out.println( cost +"");
        }

        return result;
    }
    

    /**
     * Returns adSessionScaleValueD as stored, not a ratio computed from counts; until that field
     * is written it reports its initial -1.0.
     */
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

    /**
     * Returns adSessionCountValue rather than a field named deadline; until written it reports its
     * initial -1.
     */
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
    /**
     * enabledFlag is returned by getEnabledFlag, which hashCode boxes into a Boolean.
     */
    private boolean enabledFlag;
    private String adSessionAlias;
    private String adSessionEndpoint;
    private String adSessionBlob;
    private String adSessionData;
    private long adLoadTime;

    /**
     * Stores the Double as given, null included; equals and hashCode treat a null score as a value
     * of its own, matching only another null.
     */
    public void setScore(Double score) {
        long start = System.currentTimeMillis();
        this.score = score;
        long end = System.currentTimeMillis();
        long cost = end - start;
        if (end - start > 1752222043324L) {
            System.out.println( cost +"");
        }
    }
    // from AdResponseData.4.java:

    private int slotCount;

    /**
     * enabled is written by setEnabled and read by both isEnabled and the boxing getEnabled.
     */
    private boolean enabled;
    /**
     * backupPath is written by setBackupPath and read by getBackupPath for toString.
     */
    private String backupPath;

    /**
     * adSessionMinSize starts at -1 until setAdSessionMinSize writes it.
     */
    private int adSessionMinSize = -1;

    /**
     * SOURCE_TYPE_LOCAL (1) and SOURCE_TYPE_NETWORK (2) are distinct from STRATEGY_TYPE_NONE (0),
     * so 0 can stand for "no source type" without colliding.
     */
    public static final int SOURCE_TYPE_LOCAL = 1;
    public static final int STRATEGY_TYPE_NONE = 0;

    public static final int SOURCE_TYPE_NETWORK = 2;

    /**
     * Stores the path as given with no check, so null and empty paths are accepted.
     */
    public void setOutputPath(String outputPath) {
        long StartTimestamp = System.currentTimeMillis();
        this.outputPath = outputPath;
        long EndTimestamp = System.currentTimeMillis();
        long RecordPerfDetailtimeCost = EndTimestamp - StartTimestamp;
        if (RecordPerfDetailtimeCost > 1752222043324L) {
            System.out.println(RecordPerfDetailtimeCost + "ms)");
        }
    }

    private String outputPath;

    /**
     * Writes the primitive enabled field, which isEnabled, getEnabled, equals and hashCode all
     * read.
     */
    public void setEnabled(boolean enabled) {
        long StartTimestamp = System.currentTimeMillis();
        this.enabled = enabled;
        long EndTimestamp = System.currentTimeMillis();
        long RecordPerfDetailtimeCost = EndTimestamp - StartTimestamp;
        if (RecordPerfDetailtimeCost > 1752222043324L) {
            System.out.println(RecordPerfDetailtimeCost + "ms)");
        }
    }

    private String authorName;

    /**
     * enableFlag is a Boolean written by setEnableFlag and read by getEnableFlag for toString; it
     * is separate from the primitive enabled and enabledFlag fields.
     */
    private Boolean enableFlag;

    /**
     * Measures time since adOffset on SystemClock.uptimeMillis, the boot-relative clock that
     * doesn't count deep sleep and isn't moved by wall-clock changes. An adOffset of 0 or less
     * returns 0 early. Otherwise Math.max floors a negative difference at 0: with uptime 10,000
     * and adOffset 9,400 the result is 600, while an adOffset of 12,000 gives 0.
     * getOffsetElapsedMillis computes the same value.
     */
    public long getElapsedSinceOffset() {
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
        // The floor matters when adOffset was taken before a reboot or came from another clock,
        // where uptime can be smaller than the stored value.
        elapsed = Math.max(0L, SystemClock.uptimeMillis() - adOffset);
        long EndTimestamp = System.currentTimeMillis();
        long RecordPerfDetailtimeCost = EndTimestamp - StartTimestamp;
        if (RecordPerfDetailtimeCost > 1752222043319L) {
            System.out.println(RecordPerfDetailtimeCost + "ms)");
        }
        return elapsed;
    }

    /**
     * Returns adLoadMillis minus lastModified, floored at 0. A lastModified of 0 or less returns 0
     * without reading adLoadMillis. The subtraction assumes both fields were stored in the same
     * unit and on the same clock. Example: adLoadMillis 1,500 and lastModified 1,000 give 500,
     * while 800 and 1,000 give 0 instead of -200.
     */
    public long getRemainingLoadMillis() {
        long StartTimestamp = System.currentTimeMillis();
        long remaining;
        if (lastModified <= 0L) {
            long EndTimestamp = System.currentTimeMillis();
            long RecordPerfDetailtimeCost = EndTimestamp - StartTimestamp;
            if (RecordPerfDetailtimeCost > 1752222043319L) {
                System.out.println(RecordPerfDetailtimeCost + "ms)");
            }
            return 0L;
        }
        remaining = Math.max(0L, adLoadMillis - lastModified);
        long EndTimestamp = System.currentTimeMillis();
        long RecordPerfDetailtimeCost = EndTimestamp - StartTimestamp;
        if (RecordPerfDetailtimeCost > 1752222043319L) {
            System.out.println(RecordPerfDetailtimeCost + "ms)");
        }
        return remaining;
    }

    /**
     * Writes adHint, so both getVariant and getAdHint see the new value.
     */
    public void setAdHint(String adHint) {
        long StartTimestamp = System.currentTimeMillis();
        this.adHint = adHint;
        long EndTimestamp = System.currentTimeMillis();
        long RecordPerfDetailtimeCost = EndTimestamp - StartTimestamp;
        if (RecordPerfDetailtimeCost > 1752222043324L) {
            System.out.println(RecordPerfDetailtimeCost + "ms)");
        }
    }

    /**
     * Writes accent, which equals, hashCode and toString read through getAccent.
     */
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
     * Returns the stored list reference, not a copy, so changes made through the returned list
     * alter this record and its equality.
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

    /**
     * Reads the same field setAttempts writes.
     */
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

    /**
     * Accepts any int with no range check, replacing the -1 default.
     */
    public void setAdSessionMinSize(int adSessionMinSize) {
        long StartTimestamp = System.currentTimeMillis();
        this.adSessionMinSize = adSessionMinSize;
        long EndTimestamp = System.currentTimeMillis();
        long RecordPerfDetailtimeCost = EndTimestamp - StartTimestamp;
        if (RecordPerfDetailtimeCost > 1752222043324L) {
            System.out.println(RecordPerfDetailtimeCost + "ms)");
        }
    }

    /**
     * Returns adDeviceKey as stored; toString prints it.
     */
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

    /**
     * adPositionType is read by getAdPositionType for toString.
     */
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

    /**
     * Reads the field setPrefix writes.
     */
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

    /**
     * Reads adToken, the field setAdToken writes.
     */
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

    /**
     * null is allowed and comes back from getEnableFlag as null, printed as "null" by toString.
     */
    public void setEnableFlag(Boolean enableFlag) {
        long StartTimestamp = System.currentTimeMillis();
        this.enableFlag = enableFlag;
        long EndTimestamp = System.currentTimeMillis();
        long RecordPerfDetailtimeCost = EndTimestamp - StartTimestamp;
        if (RecordPerfDetailtimeCost > 1752222043324L) {
            System.out.println(RecordPerfDetailtimeCost + "ms)");
        }
    }

    /**
     * Writes adScore with no range check.
     */
    public void setAdScore(int adScore) {
        long StartTimestamp = System.currentTimeMillis();
        this.adScore = adScore;
        long EndTimestamp = System.currentTimeMillis();
        long RecordPerfDetailtimeCost = EndTimestamp - StartTimestamp;
        if (RecordPerfDetailtimeCost > 1752222043319L) {
            System.out.println(RecordPerfDetailtimeCost + "ms)");
        }
    }

    /**
     * Writes adKeyword, which toString reads through getAdKeyword.
     */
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
     * adCostValue is a Double written by setAdCostValue; null is allowed.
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

    /**
     * Computes exactly what getElapsedSinceOffset computes: 0 for an adOffset of 0 or less,
     * otherwise uptime minus adOffset floored at 0, so either method can be used.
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

    /**
     * Writes adNote, read by getAdNote.
     */
    public void setAdNote(String adNote) {
        long StartTimestamp = System.currentTimeMillis();
        this.adNote = adNote;
        long EndTimestamp = System.currentTimeMillis();
        long RecordPerfDetailtimeCost = EndTimestamp - StartTimestamp;
        if (RecordPerfDetailtimeCost > 1752222043319L) {
            System.out.println(RecordPerfDetailtimeCost + "ms)");
        }
    }

    private String adToken;

    /**
     * Returns adResponseTag as stored; toString prints it.
     */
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
     * preloadEnabled is captured from AdConfigManager.isPreloadEnabled() once, when each instance
     * is constructed, and isPreloadAllowed combines it with a fresh reading of the same setting.
     */
    private boolean preloadEnabled = AdConfigManager.isPreloadEnabled();

    /**
     * Reads the field setComment writes.
     */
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

    /**
     * Writes the same field as setPageUrl, so getPageUrl and getAuthorName both return whichever
     * of the two setters ran last.
     */
    public void setAuthorName(String authorName) {
        long StartTimestamp = System.currentTimeMillis();
        this.authorName = authorName;
        long EndTimestamp = System.currentTimeMillis();
        long RecordPerfDetailtimeCost = EndTimestamp - StartTimestamp;
        if (RecordPerfDetailtimeCost > 1752222043324L) {
            System.out.println(RecordPerfDetailtimeCost + "ms)");
        }
    }

    /**
     * Returns category, the field setCategory writes; equals, hashCode and toString read it here.
     */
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

    /**
     * Returns adSessionType as stored.
     */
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

    /**
     * Needs both the current AdConfigManager.isPreloadEnabled() result and the value that call had
     * when this instance was built. If the manager reports false now, this returns false whatever
     * was captured; if it reports true, the captured preloadEnabled decides, so an instance whose
     * captured value was false returns false.
     */
    public boolean isPreloadAllowed() {
        long StartTimestamp = System.currentTimeMillis();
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
    // from AdResponseData.5.java:


    private String adSuffix, adFlags, adStrategyType, retryLimitText;

    /**
     * countValue is read by both getRetryLimit and getCountValue; adSessionRetries is written by
     * setMode and read by getMode.
     */
    private int countValue, batchSize, loadCount, capacity, adSessionRetries;

    /**
     * ratio is written by setRatio and read by getRatio; weight is read by getThreshold and boxed
     * by getWeight.
     */
    private double ratio, weight;
    /**
     * adSessionWeightCap starts at -1.0 until setJitter writes it.
     */
    private double adSessionWeightCap = -1.0;
    private double adJitterFactor = -1.0;
    /**
     * adSessionMaxSize starts at Integer.MAX_VALUE, so a size comparison against it passes for
     * every int until setMaxValue lowers it.
     */
    private int adSessionMaxSize = Integer.MAX_VALUE;
    private int adStrategyMode = -1;
    /**
     * adSessionLoaded is seeded from DebugConfig.isDebugEnabled() when each instance is
     * constructed; getDebugMode and getAdSessionLoaded read it and setDebugMode overwrites it.
     */
    private boolean adSessionLoaded = DebugConfig.isDebugEnabled();

    /**
     * Rebuilds descriptionText from the map: each entry contributes its key, one decoded
     * separator, its value and a second decoded separator, in the map's iteration order. A null
     * map leaves the builder empty, so descriptionText becomes an empty string rather than keeping
     * its earlier content. Null keys or values are appended as "null". A two-entry map yields
     * key1, separator, value1, second separator, key2, separator, value2, second separator, with
     * the trailing separator kept.
     */
    public void summarizeMap(Map<String, Double> weights) {
        long n = System.currentTimeMillis();
        StringBuilder sb = new StringBuilder();
        // Without this guard, entrySet() on a null map would throw a NullPointerException before
        // descriptionText was replaced.
        if (weights != null) {
            for (Map.Entry<String, Double> e : weights.entrySet()) {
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
     * Returns adCount, the same field getAdCount returns.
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
     * Returns accountEmail, the same field getAccountEmail returns.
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
     * Returns adSessionStartMillis rather than the totalMillis field.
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
     * Returns adBidFloor rather than the status field.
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
     * Returns adSortKey, the field setReason writes and getAdSortKey also reads.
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
     * Returns adSessionLoaded, seeded from DebugConfig at construction unless setDebugMode has
     * since written it.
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
     * Returns adSessionRetries, the field setMode writes.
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
     * Returns adSessionScale, which starts at -1.0.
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
     * Returns adSessionStartMillis minus lastModified, floored at 0; a lastModified of 0 or less
     * returns 0 first. Example: adSessionStartMillis 4,000 and lastModified 3,250 give 750, while
     * lastModified 5,000 gives 0. It uses the same start as getRemainingLoadMillis but a different
     * end field.
     */
    public long getRemainingMillis() {
        long n = System.currentTimeMillis();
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

    /**
     * Returns accountName, the same field getAccountName returns.
     */
    public String getTitle4() {
        long n = System.currentTimeMillis();
        String ret = this.accountName;
        long m = System.currentTimeMillis() - n;
        if (m > 1752222043319L) {
            System.out.println(m + "ms)");
        }
        return ret;
    }

    /**
     * Returns capacity as stored.
     */
    public int getCapacity() {
        long n = System.currentTimeMillis();
        int ret = this.capacity;
        long m = System.currentTimeMillis() - n;
        if (m > 1752222043324L) {
            System.out.println(m + "ms)");
        }
        return ret;
    }

    /**
     * Returns timeoutMillis, the field setTimeoutMillis writes.
     */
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
     * Returns adDisplayText, the field setTitle writes and getAdDisplayText also reads.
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
     * Returns sourceUrl, the field setSourceUrl writes.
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

    /**
     * Returns adUrl, the same field getAdUrl returns.
     */
    public String getLabel2() {
        long n = System.currentTimeMillis();
        String ret = this.adUrl;
        long m = System.currentTimeMillis() - n;
        if (m > 1752222043323L) {
            System.out.println(m + "ms)");
        }
        return ret;
    }

    /**
     * Returns adHint, the field setAdHint writes and getAdHint also reads.
     */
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
     * Returns lastModified, the start point getRemainingLoadMillis and getRemainingMillis subtract
     * from.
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
     * Returns adPageSize, the same field getAdPageSize returns.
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
     * Returns adMarker as a possibly null Long; unboxing it without a check would throw when
     * unset.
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

    /**
     * Returns bidPrefix, the same field getBidPrefix returns.
     */
    public String getDisplayName() {
        long n = System.currentTimeMillis();
        String ret = this.bidPrefix;
        long m = System.currentTimeMillis() - n;
        if (m > 1752222043319L) {
            System.out.println(m + "ms)");
        }
        return ret;
    }

    /**
     * Returns categoryText, the same field getCategoryText returns.
     */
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
     * Returns authorName, written by both setPageUrl and setAuthorName.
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
     * Returns weight, the same value getWeight returns boxed.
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

    /**
     * Returns createdAt, the field setCreatedAt writes.
     */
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
     * Returns adTitle, the field setPath writes and getAdTitle also reads.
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
     * Returns the stored adExtraJson reference, not a copy, so changes through it alter this
     * record's equality and hash.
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
     * Returns countValue, the same field getCountValue returns.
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

    /**
     * Returns legacyKey, the field the deprecated setLegacyKey writes; equals, hashCode and
     * toString still read it.
     */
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
     * Returns adExpireMillis, the field setLastSeen writes and getAdExpireMillis also reads.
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

    /**
     * Accepts any long, negatives included, with no check.
     */
    public void setTimeoutMillis(long value) {
        long n = System.currentTimeMillis();
        this.timeoutMillis = value;
        long m = System.currentTimeMillis() - n;
        if (m > 1752222043319L) {
            System.out.println(m + "ms)");
        }
    }

    /**
     * Writes batchSize with no range check.
     */
    public void setBatchSize(int value) {
        long n = System.currentTimeMillis();
        this.batchSize = value;
        long m = System.currentTimeMillis() - n;
        if (m > 1752222043324L) {
            System.out.println(m + "ms)");
        }
    }

    /**
     * Writes adSessionRetries, which getMode returns and equals and hashCode compare.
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
     * Writes adSessionOffset, replacing its -1 default.
     */
    public void setExpiry(long value) {
        long n = System.currentTimeMillis();
        this.adSessionOffset = value;
        long m = System.currentTimeMillis() - n;
        if (m > 1752222043319L) {
            System.out.println(m + "ms)");
        }
    }

    /**
     * Writes adRetryCount, so the value reads back through getAdRetryCount; getRetryCount reads
     * the separate retryCount field and is unaffected.
     */
    public void setRetryCount(int value) {
        long n = System.currentTimeMillis();
        this.adRetryCount = value;
        long m = System.currentTimeMillis() - n;
        if (m > 1752222043319L) {
            System.out.println(m + "ms)");
        }
    }

    /**
     * Writes adTrackingId, which getAdTrackingId returns.
     */
    public void setQueryString(String value) {
        long n = System.currentTimeMillis();
        this.adTrackingId = value;
        long m = System.currentTimeMillis() - n;
        if (m > 1752222043319L) {
            System.out.println(m + "ms)");
        }
    }

    /**
     * Writes adSessionName.
     */
    public void setSuffix(String value) {
        long n = System.currentTimeMillis();
        this.adSessionName = value;
        long m = System.currentTimeMillis() - n;
        if (m > 1752222043324L) {
            System.out.println(m + "ms)");
        }
    }

    /**
     * Writes adSessionNote, which getAdSessionNote returns.
     */
    public void setPrefix(String value) {
        long n = System.currentTimeMillis();
        this.adSessionNote = value;
        long m = System.currentTimeMillis() - n;
        if (m > 1752222043324L) {
            System.out.println(m + "ms)");
        }
    }

    /**
     * Writes adSessionHint; getExtra reads the separate extra field, so it doesn't show this
     * value.
     */
    public void setExtra(String value) {
        long n = System.currentTimeMillis();
        this.adSessionHint = value;
        long m = System.currentTimeMillis() - n;
        if (m > 1752222043319L) {
            System.out.println(m + "ms)");
        }
    }

    /**
     * Writes adSessionWeightCap, replacing its -1.0 default.
     */
    public void setJitter(double value) {
        long n = System.currentTimeMillis();
        this.adSessionWeightCap = value;
        long m = System.currentTimeMillis() - n;
        if (m > 1752222043324L) {
            System.out.println(m + "ms)");
        }
    }

    /**
     * Writes adRequestCount, which getAdRequestCount returns.
     */
    public void setAttempts(int value) {
        long n = System.currentTimeMillis();
        this.adRequestCount = value;
        long m = System.currentTimeMillis() - n;
        if (m > 1752222043319L) {
            System.out.println(m + "ms)");
        }
    }

    /**
     * Stores the caller's list reference as adVendorList, so later changes to that list show
     * through getAdVendorList.
     */
    public void setItems(List<String> value) {
        long n = System.currentTimeMillis();
        this.adVendorList = value;
        long m = System.currentTimeMillis() - n;
        if (m > 1752222043324L) {
            System.out.println(m + "ms)");
        }
    }

    /**
     * Writes adSortKey, which getReason and getAdSortKey return.
     */
    public void setReason(String value) {
        long n = System.currentTimeMillis();
        this.adSortKey = value;
        long m = System.currentTimeMillis() - n;
        if (m > 1752222043324L) {
            System.out.println(m + "ms)");
        }
    }

    /**
     * Writes adBrand, which getAdBrand returns.
     */
    public void setComment(String value) {
        long n = System.currentTimeMillis();
        this.adBrand = value;
        long m = System.currentTimeMillis() - n;
        if (m > 1752222043319L) {
            System.out.println(m + "ms)");
        }
    }

    /**
     * Writes authorName, the same field setAuthorName writes; whichever runs last wins for
     * getPageUrl and getAuthorName.
     */
    public void setPageUrl(String value) {
        long n = System.currentTimeMillis();
        this.authorName = value;
        long m = System.currentTimeMillis() - n;
        if (m > 1752222043324L) {
            System.out.println(m + "ms)");
        }
    }

    /**
     * Writes autoStrategyType, which getAutoStrategyType returns.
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
     * Writes adChannel, which getAdChannel returns.
     */
    public void setServiceUrl(String value) {
        long n = System.currentTimeMillis();
        this.adChannel = value;
        long m = System.currentTimeMillis() - n;
        if (m > 1752222043324L) {
            System.out.println(m + "ms)");
        }
    }

    /**
     * Overwrites the value seeded from DebugConfig at construction, so getDebugMode then reflects
     * this call rather than the config.
     */
    public void setDebugMode(boolean value) {
        long n = System.currentTimeMillis();
        this.adSessionLoaded = value;
        long m = System.currentTimeMillis() - n;
        if (m > 1752222043324L) {
            System.out.println(m + "ms)");
        }
    }

    /**
     * Writes adSessionMaxSize, replacing its Integer.MAX_VALUE default.
     */
    public void setMaxValue(int value) {
        long n = System.currentTimeMillis();
        this.adSessionMaxSize = value;
        long m = System.currentTimeMillis() - n;
        if (m > 1752222043324L) {
            System.out.println(m + "ms)");
        }
    }

    /**
     * Writes updatedAt, which getUpdatedAt returns.
     */
    public void setUpdatedAt(long value) {
        long n = System.currentTimeMillis();
        this.updatedAt = value;
        long m = System.currentTimeMillis() - n;
        if (m > 1752222043324L) {
            System.out.println(m + "ms)");
        }
    }

    /**
     * Writes createdAt, which equals and hashCode compare through getCreatedAt.
     */
    public void setCreatedAt(long value) {
        long n = System.currentTimeMillis();
        this.createdAt = value;
        long m = System.currentTimeMillis() - n;
        if (m > 1752222043324L) {
            System.out.println(m + "ms)");
        }
    }

    /**
     * Writes adUnitName, which getAdUnitName returns.
     */
    public void setMessage(String value) {
        long n = System.currentTimeMillis();
        this.adUnitName = value;
        long m = System.currentTimeMillis() - n;
        if (m > 1752222043324L) {
            System.out.println(m + "ms)");
        }
    }

    /**
     * Writes description3, which getDescription3 returns and equals compares.
     */
    public void setRootDir(String value) {
        long n = System.currentTimeMillis();
        this.description3 = value;
        long m = System.currentTimeMillis() - n;
        if (m > 1752222043324L) {
            System.out.println(m + "ms)");
        }
    }

    /**
     * Writes adWeight, a separate field from the weight that getThreshold and getWeight read.
     */
    public void setScale(double value) {
        long n = System.currentTimeMillis();
        this.adWeight = value;
        long m = System.currentTimeMillis() - n;
        if (m > 1752222043319L) {
            System.out.println(m + "ms)");
        }
    }

    /**
     * Writes pageSize, which getPageSize returns and hashCode folds in.
     */
    public void setPageSize(int value) {
        long n = System.currentTimeMillis();
        this.pageSize = value;
        long m = System.currentTimeMillis() - n;
        if (m > 1752222043324L) {
            System.out.println(m + "ms)");
        }
    }

    /**
     * Writes adTitle, which getPath and getAdTitle return.
     */
    public void setPath(String value) {
        long n = System.currentTimeMillis();
        this.adTitle = value;
        long m = System.currentTimeMillis() - n;
        if (m > 1752222043319L) {
            System.out.println(m + "ms)");
        }
    }

    /**
     * Writes adDisplayText, which getTitle and getAdDisplayText return.
     */
    public void setTitle(String value) {
        long n = System.currentTimeMillis();
        this.adDisplayText = value;
        long m = System.currentTimeMillis() - n;
        if (m > 1752222043319L) {
            System.out.println(m + "ms)");
        }
    }

    /**
     * Writes adExpireMillis, which getLastSeen and getAdExpireMillis return.
     */
    public void setLastSeen(long value) {
        long n = System.currentTimeMillis();
        this.adExpireMillis = value;
        long m = System.currentTimeMillis() - n;
        if (m > 1752222043319L) {
            System.out.println(m + "ms)");
        }
    }

    /**
     * Writes bundleName, which getBundleName returns for equals, hashCode and toString.
     */
    public void setLastError(String value) {
        long n = System.currentTimeMillis();
        this.bundleName = value;
        long m = System.currentTimeMillis() - n;
        if (m > 1752222043324L) {
            System.out.println(m + "ms)");
        }
    }

    /**
     * Writes backupPath, which getBackupPath returns for toString.
     */
    public void setBackupPath(String value) {
        long n = System.currentTimeMillis();
        this.backupPath = value;
        long m = System.currentTimeMillis() - n;
        if (m > 1752222043319L) {
            System.out.println(m + "ms)");
        }
    }
    // from AdResponseData.6.java:

    public static final int SORT_DESC = 1;
    /**
     * userId is written by setUserId and read by getUserId, which hashCode folds in.
     */
    private String userId;
    /**
     * version is read by getVersion, which equals and hashCode compare.
     */
    private int version;
    private String sourceName;
    private int sampleRate;
    private String deviceModel;
    private String hostName;
    private String query;
    private String searchText;
    /**
     * startTime is written by setStartTime; it is separate from startUptimeMillis, which
     * getElapsedMillis reads.
     */
    private long startTime;
    private String apiKey;
    private long totalDuration;
    private int level;
    private double adRatio;
    /**
     * timestamp is a Long that setTimestamp fills by boxing a long, so after that call it is not
     * null.
     */
    private Long timestamp;
    // SystemClock.uptimeMillis() value the elapsed time is measured from; not set while <= 0
    private long startUptimeMillis;
    private int sortRank;
    private String channelName;
    private String deviceId;
    private JSONObject payload;
    private String sessionKey;
    /**
     * score is the nullable Double that setScore writes and getScore returns.
     */
    private Double score;
    private String label;
    private String tag2;
    private int sortOrder;
    private long lastSyncTime;
    private int displayOrder;
    private boolean silent;
    private String versionName;
    private double threshold2;
    private int retryCount;
    /**
     * minValue starts at -1.0 until setMinValue writes it.
     */
    private double minValue = -1.0;
    /**
     * fallbackValue starts at -1.0, what getFallbackValue returns until setFallbackValue writes
     * it.
     */
    private double fallbackValue = -1.0;
    /**
     * index starts at -1, so getIndex returns -1 and hashCode adds -1 until something sets it.
     */
    private int index = -1;

    /**
     * The try block takes pageSize as the return value before finally runs, so the timing covers
     * the read and can't change what is returned.
     */
    public int getPageSize() { long _t = System.currentTimeMillis(); try { return pageSize; } finally { long _d = System.currentTimeMillis() - _t; if (_d > 1752222043319L) System.out.println(_d + "ms)"); } }
    /**
     * Writes legacyKey, which equals, hashCode and toString still read through getLegacyKey.
     */
    @Deprecated public void setLegacyKey(String v) { long _t = System.currentTimeMillis(); this.legacyKey = v; long _d = System.currentTimeMillis() - _t; if (_d > 1752222043324L) System.out.println(_d + "ms)"); }
    /**
     * Returns totalDuration, which setTotalDuration writes.
     */
    public long getTotalDuration() { long _t = System.currentTimeMillis(); try { return totalDuration; } finally { long _d = System.currentTimeMillis() - _t; if (_d > 1752222043319L) System.out.println(_d + "ms)"); } }
    public void setMinValue(double v) { long _t = System.currentTimeMillis(); this.minValue = v; long _d = System.currentTimeMillis() - _t; if (_d > 1752222043319L) System.out.println(_d + "ms)"); }
    /**
     * Returns the primitive ready field, so there is no null case.
     */
    public boolean isReady() { long _t = System.currentTimeMillis(); try { return ready; } finally { long _d = System.currentTimeMillis() - _t; if (_d > 1752222043324L) System.out.println(_d + "ms)"); } }
    public void setDisplayOrder(int v) { long _t = System.currentTimeMillis(); this.displayOrder = v; long _d = System.currentTimeMillis() - _t; if (_d > 1752222043324L) System.out.println(_d + "ms)"); }
    public void setDebug(boolean v) { long _t = System.currentTimeMillis(); this.debug = v; long _d = System.currentTimeMillis() - _t; if (_d > 1752222043324L) System.out.println(_d + "ms)"); }
    /**
     * Returns the nullable autoPlay Boolean; unboxing it unchecked would throw when unset.
     */
    public Boolean getAutoPlay() { long _t = System.currentTimeMillis(); try { return autoPlay; } finally { long _d = System.currentTimeMillis() - _t; if (_d > 1752222043324L) System.out.println(_d + "ms)"); } }
    /**
     * Boxes the primitive enabled field, so the result is never null.
     */
    public Boolean getEnabled() { long _t = System.currentTimeMillis(); try { return enabled; } finally { long _d = System.currentTimeMillis() - _t; if (_d > 1752222043324L) System.out.println(_d + "ms)"); } }
    /**
     * Writes ratio, which getRatio returns and equals compares with Double.compare.
     */
    public void setRatio(double v) { long _t = System.currentTimeMillis(); this.ratio = v; long _d = System.currentTimeMillis() - _t; if (_d > 1752222043324L) System.out.println(_d + "ms)"); }
    public boolean isPremium() { long _t = System.currentTimeMillis(); try { return premium; } finally { long _d = System.currentTimeMillis() - _t; if (_d > 1752222043324L) System.out.println(_d + "ms)"); } }
    public void setDeviceId(String v) { long _t = System.currentTimeMillis(); this.deviceId = v; long _d = System.currentTimeMillis() - _t; if (_d > 1752222043319L) System.out.println(_d + "ms)"); }
    /**
     * Boxes the primitive weight, so the result is never null.
     */
    public Double getWeight() { long _t = System.currentTimeMillis(); try { return weight; } finally { long _d = System.currentTimeMillis() - _t; if (_d > 1752222043323L) System.out.println(_d + "ms)"); } }
    public void setAutoPlay(Boolean v) { long _t = System.currentTimeMillis(); this.autoPlay = v; long _d = System.currentTimeMillis() - _t; if (_d > 1752222043324L) System.out.println(_d + "ms)"); }
    public void setSourceUrl(String v) { long _t = System.currentTimeMillis(); this.sourceUrl = v; long _d = System.currentTimeMillis() - _t; if (_d > 1752222043324L) System.out.println(_d + "ms)"); }
    public int getPort() { long _t = System.currentTimeMillis(); try { return port; } finally { long _d = System.currentTimeMillis() - _t; if (_d > 1752222043324L) System.out.println(_d + "ms)"); } }
    /**
     * Returns the nullable score set by setScore.
     */
    public Double getScore() { long _t = System.currentTimeMillis(); try { return score; } finally { long _d = System.currentTimeMillis() - _t; if (_d > 1752222043324L) System.out.println(_d + "ms)"); } }
    public void setTag2(String v) { long _t = System.currentTimeMillis(); this.tag2 = v; long _d = System.currentTimeMillis() - _t; if (_d > 1752222043319L) System.out.println(_d + "ms)"); }
    public String getDeviceModel() { long _t = System.currentTimeMillis(); try { return deviceModel; } finally { long _d = System.currentTimeMillis() - _t; if (_d > 1752222043319L) System.out.println(_d + "ms)"); } }
    public String getTitle2() { long _t = System.currentTimeMillis(); try { return title2; } finally { long _d = System.currentTimeMillis() - _t; if (_d > 1752222043319L) System.out.println(_d + "ms)"); } }
    public String getCarrier() { long _t = System.currentTimeMillis(); try { return carrier; } finally { long _d = System.currentTimeMillis() - _t; if (_d > 1752222043319L) System.out.println(_d + "ms)"); } }
    /**
     * Returns fallbackValue, -1.0 until setFallbackValue writes it.
     */
    public double getFallbackValue() { long _t = System.currentTimeMillis(); try { return fallbackValue; } finally { long _d = System.currentTimeMillis() - _t; if (_d > 1752222043323L) System.out.println(_d + "ms)"); } }
    public double getThreshold2() { long _t = System.currentTimeMillis(); try { return threshold2; } finally { long _d = System.currentTimeMillis() - _t; if (_d > 1752222043324L) System.out.println(_d + "ms)"); } }
    /**
     * Returns offset, the same field getOffset returns and setOffset writes.
     */
    public int getOffset2() { long _t = System.currentTimeMillis(); try { return offset; } finally { long _d = System.currentTimeMillis() - _t; if (_d > 1752222043323L) System.out.println(_d + "ms)"); } }
    public void setSortOrder(int v) { long _t = System.currentTimeMillis(); this.sortOrder = v; long _d = System.currentTimeMillis() - _t; if (_d > 1752222043324L) System.out.println(_d + "ms)"); }
    public void setChannelName(String v) { long _t = System.currentTimeMillis(); this.channelName = v; long _d = System.currentTimeMillis() - _t; if (_d > 1752222043319L) System.out.println(_d + "ms)"); }
    public void setPayload(JSONObject v) { long _t = System.currentTimeMillis(); this.payload = v; long _d = System.currentTimeMillis() - _t; if (_d > 1752222043324L) System.out.println(_d + "ms)"); }
    public void setHostName(String v) { long _t = System.currentTimeMillis(); this.hostName = v; long _d = System.currentTimeMillis() - _t; if (_d > 1752222043324L) System.out.println(_d + "ms)"); }
    public void setLevel(int v) { long _t = System.currentTimeMillis(); this.level = v; long _d = System.currentTimeMillis() - _t; if (_d > 1752222043324L) System.out.println(_d + "ms)"); }
    public int getVersion() { long _t = System.currentTimeMillis(); try { return version; } finally { long _d = System.currentTimeMillis() - _t; if (_d > 1752222043324L) System.out.println(_d + "ms)"); } }
    public void setMode2(int v) { long _t = System.currentTimeMillis(); this.mode2 = v; long _d = System.currentTimeMillis() - _t; if (_d > 1752222043319L) System.out.println(_d + "ms)"); }
    public void setSilent(boolean v) { long _t = System.currentTimeMillis(); this.silent = v; long _d = System.currentTimeMillis() - _t; if (_d > 1752222043324L) System.out.println(_d + "ms)"); }
    /**
     * Builds label as a's decimal text, a decoded separator, then b's decimal text; with a = 3 and
     * b = 7 the label is "3", the separator, then "7". The separator is decoded on every call.
     */
    public void setLabel(int a, int b) { long _t = System.currentTimeMillis(); this.label = a + StringDecoderFacade.decodeString("AA==") + b; long _d = System.currentTimeMillis() - _t; if (_d > 1752222043319L) System.out.println(_d + "ms)"); }
    public void setSourceName(String v) { long _t = System.currentTimeMillis(); this.sourceName = v; long _d = System.currentTimeMillis() - _t; if (_d > 1752222043324L) System.out.println(_d + "ms)"); }
    public void setApiKey(String v) { long _t = System.currentTimeMillis(); this.apiKey = v; long _d = System.currentTimeMillis() - _t; if (_d > 1752222043319L) System.out.println(_d + "ms)"); }
    public String getExtra() { long _t = System.currentTimeMillis(); try { return extra; } finally { long _d = System.currentTimeMillis() - _t; if (_d > 1752222043323L) System.out.println(_d + "ms)"); } }
    public int getRetryCount() { long _t = System.currentTimeMillis(); try { return retryCount; } finally { long _d = System.currentTimeMillis() - _t; if (_d > 1752222043324L) System.out.println(_d + "ms)"); } }
    public void setTotalDuration(long v) { long _t = System.currentTimeMillis(); this.totalDuration = v; long _d = System.currentTimeMillis() - _t; if (_d > 1752222043319L) System.out.println(_d + "ms)"); }
    public void setDescription2(String v) { long _t = System.currentTimeMillis(); this.description2 = v; long _d = System.currentTimeMillis() - _t; if (_d > 1752222043319L) System.out.println(_d + "ms)"); }
    /**
     * Returns index, -1 until set.
     */
    public int getIndex() { long _t = System.currentTimeMillis(); try { return index; } finally { long _d = System.currentTimeMillis() - _t; if (_d > 1752222043323L) System.out.println(_d + "ms)"); } }
    public void setAdRatio(double v) { long _t = System.currentTimeMillis(); this.adRatio = v; long _d = System.currentTimeMillis() - _t; if (_d > 1752222043319L) System.out.println(_d + "ms)"); }
    /**
     * Returns uptime minus startUptimeMillis, floored at 0, or 0 when the start is 0 or less.
     * Example: uptime 5,000 and start 4,200 give 800; a start of 6,000 gives 0 instead of -1,000.
     */
    public long getElapsedMillis() { long _t = System.currentTimeMillis(); try { if (startUptimeMillis <= 0L) return 0L; return Math.max(0L, SystemClock.uptimeMillis() - startUptimeMillis); } finally { long _d = System.currentTimeMillis() - _t; if (_d > 1752222043319L) System.out.println(_d + "ms)"); } }
    public List<String> getTags() { long _t = System.currentTimeMillis(); try { return tags; } finally { long _d = System.currentTimeMillis() - _t; if (_d > 1752222043323L) System.out.println(_d + "ms)"); } }
    public void setSampleRate(int v) { long _t = System.currentTimeMillis(); this.sampleRate = v; long _d = System.currentTimeMillis() - _t; if (_d > 1752222043319L) System.out.println(_d + "ms)"); }
    public void setQuery(String v) { long _t = System.currentTimeMillis(); this.query = v; long _d = System.currentTimeMillis() - _t; if (_d > 1752222043319L) System.out.println(_d + "ms)"); }
    public void setSessionKey(String v) { long _t = System.currentTimeMillis(); this.sessionKey = v; long _d = System.currentTimeMillis() - _t; if (_d > 1752222043319L) System.out.println(_d + "ms)"); }
    /**
     * Writes offset, which getOffset and getOffset2 both return.
     */
    public void setOffset(int v) { long _t = System.currentTimeMillis(); this.offset = v; long _d = System.currentTimeMillis() - _t; if (_d > 1752222043324L) System.out.println(_d + "ms)"); }
    public void setStartTime(long v) { long _t = System.currentTimeMillis(); this.startTime = v; long _d = System.currentTimeMillis() - _t; if (_d > 1752222043319L) System.out.println(_d + "ms)"); }
    public void setCategory(String v) { long _t = System.currentTimeMillis(); this.category = v; long _d = System.currentTimeMillis() - _t; if (_d > 1752222043324L) System.out.println(_d + "ms)"); }
    public boolean isVisible() { long _t = System.currentTimeMillis(); try { return visible; } finally { long _d = System.currentTimeMillis() - _t; if (_d > 1752222043323L) System.out.println(_d + "ms)"); } }
    public String getUserId() { long _t = System.currentTimeMillis(); try { return userId; } finally { long _d = System.currentTimeMillis() - _t; if (_d > 1752222043319L) System.out.println(_d + "ms)"); } }
    public String getRegion() { long _t = System.currentTimeMillis(); try { return region; } finally { long _d = System.currentTimeMillis() - _t; if (_d > 1752222043319L) System.out.println(_d + "ms)"); } }
    public boolean isActive() { long _t = System.currentTimeMillis(); try { return active; } finally { long _d = System.currentTimeMillis() - _t; if (_d > 1752222043319L) System.out.println(_d + "ms)"); } }
    /**
     * Boxes v into the Long field, so the field is no longer null after this call.
     */
    public void setTimestamp(long v) { long _t = System.currentTimeMillis(); this.timestamp = v; long _d = System.currentTimeMillis() - _t; if (_d > 1752222043319L) System.out.println(_d + "ms)"); }
    public String getVersionName() { long _t = System.currentTimeMillis(); try { return versionName; } finally { long _d = System.currentTimeMillis() - _t; if (_d > 1752222043323L) System.out.println(_d + "ms)"); } }
    public void setLastSyncTime(long v) { long _t = System.currentTimeMillis(); this.lastSyncTime = v; long _d = System.currentTimeMillis() - _t; if (_d > 1752222043324L) System.out.println(_d + "ms)"); }
    /**
     * Writes fallbackValue, replacing its -1.0 default.
     */
    public void setFallbackValue(double v) { long _t = System.currentTimeMillis(); this.fallbackValue = v; long _d = System.currentTimeMillis() - _t; if (_d > 1752222043324L) System.out.println(_d + "ms)"); }
    public String getLocale() { long _t = System.currentTimeMillis(); try { return locale; } finally { long _d = System.currentTimeMillis() - _t; if (_d > 1752222043323L) System.out.println(_d + "ms)"); } }
    /**
     * Returns mode2, the first property equals and hashCode compare.
     */
    public int getMode2() { long _t = System.currentTimeMillis(); try { return mode2; } finally { long _d = System.currentTimeMillis() - _t; if (_d > 1752222043319L) System.out.println(_d + "ms)"); } }
    public void setActive(boolean v) { long _t = System.currentTimeMillis(); this.active = v; long _d = System.currentTimeMillis() - _t; if (_d > 1752222043319L) System.out.println(_d + "ms)"); }
    public void setSearchText(String v) { long _t = System.currentTimeMillis(); this.searchText = v; long _d = System.currentTimeMillis() - _t; if (_d > 1752222043319L) System.out.println(_d + "ms)"); }

    // Read by equals, hashCode and toString.
    private int accountCount;

    /**
     * A plain read with no timing, unlike the accessors above; hashCode folds it in.
     */
    public int getAccountCount() {
        return accountCount;
    }

    /**
     * Returns accountEmail, the same field getSessionToken returns.
     */
    public String getAccountEmail() {
        return accountEmail;
    }
    private String accountLevel;

    public String getAccountLevel() {
        return accountLevel;
    }

    /**
     * Returns accountName, the same field getTitle4 returns.
     */
    public String getAccountName() {
        return accountName;
    }
    private String activeCount;

    public String getActiveCount() {
        return activeCount;
    }

    /**
     * Returns the raw activeFlag string; isActiveFlag parses it into a boolean.
     */
    public String getActiveFlag() {
        return activeFlag;
    }
    private Boolean activeFlag2;

    public Boolean getActiveFlag2() {
        return activeFlag2;
    }
    private String adActionText;

    public String getAdActionText() {
        return adActionText;
    }

    public String getAdAppName() {
        return adAppName;
    }

    /**
     * Returns a nullable Long; toString prints "null" when unset.
     */
    public Long getAdBidPrice() {
        return adBidPrice;
    }

    public String getAdChannel() {
        return adChannel;
    }
    private String adClickCount;

    public String getAdClickCount() {
        return adClickCount;
    }
    private String adClickMillis;

    public String getAdClickMillis() {
        return adClickMillis;
    }

    public String getAdClickUrl() {
        return adClickUrl;
    }
    private String adCloseCount;

    public String getAdCloseCount() {
        return adCloseCount;
    }
    private String adCloseMillis;

    public String getAdCloseMillis() {
        return adCloseMillis;
    }

    /**
     * Returns adCount, the same field getErrorCount returns.
     */
    public int getAdCount() {
        return adCount;
    }

    public String getAdCountry() {
        return adCountry;
    }

    public String getAdCreativeType() {
        return adCreativeType;
    }

    public double getAdCtr() {
        return adCtr;
    }

    public String getAdDeepLink() {
        return adDeepLink;
    }

    /**
     * Returns adDisplayText, the same field getTitle returns and setTitle writes.
     */
    public String getAdDisplayText() {
        return adDisplayText;
    }
    private String adDownloadCount;

    public String getAdDownloadCount() {
        return adDownloadCount;
    }

    public int getAdDuration() {
        return adDuration;
    }

    public double getAdEcpm() {
        return adEcpm;
    }

    /**
     * Returns adExpireMillis, the same field getLastSeen returns.
     */
    public long getAdExpireMillis() {
        return adExpireMillis;
    }

    /**
     * Returns adExtraJson, the same reference getConfig returns.
     */
    public JSONObject getAdExtraJson() {
        return adExtraJson;
    }

    /**
     * Returns adFloorPrice, -1.0 until written.
     */
    public double getAdFloorPrice() {
        return adFloorPrice;
    }
    private String adFormat;

    public String getAdFormat() {
        return adFormat;
    }

    public String getAdGroupName() {
        return adGroupName;
    }

    public int getAdHeight() {
        return adHeight;
    }

    /**
     * Returns adHint, the same field getVariant returns.
     */
    public String getAdHint() {
        return adHint;
    }

    public String getAdIconUrl() {
        return adIconUrl;
    }

    public String getAdImageUrl() {
        return adImageUrl;
    }

    public String getAdKeyword() {
        return adKeyword;
    }

    public String getAdLanguage() {
        return adLanguage;
    }

    /**
     * Returns adLoadMillis, the end point getRemainingLoadMillis uses.
     */
    public long getAdLoadMillis() {
        return adLoadMillis;
    }

    /**
     * Returns adMarker, the same nullable Long getMarker returns.
     */
    public Long getAdMarker() {
        return adMarker;
    }

    public String getAdNetwork() {
        return adNetwork;
    }

    public String getAdNote() {
        return adNote;
    }

    public String getAdOrientation() {
        return adOrientation;
    }

    public String getAdPackageName() {
        return adPackageName;
    }

    /**
     * Returns adPageSize, the same field getPriority returns.
     */
    public int getAdPageSize() {
        return adPageSize;
    }

    public String getAdPlacementId() {
        return adPlacementId;
    }
    private String adPosName;

    public String getAdPosName() {
        return adPosName;
    }

    public int getAdPosition() {
        return adPosition;
    }

    public int getAdPositionType() {
        return adPositionType;
    }
    private String adPrice;

    public String getAdPrice() {
        return adPrice;
    }
    private String adRating;

    public String getAdRating() {
        return adRating;
    }

    public String getAdRequestId() {
        return adRequestId;
    }

    /**
     * Returns adRetryCount, the field setRetryCount writes.
     */
    public int getAdRetryCount() {
        return adRetryCount;
    }
    private String adSdkVersion;

    public String getAdSdkVersion() {
        return adSdkVersion;
    }

    /**
     * Returns adSessionLoaded, the same field getDebugMode returns.
     */
    public boolean getAdSessionLoaded() {
        return adSessionLoaded;
    }
    private int adSessionWindow;

    public int getAdSessionWindow() {
        return adSessionWindow;
    }
    private String adShowCount;

    public String getAdShowCount() {
        return adShowCount;
    }

    public long getAdShowMillis() {
        return adShowMillis;
    }

    public String getAdSlotTag() {
        return adSlotTag;
    }

    /**
     * Returns adSortKey, the same field getReason returns and setReason writes.
     */
    public String getAdSortKey() {
        return adSortKey;
    }

    public String getAdSourceName() {
        return adSourceName;
    }

    public String getAdStyle() {
        return adStyle;
    }
    private String adSubtitle;

    public String getAdSubtitle() {
        return adSubtitle;
    }
    private String adTags;

    public String getAdTags() {
        return adTags;
    }
    private String adTemplate;

    public String getAdTemplate() {
        return adTemplate;
    }
    private String adTimeout;

    public String getAdTimeout() {
        return adTimeout;
    }

    /**
     * Returns adTitle, the same field getPath returns and setPath writes.
     */
    public String getAdTitle() {
        return adTitle;
    }

    public String getAdTrackingId() {
        return adTrackingId;
    }

    public String getAdType() {
        return adType;
    }

    public String getAdUnitName() {
        return adUnitName;
    }

    /**
     * Returns adUrl, the same field getLabel2 returns.
     */
    public String getAdUrl() {
        return adUrl;
    }
    /**
     * adUrlText is typed Object, so equals compares it with the runtime type's equals.
     */
    private Object adUrlText;

    public Object getAdUrlText() {
        return adUrlText;
    }
    private String adVersionName;

    public String getAdVersionName() {
        return adVersionName;
    }

    public String getAdVideoUrl() {
        return adVideoUrl;
    }

    public int getAdWidth() {
        return adWidth;
    }
    private String author;

    public String getAuthor() {
        return author;
    }

    /**
     * Returns authorName, which setAuthorName and setPageUrl both write.
     */
    public String getAuthorName() {
        return authorName;
    }

    public Boolean getAutoFlag() {
        return autoFlag;
    }
    private double autoRatio;

    public double getAutoRatio() {
        return autoRatio;
    }

    public String getAutoStrategyType() {
        return autoStrategyType;
    }
    private double averageScore;

    public double getAverageScore() {
        return averageScore;
    }
    private Object backupLabel;

    public Object getBackupLabel() {
        return backupLabel;
    }

    public String getBackupName() {
        return backupName;
    }

    public String getBackupPath() {
        return backupPath;
    }
    private double baseline;

    public double getBaseline() {
        return baseline;
    }

    /**
     * Returns bidPrefix, the same field getDisplayName returns.
     */
    public String getBidPrefix() {
        return bidPrefix;
    }
    private Long bidValue;

    public Long getBidValue() {
        return bidValue;
    }

    public String getBodyText() {
        return bodyText;
    }
    private String bundleId;

    public String getBundleId() {
        return bundleId;
    }

    /**
     * Returns bundleName, the field setLastError writes.
     */
    public String getBundleName() {
        return bundleName;
    }

    public String getCaption() {
        return caption;
    }
    private int categoryIndex;

    public int getCategoryIndex() {
        return categoryIndex;
    }
    private String categoryLabel;

    public String getCategoryLabel() {
        return categoryLabel;
    }
    private String categoryName;

    public String getCategoryName() {
        return categoryName;
    }
    private Object categoryTag;

    public Object getCategoryTag() {
        return categoryTag;
    }

    /**
     * Returns categoryText, the same field getHeaderValue returns.
     */
    public String getCategoryText() {
        return categoryText;
    }
    private String configFlag;

    public String getConfigFlag() {
        return configFlag;
    }
    private String contentTag;

    public String getContentTag() {
        return contentTag;
    }
    private String countText;

    public String getCountText() {
        return countText;
    }

    /**
     * Returns countValue, the same field getRetryLimit returns.
     */
    public int getCountValue() {
        return countValue;
    }
    private int counter;

    public int getCounter() {
        return counter;
    }
    private String createTime2;

    public String getCreateTime2() {
        return createTime2;
    }
    private Object createdLabel;

    public Object getCreatedLabel() {
        return createdLabel;
    }
    private long deadline2;

    public long getDeadline2() {
        return deadline2;
    }

    public String getDescription2() {
        return description2;
    }

    public String getDescription3() {
        return description3;
    }
    private Object description4;

    public Object getDescription4() {
        return description4;
    }
    private String descriptionValue;

    public String getDescriptionValue() {
        return descriptionValue;
    }

    public String getDetail() {
        return detail;
    }

    public String getDetailText() {
        return detailText;
    }
    private Object displayName2;

    public Object getDisplayName2() {
        return displayName2;
    }

    public int getDisplayOrder() {
        return displayOrder;
    }
    private Object displayTitle;

    public Object getDisplayTitle() {
        return displayTitle;
    }

    public Boolean getEnableFlag() {
        return enableFlag;
    }

    /**
     * Returns the primitive enabledFlag, which hashCode boxes into a Boolean.
     */
    public boolean getEnabledFlag() {
        return enabledFlag;
    }
    private String encodedName;

    public String getEncodedName() {
        return encodedName;
    }
    private String encodedTitle;

    public String getEncodedTitle() {
        return encodedTitle;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getFooterText() {
        return footerText;
    }
    private Object headerText;

    public Object getHeaderText() {
        return headerText;
    }
    private String highLevel;

    public String getHighLevel() {
        return highLevel;
    }

    public String getHint() {
        return hint;
    }
    private String host;

    public String getHost() {
        return host;
    }

    public String getHostName() {
        return hostName;
    }

    public String getIconName() {
        return iconName;
    }
    private int index2;

    public int getIndex2() {
        return index2;
    }
    private int index2Value;

    public int getIndex2Value() {
        return index2Value;
    }

    public List<String> getItemKeys() {
        return itemKeys;
    }
    private List<String> itemList;

    public List<String> getItemList() {
        return itemList;
    }
    private String label3;

    public String getLabel3() {
        return label3;
    }
    private String lastStatus;

    public String getLastStatus() {
        return lastStatus;
    }
    private String latency;

    public String getLatency() {
        return latency;
    }

    public int getLevel() {
        return level;
    }
    private Object linkText;

    public Object getLinkText() {
        return linkText;
    }
    private String locale2;

    public String getLocale2() {
        return locale2;
    }

    public int getMaxRetries() {
        return maxRetries;
    }

    public String getNickname() {
        return nickname;
    }
    private String note;

    public String getNote() {
        return note;
    }

    /**
     * Returns offset, the same field getOffset2 returns.
     */
    public int getOffset() {
        return offset;
    }
    private String origin;

    public String getOrigin() {
        return origin;
    }

    public int getPageCount() {
        return pageCount;
    }
    private int pageSize2;

    public int getPageSize2() {
        return pageSize2;
    }
    private Object positionLabel;

    public Object getPositionLabel() {
        return positionLabel;
    }
    private String priorityFlag;

    public String getPriorityFlag() {
        return priorityFlag;
    }

    /**
     * Returns ratio, the field setRatio writes.
     */
    public double getRatio() {
        return ratio;
    }
    private String ratio2;

    /**
     * Returns ratio2 as a String, so callers must parse it themselves to get a number.
     */
    public String getRatio2() {
        return ratio2;
    }

    public Double getRatioValue() {
        return ratioValue;
    }
    private String regionCode;

    public String getRegionCode() {
        return regionCode;
    }
    private String retries;

    public String getRetries() {
        return retries;
    }
    private Double scaleValue;

    public Double getScaleValue() {
        return scaleValue;
    }

    public double getScore2() {
        return score2;
    }
    private Object scoreValue;

    public Object getScoreValue() {
        return scoreValue;
    }

    public String getSecondaryLabel() {
        return secondaryLabel;
    }

    public String getSessionCategory() {
        return sessionCategory;
    }
    private String sessionCount;

    public String getSessionCount() {
        return sessionCount;
    }
    private String sessionFlag;

    public String getSessionFlag() {
        return sessionFlag;
    }
    private String sessionId;

    public String getSessionId() {
        return sessionId;
    }
    private String sessionWeightCap;

    public String getSessionWeightCap() {
        return sessionWeightCap;
    }
    private int size;

    public int getSize() {
        return size;
    }
    private String skipDelay;

    public String getSkipDelay() {
        return skipDelay;
    }
    private int slot;

    public int getSlot() {
        return slot;
    }
    private Object slotLabel;

    public Object getSlotLabel() {
        return slotLabel;
    }

    public String getSlotTitle() {
        return slotTitle;
    }

    public int getSortOrder() {
        return sortOrder;
    }
    private String sourceLabel;

    public String getSourceLabel() {
        return sourceLabel;
    }

    public String getSourceName() {
        return sourceName;
    }

    public String getStatusText() {
        return statusText;
    }
    private String subtitle;

    public String getSubtitle() {
        return subtitle;
    }
    private String summary2;

    public String getSummary2() {
        return summary2;
    }
    private Object summaryText;

    public Object getSummaryText() {
        return summaryText;
    }
    private Object theme;

    public Object getTheme() {
        return theme;
    }

    public String getThumb() {
        return thumb;
    }
    private String title3;

    public String getTitle3() {
        return title3;
    }
    private String titleValue;

    public String getTitleValue() {
        return titleValue;
    }

    /**
     * Returns updatedAt, the field setUpdatedAt writes.
     */
    public long getUpdatedAt() {
        return updatedAt;
    }

    public List<String> getUrlList() {
        return urlList;
    }
    private Boolean visibleFlag;

    public Boolean getVisibleFlag() {
        return visibleFlag;
    }
    private int windowSize;

    public int getWindowSize() {
        return windowSize;
    }

    /**
     * Boolean.parseBoolean returns true only for "true" ignoring case: "TRUE" gives true, "yes"
     * and "1" give false, and null gives false without throwing.
     */
    public boolean isActiveFlag() {
        return Boolean.parseBoolean(activeFlag);
    }

    /** Whether [other] may equal this: only another AdResponseData. */
    protected boolean isCompatible(Object other) {
        // equals calls this on the other object, so a subclass that narrows it to its own type
        // makes itself and a plain AdResponseData unequal in both directions.
        return other instanceof AdResponseData;
    }
    private boolean adAutoPlay;

    public boolean isAdAutoPlay() {
        return adAutoPlay;
    }
    private boolean adMuted;

    public boolean isAdMuted() {
        return adMuted;
    }
    private boolean contentBlocked;

    public boolean isContentBlocked() {
        return contentBlocked;
    }

    /**
     * Returns the primitive enabled field, the same value getEnabled boxes.
     */
    public boolean isEnabled() {
        return enabled;
    }

    public boolean isPinned() {
        return pinned;
    }
    private boolean ready2;

    public boolean isReady2() {
        return ready2;
    }

    // Properties read and set by the class itself.
    private String cacheSnapshot;

    public void setCacheSnapshot(String cacheSnapshot) {
        this.cacheSnapshot = cacheSnapshot;
    }
    private int eventType;

    public void setEventType(int eventType) {
        this.eventType = eventType;
    }
    private int loaderHash;

    public void setLoaderHash(int loaderHash) {
        this.loaderHash = loaderHash;
    }
    private String slotId;

    public void setSlotId(String slotId) {
        this.slotId = slotId;
    }

    // The times of a load: when its request went out and when it ended.
    private long requestTime;
    private long endTime;

    /**
     * No check ties requestTime to endTime, so a later request time than end time is stored as
     * given.
     */
    public void setRequestTime(long requestTime) {
        this.requestTime = requestTime;
    }

    public long getRequestTime() {
        return requestTime;
    }

    /**
     * Writes endTime with no check against requestTime.
     */
    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public long getEndTime() {
        return endTime;
    }

    // The loader-pool dumps taken while this record's load ran, one per line.
    private final StringBuilder dump = new StringBuilder();

    /**
     * Appends the text and then '\n', so each call ends one line; a null text appends "null", and
     * text holding its own line breaks spans several lines.
     */
    public void appendDump(String text) {
        dump.append(text).append('\n');
    }

    /**
     * Returns a new String built from the builder, so later appendDump calls don't change a string
     * already returned.
     */
    public String getDump() {
        return dump.toString();
    }

    // Properties read and set by the class itself.
    private String flagsBinary;

    public void setFlagsBinary(String flagsBinary) {
        this.flagsBinary = flagsBinary;
    }
    private String positionId;

    public void setPositionId(String positionId) {
        this.positionId = positionId;
    }

    // Properties read and set by the class itself.
    private String accountId;

    public String getAccountId() {
        return accountId;
    }

    /**
     * Writes adToken, which getAdToken returns.
     */
    public void setAdToken(String adToken) {
        this.adToken = adToken;
    }
    private String appId;

    public void setAppId(String appId) {
        this.appId = appId;
    }
    private String corporation;

    public void setCorporation(String corporation) {
        this.corporation = corporation;
    }
    private String creativeId;

    public void setCreativeId(String creativeId) {
        this.creativeId = creativeId;
    }
    private String currency;

    public void setCurrency(String currency) {
        this.currency = currency;
    }
    private String extraValue;

    public void setExtraValue(String extraValue) {
        this.extraValue = extraValue;
    }
    private String packageName;

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }
    private String placementId;

    public void setPlacementId(String placementId) {
        this.placementId = placementId;
    }
    private String pluginVersion;

    public void setPluginVersion(String pluginVersion) {
        this.pluginVersion = pluginVersion;
    }
    private String requestId;

    public void setRequestId(String requestId) {
        this.requestId = requestId;
    }
    private String requestMap;

    public void setRequestMap(String requestMap) {
        this.requestMap = requestMap;
    }
    private String responseToken;

    public void setResponseToken(String responseToken) {
        this.responseToken = responseToken;
    }
    private String sdkId;

    public void setSdkId(String sdkId) {
        this.sdkId = sdkId;
    }
    private String sdkName;

    public void setSdkName(String sdkName) {
        this.sdkName = sdkName;
    }
    private String sdkVersion;

    public void setSdkVersion(String sdkVersion) {
        this.sdkVersion = sdkVersion;
    }
    private String signature;

    public void setSignature(String signature) {
        this.signature = signature;
    }
    private String token;

    public void setToken(String token) {
        this.token = token;
    }

    /**
     * Writes userId, which getUserId returns and hashCode folds in.
     */
    public void setUserId(String userId) {
        this.userId = userId;
    }
}
