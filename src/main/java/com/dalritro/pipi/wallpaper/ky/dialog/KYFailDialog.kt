/*
 * Centered failure popup whose close icon and confirm text both just dismiss it; the owner learns
 * of the closing through closeCallback, which onDismiss invokes after the base class finishes.
 */
package com.dalritro.pipi.wallpaper.ky.dialog

import android.app.Activity
import com.blankj.utilcode.util.ConvertUtils
import com.blankj.utilcode.util.ScreenUtils
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.BaseCenterPopupView
import kotlin.jvm.functions.Function0
import kotlinx.android.synthetic.main.dialog_ky_fail.*

class KYFailDialog(activity: Activity, var closeCallback: () -> Unit) :
    BaseCenterPopupView(activity) {

    override fun getImplLayoutId(): Int = R.layout.dialog_ky_fail

    override fun getMaxWidth(): Int {
        // Width cap is screen width minus 80dp: on a 1080px screen at density 3, 1080 − 240 =
        // 840px.
        return ScreenUtils.getScreenWidth() - ConvertUtils.dp2px(80f)
    }

    override fun onCreate() {
        super.onCreate()
        imgClose.setOnClickListener { dismiss() }
        tvSure.setOnClickListener { dismiss() }
    }

    override fun onDismiss() {
        super.onDismiss()
        closeCallback.invoke()
    }
}
