/*
 * Centered success popup that shows dayNum in tvNum and a three-part styled message in tvInfo,
 * each part with its own color, the middle part clickable to open the QQ customer-service link.
 * The close icon and confirm text both dismiss it, and onDismiss then invokes closeCallback.
 */
package com.dalritro.pipi.wallpaper.ky.dialog

import android.app.Activity
import android.graphics.Color
import android.text.style.ClickableSpan
import android.view.View
import com.blankj.utilcode.util.ConvertUtils
import com.blankj.utilcode.util.ScreenUtils
import com.blankj.utilcode.util.SpanUtils
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.BaseCenterPopupView
import com.dalritro.pipi.wallpaper.base.LinkType
import kotlin.jvm.functions.Function0
import kotlinx.android.synthetic.main.dialog_ky_success.*
import unnamed.GroupJoinHelper
import unnamed.StringDecoderFacade

class KYSuccessDialog(var activity: Activity, var closeCallback: () -> Unit) :
    BaseCenterPopupView(activity) {

    override fun getImplLayoutId(): Int = R.layout.dialog_ky_success

    override fun getMaxWidth(): Int {
        return ScreenUtils.getScreenWidth() - ConvertUtils.dp2px(80f)
    }

    /**
     * Defaults to 7 and is read only in onCreate, so callers must set it before the popup is first
     * created for a new value to appear.
     */
    var dayNum = 7

    override fun onCreate() {
        super.onCreate()
        tvNum.text = "$dayNum"
        // Each setForegroundColor and setClickSpan styles the segment appended just before it;
        // create() writes the assembled text into tvInfo.
        SpanUtils.with(tvInfo)
            .append(StringDecoderFacade.decodeString(""))
            .setForegroundColor(Color.parseColor(StringDecoderFacade.decodeString("")))
            .append(StringDecoderFacade.decodeString(""))
            .setForegroundColor(Color.parseColor(StringDecoderFacade.decodeString("")))
            .setClickSpan(object : ClickableSpan() {
                override fun onClick(widget: View) {
                    GroupJoinHelper.openLink(activity, LinkType.QQ_CUSTOMER_SERVICES)
                }
            })
            .append(StringDecoderFacade.decodeString(""))
            .setForegroundColor(Color.parseColor(StringDecoderFacade.decodeString("")))
            .create()
        imgClose.setOnClickListener { dismiss() }
        tvSure.setOnClickListener { dismiss() }
    }

    override fun onDismiss() {
        super.onDismiss()
        closeCallback.invoke()
    }
}
