/*
 * Downloads a gravity wallpaper's layer images and optional masks into the cache directory, then
 * reports the outcome through the callback. startDownload queues a task for each target file not
 * already on disk and counts it in pendingCount. The download callbacks then drive the result:
 * each completion decrements the count, and the finish callback fires when it reaches zero. Any
 * error reports failure for the current bean, which startDownload must have set first.
 */
package unnamed

import android.text.TextUtils
import com.dalritro.pipi.wallpaper.detail.WallPaperModuleHelper
import com.dalritro.pipi.wallpaper.home.bean.GravityBean
import java.io.File

internal class GravityImageTask(private val callback: ElementGroupCallback) : DownloadListener2() {
    /**
     * Queued downloads that have not completed yet; it only falls to zero after every queued task
     * reports completion.
     */
    private var pendingCount = 0
    private var currentBean: GravityBean? = null
    private var cachePrefix: String = WallPaperModuleHelper.getAppCacheSubDirD()
    private val downloadList = ArrayList<DownloadTask2>()

    override fun onError(task: DownloadTask2?, e: Throwable?) {
        callback.onDownloadFailed(currentBean!!.id)
    }

    override fun onProgress(task: DownloadTask2?, progress: Int, max: Int) {}

    override fun onComplete(task: DownloadTask2?) {
        pendingCount--
        if (pendingCount == 0) callback.onDownloadFinished(currentBean!!.id)
    }

    override fun onCancel(task: DownloadTask2?) {}


    fun startDownload(bean: GravityBean?) {
        if (bean == null) {
            callback.onDownloadFailed(-1)
            return
        }
        currentBean = bean
        val queue = DownloadQueue(this)
        cachePrefix += "${bean.id}_"

        collectGroupImages(bean)

        // If every file already exists, nothing is queued and the finish callback fires straight
        // away.
        if (pendingCount > 0) {
            queue.apply {
                reset()
                // With a single thread, the queued files download one after another.
                setMaxThreads(1)
                addTasks(downloadList)
                start()
            }
        } else {
            callback.onDownloadFinished(bean.id)
        }
    }

    private fun collectGroupImages(bean: GravityBean) {
        bean.imageGroup?.let {
            for (item in it) {
                var path = cachePrefix + item.index + StringDecoder.decode("")
                enqueueDownload(downloadList, path, item.imgUrl!!, bean.id)

                if (!TextUtils.isEmpty(item.maskUrl)) {
                    path = cachePrefix + item.index + StringDecoder.decode("")
                    enqueueDownload(downloadList, path, item.maskUrl!!, bean.id)
                }
            }
        }
    }

    private fun enqueueDownload(list: ArrayList<DownloadTask2>, path: String, url: String, id: Int) {
        // Files already on disk are skipped, so only missing paths add to pendingCount and the
        // queue.
        if (!File(path).exists()) {
            pendingCount++
            list.add(DownloadManager2.getInstance().newTask(url).setTargetPath(path))
        }
    }
}
