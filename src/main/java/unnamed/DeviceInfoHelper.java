/*
 * Assembles the device and app parameters sent with requests, and wraps request bodies around
 * them. Most getters look up the AppConfig2 service through ServiceLocator on every call and
 * return a decoded constant chosen by its run mode. buildDeviceJson gathers the device id, IMEI,
 * OAID, token, build facts, package facts and user id into one object, passing identifiers through
 * a cached conversion. addDeviceInfo attaches that object to a caller's JSON, and wrapPayload then
 * nests the result one level deeper. Two static concurrent maps, shared by all threads, keep
 * conversion results for the life of the process.
 */
package unnamed;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.yao.guang.base.beans.UserInfo;
import com.yao.guang.convert.Convert;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 设备信息辅助类，用于构建请求中的设备公共参数。
 */
public class DeviceInfoHelper {

    /**
     * Both success constants hold 0, so a result compared against either one behaves the same.
     */
    public static final int isSuccess = 0;
    @Deprecated
    public static final int isSuccessLegacy = 0;

    /**
     * 缓存转换结果，避免对已处理的值重复转换。
     */
    private static final Map<String, String> encryptCache = new ConcurrentHashMap<>();
    /**
     * Memoizes results for the false branch of convertCached, which goes through
     * CryptoUtil.transform and is the path encodeValue takes. Entries are never removed, so the
     * map grows by one per distinct non-empty input.
     */
    private static final Map<String, String> decryptCache = new ConcurrentHashMap<>();

