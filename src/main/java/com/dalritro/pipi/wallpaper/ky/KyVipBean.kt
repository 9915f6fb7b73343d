/*
 * Carries a day count; @Keep keeps it intact when shrinking, and toString prints it.
 */
package com.dalritro.pipi.wallpaper.ky

import androidx.annotation.Keep
import unnamed.StringDecoderFacade

@Keep
data class KyVipBean(
    var day: Int
) {
    override fun toString(): String {
        return StringDecoderFacade.decodeString("") + day + ")"
    }
}
