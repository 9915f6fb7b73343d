/*
 * Draws a lock view state onto a canvas with a mode and color.
 */
package unnamed

import android.graphics.Canvas
import com.dalritro.pipi.wallpaper.textlock.widget.LockViewMode

interface LockViewDrawer {
    fun draw(canvas: Canvas, state: LockViewState, mode: LockViewMode, color: Int)
}
