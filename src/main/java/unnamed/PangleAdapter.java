/*
 * Adapts the Pangle ad SDK (TTAdSdk) to the AdRequest2 contract by reporting the ad type and
 * splash codes it handles, starting SDK initialization, and pushing runtime config. startSdkInit
 * uses the initStarted flag so that only one caller runs TTAdSdk.init at a time, and any caller
 * that arrives meanwhile parks its callback in pendingCallbacks. The SDK's asynchronous start
 * callback goes through dispatchInitResult into notifyPendingCallbacks, which answers the caller's
 * own callback and every parked one, then clears the flag. Resuming an activity may request
 * missing runtime permissions, and PangleCustomController supplies the SDK's device-info and
 * privacy answers.
 */
package unnamed;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.text.TextUtils;

import com.bytedance.sdk.openadsdk.TTAdConfig;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTCustomController;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONArray;
import org.json.JSONObject;

public class PangleAdapter extends AdRequest2 {
    
    /**
     * Callbacks from callers that arrived while initialization was running; all access
     * synchronizes on the set itself, and being a HashSet, one callback instance added twice is
     * notified only once.
     */
    private final Set<AdInitCallback> pendingCallbacks = new HashSet<>();
    /**
     * Set by the winning compareAndSet in startSdkInit and cleared by notifyPendingCallbacks;
     * while true, further startSdkInit calls do not call TTAdSdk.init.
     */
    private final AtomicBoolean initStarted = new AtomicBoolean(false);
    
    /**
     * Accepts exactly the codes 2, 4, 6, 8 and 12; for example 4 gives true and 5 gives false,
     * even though isSplashSupported accepts 5.
     */
    @Override
    public boolean isAdTypeSupported(int adType) {
        // Every method here uses this timing pattern: record the start time, then in finally
        // compute elapsed milliseconds and print them only when they exceed the fixed constant;
        // the returned value is never affected.
        long __ltime = System.currentTimeMillis();
        try {
            return adType == 2
                    || adType == 4
                    || adType == 6
                    || adType == 8
                    || adType == 12;
        } finally {
            long elapsed = System.currentTimeMillis() - __ltime;
            if (elapsed > 1752222052879L) {
                System.out.println(elapsed + "");
            }
        }
    }
    
    @Override
    public boolean isReady() {
        long __ltime = System.currentTimeMillis();
        try {
            // Returns true whether or not initialization has run or succeeded.
            return true;
        } finally {
            long elapsed = System.currentTimeMillis() - __ltime;
            if (elapsed > 1752222052879L) {
                System.out.println(elapsed + "");
            }
        }
    }
    
    @Override
    
    public void initSdk(Context context, AdConfig2 cfg) {
        long __ltime = System.currentTimeMillis();
        try {
            Logger3.info(null, StringDecoderFacade.decodeString(""));
            // Passes no callback, so the outcome of this call reaches only callbacks that other
            // callers parked while it was running.
            startSdkInit(context, cfg, null);
        } finally {
            long elapsed = System.currentTimeMillis() - __ltime;
            if (elapsed > 1752222052878L) {
                System.out.println(elapsed + "");
            }
        }
    }
    
    @Override
    
    public String getSdkVersion() {
        long __ltime = System.currentTimeMillis();
        try {
            // The version is a fixed decoded string, not queried from TTAdSdk; updateConfig uses
            // it as the prefix of its debug log.
            return StringDecoderFacade.decodeString("");
        } finally {
            long elapsed = System.currentTimeMillis() - __ltime;
            if (elapsed > 1752222052879L) {
                System.out.println(elapsed + "");
            }
        }
    }
    
    @Override
    
