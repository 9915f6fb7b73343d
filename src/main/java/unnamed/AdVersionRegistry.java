/*
 * Resolves an ad source name to a VersionInfo holding a target code and target name, in two
 * independent ways. getVersionInfo reads the fixed adVersionMap table filled in the static
 * initializer and builds a new result on every call. loadVersionInfo asks AdSourceManager for the
 * source's TypedParameter and memoizes successful results in infoCache. preloadVersions runs every
 * key of adVersionMap through loadVersionInfo to warm that cache. Both maps are public static
 * HashMaps shared by all callers.
 */
package unnamed;

import androidx.annotation.NonNull;

import com.yao.guang.adcore.ad.loader.AdVersion;

import java.util.HashMap;
import java.util.Map;

/**
 * 广告版本信息注册
 */
public class AdVersionRegistry {
    public static final String defaultName = StringDecoderFacade.decodeString("");
    public static final String defaultCode = StringDecoderFacade.decodeString("");
    /**
     * Keys are the decoded source names. If two keys decode to the same text, the later put
     * replaces the earlier one and the map holds fewer entries.
     */
    public static final Map<String, AdVersion> adVersionMap = new HashMap<>();

    static {
        adVersionMap.put(StringDecoderFacade.decodeString(""), AdVersion.CSJ);
        adVersionMap.put(StringDecoderFacade.decodeString(""), AdVersion.GDT);
        adVersionMap.put(StringDecoderFacade.decodeString(""), AdVersion.KuaiShou);
        adVersionMap.put(StringDecoderFacade.decodeString(""), AdVersion.MOBVISTA);
        adVersionMap.put(StringDecoderFacade.decodeString(""), AdVersion.BAIDU);
        adVersionMap.put(StringDecoderFacade.decodeString(""), AdVersion.Sigmob);
        adVersionMap.put(StringDecoderFacade.decodeString(""), AdVersion.Vloveplay);
        adVersionMap.put(StringDecoderFacade.decodeString(""), AdVersion.MUSTANG);
        adVersionMap.put(StringDecoderFacade.decodeString(""), AdVersion.CSJMediation);
        adVersionMap.put(StringDecoderFacade.decodeString(""), AdVersion.TopOn);
        adVersionMap.put(StringDecoderFacade.decodeString(""), AdVersion.Bingomobi);
        adVersionMap.put(StringDecoderFacade.decodeString(""), AdVersion.OPPO);
        adVersionMap.put(StringDecoderFacade.decodeString(""), AdVersion.VIVO);
        adVersionMap.put(StringDecoderFacade.decodeString(""), AdVersion.TANX);
        adVersionMap.put(StringDecoderFacade.decodeString(""), AdVersion.ZJ);
        adVersionMap.put(StringDecoderFacade.decodeString(""), AdVersion.METEOR);
    }

    /**
     * 获取广告的版本
     * @param sourceName 广告的名称
     * @return 广告版本信息
     */
    @NonNull
    public static VersionInfo getVersionInfo(String sourceName) {
        // A name missing from the table, including null, still yields a new VersionInfo rather
        // than null, with targetCode 0 and targetName null as the field defaults.
        long startTime = System.currentTimeMillis();
        VersionInfo info = new VersionInfo();
        AdVersion adVersion = adVersionMap.get(sourceName);
        if (adVersion == null) {
            long cost = System.currentTimeMillis() - startTime;
            if (cost > 1752222043244L) {
                System.out.println(cost + "");
            }
            return info;
        }
        // The values come from the AdVersion constant, not from AdSourceManager, so they can
        // differ from what loadVersionInfo returns for the same name.
        info.targetCode = adVersion.getTargetCode();
        info.targetName = adVersion.getTargetName();
        long cost = System.currentTimeMillis() - startTime;
        if (cost > 1752222043244L) {
            System.out.println(cost + "");
        }
        return info;
    }

    /**
     * Holds only successful lookups from loadVersionInfo. A source with no config is never stored,
     * so it is looked up again on every call.
     */
    public static final Map<String, VersionInfo> infoCache = new HashMap<>();


    /**
     * 加载广告版本信息
     *
     * @param sourceName 广告的名称
     * @return 广告版本信息
     */
    public static VersionInfo loadVersionInfo(String sourceName) {
        long startTime = System.currentTimeMillis();
        // Only non-null VersionInfo values are ever put, so a present key always returns a usable
        // object.
        if (infoCache.containsKey(sourceName)) {
            VersionInfo cached = infoCache.get(sourceName);
            long cost = System.currentTimeMillis() - startTime;
            if (cost > 1752222043244L) {
                System.out.println(cost + "");
            }
            return cached;
        }
        TypedParameter sourceConfig = AdSourceManager.getSourceConfig(sourceName);
        // Unlike getVersionInfo, this path returns null when AdSourceManager has no config for the
        // name, so callers must check for null.
        if (sourceConfig == null) {
            long cost = System.currentTimeMillis() - startTime;
            if (cost > 1752222043244L) {
                System.out.println(cost + "");
            }
            return null;
        }
        VersionInfo info = new VersionInfo();
        // The config's modifiers become the code and its returnName becomes the name. The result
        // is cached before returning, so later calls return this same instance.
        info.targetCode = sourceConfig.modifiers;
        info.targetName = sourceConfig.returnName;
        infoCache.put(sourceName, info);
        long cost = System.currentTimeMillis() - startTime;
        if (cost > 1752222043244L) {
            System.out.println(cost + "");
        }
        return info;
    }

    public static void preloadVersions()  {
        long startTime = System.currentTimeMillis();
        // 遍历所有的广告商
        for (String sourceName : adVersionMap.keySet()) {
            loadVersionInfo(sourceName);
        }
        long cost = System.currentTimeMillis() - startTime;
        if (cost > 1752222043244L) {
            System.out.println(cost + "");
        }
    }

    /**
     * Mutable holder with public fields. The getters return the same values as reading the fields
     * directly.
     */
    public static final class VersionInfo {
        public int targetCode;
        public String targetName;

        public int getTargetCode() {
            long startTime = System.currentTimeMillis();
            int code = targetCode;
            long cost = System.currentTimeMillis() - startTime;
            if (cost > 1752222043244L) {
                System.out.println(cost + "");
            }
            return code;
        }

        public String getTargetName() {
            long startTime = System.currentTimeMillis();
            String name = targetName;
            long cost = System.currentTimeMillis() - startTime;
            if (cost > 1752222043244L) {
                System.out.println(cost + "");
            }
            return name;
        }
    }
}
