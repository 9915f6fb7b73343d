/*
 * Confirmation popup for applying a multiclass wallpaper, opened through the companion show
 * helper. Back press and outside taps are turned off, so the user has to choose a button. The
 * close icon and cancel both run closeCallBack, apply runs useCallback, and each button then
 * dismisses the popup.
 */
package com.dalritro.pipi.wallpaper.detail.elment

import android.app.Activity
import android.widget.ImageView
import android.widget.TextView
import com.blankj.utilcode.util.ConvertUtils
import com.blankj.utilcode.util.ScreenUtils
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.BaseCenterPopupView
import unnamed.DialogHelper

class MakeSure4UseMulticlassWallpaperDialog(
    var activity: Activity,
    var closeCallBack: () -> Unit,
    var useCallback: () -> Unit,
) : BaseCenterPopupView(activity) {

    companion object {
        fun show(
            activity: Activity,
            closeCallBack: () -> Unit,
            useCallback: () -> Unit,
        ) {
            // With both dismiss paths off, every user exit goes through a button, so the caller's
            // close or use callback runs before the popup goes away.
            DialogHelper.Builder(activity)
                .dismissOnBackPressed(false)
                .dismissOnTouchOutside(false)
                .asCustom(
                    MakeSure4UseMulticlassWallpaperDialog(
                        activity,
                        closeCallBack,
                        useCallback
                    )
                )
                .show()
        }
    }

    override fun getImplLayoutId(): Int = R.layout.dialog_make_sure_use_multiclass_wallpaper

    /**
     * Width is capped at screen width minus 48dp. For example, a 1080px screen at density 3 gives
     * 1080 - 144 = 936px.
     */
    override fun getMaxWidth(): Int = ScreenUtils.getScreenWidth() - ConvertUtils.dp2px(48f)

    override fun onCreate() {
        super.onCreate()
        findViewById<ImageView>(R.id.imgClose).setOnClickListener {
            closeCallBack.invoke()
            dismiss()
        }

        findViewById<TextView>(R.id.tvCancel).setOnClickListener {
            closeCallBack.invoke()
            dismiss()
        }

        findViewById<TextView>(R.id.tvApply).setOnClickListener {
            // The callback is invoked before dismiss is requested, the same order used by the
            // close and cancel buttons.
            useCallback.invoke()
            dismiss()
        }
    }
}
