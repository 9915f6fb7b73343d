package unnamed

import android.content.Context
import android.graphics.BitmapFactory
import android.os.Handler
import android.os.Looper
import com.blankj.utilcode.util.ThreadUtils
import com.dalritro.pipi.wallpaper.base.utils.media.MediaSaveError
import java.net.URL

/**
 * Saves a picture to the phone's gallery: fetches it (an http(s) address, or a file path) in the background,
 * stores it with MediaSaver and tells the caller on the main thread.
 */
object MediaDownloader {

    interface Callback {
        fun onSuccess()
        fun onError(e: MediaSaveError)
    }

    private val mainHandler = Handler(Looper.getMainLooper())

    fun download(context: Context, url: String, callback: Callback) {
        val appContext = context.applicationContext ?: context
        ThreadUtils.getIoPool().submit {
            val error: MediaSaveError? = try {
                val bitmap = if (url.startsWith("http")) {
                    URL(url).openStream().use { BitmapFactory.decodeStream(it) }
                } else {
                    BitmapFactory.decodeFile(url)
                }
                when {
                    bitmap == null -> MediaSaveError("not a picture: $url")
                    !MediaSaver.saveBitmap(appContext, bitmap) -> MediaSaveError("the gallery did not take the picture")
                    else -> null
                }
            } catch (e: Exception) {
                MediaSaveError(e.message, e)
            }
            mainHandler.post { if (error == null) callback.onSuccess() else callback.onError(error) }
        }
    }
}
