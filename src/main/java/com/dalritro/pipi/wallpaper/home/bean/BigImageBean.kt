/*
 * Serializable image record holding a position index, width and height as text, and two URL
 * fields, only one of which may be null.
 */
package com.dalritro.pipi.wallpaper.home.bean

import androidx.annotation.Keep

@Keep
class BigImageBean : java.io.Serializable {
    var index = 0
    var width: String? = ""
    var height: String? = ""
    var img_url: String? = ""
    var imgUrl: String = ""
}
