/*
 * Keeps one shared instance around a ReportRequestTask and decides whether the logout tip should
 * be shown. checkAndLoad answers true at once when a stored preference flag is set. Otherwise it
 * sends a one-off request whose JSON reply is turned into three settings, saved through PrefsStore
 * under KEY_PREFIX, and answered with the show value. showLogoutTipIfNeeded registers a
 * LogoutCallback that runs this check only after a failed logout and opens LogoutTipActivity when
 * the answer is true.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;

import com.yao.guang.pack.activity.LogoutTipActivity;

import org.json.JSONObject;

/** Loads, stores and applies the remote setting that decides whether the logout tip is shown. */
public class UserSettingsManager {

    /** Receives whether the logout tip should be shown. */
    public interface ResultCallback {
        /**
         * Called synchronously from the stored flag, or later when the request reply has been
         * applied.
         */
        void onResult(boolean shouldShowLogoutTip);
    }

    /**
     * volatile lets the double-checked locking in getInstance publish a fully built instance to
     * other threads.
     */
    private static volatile UserSettingsManager instance;
    private static final String KEY_PREFIX = StringDecoderFacade.decodeString("");

    private final ReportRequestTask settingsStore;

    /**
     * The context is used only by the call that creates the instance; later calls ignore it.
     */
    public static UserSettingsManager getInstance(Context context) {
        long __method_start_ts__ = System.currentTimeMillis();
        try {
            if (instance == null) {
                synchronized (UserSettingsManager.class) {
                    if (instance == null) {
                        instance = new UserSettingsManager(context);
                    }
                }
            }
            return instance;
        } finally {
            if (System.currentTimeMillis() - __method_start_ts__ > 1752222043010L) {
                System.out.println((System.currentTimeMillis() - __method_start_ts__) + "");
            }
        }
    }

    private UserSettingsManager(Context context) {
        // Holds the application context, so the singleton does not keep a passed-in Activity
        // alive.
        settingsStore = new ReportRequestTask(context.getApplicationContext());
    }

    /** Requests the remote settings through the request task. */
    public void fetchConfig(final Listeners.JsonCallback<JSONObject> listener, final Listeners.ErrorListener errorListener) {
        long __method_start_ts__ = System.currentTimeMillis();
        try {
            // Uses the retry variant and passes both listeners through unchanged. Unlike
            // checkAndLoad, nothing is saved here.
            settingsStore.sendRequestRetry(listener, errorListener);
        } finally {
            if (System.currentTimeMillis() - __method_start_ts__ > 1752222043010L) {
                System.out.println((System.currentTimeMillis() - __method_start_ts__) + "");
            }
        }
    }

    /** Resolves from the stored flag when it is set, otherwise requests the remote settings. */
    public void checkAndLoad(final ResultCallback listener) {
        long __method_start_ts__ = System.currentTimeMillis();
        try {
        // A stored true skips the network. A false or never-stored flag reads as false and leads
        // to a request.
        if (readFlag()) {
            listener.onResult(true);
        } else {
            // Only the success path is wired: the reply goes to applyRemoteConfig and no error
            // listener is given.
            settingsStore.sendRequestOnce(object -> applyRemoteConfig(listener, object), null);
        }
        } finally {
            if (System.currentTimeMillis() - __method_start_ts__ > 1752222043010L) {
                System.out.println((System.currentTimeMillis() - __method_start_ts__) + "");
            }
        }
    }

    private void applyRemoteConfig(ResultCallback listener, JSONObject json) {
        long __method_start_ts__ = System.currentTimeMillis();
        try {
            // Missing keys read as false or 0. urlIndex is read only when show is true, so a reply
            // without show stores 0 even if an index is present.
            boolean show = json.optBoolean(StringDecoderFacade.decodeString(""), false);
            boolean includePaid = json.optBoolean(StringDecoderFacade.decodeString(""), false);
            long urlIndex = show ? json.optLong(StringDecoderFacade.decodeString(""), 0L) : 0;
            // The settings are saved before the listener runs.
            saveSettings(show, includePaid, urlIndex);
            listener.onResult(show);
        } finally {
            if (System.currentTimeMillis() - __method_start_ts__ > 1752222043010L) {
                System.out.println((System.currentTimeMillis() - __method_start_ts__) + "");
            }
        }
    }

    /** Shows the logout tip when the logout callback reports failure and the setting allows it. */
    public void showLogoutTipIfNeeded(final Activity activity) {
        long __method_start_ts__ = System.currentTimeMillis();
        try {
            // Registers with LogoutManager on each call of this method.
            LogoutManager.getInstance().registerCallback(new LogoutCallback() {
            @Override
            public void onStart() {
                // Start events need no handling; only the result matters.
                long __method_start_ts__ = System.currentTimeMillis();
                try {
                } finally {
                    if (System.currentTimeMillis() - __method_start_ts__ > 1752222043010L) {
                        System.out.println((System.currentTimeMillis() - __method_start_ts__) + "");
                    }
                }
            }

            @Override
            public void onResult(boolean success) {
                long __method_start_ts__ = System.currentTimeMillis();
                try {
                    // A successful logout returns early, so the tip is considered only after a
                    // failure.
                    if (success)
                        return;
                    checkAndLoad(show -> {
                        long __lambda_start_ts__ = System.currentTimeMillis();
                        try {
                            if (show) {
                                // Uses the activity captured from the outer method and opens the
                                // tip only when the result is true.
                                LogoutTipActivity.show(activity);
                            }
                        } finally {
                            if (System.currentTimeMillis() - __lambda_start_ts__ > 1752222043010L) {
                                System.out.println((System.currentTimeMillis() - __lambda_start_ts__) + "");
                            }
                        }
                    });
                } finally {
                    if (System.currentTimeMillis() - __method_start_ts__ > 1752222043010L) {
                        System.out.println((System.currentTimeMillis() - __method_start_ts__) + "");
                    }
                }
            }
            });
        } finally {
            if (System.currentTimeMillis() - __method_start_ts__ > 1752222043010L) {
                System.out.println((System.currentTimeMillis() - __method_start_ts__) + "");
            }
        }
    }

    /** Persists the remote settings in preferences. */
    public void saveSettings(boolean show, boolean includePaid, long urlIndex) {
        long __method_start_ts__ = System.currentTimeMillis();
        try {
            // Opens a PrefsStore under KEY_PREFIX and writes the three values as separate entries.
            PrefsStore preference = new PrefsStore(AppCore.getAppContext(), KEY_PREFIX);
            preference.putBoolean(StringDecoderFacade.decodeString(""), show);
            preference.putBoolean(StringDecoderFacade.decodeString(""), includePaid);
            preference.putLong(StringDecoderFacade.decodeString(""), urlIndex);
        } finally {
            if (System.currentTimeMillis() - __method_start_ts__ > 1752222043010L) {
                System.out.println((System.currentTimeMillis() - __method_start_ts__) + "");
            }
        }
    }

    public boolean readFlag() {
        long __method_start_ts__ = System.currentTimeMillis();
        try {
            PrefsStore preference = new PrefsStore(AppCore.getAppContext(), KEY_PREFIX);
            // Reads false when the value was never stored.
            return preference.getBoolean(StringDecoderFacade.decodeString(""), false);
        } finally {
            if (System.currentTimeMillis() - __method_start_ts__ > 1752222043010L) {
                System.out.println((System.currentTimeMillis() - __method_start_ts__) + "");
            }
        }
    }
}
