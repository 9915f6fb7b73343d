package com.dalritro.pipi.wallpaper.start

import android.app.Activity
import android.app.AlertDialog
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.dalritro.pipi.wallpaper.launcher.MyLauncherActivity
import com.dalritro.pipi.wallpaper.main.MainActivity
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowAlertDialog
import java.io.File
import java.time.Duration

/**
 * The program's start, run by the README's start command (`mvn test -Dtest=StartScreen`): MainApplication and the
 * launcher under Robolectric, then each screen the launcher leads to in turn; prints the screen that shows with its
 * visible texts and saves a picture of it to target/start.png. Hidden strings read as "" (README), so some steps of
 * the app stop where they parse one (a colour, a preference key): the start prints each such step and goes on.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StartScreen {
    @Test
    fun start() {
        var activity: Activity = open(MyLauncherActivity::class.java, null)
        agree()
        repeat(10) {
            val next: Intent = shadowOf(activity).nextStartedActivity ?: return@repeat
            println("${activity.javaClass.simpleName} -> ${next.component?.className}")
            @Suppress("UNCHECKED_CAST")
            activity = open(Class.forName(next.component!!.className) as Class<out Activity>, next)
        }
        if (activity is MyLauncherActivity) {
            println("the launcher stopped before it led on; opening MainActivity, the screen it leads to")
            activity = open(MainActivity::class.java, null)
        }
        show(activity)
    }

    /** Starts a screen and runs what it queues; a step that throws is printed with the app's line that threw. */
    private fun open(type: Class<out Activity>, intent: Intent?): Activity {
        val controller = Robolectric.buildActivity(type, intent)
        try {
            controller.setup()
            idle()
        } catch (e: RuntimeException) {
            val at = e.stackTrace.firstOrNull { it.className.startsWith("com.dalritro") || it.className.startsWith("unnamed") }
            println("${type.simpleName} stops: $e at $at")
        }
        return controller.get()
    }

    /** The SDK core's consent dialog (a stand-in) on the launcher: the user agrees, and the start goes on. */
    private fun agree() {
        try {
            ShadowAlertDialog.getLatestAlertDialog()?.getButton(AlertDialog.BUTTON_POSITIVE)?.performClick()
            idle()
        } catch (e: RuntimeException) {
            val at = e.stackTrace.firstOrNull { it.className.startsWith("com.dalritro") || it.className.startsWith("unnamed") }
            println("MyLauncherActivity stops after the consent: $e at $at")
        }
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10))

    private fun show(activity: Activity) {
        val root = activity.window.decorView
        println("screen: ${activity.javaClass.name}")
        texts(root).forEach { println("  text: $it") }
        try {
            root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
            root.layout(0, 0, 1080, 1920)
            val bitmap = Bitmap.createBitmap(1080, 1920, Bitmap.Config.ARGB_8888)
            root.draw(Canvas(bitmap))
            val file = File("target/start.png")
            file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
            println("picture: ${file.absolutePath}")
        } catch (e: RuntimeException) {
            println("no picture: laying the screen out stops: $e")
        }
    }

    private fun texts(view: View): List<String> = when {
        view.visibility != View.VISIBLE -> emptyList()
        view is TextView -> listOf(view.text.toString()).filter { it.isNotBlank() }
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }
}
