package unnamed

import android.app.Activity
import android.content.Context
import android.graphics.Bitmap
import android.net.Uri
import android.view.View
import android.widget.ImageView
import androidx.fragment.app.Fragment

/**
 * An image engine handed to the crop screen (it loads pictures into views and bitmaps); the companion's
 * `with` is the app's image loading ([ImageLoader4]).
 */
interface ImageLoader {

    fun loadImage(context: Context?, imagePath: String?, target: ImageView?)

    fun loadBitmap(context: Context?, imageUri: Uri?, width: Int, height: Int, callback: BitmapCallback<Bitmap>?)

    /** Gets a loaded bitmap. */
    interface BitmapCallback<T> {
        fun onLoaded(result: T?)
    }

    companion object {
        @JvmStatic fun with(context: Context): ImageLoader4 = ImageLoader4.with(context)
        @JvmStatic fun with(activity: Activity): ImageLoader4 = ImageLoader4.with(activity)
        @JvmStatic fun with(fragment: Fragment): ImageLoader4 = ImageLoader4.with(fragment)
        @JvmStatic fun with(view: View): ImageLoader4 = ImageLoader4.with(view)
    }
}
