/*
 * Obtains the device's OAID advertising identifier, caches it in a PrefsStore, hands it to the app
 * through AppCore.setPref and reports the outcome of the first timed request as a stats event.
 * getOaid is the entry point. If an id is cached, it is applied at once and a single background
 * startup fetch refreshes the cache without reporting. Otherwise a timed request runs through
 * requestOaid, which uses MiitHelper when there is no config key and SdkIdLoader when there is
 * one, then reports and dispatches the result. The static requestStartTime is shared by getOaid
 * and sendReport to mark a request in flight.
 */
package unnamed;

import android.content.Context;
import android.os.Build;
import android.os.SystemClock;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.yao.guang.base.utils.MiitHelper;

import org.json.JSONException;
import org.json.JSONObject;

public class DeviceIdManager {

    /**
     * Start of the in-flight reported request in elapsedRealtime milliseconds; -1 means none,
     * which getOaid checks before starting another.
     */
    public static long requestStartTime = -1;

    /**
     * Limits startFetch to one background refresh per instance.
     */
    private boolean fetchStarted = false;

    private String cachedOaid;
    private PrefsStore prefs;
    /**
     * Persisted, so the stats event in sendReport goes out once for as long as the stored flag is
     * kept.
     */
    private boolean reported;
    /**
     * Persisted; when set and no id is cached, getOaid schedules a refresh instead of requesting
     * directly.
     */
    private boolean fallbackUsed;


    /**
     * Volatile so the double-checked locking in getInstance publishes a fully built instance.
     */
    private static volatile DeviceIdManager instance = null;

    /**
     * Restores the cached id and both flags from storage so they survive restarts.
     */
    public DeviceIdManager(Context context) {
        this.prefs = new PrefsStore(context, StringDecoder.decode(""));
        this.cachedOaid = prefs.getString(StringDecoder.decode(""));
        this.reported = prefs.getBoolean(StringDecoder.decode(""), false);
        this.fallbackUsed = prefs.getBoolean(StringDecoder.decode(""), false);
    }

    /**
     * Updates memory only; callers persist the value themselves.
     */
    private String storeOaid(String oaid) {
        this.cachedOaid = oaid;
        return oaid;
    }

    private void dispatchOaid(String oaid, Runnable postAction) {
        saveAndNotify(oaid, postAction);
    }

    private boolean isBlocked() {
        return false;
    }

    /**
     * Passes startupFetch true with no postAction, so results only refresh the cache and are never
     * reported.
     */
    private void startFetch(Context context) {
        if (fetchStarted) {
            return;
        }
        fetchStarted = true;
        requestOaid(context, true, null);
    }

    private void reportResult(Context context, int code, String oaid) {
        sendReport(context, code, oaid);
    }

    private void requestOaid(final Context context, final boolean startupFetch, final Runnable postAction) {
        AdConfig2 config = AppCore.getAppConfig();

        // A missing config or empty key sends the lookup to MiitHelper instead of SdkIdLoader.
        if (isBlocked() || config == null || TextUtils.isEmpty(config.getOaidKey())) {

            String brand = Build.MANUFACTURER;
            String value = brand == null ? StringDecoder.decode("") : brand.trim();
            // For two manufacturer values the lookup is skipped; a reported request logs code
            // 1008611 with an empty id, and postAction is not run.
            if (StringDecoder.decode("").equalsIgnoreCase(value) || StringDecoder.decode("").equalsIgnoreCase(value)) {
                if (!startupFetch) {
                    sendReport(context, 1008611, "");
                    RemoteConfigManager.getInstance().scheduleRefresh(4);
                }
                return;
            }

            new MiitHelper(new MiitHelper.IdCallback() {
                @Override
                public void onSuccess(@NonNull String oaid) {
                    if (startupFetch) {
                        AppCore.setPref(oaid);
                        storeOaid(oaid);
                        getPrefs().putString(StringDecoder.decode(""), oaid);
                    } else {
                        reportResult(context, 200, oaid);
                        dispatchOaid(oaid, postAction);
                    }
                }

                @Override
                public void onFailure(int code) {
                    // Failures of the startup fetch are silent; reported failures schedule a
                    // refresh with 4, and postAction is not run on any failure path.
                    if (!startupFetch) {
                        reportResult(context, code, "");
                        RemoteConfigManager.getInstance().scheduleRefresh(4);
                    }
                }
            }).getDeviceIds(context);

            return;
        }

        new SdkIdLoader(new SdkIdLoader.Callback2() {
            @Override
            public void onSuccess(@NonNull String oaid) {
                if (startupFetch) {
                    AppCore.setPref(oaid);
                    storeOaid(oaid);
                    getPrefs().putString(StringDecoder.decode(""), oaid);
                } else {
                    reportResult(context, 200, oaid);
                    dispatchOaid(oaid, postAction);
                }
            }

            @Override
            public void onFailure(int code) {
                if (!startupFetch) {

                    reportResult(context, code, "");
                    RemoteConfigManager.getInstance().scheduleRefresh(4);
                }
            }
        }).init(context, config.getOaidKey());
    }

