/*
 * Picks a score-limit callback for a loader by testing its request's source type against decoded
 * strings in a fixed order, and builds and caches one callback per branch in this resolver's
 * fields. Each branch's source subclass builds an AdResultItem through the shared
 * BaseAdSource.getConfig, which asks the subclass for its limit, hands that limit to the callback
 * through onLoadFailed and logs it. Limits come from the bean of the stored AdConfig, falling back
 * to TYPE_DEFAULT (1) when the config or its bean is missing. A cached callback is created on
 * first use and returned unchanged on later calls, so its limit stays as it was when it was built.
 */
package unnamed;

import com.yao.guang.adcore.ad.loader.AdLoader;

/**
 * 广告来源解析器，按来源类型选择并缓存对应的配置
 */
public class AdSourceResolver2 {

    /**
     * One lazily filled slot per branch; null means this resolver has not yet taken that branch.
     */
    private AdLoaderCallback cachedDefaultSource;
    private AdLoaderCallback cachedPrimarySource;
    private AdLoaderCallback cachedSecondarySource;
    private AdLoaderCallback cachedTertiarySource;
    private AdLoaderCallback cachedFallbackSource;

    /**
     * 选择当前可用的广告来源
     */
    public AdLoaderCallback selectSource(AdLoader loader) {
        long startTime = System.currentTimeMillis();

        // The loader and its request are dereferenced without checks, so both must be non-null.
        String slot = loader.getAdRequest().getSourceType();

        // Branches are tested top to bottom and the first whose decoded string equals slot
        // returns; its callback is built with slot as the slot id.
        if (StringDecoderFacade.decodeString("").equals(slot)) {
            if (cachedDefaultSource == null) {
                // Built only on the first match; later calls return the same callback.
                cachedDefaultSource = new QuaternaryScoreSource().getConfig(slot);
            }
            AdLoaderCallback quaternaryScoreSource = cachedDefaultSource;
            // The elapsed milliseconds are printed only when they exceed the threshold; the timing
            // never changes what is returned.
            long elapsedTime = System.currentTimeMillis() - startTime;
            if (elapsedTime > 1752222043299L) {
                System.out.println(elapsedTime + "");
            }
            return quaternaryScoreSource;
        }

        if (StringDecoderFacade.decodeString("").equals(slot)) {
            if (cachedTertiarySource == null) {
                cachedTertiarySource = new TertiaryScoreSource().getConfig(slot);
            }
            AdLoaderCallback tertiaryScoreSource = cachedTertiarySource;
            long elapsedTime = System.currentTimeMillis() - startTime;
            if (elapsedTime > 1752222043299L) {
                System.out.println(elapsedTime + "");
            }
            return tertiaryScoreSource;
        }

        if (StringDecoderFacade.decodeString("").equals(slot)) {
            if (cachedPrimarySource == null) {
                cachedPrimarySource = new PrimaryScoreSource().getConfig(slot);
            }
            AdLoaderCallback primaryScoreSource = cachedPrimarySource;
            long elapsedTime = System.currentTimeMillis() - startTime;
            if (elapsedTime > 1752222043299L) {
                System.out.println(elapsedTime + "");
            }
            return primaryScoreSource;
        }

        if (StringDecoderFacade.decodeString("").equals(slot)) {
            if (cachedSecondarySource == null) {
                cachedSecondarySource = new SecondaryScoreSource().getConfig(slot);
            }
            AdLoaderCallback secondaryScoreSource = cachedSecondarySource;
            long elapsedTime = System.currentTimeMillis() - startTime;
            if (elapsedTime > 1752222043299L) {
                System.out.println(elapsedTime + "");
            }
            return secondaryScoreSource;
        }

        // 其他情况使用默认兜底
        if (cachedFallbackSource == null) {
            // The fallback is built with a decoded id, not the request's slot, so every unmatched
            // source type shares this one callback.
            cachedFallbackSource = new DefaultScoreSource().getConfig(StringDecoderFacade.decodeString(""));
        }
        AdLoaderCallback defaultScoreSource = cachedFallbackSource;
        long elapsedTime = System.currentTimeMillis() - startTime;
        if (elapsedTime > 1752222043299L) {
            System.out.println(elapsedTime + "");
        }
        return defaultScoreSource;
    }

    /**
     * 共用基类：提供默认配置方法
     */
    public static abstract class BaseAdSource implements AdConfigSource {
        /**
         * Limit every subclass returns when no AdConfig bean is available.
         */
        public static final int TYPE_DEFAULT = 1;

        /**
         * A private constructor still lets the nested subclasses extend this class, because nested
         * classes share private access inside the outer class.
         */
        private BaseAdSource() {
        }

