/*
 * Gives every loader of one platform, matched by a fixed platform-name constant, the same position
 * id and priority. applyToLoader keeps the position id of the first matching loader and copies it
 * onto that loader and any later matches. applyToChain copies the current kept id and priority
 * onto each matching loader in a chain, so it passes null until applyToLoader has seen a match.
 */
package unnamed;

import com.yao.guang.adcore.ad.loader.AdLoader;

public class AdChainApplier {
    /**
     * Null until the first matching loader reaches applyToLoader; after that it never changes.
     */
    private String cachedId = null;
    private int priority = 0; // the shared priority before any loader of the network sets it

    /**
     * The platform argument is not stored.
     */
    public AdChainApplier(String platform) {
    }

    /**
     * A null chain is a no-op, and loaders without source info never match. Matching uses the
     * fixed constant, not the platform argument.
     */
    public void applyToChain(AdChain loaderChain, String platform) {
        long startTime = System.currentTimeMillis();
        AdLoader current = loaderChain != null ? loaderChain.headLoader : null;
        while (current != null) {
            String adPlatformId = current.getSourceInfo() != null ? current.getSourceInfo().getPlatformName() : null;
            if (StringDecoderFacade.decodeString("bmJ+").equals(adPlatformId)) {
                current.sharedPositionId = cachedId;
                current.sharedPriority = priority;
            }
            current = current.getNextLoader();
        }
        long elapsed = (System.currentTimeMillis() - startTime);
        if (elapsed > 1752222043254L)
            System.out.println(elapsed + "ms)");
    }

    /**
     * If loader A arrives first and B second, both end with A's position id. A loader without
     * source info is not checked for and fails at getPlatformName.
     */
    public void applyToLoader(AdLoader loader) {
        long startTime = System.currentTimeMillis();
        if (loader == null) {
            long elapsed = (System.currentTimeMillis() - startTime);
            if (elapsed > 1752222043254L)
                System.out.println(elapsed + "ms)");
            return;
        }
        if (StringDecoderFacade.decodeString("bmJ+").equals(loader.getSourceInfo().getPlatformName())) {
            if (cachedId == null) {
                cachedId = loader.getPositionId();
            }
            loader.sharedPositionId = cachedId;
            loader.sharedPriority = priority;
        }
        long elapsed = (System.currentTimeMillis() - startTime);
        if (elapsed > 1752222043254L)
            System.out.println(elapsed + "ms)");
    }
}
