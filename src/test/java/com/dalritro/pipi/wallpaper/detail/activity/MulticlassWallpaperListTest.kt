package com.dalritro.pipi.wallpaper.detail.activity

import android.app.Application
import android.content.Intent
import android.os.Looper
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.SPUtils
import com.dalritro.pipi.wallpaper.LocalServer
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.mine.WallPaperListAct
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.json.JSONArray
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import unnamed.WallPaperList
import java.time.Duration

/**
 * Multi-class wallpapers. MulticlassWallpaperAct itself stops as it shows: its auto-change modes bind
 * with the hidden colour Color.parseColor("") (MulticlassWallpaperAct.kt:812), so its list pages are opened here
 * with the Intent its openListPage builds.
 */
@RunWith(RobolectricTestRunner::class)
class MulticlassWallpaperListTest {
    private val app: Application = RuntimeEnvironment.getApplication()

    @After
    fun clearStore() = SPUtils.getInstance().clear()

    /** Receives what the detail page hands to the multi-class page. */
    class Receiver {
        val lists = mutableListOf<WallPaperList>()

        @Subscribe
        fun on(event: WallPaperList) { lists += event }
    }

    /**
     * The downloaded list shows the server's wallpapers, asked for through WallpaperListPresenter as the user's own
     * lists ask for theirs, and more on scrolling; one opens in MultiWallpaperDetailAct, whose "add" hands it to the multi-class
     * page and closes.
     */
    @Test
    fun listPagesAndItsDetailAddsTheWallpaperToTheMulticlassPage() {
        val page = JSONArray((1..20).map { JSONObject().put("id", it).put("videoUrl", "") })
        LocalServer(JSONObject().put("", page).toString()).use { server ->
            val intent = Intent(app, MulticlassWallpaperListAct::class.java)
                .putExtra(MulticlassWallpaperListAct.getPostTypeKey(), MulticlassWallpaperListAct.PostType.DOWNLOAD.code)
            val list = Robolectric.buildActivity(MulticlassWallpaperListAct::class.java, intent).setup().get()
            val rv = list.findViewById<RecyclerView>(R.id.rcvList)
            val adapter = rv.adapter as MulticlassWallpaperListAct.ListAdapter
            LocalServer.idleUntil { adapter.data.size == 20 }
            adapter.loadMoreModule.loadMoreToLoading()
            LocalServer.idleUntil { adapter.data.size == 40 }
            // each page is asked for with the fields the user's own list (mine/WallPaperListAct) asks with
            Robolectric.buildActivity(WallPaperListAct::class.java).setup()
            LocalServer.idleUntil { server.requests.size == 3 }
            val fields = server.requests.map { JSONObject(it).keys().asSequence().toSet() }
            assertEquals(listOf(fields[2], fields[2]), fields.take(2))

            rv.findViewHolderForAdapterPosition(2)!!.itemView.performClick()
            val detailIntent = shadowOf(list).nextStartedActivity
            val detail = Robolectric.buildActivity(MultiWallpaperDetailAct::class.java, detailIntent).setup().get()
            val receiver = Receiver().also { EventBus.getDefault().register(it) }
            try {
                detail.findViewById<View>(R.id.tvAdd).performClick()
                assertEquals(listOf(3), receiver.lists.single().wallPaperList.map { it.id })
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
                assertTrue(detail.isFinishing)
            } finally {
                EventBus.getDefault().unregister(receiver)
            }
        }
    }

    /** The limit: with ten wallpapers on the multi-class page, the detail page's "add" hands nothing on and stays. */
    @Test
    fun detailAddsNothingToAFullMulticlassPage() {
        val intent = Intent(app, MultiWallpaperDetailAct::class.java)
            .putExtra(MultiWallpaperDetailAct.extraKey, JSONObject().put("id", 3).toString())
        val detail = Robolectric.buildActivity(MultiWallpaperDetailAct::class.java, intent).setup().get()
        val receiver = Receiver().also { EventBus.getDefault().register(it) }
        MulticlassWallpaperAct.setSelectedIndex(10)
        try {
            detail.findViewById<View>(R.id.tvAdd).performClick()
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
            assertEquals(0, receiver.lists.size)
            assertFalse(detail.isFinishing)
        } finally {
            MulticlassWallpaperAct.setSelectedIndex(0)
            EventBus.getDefault().unregister(receiver)
        }
    }
}
