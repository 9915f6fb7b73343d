/*
 * Holds an icon column count together with its lower and upper limits, which default to 4, 2 and
 * 8. equals and hashCode compare all three fields; nothing here keeps curNum between min and max.
 * toString joins decoded text pieces with the three values.
 */
package com.dalritro.pipi.wallpaper.widget_new.custom_view

import androidx.annotation.Keep
import unnamed.StringDecoderFacade

@Keep
data class IconColumnNumBean(
    var curNum: Int = 4,
    var min: Int = 2,
    var max: Int = 8
) {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is IconColumnNumBean) return false
        if (curNum != other.curNum) return false
        if (min != other.min) return false
        if (max != other.max) return false
        return true
    }

    override fun hashCode(): Int {
        var result = curNum.hashCode()
        // Each step multiplies by 31 and adds the next field, so the defaults 4, 2, 8 give
        // (4*31+2)*31+8 = 3914.
        result = 31 * result + min.hashCode()
        result = 31 * result + max.hashCode()
        return result
    }

    override fun toString(): String {
        return "${StringDecoderFacade.decode("")}${curNum}${StringDecoderFacade.decode("")}${min}${StringDecoderFacade.decode("")}${max})"
    }
}
