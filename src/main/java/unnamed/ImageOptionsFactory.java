package unnamed;

import com.nostra13.universalimageloader.core.DisplayImageOptions;

/** How ad images load: kept in memory and on disk. */
public final class ImageOptionsFactory {
    private ImageOptionsFactory() {
    }

    public static DisplayImageOptions createOptions() {
        return new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisk(true).build();
    }

    public static DisplayImageOptions createDefault() {
        return createOptions();
    }
}