    /**
     * 获取设备标识
     */
    public static String getDeviceId(Context context) {
        // Every timed method follows this pattern: it records the start time, does its work, and
        // prints the elapsed milliseconds only when they exceed a fixed limit.
        long startTime = System.currentTimeMillis();
        AppConfig2 sq = getDeviceConfig();
        String deviceId = sq.getDeviceId();
        if (TextUtils.isEmpty(deviceId)) {
            // Falls back to the device-derived unique id when the config has no id stored, whether
            // it is null or empty. The fallback is not written back, so each call that reaches
            // this branch repeats the lookup.
            deviceId = DeviceInfoUtils.getUniqueId(context);
        }
        // 耗时检查，阈值极大，实际不会输出
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1752222039159L) {
            System.out.println(elapsed + "");
        }
        return deviceId;
    }

    /**
     * 获取渠道号
     */
    /** The base address of the SDK core's web pages: the app's API host. */
    public static String getBaseUrl() {
        return AppSettings.INSTANCE.getApiHost();
    }

    /** The SDK server's host (the app's API host; the test host is the same in this build). */
    public static String getServerHost() {
        return getBaseUrl();
    }

    /**
     * Delegates through getServerHost to getBaseUrl, so all three methods return the same API
     * host.
     */
    public static String getTestServerHost() {
        return getServerHost();
    }

    /** The address of a path (and sub-path) under a host. */
    public static String buildUrl(String host, String path, String subPath) {
        // Trailing slashes are stripped from the host and leading slashes from each part, so
        // exactly one slash joins them. For example, host "h//", path "/a" and subPath "b" give
        // "h/a/b". A null host becomes "", so ("", "a", null) gives "/a".
        StringBuilder url = new StringBuilder(host == null ? "" : host.replaceAll("/+$", ""));
        for (String part : new String[]{path, subPath}) {
            // Null or empty parts are skipped entirely. Trailing slashes inside a part are kept:
            // path "a/" with subPath "b" yields "a//b".
            if (part != null && !part.isEmpty()) url.append('/').append(part.replaceAll("^/+", ""));
        }
        return url.toString();
    }

    public static String getChannel() {
        long startTime = System.currentTimeMillis();
        AppConfig2 sq = getDeviceConfig();
        String result;
        // Modes 0, 2 and 3 each select their own decoded constant. Any other mode value, including
        // 1, falls to the final branch. The same four-way choice recurs in the getters below.
        if (sq.getMode() == 0) {
            result = StringDecoderFacade.decodeString("");
        } else if (sq.getMode() == 2) {
            result = StringDecoderFacade.decodeString("");
        } else if (sq.getMode() == 3) {
            result = StringDecoderFacade.decodeString("");
        } else {
            result = StringDecoderFacade.decodeString("");
        }
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1752222039158L) {
            System.out.println(elapsed + "");
        }
        return result;
    }

    /**
     * 获取 SDK 令牌
     */
    public static String getSdkToken() {
        long startTime = System.currentTimeMillis();
        AppConfig2 sq = getDeviceConfig();
        String result;
        if (sq.getMode() == 0) {
            result = StringDecoderFacade.decodeString("");
        } else if (sq.getMode() == 2) {
            result = StringDecoderFacade.decodeString("");
        } else if (sq.getMode() == 3) {
            result = StringDecoderFacade.decodeString("");
        } else {
            result = StringDecoderFacade.decodeString("");
        }
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1752222039158L) {
            System.out.println(elapsed + "");
        }
        return result;
    }

    /**
     * 获取OAID
     */
    public static String getOaid() {
        long startTime = System.currentTimeMillis();
        AppConfig2 sq = getDeviceConfig();
        String result;
        // Unlike its siblings, this getter keeps the print limit in a variable, and the fallback
        // branch raises it by one.
        long limit = 1752222039158L;
        if (sq.getMode() == 0) {
            result = StringDecoderFacade.decodeString("");
        } else if (sq.getMode() == 2) {
            result = StringDecoderFacade.decodeString("");
        } else if (sq.getMode() == 3) {
            result = StringDecoderFacade.decodeString("");
        } else {
            result = StringDecoderFacade.decodeString("");
            limit = 1752222039159L;
        }
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > limit) {
            System.out.println(elapsed + "");
        }
        return result;
    }

    /**
     * 获取 SDK 设备标识
     */
    public static String getSdkDeviceId() {
        long startTime = System.currentTimeMillis();
        AppConfig2 sq = getDeviceConfig();
        String result;
        if (sq.getMode() == 0) {
            result = StringDecoderFacade.decodeString("");
        } else if (sq.getMode() == 2) {
            result = StringDecoderFacade.decodeString("");
        } else if (sq.getMode() == 3) {
            result = StringDecoderFacade.decodeString("");
        } else {
            result = StringDecoderFacade.decodeString("");
        }
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1752222039158L) {
            System.out.println(elapsed + "");
        }
        return result;
    }

    /**
     * 获取应用版本
     */
    public static String getAppVersion() {
        long startTime = System.currentTimeMillis();
        AppConfig2 sq = getDeviceConfig();
        String result;
        if (sq.getMode() == 0) {
            result = StringDecoderFacade.decodeString("");
        } else if (sq.getMode() == 2) {
            result = StringDecoderFacade.decodeString("");
        } else if (sq.getMode() == 3) {
            result = StringDecoderFacade.decodeString("");
        } else {
            result = StringDecoderFacade.decodeString("");
        }
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1752222039158L) {
            System.out.println(elapsed + "");
        }
        return result;
    }

    /**
     * 获取 User-Agent
     */
    public static String getUserAgent() {
        long startTime = System.currentTimeMillis();
        AppConfig2 sq = getDeviceConfig();
        String result;
        if (sq.getMode() == 0) {
            result = StringDecoderFacade.decodeString("");
        } else if (sq.getMode() == 2) {
            result = StringDecoderFacade.decodeString("");
        } else if (sq.getMode() == 3) {
            result = StringDecoderFacade.decodeString("");
        } else {
            result = StringDecoderFacade.decodeString("");
        }
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1752222039158L) {
            System.out.println(elapsed + "");
        }
        return result;
    }

    /**
     * 按运行模式返回对应的字符串
     */
    public static String getEnvironmentString() {
        long startTime = System.currentTimeMillis();
        AppConfig2 sq = getDeviceConfig();
        String result;
        if (sq.getMode() == 0) {
            result = StringDecoderFacade.decodeString("");
        } else if (sq.getMode() == 2) {
            result = StringDecoderFacade.decodeString("");
        } else if (sq.getMode() == 3) {
            result = StringDecoderFacade.decodeString("");
        } else {
            result = StringDecoderFacade.decodeString("");
        }
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1752222039158L) {
            System.out.println(elapsed + "");
        }
        return result;
    }

    /**
     * 为业务JSON附加设备信息
     *
     * @param obj     业务请求JSON
     * @param context 上下文
     * @return 包装后的JSON对象
     */
    public static JSONObject addDeviceInfo(JSONObject obj, Context context) {
        // The device object is put into the caller's JSON, so the argument itself is modified. A
        // JSONException here is only logged, and wrapping still proceeds on the object as it
        // stands.
        long startTime = System.currentTimeMillis();
        try {
            obj.put(StringDecoderFacade.decodeString(""), buildDeviceJson(context));
        } catch (org.json.JSONException e) {
            e.printStackTrace();
        }
        // For example, a body {a:1} first gains the device entry and is then nested under a single
        // key as the sole member of a new object.
        JSONObject result = wrapPayload(obj);
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1752222039159L) {
            System.out.println(elapsed + "");
        }
        return result;
    }

    /**
     * 构建设备信息 JSON
     *
     * @param context 应用上下文
     * @return device JSON 对象
     */
    public static JSONObject buildDeviceJson(Context context) {
        long startTime = System.currentTimeMillis();
        JSONObject deviceJson = new JSONObject();
        AppConfig2 sq = ServiceLocator.getService(AppConfig2.class);
        UserService wq = ServiceLocator.getService(UserService.class);
        // With a null context no field is written, and an empty object is returned.
        if (context != null) {
            try {
                String deviceId;
                // When the config asks for the default id, a decoded constant replaces the real
                // id. Otherwise it is the stored id, falling back to the device unique id.
                if (sq.useDefaultDeviceId()) {
                    deviceId = StringDecoderFacade.decodeString("");
                } else {
                    deviceId = sq.getDeviceId();
                    if (TextUtils.isEmpty(deviceId)) {
                        deviceId = DeviceInfoUtils.getUniqueId(context);
                    }
                }
                // The device id is written twice under two keys: once through encodeValue (the
                // transform path) and once through the encrypt path of convertCached. The inner
                // try keeps a conversion failure from skipping the fields after it.
                try {
                    deviceJson.put(StringDecoderFacade.decodeString(""), encodeValue(deviceId));
                    deviceJson.put(StringDecoderFacade.decodeString(""), convertCached(deviceId, true));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                try {
                    // The IMEI is isolated in its own try for the same reason. A failed read or
                    // conversion drops only this field.
                    deviceJson.put(StringDecoderFacade.decodeString(""), encodeValue(DeviceInfoUtils.getImei(context)));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // From here on, the puts share the outer try. An exception part way through leaves
                // the fields written so far in place and skips the rest. A null sq also ends here,
                // as a NullPointerException caught by the last catch.
                deviceJson.put(StringDecoderFacade.decodeString(""), StringDecoderFacade.decodeString(""));
                deviceJson.put(StringDecoderFacade.decodeString(""), sq.getProductId());
                deviceJson.put(StringDecoderFacade.decodeString(""), sq.getChannelId());
                deviceJson.put(StringDecoderFacade.decodeString(""), sq.getSubChannelId());
                deviceJson.put(StringDecoderFacade.decodeString(""), sq.getSdkVersionName());
                deviceJson.put(StringDecoderFacade.decodeString(""), sq.getSDKVersionCode());
                deviceJson.put(StringDecoderFacade.decodeString(""), AppPackageHelper.getVersionName(context, context.getPackageName()));
                deviceJson.put(StringDecoderFacade.decodeString(""), sq.getAppSource());
                deviceJson.put(StringDecoderFacade.decodeString(""), sq.getPlatformId());
                try {
                    // The OAID key is added only for a non-empty value, and its own try keeps a
                    // failure from stopping later fields.
                    String oaid = sq.getOaid();
                    if (!TextUtils.isEmpty(oaid)) {
                        deviceJson.put(StringDecoderFacade.decodeString(""), encodeValue(oaid));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                String sdkToken = sq.getSdkToken();
                // The token key is always present: it holds "" when there is no token, and
                // otherwise the URL-encoded token. URLEncoder throws UnsupportedEncodingException
                // for an unknown charset name, which the outer catch logs.
                deviceJson.put(StringDecoderFacade.decodeString(""), TextUtils.isEmpty(sdkToken) ? "" : URLEncoder.encode(sdkToken, StringDecoderFacade.decodeString("")));
                deviceJson.put(StringDecoderFacade.decodeString(""), Build.BRAND);
                deviceJson.put(StringDecoderFacade.decodeString(""), Build.MANUFACTURER);
                deviceJson.put(StringDecoderFacade.decodeString(""), Build.MODEL);
                deviceJson.put(StringDecoderFacade.decodeString(""), Build.VERSION.RELEASE);
                deviceJson.put(StringDecoderFacade.decodeString(""), context.getPackageName());
                // The custom id is written only when it is non-empty, so the key may be absent.
                if (!TextUtils.isEmpty(sq.getCustomId())) {
                    deviceJson.put(StringDecoderFacade.decodeString(""), sq.getCustomId());
                }
                // The user id is added only when the user service is registered and it returns
                // user info. Otherwise the key is omitted.
                if (wq != null) {
                    UserInfo userInfo = wq.getUserInfo();
                    if (userInfo != null) {
                        deviceJson.put(StringDecoderFacade.decodeString(""), userInfo.getUserId());
                    }
                }
                deviceJson.put(StringDecoderFacade.decodeString(""), sq.getExtraInfo());
            } catch (JSONException e) {
                e.printStackTrace();
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1752222039158L) {
            System.out.println(elapsed + "");
        }
        return deviceJson;
    }

    /**
     * 对值进行编码，结果带缓存。
     */
    private static String encodeValue(String value) throws Exception {
        long startTime = System.currentTimeMillis();
        // The false flag routes through CryptoUtil.transform and decryptCache.
        String result = convertCached(value, false);
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1752222039158L) {
            System.out.println(elapsed + "");
        }
        return result;
    }

    /**
     * 带缓存的值转换，空值返回空字符串。
     */
    private static String convertCached(String value, boolean encode) throws Exception {
        long startTime = System.currentTimeMillis();
        String result;
        // Null and empty input both yield "" without touching a cache.
        if (TextUtils.isEmpty(value)) {
            result = "";
        } else {
            Map<String, String> cache = encode ? encryptCache : decryptCache;
            // Entries are never removed, so once containsKey succeeds, get returns the stored
            // non-null value. Two threads missing at once may both convert, and the later put
            // simply overwrites the earlier one.
            if (cache.containsKey(value)) {
                result = cache.get(value);
            } else {
                result = encode ? Convert.encrypt(value) : CryptoUtil.transform(value);
                // Null and empty results are not cached, so that input is converted again on the
                // next call. This check also keeps null out of the ConcurrentHashMap, which
                // rejects null values.
                if (!TextUtils.isEmpty(result)) {
                    cache.put(value, result);
                }
            }
        }
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1752222039158L) {
            System.out.println(elapsed + "");
        }
        return result;
    }

    /**
     * 将业务数据包装一层；包装失败时返回原对象。
     *
     * @param obj 业务数据
     * @return 包装后的 JSON 对象
     */
    public static JSONObject wrapPayload(JSONObject obj) {
        long startTime = System.currentTimeMillis();
        JSONObject result = new JSONObject();
        try {
            result.put(StringDecoderFacade.decodeString(""), obj);
            // The original object is replaced only after the put succeeds. On failure the caller
            // gets its own object back unwrapped.
            obj = result;
        } catch (Exception e) {
        }
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1752222039159L) {
            System.out.println(elapsed + "");
        }
        return obj;
    }

    /**
     * 将 JSON 数组包装为 JSON 对象
     */
    public static JSONObject wrapJsonArray(JSONArray arr) {
        long startTime = System.currentTimeMillis();
        JSONObject result = new JSONObject();
        try {
            // Unlike wrapPayload, a failed put still returns the new object, which is then empty
            // rather than the array.
            result.put(StringDecoderFacade.decodeString(""), arr);
        } catch (Exception e) {
        }
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1752222039159L) {
            System.out.println(elapsed + "");
        }
        return result;
    }

    /**
     * 提取嵌套的 JSON 节点，参数为 null 时返回 null
     */
    @Nullable
    public static JSONObject getNestedObject(JSONObject data) {
        long startTime = System.currentTimeMillis();
        // optJSONObject yields null when the key is missing or holds something other than an
        // object. Callers must therefore handle null even for non-null input.
        JSONObject result = data == null ? null
                : data.optJSONObject(StringDecoderFacade.decodeString(""));
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1752222039159L) {
            System.out.println(elapsed + "");
        }
        return result;
    }

    /**
     * 拼接三个字符串，并追加当前时间戳参数
     *
     * @param deviceId        第一段
     * @param body            第二段
     * @param timestampHeader 第三段
     * @return 拼接后的字符串
     */
    public static String buildSignature(String deviceId, String body, String timestampHeader) {
        long startTime = System.currentTimeMillis();
        StringBuilder sb = new StringBuilder();
        // Null arguments are appended as the text "null", as StringBuilder does.
        sb.append(deviceId);
        sb.append(body);
        sb.append(timestampHeader);
        // The separator depends on whether the joined text already contains the decoded marker:
        // one constant is used when it is absent, another when it is present.
        if (sb.indexOf(StringDecoderFacade.decodeString("")) == -1) {
            sb.append(StringDecoderFacade.decodeString(""));
        } else {
            sb.append(StringDecoderFacade.decodeString(""));
        }
        sb.append(StringDecoderFacade.decodeString(""));
        // The current time in milliseconds ends the string, so two calls with the same arguments
        // normally produce different results.
        sb.append(System.currentTimeMillis());
        String result = sb.toString();
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1752222039159L) {
            System.out.println(elapsed + "");
        }
        return result;
    }

    private static AppConfig2 getDeviceConfig() {
        long startTime = System.currentTimeMillis();
        // The service is looked up anew on each call rather than held in a field, so a later
        // registration is picked up by subsequent calls.
        AppConfig2 sq = ServiceLocator.getService(AppConfig2.class);
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1752222039158L) {
            System.out.println(elapsed + "");
        }
        return sq;
    }
}
