/*
 * Picks the default background for a creativity widget by its widget code: either a bundled image
 * or the framework's transparent color resource. forWidgetCode checks the code against the
 * creativity WidgetType codes in order and returns a new, changeable config. The class is open so
 * it can be extended.
 */
package com.dalritro.pipi.wallpaper.widget_new.bean

import androidx.annotation.Keep
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.widget_new.WidgetType
import com.dalritro.pipi.wallpaper.widget_new.custom_view.BackgroundColorChoose
import unnamed.StringDecoderFacade

/**
 * Built with no arguments, the background is a color decoded from a string and alpha is 100.
 */
@Keep
open class CreativityConfig(
    var backgroundColor: BackgroundColorChoose = BackgroundColorChoose.fromColor(StringDecoderFacade.decode("")),
    var alpha: Int = 100
) {
    companion object CreativityConfigFactory {
        fun forWidgetCode(code: String): CreativityConfig {

            // Every branch passes only the background, so alpha always keeps its default of 100.
            return when {
                code == WidgetType.Creativity_Fan3_22.code -> {
                    CreativityConfig(
                        BackgroundColorChoose.fromResource(R.mipmap.img_widget_creativity_fan3_22_1)
                    )
                }
                code == WidgetType.Creativity_Fan2_22.code -> {
                    CreativityConfig(
                        BackgroundColorChoose.fromResource(R.mipmap.img_widget_creativity_fan2_22_1)
                    )
                }
                code == WidgetType.Creativity_Record1_22.code -> {
                    CreativityConfig(
                        BackgroundColorChoose.fromResource(R.mipmap.img_widget_creativity_record1_22_1)
                    )
                }
                // This widget uses android.R.color.transparent, as do both air conditioner sizes
                // below, so no image is shown behind them.
                code == WidgetType.Creativity_FlyingSpaceman_22.code -> {
                    CreativityConfig(
                        BackgroundColorChoose.fromResource(android.R.color.transparent)
                    )
                }
                code == WidgetType.Creativity_FerrisWheel_22.code -> {
                    CreativityConfig(
                        BackgroundColorChoose.fromResource(R.mipmap.bg_widget_creativity_ferriswheel_22_2)
                    )
                }
                code == WidgetType.Creativity_AirConditioner_22.code
                        || code == WidgetType.Creativity_AirConditioner_42.code -> {
                    CreativityConfig(
                        BackgroundColorChoose.fromResource(android.R.color.transparent)
                    )
                }
                else -> {
                    // Any unmatched code, including an empty one, falls back to the fan1 image.
                    // Unlike the calendar and clock factories, the fallback here is an image
                    // rather than a plain color.
                    CreativityConfig(
                        BackgroundColorChoose.fromResource(R.mipmap.img_widget_creativity_fan1_22_1)
                    )
                }
            }
        }
    }
}
