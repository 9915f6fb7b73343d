package com.dalritro.pipi.wallpaper.home.act

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.loadmore.LoadMoreStatus
import com.dalritro.pipi.wallpaper.LocalServer
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.detail.activity.DetailActivity
import com.dalritro.pipi.wallpaper.detail.view.Detail4StaticAdapter
import com.dalritro.pipi.wallpaper.home.bean.WallPaperBean
import com.dalritro.pipi.wallpaper.home.fragment.HomeFragment
import com.dalritro.pipi.wallpaper.recommend.popular.PopularRecommendActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The home list screens show the wallpapers the server hands and open the detail from an item. */
@RunWith(RobolectricTestRunner::class)
class WallpaperListScreensTest {

    private fun layOut(view: View) {
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        view.layout(0, 0, 1080, 1920)
    }

    private fun clickItem(activity: Activity, listId: Int, position: Int): Intent {
        val list = activity.findViewById<RecyclerView>(listId)
        layOut(activity.window.decorView)
        list.findViewHolderForAdapterPosition(position)!!.itemView.performClick()
        return shadowOf(activity).nextStartedActivity
    }

    /** The hot subjects page lists the served subjects; a subject's "more" opens its tag list with its name. */
    @Test
    fun hotSubjectsShowTheServedSubjectsAndOpenTheirTagList() {
        LocalServer("""{"": [{"id": 3, "name": "Cats", "list": [{"id": 31}]}]}""").use {
            val activity = Robolectric.buildActivity(HotSubjectWallpaperListAct::class.java).setup().get()
            LocalServer.idleUntil { layOut(activity.window.decorView); activity.subjectAdapter.data.isNotEmpty() }
            assertEquals("Cats", activity.subjectAdapter.data[0].name)
            assertEquals(listOf(31), activity.subjectAdapter.data[0].list!!.filter { it.itemType == 0 }.map { it.id })

            val list = activity.findViewById<RecyclerView>(R.id.rcvList4Tag)
            val row = list.findViewHolderForAdapterPosition(activity.subjectAdapter.headerLayoutCount)!!.itemView
            row.findViewById<View>(R.id.tvMore).performClick()
            val next = shadowOf(activity).nextStartedActivity
            assertEquals(WallPaperListByTagActivity::class.java.name, next.component!!.className)
            assertEquals("Cats", next.getStringExtra(""))
        }
    }

    /** A tag's list shows the served topic (its name and wallpapers); a tap opens the detail. */
    @Test
    fun tagListShowsTheServedTopicAndOpensTheDetail() {
        LocalServer("""{"": {"tagName": "Cats", "wallpaperList": [{"id": 21}, {"id": 22}]}}""").use {
            val intent = Intent(Intent.ACTION_VIEW).setClassName("com.dalritro.pipi.wallpaper", WallPaperListByTagActivity::class.java.name)
                .putExtra("", 3).putExtra("", "Cats") // as HotSubjectAdapter.openTagList builds it
            val activity = Robolectric.buildActivity(WallPaperListByTagActivity::class.java, intent).setup().get()
            LocalServer.idleUntil { activity.adapter.data.any { it.id == 22 } }
            assertEquals("Cats", activity.findViewById<TextView>(R.id.tvTitleName).text.toString())
            assertEquals(listOf(21, 22), activity.adapter.data.filter { it.itemType == 0 }.map { it.id })

            val position = activity.adapter.headerLayoutCount + activity.adapter.data.indexOfFirst { it.id == 21 }
            assertEquals(DetailActivity::class.java.name, clickItem(activity, R.id.listWallPaperListAct, position).component!!.className)
        }
    }

    /** With no server the tag's list drops its progress layer and shows its empty view. */
    @Test
    fun tagListWithNoServerShowsTheEmptyView() {
        val activity = Robolectric.buildActivity(WallPaperListByTagActivity::class.java).setup().get()
        LocalServer.idleUntil { activity.adapter.hasEmptyView() }
        layOut(activity.window.decorView)
        assertNull(activity.findViewById<View>(R.id.clProgressRoot))
        assertNotNull(activity.findViewById<View>(R.id.tvEmptyForWallpaperList))
    }

