package com.dalritro.pipi.wallpaper.textlock.widget

import android.app.Application
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import com.blankj.utilcode.util.Utils
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.time.Duration

// The text lock's pattern: set by drawing it twice, then the lock opens to it and refuses another.
// The cell painters parse colours the app hides (""), so the view is drawn without them.
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class TextLockerViewTest {
    private val size = 900
    private val cell = size / 8f // cell i stands at ((i % 3) * 3 + 1, (i / 3) * 3 + 1) cells

    private fun lockerView(): TextLockerView {
        val app = RuntimeEnvironment.getApplication()
        Utils.init(app)
        return TextLockerView(app).apply {
            normalCellView = null; hitCellView = null; cellTextView = null; linkedLineView = null
            layout(0, 0, size, size)
            draw(Canvas(Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888)))
        }
    }

    private fun TextLockerView.swipe(vararg cells: Int) {
        val t = SystemClock.uptimeMillis()
        cells.forEachIndexed { i, c ->
            val x = ((c % 3) * 3 + 1) * cell
            val y = ((c / 3) * 3 + 1) * cell
            val action = if (i == 0) MotionEvent.ACTION_DOWN else MotionEvent.ACTION_MOVE
            onTouchEvent(MotionEvent.obtain(t, t, action, x, y, 0))
        }
        onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 0f, 0f, 0))
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(freezeDuration + 100L))
    }

    @Test
    fun patternSetTwiceUnlocksAndWrongPatternIsRefused() {
        val view = lockerView()
        val states = mutableListOf<LockViewState>()
        view.setLockViewStateChangeListener { states += it }

        view.setMode(LockViewMode.DRAW_LINE)
        view.swipe(0, 1, 2)
        view.swipe(0, 1, 2)
        assertEquals(listOf(LockViewState.FINISH_DRAW_LINE_FOR_FIRST, LockViewState.FINISH_DRAW_LINE_FOR_SECOND), states)
        assertEquals(LockViewMode.INPUT_TEXT, view.curMode)

        states.clear()
        view.setMode(LockViewMode.UNLOCK)
        view.swipe(0, 3, 6)
        view.swipe(0, 1, 2)
        assertEquals(listOf(LockViewState.ERROR_UNLOCK, LockViewState.FINISH_UNLOCK), states)
    }
}
