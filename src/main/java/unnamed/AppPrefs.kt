package unnamed

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.Paint
import android.view.TextureView
import com.blankj.utilcode.util.SPUtils
import java.io.File
import java.io.FileOutputStream

/** The app's preferences (one SPUtils store) and the file and bitmap helpers of the make screens. */
object AppPrefs {

    @JvmStatic
    val spUtils: SPUtils get() = SPUtils.getInstance()

    @JvmStatic fun prefs(): SPUtils = spUtils
    @JvmStatic fun getPrefs(): SPUtils = spUtils

    /** The same preferences as the ad pages and avatar downloads name them. */
    val store: SPUtils
        @JvmName("storeValue") get() = spUtils

    @JvmStatic fun getStorage(): SPUtils = spUtils

    @JvmStatic
    fun copyFile(from: String?, to: String?): Boolean {
        if (from.isNullOrEmpty() || to.isNullOrEmpty()) return false
        return try {
            val source = File(from)
            if (!source.isFile) return false
            source.copyTo(File(to), overwrite = true)
            true
        } catch (e: Exception) {
            false
        }
    }

    @JvmStatic
    fun loadBitmap(path: String?): Bitmap? = if (path.isNullOrEmpty()) null else BitmapFactory.decodeFile(path)

    @JvmStatic
    fun loadBitmap(context: Context, path: String?): Bitmap? = loadBitmap(path)

    /** Loads the image at [path] scaled to [size] pixels square. */
    @JvmStatic
    fun loadBitmap(path: String?, size: Int): Bitmap? =
        loadBitmap(path)?.let { Bitmap.createScaledBitmap(it, size, size, true) }

    /** The centre of [bitmap], [width] x [height] (scaled up first if it is smaller). */
    @JvmStatic
    fun cropBitmap(bitmap: Bitmap, width: Int, height: Int): Bitmap {
        val scale = maxOf(width.toFloat() / bitmap.width, height.toFloat() / bitmap.height, 1f)
        val scaled = if (scale > 1f) Bitmap.createScaledBitmap(
            bitmap, (bitmap.width * scale).toInt(), (bitmap.height * scale).toInt(), true
        ) else bitmap
        val x = (scaled.width - width) / 2
        val y = (scaled.height - height) / 2
        return Bitmap.createBitmap(scaled, x, y, minOf(width, scaled.width), minOf(height, scaled.height))
    }

    /** A blurred copy of [bitmap]: scaled down by [radius] and back up, smoothing its detail. */
    @JvmStatic
    fun blurBitmap(context: Context, bitmap: Bitmap, radius: Int): Bitmap {
        val factor = radius.coerceAtLeast(1)
        val small = Bitmap.createScaledBitmap(
            bitmap, (bitmap.width / factor).coerceAtLeast(1), (bitmap.height / factor).coerceAtLeast(1), true
        )
        return Bitmap.createScaledBitmap(small, bitmap.width, bitmap.height, true)
    }

    /** [front] drawn centred over [background], scaled to fit it. */
    @JvmStatic
    fun composeBitmap(background: Bitmap, front: Bitmap): Bitmap {
        val result = background.copy(Bitmap.Config.ARGB_8888, true)
        val scale = minOf(result.width.toFloat() / front.width, result.height.toFloat() / front.height)
        val matrix = Matrix().apply {
            postScale(scale, scale)
            postTranslate((result.width - front.width * scale) / 2, (result.height - front.height * scale) / 2)
        }
        Canvas(result).drawBitmap(front, matrix, Paint(Paint.FILTER_BITMAP_FLAG))
        return result
    }

    /** Saves [bitmap] as a PNG named [name] in the folder [dir]; true when written. */
    @JvmStatic
    fun saveBitmap(bitmap: Bitmap, dir: String?, name: String?): Boolean {
        if (dir.isNullOrEmpty() || name.isNullOrEmpty()) return false
        return try {
            val folder = File(dir).apply { mkdirs() }
            FileOutputStream(File(folder, name)).use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        } catch (e: Exception) {
            false
        }
    }

    /** Scales [view] so the video fills the surface without distortion (centre crop). */
    @JvmStatic
    fun adjustVideoSize(view: TextureView, surfaceWidth: Int, surfaceHeight: Int, videoWidth: Int, videoHeight: Int) {
        if (surfaceWidth <= 0 || surfaceHeight <= 0 || videoWidth <= 0 || videoHeight <= 0) return
        val scale = maxOf(surfaceWidth.toFloat() / videoWidth, surfaceHeight.toFloat() / videoHeight)
        val matrix = Matrix()
        matrix.setScale(videoWidth * scale / surfaceWidth, videoHeight * scale / surfaceHeight,
            surfaceWidth / 2f, surfaceHeight / 2f)
        view.setTransform(matrix)
    }
}
