/*
 * Shows a centered popup asking the user whether a permission is enabled, with a hint chosen by
 * style, and passes the answer to an optional callback. Every button closes the popup. Only the
 * two answer buttons call the callback, and they read it when clicked, so withCallBack must be
 * called before the user answers.
 */
package com.dalritro.pipi.wallpaper.detail.elment

import android.app.Activity
import android.view.View
import com.blankj.utilcode.util.ConvertUtils
import com.blankj.utilcode.util.ScreenUtils
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.BaseCenterPopupView
import kotlinx.android.synthetic.main.layout_check_permission_dialog.*
import kotlinx.android.synthetic.main.layout_check_permission_dialog.view.*
import unnamed.StringDecoderFacade

/**
 * 介绍：提示检查权限
 */
class CheckPermissionDialog : BaseCenterPopupView {

    var activity:Activity
    /**
     * Style picks the hint text in onCreate and is passed back as the type argument of onChoice;
     * values other than 1 and 2 add no hint.
     */
    var style = 0

    constructor( activity: Activity, style: Int = 0) : super(activity) {
        this.activity = activity
        this.style = style
    }


    var callBack: ChoiceCallback? = null

    /**
     * Returns this, so it can be chained after the constructor. A null callback means the answer
     * buttons only dismiss.
     */
    fun withCallBack(callBack: ChoiceCallback?): CheckPermissionDialog {
        this.callBack = callBack
        return this
    }

    abstract class ChoiceCallback {
        abstract fun onChoice(type: Int, isOpened: Int)  //是否开启了权限  0-未开启   1-已开启
    }

    override fun getImplLayoutId(): Int {
        return R.layout.layout_check_permission_dialog
    }


    /**
     * Limits the width to the screen width minus 64 dp. For example, a 1080 px screen at density 3
     * gives 1080 − 192 = 888 px.
     */
    override fun getMaxWidth(): Int {
        return ScreenUtils.getScreenWidth() - ConvertUtils.dp2px(64f)
    }

    override fun onCreate() {
        super.onCreate()
        var hint:String = ""
        when (style) {
            1 -> hint = StringDecoderFacade.decode("")
            2 -> hint = StringDecoderFacade.decode("")
        }

        // The hint goes between two fixed pieces of text. For style 0 it stays empty, so only the
        // fixed pieces are shown.
        val content = StringDecoderFacade.decode("") + hint + StringDecoderFacade.decode("")
        tvHintInfo.text = content

        //事件处理
        contentView.imgClose.setOnClickListener(View.OnClickListener {
            dismiss()
        })

        tvNoOpened.setOnClickListener(View.OnClickListener {
            callBack?.onChoice(style,0)
            dismiss()
        })

        tvOpened.setOnClickListener(View.OnClickListener {
            callBack?.onChoice(style,1)
            dismiss()
        })
    }

}
