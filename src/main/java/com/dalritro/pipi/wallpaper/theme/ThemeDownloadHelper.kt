/*
 * Downloads a theme's image files into the app's external cache and then copies every file into
 * the system image gallery, reporting one 200 or 500 result through callback. The companion
 * factory builds the DownloadRequest lists, and startDownload queues tasks only for files not yet
 * cached. When the last task completes, insertImages opens every cached file and hands each one to
 * the IO pool to be written through MediaStore. A shared counting callback posts the final result
 * on the main thread. The remaining field carries the download count between startDownload and the
 * listener, and a download error ends the run early.
 */
package com.dalritro.pipi.wallpaper.theme

import android.content.ContentValues
import android.content.Context
import android.net.Uri
import android.os.Environment
import android.provider.MediaStore
import android.text.TextUtils
import com.blankj.utilcode.util.ThreadUtils
import com.dalritro.pipi.wallpaper.MainApplication
import com.dalritro.pipi.wallpaper.base.constants.Tag
import com.dalritro.pipi.wallpaper.base.expand.runOnMain
import java.io.File
import java.io.FileInputStream
import java.io.InputStream
import java.util.concurrent.atomic.AtomicInteger
import unnamed.Callback3
import unnamed.DownloadListener2
import unnamed.DownloadManager2
import unnamed.DownloadQueue
import unnamed.DownloadRequest
import unnamed.DownloadTask2
import unnamed.MainConfigHelper
import unnamed.StringDecoderFacade

/**
 * items drives both the download step and the gallery copy; callback receives 200 on full success
 * and 500 otherwise.
 */
