/*
 * Holds a keyword's numeric id and its text, wd; it implements Java Serializable.
 */
package com.dalritro.pipi.wallpaper.home.bean

import androidx.annotation.Keep

/**
 * 壁纸的关键词标签
 */
@Keep
class KeyWordsBean : java.io.Serializable {
    var id = 0
    var wd: String? = ""
}
