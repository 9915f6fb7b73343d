/*
 * Drives the video community list against a LocalServer that answers with three videos, then taps
 * the second one. It checks that the detail opens at that video with its preview image gone, and
 * that the video's source card opens TransparentActivity. The list field and the source type come
 * from StringDecoderFacade, so the answer uses the keys the parser reads. A file is written at
 * v2's community path before the list opens, so the detail finds it there.
 */
package com.dalritro.pipi.wallpaper.video_community

import android.app.Application
import android.content.Intent
import android.os.Looper
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.SPUtils
import com.dalritro.pipi.wallpaper.LocalServer
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.detail.WallPaperModuleHelper
import com.dalritro.pipi.wallpaper.transparent.TransparentActivity
import org.json.JSONArray
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import unnamed.StringDecoderFacade
import java.io.File
import java.time.Duration

/** The video community, opened as the wallpaper list's entry opens it. */
@RunWith(RobolectricTestRunner::class)
class VideoCommunityTest {
    private val app: Application = RuntimeEnvironment.getApplication()

    /**
     * Clears the SPUtils default store after each test, so values saved in one test don't reach
     * the next.
     */
    @After
    fun clearStore() = SPUtils.getInstance().clear()

    /**
     * The list shows the server's videos; one opens VideoCommunityDetailAct at that video, which plays it,
     * and the video's card opens the page of what it shows (here the transparent wallpaper, which needs no request).
     */
    @Test
    fun listOpensTheDetailAtTheVideoAndItsCardOpensItsPage() {
        // the list's field and the card's source type are hidden strings, taken as the code reads them
        val listField = StringDecoderFacade.decodeString("Fyuqzd0XS6q/Qls=")
        val transparent = StringDecoderFacade.decodeString("BMzZZiYrefVUQb7UEVQUlw")
        // Builds three videos, v1 to v3, each with an empty videoUrl and one source config (c1 to
        // c3) of the transparent type.
        val videos = JSONArray((1..3).map {
            JSONObject().put("videoId", "v$it").put("videoUrl", "")
                .put("sourceVideoConfigList", JSONArray().put(JSONObject().put("configId", "c$it").put("sourceType", transparent)))
        })
        // Only videoId is set here, so the path computed below is the one for v2.
        val chosen = VideoCommunityBean().apply { videoId = "v2" }
        // mkdirs creates any missing folders first, so that writeBytes can create the 16-byte
        // file.
        File(WallPaperModuleHelper.getVideoCommunityPath(app, chosen)).apply { parentFile!!.mkdirs(); writeBytes(ByteArray(16)) }
        // use closes the server when the block ends, even if an assertion fails.
        LocalServer(JSONObject().put(listField, videos).toString()).use {
            val list = Robolectric.buildActivity(VideoCommunityListAct::class.java, Intent(app, VideoCommunityListAct::class.java)).setup().get()
            val rv = list.findViewById<RecyclerView>(R.id.rcvList)
            LocalServer.idleUntil { list.adapter.data.size == 3 }
            // After the data arrives, idling the main looper lets the RecyclerView bind, so the
            // view holders exist for the tap.
            shadowOf(Looper.getMainLooper()).idle()
            // Position 1 is the second video in the server's order, v2, which the detail is then
            // expected to select.
            rv.findViewHolderForAdapterPosition(1)!!.itemView.performClick()

            val detail = Robolectric.buildActivity(VideoCommunityDetailAct::class.java, shadowOf(list).nextStartedActivity).setup().get()
            // Advances the main looper's clock by 500 ms, so work delayed within that window runs
            // before the preview's visibility is read.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))
            assertEquals(View.GONE, detail.findViewById<View>(R.id.imgPreView).visibility)
            assertEquals("v2", detail.adapter.selectedBean!!.videoId)

            // The !! fails the test if the row at position 1 of the detail's list is not laid out.
            val card = detail.findViewById<RecyclerView>(R.id.rcvList).findViewHolderForAdapterPosition(1)!!.itemView
            assertEquals(View.VISIBLE, card.findViewById<View>(R.id.includeStyle1).visibility)
            // Clicking the card for the transparent source type opens TransparentActivity, the
            // next activity read from the shadow.
            card.findViewById<View>(R.id.includeStyle1).performClick()
            assertEquals(TransparentActivity::class.java.name, shadowOf(detail).nextStartedActivity.component!!.className)
        }
    }
}