class ThemeDownloadHelper(
    var items: ArrayList<DownloadRequest>,
    var callback: Callback3<Int>
) {

    /**
     * Count of queued downloads not yet completed: set in startDownload, decremented by onComplete
     * and forced to zero by onError.
     */
    var remaining = 0

    /**
     * Returns the Uri of a new external image row named fileName, or null when no application
     * context is available or the insert yields none.
     */
    private fun insertImageToGallery(fileName: String): Uri? {
        val context: Context = MainApplication.getAppInstance()?.applicationContext ?: return null
        val values = ContentValues()
        values.put(StringDecoderFacade.decodeString(""), fileName)
        // API 29 and later receive only the pictures directory as the location value, while older
        // levels receive a full path under external storage that ends with the file name.
        if (android.os.Build.VERSION.SDK_INT >= 29) {
            values.put(StringDecoderFacade.decodeString(""), Environment.DIRECTORY_PICTURES)
        } else {
            values.put(
                StringDecoderFacade.decodeString(""),
                Environment.getExternalStorageDirectory()
                    .toString() + File.separator + Environment.DIRECTORY_PICTURES + File.separator + fileName
            )
        }
        val resolver = context.contentResolver
        return resolver?.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values)
    }

    /** 下载完成后，将文件插入系统相册 */
    private fun insertImages() {
        // 各文件在 IO 线程池的不同线程上写完，计数须是原子的
        val completedCount = AtomicInteger()
        val failedCount = AtomicInteger()
        // Each file reports exactly once, so completedCount reaches items.size once. Example: with
        // three items where one write fails, the third report sees completed 3 and failedCount 1,
        // and callback gets 500.
        val aCallback: Callback3<Int> = object : Callback3<Int> {
            override fun call(arg: Int) {
                if (arg != 200) failedCount.incrementAndGet()
                val completed = completedCount.incrementAndGet()
                Tag.instance.logAndToast(
                    StringDecoderFacade.decodeString("") + completed + StringDecoderFacade.decodeString("") + items.size
                )
                if (completed >= items.size) {
                    runOnMain {
                        MainConfigHelper.removeProgressBar()
                        callback.call(if (failedCount.get() > 0) 500 else 200)
                    }
                }
            }
        }
        // The stream is opened here on the calling thread and is closed by writeStreamToGallery
        // after copying. With an empty items list nothing is submitted and aCallback is never
        // invoked.
        items.forEach { item ->
            val inputStream: InputStream = FileInputStream(item.targetFilePath)
            saveStreamAsync(inputStream, item.fileName, aCallback)
        }
    }

    /** 在 IO 线程中将文件流写入系统相册 */
    private fun saveStreamAsync(
        inputStream: InputStream,
        fileName: String?, callBack: Callback3<Int>
    ) {
        val context = MainApplication.getAppInstance()?.applicationContext
        // The write runs on an IO pool thread, so the result callback fires off the main thread.
        // That is why the counters are atomic and the final call is wrapped in runOnMain.
        ThreadUtils.getIoPool().submit {
            writeStreamToGallery(context, inputStream, fileName, callBack)
        }
    }

    private fun writeStreamToGallery(
        context: Context?, inputStream: InputStream?,
        fileName: String?, callback: Callback3<Int>
    ) {
        // Missing context, stream or name is reported as 500 without creating a gallery row.
        if (context == null || inputStream == null || TextUtils.isEmpty(fileName)) {
            callback.call(500)
            return
        }
        // A failed MediaStore insert is reported as 500 before any copying starts.
        val savedUri = insertImageToGallery(fileName!!) ?: run {
            callback.call(500)
            return
        }
        try {
            val outputStream = context.contentResolver.openOutputStream(savedUri)
            // Copies in 1024-byte chunks until read returns -1, flushing after each chunk.
            val data = ByteArray(1024)
            var count: Int
            while (inputStream.read(data).also { count = it } != -1) {
                outputStream!!.write(data, 0, count)
                outputStream.flush()
            }
            inputStream.close()
            outputStream!!.close()
            callback.call(200)
        } catch (e: Exception) {
            callback.call(500)
        }
    }

    /**
     * Only files absent from their target path get a task, so cached files are skipped here.
     * insertImages still copies every item afterwards.
     */
    private fun buildMissingTasks(items: ArrayList<DownloadRequest>): ArrayList<DownloadTask2> {
        val tasks = ArrayList<DownloadTask2>()
        for (item in items) {
            val f: File = File(item.targetFilePath)
            if (!f.exists()) {
                val task: DownloadTask2 = DownloadManager2.getInstance()
                    .newTask(item.downloadUrl).setTargetPath(item.targetFilePath)
                tasks.add(task)
            }
        }
        return tasks
    }

    private fun createDownloadListener(): DownloadListener2 {
        return object : DownloadListener2() {
            override fun onComplete(task: DownloadTask2?) {
                val msg: String = StringDecoderFacade.decodeString("") + task?.url
                Tag.instance.logAndToast(msg)
                // The completion that brings remaining to zero starts the gallery copy for all
                // items.
                remaining--
                if (remaining == 0) {
                    Tag.instance.logAndToast(StringDecoderFacade.decodeString(""))
                    insertImages()
                }
            }

            /**
             * Only the first error reports 500, because remaining is then zeroed. After that,
             * later onComplete calls take remaining below zero and never start insertImages.
             */
            override fun onError(task: DownloadTask2?, e: Throwable?) {
                MainConfigHelper.removeProgressBar()
                if (remaining > 0) callback.call(500)
                remaining = 0
            }

            override fun onProgress(task: DownloadTask2?, index: Int, total: Int) {}
            override fun onResume(task: DownloadTask2?, index: Int, total: Int) {}
            override fun onPause(task: DownloadTask2?, index: Int, total: Int) {}
            override fun onCancel(task: DownloadTask2?) {}
        }
    }

    /**
     * Both createTask overloads only delegate to the matching build method.
     */
    companion object DownloadItemFactory {
        fun createTask(context: Context, apps: ArrayList<AppInfoBean>, theme: ThemeBean) = buildAppDownloadItems(context, apps, theme)
        fun createTask(context: Context, theme: ThemeBean) = buildThemeDownloadItems(context, theme)

        /** 构建应用下载条目 */
        fun buildAppDownloadItems(
            context: Context,
            appInfoList: ArrayList<AppInfoBean>,
            theme: ThemeBean
        ): ArrayList<DownloadRequest> {
            // Each app yields one request. The cache path is the external cache dir, decoded
            // segments, the theme id and then the label with a decoded suffix. The file name is
            // themeId_label plus that suffix.
            val result = ArrayList<DownloadRequest>()
            appInfoList.forEach { appInfo ->
                val url = appInfo.url ?: ""
                val targetRelativePath = File.separator +
                        StringDecoderFacade.decodeString("") +
                        File.separator + StringDecoderFacade.decodeString("") +
                        theme.id + File.separator +
                        appInfo.label + StringDecoderFacade.decodeString("")
                val fullTargetPath =
                    context.externalCacheDir?.absolutePath + targetRelativePath
                val fileName = theme.id.toString() + "_" +
                        appInfo.label + StringDecoderFacade.decodeString("")
                result.add(DownloadRequest(url, fullTargetPath, fileName))
            }
            return result
        }

        /** 构建主题相关的下载条目（含小组件封面与壁纸） */
        fun buildThemeDownloadItems(
            context: Context,
            theme: ThemeBean
        ): ArrayList<DownloadRequest> {
            val result = ArrayList<DownloadRequest>()
            // Widget covers are added first and wallpapers second. A null widgets or wps list
            // contributes no entries.
            theme.widgets?.forEach { widget ->
                val url = widget.coverUrl ?: ""
                val targetRelativePath = File.separator +
                        StringDecoderFacade.decodeString("") +
                        File.separator + StringDecoderFacade.decodeString("") +
                        theme.id + File.separator +
                        widget.name + StringDecoderFacade.decodeString("")
                val fullTargetPath =
                    context.externalCacheDir?.absolutePath + targetRelativePath
                val fileName = theme.id.toString() + "_" +
                        widget.name + StringDecoderFacade.decodeString("")
                result.add(DownloadRequest(url, fullTargetPath, fileName))
            }
            theme.wps?.forEach { wp ->
                val targetRelativePath = File.separator +
                        StringDecoderFacade.decodeString("") +
                        File.separator + StringDecoderFacade.decodeString("") +
                        theme.id + File.separator +
                        wp.wpId + StringDecoderFacade.decodeString("")
                val fullTargetPath =
                    context.externalCacheDir?.absolutePath + targetRelativePath
                val fileName = theme.id.toString() + "_" +
                        wp.wpId + StringDecoderFacade.decodeString("")
                // Wallpapers pass wpUrl as it stands, with no empty-string default.
                result.add(DownloadRequest(wp.wpUrl, fullTargetPath, fileName))
            }
            return result
        }
    }

    /**
     * Entry point. When every file is already cached, it skips the progress bar and the queue and
     * goes straight to the gallery copy.
     */
    fun startDownload() {
        val tasks = buildMissingTasks(items)
        val totalMsg: String = StringDecoderFacade.decodeString("") + tasks.size
        Tag.instance.logAndToast(totalMsg)
        if (tasks.size <= 0) {
            insertImages()
            return
        }
        MainConfigHelper.showProgressBar(StringDecoderFacade.decodeString(""))
        // remaining is set before the queue starts so that the first onComplete decrements the
        // full count.
        remaining = tasks.size
        val queue: DownloadQueue = DownloadQueue(createDownloadListener())
        queue.reset()
        // A limit of one thread downloads the tasks one at a time.
        queue.setMaxThreads(1)
        queue.addTasks(tasks)
        queue.start()
    }
}
