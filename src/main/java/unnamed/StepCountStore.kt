/*
 * Keeps today's step count in shared preferences as one string of date and count joined by a
 * separator; reads give 0 unless the stored date is today.
 */
package unnamed

import com.blankj.utilcode.util.SPUtils
import com.blankj.utilcode.util.TimeUtils
import java.text.SimpleDateFormat
import java.util.Locale

object StepCountStore {
    private val spFileName = StringDecoder.decodeString("")
    private val spKey = StringDecoder.decodeString("")
    private val separator = StringDecoder.decodeString("")


    @JvmStatic
    fun getTodayStepCount(): Int {
        val format = SimpleDateFormat(StringDecoder.decodeString(""), Locale.getDefault())
        val info = SPUtils.getInstance(spFileName).getString(spKey) ?: return 0
        val split = info.split(separator)
        // A value without the separator yields 0 rather than failing.
        if (split.size < 2) {
            return 0
        }
        val date = split[0]
        val stepCount = split[1]
        return if (TimeUtils.isToday(date, format)) {
            // A non-numeric count also falls back to 0.
            stepCount.parseIntOrNull() ?: 0
        } else {
            0
        }
    }

    @JvmStatic
    fun saveStepCount(date: String, stepCount: Int) {
        val saveInfo = date + separator + stepCount
        SPUtils.getInstance(spFileName).put(spKey, saveInfo)
    }
}
