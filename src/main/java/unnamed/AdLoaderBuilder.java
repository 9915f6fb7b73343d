package unnamed;

import com.yao.guang.adcore.ad.loader.AdLoader;

/** Builds a loader-pool request ({@link AdRequestFactory}) under the names the pools use. */
public final class AdLoaderBuilder {
    private AdLoaderBuilder() {
    }

    public static class AdRequest extends AdRequestFactory {
    }

    public static class AdRequestBuilder {
        private final AdRequest request = new AdRequest();

        public static AdRequestBuilder newBuilder(String positionKey) {
            AdRequestBuilder builder = new AdRequestBuilder();
            builder.request.positionKey = positionKey;
            return builder;
        }

        /** Whether the loader is taken out of the pool (else it is only looked at). */
        public AdRequestBuilder setConsume(boolean consume) {
            request.syncRequest = !consume;
            return this;
        }

        public AdRequestBuilder setLoader(AdLoader loader) {
            request.preferredLoader = loader;
            return this;
        }

        /** Whether placeholder loaders are skipped. */
        public AdRequestBuilder setFiltered(boolean filtered) {
            request.strict = filtered;
            return this;
        }

        public AdRequestBuilder setSourceId(String sourceId) {
            request.sourceId = sourceId;
            return this;
        }

        public AdRequestBuilder setGroupId(String groupId) {
            request.categoryId = groupId;
            return this;
        }

        public AdRequestBuilder setMultiple(boolean multiple) {
            request.multiple = multiple;
            return this;
        }

        public AdRequest build() {
            return request;
        }
    }
}
