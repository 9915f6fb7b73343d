/*
 * Callable for a failed download: it shows a short decoded toast, then hides the adapter's
 * download progress.
 */
package com.dalritro.pipi.wallpaper.detail.view

import com.blankj.utilcode.util.ToastUtils
import unnamed.StringDecoderFacade

class DownloadErrorAction(
    private val adapter: BaseDetailAdapter
) : () -> Unit {

    override fun invoke() {
        ToastUtils.showShort(StringDecoderFacade.decodeString(""))
        BaseDetailAdapter.dismissDownloadProgress(adapter)
    }
}
