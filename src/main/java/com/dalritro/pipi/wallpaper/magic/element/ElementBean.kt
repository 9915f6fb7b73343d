package com.dalritro.pipi.wallpaper.magic.element

import androidx.annotation.Keep

/** One element of a magic wallpaper: its material number (the cached file's name) and its image address. */
@Keep
class ElementBean : java.io.Serializable {
    var materialNo = 0
    var imgUrl: String? = null

    override fun toString(): String = "$materialNo $imgUrl"
}
