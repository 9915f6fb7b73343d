package com.dalritro.pipi.wallpaper.nature

import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.dalritro.pipi.wallpaper.LocalServer
import com.dalritro.pipi.wallpaper.R
import com.google.android.material.tabs.TabLayout
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** The nature home page (NatureHomeFragment, as the home tab factory makes it): its category tabs and their pages. */
@RunWith(RobolectricTestRunner::class)
class NatureHomeFragmentTest {

    /** Its view made again (as a tab host does when it comes back to it), it loads the categories again: one page a tab. */
    @Test
    fun categoriesLoadedAgainKeepOnePagePerTab() {
        LocalServer("""{"": [{"id": 1, "name": "sea"}, {"id": 2, "name": "hill"}]}""").use {
            val page = NatureHomeFragment().withCurrentIndex(0)
            val pager = categoryPagesLoadedAgain(page)
            assertEquals(2, page.requireView().findViewById<TabLayout>(R.id.tbHome).tabCount)
            assertEquals(2, pager.adapter!!.itemCount)
        }
    }
}

/**
 * Shows [page] in a plain host until its category pages are in, makes its view again (as a tab host does when it
 * comes back to it) and waits until the categories are delivered once more; returns the pager as it then stands.
 */
fun categoryPagesLoadedAgain(page: Fragment): ViewPager2 {
    val host = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
    host.supportFragmentManager.beginTransaction().add(android.R.id.content, page).commitNow()
    // the pages' wallpaper lists stop on a hidden colour as they are drawn (NatureWallPaperListC2Adapter:31)
    val pager = { page.requireView().findViewById<ViewPager2>(R.id.vpHome).apply { visibility = View.GONE } }
    LocalServer.idleUntil { pager().adapter!!.itemCount > 0 }
    host.supportFragmentManager.beginTransaction().detach(page).commitNow()
    host.supportFragmentManager.beginTransaction().attach(page).commitNow()
    var delivered = 0
    pager().adapter!!.registerAdapterDataObserver(object : RecyclerView.AdapterDataObserver() { override fun onChanged() { delivered++ } })
    LocalServer.idleUntil { delivered == 1 }
    assertEquals(1, delivered)
    return pager()
}
