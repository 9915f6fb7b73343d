/*
 * Callable run when a download finishes: it hides the adapter's download progress, then records a
 * wallpaper click for the adapter's activity and wallpaper type with the captured bean.
 */
package com.dalritro.pipi.wallpaper.detail.view

import com.dalritro.pipi.wallpaper.detail.WallPaperModuleHelper
import com.dalritro.pipi.wallpaper.home.bean.WallPaperBean

class DownloadCompleteAction(
    private val adapter: BaseDetailAdapter,
    private val wallPaperBean: WallPaperBean
) : () -> Unit {

    override fun invoke() {
        BaseDetailAdapter.dismissDownloadProgress(adapter)
        WallPaperModuleHelper.recordWallpaperClick(
            adapter.activity,
            adapter.wallpaperType,
            wallPaperBean
        )
    }
}
