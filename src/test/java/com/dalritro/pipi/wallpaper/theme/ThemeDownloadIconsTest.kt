package com.dalritro.pipi.wallpaper.theme

import android.content.Intent
import android.provider.MediaStore
import com.dalritro.pipi.wallpaper.LocalServer
import com.sun.net.httpserver.HttpServer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.io.File
import java.net.InetSocketAddress

/**
 * Download a theme: ThemeDownloadAct and ThemeDownloadDialog stop at their first tab's hidden colour
 * (ThemeDownloadAct:32, ThemeDownloadDialog:74), and their icon and widget tabs ask for the storage permission under
 * hidden names, which the permission library finds undeclared and denies (PermissionHelper:360). The icon tab's
 * download runs here as the tab hands it on: the chosen icons, fetched from the server, go into the gallery.
 */
@RunWith(RobolectricTestRunner::class)
class ThemeDownloadIconsTest {

    /** The download page, opened with its theme, pages its icon and widget tabs and reaches the first tab's colour. */
    @Test
    fun downloadPageHoldsTheIconAndWidgetTabs() {
        val intent = Intent(RuntimeEnvironment.getApplication(), ThemeDownloadAct::class.java)
            .putExtra(ThemeDetailAct.getExtraKey(), ThemeBean().apply { id = 42 })
        val page = Robolectric.buildActivity(ThemeDownloadAct::class.java, intent)
        val stop = assertThrows(StringIndexOutOfBoundsException::class.java) { page.setup() }
        assertTrue(stop.stackTrace.any { it.className == ThemeDownloadAct::class.java.name && it.methodName == "configureTab" })
        val tabs = page.get().getAdapter()
        assertEquals(listOf(ThemeDownloadIconItemFragment::class, ThemeDownloadWidgetItemFragment::class),
            (0 until tabs.itemCount).map { tabs.createFragment(it)::class })
    }

    @Test
    fun chosenIconsAreFetchedAndSavedToTheGallery() {
        val app = RuntimeEnvironment.getApplication()
        val body = ByteArray(3000) { (it % 251).toByte() }
        val served = java.util.Collections.synchronizedList(mutableListOf<String>())
        val server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)
        server.createContext("/") { ex ->
            served += ex.requestURI.path
            ex.sendResponseHeaders(200, body.size.toLong()); ex.responseBody.use { it.write(body) }
        }
        server.start()
        try {
            val base = "http://127.0.0.1:${server.address.port}"
            val theme = ThemeBean().apply { id = 42 }
            val chosen = arrayListOf(AppInfoBean("notes", "com.example.notes", url = "$base/notes.png"), AppInfoBean("mail", "com.example.mail", url = "$base/mail.png"))
            val items = ThemeDownloadHelper.createTask(app, chosen, theme)
            Robolectric.setupContentProvider(ThemeDownloadHelperTest.Gallery::class.java, MediaStore.AUTHORITY)
            listOf(1, 2).forEach { shadowOf(app.contentResolver).registerOutputStream(android.net.Uri.parse("${MediaStore.Images.Media.EXTERNAL_CONTENT_URI}/$it"), java.io.ByteArrayOutputStream()) }
            val results = mutableListOf<Int>()
            ThemeDownloadHelper(items) { results += it }.startDownload()
            LocalServer.idleUntil { results.isNotEmpty() }

            assertEquals(setOf("/notes.png", "/mail.png"), served.toSet())
            items.forEach { assertEquals(body.toList(), File(it.targetFilePath).readBytes().toList()) }
            assertEquals(setOf(200), results.toSet())
            assertEquals(2, shadowOf(app.contentResolver).insertStatements.count { it.uri == MediaStore.Images.Media.EXTERNAL_CONTENT_URI })
        } finally {
            server.stop(0)
        }
    }
}
