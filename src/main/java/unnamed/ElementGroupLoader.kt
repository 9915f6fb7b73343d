package unnamed

import com.dalritro.pipi.wallpaper.home.bean.LandingElementGroupBean
import java.io.File

/**
 * Fetches the pictures of a landing wallpaper's element group into the element store's folder
 * (ElementProvider.withKeyPrefix, by material number), one at a time, and tells the callback, by the wallpaper's id,
 * when all are there or one failed. Pictures already on disk are not fetched again.
 */
class ElementGroupLoader(private val id: Int, private val callback: ElementGroupCallback) : DownloadListener2() {
    private var pendingCount = 0
    private var failed = false

    fun load(group: LandingElementGroupBean) {
        val tasks = ArrayList<DownloadTask2>()
        for (element in group.elements) {
            val path = ElementProvider.withKeyPrefix(element.materialNo.toString())
            val url = element.imgUrl
            if (url.isNullOrEmpty() || File(path).exists()) continue
            File(path).parentFile?.mkdirs()
            tasks.add(DownloadManager2.getInstance().newTask(url).setTargetPath(path))
        }
        pendingCount = tasks.size
        if (tasks.isEmpty()) {
            callback.onDownloadFinished(id)
            return
        }
        DownloadQueue(this).apply {
            reset()
            setMaxThreads(1)
            addTasks(tasks)
            start()
        }
    }

    override fun onProgress(task: DownloadTask2?, progress: Int, max: Int) {}

    override fun onError(task: DownloadTask2?, e: Throwable?) {
        if (failed) return
        failed = true
        callback.onDownloadFailed(id)
    }

    override fun onComplete(task: DownloadTask2?) {
        pendingCount--
        if (pendingCount == 0 && !failed) callback.onDownloadFinished(id)
    }
}
