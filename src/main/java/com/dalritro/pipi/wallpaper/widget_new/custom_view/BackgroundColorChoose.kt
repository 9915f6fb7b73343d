package com.dalritro.pipi.wallpaper.widget_new.custom_view

import androidx.annotation.Keep
import com.chad.library.adapter.base.entity.MultiItemEntity

/**
 * A background choice of the widget editor. itemType: -1 none (default background), 0 colour [color],
 * 1 picture resource [resId], 2 text item, 3 picture from the album [filePath].
 */
@Keep
data class BackgroundColorChoose(var index: Int = 0, override var itemType: Int = 0) : MultiItemEntity {
    var color: String = ""
    var resId: Int = 0
    var filePath: String = ""

    companion object {
        @JvmStatic fun fromColor(color: String) = BackgroundColorChoose(0, 0).apply { this.color = color }
        @JvmStatic fun fromColorString(color: String) = fromColor(color)
        @JvmStatic fun fromString(color: String) = fromColor(color)
        @JvmStatic fun createForCode(color: String) = fromColor(color)

        @JvmStatic fun fromResource(resId: Int) = BackgroundColorChoose(0, 1).apply { this.resId = resId }
        @JvmStatic fun fromImage(resId: Int) = fromResource(resId)
        @JvmStatic fun ofResource(resId: Int) = fromResource(resId)
        @JvmStatic fun createForResId(resId: Int) = fromResource(resId)
    }
}
