/*
 * A home-screen widget that shows the days left in the year. It writes that count into an inflated
 * view, renders the view into a bitmap sized for the widget, and sets the bitmap as the background
 * of a RemoteViews. A click on the root opens the launcher intent. onUpdate keeps the context and
 * draws the widget; the EventBus subscriber redraws it when a matching change type arrives, but
 * only after onUpdate has stored a context.
 */
package unnamed

import android.app.PendingIntent
import android.appwidget.AppWidgetManager
import android.content.Context
import android.view.LayoutInflater
import android.widget.RemoteViews
import android.widget.TextView

import com.rensaria.xydtzm.R
import com.dalritro.pipi.wallpaper.widget.MyAppWidgetHelper

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class SuperColorfulAdapter(appWidgetId: Int, widgetEntity: WidgetEntity) : BaseWidgetProvider(appWidgetId, widgetEntity) {

    /**
     * Set only by onUpdate; until then, updateWidget and therefore change events do nothing.
     */
    private var appContext: Context? = null

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onDeviceStatusChangeMsg(event: ChangeList) {
        // Only a change type equal to this key redraws the widget; several matching entries in one
        // ChangeList redraw it once each.
        event.changes.forEach {
            when (it) {
                StringDecoderFacade.decodeString("") -> updateWidget()
            }
        }
    }


    private fun updateWidget() {
        appContext?.let {
            val jiffyWidgetView =
                LayoutInflater.from(it).inflate(R.layout.view_super_widget_colorful_46_1, null)
            // The text is set before rendering because only the bitmap reaches the widget, not the
            // inflated view.
            jiffyWidgetView.findViewById<TextView>(R.id.tvLeftDay).text = MyAppWidgetHelper.getDaysLeftInYear().toString()
            val remoteViews = createRemoteViews(it, R.layout.layout_super_widget_colorful_46_1)
            // width and height of the widget, used to render the inflated view into a bitmap
            val widgetSize = WidgetHelper.resolveWidgetSize(it, widgetData)
            remoteViews.setImageViewBitmap(
                R.id.ivBg, WidgetHelper.renderViewToBitmap(
                    jiffyWidgetView,
                    widgetSize[0],
                    widgetSize[1]
                )
            )
            // The request code is appWidgetId + 1000 (widget 7 uses 1007), so each widget gets its
            // own PendingIntent; FLAG_UPDATE_CURRENT lets a repeat draw update that same
            // PendingIntent.
            remoteViews.setOnClickPendingIntent(
                R.id.rootView, PendingIntent.getActivity(
                    it,
                    appWidgetId + 1000,
                    WidgetHelper.createWidgetLauncherIntent(),
                    PendingIntent.FLAG_UPDATE_CURRENT
                )
            )
            // updateAppWidget replaces the widget's whole RemoteViews with this one.
            AppWidgetManager.getInstance(it).updateAppWidget(appWidgetId, remoteViews)
        }
    }

    override fun onUpdate(
        context: Context,
        appWidgetManager: AppWidgetManager,
        widgetInfo: WidgetInfo,
        widgetEntity: WidgetEntity,
    ) {
        appContext = context
        updateWidget()
    }

}
