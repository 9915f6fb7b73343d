/*
 * Counts ad impressions and adds up their revenue, keeping the totals as JSON in an MMKV store so
 * they survive restarts. The constructor restores the saved count, total and last derived value,
 * and sets the amounts to zero when nothing usable is stored. loadAd passes each loaded ad's type
 * and eCPM to updateEcpm. updateEcpm drops the ad when the login is older than a day, and
 * otherwise asks AdExecutor for a revenue value, which goes to recordRevenue. recordRevenue
 * updates the totals under a write lock, derives a new value, reports it to the callback if it
 * changed, and writes everything back.
 */
package unnamed;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.annotation.JSONField;
import com.tencent.mmkv.MMKV;
import com.yao.guang.adcore.ad.loader.AdLoader;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.concurrent.locks.ReadWriteLock;
import java.util.concurrent.locks.ReentrantReadWriteLock;

public class AdStatsTracker implements AdRequestHandler {

    private static final String logTag = StringDecoderFacade.decodeString("");
    private static final String cacheKey = StringDecoderFacade.decodeString("");
    /**
     * The write lock covers each update of the three counters and the store write after it, so two
     * revenue results arriving together cannot lose an increment.
     */
    private final ReadWriteLock lock = new ReentrantReadWriteLock();

    private final MMKV storage = MmkvProvider.openStore(StringDecoderFacade.decodeString(""));
    private int showCount = 0;       // 广告展示总次数
    private BigDecimal totalRevenue; // 累计广告展示的总收益
    private BigDecimal lastEcpm;     // 上次eCpM计算值

    public AdStatsTracker() {
        String jsonData = storage.decodeString(StringDecoderFacade.decodeString(""), null);
        if (!TextUtils.isEmpty(jsonData)) {
            AdStatsRecord data = JSON.parseObject(jsonData, AdStatsRecord.class);
            if (data != null) {
                showCount = data.adShowCount;
                // Amounts are stored as BigDecimal strings, so they parse back exactly without
                // passing through double.
                totalRevenue = new BigDecimal(data.accumulativeEcpm);
                lastEcpm = new BigDecimal(data.accumulativeArpu);
            }
        }
        // Falls back to zero when nothing is stored or the JSON gave no record, so later add and
        // compareTo calls always have a value.
        if (totalRevenue == null) {
            totalRevenue = new BigDecimal(0);
        }
        if (lastEcpm == null) {
            lastEcpm = new BigDecimal(0);
        }
    }

    /**
     * Shape of the persisted state; the JSONField names fix the stored keys, so renaming the Java
     * fields does not change the saved format.
     */
    public static class AdStatsRecord {
        @JSONField(name = "currentAdShowCount")
        public int adShowCount;                // 当前广告展示总次数
        @JSONField(name = "accumulativeEcpm")
        public String accumulativeEcpm;        // 累计的展示收益
        @JSONField(name = "accumulativeARPU")
        public String accumulativeArpu;        // 累计的用户平均收益
        
        private AdStatsRecord() {
            // 保持私有构造函数
        }
        
        /**
         * Builds a record through the private constructor and serialises it in one step.
         */
        public static String toJson(int adShowCount,
                                    String accumulativeEcpm,
                                    String accumulativeArpu) {
            AdStatsRecord iecpm = new AdStatsRecord();
            iecpm.adShowCount = adShowCount;
            iecpm.accumulativeEcpm = accumulativeEcpm;
            iecpm.accumulativeArpu = accumulativeArpu;
            return JSON.toJSONString(iecpm);
        }
    }

