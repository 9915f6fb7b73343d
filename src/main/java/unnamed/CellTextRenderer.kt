package unnamed

import android.graphics.Canvas
import com.dalritro.pipi.wallpaper.textlock.widget.LockViewMode

/** Draws the text of a text-lock cell. */
interface CellTextRenderer {
    fun draw(canvas: Canvas, state: LockViewState, hit: Boolean, mode: LockViewMode, style: Int)
}

typealias CellRenderer = CellTextRenderer
