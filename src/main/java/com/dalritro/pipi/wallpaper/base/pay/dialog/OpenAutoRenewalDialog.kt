/*
 * Shows a centred popup offering to turn on auto-renewal, with free-trial day counts filled in
 * when the content is created. Every show and both button taps send tracking events. Close only
 * dismisses and never touches the callback. Open is debounced to one accepted tap per second, then
 * calls callback.onOpenAutoRenewal() and dismisses.
 */
package com.dalritro.pipi.wallpaper.base.pay.dialog

import android.graphics.Color
import android.widget.ImageView
import android.widget.TextView
import com.blankj.utilcode.util.DebouncingUtils
import com.blankj.utilcode.util.ScreenUtils
import com.blankj.utilcode.util.SpanUtils
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.BaseCenterPopupView
import unnamed.EventTracker
import unnamed.PayCallback3
import unnamed.StringDecoderFacade
import unnamed.VipPurchaseController

class OpenAutoRenewalDialog(
    var payArg: VipPurchaseController,
    var callback: PayCallback3,
) :
    BaseCenterPopupView(payArg.activity) {
    override fun getImplLayoutId(): Int {
        return R.layout.dialog_open_auto_renwal
    }

    /**
     * Using the full screen width as the cap lets the popup grow as wide as the display instead of
     * being held to a narrower default.
     */
    override fun getMaxWidth(): Int {
        return ScreenUtils.getScreenWidth()
    }

    /**
     * The views are filled before the listeners are bound, and both happen once per instance.
     */
    override fun onCreate() {
        super.onCreate()
        initVipInfo()
        bindClicks()
    }

    override fun onShow() {
        super.onShow()
        EventTracker.track(
            deliverEvent = StringDecoderFacade.decodeString(""),
            EventTracker.copy(
                activityType = StringDecoderFacade.decodeString(""),
                eventType = StringDecoderFacade.decodeString(""),
                privilegeType = StringDecoderFacade.decodeString(""),
                showGoodsName = payArg.vipProduct.showGoodsName ?: "",
            )
        )
    }

    private fun bindClicks() {
        // Closing never calls the callback, so the caller gets no signal when the user declines.
        findViewById<ImageView>(R.id.imgClose).setOnClickListener {
            EventTracker.track(
                deliverEvent = StringDecoderFacade.decodeString(""),
                EventTracker.copy(
                    activityType = StringDecoderFacade.decodeString(""),
                    eventType = StringDecoderFacade.decodeString(""),
                    eventName = StringDecoderFacade.decodeString(""),
                    privilegeType = StringDecoderFacade.decodeString(""),
                )
            )
            dismiss()
        }

        // The tap is tracked before the debounce check, so a rejected rapid second tap is still
        // recorded even though it opens nothing.
        findViewById<TextView>(R.id.tvOpen).setOnClickListener {
            EventTracker.track(
                deliverEvent = StringDecoderFacade.decodeString(""),
                EventTracker.copy(
                    activityType = StringDecoderFacade.decodeString(""),
                    eventType = StringDecoderFacade.decodeString(""),
                    eventName = StringDecoderFacade.decodeString(""),
                    privilegeType = StringDecoderFacade.decodeString(""),
                    showGoodsName = payArg.vipProduct.showGoodsName ?: "",
                )
            )

            // ignore repeated taps within one second
            if (!DebouncingUtils.isValid(findViewById<TextView>(R.id.tvOpen), 1000)) {
                return@setOnClickListener
            }
            callback.onOpenAutoRenewal()
            dismiss()
        }
    }


    /**
     * Two products feed this view. tvVipInfo uses selectedProduct and is set only when that
     * product is non-null with freeDay above zero; otherwise the layout's own text stays. tvInfo
     * and tvFreeNum always use vipProduct.freeDay, so the two counts can differ.
     */
    private fun initVipInfo() {
        val vipProductBean = payArg.selectedProduct
        if (vipProductBean != null && vipProductBean.freeDay > 0) {
            findViewById<TextView>(R.id.tvVipInfo).text =
                vipProductBean.freeDay.toString() + StringDecoderFacade.decodeString("")
        }
        val day = payArg.vipProduct.freeDay
        SpanUtils.with(findViewById(R.id.tvInfo))
            .append(StringDecoderFacade.decodeString(""))
            .setForegroundColor(Color.parseColor(StringDecoderFacade.decodeString("")))
            .append(day.toString() + StringDecoderFacade.decodeString(""))
            .setForegroundColor(Color.parseColor(StringDecoderFacade.decodeString("")))
            .create()
        // For freeDay 3 this shows "+3". A zero value still shows "+0", because nothing here
        // checks the value.
        findViewById<TextView>(R.id.tvFreeNum).text = "+${day}"
    }
}
