/*
 * Adapts a download task's events to a DownloadCallback<String> for a plain file download.
 * Progress, errors and completion are forwarded, and start, pause and cancel are ignored.
 */
package com.dalritro.pipi.wallpaper.detail

import unnamed.DownloadCallback
import unnamed.DownloadListener2
import unnamed.DownloadTask2

class FileDownloadListener(
    private val callback: DownloadCallback<String>?,
    private val videoPath: String
) : DownloadListener2() {
    override fun onProgress(task: DownloadTask2?, progress: Int, max: Int) {
        callback?.onProgress(progress, max)
    }

    override fun onStart(task: DownloadTask2?, progress: Int, max: Int) {
    }

    override fun onError(task: DownloadTask2?, e: Throwable?) {
        callback?.onError()
    }

    override fun onPause(task: DownloadTask2?, progress: Int, max: Int) {
    }

    override fun onCancel(task: DownloadTask2?) {
    }

    override fun onComplete(task: DownloadTask2?) {
        // Hands back the path this listener was built with, not anything read from the task.
        callback?.onSuccess(videoPath)
    }
}
