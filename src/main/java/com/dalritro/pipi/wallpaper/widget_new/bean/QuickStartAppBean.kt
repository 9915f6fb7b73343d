package com.dalritro.pipi.wallpaper.widget_new.bean

import android.graphics.Bitmap
import androidx.annotation.Keep

/** A quick-start app shown by the widget editor: package, name, its icon bitmap or custom icon file, and icons. */
@Keep
data class QuickStartAppBean(
    var appPackName: String = "",
    var appName: String = "",
    var bitmap: Bitmap? = null,
    var fileUrl: String = "",
    var resId: Int = 0,
    var horizontalResId: Int = 0,
    var verticalResId: Int = 0
) {
    fun toDbBean(): QuickStartApp4DbBean =
        QuickStartApp4DbBean(appPackName, appName, fileUrl, resId, horizontalResId, verticalResId)
}
