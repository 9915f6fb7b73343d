package com.dalritro.pipi.wallpaper.landing

import android.os.Looper
import android.view.View
import android.Manifest
import android.app.WallpaperManager
import android.content.ComponentName
import android.opengl.GLSurfaceView
import android.view.SurfaceHolder
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.chad.library.adapter.base.BaseQuickAdapter
import com.dalritro.pipi.wallpaper.LocalServer
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.detail.elment.BoomTextView
import com.dalritro.pipi.wallpaper.home.bean.CategoryBean
import com.dalritro.pipi.wallpaper.landing.preview.LandingPreviewActivity
import com.google.android.material.tabs.TabLayout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.util.ReflectionHelpers
import unnamed.AppSettings

/** Landing wallpapers: their list page, the preview, and the live wallpaper that shows them. */
@RunWith(RobolectricTestRunner::class)
class LandingActivityTest {

    /**
     * The landing page asks for its categories; each one the server answers becomes a tab with its list
     * page, and the shown tab's list loads its first page (the same answer read as landing wallpapers).
     */
    @Test
    fun answeredCategoriesBecomeTabs() {
        LocalServer("""{"": [{"id": 5, "name": "sky", "code": "c5"}]}""").use {
            val page = Robolectric.buildActivity(LandingActivity::class.java)
            // the loaded items take a hidden placeholder colour as they are bound (LandingItemFragmenAdapter:98)
            val stop = assertThrows(StringIndexOutOfBoundsException::class.java) { page.setup(); LocalServer.idleUntil { false } }
            val activity = page.get()
            assertTrue(stop.stackTrace.any { it.className == LandingItemFragmenAdapter::class.java.name })
            val tabs = activity.findViewById<TabLayout>(R.id.baseTabOptions)
            assertEquals("sky", tabs.getTabAt(0)!!.customView!!.findViewById<TextView>(R.id.tvTabItem).text.toString())
            assertEquals(1, activity.findViewById<ViewPager2>(R.id.baseTabViewPager).adapter!!.itemCount)
            val list = activity.findViewById<RecyclerView>(R.id.recyclerViewLandingItem).adapter as LandingItemFragmenAdapter
            assertEquals(listOf(5), list.data.map { it.id })
        }
    }

    /** With no answer to the categories request the landing page shows its no-network view, and no tabs. */
    @Test
    fun noAnswerShowsTheNoNetworkView() {
        val activity = Robolectric.buildActivity(LandingActivity::class.java).setup().get()
        val noNet = activity.findViewById<View>(R.id.baseTabNoNetRoot)
        LocalServer.idleUntil { noNet.visibility == View.VISIBLE }
        assertEquals(View.VISIBLE, noNet.visibility)
        assertEquals(0, activity.findViewById<TabLayout>(R.id.baseTabOptions).tabCount)
    }

    /**
     * A nature landing page, made as its tab page makes it (NatureLandingItemFragment(category); nothing in the app opens
     * that tab page, NatureLandingWallpaperFragment, today), is made again by the system with its no-argument constructor
     * when its activity is recreated, and loads its list again.
     */
    @Test
    fun recreatedNatureLandingPageLoadsItsList() {
        LocalServer("""{"": []}""").use {
            val answered = { page: Fragment -> page.requireView().findViewById<View>(R.id.clNoNetRoot).visibility == View.GONE }
            val host = Robolectric.buildActivity(FragmentActivity::class.java).setup()
            val first = NatureLandingItemFragment(CategoryBean().apply { id = 5; code = "c5" })
            host.get().supportFragmentManager.beginTransaction().add(android.R.id.content, first).commitNow()
            LocalServer.idleUntil { answered(first) }
            host.recreate()
            val page = host.get().supportFragmentManager.fragments.single()
            LocalServer.idleUntil { answered(page) }
            assertTrue(answered(page))
        }
    }

    /**
     * A landing wallpaper of a tab's list opens the preview with that list; the preview fetches the
     * wallpaper's picture and its element group's pictures, then offers "set as wallpaper"; LandingWallpaperService,
     * the live wallpaper the code hands to the system's chooser, is then the wallpaper.
     */
    @Test
    fun previewOffersSettingTheLiveWallpaper() {
        LocalServer("picture").use {
            val url = AppSettings.apiHost
            // one answer for the categories, the tab's list (same hidden list field) and the app's other requests
            LocalServer("""{"": [{"id": 7, "name": "sky", "code": "c5", "sourceImage": "$url/s", "elementGroup":
                [{"groupCode": "g", "elementTotal": 1, "elements": [{"materialNo": 3, "imgUrl": "$url/e"}]}]}]}""").use {
                val page = Robolectric.buildActivity(LandingActivity::class.java)
                // an item stops as it is drawn, on its hidden placeholder colour (LandingItemFragmenAdapter.kt:98): the
                // preview lies behind it, so the list is kept from drawing and the tab's own item click is handed the item
                assertThrows(StringIndexOutOfBoundsException::class.java) { page.setup(); LocalServer.idleUntil { false } }
                val landing = page.get()
                val items = { landing.findViewById<RecyclerView>(R.id.recyclerViewLandingItem) }
                items().visibility = View.GONE
                val adapter = items().adapter as BaseQuickAdapter<*, *>
                adapter.getOnItemClickListener()!!.onItemClick(adapter, items(), 0)

                val preview = Robolectric.buildActivity(LandingPreviewActivity::class.java, shadowOf(landing).nextStartedActivity).setup().get()
                assertTrue(adapter.data.isNotEmpty()) // the tab's list, handed to the preview whole
                assertEquals(adapter.data.size, preview.findViewById<ViewPager2>(R.id.vpLandingPreview).adapter!!.itemCount)
                assertEquals("c5", LandingPreviewActivity.currentCategory?.code)
                shadowOf(Looper.getMainLooper()).idle()
                val set = preview.findViewById<BoomTextView>(R.id.landingSetWallpaper)
                LocalServer.idleUntil { set.isEnabled }
                assertTrue(set.isEnabled)
            }
        }
        val app = RuntimeEnvironment.getApplication()
        val wallpapers = WallpaperManager.getInstance(app)
        shadowOf(app).grantPermissions(Manifest.permission.SET_WALLPAPER_COMPONENT) // as the system's chooser holds it
        wallpapers.setWallpaperComponent(ComponentName(app, LandingWallpaperService::class.java))
        assertEquals(LandingWallpaperService::class.java.name, wallpapers.wallpaperInfo.serviceName)
        val engine = Robolectric.buildService(LandingWallpaperService::class.java).create().get().onCreateEngine()
        assertTrue(engine is LandingWallpaperService.LandingEngine)
        // the surface made again (a redraw, a rotation) keeps the engine's one GL view and its render thread
        repeat(2) { engine.onSurfaceCreated(engine.surfaceHolder) }
        val callbacks: Array<SurfaceHolder.Callback> = ReflectionHelpers.callInstanceMethod(engine.surfaceHolder, "getCallbacks")
        assertEquals(1, callbacks.count { it is GLSurfaceView })
    }
}
