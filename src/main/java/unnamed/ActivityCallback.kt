package unnamed

import java.io.IOException

/**
 * What the make screens hear from WallpaperUploader: the picked file was uploaded and recorded (onComplete),
 * or that failed (onError). The screens implement them as onDownloadSuccess / onDownloadFailed.
 */
interface ActivityCallback {
    @Throws(IOException::class)
    fun onDownloadSuccess()

    fun onDownloadFailed()

    fun onComplete() = onDownloadSuccess()

    fun onError() = onDownloadFailed()
}