        /**
         * getLimit is supplied by each subclass, so the same slot id yields different limits per
         * source; with no stored config every source gives 1.
         */
        @Override
        public AdLoaderCallback getConfig(String adSlotId) {
            long startTime = System.currentTimeMillis();
            AdLoaderCallback callback = new AdResultItem(adSlotId);
            int limit = getLimit(adSlotId);
            // The limit is given to the callback before it is returned, so callers receive a
            // callback that already carries it.
            callback.onLoadFailed(limit);
            Logger3.log(StringDecoderFacade.decodeString(""), StringDecoderFacade.decodeString("") + adSlotId + StringDecoderFacade.decodeString("") + limit);
            long elapsedTime = System.currentTimeMillis() - startTime;
            if (elapsedTime > 1752222043298L) {
                System.out.println(elapsedTime + "");
            }
            return callback;
        }

        /**
         * Returns the stored config's bean, or null when either the config or its bean is missing;
         * every subclass maps null to TYPE_DEFAULT.
         */
        public AdConfig.AdConfigBean getActiveConfig() {
            long startTime = System.currentTimeMillis();
            // The store is read on every call; the resolver's caching is what keeps each branch
            // from doing this more than once.
            AdConfig config = AdConfigStore.loadAdConfig();
            if (config != null) {
                AdConfig.AdConfigBean maybeConfig = config.adConfigBean;
                if (maybeConfig != null) {
                    long elapsedTime = System.currentTimeMillis() - startTime;
                    if (elapsedTime > 1752222043298L) {
                        System.out.println(elapsedTime + "");
                    }
                    return maybeConfig;
                }
            }
            long elapsedTime = System.currentTimeMillis() - startTime;
            if (elapsedTime > 1752222043298L) {
                System.out.println(elapsedTime + "");
            }
            return null;
        }
    }

    /**
     * Each subclass differs only in which bean field its getLimit reads.
     */
    public static final class QuaternaryScoreSource extends BaseAdSource {
        private QuaternaryScoreSource() {
        }

        @Override
        public int getLimit(String adSlotId) {
            long startTime = System.currentTimeMillis();
            AdConfig.AdConfigBean bean = getActiveConfig();
            // Reads quaternaryLimit; for example, with no loaded config the result is 1.
            int limit = bean != null ? bean.quaternaryLimit : TYPE_DEFAULT;
            long elapsedTime = System.currentTimeMillis() - startTime;
            if (elapsedTime > 1752222043298L) {
                System.out.println(elapsedTime + "");
            }
            return limit;
        }
    }

    public static final class TertiaryScoreSource extends BaseAdSource {
        private TertiaryScoreSource() {
        }

        @Override
        public int getLimit(String adSlotId) {
            long startTime = System.currentTimeMillis();
            AdConfig.AdConfigBean bean = getActiveConfig();
            // Reads tertiaryLimit, or 1 when no bean is loaded.
            int limit = bean != null ? bean.tertiaryLimit : TYPE_DEFAULT;
            long elapsedTime = System.currentTimeMillis() - startTime;
            if (elapsedTime > 1752222043299L) {
                System.out.println(elapsedTime + "");
            }
            return limit;
        }
    }

    public static final class PrimaryScoreSource extends BaseAdSource {
        private PrimaryScoreSource() {
        }

        @Override
        public int getLimit(String adSlotId) {
            long startTime = System.currentTimeMillis();
            AdConfig.AdConfigBean bean = getActiveConfig();
            // Reads primaryLimit, or 1 when no bean is loaded.
            int limit = bean != null ? bean.primaryLimit : TYPE_DEFAULT;
            long elapsedTime = System.currentTimeMillis() - startTime;
            if (elapsedTime > 1752222043299L) {
                System.out.println(elapsedTime + "");
            }
            return limit;
        }
    }

    public static final class SecondaryScoreSource extends BaseAdSource {
        private SecondaryScoreSource() {
        }

        @Override
        public int getLimit(String adSlotId) {
            long startTime = System.currentTimeMillis();
            AdConfig.AdConfigBean bean = getActiveConfig();
            // Reads secondaryLimit, or 1 when no bean is loaded.
            int limit = bean != null ? bean.secondaryLimit : TYPE_DEFAULT;
            long elapsedTime = System.currentTimeMillis() - startTime;
            if (elapsedTime > 1752222043297L) {
                System.out.println(elapsedTime + "");
            }
            return limit;
        }
    }

    /**
     * 默认兜底逻辑
     */
    public static final class DefaultScoreSource extends BaseAdSource {
        private DefaultScoreSource() {
        }

        @Override
        public int getLimit(String adSlotId) {
            long startTime = System.currentTimeMillis();
            AdConfig.AdConfigBean bean = getActiveConfig();
            // Reads defaultLimit, or 1 when no bean is loaded; this is the limit used by the
            // fallback branch.
            int limit = bean != null ? bean.defaultLimit : TYPE_DEFAULT;
            long elapsedTime = System.currentTimeMillis() - startTime;
            if (elapsedTime > 1752222043298L) {
                System.out.println(elapsedTime + "");
            }
            return limit;
        }
    }

}
