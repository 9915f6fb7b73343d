package unnamed

import android.graphics.Canvas
import com.dalritro.pipi.wallpaper.textlock.widget.LockViewMode

/** Draws the line through the hit cells of the text lock, up to the finger. */
interface LinkedLineRenderer {
    fun draw(
        canvas: Canvas, indexes: List<Int>, allDrawState: List<LockViewState>, moveX: Float, moveY: Float,
        hit: Boolean, mode: LockViewMode, style: Int
    )
}
