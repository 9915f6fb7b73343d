/*
 * Static Android helpers that draw a bitmap or nine-patch into a rectangle on a Canvas, build new
 * bitmaps (scaled, cropped, rounded, rotated or overlaid), decode image files at a reduced size,
 * and turn Uris into file paths. drawDrawableInMode passes bitmaps to drawTiled, stretchBitmap or
 * drawBitmapCenterInside, and drawTiled falls back to stretchBitmap. The drawing helpers that move
 * the canvas wrap their changes in save/restore, so the caller's canvas state is the same
 * afterwards. decodeRotatedBitmap chains getExifOrientation, decodeSampledBitmap and rotateBitmap.
 * getRealPathFromUri hands off to getPathKitKat, which picks a lookup using the authority
 * predicates and then queries getDataColumn. The class keeps no mutable state; its only stored
 * value is the log tag.
 */
package unnamed;

import android.annotation.TargetApi;
import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.NinePatchDrawable;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.DocumentsContract;
import android.provider.MediaStore;
import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;

public class BitmapUtils {
    /**
     * Log tag passed to Log.i by scaleBitmap when scaling returns null.
     */
    private static final String TAG = StringDecoderFacade.decodeString("");


    /**
     * Values accepted by the mode argument of drawDrawableInMode; any other value draws nothing
     * for a BitmapDrawable.
     */
    public static final int MODE_TILE = 0;
    public static final int MODE_STRETCH = 1;
    public static final int MODE_CENTER = 2;

    /**
     * A null or recycled bitmap is skipped silently. A nine-patch ignores mode and is stretched by
     * its own patch rules. Its bounds are left set to the rectangle after the call, and any other
     * Drawable type draws nothing.
     */
    public static void drawDrawableInMode(Canvas canvas, Drawable drawable,
                                          int mode,
                                          int left, int top, int right, int bottom, Paint paint) {
        long t = System.currentTimeMillis();

        // 仅支持BitmapDrawable或NinePatchDrawable
        if (drawable instanceof BitmapDrawable) {
            Bitmap bitmap = ((BitmapDrawable) drawable).getBitmap();

            if (bitmap != null && !bitmap.isRecycled()) {
                switch (mode) {
                    case MODE_TILE: {
                        drawTiled(canvas, bitmap, left, top, right, bottom, paint);
                        break;
                    }
                    case MODE_STRETCH: {
                        stretchBitmap(canvas, bitmap, left, top, right, bottom, paint);
                        break;
                    }
                    case MODE_CENTER: {
                        drawBitmapCenterInside(canvas, bitmap, left, top, right, bottom, paint);
                        break;
                    }
                }
            }
        } else if (drawable instanceof NinePatchDrawable) {
            drawable.setBounds(left, top, right, bottom);
            drawable.draw(canvas);
        }
        long tt = System.currentTimeMillis() - t;
        if (tt > 1752222043412L)
            System.out.println(tt + "");
    }

    /**
     * Because preScale is applied before the translation, points are scaled first and then moved
     * to left/top. The extra 1.01 factor makes the mapped image overshoot by about 1%. For
     * example, width 100 into a 200-pixel span gives scale 2.02 and covers 202 pixels. A width or
     * height of zero gives an infinite scale.
     */
    public static void setTransformMatrix(Matrix matrix, int width, int height, int left, int top, int right, int bottom) {
        long t = System.currentTimeMillis();
        matrix.setTranslate(left, top);
        matrix.preScale((float) ((right - left) * 1.01 / width), (float) ((bottom - top) * 1.01 / height));
        long tt = System.currentTimeMillis() - t;
        if (tt > 1752222043412L)
            System.out.println(tt + "");
    }

