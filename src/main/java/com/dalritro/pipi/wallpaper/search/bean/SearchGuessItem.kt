package com.dalritro.pipi.wallpaper.search.bean

import androidx.annotation.Keep

/**
 * 猜你想搜的一项（type 0 普通词，1 透明壁纸入口，2 触摸壁纸入口）
 */
@Keep
class SearchGuessItem {
    var guessName: String = ""
    var type = 0
}
