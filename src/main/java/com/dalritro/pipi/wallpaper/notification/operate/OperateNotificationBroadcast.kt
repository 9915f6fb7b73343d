/*
 * Handles taps on notification actions by reading an int action id from the incoming intent and
 * routing it to one of four handlers that match PendingIntentEnum ids. Every handler logs first,
 * and all except the timed-switch one also report a tracking event through reportEvent before
 * acting on LauncherNavigator. The sound handler additionally reads a boolean extra and updates
 * the stored voice flag, the launcher mute state and the wallpaper service's audio together.
 */
package com.dalritro.pipi.wallpaper.notification.operate

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import com.dalritro.pipi.wallpaper.base.constants.Tag
import com.dalritro.pipi.wallpaper.core.VideoWallpaperService
import com.dalritro.pipi.wallpaper.detail.WallPaperModuleHelper
import unnamed.EventTracker
import unnamed.LauncherNavigator
import unnamed.StringDecoderFacade

/**
 * 通知点击的处理
 */
class OperateNotificationBroadcast : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        // A missing extra yields -1, which runs a branch only if some PendingIntentEnum id equals
        // it; any id matched by no branch falls through and nothing happens.
        when (intent.getIntExtra(StringDecoderFacade.decodeString(""), -1)) {
            PendingIntentEnum.Sound.id -> {
                handleSound(context, intent)
            }

            PendingIntentEnum.SwitchPreview.id -> {
                handleSwitchPreview()
            }

            PendingIntentEnum.TimeSwitchPreview.id -> {
                handleTimeSwitchPreview()
            }

            PendingIntentEnum.LayoutBackground.id -> {
                handleLayoutBackground()
            }
        }
    }

    /**
     * 壁纸布局后台
     */
    private fun handleLayoutBackground() {
        Tag.log(StringDecoderFacade.decodeString(""))
        reportEvent(StringDecoderFacade.decodeString(""))
        LauncherNavigator.restartLauncher()
    }

    /**
     * 定时切换预览图
     */
    private fun handleTimeSwitchPreview() {
        Tag.log(StringDecoderFacade.decodeString(""))
        LauncherNavigator.stop()
    }

    /**
     * 切换预览图
     */
    private fun handleSwitchPreview() {
        Tag.log(StringDecoderFacade.decodeString(""))
        reportEvent(StringDecoderFacade.decodeString(""))
        LauncherNavigator.refresh()
    }

    /**
     * 音量
     */
    private fun handleSound(context: Context, intent: Intent) {
        Tag.log(StringDecoderFacade.decodeString(""))
        reportEvent(StringDecoderFacade.decodeString(""))
        // The extra defaults to false, so an intent without it takes the mute branch. Both
        // branches update the same three places in the same order, keeping the stored flag, the
        // launcher mute state and the service audio in agreement.
        if (intent.getBooleanExtra(StringDecoderFacade.decodeString(""), false)) {
            WallPaperModuleHelper.setVoiceEnabled(true)
            LauncherNavigator.setMuted(false)
            VideoWallpaperService.openVoice(context)
        } else {
            WallPaperModuleHelper.setVoiceEnabled(false)
            LauncherNavigator.setMuted(true)
            VideoWallpaperService.closeVoice(context)
        }
    }

    /**
     * The caller's event text goes in as elementCont, while the event name and the other
     * parameters are the same decoded constants for every call.
     */
    private fun reportEvent(event: String) {
        EventTracker.trackEvent(
            StringDecoderFacade.decodeString(""),
            EventTracker.createParams(
                StringDecoderFacade.decodeString(""),
                StringDecoderFacade.decodeString(""),
                elementCont = event,
                othersJsonObj = StringDecoderFacade.decodeString("")
            )
        )
    }
}
