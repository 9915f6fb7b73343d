package unnamed

import java.util.LinkedList

/**
 * Runs download tasks at most [setMaxThreads] at a time: each task that ends (done or failed) starts the next
 * waiting one. What each task does is handed on to the listener.
 */
class DownloadQueue(private val listener: DownloadListener2) {

    private val waiting = LinkedList<DownloadTask2>()
    private var maxThreads = 1
    private var running = 0

    fun reset() {
        waiting.clear()
        running = 0
    }

    fun setMaxThreads(count: Int) {
        maxThreads = maxOf(1, count)
    }

    fun addTasks(tasks: List<DownloadTask2>) {
        waiting.addAll(tasks)
    }

    fun start() {
        synchronized(this) {
            while (running < maxThreads && waiting.isNotEmpty()) {
                running++
                waiting.removeFirst().setListener(taskListener).start()
            }
        }
    }

    private fun onTaskEnded() {
        synchronized(this) { running-- }
        start()
    }

    private val taskListener = object : DownloadListener2() {
        override fun onProgress(task: DownloadTask2?, progress: Int, max: Int) {
            listener.onProgress(task, progress, max)
        }

        override fun onError(task: DownloadTask2?, e: Throwable?) {
            listener.onError(task, e)
            onTaskEnded()
        }

        override fun onComplete(task: DownloadTask2?) {
            listener.onComplete(task)
            onTaskEnded()
        }
    }
}
