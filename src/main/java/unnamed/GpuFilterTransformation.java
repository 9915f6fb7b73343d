/*
 * Glide bitmap transformation that runs the wrapped GPUImage filter over the source bitmap and
 * returns the filtered copy. Its cache identity is a fixed string, so equals, hashCode and the
 * disk cache key do not depend on which filter is held. Any two instances therefore compare equal
 * and share cache entries.
 */
package unnamed;

import jp.wasabeef.glide.transformations.BitmapTransformation;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;

import android.content.Context;
import android.graphics.Bitmap;

import androidx.annotation.NonNull;

import java.security.MessageDigest;

import jp.co.cyberagent.android.gpuimage.GPUImage;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter;

public class GpuFilterTransformation extends BitmapTransformation {
    private static final String TRANSFORMATION_ID = "jp.wasabeef.glide.transformations.gpu.GPUFilterTransformation.1";
    private static final int VERSION = 1;

    private static final byte[] ID_BYTES = TRANSFORMATION_ID.getBytes(CHARSET);

    private GPUImageFilter filter;

    public GpuFilterTransformation(GPUImageFilter filter) {
        this.filter = filter;
    }

    @Override
    public boolean equals(Object o) {
        return (o instanceof GpuFilterTransformation);
    }

    /**
     * Unchecked cast: the caller picks T, and a mismatched type fails with ClassCastException
     * where the result is assigned.
     */
    @SuppressWarnings("unchecked")
    public <T> T getFilter() {
        return (T) filter;
    }

    @Override
    public String toString() {
        return getClass().getSimpleName();
    }

    @Override
    public Bitmap transform(@NonNull Context context, @NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
        // A new GPUImage is built on every call, and outWidth, outHeight and the pool are not
        // consulted.
        GPUImage gpuImage = new GPUImage(context);
        gpuImage.setImage(toTransform);
        gpuImage.setFilter(filter);

        return gpuImage.getBitmapWithFilterApplied();
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        messageDigest.update(ID_BYTES);
    }

    @Override
    public int hashCode() {
        return 1751294359;
    }
}
