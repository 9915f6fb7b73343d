/*
 * Runs the icon and widget tabs outside their dialog, each attached to a bare activity through
 * host. The icon test checks that the tab lists the theme's apps and that its select-all control
 * toggles the select flag on the AppInfoBean objects the theme itself holds. The widget test feeds
 * local PNGs of known sizes through picture and checks each row's image size against its source's
 * proportions.
 */
package com.dalritro.pipi.wallpaper.theme

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.ScreenUtils
import com.dalritro.pipi.wallpaper.LocalServer
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.widget.bean.WidgetBean
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import java.awt.image.BufferedImage
import java.io.File
import javax.imageio.ImageIO

/**
 * Download a theme: the two tabs of ThemeDownloadDialog, hosted as its pager hosts them (the dialog
 * itself stops at its first tab's hidden colour, ThemeDownloadDialog:74).
 */
@RunWith(RobolectricTestRunner::class)
class ThemeDownloadTabsTest {

    /**
     * commitNow attaches the fragment at once, so requireView returns its view here rather than
     * failing before the transaction has run.
     */
    private fun host(tab: Fragment): View {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, tab).commitNow()
        return tab.requireView()
    }

    /**
     * Writes a blank w×h PNG into the app's cache directory and returns its path, so the tab loads
     * a real file whose proportions are known.
     */
    private fun picture(name: String, w: Int, h: Int) = File(org.robolectric.RuntimeEnvironment.getApplication().cacheDir, name)
        .apply { ImageIO.write(BufferedImage(w, h, BufferedImage.TYPE_INT_RGB), "png", this) }.path

    /** The icon tab lists the theme's icons by name; "all" chooses every icon, again none. */
    @Test
    fun iconTabListsTheIconsAndChoosesAll() {
        val theme = ThemeBean().apply { id = 42; apps = arrayListOf(AppInfoBean("notes", "com.example.notes"), AppInfoBean("mail", "com.example.mail")) }
        val view = host(ThemeDownloadIconItemFragment().apply { setTheme(theme) })
        val list = view.findViewById<RecyclerView>(R.id.rcvList)
        // Rows appear only after the list is filled, so the labels are read by position once both
        // rows exist.
        LocalServer.idleUntil { list.childCount == 2 }
        assertEquals(listOf("notes", "mail"), (0..1).map { list.getChildAt(it).findViewById<TextView>(R.id.tvLabel).text.toString() })
        view.findViewById<View>(R.id.tvAllSelect).performClick()
        // These checks read the theme's own apps list, so they pass only if the tab changes those
        // same beans; the second click clears every flag.
        assertEquals(listOf(true, true), theme.apps!!.map { it.select })
        view.findViewById<View>(R.id.tvAllSelect).performClick()
        assertEquals(listOf(false, false), theme.apps!!.map { it.select })
    }

    /** The widget tab shows the theme's wallpaper, then its widget covers, each at the screen's width in its own proportions. */
    @Test
    fun widgetTabShowsWallpapersAndWidgetsAtFullWidth() {
        val theme = ThemeBean().apply {
            id = 42
            wps = arrayListOf(ThemeWallpaperBean(7, 1, picture("wp.png", 40, 10)))
            widgets = arrayListOf(WidgetBean().apply { name = "clock"; coverUrl = picture("clock.png", 40, 20) })
        }
        val list = host(ThemeDownloadWidgetItemFragment().apply { setTheme(theme) }).findViewById<RecyclerView>(R.id.widgetDownloadRecyclerView)
        fun image(i: Int) = list.getChildAt(i)?.findViewById<ImageView>(R.id.widgetImageView)
        val width = ScreenUtils.getScreenWidth()
        LocalServer.idleUntil { image(0)?.layoutParams?.width == width && image(1)?.layoutParams?.width == width }
        // Expected height is width × source height ÷ source width: the 40×10 wallpaper gives
        // width/4 (270 on a 1080-wide screen) and the 40×20 cover gives width/2.
        assertEquals(listOf(width to width / 4, width to width / 2), (0..1).map { image(it)!!.layoutParams.let { p -> p.width to p.height } })
    }
}
