/*
 * Glide transformation that applies a GPUImage contrast filter set once in the constructor, with
 * 1.0 as the default. Equality, hashing and the disk cache key all derive from the contrast value.
 */
package unnamed;

import androidx.annotation.NonNull;

import java.security.MessageDigest;

import jp.co.cyberagent.android.gpuimage.filter.GPUImageContrastFilter;

public class GpuContrastTransformation extends GpuFilterTransformation {
    private static final int VERSION2 = 1;

    private static final String ID = "jp.wasabeef.glide.transformations.gpu.ContrastFilterTransformation.1";

    private float contrast;

    public GpuContrastTransformation() {
        this(1.0f);
    }

    public GpuContrastTransformation(float contrast) {
        super(new GPUImageContrastFilter());
        this.contrast = contrast;
        ((GPUImageContrastFilter) getFilter()).setContrast(this.contrast);
    }

    @Override
    public boolean equals(Object obj) {
        return obj instanceof GpuContrastTransformation && ((GpuContrastTransformation) obj).contrast == contrast;
    }

    @Override
    public int hashCode() {
        // Contrasts within the same tenth share a hash, e.g. 1.0 and 1.05 both add 10; equals
        // still tells them apart.
        return -306633601 + (int) (10 * contrast);
    }

    @Override
    public String toString() {
        return "ContrastFilterTransformation(contrast=" + contrast + ")";
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        // The key is the ID string followed by the contrast, so a contrast of 1.5 ends the key in
        // 1.5.
        messageDigest.update((ID + contrast).getBytes(CHARSET));
    }
}
