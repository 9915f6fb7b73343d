package unnamed

import android.app.WallpaperManager
import android.content.Context
import com.blankj.utilcode.util.SPUtils
import com.dalritro.pipi.wallpaper.magic.MagicWallpaperService

/**
 * The magic wallpaper's materials: the element pictures (cached files) of the magic the user picked, kept in
 * the preferences so the wallpaper service finds them, and whether the magic wallpaper already runs.
 */
object MagicMaterialManager {
    private const val KEY_ELEMENTS = "magic_wallpaper_elements"
    private const val KEY_VERSION = "magic_wallpaper_version"
    private const val SEPARATOR = "\n"

    /** Keeps the element files of the magic to show next. */
    fun setElements(paths: List<String>) {
        SPUtils.getInstance().put(KEY_ELEMENTS, paths.joinToString(SEPARATOR))
    }

    fun getElements(): List<String> =
        SPUtils.getInstance().getString(KEY_ELEMENTS, "").split(SEPARATOR).filter { it.isNotEmpty() }

    /** Bumped each time new elements are applied; a running renderer reloads when it changes. */
    fun getVersion(): Int = SPUtils.getInstance().getInt(KEY_VERSION, 0)

    /** True when this app's magic wallpaper is the live wallpaper now: new elements then need no system chooser. */
    fun isMagicReady(context: Context): Boolean {
        val info = WallpaperManager.getInstance(context).wallpaperInfo ?: return false
        return info.packageName == context.packageName && info.serviceName == MagicWallpaperService::class.java.name
    }

    /** Hands the picked elements to the running wallpaper. */
    fun consumeMagicChance() {
        SPUtils.getInstance().put(KEY_VERSION, getVersion() + 1)
    }
}