    private void updateEcpm(String adType, double cpm, AdRequestCallback callback) {
        // 校验登录时间
        UserService userService = ServiceLocator.getService(UserService.class);
        // Without a UserService the login check is skipped and the revenue is still recorded.
        if (userService != null) {
            long loginTimestamp = userService.getLoginTimestamp();
            // 大于一天，不执行逻辑
            if (System.currentTimeMillis() - loginTimestamp > 24 * 60 * 60 * 1000L) {
                Logger3.log(logTag, StringDecoderFacade.decodeString(""));
                return;
            }
        }

        // The totals grow by the revenue that AdExecutor returns for this cpm, not by the cpm
        // itself.
        AdExecutor.getInstance().execute(cpm, revenue -> this.recordRevenue(adType, userService, callback, revenue));
    }

    /**
     * Holds the write lock for the whole read-modify-write, so the count, the total and the stored
     * JSON always match.
     */
    private void recordRevenue(String adType, UserService userService, AdRequestCallback callback, BigDecimal revenue) {
        lock.writeLock().lock();
        try {
            // 收益计算逻辑
            Logger3.log(logTag, StringDecoderFacade.decodeString("") + adType);
            Logger3.log(logTag, StringDecoderFacade.decodeString("") + revenue);
            // 打印累计展示、收益
            Logger3.log(logTag, StringDecoderFacade.decodeString("") + showCount);
            Logger3.log(logTag, StringDecoderFacade.decodeString("") + totalRevenue.toString());
            Logger3.log(logTag, StringDecoderFacade.decodeString("") + lastEcpm.toString());

            // 展示总数+1
            showCount += 1;

            // 累计新的展示总金额
            totalRevenue = totalRevenue.add(revenue);
            Logger3.log(logTag, StringDecoderFacade.decodeString("") + showCount);
            Logger3.log(logTag, StringDecoderFacade.decodeString("") + totalRevenue.toString());

            // The result is the total revenue divided by ten. For example, a total of 12.34 gives
            // 1234 / 1000 = 1.234, and a total of 0.0125 gives 0.00125, which rounds up to 0.002
            // at three decimals.
            BigDecimal currentEcpm = totalRevenue.multiply(BigDecimal.valueOf(100))
                    .divide(BigDecimal.valueOf(1000), 3, RoundingMode.UP);
            Logger3.log(logTag, StringDecoderFacade.decodeString("") + currentEcpm.toString());

            // 校验登录时间
            if (userService != null) {
                // The login age is checked again because time has passed since updateEcpm; an
                // expired login still counts the impression but skips the callback.
                long loginTimestamp = userService.getLoginTimestamp();
                // 大于一天，不执行逻辑
                if (System.currentTimeMillis() - loginTimestamp > 24 * 60 * 60 * 1000L) {
                    Logger3.log(logTag, StringDecoderFacade.decodeString(""));
                } else if (currentEcpm.compareTo(lastEcpm) != 0) {
                    Logger3.log(logTag, StringDecoderFacade.decodeString(""));

                    if (callback != null) {
                        // The callback gets the new value as text each time it differs from the
                        // previous one.
                        callback.onFail(currentEcpm.toString());
                    }
                }
            }

            // 存储逻辑
            Logger3.log(logTag, StringDecoderFacade.decodeString(""));

            // Updated even when the callback was skipped, so the next comparison uses this
            // impression's value.
            lastEcpm = currentEcpm;

            // 重新写入缓存
            String recordJson = AdStatsRecord.toJson(showCount, totalRevenue.toString(), lastEcpm.toString());

            // Written while the lock is still held, so an older snapshot cannot overwrite a newer
            // one.
            storage.encode(cacheKey, recordJson);
        } finally {
            lock.writeLock().unlock();
        }
    }

    @Override
    public int getAdCount() {
        return 10029;
    }

    @Override
    public void loadAd(AdLoader adLoader, AdRequestCallback callback) {
        // Each loaded ad counts as one impression; the loader's ad type becomes text and its eCPM
        // is the cpm.
        updateEcpm(String.valueOf(adLoader.getAdType()), adLoader.getEcpm(), callback);
    }


    @Override
    public void fetchAds(AdRequestCallback callback) {

    }
}
