/*
 * BaseDetailAdapter.executeDownload runs for the captured bean only after permission is granted.
 * On denial a short decoded toast is shown and nothing is downloaded.
 */
package com.dalritro.pipi.wallpaper.detail.view

import com.blankj.utilcode.util.PermissionUtils
import com.blankj.utilcode.util.ToastUtils
import com.dalritro.pipi.wallpaper.home.bean.WallPaperBean
import unnamed.StringDecoderFacade

/**
 * 权限请求回调，授权后开始下载
 */
class DownloadPermissionCallback(
    private val adapter: BaseDetailAdapter,
    private val bean: WallPaperBean
) : PermissionUtils.SimpleCallback {

    override fun onGranted() {
        BaseDetailAdapter.executeDownload(adapter, bean)

    }

    override fun onDenied() {
        ToastUtils.showShort(StringDecoderFacade.decodeString(""))
    }
}
