/*
 * A centered popup that asks the user to grant a shortcut permission by hand. The close icon and
 * the left button only dismiss it, while the right button opens this app's system settings page
 * and then dismisses. Click handling lives in companion functions that receive the dialog, and
 * these are wired up when the popup is created.
 */
package com.dalritro.pipi.wallpaper.theme

import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.blankj.utilcode.util.ConvertUtils
import com.blankj.utilcode.util.PermissionUtils
import com.blankj.utilcode.util.ScreenUtils
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.BaseCenterPopupView

class RequestShortcutPermissionDialog constructor(var mContext: Context) : BaseCenterPopupView(mContext) {

    companion object {
        private fun onLeftClick(dialog: RequestShortcutPermissionDialog, view: View) {
            dialog.dismiss()
        }

        private fun onRightClick(dialog: RequestShortcutPermissionDialog, view: View) {
            // Settings opens first and the dialog is dismissed either way, so the user comes back
            // to the app without it.
            PermissionUtils.launchAppDetailsSettings()
            dialog.dismiss()
        }

        private fun onCloseClick(dialog: RequestShortcutPermissionDialog, view: View) {
            dialog.dismiss()
        }

    }

    private fun setupClickListeners() {
        findViewById<ImageView>(R.id.imgClose).setOnClickListener {
            onCloseClick(this, it)
        }
        findViewById<TextView>(R.id.tvLeft).setOnClickListener {
            onLeftClick(this, it)
        }
        findViewById<TextView>(R.id.tvRight).setOnClickListener {
            onRightClick(this, it)
        }

    }

    override fun onCreate() {
        super.onCreate()
        setupClickListeners()
    }

    override fun getImplLayoutId(): Int {
        return R.layout.dialog_layout_request_shortcuts_permission
    }

    /**
     * Screen width minus 64dp: a 1080px screen at density 3 gives 1080 - 192 = 888px.
     * getPopupWidth returns the same value, so the popup is fixed at that width.
     */
    override fun getMaxWidth(): Int {
        return ScreenUtils.getScreenWidth() - ConvertUtils.dp2px(64.0f)
    }

    override fun getPopupWidth(): Int {
        return ScreenUtils.getScreenWidth() - ConvertUtils.dp2px(64.0f)
    }
}
