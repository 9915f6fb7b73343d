package com.dalritro.pipi.wallpaper.push

import android.content.BroadcastReceiver
import android.content.Intent
import android.graphics.Bitmap
import android.os.Looper
import cn.jpush.android.api.JPushInterface
import androidx.appcompat.app.AppCompatActivity
import com.dalritro.pipi.wallpaper.home.act.HotSubjectWallpaperListAct
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import unnamed.StringDecoderFacade
import java.io.File

/**
 * Push notifications: a tap on a push notification opens the page its message names. Posting it stops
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

    /**
     * A custom message of the push service, broadcast as it sends one, reaches the app's receiver, which hands it to
     * onMessage: the notification is built with the message's picture, and posting it stops on the hidden
     * notification service name (PushNotificationCustomManager.kt:108, expected).
     */
    @Test
    fun customMessageIsHandedOnToTheNotification() {
        val app = RuntimeEnvironment.getApplication()
        val image = File(app.cacheDir, "push.png")
        image.outputStream().use { Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
        val message = """{"backgroundColor": "#336699", "copywritingContent": "New wallpapers", "imageArrList": ["${image.path}"]}"""
        val broadcast = Intent(JPushInterface.ACTION_MESSAGE_RECEIVED).addCategory(app.packageName)
            .putExtra(JPushInterface.EXTRA_MESSAGE, message)
        // Android hands the broadcast to the receivers the manifest registers for it (Robolectric here registers none)
        val receivers = app.packageManager.queryBroadcastReceivers(broadcast, 0).map { it.activityInfo.name }
        assertEquals(listOf(PushCustomMessageReceiver::class.java.name), receivers)
        (Class.forName(receivers[0]).getDeclaredConstructor().newInstance() as BroadcastReceiver).onReceive(app, broadcast)

        var stop: RuntimeException? = null
        repeat(100) { // the receiver and the picture's load answer on the main looper
            if (stop == null) try { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(50) } catch (e: RuntimeException) { stop = e }
        }
        val at = generateSequence<Throwable>(stop) { it.cause }.last().stackTrace[0] // Glide wraps what its callback threw
        assertEquals(PushNotificationCustomManager::class.java.name to 108, at.className to at.lineNumber)
    }

    /** A message with neither background colour nor background image still goes on to its notification (:108, expected). */
    @Test
    fun messageWithoutBackgroundIsHandedOnToTheNotification() {
        val app = RuntimeEnvironment.getApplication()
        val image = File(app.cacheDir, "push.png")
        image.outputStream().use { Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
        val broadcast = Intent(JPushInterface.ACTION_MESSAGE_RECEIVED).addCategory(app.packageName)
            .putExtra(JPushInterface.EXTRA_MESSAGE, """{"copywritingContent": "New wallpapers", "imageArrList": ["${image.path}"]}""")
        PushCustomMessageReceiver().onReceive(app, broadcast)

        var stop: RuntimeException? = null
        repeat(100) {
            if (stop == null) try { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(50) } catch (e: RuntimeException) { stop = e }
        }
        val at = generateSequence<Throwable>(stop) { it.cause }.lastOrNull()?.stackTrace?.get(0)
        assertEquals(PushNotificationCustomManager::class.java.name to 108, at?.className to at?.lineNumber)
    }
}
