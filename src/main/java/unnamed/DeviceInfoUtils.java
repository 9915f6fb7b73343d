/*
 * Gathers device, app, network and telephony facts; system service names, setting keys,
 * permissions and output labels all come from StringDecoderFacade.decodeString. Identifiers,
 * location, the tablet flag, install time and MAC are kept in static fields once a lookup fills
 * them, so later calls skip the system for the rest of the process. The id lookups consult the
 * AppConfig2 service from ServiceLocator: getUniqueId tries its custom id, then in debug mode
 * IdSource values, then the Android ID from getAndroidId, and getAndroidId and getImei honour its
 * blocking flags. initUserAgent fills the user-agent fields on a TaskRunner task, so their getters
 * read null until that task has run.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.app.AppOpsManager;
import android.app.Application;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.location.Location;
import android.location.LocationManager;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.WindowManager;
import android.webkit.WebSettings;

import androidx.core.content.ContextCompat;

import com.blankj.utilcode.util.PhoneUtils;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.LineNumberReader;
import java.net.NetworkInterface;
import java.util.Enumeration;
import java.util.List;
import java.util.Locale;

/**
 * 设备信息工具类
 *
 */
public class DeviceInfoUtils {

    /**
     * {longitude, latitude} of the best fix found by getLocation; null until one is found, then
     * reused for the process.
     */
    private static double[] cachedLocation;
    /**
     * Android ID as last stored by getAndroidId; once non-null, getAndroidId and getUniqueId
     * return it without asking the system.
     */
    private static String androidId;
    /**
     * Result of getImei; null means a lookup is still due on the next call.
     */
    private static String imei = null;
    /**
     * MAC from getMacAddress; any non-null value, empty included, is reused from then on.
     */
    private static String macAddress = null;
    /**
     * Whether cachedTablet already holds a computed value.
     */
    private static boolean tabletChecked;
    private static boolean cachedTablet;
    /**
     * Evaluated once at class load: true on API 19 (Android 4.4) and later.
     */
    public static final boolean isKitKatOrLater = Build.VERSION.SDK_INT >= 19;
    /**
     * User agents filled by initUserAgent's background task or by the setters; null until then.
     */
    private static String systemUserAgent;
    private static String webUserAgent;
    /**
     * First install time from getFirstInstallTime; 0 means not read yet.
     */
    private static long firstInstallTime;
    /**
     * Set once initUserAgent has scheduled its task.
     */
    private static boolean userAgentInitialized;

    /**
     * Runs the decoded command with Runtime.exec and returns the first line it prints, trimmed;
     * null when it prints nothing or exec throws an IOException. getMacAddress uses it on API 23
     * only.
     */
    private static String getMacFromShell() {
        long startTime = System.currentTimeMillis();

        String macAddress = null;
        String macPath = StringDecoderFacade.decodeString("");
        Process process;
        try {
            process = Runtime.getRuntime().exec(macPath);
            InputStreamReader ir = new InputStreamReader(process.getInputStream());
            LineNumberReader input = new LineNumberReader(ir);
            String line = "";
            // Stops at the first non-null line, so any later output is not read.
            while (line != null) {
                line = input.readLine();
                if (line != null) {
                    macAddress = line.trim();
                    break;
                }
            }
        } catch (IOException ex) {
            ex.printStackTrace();
        }
        long threadId = System.currentTimeMillis() - startTime;
        if (threadId > 1752222039217L) {
            System.out.println(threadId + "");
        }
        return macAddress;
    }

    /**
     * Returns the hardware address of the first interface whose name equals the decoded name
     * ignoring case, each byte formatted by the decoded pattern; empty when that interface has no
     * address or none matches. getMacAddress uses it from API 24.
     */
    private static String getInterfaceMacAddress() {
        long startTime = System.currentTimeMillis();

        try {
            // nextElement() throws once no interface is left; the catch below handles it
            for (Enumeration<NetworkInterface> en = NetworkInterface.getNetworkInterfaces(); ; ) {
                // Interfaces are tried in enumeration order, and the first name match ends the
                // walk.
                NetworkInterface intf = en.nextElement();
                if (intf == null) {
                    return "";
                }
                if (intf.getName().equalsIgnoreCase(StringDecoderFacade.decodeString(""))) {
                    byte[] mac = intf.getHardwareAddress();
                    // getHardwareAddress gives null when the interface has no address or it is not
                    // accessible to the app.
                    if (mac == null) {
                        return "";
                    }

                    StringBuilder buf = new StringBuilder();
                    for (byte aMac : mac) {
                        Byte b = aMac;
                        buf.append(String.format( StringDecoderFacade.decodeString(""), b));
                    }

                    if (!TextUtils.isEmpty(buf)) {
                        // The last character of the joined text is dropped; the emptiness check
                        // keeps deleteCharAt(-1) from throwing when the address has zero bytes.
                        buf.deleteCharAt(buf.length() - 1);
                    }

                    String string = buf.toString();
                    long threadId = System.currentTimeMillis() - startTime;
                    if (threadId > 1752222039217L) {
                        System.out.println(threadId + "");
                    }
                    return string;
                }
            }
        } catch (Exception e) {
            // The end of the enumeration (NoSuchElementException), a null enumeration on a device
            // with no interfaces (NullPointerException) and SocketException all land here and give
            // an empty result.
            e.printStackTrace();
        }
        long threadId = System.currentTimeMillis() - startTime;
        if (threadId > 1752222039217L) {
            System.out.println(threadId + "");
        }
        return "";
    }

