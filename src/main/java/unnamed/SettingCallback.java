package unnamed;

/** Hears whether a setting was fetched, with the failure message. */
public interface SettingCallback {
    void onResult(boolean success, String message);
}
