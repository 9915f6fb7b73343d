package unnamed

import android.content.Context
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.SPUtils
import com.dalritro.pipi.wallpaper.widget.bean.WidgetBean
import com.dalritro.pipi.wallpaper.widget.rv.BaseRemoteViews

/**
 * Keeps the RemoteViews of each placed widget of the older widget family (icon, week, dynamic wallpaper) and
 * renders them: built by WidgetRemoteViewsFactory from the widget's bean, refreshed on every update. The style chosen
 * for a placed widget is kept by its widget id in the app's preferences (as Widget4DynamicWallpaperManager keeps its
 * bean; the widget database's name is hidden) until the widget is deleted.
 */
object WidgetUpdater {
    private val widgets = HashMap<Int, BaseRemoteViews>()

    /** The first widget of a kind was placed: start from no cached views. */
    fun initWidgets(context: Context) {
        widgets.clear()
    }

    private fun styleKey(appWidgetId: Int) = "widget_style_$appWidgetId"

    /** The style chosen for the placed widget [appWidgetId], or null while it shows its provider's own. */
    fun keptStyle(appWidgetId: Int): WidgetBean? = SPUtils.getInstance().getString(styleKey(appWidgetId))
        .takeIf { it.isNotEmpty() }?.let { GsonUtils.fromJson(it, WidgetBean::class.java) }

    /** [bean] was chosen for its placed widget: kept, and shown now and on every update. */
    fun keepStyle(context: Context, bean: WidgetBean) {
        SPUtils.getInstance().put(styleKey(bean.appWidgetId), GsonUtils.toJson(bean))
        widgets.remove(bean.appWidgetId)
        updateWidget(context, bean)
    }

    /** Builds (or reuses) the widget's views and shows them with fresh data: its kept style, else [bean], its provider's. */
    fun updateWidget(context: Context, bean: WidgetBean) {
        val shown = keptStyle(bean.appWidgetId) ?: bean
        val views = widgets[shown.appWidgetId]?.takeIf { it.widgetBean.code == shown.code }
            ?: WidgetRemoteViewsFactory.createRemoteViews(context, shown).also { widgets[shown.appWidgetId] = it }
        views.refreshAll()
    }

    /** Draws every placed widget again with the current time and data. */
    fun refreshAll() {
        widgets.values.forEach { it.refresh() }
    }

    fun deleteWidget(context: Context, appWidgetId: Int) {
        widgets.remove(appWidgetId)
        SPUtils.getInstance().remove(styleKey(appWidgetId))
    }
}
