/*
 * Holds one search-history entry as a single mutable name field.
 */
package com.dalritro.pipi.wallpaper.search.adapter

import androidx.annotation.Keep

/**
 * 一条搜索历史
 */
@Keep
class SearchHistoryBean {
    var name: String = ""
}
