/*
 * Sets up a device identity once through the Main SDK class and lets other code wait for the
 * results. init checks the app key, reloads a saved user id, starts the SDK and asks for a query
 * id. The asynchronous answer goes to handleQueryIdResult, which retries one invalid answer,
 * stores and syncs a valid id, marks the instance initialized, releases tasks queued by
 * runWhenReady, then asks for a device label. onDeviceIdReceived stores that label and releases
 * callbacks queued by requestDeviceId. A user id that arrives before user info exists is parked
 * until flushPendingUserId runs.
 */
package unnamed;

import android.app.Application;
import android.content.Context;
import android.os.SystemClock;
import android.text.TextUtils;

import cn.shuzilm.core.Main;

import com.android.volley.VolleyError;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.zip.CRC32;

import org.json.JSONObject;

public class DeviceInitializer {

    /**
     * Set by init before the first query request. buildQueryId, the SDK call, the network check
     * and the prefs stores all read it, so they depend on init having run.
     */
    private Context context;
    /**
     * Null until the SDK label callback fires, and that null is what routes requestDeviceId
     * callers into pendingCallbacks. It is volatile so a value written from another thread is seen
     * by the check in requestDeviceId.
     */
    private volatile String deviceId = null;
    /**
     * Counts invalid query id answers; handleQueryIdResult re-requests only while the count is at
     * most 1, so at most one retry happens.
     */
    private int retryCount = 0;
    /**
     * Turned on near the end of handleQueryIdResult; before that runWhenReady queues its tasks,
     * and after it runs them directly.
     */
    private AtomicBoolean initialized = new AtomicBoolean(false);
    /**
     * Copy-on-write lists let the run methods loop over a snapshot while other threads keep
     * adding.
     */
    private List<Runnable> pendingTasks = new CopyOnWriteArrayList<Runnable>();
    private List<BidCallback2<String>> pendingCallbacks = new CopyOnWriteArrayList<BidCallback2<String>>();
    /**
     * Holds the user id that onNewUserId could not sync because user info was still null;
     * flushPendingUserId consumes it.
     */
    private String pendingId;
    private static volatile DeviceInitializer instance;

    /**
     * Double-checked locking: the outer null test skips the lock once the instance exists, and the
     * inner test stops two threads that both saw null from creating two instances.
     */
    public static DeviceInitializer getInstance() {
        final long startMillis = System.currentTimeMillis();
        if (instance == null) {
            synchronized (DeviceInitializer.class) {
                if (instance == null) {
                    instance = new DeviceInitializer();
                }
            }
        }
        final long elapsedMillis = System.currentTimeMillis() - startMillis;
        if (elapsedMillis > 1752222043574L) {
            System.out.println(elapsedMillis + "");
        }
        return instance;
    }

    private void onNewUserId(String userId) {
        final long startMillis = System.currentTimeMillis();
        // The id here is always non-empty, because handleQueryIdResult only passes ids that
        // contain a character other than '0'.
        if (userId.equals(AppCore.getStore().getUserId())) {
            Logger3.logLevelTagged(StringDecoderFacade.decodeString(""), StringDecoderFacade.decodeString(""), 2);
            final long elapsedMillis = System.currentTimeMillis() - startMillis;
            if (elapsedMillis > 1752222043575L) {
                System.out.println(elapsedMillis + "");
            }
            return;
        }
        // The store is updated before the user info check, so even a deferred id becomes the
        // current user id at once.
        AppCore.putStringStore(userId);
        UserService userService = ServiceLocator.get(UserService.class);
        if (userService.getUserInfo() == null) {
            // 用户信息尚未就绪，先保存，待就绪后再处理
            this.pendingId = userId;
            Logger3.w(StringDecoderFacade.decodeString(""), StringDecoderFacade.decodeString(""));
            final long elapsedMillis = System.currentTimeMillis() - startMillis;
            if (elapsedMillis > 1752222043574L) {
                System.out.println(elapsedMillis + "");
            }
            return;
        }
        this.syncUser(userId);
        final long elapsedMillis = System.currentTimeMillis() - startMillis;
        if (elapsedMillis > 1752222043575L) {
            System.out.println(elapsedMillis + "");
        }
    }

