/*
 * Shows a centered popup with a title, an optional message and two buttons, and reports which
 * button was tapped before closing. onCreate fills the inflated layout's views and gives each
 * button a listener; a click passes a code to the callback, then dismisses the popup.
 */
package com.dalritro.pipi.wallpaper.base.dialog

import android.annotation.SuppressLint
import android.app.Activity
import android.view.View
import com.blankj.utilcode.util.ConvertUtils
import com.blankj.utilcode.util.ScreenUtils
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.BaseCenterPopupView
import kotlinx.android.synthetic.main.layout_custom_dialog.view.*
import unnamed.Callback3

@SuppressLint("ViewConstructor")
class CustomDialog(
    activity: Activity,
    private val title: String,
    private val message: String,
    private val cancelText: String = "",
    private val exitText: String = "",
    // receives 1 when the cancel button is clicked, 0 for the exit button
    private val callback: Callback3<Int>,
) : BaseCenterPopupView(activity) {
    override fun onCreate() {
        super.onCreate()
        tvTitle.text = title
        // An empty message hides its view entirely, so no blank gap is left between the title and
        // the buttons.
        if (message.isEmpty()) tvMessage.visibility = View.GONE else tvMessage.text = message
        // Empty button texts keep whatever label the layout itself defines.
        if (cancelText.isNotEmpty()) {
            tvCancel.text = cancelText
        }
        tvCancel.setOnClickListener {
            onCancelClick()
        }
        if (exitText.isNotEmpty()) {
            tvExit.text = exitText
        }
        tvExit.setOnClickListener {
            onExitClick()
        }
    }

    override fun getMaxWidth(): Int {
        // On a 1080 px wide screen at 3x density this caps the width at 1080 - 192 = 888 px.
        return ScreenUtils.getScreenWidth() - ConvertUtils.dp2px(64f)
    }

    override fun getImplLayoutId() = R.layout.layout_custom_dialog

    private fun onCancelClick() {
        // The callback runs before dismiss, while the popup is still open.
        callback.call(1)
        dismiss()
    }

    private fun onExitClick() {
        callback.call(0)
        dismiss()
    }
}
