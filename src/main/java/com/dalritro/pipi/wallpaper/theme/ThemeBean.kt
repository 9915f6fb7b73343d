package com.dalritro.pipi.wallpaper.theme

import androidx.annotation.Keep
import com.chad.library.adapter.base.entity.MultiItemEntity
import com.dalritro.pipi.wallpaper.base.bean.BaseBean
import com.dalritro.pipi.wallpaper.widget.bean.WidgetBean

/**
 * A theme: its cover and author, the preview pictures of its detail page, and what it sets up: app icons,
 * widgets, static and dynamic wallpapers. itemType 0 is a theme in the list, 1 and 2 the list's ad items.
 */
@Keep
class ThemeBean : BaseBean(), MultiItemEntity {
    var id: Long = 0
    var themeTitle: String? = ""
    var coverImg: String? = ""
    var author: Author? = null
    var usedCountStr: String? = ""
    var vipFeatures: Int = 0
    var carousels: ArrayList<PreImgBean>? = null
    var apps: ArrayList<AppInfoBean>? = null
    var widgets: ArrayList<WidgetBean>? = null
    var wps: ArrayList<ThemeWallpaperBean>? = null
    var dynamicWps: ArrayList<ThemeWallpaperBean>? = null

    override var itemType: Int = 0

    override val execId: String
        get() = id.toString()

    override val execVipFeatures: Int
        get() = vipFeatures
}
