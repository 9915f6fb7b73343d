package unnamed

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

/** The current date and time as the date widgets show them; [refresh] reads the clock again. */
object CalendarState {
    private var calendar: Calendar = Calendar.getInstance()

    fun refresh() {
        calendar = Calendar.getInstance()
    }

    private fun two(value: Int) = String.format(Locale.US, "%02d", value)

    fun getYear(): String = calendar.get(Calendar.YEAR).toString()
    fun getMonth(): String = two(calendar.get(Calendar.MONTH) + 1)
    fun getDayOfMonth(): String = two(calendar.get(Calendar.DAY_OF_MONTH))
    fun getDay(): String = calendar.get(Calendar.DAY_OF_MONTH).toString()
    fun getHour(): String = two(calendar.get(Calendar.HOUR_OF_DAY))
    fun getMinute(): String = two(calendar.get(Calendar.MINUTE))
    fun getSecond(): String = two(calendar.get(Calendar.SECOND))
    fun getWeek(): String = SimpleDateFormat("EEEE", Locale.getDefault()).format(calendar.time)
    /** The day of the week as Calendar numbers it: 1 = Sunday .. 7 = Saturday. */
    fun getDayOfWeek(): Int = calendar.get(Calendar.DAY_OF_WEEK)
}
