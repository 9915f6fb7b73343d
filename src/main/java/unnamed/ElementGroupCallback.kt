package unnamed

/** Follows the download of an element group of a wallpaper: done or failed, by the wallpaper's id. */
interface ElementGroupCallback {
    fun onDownloadFinished(id: Int) = onSuccess(id)
    fun onDownloadFailed(id: Int) = onError(id)
    fun onSuccess(id: Int) {}
    fun onError(id: Int) {}
}
