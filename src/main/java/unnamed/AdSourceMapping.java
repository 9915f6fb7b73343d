/*
 * Maps a loader to an AdSourceType using a static two-level table: the outer key is a decoded ad
 * source key, and the inner key is that source's integer ad type code. The static initializer
 * builds one inner map per source and registers it. resolveSourceType reads the source key from
 * the loader's request and the code from getAdType. A miss at either level, or a request that is a
 * NativeAdConfig, falls back to OTHER, so callers never receive null.
 */
package unnamed;

import com.yao.guang.adcore.ad.loader.AdLoader;
import com.yao.guang.adcore.global.AdSourceType;

import java.util.HashMap;
import java.util.Map;

public class AdSourceMapping {

    // per ad source key: the source's ad type code mapped to an AdSourceType
    public static final Map<String, Map<Integer, AdSourceType>> sourceTypeMap = new HashMap<>();

    static {
        Map<Integer, AdSourceType> map = new HashMap<>();
        // Each inner map is registered before it is filled; the later puts still show up through
        // the table because it holds the same map reference.
        sourceTypeMap.put(StringDecoderFacade.decodeString(""), map);
        // Several codes may share a type: here 3, 5 and 7 all resolve to FEED, while 9 and 11 both
        // resolve to INTERACTION.
        map.put(3, AdSourceType.FEED);
        map.put(5, AdSourceType.FEED);
        map.put(6, AdSourceType.REWARD_VIDEO);
        map.put(7, AdSourceType.FEED);
        map.put(8, AdSourceType.SPLASH);
        map.put(9, AdSourceType.INTERACTION);
        map.put(10, AdSourceType.BANNER);
        map.put(11, AdSourceType.INTERACTION);
        map.put(12, AdSourceType.FULL_VIDEO);

        Map<Integer, AdSourceType> map2 = new HashMap<>();
        sourceTypeMap.put(StringDecoderFacade.decodeString(""), map2);
        map2.put(1, AdSourceType.INTERACTION);
        map2.put(2, AdSourceType.REWARD_VIDEO);
        map2.put(4, AdSourceType.FEED);
        map2.put(5, AdSourceType.FULL_VIDEO);
        map2.put(6, AdSourceType.INTERACTION);
        map2.put(7, AdSourceType.SPLASH);
        map2.put(8, AdSourceType.FEED);
        map2.put(12, AdSourceType.INTERACTION);
        map2.put(15, AdSourceType.INTERACTION);
        map2.put(16, AdSourceType.FEED);
        map2.put(17, AdSourceType.FEED);
        map2.put(20, AdSourceType.BANNER);
        map2.put(21, AdSourceType.BANNER);
        map2.put(23, AdSourceType.BANNER);

        Map<Integer, AdSourceType> map3 = new HashMap<>();
        sourceTypeMap.put(StringDecoderFacade.decodeString(""), map3);
        map3.put(2, AdSourceType.SPLASH);
        map3.put(3, AdSourceType.FEED);
        // Insertion order does not matter in a HashMap, so listing 9 between 3 and 4 changes
        // nothing for lookups.
        map3.put(9, AdSourceType.FEED);
        map3.put(4, AdSourceType.FEED);
        map3.put(5, AdSourceType.FEED);
        map3.put(6, AdSourceType.REWARD_VIDEO);
        map3.put(7, AdSourceType.BANNER);
        map3.put(8, AdSourceType.INTERACTION);
        map3.put(10, AdSourceType.INTERACTION);

        Map<Integer, AdSourceType> map4 = new HashMap<>();
        sourceTypeMap.put(StringDecoderFacade.decodeString(""), map4);
        map4.put(1, AdSourceType.REWARD_VIDEO);
        map4.put(2, AdSourceType.FEED);
        map4.put(3, AdSourceType.INTERACTION);
        map4.put(4, AdSourceType.BANNER);
        map4.put(5, AdSourceType.FULL_VIDEO);
        map4.put(6, AdSourceType.SPLASH);
        map4.put(7, AdSourceType.INTERACTION);

        Map<Integer, AdSourceType> map5 = new HashMap<>();
        sourceTypeMap.put(StringDecoderFacade.decodeString(""), map5);
        map5.put(1, AdSourceType.FEED);

        Map<Integer, AdSourceType> map6 = new HashMap<>();
        sourceTypeMap.put(StringDecoderFacade.decodeString(""), map6);
        map6.put(1, AdSourceType.FEED);
        map6.put(2, AdSourceType.INTERACTION);
        map6.put(3, AdSourceType.FEED);
        map6.put(4, AdSourceType.SPLASH);
        map6.put(5, AdSourceType.REWARD_VIDEO);
        map6.put(6, AdSourceType.FULL_VIDEO);

        Map<Integer, AdSourceType> map7 = new HashMap<>();
        sourceTypeMap.put(StringDecoderFacade.decodeString(""), map7);
        map7.put(1, AdSourceType.REWARD_VIDEO);
        map7.put(2, AdSourceType.FULL_VIDEO);
        map7.put(3, AdSourceType.FEED);
        map7.put(4, AdSourceType.FEED);
        map7.put(5, AdSourceType.FEED);
        // Code 6 is mapped to OTHER explicitly, which gives the same result resolveSourceType
        // would give for an absent code.
        map7.put(6, AdSourceType.OTHER);
        map7.put(7, AdSourceType.SPLASH);

        Map<Integer, AdSourceType> map8 = new HashMap<>();
        sourceTypeMap.put(StringDecoderFacade.decodeString(""), map8);
        map8.put(1, AdSourceType.REWARD_VIDEO);
        map8.put(2, AdSourceType.INTERACTION);
        map8.put(3, AdSourceType.FEED);
        map8.put(4, AdSourceType.INTERACTION);

        Map<Integer, AdSourceType> map9 = new HashMap<>();
        sourceTypeMap.put(StringDecoderFacade.decodeString(""), map9);
        map9.put(1, AdSourceType.SPLASH);
        map9.put(2, AdSourceType.REWARD_VIDEO);
        map9.put(3, AdSourceType.FULL_VIDEO);
        map9.put(5, AdSourceType.INTERACTION);

        Map<Integer, AdSourceType> map10 = new HashMap<>();
        sourceTypeMap.put(StringDecoderFacade.decodeString(""), map10);
        map10.put(1, AdSourceType.SPLASH);
        map10.put(2, AdSourceType.REWARD_VIDEO);
        map10.put(3, AdSourceType.FULL_VIDEO);
        map10.put(4, AdSourceType.INTERACTION);
        map10.put(5, AdSourceType.BANNER);
        map10.put(6, AdSourceType.FEED);
        map10.put(7, AdSourceType.INTERACTION);

        Map<Integer, AdSourceType> map11 = new HashMap<>();
        sourceTypeMap.put(StringDecoderFacade.decodeString(""), map11);
        map11.put(1, AdSourceType.SPLASH);
        map11.put(2, AdSourceType.REWARD_VIDEO);
        map11.put(4, AdSourceType.INTERACTION);
        map11.put(5, AdSourceType.BANNER);
        map11.put(8, AdSourceType.FEED);

        Map<Integer, AdSourceType> map12 = new HashMap<>();
        sourceTypeMap.put(StringDecoderFacade.decodeString(""), map12);
        map12.put(6, AdSourceType.REWARD_VIDEO);
        map12.put(4, AdSourceType.FULL_VIDEO);
        map12.put(3, AdSourceType.INTERACTION);
        map12.put(5, AdSourceType.SPLASH);
        map12.put(1,AdSourceType.FEED);
        map12.put(8,AdSourceType.FEED);

        Map<Integer, AdSourceType> map13 = new HashMap<>();
        sourceTypeMap.put(StringDecoderFacade.decodeString(""), map13);
        map13.put(1, AdSourceType.SPLASH);
        map13.put(2, AdSourceType.REWARD_VIDEO);
        map13.put(3, AdSourceType.INTERACTION);

        Map<Integer, AdSourceType> map14 = new HashMap<>();
        // Registered with no codes, so every loader whose request carries this source key resolves
        // to OTHER.
        sourceTypeMap.put(StringDecoderFacade.decodeString(""), map14);

    }

