/*
 * Glide transformation that runs a GPUImage sketch filter through the GpuFilterTransformation base
 * class; it has no parameters, so every instance is interchangeable, and equals, hashCode and the
 * disk cache key all reflect that.
 */
package unnamed;

import androidx.annotation.NonNull;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

import jp.co.cyberagent.android.gpuimage.filter.GPUImageSketchFilter;

public class SketchFilterTransformation
        extends GpuFilterTransformation {
    private static final String ID = "jp.wasabeef.glide.transformations.gpu.SketchFilterTransformation.1";
    private static final int VERSION = 1;

    public SketchFilterTransformation() {
        super(new GPUImageSketchFilter());
    }

    @Override
    public boolean equals(Object obj) {
        return obj instanceof SketchFilterTransformation;
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        // Only the fixed ID string's UTF-8 bytes go into the key, so every instance shares one
        // cache key; changing ID makes earlier cached results unreachable.
        messageDigest.update(ID.getBytes(StandardCharsets.UTF_8));
    }

    /**
     * A constant hash matches equals, which treats any two instances as equal.
     */
    @Override
    public int hashCode() {
        return -1790215191;
    }

    @Override
    public String toString() {
        return "SketchFilterTransformation()";
    }
}