    public void startSdkInit(Context context, AdConfig2 cfg, AdInitCallback initCallback) {
        long __ltime = System.currentTimeMillis();
        try {
            // Check if already initializing or initialized
            if (!initStarted.compareAndSet(false, true)) {
                if (initCallback != null) {
                    // isInitialized is inherited from AdRequest2; when it reports true the caller
                    // is answered at once with success, otherwise its callback waits for the
                    // running initialization.
                    if (isInitialized()) {
                        // Already initialized, call callback immediately
                        initCallback.onResult(true, null);
                        Logger3.info(null, StringDecoderFacade.decodeString(""));
                    } else {
                        // Initialization in progress, add to pending callbacks
                        synchronized (pendingCallbacks) {
                            pendingCallbacks.add(initCallback);
                        }
                        Logger3.info(null, StringDecoderFacade.decodeString(""));
                    }
                }
                return;
            }
            
            Logger3.info(null, StringDecoderFacade.decodeString(""));
            
            // 获取App ID：优先使用配置中的appId，为空时取解析结果中的第一个
            String appId = cfg.getAppId();
            if (TextUtils.isEmpty(appId)) {
                List<String> appIds = cfg.parseAppIds(StringDecoderFacade.decodeString(""));
                // parseAppIds may return null or an empty list, in which case appId stays empty
                // and the check below fails initialization.
                if (appIds != null && appIds.size() > 0) {
                    appId = appIds.get(0);
                }
            }
            // With no app ID, initialization fails before TTAdSdk is touched;
            // notifyPendingCallbacks clears initStarted, so a later call can try again.
            if (TextUtils.isEmpty(appId)) {
                String appIdParam = StringDecoderFacade.decodeString("");
                Logger3.error(null, StringDecoderFacade.decodeString(""));
                notifyPendingCallbacks(false, StringDecoderFacade.decodeString(""), initCallback);
                return;
            }
            
            // App name and debug mode come from cfg, while the title bar theme, notification flag,
            // multi-process support and the four direct-download network-type codes are fixed
            // here.
            TTAdConfig.Builder builder = new TTAdConfig.Builder()
                    .appId(appId)
                    .appName(cfg.getAppName())
                    .titleBarTheme(1)
                    .allowShowNotify(true)
                    .debug(cfg.isDebug())
                    .directDownloadNetworkType(4, 3, 5, 2)
                    .supportMultiProcess(true);
            
            // 设置自定义控制器
            builder.customController(new PangleCustomController(context));
            
            // init must run before start; start reports through the callback below, so
            // startSdkInit returns before the result is known and initStarted stays set until
            // then.
            TTAdSdk.init(context, builder.build());
            
            TTAdSdk.start(new TTAdSdk.Callback() {
                @Override
                public void fail(int i, String s) {
                    long __ltime = System.currentTimeMillis();
                    try {
                        // Builds the failure message from the SDK's error code i and text s with
                        // Locale.CHINA; this message is what every notified callback receives.
                        String errorMsg = String.format(Locale.CHINA,
                                StringDecoderFacade.decodeString(""), i, s);
                        Logger3.error(null, errorMsg);
                        dispatchInitResult(PangleAdapter.this, false, errorMsg, initCallback);
                    } finally {
                        long elapsed = System.currentTimeMillis() - __ltime;
                        if (elapsed > 1752222052878L) {
                            System.out.println(elapsed + "");
                        }
                    }
                }
                
                @Override
                public void success() {
                    long __ltime = System.currentTimeMillis();
                    try {
                        // Inherited onInitSuccess runs before any callback is told the result is
                        // true.
                        onInitSuccess();
                        Logger3.info(null, StringDecoderFacade.decodeString(""));
                        dispatchInitResult(PangleAdapter.this, true, null, initCallback);
                    } finally {
                        long elapsed = System.currentTimeMillis() - __ltime;
                        if (elapsed > 1752222052878L) {
                            System.out.println(elapsed + "");
                        }
                    }
                }
            });
        } finally {
            long elapsed = System.currentTimeMillis() - __ltime;
            if (elapsed > 1752222052879L) {
                System.out.println(elapsed + "");
            }
        }
    }
    
    /**
     * Forward an initialization result to the given adapter's callbacks
     */
    public static void dispatchInitResult(PangleAdapter adapter, boolean success, String message, AdInitCallback initCallback) {
        long __ltime = System.currentTimeMillis();
        try {
            adapter.notifyPendingCallbacks(success, message, initCallback);
        } finally {
            long elapsed = System.currentTimeMillis() - __ltime;
            if (elapsed > 1752222052879L) {
                System.out.println(elapsed + "");
            }
        }
    }
    
