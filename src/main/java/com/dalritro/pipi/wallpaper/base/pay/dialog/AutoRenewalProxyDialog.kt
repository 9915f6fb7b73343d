/*
 * Shows a bottom sheet whose body is a web page loaded from the URL that
 * MainConfigHelper.getSubtitleText() returns. The page-show report and a show event are sent on
 * every display. Each of the two buttons sends its own tap event, then hands its result code to
 * the caller's callback and dismisses the sheet. The callback always fires before dismiss(), so
 * the caller reacts while the sheet is still attached.
 */
package com.dalritro.pipi.wallpaper.base.pay.dialog

import android.widget.ImageView
import android.widget.TextView
import com.lxj.xpopup.core.BottomPopupView
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.SmartWebView
import unnamed.AppHelper
import unnamed.Analytics
import unnamed.Callback3
import unnamed.EventTracker
import unnamed.MainConfigHelper
import unnamed.StringDecoderFacade
import unnamed.VipPurchaseController

/**
 * 连续包月提示弹窗
 * 关闭时回调 0，点击同意时回调 1
 */
class AutoRenewalProxyDialog(
    private val payArg: VipPurchaseController,
    private val callback: Callback3<Int>,
) : BottomPopupView(payArg.activity) {

    override fun getImplLayoutId(): Int = R.layout.dialog_auto_renewal_proxy

    /**
     * Click listeners and the web page load are set up once, when the popup's content is first
     * created, not on every show.
     */
    override fun onCreate() {
        super.onCreate()
        bindClickListeners()
    }

    /**
     * This runs on each display, so showing the same instance twice reports twice. A null
     * eventHelper sends empty strings for the event name and activity type instead of failing.
     */
    override fun onShow() {
        super.onShow()

        Analytics.reportPageShow(
            activityType = AppHelper.getAppKey(),
            showId = payArg.vipProduct.showGoodsId,
            name = StringDecoderFacade.decodeString(""),
            privilegeType = StringDecoderFacade.decodeString("")
        )

        EventTracker.track(
            deliverEvent = payArg.eventHelper?.eventName ?: "",
            EventTracker.copy(
                activityType = payArg.eventHelper?.activityType ?: "",
                eventType = StringDecoderFacade.decodeString(""),
                privilegeType = StringDecoderFacade.decodeString(""),
                showGoodsName = payArg.vipProduct.showGoodsName ?: "",
            )
        )
    }

    private fun bindClickListeners() {
        // The popup reads the config URL only at creation, so a config change takes effect only in
        // a new dialog instance.
        val webView = findViewById<SmartWebView>(R.id.webView)
        webView.loadUrl(MainConfigHelper.getSubtitleText())

        // Order matters here: the close event is tracked and the caller notified before the popup
        // is dismissed.
        findViewById<ImageView>(R.id.ivClose).setOnClickListener {
            EventTracker.track(
                deliverEvent = payArg.eventHelper?.eventName ?: "",
                EventTracker.copy(
                    activityType = payArg.eventHelper?.activityType ?: "",
                    eventType = StringDecoderFacade.decodeString(""),
                    eventName = StringDecoderFacade.decodeString(""),
                    privilegeType = StringDecoderFacade.decodeString(""),
                    showGoodsName = payArg.vipProduct.showGoodsName ?: "",
                )
            )

            callback.call(0)
            dismiss()
        }

        // Agree follows the same track, callback, dismiss sequence as close and differs only in
        // the event fields and the code passed.
        findViewById<TextView>(R.id.btnAgree).setOnClickListener {
            EventTracker.track(
                deliverEvent = payArg.eventHelper?.eventName ?: "",
                EventTracker.copy(
                    activityType = payArg.eventHelper?.activityType ?: "",
                    eventType = StringDecoderFacade.decodeString(""),
                    eventName = StringDecoderFacade.decodeString(""),
                    privilegeType = StringDecoderFacade.decodeString(""),
                    showGoodsName = payArg.vipProduct.showGoodsName ?: "",
                )
            )

            callback.call(1)
            dismiss()
        }
    }
}
