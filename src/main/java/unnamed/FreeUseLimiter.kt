package unnamed

import com.blankj.utilcode.util.SPUtils
import com.blankj.utilcode.util.TimeUtils

/** Counts, per feature key and per day, how often a free use was granted. */
object FreeUseLimiter {
    private fun dayKey(key: String) = "free_use_" + key + "_" + TimeUtils.getNowString(TimeUtils.getSafeDateFormat("yyyyMMdd"))

    fun getCount(key: String): Int = SPUtils.getInstance().getInt(dayKey(key), 0)

    fun record(key: String) {
        SPUtils.getInstance().put(dayKey(key), getCount(key) + 1)
    }
}
