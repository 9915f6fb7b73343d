/*
 * Draws a lock view on a canvas from its state, touch, mode and color.
 */
package unnamed

import android.graphics.Canvas
import com.dalritro.pipi.wallpaper.textlock.widget.LockViewMode

interface LockViewRenderer {
  //渲染UI
  fun drawLockView(canvas: Canvas,lockViewState: LockViewState2,hasTouch: Boolean,mode: LockViewMode,bgColor: Int)
}
