package unnamed;

import android.content.Context;

/** The device's last user id as the SDK core keeps it in the app's preferences. */
public final class DeviceStore {
    private static final String STORE = "device_store";

    private DeviceStore() {
    }

    /** Keeps the user id; synced tells whether the server already has it. */
    public static void save(Context context, String userId, boolean synced) {
        PrefsStore store = new PrefsStore(context, STORE);
        store.putString("user_id", userId);
        store.putBoolean("synced", synced);
    }

    public static void store(Context context, String userId) {
        save(context, userId, false);
    }
}
