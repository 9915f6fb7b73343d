package com.dalritro.pipi.wallpaper.make

import android.app.Application
import android.app.WallpaperManager
import android.content.Intent
import android.graphics.Bitmap
import android.view.View
import android.widget.ImageView
import com.dalritro.pipi.wallpaper.LocalServer
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.make.picture.MakePictureActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import java.io.File

/**
 * The user's own picture, opened in the picture maker as the selector hands it on, is shown; "set" uploads
 * it, records it under its name with the server and sets it as the wallpaper. (The made wallpapers' list,
 * MakeHistoryListActivity, stops on a hidden colour in its first tab: MakeHistoryListActivity.kt:78.)
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class MakePictureActivityTest {
    private val app: Application = RuntimeEnvironment.getApplication()

    @Test
    fun ownPictureIsUploadedRecordedAndSetAsTheWallpaper() {
        val picture = File(app.cacheDir, "own.png")
        picture.outputStream().use { Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
        val parameters = MakeWallpaperParameters().apply {
            id = "3"
            path = picture.path
            name = "3_own.png"
            size = picture.length()
            mimeType = "image/png"
        }
        LocalServer("""{"": []}""").use { server ->
            val intent = Intent(app, MakePictureActivity::class.java).putExtra("", parameters)
            val maker = Robolectric.buildActivity(MakePictureActivity::class.java, intent).setup().get()
            assertNotNull(maker.findViewById<ImageView>(R.id.ivDetail).drawable)
            maker.findViewById<View>(R.id.tvSetWallpaper).performClick()
            val wallpapers = shadowOf(WallpaperManager.getInstance(app))
            // set, the wallpaper's success dialog stops on a hidden colour (MakeWallpaperSetUpDialog.kt:44)
            assertThrows(StringIndexOutOfBoundsException::class.java) { LocalServer.idleUntil { false } }
            assertNotNull(wallpapers.getBitmap(WallpaperManager.FLAG_SYSTEM))
            assertTrue(server.requests.toString(), server.requests.any { it.contains("3_own.png") })
        }
    }

    /** A picture over the maker's 10 MB limit is neither uploaded nor set: the screen stays as it was. */
    @Test
    fun pictureOverTheSizeLimitIsNotUploaded() {
        val parameters = MakeWallpaperParameters().apply { path = File(app.cacheDir, "big.png").path; size = 10485761L }
        LocalServer("""{"": []}""").use { server ->
            val intent = Intent(app, MakePictureActivity::class.java).putExtra("", parameters)
            val maker = Robolectric.buildActivity(MakePictureActivity::class.java, intent).setup().get()
            maker.findViewById<View>(R.id.tvSetWallpaper).performClick()
            assertEquals(View.GONE, maker.findViewById<View>(R.id.loadingView).visibility)
            assertTrue(server.requests.isEmpty())
            assertNull(shadowOf(WallpaperManager.getInstance(app)).getBitmap(WallpaperManager.FLAG_SYSTEM))
        }
    }
}
