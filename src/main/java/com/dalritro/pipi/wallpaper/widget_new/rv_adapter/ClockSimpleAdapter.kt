/*
 * Draws a clock widget in one of three layouts, chosen by widget code. It applies the text color
 * and 12/24-hour format, adds a month/day date line for every code except Clock_Simple_42, and
 * sets a rounded background with the configured alpha. onUpdate saves the Context and calls
 * refreshWidget, which rebuilds the whole RemoteViews each time. A main-thread EventBus subscriber
 * re-runs refreshWidget when a ChangeList holds a particular decoded key. Those event refreshes do
 * nothing until onUpdate has stored a Context.
 */
package com.dalritro.pipi.wallpaper.widget_new.rv_adapter

import android.appwidget.AppWidgetManager
import android.content.Context
import android.widget.ImageView
import androidx.appcompat.widget.AppCompatImageView
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.widget_new.WidgetType
import com.dalritro.pipi.wallpaper.widget_new.bean.ClockCustomConfig
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import unnamed.BackgroundColorUpdater
import unnamed.BaseWidgetProvider
import unnamed.ChangeList
import unnamed.LunarCalendar
import unnamed.StringDecoderFacade
import unnamed.WidgetEntity
import unnamed.WidgetHelper
import unnamed.WidgetInfo
import java.util.Calendar

/**
 * Simple clock component style
 */
class ClockSimpleAdapter(appWidgetId: Int, widgetData: WidgetEntity) :
    BaseWidgetProvider(appWidgetId, widgetData, false) {

    /**
     * Written only by onUpdate; refreshWidget bails out while it is null.
     */
    private var context: Context? = null

    private fun refreshWidget() {
        val widgetInfo = widgetData
        val context = context ?: return
        // An unparsable saved config falls back to the per-code default; defaultConfig stays
        // separate for the per-field fallbacks below.
        val customConfig = widgetInfo.parseConfig(
            ClockCustomConfig::class.java
        ) ?: ClockCustomConfig.forWidgetCode(widgetInfo.code)
        val defaultConfig = ClockCustomConfig.forWidgetCode(widgetInfo.code)

        val view = createRemoteViews(
            context, when {
                // Codes 42 and 44 map to their own layouts; anything else, including unknown
                // codes, gets the 22 layout.
                widgetInfo.code == WidgetType.Clock_Simple_42.code -> {
                    R.layout.layout_widget_clock_simple_42_1
                }
                widgetInfo.code == WidgetType.Clock_Simple_44.code -> {
                    R.layout.layout_widget_clock_simple_44_1
                }
                else -> {
                    R.layout.layout_widget_clock_simple_22_1
                }
            }
        )
        //文字颜色
        val widgetTextColor = if (customConfig.textColor.disable) defaultConfig.textColor else customConfig.textColor
        view.setTextColor(R.id.textClock1, widgetTextColor.color)
        view.setTextColor(R.id.textClock2, widgetTextColor.color)
        view.setTextColor(R.id.textClock3, widgetTextColor.color)
        view.setTextColor(R.id.textClock4, widgetTextColor.color)
        // Only the Clock_Simple_42 layout skips text2; every other code colors it and fills it
        // with today's date.
        if (widgetInfo.code != WidgetType.Clock_Simple_42.code) {
            view.setTextColor(R.id.text2, widgetTextColor.color)
            // Calendar.MONTH is zero-based, so March comes back as 2 and becomes 3 here before
            // formatting.
            val month: String = LunarCalendar.formatNumber(
                Calendar.getInstance().get(Calendar.MONTH) + 1
            )
            val day: String = LunarCalendar.formatNumber(Calendar.getInstance().get(Calendar.DAY_OF_MONTH))
            // The date text is the formatted month, then a decoded separator, then the formatted
            // day.
            val date = month + StringDecoderFacade.decode("") + day + ""
            view.setTextViewText(R.id.text2, date)
        }
        // t is one of two decoded format strings, picked by is24HourFormat, and is handed to
        // textClock3 through the setter named by the decoded key.
        val t = if (customConfig.is24HourFormat) StringDecoderFacade.decode("") else StringDecoderFacade.decode("")
        view.setCharSequence(R.id.textClock3, StringDecoderFacade.decode(""), t)
        view.setCharSequence(R.id.textClock3,StringDecoderFacade.decode(""), t)
        val layoutParams = WidgetHelper.createLayoutParams(context,widgetInfo)
        // An off-screen ImageView sized with the widget's layout params, used to produce the
        // background bitmap.
        val ivBg = AppCompatImageView(context).apply {
            scaleType = ImageView.ScaleType.FIT_XY
            this.layoutParams = layoutParams
        }
        // The lambda sets the default config's background resource on the same view.
        BackgroundColorUpdater.update(context,ivBg,customConfig.backgroundColor){
            ivBg.setImageResource(defaultConfig.backgroundColor.resId)
        }
        //背景透明度
        view.setImageViewBitmap(com.rensaria.xydtzm.R.id.ivBg,WidgetHelper.createRoundedBitmap(ivBg,layoutParams.width,layoutParams.height,alpha = customConfig.alpha))
        view.setOnClickPendingIntent(com.rensaria.xydtzm.R.id.rootView, createPendingIntent(context,appWidgetId))
        // getInstance is needed because the event path has no manager parameter.
        AppWidgetManager.getInstance(context).updateAppWidget(appWidgetId, view)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onDeviceStatusChangeMsg(changedList: ChangeList) {
        // Only a change list containing the decoded key causes a redraw.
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
        // The Context must be saved before refreshWidget runs, and later event-driven refreshes
        // reuse it.
        this.context = context
        refreshWidget()
    }
}
