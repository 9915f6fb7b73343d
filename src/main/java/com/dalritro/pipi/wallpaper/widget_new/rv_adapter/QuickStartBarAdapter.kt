/*
 * Draws the whole bar as one captured bitmap in the background, then lays up to four click areas
 * over it, one per configured app, each launching that app. Slots past the configured apps are
 * hidden. A missing config falls back to a default built from the widget's code.
 */
package com.dalritro.pipi.wallpaper.widget_new.rv_adapter

import android.app.PendingIntent
import android.appwidget.AppWidgetManager
import android.content.Context
import android.view.View
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.widget_new.bean.QuickStartBarConfig
import unnamed.BaseWidgetProvider
import unnamed.WidgetEntity
import unnamed.WidgetHelper
import unnamed.WidgetInfo
import unnamed.WidgetViewFactory

/**
 * 快捷启动 - 应用栏 适配器: the bars as the editor draws them from the saved settings, one click area per bar
 * launching its app.
 */
class QuickStartBarAdapter(appWidgetId: Int, widgetData: WidgetEntity) : BaseWidgetProvider(appWidgetId, widgetData, false) {

    /**
     * Slot i maps to barItems[i], so items beyond the fourth are not shown.
     */
    private val barItemIds = intArrayOf(R.id.flBarItem1, R.id.flBarItem2, R.id.flBarItem3, R.id.flBarItem4)

    override fun onUpdate(context: Context, appWidgetManager: AppWidgetManager, info: WidgetInfo, data: WidgetEntity) {
        val editor = WidgetViewFactory.createEditProvider(data) ?: return
        editor.attachContext(context)
        val view = editor.createView()
        val remoteViews = createRemoteViews(context, R.layout.layout_widget_quick_start_bar_remote)
        remoteViews.setImageViewBitmap(com.rensaria.xydtzm.R.id.bg, WidgetHelper.captureWidget(view, data))
        // The root click is set first; the slot areas on top take their own clicks.
        remoteViews.setOnClickPendingIntent(com.rensaria.xydtzm.R.id.rootView, createPendingIntent(context, appWidgetId))

        val config = data.parseConfig(QuickStartBarConfig::class.java) ?: QuickStartBarConfig.create(data.code)
        barItemIds.forEachIndexed { i, id ->
            val app = config.barItems.getOrNull(i)
            // A slot is visible whenever an app is configured for it, but a click target is only
            // set when a launch intent is found.
            remoteViews.setViewVisibility(id, if (app == null) View.GONE else View.VISIBLE)
            // With no app or no intent, this slot is done and the loop moves to the next one.
            val intent = app?.let { WidgetHelper.getShortcutIntent(it.appPackName) } ?: return@forEachIndexed
            remoteViews.setOnClickPendingIntent(
                id,
                PendingIntent.getActivity(context, appWidgetId * 10 + i, intent, PendingIntent.FLAG_UPDATE_CURRENT)
            )
        }
        appWidgetManager.updateAppWidget(appWidgetId, remoteViews)
    }
}