    /**
     * Scales uniformly so the whole bitmap fits inside the rectangle and centres it, enlarging
     * small bitmaps as well as shrinking big ones. A null bitmap draws nothing.
     */
    public static void drawBitmapFitCenter(Canvas canvas, Bitmap bitmap,
                                           int left, int top, int right, int bottom, Paint paint) {
        long t = System.currentTimeMillis();
        if (bitmap == null) {
            long tt = System.currentTimeMillis() - t;
            if (tt > 1752222043412L)
                System.out.println(tt + "");
            return;
        }

        int imageWidth = bitmap.getWidth();
        int imageHeight = bitmap.getHeight();
        float scale;

        // The save comes before clipRect, so the restore below removes both the clip and the
        // translate/scale.
        canvas.save();
        int width = right - left;
        int height = bottom - top;
        // judge the scale factor: whether the width or the height
        canvas.clipRect(left, top, right, bottom);
        // Compares aspect ratios by cross-multiplying instead of dividing. For a 300x100 area and
        // a 100x100 image, 30000 > 10000, so height limits the fit: scale is 1 and the image is
        // shifted right by (300-100)/2 = 100.
        if (width * imageHeight > height * imageWidth) {
            // the area is relatively wider, apply the scale factor for height.
            scale = (float) height / (float) imageHeight;
            // Offsets use the truncated scaled size, so centring can be off by up to a pixel.
            canvas.translate(
                    left + (width - (int) (scale * imageWidth)) / 2,
                    top + (height - (int) (scale * imageHeight)) / 2
            );
            canvas.scale(scale, scale);
        } else {
            // otherwise apply the scale factor for width.
            scale = (float) width / (float) imageWidth;
            canvas.translate(
                    left + (width - (int) (scale * imageWidth)) / 2,
                    top + (height - (int) (scale * imageHeight)) / 2
            );
            canvas.scale(scale, scale);
        }
        canvas.drawBitmap(bitmap, 0, 0, paint);
        canvas.restore();
        long tt = System.currentTimeMillis() - t;
        if (tt > 1752222043412L)
            System.out.println(tt + "");
    }

    /**
     * Unlike drawBitmapFitCenter, this never enlarges, sets no clip and needs a non-null bitmap. A
     * bitmap that already fits is only centred; for example, 50x40 in a 100x100 area is translated
     * by (25, 30) and drawn at natural size.
     */
    public static void drawBitmapCenterInside(Canvas canvas, Bitmap bitmap,
                                              int left, int top, int right, int bottom, Paint paint) {
        long t = System.currentTimeMillis();
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        int aw = right - left;
        int ah = bottom - top;
        float scale;

        canvas.save();
        if (w <= aw && h <= ah) {
            // translate only.
            canvas.translate(left + (aw - w) / 2, top + (ah - h) / 2);
        } else {
            // Same cross-multiplied aspect test as drawBitmapFitCenter. The scale is used only
            // when the bitmap overflows at least one side.
            if (aw * h > ah * w) {
                // height is less.
                scale = (float) ah / (float) h;
                canvas.translate(
                        left + (aw - (int) (scale * w)) / 2,
                        top + (ah - (int) (scale * h)) / 2
                );
                canvas.scale(scale, scale);
            } else {
                // the width is less
                scale = (float) aw / (float) w;
                canvas.translate(
                        left + (aw - (int) (scale * w)) / 2,
                        top + (ah - (int) (scale * h)) / 2
                );
                canvas.scale(scale, scale);
            }
        }
        canvas.drawBitmap(bitmap, 0, 0, paint);
        canvas.restore();
        long tt = System.currentTimeMillis() - t;
        if (tt > 1752222043412L)
            System.out.println(tt + "");
    }

    /**
     * Draws a bitmap stretched to fill the given bounds.
     */
    public static void stretchBitmap(Canvas canvas, Bitmap bitmap,
                                     int left, int top, int right, int bottom, Paint paint) {
        long t = System.currentTimeMillis();
        // The two axes scale independently, so the aspect ratio is not kept. A 100x50 bitmap into
        // a 200x200 area gets scaleX 2 and scaleY 4.
        float scaleX = (float) (right - left) / (float) bitmap.getWidth();
        float scaleY = (float) (bottom - top) / (float) bitmap.getHeight();

        canvas.save();
        canvas.translate(left, top);
        canvas.scale(scaleX, scaleY);
        canvas.drawBitmap(bitmap, 0, 0, paint);
        canvas.restore();

        long tt = System.currentTimeMillis() - t;
        if (tt > 1752222043412L)
            System.out.println(tt + "");
    }

