package com.dalritro.pipi.wallpaper.widget_new.fragment

import android.os.Looper
import androidx.appcompat.app.AppCompatActivity
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.widget.bean.WidgetCategoryDto
import com.dalritro.pipi.wallpaper.widget.bean.WidgetListDto
import com.google.android.material.tabs.TabLayout
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * Widget gallery: the categories the server answers (WidgetPresenter hands them to the gallery tab)
 * become the gallery's tabs, one page of widget styles each. MainActivity, which holds this tab, stops on a hidden
 * colour (MainFragment:99), so the tab is shown in a plain activity.
 */
@RunWith(RobolectricTestRunner::class)
class WidgetFragmentTest {
    @Test
    fun answeredCategoriesBecomeTheGalleryTabs() {
        val host = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val gallery = WidgetFragment()
        host.supportFragmentManager.beginTransaction().add(android.R.id.content, gallery).commitNow()

        gallery.onListDtoLoaded(WidgetListDto(listOf(WidgetCategoryDto("a", "Clocks"), WidgetCategoryDto("b", "Photos"))))
        shadowOf(Looper.getMainLooper()).idle()

        val tabs = gallery.requireView().findViewById<TabLayout>(R.id.tabWidget)
        assertEquals(listOf("Clocks", "Photos"), (0 until tabs.tabCount).map { tabs.getTabAt(it)!!.text.toString() })
    }
}
