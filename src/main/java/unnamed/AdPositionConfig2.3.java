package unnamed;

import android.os.SystemClock;

import java.util.List;

public class AdPositionConfig2 extends SettingsHolder {
    public static final int CACHE_POLICY_SESSION = 1;
    public static final int CODE_RETRY = 3;
    public static final int FLAG_THREE = 3;
    public static final int FLAG_OFF = 0;
    public static final int CACHE_POLICY_FOREVER = 4;
    public static final int CODE_UNKNOWN = -1;
    public static final int CODE_FAIL = 2;
    public static final int FLAG_ONE = 1;
    public static final int ECPM_ROUND_UP = 4;
    public static final int SCENE_SHOW_LIMIT = 3;
    public static final int CACHE_POLICY_TIMED = 2;
    public static final String ENCODED_KEY_12 = StringDecoderFacade.decodeString("");
    private String adGroupName;
    private List<String> itemKeys;
    private String adSessionHint;
    private int adSessionMaxSize;
    private int adSessionCount;
    private int errorCode;
    private String footerText;
    private String adKeyword;
    private String adSessionType;
    private String adSessionLabel;
    private String adSessionName;
    private long adSessionOffset;
    private long adLoadMillis;
    private String adSlotTag;
    private String adTitle;
    private boolean flagged;
    private String adSessionUrl;
    private boolean active;
    private String adSessionTitle;
    private String outputPath;
    private String adSessionNote;
    private String bundleName;
    private String adSessionPrefix;
    private long adSessionStartMillis;
    private int retryCount;
    private int adScore;
    private double ratio;
    private int adIndex;
    private int adFlags;
    private Long adMarker;
    private double adWeight;//默认值为0
    private long adOffset;
    private String description;
    private String region;
    private double weight;
    private int adSessionIndex;
    private String adSessionCategory;
    private String adSessionSizeLabel;
    private boolean adSessionActive;
    private String adPosName;
    private String adBidFloor;
    private String category;
    private String host;
    private int adPositionType;
    private long createdAt;
    private String subtitle;
    private String accountEmail;
    private String autoStrategyType;
    private Boolean adSessionLockFlag;
    private Boolean adSessionLockFlagValue;
    private String adSourceName;
    private int adSessionSize;
    private int adSessionRetries;
    private boolean ready;
    private String adSessionKey;
    private double adSessionScale;
    private String summary;
    private String contentUrl;
    private int adSourceType;
    private long updatedAt = -1L;
    private double adSessionWeightCap = -1.0;
    private double adSessionScaleValue = -1.0;
    private int adSessionCap = Integer.MAX_VALUE;
    private int adSessionLimit = -1;
    private Boolean pinned = null;

    public String getOutputPath() {
        long start = System.currentTimeMillis();
        String result = outputPath;
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1752222043323L) System.out.println(elapsed + "");
        return result;
    }

    public long getRemainingMillis2() {
        long start = System.currentTimeMillis();
        if (adMarker != null && adMarker > 0L && adOffset > 0L) {
            long cacheTime = Math.max(0L, adOffset - adMarker.longValue());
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

    public int getAdSessionLimit() {
        long start = System.currentTimeMillis();
        int result = adSessionLimit;
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1752222043324L) System.out.println(elapsed + "");
        return result;
    }

    public double getAdWeight() {
        long start = System.currentTimeMillis();
        double result = adWeight;
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1752222043319L) System.out.println(elapsed + "");
        return result;
    }

    public void setAdSessionLabel(String adSessionLabel) {
        long start = System.currentTimeMillis();
        this.adSessionLabel = adSessionLabel;
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1752222043324L) System.out.println(elapsed + "");
    }

    public long getAdLoadMillis() {
        long start = System.currentTimeMillis();
        long result = adLoadMillis;
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1752222043323L) System.out.println(elapsed + "");
        return result;
    }

    public int getErrorCode() {
        long start = System.currentTimeMillis();
        int result = errorCode;
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1752222043319L) System.out.println(elapsed + "");
        return result;
    }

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

    public void setTags(List<String> adKeywords) {
        long start = System.currentTimeMillis();
        this.itemKeys = adKeywords;
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1752222043324L) System.out.println(elapsed + "");
    }

    public void setAdSessionType(String adSessionType) {
        long start = System.currentTimeMillis();
        this.adSessionType = adSessionType;
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1752222043319L) System.out.println(elapsed + "");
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

    public double getEffectiveScore() {
        long start = System.currentTimeMillis();
        double score = getAdWeight();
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

    public void setAdSourceName(String adSourceName) {
        long start = System.currentTimeMillis();
        this.adSourceName = adSourceName;
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1752222043319L) System.out.println(elapsed + "");
    }

    public long getMillisSinceOffset() {
        long start = System.currentTimeMillis();
        if (adOffset <= 0L) {
            long elapsed = System.currentTimeMillis() - start;
            if (elapsed > 1752222043319L) System.out.println(elapsed + "");
            return 0L;
        }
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

    public long getTimeLeft() {
        long start = System.currentTimeMillis();
        long offset = adSessionOffset;
        if (offset <= 0L) {
            long elapsed = System.currentTimeMillis() - start;
            if (elapsed > 1752222043319L) System.out.println(elapsed + "");
            return 0L;
        }
        long result = Math.max(0L, adLoadMillis - offset);
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1752222043319L) System.out.println(elapsed + "");
        return result;
    }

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

    public long getElapsedTime() {
        long start = System.currentTimeMillis();
        long startMillis = adSessionStartMillis;
        if (startMillis <= 0L) {
            long elapsed = System.currentTimeMillis() - start;
            if (elapsed > 1752222043319L) System.out.println(elapsed + "");
            return 0L;
        }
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

    public String getAdSessionTitle() {
        long start = System.currentTimeMillis();
        String result = adSessionTitle;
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

    public double getAdSessionScaleValue() {
        long start = System.currentTimeMillis();
        double result = adSessionScaleValue;
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1752222043323L) System.out.println(elapsed + "");
        return result;
    }

    public void setAdSessionUrl(String adSessionUrl) {
        long start = System.currentTimeMillis();
        this.adSessionUrl = adSessionUrl;
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1752222043324L) System.out.println(elapsed + "");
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
}
