/*
 * Builds and pushes the widget view for the clock's 42 and 22 layouts. It reads the saved
 * ClockCustomConfig and falls back to the per-code default when parsing gives null. It then picks
 * a layout by widget code and applies the text colour, a weekday image and a time format to the
 * RemoteViews. The background is drawn into an offscreen ImageView, turned into a rounded bitmap
 * with the configured alpha and set on ivBg, and only then is the whole view committed with
 * updateAppWidget.
 */
package com.dalritro.pipi.wallpaper.widget_new.rv_adapter

import android.appwidget.AppWidgetManager
import android.content.Context
import android.widget.ImageView

import androidx.appcompat.widget.AppCompatImageView

import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.widget_new.WidgetType
import com.dalritro.pipi.wallpaper.widget_new.bean.ClockCustomConfig

import java.util.Calendar

import unnamed.BackgroundColorUpdater
import unnamed.BaseWidgetProvider
import unnamed.WidgetHelper
import unnamed.StringDecoder
import unnamed.WidgetEntity
import unnamed.WidgetInfo

/**
 * 时钟 - 活力（42、22 两种布局） 适配器
 */
class ClockVitalityAdapter(appWidgetId: Int, widgetData: WidgetEntity) : BaseWidgetProvider(appWidgetId, widgetData, false) {

    override fun onUpdate(context: Context, appWidgetManager: AppWidgetManager, entity: WidgetInfo, widgetData: WidgetEntity) {
        val config = widgetData.parseConfig(ClockCustomConfig::class.java) ?: ClockCustomConfig.forWidgetCode(widgetData.code)
        // The default is always built, even when the saved config parsed, because it supplies the
        // colour when the text colour is disabled and the image used by the background callback.
        val defaultConfig = ClockCustomConfig.forWidgetCode(widgetData.code)
        // Only the 42 code gets the 42 layout; every other code, including unexpected ones, falls
        // through to the 22 layout.
        val layoutId = if(widgetData.code == WidgetType.Clock_Vitality_42.code){
            R.layout.layout_widget_clock_vitality_42_1
        }else {
            R.layout.layout_widget_clock_vitality_22_1
        }
        // RemoteViews使用固定资源ID
        val remoteViews = createRemoteViews(context, layoutId)

        // 设置文字颜色，已禁用时使用默认颜色
        val textColor = (if(config.textColor.disable) defaultConfig.textColor else config.textColor).color
        // 设置时间颜色
        remoteViews.setTextColor(R.id.textClock1, textColor)
        remoteViews.setTextColor(R.id.textClock2, textColor)
        remoteViews.setTextColor(R.id.textClock3, textColor)
        if (widgetData.code == WidgetType.Clock_Vitality_22.code) {
            remoteViews.setTextColor(R.id.textClock3, textColor)
        }

        // 设置周几
        val dayOfWeek = Calendar.getInstance().get(Calendar.DAY_OF_WEEK)
        // The resource name is a decoded prefix followed by the Calendar day number, which runs
        // from 1 for Sunday to 7 for Saturday, so a Wednesday appends 4; getIdentifier returns 0
        // when no such resource exists.
        val weekDayStr = context.resources.getIdentifier(StringDecoder.decodeString("") + dayOfWeek, StringDecoder.decodeString(""), context.packageName)
        // On 0 the image is left as the layout defines it rather than passing an invalid resource
        // id to RemoteViews.
        if (weekDayStr != 0) {
            remoteViews.setImageViewResource(R.id.ivWeekDay, weekDayStr)
        }

        // 设置时间格式
        val timeFormat = if (widgetData.code == WidgetType.Clock_Vitality_22.code) {
            // The format string depends on both the layout variant and is24HourFormat, giving four
            // possible values.
            StringDecoder.decodeString(if (config.is24HourFormat) "" else "")
        } else {
            StringDecoder.decodeString(if (config.is24HourFormat) "" else "")
        }
        // setCharSequence calls, on textClock2, the method whose name StringDecoder supplies,
        // passing the chosen format.
        remoteViews.setCharSequence(R.id.textClock2,StringDecoder.decodeString(""), timeFormat)
        remoteViews.setCharSequence(R.id.textClock2,StringDecoder.decodeString(""), timeFormat)

        // Widget size
        val params = WidgetHelper.createLayoutParams(context, widgetData)
        // 创建用于截图的 ImageView
        val imageView = AppCompatImageView(context).apply {
            // CENTER_CROP makes the background image fill the view's whole bounds before capture.
            scaleType = ImageView.ScaleType.CENTER_CROP
            setLayoutParams(params)
        }

        // 设置背景，回调中使用默认配置的背景
        BackgroundColorUpdater.update(
            context,
            imageView,
            config.backgroundColor,
            { imageView.setImageResource(defaultConfig.backgroundColor.resId) }
        )

        // 生成背景位图
        val bitmap = WidgetHelper.createRoundedBitmap(imageView, params.width, params.height, alpha = config.alpha)
        remoteViews.setImageViewBitmap(com.rensaria.xydtzm.R.id.ivBg,bitmap)

        // 设置点击事件
        remoteViews.setOnClickPendingIntent(com.rensaria.xydtzm.R.id.rootView, createPendingIntent(context, appWidgetId))
        // 提交数据
        appWidgetManager.updateAppWidget(appWidgetId, remoteViews)
    }
}
