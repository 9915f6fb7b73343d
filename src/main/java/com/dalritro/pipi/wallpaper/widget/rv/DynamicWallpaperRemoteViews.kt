package com.dalritro.pipi.wallpaper.widget.rv

import android.content.Context
import com.dalritro.pipi.wallpaper.widget.bean.WidgetBean
import unnamed.CodeWidgetRemoteViews

/** The dynamic-wallpaper widget (AppWidgetDynamicWallpaper): its cover picture in the default layout of its size; a tap opens MyWidgetAct. */
class DynamicWallpaperRemoteViews(context: Context, widgetBean: WidgetBean) : CodeWidgetRemoteViews(context, widgetBean)
