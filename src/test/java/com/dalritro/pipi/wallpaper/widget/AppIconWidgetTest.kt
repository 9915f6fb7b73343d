package com.dalritro.pipi.wallpaper.widget

import android.app.Application
import android.appwidget.AppWidgetManager
import android.content.ComponentName
import android.view.View
import com.rensaria.xydtzm.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * Add to the home screen: once the launcher has placed the icon widget (the one a pinned style asks for),
 * the provider's update renders it, and a tap on it opens MyWidgetAct to choose what the widget shows.
 */
@RunWith(RobolectricTestRunner::class)
class AppIconWidgetTest {
    private val app: Application = RuntimeEnvironment.getApplication()

    @Test
    fun placedWidgetRendersAndItsTapOpensTheStyleList() {
        val manager = AppWidgetManager.getInstance(app)
        val id = 31
        shadowOf(manager).bindAppWidgetId(id, ComponentName(app, AppIconWidget::class.java))
        AppIconWidget().onUpdate(app, manager, intArrayOf(id)) // as the launcher updates a placed widget

        shadowOf(manager).getViewFor(id).findViewById<View>(R.id.imgSet).performClick()
        assertEquals(MyWidgetAct::class.java.name, shadowOf(app).nextStartedActivity.component?.className)
    }
}
