/*
 * Abstract widget provider that passes lifecycle callbacks to WidgetUpdater. A subclass supplies
 * only getWidgetBean, and onUpdate calls it once per ID to build what WidgetUpdater.updateWidget
 * draws. Enabling initialises the widgets, and deletion removes each ID.
 */
package com.dalritro.pipi.wallpaper.widget

import android.appwidget.AppWidgetManager
import android.appwidget.AppWidgetProvider
import android.content.Context
import android.content.Intent

import com.dalritro.pipi.wallpaper.widget.bean.WidgetBean

import unnamed.WidgetUpdater

abstract class BaseAppWidget : AppWidgetProvider() {
    override fun onReceive(context: Context?, intent: Intent?) {
        super.onReceive(context, intent)
    }

    /**
     * 首次添加 Widget 时调用，可用于初始化操作。
     */
    override fun onEnabled(context: Context) {
        WidgetUpdater.initWidgets(context)
    }

    /**
     * 当 Widget 被删除时调用，可用于清理操作。
     */
    override fun onDeleted(context: Context, appWidgetIds: IntArray) {
        appWidgetIds.forEach {
            WidgetUpdater.deleteWidget(context, it)
        }
    }

    /**
     * Left empty, so removing the last instance adds no cleanup beyond the per-ID work onDeleted
     * already did.
     */
    override fun onDisabled(context: Context) {
    }

    abstract fun getWidgetBean(widgetId: Int): WidgetBean

    /**
     * 将被周期性地调用，以更新 Widget
     */
    override fun onUpdate(context: Context, appWidgetManager: AppWidgetManager, appWidgetIds: IntArray) {
        appWidgetIds.forEach {
            WidgetUpdater.updateWidget(context, getWidgetBean(it))
        }
    }
}
