package unnamed

/** Told when all the files of one batch ([DownloadBatch], named by its task id) are in place, or one failed. */
interface GravityDownloadCallback {
    fun onTaskComplete(taskId: Int)
    fun onTaskError(taskId: Int)
}
