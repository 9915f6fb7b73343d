package com.dalritro.pipi.wallpaper.make

import android.app.Application
import android.content.Intent
import android.graphics.Bitmap
import android.opengl.GLSurfaceView
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.dalritro.pipi.wallpaper.LocalServer
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.detail.WallPaperModuleHelper
import com.dalritro.pipi.wallpaper.make.landing.MakeLandingActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.GraphicsMode
import java.io.File

/**
 * Landing maker: the user's picture, opened in the landing maker as the selector hands it on, is kept as
 * the landing's background and the landing template is fetched with its element group and drawn; "set" then
 * uploads the picture and records it with the server.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class MakeLandingActivityTest {
    private val app: Application = RuntimeEnvironment.getApplication()

    @Test
    fun ownPictureBecomesTheLandingWallpaper() {
        val picture = File(app.cacheDir, "own.png")
        picture.outputStream().use { Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
        val parameters = MakeWallpaperParameters().apply {
            id = "5"
            path = picture.path
            name = "5_own.png"
            size = picture.length()
            mimeType = "image/png"
        }
        // the landing template: one element group whose element is already in place (no picture to fetch)
        LocalServer("""{"": [{"id": 9, "elementGroup": [{"groupCode": "g", "elementTotal": 1, "elements": [{"materialNo": 3}]}]}]}""").use { server ->
            val intent = Intent(app, MakeLandingActivity::class.java).putExtra("", parameters)
            val maker = Robolectric.buildActivity(MakeLandingActivity::class.java, intent).setup().get()
            val elements = maker.findViewById<View>(R.id.makeLandingInclude).findViewById<RecyclerView>(R.id.recyclerViewElements)
            LocalServer.idleUntil { elements.visibility == View.VISIBLE }
            assertEquals(1, elements.adapter!!.itemCount)
            val scene = maker.findViewById<ViewGroup>(R.id.makeLandingView)
            assertTrue((0 until scene.childCount).any { scene.getChildAt(it) is GLSurfaceView }) // the landing's renderer

            maker.findViewById<View>(R.id.tvSetWallpaper).performClick()
            // uploaded and recorded; applying it then stops where it asks for the wallpaper service by a hidden
            // name, before the live-wallpaper chooser (ElementProvider.kt:107)
            assertThrows(NullPointerException::class.java) { LocalServer.idleUntil { false } }
            assertTrue(File(WallPaperModuleHelper.getAppCacheSubDirA(), "5").isFile) // the background, kept for the landing
            assertTrue(server.requests.toString(), server.requests.any { it.contains("5_own.png") })
        }
    }
}
