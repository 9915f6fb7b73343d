/*
 * Inflates the home fragment layout under the app theme, adds two tabs to its MinAbleTabLayout and
 * selects the second. It then checks that findViewCached returns the same view instance on
 * repeated lookups and null for an id outside the tab bar.
 */
package com.dalritro.pipi.wallpaper.home.elment

import android.app.Application
import android.view.LayoutInflater
import androidx.appcompat.view.ContextThemeWrapper
import org.robolectric.RuntimeEnvironment
import com.dalritro.pipi.wallpaper.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

// The home screen's tab bar, inflated from the app's own layout through R and the resource APK.
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class MinAbleTabLayoutTest {
    @Test
    fun homeTabsInflateSelectAndCacheViews() {
        // The tab bar's themed attributes only resolve under the app theme, so the theme is
        // wrapped around the bare application context.
        val context = ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme)
        val root = LayoutInflater.from(context).inflate(R.layout.layout_fragment_main, null)
        val tabs = root.findViewById<MinAbleTabLayout>(R.id.tbHome)
        tabs.addTab(tabs.newTab().setText("a"))
        tabs.addTab(tabs.newTab().setText("b"))
        // With two tabs, selecting index 1 should leave selectedTabPosition at 1.
        tabs.getTabAt(1)!!.select()
        assertEquals(1, tabs.selectedTabPosition)

        val first = tabs.findViewCached(R.id.tbHome)
        assertSame(tabs, first)
        // A second lookup of the same id must return the instance from the first lookup.
        assertSame(first, tabs.findViewCached(R.id.tbHome))
        // vpHome is not inside the tab bar, so the lookup yields null.
        assertNull(tabs.findViewCached(R.id.vpHome))
    }
}
