package com.dalritro.pipi.wallpaper.notification.operate

import android.app.Application
import android.content.Intent
import com.dalritro.pipi.wallpaper.launcher.MyLauncherActivity
import com.dalritro.pipi.wallpaper.widget_new.act.AppWidgetSelectAct
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import unnamed.StringDecoderFacade

/**
 * Notifications: a tap on the wallpaper notification's body (the intent WallpaperNotificationController
 * builds for it) reaches OperateNotificationBroadcast, which closes the open screens and starts the launcher again.
 */
@RunWith(RobolectricTestRunner::class)
class OperateNotificationBroadcastTest {
    private val app: Application = RuntimeEnvironment.getApplication()

    @Test
    fun notificationTapRestartsTheLauncher() {
        val open = Robolectric.buildActivity(AppWidgetSelectAct::class.java).setup().get()
        // as WallpaperNotificationController.createLayoutBackgroundIntent builds it; Android hands it to the
        // receiver the intent names (Robolectric registers no manifest receiver from a binary manifest)
        val tap = Intent().setAction(app.packageName + StringDecoderFacade.decodeString(""))
            .putExtra(StringDecoderFacade.decodeString(""), PendingIntentEnum.LayoutBackground.id)
            .setClass(app, OperateNotificationBroadcast::class.java)
        OperateNotificationBroadcast().onReceive(app, tap)

        assertTrue(open.isFinishing)
        assertEquals(MyLauncherActivity::class.java.name, shadowOf(app).nextStartedActivity.component?.className)
    }
}
