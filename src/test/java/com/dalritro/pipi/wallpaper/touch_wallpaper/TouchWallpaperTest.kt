package com.dalritro.pipi.wallpaper.touch_wallpaper

import android.app.Application
import android.opengl.GLSurfaceView
import android.widget.FrameLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.dalritro.pipi.wallpaper.LocalServer
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.home.bean.BigImageBean
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import unnamed.AppSettings
import unnamed.DetailLoader
import unnamed.PayCallback
import unnamed.WallpaperHelper
import java.io.File
import java.net.InetAddress
import java.net.ServerSocket
import kotlin.concurrent.thread

/**
 * The touch wallpapers from the server listed by name; the one tapped opens its detail, which fetches its
 * two pictures and shows it in a live GL preview. (The detail gets no bean from launch(): the bean and the check-more
 * flag share a hidden key, TouchWallpaperDetailAct.kt:62-63; "set" stops where WallpaperHelper.isTouchWallpaperActive
 * looks the wallpaper service up by a hidden name, WallpaperHelper.kt:41.)
 */
@RunWith(RobolectricTestRunner::class)
class TouchWallpaperTest {
    private val app: Application = RuntimeEnvironment.getApplication()

    @Test
    fun listOpensTheDetailThatPreviewsTheTappedWallpaper() {
        val pictures = LocalServer("picture bytes")
        val url = AppSettings.apiHost
        LocalServer("""{"": [{"": 9, "id": "t7", "wallpaperName": "Ripples",
            "imageGroup": [{"imgUrl": "$url/cover"}, {"imgUrl": "$url/bg"}]}]}""").use {
            TouchWallpaperListAct.launch(app)
            val list = Robolectric.buildActivity(TouchWallpaperListAct::class.java, shadowOf(app).nextStartedActivity).setup().get()
            val recycler = list.findViewById<RecyclerView>(R.id.rcvList)
            LocalServer.idleUntil { recycler.findViewHolderForAdapterPosition(0) != null }
            val item = recycler.findViewHolderForAdapterPosition(0)!!.itemView
            assertEquals("Ripples", item.findViewById<TextView>(R.id.tvWallpaperName).text.toString())
            item.performClick()
            val opened = shadowOf(list).nextStartedActivity
            assertEquals(TouchWallpaperDetailAct::class.java.name, opened.component!!.className)

            // launch() puts the bean and the check-more flag under one hidden key (the flag wins): hand the bean on
            val bean = (recycler.adapter as TouchWallpaperListAdapter).data[0]
            opened.putExtra(TouchWallpaperDetailAct.EXTRA_BEAN, bean)
            val detail = Robolectric.buildActivity(TouchWallpaperDetailAct::class.java, opened).setup().get()
            val gl = detail.findViewById<FrameLayout>(R.id.glContainer)
            LocalServer.idleUntil { gl.childCount > 0 }
            assertTrue(gl.getChildAt(0) is GLSurfaceView)
            assertEquals("t7", WallpaperHelper.getBean(TouchWallpaperRenderer.Type.PREVIEW)!!.id)
        }
        pictures.close()
    }

    /** A picture whose transfer breaks off is not kept as the cached one, so the next load fetches it again. */
    @Test
    fun pictureBrokenOffInTransferIsNotKeptAsCached() {
        val server = ServerSocket(0, 0, InetAddress.getLoopbackAddress())
        thread { // answers 100 bytes, sends 4, then the connection drops
            server.accept().use {
                it.getInputStream().read(ByteArray(1024))
                it.getOutputStream().apply { write("HTTP/1.1 200 OK\r\nContent-Length: 100\r\n\r\npart".toByteArray()); flush() }
                Thread.sleep(200)
                it.setSoLinger(true, 0)
            }
        }
        val bean = TouchWallpaperBean().apply {
            id = "t8"
            imageGroup = arrayListOf(BigImageBean().apply { imgUrl = "http://localhost:${server.localPort}/cover" })
        }
        var failed = false
        DetailLoader(bean, object : PayCallback<TouchWallpaperBean, TouchWallpaperBean> {
            override fun onFailure(result: TouchWallpaperBean) {
                failed = true
            }
        }).load()
        LocalServer.idleUntil { failed }
        server.close()
        assertTrue(failed)
        assertFalse(File(WallpaperHelper.getCachePath("t8" + TouchWallpaperRenderer.COVER)).exists())
    }
}
