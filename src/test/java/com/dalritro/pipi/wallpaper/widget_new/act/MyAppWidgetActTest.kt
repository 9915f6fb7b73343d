/*
 * Both tests start MyAppWidgetAct through its start() with the application context, then build the
 * activity from the intent the shadow application recorded. The first checks that the pager and
 * the tab layout agree on five pages and that close finishes the screen. The second points the API
 * host at a local HttpServer whose handler blocks on a latch. It watches the shared Volley queue
 * for the super widgets list request, closes and destroys the screen, then releases the latch and
 * waits until that request finishes.
 */
package com.dalritro.pipi.wallpaper.widget_new.act

import android.app.Application
import android.os.Looper
import android.view.View
import androidx.viewpager2.widget.ViewPager2
import com.android.volley.RequestQueue
import com.dalritro.pipi.wallpaper.LocalServer
import com.dalritro.pipi.wallpaper.R
import com.google.android.material.tabs.TabLayout
import com.pipi.wallpaper.networkv2.NetConfigHelper
import com.sun.net.httpserver.HttpServer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import unnamed.AppSettings
import java.net.InetSocketAddress
import java.util.concurrent.CountDownLatch

/**
 * My widgets: MyAppWidgetAct, as its start() opens it, shows one tab a page (the added widgets by size,
 * then the super widgets); its close button leaves the screen, also while the super widgets' list is on its way.
 */
@RunWith(RobolectricTestRunner::class)
class MyAppWidgetActTest {
    private val app: Application = RuntimeEnvironment.getApplication()

    @Test
    fun opensWithATabForEachPageAndCloses() {
        MyAppWidgetAct.start(app)
        val screen = Robolectric.buildActivity(MyAppWidgetAct::class.java, shadowOf(app).nextStartedActivity).setup().get()
        shadowOf(Looper.getMainLooper()).idle()

        val pages = screen.findViewById<ViewPager2>(R.id.myWidgetPager).adapter!!.itemCount
        assertEquals(5, pages)
        // Requires one tab per pager page, so adding a page without a tab fails here.
        assertEquals(pages, screen.findViewById<TabLayout>(R.id.myWidgetTab).tabCount)

        screen.findViewById<View>(R.id.close).performClick()
        assertTrue(screen.isFinishing)
    }

    @Test
    fun closedBeforeTheSuperWidgetsListComes() {
        // the API server answers once the screen is closed
        val held = CountDownLatch(1)
        // Port 0 lets the system pick a free port, and a backlog of 0 takes the system default.
        val server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)
        server.createContext("/") { ex ->
            held.await()
            val body = """{"": {"widgetInfoList": []}}""".toByteArray()
            ex.sendResponseHeaders(200, body.size.toLong()); ex.responseBody.use { it.write(body) }
        }
        server.start()
        // This must run before start(), so the screen's requests go to the local server.
        AppSettings.setApiHost("http://127.0.0.1:${server.address.port}")
        var answered = false
        // the super widgets page's list request (its module code, 109)
        val listener = RequestQueue.RequestFinishedListener<Any> { if (String(it.body) == """{"":109}""") answered = true }
        NetConfigHelper.requestQueue.addRequestFinishedListener(listener)
        try {
            MyAppWidgetAct.start(app)
            val screen = Robolectric.buildActivity(MyAppWidgetAct::class.java, shadowOf(app).nextStartedActivity).setup()
            screen.get().findViewById<View>(R.id.close).performClick()
            // Takes the activity all the way to destroyed while its list request is still held by
            // the server.
            screen.pause().stop().destroy()
            held.countDown()
            LocalServer.idleUntil { answered }
            assertTrue(answered)
        } finally {
            // The queue outlives this test, so the listener is removed and the server stopped with
            // no delay even when an assertion fails.
            NetConfigHelper.requestQueue.removeRequestFinishedListener(listener)
            server.stop(0)
        }
    }
}
