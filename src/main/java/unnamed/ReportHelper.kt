/*
 * Reads device facts through Android system services: the network transport and signal level from
 * ConnectivityManager, the battery percentage from the sticky battery broadcast, and the app's
 * version name and code from PackageManager, along with the platform SDK level.
 */
package unnamed

import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.BatteryManager
import android.os.Build

/** The device facts that the app's registration and request headers report. */
object ReportHelper {

    /** "wifi", "mobile" or "none" (no network or it can't be read). */
    @JvmStatic
    fun getNetworkName(context: Context): String {
        // Without a ConnectivityManager, the answer is "none".
        val manager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager ?: return "none"
        val caps = try {
            // With no active network the capabilities are null, and a SecurityException (no
            // network-state permission) also ends as "none".
            manager.getNetworkCapabilities(manager.activeNetwork)
        } catch (e: SecurityException) {
            null
        } ?: return "none"
        // Wi-Fi is checked first, so a network that has both transports reports "wifi".
        return when {
            caps.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) -> "wifi"
            caps.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) -> "mobile"
            else -> "none"
        }
    }

    /** The signal level 0..4 of the network's strength (dBm) as the system reports it (0 when unknown). */
    @JvmStatic
    fun getSignalLevel(context: Context): Int {
        val manager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager ?: return 0
        val strength = try {
            // Any failure along the way, including a missing network or permission, gives 0.
            manager.getNetworkCapabilities(manager.activeNetwork)?.signalStrength
        } catch (e: SecurityException) {
            null
        } ?: return 0
        // calculateSignalLevel with 5 levels maps the strength to 0..4.
        @Suppress("DEPRECATION")
        return if (strength == NetworkCapabilities.SIGNAL_STRENGTH_UNSPECIFIED) 0
        else android.net.wifi.WifiManager.calculateSignalLevel(strength, 5)
    }

    /** The battery level in percent (-1 when unknown). */
    @JvmStatic
    fun getBatteryLevel(): Int {
        // Registering with a null receiver only returns the last sticky battery intent; nothing is
        // registered.
        val intent = AppHelper.getContext()
            .registerReceiver(null, IntentFilter(Intent.ACTION_BATTERY_CHANGED)) ?: return -1
        val level = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, -1)
        val scale = intent.getIntExtra(BatteryManager.EXTRA_SCALE, -1)
        // Integer math, so level 45 at scale 50 gives 90, and level 2 at scale 3 gives 66.
        return if (level < 0 || scale <= 0) -1 else level * 100 / scale
    }

    /**
     * A missing version name becomes "".
     */
    @JvmStatic
    fun getVersionName(context: Context): String =
        context.packageManager.getPackageInfo(context.packageName, 0).versionName ?: ""

    /**
     * longVersionCode joins the major and minor version codes into one long.
     */
    @JvmStatic
    fun getVersionCode(context: Context): Long =
        context.packageManager.getPackageInfo(context.packageName, 0).longVersionCode

    @JvmStatic
    fun getSdkVersion(): Int = Build.VERSION.SDK_INT
}
