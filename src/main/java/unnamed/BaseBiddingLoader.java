/*
 * Base class for ad loaders that take part in price bidding: it parses and stores a returned
 * price, builds win and loss parameter maps, and passes them to whichever SDK ad object a subclass
 * exposes. When the loader has won (bidStatus 5), reportPrice decrypts a price payload, parses it
 * into the price field, and hands the result to updatePrice. onBidSuccess sends buildBiddingParams
 * output to the ad object's biddingSuccess, and onBidFail sends buildReportParams output, whose
 * price status is derived from that stored price, to biddingFail. reportAdResult copies
 * reflectively read ad fields into statistics, and createRequestParameters adds cached bid-record
 * values as custom request extras.
 */
package unnamed;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.util.ArrayMap;

import androidx.annotation.Nullable;

import com.baidu.mobads.sdk.api.BiddingListener;
import com.baidu.mobads.sdk.api.ExpressInterstitialAd;
import com.baidu.mobads.sdk.api.ExpressResponse;
import com.baidu.mobads.sdk.api.FullScreenVideoAd;
import com.baidu.mobads.sdk.api.NativeResponse;
import com.baidu.mobads.sdk.api.RequestParameters;
import com.baidu.mobads.sdk.api.RewardVideoAd;
import com.baidu.mobads.sdk.api.SplashAd;
import com.blankj.utilcode.util.ReflectUtils;
import com.yao.guang.adcore.ad.data.PositionConfigBean;
import com.yao.guang.adcore.ad.loader.AdLoader;

