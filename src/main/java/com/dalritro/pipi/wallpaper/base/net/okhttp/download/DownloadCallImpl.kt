/*
 * Wraps one download of a URL and reports its outcome through three LiveData streams: success
 * carries the finished file path, failure carries the error, and progress carries a state code
 * with byte counts. The constructor configures the task and installs a listener that posts into
 * those streams; callers register observers with the chainable observe methods, then call start.
 * cancel pauses the task, and getProgress reads completion from the download manager or, failing
 * that, from the stored database model.
 */
package com.dalritro.pipi.wallpaper.base.net.okhttp.download

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import com.dalritro.pipi.wallpaper.base.net.retrofit.callback.NetworkError
import com.dalritro.pipi.wallpaper.base.net.retrofit.callback.NetworkObserver
import unnamed.DownloadCall
import unnamed.DownloadDatabase
import unnamed.DownloadTaskListener as DownloadListener
import unnamed.DownloadManager2
import unnamed.DownloadSegment
import unnamed.DownloadTask2
import unnamed.FileDownloadEngine
import unnamed.FileNameHolder
import unnamed.StringDecoderFacade
import unnamed.UrlTool

class DownloadCallImpl(url: String) : DownloadCall<FileNameHolder> {

    /**
     * Each stream is created on first access, whether that comes from an observe call or from a
     * listener callback.
     */
    private val onSuccess by lazy { MutableLiveData<FileNameHolder>() }

    private val onProgress by lazy { MutableLiveData<Progress>() }

    private val onFailure by lazy { MutableLiveData<NetworkError>() }

    private val task: DownloadTask2 = DownloadManager2.getInstance().createTask(url)

    init {
        task.addHeader(StringDecoderFacade.decodeString(""), StringDecoderFacade.decodeString(""))
                .setConnectTimeout(800)
                .setReadTimeout(1000)
                .setProgressInterval(100)
                .setPath(UrlCoder.encode(url))
                .setResumable(true)
                .setListener(object : DownloadListener {

                    // One Progress instance is mutated and reposted by every callback, with states
                    // 0 pending or paused, 1 started, 2 connected, 3 transferring, 4 error and 5
                    // completed; postValue may collapse several posts made before the main thread
                    // runs, so observers can miss intermediate states and should read the object
                    // when notified.
                    private val progress = Progress()

                    // A failure goes to the error stream and also, as state 4, to the progress
                    // stream.
                    override fun onError(task: DownloadTask2, e: Throwable) {
                        onFailure.postValue(NetworkError(e))
                        progress.state = 4
                        onProgress.postValue(progress)
                    }

                    override fun onConnected(task: DownloadTask2, fileSize: Long, isRanges: Long) {
                        progress.state = 2
                        onProgress.postValue(progress)
                    }

                    override fun onStarted(task: DownloadTask2) {
                        progress.state = 1
                        onProgress.postValue(progress)
                    }

                    // The success value, the task's target file path, is posted before the final
                    // progress state 5.
                    override fun onCompleted(task: DownloadTask2) {
                        val targetFilePath = task.targetFilePath
                        val h = FileNameHolder(targetFilePath)
                        onSuccess.postValue(h)
                        progress.state = 5
                        onProgress.postValue(progress)
                    }

                    // Only this callback updates the byte counts, so every other state carries
                    // whatever counts were last reported.
                    override fun onProgress(task: DownloadTask2, soFarBytes: Long, totalBytes: Long) {
                        progress.soFar = soFarBytes
                        progress.total = totalBytes
                        progress.state = 3
                        onProgress.postValue(progress)
                    }

                    override fun onPending(task: DownloadTask2, soFarBytes: Long, totalBytes: Long) {
                        progress.state = 0
                        onProgress.postValue(progress)
                    }

                    override fun onPaused(task: DownloadTask2) {
                        progress.state = 0
                        onProgress.postValue(progress)
                    }
                })
    }

    /**
     * Pauses the task instead of discarding it, so start can be called again on this same object.
     */
    override fun cancel() {
        task.pause()
    }

    fun start() {
        // Guarded so that calling start while the task is already running does nothing.
        if (!task.isRunning) task.start()
    }

    /**
     * Every observe method returns this so registrations can be chained; the Forever variants stay
     * registered regardless of any lifecycle.
     */
    override fun observeSuccess(lifecycleOwner: LifecycleOwner, newObserver: Observer<FileNameHolder>): DownloadCall<FileNameHolder> {
        onSuccess.observe(lifecycleOwner, newObserver)
        return this
    }

    override fun observeError(lifecycleOwner: LifecycleOwner, newObserver: Observer<NetworkError>): DownloadCall<FileNameHolder> {
        onFailure.observe(lifecycleOwner, newObserver)
        return this
    }

    override fun observeSuccessForever(newObserver: Observer<FileNameHolder>): DownloadCall<FileNameHolder> {
        onSuccess.observeForever(newObserver)
        return this
    }

    override fun observeProgress(lifecycleOwner: LifecycleOwner, newObserver: NetworkObserver<Progress>): DownloadCall<FileNameHolder> {
        onProgress.observe(lifecycleOwner, newObserver)
        return this
    }

    override fun observeProgressForever(newObserver: NetworkObserver<Progress>): DownloadCall<FileNameHolder> {
        onProgress.observeForever(newObserver)
        return this
    }

    override fun observeErrorForever(newObserver: Observer<NetworkError>): DownloadCall<FileNameHolder> {
        onFailure.observeForever(newObserver)
        return this
    }

    val isRunning: Boolean get() = task.isRunning

    /**
     * Returns completion as soFar divided by total, e.g. 250 of 1000 bytes gives 0.25, and 0.0
     * whenever no size or model is known.
     */
    fun getProgress(): Double {
        val id = task.id
        val soFarBytes = DownloadManager2.getInstance().getSoFarBytes(id)
        val totalBytes = DownloadManager2.getInstance().getTotalBytes(id)
        // Multiplying by 1.0 forces floating-point division; a total of 0 means the manager has no
        // size yet, so the database model is consulted instead.
        if (totalBytes != 0L) return soFarBytes * 1.0 / totalBytes
        val database: DownloadDatabase = FileDownloadEngine.getInstance().getDatabase()
        val model = database.getModel(id)
        val ratio: Double
        if (model == null) {
            return 0.0
        } else {
            val total = model.total
            if (total == 0L) {
                return 0.0
            }
            val count: Int = model.connectionCount
            // A single connection keeps its count on the model, while a multi-connection download
            // sums its segments, e.g. three segments totalling 600 of 1200 bytes give 0.5.
            if (count <= 1) {
                ratio = model.soFar.toDouble()
            } else {
                val segments = database.getSegments(id)
                // Segments that are missing, or whose number differs from the connection count,
                // are treated as no progress.
                if (!(segments == null || segments.size != count)) {
                    ratio = DownloadSegment.sumOfProgress(segments).toDouble()
                } else {
                    ratio = 0.0
                }
            }
            return ratio / model.total.toDouble()
        }
    }

    companion object UrlCoder {

        fun encode(url: String): String {
            return UrlTool.encode(url)
        }

        fun decode(url: String): String {
            return UrlTool.decode(url)
        }
    }
}
