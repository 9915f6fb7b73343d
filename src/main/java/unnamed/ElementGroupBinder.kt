/*
 * Makes sure a landing wallpaper's source image is stored as a file in the app cache folder, then
 * tells the callback by the wallpaper's id. A non-empty file already there is reported at once, on
 * the caller's thread. Otherwise OkHttp fetches the image on its own thread and streams it into
 * that file, and the outcome is posted back to the main thread.
 */
package unnamed

import android.os.Handler
import android.os.Looper
import com.dalritro.pipi.wallpaper.detail.WallPaperModuleHelper
import com.dalritro.pipi.wallpaper.home.bean.LandingBean
import okhttp3.Call
import okhttp3.Callback
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import java.io.File
import java.io.IOException

/**
 * 预览落地壁纸前的准备：把它的底图下载到预览要读的位置（与 ElementProvider 的当前路径一致），完成后回调
 */
class ElementGroupBinder(private val callback: ElementGroupCallback) {

    private val mainHandler = Handler(Looper.getMainLooper())

    fun bind(bean: LandingBean) {
        val key = if (bean.make) bean.id.toString() + StringDecoder.decode("") else bean.id.toString()
        val file = File(WallPaperModuleHelper.getAppCacheSubDirA() + key + StringDecoder.decode(""))
        // A zero-length file counts as missing and is fetched again, so an empty leftover never
        // passes for a finished image.
        if (file.exists() && file.length() > 0) {
            callback.onSuccess(bean.id)
            return
        }
        val url = bean.sourceImage
        if (url.isNullOrEmpty()) {
            callback.onError(bean.id)
            return
        }
        val request = try {
            Request.Builder().url(url).build()
        } catch (e: IllegalArgumentException) {
            callback.onError(bean.id)
            return
        }
        client.newCall(request).enqueue(object : Callback {
            override fun onFailure(call: Call, e: IOException) {
                mainHandler.post { callback.onError(bean.id) }
            }

            override fun onResponse(call: Call, response: Response) {
                val saved = try {
                    response.use {
                        val body = it.body
                        if (!it.isSuccessful || body == null) return@use false
                        file.parentFile?.mkdirs()
                        file.outputStream().use { out -> body.byteStream().copyTo(out) }
                        true
                    }
                } catch (e: IOException) {
                    // A failed read or write can leave a partial file, so it is deleted here;
                    // otherwise the check at the top would take it as done next time. A non-2xx
                    // answer returns false before the file is ever opened.
                    file.delete()
                    false
                }
                // Both outcomes of the network path reach the callback on the main thread,
                // whichever OkHttp thread ran onResponse.
                mainHandler.post { if (saved) callback.onSuccess(bean.id) else callback.onError(bean.id) }
            }
        })
    }

    companion object {
        private val client = OkHttpClient()
    }
}
