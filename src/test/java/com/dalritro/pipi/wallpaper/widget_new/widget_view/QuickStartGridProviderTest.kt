package com.dalritro.pipi.wallpaper.widget_new.widget_view

import android.widget.FrameLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.widget_new.WidgetType
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import unnamed.WidgetEntity

/** Widget detail, the quick-start grid: the style's editor (as the detail page opens it) lays its apps out in a grid. */
@RunWith(RobolectricTestRunner::class)
class QuickStartGridProviderTest {

    @Test
    fun editorShowsTheAppsInTheGridOfItsColumns() {
        val host = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val grid = WidgetEntity(code = WidgetType.Quick_Start_Grid_22.code, name = "Grid")
        val editor = QuickStartGridProvider(grid).apply { bind(host, FrameLayout(host)) }
        // the grid is laid out first; then the editor stops where it parses the hidden default background colour
        // (QuickStartGridProvider:90)
        assertThrows(StringIndexOutOfBoundsException::class.java) { editor.createView() }

        val list = editor.rootView.findViewById<RecyclerView>(R.id.rcvList)
        assertEquals(4, list.adapter!!.itemCount)
    }
}
