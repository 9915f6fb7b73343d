/*
 * Rounds a bitmap's corners with Glide's TransformationUtils, taking the output bitmap from the
 * pool. equals, hashCode and the disk cache key all depend on the radius, so Glide's caches treat
 * two instances with the same radius as one transformation.
 */
package unnamed

import android.graphics.Bitmap
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation
import com.bumptech.glide.load.resource.bitmap.TransformationUtils
import java.security.MessageDigest

/** Glide transformation that rounds a picture's corners by [radius] pixels (Glide's RoundedCorners, which is final). */
class RoundedCornersTransform(private val radius: Int) : BitmapTransformation() {
    /**
     * The bitmap is rounded at its own size; outWidth and outHeight play no part.
     */
    override fun transform(pool: BitmapPool, toTransform: Bitmap, outWidth: Int, outHeight: Int): Bitmap =
        TransformationUtils.roundedCorners(pool, toTransform, radius)

    override fun updateDiskCacheKey(messageDigest: MessageDigest) {
        // The radius is part of the key, so results for different radii are cached apart.
        messageDigest.update("unnamed.RoundedCornersTransform$radius".toByteArray())
    }

    /**
     * Equality by radius alone matches the cache key, so a reused radius hits cached results.
     */
    override fun equals(other: Any?): Boolean = other is RoundedCornersTransform && other.radius == radius

    /**
     * Mixes the class name's hash with the radius, consistent with equals.
     */
    override fun hashCode(): Int = 31 * RoundedCornersTransform::class.java.name.hashCode() + radius
}
