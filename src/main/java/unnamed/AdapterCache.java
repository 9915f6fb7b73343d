package unnamed;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/** The ad networks' adapters the build holds, by network id (AdSourceManager looks here before it falls back). */
public final class AdapterCache {
    private static final Map<String, AdConfig> ADAPTERS = new ConcurrentHashMap<>();

    static {
        register(KuaishouAdapter.class.getSimpleName(), new KuaishouAdapter());
    }

    private AdapterCache() {
    }

    public static void register(String id, AdConfig adapter) {
        if (id != null && adapter != null) {
            ADAPTERS.put(id.toUpperCase(), adapter);
        }
    }

    public static AdConfig get(String id) {
        return id == null ? null : ADAPTERS.get(id.toUpperCase());
    }

    public static AdConfig getCached(String id) {
        return get(id);
    }
}
