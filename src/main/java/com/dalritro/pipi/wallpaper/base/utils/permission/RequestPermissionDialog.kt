/*
 * Centered popup that offers to go to the settings for a permission. tvSet marks the dialog as
 * confirmed and then dismisses it, while tvCancel only dismisses it. onDismiss then calls exactly
 * one of onConfirm or onCancel. Because the outcome is decided on dismiss, any other way of
 * closing also counts as cancel. Instances are created only through the companion show.
 */
package com.dalritro.pipi.wallpaper.base.utils.permission

import android.content.Context
import android.view.View
import android.widget.TextView
import com.blankj.utilcode.util.ConvertUtils
import com.blankj.utilcode.util.ScreenUtils
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.BaseCenterPopupView
import unnamed.DialogHelper

class RequestPermissionDialog private constructor(
    context: Context,
    var title: String,
    var info: String,
    var callback: PermissionCallback
) : BaseCenterPopupView(context) {
    public override fun getImplLayoutId(): Int {
        return R.layout.layout_permission_dialog
    }

    public override fun onCreate() {
        super.onCreate()
        findViewById<TextView>(R.id.tvCancel).setOnClickListener(this::onCancelClick)
        findViewById<TextView>(R.id.tvSet).setOnClickListener(this::onSetClick)
        findViewById<TextView>(R.id.tvTitle).text = title
        findViewById<TextView>(R.id.tvMessage).text = info
    }

    interface PermissionCallback {
        // onConfirm：点击去设置按钮后关闭弹窗时回调；onCancel：弹窗以其他方式关闭时回调
        fun onConfirm()
        fun onCancel()
    }

    /** The same two outcomes under the names the permission helper uses: go to settings, or not. */
    interface Callback : PermissionCallback {
        fun onPositiveClicked()
        fun onNegativeClicked()
        override fun onConfirm() = onPositiveClicked()
        override fun onCancel() = onNegativeClicked()
    }


    /**
     * Leaves 32dp on each side; for example, a 1080px screen at density 3 gives 1080 − 192 =
     * 888px.
     */
    public override fun getMaxWidth(): Int {
       return ScreenUtils.getScreenWidth() - ConvertUtils.dp2px(64f);
    }

    /**
     * Starts false and is set only by tvSet, so every other way of dismissing leads to onCancel.
     */
    private var confirmed = false
    private fun onCancelClick(view: View?) {
        dismiss()
    }

    private fun onSetClick(view: View?) {
        confirmed = true
        dismiss()
    }


    public override fun onDismiss() {
        super.onDismiss()
        // Runs after the base dismissal work, and only once for each dismiss.
        if (confirmed) callback.onConfirm() else callback.onCancel()
    }

    companion object {

        fun show(
            context: Context,
            title: String,
            info: String,
            callback: PermissionCallback
        ) {
            // With the constructor private, this is the only place an instance is built; it is
            // handed straight to DialogHelper's builder.
            DialogHelper.DialogBuilder(context)
                .asCustom(RequestPermissionDialog(context, title, info, callback))
                .show()
        }
    }
}
