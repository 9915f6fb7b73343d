package unnamed

import com.blankj.utilcode.util.ThreadUtils
import com.dalritro.pipi.wallpaper.touch_wallpaper.TouchWallpaperBean
import com.dalritro.pipi.wallpaper.touch_wallpaper.TouchWallpaperRenderer
import java.io.File
import java.net.HttpURLConnection
import java.net.URL

/**
 * Fetches a touch wallpaper's two pictures (its cover and its background) into the cache files the renderer reads
 * them from (WallpaperHelper.getCachePath / getCacheFilePath). Pictures already there are not fetched again.
 * The callback runs on the main thread with the wallpaper.
 */
class DetailLoader(
    private val bean: TouchWallpaperBean,
    private val callback: PayCallback<TouchWallpaperBean, TouchWallpaperBean>
) {

    fun load() {
        ThreadUtils.executeByIo(object : ThreadUtils.SimpleTask<Boolean>() {
            override fun doInBackground(): Boolean =
                fetch(bean.coverUrl, WallpaperHelper.getCachePath(bean.id + TouchWallpaperRenderer.COVER)) &&
                    fetch(bean.bgUrl, WallpaperHelper.getCacheFilePath(bean.id + TouchWallpaperRenderer.BACKGROUND))

            override fun onSuccess(result: Boolean) {
                if (result) callback.onSuccess(bean) else callback.onFailure(bean)
            }

            override fun onFail(t: Throwable?) {
                callback.onFailure(bean)
            }
        })
    }

    private fun fetch(url: String, path: String): Boolean {
        val file = File(path)
        if (file.isFile && file.length() > 0) return true
        if (url.isEmpty()) return false
        file.parentFile?.mkdirs()
        val connection = URL(url).openConnection() as HttpURLConnection
        try {
            if (connection.responseCode !in 200..299) return false
            val part = File("$path.part")
            connection.inputStream.use { input -> part.outputStream().use { input.copyTo(it) } }
            if (!part.renameTo(file)) {
                part.delete()
                return false
            }
        } finally {
            connection.disconnect()
        }
        return file.length() > 0
    }
}
