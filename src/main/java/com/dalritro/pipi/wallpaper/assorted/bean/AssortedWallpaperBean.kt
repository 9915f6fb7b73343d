/*
 * Serializable holder for one assorted wallpaper entry: image and video URLs, an optional
 * wallpaper type and an optional ad tag.
 */
package com.dalritro.pipi.wallpaper.assorted.bean

import com.dalritro.pipi.wallpaper.base.WallpaperEnumType
import com.dalritro.pipi.wallpaper.base.ad.AdTag
import java.io.Serializable

//分类壁纸
class AssortedWallpaperBean :Serializable {
    var imgUrl: String = ""
    var videoUrl: String = ""
    var wallpaperType: WallpaperEnumType? = null//类型
    var ad: AdTag? = null//广告
}
