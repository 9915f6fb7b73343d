package com.dalritro.pipi.wallpaper.vip

import android.os.Looper
import android.view.View
import android.widget.FrameLayout
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.main.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import unnamed.DeviceRegistrar
import java.time.Duration

/**
 * P3 job 1: the launch splash ad. The launcher stops before its own splash (Widget4DynamicWallpaperManager
 * .restoreWidgets:99), so it is driven from the launch VIP page the launcher leads to: closing the page loads
 * the splash position, shows the ad in the page's splash frame, and once the ad ends the main screen opens.
 */
@RunWith(RobolectricTestRunner::class)
class LaunchSplashAdTest {

    @Test
    fun splashShowsThenEndsAndTheMainScreenOpens() {
        DeviceRegistrar.register() // the ad SDK's start, as the launcher runs it
        val page = Robolectric.buildActivity(GrantVipForLaunchAct::class.java).setup().get()
        val looper = shadowOf(Looper.getMainLooper())
        looper.idle()
        page.findViewById<View>(R.id.imgClose).performClick()
        looper.idle()

        assertEquals(View.VISIBLE, page.findViewById<View>(R.id.llLaunchAd).visibility)
        assertEquals(1, page.findViewById<FrameLayout>(R.id.flLaunch4Ad).childCount)
        assertNull(shadowOf(page).nextStartedActivity)

        looper.idleFor(Duration.ofSeconds(10))
        assertEquals(MainActivity::class.java.name, shadowOf(page).nextStartedActivity.component!!.className)
    }
}
