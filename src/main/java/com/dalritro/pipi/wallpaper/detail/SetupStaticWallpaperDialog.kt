/*
 * The close button dismisses the dialog, and the other three buttons each pass one
 * StaticWallpaperType to setWallpaper. setWallpaper shows the progress layer, then either uses the
 * file already at the wallpaper's path or downloads it there through DownloadHelper. apply sets
 * the wallpaper on an IO thread and reports back on the main thread.
 */
package com.dalritro.pipi.wallpaper.detail

import android.app.Activity
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import com.blankj.utilcode.util.ThreadUtils
import com.blankj.utilcode.util.ToastUtils
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.BaseBottomPopupView
import com.dalritro.pipi.wallpaper.base.SetSuccessScene
import com.dalritro.pipi.wallpaper.home.bean.WallPaperBean
import java.io.File
import unnamed.DownloadCallback
import unnamed.PageTagHelper

/**
 * Asks where a static wallpaper goes (lock screen, home screen or both), downloads it if needed, sets it
 * through WallpaperManager (WallPaperModuleHelper.setStaticWallpaper) and shows the success dialog.
 */
class SetupStaticWallpaperDialog(private val mActivity: Activity, private val bean: WallPaperBean) : BaseBottomPopupView(mActivity) {

    /**
     * Passed unchanged to WallPaperModuleHelper.setStaticWallpaper.
     */
    enum class StaticWallpaperType { LOCK, DESKTOP, ALL }

    override fun getImplLayoutId(): Int = R.layout.dialog_setup_static_wallpaper

    override fun onCreate() {
        super.onCreate()
        findViewById<ImageView>(R.id.close).setOnClickListener { dismiss() }
        findViewById<ImageView>(R.id.lock).setOnClickListener { setWallpaper(StaticWallpaperType.LOCK) }
        findViewById<ImageView>(R.id.desktop).setOnClickListener { setWallpaper(StaticWallpaperType.DESKTOP) }
        findViewById<ImageView>(R.id.allSetup).setOnClickListener { setWallpaper(StaticWallpaperType.ALL) }
    }

    private fun setWallpaper(type: StaticWallpaperType) {
        val progress = findViewById<RelativeLayout>(R.id.progress)
        // The progress layer stays up until a download error or until apply finishes.
        progress.visibility = View.VISIBLE
        val path = WallPaperModuleHelper.getWallpaperFilePath(mActivity, bean)
        // A file already in place skips the download entirely.
        if (File(path).exists()) {
            apply(path, type)
            return
        }
        // The download targets the same getWallpaperFilePath path, so on success apply reuses path
        // rather than anything from the returned bean.
        DownloadHelper.download(mActivity, bean, object : DownloadCallback<WallPaperBean> {
            override fun onProgress(progress: Int, max: Int) {}

            override fun onSuccess(t: WallPaperBean) {
                apply(path, type)
            }

            override fun onError() {
                progress.visibility = View.GONE
                ToastUtils.showShort(R.string.p7_download_failed)
            }
        })
    }

    private fun apply(path: String, type: StaticWallpaperType) {
        // Setting a wallpaper blocks, so it runs on ThreadUtils' IO pool. onSuccess comes back on
        // the main thread, where the views can be touched.
        ThreadUtils.executeByIo(object : ThreadUtils.SimpleTask<Boolean>() {
            override fun doInBackground(): Boolean = WallPaperModuleHelper.setStaticWallpaper(mActivity, path, type)

            override fun onSuccess(result: Boolean) {
                findViewById<RelativeLayout>(R.id.progress).visibility = View.GONE
                // The dialog closes before the success dialog or the failure toast appears.
                dismiss()
                // true means setStaticWallpaper reported success; false only shows the failure
                // toast.
                if (result) {
                    WallPaperModuleHelper.handleSetSuccess(
                        mActivity, SetSuccessScene.STATIC_WALLPAPER, bean, PageTagHelper.getPageTag(mActivity)
                    )
                } else {
                    ToastUtils.showShort(R.string.p7_set_wallpaper_failed)
                }
            }
        })
    }
}
