package unnamed

import android.content.Context
import android.os.StatFs

/** Size and free space of the internal storage that holds the app's files. */
object StorageUtils {
    fun getTotalBytes(context: Context): Long = StatFs(context.filesDir.absolutePath).totalBytes

    fun getAvailableBytes(context: Context): Long = StatFs(context.filesDir.absolutePath).availableBytes
}
