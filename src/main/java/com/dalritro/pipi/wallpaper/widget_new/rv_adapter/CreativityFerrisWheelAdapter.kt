/*
 * Renders the Ferris wheel widget. The saved or default background colour and alpha are drawn onto
 * a shared template layout in an ordinary view. That view is captured as a rounded bitmap at the
 * widget's size and placed on the bg image of the Ferris wheel RemoteViews layout. A click intent
 * is attached and the result is committed with updateAppWidget.
 */
package com.dalritro.pipi.wallpaper.widget_new.rv_adapter

import android.appwidget.AppWidgetManager
import android.content.Context
import android.view.LayoutInflater
import android.widget.ImageView

import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.widget_new.bean.CreativityConfig

import unnamed.AlphaApplier
import unnamed.BackgroundColorUpdater
import unnamed.BaseWidgetProvider
import unnamed.WidgetHelper
import unnamed.WidgetEntity
import unnamed.WidgetInfo

/**
 * 创意 - 摩天轮 适配器
 */
class CreativityFerrisWheelAdapter(appWidgetId: Int, widgetData: WidgetEntity) : BaseWidgetProvider(appWidgetId, widgetData, false) {

    override fun onUpdate(context: Context, appWidgetManager: AppWidgetManager, entity: WidgetInfo, widgetData: WidgetEntity) {
        // The template layout is only drawn for capture; the displayed layout is the one passed to
        // createRemoteViews below.
        val layoutId = R.layout.layout_widget_custom_remote_temple_22

        // 创建普通视图，用于截图
        val view = LayoutInflater.from(context).inflate(layoutId, null)
        // A config that fails to parse falls back to the default for this widget code, which is
        // also built separately for the background callback.
        val config = widgetData.parseConfig(CreativityConfig::class.java) ?: CreativityConfig.forWidgetCode(widgetData.code)
        val defaultConfig = CreativityConfig.forWidgetCode(widgetData.code)
        val bg = view.findViewById<ImageView>(com.rensaria.xydtzm.R.id.bg)
        // 生成背景
        BackgroundColorUpdater.update(
            context,
            bg,
            config.backgroundColor,
            { bg.setImageResource(defaultConfig.backgroundColor.resId) }
        )
        // Alpha is applied before capture so it becomes part of the bitmap.
        AlphaApplier.applyAlpha(bg,config.alpha)


        // RemoteViews使用固定资源ID
        val remoteViews = createRemoteViews(context, R.layout.layout_widget_creativity_ferriswheel_22_1)
        // 按微件尺寸生成背景位图
        val bitmap = WidgetHelper.captureRoundedWidget(view, widgetData)
        // 设置微件背景Bitmap
        remoteViews.setImageViewBitmap(com.rensaria.xydtzm.R.id.bg, bitmap)
        // 设置点击事件
        remoteViews.setOnClickPendingIntent(com.rensaria.xydtzm.R.id.rootView, createPendingIntent(context, appWidgetId))
        // 提交数据
        appWidgetManager.updateAppWidget(appWidgetId, remoteViews)
    }
}
