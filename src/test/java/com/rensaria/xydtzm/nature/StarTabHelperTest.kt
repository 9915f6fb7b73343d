package com.rensaria.xydtzm.nature

import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.dalritro.pipi.wallpaper.LocalServer
import com.dalritro.pipi.wallpaper.decorate.AppSwitchActivity
import com.dalritro.pipi.wallpaper.nature.categoryPagesLoadedAgain
import com.google.android.material.tabs.TabLayout
import com.rensaria.xydtzm.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import unnamed.AppConfigHelper
import unnamed.NatureTabHelperLocator

/** The nature variant's screens, which the app finds through ARouter's route tables (its providers). */
@RunWith(RobolectricTestRunner::class)
class StarTabHelperTest {

    /** The providers come back: the tab provider hands the four star pages, whose mine page opens the app switch screen. */
    @Test
    fun providersHandTheStarPages() {
        assertTrue(AppConfigHelper.getNatureHelper() is StarDetailAdapterHelper)
        val tabs = NatureTabHelperLocator.getHelper()!!.getTabs()
        assertEquals(
            listOf(StarDynWallpaperFragment::class, StarInteractWallpaperFragment::class, StarInteractWallpaperFragment::class, StarMineFragment::class),
            tabs.map { it.fragment!!::class }
        )

        val host = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        host.supportFragmentManager.beginTransaction().add(android.R.id.content, tabs[3].fragment!!).commitNow()
        host.findViewById<View>(R.id.item_app_switch).performClick()
        assertEquals(AppSwitchActivity::class.java.name, shadowOf(host).nextStartedActivity.component!!.className)
    }

    /** The first star page the provider hands: the categories the server answers become its tabs. */
    @Test
    fun firstStarPageShowsTheAnsweredCategories() {
        LocalServer("""{"": [{"id": 9, "name": "sea"}]}""").use {
            val page = NatureTabHelperLocator.getHelper()!!.getTabs()[0].fragment!!
            val host = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
            host.supportFragmentManager.beginTransaction().add(android.R.id.content, page).commitNow()
            val tabs = host.findViewById<TabLayout>(R.id.tbHome)
            LocalServer.idleUntil { tabs.tabCount > 0 }
            assertEquals("sea", tabs.getTabAt(0)!!.customView!!.findViewById<TextView>(R.id.tvTab).text.toString())
        }
    }

    /** Its view made again (as a tab host does when it comes back to it), the first star page loads the categories again: one page a tab. */
    @Test
    fun firstStarPageLoadedAgainKeepsOnePagePerTab() {
        // one category: a second tab would stop on the hidden colour of an unselected tab (StarDynWallpaperFragment:103)
        LocalServer("""{"": [{"id": 1, "name": "sea"}]}""").use {
            val page = NatureTabHelperLocator.getHelper()!!.getTabs()[0].fragment!!
            val pager = categoryPagesLoadedAgain(page)
            assertEquals(1, page.requireView().findViewById<TabLayout>(R.id.tbHome).tabCount)
            assertEquals(1, pager.adapter!!.itemCount)
        }
    }
}
