/*
 * Gson fills these from loadWallpaperPage replies. The constructor's type argument lets code build
 * entries directly, and itemType exposes that type to multi-item adapters.
 */
package com.dalritro.pipi.wallpaper.home.bean

import androidx.annotation.Keep
import com.chad.library.adapter.base.entity.MultiItemEntity

/**
 * 热门专题：一个标签和它的壁纸列表（type 1 是列表中的广告位）
 */
@Keep
class TagGroupBean(type: Int = 0) : MultiItemEntity {
    var id = 0
    var name: String? = ""
    var list: ArrayList<WallPaperBean>? = ArrayList()
    var type = type

    override val itemType: Int
        get() = type
}
