package com.dalritro.pipi.wallpaper.widget_new.act

import android.app.Application
import android.os.Looper
import android.view.View
import androidx.viewpager2.widget.ViewPager2
import com.dalritro.pipi.wallpaper.R
import com.google.android.material.tabs.TabLayout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * My widgets: MyAppWidgetAct, as its start() opens it, shows one tab a page (the added widgets by size,
 * then the super widgets); its close button leaves the screen.
 */
@RunWith(RobolectricTestRunner::class)
class MyAppWidgetActTest {
    private val app: Application = RuntimeEnvironment.getApplication()

    @Test
    fun opensWithATabForEachPageAndCloses() {
        MyAppWidgetAct.start(app)
        val screen = Robolectric.buildActivity(MyAppWidgetAct::class.java, shadowOf(app).nextStartedActivity).setup().get()
        shadowOf(Looper.getMainLooper()).idle()

        val pages = screen.findViewById<ViewPager2>(R.id.myWidgetPager).adapter!!.itemCount
        assertEquals(5, pages)
        assertEquals(pages, screen.findViewById<TabLayout>(R.id.myWidgetTab).tabCount)

        screen.findViewById<View>(R.id.close).performClick()
        assertTrue(screen.isFinishing)
    }
}
