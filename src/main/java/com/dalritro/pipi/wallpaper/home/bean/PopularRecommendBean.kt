/*
 * Gson target for loadPopularRecommend, passed whole to RecommendCallback.onRecommendLoaded.
 */
package com.dalritro.pipi.wallpaper.home.bean

import androidx.annotation.Keep

/**
 * 热门推荐
 */
@Keep
class PopularRecommendBean {
    var wallpaperList: ArrayList<WallPaperBean>? = null
}
