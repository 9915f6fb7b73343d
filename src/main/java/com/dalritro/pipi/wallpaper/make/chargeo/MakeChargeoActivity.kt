/*
 * A charging-style wallpaper maker screen that keeps the parent video-making flow but routes the
 * finished wallpaper through ChargeManager. On Android 6.0 and later it also requires permission
 * to draw over other apps before saving. startWallpaperSave guards the parent's save. If the
 * permission is already granted, the save runs at once. Otherwise a dialog is shown whose confirm
 * button opens the system overlay request, and the save continues only if the permission is
 * granted. applyWallpaper builds a user-made bean, passes it to ChargeManager and shows a success
 * dialog.
 */
package com.dalritro.pipi.wallpaper.make.chargeo

import android.os.Build
import com.blankj.utilcode.util.PermissionUtils
import com.blankj.utilcode.util.ToastUtils
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.charge.ChargeManager
import com.dalritro.pipi.wallpaper.detail.elment.BoomTextView
import com.dalritro.pipi.wallpaper.detail.elment.RequestFloatPermissionDialog
import com.dalritro.pipi.wallpaper.home.bean.WallPaperBean
import com.dalritro.pipi.wallpaper.make.dialog.MakeWallpaperSetUpDialog
import com.dalritro.pipi.wallpaper.make.dialog.SetUpDialogType
import com.dalritro.pipi.wallpaper.make.video.MakeVideoActivity
import unnamed.DialogHelper
import unnamed.StringDecoderFacade

class MakeChargeoActivity : MakeVideoActivity() {
    override fun getAnalyticsPage(): String {
        return StringDecoderFacade.decode("")
    }

    override fun bindViews() {
        super.bindViews()
        findViewById<BoomTextView>(R.id.tvSetWallpaper).text = StringDecoderFacade.decode("")
    }

    override fun applyWallpaper() {
        val wallPaperBean = WallPaperBean()
        wallPaperBean.userMakeWallpaper=true
        // The bean is identified only by buildVideoFileName(); no other fields are set before
        // ChargeManager receives it.
        wallPaperBean.userMakeWallpaperId=buildVideoFileName()
        ChargeManager.setWallPaper(this, wallPaperBean)
        // setDismissOnTouchOutside(false) keeps the success dialog open until the user acts inside
        // it.
        DialogHelper.DialogBuilder(this)
            .setDismissOnTouchOutside(false)
            .asCustom(MakeWallpaperSetUpDialog(this, SetUpDialogType.success, null, getAnalyticsPage()))
            .show()
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_make_video
    }
    override fun startWallpaperSave() {
        // Below API 23 the overlay permission is granted at install time, so the else branch saves
        // directly.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (PermissionUtils.isGrantedDrawOverlays()) {
                super.startWallpaperSave()
            } else {
                DialogHelper.DialogBuilder(this)
                    .asCustom(RequestFloatPermissionDialog(this, object : RequestFloatPermissionDialog.RequestFloatPermissionCallback {
                        override fun onConfirm() {
                            PermissionUtils.requestDrawOverlays(object : PermissionUtils.SimpleCallback {
                                override fun onGranted() {
                                    // The qualified super call is required here, because an
                                    // unqualified call would resolve to this override and run the
                                    // permission check again.
                                    super@MakeChargeoActivity.startWallpaperSave()
                                }

                                // On denial nothing is saved, and the user only sees a short
                                // toast.
                                override fun onDenied() {
                                    //权限授权失败，提示
                                    ToastUtils.showShort(StringDecoderFacade.decode(""))
                                }
                            })
                        }
                    }))
                    .show()
            }
        } else {
            super.startWallpaperSave()
        }
    }
}
