/*
 * Centered popup shown for the new-user VIP reward. onCreate reports an exposure event through
 * EventTracker, fills the reward name from the bean held by NewPeopleVipManager, and records the
 * reward as shown. The confirm text and the close icon each report their own event and then
 * dismiss. Every dismissal reaches onDismiss, which notifies the optional CloseCallback.
 */
package com.dalritro.pipi.wallpaper.act.dialog

import android.content.Context
import android.text.TextUtils
import android.widget.ImageView
import android.widget.TextView
import com.blankj.utilcode.util.ConvertUtils
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.BaseCenterPopupView
import unnamed.EventTracker
import unnamed.NewPeopleVipManager
import unnamed.StringDecoderFacade

class GainNewBoyVipDialog(context: Context, var callBack: CloseCallback? = null) : BaseCenterPopupView(context) {
    var mContext: Context = context
    override fun onCreate() {
        super.onCreate()
        // the third event field is left at its default
        EventTracker.report(StringDecoderFacade.decodeString(""),
            EventTracker.createEvent(
                StringDecoderFacade.decodeString(""),
                StringDecoderFacade.decodeString(""),
                state = StringDecoderFacade.decodeString("")
            ))
        // The bean or its document may be absent. TextUtils.isEmpty treats null and empty the
        // same, so either case falls back to the decoded default text.
        val vipDes = NewPeopleVipManager.getNewPeopleVipBean()?.freeVipCompleteDoc
        findViewById<TextView>(R.id.tvVipName).text =
            if (TextUtils.isEmpty(vipDes)) StringDecoderFacade.decodeString("") else vipDes
        // The reward is recorded as shown as soon as the popup is created, before the user taps
        // anything, so closing the popup still counts as shown.
        NewPeopleVipManager.markRewardShown()
        findViewById<TextView>(R.id.tvSure).setOnClickListener {
            EventTracker.report(StringDecoderFacade.decodeString(""),
                EventTracker.createEvent(
                    StringDecoderFacade.decodeString(""),
                    StringDecoderFacade.decodeString(""),
                    StringDecoderFacade.decodeString(""),
                    StringDecoderFacade.decodeString("")
                ))
            dismiss()
        }

        findViewById<ImageView>(R.id.imgClose).setOnClickListener {
            EventTracker.report(StringDecoderFacade.decodeString(""),
                EventTracker.createEvent(
                    StringDecoderFacade.decodeString(""),
                    StringDecoderFacade.decodeString(""),
                    StringDecoderFacade.decodeString(""),
                    StringDecoderFacade.decodeString("")
                ))
            dismiss()
        }
    }

    override fun getImplLayoutId(): Int {
        return R.layout.layout_dialog_gain_new_people_vip
    }

    override fun getMaxWidth(): Int {
        return ConvertUtils.dp2px(296f)
    }

    override fun onDismiss() {
        super.onDismiss()
        // This runs after either button's dismiss and after any other dismissal, so the caller
        // gets one close signal per dismissal.
        callBack?.close()
    }

    interface CloseCallback {
        fun close()
    }

}
