/*
 * Extends the shared panel style with a mutable avatar field, while text colour, background and
 * alpha are passed straight to XPanelConfig. With no arguments the text is white, the background
 * is the platform transparent colour resource, alpha is 100 and the avatar bean has item type -1.
 */
package com.dalritro.pipi.wallpaper.widget_new.bean

import androidx.annotation.Keep

import com.dalritro.pipi.wallpaper.widget_new.custom_view.BackgroundColorChoose
import com.dalritro.pipi.wallpaper.widget_new.custom_view.ColorBean
import com.dalritro.pipi.wallpaper.widget_new.widget_view.EditConfig

import unnamed.StringDecoderFacade

@Keep
class XPanelAppleWatchConfig(
    avatar: EditConfig.CustomAvatar = EditConfig.CustomAvatar(
        StringDecoderFacade.decode(""),
        CustomAvatarBean(itemType = -1)
    ),
    textColor: ColorBean = ColorBean.fromColor(
        android.graphics.Color.WHITE
    ),
    backgroundColor: BackgroundColorChoose = BackgroundColorChoose.fromResource(android.R.color.transparent),
    alpha: Int = 100,
) :XPanelConfig(
    textColor = textColor,
    backgroundColor = backgroundColor,
    alpha = alpha,
){
    var avatar = avatar
}