    /** The 4K list loads the served wallpapers when it first shows; a tap opens the detail. */
    @Test
    fun fourKListShowsTheServedWallpapersAndOpensTheDetail() {
        LocalServer("""{"": [{"id": 41}, {"id": 42}]}""").use {
            val activity = Robolectric.buildActivity(WallPaperList44KActivity::class.java).setup().get()
            LocalServer.idleUntil { activity.adapter.data.isNotEmpty() }
            assertEquals(listOf(41, 42), activity.adapter.data.map { it.id })
            assertEquals(DetailActivity::class.java.name, clickItem(activity, R.id.listWallPaperListAct, 1).component!!.className)
        }
    }

    /** The popular recommendation shows the first wallpaper the server hands. */
    @Test
    fun popularRecommendShowsTheFirstServedWallpaper() {
        LocalServer("""{"": {"wallpaperList": [{"id": 5}, {"id": 6}]}}""").use {
            val activity = Robolectric.buildActivity(PopularRecommendActivity::class.java).setup().get()
            val list = activity.findViewById<RecyclerView>(R.id.popularRecyclerView)
            @Suppress("UNCHECKED_CAST")
            val adapter = list.adapter as com.chad.library.adapter.base.BaseQuickAdapter<Any, *>
            LocalServer.idleUntil { adapter.data.isNotEmpty() }
            assertEquals(listOf(5), adapter.data.map { (it as WallPaperBean).id })
        }
    }

    /**
     * The home's second (static) tab, as MainFragment builds it (HomeFragment().withMode(1); MainActivity stops on a
     * hidden colour before, MainTabsTest): its category's wallpapers load when it shows, and one opens in the static
     * detail, the tab's kind being the detail's type as it is the list's.
     */
    @Test
    fun staticHomeTabOpensItsWallpaperInTheStaticDetail() {
        LocalServer("""{"": [{"id": 5, "name": "sky"}]}""").use {
            val host = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
            host.supportFragmentManager.beginTransaction().add(android.R.id.content, HomeFragment().withMode(1)).commitNow()
            val list = { host.findViewById<RecyclerView>(R.id.listHomeTab) }
            LocalServer.idleUntil { (list()?.adapter as? BaseQuickAdapter<*, *>)?.data?.isNotEmpty() == true }
            val detail = Robolectric.buildActivity(DetailActivity::class.java, clickItem(host, R.id.listHomeTab, 0)).setup().get()
            assertEquals(Detail4StaticAdapter::class.java, detail.findViewById<RecyclerView>(R.id.detailRecyclerView).adapter!!.javaClass)
        }
    }

    /** On the same tab a load-more that fails (the server gone) shows as failed, so the footer asks no more at once. */
    @Test
    fun homeTabLoadMoreThatFailsShowsAsFailed() {
        val host = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val list = { host.findViewById<RecyclerView>(R.id.listHomeTab) }
        val adapter = { list()?.adapter as? BaseQuickAdapter<*, *> }
        // A full page (the list's page size, 26), so the list offers more.
        val page = (1..26).joinToString(",") { "{\"id\": $it, \"name\": \"c$it\"}" }
        LocalServer("""{"": [$page]}""").use {
            host.supportFragmentManager.beginTransaction().add(android.R.id.content, HomeFragment().withMode(1)).commitNow()
            LocalServer.idleUntil { adapter()?.data?.isNotEmpty() == true }
        }
        list().scrollToPosition(adapter()!!.itemCount - 1)
        LocalServer.idleUntil { layOut(host.window.decorView); adapter()!!.loadMoreModule.loadMoreStatus == LoadMoreStatus.Fail }
        assertEquals(LoadMoreStatus.Fail, adapter()!!.loadMoreModule.loadMoreStatus)
    }
}
