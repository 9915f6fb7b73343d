package unnamed

import android.app.Activity
import android.app.WallpaperManager
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import com.blankj.utilcode.util.SPUtils
import com.dalritro.pipi.wallpaper.gravity.core3.GravityWallpaperService
import org.json.JSONObject

/**
 * Setting a gravity (4D) wallpaper: the theme's two JSON descriptions and its folder are kept for
 * GravityWallpaperService; when the 4D wallpaper is not the live wallpaper yet, the system's live wallpaper
 * preview is opened for it.
 */
object SystemPreviewHelper {
    private const val KEY_MAIN = "gravity_wallpaper_main_json"
    private const val KEY_DETAIL = "gravity_wallpaper_detail_json"
    private const val KEY_DIR = "gravity_wallpaper_dir"

    class PreviewState(val mainJson: JSONObject, val detailJson: JSONObject, val themeDir: String)

    /** True when the 4D wallpaper already runs: a new theme then only needs to be kept. */
    fun isPreviewSupported(context: Context): Boolean {
        val info = WallpaperManager.getInstance(context).wallpaperInfo ?: return false
        return info.packageName == context.packageName &&
            info.serviceName == GravityWallpaperService::class.java.name
    }

    fun checkPreviewState(activity: Activity, requestCode: Int, state: PreviewState) {
        SPUtils.getInstance().put(KEY_MAIN, state.mainJson.toString())
        SPUtils.getInstance().put(KEY_DETAIL, state.detailJson.toString())
        SPUtils.getInstance().put(KEY_DIR, state.themeDir)
        if (isPreviewSupported(activity)) return
        val intent = Intent(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER)
        intent.putExtra(
            WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT,
            ComponentName(activity, GravityWallpaperService::class.java)
        )
        activity.startActivityForResult(intent, requestCode)
    }

    /** The theme kept last, or null when none was set. */
    fun savedState(): PreviewState? {
        val main = SPUtils.getInstance().getString(KEY_MAIN, "")
        val detail = SPUtils.getInstance().getString(KEY_DETAIL, "")
        if (main.isEmpty() || detail.isEmpty()) return null
        return PreviewState(JSONObject(main), JSONObject(detail), SPUtils.getInstance().getString(KEY_DIR, ""))
    }
}
