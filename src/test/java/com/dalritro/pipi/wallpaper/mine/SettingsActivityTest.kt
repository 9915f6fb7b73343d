/*
 * Robolectric tests for three screens reached from the mine page: settings, about and set history.
 * Each test builds an activity, clicks a view, drains the main looper with idle(), and then checks
 * a deleted file, a toast, a started intent or the tab state.
 */
package com.dalritro.pipi.wallpaper.mine

import com.dalritro.pipi.wallpaper.find
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.viewpager2.widget.ViewPager2
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.utils.GeneralDialog
import com.dalritro.pipi.wallpaper.detail.WallPaperModuleHelper
import com.google.android.material.tabs.TabLayout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import unnamed.StringDecoderFacade
import java.io.File

/** From the mine page: the settings, about and set-history pages. */
@RunWith(RobolectricTestRunner::class)
class SettingsActivityTest {

    /**
     * Runs only the main-thread tasks due at the current clock; it does not advance time, so
     * delayed posts stay queued.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /** Settings: cleaning the cache, once confirmed, empties the wallpaper cache folder and says so. */
    @Test
    fun cleaningTheCacheEmptiesItsFolder() {
        val app = RuntimeEnvironment.getApplication()
        val cached = File(WallPaperModuleHelper.getCacheRootPath(app), "w1.jpg")
        cached.parentFile!!.mkdirs()
        // A non-empty file gives the clean something to remove, so the check below shows the
        // deletion happened.
        cached.writeBytes(ByteArray(2048))
        val settings = Robolectric.buildActivity(SettingsActivity::class.java).setup().get()
        idle()
        settings.findViewById<View>(R.id.rlSettingClean).performClick()
        idle()
        // The count is taken before confirming, so the later comparison counts only toasts the
        // clean itself shows.
        val toasts = ShadowToast.shownToastCount()
        // The confirm button sits inside the GeneralDialog found in the decor tree; the dialog
        // must already be shown, which the idle() above ensures.
        settings.window.decorView.find(GeneralDialog::class.java)!!.findViewById<View>(R.id.tvGeneralRight).performClick()
        // The clean can finish off the main thread. This polls at most 100 times, sleeping 20 ms
        // and draining each time, and stops once a new toast appears.
        repeat(100) { if (ShadowToast.shownToastCount() == toasts) { Thread.sleep(20); idle() } }
        assertFalse(cached.exists())
        assertTrue(ShadowToast.shownToastCount() > toasts)
    }

    /** Settings -> About: the about page shows the app's name and version. */
    @Test
    fun aboutShowsTheAppNameAndVersion() {
        val settings = Robolectric.buildActivity(SettingsActivity::class.java).setup().get()
        settings.findViewById<View>(R.id.rlSettingAbout).performClick()
        val intent = shadowOf(settings).nextStartedActivity
        assertEquals(AboutAct::class.java.name, intent.component!!.className)
        val about = Robolectric.buildActivity(AboutAct::class.java, intent).setup().get()
        assertEquals(about.getString(R.string.app_name), about.findViewById<TextView>(R.id.tvAboutName).text.toString())
        // Only the ending is checked, so any label before the version number still passes.
        assertTrue(about.findViewById<TextView>(R.id.tvAboutVersion).text.endsWith("1.0"))
    }

    /** Set history: opened as the mine list opens it, on the tab the caller names, with a tab per kind. */
    @Test
    fun setHistoryOpensOnTheRequestedTab() {
        val intent = Intent(RuntimeEnvironment.getApplication(), HasSetHistoryActivity::class.java)
            .putExtra(StringDecoderFacade.decodeString(""), 2)
        val history = Robolectric.buildActivity(HasSetHistoryActivity::class.java, intent).setup().get()
        idle()
        val tabs = history.findViewById<TabLayout>(R.id.tbHasSet)
        assertEquals(listOf("Wallpapers", "Live", "Other", "3D"), (0 until tabs.tabCount).map { tabs.getTabAt(it)!!.text.toString() })
        // The extra asks for index 2, so the pager opens on the third tab, "Other", rather than
        // the first.
        assertEquals(2, history.findViewById<ViewPager2>(R.id.vpHasSet).currentItem)
        history.findViewById<View>(R.id.imgBack).performClick()
        assertTrue(history.isFinishing)
    }
}
