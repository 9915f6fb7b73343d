package com.dalritro.pipi.wallpaper.widget_new.receiver

import android.app.Application
import android.appwidget.AppWidgetManager
import android.content.ComponentName
import android.view.View
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.widget_new.act.AppWidgetSelectAct
import com.dalritro.pipi.wallpaper.widget_new.fragment.WidgetCategoryFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * Add to the home screen: the 2x2 widget the host places renders its layout, and a tap on it opens
 * AppWidgetSelectAct for that widget id, which lists the widget styles to put on it.
 */
@RunWith(RobolectricTestRunner::class)
class AppWidget22ProviderTest {
    private val app: Application = RuntimeEnvironment.getApplication()

    @Test
    fun placedWidgetRendersAndItsTapOpensTheStyleChoiceForItsId() {
        val manager = AppWidgetManager.getInstance(app)
        // after rendering, the provider looks up the widget's saved record, which stops on the hidden database
        // name (AppWidgetDatabase.kt:25, Room refuses an empty name)
        runCatching { shadowOf(manager).createWidget(AppWidget22Provider::class.java, R.layout.new_widget_default_2_2) }
        val id = manager.getAppWidgetIds(ComponentName(app, AppWidget22Provider::class.java)).single()

        shadowOf(manager).getViewFor(id).findViewById<View>(R.id.rootView).performClick()
        val next = shadowOf(app).nextStartedActivity
        assertEquals(AppWidgetSelectAct::class.java.name, next.component?.className)

        val screen = Robolectric.buildActivity(AppWidgetSelectAct::class.java, next).setup().get()
        assertTrue(screen.supportFragmentManager.findFragmentById(R.id.flContainer) is WidgetCategoryFragment)
    }
}
