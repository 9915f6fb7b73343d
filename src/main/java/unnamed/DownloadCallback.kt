package unnamed

/** Follows one download: its progress, then the downloaded item (or path) or the failure. */
interface DownloadCallback<T> {
    fun onProgress(progress: Int, max: Int) {}
    fun onSuccess(data: T)
    fun onError() {}
}
