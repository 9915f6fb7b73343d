package unnamed

import com.dalritro.pipi.wallpaper.base.DownloadTask
import java.io.File
import java.net.HttpURLConnection
import java.net.URL
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import java.util.concurrent.Future

/**
 * A play list's download queue: saves each task's video (url) to its path, one at a time, in the background;
 * a file already there is kept. [cancelAll] drops the waiting tasks and stops the running one.
 */
class DownloadManager3 {
    private var executor: ExecutorService = Executors.newSingleThreadExecutor()
    private val futures = ArrayList<Future<*>>()

    @Synchronized
    fun enqueue(task: DownloadTask) {
        if (executor.isShutdown) executor = Executors.newSingleThreadExecutor()
        futures.removeAll { it.isDone }
        futures.add(executor.submit { download(task) })
    }

    @Synchronized
    fun cancelAll() {
        futures.forEach { it.cancel(true) }
        futures.clear()
        executor.shutdown()
    }

    private fun download(task: DownloadTask) {
        val target = File(task.savePath)
        if (task.isReuse && target.exists()) return
        val temp = File(task.savePath + ".tmp")
        try {
            target.parentFile?.mkdirs()
            val connection = URL(task.url).openConnection() as HttpURLConnection
            try {
                connection.inputStream.use { input -> temp.outputStream().use { input.copyTo(it) } }
            } finally {
                connection.disconnect()
            }
            if (!Thread.currentThread().isInterrupted) temp.renameTo(target)
        } catch (e: Exception) {
            e.printStackTrace()
        } finally {
            temp.delete()
        }
    }
}
