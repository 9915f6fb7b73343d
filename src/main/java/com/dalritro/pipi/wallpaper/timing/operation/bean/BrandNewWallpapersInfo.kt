/*
 * Plain data holder for a wallpaper list that starts empty, plus nullable background link and
 * colour strings that default to empty.
 */
package com.dalritro.pipi.wallpaper.timing.operation.bean

import androidx.annotation.Keep
import unnamed.WallpaperItem

@Keep
class BrandNewWallpapersInfo {
    /**
     * 壁纸信息列表
     */
    var wps: ArrayList<WallpaperItem> = ArrayList()

    /**
     * 列表背景图片链接
     */
    var bgUrl: String? = ""

    /**
     * 列表背景颜色
     */
    var bgColor: String? = ""
}
