package com.dalritro.pipi.wallpaper.decorate

import android.accessibilityservice.AccessibilityService
import android.graphics.PixelFormat
import android.view.Gravity
import android.view.TextureView
import android.view.WindowManager
import android.view.accessibility.AccessibilityEvent
import androidx.core.net.toUri
import com.blankj.utilcode.util.GsonUtils
import com.dalritro.pipi.wallpaper.detail.WallPaperModuleHelper
import com.dalritro.pipi.wallpaper.home.bean.WallPaperBean
import com.dalritro.pipi.wallpaper.lock.TextLockManager
import com.google.android.exoplayer2.Player
import unnamed.DecorateManager
import unnamed.PlayerMediaItem
import unnamed.VideoPlayer
import java.io.File

/**
 * The accessibility service behind the decoration and the text lock: it learns which app comes to the front.
 * The text lock is told of every app that comes to the front; over WeChat (the "lock screen" switch of the
 * decoration) and QQ (the "home screen" switch) it plays the chosen decoration's downloaded video with the app's
 * player, muted and looping, at the chosen opacity, in an overlay that lets touches through, and removes it when
 * another app comes to the front.
 */
class DecorateAccessibilityService : AccessibilityService() {

    private var decorationView: TextureView? = null

    /** The app's player, playing the decoration in the overlay. */
    val player: VideoPlayer by lazy {
        VideoPlayer.Builder(this).build().apply {
            repeatMode = Player.REPEAT_MODE_ONE
            volume = 0f
        }
    }

    override fun onServiceConnected() {
        super.onServiceConnected()
        DecorateManager.notifyPermissionGranted()
    }

    override fun onAccessibilityEvent(event: AccessibilityEvent?) {
        if (event?.eventType != AccessibilityEvent.TYPE_WINDOW_STATE_CHANGED) return
        val packageName = event.packageName?.toString() ?: return
        TextLockManager.onAppForeground(packageName)
        if (packageName == this.packageName) return
        if (shouldDecorate(packageName)) showDecoration() else hideDecoration()
    }

    override fun onInterrupt() {
        hideDecoration()
    }

    override fun onDestroy() {
        hideDecoration()
        player.release()
        super.onDestroy()
    }

    private fun shouldDecorate(packageName: String): Boolean = when (packageName) {
        WECHAT -> DecorateManager.isLockScreenEnabled()
        QQ -> DecorateManager.isHomeScreenEnabled()
        else -> false
    }

    /**
     * The video of the wallpaper the user chose for the decoration: the file DecorateDetailActivity downloaded
     * before it saved the choice; null when none was chosen or the file is gone.
     */
    private fun decorationFile(): File? {
        val json = DecorateManager.getWallpaperJson()
        if (json.isEmpty()) return null
        val bean = try {
            GsonUtils.fromJson(json, WallPaperBean::class.java)
        } catch (e: Exception) {
            null
        } ?: return null
        return File(WallPaperModuleHelper.getWallpaperFilePath(this, bean)).takeIf { it.isFile }
    }

    private fun showDecoration() {
        val file = decorationFile() ?: return
        val view = decorationView ?: TextureView(this).also {
            windowManager().addView(it, layoutParams())
            player.setVideoTextureView(it)
            player.setMediaItem(PlayerMediaItem.fromUri(file.toUri()))
            player.prepare()
            decorationView = it
        }
        view.alpha = DecorateManager.getOpacity() / 100f
        player.play()
    }

    private fun hideDecoration() {
        decorationView?.let {
            player.pause()
            player.clearVideoTextureView(it)
            try {
                windowManager().removeView(it)
            } catch (ignored: Exception) {
            }
        }
        decorationView = null
    }

    private fun windowManager(): WindowManager = getSystemService(WINDOW_SERVICE) as WindowManager

    private fun layoutParams() = WindowManager.LayoutParams(
        WindowManager.LayoutParams.MATCH_PARENT,
        WindowManager.LayoutParams.MATCH_PARENT,
        WindowManager.LayoutParams.TYPE_ACCESSIBILITY_OVERLAY,
        WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE or WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE or
            WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN,
        PixelFormat.TRANSLUCENT
    ).apply { gravity = Gravity.TOP or Gravity.START }

    companion object {
        private const val WECHAT = "com.tencent.mm"
        private const val QQ = "com.tencent.mobileqq"
    }
}