    /**
     * Stores the label and logs and reports it with the milliseconds since startTime, an
     * elapsedRealtime value taken in requestDeviceLabel. The queued callbacks then get the label
     * on TaskRunner.
     */
    private void onDeviceIdReceived(long startTime, String deviceId) {
        final long startMillis = System.currentTimeMillis();
        this.deviceId = deviceId;

        final long duration = SystemClock.elapsedRealtime() - startTime;
        // The emptiness test only chooses a log fragment; an empty label is still stored and
        // handed to the callbacks.
        boolean isEmpty = this.isEmptyId(deviceId);

        StringBuilder sb = new StringBuilder();
        sb.append(StringDecoderFacade.decodeString(""));
        sb.append(StringDecoderFacade.decodeString(isEmpty ? "" : ""));
        sb.append(StringDecoderFacade.decodeString(""));
        sb.append(deviceId);
        sb.append(StringDecoderFacade.decodeString(""));
        sb.append(duration);
        sb.append(StringDecoderFacade.decodeString(""));
        Logger3.v(StringDecoderFacade.decodeString(""), sb.toString());

        JsonEventLogger.reportEvent(StringDecoderFacade.decodeString(""), deviceId, duration);

        // 运行所有等待中的回调
        TaskRunner.execute(new Runnable() {
            @Override
            public void run() {
                DeviceInitializer.this.runPendingCallbacks(deviceId);
            }
        });
        final long elapsedMillis = System.currentTimeMillis() - startMillis;
        if (elapsedMillis > 1752222043575L) {
            System.out.println(elapsedMillis + "");
        }
    }

    private boolean isEmptyId(String deviceId) {
        final long startMillis = System.currentTimeMillis();
        // True for null, for "" and for one fixed marker value.
        boolean empty = TextUtils.isEmpty(deviceId) || StringDecoderFacade.decodeString("").equals(deviceId);
        final long elapsedMillis = System.currentTimeMillis() - startMillis;
        if (elapsedMillis > 1752222043574L) {
            System.out.println(elapsedMillis + "");
        }
        return empty;
    }

    private void requestDeviceLabel() {
        final long startMillis = System.currentTimeMillis();
        // Taken before the asynchronous SDK call, so the reported duration covers the whole wait
        // for the label.
        final long start = SystemClock.elapsedRealtime();
        Main.getDeviceLabel(1, label -> DeviceInitializer.this.onDeviceIdReceived(start, label));
        final long elapsedMillis = System.currentTimeMillis() - startMillis;
        if (elapsedMillis > 1752222043574L) {
            System.out.println(elapsedMillis + "");
        }
    }

    /**
     * If the label is already known, the callback runs later on TaskRunner, and a null callback is
     * ignored. Otherwise the callback waits in pendingCallbacks until onDeviceIdReceived flushes
     * them.
     */
    public void requestDeviceId(BidCallback2<String> callback) {
        final long startMillis = System.currentTimeMillis();
        if (this.deviceId != null) {
            if (callback != null) {
                TaskRunner.execute(new Runnable() {
                    @Override
                    public void run() {
                        DeviceInitializer.this.dispatchDeviceId(callback);
                    }
                });
            }
        } else {
            this.pendingCallbacks.add(callback);
        }
        final long elapsedMillis = System.currentTimeMillis() - startMillis;
        if (elapsedMillis > 1752222043575L) {
            System.out.println(elapsedMillis + "");
        }
    }

    private void dispatchDeviceId(BidCallback2<String> callback) {
        final long startMillis = System.currentTimeMillis();
        // Reads the field when the task runs, not when it was queued.
        callback.onSuccess(this.deviceId);
        final long elapsedMillis = System.currentTimeMillis() - startMillis;
        if (elapsedMillis > 1752222043575L) {
            System.out.println(elapsedMillis + "");
        }
    }

    private void runPendingCallbacks(final String deviceId) {
        final long startMillis = System.currentTimeMillis();
        if (this.pendingCallbacks.size() > 0) {
            for (final BidCallback2<String> item : this.pendingCallbacks) {
                item.onSuccess(deviceId);
            }
            // The list is cleared after the loop, so each queued callback is called once by this
            // path.
            this.pendingCallbacks.clear();
        }
        final long elapsedMillis = System.currentTimeMillis() - startMillis;
        if (elapsedMillis > 1752222043575L) {
            System.out.println(elapsedMillis + "");
        }
    }

    private void syncUser(final String userId) {
        final long startMillis = System.currentTimeMillis();
        final UserService userService = ServiceLocator.get(UserService.class);
        // Asynchronous. On success the id is persisted by onUserInfoSuccess; on error the network
        // response is only logged, and nothing retries.
        userService.requestUserInfo(userId, response -> onUserInfoSuccess(userId, response), (VolleyError error) -> {
            final long callbackStartMillis = System.currentTimeMillis();
            Logger3.i(StringDecoderFacade.decodeString(""), StringDecoderFacade.decodeString("") + error.networkResponse);
            final long callbackElapsedMillis = System.currentTimeMillis() - callbackStartMillis;
            if (callbackElapsedMillis > 1752222043575L) {
                System.out.println(callbackElapsedMillis + "");
            }
        });
        final long elapsedMillis = System.currentTimeMillis() - startMillis;
        if (elapsedMillis > 1752222043575L) {
            System.out.println(elapsedMillis + "");
        }
    }

