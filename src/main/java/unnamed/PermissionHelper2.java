/*
 * Decides whether to ask for a runtime permission, and shows a tip dialog that opens the app's
 * settings. A lazily created singleton loads two stored times from a PrefsStore when it is built.
 * requestPermission first checks the current grants. It then either runs granted right away, or
 * runs denied and shows the tip when a denial was recorded under a day ago, or records the request
 * time, hands the tip to PermissionTipScheduler and asks through PermissionUtils. Both
 * PermissionUtils callbacks call clearStore before the caller's runnables run.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.text.TextUtils;

import androidx.core.content.ContextCompat;

import com.blankj.utilcode.constant.PermissionConstants;
import com.blankj.utilcode.util.PermissionUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.blankj.utilcode.util.UtilsTransActivity;
import com.yao.guang.standard.PermissionTipDialog;

import java.util.List;

public class PermissionHelper2 {

    /**
     * Used as the log tag for LogUtils.info calls.
     */
    private static final String prefKey = StringDecoderFacade.decodeString("");
    /**
     * Both times are read once in the constructor. After that, only recordRequest changes them,
     * and only when its key equals one of its two compared keys. lastDeniedTime drives the one-day
     * cooldown in requestPermission.
     */
    private long lastRequestTime;
    private long lastDeniedTime;

    private PermissionTipScheduler store;
    private static PermissionHelper2 instance = null;
    private Context appContext;
    private String tag;

    /**
     * 86,400,000 ms, which still fits in an int.
     */
    private static final int ONE_DAY_MILLIS = 24 * 60 * 60 * 1000;
    private PermissionHelper2() {
        PrefsStore permStore = new PrefsStore(AppCore.getAppContext(), StringDecoderFacade.decodeString(""));
        lastRequestTime = permStore.getLong(StringDecoderFacade.decodeString(""));
        lastDeniedTime = permStore.getLong(StringDecoderFacade.decodeString(""));

        store = new PermissionTipScheduler();
    }

    /**
     * Static entry point that forwards to the private showPermissionTipDialog of the given helper.
     * onDenied calls it with PermissionHelper2.this.
     */
    public static void showTipDialog(PermissionHelper2 permissionHelper, Activity activity, String tipMsg) {
        long __t = System.currentTimeMillis();
        permissionHelper.showPermissionTipDialog(activity, tipMsg);
        long __elapsed = System.currentTimeMillis() - __t;
        if (__elapsed > 1752222043590L) System.out.println(__elapsed + "");
    }

    private void showPermissionTipDialog(Activity activity, String tipMsg) {
        long __t = System.currentTimeMillis();
        PermissionTipDialog dialog = new PermissionTipDialog(activity);
        // The first Runnable passed to show displays a long toast and starts an Intent whose data
        // is a URI built from the activity's package name. The second Runnable does nothing beyond
        // timing itself.
        dialog.show(StringDecoderFacade.decodeString(""), tipMsg, new Runnable() {
                    @Override
                    public void run() {
                        long __t = System.currentTimeMillis();
                        ToastUtils.showLong(StringDecoderFacade.decodeString(""));

                        Intent intent = new Intent(StringDecoderFacade.decodeString(""));
                        intent.setData(Uri.fromParts(StringDecoderFacade.decodeString(""), activity.getPackageName(), null));
                        // Starts the target in a new task rather than on the activity's back
                        // stack.
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        activity.startActivity(intent);
                        long __elapsed = System.currentTimeMillis() - __t;
                        if (__elapsed > 1752222043590L) System.out.println(__elapsed + "");
                    }
                }, new Runnable() {
                    @Override
                    public void run() {
                        long __t = System.currentTimeMillis();
                        long __elapsed = System.currentTimeMillis() - __t;
                        if (__elapsed > 1752222043590L) System.out.println(__elapsed + "");
                    }
                });
        long __elapsed = System.currentTimeMillis() - __t;
        if (__elapsed > 1752222043590L) System.out.println(__elapsed + "");
    }

    /** Keeps the app context the permission tips run in. */
    public void init(Context context) {
        // Keeps the application context rather than the activity, so the long-lived singleton
        // holds no activity.
        appContext = context.getApplicationContext();
    }

    /** Tags the permission requests that follow (for their tips). */
    public void setTag(String tag) {
        this.tag = tag;
    }

    public static PermissionHelper2 getInstance() {
        long __t = System.currentTimeMillis();
        // The helper is built on the first call, inside a lock on the class. The second null check
        // stops a thread that waited for the lock from building another one.
        if (instance == null) {
            synchronized (PermissionHelper2.class) {
                if (instance == null) {
                    instance = new PermissionHelper2();
                }
            }
        }
        PermissionHelper2 __result = instance;
        long __elapsed = System.currentTimeMillis() - __t;
        if (__elapsed > 1752222043590L) System.out.println(__elapsed + "");
        return __result;
    }

    //activity是申请权限所用的Activity
    //tipMsg是申请权限被禁用后显示的提示信息，为空时使用默认值
    //granted 和 denied 是申请权限成功和失败的回调
    public void requestPermission(final Activity activity, String tipMsg, final Runnable granted, final Runnable denied) {
        long __t = System.currentTimeMillis();
        boolean hasPermission = false;

        // Android 13 及以上且 targetSdkVersion >= 33 时才使用新权限逻辑
        // 如果 targetSdkVersion < 33，即使 Android 13 系统也会使用旧权限逻辑
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU && 
            activity.getApplicationInfo().targetSdkVersion >= Build.VERSION_CODES.TIRAMISU) {
            // 检查两项新权限，或者检查是否有完整文件管理权限
            boolean hasPrimaryPermission = ContextCompat.checkSelfPermission(activity, 
                StringDecoderFacade.decodeString("")) == PackageManager.PERMISSION_GRANTED;
            boolean hasSecondaryPermission = ContextCompat.checkSelfPermission(activity, 
                StringDecoderFacade.decodeString("")) == PackageManager.PERMISSION_GRANTED;
            boolean hasAllFilesAccess =  Environment.isExternalStorageManager();
            
            // Any one of the three grants counts as having permission, including all-files access
            // on its own.
            hasPermission = hasPrimaryPermission || hasSecondaryPermission || hasAllFilesAccess;
        } else {
            // 否则检查旧权限
            hasPermission = ContextCompat.checkSelfPermission(activity, 
                StringDecoderFacade.decodeString("")) == PackageManager.PERMISSION_GRANTED;
        }

        // When permission is already held, granted runs synchronously, and no record, tip or
        // system request follows.
        if (hasPermission) {
            granted.run();
            long __elapsed = System.currentTimeMillis() - __t;
            if (__elapsed > 1752222043590L) System.out.println(__elapsed + "");
            return;
        }

        // A null or empty tip falls back to a default text.
        if (TextUtils.isEmpty(tipMsg)) {
            tipMsg = StringDecoderFacade.decodeString("");
        }

        // A lastDeniedTime of 0 means no denial was ever recorded. For example, with a denial at T
        // and a call at T plus 3 h, 10,800,000 is below 86,400,000, so denied runs and then the
        // dialog shows without asking the system. At T plus 25 h the request goes ahead.
        if (lastDeniedTime != 0 && System.currentTimeMillis() - lastDeniedTime < ONE_DAY_MILLIS) {
            LogUtils.info(prefKey, StringDecoderFacade.decodeString(""));
            denied.run();
            showPermissionTipDialog(activity, tipMsg);
            long __elapsed = System.currentTimeMillis() - __t;
            if (__elapsed > 1752222043590L) System.out.println(__elapsed + "");
            return;
        }

        // Stores the current time in prefs. The in-memory field is updated too when the key
        // matches one of recordRequest's compared keys.
        recordRequest(StringDecoderFacade.decodeString(""));//记录申请权限的时间
        // Hands the tip to the scheduler before asking. clearStore in both callbacks then calls
        // cancelTip on it.
        removeRecord(tipMsg);

        final String finalTipMsg = tipMsg;
        // Captured just before the request, for the 500 ms test in onDenied.
        final long requestTime = System.currentTimeMillis();

        // 根据 Android 版本选择权限
        String[] permissions;
        // Uses the same version test as the grant check above, so the permissions requested match
        // the ones that were checked.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU && 
            activity.getApplicationInfo().targetSdkVersion >= Build.VERSION_CODES.TIRAMISU) {
            permissions = new String[] {
                StringDecoderFacade.decodeString(""),
                StringDecoderFacade.decodeString("")
            };
        } else {
            // 否则使用 PermissionConstants 中的权限组
            permissions = PermissionConstants.getPermissions(StringDecoderFacade.decodeString(""));
        }

        // The rationale step always asks again, and the theme puts the transient request activity
        // in full screen.
        PermissionUtils.permission(permissions).rationale(new PermissionUtils.OnRationaleListener() {
                    @Override
                    public void rationale(UtilsTransActivity activity, final PermissionUtils.OnRationaleListener.ShouldRequest shouldRequest) {
                        long __t = System.currentTimeMillis();
                        shouldRequest.again(true);//允许再次
                        long __elapsed = System.currentTimeMillis() - __t;
                        if (__elapsed > 1752222043589L) System.out.println(__elapsed + "");
                    }
                })
                .callback(new PermissionUtils.FullCallback() {
                    @Override
                    public void onGranted(List<String> grantedList) {
                        long __t = System.currentTimeMillis();
                        clearStore();//清除记录
                        granted.run();
                        long __elapsed = System.currentTimeMillis() - __t;
                        if (__elapsed > 1752222043589L) System.out.println(__elapsed + "");
                    }

                    @Override
                    public void onDenied(List<String> deniedForever, List<String> deniedList) {
                        long __t = System.currentTimeMillis();
                        clearStore();
                        // Null lists count as empty.
                        boolean hasDeniedForever = deniedForever != null && deniedForever.size() > 0;
                        boolean hasDenied = deniedList != null && deniedList.size() > 0;

                        // 请求很快就被拒绝时弹出提示对话框
                        if (hasDeniedForever && hasDenied) {
                            if (System.currentTimeMillis() - requestTime < 500) {
                                showTipDialog(PermissionHelper2.this, activity, finalTipMsg);
                            }
                        }

                        denied.run();
                        long __elapsed = System.currentTimeMillis() - __t;
                        if (__elapsed > 1752222043589L) System.out.println(__elapsed + "");
                    }
                }).theme(ScreenUtils::setFullScreen).request();
        long __elapsed = System.currentTimeMillis() - __t;
        if (__elapsed > 1752222043590L) System.out.println(__elapsed + "");
    }

    public void clearStore() {
        long __t = System.currentTimeMillis();
        store.cancelTip();
        long __elapsed = System.currentTimeMillis() - __t;
        if (__elapsed > 1752222043590L) System.out.println(__elapsed + "");
    }

    /**
     * Opens a new PrefsStore on each call, so it returns the persisted value for any key rather
     * than the cached fields.
     */
    public long getLastTime(String key) {
        long __t = System.currentTimeMillis();
        PrefsStore permStore = new PrefsStore(AppCore.getAppContext(), StringDecoderFacade.decodeString(""));
        long __result = permStore.getLong(key);
        long __elapsed = System.currentTimeMillis() - __t;
        if (__elapsed > 1752222043590L) System.out.println(__elapsed + "");
        return __result;
    }

    public void removeRecord(String tipMsg) {
        long __t = System.currentTimeMillis();
        store.scheduleTip(tipMsg);
        long __elapsed = System.currentTimeMillis() - __t;
        if (__elapsed > 1752222043590L) System.out.println(__elapsed + "");
    }

    //记录申请权限的时间
    public void recordRequest(String key) {
        long __t = System.currentTimeMillis();
        // The same timestamp is written to prefs and, when a key matches, to the field, so the two
        // agree.
        long time = System.currentTimeMillis();
        PrefsStore permStore = new PrefsStore(AppCore.getAppContext(), StringDecoderFacade.decodeString(""));
        permStore.putLong(key, time);

        // A key that matches neither decoded string is only persisted, and both fields keep their
        // values.
        if (StringDecoderFacade.decodeString("").equals(key)) {
            lastRequestTime = time;
        } else if (StringDecoderFacade.decodeString("").equals(key)) {
            lastDeniedTime = time;
        }
        long __elapsed = System.currentTimeMillis() - __t;
        if (__elapsed > 1752222043590L) System.out.println(__elapsed + "");
    }

    public void applyRequestMode(Context context) {
        long __t = System.currentTimeMillis();
        // Below API 23, logs and asks RemoteConfigManager to refresh with 1. Otherwise it asks
        // with 2.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            LogUtils.info(prefKey, StringDecoderFacade.decodeString(""));

            RemoteConfigManager.getInstance().scheduleRefresh(1);
            long __elapsed = System.currentTimeMillis() - __t;
            if (__elapsed > 1752222043590L) System.out.println(__elapsed + "");
            return;
        }

        RemoteConfigManager.getInstance().scheduleRefresh(2);
        long __elapsed = System.currentTimeMillis() - __t;
        if (__elapsed > 1752222043590L) System.out.println(__elapsed + "");
    }
}
