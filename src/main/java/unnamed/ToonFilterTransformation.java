/*
 * Glide image transformation that applies GPUImage's toon filter with a chosen threshold and
 * number of quantization levels, defaulting to 0.2 and 10. The constructor passes a new
 * GPUImageToonFilter to the superclass and then writes both values into it. equals, hashCode and
 * updateDiskCacheKey are all derived from the same two values, so Glide stores and finds separate
 * cached results for each parameter pair.
 */
package unnamed;

import kotlin.text.Charsets;

import androidx.annotation.NonNull;

import java.security.MessageDigest;

import jp.co.cyberagent.android.gpuimage.filter.GPUImageToonFilter;

/**
 * 漫画效果
 */
public class ToonFilterTransformation extends GpuFilterTransformation {

    private static final String ID = "jp.wasabeef.glide.transformations.gpu.ToonFilterTransformation.1";
    private static final int VERSION = 1;
    private float threshold;
    private float quantizationLevels;

    public ToonFilterTransformation() {
        this(0.2f, 10.0f);
    }

    @Override
    public boolean equals(Object o) {
        // Only another instance of this class with both values equal matches, and a null argument
        // fails the instanceof test and returns false.
        if (o instanceof ToonFilterTransformation) {
            ToonFilterTransformation toonFilterTransformation = (ToonFilterTransformation) o;
            return toonFilterTransformation.threshold == this.threshold && toonFilterTransformation.quantizationLevels == this.quantizationLevels;
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Defaults give 1209810327 + 200 + 100 = 1209810627; the scaled values are truncated, so
        // thresholds differing by less than 0.001 can share a hash while equals still tells them
        // apart.
        return (1209810327 + ((int) (this.threshold * 1000.0f)) + ((int) (this.quantizationLevels * 10.0f)));
    }

    @Override
    public String toString() {
        return "ToonFilterTransformation(threshold=" + this.threshold + ",quantizationLevels=" + this.quantizationLevels + ")";
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        // The key is the ID text followed by both floats as text, so the defaults append "0.2" and
        // "10.0"; the literal duplicates ID and must be kept the same as it.
        messageDigest.update(("jp.wasabeef.glide.transformations.gpu.ToonFilterTransformation.1" + this.threshold + this.quantizationLevels).getBytes(Charsets.UTF_8));
    }


    public ToonFilterTransformation(float threshold, float quantizationLevels) {
        super(new GPUImageToonFilter());
        this.threshold = threshold;
        this.quantizationLevels = quantizationLevels;
        // The cast relies on getFilter returning the GPUImageToonFilter passed to super just
        // above.
        GPUImageToonFilter filter = (GPUImageToonFilter) getFilter();
        filter.setThreshold(this.threshold);
        filter.setQuantizationLevels(this.quantizationLevels);
    }
}
