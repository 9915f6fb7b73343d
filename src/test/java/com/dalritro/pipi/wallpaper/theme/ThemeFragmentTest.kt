package com.dalritro.pipi.wallpaper.theme

import android.os.Looper
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import com.dalritro.pipi.wallpaper.LocalServer
import com.dalritro.pipi.wallpaper.R
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.ui.StyledPlayerView
import com.google.android.material.tabs.TabLayout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The theme list and the preview page. */
@RunWith(RobolectricTestRunner::class)
class ThemeFragmentTest {

    /**
     * ThemeFragment shows the server's tabs, each tab lists its themes, and a theme opens its detail page. The
     * server answers both requests with one body (under the hidden list key ""): a tab that is also a theme.
     */
    @Test
    fun tabsListTheirThemesWhichOpenTheDetailPage() = LocalServer("""{"":[{"name":"Hot","code":"hot","id":42,"themeTitle":"Autumn"}]}""").use {
        val fragment = themePageWithItsTabs()
        val tabs = fragment.requireView().findViewById<TabLayout>(R.id.tbTheme)
        assertEquals("Hot", tabs.getTabAt(0)!!.customView!!.findViewById<TextView>(R.id.tvTabItem).text.toString())

        var list: RecyclerView? = null
        LocalServer.idleUntil {
            list = fragment.requireView().findViewById(R.id.rcvThemeList)
            (list?.childCount ?: 0) > 0
        }
        val item = list!!.getChildAt(0)
        assertEquals("Autumn", item.findViewById<TextView>(R.id.tvName).text.toString())
        assertEquals(View.GONE, item.findViewById<View>(R.id.vipLogo).visibility)
        item.performClick()
        val intent = shadowOf(fragment.requireActivity()).nextStartedActivity
        assertEquals(ThemeDetailAct::class.java.name, intent.component!!.className)
        assertEquals("42", intent.getStringExtra(ThemeDetailAct.themeIdKey))
    }

    /** The tabs loaded a second time (BaseFragment.reload, the page's reload after a failed request) replace the first ones. */
    @Test
    fun tabsLoadedAgainReplaceTheFirstOnes() = LocalServer("""{"":[{"name":"Hot","code":"hot","id":42,"themeTitle":"Autumn"}]}""").use {
        val fragment = themePageWithItsTabs()
        val tabs = fragment.requireView().findViewById<TabLayout>(R.id.tbTheme)
        val first = tabs.getTabAt(0)!!.customView

        fragment.reload()
        LocalServer.idleUntil { tabs.getTabAt(0)?.customView.let { it != null && it !== first } }
        assertEquals(1, tabs.tabCount)
        assertEquals("Hot", tabs.getTabAt(0)!!.customView!!.findViewById<TextView>(R.id.tvTabItem).text.toString())
    }

    /** ThemeFragment shown in a plain host until the server's tabs are in. */
    private fun themePageWithItsTabs(): ThemeFragment {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val fragment = ThemeFragment()
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        LocalServer.idleUntil { fragment.requireView().findViewById<TabLayout>(R.id.tbTheme).tabCount > 0 }
        return fragment
    }

    /** ThemePreViewAct with a theme's dynamic wallpaper (wpType 0) plays it muted in a loop instead of showing a picture. */
    @Test
    fun previewOfADynamicWallpaperPlaysIt() {
        val theme = ThemeBean().apply { id = 42; dynamicWps = arrayListOf(ThemeWallpaperBean(wpId = 9, wpType = 0, wpUrl = "file:///autumn.mp4")) }
        // as ThemeDetailAct.openPreview hands it on: the wallpaper chosen and the theme
        val intent = android.content.Intent(org.robolectric.RuntimeEnvironment.getApplication(), ThemePreViewAct::class.java)
            .putExtra(ThemePreViewAct.EXTRA_WALLPAPER, theme.dynamicWps!![0]).putExtra(ThemeDetailAct.themeIdKey, theme)
        val preview = Robolectric.buildActivity(ThemePreViewAct::class.java, intent).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        val playerView = preview.findViewById<StyledPlayerView>(R.id.playerView)
        assertEquals(View.VISIBLE, playerView.visibility)
        assertEquals(View.GONE, preview.findViewById<ImageView>(R.id.imgThemeBg).visibility)
        assertSame(preview.exoPlayer, playerView.player)
        assertEquals(Player.STATE_READY, preview.exoPlayer.playbackState)
        assertEquals(Player.REPEAT_MODE_ONE, preview.exoPlayer.repeatMode)
        assertEquals(0f, preview.exoPlayer.volume)
    }
}
