package com.dalritro.pipi.wallpaper.widget.rv

import android.content.Context
import com.dalritro.pipi.wallpaper.widget.bean.WidgetBean
import unnamed.CodeWidgetRemoteViews

/** The icon widget (AppIconWidget): its cover picture in the default layout of its size; a tap opens MyWidgetAct. */
class IconRemoteViews(context: Context, widgetBean: WidgetBean) : CodeWidgetRemoteViews(context, widgetBean)
