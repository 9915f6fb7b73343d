package unnamed

import android.content.Context

/**
 * Where a made wallpaper's file is uploaded: under the API host, one folder per kind of source (sourceTag),
 * named after the file. initialize() keeps the application context (for the host settings).
 */
object WallpaperStorage {
    private const val UPLOAD_PATH = "upload/"
    private var context: Context? = null

    fun initialize(context: Context) {
        this.context = context.applicationContext
    }

    fun buildFilePath(sourceTag: String, context: Context, fileName: String): String {
        if (this.context == null) initialize(context)
        return EventReporter.urlOf(UPLOAD_PATH) + (if (sourceTag.isEmpty()) "" else "$sourceTag/") + fileName
    }
}
