/*
 * Glide transformation that center-crops an image to a square whose side is the larger of the
 * requested output width and height. transform stores that side in a field, and equals, hashCode
 * and the disk cache key all read it, so two instances compare equal only while their last
 * transforms used the same side.
 */
package unnamed;

import jp.wasabeef.glide.transformations.BitmapTransformation;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import kotlin.text.Charsets;

import android.content.Context;
import android.graphics.Bitmap;

import androidx.annotation.NonNull;

import java.security.MessageDigest;

public class CropSquareTransformation extends BitmapTransformation {

    /**
     * Side of the last crop; it stays 0 until transform first runs.
     */
    private int size;

    @Override
    public boolean equals(Object o) {
        return o instanceof CropSquareTransformation && ((CropSquareTransformation) o).size == this.size;
    }

    @Override
    public int hashCode() {
        return -789843280 + this.size * 10;
    }

    @Override
    public String toString() {
        return "CropSquareTransformation(size=" + this.size + ")";
    }

    private static final String ID = "jp.wasabeef.glide.transformations.CropSquareTransformation.1";
    private static final int VERSION = 1;

    @Override
    public Bitmap transform(@NonNull Context context,
                            @NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
        // A 300x200 request gives a 300x300 crop.
        final int size = Math.max(outWidth, outHeight);
        this.size = size;
        return BitmapCropper.centerCrop(pool, toTransform, size, size);
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        // The key is the ID followed by the current size, so it reflects the last transform call
        // and ends in 0 before any call.
        messageDigest.update((ID + size).getBytes(Charsets.UTF_8));
    }
}
