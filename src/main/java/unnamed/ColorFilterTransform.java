/*
 * Tints images with one color as a Glide bitmap transformation. transform draws the source onto a
 * pooled bitmap of the same size through a SRC_ATOP filter, so the color covers the visible pixels
 * and the source's alpha is kept. equals, hashCode and the disk cache key all depend on the color
 * alone, so Glide treats two instances with the same color as one transformation when caching.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;

import jp.wasabeef.glide.transformations.BitmapTransformation;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

public class ColorFilterTransform extends BitmapTransformation {

    private static final int VERSION = 1;
    /**
     * Combined with the color to form the disk cache key, so changing VERSION makes earlier cached
     * results stop matching.
     */
    private static final String TRANSFORM_ID = "jp.wasabeef.glide.transformations.ColorFilterTransformation." + VERSION;

    private int color;

    public ColorFilterTransform(int color) {
        this.color = color;
    }

    @Override
    public Bitmap transform(@NonNull Context context, @NonNull BitmapPool pool,
                            @NonNull Bitmap srcBitmap, int outWidth, int outHeight) {
        // Sized to the source rather than to outWidth and outHeight; ARGB_8888 is used when the
        // source has no config.
        Bitmap bitmap = pool.get(srcBitmap.getWidth(), srcBitmap.getHeight(),
                srcBitmap.getConfig() != null ? srcBitmap.getConfig() : Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        // SRC_ATOP paints the color only where the source has pixels, so fully transparent areas
        // stay transparent.
        paint.setColorFilter(new PorterDuffColorFilter(color, PorterDuff.Mode.SRC_ATOP));
        canvas.drawBitmap(srcBitmap, 0, 0, paint);
        return bitmap;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof ColorFilterTransform && ((ColorFilterTransform) o).color == color;
    }

    @Override
    public int hashCode() {
        // For example, color 1 gives 705373722; int arithmetic wraps for large colors, which still
        // keeps the hash consistent with equals.
        return 705373712 + color * 10;
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        messageDigest.update((TRANSFORM_ID + color).getBytes(StandardCharsets.UTF_8));
    }

    @Override
    public String toString() {
        return "ColorFilterTransformation(color=" + color + ")";
    }
}
