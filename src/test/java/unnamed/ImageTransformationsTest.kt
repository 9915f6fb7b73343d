/*
 * Checks the output size and shape of the Glide bitmap transformations. It also checks that two
 * contrast transformations with different contrast are not equal, which matters because Glide keys
 * its cache on a transformation's equality.
 */
package unnamed

import android.app.Application
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Color
import org.robolectric.RuntimeEnvironment
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPoolAdapter
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/** The transformations that image loading in lists, detail and widgets applies: the size and shape they give. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(application = Application::class)
class ImageTransformationsTest {
    private val context: Context = RuntimeEnvironment.getApplication()
    /**
     * Glide's adapter pool keeps no bitmaps, so each transformation gets a fresh one.
     */
    private val pool = BitmapPoolAdapter()

    private fun source(width: Int, height: Int): Bitmap =
        Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.RED) }

    @Test
    fun cropSquareTakesTheLargerRequestedSide() {
        // A 200 by 100 source asked for 80 by 50 gives 80 by 80: the square takes the larger
        // requested side.
        val out = CropSquareTransformation().transform(context, pool, source(200, 100), 80, 50)
        assertEquals(80, out.width)
        assertEquals(80, out.height)
    }

    @Test
    fun blurScalesDownBySampling() {
        // The second argument, 4, divides each side: 200/4 = 50 and 100/4 = 25.
        val out = BlurTransformation(10, 4).transform(context, pool, source(200, 100), 200, 100)
        assertEquals(50, out.width)
        assertEquals(25, out.height)
    }

    @Test
    fun cropCircleLeavesTheCornersClear() {
        // The output is a square on the shorter side, 60. Its corner (0, 0) lies outside the
        // inscribed circle and stays clear, while the centre (30, 30) is red.
        val out = CropCircleTransformation().transform(context, pool, source(100, 60), 100, 60)
        assertEquals(60, out.width)
        assertEquals(60, out.height)
        assertEquals(0, Color.alpha(out.getPixel(0, 0)))
        assertEquals(Color.RED, out.getPixel(30, 30))
    }

    @Test
    fun contrastTransformationsOfOtherContrastDiffer() {
        assertNotEquals(GpuContrastTransformation(1.0f), GpuContrastTransformation(2.0f))
    }
}
