package com.dalritro.pipi.wallpaper.widget_new.bean

import androidx.annotation.Keep
import com.blankj.utilcode.util.Utils
import unnamed.StoragePaths

/** A quick-start app as the widget settings save it (no bitmap): package, name, custom icon file and icons. */
@Keep
data class QuickStartApp4DbBean(
    var appPackName: String = "",
    var appName: String = "",
    var fileUrl: String = "",
    var resId: Int = 0,
    var horizontalResId: Int = 0,
    var verticalResId: Int = 0
) {
    /** Where the editor saved this app's icon picture (named after the package). */
    val path: String get() = StoragePaths.getDownloadPath(Utils.getApp(), appPackName.replace("", "", false))

    fun toBean(): QuickStartAppBean =
        QuickStartAppBean(appPackName, appName, null, fileUrl, resId, horizontalResId, verticalResId)
}
