package com.dalritro.pipi.wallpaper.widget_new.bean

import androidx.annotation.Keep

/**
 * The avatar of the desktop audio widget. itemType: -1 none, 0 picture from the album, 1 custom or built-in,
 * 2 built-in picture named [resName]; [localLogo] marks the built-in default.
 */
@Keep
data class DesktopAudioAvatarBean(
    var localLogo: Int = 0,
    var itemType: Int = 1,
    var filePath: String = "",
    var resName: String = ""
)
