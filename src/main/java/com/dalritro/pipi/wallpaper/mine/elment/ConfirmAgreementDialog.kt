/*
 * A centred popup asking the user to accept an agreement. It sizes itself to the screen width
 * minus 48dp and fills its text with the app name between two decoded strings. Accepting reports
 * 200 through customCallBack and then dismisses, while cancelling only dismisses.
 */
package com.dalritro.pipi.wallpaper.mine.elment

import android.annotation.SuppressLint
import android.content.Context
import android.widget.TextView
import com.blankj.utilcode.util.ConvertUtils
import com.blankj.utilcode.util.ScreenUtils
import com.blankj.utilcode.util.StringUtils
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.BaseCenterPopupView
import unnamed.Callback3
import unnamed.StringDecoderFacade

@SuppressLint("ViewConstructor")
class ConfirmAgreementDialog(
    context: Context,
    var customCallBack: Callback3<Int>,
) : BaseCenterPopupView(context) {
    /**
     * Max and popup width are the same, so on a 1080px screen at 3x density the dialog is 1080 -
     * 144 = 936px wide.
     */
    override fun getMaxWidth(): Int {
        return ScreenUtils.getScreenWidth() - ConvertUtils.dp2px(48f)
    }

    override fun getPopupWidth(): Int {
        return ScreenUtils.getScreenWidth() - ConvertUtils.dp2px(48f)
    }

    override fun bindViews() {
        super.bindViews()
        findViewById<TextView>(R.id.tv1).text =
            StringDecoderFacade.decodeString("") + StringUtils.getString(R.string.app_name) + StringDecoderFacade.decodeString("")

        findViewById<TextView>(R.id.tvAgree).setOnClickListener {
            // The callback runs before dismissal, so the caller sees the acceptance while the
            // dialog is still showing.
            customCallBack.call(200)
            dismissDialog()
        }
        findViewById<TextView>(R.id.tvCancel).setOnClickListener {
            dismissDialog()
        }
    }

    override fun getImplLayoutId(): Int {
        return R.layout.dialog_confirm_agreenment
    }
}
