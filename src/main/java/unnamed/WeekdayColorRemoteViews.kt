/*
 * Draws a 4x2 weekday widget. On bind, it refreshes the shared CalendarState and writes the year,
 * a month.day text and an hour:minute:second text. It then paints all seven weekday labels with
 * base colours and repaints today's label as a highlight. onRefresh attaches a click intent to
 * imgSet, and updates are scheduled at the unitMinute interval.
 */
package unnamed

import android.content.Context
import android.graphics.Color
import android.widget.RemoteViews
import com.rensaria.xydtzm.R
import com.dalritro.pipi.wallpaper.widget.bean.WidgetBean
import com.dalritro.pipi.wallpaper.widget.rv.BaseRemoteViews

class WeekdayColorRemoteViews(context: Context, widgetBean: WidgetBean) :
    BaseRemoteViews(context, widgetBean) {

    private fun setWeekday() {
        val calendarModel = CalendarState
        // refresh runs before any getter is read.
        calendarModel.refresh()
        remoteViews.setTextViewText(R.id.years, calendarModel.getYear())
        // Month and day are joined with a dot; for example, 3 and 7 give "3.7".
        remoteViews.setTextViewText(R.id.month, "${calendarModel.getMonth()}.${calendarModel.getDayOfMonth()}")
        remoteViews.setTextViewText(
            R.id.hms,
            "${calendarModel.getHour()}:${calendarModel.getMinute()}:${calendarModel.getSecond()}"
        )
        // Every label gets its base colour first, so a highlight left from a previous day is
        // cleared before today's is applied.
        remoteViews.setTextColor(R.id.monday, Color.parseColor(StringDecoder.decode("")))
        remoteViews.setTextColor(R.id.tuesday, Color.parseColor(StringDecoder.decode("")))
        remoteViews.setTextColor(R.id.wednesday, Color.parseColor(StringDecoder.decode("")))
        remoteViews.setTextColor(R.id.thursday, Color.parseColor(StringDecoder.decode("")))
        remoteViews.setTextColor(R.id.friday, Color.parseColor(StringDecoder.decode("")))
        remoteViews.setTextColor(R.id.saturday, Color.parseColor(StringDecoder.decode("")))
        remoteViews.setTextColor(R.id.sunday, Color.parseColor(StringDecoder.decode("")))
        // 高亮今天对应的星期
        when (calendarModel.getDayOfWeek()) {
            1 -> remoteViews.setTextColor(R.id.sunday, Color.parseColor(StringDecoder.decode("")))
            2 -> remoteViews.setTextColor(R.id.monday, Color.parseColor(StringDecoder.decode("")))
            3 -> remoteViews.setTextColor(R.id.tuesday, Color.parseColor(StringDecoder.decode("")))
            4 -> remoteViews.setTextColor(R.id.wednesday, Color.parseColor(StringDecoder.decode("")))
            5 -> remoteViews.setTextColor(R.id.thursday, Color.parseColor(StringDecoder.decode("")))
            6 -> remoteViews.setTextColor(R.id.friday, Color.parseColor(StringDecoder.decode("")))
            7 -> remoteViews.setTextColor(R.id.saturday, Color.parseColor(StringDecoder.decode("")))
        }
    }

    /**
     * The widget is redrawn at the base class's unitMinute interval.
     */
    override fun getUpdateInterval(): Int {
        return unitMinute
    }

    override fun getDefaultWidth(): Int {
        return 4
    }

    override fun getDefaultHeight(): Int {
        return 2
    }

    override fun createRemoteViews(): RemoteViews {
        return RemoteViews(context.packageName, R.layout.layout_widget_katongdae_42_1)
    }

    override fun bindViews() {
        setWeekday()
    }

    override fun onRefresh() {
        val height = getDefaultHeight()
        val width = getDefaultWidth()
        // Height is passed before width, here 2 then 4.
        val setPI = createPendingIntent(height, width)
        //设置点击动作
        remoteViews.setOnClickPendingIntent(R.id.imgSet, setPI)
    }
}
