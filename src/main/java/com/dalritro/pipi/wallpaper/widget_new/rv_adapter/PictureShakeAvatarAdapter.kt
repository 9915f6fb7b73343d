/*
 * Renders the widget by building the editor's view for the saved entity, capturing it as a rounded
 * bitmap into the remote layout's background image, and making the whole widget open the
 * provider's pending intent. If no editor exists for the data, the update is skipped.
 */
package com.dalritro.pipi.wallpaper.widget_new.rv_adapter

import android.appwidget.AppWidgetManager
import android.content.Context
import com.dalritro.pipi.wallpaper.R
import unnamed.BaseWidgetProvider
import unnamed.WidgetEntity
import unnamed.WidgetHelper
import unnamed.WidgetInfo
import unnamed.WidgetViewFactory

/** 摇一摇头像 适配器: the avatar, background and alpha as the editor draws them from the saved settings. */
class PictureShakeAvatarAdapter(appWidgetId: Int, widgetData: WidgetEntity) : BaseWidgetProvider(appWidgetId, widgetData, false) {

    override fun onUpdate(context: Context, appWidgetManager: AppWidgetManager, info: WidgetInfo, data: WidgetEntity) {
        val editor = WidgetViewFactory.createEditProvider(data) ?: return
        // The editor gets the context before createView is called.
        editor.attachContext(context)
        val view = editor.createView()
        val remoteViews = createRemoteViews(context, R.layout.layout_widget_creativity_ferriswheel_22_1)
        remoteViews.setImageViewBitmap(com.rensaria.xydtzm.R.id.bg, WidgetHelper.captureRoundedWidget(view, data))
        remoteViews.setOnClickPendingIntent(com.rensaria.xydtzm.R.id.rootView, createPendingIntent(context, appWidgetId))
        appWidgetManager.updateAppWidget(appWidgetId, remoteViews)
    }
}
