package com.dalritro.pipi.wallpaper.widget

import android.app.Application
import android.appwidget.AppWidgetManager
import android.content.ComponentName
import android.view.View
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.search.SearchActivity
import com.dalritro.pipi.wallpaper.widget.bean.WidgetBean
import com.dalritro.pipi.wallpaper.widget.rv.QuickEntryRemoteViews
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * Special widgets, quick entry: the quick-entry widget shows its shortcuts; a tap on "search" comes back
 * to AppQuickEntryWidget, which opens the search page. (The widget factory picks the views by the hidden style
 * codes, WidgetRemoteViewsFactory.kt:25, so the quick-entry views are built directly.)
 */
@RunWith(RobolectricTestRunner::class)
class AppQuickEntryWidgetTest {
    private val app: Application = RuntimeEnvironment.getApplication()

    @Test
    fun searchShortcutOpensSearch() {
        val manager = AppWidgetManager.getInstance(app)
        val id = 51
        shadowOf(manager).bindAppWidgetId(id, ComponentName(app, AppQuickEntryWidget::class.java))
        QuickEntryRemoteViews(app, WidgetBean(id)).refreshAll()

        shadowOf(manager).getViewFor(id).findViewById<View>(R.id.llSearch).performClick()
        // Android hands the tap to the widget (Robolectric registers no manifest receiver from a binary manifest)
        AppQuickEntryWidget().onReceive(app, shadowOf(app).broadcastIntents.last())
        assertEquals(SearchActivity::class.java.name, shadowOf(app).nextStartedActivity.component?.className)
    }
}
