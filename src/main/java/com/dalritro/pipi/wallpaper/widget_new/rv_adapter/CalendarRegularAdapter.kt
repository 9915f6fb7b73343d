/*
 * Builds a calendar home-screen widget as RemoteViews and pushes it to AppWidgetManager. The
 * widget shows the weekday and lunar date text, a configured text color, and a rounded background
 * bitmap with the configured alpha. onUpdate stores the Context and calls refreshWidget. A
 * main-thread EventBus subscriber also calls refreshWidget when a ChangeList contains a particular
 * decoded key, reusing that stored Context. Until onUpdate has run once, those event-driven
 * refreshes return without doing anything.
 */
package com.dalritro.pipi.wallpaper.widget_new.rv_adapter

import android.appwidget.AppWidgetManager
import android.content.Context
import android.widget.ImageView
import androidx.appcompat.widget.AppCompatImageView
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.widget.MyAppWidgetHelper
import com.dalritro.pipi.wallpaper.widget_new.WidgetType
import com.dalritro.pipi.wallpaper.widget_new.bean.CalendarCustomConfig
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import unnamed.BackgroundColorUpdater
import unnamed.BaseWidgetProvider
import unnamed.ChangeList
import unnamed.StringDecoderFacade
import unnamed.WidgetEntity
import unnamed.WidgetHelper
import unnamed.WidgetInfo

class CalendarRegularAdapter(appWidgetId: Int, widgetData: WidgetEntity) :
    BaseWidgetProvider(appWidgetId, widgetData, false) {

    /**
     * Set only in onUpdate; refreshWidget returns early while this is still null.
     */
    private var context: Context? = null

    private fun refreshWidget() {
        val widgetInfo = widgetData
        val context = context ?: return
        // If the saved config cannot be parsed (null), the per-code default is used. A second
        // default copy is kept so that disabled or failing user fields can still fall back to
        // default values.
        val customConfig = widgetInfo.parseConfig(
            CalendarCustomConfig::class.java
        ) ?: CalendarCustomConfig.forWidgetCode(widgetInfo.code)
        val defaultConfig = CalendarCustomConfig.forWidgetCode(widgetInfo.code)

        val view = createRemoteViews(
            context, when {
                // Only the Calendar_Regular_1 code gets this layout; every other code, known or
                // not, falls to the else layout.
                widgetInfo.code == WidgetType.Calendar_Regular_1.code -> {
                    R.layout.layout_widget_non_mainstream_red_22
                }
                else -> {
                    R.layout.layout_widget_cute_clouds_22
                }
            }
        )
        //更新时间和日期
        view.setTextViewText(R.id.textClock2, WidgetHelper.getDayOfWeekText())
        view.setTextViewText(R.id.textClock4, MyAppWidgetHelper.getLunarDateString())

        //文字颜色
        val widgetTextColor = if (customConfig.textColor.disable) defaultConfig.textColor else customConfig.textColor
        // When the user's text color is flagged disable, the default config's color is applied to
        // all four text views instead.
        view.setTextColor(R.id.textClock1, widgetTextColor.color)
        view.setTextColor(R.id.textClock2, widgetTextColor.color)
        view.setTextColor(R.id.textClock3, widgetTextColor.color)
        view.setTextColor(R.id.textClock4, widgetTextColor.color)
        val layoutParams = WidgetHelper.createLayoutParams(context,widgetInfo)
        // An off-screen ImageView sized with the widget's layout params gives the background
        // something to draw into, because RemoteViews can only carry a bitmap, not a live view.
        val ivBg = AppCompatImageView(context).apply {
            scaleType = ImageView.ScaleType.FIT_XY
            this.layoutParams = layoutParams
        }
        // The trailing lambda sets the default config's background resource on the same image
        // view.
        BackgroundColorUpdater.update(context,ivBg,customConfig.backgroundColor){
            ivBg.setImageResource(defaultConfig.backgroundColor.resId)
        }
        //背景透明度
        view.setImageViewBitmap(com.rensaria.xydtzm.R.id.ivBg,WidgetHelper.createRoundedBitmap(ivBg,layoutParams.width,layoutParams.height,alpha = customConfig.alpha))

        // Tapping the root view fires the pending intent built for this widget id.
        view.setOnClickPendingIntent(com.rensaria.xydtzm.R.id.rootView, createPendingIntent(context,appWidgetId))
        // getInstance is used because this path is also reached from the event handler, which has
        // no AppWidgetManager parameter.
        AppWidgetManager.getInstance(context).updateAppWidget(appWidgetId, view)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onDeviceStatusChangeMsg(changedList: ChangeList) {
        // Only change lists containing the decoded key trigger a redraw; all other device status
        // changes are ignored.
        if (changedList.changes.contains(StringDecoderFacade.decode(""))) {
            refreshWidget()
        }
    }

    override fun onUpdate(
        context: Context,
        appWidgetManager: AppWidgetManager,
        widgetInfo: WidgetInfo,
        widgetData: WidgetEntity
    ) {
        this.context = context
        refreshWidget()
    }
}
