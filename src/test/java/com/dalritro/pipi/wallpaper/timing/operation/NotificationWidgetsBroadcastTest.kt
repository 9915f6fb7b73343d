package com.dalritro.pipi.wallpaper.timing.operation

import android.app.Application
import android.content.Intent
import android.os.Looper
import com.dalritro.pipi.wallpaper.LocalServer
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import unnamed.StringDecoderFacade

/**
 * Timing: WallpaperScheduler's alarm reaches NotificationWidgetsBroadcast, which asks the server for the
 * operation the alarm names (here the time widgets). Setting the next alarm stops on the hidden alarm service name
 * (WallpaperScheduler.kt:23), so the answer is left unhandled.
 */
@RunWith(RobolectricTestRunner::class)
class NotificationWidgetsBroadcastTest {
    private val app: Application = RuntimeEnvironment.getApplication()

    @Test
    fun alarmAsksTheServerForItsOperation() {
        LocalServer("{}").use { server ->
            // as WallpaperScheduler.createPendingIntent builds the alarm
            val alarm = Intent(app, NotificationWidgetsBroadcast::class.java)
                .putExtra(StringDecoderFacade.decodeString(""), OperationType.timeWidgets.id)
            NotificationWidgetsBroadcast().onReceive(app, alarm)

            val deadline = System.currentTimeMillis() + 10_000
            while (server.requests.isEmpty() && System.currentTimeMillis() < deadline) Thread.sleep(20)
            assertEquals(OperationType.timeWidgets.id, JSONObject(server.requests.single()).getInt(""))
            // the answer is queued on the main looper, which the test leaves (the next test starts with it empty)
            while (shadowOf(Looper.getMainLooper()).isIdle && System.currentTimeMillis() < deadline) Thread.sleep(20)
        }
    }
}
