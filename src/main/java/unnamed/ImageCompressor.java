/*
 * Downsamples, orients and re-encodes one image from an ImageSource into outputFile. The
 * constructor reads only the image bounds. compressToFile then picks a sample size from those
 * bounds, decodes the reduced bitmap, and rotates it by the JPEG orientation when the source is a
 * JPEG. It encodes the result at quality 60 as PNG or JPEG and writes the bytes out. The source is
 * opened afresh for each read, up to four times across the two calls.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import top.zibin.luban.Checker;

public class ImageCompressor {

    private ImageSource source;
    private File outputFile;
    private boolean preferPng;

    private int srcWidth;
    private int srcHeight;

    public ImageCompressor(ImageSource source, File outputFile, boolean preferPng) throws IOException {
        this.outputFile = outputFile;
        this.source = source;
        this.preferPng = preferPng;

        BitmapFactory.Options opts = new BitmapFactory.Options();
        // Decodes only the header, so no pixels are allocated; outWidth and outHeight receive the
        // full-size dimensions that computeSampleSize works from.
        opts.inJustDecodeBounds = true;
        opts.inSampleSize = 1;

        BitmapFactory.decodeStream(source.open(), null, opts);

        srcWidth = opts.outWidth;
        srcHeight = opts.outHeight;
    }

    private Bitmap rotateBitmap(Bitmap bmp, int rotateAngle) {
        Matrix matrix = new Matrix();
        matrix.postRotate(rotateAngle);
        return Bitmap.createBitmap(bmp, 0, 0, bmp.getWidth(), bmp.getHeight(), matrix, true);
    }

    // Chooses the decode sample size from the long side and the aspect ratio
    private int computeSampleSize() {
        // Odd dimensions are rounded up to even, and the result is written back to the fields, so
        // later calls see the same even values.
        if (srcWidth % 2 == 1) {
            srcWidth += 1;
        }

        if (srcHeight % 2 == 1) {
            srcHeight += 1;
        }

        int longSide = Math.max(srcWidth, srcHeight);
        int shortSide = Math.min(srcWidth, srcHeight);

        // Worked cases: 3000x4000 gives ratio 0.75 and long side 4000, so sample size 2. 1080x1920
        // gives exactly 0.5625, which takes the middle branch, and 1920/1280 = 1. 1000x4000 gives
        // 0.25, so ceil(4000 / 5120) = 1.
        float aspectRatio = ((float) shortSide / longSide);

        if (aspectRatio <= 1 && aspectRatio > 0.5625) {
            if (longSide < 1664) {
                return 1;
            } else if (longSide >= 1664 && longSide < 4990) {
                return 2;
            } else if (longSide > 4990 && longSide < 10240) {
                return 4;
            } else {
                return longSide / 1280;
            }
        } else if (aspectRatio <= 0.5625 && aspectRatio > 0.5) {
            return longSide / 1280 == 0 ? 1 : longSide / 1280;
        } else {
            return (int) Math.ceil(longSide / (1280.0 / aspectRatio));
        }
    }

    public File compressToFile() throws IOException {
        BitmapFactory.Options opts = new BitmapFactory.Options();
        opts.inSampleSize = computeSampleSize();

        Bitmap scaled = BitmapFactory.decodeStream(source.open(), null, opts);
        ByteArrayOutputStream scaledStream = new ByteArrayOutputStream();

        if (Checker.SINGLE.isJPG(source.open())) {
            scaled = rotateBitmap(scaled, Checker.SINGLE.getOrientation(source.open()));
        }

        // A bitmap with alpha always goes to PNG so its transparency survives; PNG ignores the
        // quality value of 60, which applies only to JPEG.
        Bitmap.CompressFormat compressFormat = preferPng || scaled.hasAlpha() ?
                Bitmap.CompressFormat.PNG :
                Bitmap.CompressFormat.JPEG;

        scaled.compress(compressFormat, 60, scaledStream);

        // The encoded bytes are already in scaledStream, so the bitmap's pixel memory can be freed
        // before the file write.
        scaled.recycle();

        FileOutputStream outStream = new FileOutputStream(outputFile);
        outStream.write(scaledStream.toByteArray());
        outStream.flush();
        outStream.close();
        scaledStream.close();

        return outputFile;
    }
}