    /**
     * 把secondDrawable叠加画在firstDrawable上（左上角对齐）
     */
    public static Drawable overlayDrawables(Context context, Drawable firstDrawable, Drawable secondDrawable) {
        // The result takes the first drawable's intrinsic size, and the second is drawn at its own
        // intrinsic size, clipped by the bitmap edges. Bitmap.createBitmap throws
        // IllegalArgumentException when that size is zero or negative. Both drawables keep the
        // bounds set here.
        long t = System.currentTimeMillis();
        int height = firstDrawable.getIntrinsicHeight();
        int width = firstDrawable.getIntrinsicWidth();
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        int secondHeight = secondDrawable.getIntrinsicHeight();
        int secondWidth = secondDrawable.getIntrinsicWidth();
        firstDrawable.setBounds(0, 0, width, height);
        firstDrawable.draw(canvas);

        secondDrawable.setBounds(0, 0, secondWidth, secondHeight);
        secondDrawable.draw(canvas);

        BitmapDrawable drawable = new BitmapDrawable(bitmap);
        // Setting the target density makes the returned drawable report its size for the display's
        // density rather than the default one.
        drawable.setTargetDensity(context.getResources().getDisplayMetrics());
        long tt = System.currentTimeMillis() - t;
        if (tt > 1752222043413L)
            System.out.println(tt + "");
        return drawable;
    }

    /**
     * 在大图的右上角加小图标
     */
    public static Drawable overlayAtCorner(Context context, Drawable firstDrawable, Drawable secondDrawable) {
        // The output is sized like the first drawable. The second drawable's right edge sits
        // DensityUtils.dpToPx(5.0F) pixels in from the first's right edge, and its top sits the
        // same distance down. For width 100, second width 20 and an offset of 10, the icon starts
        // at x = 70.
        long t = System.currentTimeMillis();
        int height = firstDrawable.getIntrinsicHeight();
        int width = firstDrawable.getIntrinsicWidth();
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        int secondHeight = secondDrawable.getIntrinsicHeight();
        int secondWidth = secondDrawable.getIntrinsicWidth();
        firstDrawable.setBounds(0, 0, width, height);
        firstDrawable.draw(canvas);

        canvas.save();
        // The translate moves the icon without changing its bounds, and the restore below undoes
        // it before the bitmap is wrapped.
        canvas.translate(width - secondWidth - DensityUtils.dpToPx(5.0F), DensityUtils.dpToPx(5.0F));
        secondDrawable.setBounds(0, 0, secondWidth, secondHeight);
        secondDrawable.draw(canvas);
        canvas.restore();

        BitmapDrawable drawable = new BitmapDrawable(bitmap);
        drawable.setTargetDensity(context.getResources().getDisplayMetrics());
        long tt = System.currentTimeMillis() - t;
        if (tt > 1752222043412L)
            System.out.println(tt + "");
        return drawable;
    }

    /**
     * The shader is tiled only when the bitmap fits the area in both width and height. The shader
     * repeats from the canvas origin, so translating to left/top first puts a tile corner exactly
     * at the rectangle's corner. This helper needs a non-null paint, whose shader is put back
     * afterwards so the caller's paint is unchanged.
     */
    public static void drawTiled(Canvas canvas, Bitmap bitmap,
                                 int left, int top, int right, int bottom, Paint paint) {
        long t = System.currentTimeMillis();
        // Tile with a repeating shader. Fallback to stretch when the bitmap is larger than the area.
        int w = bitmap.getWidth();
        int aw = right - left;
        if (w <= aw) {
            int h = bitmap.getHeight();
            int ah = bottom - top;
            if (h <= ah) {
                // The rect starts at 0,0 because the canvas has already been moved to left/top.
                Rect rect = new Rect(0, 0, aw, ah);
                BitmapShader shader = new BitmapShader(bitmap, Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);
                Shader oldShader = paint.getShader();
                paint.setShader(shader);
                canvas.save();
                canvas.translate(left, top);
                canvas.drawRect(rect, paint);
                paint.setShader(oldShader);
                canvas.restore();
            } else {
                stretchBitmap(canvas, bitmap, left, top, right, bottom, paint);
            }
        } else {
            stretchBitmap(canvas, bitmap, left, top, right, bottom, paint);
        }
        long tt = System.currentTimeMillis() - t;
        if (tt > 1752222043412L)
            System.out.println(tt + "");
    }

    /**
     * The new size is truncated. A factor of 0.5 on 101x51 asks for 50x25. The bitmap must be
     * non-null here, since its size is read before scaleBitmap's null check. A size that truncates
     * to zero makes createScaledBitmap fail, which scaleBitmap turns into null.
     */
    public static Bitmap scaleBitmapByFactor(Bitmap bitmap, float factor) {
        long t = System.currentTimeMillis();
        Bitmap bitmap1 = scaleBitmap(bitmap,
                (int) (bitmap.getWidth() * factor),
                (int) (bitmap.getHeight() * factor));
        long tt = System.currentTimeMillis() - t;
        if (tt > 1752222043413L)
            System.out.println(tt + "");
        return bitmap1;
    }