import java.lang.reflect.Field;
import java.math.BigDecimal;
import java.util.Arrays;
import java.util.Base64;
import java.util.HashMap;
import java.util.LinkedHashMap;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * 支持竞价的广告加载器基类。
 *
 * <p>负责竞价参数拼装、胜负结果回传等通用逻辑，子类只需提供各自平台的广告对象。</p>
 *
 * <p>职责说明：</p>
 * <ol>
 *   <li>管理 {@link #price} 字段，缓存解析出的出价。</li>
 *   <li>统一回传竞价胜负结果。</li>
 *   <li>提供子类共享的公共方法如 {@link #buildBiddingParams(AdLoader)} 等。</li>
 * </ol>
 */
public abstract class BaseBiddingLoader extends AdLoader {

    /**
     * The three sentinels keep price states apart: -2.0 after a parse failure, -1.0 after a null
     * or empty value, and Double.MIN_VALUE (the smallest positive double, not a negative number)
     * until parsePrice first runs; getPriceStatus compares against them with ==.
     */
    private static final double PRICE_ERROR = -2.0;
    private static final double PRICE_EMPTY = -1.0;
    private static final double PRICE_MIN_VALUE = Double.MIN_VALUE;

    /**
     * 最近一次解析出的价格；初始为 {@link #PRICE_MIN_VALUE}，表示尚未收到价格。
     */
    private double price = PRICE_MIN_VALUE;

    /**
     * 构造函数直接委托给 {@link AdLoader}。
     */
    public BaseBiddingLoader(Context context,
                             AdRequest2 adRequest2,
                             PositionConfigBean.PositionConfigItem item,
                             AdListener adListener,
                             AdSlotState adSlotState,
                             String source) {
        super(context, adRequest2, item, adListener, adSlotState, source);
    }

    /**
     * 暴露可供竞价参数使用的广告对象（例如 SplashAd/ExpressResponse）。
     */
    public abstract Object getAdObject();

    /**
     * 使用应用配置中的值作为密钥解密价格密文（前 16 字节为 IV）。
     * @param encrypted 密文
     * @return 解密后的文本
     */
    private String decryptPayload(String encrypted) {
        // Null or empty ciphertext returns null, which makes reportPrice fall back to the plain
        // price.
        if (TextUtils.isEmpty(encrypted)) {
            return null;
        }
        // The key text is the app id from AppCore's config; a missing config or an empty id
        // returns null.
        String key = AppCore.getAppConfig() != null ? AppCore.getAppConfig().getAppId() : null;
        if (TextUtils.isEmpty(key)) {
            return null;
        }
        // java.util.Base64 exists only from API 26, so older devices skip decryption and get null.
        if (key != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            if (AppCore.isDebugMode()) {
                Logger2.logInfo(TAG, StringDecoder.decode("")
                        + getSourceInfo().getSourceType()
                        + StringDecoder.decode("") + logLabel
                        + StringDecoder.decode("") + encrypted);
            }
            try {
                // The payload is URL-safe Base64: 16 IV bytes followed by the ciphertext.
                byte[] raw = Base64.getUrlDecoder().decode(encrypted);
                byte[] iv = Arrays.copyOfRange(raw, 0, 16);
                // If the decoded data is shorter than 16 bytes, this copy throws because its start
                // index passes the array length; the catch below turns that into a null result.
                byte[] cipherPayload = Arrays.copyOfRange(raw, 16, raw.length);
                IvParameterSpec ivParameterSpec = new IvParameterSpec(iv);
                SecretKeySpec secretKey = new SecretKeySpec(key.getBytes(StringDecoder.decode("")),
                        StringDecoder.decode(""));
                Cipher cipher = Cipher.getInstance(StringDecoder.decode(""));
                cipher.init(Cipher.DECRYPT_MODE, secretKey, ivParameterSpec);
                byte[] plain = cipher.doFinal(cipherPayload);
                // The plaintext bytes are turned into a String with the platform default charset.
                return new String(plain);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Any decoding, key or cipher failure ends here as null rather than an exception.
        return null;
    }

    /**
     * 解析回传的价格字段，除以 100 后保存。
     */
    private double parsePrice(@Nullable String value) {
        // Null or empty input records PRICE_EMPTY in the field and returns it.
        if (value == null || value.isEmpty()) {
            price = PRICE_EMPTY;
            return PRICE_EMPTY;
        }
        try {
            // The input is divided by 100, so "250" stores 2.5; non-numeric text such as "abc"
            // stores PRICE_ERROR instead.
            price = Double.parseDouble(value) / 100.0;
        } catch (Exception e) {
            price = PRICE_ERROR;
        }
        return price;
    }

    /**
     * 将竞价方的广告源类型转换为平台编码。
     */
    private int getBidStatusCode(AdLoader loser) {
        // The loser's source type is matched in order against six decoded strings, giving codes 1
        // to 5 or 9; the first match wins.
        if (loser != null) {
            String source = loser.getSourceInfo().getSourceType();
            if (StringDecoder.decode("").equals(source)) {
                return 1;
            } else if (StringDecoder.decode("").equals(source)) {
                return 2;
            } else if (StringDecoder.decode("").equals(source)) {
                return 3;
            } else if (StringDecoder.decode("").equals(source)) {
                return 4;
            } else if (StringDecoder.decode("").equals(source)) {
                return 5;
            } else if (StringDecoder.decode("").equals(source)) {
                return 9;
            } else {
                // An unmatched source type and a null loser both give code 10.
                return 10;
            }
        }
        return 10;
    }

    /**
     * 竞价成功日志回调。
     */
    private void logBiddingSuccessResult(boolean success, String priceInfo, HashMap info) {
        // Only debug builds log; the info map from the SDK callback is not used.
        if (AppCore.isDebugMode()) {
            Logger2.logInfo(TAG, StringDecoder.decode("")
                    + getSourceInfo().getSourceType()
                    + StringDecoder.decode("") + logLabel
                    + StringDecoder.decode("") + success
                    + StringDecoder.decode("") + priceInfo);
        }
    }

    /**
     * 竞价失败日志回调。
     */
    private void logBiddingFailResult(boolean success, String priceInfo, HashMap info) {
        if (AppCore.isDebugMode()) {
            Logger2.logInfo(TAG, StringDecoder.decode("")
                    + getSourceInfo().getSourceType()
                    + StringDecoder.decode("") + logLabel
                    + StringDecoder.decode("") + success
                    + StringDecoder.decode("") + priceInfo);
        }
    }

    /**
     * 竞价加载器始终返回 true。
     */
    @Override
    public boolean supportsBidding() {
        return true;
    }

    /**
     * 默认返回 null，供 {@link #reportAdResult()} 反射读取字段，子类可覆盖。
     */
    public Object fetchAdObject() throws Throwable {
        // Returns null by default, so reportAdResult then skips all reflective reads and writes
        // null into every statistics field.
        return null;
    }

    /**
     * 回调出价结果：竞价胜出时解密竞价密文，保存出价并打印详细日志。
     */
    public final void reportPrice(String encrypted, String fallbackPrice) {
        // Nothing is parsed or stored unless bidStatus is 5; in any other state the price field
        // keeps its earlier value.
        if (isWinStatus()) {
            String decrypted = decryptPayload(encrypted);
            // Decrypted text takes priority; fallbackPrice is parsed only when decryption yields
            // null or an empty string, and both go through the same divide-by-100 step.
            double resolved = parsePrice(TextUtils.isEmpty(decrypted) ? fallbackPrice : decrypted);
            updatePrice(resolved);
            if (AppCore.isDebugMode()) {
                Logger2.logInfo(TAG, StringDecoder.decode("")
                        + getSourceInfo().getSourceType()
                        + StringDecoder.decode("") + logLabel
                        + StringDecoder.decode("") + fallbackPrice
                        + StringDecoder.decode("") + encrypted
                        + StringDecoder.decode("") + decrypted
                        + StringDecoder.decode("") + resolved);
            }
        }
    }

    /**
     * 拼装传递给 SDK 的竞价成功参数集合。
     */
    public LinkedHashMap<String, Object> buildBiddingParams(AdLoader loser) {
        // A LinkedHashMap keeps keys in insertion order, so the SDK receives them in the order
        // they are put here.
        LinkedHashMap<String, Object> result = new LinkedHashMap<>();
        // The adjusted price is in hundredths; for example, an own ratio of 3.0 and a loser ratio
        // of 1.5 give 250.
        result.put(StringDecoder.decode(""), getAdjustedPrice(loser));
        result.put(StringDecoder.decode(""), getBidStatusCode(loser));
        // Epoch seconds fit in an int until 2038, after which this cast wraps to a negative value.
        result.put(StringDecoder.decode(""), (int) (System.currentTimeMillis() / 1000));
        // The last entry is 3 for a bidding loser, 1 for a non-bidding loser and 4 when there is
        // no loser.
        if (loser != null) {
            result.put(StringDecoder.decode(""), loser.isBidding() ? 3 : 1);
        } else {
            result.put(StringDecoder.decode(""), 4);
        }
        return result;
    }

    /**
     * 遍历对象字段并输出字符串。
     */
    public String dumpFields(Object object) {
        // Only fields declared on the runtime class itself are listed; inherited fields are left
        // out.
        Class clazz = object.getClass();
        StringBuilder result = new StringBuilder();
        String NL = System.getProperty(StringDecoder.decode(""));
        result.append(clazz.getName());
        result.append(StringDecoder.decode(""));
        result.append(NL);
        // setAccessible opens private fields so that get below can read them.
        for (Field field : clazz.getDeclaredFields()) {
            field.setAccessible(true);
            result.append("  ");
            result.append(field.getName());
            result.append(StringDecoder.decode(""));
            Object value = null;
            try {
                // An IllegalAccessException leaves value null, which is appended as the text
                // "null".
                value = field.get(object);
            } catch (IllegalAccessException ignore) {
            }
            result.append(value);
            result.append(NL);
        }
        result.append(StringDecoder.decode(""));
        return result.toString();
    }

    /**
     * 将当前竞价价格映射成状态描述。
     */
    public final String getPriceStatus() {
        // The field is checked against PRICE_EMPTY first; PRICE_ERROR and any parsed real price
        // fall through to the last branch.
        if (price == PRICE_EMPTY) {
            return StringDecoder.decode("");
        } else if (price == PRICE_MIN_VALUE) {
            // While no price has been parsed, the status text also depends on whether the loader
            // has won.
            if (isWinStatus()) {
                return StringDecoder.decode("");
            } else {
                return StringDecoder.decode("");
            }
        } else {
            return StringDecoder.decode("");
        }
    }

    /**
     * 竞价结果：通过反射读取广告对象的字段并写入 {@link AdStateChecker}。
     */
    @Override
    public void reportAdResult() {
        // Each result stays null unless the matching field exists and holds a String.
        String slotIdRet = null;
        String adTokenRet = null;
        String placementIdRet = null;
        String appIdRet = null;
        String currencyRet = null;
        try {
            // Any Throwable from fetchAdObject or from a missing field lands in the catch below,
            // so one bad field name discards every value read so far.
            Object object = fetchAdObject();
            if (object != null) {
                // Seven fields are read by decoded name; the ecpm value is only logged, and the
                // seventh read's result is discarded.
                ReflectUtils utils = ReflectUtils.reflect(object);
                Object placementId = utils.field(StringDecoder.decode("")).get();
                Object appId = utils.field(StringDecoder.decode("")).get();
                Object slotId = utils.field(StringDecoder.decode("")).get();
                Object currency = utils.field(StringDecoder.decode("")).get();
                Object adToken = utils.field(StringDecoder.decode("")).get();
                Object ecpm = utils.field(StringDecoder.decode("")).get();
                utils.field(StringDecoder.decode("")).get();
                if (placementId instanceof String) {
                    placementIdRet = (String) placementId;
                }
                if (appId instanceof String) {
                    appIdRet = (String) appId;
                }
                if (slotId instanceof String) {
                    slotIdRet = (String) slotId;
                }
                if (currency instanceof String) {
                    currencyRet = (String) currency;
                }
                if (adToken instanceof String) {
                    adTokenRet = (String) adToken;
                }
                Logger2.logInfo(TAG, StringDecoder.decode("")
                        + placementIdRet + StringDecoder.decode("") + appIdRet
                        + StringDecoder.decode("") + slotIdRet
                        + StringDecoder.decode("") + currencyRet
                        + StringDecoder.decode("") + adTokenRet
                        + StringDecoder.decode("") + ecpm);
            }
        } catch (Throwable ignore) {
            // The failure is logged without the exception, and the statistics writes still run.
            Logger2.logInfo(TAG, StringDecoder.decode(""));
        }
        // The statistics writes run on every path, so they replace earlier values with null when
        // nothing was read.
        this.<AdResponseData>getStatistics().setSlotId(slotIdRet);
        this.<AdResponseData>getStatistics().setAdToken(adTokenRet);
        this.<AdResponseData>getStatistics().setCurrency(currencyRet);
        this.<AdResponseData>getStatistics().setAppId(appIdRet);
        this.<AdResponseData>getStatistics().setPlacementId(placementIdRet);
    }

    /**
     * {@link #bidStatus} 为 5 时视为竞价胜出。
     */
    public final boolean isWinStatus() {
        // 5 is the only bidStatus value that counts as a win; every other state counts as not won.
        return bidStatus == 5;
    }

    /**
     * 通知监听器加载失败，兼容开屏广告监听接口。
     */
    public void notifyFailure(int code, String message) {
        if (adListener != null) {
            // Splash listeners get the error code and message through onAdFailed2; other listeners
            // get only onFail. A null listener is ignored.
            if (adListener instanceof SplashAdListener) {
                ((SplashAdListener) adListener).onAdFailed2(new ResultInfo(code, message));
            } else {
                adListener.onFail();
            }
        }
    }

    /**
     * 构造带有自定义参数的请求构造器。
     */
    public RequestParameters.Builder createRequestParameters() {
        RequestParameters.Builder builder = new RequestParameters.Builder();
        String slot = slotType;
        boolean isWinStatus = isWinStatus();
        // Cached bid records are looked up by the slot type converted to an int and by the current
        // win state.
        ArrayMap<String, String> map = BidRecordCache.getInstance().buildParams(AdNode.toInt(slot), isWinStatus);
        Logger2.logDebug(TAG, new StringBuilder()
                .append(StringDecoder.decode(""))
                .append(slotType).append(StringDecoder.decode(""))
                .append(isWinStatus()).append(StringDecoder.decode(""))
                .append(logLabel).append(StringDecoder.decode(""))
                .append(map != null ? map.toString() : "").toString());
        // With no cached map the builder comes back without extras and the statistics request map
        // is left unchanged.
        if (map != null) {
            builder.addCustExt(StringDecoder.decode(""), map.get(StringDecoder.decode("")))
                    .addCustExt(StringDecoder.decode(""), map.get(StringDecoder.decode("")))
                    .addCustExt(StringDecoder.decode(""), map.get(StringDecoder.decode("")))
                    .addCustExt(StringDecoder.decode(""), map.get(StringDecoder.decode("")));
            // The map's text form is stored so statistics show what this request was sent with.
            this.<AdResponseData>getStatistics().setRequestMap(map.toString());
        }
        return builder;
    }

    /**
     * 按对手价格调整出价：取自身价格与对手价格加 1 中的较小值，再乘以 100。
     */
    public int getAdjustedPrice(AdLoader loser) {
        // A negative own ratio is clamped to 0 before any comparison.
        double fallback = Math.max(getRatio(), 0D);
        int value;
        if (loser != null) {
            // With a loser, the bid is capped at the loser's ratio plus 1: own 3.0 against loser
            // 1.5 gives min(3.0, 2.5) = 2.5, and 2.5 times 100 gives 250.
            value = BigDecimal.valueOf(Math.min(fallback,
                            BigDecimal.valueOf(loser.getRatio())
                                    .add(BigDecimal.valueOf(1d)).doubleValue()))
                    .multiply(BigDecimal.valueOf(100.0)).intValue();
            Logger2.logInfo(TAG, StringDecoder.decode("")
                    + getSourceInfo().getSourceType()
                    + StringDecoder.decode("") + logLabel
                    + StringDecoder.decode("")
                    + value + StringDecoder.decode("")
                    + loser.getRatio());
        } else {
            // Without a loser the own ratio is scaled directly, and intValue truncates: 1.234
            // becomes 123.
            value = BigDecimal.valueOf(fallback)
                    .multiply(BigDecimal.valueOf(100.0)).intValue();
            Logger2.logInfo(TAG, StringDecoder.decode("")
                    + getSourceInfo().getSourceType()
                    + StringDecoder.decode("") + logLabel
                    + StringDecoder.decode("")
                    + value + StringDecoder.decode(""));
        }
        return value;
    }

    /**
     * 汇总完整的竞价回传参数。
     */
    public LinkedHashMap<String, Object> buildReportParams(AdLoader bidAdPlatform) {
        // This loss map starts with the price status text from getPriceStatus, which uses the
        // stored price, not the adjusted bid.
        LinkedHashMap<String, Object> result = new LinkedHashMap<>();
        result.put(StringDecoder.decode(""), getPriceStatus());
        if (bidAdPlatform != null) {
            // The winner's ratio is sent in hundredths, truncated by intValue, and only when a
            // winner is given.
            result.put(StringDecoder.decode(""), BigDecimal.valueOf(bidAdPlatform.getRatio())
                    .multiply(BigDecimal.valueOf(100.0)).intValue());
        }
        result.put(StringDecoder.decode(""), getBidStatusCode(bidAdPlatform));
        result.put(StringDecoder.decode(""), (int) (System.currentTimeMillis() / 1000));
        if (bidAdPlatform != null) {
            result.put(StringDecoder.decode(""), bidAdPlatform.isBidding() ? 3 : 1);
        } else {
            result.put(StringDecoder.decode(""), 4);
        }
        // These two keys are set to the fixed value 2 on every call.
        result.put(StringDecoder.decode(""), 2);
        result.put(StringDecoder.decode(""), 2);
        // The winner's source name is added only when both the winner and its name are non-null.
        String category = bidAdPlatform != null ? bidAdPlatform.getSourceName() : null;
        if (category != null) {
            result.put(StringDecoder.decode(""), category);
        }
        return result;
    }

    /**
     * 竞价成功时的统一处理逻辑。
     */
    @Override
    public void onBidSuccess(AdLoader bidAdPlatform) {
        // The superclass hook runs first, even when there is no ad object to report to.
        super.onBidSuccess(bidAdPlatform);
        Object object = getAdObject();
        // Without an ad object the SDK is never told of the win.
        if (object == null) {
            return;
        }
        // Win reports use buildBiddingParams, while losses use buildReportParams; the two maps
        // share the status code, timestamp and loser-kind entries.
        LinkedHashMap<String, Object> params = buildBiddingParams(bidAdPlatform);
        if (AppCore.isDebugMode()) {
            Logger2.logInfo(TAG, StringDecoder.decode("")
                    + getSourceInfo().getSourceType()
                    + StringDecoder.decode("") + logLabel
                    + StringDecoder.decode("")
                    + params.toString());
        }
        if (params.get(StringDecoder.decode("")) != null) {
            String.valueOf(params.get(StringDecoder.decode("")));
        }
        // The SDK's callback only feeds the debug log; its result does not change any state.
        BiddingListener biddingListener = (success, priceInfo, info) -> logBiddingSuccessResult(success, priceInfo, info);
        try {
            // Dispatch uses the first matching SDK type; an unrecognised object is only logged
            // with a warning.
            if (object instanceof SplashAd) {
                SplashAd splashAd = (SplashAd) object;
                splashAd.biddingSuccess(params, biddingListener);
            } else if (object instanceof NativeResponse) {
                NativeResponse nativeResponse = (NativeResponse) object;
                nativeResponse.biddingSuccess(params, biddingListener);
            } else if (object instanceof ExpressResponse) {
                ExpressResponse expressResponse = (ExpressResponse) object;
                expressResponse.biddingSuccess(params, biddingListener);
            } else if (object instanceof RewardVideoAd) {
                RewardVideoAd rewardVideoAd = (RewardVideoAd) object;
                rewardVideoAd.biddingSuccess(params, biddingListener);
            } else if (object instanceof ExpressInterstitialAd) {
                ExpressInterstitialAd expressInterstitialAd = (ExpressInterstitialAd) object;
                expressInterstitialAd.biddingSuccess(params, biddingListener);
            } else if (object instanceof FullScreenVideoAd) {
                FullScreenVideoAd fullScreenVideoAd = (FullScreenVideoAd) object;
                fullScreenVideoAd.biddingSuccess(params, biddingListener);
            } else {
                Logger2.logWarn(TAG, StringDecoder.decode("")
                        + object);
            }
        } catch (Exception ignore) {
        }
    }

    /**
     * 竞价失败时的统一处理逻辑。
     */
    @Override
    public void onBidFail(AdLoader bidAdPlatform) {
        // As on the win path, the superclass hook runs before the null check on the ad object.
        super.onBidFail(bidAdPlatform);
        Object object = getAdObject();
        if (object == null) {
            return;
        }
        // Loss reports carry the winner's price and source name instead of an adjusted price of
        // this loader's own.
        LinkedHashMap<String, Object> params = buildReportParams(bidAdPlatform);
        if (AppCore.isDebugMode()) {
            Logger2.logInfo(TAG, StringDecoder.decode("")
                    + getSourceInfo().getSourceType()
                    + StringDecoder.decode("") + logLabel
                    + StringDecoder.decode("")
                    + params.toString());
        }
        if (params.get(StringDecoder.decode("")) != null) {
            String.valueOf(params.get(StringDecoder.decode("")));
        }
        // The fail callback goes to its own debug logger, which logs the same values as the
        // success logger.
        BiddingListener biddingListener = (success, priceInfo, info) -> logBiddingFailResult(success, priceInfo, info);
        // Exceptions thrown by the SDK calls are swallowed, so a failed report never reaches the
        // caller.
        try {
            if (object instanceof SplashAd) {
                SplashAd splashAd = (SplashAd) object;
                splashAd.biddingFail(params, biddingListener);
            } else if (object instanceof NativeResponse) {
                NativeResponse nativeResponse = (NativeResponse) object;
                nativeResponse.biddingFail(params, biddingListener);
            } else if (object instanceof ExpressResponse) {
                ExpressResponse expressResponse = (ExpressResponse) object;
                expressResponse.biddingFail(params, biddingListener);
            } else if (object instanceof RewardVideoAd) {
                RewardVideoAd rewardVideoAd = (RewardVideoAd) object;
                rewardVideoAd.biddingFail(params, biddingListener);
            } else if (object instanceof ExpressInterstitialAd) {
                ExpressInterstitialAd expressInterstitialAd = (ExpressInterstitialAd) object;
                expressInterstitialAd.biddingFail(params, biddingListener);
            } else if (object instanceof FullScreenVideoAd) {
                FullScreenVideoAd fullScreenVideoAd = (FullScreenVideoAd) object;
                fullScreenVideoAd.biddingFail(params, biddingListener);
            } else {
                Logger2.logWarn(TAG, StringDecoder.decode("")
                        + object);
            }
        } catch (Exception ignore) {
        }
    }

}
