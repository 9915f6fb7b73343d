package unnamed

import android.content.Context
import com.dalritro.pipi.wallpaper.widget.bean.WidgetBean
import com.dalritro.pipi.wallpaper.widget.rv.BaseRemoteViews

/**
 * Keeps the RemoteViews of each placed widget of the older widget family (icon, week, dynamic wallpaper) and
 * renders them: built by WidgetRemoteViewsFactory from the widget's bean, refreshed on every update.
 */
object WidgetUpdater {
    private val widgets = HashMap<Int, BaseRemoteViews>()

    /** The first widget of a kind was placed: start from no cached views. */
    fun initWidgets(context: Context) {
        widgets.clear()
    }

    /** Builds (or reuses) the widget's views and shows them with fresh data. */
    fun updateWidget(context: Context, bean: WidgetBean) {
        val views = widgets[bean.appWidgetId]?.takeIf { it.widgetBean.code == bean.code }
            ?: WidgetRemoteViewsFactory.createRemoteViews(context, bean).also { widgets[bean.appWidgetId] = it }
        views.refreshAll()
    }

    /** Draws every placed widget again with the current time and data. */
    fun refreshAll() {
        widgets.values.forEach { it.refresh() }
    }

    fun deleteWidget(context: Context, appWidgetId: Int) {
        widgets.remove(appWidgetId)
    }
}
