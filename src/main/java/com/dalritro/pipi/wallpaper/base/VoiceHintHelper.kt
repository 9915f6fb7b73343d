package com.dalritro.pipi.wallpaper.base

import android.content.Context
import android.media.RingtoneManager

/**
 * Sounds a hint as the app sends the user to a system settings page (overlay or accessibility permission), so the
 * user knows to come back once the switch is on. The app ships no voice clips, so the hint is the device's
 * notification sound for every scene.
 */
object VoiceHintHelper {

    enum class SceneType { FLOAT, ACCESSIBILITY }

    fun playVoiceHint(context: Context, scene: SceneType) {
        try {
            val uri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION) ?: return
            RingtoneManager.getRingtone(context.applicationContext, uri)?.play()
        } catch (ignored: Exception) {
        }
    }

    fun playHint(context: Context, scene: SceneType) = playVoiceHint(context, scene)

    fun showHint(context: Context, scene: SceneType) = playVoiceHint(context, scene)
}
