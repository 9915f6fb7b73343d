package com.dalritro.pipi.wallpaper.widget.bean

import androidx.annotation.Keep

/** The server's data for one widget style: the widget entries it offers. */
@Keep
data class WidgetDetailInfoDto(
    val widgetInfoList: List<WidgetInfoBean>? = emptyList()
)
