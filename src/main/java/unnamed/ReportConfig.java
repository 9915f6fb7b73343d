package unnamed;

import java.util.HashMap;
import java.util.Map;

/** The report settings the SDK core config last gave. */
public final class ReportConfig {
    private static Map<String, Object> settings = new HashMap<>();

    private ReportConfig() {
    }

    public static void update(Map<String, Object> value) {
        settings = value == null ? new HashMap<>() : value;
    }

    public static Object get(String key) {
        return settings.get(key);
    }
}
