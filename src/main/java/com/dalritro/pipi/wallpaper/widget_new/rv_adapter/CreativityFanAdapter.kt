/*
 * Renders the fan widget by drawing the fan base and the coloured background in an ordinary
 * inflated view, then capturing that view as a rounded bitmap at the widget's size. A separate
 * RemoteViews layout carries the bitmap plus the fan and fan-layer images chosen by widget code,
 * where Fan3 also gets its own layout. That RemoteViews is nested inside an animation container,
 * and the container is what gets committed. Codes other than Fan2 and Fan3 always get the Fan1
 * images.
 */
package com.dalritro.pipi.wallpaper.widget_new.rv_adapter

import android.appwidget.AppWidgetManager
import android.content.Context
import android.view.LayoutInflater
import android.widget.ImageView

import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.widget_new.WidgetType
import com.dalritro.pipi.wallpaper.widget_new.bean.CreativityConfig

import unnamed.AlphaApplier
import unnamed.BackgroundColorUpdater
import unnamed.BaseWidgetProvider
import unnamed.WidgetHelper
import unnamed.WidgetEntity
import unnamed.WidgetInfo

/**
 * 创意 - 风扇系列 适配器
 */
class CreativityFanAdapter(appWidgetId: Int, widgetData: WidgetEntity) : BaseWidgetProvider(appWidgetId, widgetData, false) {

    override fun onUpdate(context: Context, appWidgetManager: AppWidgetManager, entity: WidgetInfo, widgetData: WidgetEntity) {
        // This layout exists only to be drawn into a bitmap; the widget itself shows the layouts
        // chosen further down.
        val layoutId = R.layout.view_widget_creativity_fan_22_1

        // 创建普通视图，用于截图
        val view = LayoutInflater.from(context).inflate(layoutId, null)
        // 风扇底座
        view.findViewById<ImageView?>(R.id.ivFanBase)?.setImageResource(when (widgetData.code) {
            WidgetType.Creativity_Fan3_22.code -> R.mipmap.img_widget_creativity_fan3_22_4
            WidgetType.Creativity_Fan2_22.code -> R.mipmap.img_widget_creativity_fan2_22_4
            else -> R.mipmap.img_widget_creativity_fan1_22_4
        })
        // A config that fails to parse falls back to the default for the same widget code.
        val config = widgetData.parseConfig(CreativityConfig::class.java) ?: CreativityConfig.forWidgetCode(widgetData.code)
        val defaultConfig = CreativityConfig.forWidgetCode(widgetData.code)
        val ivBg = view.findViewById<ImageView>(com.rensaria.xydtzm.R.id.ivBg)
        // 生成背景
        BackgroundColorUpdater.update(
            context,
            ivBg,
            config.backgroundColor,
            { ivBg.setImageResource(defaultConfig.backgroundColor.resId) }
        )
        // Alpha goes on the ImageView before capture, so the transparency ends up baked into the
        // bitmap.
        AlphaApplier.applyAlpha(ivBg,config.alpha)
        // 按微件尺寸生成背景位图
        val size = WidgetHelper.resolveWidgetSize(context, widgetData)
        // The view is captured only after the base image, background and alpha are set; size[0] is
        // the width and size[1] the height.
        val bitmap = WidgetHelper.createRoundedBitmap(view, size[0], size[1])


        // RemoteViews使用固定资源ID，根据类型选择布局
        val remoteViews = createRemoteViews(context, when (widgetData.code) {
            // Only Fan3 uses the second layout; Fan1, Fan2 and any unknown code share the first.
            WidgetType.Creativity_Fan3_22.code -> R.layout.layout_widget_creativity_fan_22_2
            else -> R.layout.layout_widget_creativity_fan_22_1
        })
        // 设置微件背景Bitmap
        remoteViews.setImageViewBitmap(com.rensaria.xydtzm.R.id.bg, bitmap)
        // 设置风扇图片
        when (widgetData.code) {
            // Each branch sets both ivFan and ivFanLayer, so every code gets a complete pair of
            // fan images.
            WidgetType.Creativity_Fan3_22.code -> {
                remoteViews.setImageViewResource(R.id.ivFan,R.mipmap.img_widget_creativity_fan3_22_3)
                remoteViews.setImageViewResource(R.id.ivFanLayer,R.mipmap.img_widget_creativity_fan3_22_2)
            }
            WidgetType.Creativity_Fan2_22.code -> {
                remoteViews.setImageViewResource(R.id.ivFan,R.mipmap.img_widget_creativity_fan2_22_3)
                remoteViews.setImageViewResource(R.id.ivFanLayer,R.mipmap.img_widget_creativity_fan2_22_2)
            }
            else -> {
                remoteViews.setImageViewResource(R.id.ivFan,R.mipmap.img_widget_creativity_fan1_22_3)
                remoteViews.setImageViewResource(R.id.ivFanLayer,R.mipmap.img_widget_creativity_fan1_22_2)
            }
        }

        // 创建容器布局，用于显示动画
        val remoteViewsContainer = createRemoteViews(context, R.layout.layout_widget_anim_container_22)
        // Clearing the container first means a repeated update cannot leave earlier copies of the
        // child stacked inside it.
        remoteViewsContainer.removeAllViews(R.id.flAnimationContainer)
        remoteViewsContainer.addView(R.id.flAnimationContainer, remoteViews)
        // 设置点击事件
        remoteViews.setOnClickPendingIntent(com.rensaria.xydtzm.R.id.rootView, createPendingIntent(context, appWidgetId))
        // 提交数据
        appWidgetManager.updateAppWidget(appWidgetId, remoteViewsContainer)
    }
}
