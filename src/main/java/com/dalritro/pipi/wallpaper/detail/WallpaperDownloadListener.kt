/*
 * Logs each stage of a wallpaper download through Tag.logAndToast and forwards progress, error and
 * completion to an optional DownloadCallback. Each log line starts with msg.element, which
 * DownloadHelper.download fills with its type number as text ("0" by default). Pause and cancel
 * are ignored, so the callback is never told of a cancelled download.
 */
package com.dalritro.pipi.wallpaper.detail

import com.dalritro.pipi.wallpaper.base.constants.Tag
import com.dalritro.pipi.wallpaper.home.bean.WallPaperBean
import kotlin.jvm.internal.Ref
import unnamed.DownloadCallback
import unnamed.DownloadListener2
import unnamed.DownloadTask2
import unnamed.StringDecoderFacade

class WallpaperDownloadListener(
    private val msg: Ref.ObjectRef<String>,
    private val wallPaperBean: WallPaperBean,
    private val downloadCallback: DownloadCallback<WallPaperBean>?
) : DownloadListener2() {
    override fun onProgress(task: DownloadTask2?, progress: Int, max: Int) {
        Tag.logAndToast(msg.element + StringDecoderFacade.decodeString("") + progress + "/" + max + StringDecoderFacade.decodeString("") + wallPaperBean.wallpaperName, StringDecoderFacade.decodeString(""))
        // Progress is logged first, then passed on with the same progress and max.
        downloadCallback?.onProgress(progress, max)
    }

    override fun onStart(task: DownloadTask2?, progress: Int, max: Int) {
        Tag.logAndToast(msg.element + StringDecoderFacade.decodeString(""), StringDecoderFacade.decodeString(""))
    }

    override fun onError(task: DownloadTask2?, e: Throwable?) {
        Tag.logAndToast(msg.element + StringDecoderFacade.decodeString("") + wallPaperBean.wallpaperName + " ", StringDecoderFacade.decodeString(""))
        // The throwable is not passed on, so callers learn only that the download failed.
        downloadCallback?.onError()
    }

    override fun onPause(task: DownloadTask2?, progress: Int, max: Int) {
    }

    override fun onCancel(task: DownloadTask2?) {
    }

    override fun onComplete(task: DownloadTask2?) {
        Tag.logAndToast(msg.element + StringDecoderFacade.decodeString("") + wallPaperBean.wallpaperName, StringDecoderFacade.decodeString(""))
        // Hands back the same bean that was given in, now that its file is in place.
        downloadCallback?.onSuccess(wallPaperBean)
    }
}
