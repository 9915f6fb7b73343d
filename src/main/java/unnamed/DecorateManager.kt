package unnamed

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.provider.Settings
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.SPUtils

/**
 * The decoration overlay's settings: the wallpaper it shows, where (lock screen, home screen) and how
 * opaque, kept in their own preferences for the decoration's accessibility service to read; and the
 * accessibility permission that service needs.
 */
object DecorateManager {

    private const val SERVICE = "com.dalritro.pipi.wallpaper.decorate.DecorateAccessibilityService"
    private const val KEY_WALLPAPER = "wallpaper"
    private const val KEY_LOCK = "lock_screen"
    private const val KEY_HOME = "home_screen"
    private const val KEY_OPACITY = "opacity"

    private val prefs: SPUtils get() = SPUtils.getInstance("decorate")
    private var permissionCallback: Callback3<Int>? = null

    /** Whether the decoration's accessibility service is switched on in the system settings. */
    @JvmStatic
    fun isAccessibilityEnabled(context: Context): Boolean {
        val enabled = Settings.Secure.getString(
            context.contentResolver, Settings.Secure.ENABLED_ACCESSIBILITY_SERVICES
        ) ?: return false
        val name = context.packageName + "/" + SERVICE
        return enabled.split(':').any { it.equals(name, true) || it.equals(context.packageName + "/.decorate.DecorateAccessibilityService", true) }
    }

    @JvmStatic
    fun openAccessibilitySettings(context: Context) {
        val intent = Intent(Settings.ACTION_ACCESSIBILITY_SETTINGS)
        if (context !is Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        context.startActivity(intent)
    }

    /** Opens the accessibility settings; [callback] gets 1 when the permission is granted, 0 when not. */
    @JvmStatic
    fun requestPermission(activity: Activity, callback: Callback3<Int>) {
        if (isAccessibilityEnabled(activity)) {
            callback.call(1)
            return
        }
        permissionCallback = callback
        openAccessibilitySettings(activity)
    }

    @JvmStatic
    fun notifyPermissionGranted() {
        permissionCallback?.call(1)
        permissionCallback = null
    }

    @JvmStatic
    fun notifyPermissionFailed() {
        permissionCallback?.call(0)
        permissionCallback = null
    }

    /** Keeps [wallpaper] (as JSON) as the one the decoration shows. */
    @JvmStatic
    fun saveWallpaper(context: Context, wallpaper: Any) {
        prefs.put(KEY_WALLPAPER, GsonUtils.toJson(wallpaper))
    }

    /** The JSON of the wallpaper the decoration shows, "" when none was set. */
    @JvmStatic
    fun getWallpaperJson(): String = prefs.getString(KEY_WALLPAPER, "")

    @JvmStatic fun setLockScreenEnabled(enabled: Boolean) = prefs.put(KEY_LOCK, enabled)
    @JvmStatic fun isLockScreenEnabled(): Boolean = prefs.getBoolean(KEY_LOCK, false)
    @JvmStatic fun setHomeScreenEnabled(enabled: Boolean) = prefs.put(KEY_HOME, enabled)
    @JvmStatic fun isHomeScreenEnabled(): Boolean = prefs.getBoolean(KEY_HOME, false)
    @JvmStatic fun setOpacity(opacity: Int) = prefs.put(KEY_OPACITY, opacity)
    @JvmStatic fun getOpacity(): Int = prefs.getInt(KEY_OPACITY, 100)

    @get:JvmName("opacityValue")
    val opacity: Int get() = getOpacity()

    /**
     * At start: the decoration runs in its accessibility service, which the system starts when it is
     * switched on; with a wallpaper set and the service on, the decoration shows by itself. Reports whether
     * it will show.
     */
    @JvmStatic
    fun startDecorateIfEnabled(context: Context): Boolean =
        getWallpaperJson().isNotEmpty() && (isLockScreenEnabled() || isHomeScreenEnabled()) &&
            isAccessibilityEnabled(context)
}
