package com.dalritro.pipi.wallpaper.magic

import android.Manifest
import android.app.Application
import android.content.Intent
import android.content.pm.PackageManager
import android.service.wallpaper.WallpaperService
import com.dalritro.pipi.wallpaper.R
import org.robolectric.RuntimeEnvironment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import android.app.Activity
import android.app.WallpaperManager
import android.content.ComponentName
import android.view.View
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.dalritro.pipi.wallpaper.LocalServer
import com.dalritro.pipi.wallpaper.TestMainApplication
import com.dalritro.pipi.wallpaper.home.bean.MagicBean
import com.dalritro.pipi.wallpaper.magic.element.ElementBean
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import com.dalritro.pipi.wallpaper.base.bean.DevicesUserInfo
import com.dalritro.pipi.wallpaper.base.bean.WallpaperVipDto
import unnamed.MainConfigHelper
import unnamed.AdDisplayManager
import unnamed.MagicMaterialManager
import unnamed.MagicRenderer2

/** Magic wallpaper: offered to the system as a live wallpaper, and touches reaching its renderer. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class MagicWallpaperTest {
    private val app: Application = RuntimeEnvironment.getApplication()

    /** The chooser's start marks a full-screen ad on its way (AdDisplayManager): the next test is a new process. */
    @After
    fun noAdOnItsWay() = AdDisplayManager::class.java.getDeclaredField("preparedAt").run { isAccessible = true; setLong(null, -1L) }

    @Test
    fun magicServiceIsOfferedAsALiveWallpaper() {
        // WallpaperManager itself can't load here (Robolectric 4.18's shadow needs an SDK 36 class), so the
        // test checks what the system's chooser reads: the service behind the wallpaper action, with its xml.
        val services = app.packageManager.queryIntentServices(
            Intent(WallpaperService.SERVICE_INTERFACE), PackageManager.GET_META_DATA)
        val magic = services.single { it.serviceInfo.name == MagicWallpaperService::class.java.name }.serviceInfo
        assertEquals(Manifest.permission.BIND_WALLPAPER, magic.permission)
        assertEquals(R.xml.magic_wallpaper, magic.metaData.getInt(WallpaperService.SERVICE_META_DATA))
    }

    @Test
    fun touchesBurstIntoParticlesThatFadeAway() {
        val renderer = MagicRenderer2(app)
        renderer.onTouchMove(100f, 200f)
        renderer.onTouchMove(120f, 220f)
        assertTrue(renderer.touching)
        assertEquals(6, renderer.particles.size)
        renderer.step(100f)
        assertTrue(renderer.particles.all { it.alpha in 0f..1f && it.ageMs == 100f })
        renderer.onTouchUp()
        renderer.step(2000f) // longer than any particle lives
        assertFalse(renderer.touching)
        assertTrue(renderer.particles.isEmpty())
    }

    /**
     * A magic opened as its list opens it (MagicPreviewActicity.launch) shows its name and elements; "set"
     * asks the live wallpaper chooser for MagicWallpaperService, and once it runs the new elements are handed to it.
     * (MagicActivity's list stops on a hidden colour: MagicAdapter.getBackgroundColor, Color.parseColor(""))
     */
    @Test
    @Config(application = TestMainApplication::class)
    fun previewSetsTheMagicAsTheLiveWallpaper() {
        val magic = MagicBean().apply {
            id = 5
            wallpaperName = "Sparks"
            elementGroup = arrayListOf(ElementBean().apply { materialNo = 1 }, ElementBean().apply { materialNo = 2 })
        }
        MagicPreviewActicity.launch(app, magic)
        val preview = Robolectric.buildActivity(MagicPreviewActicity::class.java, shadowOf(app).nextStartedActivity).setup().get()
        shadowOf(android.os.Looper.getMainLooper()).idle()
        assertEquals("Sparks", preview.findViewById<TextView>(R.id.tvTitle).text.toString())
        assertEquals(2, preview.findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.recyclerViewElements).adapter!!.itemCount)

        payingUser()
        preview.findViewById<TextView>(R.id.tvSetWallpaper).performClick()
        val chooser = generateSequence { shadowOf(preview).nextStartedActivityForResult }.single { it.requestCode == 300 }
        @Suppress("DEPRECATION")
        val component = chooser.intent.getParcelableExtra<ComponentName>("")!!
        assertEquals(MagicWallpaperService::class.java.name, component.className)

        shadowOf(app).grantPermissions("android.permission.SET_WALLPAPER_COMPONENT")
        WallpaperManager.getInstance(app).setWallpaperComponent(component) // the chooser's "set"
        val version = MagicMaterialManager.getVersion()
        // the success dialog then stops on a hidden colour (MakeWallpaperSetUpDialog.kt:44)
        assertThrows(StringIndexOutOfBoundsException::class.java) { shadowOf(preview).receiveResult(chooser.intent, Activity.RESULT_OK, null) }
        assertEquals(version + 1, MagicMaterialManager.getVersion())
    }

    /** A magic set while the magic wallpaper already runs is handed to it at once, without the chooser. */
    @Test
    @Config(application = TestMainApplication::class)
    fun setWhileTheMagicRunsSkipsTheChooser() {
        shadowOf(app).grantPermissions("android.permission.SET_WALLPAPER_COMPONENT")
        WallpaperManager.getInstance(app).setWallpaperComponent(ComponentName(app, MagicWallpaperService::class.java))
        MagicPreviewActicity.launch(app, MagicBean().apply { id = 6 })
        val preview = Robolectric.buildActivity(MagicPreviewActicity::class.java, shadowOf(app).nextStartedActivity).setup().get()
        val version = MagicMaterialManager.getVersion()
        payingUser()
        preview.findViewById<TextView>(R.id.tvSetWallpaper).performClick()
        assertEquals(version + 1, MagicMaterialManager.getVersion())
        assertTrue(generateSequence { shadowOf(preview).nextStartedActivityForResult }.none { it.requestCode == 300 })
    }

    /**
     * The magic tab page (MagicFragment, as the effects page, EffectsFragment, makes it; nothing in the app opens that
     * page today) shows its no-network view when the categories don't come; a user who taps it twice before the answer
     * comes gets one page a category, not each page twice.
     */
    @Test
    @Config(application = TestMainApplication::class)
    fun noNetworkRetryTappedTwiceKeepsOnePagePerCategory() {
        val page = MagicFragment()
        Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
            .supportFragmentManager.beginTransaction().add(android.R.id.content, page).commitNow()
        val noNet = page.requireView().findViewById<View>(R.id.clNoNetRoot)
        LocalServer.idleUntil { noNet.visibility == View.VISIBLE }
        LocalServer("""{"": [{"id": 1, "name": "fire"}, {"id": 2, "name": "snow"}]}""").use {
            val pager = page.requireView().findViewById<ViewPager2>(R.id.vpHome)
            pager.visibility = View.GONE // the pages' magic lists stop on a hidden colour as they are drawn (MagicAdapter.getBackgroundColor)
            var delivered = 0
            pager.adapter!!.registerAdapterDataObserver(object : RecyclerView.AdapterDataObserver() { override fun onChanged() { delivered++ } })
            noNet.performClick()
            noNet.performClick()
            LocalServer.idleUntil { delivered == 2 }
            assertEquals(2, delivered)
            assertEquals(2, pager.adapter!!.itemCount)
        }
    }

    /** A paying user: no ad before the set. */
    private fun payingUser() = MainConfigHelper.saveUserInfo(DevicesUserInfo().apply {
        wallpaperVipDto = WallpaperVipDto().apply { wallpaperVipList = arrayListOf(WallpaperVipDto.WallpaperVip().apply { vipType = 1 }) }
    })
}
