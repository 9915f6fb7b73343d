/*
 * Keeps report settings in static state: update replaces the whole settings map that get reads
 * from. The channel config JSON is held in memory and mirrored to the preferences file
 * report_config; it is read back lazily while the memory copy is empty.
 */
package unnamed;

import java.util.HashMap;
import java.util.Map;

/** The report settings the SDK core config last gave. */
public final class ReportConfig {
    private static Map<String, Object> settings = new HashMap<>();

    private ReportConfig() {
    }

    public static void update(Map<String, Object> value) {
        // null becomes an empty map so get never meets a null map; a non-null map is kept as
        // given.
        settings = value == null ? new HashMap<>() : value;
    }

    public static Object get(String key) {
        return settings.get(key);
    }

    private static String storedConfig = "";

    /** Keeps the channel config (JSON) between the channel requests. */
    public static void saveConfig(String json) {
        storedConfig = json == null ? "" : json;
        android.content.Context context = AppCore.getAppContext();
        if (context != null) new PrefsStore(context, "report_config").putString("channel_config", storedConfig);
    }

    public static String getStoredConfig() {
        android.content.Context context = AppCore.getAppContext();
        // An empty string counts as not loaded, so preferences are read again on each call until a
        // value is found.
        if (storedConfig.isEmpty() && context != null) {
            storedConfig = new PrefsStore(context, "report_config").getString("channel_config");
        }
        return storedConfig;
    }
}
