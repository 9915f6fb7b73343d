package com.dalritro.pipi.wallpaper.detail

import android.Manifest
import android.app.Activity
import android.app.WallpaperManager
import android.content.ComponentName
import android.content.Intent
import android.app.Application
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.android.volley.RequestQueue
import com.dalritro.pipi.wallpaper.LocalServer
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.SetSuccessScene
import com.dalritro.pipi.wallpaper.base.bean.DevicesUserInfo
import com.dalritro.pipi.wallpaper.base.bean.PageTag
import com.dalritro.pipi.wallpaper.base.bean.WallpaperVipDto
import unnamed.MainConfigHelper
import com.dalritro.pipi.wallpaper.detail.activity.DetailActivity
import com.dalritro.pipi.wallpaper.detail.fragment.SetSuccessRecommendItemFragment
import com.dalritro.pipi.wallpaper.detail.presenter.DetailPresenter
import com.dalritro.pipi.wallpaper.detail.view.Detail4ChargeAdapter
import com.dalritro.pipi.wallpaper.detail.view.Detail4DynamicMakeAdapter
import com.dalritro.pipi.wallpaper.detail.view.Detail4GuestAdapter
import com.dalritro.pipi.wallpaper.detail.view.Detail4StaticAdapter
import com.dalritro.pipi.wallpaper.detail.view.Detail4StaticMakeAdapter
import com.dalritro.pipi.wallpaper.home.bean.WallPaperBean
import com.dalritro.pipi.wallpaper.mission.integral.MoveIntegralDialog
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Before
import org.junit.Test
import com.blankj.utilcode.util.SPUtils
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import unnamed.DetailArgs
import com.pipi.wallpaper.networkv2.NetConfigHelper
import java.io.ByteArrayOutputStream
import java.io.File
import java.awt.image.BufferedImage
import javax.imageio.ImageIO
import com.dalritro.pipi.wallpaper.core.VideoWallpaperService
import com.dalritro.pipi.wallpaper.base.ad.AdManager
import com.dalritro.pipi.wallpaper.detail.elment.SetMultiWallpaperDialog
import com.dalritro.pipi.wallpaper.detail.elment.SettingSuccessfulDialog
import java.time.Duration

/** The wallpaper detail page, opened as the lists open it (DetailPresenter.launch). */
@RunWith(RobolectricTestRunner::class)
class DetailJobsTest {
    private val app: Application = RuntimeEnvironment.getApplication()

    // Hidden preference keys are all "": the page's visit counter (an Int) and the user's info (a String) share one,
    // so each step starts from an empty store as the first visit does; SPUtils keeps its instances between tests.
    @After
    fun clearStore() = SPUtils.getInstance().clear()

