/*
 * Reports progress, start, error and completion of a background wallpaper download through
 * Tag.logAndToast. It keeps DownloadHelper's table of running tasks current. On error it removes
 * the wallpaper's id itself; on completion refreshList drops every id whose file now exists.
 */
package com.dalritro.pipi.wallpaper.detail

import com.dalritro.pipi.wallpaper.base.constants.Tag
import com.dalritro.pipi.wallpaper.home.bean.WallPaperBean
import kotlin.jvm.internal.Ref
import unnamed.DownloadListener2
import unnamed.DownloadTask2
import unnamed.StringDecoderFacade

/**
 * The wallpaper comes in a Ref.ObjectRef and its element is read at each event.
 */
class BackgroundDownloadListener(private val wallPaper: Ref.ObjectRef<WallPaperBean>) : DownloadListener2() {
    override fun onProgress(task: DownloadTask2?, progress: Int, max: Int) {
        Tag.logAndToast(StringDecoderFacade.decodeString("") + progress + "/" + max + " " + wallPaper.element.wallpaperName, StringDecoderFacade.decodeString(""))
    }

    override fun onStart(task: DownloadTask2?, progress: Int, max: Int) {
        Tag.logAndToast(StringDecoderFacade.decodeString(""), StringDecoderFacade.decodeString(""))
    }

    override fun onError(task: DownloadTask2?, e: Throwable?) {
        Tag.logAndToast(StringDecoderFacade.decodeString("") + wallPaper.element.wallpaperName + StringDecoderFacade.decodeString(""), StringDecoderFacade.decodeString(""))
        // Removing the id lets a later DownloadHelper.download(bean) start this wallpaper again
        // instead of treating it as running.
        DownloadHelper.getDownloadTasks().remove(wallPaper.element.id)
        DownloadHelper.refreshList()
    }

    override fun onPause(task: DownloadTask2?, progress: Int, max: Int) {
    }

    override fun onCancel(task: DownloadTask2?) {
    }

    override fun onComplete(task: DownloadTask2?) {
        Tag.logAndToast(StringDecoderFacade.decodeString("") + wallPaper.element.wallpaperName, StringDecoderFacade.decodeString(""))
        // The file is now at its path, so refreshList removes this id from the running tasks.
        DownloadHelper.refreshList()
    }
}