    /**
     * versionName from this package's PackageInfo; stays empty when the lookup throws, and is null
     * when the manifest declares none.
     */
    public static String getVersionName(Context context) {
        long startTime = System.currentTimeMillis();

        String versionName = "";
        try {
            versionName = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (Exception e) {
            e.printStackTrace();
        }

        long threadId = System.currentTimeMillis() - startTime;
        if (threadId > 1752222039217L) {
            System.out.println(threadId + "");
        }
        return versionName;
    }

    /**
     * The int versionCode from PackageInfo, 0 when the lookup throws.
     */
    public static int getVersionCode(Context context) {
        long startTime = System.currentTimeMillis();

        int versionCode = 0;
        try {
            versionCode = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (Exception e) {
            e.printStackTrace();
        }

        long threadId = System.currentTimeMillis() - startTime;
        if (threadId > 1752222039217L) {
            System.out.println(threadId + "");
        }
        return versionCode;
    }

    /**
     * Pixel height of the default display from the window service under the decoded name, cast to
     * WindowManager; getMetrics leaves out some system decoration, so this can be below the
     * physical height.
     */
    public static int getScreenHeight(Context context) {
        long startTime = System.currentTimeMillis();

        DisplayMetrics dm = new DisplayMetrics();
        WindowManager wm = (WindowManager) context.getSystemService(StringDecoderFacade.decodeString(""));
        wm.getDefaultDisplay().getMetrics(dm);
        int result = dm.heightPixels;
        long threadId = System.currentTimeMillis() - startTime;
        if (threadId > 1752222039217L) {
            System.out.println(threadId + "");
        }
        return result;
    }

    /**
     * Same lookup as getScreenHeight, giving the pixel width.
     */
    public static int getScreenWidth(Context context) {
        long startTime = System.currentTimeMillis();

        DisplayMetrics dm = new DisplayMetrics();
        WindowManager wm = (WindowManager) context.getSystemService(StringDecoderFacade.decodeString(""));
        wm.getDefaultDisplay().getMetrics(dm);
        int result = dm.widthPixels;
        long threadId = System.currentTimeMillis() - startTime;
        if (threadId > 1752222039217L) {
            System.out.println(threadId + "");
        }
        return result;
    }

    /** The names the ad code asks these by. */
    public static boolean isManufacturerMissing() {
        return isManufacturerMatched();
    }

    public static boolean isManufacturerUnknown() {
        return isOtherManufacturerMatched();
    }

    /**
     * True when Build.MANUFACTURER, trimmed, equals the decoded name ignoring case; a null
     * manufacturer is first replaced by a decoded default. isManufacturerMissing returns this
     * result.
     */
    public static boolean isManufacturerMatched() {
        long startTime = System.currentTimeMillis();

        String manufacturer = android.os.Build.MANUFACTURER;
        if (manufacturer == null) {
            manufacturer = StringDecoderFacade.decodeString("");
        } else {
            manufacturer = manufacturer.trim();
        }
        boolean result = StringDecoderFacade.decodeString("").equalsIgnoreCase(manufacturer);
        long threadId = System.currentTimeMillis() - startTime;
        if (threadId > 1752222039217L) {
            System.out.println(threadId + "");
        }
        return result;
    }

    /**
     * Same steps as isManufacturerMatched with its own decodeString calls; isManufacturerUnknown
     * returns this result.
     */
    public static boolean isOtherManufacturerMatched() {
        long startTime = System.currentTimeMillis();

        String manufacturer = android.os.Build.MANUFACTURER;
        if (manufacturer == null) {
            manufacturer = StringDecoderFacade.decodeString("");
        } else {
            manufacturer = manufacturer.trim();
        }
        boolean result = StringDecoderFacade.decodeString("").equalsIgnoreCase(manufacturer);
        long threadId = System.currentTimeMillis() - startTime;
        if (threadId > 1752222039217L) {
            System.out.println(threadId + "");
        }
        return result;
    }

    /**
     * Reads an int from Settings.Secure under the decoded key with default 0; non-zero is true,
     * while a missing key or any Throwable from the read gives false.
     */
    public static boolean isSecureSettingEnabled(Context context) {
        long startTime = System.currentTimeMillis();

        long threadId;
        boolean bool;
        try {
            bool = Settings.Secure.getInt(context.getContentResolver(), StringDecoderFacade.decodeString(""), 0) != 0;
        } catch (Throwable e) {
            threadId = System.currentTimeMillis() - startTime;
            if (threadId > 1752222039217L) {
                System.out.println(threadId + "");
            }
            return false;
        }
        long threadId2 = System.currentTimeMillis() - startTime;
        if (threadId2 > 1752222039217L) {
            System.out.println(threadId2 + "");
        }
        return bool;
    }

    /**
     * Same as isSecureSettingEnabled, for the key its own decodeString call yields.
     */
    public static boolean isOtherSecureSettingEnabled(Context context) {
        long startTime = System.currentTimeMillis();

        long threadId;
        boolean bool;
        try {
            bool = Settings.Secure.getInt(context.getContentResolver(), StringDecoderFacade.decodeString(""), 0) != 0;
        } catch (Throwable e) {
            threadId = System.currentTimeMillis() - startTime;
            if (threadId > 1752222039217L) {
                System.out.println(threadId + "");
            }
            return false;
        }
        long threadId2 = System.currentTimeMillis() - startTime;
        if (threadId2 > 1752222039217L) {
            System.out.println(threadId2 + "");
        }
        return bool;
    }

    public static String getUniqueId(Context context) {
        long startTime = System.currentTimeMillis();

        AppConfig2 locator = ServiceLocator.get(AppConfig2.class);

        if (locator != null) {
            // A non-empty custom device id from the config comes before every other source, in
            // debug mode or not.
            String specified = locator.getCustomDeviceId();
            if (!TextUtils.isEmpty(specified)) {
                long threadId = System.currentTimeMillis() - startTime;
                if (threadId > 1752222039216L) {
                    System.out.println(threadId + "");
                }
                return specified;
            }
        }

        // Only in the config's debug mode are IdSource's values tried, each keyed by the channel
        // name: stored and provider values through getUserAgent, then the settings value.
        if (locator != null && locator.isDebug()) {
            String userAgent = getUserAgent(context, locator.getChannelName());
            if (!TextUtils.isEmpty(userAgent)) {
                long threadId = System.currentTimeMillis() - startTime;
                if (threadId > 1752222039216L) {
                    System.out.println(threadId + "");
                }
                return userAgent;
            }

            String uniqueId = IdSource.getFromSettings(context, locator.getChannelName());
            if (!TextUtils.isEmpty(uniqueId)) {
                long threadId = System.currentTimeMillis() - startTime;
                if (threadId > 1752222039216L) {
                    System.out.println(threadId + "");
                }
                return uniqueId;
            }
        }

        // A previously read Android ID is returned before the block check, so blocking switched on
        // after a read does not hide the cached id.
        if (androidId != null) {
            long threadId = System.currentTimeMillis() - startTime;
            if (threadId > 1752222039216L) {
                System.out.println(threadId + "");
            }
            return androidId;
        }

        // Blocked with nothing cached, an empty id is returned and nothing is stored, so a later
        // unblocked call reads the id then.
        if (locator.isBlocked()) {
            long threadId = System.currentTimeMillis() - startTime;
            if (threadId > 1752222039216L) {
                System.out.println(threadId + "");
            }
            return "";
        }

        // getAndroidId repeats the cache and block checks and already stores what it reads; only a
        // non-empty result is written again here.
        String result = getAndroidId(context);
        if (!TextUtils.isEmpty(result)) {
            androidId = result;
        }
        long threadId = System.currentTimeMillis() - startTime;
        if (threadId > 1752222039216L) {
            System.out.println(threadId + "");
        }
        return result;
    }

    /**
     * SIM country from the telephony service under the decoded name; when it is null, empty or the
     * lookup throws, the default locale's country lower-cased is used instead, which is empty for
     * a locale without a country.
     */
    public static String getCountryIso(Context context) {
        long startTime = System.currentTimeMillis();

        String countryIso = null;

        try {
            TelephonyManager telephonyMgr = (TelephonyManager) context.getSystemService(StringDecoderFacade.decodeString(""));
            if (telephonyMgr != null) {
                countryIso = telephonyMgr.getSimCountryIso();
            }
        } catch (Throwable ignored) {
        }

        if (countryIso == null || countryIso.equals("")) {
            Locale locale = Locale.getDefault();
            countryIso = locale.getCountry().toLowerCase();
        }
        long threadId = System.currentTimeMillis() - startTime;
        if (threadId > 1752222039216L) {
            System.out.println(threadId + "");
        }
        return countryIso;
    }

    public static String getCountryCode(Context context) {
        long startTime = System.currentTimeMillis();

        String countryCode = null;
        Locale locale = Locale.getDefault();
        try {
            TelephonyManager telephonyMgr = (TelephonyManager) context.getSystemService(StringDecoderFacade.decodeString(""));
            if (telephonyMgr != null) {
                countryCode = telephonyMgr.getSimCountryIso();
                if (countryCode != null && !countryCode.equals("")) {
                    // The decoded pattern gets the language and the SIM country, both lower-cased,
                    // the language first.
                    countryCode = String.format(StringDecoderFacade.decodeString(""), locale.getLanguage().toLowerCase(), countryCode.toLowerCase());
                }
            }
        } catch (Throwable ignored) {
        }

        // Without a SIM country, or when the telephony lookup throws, the locale's own country
        // takes the second place.
        if (countryCode == null || countryCode.equals("")) {
            countryCode = String.format(StringDecoderFacade.decodeString(""), locale.getLanguage().toLowerCase(), locale.getCountry().toLowerCase());
        }
        if (countryCode == null) {
            countryCode = StringDecoderFacade.decodeString("");
        }
        long threadId = System.currentTimeMillis() - startTime;
        if (threadId > 1752222039216L) {
            System.out.println(threadId + "");
        }
        return countryCode;

    }

    /**
     * True only for a connected active network of type 1 (ConnectivityManager.TYPE_WIFI); a null
     * context, no active network or any exception gives false.
     */
    public static boolean isWifiConnected(Context context) {
        long startTime = System.currentTimeMillis();

        boolean result = false;
        if (context != null) {
            try {
                ConnectivityManager connectivity = (ConnectivityManager) context.getSystemService(StringDecoderFacade.decodeString(""));
                if (connectivity != null) {
                    NetworkInfo info = connectivity.getActiveNetworkInfo();
                    if (info != null && info.isConnected()) {
                        if (info.getType() == 1) {
                            result = true;
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        long threadId = System.currentTimeMillis() - startTime;
        if (threadId > 1752222039216L) {
            System.out.println(threadId + "");
        }
        return result;
    }

    /**
     * Same path as isWifiConnected, but a connected network of any transport counts.
     */
    public static boolean isNetworkConnected(Context context) {
        long startTime = System.currentTimeMillis();

        boolean result = false;
        if (context != null) {
            try {
                ConnectivityManager cm = (ConnectivityManager) context.getSystemService(StringDecoderFacade.decodeString(""));
                if (cm != null) {
                    NetworkInfo ni = cm.getActiveNetworkInfo();
                    if (ni != null && ni.isConnected()) {
                        result = true;
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        long threadId = System.currentTimeMillis() - startTime;
        if (threadId > 1752222039216L) {
            System.out.println(threadId + "");
        }
        return result;
    }

    /**
     * Labels the active network with a decoded string: one for Wi-Fi, four for mobile by subtype,
     * one for any other transport; empty with no active network. Any exception returns whatever
     * label was set by then, empty if none.
     */
    public static String getNetworkType(Context context) {
        long startTime = System.currentTimeMillis();

        String netType = "";
        try {
            ConnectivityManager connectivity = (ConnectivityManager) context.getSystemService(StringDecoderFacade.decodeString(""));
            NetworkInfo info = connectivity.getActiveNetworkInfo();
            if (info == null) {
                long threadId = System.currentTimeMillis() - startTime;
                if (threadId > 1752222039216L) {
                    System.out.println(threadId + "");
                }
                return "";
            }
            int nType = info.getType();
            if (nType == ConnectivityManager.TYPE_WIFI) {
                netType = StringDecoderFacade.decodeString("");
            } else if (nType == ConnectivityManager.TYPE_MOBILE) {
                int nSubType = info.getSubtype();

                // Subtypes fall into three listed groups (GPRS/EDGE; the UMTS, CDMA, EVDO, HSPA,
                // iDEN, eHRPD and TD-SCDMA family; LTE), and every unlisted one, NR among them,
                // takes the default label.
                switch (nSubType) {
                    case TelephonyManager.NETWORK_TYPE_GPRS:
                    case TelephonyManager.NETWORK_TYPE_EDGE:
                        netType = StringDecoderFacade.decodeString("");
                        break;
                    case TelephonyManager.NETWORK_TYPE_UMTS:
                    case TelephonyManager.NETWORK_TYPE_CDMA:
                    case TelephonyManager.NETWORK_TYPE_EVDO_0:
                    case TelephonyManager.NETWORK_TYPE_EVDO_A:
                    case TelephonyManager.NETWORK_TYPE_1xRTT:
                    case TelephonyManager.NETWORK_TYPE_HSDPA:
                    case TelephonyManager.NETWORK_TYPE_HSUPA:
                    case TelephonyManager.NETWORK_TYPE_HSPA:
                    case TelephonyManager.NETWORK_TYPE_IDEN:
                    case TelephonyManager.NETWORK_TYPE_EVDO_B:
                    case TelephonyManager.NETWORK_TYPE_EHRPD:
                    case TelephonyManager.NETWORK_TYPE_HSPAP:
                    case TelephonyManager.NETWORK_TYPE_TD_SCDMA:
                        netType = StringDecoderFacade.decodeString("");
                        break;
                    case TelephonyManager.NETWORK_TYPE_LTE:
                        netType = StringDecoderFacade.decodeString("");
                        break;
                    default:
                        netType = StringDecoderFacade.decodeString("");
                        break;
                }
            } else {
                netType = StringDecoderFacade.decodeString("");
            }
        } catch (Exception e) {
        }

        long threadId = System.currentTimeMillis() - startTime;
        if (threadId > 1752222039217L) {
            System.out.println(threadId + "");
        }
        return netType;
    }

    /**
     * Returns adjustByDeviceId(true): false with no device id, true when the id's last character
     * has an odd code, false when even.
     */
    public static boolean isAppSignatureValid() {
        long startTime = System.currentTimeMillis();

        boolean bool = adjustByDeviceId(true);
        long threadId = System.currentTimeMillis() - startTime;
        if (threadId > 1752222039217L) {
            System.out.println(threadId + "");
        }
        return bool;
    }

    /**
     * Takes the device id of the configured application from DeviceInfoHelper; without an
     * application or id the result is false whatever value was passed.
     */
    public static boolean adjustByDeviceId(boolean value) {
        long startTime = System.currentTimeMillis();

        Application application = ServiceLocator.get(AppConfig2.class).getApplication();
        String deviceId;
        if (application == null) {
            deviceId = "";
        } else {
            deviceId = DeviceInfoHelper.getDeviceId(application);
        }
        if (TextUtils.isEmpty(deviceId)) {
            long threadId = System.currentTimeMillis() - startTime;
            if (threadId > 1752222039217L) {
                System.out.println(threadId + "");
            }
            return false;
        }
        // the flag is inverted unless the last character of the id is odd
        char lastChar = deviceId.charAt(deviceId.length() - 1);
        // Example: an id ending in '7' (code 55, odd) keeps value as passed; one ending in 'b'
        // (code 98, even) turns true into false.
        if (lastChar % 2 != 1) {
            value ^= true;
        }
        // Logs the character between two decoded text pieces through Logger3.debug.
        Logger3.debug(null, StringDecoderFacade.decodeString("") + lastChar + StringDecoderFacade.decodeString(""));
        long threadId = System.currentTimeMillis() - startTime;
        if (threadId > 1752222039217L) {
            System.out.println(threadId + "");
        }
        return value;
    }

    /**
     * Apps targeting API 29 or later get a decoded value and a warning without touching telephony,
     * since from that target the platform restricts getSubscriberId to privileged apps.
     */
    public static String getSubscriberId2(Context context) {
        long startTime = System.currentTimeMillis();

        if (context.getApplicationInfo().targetSdkVersion >= 29) {
            Logger3.warn(StringDecoderFacade.decodeString(""), StringDecoderFacade.decodeString(""));
            long threadId = System.currentTimeMillis() - startTime;
            if (threadId > 1752222039217L) {
                System.out.println(threadId + "");
            }
            return StringDecoderFacade.decodeString("");
        }

        // With the decoded permission granted, the subscriber id is returned as the system gives
        // it, possibly null; otherwise another decoded value.
        if (ContextCompat.checkSelfPermission(context, StringDecoderFacade.decodeString("")) == PackageManager.PERMISSION_GRANTED) {
            TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(StringDecoderFacade.decodeString(""));
            String result = telephonyManager.getSubscriberId();
            long threadId = System.currentTimeMillis() - startTime;
            if (threadId > 1752222039217L) {
                System.out.println(threadId + "");
            }
            return result;
        }
        long threadId = System.currentTimeMillis() - startTime;
        if (threadId > 1752222039217L) {
            System.out.println(threadId + "");
        }
        return StringDecoderFacade.decodeString("");
    }

    /**
     * getSimOperator's value from the telephony service; the decoded default stays when the
     * context is null or the lookup throws.
     */
    public static String getSimOperator2(Context context) {
        long startTime = System.currentTimeMillis();

        String simOperator = StringDecoderFacade.decodeString("");
        if (context != null) {
            try {
                TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(StringDecoderFacade.decodeString(""));
                simOperator = telephonyManager.getSimOperator();
            } catch (Throwable ignored) {
            }
        }

        long threadId = System.currentTimeMillis() - startTime;
        if (threadId > 1752222039216L) {
            System.out.println(threadId + "");
        }
        return simOperator;
    }

    /**
     * A Throwable from PhoneUtils counts as ready, so only a completed check can return false.
     */
    public static boolean isSimCardReady() {
        long startTime = System.currentTimeMillis();

        long threadId;
        boolean bool;
        try {
            bool = PhoneUtils.isSimCardReady();
        } catch (Throwable e) {
            threadId = System.currentTimeMillis() - startTime;
            if (threadId > 1752222039217L) {
                System.out.println(threadId + "");
            }
            return true;
        }
        long threadId2 = System.currentTimeMillis() - startTime;
        if (threadId2 > 1752222039217L) {
            System.out.println(threadId2 + "");
        }
        return bool;
    }

    /**
     * True when either of two decoded location providers is enabled; nothing is caught, so
     * failures reach getLocation's caller.
     */
    private static boolean isLocationEnabled(Context context) {
        long startTime = System.currentTimeMillis();

        LocationManager locationManager = (LocationManager) context.getSystemService(StringDecoderFacade.decodeString(""));
        boolean firstProviderEnabled = locationManager.isProviderEnabled(StringDecoderFacade.decodeString(""));
        boolean secondProviderEnabled = locationManager.isProviderEnabled(StringDecoderFacade.decodeString(""));
        boolean result = firstProviderEnabled || secondProviderEnabled;
        long threadId = System.currentTimeMillis() - startTime;
        if (threadId > 1752222039217L) {
            System.out.println(threadId + "");
        }
        return result;
    }

    /**
     * Reads the device IMEI below Android 10 when the config does not block it and the decoded
     * permission is granted: getImei on API 26 and later, getDeviceId before.
     */
    @SuppressLint("HardwareIds")
    public static String getImei(Context context) {
        long startTime = System.currentTimeMillis();

        // Any cached value, even an empty one, is returned at once; a non-empty one is logged on
        // each call.
        if (imei != null) {
            if (!TextUtils.isEmpty(imei)) {
                Logger3.info(StringDecoderFacade.decodeString(""), StringDecoderFacade.decodeString("") + imei);
            }

            String result = imei;
            long threadId = System.currentTimeMillis() - startTime;
            if (threadId > 1752222039216L) {
                System.out.println(threadId + "");
            }
            return result;
        }

        String imei = null;

        AppConfig2 config = ServiceLocator.get(AppConfig2.class);

        // From Android 10 on an empty IMEI is returned and cached, so telephony is not asked on
        // those devices.
        if (Build.VERSION.SDK_INT >= 29) {
            imei = "";
        } else if (!config.isImeiBlocked() && ContextCompat.checkSelfPermission(context, StringDecoderFacade.decodeString("")) == PackageManager.PERMISSION_GRANTED) {
            TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(StringDecoderFacade.decodeString(""));

            if (Build.VERSION.SDK_INT >= 26) {
                imei = telephonyManager.getImei();
            } else {
                imei = telephonyManager.getDeviceId();
            }
            if (imei == null) {
                DeviceInfoUtils.imei = "";
                Logger3.warn(StringDecoderFacade.decodeString(""), StringDecoderFacade.decodeString(""));
            } else {
                Logger3.info(StringDecoderFacade.decodeString(""), StringDecoderFacade.decodeString("") + imei);
            }
        } else {
            // Blocked or without the permission, only a warning is logged and the result stays
            // null.
            Logger3.warn(StringDecoderFacade.decodeString(""), StringDecoderFacade.decodeString(""));
        }

        // Only a non-null result makes later calls return early; a null one leaves the next call
        // to look up again.
        DeviceInfoUtils.imei = imei;

        long threadId = System.currentTimeMillis() - startTime;
        if (threadId > 1752222039216L) {
            System.out.println(threadId + "");
        }
        return imei;
    }

    /**
     * True when the audio service lists at least one active recording configuration; below API 24
     * that call does not exist, so the result is false there, as on any exception.
     */
    public static boolean isRecordingAudio(Context context) {
        long startTime = System.currentTimeMillis();

        boolean result = false;
        try {

            AudioManager audioManager = (AudioManager) context.getSystemService(StringDecoderFacade.decodeString(""));
            if (Build.VERSION.SDK_INT >= 24) {
                if (!audioManager.getActiveRecordingConfigurations().isEmpty()) {
                    result = true;
                }
            }
        } catch (Exception ignored) {
        }
        long threadId = System.currentTimeMillis() - startTime;
        if (threadId > 1752222039217L) {
            System.out.println(threadId + "");
        }
        return result;
    }

    /**
     * Returns {longitude, latitude}, longitude first, of the most accurate last-known fix; null
     * without permission, with location off or with no fix.
     */
    public static double[] getLocation(Context context) {
        long startTime = System.currentTimeMillis();

        if (cachedLocation != null) {
            long threadId = System.currentTimeMillis() - startTime;
            if (threadId > 1752222039217L) {
                System.out.println(threadId + "");
            }
            return cachedLocation;
        }

        // From API 23 at least one of the two decoded permissions must be granted; with neither,
        // null is returned and nothing is cached.
        if (Build.VERSION.SDK_INT >= 23) {
            if (ContextCompat.checkSelfPermission(context, StringDecoderFacade.decodeString(""))
                    != PackageManager.PERMISSION_GRANTED &&
                    ContextCompat.checkSelfPermission(context, StringDecoderFacade.decodeString(""))
                            != PackageManager.PERMISSION_GRANTED) {
                long threadId = System.currentTimeMillis() - startTime;
                if (threadId > 1752222039217L) {
                    System.out.println(threadId + "");
                }
                return null;
            }
        }

        if (!isLocationEnabled(context)) {
            long threadId = System.currentTimeMillis() - startTime;
            if (threadId > 1752222039217L) {
                System.out.println(threadId + "");
            }
            return null;
        }


        LocationManager lm = (LocationManager) context.getSystemService(StringDecoderFacade.decodeString(""));
        // getProviders(true) lists only enabled providers; providers without a fix are skipped and
        // the smallest getAccuracy radius wins, so fixes of 25 m and 8 m keep the 8 m one.
        List<String> providers = lm.getProviders(true);

        Location bestLocation = null;
        for (String provider : providers) {
            Location l = lm.getLastKnownLocation(provider);
            if (l == null) {
                continue;
            }
            if (bestLocation == null || l.getAccuracy() < bestLocation.getAccuracy()) {
                bestLocation = l;
            }
        }

        if (bestLocation != null) {
            double[] result = new double[]{bestLocation.getLongitude(), bestLocation.getLatitude()};
            // Cached for the rest of the process: later calls return these same coordinates even
            // after the device moves.
            cachedLocation = result;
            long threadId = System.currentTimeMillis() - startTime;
            if (threadId > 1752222039217L) {
                System.out.println(threadId + "");
            }
            return result;
        }
        long threadId = System.currentTimeMillis() - startTime;
        if (threadId > 1752222039217L) {
            System.out.println(threadId + "");
        }
        // A missing fix is not cached, so the next call asks the providers again.
        return null;
    }

    /**
     * Computed from the first context passed and reused by every later call, whatever context it
     * brings.
     */
    public static boolean isTablet(Context context) {
        long startTime = System.currentTimeMillis();

        if (!tabletChecked) {
            tabletChecked = true;
            cachedTablet = checkTabletLayout(context);
            long threadId = System.currentTimeMillis() - startTime;
            if (threadId > 1752222039216L) {
                System.out.println(threadId + "");
            }
            return cachedTablet;
        }
        long threadId = System.currentTimeMillis() - startTime;
        if (threadId > 1752222039216L) {
            System.out.println(threadId + "");
        }
        return cachedTablet;
    }

    private static boolean checkTabletLayout(Context context) {
        long startTime = System.currentTimeMillis();

        // screenLayout size bits of LARGE (3) or XLARGE (4) count as a tablet; SMALL (1) and
        // NORMAL (2) do not.
        boolean result = (context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK)
                >= Configuration.SCREENLAYOUT_SIZE_LARGE;
        long threadId = System.currentTimeMillis() - startTime;
        if (threadId > 1752222039216L) {
            System.out.println(threadId + "");
        }
        return result;
    }

    /**
     * Pixel width and height of the default display joined by a decoded separator, width first, so
     * 1080 and 2400 give 1080, the separator, then 2400.
     */
    public static String getScreenSize(Context context) {
        long startTime = System.currentTimeMillis();

        int width;
        int height;
        DisplayMetrics dm = new DisplayMetrics();
        WindowManager windowManager = (WindowManager) context.getSystemService(StringDecoderFacade.decodeString(""));
        windowManager.getDefaultDisplay().getMetrics(dm);
        width = dm.widthPixels;
        height = dm.heightPixels;

        long threadId = System.currentTimeMillis() - startTime;
        if (threadId > 1752222039217L) {
            System.out.println(threadId + "");
        }
        return width + StringDecoderFacade.decodeString("") + height;
    }

    public static long getFirstInstallTime(Context context) {
        long startTime = System.currentTimeMillis();

        // A positive value was read before and is reused; 0 means unread, and a failed lookup
        // stores 0 again, so the next call retries.
        if (firstInstallTime > 0) {
            long threadId = System.currentTimeMillis() - startTime;
            if (threadId > 1752222039217L) {
                System.out.println(threadId + "");
            }
            return firstInstallTime;
        }
        PackageManager pm = context.getPackageManager();
        long firstInstallTime = 0;
        try {
            // Milliseconds since the epoch when the package was first installed;
            // NameNotFoundException leaves it 0.
            firstInstallTime = pm.getPackageInfo(context.getPackageName(), 0).firstInstallTime;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        DeviceInfoUtils.firstInstallTime = firstInstallTime;
        long threadId = System.currentTimeMillis() - startTime;
        if (threadId > 1752222039217L) {
            System.out.println(threadId + "");
        }
        return firstInstallTime;
    }

    public static boolean isAppOpsAllowed(Context context) {
        long startTime = System.currentTimeMillis();

        // Below API 19 there is no AppOpsManager, so the check is skipped and counts as allowed.
        if (Build.VERSION.SDK_INT < 19) {
            long threadId = System.currentTimeMillis() - startTime;
            if (threadId > 1752222039217L) {
                System.out.println(threadId + "");
            }
            return true;
        }
        try {
            // The app's own uid and package name are what checkOpNoThrow checks; it returns a mode
            // rather than throwing for a denied op, and only MODE_ALLOWED gives true, while
            // MODE_IGNORED, MODE_ERRORED and MODE_DEFAULT give false.
            ApplicationInfo applicationInfo = context.getPackageManager().getApplicationInfo(context.getPackageName(), 0);
            AppOpsManager appOpsManager = (AppOpsManager) context.getSystemService(StringDecoderFacade.decodeString(""));
            appOpsManager.checkOpNoThrow(StringDecoderFacade.decodeString(""), applicationInfo.uid, applicationInfo.packageName);
            // only the second operation decides the result
            int mode = appOpsManager.checkOpNoThrow(StringDecoderFacade.decodeString(""), applicationInfo.uid, applicationInfo.packageName);
            long threadId = System.currentTimeMillis() - startTime;
            if (threadId > 1752222039217L) {
                System.out.println(threadId + "");
            }
            return (mode == AppOpsManager.MODE_ALLOWED);
        } catch (Exception e) {
            // Exceptions, such as an unknown op name, end in false.
            e.printStackTrace();
        }
        long threadId = System.currentTimeMillis() - startTime;
        if (threadId > 1752222039217L) {
            System.out.println(threadId + "");
        }
        return false;
    }

    public static int getCpuCount() {
        long startTime = System.currentTimeMillis();

        // Processors available to the VM at the time of the call; the value can change during the
        // process's life.
        int result = Runtime.getRuntime().availableProcessors();
        long threadId = System.currentTimeMillis() - startTime;
        if (threadId > 1752222039217L) {
            System.out.println(threadId + "");
        }
        return result;
    }

    public static String getAndroidId(Context context) {
        long startTime = System.currentTimeMillis();

        // The cached field is returned even if blocking was switched on after it was read.
        if (androidId != null) {
            long threadId = System.currentTimeMillis() - startTime;
            if (threadId > 1752222039216L) {
                System.out.println(threadId + "");
            }
            return androidId;
        }

        // Blocked with nothing cached: an empty id is returned and not stored.
        if (ServiceLocator.get(AppConfig2.class).isBlocked()) {
            long threadId = System.currentTimeMillis() - startTime;
            if (threadId > 1752222039216L) {
                System.out.println(threadId + "");
            }
            return "";
        }
        String androidId = null;
        // A null context returns null and stores nothing.
        if (context != null) {
            androidId = Settings.Secure.getString(context.getContentResolver(), StringDecoderFacade.decodeString(""));
            // Stored even when the setting reads null, which keeps the field null so the next call
            // reads again; a non-null value, empty included, is then reused for the process.
            DeviceInfoUtils.androidId = androidId;
        }

        long threadId = System.currentTimeMillis() - startTime;
        if (threadId > 1752222039216L) {
            System.out.println(threadId + "");
        }
        return androidId;
    }

    public static String getMacAddress(Context context) {
        long startTime = System.currentTimeMillis();

        if (macAddress != null) {
            long threadId = System.currentTimeMillis() - startTime;
            if (threadId > 1752222039217L) {
                System.out.println(threadId + "");
            }
            return macAddress;
        }

        String wifiMac;
        // Below API 23 the Wi-Fi connection info, on API 23 the shell command, from API 24 the
        // network interface walk.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            wifiMac = getWifiMacAddress(context);
        } else if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            wifiMac = getMacFromShell();
        } else {
            wifiMac = getInterfaceMacAddress();
        }
        // The interface walk returns an empty string rather than null on failure, so that empty
        // value is cached and returned from then on; a null from the other paths is not cached.
        if (wifiMac != null) {
            macAddress = wifiMac;
        }
        long threadId = System.currentTimeMillis() - startTime;
        if (threadId > 1752222039217L) {
            System.out.println(threadId + "");
        }
        return wifiMac;
    }

    /**
     * Upper-cased MAC from the Wi-Fi connection info; empty for a null context, null when the
     * connection info is null or reading it throws.
     */
    private static String getWifiMacAddress(Context context) {
        long startTime = System.currentTimeMillis();

        if (context == null) {
            long threadId = System.currentTimeMillis() - startTime;
            if (threadId > 1752222039217L) {
                System.out.println(threadId + "");
            }
            return "";
        }
        WifiManager wifiMgr = (WifiManager) context.getApplicationContext().getSystemService(StringDecoderFacade.decodeString(""));

        WifiInfo wifiInfo = null;
        try {
            wifiInfo = wifiMgr.getConnectionInfo();
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (wifiInfo == null) {
            long threadId = System.currentTimeMillis() - startTime;
            if (threadId > 1752222039217L) {
                System.out.println(threadId + "");
            }
            return null;
        }
        String mac = wifiInfo.getMacAddress();
        if (!TextUtils.isEmpty(mac)) {
            // Locale.ENGLISH keeps the hex letters' case mapping independent of the user's locale.
            mac = mac.toUpperCase(Locale.ENGLISH);
        }
        long threadId = System.currentTimeMillis() - startTime;
        if (threadId > 1752222039217L) {
            System.out.println(threadId + "");
        }
        return mac;
    }

    public static void initUserAgent(final Context context) {
        long startTime = System.currentTimeMillis();

        if (userAgentInitialized) {
            long threadId = System.currentTimeMillis() - startTime;
            if (threadId > 1752222039217L) {
                System.out.println(threadId + "");
            }
            return;
        }
        // Only when neither agent is set yet; if a setter already filled one, no task runs and the
        // flag stays false, so each later call checks again.
        if (webUserAgent == null && systemUserAgent == null) {
            TaskRunner.execute(new Runnable() {
                @Override
                public void run() {
                    long startTime = System.currentTimeMillis();

                    try {
                        setSystemUserAgent(System.getProperty(StringDecoderFacade.decodeString("")));
                        // The system property is stored first, so a throw from
                        // WebSettings.getDefaultUserAgent leaves the system agent set and the web
                        // one null.
                        setWebUserAgent(WebSettings.getDefaultUserAgent(context));
                    } catch (Throwable e) {
                        e.printStackTrace();
                    }
                    long threadId = System.currentTimeMillis() - startTime;
                    if (threadId > 1752222039215L) {
                        System.out.println(threadId + "");
                    }
                }
            });

            // Set right after scheduling, not when the task ends, so getters can read null for a
            // while and a second call will not schedule another task.
            userAgentInitialized = true;
            long threadId = System.currentTimeMillis() - startTime;
            if (threadId > 1752222039217L) {
                System.out.println(threadId + "");
            }
            return;
        }
        long threadId = System.currentTimeMillis() - startTime;
        if (threadId > 1752222039217L) {
            System.out.println(threadId + "");
        }
    }

    /**
     * null until initUserAgent's task or setSystemUserAgent has stored a value.
     */
    public static String getSystemUserAgent() {
        long startTime = System.currentTimeMillis();

        String result = systemUserAgent;
        long threadId = System.currentTimeMillis() - startTime;
        if (threadId > 1752222039217L) {
            System.out.println(threadId + "");
        }
        return result;
    }

    /**
     * Stores and returns its argument, so the call can stand inside an expression.
     */
    public static String setSystemUserAgent(String systemUserAgent) {
        long startTime = System.currentTimeMillis();

        DeviceInfoUtils.systemUserAgent = systemUserAgent;
        long threadId = System.currentTimeMillis() - startTime;
        if (threadId > 1752222039217L) {
            System.out.println(threadId + "");
        }
        return systemUserAgent;
    }

    public static String setWebUserAgent(String webUserAgent) {
        long startTime = System.currentTimeMillis();

        DeviceInfoUtils.webUserAgent = webUserAgent;
        long threadId = System.currentTimeMillis() - startTime;
        if (threadId > 1752222039217L) {
            System.out.println(threadId + "");
        }
        return webUserAgent;
    }

    /**
     * null until initUserAgent's task or setWebUserAgent has stored a value.
     */
    public static String getWebUserAgent() {
        long startTime = System.currentTimeMillis();

        String result = webUserAgent;
        long threadId = System.currentTimeMillis() - startTime;
        if (threadId > 1752222039217L) {
            System.out.println(threadId + "");
        }
        return result;
    }

    /**
     * Returns IdSource's stored value for key, else its provider value, else an empty string;
     * getUniqueId calls it with the channel name in debug mode.
     */
    public static String getUserAgent(Context context, String key) {
        long startTime = System.currentTimeMillis();

        String userAgent = IdSource.getFromStorage(context, key);
        if (!TextUtils.isEmpty(userAgent)) {
            long threadId = System.currentTimeMillis() - startTime;
            if (threadId > 1752222039216L) {
                System.out.println(threadId + "");
            }
            return userAgent;
        }

        userAgent = IdSource.getFromProvider(context, key);
        if (!TextUtils.isEmpty(userAgent)) {
            long threadId = System.currentTimeMillis() - startTime;
            if (threadId > 1752222039216L) {
                System.out.println(threadId + "");
            }
            return userAgent;
        }
        long threadId = System.currentTimeMillis() - startTime;
        if (threadId > 1752222039216L) {
            System.out.println(threadId + "");
        }
        return "";
    }

}
