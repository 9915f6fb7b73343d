package unnamed

import android.app.PendingIntent
import android.appwidget.AppWidgetManager
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.os.Build
import com.blankj.utilcode.util.GsonUtils
import com.dalritro.pipi.wallpaper.widget.AddWidgetReceiver
import com.dalritro.pipi.wallpaper.widget.AddWidgetRequestCode
import com.dalritro.pipi.wallpaper.widget.AppIconWidget
import com.dalritro.pipi.wallpaper.widget.bean.WidgetBean

/** The placed widgets of the older widget family: their clock, the style chosen for one, and adding one. */
object WidgetRepository {
    private const val EXTRA_BEAN = "widget_bean"

    /** Seconds WidgetService has run. */
    var ticks = 0
        private set

    /** WidgetService's clock (once a second): the widgets show the time to the second, so each is drawn again. */
    fun recordTick(tick: Int) {
        ticks = tick
        WidgetUpdater.refreshAll()
    }

    /** The style [bean] was chosen for the placed widget [appWidgetId]: that widget shows it from now on. */
    fun insertWidget(context: Context, appWidgetId: Int, bean: WidgetBean) {
        val placed = GsonUtils.fromJson(GsonUtils.toJson(bean), WidgetBean::class.java).apply { this.appWidgetId = appWidgetId }
        WidgetUpdater.keepStyle(context, placed)
    }

    /** The launcher placed the icon widget [pinWidget] asked for (AddWidgetReceiver): it shows the style asked with. */
    fun onPinned(context: Context, added: Intent) {
        val appWidgetId = added.getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, AppWidgetManager.INVALID_APPWIDGET_ID)
        val bean = added.getStringExtra(EXTRA_BEAN) ?: return
        if (appWidgetId != AppWidgetManager.INVALID_APPWIDGET_ID) insertWidget(context, appWidgetId, GsonUtils.fromJson(bean, WidgetBean::class.java))
    }

    /**
     * Asks the launcher to add a widget (the icon widget, which shows [bean] once placed: the launcher adds the new
     * widget's id to the call-back, so it is mutable); 200 to [callback] once asked.
     */
    fun pinWidget(context: Context, bean: WidgetBean, callback: ResultCallback<Int>?) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) return
        val manager = context.getSystemService(AppWidgetManager::class.java) ?: return
        if (!manager.isRequestPinAppWidgetSupported) return
        val request = AddWidgetRequestCode.ICON
        val added = Intent(context, AddWidgetReceiver::class.java).putExtra(AddWidgetReceiver.EXTRA_CODE, request.code)
            .putExtra(EXTRA_BEAN, GsonUtils.toJson(bean))
        manager.requestPinAppWidget(
            ComponentName(context, AppIconWidget::class.java), null,
            PendingIntent.getBroadcast(context, request.code, added, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_MUTABLE)
        )
        callback?.call(200)
    }
}
