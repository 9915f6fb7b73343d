package unnamed;

import android.graphics.Bitmap;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.TransformationUtils;

/** Crops a bitmap to the circle inscribed in the requested size. */
final class CropCircleHelper {
    private CropCircleHelper() {
    }

    static Bitmap crop(BitmapPool pool, Bitmap source, int width, int height) {
        return TransformationUtils.circleCrop(pool, source, width, height);
    }
}
