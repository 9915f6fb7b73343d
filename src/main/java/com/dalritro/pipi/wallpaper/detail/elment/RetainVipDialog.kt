/*
 * Shows a centred popup with two controls, a close icon and a text button. Each control reports
 * its own analytics event, then calls the caller's onConfirm, then dismisses the popup. Showing
 * the popup reports one more event.
 */
package com.dalritro.pipi.wallpaper.detail.elment

import android.app.Activity
import android.widget.ImageView
import android.widget.TextView
import com.blankj.utilcode.util.ConvertUtils
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.BaseCenterPopupView
import unnamed.EventTracker
import unnamed.StringDecoderFacade

class RetainVipDialog(
    var activity: Activity,
    var callback: ActionCallback
) : BaseCenterPopupView(activity) {

    override fun getImplLayoutId(): Int = R.layout.dialog_retain_vip

    /**
     * Caps the popup width at 312 dp, converted to pixels for the screen density. For example, at
     * density 3.0 the cap is 936 px.
     */
    override fun getMaxWidth(): Int {
        return ConvertUtils.dp2px(312f)
    }

    override fun onCreate() {
        super.onCreate()
        findViewById<ImageView>(R.id.imgClose).setOnClickListener {
            EventTracker.trackEvent(
                StringDecoderFacade.decodeString(""),
                EventTracker.createEventParams(
                    StringDecoderFacade.decodeString(""),
                    StringDecoderFacade.decodeString(""),
                    StringDecoderFacade.decodeString(""),
                    StringDecoderFacade.decodeString("")
                )
            )
            // The close icon also calls onConfirm, so the callback cannot tell which control was
            // tapped. The callback runs before dismiss.
            callback.onConfirm()
            dismiss()
        }
        popupContentView.findViewById<TextView>(R.id.tvLook).setOnClickListener {
            EventTracker.trackEvent(
                StringDecoderFacade.decodeString(""),
                EventTracker.createEventParams(
                    StringDecoderFacade.decodeString(""),
                    StringDecoderFacade.decodeString(""),
                    StringDecoderFacade.decodeString(""),
                    StringDecoderFacade.decodeString("")
                )
            )
            callback.onConfirm()
            dismiss()
        }
    }

    /**
     * Reports one event each time the popup is shown, after the base class has handled the show.
     */
    override fun onShow() {
        super.onShow()
        EventTracker.trackEvent(
            StringDecoderFacade.decodeString(""),
            EventTracker.createEventParams(
                StringDecoderFacade.decodeString(""),
                StringDecoderFacade.decodeString(""),
                source = StringDecoderFacade.decodeString("")
            )
        )
    }

    /**
     * The single hook the caller receives from both controls, with no argument that tells them
     * apart.
     */
    interface ActionCallback {
        fun onConfirm()
    }

}
