package com.dalritro.pipi.wallpaper.widget

import android.app.Activity
import unnamed.DialogHelper
import unnamed.MainConfigHelper

/**
 * On a normal cold start, offers the dynamic-wallpaper widget once (AddDynamicWidgetDialog, which marks itself
 * shown): only to users who have wallpapers set, and not again once the offer was seen.
 */
object WidgetPopHelper {
    fun show(activity: Activity) {
        if (activity.isFinishing || MainConfigHelper.banner || !MainConfigHelper.hasWallpapersDownloaded()) return
        DialogHelper.DialogBuilder(activity).asCustom(AddDynamicWidgetDialog(activity)).show()
    }
}
