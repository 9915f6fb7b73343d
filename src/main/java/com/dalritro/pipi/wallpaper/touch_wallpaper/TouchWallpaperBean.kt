/*
 * A touch-wallpaper record that reports its id and vip flag through BaseBean's exec properties,
 * and takes its cover and background links from the image group by position.
 */
package com.dalritro.pipi.wallpaper.touch_wallpaper

import androidx.annotation.Keep
import com.dalritro.pipi.wallpaper.base.bean.BaseBean
import com.dalritro.pipi.wallpaper.home.bean.BigImageBean

/**
 * Description:触屏壁纸实体
 */
@Keep
class TouchWallpaperBean : BaseBean() {

    var id: String = ""

    var wallpaperName: String = ""

    var previewImage: String? = ""

    var imageGroup: ArrayList<BigImageBean>? = null

    var vipFeatures = 0

    override val execId: String
        get() = id
    override val execVipFeatures: Int
        get() = vipFeatures

    /**
     * The second image gives the background link; a null group or one with fewer than two images
     * yields an empty string.
     */
    val bgUrl: String
        get() = imageGroup?.takeIf { it.size >= 2 }?.get(1)?.imgUrl ?: ""
    val coverUrl: String
        get() = imageGroup?.takeIf { it.isNotEmpty() }?.get(0)?.imgUrl ?: ""
}
