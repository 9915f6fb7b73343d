package com.dalritro.pipi.wallpaper

import android.app.Activity
import android.os.Looper
import com.scwang.smart.refresh.header.MaterialHeader
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.RuntimeEnvironment

/** The app's start, attachBaseContext and onCreate, runs through initOnMainProcess to its end. */
@RunWith(RobolectricTestRunner::class)
class MainApplicationTest {

    @Test
    fun startUpRunsThroughInitOnMainProcess() {
        val app = RuntimeEnvironment.getApplication()
        assertTrue(app is MainApplication)
        assertSame(app, MainApplication.getAppInstance())
        // its last step: a refresh layout on a screen gets the app's pull-down header
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val layout = SmartRefreshLayout(activity)
        activity.setContentView(layout)
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(layout.refreshHeader is MaterialHeader)
    }
}
