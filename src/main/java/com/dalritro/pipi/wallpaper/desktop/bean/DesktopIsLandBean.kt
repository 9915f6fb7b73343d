/*
 * Holds a floating island's position, size and scale; toString joins decoded label pieces with
 * each field value.
 */
package com.dalritro.pipi.wallpaper.desktop.bean

import androidx.annotation.Keep
import unnamed.StringDecoderFacade

@Keep
data class DesktopIsLandBean(
    var x: Float,
    var y: Float,
    var width: Int,
    var height: Int,
    var scale: Float
) {
    /**
     * Each field's value follows its own decoded label, and a literal ")" closes the text.
     */
    override fun toString(): String {
        return StringDecoderFacade.decode("") + x +
            StringDecoderFacade.decode("") + y +
            StringDecoderFacade.decode("") + width +
            StringDecoderFacade.decode("") + height +
            StringDecoderFacade.decode("") + scale + ")"
    }
}
