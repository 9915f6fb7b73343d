package unnamed;

import com.yao.guang.adcore.ad.loader.AdLoader;

/**
 * A loader-pool request ({@link AdRequestFactory}) built from its position id: {@code
 * AdRequestBuilder.Companion.withAdId(id)...build()}.
 */
public class AdRequestBuilder extends AdRequestFactory {
    public static final Factory Companion = new Factory();
    /** The same request started from its key: {@code AdRequestBuilder.Builder.setKey(key)...build()}. */
    public static final KeyFactory Builder = new KeyFactory();

    public static final class KeyFactory {
        public AdRequestBuilder setKey(String key) {
            return Companion.withAdId(key);
        }
    }

    public static final class Factory {
        public AdRequestBuilder withAdId(String adId) {
            AdRequestBuilder builder = new AdRequestBuilder();
            builder.positionKey = adId;
            return builder;
        }
    }

    public AdRequestBuilder withAutoLoad(boolean autoLoad) {
        this.autoLoad = autoLoad;
        return this;
    }

    /** The loader the request starts from. */
    public AdRequestBuilder withParent(AdLoader parent) {
        this.preferredLoader = parent;
        return this;
    }

    /** Whether the loader stays in the pool (only looked at). */
    public AdRequestBuilder withSync(boolean sync) {
        this.syncRequest = sync;
        return this;
    }

    public AdRequestBuilder withPreload(boolean preload) {
        this.preview = preload;
        return this;
    }

    public AdRequestBuilder withCallback(Object callback) {
        this.callback = callback;
        return this;
    }

    public AdRequestBuilder withExtras(Object extras) {
        this.extras = extras;
        return this;
    }

    public AdRequestFactory build() {
        return this;
    }

    /** Whether the loader is taken (checked available and consumed) rather than only looked at. */
    public AdRequestBuilder setCheckAvailable(boolean check) {
        this.syncRequest = !check;
        return this;
    }

    public AdRequestBuilder setSlot(String sourceId) {
        this.sourceId = sourceId;
        return this;
    }

    public AdRequestBuilder setSourceType(String categoryId) {
        this.categoryId = categoryId;
        return this;
    }

    public AdRequestBuilder setLoader(AdLoader loader) {
        this.preferredLoader = loader;
        return this;
    }

    /** Whether placeholder loaders are skipped. */
    public AdRequestBuilder setForce(boolean force) {
        this.strict = force;
        return this;
    }

    public AdRequestBuilder setFallback(boolean fallback) {
        this.preview = fallback;
        return this;
    }
}
