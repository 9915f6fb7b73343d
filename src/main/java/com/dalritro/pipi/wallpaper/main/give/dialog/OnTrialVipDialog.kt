/*
 * Shows a centered trial-VIP popup whose caption comes from the pay manager's page source, and
 * reports to its caller how it was closed. The popup registers with the default EventBus in
 * beforeShow and unregisters in onDismiss, where it passes closeState to closeCall. Tapping the
 * animated body logs an event and dispatches an EventHelper without closing. The close icon logs
 * an event and dismisses.
 */
package com.dalritro.pipi.wallpaper.main.give.dialog

import android.content.Context
import android.text.TextUtils
import android.widget.ImageView
import android.widget.TextView
import com.blankj.utilcode.util.ScreenUtils
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.BaseCenterPopupView
import com.dalritro.pipi.wallpaper.base.EventHelper
import com.dalritro.pipi.wallpaper.base.PayManager
import com.dalritro.pipi.wallpaper.detail.elment.BoomConstraintLayout
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import unnamed.EventDispatcher2
import unnamed.EventTracker
import unnamed.SceneState
import unnamed.StringDecoderFacade

/**
 * 体验VIP服务 弹窗。
 */
class OnTrialVipDialog(
    var mContext: Context,
    var closeCall: (Int) -> (Unit)
) :
    BaseCenterPopupView(mContext) {
    override fun getImplLayoutId(): Int {
        return R.layout.dialog_on_trial_vip
    }

    /**
     * Pairs with the register in beforeShow. closeCall receives whatever closeState holds at this
     * moment, so any handler that sets closeState must do so before it dismisses.
     */
    override fun onDismiss() {
        super.onDismiss()
        EventBus.getDefault().unregister(this)
        closeCall.invoke(closeState)
    }

    /**
     * Result handed to closeCall: 0 by default, and 1 once onMessageEvent has closed the popup.
     */
    var closeState = 0

    override fun onShow() {
        super.onShow()
        EventTracker.track(
            StringDecoderFacade.decode(""),
            EventTracker.getAppTraceInfo(
                StringDecoderFacade.decode(""),
                StringDecoderFacade.decode(""),
                detail = StringDecoderFacade.decode("")
            )
        )
    }

    override fun onCreate() {
        super.onCreate()
        findViewById<BoomConstraintLayout>(R.id.clOnTrialVip).startBoom()
        val pageSource = PayManager.getPageSource()
        // TextUtils.isEmpty treats a null page source the same as an empty one, and both fall back
        // to a decoded default caption.
        findViewById<TextView>(R.id.tvOnTrialVip).text =
            if (TextUtils.isEmpty(pageSource)) StringDecoderFacade.decode("") else pageSource
        findViewById<ImageView>(R.id.imgClose).setOnClickListener {
            EventTracker.track(
                StringDecoderFacade.decode(""),
                EventTracker.getAppTraceInfo(
                    StringDecoderFacade.decode(""),
                    StringDecoderFacade.decode(""),
                    StringDecoderFacade.decode(""),
                    StringDecoderFacade.decode("")
                )
            )
            dismiss()
        }
        // This tap does not dismiss, and closeState stays 0 unless a SceneState event arrives
        // afterwards.
        findViewById<BoomConstraintLayout>(R.id.clOnTrialVip).setOnClickListener {
            EventTracker.track(
                StringDecoderFacade.decode(""),
                EventTracker.getAppTraceInfo(
                    StringDecoderFacade.decode(""),
                    StringDecoderFacade.decode(""),
                    StringDecoderFacade.decode(""),
                    StringDecoderFacade.decode("")
                )
            )
            EventDispatcher2.dispatch(
                mContext,
                EventHelper().apply { setFromPage(StringDecoderFacade.decode("")) }
            )
        }
    }

    /**
     * Returning the full screen width lets the centered popup span the whole width rather than a
     * narrower cap.
     */
    override fun getMaxWidth(): Int {
        return ScreenUtils.getScreenWidth()
    }

    override fun beforeShow() {
        super.beforeShow()
        // Because the subscriber is sticky, a SceneState posted before this register is delivered
        // as soon as registration happens, closing the popup with state 1.
        EventBus.getDefault().register(this)
    }

    /**
     * Runs on the main thread because it dismisses a view. The event's content is ignored; only
     * its arrival matters.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: SceneState) {
        closeState = 1
        dismiss()
    }


}
