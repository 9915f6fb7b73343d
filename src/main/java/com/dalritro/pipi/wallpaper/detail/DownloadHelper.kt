package com.dalritro.pipi.wallpaper.detail

import android.content.Context
import android.text.TextUtils
import com.blankj.utilcode.util.FileUtils
import com.dalritro.pipi.wallpaper.home.bean.WallPaperBean
import java.io.File
import kotlin.jvm.internal.Ref
import unnamed.DownloadCallback
import unnamed.DownloadManager2
import unnamed.DownloadTask2

/**
 * Downloads wallpapers into the app's wallpaper folder (WallPaperModuleHelper.getWallpaperFilePath):
 * in the background while a detail page shows them, or for the set/charge/decorate actions with a callback.
 */
object DownloadHelper {

    private var appContext: Context? = null

    /** Background downloads in flight, by wallpaper id. */
    private val downloadTasks = HashMap<Int, DownloadTask2>()

    fun init(context: Context) {
        appContext = context.applicationContext
    }

    fun getDownloadTasks(): HashMap<Int, DownloadTask2> = downloadTasks

    /** Drops the background downloads whose file is in place. */
    fun refreshList() {
        val context = appContext ?: return
        val done = ArrayList<Int>()
        for (id in downloadTasks.keys) {
            if (File(WallPaperModuleHelper.getWallpaperFilePath(context, WallPaperBean().also { it.id = id })).exists()) done.add(id)
        }
        done.forEach { downloadTasks.remove(it) }
    }

    /** The file of a wallpaper: the video for dynamic ones, the picture for static ones. */
    fun getDownloadUrl(bean: WallPaperBean): String? = when {
        !TextUtils.isEmpty(bean.downloadUrl) -> bean.downloadUrl
        !TextUtils.isEmpty(bean.videoUrl) -> bean.videoUrl
        else -> bean.wallpaperImg
    }

    /** Starts the background download of a wallpaper that is shown, unless it is in place or running. */
    fun download(bean: WallPaperBean) {
        val context = appContext ?: return
        val path = WallPaperModuleHelper.getWallpaperFilePath(context, bean)
        val url = getDownloadUrl(bean)
        if (File(path).exists() || downloadTasks.containsKey(bean.id) || url.isNullOrEmpty()) return
        val ref = Ref.ObjectRef<WallPaperBean>()
        ref.element = bean
        val task = DownloadManager2.getInstance().newTask(url).setTargetPath(path)
        downloadTasks[bean.id] = task
        task.setListener(BackgroundDownloadListener(ref)).start()
    }

    /** Downloads a wallpaper and tells the callback; one already in place is handed back at once. */
    fun download(context: Context, bean: WallPaperBean, callback: DownloadCallback<WallPaperBean>?, type: Int = 0) {
        if (appContext == null) init(context)
        val path = WallPaperModuleHelper.getWallpaperFilePath(context, bean)
        if (File(path).exists()) {
            callback?.onSuccess(bean)
            return
        }
        val url = getDownloadUrl(bean)
        if (url.isNullOrEmpty()) {
            callback?.onError()
            return
        }
        val msg = Ref.ObjectRef<String>()
        msg.element = type.toString()
        DownloadManager2.getInstance().newTask(url).setTargetPath(path)
            .setListener(WallpaperDownloadListener(msg, bean, callback)).start()
    }

    fun startDownload(context: Context, bean: WallPaperBean, callback: DownloadCallback<WallPaperBean>?) =
        download(context, bean, callback)

    /** Downloads a file to the given path. */
    fun download(url: String?, savePath: String, callback: DownloadCallback<String>?) {
        if (File(savePath).exists()) {
            callback?.onSuccess(savePath)
            return
        }
        if (url.isNullOrEmpty()) {
            callback?.onError()
            return
        }
        DownloadManager2.getInstance().newTask(url).setTargetPath(savePath)
            .setListener(FileDownloadListener(callback, savePath)).start()
    }

    /** Forgets the background downloads and deletes the downloaded wallpapers. */
    fun clearDownloadCache() {
        downloadTasks.clear()
        val context = appContext ?: return
        val dir = File(WallPaperModuleHelper.getWallpaperFilePath(context, WallPaperBean())).parentFile
        if (dir != null) FileUtils.deleteAllInDir(dir)
    }
}