    /**
     * Notify all pending callbacks and reset initialization state
     */
    private void notifyPendingCallbacks(boolean success, String message, AdInitCallback initCallback) {
        long __ltime = System.currentTimeMillis();
        try {
            // Cleared before any callback runs and after success as well as failure, so the next
            // startSdkInit call, including one made from inside a callback, passes the
            // compareAndSet and runs TTAdSdk.init again.
            initStarted.set(false); // Clear the in-progress flag
            
            // Notify the primary callback
            if (initCallback != null) {
                // The caller that started initialization is answered first, then every parked
                // callback with the same success flag and message.
                initCallback.onResult(success, message);
            }
            
            // The lock stays held while the parked callbacks run, and the set is emptied
            // afterwards so each parked callback hears one result only.
            synchronized (pendingCallbacks) {
                if (pendingCallbacks.size() > 0) {
                    for (AdInitCallback callback : pendingCallbacks) {
                        callback.onResult(success, message);
                    }
                    pendingCallbacks.clear();
                }
            }
        } finally {
            long elapsed = System.currentTimeMillis() - __ltime;
            if (elapsed > 1752222052879L) {
                System.out.println(elapsed + "");
            }
        }
    }
    
    
    /**
     * Splash is accepted only for codes 2 and 5; code 2 also passes isAdTypeSupported, while 5
     * passes only here.
     */
    @Override
    public boolean isSplashSupported(int adType) {
        long __ltime = System.currentTimeMillis();
        try {
            return adType == 2
                    || adType == 5;
        } finally {
            long elapsed = System.currentTimeMillis() - __ltime;
            if (elapsed > 1752222052879L) {
                System.out.println(elapsed + "");
            }
        }
    }
    
    @Override
    public void onActivityResume(Activity activity) {
        long __ltime = System.currentTimeMillis();
        // The superclass handler runs first, outside the try, so its time counts toward the
        // measured elapsed value.
        super.onActivityResume(activity);
        try {
            // needsPermissionRequest is inherited; it is cleared after this check on every resume,
            // so on API levels below 23 the pending request is dropped rather than retried.
            if (needsPermissionRequest && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                requestMissingPermissions(activity);
            }
            needsPermissionRequest = false;
        } finally {
            long elapsed = System.currentTimeMillis() - __ltime;
            if (elapsed > 1752222052879L) {
                System.out.println(elapsed + "");
            }
        }
    }
    
    /**
     * Checks four runtime permissions and collects each one that is not granted; nothing is
     * requested when all four are granted.
     */
    @TargetApi(23)
    private void requestMissingPermissions(Activity activity) {
        long __ltime = System.currentTimeMillis();
        try {
            List<String> missing = new ArrayList<>();
            if (activity.checkSelfPermission(StringDecoderFacade.decodeString("")) != PackageManager.PERMISSION_GRANTED) {
                missing.add(StringDecoderFacade.decodeString(""));
            }
            if (activity.checkSelfPermission(StringDecoderFacade.decodeString("")) != PackageManager.PERMISSION_GRANTED) {
                missing.add(StringDecoderFacade.decodeString(""));
            }
            if (activity.checkSelfPermission(StringDecoderFacade.decodeString("")) != PackageManager.PERMISSION_GRANTED) {
                missing.add(StringDecoderFacade.decodeString(""));
            }
            if (activity.checkSelfPermission(StringDecoderFacade.decodeString("")) != PackageManager.PERMISSION_GRANTED) {
                missing.add(StringDecoderFacade.decodeString(""));
            }
            if (missing.size() > 0) {
                String[] permissions = new String[missing.size()];
                // The presized array is filled in place and returned by toArray.
                permissions = missing.toArray(permissions);
                // Request code 1025 is what the activity's permission-result handler receives for
                // this request.
                activity.requestPermissions(permissions, 1025);
            }
        } finally {
            long elapsed = System.currentTimeMillis() - __ltime;
            if (elapsed > 1752222052879L) {
                System.out.println(elapsed + "");
            }
        }
    }
    
    @Override
    public void updateConfig(boolean forceRefresh) {
        long __ltime = System.currentTimeMillis();
        try {
            // The config payload is a JSON array string whose content depends only on
            // forceRefresh; it replaces SDK data through updateAdConfig.
            String jsonArray = buildConfigJson(forceRefresh);
            TTAdSdk.updateAdConfig(
                    new TTAdConfig.Builder()
                            .data(jsonArray)
                            .build());
            Logger3.debug(null, getSdkVersion() + StringDecoderFacade.decodeString("") + forceRefresh);
        } finally {
            long elapsed = System.currentTimeMillis() - __ltime;
            if (elapsed > 1752222052879L) {
                System.out.println(elapsed + "");
            }
        }
    }
    
