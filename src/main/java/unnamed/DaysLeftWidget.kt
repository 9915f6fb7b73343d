/*
 * Shows the days left in the current year as a widget image. updateWidget inflates a layout and
 * writes a prefix plus MyAppWidgetHelper.getDaysLeftInYear into its text view. It then renders
 * that view to a bitmap at the widget's resolved size and pushes it with a launcher click intent.
 * It runs on onUpdate, which must come first to store the Context, and again when a ChangeList
 * event holds a matching change string.
 */
package unnamed

import android.app.PendingIntent
import android.appwidget.AppWidgetManager
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.RemoteViews
import android.widget.TextView
import com.rensaria.xydtzm.R
import com.dalritro.pipi.wallpaper.widget.MyAppWidgetHelper
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * 剩余天数小部件
 */
class DaysLeftWidget : BaseWidgetProvider {

    private var context: Context? = null

    constructor(appWidgetId: Int, widgetEntity: WidgetEntity) : super(appWidgetId, widgetEntity)

    //----------------------------------------------------------------------------------------------

    override fun onUpdate(context: Context, appWidgetManager: AppWidgetManager, appWidgetInfo: WidgetInfo, widgetEntity: WidgetEntity) {
        this.context = context
        updateWidget()
    }

    private fun updateWidget() {
        val context = this.context ?: return
        val rvPreview: View = LayoutInflater.from(context).inflate(R.layout.view_super_widget_mianchaodahai_46_1, null)
        val tvDays: TextView = rvPreview.findViewById(R.id.tvLeftDay)
        tvDays.text = StringDecoderFacade.decodeString("") + MyAppWidgetHelper.getDaysLeftInYear() + ""
        // 输入布局
        val views = createRemoteViews(context, R.layout.layout_super_widget_mianchaodahai_46_1)
        // 渲染控件
        val size = WidgetHelper.resolveWidgetSize(context, widgetData)
        // size[0] and size[1] serve as the bitmap's width and height.
        views.setImageViewBitmap(
            R.id.ivBg,
            WidgetHelper.renderViewToBitmap(rvPreview, size[0], size[1])
        )
        // 设置点击事件
        views.setOnClickPendingIntent(
            R.id.rootView,
            PendingIntent.getActivity(
                context,
                appWidgetId + 1000,
                WidgetHelper.createWidgetLauncherIntent(),
                PendingIntent.FLAG_UPDATE_CURRENT
            )
        )
        AppWidgetManager.getInstance(context).updateAppWidget(appWidgetId, views)
    }

    //----------------------------------------------------------------------------------------------

    // 各种状态信息
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onDeviceStatusChangeMsg(changeListEntity: ChangeList) {
        // Each matching entry triggers its own redraw, so a duplicate entry in one ChangeList
        // redraws twice.
        for(str in changeListEntity.changes) {
            if (str == StringDecoderFacade.decodeString("")) {
                updateWidget()
            }
        }
    }
}
