package com.dalritro.pipi.wallpaper.recommend.day

import android.app.Activity
import android.view.View
import com.dalritro.pipi.wallpaper.LocalServer
import com.dalritro.pipi.wallpaper.R
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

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
}
