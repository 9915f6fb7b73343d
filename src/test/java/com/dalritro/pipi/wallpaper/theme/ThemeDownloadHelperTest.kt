package com.dalritro.pipi.wallpaper.theme

import android.content.ContentProvider
import android.content.ContentUris
import android.content.ContentValues
import android.net.Uri
import android.os.Looper
import android.provider.MediaStore
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.io.ByteArrayOutputStream
import java.io.File
import java.util.concurrent.atomic.AtomicLong

/**
 * Download a theme: ThemeDownloadAct and ThemeDownloadDialog stop at their first tab's hidden colour
 * (ThemeDownloadAct:32, ThemeDownloadDialog's tab setup), so the rule their items rest on is run as the widget tab
 * runs it: ThemeDownloadHelper with the theme's files already downloaded.
 */
@RunWith(RobolectricTestRunner::class)
class ThemeDownloadHelperTest {
    private val app = RuntimeEnvironment.getApplication()

    /** The theme's two wallpapers at [urls], the files already downloaded when [downloaded]. */
    private fun items(vararg urls: String, downloaded: Boolean = true) = ThemeDownloadHelper.createTask(app, ThemeBean().apply {
        id = 42
        wps = arrayListOf(ThemeWallpaperBean(7, 1, urls[0]), ThemeWallpaperBean(8, 1, urls[1]))
    }).onEach { if (downloaded) File(it.targetFilePath).apply { parentFile!!.mkdirs(); writeBytes(ByteArray(3000) { 1 }) } }

    /** What the caller hears once the helper has run (at most 10 s). */
    private fun heard(items: ArrayList<unnamed.DownloadRequest>): List<Int> {
        val results = mutableListOf<Int>()
        ThemeDownloadHelper(items, unnamed.Callback3 { results += it }).startDownload()
        repeat(500) { if (results.isEmpty()) { Thread.sleep(20); shadowOf(Looper.getMainLooper()).idle() } }
        Thread.sleep(200) // anything heard after the first answer
        shadowOf(Looper.getMainLooper()).idle()
        return results
    }

    /** Each downloaded wallpaper of the theme goes into the gallery (MediaStore images), then the callback hears 200. */
    @Test
    fun downloadedWallpapersAreSavedToTheGallery() {
        val items = items("https://example.org/7.jpg", "https://example.org/8.jpg")
        assertEquals(2, items.size)
        Robolectric.setupContentProvider(Gallery::class.java, MediaStore.AUTHORITY)
        val pictures = listOf(1, 2).map { id ->
            ByteArrayOutputStream().also { shadowOf(app.contentResolver).registerOutputStream(Uri.parse("${MediaStore.Images.Media.EXTERNAL_CONTENT_URI}/$id"), it) }
        }

        // both files written before "done", which is heard once
        assertEquals(listOf(200), heard(items))
        val inserts = shadowOf(app.contentResolver).insertStatements
        assertEquals(listOf(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, MediaStore.Images.Media.EXTERNAL_CONTENT_URI), inserts.map { it.uri })
        assertEquals(listOf(3000, 3000), pictures.map { it.size() })
    }

    /** A gallery that takes no picture (a full device): the caller hears the failure (500), not "done". */
    @Test
    fun wallpapersTheGalleryRefusesAreReportedAsFailed() {
        Robolectric.setupContentProvider(FullGallery::class.java, MediaStore.AUTHORITY)
        assertEquals(listOf(500), heard(items("https://example.org/7.jpg", "https://example.org/8.jpg")))
    }

    /** Wallpapers whose download fails (no server answers): the caller hears the failure once. */
    @Test
    fun aFailedDownloadIsReportedOnce() {
        assertEquals(listOf(500), heard(items("http://127.0.0.1:1/7.jpg", "http://127.0.0.1:1/8.jpg", downloaded = false)))
    }

    /** The media store: numbers each picture inserted (its file is the stream the test registers for it). */
    open class Gallery : ContentProvider() {
        private val rows = AtomicLong()
        override fun onCreate() = true
        override fun insert(uri: Uri, values: ContentValues?): Uri? = ContentUris.withAppendedId(uri, rows.incrementAndGet())
        override fun query(uri: Uri, p: Array<out String>?, s: String?, a: Array<out String>?, o: String?) = null
        override fun update(uri: Uri, values: ContentValues?, s: String?, a: Array<out String>?) = 0
        override fun delete(uri: Uri, s: String?, a: Array<out String>?) = 0
        override fun getType(uri: Uri): String? = null
    }

    /** The media store of a full device: it inserts nothing. */
    class FullGallery : Gallery() {
        override fun insert(uri: Uri, values: ContentValues?): Uri? = null
    }
}
