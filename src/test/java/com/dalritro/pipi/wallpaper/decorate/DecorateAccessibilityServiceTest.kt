package com.dalritro.pipi.wallpaper.decorate

import android.content.Context
import android.net.Uri
import android.view.TextureView
import android.view.WindowManager
import android.view.accessibility.AccessibilityEvent
import com.dalritro.pipi.wallpaper.detail.WallPaperModuleHelper
import com.dalritro.pipi.wallpaper.home.bean.WallPaperBean
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.Player
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowWindowManagerImpl
import unnamed.DecorateManager
import java.io.File

/**
 * Decorate: DecorateAccessibilityService plays the chosen decoration's downloaded video with the app's
 * player, muted, at the chosen opacity, over WeChat (its "lock screen" switch on) and over nothing else. The detail
 * screen that downloads the video and saves the choice doesn't open here (its DragProgressBar parses a hidden
 * colour), so the file is put where it downloads it and the choice is saved as that screen saves it.
 */
@RunWith(RobolectricTestRunner::class)
class DecorateAccessibilityServiceTest {

    @Test
    fun decorationSetForWeChatIsPlayedOverWeChatOnly() {
        val service = Robolectric.buildService(DecorateAccessibilityService::class.java).create().get()
        DecorateManager.setLockScreenEnabled(true)
        DecorateManager.setHomeScreenEnabled(false)
        DecorateManager.setOpacity(60)
        val bean = WallPaperBean().apply { id = 42 }
        val video = File(WallPaperModuleHelper.getWallpaperFilePath(service, bean)).apply { parentFile?.mkdirs(); writeText("video") }
        DecorateManager.saveWallpaper(service, bean)
        val played = mutableListOf<Uri?>()
        service.player.addListener(object : Player.Listener {
            override fun onMediaItemTransition(mediaItem: MediaItem?, reason: Int) { played += mediaItem?.localConfiguration?.uri }
        })

        val windows = Shadow.extract<ShadowWindowManagerImpl>(service.getSystemService(Context.WINDOW_SERVICE) as WindowManager)
        fun foreground(pkg: String) = service.onAccessibilityEvent(
            AccessibilityEvent.obtain(AccessibilityEvent.TYPE_WINDOW_STATE_CHANGED).apply { packageName = pkg })

        foreground("com.tencent.mobileqq") // QQ's switch is off
        assertTrue(windows.views.none { it is TextureView })
        foreground("com.tencent.mm")
        val overlay = windows.views.single { it is TextureView }
        assertEquals(0.6f, overlay.alpha, 0.001f)
        shadowOf(android.os.Looper.getMainLooper()).idle()
        assertEquals(listOf(Uri.fromFile(video)), played)
        assertTrue(service.player.isPlaying)
        assertEquals(0f, service.player.volume)
        foreground("com.android.launcher")
        assertTrue(windows.views.none { it is TextureView })
        assertFalse(service.player.isPlaying)
    }
}