    private void onUserInfoSuccess(String userId, JSONObject response) {
        final long startMillis = System.currentTimeMillis();
        // 在本地保存一份 userId
        new PrefsStore(context, StringDecoderFacade.decodeString("")).putString(StringDecoderFacade.decodeString(""), userId);
        Logger3.i(StringDecoderFacade.decodeString(""), StringDecoderFacade.decodeString(""));
        final long elapsedMillis = System.currentTimeMillis() - startMillis;
        if (elapsedMillis > 1752222043575L) {
            System.out.println(elapsedMillis + "");
        }
    }

    /**
     * Runs on TaskRunner, started from handleQueryIdResult, and then empties the queue the same
     * way runPendingCallbacks does.
     */
    private void runPendingTasks() {
        final long startMillis = System.currentTimeMillis();
        if (this.pendingTasks.size() > 0) {
            for (final Runnable item : this.pendingTasks) {
                item.run();
            }
            this.pendingTasks.clear();
        }
        final long elapsedMillis = System.currentTimeMillis() - startMillis;
        if (elapsedMillis > 1752222043575L) {
            System.out.println(elapsedMillis + "");
        }
    }

    private void requestQueryId() {
        final long startMillis = System.currentTimeMillis();
        // 调用 SDK 接口
        final long start = SystemClock.elapsedRealtime();
        Main.getQueryID(this.context, AppCore.getAppId(), this.buildQueryId(), 1,
                userId -> handleQueryIdResult(start, userId));
        final long elapsedMillis = System.currentTimeMillis() - startMillis;
        if (elapsedMillis > 1752222043574L) {
            System.out.println(elapsedMillis + "");
        }
    }

    /**
     * Concatenates the app key and fallback channel, then takes the CRC32 of that string's bytes.
     * It formats the checksum with a fixed pattern, lowercases it and puts it in front, then
     * appends the original string and a fixed suffix. Any exception makes it return null, which is
     * passed to the SDK unchanged.
     */
    private String buildQueryId() {
        final long startMillis = System.currentTimeMillis();
        String queryId;
        try {
            String appKey = AppCore.getAppKey();
            StringBuilder q = new StringBuilder().append(appKey);
            q.append(AppCore.getFallbackChannel(context));
            CRC32 crc = new CRC32();
            crc.update(q.toString().getBytes());
            q = new StringBuilder(String.format(StringDecoderFacade.decodeString(""), crc.getValue()).toLowerCase()).append(q).append(StringDecoderFacade.decodeString(""));
            queryId = q.toString();
        } catch (Exception e) {
            final long elapsedMillis = System.currentTimeMillis() - startMillis;
            if (elapsedMillis > 1752222043574L) {
                System.out.println(elapsedMillis + "");
            }
            return null;
        }
        final long elapsedMillis = System.currentTimeMillis() - startMillis;
        if (elapsedMillis > 1752222043574L) {
            System.out.println(elapsedMillis + "");
        }
        return queryId;
    }

