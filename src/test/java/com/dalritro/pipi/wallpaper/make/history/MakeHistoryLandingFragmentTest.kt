package com.dalritro.pipi.wallpaper.make.history

import android.os.Looper
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.loadmore.LoadMoreStatus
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
import org.robolectric.Shadows.shadowOf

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

    /**
     * The pictures tab, shown as the history builds it: a load-more that fails (the server gone) shows as failed, so its
     * footer asks no more at once. Its items stop on a hidden colour as they are bound (MakeHistoryAdapter:22), after
     * the bind has asked for the next page; the load-more lies behind that stop, so it is stepped past here (the stop
     * leaves the list mid-layout, so the list's later changes stop there too).
     */
    @Test
    fun picturesTabLoadMoreThatFailsShowsAsFailed() {
        val host = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val tab = MakeHistoryPictureFragment()
        val adapter = { tab.requireView().findViewById<RecyclerView>(R.id.rcvWallpaperListFrag).adapter as MakeHistoryAdapter }
        LocalServer("""{"": [{"id": 31}]}""").use {
            host.supportFragmentManager.beginTransaction().add(android.R.id.content, tab).commitNow()
            assertThrows(StringIndexOutOfBoundsException::class.java) { LocalServer.idleUntil { false } }
        }
        assertEquals(listOf(31), adapter().data.map { it.id })
        val deadline = System.currentTimeMillis() + 10_000
        while (adapter().loadMoreModule.loadMoreStatus != LoadMoreStatus.Fail && System.currentTimeMillis() < deadline) {
            try { shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100)) } catch (stop: StringIndexOutOfBoundsException) {} catch (midLayout: IllegalStateException) {}
            Thread.sleep(20)
        }
        assertEquals(LoadMoreStatus.Fail, adapter().loadMoreModule.loadMoreStatus)
    }
}
