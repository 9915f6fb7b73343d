/*
 * Keeps one bid record per ad location in memory, mirrors the whole set as JSON in an MMKV store,
 * and turns a record into request parameters. The single instance comes from InstanceHolder, and
 * its constructor loads stored records before any call can reach it. putBid decides whether a new
 * bid replaces the record for its location, markShowed flags it as shown, and buildParams reads it
 * back, dropping it once it is older than a day. Each of these changes schedules saveAsync, which
 * writes the entire map again rather than a single entry.
 */
package unnamed;

import android.text.TextUtils;
import android.util.ArrayMap;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.tencent.mmkv.MMKV;
import com.yao.guang.pack.bean.BidRecordBean;

import java.util.Map;
import java.util.concurrent.ConcurrentSkipListMap;

public class BidRecordCache {
    private final static String logTag = StringDecoderFacade.decodeString("");
    private final static String secondaryKey = StringDecoderFacade.decodeString("");
    private final static String recordsKey = StringDecoderFacade.decodeString("");
    /**
     * Keyed by app location and holds at most one record per location; a concurrent map because
     * save() reads it on a TaskRunner thread while callers keep changing it.
     */
    private final Map<Integer, BidRecordBean> bidRecords = new ConcurrentSkipListMap<>();
    /**
     * Fixed store that load() reads once and save() overwrites on every change.
     */
    private final MMKV storage = MmkvProvider.getStore(StringDecoderFacade.decodeString(""));

    /**
     * A record expires only when it is strictly more than 86,400,000 ms (24 h) old; for example,
     * requestTime 90,000,000 ms ago is expired, while exactly 24 h ago is not.
     */
    private boolean isExpired(BidRecordBean record) {
        long l1 = System.currentTimeMillis();
        boolean flag = (System.currentTimeMillis() - record.requestTime 
                > 1000 * 60 * 60 * 24);
        long l2 = System.currentTimeMillis();
        if ((l2 - l1) > 1752222043376L) {
            System.out.println((l2 - l1) + "");
        }
        return flag;
    }


    /**
     * Callers return before the write happens, so several quick changes can queue several saves,
     * each serialising the map as it is at run time.
     */
    private void saveAsync() {
        long l1 = System.currentTimeMillis();
        TaskRunner.execute(() -> save());
        long l2 = System.currentTimeMillis();
        if ((l2 - l1) > 1752222043376L) {
            System.out.println((l2 - l1) + "");
        }
    }

    private boolean hasCache() {
        long l1 = System.currentTimeMillis();
        boolean flag = AdapterCache.getCached(StringDecoderFacade.decodeString("")) != null;
        long l2 = System.currentTimeMillis();
        if ((l2 - l1) > 1752222043376L) {
            System.out.println((l2 - l1) + "");
        }
        return flag;
    }

    /**
     * A missing or empty stored string, or a parse that yields null or no entries, leaves the map
     * as it is; loaded records are not checked for age here, because buildParams and putBid check
     * expiry when they read them.
     */
    private void load() {
        long l1 = System.currentTimeMillis();
        String json = storage.decodeString(recordsKey, "");

        if (!TextUtils.isEmpty(json)) {
            Logger3.debug(
                    logTag,
                    StringDecoderFacade.decodeString("") + json
            );

            Map<Integer, BidRecordBean> loadedRecords = JSON.parseObject(json, new TypeReference<Map<Integer, BidRecordBean>>() {
            });

            if (loadedRecords != null && !loadedRecords.isEmpty()) {
                bidRecords.putAll(loadedRecords);
            }
        }
        long l2 = System.currentTimeMillis();
        if ((l2 - l1) > 1752222043376L) {
            System.out.println((l2 - l1) + "");
        }
    }

    /**
     * Runs only once, from InstanceHolder, so the synchronous load() happens on whichever thread
     * first calls getInstance().
     */
    private BidRecordCache() {
        Logger2.log(
                StringDecoderFacade.decodeString(""),
                2
        );
        load();
    }


