/*
 * Collects download tasks for files not yet on disk, runs them one at a time through a
 * DownloadQueue, and reports the batch id to the callback when every pending task completes or
 * whenever one fails. Call enqueue before start.
 */
package unnamed

import java.io.File

abstract class DownloadBatch (val listener: GravityDownloadCallback): DownloadListener2() {
    var pendingCount = 0
    private val tasks = ArrayList<DownloadTask2>()
    private var loader = DownloadQueue(this)

    abstract fun getTaskId(): Int

    override fun onStart(task: DownloadTask2?, current: Int, total: Int) {

    }

    override fun onComplete(task: DownloadTask2?) {
        // Counts down tasks added by enqueue; the last completion reports the batch complete.
        pendingCount--
        if (pendingCount == 0) {
            listener.onTaskComplete(getTaskId())
        }
    }

    override fun onCancel(task: DownloadTask2?) {

    }

    override fun onError(task: DownloadTask2?, e: Throwable?) {
        // Each failing task reports an error, so one batch can report several.
        listener.onTaskError(getTaskId())
    }

    override fun onPause(task: DownloadTask2?, current: Int, total: Int) {

    }

    override fun onProgress(task: DownloadTask2?, current: Int, total: Int) {

    }

    fun start() {
        // With nothing to fetch, completion is reported at once and the queue is never started.
        if(pendingCount <= 0){
            listener.onTaskComplete(getTaskId())
            return
        }
        loader.reset()
        loader.setMaxThreads(1)
        loader.addTasks(tasks)
        loader.start()
    }

    fun enqueue(savePath: String, url: String, priority:Int) {
        if (!File(savePath).exists()) {
            pendingCount++
            tasks.add(
                DownloadManager2.getInstance().newTask(url).setTargetPath(savePath)
            )
        }
    }
}
