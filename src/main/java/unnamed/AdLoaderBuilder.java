package unnamed;

import com.yao.guang.adcore.ad.loader.AdLoader;

/** Builds a loader-pool request ({@link AdRequestFactory}) under the names the pools use. */
public final class AdLoaderBuilder {
    private AdLoaderBuilder() {
    }

    public static class AdRequest extends AdRequestFactory {
        protected boolean report;
        protected Object filter;
        protected Object sorter;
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

        public static AdRequestBuilder forPosition(String positionKey) {
            return newBuilder(positionKey);
        }

        /** Whether the loader is loaded (taken) rather than only looked at. */
        public AdRequestBuilder setNeedLoad(boolean needLoad) {
            return setConsume(needLoad);
        }

        public AdRequestBuilder setFirstLoader(AdLoader loader) {
            return setLoader(loader);
        }

        public AdRequestBuilder setAppend(boolean append) {
            return setMultiple(append);
        }

        public AdRequestBuilder setReport(boolean report) {
            request.report = report;
            return this;
        }

        /** A filter and a sort order of the candidate loaders; null for the pool's own. */
        public AdRequestBuilder setFilter(Object filter) {
            request.filter = filter;
            return this;
        }

        public AdRequestBuilder setSorter(Object sorter) {
            request.sorter = sorter;
            return this;
        }

        public AdRequest build() {
            return request;
        }
    }
}
