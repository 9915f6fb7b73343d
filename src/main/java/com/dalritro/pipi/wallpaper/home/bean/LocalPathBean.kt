/*
 * Serializable pair of a local file path and an integer type, defaulting to an empty path and
 * zero.
 */
package com.dalritro.pipi.wallpaper.home.bean

import androidx.annotation.Keep

@Keep
class LocalPathBean(var path: String = "", var type: Int = 0) : java.io.Serializable {
}
