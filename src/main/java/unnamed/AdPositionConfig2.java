package unnamed;

import com.yao.guang.adcore.ad.data.PositionConfigBean;

import java.util.List;

import org.json.JSONObject;

public class AdPositionConfig2 extends SettingsHolder {
    /**
     * These constants form separate groups whose int values overlap, for example
     * STRATEGY_TYPE_ONE, LEVEL_LOW, SUCCESS_OPEN_PRICE and SOURCE_TYPE_LOCAL are all 1. Compare a
     * field only against constants from its own group.
     */
    public static final int STRATEGY_TYPE_ONE = 1;
    public static final int STRATEGY_TYPE_NONE = 0;
    public static final int STRATEGY_TYPE_FOUR = 4;
    public static final int STRATEGY_TYPE_TWO = 2;
    public static final int LEVEL_LOW = 1;
    public static final int LEVEL_HIGH = 4;
    public static final int LEVEL_MEDIUM = 3;
    public static final int LEVEL_NORMAL = 2;
    public static final int SUCCESS_OPEN_PRICE = 1;
    public static final int ERROR_STG = 0;
    public static final int IMPRESS_OPEN_PRICE = 2;
    public static final int SOURCE_TYPE_LOCAL = 1;
    public static final int ERROR_OPEN_PRICE = 3;
    public static final int STRATEGY_TYPE_THREE = 3;
    public static final int SOURCE_TYPE_NONE = 0;
    public static final int SOURCE_TYPE_PRESET = 4;
    public static final int ERROR_MODULE = -1;
    public static final int SOURCE_TYPE_NETWORK = 2;
    public static final int STATE_STARTED = 1;
    public static final int STATE_FINISHED = 4;
    public static final int SOURCE_TYPE_CACHE = 3;
    /**
     * SOURCE_TYPE_NETWORK_VALUE has the same value, 2, as SOURCE_TYPE_NETWORK.
     */
    public static final int SOURCE_TYPE_NETWORK_VALUE = 2;
    public static final String ENCODE_KEY_006 = StringDecoderFacade.decodeString("HA==");
    public static final String ENCODE_KEY_007 = StringDecoderFacade.decodeString("HQ==");
    public static final String ENCODE_KEY_008 = StringDecoderFacade.decodeString("Hw==");
    public static final String ENCODE_KEY_009 = StringDecoderFacade.decodeString("Hg==");
    public static final String ENCODE_KEY_014 = StringDecoderFacade.decodeString("GQ==");
    public static final String ENCODE_KEY_015 = StringDecoderFacade.decodeString("GA==");
    public static final String ENCODE_KEY_016 = StringDecoderFacade.decodeString("Gw==");
    public static final String ENCODE_KEY_017 = StringDecoderFacade.decodeString("Gg==");
    /**
     * ENCODE_KEY_019 to ENCODE_KEY_022 are given the same encoded input as ENCODE_KEY_006 to
     * ENCODE_KEY_009, so each pair is built from identical arguments.
     */
    public static final String ENCODE_KEY_019 = StringDecoderFacade.decodeString("HA==");
    public static final String ENCODE_KEY_020 = StringDecoderFacade.decodeString("HQ==");
    public static final String ENCODE_KEY_021 = StringDecoderFacade.decodeString("Hw==");
    public static final String ENCODE_KEY_022 = StringDecoderFacade.decodeString("Hg==");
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
    private String errorCode;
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
    private int weight;
    private int priority;
    private boolean autoStrategyFlag;
    private String source;
    private double floorPrice;
    private String cacheKey;
    private String statusText;
    private int status;
    /**
     * fromBean sets none of these fields, so its results keep these starting values: -1 for the
     * expiry, price, ecpm and index fields, 0 for loadCount and Integer.MAX_VALUE for
     * maxLoadCount.
     */
    private long expireTime = -1L;
    private double maxEcpm = -1.0;
    private double minPrice = -1.0;
    private double maxPrice = -1.0;
    private double targetEcpm = -1.0;
    private int loadCount = 0;
    private int maxLoadCount = Integer.MAX_VALUE;
    private int startIndex = -1;
    private int endIndex = -1;
    /**
     * A null Boolean gives a third state besides true and false. Unboxing it while it is null
     * throws NullPointerException.
     */
    private Boolean dataPackSplit = null;
    /**
     * FeatureFlags.isEnabled() is read once, when the instance is built. A later change to the
     * flag does not reach configs that already exist.
     */
    private boolean featureEnabled = FeatureFlags.isEnabled();

    /**
     * Builds a config by copying fields from the bean one setter at a time. The setter names do
     * not match the bean getters, so keep each pairing as written. A null bean throws
     * NullPointerException at the first getter.
     */
    public static AdPositionConfig2 fromBean(PositionConfigBean bean) {
        // Wall-clock time. If the system clock is moved back during the copy, runTime comes out
        // negative and the print is skipped.
        long flagTime = System.currentTimeMillis();
        AdPositionConfig2 vb = new AdPositionConfig2();
        vb.setName(bean.getCpAdPosId());
        vb.setImage(bean.getVAdPosId());
        vb.setDescription(bean.getVadPosName());
        vb.setCover(bean.getAdPosName());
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
        vb.summarizeMap(bean.getPredictEcpmMap());
        vb.setReason(bean.getPredictId());
        vb.setAutoStrategyType(bean.getAutoStrategyType());
        // Both autoStrategyType and slot receive the same value, bean.getAutoStrategyType().
        // Changing one setter's argument here does not change the other.
        vb.setSlot(bean.getAutoStrategyType());
        // Prints the elapsed time only when it exceeds a very large threshold
        long runTime = System.currentTimeMillis() - flagTime;
        if (runTime > 1752222043318L) {
            System.out.println(runTime + "ms)");
        }
        return vb;
    }
}
