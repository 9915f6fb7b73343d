/*
 * Defines the settings of a wooden-fish creativity widget: text color, tap text, special effect,
 * auto-tapping and sound, with background color and alpha handed up to CreativityConfig. A
 * companion factory builds a starting configuration from a widget type code.
 */
package com.dalritro.pipi.wallpaper.widget_new.bean

import android.graphics.Color
import androidx.annotation.Keep
import com.dalritro.pipi.wallpaper.widget_new.WidgetType
import com.dalritro.pipi.wallpaper.widget_new.custom_view.BackgroundColorChoose
import com.dalritro.pipi.wallpaper.widget_new.custom_view.ColorBean
import com.dalritro.pipi.wallpaper.widget_new.utils.WoodenFishSound
import com.dalritro.pipi.wallpaper.widget_new.widget_view.EditConfig
import unnamed.StringDecoderFacade

/**
 * The five settings are mutable vars, while backgroundColor and alpha are plain constructor
 * parameters forwarded to CreativityConfig rather than stored as properties here.
 */
@Keep
class WoodenFishConfig(
    var textColor: ColorBean = ColorBean(Color.parseColor(StringDecoderFacade.decodeString(""))),
    var clickText: EditConfig.CustomText = EditConfig.CustomText(StringDecoderFacade.decodeString(""), StringDecoderFacade.decodeString(""), 8),
    var specialEffects: EditConfig.SpecialEffects = EditConfig.SpecialEffects("", 0),
    //自动敲击
    var autoClick: EditConfig.WoodenFishTappingMethod = EditConfig.WoodenFishTappingMethod(false),
    var sound: EditConfig.WoodenFishSound = EditConfig.WoodenFishSound(WoodenFishSound.Crisp.soundName),
    backgroundColor: BackgroundColorChoose = BackgroundColorChoose.fromString(StringDecoderFacade.decodeString("")),
    alpha: Int = 100,
) : CreativityConfig(backgroundColor, alpha) {
    companion object {
        fun createForCode(widgetTypeCode: String): WoodenFishConfig {
            when (widgetTypeCode) {
                // Only the two Creativity_WoodenFish2 codes override a setting, and only
                // backgroundColor, leaving every other property at its constructor default.
                WidgetType.Creativity_WoodenFish2_22.code, WidgetType.Creativity_WoodenFish2_42.code -> {
                    return WoodenFishConfig(backgroundColor = BackgroundColorChoose.fromString(StringDecoderFacade.decodeString("")))
                }
                else -> {
                    // Any other code, including an unrecognized one, gets every constructor
                    // default.
                    return WoodenFishConfig()
                }
            }
        }
    }

}
