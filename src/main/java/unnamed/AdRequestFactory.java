package unnamed;

import com.yao.guang.adcore.ad.loader.AdLoader;

/**
 * What a loader pool is asked for ({@link AdLoaderPool#requestLoader}): the loaders of a position (narrowed to a
 * source or group), whether the loader is only looked at (sync: it stays in the pool) or taken, a preferred
 * loader, and whether placeholders are skipped (strict) or a preview is wanted.
 */
public class AdRequestFactory {
    protected String positionKey;
    protected boolean syncRequest;
    protected String sourceId;
    protected String categoryId;
    protected AdLoader preferredLoader;
    protected boolean preview;
    protected boolean strict;
    protected boolean multiple;
    protected boolean autoLoad;
    protected Object callback;
    protected Object extras;

    public String getPositionKey() {
        return positionKey;
    }

    public boolean isSyncRequest() {
        return syncRequest;
    }

    public String getSourceId() {
        return sourceId;
    }

    public String getCategoryId() {
        return categoryId;
    }

    public AdLoader getPreferredLoader() {
        return preferredLoader;
    }

    public boolean isPreview() {
        return preview;
    }

    public boolean isStrict() {
        return strict;
    }

    public boolean isMultiple() {
        return multiple;
    }
}
