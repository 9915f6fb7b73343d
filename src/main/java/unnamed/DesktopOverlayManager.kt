/*
 * Keeps a per-day tap counter in the desktop_overlay preferences and flashes views above other
 * apps for a few seconds. The counter is stored beside its day, so a new day reads as zero without
 * any reset step. Both showing methods go through canDrawOverlays first; when the permission is
 * missing it opens the system screen and drops the request, so nothing shows until a later call
 * after the user grants it. showOverlay then adds an untouchable window and schedules its removal
 * on the main looper.
 */
package unnamed

import android.content.Context
import android.content.Intent
import android.graphics.PixelFormat
import android.net.Uri
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.provider.Settings
import android.view.WindowManager
import android.widget.ImageView
import android.widget.TextView
import com.dalritro.pipi.wallpaper.widget_new.widget_view.EditConfig
import com.blankj.utilcode.util.SPUtils
import com.dalritro.pipi.wallpaper.widget_new.utils.CustomAvatarEnum
import com.dalritro.pipi.wallpaper.widget_new.utils.SpecialEffects
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * Desktop overlays of the creative widgets: the special effects shown over the home screen (after the overlay
 * permission), the wooden fish's tap count of the day and the built-in avatars.
 */
object DesktopOverlayManager {
    val instance: DesktopOverlayManager get() = this

    private const val SP_NAME = "desktop_overlay"
    private const val KEY_TAP_DAY = "tap_day"
    private const val KEY_TAP_COUNT = "tap_count"
    private const val EFFECT_MILLIS = 3000L

    /**
     * The day as yyyyMMdd in the device's default time zone; Locale.US keeps the digits ASCII
     * under any user locale, so stored and fresh strings compare equal.
     */
    private fun today() = SimpleDateFormat("yyyyMMdd", Locale.US).format(Date())

    fun getTodayCount(): Int {
        val sp = SPUtils.getInstance(SP_NAME)
        // A count saved on an earlier day reads as 0, and so does a missing day entry, since it
        // cannot equal today's string.
        return if (sp.getString(KEY_TAP_DAY) == today()) sp.getInt(KEY_TAP_COUNT, 0) else 0
    }

    fun incrementTodayCount() {
        // The first tap of a new day gives 1, because the stale count reads as 0.
        val count = getTodayCount() + 1
        SPUtils.getInstance(SP_NAME).put(KEY_TAP_DAY, today())
        SPUtils.getInstance(SP_NAME).put(KEY_TAP_COUNT, count)
    }

    /**
     * Exact, case-sensitive match on resName; null when no avatar has it.
     */
    fun findCustomAvatar(resName: String): CustomAvatarEnum? = CustomAvatarEnum.values().firstOrNull { it.resName == resName }

    fun getDefaultEffects(): List<SpecialEffects> = SpecialEffects.values().toList()

    /** Shows the desktop audio widget's message over the home screen for a moment, or asks for the overlay permission first. */
    fun showAudioMessageWithPermission(context: Context, setting: EditConfig.DesktopAudioSetting) {
        // Without the permission this returns after the settings screen was opened; the message is
        // not kept for later.
        if (!canDrawOverlays(context)) return
        val view = TextView(context.applicationContext).apply {
            text = setting.componentText + "\n" + setting.messageText
            // 0xCC000000 is black at alpha 204 of 255, about 80% opaque; the Long literal needs
            // toInt() to become an ARGB Int.
            setBackgroundColor(0xCC000000.toInt())
            setTextColor(0xFFFFFFFF.toInt())
            setPadding(32, 24, 32, 24)
        }
        showOverlay(context, view, WindowManager.LayoutParams.WRAP_CONTENT)
    }

    private fun canDrawOverlays(context: Context): Boolean {
        // Below Android 6 the overlay permission comes with the install, so only newer versions
        // are checked; FLAG_ACTIVITY_NEW_TASK lets a non-activity context start the settings
        // screen.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !Settings.canDrawOverlays(context)) {
            context.startActivity(
                Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse("package:" + context.packageName))
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            )
            return false
        }
        return true
    }

    private fun showOverlay(context: Context, view: android.view.View, size: Int) {
        val manager = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        // Android 8 and later need TYPE_APPLICATION_OVERLAY for app windows over other apps; older
        // versions take TYPE_PHONE.
        @Suppress("DEPRECATION")
        val type = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
        else WindowManager.LayoutParams.TYPE_PHONE
        // The same size is used for width and height; NOT_FOCUSABLE and NOT_TOUCHABLE let keys and
        // touches pass to the apps below, and TRANSLUCENT keeps the view's alpha.
        val params = WindowManager.LayoutParams(
            size, size, type,
            WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE or WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
            PixelFormat.TRANSLUCENT
        )
        manager.addView(view, params)
        // Removal runs on the main looper after EFFECT_MILLIS (3000 ms) whichever thread called;
        // no handle is kept, so a shown overlay cannot be taken down sooner.
        Handler(Looper.getMainLooper()).postDelayed({ manager.removeView(view) }, EFFECT_MILLIS)
    }

    /** Shows the named effect over the home screen for a moment, or asks for the overlay permission first. */
    fun showEffectOrRequestPermission(context: Context, effectName: String) {
        // An unknown effect name returns before the permission check, so it never opens the
        // settings screen.
        val effect = SpecialEffects.values().firstOrNull { it.effectName == effectName } ?: return
        if (!canDrawOverlays(context)) return
        val view = ImageView(context.applicationContext).apply {
            setImageResource(effect.resId)
            scaleType = ImageView.ScaleType.CENTER_CROP
        }
        // MATCH_PARENT fills the screen, and CENTER_CROP scales the picture to cover it, cropping
        // what overflows.
        showOverlay(context, view, WindowManager.LayoutParams.MATCH_PARENT)
    }
}
