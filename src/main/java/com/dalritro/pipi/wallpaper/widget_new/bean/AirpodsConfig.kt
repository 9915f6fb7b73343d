/*
 * Pairs a widget code with a custom name, both defaulting to empty strings. toString puts a
 * decoded label before each field and closes with ")".
 */
package com.dalritro.pipi.wallpaper.widget_new.bean

import androidx.annotation.Keep
import unnamed.StringDecoderFacade

@Keep
data class AirpodsConfig(
        val widgetCode:String = "",
        val customName:String = "",
) {
        override fun toString(): String {
                return StringDecoderFacade.decode("") + widgetCode +
                        StringDecoderFacade.decode("") + customName + ")"
        }
}
