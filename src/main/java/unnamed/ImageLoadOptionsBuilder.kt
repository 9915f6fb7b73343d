package unnamed

import android.graphics.Bitmap
import com.bumptech.glide.load.Transformation
import com.bumptech.glide.request.RequestOptions

/** Glide request options, built the way the screens write them. */
class ImageLoadOptionsBuilder : RequestOptions() {
    fun build(): RequestOptions = this

    companion object {
        fun bitmapTransform(transformation: Transformation<Bitmap>): RequestOptions =
            RequestOptions.bitmapTransform(transformation)
    }
}
