/*
 * Holds video ringtone settings: a 0/1 switch for the nature ringtone slot and a nullable URL.
 * toString replaces the data class default.
 */
package com.dalritro.pipi.wallpaper.base.appconfig

import androidx.annotation.Keep

import unnamed.StringDecoderFacade

@Keep
data class VideoRingtoneConfig(
    /**
     * @Desc 大自然铃声推荐位是否展示，0为不展示，1为展示
     */
    var natureEnable: Int = 0,
    var videoRingtoneUrl: String? = ""
) {


    override fun toString(): String {
        return StringDecoderFacade.decode("") + natureEnable +
                StringDecoderFacade.decode("") + videoRingtoneUrl + ")"
    }
}
