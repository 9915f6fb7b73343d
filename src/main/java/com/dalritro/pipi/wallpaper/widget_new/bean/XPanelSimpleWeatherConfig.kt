/*
 * Adds a mutable weather area to the shared panel style, with defaults of white text, a decoded
 * background colour and alpha 100. The default area wraps LocationBean.createDefault(), which
 * Kotlin evaluates again on each constructor call, so instances never share a default location
 * object.
 */
package com.dalritro.pipi.wallpaper.widget_new.bean

import androidx.annotation.Keep

import com.dalritro.pipi.wallpaper.widget_new.WidgetType
import com.dalritro.pipi.wallpaper.widget_new.custom_view.BackgroundColorChoose
import com.dalritro.pipi.wallpaper.widget_new.custom_view.ColorBean
import com.dalritro.pipi.wallpaper.widget_new.widget_view.EditConfig

import unnamed.StringDecoderFacade

@Keep
class XPanelSimpleWeatherConfig(
    customArea: EditConfig.CustomAreaWeather = EditConfig.CustomAreaWeather(
        LocationBean.createDefault()
    ),
    textColor: ColorBean = ColorBean.fromColor(
        android.graphics.Color.WHITE
    ),
    backgroundColor: BackgroundColorChoose = BackgroundColorChoose.fromColorString(
        StringDecoderFacade.decode("")
    ),
    alpha: Int = 100
): XPanelConfig(
    textColor = textColor,
    backgroundColor = backgroundColor ,
    alpha = alpha,
){
    var customArea = customArea

    companion object Factory {
        fun forWidgetCode(widgetCode: String): XPanelSimpleWeatherConfig {
            // Only XPanel_Simple_Weather_42 passes 4 as a second area argument; every other code,
            // unknown ones included, gets the plain constructor defaults.
            return if (widgetCode == WidgetType.XPanel_Simple_Weather_42.code) {
                XPanelSimpleWeatherConfig(
                    customArea = EditConfig.CustomAreaWeather(
                        LocationBean.createDefault(),
                        4
                    )
                )
            } else {
                XPanelSimpleWeatherConfig()
            }
        }
    }
}
