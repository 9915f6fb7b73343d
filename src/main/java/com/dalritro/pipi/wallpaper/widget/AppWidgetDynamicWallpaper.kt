/*
 * Widget provider for the dynamic wallpaper home-screen widget, where every lifecycle callback
 * first logs through Tag.logAndToast and then delegates. onUpdate sends each widget ID either to
 * WidgetUpdater, when a style is kept for that ID, or to Widget4DynamicWallpaperManager, which
 * adds the dynamic wallpaper. onDeleted clears each ID from both of those and then sends a single
 * tracking event.
 */
package com.dalritro.pipi.wallpaper.widget

import android.appwidget.AppWidgetManager
import android.appwidget.AppWidgetProvider
import android.content.Context
import android.content.Intent

import com.dalritro.pipi.wallpaper.base.constants.Tag
import com.dalritro.pipi.wallpaper.widget.bean.WidgetBean

import unnamed.EventTracker
import unnamed.StringDecoderFacade
import unnamed.WidgetUpdater

/**
 * 动态壁纸 桌面小部件
 */
class AppWidgetDynamicWallpaper : AppWidgetProvider() {
    override fun onReceive(context: Context?, intent: Intent?) {
        Tag.logAndToast(StringDecoderFacade.decodeString(""))
        super.onReceive(context, intent)
    }

    /**
     * 移除被删除的小部件，并上报最后一个被删除小部件的名称
     */
    override fun onDeleted(context: Context, appWidgetIds: IntArray) {
        Tag.logAndToast(StringDecoderFacade.decodeString(""))
        // Each pass of the loop overwrites result, so deleting IDs [5, 9] reports only the name of
        // 9; an empty array leaves result as "".
        var result = ""
        appWidgetIds.forEach {
            // The name is read before removeWidget runs, while the manager still holds the ID.
            result = Widget4DynamicWallpaperManager.getWidgetName(it)
            Widget4DynamicWallpaperManager.removeWidget(it)
            WidgetUpdater.deleteWidget(context, it)
        }
        EventTracker.track(
            StringDecoderFacade.decodeString(""), EventTracker.copy(
                StringDecoderFacade.decodeString(""),
                StringDecoderFacade.decodeString(""),
                null,
                StringDecoderFacade.decodeString(""),
                result
            )
        )
    }

    override fun onDisabled(context: Context) {
        Tag.logAndToast(StringDecoderFacade.decodeString(""))
    }


    override fun onEnabled(context: Context) {
        Tag.logAndToast(StringDecoderFacade.decodeString(""))
    }

    /**
     * 为每个需要更新的小部件添加动态壁纸
     */
    override fun onUpdate(context: Context, appWidgetManager: AppWidgetManager, appWidgetIds: IntArray) {
        Tag.logAndToast(StringDecoderFacade.decodeString(""))
        appWidgetIds.forEach {
            Tag.logAndToast(StringDecoderFacade.decodeString("") + it)
            // a style chosen for this widget (MyWidgetAct) shows in the dynamic wallpaper's place
            if (WidgetUpdater.keptStyle(it) != null) WidgetUpdater.updateWidget(context, WidgetBean(it))
            else Widget4DynamicWallpaperManager.addWidget(context, it)
        }
    }
}
