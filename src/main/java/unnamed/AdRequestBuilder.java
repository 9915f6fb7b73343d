package unnamed;

import com.yao.guang.adcore.ad.loader.AdLoader;

/**
 * A loader-pool request ({@link AdRequestFactory}) built from its position id: {@code
 * AdRequestBuilder.Companion.withAdId(id)...build()}.
 */
public class AdRequestBuilder extends AdRequestFactory {
    public static final Factory Companion = new Factory();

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
}
