/*
 * Glide bitmap transformation that shrinks a bitmap by an integer sampling factor, draws it with
 * filtering into a pooled ARGB_8888 bitmap and blurs that with FastBlur at the given radius.
 * equals, hashCode and updateDiskCacheKey all depend on radius and sampling, so Glide keeps
 * results made with different settings apart.
 */
package unnamed;

import jp.wasabeef.glide.transformations.BitmapTransformation;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import jp.wasabeef.glide.transformations.internal.FastBlur;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

import androidx.annotation.NonNull;

import java.security.MessageDigest;

public class BlurTransformation extends BitmapTransformation {

    private static final int VERSION = 1;

    private static final String cacheKey = "jp.wasabeef.glide.transformations.BlurTransformation.1";

    /**
     * Defaults: radius 25 and sampling 1, which means no downscaling.
     */
    private static int DEFAULT_RADIUS = 25;
    private static int DEFAULT_SAMPLING = 1;

    private int radius;
    private int sampling;

    public BlurTransformation() {
        this(DEFAULT_RADIUS, DEFAULT_SAMPLING);
    }

    public BlurTransformation(int radius) {
        this(radius, DEFAULT_SAMPLING);
    }

    public BlurTransformation(int radius, int sampling) {
        this.radius = radius;
        this.sampling = sampling;
    }

    @Override
    public boolean equals(Object o) {
        if (o instanceof BlurTransformation) {
            BlurTransformation other = (BlurTransformation) o;
            return other.radius == radius && other.sampling == sampling;
        }
        return false;
    }

    @Override
    public int hashCode() {
        // E.g. radius 25, sampling 1: 737513610 + 25000 + 10 = 737538620; equal objects share both
        // fields and so share this value.
        return 737513610 + radius * 1000 + sampling * 10;
    }

    @Override
    public String toString() {
        return "BlurTransformation(radius=" + radius + ", sampling=" + sampling + ")";
    }

    @Override
    public Bitmap transform(@NonNull Context context, @NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
        int width = toTransform.getWidth();
        int height = toTransform.getHeight();
        // Sampling must be at least 1, since 0 throws ArithmeticException here; integer division
        // drops remainders, so 1001 x 800 at sampling 4 gives 250 x 200.
        int scaledWidth = width / sampling;
        int scaledHeight = height / sampling;

        Bitmap bitmap = pool.get(scaledWidth, scaledHeight, Bitmap.Config.ARGB_8888);

        // Draw the source downscaled by the sampling factor before blurring
        Canvas canvas = new Canvas(bitmap);
        // Scaling by 1/sampling maps the full source onto the smaller bitmap, and the filter flag
        // smooths the shrink.
        canvas.scale(1 / (float) sampling, 1 / (float) sampling);
        Paint paint = new Paint();
        paint.setFlags(Paint.FILTER_BITMAP_FLAG);
        canvas.drawBitmap(toTransform, 0, 0, paint);

        return FastBlur.blur(bitmap, radius, true);
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        String string =
                cacheKey + radius + sampling;
        // The digest gets cacheKey followed by the digits of radius and sampling, e.g. the key,
        // then 25, then 1.
        messageDigest.update(string.getBytes(CHARSET));
    }
}
