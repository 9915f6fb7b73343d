/*
 * Builds the starting style for a calendar widget from its widget code: a text color, a background
 * choice and an alpha of 100. Callers pass a WidgetType code to forWidgetCode and get back a new
 * config whose properties they can then change.
 */
package com.dalritro.pipi.wallpaper.widget_new.bean

import android.graphics.Color
import androidx.annotation.Keep
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.widget_new.WidgetType
import com.dalritro.pipi.wallpaper.widget_new.custom_view.BackgroundColorChoose
import com.dalritro.pipi.wallpaper.widget_new.custom_view.ColorBean
import unnamed.StringDecoderFacade

/**
 * Because this is a data class, equals, hashCode and copy use textColor, backgroundColor and alpha
 * together.
 */
@Keep
data class CalendarCustomConfig(

    var textColor: ColorBean,
    var backgroundColor: BackgroundColorChoose,
    var alpha: Int,
) {
    companion object CalendarConfigFactory {
        fun forWidgetCode(code: String): CalendarCustomConfig {

            // The code is checked against each calendar type in order. Any code that matches
            // neither, including an unknown or empty one, falls to the else branch, which gives
            // black text over a background color decoded from a string.
            return when {
                code == WidgetType.Calendar_Regular_1.code -> {
                    CalendarCustomConfig(
                        ColorBean.fromColor(Color.parseColor(StringDecoderFacade.decode(""))),
                        BackgroundColorChoose.fromResource(R.mipmap.bg_widget_non_mainstream_red_22_1),
                        100
                    )
                }
                code == WidgetType.Calendar_Regular_2.code -> {
                    CalendarCustomConfig(
                        ColorBean.fromColor(Color.parseColor(StringDecoderFacade.decode(""))),
                        BackgroundColorChoose.fromResource(R.mipmap.bg_widget_cute_clouds_22_1),
                        100
                    )
                }
                else -> {
                    CalendarCustomConfig(
                        ColorBean.fromColor(Color.BLACK),
                        BackgroundColorChoose.fromColor(StringDecoderFacade.decode(""))
                            , 100
                    )
                }
            }
        }
    }
}
