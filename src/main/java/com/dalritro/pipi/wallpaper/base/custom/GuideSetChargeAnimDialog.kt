/*
 * Shows a full-screen guide popup for the charging animation and reports through
 * ChargeAnimCallback whether the user confirmed it. Tapping the ivCharge image sets closeState to
 * 1, calls onConfirm and dismisses. Tapping anywhere else on the content only dismisses. onDismiss
 * reads closeState afterwards, so it logs an extra tracking event only for closes without
 * confirmation, then passes the final state to onDismissed.
 */
package com.dalritro.pipi.wallpaper.base.custom

import android.content.Context
import android.widget.ImageView
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.BaseFullScreenPopupView
import unnamed.EventTracker
import unnamed.StringDecoderFacade

class GuideSetChargeAnimDialog(
    var mContext: Context,
    var callback: ChargeAnimCallback? = null
) : BaseFullScreenPopupView(mContext) {

    /**
     * Starts at 0 and becomes 1 only when the confirm image is tapped. onDismiss reads it, so it
     * must be set before dismiss() is called.
     */
    var closeState = 0

    override fun onCreate() {
        super.onCreate()

        contentView.setOnClickListener {
            dismiss()
        }

        contentView.findViewById<ImageView>(R.id.ivCharge).setOnClickListener {
            EventTracker.track(
                StringDecoderFacade.decode(""),
                EventTracker.buildParams(
                    StringDecoderFacade.decode(""),
                    StringDecoderFacade.decode(""),
                    StringDecoderFacade.decode(""),
                    StringDecoderFacade.decode("")
                )
            )
            closeState = 1
            // onConfirm runs before dismiss, so a callback always sees onConfirm first and
            // onDismissed(1) after it.
            callback?.onConfirm()
            dismiss()
        }
    }

    interface ChargeAnimCallback {
        fun onConfirm()
        fun onDismissed(state: Int)
    }

    override fun onShow() {
        super.onShow()
        EventTracker.track(
            StringDecoderFacade.decode(""),
            EventTracker.buildParams(
                StringDecoderFacade.decode(""),
                StringDecoderFacade.decode(""),
                actionState = StringDecoderFacade.decode("")
            )
        )
    }

    override fun onDismiss() {
        super.onDismiss()

        // Closed without tapping the confirm button
        if (closeState != 1) {
            EventTracker.track(
                StringDecoderFacade.decode(""),
                EventTracker.buildParams(
                    StringDecoderFacade.decode(""),
                    StringDecoderFacade.decode(""),
                    StringDecoderFacade.decode(""),
                    StringDecoderFacade.decode("")
                )
            )
        }
        // Runs however the popup was closed: with 0 after a background tap or any other close, and
        // with 1 after confirmation.
        callback?.onDismissed(closeState)
    }

    override fun getImplLayoutId(): Int = R.layout.guide_set_charge_anim

}
