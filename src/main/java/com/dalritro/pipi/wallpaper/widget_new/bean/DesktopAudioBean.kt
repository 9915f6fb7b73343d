/*
 * Holds one desktop voice entry: identifiers, remote voice and icon URLs, mutable local file
 * paths, and a flag marking a local voice.
 */
package com.dalritro.pipi.wallpaper.widget_new.bean

import androidx.annotation.Keep

@Keep
class DesktopAudioBean(
    val voiceId : String?="",
    val voiceName : String?="",
    val voiceDesc : String?="",
    val voiceUrl : String? = "",
    val iconUrl : String? = "",
    val timeout : String? = "",
    var localVoicePath: String="",
    var localIconPath: String="",
    val localVoice: Boolean = false,
)