    private fun idle() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))

    private fun beans(n: Int) = (1..n).map { WallPaperBean().apply { id = 100 + it; wallpaperName = "w$it" } }

    /** Opens the detail page the way the code does and builds the activity from the Intent it sent. */
    private fun open(type: Int, tag: PageTag, list: List<WallPaperBean> = beans(3), position: Int = 1, paid: Boolean = false): DetailActivity {
        clearStore()
        DetailPresenter.launch(app, DetailArgs(list, position), type, tag)
        val intent = shadowOf(app).nextStartedActivity
        assertEquals(DetailActivity::class.java.name, intent.component!!.className)
        val controller = Robolectric.buildActivity(DetailActivity::class.java, intent).create().start()
        // onStart counted the visit under the user's info key ("" both): the store as before, or a paying user
        if (paid) payingUser() else clearStore()
        return controller.postCreate(null).resume().visible().get().also { idle() }
    }

    private fun payingUser() = MainConfigHelper.saveUserInfo(DevicesUserInfo().apply {
        wallpaperVipDto = WallpaperVipDto().apply { wallpaperVipList = arrayListOf(WallpaperVipDto.WallpaperVip().apply { vipType = 1 }) }
    })

    private fun list(activity: Activity) = activity.findViewById<RecyclerView>(R.id.detailRecyclerView)

    /** The detail page shows the opened wallpapers from the chosen one, with the adapter of its page and type. */
    @Test
    fun detailPagesThroughWallpapersWithTheAdapterOfItsPage() {
        val expected = listOf(
            Triple(1, PageTag.UNKNOWN, Detail4StaticAdapter::class.java),
            Triple(0, PageTag.CHARGE_ANIM, Detail4ChargeAdapter::class.java),
            Triple(0, PageTag.GUEST, Detail4GuestAdapter::class.java),
            Triple(1, PageTag.MAKE_FOR_MINE, Detail4StaticMakeAdapter::class.java),
            Triple(0, PageTag.MAKE_FOR_MINE, Detail4DynamicMakeAdapter::class.java),
        )
        for ((type, tag, adapter) in expected) {
            val rv = list(open(type, tag))
            assertEquals("$type $tag", adapter, rv.adapter!!.javaClass)
            assertEquals(3, rv.adapter!!.itemCount)
            assertEquals(1, (rv.layoutManager as LinearLayoutManager).findFirstVisibleItemPosition())
        }
    }

    /**
     * A paying user's "set" on a static wallpaper asks where it goes; "both" has DownloadHelper save the
     * served file of a wallpaper not yet in place, sets it on the home and the lock screen and shows the success dialog.
     */
    @Test
    fun setDownloadsTheWallpaperSetsItOnBothScreensAndShowsSuccess() {
        val body = ByteArrayOutputStream().also { ImageIO.write(BufferedImage(6, 4, BufferedImage.TYPE_INT_RGB), "png", it) }.toByteArray()
        serve(200, body) { url ->
            val bean = beans(1)[0].apply { wallpaperImg = url }
            val dialog = setupDialog(bean)
            val activity = dialog.context as Activity
            dialog.findViewById<View>(R.id.allSetup).performClick()
            waitFor { find(activity, SettingSuccessfulDialog::class.java) != null }
            val file = File(WallPaperModuleHelper.getWallpaperFilePath(app, bean))
            assertTrue(body.contentEquals(file.readBytes()))
            val wallpapers = shadowOf(WallpaperManager.getInstance(app))
            for (which in listOf(WallpaperManager.FLAG_SYSTEM, WallpaperManager.FLAG_LOCK)) assertEquals(6, wallpapers.getBitmap(which)!!.width)
        }
    }

    /** The other branch: a wallpaper already in place goes on the lock screen alone, with no download. */
    @Test
    fun lockSetsAWallpaperInPlaceOnTheLockScreenAlone() {
        val bean = beans(1)[0]
        val file = File(WallPaperModuleHelper.getWallpaperFilePath(app, bean))
        file.parentFile!!.mkdirs()
        ImageIO.write(BufferedImage(6, 4, BufferedImage.TYPE_INT_RGB), "png", file)
        val dialog = setupDialog(bean)
        dialog.findViewById<View>(R.id.lock).performClick()
        waitFor { find(dialog.context as Activity, SettingSuccessfulDialog::class.java) != null }
        val wallpapers = shadowOf(WallpaperManager.getInstance(app))
        assertEquals(6, wallpapers.getBitmap(WallpaperManager.FLAG_LOCK)!!.width)
        assertEquals(null, wallpapers.getBitmap(WallpaperManager.FLAG_SYSTEM))
    }

    /**
     * "Set as wallpaper" on a video wallpaper that is in place keeps its file for VideoWallpaperService and asks the
     * live-wallpaper chooser for that service; once it is the live wallpaper, "set" has the service play it.
     */
    @Test
    fun setVideoWallpaperHandsItsFileToVideoWallpaperService() {
        val (activity, file) = openDynamicInPlace()
        val set = list(activity).findViewHolderForAdapterPosition(0)!!.itemView.findViewById<View>(R.id.btSetWallPaper)
        set.performClick()
        idle()
        assertChooserFor(VideoWallpaperService::class.java, shadowOf(activity).nextStartedActivityForResult.intent)
        assertEquals(file.path, WallPaperModuleHelper.loadLastWallpaper()!!.localPathBean!!.path)

        shadowOf(app).grantPermissions(Manifest.permission.SET_WALLPAPER_COMPONENT) // the chooser's part
        WallpaperManager.getInstance(app).setWallpaperComponent(ComponentName(app, VideoWallpaperService::class.java))
        payingUser() // the wallpaper kept for the service took the key of the user's info ("" both)
        set.performClick()
        idle()
        assertEquals(VideoWallpaperService::class.java.name, shadowOf(app).nextStartedService.component!!.className)
    }

    /** A video wallpaper not yet in place: "set as wallpaper" downloads it, then asks the chooser for the service. */
    @Test
    fun setVideoWallpaperNotInPlaceDownloadsItFirst() {
        val body = ByteArray(48) { it.toByte() }
        serve(200, body) { url ->
            val bean = beans(1)[0].apply { videoUrl = url }
            val activity = open(0, PageTag.CHARGE_ANIM, listOf(bean), 0, paid = true)
            list(activity).findViewHolderForAdapterPosition(0)!!.itemView.findViewById<View>(R.id.btSetWallPaper).performClick()
            // the chooser's Intent names no component (the last Intent started before it opened this page)
            waitFor { shadowOf(activity).peekNextStartedActivityForResult()?.let { it.intent.component == null } == true }
            assertChooserFor(VideoWallpaperService::class.java, shadowOf(activity).nextStartedActivityForResult.intent)
            assertTrue(body.contentEquals(File(WallPaperModuleHelper.getWallpaperFilePath(app, bean)).readBytes()))
        }
    }

    /**
     * The system ends the video wallpaper service before its engine had a surface (so no player yet): the base
     * WallpaperService's onDestroy still runs and ends the background thread that its onCreate started.
     */
    @Test
    fun videoWallpaperServiceEndedBeforeItsEngineHadASurfaceEndsItsThread() {
        val threads = { Thread.getAllStackTraces().keys.filter { it.name == "DefaultWallpaperLocalColorExtractor" }.toSet() }
        val before = threads()
        val service = Robolectric.buildService(VideoWallpaperService::class.java).create()
        val thread = (threads() - before).single()
        service.get().onCreateEngine() // the system's part, as the service becomes the live wallpaper
        service.destroy()
        thread.join(5000)
        assertFalse(thread.isAlive)
    }

    /**
     * A set-success recommendation page whose list arrives after the user has left the screen drops the list. (The
     * page is made and added as SetSuccessRecommendDialog.addTabs does it: the dialog stops before, as its tab mediator
     * reads the hidden colour of the first tab, Color.parseColor("") at SetSuccessRecommendDialog.kt:51.)
     */
    @Test
    fun recommendListArrivingAfterTheScreenIsGoneIsDropped() {
        LocalServer("""{"list": [{"id": 7}]}""").use {
            var answered = false
            val listener = RequestQueue.RequestFinishedListener<Any> { if (it.url.endsWith("/wallpaper/recommend/list")) answered = true }
            NetConfigHelper.requestQueue.addRequestFinishedListener(listener)
            val screen = Robolectric.buildActivity(AppCompatActivity::class.java).setup()
            val page = SetSuccessRecommendItemFragment().apply {
                setSource("t1"); setBean(beans(1)[0]); setScene(SetSuccessScene.STATIC_WALLPAPER)
            }
            screen.get().supportFragmentManager.beginTransaction().add(android.R.id.content, page).commitNow()
            screen.pause().stop().destroy()
            LocalServer.idleUntil { answered }
            NetConfigHelper.requestQueue.removeRequestFinishedListener(listener)
            assertTrue(answered)
        }
    }

    /**
     * While multi-class wallpapers play, "set" on a video wallpaper asks (SetMultiWallpaperDialog) whether
     * it goes alone or joins them; alone, it goes to the live-wallpaper chooser for VideoWallpaperService. (Joining
     * stops on the hidden preference key: the dialog stores the sound flag, a Boolean, under the key where
     * MulticlassWallpaperSetHelper.getSavedMultiWallpaper reads a String, MulticlassWallpaperSetHelper.kt:37.)
     */
    @Test
    fun multiclassModeAsksWhetherTheWallpaperGoesAlone() {
        VideoWallpaperService.setMulticlassMode()
        // a user who pays not (the dialog reads its sound flag under the key of a paying user's info, "" both), with
        // the ads off as the launcher turns them off, so that "set" goes on without the unlock ad
        AdManager.disableAds()
        try {
            val activity = openDynamicInPlace(paid = false).first
            list(activity).findViewHolderForAdapterPosition(0)!!.itemView.findViewById<View>(R.id.btSetWallPaper).performClick()
            idle()
            val dialog = find(activity, SetMultiWallpaperDialog::class.java)!!
            dialog.findViewById<View>(R.id.clSingle).performClick()
            dialog.findViewById<View>(R.id.tvSet).performClick()
            idle()
            assertChooserFor(VideoWallpaperService::class.java, shadowOf(activity).nextStartedActivityForResult.intent)
        } finally {
            AdManager.enableAds()
            VideoWallpaperService.setSingleMode()
        }
    }

    /**
     * A paying user's detail page of a video wallpaper whose file is in place: the charge-animation page, with its
     * own "set as wallpaper" button (the plain video page stops as its items inflate, on the hidden colour of the
     * text lock view they hold: Color.parseColor("") at DefaultLockerNormalCellView.kt:24).
     */
    private fun openDynamicInPlace(paid: Boolean = true): Pair<Activity, File> {
        val bean = beans(1)[0]
        val file = File(WallPaperModuleHelper.getWallpaperFilePath(app, bean))
        file.parentFile!!.mkdirs()
        file.writeBytes(ByteArray(16))
        return open(0, PageTag.CHARGE_ANIM, listOf(bean), 0, paid) to file
    }

    /** The live-wallpaper chooser's Intent names the service among its extras. */
    private fun assertChooserFor(service: Class<*>, intent: Intent) {
        val extras = intent.extras!!
        assertTrue(extras.keySet().map { extras.get(it) }.toString(), extras.keySet().any { extras.get(it) == ComponentName(app, service) })
    }

    /** Error path: a download the server refuses reaches the error action: the progress goes, the failure shows. */
    @Test
    fun failedDownloadReachesTheErrorAction() {
        serve(404, ByteArray(0)) { url ->
            val dialog = setupDialog(beans(1)[0].apply { wallpaperImg = url })
            dialog.findViewById<View>(R.id.desktop).performClick()
            assertEquals(View.VISIBLE, dialog.findViewById<View>(R.id.progress).visibility)
            waitFor { dialog.findViewById<View>(R.id.progress).visibility == View.GONE }
            idle()
            val toasts = shadowOf(app).shownToasts.flatMap { texts(it.view ?: return@flatMap emptyList<String>()) }
            assertTrue(toasts.toString(), app.getString(R.string.p7_download_failed) in toasts)
        }
    }

    /** The points entrance: a static wallpaper's page shows its icon, and a tap offers the mall (MoveIntegralDialog). */
    @Test
    fun integralEntranceShowsAndOffersTheMall() {
        val activity = open(1, PageTag.UNKNOWN)
        val entrance = list(activity).findViewHolderForAdapterPosition(1)!!.itemView.findViewById<View>(R.id.moveIntegralEntrance)
        assertEquals(View.VISIBLE, entrance.visibility)
        entrance.performClick()
        idle()
        assertTrue(find(activity, MoveIntegralDialog::class.java) != null)
    }

    /** The static set dialog of a paying user's detail page. */
    private fun setupDialog(bean: WallPaperBean): SetupStaticWallpaperDialog {
        val activity = open(1, PageTag.UNKNOWN, listOf(bean), 0, paid = true)
        list(activity).findViewHolderForAdapterPosition(0)!!.itemView.findViewById<View>(R.id.tvSetWallpaper).performClick()
        idle()
        return find(activity, SetupStaticWallpaperDialog::class.java)!!
    }

    /** Serves one file on loopback for the block. */
    private fun serve(code: Int, body: ByteArray, block: (String) -> Unit) {
        val server = com.sun.net.httpserver.HttpServer.create(java.net.InetSocketAddress("127.0.0.1", 0), 0)
        server.createContext("/") { ex -> ex.sendResponseHeaders(code, if (body.isEmpty()) -1 else body.size.toLong()); ex.responseBody.use { it.write(body) } }
        server.start()
        try { block("http://127.0.0.1:${server.address.port}/w.png") } finally { server.stop(0) }
    }

    private fun waitFor(done: () -> Boolean) {
        repeat(100) { idle(); if (done()) return; Thread.sleep(50) }
        assertTrue("timed out", done())
    }

    private fun texts(view: View): List<String> = when (view) {
        is TextView -> listOf(view.text.toString())
        is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    private fun <T : View> find(activity: Activity, type: Class<T>): T? = find(activity.window.decorView, type)

    private fun <T : View> find(view: View, type: Class<T>): T? {
        if (type.isInstance(view)) return type.cast(view)
        if (view is ViewGroup) for (i in 0 until view.childCount) find(view.getChildAt(i), type)?.let { return it }
        return null
    }
}
