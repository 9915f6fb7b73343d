package com.dalritro.pipi.wallpaper.recommend.day

import android.app.Activity
import android.os.Looper
import android.view.View
import com.dalritro.pipi.wallpaper.LocalServer
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.vip.launcherAtItsLastStep
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import unnamed.WidgetHelper
import java.time.Duration

/** The day's recommendations list. */
@RunWith(RobolectricTestRunner::class)
class DayRecommendActivityTest {

    /** With no server the page drops its progress layer and its list shows the empty view. */
    @Test
    fun withNoServerShowsTheEmptyView() {
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        DayRecommendActivity.start(host)
        val activity = Robolectric.buildActivity(DayRecommendActivity::class.java, shadowOf(host).nextStartedActivity).setup().get()
        val root = activity.window.decorView
        LocalServer.idleUntil {
            root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
            root.layout(0, 0, 1080, 1920)
            activity.findViewById<View>(R.id.tvEmptyForWallpaperList) != null
        }
        assertNotNull(activity.findViewById<View>(R.id.tvEmptyForWallpaperList))
        assertNull(activity.findViewById<View>(R.id.clProgressRoot))
    }
    /**
     * A widget's tap opens the launcher with the app's widget intent, whose extra is plain text, not the day page's
     * JSON: the launcher asks whether it should open the day page, which it should not, and goes on to a page.
     */
    @Test
    fun launcherFromAWidgetDoesNotOpenTheDayPage() {
        // The check lies behind the launcher's hidden-key stop, at its last step, as LaunchSplashAdTest runs it.
        val launcher = launcherAtItsLastStep(WidgetHelper.createWidgetLauncherIntent())
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10))

        val next = shadowOf(launcher).nextStartedActivity
        assertNotNull(next)
        assertNotEquals(DayRecommendActivity::class.java.name, next.component?.className)
    }
}
