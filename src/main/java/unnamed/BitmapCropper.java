package unnamed;

import android.graphics.Bitmap;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.TransformationUtils;

/** Scales a bitmap to cover the requested size and crops the overflow around the centre. */
final class BitmapCropper {
    private BitmapCropper() {
    }

    static Bitmap centerCrop(BitmapPool pool, Bitmap source, int width, int height) {
        return TransformationUtils.centerCrop(pool, source, width, height);
    }
}
