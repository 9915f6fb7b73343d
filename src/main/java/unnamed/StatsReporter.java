/*
 * Singleton that assembles analytics events and hands them to the shown senders, keeping a
 * persistent JSON store beside them. Every public entry point funnels into processEvent. While
 * ConfigManager2 reports deferred mode, events are only queued; initialize(false) later builds the
 * device attributes and replays the queue through the same path. A tracked event combines the
 * cached device attributes, the stored JSON, the caller's payload, a device id and a date flag
 * before EventReporter5 sends it under its key. Events with other names skip all of that and go to
 * EventSenderHolder together with their listeners. All reads and writes of the store synchronize
 * on it.
 */
package unnamed;

import android.content.pm.PackageInfo;
import android.graphics.Point;
import android.os.Build;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;

import com.blankj.utilcode.util.JsonUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class StatsReporter {
    private static final String TAG = StringDecoder.decodeString("");
    /**
     * Null until the first deferred event; initialize(false) replays the entries in insertion
     * order and then empties the list.
     */
    private List<PendingEvent> pendingEvents;
    /**
     * Must be set before buildDeviceInfo runs, because that method reads it and adds it to the map
     * only when non-empty.
     */
    private String installId = null;
    /**
     * Unmodifiable snapshot from buildDeviceInfo; the constructor leaves it unset in deferred mode
     * until initialize(false) fills it.
     */
    private Map<String, Object> deviceInfo;
    private SimpleDateFormat dateFormat;
    /**
     * Load-modify-save sequences on this cache run while holding its monitor, so concurrent
     * updates cannot overwrite each other.
     */
    private final JsonCache store;
    private final SessionHelper sessionHelper;

    private void enqueueEvent(String eventName, String eventKey, JSONObject payload) {
        long l1 = System.currentTimeMillis();
        if (this.pendingEvents == null) {
            this.pendingEvents = new ArrayList<PendingEvent>();
        }
        // The same lock guards the replay loop and clear in initialize, so adds cannot interleave
        // with that loop.
        synchronized (pendingEvents) {
            this.pendingEvents.add(new PendingEvent(eventName, eventKey, payload));
        }
        long l2 = System.currentTimeMillis();
        if (l2 - l1 > 1752222043580L) {
            System.out.println(l2 - l1 + "");
        }
    }

    /**
     * 判断是否为同一天
     */
    private boolean isSameDate(long l) {
        // Returns true when the session id is empty; otherwise it formats the given timestamp with
        // dateFormat and reports whether the result equals the session id string exactly.
        long l1 = System.currentTimeMillis();
        String string2 = this.sessionHelper.getSessionId();
        if (TextUtils.isEmpty((CharSequence)string2)) {
            long l2 = System.currentTimeMillis();
            if (l2 - l1 > 1752222043580L) {
                System.out.println(l2 - l1 + "");
            }
            return true;
        }
        // Created on first use and then reused; SimpleDateFormat is not built again for each call.
        if (this.dateFormat == null) {
            this.dateFormat = new SimpleDateFormat(StringDecoder.decodeString(""), Locale.getDefault());
        }
        String string3 = this.dateFormat.format(Long.valueOf(l));
        boolean bl = string2.equals(string3);
        long l2 = System.currentTimeMillis();
        if (l2 - l1 > 1752222043580L) {
            System.out.println(l2 - l1 + "");
        }
        return bl;
    }

    /**
     * The instance is created by InstanceHolder's static initializer, which the JVM runs once, on
     * the first access.
     */
    public static StatsReporter getInstance() {
        long l1 = System.currentTimeMillis();
        StatsReporter StatsReporter2 = InstanceHolder.getInstance();
        long l2 = System.currentTimeMillis();
        if (l2 - l1 > 1752222043580L) {
            System.out.println(l2 - l1 + "");
        }
        return StatsReporter2;
    }

    /**
     * Listeners are always null here, so tracked and replayed events never report success or
     * failure to a caller.
     */
    private void track(String eventName, String eventKey, JSONObject payload) {
        long l1 = System.currentTimeMillis();
        this.processEvent(eventName, eventKey, payload, null, null);
        long l2 = System.currentTimeMillis();
        if (l2 - l1 > 1752222043580L) {
            System.out.println(l2 - l1 + "");
        }
    }

    /**
     * build预置属性
     */
    private Map<String, Object> buildDeviceInfo() {
        // Builds the fixed attribute map attached to every tracked event; each lookup that can
        // fail has its own try, so one failure drops only the entries that follow it in that
        // block.
        long l1 = System.currentTimeMillis();
        HashMap<String, Object> map = new HashMap<String, Object>();
        String string2 = StringDecoder.decodeString("");
        String string3 = StringDecoder.decodeString("");
        map.put(string2, string3);
        try {
            // If the service lookup or any getter throws, the config entries not yet written are
            // left out and building continues.
            ConfigItem3 config = ServiceLocator.getService(ConfigItem3.class);
            String channelCode = config.getChannelCode();
            map.put(StringDecoder.decodeString(""), channelCode);
            String sDKVersionCode = config.getSDKVersionCode();
            map.put(StringDecoder.decodeString(""), sDKVersionCode);
            String sDKVersionName = config.getSDKVersionCode();
            map.put(StringDecoder.decodeString(""), sDKVersionName);
        }catch (Exception ce) {
        }
        String string4 = StringDecoder.decodeString("");
        //版本
        String string5 = Build.VERSION.RELEASE;
        // Falls back to a fixed value so the entry is never null.
        if (string5 == null) {
            string5 = StringDecoder.decodeString("");
        }
        map.put(string4, string5);
        String converJsonStr = deviceTypeName();
        map.put(StringDecoder.decodeString(""), converJsonStr);
        String modelName = Build.MODEL;
        // An empty model name is replaced by a fixed value; otherwise surrounding whitespace is
        // trimmed.
        if (TextUtils.isEmpty((CharSequence)modelName)) {
            map.put(StringDecoder.decodeString(""), StringDecoder.decodeString(""));
        } else {
            map.put(StringDecoder.decodeString(""), modelName.trim());
        }

        try {
            // On failure the version entry is omitted and the error is logged.
            PackageInfo packageInfo = AppCore.getAppContext().getPackageManager().getPackageInfo(AppCore.getAppContext().getPackageName(), 0);
            map.put(StringDecoder.decodeString(""), packageInfo.versionName);
        }catch (Exception ce) {
            Logger3.warn(TAG ,StringDecoder.decodeString(""));
            Logger3.error(TAG ,ce);
        }

        // Display metrics serve as the fallback size; on some devices they exclude system bars,
        // which is why the real size replaces them below.
        DisplayMetrics displayMetrics = AppCore.getAppContext().getResources().getDisplayMetrics();
        int n3 = displayMetrics.widthPixels;
        int n4 = displayMetrics.heightPixels;
        try {
            WindowManager windowManager = (WindowManager) AppCore.getAppContext().getSystemService(StringDecoder.decodeString(""));
            Display display = windowManager.getDefaultDisplay();
            int n5 = display.getRotation();
            // getRealSize only exists from API 17; older devices keep the metrics values.
            if (Build.VERSION.SDK_INT >= 17 ) {
                Point point = new Point();
                display.getRealSize(point);
                n3 = point.x;
                n4 = point.y;
            }
            // Stored in natural orientation, so the same device reports the same dimensions
            // whether held in portrait or landscape.
            map.put(StringDecoder.decodeString(""), naturalWidth(n5, n3, n4));
            map.put(StringDecoder.decodeString(""), naturalHeight(n5, n3, n4));
        }
        catch (Exception ce) {
            // On any exception the sizes are stored as measured, without swapping for rotation.
            map.put(StringDecoder.decodeString(""), n3);
            map.put(StringDecoder.decodeString(""), n4);
        }
        if (!TextUtils.isEmpty((CharSequence)this.installId)) {
            map.put(StringDecoder.decodeString(""), this.installId);
        }
        // Wrapped as unmodifiable so the shared snapshot cannot be changed after construction.
        Map<String, Object> map2 = Collections.unmodifiableMap(map);
        long l2 = System.currentTimeMillis();
        if (l2 - l1 > 1752222043580L) {
            System.out.println(l2 - l1 + "");
        }
        return map2;
    }

    private void processEvent(String eventName, String eventKey, JSONObject payload, Listeners.SuccessListener<JSONObject> listener, Listeners.ErrorListener errorListener) {
        long l1 = System.currentTimeMillis();
        // In deferred mode the listeners are dropped; a queued event keeps only its name, key and
        // payload.
        if (ConfigManager2.getInstance().isDeferred()) {
            this.enqueueEvent(eventName, eventKey, payload);
            long l2 = System.currentTimeMillis();
            if (l2 - l1 > 1752222043580L) {
                System.out.println(l2 - l1 + "");
            }
            return;
        }
        try {
            // Tracked branch: deviceInfo, the stored JSON and the payload are merged into one new
            // object in that order, so merging writes into this copy rather than into the shared
            // map or the store.
            if (StringDecoder.decodeString("").equals(eventName)) {
                JSONObject jSONObject = new JSONObject(this.deviceInfo);
                JsonCache cache = store;
                // The store is read under its lock so a concurrent updateStoredInfo or
                // removeStoredKey cannot be seen half done.
                synchronized (cache) {
                    JsonHelper.merge(store.loadJson(), jSONObject);
                }
                JsonHelper.merge(payload, jSONObject);
                String string2 = DeviceInfoHelper.getDeviceId(AppCore.getAppContext());
                // The flag records whether the device id equals one fixed value, and the id itself
                // is added after it.
                boolean bl = string2.equals(StringDecoder.decodeString(""));
                jSONObject.put(StringDecoder.decodeString(""), bl);

                jSONObject.put(StringDecoder.decodeString(""), string2);
                long l22 = System.currentTimeMillis();
                // The date flag is computed from the current time at send, not from when the event
                // was queued.
                jSONObject.put(StringDecoder.decodeString(""), this.isSameDate(l22));
                // This entry is written from deviceInfo only when both checks pass; otherwise the
                // merged object is left as it is.
                if (jSONObject.has(StringDecoder.decodeString(""))
                        && this.deviceInfo.containsKey(StringDecoder.decodeString(""))) {
                    jSONObject.put(StringDecoder.decodeString(""), this.deviceInfo.get(StringDecoder.decodeString("")));
                }
                if (AppCore.isDebugEnabled()) {
                    // The debug copy nests the event under its key purely for readable log output;
                    // the sent object is unchanged.
                    JSONObject jSONObject3 = new JSONObject();
                    jSONObject3.put(eventKey, jSONObject);
                    Logger3.debug(StringDecoder.decodeString(""), JsonUtils.formatJson(jSONObject3.toString()));
                }
                EventReporter5.getInstance(AppCore.getAppContext()).sendEvent(eventKey, jSONObject);
            } else {
                // Non-tracked names get only a copy of the payload, with no device attributes; a
                // name matching neither send nor post is dropped silently.
                JSONObject jSONObject2 = new JSONObject();
                JsonHelper.merge(payload, jSONObject2);
                if (StringDecoder.decodeString("").equals(eventName)) {
                    EventSenderHolder.getInstance().sendEvent(jSONObject2, listener, errorListener);
                } else if (StringDecoder.decodeString("").equals(eventName)) {
                    EventSenderHolder.getInstance().postEvent(jSONObject2, listener, errorListener);
                }
            }
        }
        catch (JSONException jSONException) {
            // A JSONException only prints a stack trace; the event is lost and no error listener
            // is called.
            jSONException.printStackTrace();
        }
        long l2 = System.currentTimeMillis();
        if (l2 - l1 > 1752222043580L) {
            System.out.println(l2 - l1 + "");
        }
    }

    public void sendEvent(final JSONObject actualEvent, final Listeners.SuccessListener<JSONObject> listener, final Listeners.ErrorListener errorListener) {
        long l1 = System.currentTimeMillis();
        // The key is null here, so this path relies on the non-tracked branch, which never reads
        // it.
        this.processEvent(StringDecoder.decodeString(""), null, actualEvent, listener, errorListener);
        long l2 = System.currentTimeMillis();
        if (l2 - l1 > 1752222043580L) {
            System.out.println(l2 - l1 + "");
        }
    }

    public void trackEvent(String eventKey, JSONObject payload) {
        long l1 = System.currentTimeMillis();
        this.track(StringDecoder.decodeString(""), eventKey, payload);
        long l2 = System.currentTimeMillis();
        if (l2 - l1 > 1752222043580L) {
            System.out.println(l2 - l1 + "");
        }
    }

    /**
     * When ignorePending is true, nothing happens. Otherwise installId is refreshed first, because
     * buildDeviceInfo reads it, and then queued events are replayed while the queue is locked.
     */
    public void initialize(boolean ignorePending) {
        long l1 = System.currentTimeMillis();
        if (!ignorePending) {
            this.installId = UserAgentProvider.getAndroidId(AppCore.getAppContext());
            this.deviceInfo = this.buildDeviceInfo();
            if (this.pendingEvents != null) {
                synchronized (this.pendingEvents) {
                    for (PendingEvent pendingEvent : this.pendingEvents) {
                        this.track(pendingEvent.eventName, pendingEvent.eventKey, pendingEvent.payload);
                    }
                    this.pendingEvents.clear();
                }
            }
        }
        long l2 = System.currentTimeMillis();
        if (l2 - l1 > 1752222043580L) {
            System.out.println(l2 - l1 + "");
        }
    }

    public void updateStoredInfo(JSONObject actualEvent) {
        long l1 = System.currentTimeMillis();
        // A null argument leaves the store untouched.
        if (actualEvent == null) {
            long l2 = System.currentTimeMillis();
            if (l2 - l1 > 1752222043580L) {
                System.out.println(l2 - l1 + "");
            }
            return;
        }
        // Merges the argument into the persisted object and writes it back inside one locked
        // block.
        synchronized (store) {
            JSONObject jSONObject2 = store.loadJson();
            JsonHelper.merge(actualEvent, jSONObject2);
            store.saveJson(jSONObject2);
        }
        long l2 = System.currentTimeMillis();
        if (l2 - l1 > 1752222043580L) {
            System.out.println(l2 - l1 + "");
        }
    }

    public void trackObject(JSONObject payload) {
        long l1 = System.currentTimeMillis();
        this.track(StringDecoder.decodeString(""), null, payload);
        long l2 = System.currentTimeMillis();
        if (l2 - l1 > 1752222043580L) {
            System.out.println(l2 - l1 + "");
        }
    }

    public void resetStore() {
        long l1 = System.currentTimeMillis();
        JsonCache staticBlock = store;
        synchronized (staticBlock) {
            // Persists an empty object, discarding every stored entry.
            store.saveJson(new JSONObject());
        }
        long l2 = System.currentTimeMillis();
        if (l2 - l1 > 1752222043580L) {
            System.out.println(l2 - l1 + "");
        }
    }

    public void removeStoredKey(String key) {
        long l1 = System.currentTimeMillis();
        synchronized (store) {
            JSONObject jSONObject2 = store.loadJson();
            // If the key is absent, JSONObject.remove does nothing, but the object is still saved
            // again.
            jSONObject2.remove(key);
            store.saveJson(jSONObject2);
        }
        long l2 = System.currentTimeMillis();
        if (l2 - l1 > 1752222043580L) {
            System.out.println(l2 - l1 + "");
        }
    }

    public JSONObject getStoredInfo() {
        long l1 = System.currentTimeMillis();
        synchronized (store) {
            // Returns whatever object loadJson yields; callers get no further locking once this
            // method returns.
            JSONObject jSONObject2 = store.loadJson();
            long l2 = System.currentTimeMillis();
            if (l2 - l1 > 1752222043580L) {
                System.out.println(l2 - l1 + "");
            }
            return jSONObject2;
        }
    }

    public void trackWithName(String eventKey) {
        long l1 = System.currentTimeMillis();
        // An empty payload means the event carries only its key plus the attributes added in
        // processEvent.
        this.track(StringDecoder.decodeString(""), eventKey, new JSONObject());
        long l2 = System.currentTimeMillis();
        if (l2 - l1 > 1752222043580L) {
            System.out.println(l2 - l1 + "");
        }
    }

    private StatsReporter() {
        // Device attributes are built now only when not deferred; otherwise initialize(false) has
        // to build them before tracked events can use deviceInfo.
        if(!ConfigManager2.getInstance().isDeferred()) {
            installId = UserAgentProvider.getAndroidId(AppCore.getAppContext());
            deviceInfo = buildDeviceInfo();
        }

        store = new JsonCache();
        sessionHelper = new SessionHelper();
    }

    public interface EventKeys {
        public static final String KEY_NAME = StringDecoder.decodeString("");
        public static final String KEY_VALUE = StringDecoder.decodeString("");
        public static final String KEY_PAYLOAD = StringDecoder.decodeString("");
    }

    public static class InstanceHolder {
        /**
         * Assigned once in the static block, on the first access to InstanceHolder.
         */
        private static final StatsReporter INSTANCE;

        private InstanceHolder() {
        }

        public static StatsReporter getInstance() {
            long l1 = System.currentTimeMillis();
            StatsReporter StatsReporter2 = INSTANCE;
            long l2 = System.currentTimeMillis();
            if (l2 - l1 > 1752222043579L) {
                System.out.println(l2 - l1 + "");
            }
            return StatsReporter2;
        }

        static {
            INSTANCE = new StatsReporter();
        }
    }

    /**
     * Inner class, so each instance keeps a reference to the enclosing reporter; the payload is
     * held by reference, so changes the caller makes before replay appear in the replayed event.
     */
    public class PendingEvent {
        public String eventName;
        public JSONObject payload;
        public String eventKey;

        public PendingEvent(String eventName, String eventKey, JSONObject payload) {
            this.eventName = eventName;
            this.eventKey = eventKey;
            this.payload = payload;
        }
    }

    /** "tablet" for a large screen, else "phone". */
    private static String deviceTypeName() {
        // Uses the 600dp smallest-width threshold: a 411dp device gives phone, an 800dp device
        // gives tablet.
        int smallest = AppCore.getAppContext().getResources().getConfiguration().smallestScreenWidthDp;
        return smallest >= 600 ? "tablet" : "phone";
    }

    /** The screen width in the natural (unrotated) orientation. */
    private static int naturalWidth(int rotation, int width, int height) {
        // Rotation 90 with width 2400 and height 1080 gives 1080; rotation 0 or 180 returns width
        // unchanged.
        return rotation == android.view.Surface.ROTATION_90 || rotation == android.view.Surface.ROTATION_270 ? height : width;
    }

    /** The screen height in the natural (unrotated) orientation. */
    private static int naturalHeight(int rotation, int width, int height) {
        // Mirror of naturalWidth: for the same rotation-90 example it gives 2400.
        return rotation == android.view.Surface.ROTATION_90 || rotation == android.view.Surface.ROTATION_270 ? width : height;
    }
}
