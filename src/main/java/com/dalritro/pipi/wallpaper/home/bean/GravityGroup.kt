package com.dalritro.pipi.wallpaper.home.bean

import androidx.annotation.Keep

/**
 * One layer of a 4D gravity wallpaper: its place in the stack, its picture and, when the layer is cut out, its mask.
 */
@Keep
class GravityGroup : java.io.Serializable {
    var index = 0
    var imgUrl: String? = null
    var maskUrl: String? = null

    override fun toString(): String = "GravityGroup(index=$index, imgUrl=$imgUrl, maskUrl=$maskUrl)"
}
