/*
 * Shows a centered popup after a successful auto-renewal purchase, filling in the product's
 * free-day count when it is positive. The confirm button and the close icon each log their tap
 * through EventTracker and then dismiss. Showing the popup logs the product's display name.
 * However the popup is closed, onDismiss hands control back through callback.close().
 */
package com.dalritro.pipi.wallpaper.base.pay.dialog

import android.widget.ImageView
import android.widget.TextView
import com.blankj.utilcode.util.ScreenUtils
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.BaseCenterPopupView
import unnamed.AutoRenewalCallback
import unnamed.EventTracker
import unnamed.StringDecoderFacade
import unnamed.VipPurchaseController

class PaySuccessful4AutoRenewalDialog(
    var payArg: VipPurchaseController,
    var callback: AutoRenewalCallback
) : BaseCenterPopupView(payArg.activity) {

    override fun onCreate() {
        super.onCreate()
        val freeDay = payArg.vipProduct.freeDay
        // When freeDay is 0 or less, tvInfo keeps whatever text the layout gives it.
        if (freeDay > 0) {
            findViewById<TextView>(R.id.tvInfo).text =
                StringDecoderFacade.decode("") + freeDay + StringDecoderFacade.decode("")
        }
        // Confirm and close differ only in the event they track; neither calls the callback
        // directly, which leaves that to onDismiss.
        findViewById<TextView>(R.id.tvSure).setOnClickListener {
            EventTracker.track(
                StringDecoderFacade.decode(""),
                EventTracker.buildEvent(
                    StringDecoderFacade.decode(""),
                    StringDecoderFacade.decode(""),
                    StringDecoderFacade.decode(""),
                    StringDecoderFacade.decode(""),
                )
            )
            dismiss()
        }

        findViewById<ImageView>(R.id.imgClose).setOnClickListener {
            EventTracker.track(
                StringDecoderFacade.decode(""),
                EventTracker.buildEvent(
                    StringDecoderFacade.decode(""),
                    StringDecoderFacade.decode(""),
                    StringDecoderFacade.decode(""),
                    StringDecoderFacade.decode(""),
                )
            )
            dismiss()
        }
    }

    override fun onShow() {
        super.onShow()
        // A null goods name is passed as an empty string so the event always receives a non-null
        // value.
        EventTracker.track(
            StringDecoderFacade.decode(""),
            EventTracker.buildEvent(
                StringDecoderFacade.decode(""),
                StringDecoderFacade.decode(""),
                action = StringDecoderFacade.decode(""),
                showGoodsName = payArg.vipProduct.showGoodsName ?: ""
            )
        )
    }

    override fun onDismiss() {
        super.onDismiss()
        // Runs on every dismissal, so close() is called no matter which button ended the popup.
        callback.close()
    }

    /**
     * Lets the popup span the full screen width instead of a narrower default.
     */
    override fun getMaxWidth(): Int {
        return ScreenUtils.getScreenWidth()
    }

    override fun getImplLayoutId(): Int {
        return R.layout.dialog_pay_successful_for_auto_renewal
    }
}
