package com.dalritro.pipi.wallpaper.make.history

import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import com.dalritro.pipi.wallpaper.LocalServer
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.landing.LandingItemFragmenAdapter
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/**
 * The made wallpapers' history: MakeHistoryListActivity stops where its first tab takes a hidden colour
 * (MakeHistoryListActivity:78) and pages its landing tab only for a user the registration marks as not logged in,
 * so that tab is shown here as the history builds it.
 */
@RunWith(RobolectricTestRunner::class)
class MakeHistoryLandingFragmentTest {

    /** Shown, the tab takes the made landing wallpaper, then loads its first page with that one's elements. */
    @Test
    fun landingTabLoadsItsFirstPageWhenShown() {
        LocalServer("""{"": [{"id": 21, "elementGroup": [{"groupCode": "g"}]}]}""").use { server ->
            val host = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
            val tab = MakeHistoryLandingFragment()
            host.supportFragmentManager.beginTransaction().add(android.R.id.content, tab).commitNow()
            val list = tab.requireView().findViewById<RecyclerView>(R.id.recyclerViewLandingItem).adapter as LandingItemFragmenAdapter
            // the loaded items take a hidden placeholder colour as they are bound (LandingItemFragmenAdapter:98)
            val stop = assertThrows(StringIndexOutOfBoundsException::class.java) { LocalServer.idleUntil { false } }
            assertTrue(stop.stackTrace.any { it.className == LandingItemFragmenAdapter::class.java.name })
            assertEquals(listOf(21), list.data.map { it.id })
            assertEquals(listOf("g"), list.data[0].elementGroup.map { it.groupCode })
            assertEquals(2, server.requests.size)
        }
    }
}
