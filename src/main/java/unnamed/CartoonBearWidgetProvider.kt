/*
 * Draws the widget by inflating a layout showing the days left in the year and rendering it to a
 * bitmap sized for this widget. That bitmap becomes the background of the RemoteViews, which also
 * get a click intent. onUpdate stores the Context and draws, and later main-thread event bus
 * changes redraw through the same path.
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

class CartoonBearWidgetProvider(appWidgetId: Int, widgetEntity: WidgetEntity) : BaseWidgetProvider(appWidgetId, widgetEntity) {

    private var context: Context? = null

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onDeviceStatusChangeMsg(list: ChangeList) {
        for (change in list.changes) {
            if (change == StringDecoder.decode("") || change == StringDecoder.decode("")) {
                updateWidgetContent()
            }
        }
    }

    override fun onUpdate(context: Context, appWidgetManager: AppWidgetManager, minfo: WidgetInfo, widgetEntity: WidgetEntity) {
        this.context = context
        updateWidgetContent()
    }


    private fun updateWidgetContent() {
        var context = context
        // Events arriving before the first onUpdate are dropped, since there is no Context to draw
        // with yet.
        if (context == null) {
            return
        }
        val viewContent = LayoutInflater.from(context).inflate(R.layout.view_super_widget_cartoonbear_46_1, null)
        viewContent.findViewById<TextView>(R.id.tvLeftDay).text = MyAppWidgetHelper.getDaysLeftInYear().toString()
        var mRemoteViews = createRemoteViews(context, R.layout.layout_super_widget_custom_temple)
        val size = WidgetHelper.resolveWidgetSize(context, widgetData)
        val cropBitmap = WidgetHelper.renderViewToBitmap(viewContent, size[0], size[1])
        mRemoteViews.setImageViewBitmap(R.id.ivBg, cropBitmap)

        //点击相关逻辑
        val intent = PendingIntent.getActivity(context, appWidgetId + 1000, WidgetHelper.createWidgetLauncherIntent(), PendingIntent.FLAG_UPDATE_CURRENT)
        // Request code appWidgetId + 1000 gives each widget its own PendingIntent, and
        // FLAG_UPDATE_CURRENT refreshes its extras when it is reused.
        mRemoteViews.setOnClickPendingIntent(R.id.rootView, intent)
        AppWidgetManager.getInstance(context).updateAppWidget(appWidgetId, mRemoteViews)
    }

}
