/*
 * Builds the settings for a desktop voice widget: the voice and avatar setting, a background
 * choice, a text color and an alpha. forWidgetCode picks the default background from the widget
 * code and keeps every other field at its constructor default.
 */
package com.dalritro.pipi.wallpaper.widget_new.bean

import android.graphics.Color
import androidx.annotation.Keep
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.widget_new.WidgetType
import com.dalritro.pipi.wallpaper.widget_new.custom_view.BackgroundColorChoose
import com.dalritro.pipi.wallpaper.widget_new.custom_view.ColorBean
import com.dalritro.pipi.wallpaper.widget_new.widget_view.EditConfig

/**
 * 桌面语音模块
 */
@Keep
class DesktopAudioConfig(
    val desktopAudio: EditConfig.DesktopAudioSetting = EditConfig.DesktopAudioSetting(
        voice = DesktopAudioBean(),
        avatar = DesktopAudioAvatarBean(
            localLogo = 1
        ),
        componentText = "",
        messageText = ""
        ),
    var backgroundColor: BackgroundColorChoose = BackgroundColorChoose.fromResource(R.mipmap.bg_widget_desktop_audio_22_1) ,
    var textColor: ColorBean = ColorBean.fromColor(Color.WHITE),
    var alpha : Int = 100
) {
    companion object {

        /**
         * Returns a new config whose background depends on the widget code. The 42 code gets the
         * 42 background. Any other code, including an unknown one, falls back to the 22
         * background, which is the same as the constructor default.
         */
        fun forWidgetCode(widgetCode : String): DesktopAudioConfig {

            return when(widgetCode) {
                WidgetType.Creativity_DesktopAudio_42.code -> DesktopAudioConfig(
                    backgroundColor = BackgroundColorChoose.fromResource(R.mipmap.bg_widget_desktop_audio_42_1)
                )
                else -> DesktopAudioConfig(
                    backgroundColor = BackgroundColorChoose.fromResource(R.mipmap.bg_widget_desktop_audio_22_1)
                )
            }
        }

    }


}
