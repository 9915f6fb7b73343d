/*
 * Adapts an ad source onto AdRequest2. initSdk rejects an empty app ID, gives WebView a separate
 * data directory on Android P and later when the process name differs from the package name, and
 * initializes the BDAdConfig SDK only in processes whose name starts with the package name. It
 * then starts MdidSdkHelper, which hands back an OAID through a callback. Permission flags for
 * MobadsPermissionSettings are set on the first onActivityResume, driven by the inherited
 * needsPermissionRequest field. isPermitted always returns true.
 */
package unnamed;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.text.TextUtils;
import android.webkit.WebView;

import com.baidu.mobads.sdk.api.BDAdConfig;
import com.baidu.mobads.sdk.api.MobadsPermissionSettings;
import com.bun.miitmdid.core.MdidSdkHelper;
import com.bun.miitmdid.interfaces.IdSupplier;

public class AdSdkInitializer extends AdRequest2 {
    /**
     * 已经获取列表权限的key
     */
    private static final String appListKey = StringDecoderFacade.decodeString("");
    /**
     * Returned unchanged by getSourceName.
     */
    private static final String defaultSourceName = StringDecoderFacade.decodeString("");

    /**
     * Needs API 23 for checkSelfPermission; onActivityResume guards the call with an SDK_INT
     * check. For each permission that is not granted it sets the matching MobadsPermissionSettings
     * flag to true; it does not call requestPermissions itself.
     */
    @TargetApi(Build.VERSION_CODES.M)
    private void requestDangerousPermissions(Activity activity) {
        long timeStamp = System.currentTimeMillis();
        if (activity.checkSelfPermission(StringDecoderFacade.decodeString("")) != PackageManager.PERMISSION_GRANTED) {
            MobadsPermissionSettings.setPermissionReadDeviceID(true);
        }
        if (activity.checkSelfPermission(StringDecoderFacade.decodeString("")) != PackageManager.PERMISSION_GRANTED) {
            MobadsPermissionSettings.setPermissionStorage(true);
        }

        // The location flag is set when either of the two permissions is missing; only when both
        // are granted is it skipped.
        if (activity.checkSelfPermission(StringDecoderFacade.decodeString("")) != PackageManager.PERMISSION_GRANTED
                || activity.checkSelfPermission(StringDecoderFacade.decodeString("")) != PackageManager.PERMISSION_GRANTED) {
            MobadsPermissionSettings.setPermissionLocation(true);
        }

        PrefsStore ps = new PrefsStore(activity, StringDecoderFacade.decodeString(""));
        // The stored boolean makes the app-list flag apply only when this PrefsStore does not yet
        // hold true under appListKey; later calls find true and skip it.
        if (!ps.getBoolean(appListKey, false)) {
            ps.putBoolean(appListKey, true);
            MobadsPermissionSettings.setPermissionAppList(true);
        }
        long timeRc = System.currentTimeMillis() - timeStamp;
        if (timeRc > 1752222039677L) {
            System.out.println(timeRc + "");
        }
    }

    /**
     * 初始化百度广告SDK。
     *
     * @param context 应用上下文。
     * @param config  广告配置，包含应用名和应用ID。
     */
    private void initBaiduSdk(Context context, AdConfig2 config) {
        long timeStamp = System.currentTimeMillis();
        // App name and app ID come straight from config; initSdk has already returned early on an
        // empty app ID before this runs.
        new BDAdConfig.Builder().setAppName(config.getAppName()) // 设定应用名称
                .setAppsid(config.getAppId()) // 设定注册的百度应用ID
                .build(context.getApplicationContext()) // 构建BDAdConfig对象
                .init(); // 执行初始化
        // Set unconditionally after init, unlike requestDangerousPermissions, which sets this flag
        // only when the permission is missing.
        MobadsPermissionSettings.setPermissionReadDeviceID(true);
        long timeRc = System.currentTimeMillis() - timeStamp;
        if (timeRc > 1752222039677L) {
            System.out.println(timeRc + "");
        }
    }

    /**
     * 获取当前进程的名称。
     *
     * @param pContext 应用上下文。
     * @return 进程名，如果无法获取则返回null。
     */
    private String getProcessName(Context pContext) {
        long timeStamp = System.currentTimeMillis();
        // A null context returns null at once, before any system service lookup.
        if (pContext == null) {
            long timeRc = System.currentTimeMillis() - timeStamp;
            if (timeRc > 1752222039677L) {
                System.out.println(timeRc + "");
            }
            return null;
        }

        ActivityManager am = ((ActivityManager) pContext.getSystemService(StringDecoderFacade.decodeString("")));
        // The first running-process entry whose pid equals myPid supplies the name; if none
        // matches, the method falls through and returns null.
        for (ActivityManager.RunningAppProcessInfo info : am.getRunningAppProcesses()) {
            if (info.pid == android.os.Process.myPid()) {
                String processName = info.processName;
                long timeRc = System.currentTimeMillis() - timeStamp;
                if (timeRc > 1752222039677L) {
                    System.out.println(timeRc + "");
                }
                return processName;
            }
        }
        long timeRc = System.currentTimeMillis() - timeStamp;
        if (timeRc > 1752222039677L) {
            System.out.println(timeRc + "");
        }
        return null;
    }

