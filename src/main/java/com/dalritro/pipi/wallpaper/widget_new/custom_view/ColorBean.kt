package com.dalritro.pipi.wallpaper.widget_new.custom_view

import androidx.annotation.Keep

/** A text colour choice of the widget editor; [disable] marks the "default colour" item. */
@Keep
data class ColorBean(var color: Int, var disable: Boolean = false) {

    fun resolveColor(): Int = if (disable) 0xFF000000.toInt() else color

    companion object {
        @JvmStatic fun fromColor(color: Int) = ColorBean(color)
        @JvmStatic fun fromColorInt(color: Int) = ColorBean(color)
        @JvmStatic fun ofColor(color: Int) = ColorBean(color)
        @JvmStatic fun createForColor(color: Int) = ColorBean(color)
    }
}
