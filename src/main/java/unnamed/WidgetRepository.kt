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
        WidgetUpdater.updateWidget(context, placed)
    }

    /** Asks the launcher to add a widget (the icon widget, which shows the chosen style); 200 to [callback] once asked. */
    fun pinWidget(context: Context, bean: WidgetBean, callback: ResultCallback<Int>?) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) return
        val manager = context.getSystemService(AppWidgetManager::class.java) ?: return
        if (!manager.isRequestPinAppWidgetSupported) return
        val request = AddWidgetRequestCode.ICON
        val added = Intent(context, AddWidgetReceiver::class.java).putExtra(AddWidgetReceiver.EXTRA_CODE, request.code)
        manager.requestPinAppWidget(
            ComponentName(context, AppIconWidget::class.java), null,
            PendingIntent.getBroadcast(context, request.code, added, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE)
        )
        callback?.call(200)
    }
}
