/*
 * Renders a 4-wide date-and-time widget from CalendarState. bindViews refreshes that state and
 * then writes the year, the month.day text, the hour:minute:second text and the week into the
 * layout's text views. onRefresh attaches a click PendingIntent to the settings image.
 */
package unnamed

import android.content.Context
import android.widget.RemoteViews
import com.rensaria.xydtzm.R
import com.dalritro.pipi.wallpaper.widget.bean.WidgetBean
import com.dalritro.pipi.wallpaper.widget.rv.BaseRemoteViews

class DateTimeRemoteViews : BaseRemoteViews {

    constructor(context: Context, widgetBean: WidgetBean) : super(context, widgetBean)

    override fun bindViews() {
        // The refresh comes before any getter, so every getter below reads state from this one
        // call.
        CalendarState.refresh()
        remoteViews.setTextViewText(R.id.years, CalendarState.getYear())
        // Joined with a dot, so a month of "3" and a day of "15" show as "3.15".
        remoteViews.setTextViewText(R.id.month, CalendarState.getMonth() + "." + CalendarState.getDayOfMonth())
        remoteViews.setTextViewText(R.id.hms, CalendarState.getHour() + ":" + CalendarState.getMinute() + ":" + CalendarState.getSecond())
        remoteViews.setTextViewText(R.id.week, CalendarState.getWeek())
    }

    override fun createRemoteViews(): RemoteViews {
        return RemoteViews(context.packageName, R.layout.layout_widget_katongtiantianquan_42_1)
    }

    override fun getDefaultHeight(): Int {
        return unitMinute
    }

    override fun onRefresh() {
        // Built from this widget's own interval (2) and width (4), not from values stored in the
        // bean.
        val pendingIntent = createPendingIntent(getUpdateInterval(), getDefaultWidth())
        remoteViews.setOnClickPendingIntent(R.id.imgSet, pendingIntent)
    }

    override fun getDefaultWidth(): Int {
        return 4
    }

    override fun getUpdateInterval(): Int {
        return 2
    }
}
