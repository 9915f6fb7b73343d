/*
 * Renders a clock widget in one of two layouts, chosen by widget code, in a single onUpdate pass.
 * The saved clock config supplies the text color, the 12/24-hour choice, the background and the
 * alpha. The per-code default config is the fallback when the saved config cannot be parsed, when
 * the text color is disabled, and through the background lambda. No Context is kept and no events
 * are handled, so the widget is redrawn only when onUpdate is called.
 */
package com.dalritro.pipi.wallpaper.widget_new.rv_adapter

import android.appwidget.AppWidgetManager
import android.content.Context
import android.widget.ImageView
import androidx.appcompat.widget.AppCompatImageView
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.widget_new.WidgetType
import com.dalritro.pipi.wallpaper.widget_new.bean.ClockCustomConfig
import unnamed.BackgroundColorUpdater
import unnamed.BaseWidgetProvider
import unnamed.StringDecoderFacade
import unnamed.WidgetEntity
import unnamed.WidgetHelper
import unnamed.WidgetInfo

/**
 * KULOMI time component style
 */
class ClockKulomiAdapter (appWidgetId: Int, widgetData: WidgetEntity) :
    BaseWidgetProvider(appWidgetId, widgetData, false) {

    override fun onUpdate(
        context: Context,
        appWidgetManager: AppWidgetManager,
        widgetInfo: WidgetInfo,
        widgetData: WidgetEntity
    ) {
        // A null parse result falls back to the per-code default, so customConfig is never null
        // below.
        val customConfig = widgetData.parseConfig(
            ClockCustomConfig::class.java
        ) ?: ClockCustomConfig.forWidgetCode(widgetData.code)
        val defaultConfig = ClockCustomConfig.forWidgetCode(widgetData.code)

        val view = createRemoteViews(
            context, when {
                // Clock_Kulomi_42 gets its own layout; any other code uses the 22 layout.
                widgetData.code == WidgetType.Clock_Kulomi_42.code -> {
                    R.layout.layout_widget_clock_kulomi_42_1
                }
                else -> {
                    R.layout.layout_widget_clock_kulomi_22_1
                }
            }
        )
        //文字颜色
        val widgetTextColor = if (customConfig.textColor.disable) defaultConfig.textColor else customConfig.textColor
        view.setTextColor(R.id.textClock1, widgetTextColor.color)
        view.setTextColor(R.id.text1, widgetTextColor.color)
        view.setTextColor(R.id.text2, widgetTextColor.color)
        // textClock2, textClock3 and text3 are colored only for the Clock_Kulomi_42 code; other
        // codes leave those ids untouched.
        if (widgetData.code == WidgetType.Clock_Kulomi_42.code) {
            view.setTextColor(R.id.textClock2, widgetTextColor.color)
            view.setTextColor(R.id.textClock3, widgetTextColor.color)
            view.setTextColor(R.id.text3, widgetTextColor.color)
        }
        // t is one of two decoded format strings, picked by is24HourFormat.
        // RemoteViews.setCharSequence hands it to the method named by the decoded key on
        // textClock1.
        val t = if (customConfig.is24HourFormat) StringDecoderFacade.decode("") else StringDecoderFacade.decode("")
        view.setCharSequence(R.id.textClock1, StringDecoderFacade.decode(""), t)
        view.setCharSequence(R.id.textClock1, StringDecoderFacade.decode(""), t)
        val layoutParams = WidgetHelper.createLayoutParams(context,widgetData)
        // Off-screen ImageView sized like the widget, drawn into and then turned into a rounded
        // bitmap with the configured alpha.
        val ivBg = AppCompatImageView(context).apply {
            scaleType = ImageView.ScaleType.FIT_XY
            this.layoutParams = layoutParams
        }
        BackgroundColorUpdater.update(context,ivBg,customConfig.backgroundColor){
            ivBg.setImageResource(defaultConfig.backgroundColor.resId)
        }
        //背景透明度
        view.setImageViewBitmap(com.rensaria.xydtzm.R.id.ivBg,WidgetHelper.createRoundedBitmap(ivBg,layoutParams.width,layoutParams.height,alpha = customConfig.alpha))
        view.setOnClickPendingIntent(com.rensaria.xydtzm.R.id.rootView, createPendingIntent(context,appWidgetId))
        // Uses the manager passed into onUpdate rather than looking one up.
        appWidgetManager.updateAppWidget(appWidgetId, view)
    }
}