    /**
     * Builds an array holding one object with two keys, the second key's value chosen by
     * forceRefresh; if a put throws, the object is never added and the result is the text [].
     */
    private String buildConfigJson(boolean forceRefresh) {
        long __ltime = System.currentTimeMillis();
        try {
            JSONArray jsonArray = new JSONArray();
            try {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put(StringDecoderFacade.decodeString(""), StringDecoderFacade.decodeString(""));
                jsonObject.put(StringDecoderFacade.decodeString(""), forceRefresh ? StringDecoderFacade.decodeString("") : StringDecoderFacade.decodeString(""));
                jsonArray.put(jsonObject);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return jsonArray.toString();
        } finally {
            long elapsed = System.currentTimeMillis() - __ltime;
            if (elapsed > 1752222052879L) {
                System.out.println(elapsed + "");
            }
        }
    }
    
    /**
     * 自定义 Pangle 控制器
     * 提供设备信息给 Pangle SDK
     */
    public static final class PangleCustomController extends TTCustomController {
        /**
         * Holds the application context so the controller does not keep the Context passed to
         * startSdkInit, which may be an Activity.
         */
        private Context appContext;
        
        /**
         * Private, so the only instance is the one startSdkInit passes to the builder.
         */
        private PangleCustomController(Context context) {
            this.appContext = context.getApplicationContext();
        }
        
        @Override
        public boolean isCanUseLocation() {
            long __ltime = System.currentTimeMillis();
            try {
                // The SDK is told not to use location; the phone-state, Android ID and alist
                // answers below are also false.
                return false;
            } finally {
                long elapsed = System.currentTimeMillis() - __ltime;
                if (elapsed > 1752222052878L) {
                    System.out.println(elapsed + "");
                }
            }
        }
        
        @Override
        public boolean isCanUsePhoneState() {
            long __ltime = System.currentTimeMillis();
            try {
                return false;
            } finally {
                long elapsed = System.currentTimeMillis() - __ltime;
                if (elapsed > 1752222052878L) {
                    System.out.println(elapsed + "");
                }
            }
        }
        
        @Override
        public String getDevImei() {
            long __ltime = System.currentTimeMillis();
            try {
                // The IMEI comes from DeviceInfoUtils with the application context instead of
                // being read by the SDK itself.
                return DeviceInfoUtils.getImei(appContext);
            } finally {
                long elapsed = System.currentTimeMillis() - __ltime;
                if (elapsed > 1752222052878L) {
                    System.out.println(elapsed + "");
                }
            }
        }
        
        @Override
        public boolean alist() {
            long __ltime = System.currentTimeMillis();
            try {
                return false;
            } finally {
                long elapsed = System.currentTimeMillis() - __ltime;
                if (elapsed > 1752222052878L) {
                    System.out.println(elapsed + "");
                }
            }
        }
        
        @Override
        public String getAndroidId() {
            long __ltime = System.currentTimeMillis();
            try {
                // Returns what AppCore.getFallbackChannel gives for AppCore's own app context, not
                // anything derived from appContext.
                return AppCore.getFallbackChannel(AppCore.getAppContext());
            } finally {
                long elapsed = System.currentTimeMillis() - __ltime;
                if (elapsed > 1752222052878L) {
                    System.out.println(elapsed + "");
                }
            }
        }
        
        @Override
        public String getDevOaid() {
            long __ltime = System.currentTimeMillis();
            try {
                // The OAID comes from AppCore's store; this controller does not compute it.
                return AppCore.getStore().getOaid();
            } finally {
                long elapsed = System.currentTimeMillis() - __ltime;
                if (elapsed > 1752222052878L) {
                    System.out.println(elapsed + "");
                }
            }
        }
        
        @Override
        public boolean isCanUseAndroidId() {
            long __ltime = System.currentTimeMillis();
            try {
                // Together with getAndroidId above, the SDK is refused Android ID access and given
                // only the value that getAndroidId supplies.
                return false;
            } finally {
                long elapsed = System.currentTimeMillis() - __ltime;
                if (elapsed > 1752222052878L) {
                    System.out.println(elapsed + "");
                }
            }
        }
    }
}