    /**
     * The id reaches AppCore before postAction runs, so the action can read it; it is then
     * persisted and a refresh with 3 is scheduled.
     */
    private void saveAndNotify(String value, Runnable postAction) {
        AppCore.setPref(value);
        if (postAction != null) {
            postAction.run();
        }
        prefs.putString(StringDecoder.decode(""), value);
        RemoteConfigManager.getInstance().scheduleRefresh(3);
    }

    private PrefsStore getPrefs() {
        return prefs;
    }

    /**
     * Only the context of the first call builds the instance; later contexts are ignored.
     */
    public static DeviceIdManager getInstance(Context context) {
        if (instance == null) {
            synchronized (DeviceIdManager.class) {
                if (instance == null) {
                    instance = new DeviceIdManager(context);
                }
            }
        }
        return instance;
    }

    private void sendReport(Context context, int code, String oaid) {

        long deltaMs = SystemClock.elapsedRealtime() - requestStartTime;
        LogUtils.info(StringDecoder.decode(""), StringDecoder.decode("") + deltaMs + StringDecoder.decode("") + code + StringDecoder.decode("") + oaid);

        // Cleared before the reported check, so getOaid can time a new request even after the
        // event was sent.
        requestStartTime = -1;
        if (reported) {
            return;
        }
        JSONObject params = new JSONObject();
        try {
            params.put(StringDecoder.decode(""), deltaMs);
            // Success is code 200, which carries the id; other codes carry a reason chosen by
            // code.
            params.put(StringDecoder.decode(""), code == 200);
            if (code != 200) {
                String reason;
                if (code == 500) {
                    reason = StringDecoder.decode("");
                } else if (code == 1008611) {
                    reason = StringDecoder.decode("");
                } else if (code == 1008612) {
                    reason = StringDecoder.decode("");
                } else if (code == 1008613) {
                    reason = StringDecoder.decode("");
                } else if (code == 1008615) {
                    reason = StringDecoder.decode("");
                } else {
                    reason = StringDecoder.decode("");
                }
                params.put(StringDecoder.decode(""), reason);
            } else {
                params.put(StringDecoder.decode(""), oaid);
            }
        } catch (JSONException exception) {
            exception.printStackTrace();
        }
        // Sent even if a put threw, with whatever fields were added.
        StatsReporter.getInstance().trackEvent(StringDecoder.decode(""), params);
        prefs.putBoolean(StringDecoder.decode(""), true);
        reported = true;
        // Reached only on the first report, so fallbackUsed can be set only then.
        if (code == 500 && DeviceInfoUtils.isNetworkConnected(context)) {
            fallbackUsed = true;
            prefs.putBoolean(StringDecoder.decode(""), true);
        }
    }

    /**
     * Example: first launch, nothing cached, so a timed request reports 200 and then runs
     * postAction; on the next launch the cached id runs postAction immediately, followed by a
     * silent refresh.
     */
    public void getOaid(Context context, Runnable postAction) {
        if (!TextUtils.isEmpty(cachedOaid)) {
            LogUtils.info(StringDecoder.decode(""), StringDecoder.decode("") + cachedOaid);
            saveAndNotify(cachedOaid, postAction);
            startFetch(context);
        } else if (fallbackUsed) {
            LogUtils.info(StringDecoder.decode(""), StringDecoder.decode(""));
            RemoteConfigManager.getInstance().scheduleRefresh(4);
            startFetch(context);
        } else {
            // A second call while a request is timed returns without running its own postAction.
            if (requestStartTime != -1L) {
                return;
            }
            requestStartTime = SystemClock.elapsedRealtime();
            requestOaid(context, false, postAction);
        }
    }
}
