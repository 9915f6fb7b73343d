/*
 * Wraps Android package, intent and process queries in static helpers that report failure through
 * defaults such as false, null, 0 or an empty string rather than throwing. To install an APK,
 * installApk builds the intent with createInstallIntent and passes it to startActivitySafely with
 * the application context. openAppDetailSettings, openStoreListing and openSystemScreen also
 * launch through startActivitySafely, while checkAndRequestPermission and startDefaultActivity
 * call startActivity with no catch, so their failures reach the caller. The only shared state is
 * cachedFirstInstallTime, which getFirstInstallTime fills lazily. Each method times itself with
 * System.currentTimeMillis and prints the elapsed time only when it exceeds a fixed threshold.
 */
package unnamed;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.text.TextUtils;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;

import com.blankj.utilcode.util.AppUtils;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class AppPackageHelper {
    /**
     * Zero means not loaded yet. Once getFirstInstallTime reads a non-zero value, that value is
     * kept in this static field for the life of the process.
     */
    private static long cachedFirstInstallTime;

    /**
     * Returns true only when startActivity returned normally. That means an installer screen was
     * started, not that the package was installed. The application context is not an Activity, so
     * this depends on the new-task flag that createInstallIntent sets.
     */
    public static boolean installApk(Context context, File apkFile) {
        long startTime = System.currentTimeMillis();
        Intent intent = createInstallIntent(context, apkFile);
        boolean result = startActivitySafely(context.getApplicationContext(), intent);
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1752222039214L) {
            System.out.println(elapsed + "");
        }

        return result;
    }

    /**
     * Always returns an intent. If the context is null, or the file is missing or is a directory,
     * the intent keeps its action and flags but has no data. A null apkFile with a non-null
     * context throws NullPointerException from exists().
     */
    public static Intent createInstallIntent(Context context, File apkFile) {
        long startTime = System.currentTimeMillis();
        Intent intent = new Intent(StringDecoderFacade.decodeString(""));
        // 268435457 is FLAG_ACTIVITY_NEW_TASK (0x10000000) plus FLAG_GRANT_READ_URI_PERMISSION
        // (0x1). The read grant lets the receiving app open the content URI that FileProvider
        // returns.
        intent.setFlags(268435457);
        if (context != null && apkFile.exists() && apkFile.isFile()) {
            Uri uriForFile;
            // A raw file URI is used when either the app targets an API below 24 or the device
            // runs below 24. Sharing file URIs is refused from API 24 for apps targeting it. For
            // example, targetSdk 30 on API 28 takes the FileProvider branch, while targetSdk 23 on
            // API 30 uses Uri.fromFile.
            if (context.getApplicationInfo().targetSdkVersion < 24 || Build.VERSION.SDK_INT < 24) {
                uriForFile = Uri.fromFile(apkFile);
            } else {
                // The authority is the package name plus a decoded suffix. It must match a
                // provider declared in the manifest, and the file must lie under a path that
                // provider is configured for. Otherwise getUriForFile throws
                // IllegalArgumentException, which this method does not catch.
                StringBuilder sb = new StringBuilder();
                sb.append(context.getPackageName());
                sb.append(StringDecoderFacade.decodeString(""));
                uriForFile = FileProvider.getUriForFile(context, sb.toString(), apkFile);
            }

            intent.setDataAndType(uriForFile, StringDecoderFacade.decodeString(""));
            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1752222039214L) {
                System.out.println(elapsed + "");
            }

            return intent;
        } else {
            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1752222039214L) {
                System.out.println(elapsed + "");
            }

            return intent;
        }
    }

    /**
     * Catches every Exception from startActivity, such as no matching activity or a security
     * refusal, prints it and returns false. A true result only means the call did not throw.
     */
    public static boolean startActivitySafely(Context context, Intent intent) {
        long startTime = System.currentTimeMillis();

        try {
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1752222039213L) {
                System.out.println(elapsed + "");
            }

            return false;
        }

        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1752222039213L) {
            System.out.println(elapsed + "");
        }

        return true;
    }

    /**
     * Builds an intent from a decoded action and URI and reports whether PackageManager resolves
     * it to an activity. On newer platform versions, resolution only sees packages visible to this
     * app, so an installed handler can still yield false.
     */
    public static boolean canHandleDefaultUri(Context context) {
        long startTime = System.currentTimeMillis();
        Uri uri = Uri.parse(StringDecoderFacade.decodeString(""));
        Intent intent = new Intent(StringDecoderFacade.decodeString(""), uri);
        boolean result = intent.resolveActivity(context.getPackageManager()) != null;
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1752222039213L) {
            System.out.println(elapsed + "");
        }

        return result;
    }

    /**
     * Returns an empty string when either argument is null or loadLabel returns null. Otherwise it
     * returns the label's string form.
     */
    public static String getAppLabelFromInfo(Context context, ApplicationInfo applicationInfo) {
        long startTime = System.currentTimeMillis();
        String result = "";
        if (context != null && applicationInfo != null) {
            CharSequence loadLabel = applicationInfo.loadLabel(context.getPackageManager());
            if (loadLabel != null) {
                result = loadLabel.toString();
            }

            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1752222039214L) {
                System.out.println(elapsed + "");
            }

            return result;
        } else {
            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1752222039214L) {
                System.out.println(elapsed + "");
            }

            return result;
        }
    }

    /**
     * Looks the package up with flags 0. Any exception, including the not-found case, leaves
     * packageInfo null and yields false. Null arguments also return false without a lookup.
     */
    public static boolean isPackageInstalled(Context context, String packageName) {
        long startTime = System.currentTimeMillis();
        if (context != null && packageName != null) {
            PackageInfo packageInfo = null;

            try {
                packageInfo = context.getPackageManager().getPackageInfo(packageName, 0);
            } catch (Exception ignored) {
            }

            boolean result = packageInfo != null;
            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1752222039213L) {
                System.out.println(elapsed + "");
            }

            return result;
        } else {
            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1752222039213L) {
                System.out.println(elapsed + "");
            }

            return false;
        }
    }

    /**
     * Builds an explicit intent for the component and asks PackageManager for matching activities.
     * True means at least one ResolveInfo came back. A null or empty list, any exception, or a
     * null argument all give false.
     */
    public static boolean isComponentResolvable(Context context, ComponentName componentName) {
        long startTime = System.currentTimeMillis();
        if (context != null && componentName != null) {
            try {
                PackageManager packageManager = context.getPackageManager();
                Intent intent = new Intent();
                intent.setComponent(componentName);
                List<ResolveInfo> queryIntentActivities = packageManager.queryIntentActivities(intent, 0);
                if (queryIntentActivities == null || queryIntentActivities.isEmpty()) {
                    long elapsed = System.currentTimeMillis() - startTime;
                    if (elapsed > 1752222039214L) {
                        System.out.println(elapsed + "");
                    }

                    return false;
                }

                long elapsed = System.currentTimeMillis() - startTime;
                if (elapsed > 1752222039214L) {
                    System.out.println(elapsed + "");
                }

                return true;
            } catch (Exception e) {
                e.printStackTrace();
                long elapsed = System.currentTimeMillis() - startTime;
                if (elapsed > 1752222039214L) {
                    System.out.println(elapsed + "");
                }

                return false;
            }
        } else {
            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1752222039214L) {
                System.out.println(elapsed + "");
            }

            return false;
        }
    }

    /**
     * OutOfMemoryError is an Error, not an Exception, so it needs its own catch. Decoding a large
     * icon can run out of memory. Every failure path returns null.
     */
    public static Drawable getAppIcon(Context context, String packageName) {
        long startTime = System.currentTimeMillis();
        if (context != null && packageName != null) {
            Drawable result = null;

            try {
                PackageManager packageManager = context.getPackageManager();
                result = packageManager.getApplicationInfo(packageName, 0).loadIcon(packageManager);
            } catch (Exception e) {
                e.printStackTrace();
            } catch (OutOfMemoryError ignored) {
            }

            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1752222039214L) {
                System.out.println(elapsed + "");
            }

            return result;
        } else {
            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1752222039214L) {
                System.out.println(elapsed + "");
            }

            return null;
        }
    }

    /**
     * Tries the utility library first and falls back to the application label only when that
     * result is empty or the call threw. The context is only touched in the fallback. If both
     * steps fail, the result is an empty string.
     */
    public static String getAppName(Context context) {
        long startTime = System.currentTimeMillis();
        String appName = "";

        try {
            appName = AppUtils.getAppName();
        } catch (Exception ignored) {
        }

        try {
            if (TextUtils.isEmpty(appName)) {
                appName = context.getApplicationInfo().loadLabel(context.getPackageManager()).toString();
            }
        } catch (Exception ignored) {
        }

        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1752222039214L) {
            System.out.println(elapsed + "");
        }

        return appName;
    }

    /**
     * Loads a class named by a decoded string without initializing it (false), finds a declared
     * no-argument method on it, and invokes it with a null receiver, as a static call. Any
     * Throwable, or a result that is not a String, gives null. getCurrentProcessName uses this as
     * its last fallback.
     */
    public static String getProcessNameViaReflection() {
        long startTime = System.currentTimeMillis();
        String result = null;

        try {
            Method declaredMethod = Class.forName(StringDecoderFacade.decodeString(""), false, Application.class.getClassLoader()).getDeclaredMethod(StringDecoderFacade.decodeString(""));
            declaredMethod.setAccessible(true);
            Object invoke = declaredMethod.invoke(null);
            if (invoke instanceof String) {
                result = (String) invoke;
            }
        } catch (Throwable ignored) {
        }

        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1752222039213L) {
            System.out.println(elapsed + "");
        }

        return result;
    }

    /**
     * Zero serves as the "not cached" marker. A failed lookup therefore leaves the cache at 0, and
     * the next call queries PackageManager again instead of returning a stale failure. After one
     * successful call, later calls return the field without using the context.
     */
    public static long getFirstInstallTime(Context context) {
        long startTime = System.currentTimeMillis();
        if (cachedFirstInstallTime != 0L) {
            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1752222039214L) {
                System.out.println(elapsed + "");
            }

            return cachedFirstInstallTime;
        } else {
            PackageManager packageManager = context.getPackageManager();

            try {
                PackageInfo packageInfo = packageManager.getPackageInfo(context.getPackageName(), 0);
                long firstInstallTime = packageInfo.firstInstallTime;
                // Logs both the first-install and last-update times before the first-install time
                // is cached. The update time itself is not kept.
                Logger3.log(StringDecoderFacade.decodeString(""), StringDecoderFacade.decodeString("") + firstInstallTime + StringDecoderFacade.decodeString("") + packageInfo.lastUpdateTime);
                cachedFirstInstallTime = firstInstallTime;
            } catch (Exception e) {
                e.printStackTrace();
            }

            long result = cachedFirstInstallTime;
            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1752222039214L) {
                System.out.println(elapsed + "");
            }

            return result;
        }
    }

    /**
     * Returns an empty string when the lookup throws, for example for an unknown package.
     * versionName can itself be null when the package declares none, so callers may still get
     * null.
     */
    public static String getVersionName(Context context, String packageName) {
        long startTime = System.currentTimeMillis();
        String result = "";

        try {
            result = context.getPackageManager().getPackageInfo(packageName, 0).versionName;
        } catch (Exception e) {
            e.printStackTrace();
        }

        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1752222039213L) {
            System.out.println(elapsed + "");
        }

        return result;
    }

    /**
     * Tries up to four sources in order: Application.getProcessName on API 28 and above, the first
     * line of a per-process file, the running-process list matched by pid, then reflection. The
     * first non-empty result wins. Reflection is reached only when the running-process list is
     * null. A non-null list with no matching pid returns null.
     */
    public static String getCurrentProcessName(Context context) {
        long startTime = System.currentTimeMillis();
        if (Build.VERSION.SDK_INT >= 28) {
            String processName = Application.getProcessName();
            if (!TextUtils.isEmpty(processName)) {
                long elapsed = System.currentTimeMillis() - startTime;
                if (elapsed > 1752222039213L) {
                    System.out.println(elapsed + "");
                }

                return processName;
            }
        }

        try {
            // The path is a decoded prefix, the current pid and a decoded suffix. For pid 12345,
            // that is prefix + "12345" + suffix. If readLine returns null, trim throws, the catch
            // swallows it, and the method moves to the next source.
            BufferedReader bufferedReader = new BufferedReader(new FileReader(new File(StringDecoderFacade.decodeString("") + android.os.Process.myPid() + StringDecoderFacade.decodeString(""))));
            String fileProcessName = bufferedReader.readLine().trim();

            bufferedReader.close();
            if (!TextUtils.isEmpty(fileProcessName)) {
                long elapsed = System.currentTimeMillis() - startTime;
                if (elapsed > 1752222039213L) {
                    System.out.println(elapsed + "");
                }

                return fileProcessName;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        int myPid = android.os.Process.myPid();
        // Compares each entry's pid with this process's pid and returns the first matching name.
        // The list may contain only this app's own processes.
        List<ActivityManager.RunningAppProcessInfo> runningAppProcesses = ((ActivityManager) context.getSystemService(StringDecoderFacade.decodeString(""))).getRunningAppProcesses();
        if (runningAppProcesses != null) {
            for (ActivityManager.RunningAppProcessInfo processInfo : runningAppProcesses) {
                if (processInfo.pid == myPid) {
                    String processName = processInfo.processName;
                    long elapsed = System.currentTimeMillis() - startTime;
                    if (elapsed > 1752222039213L) {
                        System.out.println(elapsed + "");
                    }

                    return processName;
                }
            }

            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1752222039213L) {
                System.out.println(elapsed + "");
            }

            return null;
        } else {
            String processNameViaReflection = getProcessNameViaReflection();
            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1752222039213L) {
                System.out.println(elapsed + "");
            }

            return processNameViaReflection;
        }
    }

    /**
     * Unlike getAppIcon, there is no try here. Exceptions and OutOfMemoryError from loadIcon reach
     * the caller. Null arguments return null.
     */
    public static Drawable getAppIconFromInfo(Context context, ApplicationInfo applicationInfo) {
        long startTime = System.currentTimeMillis();
        if (context != null && applicationInfo != null) {
            Drawable loadIcon = applicationInfo.loadIcon(context.getPackageManager());
            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1752222039214L) {
                System.out.println(elapsed + "");
            }

            return loadIcon;
        } else {
            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1752222039214L) {
                System.out.println(elapsed + "");
            }

            return null;
        }
    }

    /**
     * checkSelfPermission returns 0 for PERMISSION_GRANTED. When the permission is granted, this
     * starts an activity for a decoded action, and a missing handler throws. When it is not
     * granted, only an Activity can request it. Other contexts get no request and no feedback.
     */
    public static void checkAndRequestPermission(Context context) {
        long startTime = System.currentTimeMillis();
        if (ContextCompat.checkSelfPermission(context, StringDecoderFacade.decodeString("")) == 0) {
            Intent intent = new Intent(StringDecoderFacade.decodeString(""));
            intent.addFlags(268435456);
            context.startActivity(intent);
        } else if (context instanceof Activity) {
            Activity activity = (Activity) context;
            // 1001 is the request code. It comes back to the Activity's
            // onRequestPermissionsResult, so the handler must check for this same value.
            ActivityCompat.requestPermissions(activity, new String[]{StringDecoderFacade.decodeString("")}, 1001);
        }

        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1752222039214L) {
            System.out.println(elapsed + "");
        }
    }

    /**
     * Tries a primary URI built from a decoded prefix and this app's package name. If nothing
     * resolves it, the same intent object is reused with a second URI. If neither resolves,
     * nothing is launched and nothing is reported.
     */
    public static void openAppDetailSettings(Context context) {
        long startTime = System.currentTimeMillis();
        Uri uri = Uri.parse(StringDecoderFacade.decodeString("") + context.getPackageName());
        Intent intent = new Intent(StringDecoderFacade.decodeString(""));
        intent.setData(uri);
        intent.setFlags(268435456);
        if (intent.resolveActivity(context.getPackageManager()) != null) {
            startActivitySafely(context, intent);
        } else {
            intent.setData(Uri.parse(StringDecoderFacade.decodeString("") + context.getPackageName()));
            intent.setFlags(268435456);
            if (intent.resolveActivity(context.getPackageManager()) != null) {
                startActivitySafely(context, intent);
            }
        }

        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1752222039214L) {
            System.out.println(elapsed + "");
        }

    }

    /**
     * Reads the int versionCode field, which leaves out the high part that getLongVersionCode
     * would include. Returns 0 when the lookup throws.
     */
    public static int getVersionCode(Context context, String packageName) {
        long startTime = System.currentTimeMillis();
        int result = 0;

        try {
            result = context.getPackageManager().getPackageInfo(packageName, 0).versionCode;
        } catch (Exception e) {
            e.printStackTrace();
        }

        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1752222039213L) {
            System.out.println(elapsed + "");
        }

        return result;
    }

    /**
     * There is no resolve check or catch, so a missing handler for the decoded action throws to
     * the caller. The new-task flag lets non-Activity contexts start the activity.
     */
    public static void startDefaultActivity(Context context) {
        long startTime = System.currentTimeMillis();
        Intent intent = new Intent(StringDecoderFacade.decodeString(""));
        intent.addFlags(268435456);
        context.startActivity(intent);
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1752222039214L) {
            System.out.println(elapsed + "");
        }

    }

    /**
     * Resolves ApplicationInfo and then its label through PackageManager. An unknown package or
     * any other exception gives an empty string.
     */
    public static String getAppLabelByPackage(Context context, String packageName) {
        long startTime = System.currentTimeMillis();
        String result = "";

        try {
            PackageManager packageManager = context.getPackageManager();
            result = packageManager.getApplicationLabel(packageManager.getApplicationInfo(packageName, 0)).toString();
        } catch (Exception e) {
            e.printStackTrace();
        }

        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1752222039214L) {
            System.out.println(elapsed + "");
        }

        return result;
    }

    /**
     * getLaunchIntentForPackage returns null when the package is missing or has no launcher
     * activity. That null goes straight to startActivity, and any exception raised there is caught
     * and reported as false.
     */
    public static boolean launchApp(Context context, String packageName) {
        long startTime = System.currentTimeMillis();
        boolean result;

        try {
            context.startActivity(context.getPackageManager().getLaunchIntentForPackage(packageName));
            result = true;
        } catch (Exception e) {
            e.printStackTrace();
            result = false;
        }

        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1752222039214L) {
            System.out.println(elapsed + "");
        }

        return result;
    }

    /**
     * A null context returns null rather than an empty list. Otherwise the result can be empty. On
     * newer platform versions, only packages visible to this app are listed.
     */
    public static List<String> getNonSystemPackageNames(Context context) {
        long startTime = System.currentTimeMillis();
        if (context == null) {
            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1752222039214L) {
                System.out.println(elapsed + "");
            }

            return null;
        } else {
            List<PackageInfo> installedPackages = context.getPackageManager().getInstalledPackages(0);
            List<String> arrayList = new ArrayList<>();
            Iterator<PackageInfo> it = installedPackages.iterator();

            // Bit 1 of the flags marks a system app. Flags 0x81 (0x81 & 1 = 1) are excluded, while
            // flags 0x0 are kept.
            while (it.hasNext()) {
                PackageInfo packageInfo = it.next();
                // skip packages flagged as system apps
                if ((packageInfo.applicationInfo.flags & 1) == 0) {
                    arrayList.add(packageInfo.packageName);
                }
            }

            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1752222039214L) {
                System.out.println(elapsed + "");
            }

            return arrayList;
        }
    }

    /**
     * Starts an activity for a decoded action with the new-task flag. The boolean from
     * startActivitySafely is dropped, so a failure only shows as a printed stack trace.
     */
    public static void openSystemScreen(Context context) {
        long startTime = System.currentTimeMillis();
        Intent intent = new Intent(StringDecoderFacade.decodeString(""));
        intent.setFlags(268435456);
        startActivitySafely(context, intent);
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1752222039214L) {
            System.out.println(elapsed + "");
        }

    }

    /**
     * A null string returns false before parsing. True means startActivity returned without
     * throwing. The new-task flag allows a non-Activity context.
     */
    public static boolean openUri(Context context, String uriString) {
        long startTime = System.currentTimeMillis();
        boolean result = false;
        if (uriString == null) {
            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1752222039213L) {
                System.out.println(elapsed + "");
            }

            return false;
        }
        Uri uri = Uri.parse(uriString);
        if (uri != null) {
            Intent intent = new Intent(StringDecoderFacade.decodeString(""), uri);
            intent.setFlags(268435456);
            try {
                context.startActivity(intent);
                result = true;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1752222039213L) {
            System.out.println(elapsed + "");
        }

        return result;
    }

    public static String getExternalStorageRoot() {
        long startTime = System.currentTimeMillis();
        // Compares the storage state with a decoded string, ignoring case. When they match, this
        // returns the external storage root as a path string. Otherwise it returns null.
        if (Environment.getExternalStorageState().equalsIgnoreCase(StringDecoderFacade.decodeString(""))) {
            String result = Environment.getExternalStorageDirectory().toString();
            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1752222039214L) {
                System.out.println(elapsed + "");
            }

            return result;
        }

        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1752222039214L) {
            System.out.println(elapsed + "");
        }

        return null;
    }

    /**
     * Returns null for either null argument, or when the package has no launcher activity.
     */
    public static Intent getLaunchIntent(String packageName, Context context) {
        long startTime = System.currentTimeMillis();
        Intent result = null;
        if (packageName != null && context != null) {
            result = context.getPackageManager().getLaunchIntentForPackage(packageName);
            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1752222039214L) {
                System.out.println(elapsed + "");
            }

            return result;
        } else {
            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1752222039214L) {
                System.out.println(elapsed + "");
            }

            return null;
        }
    }

    /**
     * The value is a resource ID inside the target package, so it must be resolved against that
     * package's Resources, not this app's. Null arguments, a missing icon or any caught failure
     * give 0.
     */
    public static int getAppIconResId(Context context, String packageName) {
        long startTime = System.currentTimeMillis();
        if (context != null && packageName != null) {
            int result = 0;

            try {
                result = context.getPackageManager().getApplicationInfo(packageName, 0).icon;
            } catch (Exception e) {
                e.printStackTrace();
            } catch (OutOfMemoryError ignored) {
            }

            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1752222039214L) {
                System.out.println(elapsed + "");
            }

            return result;
        } else {
            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1752222039214L) {
                System.out.println(elapsed + "");
            }

            return 0;
        }
    }

    /**
     * Follows the same two-step pattern as openAppDetailSettings. The given package name is
     * appended to a decoded primary URI prefix, then to a decoded fallback prefix when nothing
     * resolves the first. If neither resolves, nothing happens.
     */
    public static void openStoreListing(Context context, String packageName) {
        long startTime = System.currentTimeMillis();
        Uri uri = Uri.parse(StringDecoderFacade.decodeString("") + packageName);
        Intent intent = new Intent(StringDecoderFacade.decodeString(""));
        intent.setData(uri);
        intent.setFlags(268435456);
        if (intent.resolveActivity(context.getPackageManager()) != null) {
            startActivitySafely(context, intent);
        } else {
            intent.setData(Uri.parse(StringDecoderFacade.decodeString("") + packageName));
            intent.setFlags(268435456);
            if (intent.resolveActivity(context.getPackageManager()) != null) {
                startActivitySafely(context, intent);
            }
        }

        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1752222039214L) {
            System.out.println(elapsed + "");
        }

    }

    /**
     * getActivityIcon throws when the component does not exist, and that case, like
     * OutOfMemoryError or a null argument, returns null.
     */
    public static Drawable getActivityIcon2(Context context, ComponentName componentName) {
        long startTime = System.currentTimeMillis();
        if (context != null && componentName != null) {
            Drawable result = null;

            try {
                result = context.getPackageManager().getActivityIcon(componentName);
            } catch (Exception e) {
                e.printStackTrace();
            } catch (OutOfMemoryError ignored) {
            }

            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1752222039214L) {
                System.out.println(elapsed + "");
            }

            return result;
        } else {
            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1752222039214L) {
                System.out.println(elapsed + "");
            }

            return null;
        }
    }
}
