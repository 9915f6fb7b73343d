package unnamed

import android.app.Activity
import com.dalritro.pipi.wallpaper.detail.DownloadHelper
import com.dalritro.pipi.wallpaper.home.bean.WallPaperBean

/**
 * Downloads a list of wallpapers one after the other (DownloadHelper keeps those already in place);
 * the callback gets 200 when all are in place, 500 as soon as one fails.
 */
class DownloadTask(
    private val activity: Activity,
    private val wallpapers: List<WallPaperBean>,
    private val callback: (Int) -> Unit
) {
    fun start() = next(0)

    private fun next(index: Int) {
        if (index >= wallpapers.size) {
            callback(200)
            return
        }
        DownloadHelper.download(activity, wallpapers[index], object : DownloadCallback<WallPaperBean> {
            override fun onProgress(progress: Int, max: Int) {}

            override fun onSuccess(t: WallPaperBean) = next(index + 1)

            override fun onError() = callback(500)
        })
    }
}
