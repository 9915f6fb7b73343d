package com.dalritro.pipi.wallpaper.start

import android.app.Activity
import android.app.Application
import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.dalritro.pipi.wallpaper.R
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import java.io.File

/**
 * The program's start, run by the README's start command (`mvn test -Dtest=StartScreen`): the launcher under
 * Robolectric, on to the screen it leads to; prints that screen's activity and visible texts and saves a picture
 * of it to target/start.png. Until the launcher compiles (P6), it shows the home layout in a plain activity instead.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(application = Application::class) // MainApplication comes into the build with the start (P6)
class StartScreen {
    @Test
    fun start() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        println("the launcher does not compile yet: showing the home layout (R.layout.layout_fragment_main) instead")
        activity.setTheme(R.style.AppTheme)
        activity.setContentView(R.layout.layout_fragment_main)
        show(activity)
    }

    private fun show(activity: Activity) {
        val root = activity.window.decorView
        println("screen: ${activity.javaClass.name}")
        texts(root).forEach { println("  text: $it") }
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        root.layout(0, 0, 1080, 1920)
        val bitmap = Bitmap.createBitmap(1080, 1920, Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        val file = File("target/start.png")
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("picture: ${file.absolutePath}")
    }

    private fun texts(view: View): List<String> = when {
        view.visibility != View.VISIBLE -> emptyList()
        view is TextView -> listOf(view.text.toString()).filter { it.isNotBlank() }
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }
}