    /**
     * Resolves by two lookups: the request's source key picks an inner map, then getAdType picks
     * the entry. For example, if the source key selects map2 and getAdType returns 20, the result
     * is BANNER. With code 3, which map2 lacks, the inner get yields null and the result becomes
     * OTHER.
     */
    public static AdSourceType resolveSourceType(AdLoader loader) {
        long start25 = System.currentTimeMillis();
        AdSourceType sourceType = null;
        AdRequest2 adRequest2 = loader.getAdRequest();
        // A null request, or one that is a NativeAdConfig, skips the table entirely and ends as
        // OTHER.
        if (adRequest2 != null && !(adRequest2 instanceof NativeAdConfig)) {
            Map<Integer, AdSourceType> map = sourceTypeMap.get(loader.getAdRequest().getSourceKey());
            // An unregistered source key gives a null inner map; the guard keeps that from
            // throwing and leaves sourceType null for the fallback.
            if (map != null) {
                sourceType = map.get(loader.getAdType());
            }
        }

        if (sourceType == null) {
            sourceType = AdSourceType.OTHER;
        }
        // Elapsed milliseconds are printed only when they exceed this constant; the check has no
        // effect on the returned type.
        long cost25 = System.currentTimeMillis() - start25;
        if (cost25 > 1752222043247L) {
            System.out.println(cost25 + "");
        }
        return sourceType;
    }
}
