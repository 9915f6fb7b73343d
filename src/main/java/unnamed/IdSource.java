package unnamed;

import android.content.Context;
import android.provider.Settings;

/**
 * Where the SDK core looks for an id it shares between apps: the system settings, the app's own store, and a
 * provider of another app (none is installed beside this app, so that one has none).
 */
public final class IdSource {
    private static final String STORE = "id_source";

    private IdSource() {
    }

    public static String getFromSettings(Context context, String key) {
        if (key == null || key.isEmpty()) return null;
        try {
            return Settings.System.getString(context.getContentResolver(), key);
        } catch (RuntimeException e) {
            return null;
        }
    }

    public static String getFromStorage(Context context, String key) {
        if (key == null || key.isEmpty()) return null;
        return context.getSharedPreferences(STORE, Context.MODE_PRIVATE).getString(key, null);
    }

    public static String getFromProvider(Context context, String key) {
        return null;
    }
}
