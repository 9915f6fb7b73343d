package com.dalritro.pipi.wallpaper.decorate

import android.content.Context
import android.view.WindowManager
import android.view.accessibility.AccessibilityEvent
import android.widget.ImageView
import com.dalritro.pipi.wallpaper.home.bean.WallPaperBean
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowWindowManagerImpl
import unnamed.DecorateManager

/**
 * P10 job 3 (decorate): DecorateAccessibilityService draws the chosen decoration, at the chosen opacity, over WeChat
 * (its "lock screen" switch on) and over nothing else. The detail screen that saves the choice doesn't open here
 * (its DragProgressBar parses a hidden colour), so the choice is saved as that screen saves it.
 */
@RunWith(RobolectricTestRunner::class)
class DecorateAccessibilityServiceTest {

    @Test
    fun decorationSetForWeChatIsDrawnOverWeChatOnly() {
        val service = Robolectric.buildService(DecorateAccessibilityService::class.java).create().get()
        DecorateManager.setLockScreenEnabled(true)
        DecorateManager.setHomeScreenEnabled(false)
        DecorateManager.setOpacity(60)
        DecorateManager.saveWallpaper(service, WallPaperBean().apply { id = 42; wallpaperImg = "/sdcard/w42.jpg" })

        val windows = Shadow.extract<ShadowWindowManagerImpl>(service.getSystemService(Context.WINDOW_SERVICE) as WindowManager)
        fun foreground(pkg: String) = service.onAccessibilityEvent(
            AccessibilityEvent.obtain(AccessibilityEvent.TYPE_WINDOW_STATE_CHANGED).apply { packageName = pkg })

        foreground("com.tencent.mobileqq") // QQ's switch is off
        assertTrue(windows.views.none { it is ImageView })
        foreground("com.tencent.mm")
        val overlay = windows.views.single { it is ImageView }
        assertEquals(0.6f, overlay.alpha, 0.001f)
        foreground("com.android.launcher")
        assertTrue(windows.views.none { it is ImageView })
    }
}
