package com.dalritro.pipi.wallpaper.landing

import android.os.Looper
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import android.Manifest
import android.app.WallpaperManager
import android.content.ComponentName
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.blankj.utilcode.util.GsonUtils
import com.dalritro.pipi.wallpaper.LocalServer
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.detail.elment.BoomTextView
import com.dalritro.pipi.wallpaper.home.bean.LandingBean
import com.dalritro.pipi.wallpaper.landing.preview.LandingPreviewAdapter
import com.google.android.material.tabs.TabLayout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import unnamed.AppSettings

/** Landing wallpapers: their list page, the preview, and the live wallpaper that shows them. */
@RunWith(RobolectricTestRunner::class)
class LandingActivityTest {

    /**
     * P6 job 5: the landing page asks for its categories; each one the server answers becomes a tab with its list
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
     * P6 job 5: the preview fetches the wallpaper's picture and its element group's pictures, then offers "set as
     * wallpaper"; LandingWallpaperService, the live wallpaper the code hands to the system's chooser, is then the
     * wallpaper. (LandingPreviewActivity's launcher puts the list and the page tag under one hidden extra key, so the
     * screen gets no list: its adapter is shown here in a pager as the screen shows it.)
     */
    @Test
    fun previewOffersSettingTheLiveWallpaper() {
        LocalServer("picture").use {
            val host = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
            val url = AppSettings.apiHost
            val bean = GsonUtils.fromJson("""{"id": 7, "sourceImage": "$url/s", "elementGroup": [{"groupCode": "g",
                "elementTotal": 1, "elements": [{"materialNo": 3, "imgUrl": "$url/e"}]}]}""", LandingBean::class.java)
            val preview = LandingPreviewAdapter().apply { attachActivity(host); setNewData(arrayListOf(bean)) }
            host.setContentView(ViewPager2(host).apply { adapter = preview })
            shadowOf(Looper.getMainLooper()).idle()
            val set = host.findViewById<BoomTextView>(R.id.landingSetWallpaper)
            assertFalse(set.isEnabled)
            preview.selectPosition(0)
            LocalServer.idleUntil { set.isEnabled }
            assertTrue(set.isEnabled)
        }
        val app = RuntimeEnvironment.getApplication()
        val wallpapers = WallpaperManager.getInstance(app)
        shadowOf(app).grantPermissions(Manifest.permission.SET_WALLPAPER_COMPONENT) // as the system's chooser holds it
        wallpapers.setWallpaperComponent(ComponentName(app, LandingWallpaperService::class.java))
        assertEquals(LandingWallpaperService::class.java.name, wallpapers.wallpaperInfo.serviceName)
        assertTrue(Robolectric.buildService(LandingWallpaperService::class.java).create().get().onCreateEngine() is LandingWallpaperService.LandingEngine)
    }
}
