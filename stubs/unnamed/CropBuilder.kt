// Stand-in for uCrop's UCrop (io.github.lucksiege:ucrop, not served by the registry) under the name the app calls it
// by. There is no crop screen: CropActivity cuts the largest centred area of the chosen aspect ratio out of the
// source picture, writes it as JPEG to the destination and answers RESULT_OK with it ([getOutput]), or
// RESULT_ERROR (96) with the failure ([getError]).
package unnamed

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.Bundle
import androidx.fragment.app.Fragment
import com.yalantis.ucrop.model.AspectRatio

class CropBuilder private constructor(private val source: Uri, private val destination: Uri) {

    /** The crop's aspect ratios and which one is chosen; a free crop keeps the whole picture. */
    class AspectRatioOptions {
        internal var ratio: AspectRatio? = null

        fun setAspectRatioOption(selectedByDefault: Int, vararg ratios: AspectRatio) {
            ratio = ratios.getOrNull(selectedByDefault) ?: ratios.firstOrNull()
        }

        fun setRatio(selectedByDefault: Int, vararg ratios: AspectRatio) = setAspectRatioOption(selectedByDefault, *ratios)

        /** The gestures of the crop screen (scale, rotate, ratio); there is no screen here. */
        fun setSelectedRatio(scaleTab: Int, rotateTab: Int, ratioTab: Int) = Unit
    }

    private var options = AspectRatioOptions()

    fun withOptions(options: AspectRatioOptions) = apply { this.options = options }
    fun setAspectRatioOptions(options: AspectRatioOptions) = withOptions(options)

    /** The loader of the crop screen's picture; there is no screen here. */
    fun setImageLoader(loader: ImageLoader) = this

    private fun intent(context: Context) = Intent(context, CropActivity::class.java)
        .putExtra(EXTRA_INPUT_URI, source)
        .putExtra(EXTRA_OUTPUT_URI, destination)
        .putExtra(EXTRA_RATIO_X, options.ratio?.aspectRatioX ?: 0f)
        .putExtra(EXTRA_RATIO_Y, options.ratio?.aspectRatioY ?: 0f)

    fun start(activity: Activity) = activity.startActivityForResult(intent(activity), REQUEST_CROP)

    fun startCrop(context: Context, fragment: Fragment, requestCode: Int) =
        fragment.startActivityForResult(intent(context), requestCode)

    companion object {
        const val REQUEST_CROP = 69
        const val RESULT_ERROR = 96
        private const val EXTRA_INPUT_URI = "unnamed.CropBuilder.InputUri"
        private const val EXTRA_OUTPUT_URI = "unnamed.CropBuilder.OutputUri"
        private const val EXTRA_RATIO_X = "unnamed.CropBuilder.RatioX"
        private const val EXTRA_RATIO_Y = "unnamed.CropBuilder.RatioY"
        private const val EXTRA_ERROR = "unnamed.CropBuilder.Error"

        @JvmStatic
        fun of(source: Uri, destination: Uri, dataSource: ArrayList<String>? = null) = CropBuilder(source, destination)

        @JvmStatic
        fun getOutput(intent: Intent): Uri? = intent.getParcelableExtra(EXTRA_OUTPUT_URI)

        @JvmStatic
        fun getError(intent: Intent): Throwable? = intent.getSerializableExtra(EXTRA_ERROR) as? Throwable
    }

    /** Carries out one crop request and finishes with its result. */
    class CropActivity : Activity() {
        override fun onCreate(savedInstanceState: Bundle?) {
            super.onCreate(savedInstanceState)
            val output: Uri? = intent.getParcelableExtra(EXTRA_OUTPUT_URI)
            try {
                val input: Uri = intent.getParcelableExtra(EXTRA_INPUT_URI) ?: throw IllegalArgumentException("no source picture")
                val picture = contentResolver.openInputStream(input).use { BitmapFactory.decodeStream(it) }
                    ?: throw IllegalArgumentException("not a picture: $input")
                val x = intent.getFloatExtra(EXTRA_RATIO_X, 0f)
                val y = intent.getFloatExtra(EXTRA_RATIO_Y, 0f)
                var width = picture.width
                var height = picture.height
                if (x > 0f && y > 0f) {
                    if (width * y > height * x) width = (height * x / y).toInt() else height = (width * y / x).toInt()
                }
                val cropped = Bitmap.createBitmap(picture, (picture.width - width) / 2, (picture.height - height) / 2, width, height)
                contentResolver.openOutputStream(output ?: throw IllegalArgumentException("no destination")).use {
                    cropped.compress(Bitmap.CompressFormat.JPEG, 90, it!!)
                }
                setResult(RESULT_OK, Intent().putExtra(EXTRA_OUTPUT_URI, output))
            } catch (e: Exception) {
                setResult(RESULT_ERROR, Intent().putExtra(EXTRA_ERROR, e))
            }
            finish()
        }
    }
}
