/*
 * Gson target for loadDayRecommend; a null wallpaperList is shown as an empty list.
 */
package com.dalritro.pipi.wallpaper.home.bean

import androidx.annotation.Keep

/**
 * 首页每日推荐条：今天推荐的壁纸
 */
@Keep
class HomeDayRecommendBean {
    var wallpaperList: ArrayList<WallPaperBean>? = null
}
