package com.dalritro.pipi.wallpaper.widget.bean

import androidx.annotation.Keep

/** A category of the widget gallery. */
@Keep
data class WidgetCategoryDto(
    val categoryCode: String? = "",
    val categoryName: String? = ""
)