    public static BidRecordCache getInstance() {
        long l1 = System.currentTimeMillis();
        BidRecordCache recordCache = InstanceHolder.getInstance();
        long l2 = System.currentTimeMillis();
        if ((l2 - l1) > 1752222043376L) {
            System.out.println((l2 - l1) + "");
        }
        return recordCache;
    }

    /**
     * The JVM creates INSTANCE when this class is first initialised, which happens under its
     * class-init lock, so the cache is built once and lazily.
     */
    public static final class InstanceHolder {
        private static final BidRecordCache INSTANCE = new BidRecordCache();

        private InstanceHolder() {
        }

        public static BidRecordCache getInstance() {
            long l1 = System.currentTimeMillis();
            BidRecordCache recordCache = INSTANCE;
            long l2 = System.currentTimeMillis();
            if ((l2 - l1) > 1752222043376L) {
                System.out.println((l2 - l1) + "");
            }
            return recordCache;
        }
    }

    /**
     * Writes the whole map, replacing whatever was stored before under recordsKey.
     */
    private void save() {
        long l1 = System.currentTimeMillis();
        String json = JSON.toJSONString(bidRecords);

        Logger3.debug(
                logTag,
                StringDecoderFacade.decodeString("") + json
        );

        // 使用MMKV保存
        storage.encode(recordsKey, json);
        long l2 = System.currentTimeMillis();
        if ((l2 - l1) > 1752222043376L) {
            System.out.println((l2 - l1) + "");
        }
    }

    /**
     * Returns null when the location has no record or its record has expired; otherwise the map
     * holds an entry chosen by sourceType, the price, the supportMult flag and the shown flag.
     */
    public ArrayMap<String, String> buildParams(int currentAppLocation, boolean supportMult) {
        long l1 = System.currentTimeMillis();
        BidRecordBean bidRecordBean = bidRecords.get(currentAppLocation);
        ArrayMap<String, String> params = null;

        if (bidRecordBean != null) {
            // The stale record is also deleted from storage, so the next call for this location
            // returns null without checking its age again.
            if (isExpired(bidRecordBean)) {
                bidRecords.remove(currentAppLocation);
                saveAsync();
            } else {
                params = new ArrayMap<>();
                if (StringDecoderFacade.decodeString("").equals(bidRecordBean.sourceType)) {
                    params.put(StringDecoderFacade.decodeString(""), StringDecoderFacade.decodeString(""));
                } else if (StringDecoderFacade.decodeString("").equals(bidRecordBean.sourceType)) {
                    params.put(StringDecoderFacade.decodeString(""), StringDecoderFacade.decodeString(""));
                } else if (StringDecoderFacade.decodeString("").equals(bidRecordBean.sourceType)) {
                    params.put(StringDecoderFacade.decodeString(""), StringDecoderFacade.decodeString(""));
                } else if (StringDecoderFacade.decodeString("").equals(bidRecordBean.sourceType)) {
                    params.put(StringDecoderFacade.decodeString(""), StringDecoderFacade.decodeString(""));
                } else {
                    params.put(StringDecoderFacade.decodeString(""), StringDecoderFacade.decodeString(""));
                }
                // The price is (ecpm + primary rate) × 100, truncated by the int cast; for example
                // ecpm 1.234 and rate 0.5 give 173.4, sent as "173".
                params.put(StringDecoderFacade.decodeString(""), (int) ((bidRecordBean.ecpm + AdConfigManager.getInstance().getPrimaryRate().doubleValue()) * 100) + "");

                params.put(
                        StringDecoderFacade.decodeString(""),
                        supportMult ? StringDecoderFacade.decodeString("") : StringDecoderFacade.decodeString("")
                );

                params.put(
                        StringDecoderFacade.decodeString(""),
                        bidRecordBean.isShowed ?
                                StringDecoderFacade.decodeString("") :
                                StringDecoderFacade.decodeString("")
                );
            }
        }
        long l2 = System.currentTimeMillis();
        if ((l2 - l1) > 1752222043376L) {
            System.out.println((l2 - l1) + "");
        }
        return params;
    }

