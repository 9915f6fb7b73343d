package com.dalritro.pipi.wallpaper.theme

import android.os.Looper
import android.provider.MediaStore
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.io.File

/**
 * Download a theme: ThemeDownloadAct and ThemeDownloadDialog stop at their first tab's hidden colour
 * (ThemeDownloadAct:32, ThemeDownloadDialog's tab setup), so the rule their items rest on is run as the widget tab
 * runs it: ThemeDownloadHelper with the theme's files already downloaded.
 */
@RunWith(RobolectricTestRunner::class)
class ThemeDownloadHelperTest {

    /** Each downloaded wallpaper of the theme goes into the gallery (MediaStore images), then the callback hears 200. */
    @Test
    fun downloadedWallpapersAreSavedToTheGallery() {
        val app = RuntimeEnvironment.getApplication()
        val theme = ThemeBean().apply {
            id = 42
            wps = arrayListOf(ThemeWallpaperBean(7, 1, "https://example.org/7.jpg"), ThemeWallpaperBean(8, 1, "https://example.org/8.jpg"))
        }
        val items = ThemeDownloadHelper.createTask(app, theme)
        assertEquals(2, items.size)
        items.forEach { File(it.targetFilePath).apply { parentFile!!.mkdirs(); writeBytes(ByteArray(3000) { 1 }) } }

        val results = mutableListOf<Int>()
        ThemeDownloadHelper(items, unnamed.Callback3 { results += it }).startDownload()
        repeat(100) { if (results.isEmpty()) { Thread.sleep(20); shadowOf(Looper.getMainLooper()).idle() } }

        // both files written before "done", which is heard once
        assertEquals(listOf(200), results)
        val inserts = shadowOf(app.contentResolver).insertStatements
        assertEquals(listOf(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, MediaStore.Images.Media.EXTERNAL_CONTENT_URI), inserts.map { it.uri })
    }
}
