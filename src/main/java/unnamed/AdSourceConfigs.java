package unnamed;

import com.yao.guang.adcore.ad.loader.config.AdSourceIDConfig;

import java.util.Collections;
import java.util.Map;

/** The ad networks' ids (app id, key, bid type) as the config answer saved them, by upper-case platform name. */
public final class AdSourceConfigs {
    private static final AdSourceConfigs INSTANCE = new AdSourceConfigs();
    private volatile Map<String, AdSourceIDConfig> sourceIds = Collections.emptyMap();

    public static AdSourceConfigs getInstance() {
        return INSTANCE;
    }

    /** Reads the saved ids once at start. */
    public static void init() {
        load();
    }

    /** Reads the saved ids again (after a config answer saved new ones). */
    public static void load() {
        Map<String, AdSourceIDConfig> map = AdConfigStore.loadAdSourceIdConfigs();
        INSTANCE.sourceIds = map != null ? map : Collections.emptyMap();
    }

    public Map<String, AdSourceIDConfig> getSourceIds() {
        return sourceIds;
    }

    public AdSourceIDConfig getSourceConfig(String platform) {
        return platform == null ? null : sourceIds.get(platform.toUpperCase());
    }
}
