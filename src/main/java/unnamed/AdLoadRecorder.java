/*
 * Counts load requests for ads whose loader reports type 6 or 4. Each matching call to loadAd
 * raises an in-memory counter under a write lock, logs the position id and the new count, passes
 * the count as a string to the callback's onFail, and writes the count to MMKV. The counter starts
 * from a value read from MMKV in the constructor. Null loaders and other ad types are ignored, and
 * fetchAds does nothing.
 */
package unnamed;

import com.tencent.mmkv.MMKV;
import com.yao.guang.adcore.ad.loader.AdLoader;

import java.util.concurrent.locks.ReadWriteLock;
import java.util.concurrent.locks.ReentrantReadWriteLock;

/**
 * 广告加载计数器
 * <p>
 * 对类型为6或4的广告加载累加计数，记录日志、回调当前次数并持久化累计次数。
 * 其他类型的广告不做处理。
 */
public class AdLoadRecorder implements AdRequestHandler {

    // 日志TAG
    private static final String logPath = StringDecoderFacade.decodeString("");
    private static final String cacheKey = StringDecoderFacade.decodeString("");
    private static final String countKey = StringDecoderFacade.decodeString("");
    private final ReadWriteLock lock = new ReentrantReadWriteLock();
    private final MMKV storage;
    /**
     * Running total, seeded from storage in the constructor and changed only inside loadAd while
     * the write lock is held.
     */
    private int count;

    public AdLoadRecorder() {
        // 根据Key获取 MMKV 存储实例
        storage = MmkvProvider.getMmkv(StringDecoderFacade.decodeString(""));
        // 从 MMKV 读取已保存的计数
        this.count = storage.getInt(StringDecoderFacade.decodeString(""), 0);
    }

    /**
     * @return 固定返回5
     */
    @Override
    public int getAdCount() {
        return 5;
    }

    /**
     * 对类型6和类型4的广告累加计数，回调当前次数并写入 MMKV。
     *
     * @param loader  广告 Loader
     * @param request 请求回调
     */
    @Override
    public void loadAd(AdLoader loader, AdRequestCallback request) {
        // A null loader returns at once, and the callback is never invoked.
        if (loader == null) {
            return;
        }
        int type = loader.getAdType();
        // 只处理类型6和类型4
        if (type == 6 || type == 4) {

            // The lock covers the increment, the logs, the callback and the write, so each call
            // reports and stores the same value.
            lock.writeLock().lock();
            try {
                count += 1;
                String positionId = loader.getPositionId();
                Logger3.log(logPath, StringDecoderFacade.decodeString("") + positionId);
                Logger3.log(logPath, StringDecoderFacade.decodeString("") + count);
                // After the third matching load, for example, the callback receives "3" as the
                // onFail message.
                request.onFail(String.valueOf(count));
                // 累计次数持久化
                storage.encode(countKey, count);
            } finally {
                // Runs even if the callback or encode throws, so the lock is always released.
                lock.writeLock().unlock();
            }
        }
    }

    @Override
    public void fetchAds(AdRequestCallback request) {
        // 空实现
    }
}
