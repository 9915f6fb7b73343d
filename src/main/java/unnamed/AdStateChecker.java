package unnamed;

/**
 * The parameters of the ad bid request being built, as the bidding loaders set them one by one (the SDK that sent the
 * ad, the bid token, the user, the slot, the currency and app ids, and the request map).
 */
public final class AdStateChecker {
    private static String sdkId;
    private static String sdkName;
    private static String sdkVersion;
    private static String token;
    private static String userId;
    private static String pluginVersion;
    private static String extraValue;
    private static String slotId;
    private static String adToken;
    private static String currency;
    private static String appId;
    private static String placementId;
    private static String requestMap;

    private AdStateChecker() {
    }

    public static void setSdkId(String value) { sdkId = value; }
    public static void setSdkName(String value) { sdkName = value; }
    public static void setSdkVersion(String value) { sdkVersion = value; }
    public static void setToken(String value) { token = value; }
    public static void setUserId(String value) { userId = value; }
    public static void setPluginVersion(String value) { pluginVersion = value; }
    public static void setExtraValue(String value) { extraValue = value; }
    public static void setSlotId(String value) { slotId = value; }
    public static void setAdToken(String value) { adToken = value; }
    public static void setCurrency(String value) { currency = value; }
    public static void setAppId(String value) { appId = value; }
    public static void setPlacementId(String value) { placementId = value; }
    public static void setRequestMap(String value) { requestMap = value; }
}