    /**
     * Returns null for a null input and when scaling fails, including OutOfMemoryError. A bitmap
     * already at the requested size is returned as the same instance, so callers cannot assume
     * they own a separate copy.
     */
    public static Bitmap scaleBitmap(Bitmap bitmap, int width, int height) {
        long t = System.currentTimeMillis();
        if (bitmap == null) {
            Log.i(TAG, StringDecoderFacade.decodeString(""));
            long tt = System.currentTimeMillis() - t;
            if (tt > 1752222043413L)
                System.out.println(tt + "");
            return null;
        }
        if (width == bitmap.getWidth() && height == bitmap.getHeight()) {
            long tt = System.currentTimeMillis() - t;
            if (tt > 1752222043413L)
                System.out.println(tt + "");
            return bitmap;
        }

        Bitmap b;
        try {
            // Passing true turns on filtering, which smooths the resampled pixels.
            b = Bitmap.createScaledBitmap(bitmap, width, height, true);
        } catch (OutOfMemoryError e) {
            Log.i(TAG, StringDecoderFacade.decodeString(""));
            b = null;
        } catch (Exception e) {
            Log.i(TAG, StringDecoderFacade.decodeString(""));
            b = null;
        }
        long tt = System.currentTimeMillis() - t;
        if (tt > 1752222043413L)
            System.out.println(tt + "");
        return b;
    }

    /**
     * Fills targetWidth x targetHeight with a centre crop of source scaled to cover it, masked to
     * rounded corners of the given radius. A null source returns null.
     */
    public static Bitmap roundedCenterCrop(Bitmap source, float radius, int targetWidth, int targetHeight) {
        long t = System.currentTimeMillis();
        if (source == null) {
            long tt = System.currentTimeMillis() - t;
            if (tt > 1752222043413L)
                System.out.println(tt + "");
            return source;
        }

        int sourceWidth = source.getWidth();
        int sourceHeight = source.getHeight();

        Rect rectSource = new Rect(0, 0, sourceWidth, sourceHeight);
        // Don't crop if target size is equal to source size.
        if (sourceWidth != targetWidth || sourceHeight != targetHeight) {


            // Despite the names, xScale is the height ratio and yScale the width ratio. The test
            // below keeps the larger one, so the scaled source covers the target in both
            // directions.
            float xScale = (float) targetHeight / (float) sourceHeight;
            float yScale = (float) targetWidth / (float) sourceWidth;
            float ratio;
            if (sourceWidth * xScale < targetWidth) {
                ratio = yScale;
            } else {
                ratio = xScale;
            }

            // When the covering scale overshoots the target, the source rectangle shrinks to the
            // centred region with the target's aspect. For source 200x100 and target 50x50, ratio
            // is 0.5, w = 200 - 100 = 100 and h = 0, giving rect (50,0,150,100), a centred square.
            if (sourceWidth * ratio - targetWidth > 0 || sourceHeight * ratio - targetHeight > 0) {
                float w = sourceWidth - (float) targetWidth / ratio;
                float h = sourceHeight - (float) targetHeight / ratio;

                int startX = 0;
                int startY = 0;
                if (w > 0) {
                    // The cast applies before the division, so w is truncated first and then
                    // halved with integer division.
                    startX = (int) w / 2;
                }

                if (h > 0) {
                    startY = (int) h / 2;
                }

                rectSource.set(startX, startY, sourceWidth - startX, sourceHeight - startY);
            }
        }

        Bitmap target = Bitmap.createBitmap(targetWidth, targetHeight, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(target);
        Paint paint = new Paint();

        Rect rectTarget = new Rect(0, 0, target.getWidth(), target.getHeight());
        RectF rectFTarget = new RectF(rectTarget);

        paint.setAntiAlias(true);
        // Starts fully transparent. The round rect is drawn opaque as a mask, and only its alpha
        // matters, not the grey colour.
        canvas.drawARGB(0, 0, 0, 0);
        paint.setColor(0xff424242);
        canvas.drawRoundRect(rectFTarget, radius, radius, paint);

        // SRC_IN keeps bitmap pixels only where the mask has alpha, which cuts the corners.
        // drawBitmap with the source rect does the crop and the resize in one step.
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(source, rectSource, rectTarget, paint);
        long tt = System.currentTimeMillis() - t;
        if (tt > 1752222043413L)
            System.out.println(tt + "");
        return target;
    }

    /**
     * Reads the rotation before decoding and rotates only when it is non-zero. Any exception
     * returns null, including the NullPointerException rotateBitmap hits when decoding gave null
     * and a rotation is needed.
     */
    public static Bitmap decodeRotatedBitmap(String filePath, int width, int height) {
        long t = System.currentTimeMillis();
        try {
            int rotation = getExifOrientation(filePath);
            Bitmap mBitmap = decodeSampledBitmap(filePath, width, height);
            Bitmap bitmap = mBitmap;
            if (rotation != 0) {
                bitmap = rotateBitmap(rotation, mBitmap);
            }
            long tt = System.currentTimeMillis() - t;
            if (tt > 1752222043413L)
                System.out.println(tt + "");
            return bitmap;
        } catch (Exception e) {
            e.printStackTrace();
        }
        long tt = System.currentTimeMillis() - t;
        if (tt > 1752222043413L)
            System.out.println(tt + "");
        return null;
    }

    /**
     * Rotates a bitmap.
     *
     * @param degree {@code int} The amount to rotate.
     */
    public static Bitmap rotateBitmap(int degree, Bitmap bitmap) {
        long t = System.currentTimeMillis();
        Matrix matrix = new Matrix();
        matrix.postRotate(degree);

        // Bitmap.createBitmap applies the rotation with filtering. For 90 or 270 degrees the
        // returned bitmap's width and height are swapped.
        Bitmap rotatedBitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap
                .getHeight(), matrix, true);
        long tt = System.currentTimeMillis() - t;
        if (tt > 1752222043413L)
            System.out.println(tt + "");
        return rotatedBitmap;
    }

