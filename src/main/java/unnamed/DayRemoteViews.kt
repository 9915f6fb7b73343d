/*
 * Renders a 2-wide widget that shows CalendarState's day value. onRefresh applies the bean's text
 * colour and cover image, and binds the click PendingIntent to the same image view that shows the
 * cover.
 */
package unnamed

import android.content.Context
import android.widget.RemoteViews
import com.rensaria.xydtzm.R
import com.dalritro.pipi.wallpaper.widget.bean.WidgetBean
import com.dalritro.pipi.wallpaper.widget.rv.BaseRemoteViews

class DayRemoteViews : BaseRemoteViews {

    constructor(context: Context, widgetBean: WidgetBean) : super(context, widgetBean)

    override fun bindViews() {
        // The state is refreshed before reading, so the day shown matches this bind.
        CalendarState.refresh()
        remoteViews.setTextViewText(R.id.day, CalendarState.getDay())
    }

    override fun createRemoteViews(): RemoteViews {
        return RemoteViews(context.packageName, R.layout.layout_rv_code_226)
    }

    override fun getDefaultHeight(): Int {
        return unitDay
    }

    override fun onRefresh() {
        // One bean colour is applied to all three text views, tv1, tv2 and day.
        setTextColorFromString(R.id.tv1,widgetBean.textColor)
        setTextColorFromString(R.id.tv2,widgetBean.textColor)
        setTextColorFromString(R.id.day,widgetBean.textColor)
        loadImageIntoView(widgetBean.coverUrl, R.id.imgSet)
        // The PendingIntent gets this widget's interval (2) and width (2), and is bound to the
        // view that also shows the cover image.
        val pendingIntent = createPendingIntent(getUpdateInterval(), getDefaultWidth())
        remoteViews.setOnClickPendingIntent(R.id.imgSet, pendingIntent)
    }

    override fun getDefaultWidth(): Int {
        return 2
    }

    override fun getUpdateInterval(): Int {
        return 2
    }
}
