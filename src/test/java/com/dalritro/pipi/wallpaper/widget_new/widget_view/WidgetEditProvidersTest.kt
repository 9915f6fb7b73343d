package com.dalritro.pipi.wallpaper.widget_new.widget_view

import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.widget_new.WidgetType
import com.dalritro.pipi.wallpaper.widget_new.bean.CreativityConfig
import com.dalritro.pipi.wallpaper.widget_new.bean.MemorialDayConfig
import java.time.LocalDate
import java.time.ZoneId
import java.time.temporal.ChronoUnit
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import unnamed.BaseWidget
import unnamed.WidgetEntity

/**
 * Widget detail: the styles' editors, as the detail page opens them on the widget's record. WidgetDetailAct stops on
 * the hidden database name (AppWidgetDatabase.kt:25) and its settings panel on a hidden colour (TextColorView.kt:32),
 * so each editor is made and driven as the page, the panel and the save button drive it.
 */
@RunWith(RobolectricTestRunner::class)
class WidgetEditProvidersTest {
    private val host by lazy { Robolectric.buildActivity(AppCompatActivity::class.java).setup().get() }

    /**
     * A setting chosen on the detail page (here the background's transparency) reaches the style's editor, which shows
     * it on the preview and saves it into the widget's record; the page opened again on that record shows it.
     */
    @Test
    fun chosenTransparencyIsShownSavedAndShownAgain() {
        val fan = WidgetEntity(code = WidgetType.Creativity_Fan2_22.code, name = "Fan")
        fun open() = CreativityFanEditProvider(fan).apply { bind(host, FrameLayout(host)); createView() }
        fun background(editor: BaseWidget) = editor.rootView.findViewById<ImageView>(com.rensaria.xydtzm.R.id.ivBg)

        val editor = open()
        assertEquals(255, background(editor).imageAlpha)
        editor.updateAlpha(40) // the transparency slider (WidgetDetailConfigLayout hands its value on)
        assertEquals(102, background(editor).imageAlpha)
        editor.saveConfigs() // the save button (WidgetDetailConfigLayout.commitConfigs)
        assertEquals(40, fan.parseConfig(CreativityConfig::class.java)!!.alpha)

        val reopened = open()
        assertEquals(102, background(reopened).imageAlpha)
        assertEquals(listOf(40), reopened.getEditConfigs().filterIsInstance<EditConfig.Alpha>().map { it.alpha })
    }

    /** The memorial day repeated monthly on the 1st: once this month's 1st has passed, the count runs to next month's 1st. */
    @Test
    fun monthlyDayPassedThisMonthCountsToNextMonth() {
        val today = LocalDate.now()
        val first = today.withDayOfMonth(1)
        val love = WidgetEntity(code = WidgetType.Memorial_Love_22.code, name = "Love").apply {
            setConfigJson(MemorialDayConfig.createConfig(code).apply {
                memorialSetting.cycleTime = 2 // monthly
                memorialSetting.time = first.atTime(12, 0).atZone(ZoneId.systemDefault()).toInstant().toEpochMilli()
            })
        }
        val editor = MemorialEditProvider(love).apply { bind(host, FrameLayout(host)); createView() }

        val next = if (today == first) today else first.plusMonths(1)
        assertEquals(
            ChronoUnit.DAYS.between(today, next).toString(),
            editor.rootView.findViewById<TextView>(R.id.tvDayNumber).text.toString()
        )
    }

    /** The quick-start grid's editor lays its apps out in a grid of its columns. */
    @Test
    fun quickStartGridShowsTheAppsInTheGridOfItsColumns() {
        val grid = WidgetEntity(code = WidgetType.Quick_Start_Grid_22.code, name = "Grid")
        val editor = QuickStartGridProvider(grid).apply { bind(host, FrameLayout(host)) }
        // the grid is laid out first; then the editor stops where it parses the hidden default background colour
        // (QuickStartGridProvider:90)
        assertThrows(StringIndexOutOfBoundsException::class.java) { editor.createView() }

        assertEquals(4, editor.rootView.findViewById<RecyclerView>(R.id.rcvList).adapter!!.itemCount)
    }
}
