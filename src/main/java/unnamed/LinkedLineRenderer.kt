package unnamed

import android.content.res.Resources
import android.graphics.Canvas
import android.graphics.Paint
import com.dalritro.pipi.wallpaper.textlock.widget.LockViewMode

/** Draws the line through the hit cells of the text lock, up to the finger. */
interface LinkedLineRenderer {
    fun draw(
        canvas: Canvas, indexes: List<Int>, allDrawState: List<LockViewState>, moveX: Float, moveY: Float,
        hit: Boolean, mode: LockViewMode, style: Int
    )

    /** The paint of the line: smooth, round-ended, 4dp wide. */
    fun linkedLinePaint(): Paint = PaintHolder.getPaint().apply {
        strokeWidth = 4 * Resources.getSystem().displayMetrics.density
    }
}
