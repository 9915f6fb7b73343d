package unnamed

import android.icu.util.ChineseCalendar
import android.icu.util.GregorianCalendar
import java.util.Locale

/** Chinese lunar dates for the calendar widgets, computed with ICU's Chinese calendar. */
object LunarCalendar {
    private const val EXTENDED_YEAR_OFFSET = 2637
    private val DAY_PREFIX = arrayOf("初", "十", "廿", "三")
    private val DAY_DIGIT = arrayOf("一", "二", "三", "四", "五", "六", "七", "八", "九", "十")
    private val MONTH_NAMES = arrayOf("正", "二", "三", "四", "五", "六", "七", "八", "九", "十", "冬", "腊")

    /** Two digits, as the widgets show months and days: 3 -> "03". */
    fun formatNumber(number: Int): String = String.format(Locale.US, "%02d", number)

    /** The lunar year, month (1..12) and day of a Gregorian date (month 1..12). */
    fun solarToLunar(year: Int, month: Int, day: Int): IntArray {
        val chinese = ChineseCalendar()
        chinese.timeInMillis = GregorianCalendar(year, month - 1, day, 12, 0).timeInMillis
        return intArrayOf(
            chinese.get(ChineseCalendar.EXTENDED_YEAR) - EXTENDED_YEAR_OFFSET,
            chinese.get(ChineseCalendar.MONTH) + 1,
            chinese.get(ChineseCalendar.DAY_OF_MONTH)
        )
    }

    /** The number of days (29 or 30) of a lunar month (1..12) of a lunar year. */
    fun daysInLunarMonth(lunarYear: Int, lunarMonth: Int): Int {
        val chinese = ChineseCalendar()
        chinese.clear()
        chinese.set(ChineseCalendar.EXTENDED_YEAR, lunarYear + EXTENDED_YEAR_OFFSET)
        chinese.set(ChineseCalendar.MONTH, lunarMonth - 1)
        chinese.set(ChineseCalendar.IS_LEAP_MONTH, 0)
        chinese.set(ChineseCalendar.DAY_OF_MONTH, 1)
        return chinese.getActualMaximum(ChineseCalendar.DAY_OF_MONTH)
    }

    /** The name of a lunar day (1..30): 1 -> 初一, 10 -> 初十, 20 -> 二十, 30 -> 三十. */
    fun getLunarDayText(day: Int): String = when (day) {
        10 -> "初十"
        20 -> "二十"
        30 -> "三十"
        else -> DAY_PREFIX[(day / 10).coerceIn(0, 3)] + DAY_DIGIT[((day % 10) + 9) % 10]
    }

    /** The name of a lunar month (1..12): 1 -> 正月, 12 -> 腊月, with 闰 before a leap month. */
    fun monthName(month: Int, leap: Boolean): String =
        (if (leap) "闰" else "") + MONTH_NAMES[(month - 1).coerceIn(0, 11)] + "月"

    /** The name of a lunar day, as [getLunarDayText]. */
    fun dayName(day: Int): String = getLunarDayText(day)
}
