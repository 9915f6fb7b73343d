package com.pipi.wallpaper.base

import android.annotation.SuppressLint
import android.content.Context
import android.os.Build
import android.provider.Settings
import android.telephony.TelephonyManager
import com.blankj.utilcode.util.Utils
import java.util.Locale
import java.util.UUID

/**
 * The device facts the app sends with its requests: ids, model, screen, carrier and locale.
 * The device id is the Android id, or else an id made once for this install and kept in its preferences;
 * no OAID is available (the OAID SDK is not part of the build), so [getOaid] answers "".
 */
object DeviceInformation {

    private const val PREFS = "device_information"
    private const val KEY_INSTALL_ID = "install_id"

    private val context: Context get() = Utils.getApp()

    @get:JvmName("deviceIdValue")
    val deviceId: String get() = getDeviceId()

    @JvmStatic
    fun getDeviceId(): String {
        val androidId = getAndroidId()
        if (androidId.isNotEmpty()) return androidId
        val prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE)
        return prefs.getString(KEY_INSTALL_ID, null) ?: UUID.randomUUID().toString().also {
            prefs.edit().putString(KEY_INSTALL_ID, it).apply()
        }
    }

    @SuppressLint("HardwareIds")
    @JvmStatic
    fun getAndroidId(): String =
        Settings.Secure.getString(context.contentResolver, Settings.Secure.ANDROID_ID) ?: ""

    @JvmStatic fun getOaid(): String = ""
    @JvmStatic fun getModel(): String = Build.MODEL ?: ""
    @JvmStatic fun getBrand(): String = Build.BRAND ?: ""
    @JvmStatic fun getManufacturer(): String = Build.MANUFACTURER ?: ""
    @JvmStatic fun getOsVersion(): String = Build.VERSION.RELEASE ?: ""
    @JvmStatic fun getPackageName(): String = context.packageName
    @JvmStatic fun getLanguage(): String = Locale.getDefault().language
    @JvmStatic fun getRegion(): String = Locale.getDefault().country

    @JvmStatic
    fun getScreenSize(): String {
        val metrics = context.resources.displayMetrics
        return "${metrics.widthPixels}x${metrics.heightPixels}"
    }

    @JvmStatic
    fun getCarrier(): String {
        val tm = context.getSystemService(Context.TELEPHONY_SERVICE) as? TelephonyManager
        return tm?.networkOperatorName ?: ""
    }

    /** One line for the user to copy into feedback: brand, model, Android version and device id. */
    @JvmStatic
    fun getDeviceInfo(): String = "${getBrand()} ${getModel()} Android ${getOsVersion()} ${getDeviceId()}"
}
