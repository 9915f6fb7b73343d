/*
 * Holds a battery widget's text colour, background and alpha. create maps a WidgetType code to
 * that widget's default style, always leaving alpha at 100. The fields are vars, so a config
 * returned by create can be edited afterwards.
 */
package com.dalritro.pipi.wallpaper.widget_new.bean

import android.graphics.Color
import androidx.annotation.Keep
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.widget_new.WidgetType
import com.dalritro.pipi.wallpaper.widget_new.custom_view.BackgroundColorChoose
import com.dalritro.pipi.wallpaper.widget_new.custom_view.ColorBean
import unnamed.StringDecoderFacade

@Keep
data class BatteryCustomConfig(
        var textColor: ColorBean, // 文字颜色
        var backgroundColor: BackgroundColorChoose,
        var alpha: Int = 100,
) {
    companion object {
        fun create(code: String): BatteryCustomConfig {
            return when (code) {
                // Both expression panel codes get white text on a transparent background.
                WidgetType.XPanel_Expression_12.code,
                WidgetType.XPanel_Expression_21.code -> {
                    BatteryCustomConfig(
                            textColor = ColorBean.ofColor(Color.WHITE),
                            backgroundColor = BackgroundColorChoose.ofResource(android.R.color.transparent)
                    )
                }
                // The milk-tea bear widget gets its own mipmap background and a parsed text
                // colour. Color.parseColor throws IllegalArgumentException if the decoded text is
                // not a valid colour string.
                WidgetType.XPanel_Mlik_TEA_BEAR_22.code -> {
                    BatteryCustomConfig(
                            textColor = ColorBean.ofColor(Color.parseColor(StringDecoderFacade.decode(""))),
                            backgroundColor = BackgroundColorChoose.ofResource(R.mipmap.bg_widget_milk_tea_bear_22_1)
                    )
                }
                else -> {
                    // Any other code, including an unknown or empty one, gets a transparent
                    // background with a parsed text colour.
                    BatteryCustomConfig(
                            textColor = ColorBean.ofColor(Color.parseColor(StringDecoderFacade.decode(""))),
                            backgroundColor = BackgroundColorChoose.ofResource(android.R.color.transparent)
                    )
                }
            }
        }
    }

}
