/*
 * Holds an author's counts of dynamic and static wallpapers, both starting at zero.
 */
package com.dalritro.pipi.wallpaper.author

import androidx.annotation.Keep

/**
 * 作者的动态、静态壁纸数量
 */
@Keep
class AuthorWallpaperBean {
    var dynamicCount = 0
    var staticCount = 0
}
