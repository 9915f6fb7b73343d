/*
 * Renders a record-style creativity widget by drawing an offscreen layout into a rounded bitmap
 * and sending it through RemoteViews. onUpdate styles a plain view from the stored
 * CreativityConfig and captures it at the widget's resolved size. It then layers three fixed
 * images over that bitmap and nests the result in an animation container before handing it to
 * AppWidgetManager.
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
import unnamed.WidgetEntity
import unnamed.WidgetHelper
import unnamed.WidgetInfo

class CreativityRecordAdapter(appWidgetId: Int, widgetInfo: WidgetEntity) : BaseWidgetProvider(appWidgetId, widgetInfo, false) {

    override fun onUpdate(
        context: Context,
        appWidgetManager: AppWidgetManager,
        widgetEntity: WidgetInfo,
        widgetData: WidgetEntity
    ) {
        // The view is never attached to a window, so no parent is passed; it only serves as the
        // source of the bitmap captured below.
        val view = LayoutInflater.from(context).inflate(R.layout.view_widget_creativity_record_22_1, null)
        val ivFanBase = view.findViewById<ImageView>(R.id.ivFanBase)
        ivFanBase?.setImageResource(R.mipmap.img_widget_creativity_record1_22_4)

        // When parseConfig yields null, the defaults for this widget code are used, so create is
        // never null.
        val create = widgetData.parseConfig(CreativityConfig::class.java) ?: CreativityConfig.forWidgetCode(widgetData.code)
        val defaultConfig = CreativityConfig.forWidgetCode(widgetData.code)
        val ivBg = view.findViewById<ImageView>(com.rensaria.xydtzm.R.id.ivBg)
        // The lambda sets the default config's background resource, not the user's chosen color.
        BackgroundColorUpdater.applyBackground(context, ivBg, create.backgroundColor) { ivBg.setImageResource(defaultConfig.backgroundColor.resId) }
        AlphaApplier.applyAlpha(ivBg, create.alpha)

        val dims = WidgetHelper.resolveWidgetSize(context, widgetData)
        // The first two entries of the resolved size become the bitmap's dimensions, so the
        // capture matches the widget's resolved size.
        val bitmap = WidgetHelper.createRoundedBitmap(view, dims[0], dims[1])
        val innerViews = createRemoteViews(context, R.layout.layout_widget_creativity_record_22_1)
        innerViews.setImageViewBitmap(com.rensaria.xydtzm.R.id.bg, bitmap)
        innerViews.setImageViewResource(R.id.ivRecordBase,R.mipmap.img_widget_creativity_record1_22_2)
        innerViews.setImageViewResource(R.id.ivRecord,R.mipmap.img_widget_creativity_record1_22_3)
        innerViews.setImageViewResource(R.id.ivRecordLayer,R.mipmap.img_widget_creativity_record1_22_4)
        innerViews.setOnClickPendingIntent(com.rensaria.xydtzm.R.id.rootView, createPendingIntent(context, appWidgetId))

        val container = createRemoteViews(context, R.layout.layout_widget_anim_container_22)
        // Clearing before adding stops repeated updates from stacking another copy of the inner
        // views into the container.
        container.removeAllViews(R.id.flAnimationContainer)
        container.addView(R.id.flAnimationContainer, innerViews)
        appWidgetManager.updateAppWidget(appWidgetId, container)
    }
}
