package unnamed;

import android.opengl.GLES10;

import com.nostra13.universalimageloader.core.assist.ImageSize;
import com.nostra13.universalimageloader.core.assist.ViewScaleType;
import com.nostra13.universalimageloader.core.imageaware.ViewAware;

/**
 * Provides calculations with {@link ImageSize image size} for views.
 *
 */
public final class ImageSizeUtils {

    /**
     * Lower bound for the maximal bitmap dimension, used when the OpenGL max texture size is smaller.
     */
    private static final int MAX_BITMAP_DIMENSION = 2048; // 2k

    private static ImageSize maxBitmapSize;

    static {
        int[] maxTextureSize = new int[1];
        GLES10.glGetIntegerv(GLES10.GL_MAX_TEXTURE_SIZE, maxTextureSize, 0);
        int maxWidth = Math.max(maxTextureSize[0], MAX_BITMAP_DIMENSION);
        int maxHeight = Math.max(maxTextureSize[0], MAX_BITMAP_DIMENSION);

        maxBitmapSize = new ImageSize(maxWidth, maxHeight);
    }

    private ImageSizeUtils() {
    }

    /**
     * Computes sample size for reducing image size in memory. Computed sample size
     * provides best quality image for smaller size.<br />
     * @param imageSize           Original image size
     * @param targetImageSize     Target (required) image size
     * @param viewScaleType       {@linkplain ViewScaleType Scale type} for subsampling
     * @param powerOf2Scale       Indicates whether sample size should be calculated as power of 2 or not
     */
    public static int computeImageSampleSize(ImageSize imageSize, ImageSize targetImageSize, ViewScaleType viewScaleType,
                                             boolean powerOf2Scale) {
        final int srcWidth = imageSize.getWidth();
        final int srcHeight = imageSize.getHeight();
        final int targetWidth = targetImageSize.getWidth();
        final int targetHeight = targetImageSize.getHeight();

        int scale = 1;
        switch (viewScaleType) {
            case FIT_INSIDE:
                if (powerOf2Scale) {
                    final int halfWidth = srcWidth / 2;
                    final int halfHeight = srcHeight / 2;
                    while ((halfWidth / scale) > targetWidth || (halfHeight / scale) > targetHeight) { // ||
                        scale *= 2;
                    }
                } else {
                    scale = Math.max(srcWidth / targetWidth, srcHeight / targetHeight); // max
                }
                break;
            case CROP:
                if (powerOf2Scale) {
                    final int halfWidth = srcWidth / 2;
                    final int halfHeight = srcHeight / 2;
                    while ((halfWidth / scale) > targetWidth && (halfHeight / scale) > targetHeight) { // &&
                        scale *= 2;
                    }
                } else {
                    scale = Math.min(srcWidth / targetWidth, srcHeight / targetHeight); // min
                }
                break;
        }

        if (scale < 1) {
            scale = 1;
        }
        scale = computeMinImageSampleSize(srcWidth, srcHeight, scale, powerOf2Scale);

        return scale;
    }

    /**
     * Computes minimal sample size for downscaling image so result image size won't exceed max acceptable OpenGL
     * texture size.<br />
     * We can't create Bitmap in memory with size exceeding texture max size so this
     * method calculate minimal sample size which should be applied to image to fit into these limits.
     *
     * @param srcWidth      Width of image which is going to be scaled
     * @param srcHeight     Height of image which is going to be scaled
     * @param initSampleSize    Initial sample size
     * @param powerOf2Scale Indicates whether sample size should be calculated as power of 2 or not
     */
    private static int computeMinImageSampleSize(int srcWidth, int srcHeight, int initSampleSize, boolean powerOf2Scale) {
        // Max bitmap size = max texture size, at least 2048x2048
        final int maxWidth = maxBitmapSize.getWidth();
        final int maxHeight = maxBitmapSize.getHeight();

        int sampleSize = initSampleSize;

        while ((srcWidth / sampleSize) > maxWidth || (srcHeight / sampleSize) > maxHeight) {
            if (powerOf2Scale) {
                sampleSize *= 2;
            } else {
                sampleSize++;
            }
        }

        return sampleSize;
    }

    public static int computeMaxSampleSize(ImageSize imageSize){
        final int srcWidth = imageSize.getWidth();
        final int srcHeight = imageSize.getHeight();
        // Max bitmap size = max texture size, at least 2048x2048
        final int maxWidth = maxBitmapSize.getWidth();
        final int maxHeight = maxBitmapSize.getHeight();

        int widthScale = (int)Math.ceil(1.0f * srcWidth / maxWidth);
        int heightScale = (int)Math.ceil(1.0f * srcHeight / maxHeight);

        return Math.max(widthScale, heightScale);
    }

    /**
     * Computes scale of target image size comparing to source image size.
     *
     * @param srcSize       Source image size
     * @param targetSize    Target (required) image size
     * @param viewScaleType {@linkplain ViewScaleType Scale type} for image subsampling
     * @param powerOf2Scale Indicates whether scale value should be a power of 2 or not
     * @return Scale value
     */
    public static float computeImageScale(ImageSize srcSize, ImageSize targetSize, ViewScaleType viewScaleType,
                                          boolean powerOf2Scale) {
        final int srcWidth = srcSize.getWidth();
        final int srcHeight = srcSize.getHeight();
        final int targetWidth = targetSize.getWidth();
        final int targetHeight = targetSize.getHeight();

        final float widthScale = srcWidth / (float) targetWidth;
        final float heightScale = srcHeight / (float) targetHeight;

        int destWidth;
        int destHeight;
        if ((viewScaleType == ViewScaleType.FIT_INSIDE && widthScale >= heightScale)
                || (viewScaleType == ViewScaleType.CROP && widthScale < heightScale)) {
            destWidth = targetWidth;
            destHeight = (int) (srcHeight / widthScale);
        } else {
            destWidth = (int) (srcWidth / heightScale);
            destHeight = targetHeight;
        }

        float scale = 1;
        if ((!powerOf2Scale && destWidth < srcWidth && destHeight < srcHeight)
                || (powerOf2Scale && destWidth != srcWidth && destHeight != srcHeight)) {
            scale = destWidth / (float) srcWidth;
        }

        return scale;
    }

    /**
     * @param viewAware    View wrapper for which image size is calculating
     * @param minImageSize Image size whose dimensions are used where the view's dimension is not positive.
     * @return Computed ImageSize.
     */
    public static ImageSize getImageSize(ViewAware viewAware, ImageSize minImageSize) {
        int width = viewAware.getWidth();
        if (width <= 0){
            width = minImageSize.getWidth();
        }

        int height = viewAware.getHeight();
        if (height <= 0){
            height = minImageSize.getHeight();
        }

        return new ImageSize(width, height);
    }
}
