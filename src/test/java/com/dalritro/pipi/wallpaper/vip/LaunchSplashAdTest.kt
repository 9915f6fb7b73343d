package com.dalritro.pipi.wallpaper.vip

import android.content.Intent
import android.os.Handler
import android.os.Looper
import android.view.View
import android.widget.FrameLayout
import com.blankj.utilcode.util.SPUtils
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.launcher.LaunchMessage
import com.dalritro.pipi.wallpaper.launcher.LauncherPresenter
import com.dalritro.pipi.wallpaper.launcher.MyLauncherActivity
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
 * The launch splash ad, shown in its frame through the mediation's chain; once the ad ends the main
 * screen opens. On the launch VIP page closing the page loads the splash position; the launcher's own splash
 * (AD_11001) comes at its last step.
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

    @Test
    fun launcherSplashShowsInItsFrameThenTheMainScreenOpens() {
        val launcher = launcherAtItsLastStep()
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals(View.VISIBLE, launcher.findViewById<View>(R.id.llLaunchAd).visibility)
        assertEquals(1, launcher.findViewById<FrameLayout>(R.id.flLaunch4Ad).childCount)
        assertNull(shadowOf(launcher).nextStartedActivity)

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10))
        assertEquals(MainActivity::class.java.name, shadowOf(launcher).nextStartedActivity.component!!.className)
    }
}

/**
 * Opens the launcher with [intent] and takes it on to its last step (EXECUTE_AD_AND_GO), which lies behind the stop
 * where the launch count and the widget id list share the hidden key "" (README): the SDK start the launcher runs,
 * then that step. The step reads the user info (a String) under the same key "", so the launch count stored there is
 * taken out first: the step reads no user info. The main looper is left for the caller to run.
 */
fun launcherAtItsLastStep(intent: Intent? = null): MyLauncherActivity {
    val controller = Robolectric.buildActivity(MyLauncherActivity::class.java, intent)
    try {
        controller.setup()
        shadowOf(Looper.getMainLooper()).idle()
    } catch (e: RuntimeException) {
        // the launcher's steps stop on the hidden key
    }
    val launcher = controller.get()
    DeviceRegistrar.register()
    SPUtils.getInstance().remove("")
    val presenter = (MyLauncherActivity::class.java.getDeclaredField("launcherPresenter\$delegate")
        .apply { isAccessible = true }.get(launcher) as Lazy<*>).value
    val handler = LauncherPresenter::class.java.getDeclaredField("handler").apply { isAccessible = true }.get(presenter) as Handler
    handler.sendEmptyMessage(LaunchMessage.EXECUTE_AD_AND_GO.code)
    return launcher
}
