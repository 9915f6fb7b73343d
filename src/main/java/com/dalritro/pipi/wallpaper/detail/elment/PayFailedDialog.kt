/*
 * Shows a centered popup with a retry button and a close button; each one dismisses the dialog
 * first and then reports the user's choice through callBack.
 */
package com.dalritro.pipi.wallpaper.detail.elment

import android.content.Context
import android.widget.ImageView
import android.widget.TextView
import com.blankj.utilcode.util.ConvertUtils
import com.blankj.utilcode.util.ScreenUtils
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.BaseCenterPopupView
import com.dalritro.pipi.wallpaper.base.EventHelper
import com.dalritro.pipi.wallpaper.vip.bean.VipProductBean

/**
 * Says that a payment failed; the callback gets 1 when the user pays again, 0 when the dialog is closed.
 */
class PayFailedDialog(
    context: Context,
    var callBack: (Int) -> Unit,
    var vipProductBean: VipProductBean?,
    var eventHelper: EventHelper?
) : BaseCenterPopupView(context) {

    override fun getImplLayoutId(): Int = R.layout.dialog_pay_failed

    /**
     * The width is at most the screen width less 64dp; on a 1080px screen at density 3 that is
     * 1080 - 192 = 888px.
     */
    override fun getMaxWidth(): Int = ScreenUtils.getScreenWidth() - ConvertUtils.dp2px(64f)

    override fun onCreate() {
        super.onCreate()
        // The dialog is dismissed before the callback runs, so it is already going away when the
        // caller acts on the choice.
        contentView.findViewById<TextView>(R.id.tvRetry).setOnClickListener {
            dismiss()
            callBack(1)
        }
        contentView.findViewById<ImageView>(R.id.imgClose).setOnClickListener {
            dismiss()
            callBack(0)
        }
    }
}
