/*
 * Tracks which TouchWallpaperBean the preview and desktop renderers should show, and checks
 * whether this app's TouchWallpaperService is the current live wallpaper. When it is not, it
 * launches an activity for result. Beans live only in process memory and are handed out by
 * renderer type through getBean. applyWallpaper stores the desktop bean in both branches, so
 * getBean(DESKTOP_WALLPAPER) returns it afterwards. The path helpers build file paths under the
 * external cache directory.
 */
package unnamed

import android.app.Activity
import android.app.WallpaperManager
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.text.TextUtils
import com.blankj.utilcode.util.SPUtils
import com.dalritro.pipi.wallpaper.MainApplication
import com.dalritro.pipi.wallpaper.touch_wallpaper.TouchWallpaperBean
import com.dalritro.pipi.wallpaper.touch_wallpaper.TouchWallpaperRenderer
import com.dalritro.pipi.wallpaper.touch_wallpaper.TouchWallpaperService
import java.io.File

object WallpaperHelper {

    /**
     * Both start null, so getBean returns null until the matching setter runs. Values are lost
     * when the process ends.
     */
    private var desktopBean: TouchWallpaperBean? = null
    private var previewBean: TouchWallpaperBean? = null

    fun getBean(type: TouchWallpaperRenderer.Type): TouchWallpaperBean? {
        // The when covers both Type values with no else branch, so adding a Type constant would
        // stop this from compiling.
        return when (type) {
            TouchWallpaperRenderer.Type.PREVIEW -> previewBean
            TouchWallpaperRenderer.Type.DESKTOP_WALLPAPER -> desktopBean
        }
    }

    fun setPreviewBean(bean: TouchWallpaperBean) {
        previewBean = bean
    }

    fun setDesktopBean(bean: TouchWallpaperBean) {
        desktopBean = bean
    }

    fun isWallpaperSet(): Boolean {
        // Reads a stored boolean through SPUtils and returns false when no value is saved.
        return SPUtils.getInstance().getBoolean(StringDecoder.decode(""), false)
    }

    fun isTouchWallpaperActive(context: Context): Boolean {
        val wallpaperManager =
            context.getSystemService(StringDecoder.decode("")) as WallpaperManager
        val wallpaperInfo = wallpaperManager.wallpaperInfo
        // This is true only when a live wallpaper is set, its package is this app's and its
        // service class is TouchWallpaperService. A static wallpaper gives null info and so false.
        return (null != wallpaperInfo
                && TextUtils.equals(context.getPackageName(), wallpaperInfo!!.getPackageName())
                && TextUtils.equals(
            wallpaperInfo!!.serviceName,
            TouchWallpaperService::class.java.name
        ))
    }

    fun applyWallpaper(activity: Activity, bean: TouchWallpaperBean, function: (Int) -> Unit){
        // When the wallpaper is already active, the bean is stored and the callback receives 1 at
        // once.
        if (isTouchWallpaperActive(activity)) {
            setDesktopBean(bean)
            function(1)
        } else {
            setDesktopBean(bean)
            // In this branch the callback is not called. The outcome returns to the activity's
            // onActivityResult under request code 300.
            ForegroundAdTracker.enableLaunchAd()
            val intent = Intent(StringDecoder.decode(""))
            // The extra carries this app's TouchWallpaperService component.
            intent.putExtra(
                StringDecoder.decode(""),
                ComponentName(activity, TouchWallpaperService::class.java)
            )
            activity.startActivityForResult(intent, 300)
        }
    }

    fun getCachePath(fileName: String): String {
        val cacheDir =
            MainApplication.getAppInstance()?.applicationContext?.externalCacheDir?.absolutePath
        // The path is the cache directory, two fixed segments, then fileName between a fixed
        // prefix and suffix.
        return cacheDir + File.separator + StringDecoder.decode("") + File.separator + StringDecoder.decode("") + fileName + StringDecoder.decode("")
    }

    fun getCacheFilePath(fileName: String): String {
        val cacheDir =
            MainApplication.getAppInstance()?.applicationContext?.externalCacheDir?.absolutePath
        // Builds a path of the same shape as getCachePath.
        return cacheDir + File.separator + StringDecoder.decode("") + File.separator + StringDecoder.decode("") + fileName + StringDecoder.decode("")
    }

}
