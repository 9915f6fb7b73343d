/*
 * Home-screen widget that shows the number of days left in the current year, drawn as a bitmap.
 * onUpdate stores the context and redraws. Later, main-thread event-bus messages that list a
 * matching change also trigger a redraw. Each redraw inflates a view and renders it to a bitmap
 * sized for this widget. It then puts the bitmap into remote views with a launch click action and
 * pushes them through AppWidgetManager.
 */
package unnamed

import android.app.PendingIntent
import android.appwidget.AppWidgetManager
import android.content.Context
import android.view.LayoutInflater
import android.widget.TextView
import com.rensaria.xydtzm.R
import com.dalritro.pipi.wallpaper.widget.MyAppWidgetHelper
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class DayCountWidget(
    appWidgetId: Int,widgetData: WidgetEntity) : BaseWidgetProvider(appWidgetId,widgetData) {

        private  var context: Context? = null

    private fun refreshWidget() {
        // Until onUpdate has stored a context, redraws triggered by events do nothing.
        val localContext = context ?: return
        val inflate = LayoutInflater.from(localContext).inflate(
            R.layout.view_super_widget_weiniwu_46_1,
            null
        )
        val textView = inflate.findViewById<TextView>(R.id.tvLeftDay)
        textView.text = MyAppWidgetHelper.getDaysLeftInYear().toString()
        val layout = createRemoteViews(
            localContext,
            R.layout.layout_super_widget_weiniwu_46_1
        )
        val widgetHelper = WidgetHelper
        val widgetSize = widgetHelper.resolveWidgetSize(localContext, widgetData)
        // RemoteViews take only layout resources, so the inflated view is rasterized, using
        // widgetSize[0] and widgetSize[1] as the bitmap dimensions.
        val renderedBitmap =
            widgetHelper.renderViewToBitmap(inflate, widgetSize[0], widgetSize[1])
        layout.setImageViewBitmap(R.id.ivBg, renderedBitmap)
        val launcherIntent = WidgetHelper
            .createWidgetLauncherIntent()
        layout.setOnClickPendingIntent(
            R.id.rootView, PendingIntent.getActivity(
                localContext,
                appWidgetId + 1000,
                launcherIntent,
                PendingIntent.FLAG_UPDATE_CURRENT
            )
        )
        val appWidgetManager = AppWidgetManager.getInstance(localContext)
        appWidgetManager.updateAppWidget(this.appWidgetId, layout)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onDeviceStatusChangeMsg(message: ChangeList) {
        // The widget redraws once per matching entry, so a repeated match redraws it more than
        // once.
        message.changes.forEach { item ->
                if (item == StringDecoderFacade.decodeString(
                        ""
                    )
                ) {
                    refreshWidget()
            }
        }
    }


    override fun onUpdate(
        context: Context,
        appWidgetManager: AppWidgetManager,
        widgetInfo: WidgetInfo,
        widgetEntity: WidgetEntity
    ) {
        this.context = context
        refreshWidget()
    }
}
