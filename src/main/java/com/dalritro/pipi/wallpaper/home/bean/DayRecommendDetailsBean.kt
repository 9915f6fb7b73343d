/*
 * Holds one day's recommendation: the date as separate day, month and year strings, a tag
 * description and that day's wallpapers.
 */
package com.dalritro.pipi.wallpaper.home.bean

import androidx.annotation.Keep
import com.chad.library.adapter.base.entity.MultiItemEntity

/**
 * 每日推荐：一天的推荐（type 1 是当天）
 */
@Keep
class DayRecommendDetailsBean : MultiItemEntity {
    var ddStr: String? = ""
    var mmStr: String? = ""
    var yyyyStr: String? = ""
    var tagDes: String? = ""
    var wallpaperList: ArrayList<WallPaperBean>? = ArrayList()
    var type = 0

    /**
     * Returns type, so a multi-item adapter picks each day's layout from that field; when the
     * reply leaves it unset, it is 0.
     */
    override val itemType: Int
        get() = type
}
