package unnamed;

import android.content.Context;

/*
 * Stand-in for a part of the ad/account SDK core (not rebuilt here; see README): the device status query of
 * the SDK, which this build has no service for: it answers at once with no status.
 */
public final class StatusChecker {
    private static final StatusChecker INSTANCE = new StatusChecker();

    private StatusChecker() {
    }

    public static StatusChecker getInstance() {
        return INSTANCE;
    }

    public void queryStatus(Context context, StatusCallback callback) {
        if (callback != null) callback.onStatus(null);
    }

    public interface StatusCallback {
        void onStatus(String status);
    }
}
