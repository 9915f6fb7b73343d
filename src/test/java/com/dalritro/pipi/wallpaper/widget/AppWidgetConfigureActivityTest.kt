package com.dalritro.pipi.wallpaper.widget

import android.app.Activity
import android.app.Application
import android.appwidget.AppWidgetManager
import android.content.Intent
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** Widget configuration: the host's configure intent opens AppWidgetConfigureActivity, which cancels until confirmed. */
@RunWith(RobolectricTestRunner::class)
class AppWidgetConfigureActivityTest {
    private val app: Application = RuntimeEnvironment.getApplication()

    @Test
    fun configureIntentOpensTheScreenWhichAnswersCanceledUntilConfirmed() {
        // as the launcher starts a widget's configure activity
        val intent = Intent(AppWidgetManager.ACTION_APPWIDGET_CONFIGURE).setPackage(app.packageName)
            .putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, 7)
        val target = app.packageManager.resolveActivity(intent, 0)!!.activityInfo
        assertEquals(AppWidgetConfigureActivity::class.java.name, target.name)

        val activity = Robolectric.buildActivity(AppWidgetConfigureActivity::class.java, intent).setup().get()
        // backing out now makes the host drop the widget: no OK and no widget id handed back before a confirm
        assertEquals(Activity.RESULT_CANCELED, shadowOf(activity).resultCode)
        assertNull(shadowOf(activity).resultIntent)
        assertFalse(activity.isFinishing)
    }
}