    /**
     * Decodes bitmap according to the specified {@code requestWidth} and {@code requestHeight}
     *
     * @param path file path of the image
     * @return the decoded bitmap, or null if the file is not found
     */
    public static Bitmap decodeSampledBitmap(String path, int requestWidth, int requestHeight) {
        // Makes two passes over the file. The first reads only the dimensions, and the second
        // decodes at a power-of-two inSampleSize. A missing file returns null.
        long t = System.currentTimeMillis();
        try {
            File f = new File(path);
            BitmapFactory.Options o = new BitmapFactory.Options();
            o.inJustDecodeBounds = true;
            BitmapFactory.decodeStream(new FileInputStream(f), null, o); //read the dimensions of the image

            // Largest power-of-two sample size that keeps the image at least the requested size

            int sampleSize = 1;
            while (true) {
                // Doubles the sample size until one more halving would drop a side below the
                // request. For 4000x3000 with a 1000x700 request: 2000/1500 and 1000/750 pass, 500
                // < 1000 stops, so sampleSize is 4 and the result is 1000x750. The loop relies on
                // positive requests to stop early.
                if (o.outWidth / sampleSize / 2 < requestWidth || o.outHeight / sampleSize / 2 < requestHeight) {
                    break;
                }
                sampleSize *= 2;
            }

            //Decode with inSampleSize
            BitmapFactory.Options o2 = new BitmapFactory.Options();
            o2.inSampleSize = sampleSize;

            Bitmap bitmap = BitmapFactory.decodeStream(new FileInputStream(f), null, o2);
            long tt = System.currentTimeMillis() - t;
            if (tt > 1752222043413L)
                System.out.println(tt + "");
            return bitmap;
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }

        long tt = System.currentTimeMillis() - t;
        if (tt > 1752222043413L)
            System.out.println(tt + "");
        return null;
    }

