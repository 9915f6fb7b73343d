/*
 * Drives a tappable desktop-audio widget that plays a recorded voice clip. onUpdate renders the
 * configured avatar, background, text color and alpha into an offscreen view and captures it as a
 * rounded bitmap. It also wires a broadcast carrying AUDIO_ACTION and this widget's id. onReceive
 * reacts to that action by checking the id, playing the clip from the config's local path and
 * showing a desktop overlay. audioPlaying blocks overlapping playback until the player reports the
 * end.
 */
package com.dalritro.pipi.wallpaper.widget_new.rv_adapter

import android.app.PendingIntent
import android.appwidget.AppWidgetManager
import android.content.Context
import android.content.Intent
import android.view.LayoutInflater
import com.google.android.exoplayer2.Player
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.widget_new.WidgetType
import com.dalritro.pipi.wallpaper.widget_new.bean.DesktopAudioConfig
import com.dalritro.pipi.wallpaper.widget_new.receiver.AppWidget22Provider
import com.dalritro.pipi.wallpaper.widget_new.widget_view.view_logic.DesktopAudioViewLogic
import unnamed.BaseWidgetProvider
import unnamed.DesktopOverlayManager
import unnamed.SoundPlayer
import unnamed.StringDecoder
import unnamed.WidgetEntity
import unnamed.WidgetHelper
import unnamed.WidgetInfo

class DesktopAudioAdapter(appWidgetId: Int, widgetInfo: WidgetEntity) : BaseWidgetProvider(appWidgetId, widgetInfo, false) {

    companion object {
        /**
         * The click intent built in onUpdate and the check in onReceive both use this value, so
         * they must stay in step.
         */
        @JvmField
        val AUDIO_ACTION = StringDecoder.decodeString("")
    }

    private val viewLogic = DesktopAudioViewLogic()
    /**
     * The player is created on the first accepted tap, so widgets that are only drawn never build
     * one.
     */
    private val audioPlayer by lazy { SoundPlayer() }
    /**
     * This is per-instance state, set when playback starts and cleared by the listener on
     * STATE_ENDED; while it is true, further taps are ignored.
     */
    private var audioPlaying = false

    override fun onUpdate(
        context: Context,
        appWidgetManager: AppWidgetManager,
        widgetEntity: WidgetInfo,
        widgetData: WidgetEntity
    ) {
        // The provider's own widgetData, not the parameter, picks the layout: the 42 code gets the
        // 42 layout, and every other code gets the 22 one.
        val view = LayoutInflater.from(context).inflate(
            if (this.widgetData.code == WidgetType.Creativity_DesktopAudio_42.code) R.layout.view_widget_desktop_audio_42_1 else R.layout.view_widget_desktop_audio_22_1,
            null
        )
        val config = this.widgetData.parseConfig(DesktopAudioConfig::class.java) ?: DesktopAudioConfig.forWidgetCode(this.widgetData.code)
        val defaultConfig = DesktopAudioConfig.forWidgetCode(this.widgetData.code)
        viewLogic.bindAvatar(view, config)
        viewLogic.updateBackground(view, context, config, defaultConfig)
        viewLogic.updateTextColor(view, context, config)
        viewLogic.applyBackgroundAlpha(view, context, config)

        // The same 42/22 test as the inflated view chooses the host layout.
        val remoteViews = createRemoteViews(context, if (this.widgetData.code == WidgetType.Creativity_DesktopAudio_42.code) R.layout.layout_widget_custom_remote_temple_42 else R.layout.layout_widget_custom_remote_temple_22)
        remoteViews.setImageViewBitmap(com.rensaria.xydtzm.R.id.bg, WidgetHelper.captureRoundedWidget(view, this.widgetData))
        val intent = Intent(context, AppWidget22Provider::class.java).apply {
            // The widget id travels as an extra so onReceive can discard taps meant for other
            // instances.
            putExtra(StringDecoder.decodeString(""), appWidgetId)
            action = AUDIO_ACTION
        }
        // Adding 1000 gives each widget its own request code, so id 7 becomes 1007. Because the
        // codes differ, FLAG_UPDATE_CURRENT does not overwrite another widget's pending intent.
        remoteViews.setOnClickPendingIntent(
            com.rensaria.xydtzm.R.id.rootView,
            PendingIntent.getBroadcast(context, appWidgetId + 1000, intent, PendingIntent.FLAG_UPDATE_CURRENT)
        )
        appWidgetManager.updateAppWidget(appWidgetId, remoteViews)
    }

    override fun onReceive(context: Context, intent: Intent) {
        if (intent.action == AUDIO_ACTION) {
            if (audioPlaying) return
            // A missing extra reads as -1, which is rejected unless appWidgetId itself is -1.
            if (intent.getIntExtra(StringDecoder.decodeString(""), -1) != appWidgetId) return
            // The config is parsed again on each tap, so the clip path reflects the currently
            // stored settings.
            val config = widgetData.parseConfig(DesktopAudioConfig::class.java) ?: DesktopAudioConfig.forWidgetCode(widgetData.code)
            val voicePath = config.desktopAudio.voice.localVoicePath
            // An empty path skips both playback and the overlay, leaving audioPlaying false.
            if (voicePath.isNotEmpty()) {
                // Player state listener: clears the playing flag once playback has ended
                audioPlayer.playUri(context, voicePath, object : Player.Listener {
                    override fun onPlaybackStateChanged(state: Int) {
                        if(state == Player.STATE_ENDED){
                            audioPlaying = false
                        }
                    }
                })
                DesktopOverlayManager.showAudioMessageWithPermission(context, config.desktopAudio)
                // The flag is set only after playback has been started, and only the listener
                // above resets it.
                audioPlaying = true
            }
        }
    }
}
