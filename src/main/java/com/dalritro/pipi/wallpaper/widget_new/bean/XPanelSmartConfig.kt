/*
 * Keeps the smart panel's avatar, custom text, text colour, background and alpha as its own
 * mutable fields instead of extending XPanelConfig, so it cannot be passed where an XPanelConfig
 * is expected. The defaults are the Default avatar resource with item type 1, a custom text built
 * from two decoded strings and 15, a decoded text colour and a transparent background, and
 * createDefault applies all of them.
 */
package com.dalritro.pipi.wallpaper.widget_new.bean

import android.graphics.Color

import androidx.annotation.Keep

import com.dalritro.pipi.wallpaper.widget_new.custom_view.BackgroundColorChoose
import com.dalritro.pipi.wallpaper.widget_new.custom_view.ColorBean
import com.dalritro.pipi.wallpaper.widget_new.utils.CustomAvatarEnum
import com.dalritro.pipi.wallpaper.widget_new.widget_view.EditConfig

import unnamed.StringDecoderFacade

@Keep
class XPanelSmartConfig(
    avatar: EditConfig.CustomAvatar = EditConfig.CustomAvatar(
        StringDecoderFacade.decode(""),
        CustomAvatarBean(resName = CustomAvatarEnum.Default.resName, itemType = 1)
    ),
    text: EditConfig.CustomText = EditConfig.CustomText(StringDecoderFacade.decode(""), StringDecoderFacade.decode(""),15),
    textColor: ColorBean = ColorBean.fromColor(Color.parseColor(StringDecoderFacade.decode(""))),
    backgroundColor: BackgroundColorChoose = BackgroundColorChoose.fromResource(android.R.color.transparent),
    alpha: Int = 100
) {
    var avatar = avatar
    var text = text
    var textColor = textColor
    var backgroundColor = backgroundColor
    var alpha = alpha

    companion object Factory {
        fun createDefault() = XPanelSmartConfig()
    }
}
