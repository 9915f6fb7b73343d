/*
 * Checks that fit-center drawing of a wide picture into a square area keeps the picture's ratio
 * and centres it, leaving the strip above it blank.
 */
package unnamed

import android.app.Application
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/** Drawing a picture into an area of a canvas. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(application = Application::class)
class BitmapUtilsTest {
    @Test
    fun fitCenterKeepsAWidePictureInsideANarrowerArea() {
        val wide = Bitmap.createBitmap(200, 100, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.RED) }
        val target = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888)
        BitmapUtils.drawBitmapFitCenter(Canvas(target), wide, 0, 0, 100, 100, null)
        // A 200 by 100 picture fitted to width 100 becomes 100 by 50 at y 25 to 75, so row 10
        // stays transparent and row 50 is red.
        assertEquals(0, Color.alpha(target.getPixel(50, 10)))
        assertEquals(Color.RED, target.getPixel(50, 50))
    }
}
