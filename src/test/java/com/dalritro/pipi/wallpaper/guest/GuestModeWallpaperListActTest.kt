package com.dalritro.pipi.wallpaper.guest

import android.os.Looper
import android.view.View
import com.dalritro.pipi.wallpaper.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * The launcher's guest list (the Intent MyLauncherActivity builds) asks for wallpapers; the request
 * fails (no server), the progress goes away and the no-network state shows with an empty list.
 */
@RunWith(RobolectricTestRunner::class)
class GuestModeWallpaperListActTest {

    @Test
    fun failedRequestShowsNoNetState() {
        val controller = Robolectric.buildActivity(GuestModeWallpaperListAct::class.java).create()
        val activity = controller.get()
        val decor = activity.window.decorView
        assertNotNull(decor.findViewById<View>(R.id.clProgressRoot))
        controller.start().resume().visible()

        repeat(200) {
            if (decor.findViewById<View>(R.id.clProgressRoot) == null) return@repeat
            Thread.sleep(25)
            shadowOf(Looper.getMainLooper()).idle()
        }

        assertNull(decor.findViewById<View>(R.id.clProgressRoot))
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.clNoNetRoot).visibility)
        assertEquals(0, activity.adapter.data.size)
    }
}
