package com.dalritro.pipi.wallpaper.mine

import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.loadmore.LoadMoreStatus
import com.dalritro.pipi.wallpaper.LocalServer
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.bean.PageTag
import com.dalritro.pipi.wallpaper.detail.activity.DetailActivity
import com.dalritro.pipi.wallpaper.home.bean.TagGroupBean
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertThrows
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import unnamed.PageIntentFactory

/** The mine page's lists (wallpapers of a kind, followed subjects). */
@RunWith(RobolectricTestRunner::class)
class MineWallpaperListsTest {

    private fun layOut(view: View) {
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        view.layout(0, 0, 1080, 1920)
    }

    /** The wallpaper list shows what the server hands for its kind; a tap opens the detail. */
    @Test
    fun wallpaperListShowsTheServedWallpapersAndOpensTheDetail() {
        LocalServer("""{"": [{"id": 11}, {"id": 12}]}""").use {
            val activity = Robolectric.buildActivity(WallPaperListAct::class.java).setup().get()
            LocalServer.idleUntil { activity.wallPaperAdapter.data.isNotEmpty() }
            assertEquals(listOf(11, 12), activity.wallPaperAdapter.data.map { it.id })

            layOut(activity.window.decorView)
            activity.findViewById<RecyclerView>(R.id.listWallPaperListAct).findViewHolderForAdapterPosition(1)!!.itemView.performClick()
            assertEquals(DetailActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
        }
    }

    /** With no server the wallpaper list shows its empty view. */
    @Test
    fun wallpaperListWithNoServerShowsTheEmptyView() {
        val activity = Robolectric.buildActivity(WallPaperListAct::class.java).setup().get()
        LocalServer.idleUntil { activity.wallPaperAdapter.hasEmptyView() }
        layOut(activity.window.decorView)
        assertNotNull(activity.findViewById<TextView>(R.id.tvEmptyForWallpaperList))
        assertEquals(0, activity.wallPaperAdapter.data.size)
    }

    /**
     * WallPaperListActivity, opened as the app opens the collected wallpapers, pages its two tabs and stops where the
     * first tab takes a hidden colour (WallPaperListActivity:50); its second tab is shown here as its pager would show
     * it: it lists the served wallpapers and a tap opens the detail.
     */
    @Test
    fun mineTabListsTheServedWallpapersAndOpensTheDetail() {
        LocalServer("""{"": [{"id": 13}, {"id": 14}]}""").use {
            val intent = PageIntentFactory.createPageIntent(RuntimeEnvironment.getApplication(), PageTag.COLLECT.id)
            val screen = Robolectric.buildActivity(WallPaperListActivity::class.java, intent)
            assertThrows(StringIndexOutOfBoundsException::class.java) { screen.setup() }
            val pager = screen.get().findViewById<ViewPager2>(R.id.vpMine)
            assertSame(screen.get().viewPagerAdapter, pager.adapter)
            assertEquals(2, pager.adapter!!.itemCount)

            val host = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
            val tab = screen.get().viewPagerAdapter.createFragment(1) as WallpaperList4MineFragment
            host.supportFragmentManager.beginTransaction().add(android.R.id.content, tab).commitNow()
            LocalServer.idleUntil { tab.getWallPaperAdapter().data.isNotEmpty() }
            assertEquals(listOf(13, 14), tab.getWallPaperAdapter().data.map { it.id })

            layOut(host.window.decorView)
            tab.requireView().findViewById<RecyclerView>(R.id.rcvWallpaperListFrag).findViewHolderForAdapterPosition(0)!!.itemView.performClick()
            assertEquals(DetailActivity::class.java.name, shadowOf(host).nextStartedActivity.component!!.className)
        }
    }

    /** The followed subjects page lists the subjects the server hands. */
    @Test
    fun attentionSubjectsShowTheServedSubjects() {
        LocalServer("""{"": [{"id": 3, "name": "Cats", "list": [{"id": 31}]}]}""").use {
            val activity = Robolectric.buildActivity(MyAttentionSubjectAct::class.java).setup().get()
            @Suppress("UNCHECKED_CAST")
            val adapter = activity.findViewById<RecyclerView>(R.id.rcvList).adapter as BaseQuickAdapter<TagGroupBean, *>
            LocalServer.idleUntil { adapter.data.isNotEmpty() }
            assertEquals(listOf("Cats"), adapter.data.map { it.name })
        }
    }

    /** A later page of the followed subjects that fails (the server gone) keeps the shown subjects and shows as failed. */
    @Test
    fun attentionSubjectsLaterPageThatFailsKeepsTheShownSubjects() {
        // a full page (the page's size, 4), so the list offers more
        val page = (1..4).joinToString(",") { """{"id": $it, "name": "s$it", "list": [{"id": ${it * 10}}]}""" }
        val activity = Robolectric.buildActivity(MyAttentionSubjectAct::class.java)
        @Suppress("UNCHECKED_CAST")
        val adapter = { activity.get().findViewById<RecyclerView>(R.id.rcvList).adapter as BaseQuickAdapter<TagGroupBean, *> }
        LocalServer("""{"": [$page]}""").use {
            activity.setup()
            LocalServer.idleUntil { adapter().data.isNotEmpty() }
        }
        activity.get().findViewById<RecyclerView>(R.id.rcvList).scrollToPosition(adapter().itemCount - 1)
        LocalServer.idleUntil { layOut(activity.get().window.decorView); adapter().loadMoreModule.loadMoreStatus == LoadMoreStatus.Fail }
        assertEquals(LoadMoreStatus.Fail, adapter().loadMoreModule.loadMoreStatus)
        assertEquals(listOf("s1", "s2", "s3", "s4"), adapter().data.map { it.name })
    }
}
