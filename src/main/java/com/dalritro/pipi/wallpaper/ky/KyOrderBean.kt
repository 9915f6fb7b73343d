/*
 * Carries one order status code, which defaults to 0, and adds a custom toString.
 */
package com.dalritro.pipi.wallpaper.ky

import androidx.annotation.Keep
import unnamed.StringDecoderFacade

@Keep
data class KyOrderBean(
    var orderStatus: Int = 0
) {
    override fun toString(): String {
        return StringDecoderFacade.decodeString("") + orderStatus + ")"
    }
}