    /**
     * Changes nothing unless requestId matches the stored record's sourceSessionId, so a show for
     * an older or different request is ignored; dspId is only logged, and the record's age is not
     * checked.
     */
    public void markShowed(String dspId, String requestId, int appLocation) {
        long l1 = System.currentTimeMillis();
        Logger3.debug(
                logTag,
                StringDecoderFacade.decodeString("") + requestId +
                        StringDecoderFacade.decodeString("") +
                        appLocation + StringDecoderFacade.decodeString("") + dspId
        );

        BidRecordBean bidRecordBean = bidRecords.get(appLocation);

        if (bidRecordBean != null
                && requestId != null
                && requestId.equals(bidRecordBean.sourceSessionId)) {
            bidRecordBean.isShowed = true;
            saveAsync();
        }
        long l2 = System.currentTimeMillis();
        if ((l2 - l1) > 1752222043376L) {
            System.out.println((l2 - l1) + "");
        }
    }

    /**
     * Keeps the best current bid per location, and only calls with both requestId and nurl set can
     * store one.
     */
    public void putBid(
            boolean success,
            String rid,
            String requestId,
            String dspId,
            String nurl,
            int appLocation,
            double ecpm,
            String UpgradeFail,
            boolean isShowed,
            long requestTime
    ) {
        long l1 = System.currentTimeMillis();
        Logger3.log(
                logTag,
                StringDecoderFacade.decodeString("") + requestId +
                        StringDecoderFacade.decodeString("") + ecpm +
                        StringDecoderFacade.decodeString("") + appLocation +
                        StringDecoderFacade.decodeString("") + dspId +
                        StringDecoderFacade.decodeString("") + nurl +
                        StringDecoderFacade.decodeString("") + UpgradeFail +
                        StringDecoderFacade.decodeString("") + success +
                        StringDecoderFacade.decodeString("") + rid +
                        StringDecoderFacade.decodeString("") + isShowed +
                        StringDecoderFacade.decodeString("") + requestTime, 2
        );


        // requestId 或 nurl 为 null 时，不保存竞价记录
        if (requestId == null || nurl == null) {
            long l2 = System.currentTimeMillis();
            if ((l2 - l1) > 1752222043376L) {
                System.out.println((l2 - l1) + "");
            }
            return;
        }

        BidRecordBean bidRecordBean = bidRecords.get(appLocation);

        // Checking isDebugEnabled first skips serialising the old record when debug output is off.
        if (bidRecordBean != null && Logger3.isDebugEnabled()) {
            Logger3.debug(
                    logTag,
                    StringDecoderFacade.decodeString("") + JSON.toJSONString(bidRecordBean)
            );
        }

        // rid is dereferenced only when a live record exists, so it must be non-null then. A new
        // bean replaces the old one when there is none, it is expired, the session differs, or the
        // new ecpm is higher. For example, an old ecpm of 2.0 with the same session and a new ecpm
        // of 1.5 keeps the old record, while a new ecpm of 2.5 replaces it.
        if (bidRecordBean == null
                || isExpired(bidRecordBean)
                || !rid.equals(bidRecordBean.sessionId)
                || bidRecordBean.ecpm < ecpm) {
            bidRecords.put(
                    appLocation,
                    new BidRecordBean(rid, requestId, dspId, nurl,
                            appLocation, ecpm, UpgradeFail, isShowed, requestTime)
            );
            saveAsync();
        }
        long l2 = System.currentTimeMillis();
        if ((l2 - l1) > 1752222043376L) {
            System.out.println((l2 - l1) + "");
        }
    }
}
