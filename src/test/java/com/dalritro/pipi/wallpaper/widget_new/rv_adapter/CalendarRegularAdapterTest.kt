package com.dalritro.pipi.wallpaper.widget_new.rv_adapter

import android.app.Application
import android.appwidget.AppWidgetManager
import android.content.ComponentName
import android.view.View
import android.widget.TextView
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.widget_new.act.WidgetDetailAct
import com.dalritro.pipi.wallpaper.widget_new.receiver.AppWidget22Provider
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import unnamed.WidgetEntity
import unnamed.WidgetInfo

/**
 * Special widgets, the calendar: the handler NewAppWidgetManager runs for a placed calendar widget
 * (whose saved record it can't read here: the database name is hidden, AppWidgetDatabase.kt:25) renders the
 * calendar onto that widget in the saved style, and a tap on it opens the widget's detail screen to edit it.
 */
@RunWith(RobolectricTestRunner::class)
class CalendarRegularAdapterTest {
    private val app: Application = RuntimeEnvironment.getApplication()

    @Test
    fun rendersTheCalendarWhoseTapOpensItsDetail() {
        val manager = AppWidgetManager.getInstance(app)
        val id = 7
        shadowOf(manager).bindAppWidgetId(id, ComponentName(app, AppWidget22Provider::class.java))
        // the style chosen and saved on the detail screen: dark blue text on a pink background
        val calendar = WidgetEntity(id = 3).apply {
            config = """{"textColor":{"color":-15654349},"backgroundColor":{"itemType":0,"color":"#FF3366"},"alpha":80}"""
        }
        CalendarRegularAdapter(id, calendar).refresh(app, manager, WidgetInfo(id, calendar.id, 0L), calendar)

        val shown = shadowOf(manager).getViewFor(id)
        assertEquals(-15654349, shown.findViewById<TextView>(R.id.textClock1).currentTextColor)
        shown.findViewById<View>(R.id.rootView).performClick()
        val next = shadowOf(app).nextStartedActivity
        assertEquals(WidgetDetailAct::class.java.name, next.component?.className)
        assertEquals(id, next.getIntExtra(WidgetDetailAct.EXTRA_APP_WIDGET_ID, 0))
        assertEquals(calendar.id, next.getIntExtra(WidgetDetailAct.EXTRA_ENTITY_ID, 0))
    }
}
