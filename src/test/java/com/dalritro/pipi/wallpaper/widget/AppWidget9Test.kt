package com.dalritro.pipi.wallpaper.widget

import android.app.Application
import android.appwidget.AppWidgetManager
import android.content.Intent
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.SPUtils
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import unnamed.WidgetConfig

/**
 * Home-screen widget 9: placing the first one lists the widget among the app's active widgets (MyAppWidgetHelper's
 * id list), removing the last one takes it off again.
 */
@RunWith(RobolectricTestRunner::class)
class AppWidget9Test {
    private val app: Application = RuntimeEnvironment.getApplication()

    @Test
    fun removingTheLastWidgetTakesItOffTheList() {
        val provider = AppWidget9()
        provider.onReceive(app, Intent(AppWidgetManager.ACTION_APPWIDGET_ENABLED)) // the launcher places the first one
        provider.onReceive(app, Intent(AppWidgetManager.ACTION_APPWIDGET_DISABLED)) // and removes the last one

        // the helper's list, kept under its key (a hidden string, read as "")
        val listed = GsonUtils.fromJson(SPUtils.getInstance().getString(""), WidgetConfig::class.java).ids
        assertEquals(emptyList<Int>(), listed)
    }
}
