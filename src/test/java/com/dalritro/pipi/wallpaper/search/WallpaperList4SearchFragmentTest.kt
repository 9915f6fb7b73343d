package com.dalritro.pipi.wallpaper.search

import androidx.appcompat.app.AppCompatActivity
import com.dalritro.pipi.wallpaper.LocalServer
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import unnamed.SearchResultEvent

/**
 * Search: SearchActivity itself stops in initViews on a hidden tab colour (Color.parseColor("") in its
 * TabLayoutMediator), before its history and keyword handling run; this is the result tab it searches through.
 */
@RunWith(RobolectricTestRunner::class)
class WallpaperList4SearchFragmentTest {
    private val events = mutableListOf<SearchResultEvent>()

    @Subscribe
    fun onResult(event: SearchResultEvent) {
        events.add(event)
    }

    /** The rule the search page rests on: a keyword's search lists the server's wallpapers and tells the page its tab found some. */
    @Test
    fun searchListsTheResultsAndReportsTheTab() {
        LocalServer("""{"": [{"id": 31}, {"id": 32}]}""").use {
            val host = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
            val fragment = WallpaperList4SearchFragment().withTabId(1)
            host.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
            EventBus.getDefault().register(this)
            try {
                fragment.searchKeyword("sea")
                LocalServer.idleUntil { events.isNotEmpty() }
            } finally {
                EventBus.getDefault().unregister(this)
            }
            assertEquals(listOf(31, 32), fragment.listAdapter!!.data.map { it.id })
            assertEquals(1, events.single().type)
            assertEquals(true, events.single().flag)
        }
    }
}
