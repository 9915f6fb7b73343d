/*
 * Cuts a bitmap to the shape of a mask drawable for Glide. The mask is drawn into a pooled
 * ARGB_8888 bitmap the size of the source, and the source is then drawn over it with SRC_IN, so
 * source pixels survive only where the mask has alpha. equals, hashCode and updateDiskCacheKey
 * depend only on maskId, so instances with the same id share cache entries.
 */
package unnamed;

import jp.wasabeef.glide.transformations.BitmapTransformation;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.drawable.Drawable;

import androidx.annotation.NonNull;

import java.security.MessageDigest;

public class MaskTransformation extends BitmapTransformation {

  private static final String TRANSFORM_ID = "jp.wasabeef.glide.transformations.MaskTransformation.1";
  private static final int VERSION = 1;

  /**
   * One Paint is shared by all instances. SRC_IN scales each source pixel by the alpha already in
   * the canvas, which is why the mask must be drawn before the bitmap.
   */
  private static Paint maskPaint = new Paint();

  static {
    maskPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
  }

  private int maskId;

  public MaskTransformation(int maskId) {
    this.maskId = maskId;
  }

  @Override
  public boolean equals(Object o) {
    if (o instanceof MaskTransformation) {
      MaskTransformation other = (MaskTransformation) o;
      return other.maskId == maskId;
    }
    return false;
  }

  @Override
  public int hashCode() {
    // Equal maskIds give equal hashes, which keeps this consistent with equals. For example,
    // maskId 3 gives -1949385457 + 30.
    return -1949385457 + (maskId * 10);
  }

  @Override
  public String toString() {
    return "MaskTransformation(maskId=" + maskId + ")";
  }

  @Override
  public Bitmap transform(@NonNull Context context, @NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
    // outWidth and outHeight are ignored, so the result always has the source bitmap's own size.
    int width = toTransform.getWidth();
    int height = toTransform.getHeight();

    Bitmap result = pool.get(width, height, Bitmap.Config.ARGB_8888);
    result.setHasAlpha(true);

    Drawable mask = MaskResources.getDrawable(context.getApplicationContext(), maskId);
    Canvas c = new Canvas(result);
    // The mask is stretched to the full bitmap bounds, so it takes the source's aspect ratio
    // rather than its own.
    mask.setBounds(0, 0, width, height);
    mask.draw(c);
    c.drawBitmap(toTransform, 0, 0, maskPaint);

    return result;
  }

  @Override
  public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
    // The key is the fixed id string with maskId appended, encoded with the inherited CHARSET. For
    // maskId 5, the id is followed by "5".
    messageDigest.update((TRANSFORM_ID + maskId).getBytes(CHARSET));
  }
}