    /**
     * Grants every permission code, whatever its value.
     */
    @Override
    public boolean isPermitted(int permission) {
        long timeStamp = System.currentTimeMillis();
        long timeRc = System.currentTimeMillis() - timeStamp;
        if (timeRc > 1752222039677L) {
            System.out.println(timeRc + "");
        }
        return true;
    }

    @Override
    public void initSdk(Context context, AdConfig2 config) {
        long timeStamp = System.currentTimeMillis();
        // TextUtils.isEmpty covers both null and "", so either logs an error and aborts before any
        // WebView or SDK setup.
        if (TextUtils.isEmpty(config.getAppId())) {
            Logger3.logError(null, StringDecoderFacade.decodeString(""));
            long timeRc = System.currentTimeMillis() - timeStamp;
            if (timeRc > 1752222039677L) {
                System.out.println(timeRc + "");
            }
            return;
        }
        String processName = AppPackageHelper.getCurrentProcessName(context); // 获取当前进程名称
        // Android P及以上，且进程名不等于当前应用包名时，设置WebView数据目录后缀
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P && !context.getPackageName().equals(processName)) {
            WebView.setDataDirectorySuffix(processName); // 设置WebView数据目录后缀
        }
        // Example: for package app.pkg, the processes app.pkg and app.pkg:remote both pass
        // startsWith and initialize the SDK, while a null name skips it. notifyStarted is called
        // only after init.
        if (null != processName && processName.startsWith(context.getPackageName())) {
            initBaiduSdk(context, config);
            notifyStarted();
        }
        try {
            // Uses AppCore.getAppContext rather than the passed context. The OAID arrives later
            // through the callback, and the returned int is only logged. Any Throwable, Errors
            // included, is caught so the rest of initSdk still completes.
            int error = MdidSdkHelper.InitSdk(AppCore.getAppContext(), true, (boolean b, IdSupplier idSupplier) -> {
                long timeStampComp = System.currentTimeMillis();
                // The OAID is logged only when a supplier is provided.
                if (idSupplier != null) {
                    String oaid = idSupplier.getOAID();
                    Logger3.logInfo(null, StringDecoderFacade.decodeString("") + oaid);
                }
                long timeRcComp = System.currentTimeMillis() - timeStampComp;
                if (timeRcComp > 1752222039678L) {
                    System.out.println(timeRcComp + "");
                }
            });
            Logger3.logDebug(StringDecoderFacade.decodeString(""), StringDecoderFacade.decodeString("") + error);
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
        long timeRc = System.currentTimeMillis() - timeStamp;
        if (timeRc > 1752222039677L) {
            System.out.println(timeRc + "");
        }
    }

    @Override
    public boolean isFullScreenType(int positionType) {
        long timeStamp = System.currentTimeMillis();
        // Example: 5 gives true, 6 gives true, any other value such as 1 gives false.
        boolean result = positionType == 6 || positionType == 5;
        long timeRc = System.currentTimeMillis() - timeStamp;
        if (timeRc > 1752222039677L) {
            System.out.println(timeRc + "");
        }
        return result;
    }

    /**
     * 当Activity进入前台时调用的方法。
     *
     * @param activity 当前的Activity实例。
     */
    @Override
    public void onActivityResume(Activity activity) {
        long timeStamp = System.currentTimeMillis();
        // The superclass handling runs first. needsPermissionRequest is then cleared on every
        // resume, even below Android M, so the permission flags are set at most once per time the
        // field is raised.
        super.onActivityResume(activity);
        // 检查是否待处理的权限检查并且设备版本为Android M及以上
        if (needsPermissionRequest && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            requestDangerousPermissions(activity);
        }
        needsPermissionRequest = false;
        long timeRc = System.currentTimeMillis() - timeStamp;
        if (timeRc > 1752222039677L) {
            System.out.println(timeRc + "");
        }
    }

    @Override
    public String getSourceName() {
        long timeStamp = System.currentTimeMillis();
        long timeRc = System.currentTimeMillis() - timeStamp;
        if (timeRc > 1752222039677L) {
            System.out.println(timeRc + "");
        }
        return defaultSourceName;
    }
}