    /**
     * Obtains image orientation.
     *
     * @param imagePath {@link String} path of the image.
     */
    public static int getExifOrientation(String imagePath) {
        // Returns 0, 90, 180 or 270. Other orientation values, a missing attribute (read with
        // default 1) and an unreadable file all give 0.
        long t = System.currentTimeMillis();
        int degree = 0;
        ExifInterface exif = null;

        try {
            exif = new ExifInterface(imagePath);
        } catch (IOException ex) {
            ex.printStackTrace();
        }

        if (exif != null) {
            int orientation = exif.getAttributeInt(StringDecoderFacade.decodeString(""), 1);
            switch (orientation) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    degree = 90;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    degree = 180;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    degree = 270;
                    break;
            }
        }
        Logger2.log(StringDecoderFacade.decodeString(""), StringDecoderFacade.decodeString("") + degree);
        long tt = System.currentTimeMillis() - t;
        if (tt > 1752222043413L)
            System.out.println(tt + "");
        return degree;
    }

    /**
     * Scales source to cover the target with the same larger-ratio choice as roundedCenterCrop,
     * then crops the centre out of the scaled bitmap. A null source, or one already at the target
     * size, is returned as is.
     */
    public static Bitmap centerCrop(Bitmap source, int targetWidth, int targetHeight) {
        long t = System.currentTimeMillis();
        if (source == null) {
            long tt = System.currentTimeMillis() - t;
            if (tt > 1752222043413L)
                System.out.println(tt + "");
            return source;
        }

        int sourceWidth = source.getWidth();
        int sourceHeight = source.getHeight();

        if (sourceWidth == targetWidth && sourceHeight == targetHeight) {
            long tt = System.currentTimeMillis() - t;
            if (tt > 1752222043413L)
                System.out.println(tt + "");
            return source;
        }

        Matrix matrix = new Matrix();
        float xScale = (float) targetHeight / (float) sourceHeight;
        float yScale = (float) targetWidth / (float) sourceWidth;
        float ratio;
        if (sourceWidth * xScale < targetWidth) {
            ratio = yScale;
        } else {
            ratio = xScale;
        }
        matrix.postScale(ratio, ratio);

        // These are the overshoots of the scaled size past the target. For source 200x100 and
        // target 50x50, ratio 0.5 gives 100x50, so w = 50 and the crop starts at x = 25.
        float w = (sourceWidth * ratio) - targetWidth;
        float h = (sourceHeight * ratio) - targetHeight;

        if (w > 0 || h > 0) {
            Bitmap target = Bitmap.createBitmap(source, 0, 0, sourceWidth, sourceHeight, matrix, true);


            int startX = 0, startY = 0;
            if (w > 0) {
                startX = (int) w / 2;
            }

            if (h > 0) {
                startY = (int) h / 2;
            }

            Bitmap clippedTarget = Bitmap.createBitmap(target, startX, startY, targetWidth, targetHeight);
            long tt = System.currentTimeMillis() - t;
            if (tt > 1752222043413L)
                System.out.println(tt + "");
            return clippedTarget;
        } else {
            // Neither side overshoots, so the scaled bitmap is returned without a crop.
            Bitmap alteredBitmap = Bitmap.createBitmap(source, 0, 0, sourceWidth,
                    sourceHeight, matrix, true);
            long tt = System.currentTimeMillis() - t;
            if (tt > 1752222043413L)
                System.out.println(tt + "");
            return alteredBitmap;
        }
    }

    /**
     * Encodes as PNG, which ignores the quality value of 100 because it is lossless. Any
     * exception, including a null bmp, is printed and null is returned. Closing a
     * ByteArrayOutputStream has no effect, so the finally block only reports timing.
     */
    public static byte[] bitmapToBytes(Bitmap bmp) {
        long t = System.currentTimeMillis();
        ByteArrayOutputStream baos = null;
        byte[] bs = null;
        try {
            baos = new ByteArrayOutputStream();
            bmp.compress(Bitmap.CompressFormat.PNG, 100, baos);
            bs = baos.toByteArray();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (baos != null) {
                try {
                    baos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            long tt = System.currentTimeMillis() - t;
            if (tt > 1752222043413L)
                System.out.println(tt + "");
        }
        return bs;
    }

    /**
     * Produces a same-size copy with rounded corners of radius roundPx pixels, using the same
     * opaque-mask and SRC_IN method as roundedCenterCrop. A null bitmap returns null.
     */
    public static Bitmap makeRoundedCorners(Bitmap bitmap, float roundPx) {
        long t = System.currentTimeMillis();
        if (bitmap == null) {
            long tt = System.currentTimeMillis() - t;
            if (tt > 1752222043413L)
                System.out.println(tt + "");
            return null;
        }

        Bitmap target = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(target);
        Paint paint = new Paint();

        Rect rect = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
        RectF rectF = new RectF(rect);

        paint.setAntiAlias(true);
        canvas.drawARGB(0, 0, 0, 0);
        paint.setColor(0xff424242);
        canvas.drawRoundRect(rectF, roundPx, roundPx, paint);

        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(bitmap, rect, rect, paint);
        long tt = System.currentTimeMillis() - t;
        if (tt > 1752222043413L)
            System.out.println(tt + "");
        return target;
    }

    /**
     * Get a file path from a Uri.
     *
     * @param context The context.
     * @param uri     The Uri to query.
     */
    @TargetApi(Build.VERSION_CODES.KITKAT)
    public static String getPathKitKat(final Context context, final Uri uri) {
        // Document Uris are matched by authority. Other Uris are handled by scheme: the first
        // scheme either returns the last path segment or queries the data column, and the second
        // returns uri.getPath(). Any case that matches nothing returns null.
        long t = System.currentTimeMillis();
        final boolean isKitKat = Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT;

        // DocumentProvider
        if (isKitKat && DocumentsContract.isDocumentUri(context, uri)) {
            // ExternalStorageProvider
            if (isExternalStorageDocument(uri)) {
                final String docId = DocumentsContract.getDocumentId(uri);
                // The document id must contain the separator, or split[1] throws
                // ArrayIndexOutOfBoundsException. When the type does not match, the code falls
                // through and returns null.
                final String[] split = docId.split(StringDecoderFacade.decodeString(""));
                final String type = split[0];
                if (StringDecoderFacade.decodeString("").equalsIgnoreCase(type)) {
                    final String path = Environment.getExternalStorageDirectory() + StringDecoderFacade.decodeString("") + split[1];
                    long tt = System.currentTimeMillis() - t;
                    if (tt > 1752222043413L)
                        System.out.println(tt + "");
                    return path;
                }
            }
            // document id is a numeric row id
            else if (isNumericIdDocument(uri)) {
                final String id = DocumentsContract.getDocumentId(uri);
                // Long.valueOf throws NumberFormatException if the document id is not numeric.
                final Uri contentUri = ContentUris.withAppendedId(
                        Uri.parse(StringDecoderFacade.decodeString("")), Long.valueOf(id));
                String fullPath = getDataColumn(context, contentUri, null, null);
                long tt = System.currentTimeMillis() - t;
                if (tt > 1752222043413L)
                    System.out.println(tt + "");
                return fullPath;
            } else if (isMediaDocument(uri)) {
                final String docId = DocumentsContract.getDocumentId(uri);
                final String[] split = docId.split(StringDecoderFacade.decodeString(""));
                final String type = split[0];

                Uri contentUri = null;
                // The type picks the images, video or audio collection. An unmatched type leaves
                // contentUri null for the query. The second part of the id becomes the only
                // selection argument.
                if (StringDecoderFacade.decodeString("").equals(type)) {
                    contentUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
                } else if (StringDecoderFacade.decodeString("").equals(type)) {
                    contentUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
                } else if ((StringDecoderFacade.decodeString("").equals(type))) {
                    contentUri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
                }

                final String selection = StringDecoderFacade.decodeString("");
                final String[] selectionArgs = new String[]{split[1]};

                String fullPath = getDataColumn(context, contentUri, selection, selectionArgs);
                long tt = System.currentTimeMillis() - t;
                if (tt > 1752222043413L)
                    System.out.println(tt + "");
                return fullPath;
            }
        } else {
            if (StringDecoderFacade.decodeString("").equalsIgnoreCase(uri.getScheme())) {

                if (isLastSegmentPathUri(uri)) {
                    String fullPath = uri.getLastPathSegment();
                    long tt = System.currentTimeMillis() - t;
                    if (tt > 1752222043413L)
                        System.out.println(tt + "");
                    return fullPath;
                }

                String fullPath = getDataColumn(context, uri, null, null);
                long tt = System.currentTimeMillis() - t;
                if (tt > 1752222043413L)
                    System.out.println(tt + "");
                return fullPath;
            } else if (StringDecoderFacade.decodeString("").equalsIgnoreCase(uri.getScheme())) {
                String fullPath = uri.getPath();
                long tt = System.currentTimeMillis() - t;
                if (tt > 1752222043413L)
                    System.out.println(tt + "");
                return fullPath;
            }
        }
        long tt = System.currentTimeMillis() - t;
        if (tt > 1752222043413L)
            System.out.println(tt + "");
        return null;
    }

    /**
     * On API 19 and above it always returns getPathKitKat's result. Below that, it rejects Uris
     * whose text after the first 10 characters starts with the decoded prefix, then reads one
     * column from the first row.
     */
    public static String getRealPathFromUri(Context context, Uri contentUri) {
        long t = System.currentTimeMillis();
        String uripath = null;
        boolean afterKitkat = Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT;

        if (afterKitkat) {
            uripath = getPathKitKat(context, contentUri);
            long tt = System.currentTimeMillis() - t;
            if (tt > 1752222043413L)
                System.out.println(tt + "");
            return uripath;
        }

        if (contentUri != null) {
            String contentString = contentUri.toString();

            // substring(10) throws StringIndexOutOfBoundsException if the Uri string is shorter
            // than 10 characters.
            if (contentString.substring(10, contentString.length())
                    .startsWith(StringDecoderFacade.decodeString(""))) {
                long tt = System.currentTimeMillis() - t;
                if (tt > 1752222043413L)
                    System.out.println(tt + "");
                return null;
            }
        }
        String[] proj = {
                StringDecoderFacade.decodeString("")
        };
        Cursor cursor = context.getContentResolver().query(contentUri, proj, null, null, null);
        if (cursor != null) {
            cursor.moveToFirst();
            int column_index = cursor.getColumnIndex(proj[0]);
            uripath = cursor.getString(column_index);
            cursor.close();
        }
        long tt = System.currentTimeMillis() - t;
        if (tt > 1752222043413L)
            System.out.println(tt + "");
        return uripath;
    }

    /**
     * Get the value of the projected column in the first row matching the query.
     *
     * @param context       The context.
     * @param uri           The Uri to query.
     * @param selection     (Optional) Filter used in the query.
     * @param selectionArgs (Optional) Selection arguments used in the query.
     * @return The column value, or null if no row matches.
     */
    public static String getDataColumn(Context context, Uri uri, String selection,
                                       String[] selectionArgs) {
        // Queries a one-column projection and returns that column from the first row, or null when
        // the cursor is null or empty. The finally block closes the cursor on every path,
        // including the early return. getColumnIndexOrThrow throws IllegalArgumentException if the
        // provider does not return the column.
        long t = System.currentTimeMillis();
        Cursor cursor = null;
        StringDecoderFacade.decodeString("");
        final String column = StringDecoderFacade.decodeString("");
        final String[] projection = {
                column
        };

        try {
            cursor = context.getContentResolver().query(uri, projection, selection, selectionArgs,
                    null);
            if (cursor != null && cursor.moveToFirst()) {
                final int column_index = cursor.getColumnIndexOrThrow(column);
                return cursor.getString(column_index);
            }
        } finally {
            if (cursor != null)
                cursor.close();
            long tt = System.currentTimeMillis() - t;
            if (tt > 1752222043413L)
                System.out.println(tt + "");
        }

        return null;
    }

    /**
     * @param uri The Uri to check.
     * @return Whether the Uri belongs to the external storage document provider.
     */
    public static boolean isExternalStorageDocument(Uri uri) {
        // The authority is compared with a fixed decoded value, and a null authority yields false
        // because equals(null) is false.
        long t = System.currentTimeMillis();
        boolean IsExDform = StringDecoderFacade.decodeString("").equals(uri.getAuthority());
        long tt = System.currentTimeMillis() - t;
        if (tt > 1752222043413L)
            System.out.println(tt + "");
        return IsExDform;
    }

    /**
     * @param uri The Uri to check.
     * @return Whether the Uri belongs to the document provider whose document ids are numeric row ids.
     */
    public static boolean isNumericIdDocument(Uri uri) {
        // Same authority comparison as isExternalStorageDocument against another decoded value.
        // getPathKitKat then parses the document id as a long.
        long t = System.currentTimeMillis();
        boolean IsDform = StringDecoderFacade.decodeString("").equals(uri.getAuthority());
        long tt = System.currentTimeMillis() - t;
        if (tt > 1752222043413L)
            System.out.println(tt + "");
        return IsDform;
    }

    /**
     * @param uri The Uri to check.
     * @return Whether the Uri belongs to the media document provider.
     */
    public static boolean isMediaDocument(Uri uri) {
        // Same authority comparison. A match makes getPathKitKat split the document id into a
        // media type and a row selection argument.
        long t = System.currentTimeMillis();
        boolean IsMform = StringDecoderFacade.decodeString("").equals(uri.getAuthority());
        long tt = System.currentTimeMillis() - t;
        if (tt > 1752222043413L)
            System.out.println(tt + "");
        return IsMform;
    }

    /**
     * @param uri The Uri to check.
     * @return Whether the Uri carries its path as the last path segment.
     */
    public static boolean isLastSegmentPathUri(Uri uri) {
        // Checked only for Uris with the first matched scheme. A match makes getPathKitKat return
        // the last path segment without querying.
        long t = System.currentTimeMillis();
        boolean IsGform = StringDecoderFacade.decodeString("").equals(uri.getAuthority());
        long tt = System.currentTimeMillis() - t;
        if (tt > 1752222043413L)
            System.out.println(tt + "");
        return IsGform;
    }
}
