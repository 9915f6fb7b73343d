package com.dalritro.pipi.wallpaper.widget_new.widget_view

import android.widget.FrameLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.widget_new.WidgetType
import com.dalritro.pipi.wallpaper.widget_new.bean.MemorialDayConfig
import java.time.LocalDate
import java.time.ZoneId
import java.time.temporal.ChronoUnit
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import unnamed.WidgetEntity

/**
 * Widget detail, the memorial day: the style's editor (as the detail page opens it on the widget's record) shows
 * the days to the memorial day's next occurrence.
 */
@RunWith(RobolectricTestRunner::class)
class MemorialEditProviderTest {

    /** Repeated monthly on the 1st: once this month's 1st has passed, the count runs to next month's 1st. */
    @Test
    fun monthlyDayPassedThisMonthCountsToNextMonth() {
        val host = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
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
}
