/*
 * Keeps one process-wide copy of a remote switch configuration: it fetches it over the network,
 * caches it in memory and in preferences, and hands answers to waiting callbacks. refreshIfNeeded
 * runs a forced settings fetch at most once per calendar day, and only when the user is logged in,
 * the config is ready and the app is in the foreground; applyConfig then delivers the result to
 * the config listeners. fetchSettings and fetchRemoteConfig serve the queued result callbacks
 * through persistConfig and dispatchResult. Each network success is followed by a status query and
 * an optional interceptor before anything is stored, and the interceptor's verdict is posted back
 * to the main thread. The flags pendingCheck, requesting and fetching each keep their own path to
 * one request at a time, and the static helpers at the end let the anonymous callbacks reach
 * private state.
 */
package unnamed;

import android.app.Application;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import androidx.core.content.ContextCompat;

import com.alibaba.fastjson.JSON;
import com.android.volley.VolleyError;
import com.yao.guang.base.beans.UserInfo;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class RemoteConfigManager {
    //实例
    private static volatile RemoteConfigManager instance;
    /**
     * Set to true only by setLoggedIn; it is one of the three conditions refreshIfNeeded needs
     * before it fetches.
     */
    private boolean loggedIn = false;
    /** The state AppCore sets (1 restricted, 2 limited). */
    private int configState;
    /**
     * Marks that readServerFlag ran while login or foreground was still missing, so that
     * setLoggedIn and onLifecycleChanged call readServerFlag again once the missing condition
     * arrives; flushPendingCallbacks clears it.
     */
    private boolean initialized;
    /**
     * True from construction on Android 10 and later or when the checked permission is granted;
     * otherwise it turns true on lifecycle state 1 or 2. readServerFlag does nothing while it is
     * true.
     */
    private boolean configReady = false;
    /**
     * Set by lifecycle state 3 or 4 and never cleared in this class; both fetch paths require it.
     */
    private boolean foreground = false;
    private boolean isEnabled;
    /**
     * Values loaded from preferences in loadSavedState and overwritten by saveConfigState after
     * every successful fetch.
     */
    public int dataVersion;
    public boolean forceRefresh;
    /**
     * Interceptor verdict; null means there is none, and isFeatureEnabled then falls back to
     * isEnabled.
     */
    public Boolean overrideEnabled;
    /**
     * When non-empty, queryConfig answers from memory without going to the network.
     */
    private String userToken;
    private PrefsStore preferences;
    private AdErrorInfo cachedConfig;
    /**
     * Set when setLoggedIn(false) is called; from then on requestConfig answers code -2 straight
     * away.
     */
    private boolean serverDisabled;
    private int retryCount = 0;
    /**
     * Per-device minute from 0 to 9 used to stagger refreshes just after midnight; 0 counts as not
     * yet computed.
     */
    private int randomMinuteOffset;
    /**
     * Remembers a forced reset that had to wait because AppCore.shouldDefer() was true; the next
     * forced save carries it out.
     */
    private boolean resetPending = false;
    private int errorCount = 0;
    /**
     * True while the forced fetch in refreshIfNeeded is in flight; it is cleared by applyConfig on
     * success or by the error handler.
     */
    private boolean pendingCheck;
    /**
     * Together with lastFetchTime, lets refreshIfNeeded skip fetching again on the same calendar
     * day.
     */
    private boolean cachedToday;
    private long lastFetchTime;
    /**
     * True while fetchSettings is in flight; refreshIfNeeded sets retryOnFailure instead of
     * overlapping with it.
     */
    private boolean requesting;
    /**
     * True while a staggered post-midnight refresh is waiting on mainHandler, so that repeated
     * calls do not post a second one.
     */
    private boolean refreshPending;
    /**
     * Result callbacks waiting for fetchSettings or fetchRemoteConfig; each one is called once and
     * then cleared.
     */
    private List<Callback3<ConfigResult>> pendingCallbacks;
    /**
     * Listeners waiting for the forced fetch in refreshIfNeeded, notified by applyConfig or with
     * an error code.
     */
    private List<ConfigCallback> configCallbacks;
    private SettingClient configClient;
    private boolean cacheLoaded = false;
    private boolean retryOnFailure;
    private boolean fetching;
    /**
     * Bound to the main looper, so the delayed refresh runs on the main thread.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());


    private RemoteConfigManager() {
        // checkSelfPermission returns 0 for a granted permission, so the config counts as ready
        // when the permission is granted or when the device is on Android 10 or later.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q || ContextCompat.checkSelfPermission(AppCore.getAppContext(), StringDecoderFacade.decodeString("")) == 0) {
            configReady = true;
        }

        preferences = new PrefsStore(AppCore.getAppContext(), StringDecoderFacade.decodeString(""));
        // Copy-on-write lists allow a callback to be added from another thread while a flush is
        // iterating.
        pendingCallbacks = new CopyOnWriteArrayList<>();
        configCallbacks = new CopyOnWriteArrayList<>();
        // Restores the last persisted token and flags, so queryConfig can answer before any
        // network call.
        loadSavedState();
    }

    /**
     * Double-checked locking on the volatile field builds the single instance once, even when
     * several threads call at the same time.
     */
    public static RemoteConfigManager getInstance() {
        if (instance == null) {
            synchronized (RemoteConfigManager.class) {
                if (instance == null) {
                    instance = new RemoteConfigManager();
                }
            }
        }
        return instance;
    }

    public void updateState(int state) {
        configState = state;
    }

    /**
     * Entry point for the daily refresh, which spreads the first refresh after midnight across
     * devices and otherwise refreshes at once.
     */
    public void checkDailyRefresh() {
        // Nothing to do if a forced fetch already succeeded on the same calendar day.
        if (cachedToday && isSameDay(System.currentTimeMillis(), lastFetchTime)) {
            return;
        }

        // 零点后的前十分钟内，按设备错开刷新时间
        if (Calendar.getInstance().get(11) == 0) {
            int currentMinute = Calendar.getInstance().get(12);
            if (currentMinute <= 10) {
                // A staggered refresh is already posted, so this call is dropped.
                if (refreshPending) {
                    LogUtils.debug(StringDecoderFacade.decodeString(""),
                            StringDecoderFacade.decodeString(""));
                    return;
                }

                if (randomMinuteOffset == 0) {
                    String deviceId = DeviceUtils.getDeviceId(AppCore.getAppContext());
                    // Taking hashCode modulo 10 and then Math.abs keeps the offset in 0..9 even
                    // for a negative hash; the same device id always gives the same minute.
                    randomMinuteOffset = Math.abs(deviceId.hashCode() % 10);
                }

                int currentSeconds = Calendar.getInstance().get(13);
                // The wait runs to the start of the device's minute, and seconds are not
                // subtracted. For example, offset 7 at minute 3 gives 4 × 60 000 = 240 000 ms,
                // while offset 2 at minute 5 gives 0 and the refresh runs at once.
                long delay = randomMinuteOffset >= currentMinute
                        ? (long) (randomMinuteOffset - currentMinute) * 60 * 1000
                        : 0;

                if (delay < 0) {
                    delay = 0;
                }

                LogUtils.debug(StringDecoderFacade.decodeString(""),
                        StringDecoderFacade.decodeString("") + currentMinute
                                + StringDecoderFacade.decodeString("") + currentSeconds);
                LogUtils.debug(StringDecoderFacade.decodeString(""),
                        StringDecoderFacade.decodeString("") + delay);

                // The flag is set right after posting, so calls that arrive before the post runs
                // return early above.
                mainHandler.postDelayed(() -> resetRefreshPending(), delay);
                refreshPending = true;
                return;
            }
        }

        refreshIfNeeded();
    }

    /**
     * Runs on the main thread when the stagger delay ends; it clears the flag first so later
     * checks are not blocked, then refreshes.
     */
    private void resetRefreshPending() {
        refreshPending = false;
        refreshIfNeeded();
    }

    /**
     * Moves the lifecycle update onto the main thread, where the flags that onLifecycleChanged
     * changes are read.
     */
    public void scheduleRefresh(int eventTrigger) {
        TaskRunner.runOnMainThread(() -> onLifecycleChanged(eventTrigger));
    }

    /**
     * Sends a named setting through a lazily created SettingClient, records success or failure
     * with StatReporter, and reports the outcome to the optional listener.
     */
    public void fetchSetting(String name, SettingCallback listener) {
        Application app = AppCore.getAppContext();
        if (app == null) {
            return;
        }

        // Created once and reused for later calls.
        if (configClient == null) {
            configClient = new SettingClient(app);
        }

        configClient.fetch(name, new Listeners.JsonCallback() {
            public void onSuccess(JSONObject response) {
                StatReporter.reportSetting(name, true);
                if (listener != null) {
                    listener.onResult(true, "");
                }
            }

            @Override
            public void onResponse(Object result) {
                onSuccess((JSONObject) result);
            }
        }, new Listeners.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                StatReporter.reportSetting(name, false);
                if (listener != null) {
                    // The listener receives the Volley error message, which may be null.
                    listener.onResult(false, error.getMessage());
                }
            }
        });
    }

    /**
     * Starts a forced settings fetch at most once per calendar day and hands the parsed config to
     * the config listeners through applyConfig.
     */
    public void refreshIfNeeded() {
        if (pendingCheck) {
            return;
        }

        // A cached result from an earlier day is cleared, so the fetch below can run again.
        if (cachedToday) {
            if (isSameDay(System.currentTimeMillis(), lastFetchTime)) {
                return;
            } else {
                cachedToday = false;
            }
        }

        if (loggedIn && configReady && foreground) {
            // fetchSettings is in flight, so the refresh is only noted; persistConfig or the
            // fetchSettings error handler calls refreshIfNeeded again.
            if (requesting) {
                retryOnFailure = true;
            } else {
                LogUtils.info(StringDecoderFacade.decodeString(""),
                        StringDecoderFacade.decodeString(""));
                // Set before the request starts, so re-entrant calls return at the top until
                // applyConfig or the error handler clears it.
                pendingCheck = true;
                new SettingsApi(AppCore.getAppContext().getApplicationContext())
                        .fetch(true, new Listeners.JsonCallback() {
                            // Any non-empty status forces the config on before the interceptor
                            // sees it. With an interceptor, its verdict is stored as override and
                            // applied on the main thread; without one, the config is applied with
                            // no verdict.
                            private void applyStatus(String status) {
                                if (!TextUtils.isEmpty(status)) {
                                    getCachedConfig(RemoteConfigManager.this).enabled = true;
                                }
                                if (AppCore.getAppConfig().getConfigInterceptor() != null) {
                                    AppCore.getAppConfig().getConfigInterceptor()
                                            .intercept(getCachedConfig(RemoteConfigManager.this), new ConfigInterceptor.Callback() {
                                                @Override
                                                public void onResult(boolean enabled) {
                                                    getCachedConfig(RemoteConfigManager.this).override = enabled;
                                                    TaskRunner.runOnMainThread(new Runnable() {
                                                        @Override
                                                        public void run() {
                                                            RemoteConfigManager manager = RemoteConfigManager.this;
                                                            setAndApplyConfig(manager, getCachedConfig(manager), enabled);
                                                        }
                                                    });
                                                }
                                            });
                                } else {
                                    RemoteConfigManager manager = RemoteConfigManager.this;
                                    setAndApplyConfig(manager, getCachedConfig(manager), null);
                                }
                                StatReporter.reportConfig(getCachedConfig(RemoteConfigManager.this), status);
                            }

                            public void onSuccess(JSONObject response) {
                                LogUtils.info(StringDecoderFacade.decodeString(""),
                                        StringDecoderFacade.decodeString("") + response);
                                // The parsed config replaces cachedConfig immediately, before the
                                // status query and the interceptor have run.
                                setCachedConfig(RemoteConfigManager.this, ConfigParser.parseConfig(response));
                                getCachedConfig(RemoteConfigManager.this).code = 200;
                                logConfigReport(RemoteConfigManager.this, StringDecoderFacade.decodeString(""),
                                        getCachedConfig(RemoteConfigManager.this).token,
                                        getCachedConfig(RemoteConfigManager.this).enabled,
                                        getCachedConfig(RemoteConfigManager.this).version,
                                        getCachedConfig(RemoteConfigManager.this).force);

                                StatusChecker.getInstance()
                                        .queryStatus(AppCore.getAppContext().getApplicationContext(), status -> applyStatus(status));
                            }

                            @Override
                            public void onResponse(Object result) {
                                onSuccess((JSONObject) result);
                            }
                        }, new Listeners.ErrorListener() {
                            @Override
                            public void onErrorResponse(VolleyError error) {
                                LogUtils.debug(StringDecoderFacade.decodeString(""),
                                        StringDecoderFacade.decodeString("") + error.getMessage());
                                logEvent(RemoteConfigManager.this, StringDecoderFacade.decodeString(""), error.getMessage());
                                pendingCheck = false;

                                // errorCount only goes up, so only the first failure gets an
                                // immediate retry; every later failure tells the config listeners
                                // code 500.
                                if (getErrorCount(RemoteConfigManager.this) == 0) {
                                    incrementErrorCount(RemoteConfigManager.this);
                                    LogUtils.debug(StringDecoderFacade.decodeString(""),
                                            StringDecoderFacade.decodeString(""));
                                    refreshIfNeeded();
                                } else {
                                    AdErrorInfo errorInfo = new AdErrorInfo();
                                    errorInfo.code = 500;
                                    notifyConfigListeners(RemoteConfigManager.this, errorInfo);
                                }
                            }
                        });
            }
        }
    }

    /**
     * Answers from memory when a token is stored; answers code -1 when offline; otherwise queues
     * the callback and starts fetchRemoteConfig, which answers every queued callback together.
     */
    public void queryConfig(Callback3<ConfigResult> callback) {
        if (!TextUtils.isEmpty(userToken)) {
            ConfigResult result = new ConfigResult();
            result.code = 200;
            result.token = userToken;
            result.enabled = isEnabled;
            result.version = dataVersion;
            result.force = forceRefresh;
            callback.call(result);
            return;
        }

        if (!DeviceUtils.isNetworkAvailable(AppCore.getAppContext().getApplicationContext())) {
            ConfigResult result = new ConfigResult();
            result.code = -1;
            callback.call(result);
            return;
        }

        addPendingCallback(callback);
        fetchRemoteConfig();
    }

    /**
     * Logging in may re-run readServerFlag if it was deferred and then tries the daily refresh.
     * Logging out leaves loggedIn unchanged, blocks requestConfig and fails every queued callback
     * and listener with code -2.
     */
    public void setLoggedIn(boolean loggedIn) {
        if (loggedIn) {
            this.loggedIn = true;
            if (initialized && foreground) {
                readServerFlag();
            }
            refreshIfNeeded();
        } else {
            serverDisabled = true;
            ConfigResult result = new ConfigResult();
            result.code = -2;
            flushPendingCallbacks(result);
            AdErrorInfo errorInfo = new AdErrorInfo();
            errorInfo.code = -2;
            notifyConfigCallbacks(errorInfo);
        }
    }

    /**
     * States 1 and 2 mark the config ready, and states 3 and 4 mark the app foreground; each flag
     * is acted on only the first time it turns true, and other values are ignored.
     */
    private void onLifecycleChanged(int state) {
        if (state == 1 || state == 2) {
            if (!configReady) {
                configReady = true;
                refreshIfNeeded();
            }
        } else if (state == 3 || state == 4) {
            if (!foreground) {
                foreground = true;
                if (initialized && loggedIn) {
                    readServerFlag();
                }
                refreshIfNeeded();
            }
        }
    }

    /**
     * Does nothing once the config is ready or a forced fetch is pending. With login and
     * foreground both present it starts fetchSettings; otherwise it records initialized and, if
     * not logged in, requests user info with no-op callbacks.
     */
    public void readServerFlag() {
        if (configReady || pendingCheck) {
            return;
        }

        if (loggedIn && foreground) {
            fetchSettings();
        } else {
            initialized = true;
            if (!loggedIn) {
                ServiceLocator.getService(UserService.class).fetchUserInfo(new Listeners.JsonCallback() {
                    public void onSuccess(UserInfo result) {
                    }

                    @Override
                    public void onResponse(Object result) {
                        onSuccess((UserInfo) result);
                    }
                }, new Listeners.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                    }
                });
            }
        }
    }

    public String getUserToken() {
        return userToken;
    }

    public AdErrorInfo getConfig() {
        return cachedConfig;
    }

    /**
     * Reads the persisted state at most once per instance, but pushes the token to the app config
     * on every call whenever a token exists.
     */
    public void loadSavedState() {
        if (!cacheLoaded) {
            String token = preferences.getString(StringDecoderFacade.decodeString(""));
            // A missing key counts as enabled.
            boolean enabled = preferences.getBoolean(StringDecoderFacade.decodeString(""), true);
            userToken = token;
            isEnabled = enabled;
            dataVersion = preferences.getInt(StringDecoderFacade.decodeString(""));
            forceRefresh = preferences.readBoolean(StringDecoderFacade.decodeString(""));

            // The override is restored only if it was stored, so it stays null when it was never
            // written.
            if (preferences.contains(StringDecoderFacade.decodeString(""))) {
                overrideEnabled = preferences.readBoolean(StringDecoderFacade.decodeString(""));
            }

            cacheLoaded = true;
        }

        if (!TextUtils.isEmpty(userToken) && AppCore.getAppConfig() != null) {
            AppCore.getAppConfig().setUserToken(userToken);
        }
    }

    /**
     * An interceptor verdict, when present, wins over the server flag.
     */
    public boolean isFeatureEnabled() {
        return overrideEnabled != null ? overrideEnabled : isEnabled;
    }

    public boolean getPersistedFlag() {
        return preferences.getBoolean(StringDecoderFacade.decodeString(""), false);
    }

    /**
     * Starts the same-day window that refreshIfNeeded and requestConfig use to skip fetching.
     */
    public void markCachedToday() {
        cachedToday = true;
        lastFetchTime = System.currentTimeMillis();
    }

    /**
     * Answers the cached config when today's fetch is done; offline, it answers the last persisted
     * config or code -1; after a logout it answers code -2. Otherwise it queues the listener and
     * updates lifecycle state, which may start refreshIfNeeded.
     */
    public void requestConfig(int eventTrigger, ConfigCallback listener) {
        if (cachedToday) {
            listener.onConfig(cachedConfig);
            return;
        }

        if (!DeviceUtils.isNetworkAvailable(AppCore.getAppContext().getApplicationContext())) {
            // Falls back to the JSON written by persistConfigAsync after the last successful
            // forced fetch.
            AdErrorInfo errorInfo = loadCachedConfig();
            if (errorInfo == null) {
                errorInfo = new AdErrorInfo();
                errorInfo.code = -1;
            }
            listener.onConfig(errorInfo);
            return;
        }

        if (serverDisabled) {
            AdErrorInfo errorInfo = new AdErrorInfo();
            errorInfo.code = -2;
            listener.onConfig(errorInfo);
            return;
        }

        addConfigCallback(listener);
        scheduleRefresh(eventTrigger);
    }

    public void reportStatus(int eventTrigger) {
        Application app = AppCore.getAppContext();
        if (app == null) {
            return;
        }

        new ConfigApi(app).reportStatus(eventTrigger);
    }

    /**
     * If the cached config lists allowed ad sources and this source is not among them, the report
     * is recorded locally through StatReporter and not sent. For example, with sources ["3","5"],
     * source 7 stays local and source 5 goes to ConfigApi; a null or empty list sends every
     * source.
     */
    public void handleReport(int adSource, String adId) {
        Application app = AppCore.getAppContext();
        if (app == null) {
            return;
        }

        if (cachedConfig != null && cachedConfig.adSources != null && !cachedConfig.adSources.isEmpty()
                && !cachedConfig.adSources.contains(String.valueOf(adSource))) {
            LogUtils.debug(StringDecoderFacade.decodeString(""),
                    StringDecoderFacade.decodeString("") + adSource
                            + StringDecoderFacade.decodeString(""));
            StatReporter.reportAd(adSource, adId, true, false);
            return;
        }

        new ConfigApi(app).reportAd(adSource, adId);
    }

    /**
     * Returns null when nothing is stored or when the stored JSON fails to parse, so callers fall
     * back to code -1.
     */
    private AdErrorInfo loadCachedConfig() {
        try {
            String json = preferences.getString(StringDecoderFacade.decodeString(""));
            if (!TextUtils.isEmpty(json)) {
                return JSON.parseObject(json, AdErrorInfo.class);
            }
        } catch (Exception ignored) {
        }
        return null;
    }

    /**
     * Two timestamps count as the same day when they format to the same text under the decoded
     * pattern; a new formatter is built on each call, so no formatter state is shared.
     */
    private boolean isSameDay(long now, long last) {
        SimpleDateFormat format = new SimpleDateFormat(StringDecoderFacade.decodeString(""));
        return format.format(Long.valueOf(now)).equals(format.format(Long.valueOf(last)));
    }

    /**
     * Non-forced settings fetch that serves the queued result callbacks. The parsed config goes
     * through the status query and the interceptor, then to persistConfig, which clears
     * requesting.
     */
    private void fetchSettings() {
        if (requesting) {
            return;
        }
        requesting = true;

        new SettingsApi(AppCore.getAppContext().getApplicationContext())
                .fetch(false, new Listeners.JsonCallback() {
                    // A non-empty status forces the config on; the interceptor's verdict is stored
                    // on the config and saved on the main thread, and without an interceptor the
                    // config is saved with no verdict.
                    private void applyStatus(AdErrorInfo config, String status) {
                        if (!TextUtils.isEmpty(status)) {
                            config.enabled = true;
                        }
                        if (AppCore.getAppConfig().getConfigInterceptor() != null) {
                            AppCore.getAppConfig().getConfigInterceptor().intercept(config, new ConfigInterceptor.Callback() {
                                @Override
                                public void onResult(boolean enabled) {
                                    config.override = enabled;
                                    TaskRunner.runOnMainThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            saveConfig(RemoteConfigManager.this, config, enabled);
                                        }
                                    });
                                }
                            });
                        } else {
                            saveConfig(RemoteConfigManager.this, config, null);
                        }
                    }

                    public void onSuccess(JSONObject response) {
                        LogUtils.info(StringDecoderFacade.decodeString(""),
                                StringDecoderFacade.decodeString("") + response);
                        // Kept in a local variable: cachedConfig changes only when persistConfig
                        // runs.
                        final AdErrorInfo config = ConfigParser.parseConfig(response);
                        config.code = 200;

                        String token = config.token;
                        boolean enabled = config.enabled;
                        logConfigReport(RemoteConfigManager.this, StringDecoderFacade.decodeString(""), token, enabled,
                                config.version, config.force);

                        StatusChecker.getInstance()
                                .queryStatus(AppCore.getAppContext().getApplicationContext(), status -> applyStatus(config, status));
                    }

                    @Override
                    public void onResponse(Object result) {
                        onSuccess((JSONObject) result);
                    }
                }, new Listeners.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        LogUtils.debug(StringDecoderFacade.decodeString(""),
                                StringDecoderFacade.decodeString("") + error.getMessage());
                        logEvent(RemoteConfigManager.this, StringDecoderFacade.decodeString(""), error.getMessage());

                        // Queued callbacks get code 500; requesting is cleared before the retry
                        // check, so refreshIfNeeded can start its own fetch.
                        ConfigResult errorResult = new ConfigResult();
                        errorResult.code = 500;
                        flushCallbacks(RemoteConfigManager.this, errorResult);
                        requesting = false;

                        if (isRetryOnFailure(RemoteConfigManager.this)) {
                            refreshIfNeeded();
                        }
                    }
                });
    }

    /**
     * Fetches the result that queued queryConfig callbacks wait for. The parsed result passes
     * through the optional status query to handleResult, and fetching stays set until
     * dispatchResult or the final failure clears it.
     */
    private void fetchRemoteConfig() {
        if (fetching) {
            return;
        }
        fetching = true;

        new ConfigApi(AppCore.getAppContext().getApplicationContext()).fetchConfig(new Listeners.JsonCallback() {
            private void applyStatus(ConfigResult result, String status) {
                if (!TextUtils.isEmpty(status)) {
                    result.enabled = true;
                }
                onResultReady(RemoteConfigManager.this, result);
            }

            public void onSuccess(JSONObject response) {
                LogUtils.info(StringDecoderFacade.decodeString(""),
                        StringDecoderFacade.decodeString("") + response);

                ConfigResult result = ConfigParser.parseResult(response);
                result.code = 200;

                String token = result.token;
                boolean enabled = result.enabled;

                logConfigReport(RemoteConfigManager.this, StringDecoderFacade.decodeString(""), token, enabled,
                        result.version, result.force);

                // When the SDK flag is set, the status query is skipped and the parsed result is
                // used unchanged.
                if (SdkOptions.Flags.skipStatusQuery()) {
                    onResultReady(RemoteConfigManager.this, result);
                } else {
                    StatusChecker.getInstance()
                            .queryStatus(AppCore.getAppContext().getApplicationContext(), status -> applyStatus(result, status));
                }
            }

            @Override
            public void onResponse(Object result) {
                onSuccess((JSONObject) result);
            }
        }, new Listeners.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                LogUtils.debug(StringDecoderFacade.decodeString(""),
                        StringDecoderFacade.decodeString("") + error.getMessage());
                logEvent(RemoteConfigManager.this, StringDecoderFacade.decodeString(""), error.getMessage());

                // The first failure clears fetching and starts one retry; clearing it first is
                // needed, or the guard at the top would end the retry at once. Because retryCount
                // only grows, later failures send code 500 to every queued callback.
                if (getRetryCount(RemoteConfigManager.this) == 0) {
                    incrementRetryCount(RemoteConfigManager.this);
                    LogUtils.debug(StringDecoderFacade.decodeString(""),
                            StringDecoderFacade.decodeString(""));
                    fetching = false;
                    startFetch(RemoteConfigManager.this);
                } else {
                    ConfigResult errorResult = new ConfigResult();
                    errorResult.code = 500;
                    flushCallbacks(RemoteConfigManager.this, errorResult);
                    fetching = false;
                }
            }
        });
    }

    /**
     * With an interceptor, its verdict is stored on the result and dispatched on the main thread;
     * otherwise the result is dispatched with no verdict.
     */
    private void handleResult(ConfigResult result) {
        if (AppCore.getAppConfig().getConfigInterceptor() != null) {
            AppCore.getAppConfig().getConfigInterceptor().intercept(result, new ConfigInterceptor.Callback() {
                @Override
                public void onResult(boolean enabled) {
                    result.override = enabled;
                    TaskRunner.runOnMainThread(new Runnable() {
                        @Override
                        public void run() {
                            deliverResult(RemoteConfigManager.this, result, enabled);
                        }
                    });
                }
            });
        } else {
            dispatchResult(result, null);
        }
    }

    /**
     * Updates the in-memory state without writing preferences, applies the report settings,
     * answers the queued callbacks, then frees the fetch guard.
     */
    private void dispatchResult(ConfigResult result, Boolean isEnabled) {
        saveConfigState(result.token, result.enabled, result.version,
                result.force, false, isEnabled);

        ReportConfig.update(result.reportSettings);

        flushPendingCallbacks(result);
        fetching = false;
    }

    /**
     * Null callbacks are dropped, so a flush never calls null.
     */
    private void addPendingCallback(Callback3<ConfigResult> callback) {
        if (callback == null) {
            return;
        }
        if (pendingCallbacks == null) {
            pendingCallbacks = new ArrayList<>();
        }
        pendingCallbacks.add(callback);
    }

    private void addConfigCallback(ConfigCallback listener) {
        if (listener == null) {
            return;
        }
        if (configCallbacks == null) {
            configCallbacks = new ArrayList<>();
        }
        configCallbacks.add(listener);
    }

    /** Hands a config answer to the pending callbacks as a config result. */
    private void flushPendingCallbacks(AdErrorInfo config) {
        ConfigResult result = new ConfigResult();
        result.code = config.code;
        result.token = config.token;
        result.enabled = config.enabled;
        result.override = config.override;
        result.version = config.version;
        result.force = config.force;
        flushPendingCallbacks(result);
    }

    /**
     * Clears initialized, so that a later readServerFlag decision starts fresh. Each queued
     * callback receives the same result object once, and then the queue is emptied.
     */
    private void flushPendingCallbacks(ConfigResult result) {
        initialized = false;
        if (pendingCallbacks != null) {
            for (Callback3<ConfigResult> callback : pendingCallbacks) {
                callback.call(result);
            }
            pendingCallbacks.clear();
        }
    }

    /**
     * Each waiting listener gets the value once, and then the list is emptied, so the next
     * requestConfig must queue again.
     */
    private void notifyConfigCallbacks(AdErrorInfo value) {
        if (configCallbacks != null) {
            for (ConfigCallback listener : configCallbacks) {
                listener.onConfig(value);
            }
            configCallbacks.clear();
        }
    }

    /**
     * Stores the fetchSettings config in memory and answers the queued callbacks. Preferences get
     * the config fields only when the config is disabled (persist = !enabled). Clearing requesting
     * before the retry check lets refreshIfNeeded start its own forced fetch.
     */
    private void persistConfig(AdErrorInfo config, Boolean isEnabled) {
        cachedConfig = config;
        persistEnabled();

        saveConfigState(config.token, config.enabled, config.version,
                config.force, !config.enabled, isEnabled);

        UserService userProvider = ServiceLocator.getService(UserService.class);
        if (userProvider != null && config.userSettings != null) {
            userProvider.updateStatus(config.userSettings.status);
        }

        flushPendingCallbacks(config);
        requesting = false;

        if (retryOnFailure) {
            LogUtils.info(StringDecoderFacade.decodeString(""),
                    StringDecoderFacade.decodeString(""));
            refreshIfNeeded();
        }
    }

    /**
     * Lets the anonymous callbacks reach persistConfig; it always returns true.
     */
    public static boolean saveConfig(RemoteConfigManager manager, AdErrorInfo config, Boolean isEnabled) {
        manager.persistConfig(config, isEnabled);
        return true;
    }

    /**
     * Copies the fetched values into memory, triggers a forced reset when needed, shares the token
     * with the app config, and writes preferences only when persist is true.
     */
    private void saveConfigState(String token, boolean enabled, int version,
                                 boolean force, boolean persist, Boolean override) {
        userToken = token;
        isEnabled = enabled;
        dataVersion = version;

        // A reset fires when force turns on or when an earlier reset was deferred. For example,
        // false→true with no deferral resets now; true→true with nothing pending does nothing; a
        // deferred reset waits for the next save with force set.
        if (force && (!forceRefresh || resetPending)) {
            if (!AppCore.shouldDefer()) {
                AdConfigManager.getInstance().reset();
                resetPending = false;
            } else {
                resetPending = true;
            }
        }

        forceRefresh = force;
        // A null override clears any earlier verdict in memory; the stored preference is only
        // overwritten when a verdict exists.
        overrideEnabled = override;

        if (!TextUtils.isEmpty(token) && AppCore.getAppConfig() != null) {
            AppCore.getAppConfig().setUserToken(token);
        }

        if (persist) {
            // An empty token never overwrites the stored one.
            if (!TextUtils.isEmpty(token)) {
                preferences.putString(StringDecoderFacade.decodeString(""), token);
            }
            preferences.putBoolean(StringDecoderFacade.decodeString(""), enabled);
            preferences.putInt(StringDecoderFacade.decodeString(""), version);
            preferences.putBoolean(StringDecoderFacade.decodeString(""), force);
            if (override != null) {
                preferences.putBoolean(StringDecoderFacade.decodeString(""), override);
            }
        }
    }

    /**
     * Sets the flag that getPersistedFlag reads, after a forced fetch or a fetchSettings result
     * has been stored.
     */
    private void persistEnabled() {
        preferences.putBoolean(StringDecoderFacade.decodeString(""), true);
    }

    /**
     * Builds the event properties, with a decoded default when data is null. A JSONException is
     * printed and the event is still tracked with whatever properties were already set.
     */
    private void sendEvent(String eventType, String data) {
        JSONObject props = new JSONObject();
        try {
            props.put(StringDecoderFacade.decodeString(""), eventType);
            props.put(StringDecoderFacade.decodeString(""),
                    data != null ? data : StringDecoderFacade.decodeString(""));
        } catch (JSONException e) {
            e.printStackTrace();
        }

        if (LogUtils.isDebugEnabled()) {
            LogUtils.print(StringDecoderFacade.decodeString(""),
                    StringDecoderFacade.decodeString("") + props.toString(), 2);
        }

        EventReporter.getInstance(AppCore.getAppContext())
                .track(StringDecoderFacade.decodeString(""), props);
    }

    /**
     * Records the fetched config fields as one tracked event and prints it when debug logging is
     * on.
     */
    private void trackConfig(String action, String token, boolean enabled,
                             int version, boolean force) {
        JSONObject props = new JSONObject();
        try {
            props.put(StringDecoderFacade.decodeString(""), action);
            props.put(StringDecoderFacade.decodeString(""),
                    StringDecoderFacade.decodeString(""));
            props.put(StringDecoderFacade.decodeString(""), token);
            props.put(StringDecoderFacade.decodeString(""), enabled);
            props.put(StringDecoderFacade.decodeString(""), version);
            props.put(StringDecoderFacade.decodeString(""), force);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        if (LogUtils.isDebugEnabled()) {
            LogUtils.print(StringDecoderFacade.decodeString(""),
                    StringDecoderFacade.decodeString("") + props.toString(), 2);
        }

        EventReporter.getInstance(AppCore.getAppContext())
                .track(StringDecoderFacade.decodeString(""), props);
    }

    /**
     * Writes the config as JSON on a worker thread, so disk I/O stays off the main thread;
     * loadCachedConfig reads it back when offline.
     */
    private void persistConfigAsync(AdErrorInfo config) {
        TaskRunner.runOnWorkerThread(new Runnable() {
            @Override
            public void run() {
                getPreferences(RemoteConfigManager.this)
                        .putString(StringDecoderFacade.decodeString(""), JSON.toJSONString(config));
            }
        });
    }

    /**
     * Turns the feature controller off when the override or server flag says disabled; it must run
     * after saveConfigState, because it reads the values that method sets.
     */
    private void disableFeatureIfNeeded() {
        if (isFeatureEnabled()) {
            return;
        }
        if (AppCore.getAppConfig() != null) {
            FeatureController.getInstance(AppCore.getAppConfig()).disable();
        }
    }

    /**
     * Final step of the forced fetch: marks today as done, persists the config fields, notifies
     * the waiting listeners, and clears pendingCheck so refreshIfNeeded can run again on a later
     * day.
     */
    private void applyConfig(AdErrorInfo config, Boolean isEnabled) {
        // Marked first, so a requestConfig arriving during the rest of this method is answered
        // from cachedConfig and not queued.
        getInstance().markCachedToday();

        cachedConfig = config;

        saveConfigState(config.token, config.enabled, config.version,
                config.force, true, isEnabled);
        persistEnabled();

        UserService userProvider = ServiceLocator.getService(UserService.class);
        if (userProvider != null && config.userSettings != null) {
            userProvider.updateStatus(config.userSettings.status);
        }

        notifyConfigCallbacks(config);
        pendingCheck = false;
        disableFeatureIfNeeded();
        persistConfigAsync(config);
    }

    /**
     * The static accessors below let the anonymous callbacks reach private state; each setter
     * returns the value it was given.
     */
    public static boolean setFetching(RemoteConfigManager manager, boolean fetching) {
        manager.fetching = fetching;
        return fetching;
    }

    public static boolean setRequesting(RemoteConfigManager manager, boolean requesting) {
        manager.requesting = requesting;
        return requesting;
    }

    public static boolean setPendingCheck(RemoteConfigManager manager, boolean pendingCheck) {
        manager.pendingCheck = pendingCheck;
        return pendingCheck;
    }

    public static int getRetryCount(RemoteConfigManager manager) {
        return manager.retryCount;
    }

    public static boolean isRetryOnFailure(RemoteConfigManager manager) {
        return manager.retryOnFailure;
    }

    public static void startFetch(RemoteConfigManager manager) {
        manager.fetchRemoteConfig();
    }

    public static void flushCallbacks(RemoteConfigManager manager, ConfigResult result) {
        manager.flushPendingCallbacks(result);
    }

    /**
     * Post-increment returns the old count, so the caller's check already happened before the
     * increment.
     */
    public static int incrementRetryCount(RemoteConfigManager manager) {
        return manager.retryCount++;
    }

    /**
     * Returns the old count, like incrementRetryCount.
     */
    public static int incrementErrorCount(RemoteConfigManager manager) {
        return manager.errorCount++;
    }

    public static int getErrorCount(RemoteConfigManager manager) {
        return manager.errorCount;
    }

    public static PrefsStore getPreferences(RemoteConfigManager manager) {
        return manager.preferences;
    }

    public static void logEvent(RemoteConfigManager manager, String action, String detail) {
        manager.sendEvent(action, detail);
    }

    public static void logConfigReport(RemoteConfigManager manager, String action, String token,
                                       boolean enabled, int version, boolean forced) {
        manager.trackConfig(action, token, enabled, version, forced);
    }

    public static void notifyConfigListeners(RemoteConfigManager manager, AdErrorInfo config) {
        manager.notifyConfigCallbacks(config);
    }

    public static AdErrorInfo getCachedConfig(RemoteConfigManager manager) {
        return manager.cachedConfig;
    }

    public static AdErrorInfo setCachedConfig(RemoteConfigManager manager, AdErrorInfo config) {
        manager.cachedConfig = config;
        return config;
    }

    public static void deliverResult(RemoteConfigManager manager, ConfigResult result, Boolean isEnabled) {
        manager.dispatchResult(result, isEnabled);
    }

    public static void onResultReady(RemoteConfigManager manager, ConfigResult result) {
        manager.handleResult(result);
    }

    /**
     * Used by refreshIfNeeded's callbacks to finish a forced fetch through applyConfig.
     */
    public static void setAndApplyConfig(RemoteConfigManager manager, AdErrorInfo config, Boolean isEnabled) {
        manager.applyConfig(config, isEnabled);
    }
}
