/*
 * Reads the device's ANDROID_ID from secure settings for the SDK core's reports.
 */
package unnamed;

import android.content.Context;
import android.provider.Settings;

/** Device ids of the SDK core's reports. */
public final class UserAgentProvider {
    private UserAgentProvider() {
    }

    public static String getAndroidId(Context context) {
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        // A missing id becomes an empty string, so callers never get null.
        return id == null ? "" : id;
    }
}
