package com.dalritro.pipi.wallpaper.author

import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import com.dalritro.pipi.wallpaper.LocalServer
import com.dalritro.pipi.wallpaper.R
import com.chad.library.adapter.base.BaseQuickAdapter
import com.dalritro.pipi.wallpaper.detail.activity.DetailActivity
import com.dalritro.pipi.wallpaper.home.bean.WallPaperBean
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * The author page's picture and video tabs. AuthorUserInfoActivity itself stops in initViews on a hidden
 * tab colour (Color.parseColor("") in Helpers.setupTabView); these are the tabs its loadAuthorFromIntent builds for
 * the author, each listing the author's works from the server and opening the detail from a tap.
 */
@RunWith(RobolectricTestRunner::class)
class AuthorTabsTest {

    private fun showAndTap(tab: AuthorPictureFragment): String {
        LocalServer("""{"": [{"id": 61}, {"id": 62}]}""").use {
            val host = Robolectric.buildActivity(AppCompatActivity::class.java).create().start().get() // not laid out: see below
            host.supportFragmentManager.beginTransaction().add(android.R.id.content, tab).commitNow()
            val list = tab.requireView().findViewById<RecyclerView>(R.id.rcvWallpaperListFrag)
            @Suppress("UNCHECKED_CAST")
            val adapter = list.adapter as BaseQuickAdapter<WallPaperBean, *>
            LocalServer.idleUntil { adapter.data.isNotEmpty() }
            assertEquals(listOf(61, 62), adapter.data.map { it.id })
            // its rows take a hidden colour (AuthorAdapter.pickBackgroundColor: Color.parseColor("")) when laid out,
            // so the tap goes straight to the tab's item listener
            adapter.getOnItemClickListener()!!.onItemClick(adapter, list, 1)
            return shadowOf(host).nextStartedActivity.component!!.className
        }
    }

    /** The picture tab lists the author's pictures; a tap opens the detail. */
    @Test
    fun pictureTabListsTheWorksAndOpensTheDetail() {
        assertEquals(DetailActivity::class.java.name, showAndTap(AuthorPictureFragment("Ann")))
    }

    /** The video tab lists the author's videos; a tap opens the detail through its own launcher. */
    @Test
    fun videoTabListsTheWorksAndOpensTheDetail() {
        assertEquals(DetailActivity::class.java.name, showAndTap(AuthorVideoFragment("Ann")))
    }
}
