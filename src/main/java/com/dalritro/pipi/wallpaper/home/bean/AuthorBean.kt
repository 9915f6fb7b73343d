/*
 * Holds an author's name and head image URL, with empty-string defaults.
 */
package com.dalritro.pipi.wallpaper.home.bean

import androidx.annotation.Keep

/**
 * 壁纸作者
 */
@Keep
class AuthorBean : java.io.Serializable {
    var name: String? = ""
    var headUrl: String? = ""
}
