package com.dalritro.pipi.wallpaper.push

import android.content.Intent
import androidx.appcompat.app.AppCompatActivity
import com.dalritro.pipi.wallpaper.home.act.HotSubjectWallpaperListAct
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import unnamed.StringDecoderFacade

/**
 * Push notifications (P9 job 6): a tap on a push notification opens the page its message names. Posting it stops
 * on the hidden notification service name (PushNotificationCustomManager.kt:108), and the launcher can't tell the
 * tap is a push (LauncherPresenter.kt:390): the push mark and the message share a hidden extra key.
 */
@RunWith(RobolectricTestRunner::class)
class PushNotificationCustomManagerTest {
    @Test
    fun tapOpensThePageTheMessageNames() {
        val launcher = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        // the message as attachLauncherIntent puts it on the notification's tap
        val tap = Intent().putExtra(StringDecoderFacade.decode(""), """{"targetPage": 4, "extra": "summer"}""")
        PushNotificationCustomManager.openTargetPage(launcher, tap)

        val next = shadowOf(launcher).nextStartedActivity
        assertEquals(HotSubjectWallpaperListAct::class.java.name, next.component?.className)
        assertTrue(next.flags and Intent.FLAG_ACTIVITY_NEW_TASK != 0)
    }
}