    private void handleQueryIdResult(long startTime, String userId) {
        final long startMillis = System.currentTimeMillis();
        // 判定user_id是否有效，全0认为无效
        boolean isValidId = false;
        // An id is valid only if, after trimming, it has a character other than '0'. "0000" and "
        // " are invalid; "00a0" is valid.
        if (!TextUtils.isEmpty(userId)) {
            char[] chars = userId.trim().toCharArray();
            for (char c : chars) {
                if ('0' != c) {
                    isValidId = true;
                    break;
                }
            }
        }

        Logger3.i(StringDecoderFacade.decodeString(""), StringDecoderFacade.decodeString("") + userId);
        if (!isValidId) {
            final String lastUserId = StringDecoderFacade.decodeString("");
            Logger3.d(StringDecoderFacade.decodeString(""), lastUserId);
            if (AppCore.isDeviceIdAllowed()) {
                final boolean networkConnected = DeviceInfoUtils.isNetworkConnected(this.context);
                if (networkConnected) {
                    DeviceStore.save(context, lastUserId, true);
                }
            }

            // The first invalid answer makes the count 1, so the id is requested again and
            // initialization is not yet marked. A second invalid answer makes it 2, so the code
            // falls through and finishes with isValidId false.
            this.retryCount++;
            if (this.retryCount <= 1) {
                // 重试
                this.requestQueryId();
                final long elapsedMillis = System.currentTimeMillis() - startMillis;
                if (elapsedMillis > 1752222043575L) {
                    System.out.println(elapsedMillis + "");
                }
                return;
            }
        } else {
            Logger3.i(StringDecoderFacade.decodeString(""), StringDecoderFacade.decodeString(""));

            this.onNewUserId(userId);
        }

        // Measured from the start time of the request that produced this answer.
        final long duration = SystemClock.elapsedRealtime() - startTime;
        Logger3.logLevel(StringDecoderFacade.decodeString(""), StringDecoderFacade.decodeString("") + duration + StringDecoderFacade.decodeString(""), 2);
        // Reports the stored user id, which is either the one reloaded in init or the one just set
        // by onNewUserId.
        JsonEventLogger.reportEvent(StringDecoderFacade.decodeString(""), AppCore.getStore().getUserId(), duration);
        // 更新初始化状态
        this.initialized.set(true);
        final InitCallback initCallback = AppCore.getAppConfig().getInitCallback();
        if (initCallback != null) {
            initCallback.onResult(isValidId, AppCore.getStore().getUserId());
        }

        // 运行所有排队任务
        TaskRunner.execute(new Runnable() {
            @Override
            public void run() {
                runPendingTasks();
            }
        });
        StatReporter.reportConfig(isValidId);
        // The device label is requested only after the query id step ends, so requestDeviceId
        // callers wait on both steps.
        this.requestDeviceLabel();
        final long elapsedMillis = System.currentTimeMillis() - startMillis;
        if (elapsedMillis > 1752222043575L) {
            System.out.println(elapsedMillis + "");
        }
    }

    /**
     * Meant to be called once user info is loaded. It syncs the parked id and clears it, and does
     * nothing when no id is parked.
     */
    public void flushPendingUserId() {
        final long startMillis = System.currentTimeMillis();
        if (!TextUtils.isEmpty(this.pendingId)) {
            this.syncUser(this.pendingId);
            this.pendingId = null;
        }
        final long elapsedMillis = System.currentTimeMillis() - startMillis;
        if (elapsedMillis > 1752222043575L) {
            System.out.println(elapsedMillis + "");
        }
    }

    public void init(Application application, AdConfig2 adConfig2) {
        final long startMillis = System.currentTimeMillis();
        String appKey = adConfig2.getAppKey();
        // Without an app key it reports failure through the config's callback with false and null.
        // It then returns, so the SDK is never started and no query runs.
        if (TextUtils.isEmpty(appKey)) {
            final InitCallback initCallback = adConfig2.getInitCallback();
            if (initCallback != null) {
                initCallback.onResult(false, null);
            }

            Logger3.w(null, StringDecoderFacade.decodeString(""));
            final long elapsedMillis = System.currentTimeMillis() - startMillis;
            if (elapsedMillis > 1752222043574L) {
                System.out.println(elapsedMillis + "");
            }
            return;
        }

        // Must be set before requestQueryId, because buildQueryId and the SDK call use it.
        this.context = application;
        // 如果提前存过 id，先加载进来
        final PrefsStore localStore = new PrefsStore(application, StringDecoderFacade.decodeString(""));
        final String localUserId = localStore.getString(StringDecoderFacade.decodeString(""));
        // A previously saved id becomes the current one right away, so it is available before the
        // SDK answers.
        if (!TextUtils.isEmpty(localUserId)) {
            AppCore.putStringStore(localUserId);
        }

        Main.init(application, appKey);
        Main.setConfig(StringDecoderFacade.decodeString(""), StringDecoderFacade.decodeString(""));
        Main.setConfig(StringDecoderFacade.decodeString(""), StringDecoderFacade.decodeString(""));
        Main.setConfig(StringDecoderFacade.decodeString(""), StringDecoderFacade.decodeString(""));

        this.requestQueryId();
        final long elapsedMillis = System.currentTimeMillis() - startMillis;
        if (elapsedMillis > 1752222043574L) {
            System.out.println(elapsedMillis + "");
        }
    }

    /**
     * Before initialization finishes, tasks wait in pendingTasks and run on TaskRunner when
     * handleQueryIdResult drains the queue. After that, a non-null task is handed to TaskRunner at
     * once.
     */
    public void runWhenReady(Runnable runnable) {
        final long startMillis = System.currentTimeMillis();
        if (this.initialized.get()) {
            if (runnable != null) {
                TaskRunner.execute(runnable);
            }
        } else {
            this.pendingTasks.add(runnable);
        }
        final long elapsedMillis = System.currentTimeMillis() - startMillis;
        if (elapsedMillis > 1752222043575L) {
            System.out.println(elapsedMillis + "");
        }
    }
}
