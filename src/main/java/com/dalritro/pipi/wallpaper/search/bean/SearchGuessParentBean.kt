/*
 * Plain holder for the search page's setup; every field is nullable, and configHotWords starts out
 * null.
 */
package com.dalritro.pipi.wallpaper.search.bean

import androidx.annotation.Keep

/**
 * 搜索页的配置：标题、输入框提示和猜你想搜
 */
@Keep
class SearchGuessParentBean {
    var tips: String? = ""
    var inputPlaceholder: String? = ""
    var configHotWords: ArrayList<SearchGuessItem>? = null
}
