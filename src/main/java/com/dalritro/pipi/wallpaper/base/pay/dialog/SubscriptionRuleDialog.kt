/*
 * Shows a bottom sheet with a subscription's rules and reports the user's choice through
 * resultCallback, sending 1 when they agree and 0 when they close it. onCreate fills the rule text
 * with the trial's start and end times from dataSource.vipProduct. It also wires both buttons and
 * starts a countdown that keeps the agree button disabled until remainTime reaches zero.
 * countdownTask and updateCountdownText drive each other once a second, and onDismiss removes the
 * pending task so no tick runs after the sheet is gone. Showing, closing and agreeing each send
 * analytics events.
 */
package com.dalritro.pipi.wallpaper.base.pay.dialog

import android.widget.ImageView
import android.widget.TextView
import com.blankj.utilcode.util.TimeUtils
import com.lxj.xpopup.core.BottomPopupView
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.ad.AdManager
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import unnamed.Analytics
import unnamed.AppHelper
import unnamed.Callback3
import unnamed.EventTracker
import unnamed.StringDecoderFacade
import unnamed.VipPurchaseController

class SubscriptionRuleDialog(
    private val dataSource: VipPurchaseController,
    private val resultCallback: Callback3<Int>
) : BottomPopupView(dataSource.activity) {

    /**
     * Seconds the agree button stays locked. It falls back to 3 when there is no ad config or no
     * configured value, so the label counts 3, 2, 1 before the button is enabled.
     */
    private var remainTime = AdManager.adConfig?.alipayRemainTime ?: 3

    /**
     * 监听关闭点击
     */
    private fun onCloseClick() {
        // 用户点击了关闭
        EventTracker.trackEvent(
            dataSource.eventHelper?.eventName ?: "",
            EventTracker.buildEventParams(
                dataSource.eventHelper?.activityType ?: "",
                StringDecoderFacade.decode(""),
                StringDecoderFacade.decode(""),
                StringDecoderFacade.decode(""),
                currentProduct = dataSource.vipProduct.showGoodsName ?: ""
            )
        )

        // The result is delivered before dismiss, so the caller hears 0 for a close before
        // onDismiss runs.
        resultCallback.call(0)
        dismiss()
    }

    /**
     * 监听同意点击
     */
    private fun onAgreeClick() {
        // 用户同意订阅规则
        Analytics.trackPage(
            AppHelper.appKey,
            dataSource.vipProduct.showGoodsId,
            StringDecoderFacade.decode(""),
            StringDecoderFacade.decode(""),
        )
        EventTracker.trackEvent(
            dataSource.eventHelper?.eventName ?: "",
            EventTracker.buildEventParams(
                dataSource.eventHelper?.activityType ?: "",
                StringDecoderFacade.decode(""),
                StringDecoderFacade.decode(""),
                StringDecoderFacade.decode(""),
                currentProduct = dataSource.vipProduct.showGoodsName ?: ""
            )
        )

        // 1 marks agreement, as opposed to the 0 sent from onCloseClick.
        resultCallback.call(1)
        dismiss()
    }

    /**
     * 初始化规则文字
     */
    private fun bindRuleText() {
        val sdf = SimpleDateFormat(StringDecoderFacade.decode(""), Locale.getDefault())
        val calendar = Calendar.getInstance()
        val startString = TimeUtils.date2String(calendar.time, sdf)
        // freeDayType picks the unit of freeDay: 2 adds hours, 3 adds minutes and any other value
        // adds days. For example, freeDay 7 with type 1 puts the end time exactly seven days after
        // now.
        when (dataSource.vipProduct.freeDayType) {
            2 -> calendar.add(Calendar.HOUR_OF_DAY, dataSource.vipProduct.freeDay)
            3 -> calendar.add(Calendar.MINUTE, dataSource.vipProduct.freeDay)
            else -> calendar.add(Calendar.DAY_OF_MONTH, dataSource.vipProduct.freeDay)
        }
        val endString = TimeUtils.date2String(calendar.time, sdf)
        val attention = dataSource.vipProduct.commodityAttention ?: ""

        // 设置文字
        findViewById<TextView>(R.id.tvRule).text = if (attention.isNotEmpty()) {
            // commodityAttention is used as a format pattern that takes the start time and then
            // the end time. With no pattern, the rule text is left blank instead of being
            // formatted.
            String.format(attention, startString, endString)
        } else ""

        // 监听点击事件
        findViewById<ImageView>(R.id.ivClose).setOnClickListener {
            onCloseClick()
        }
        findViewById<TextView>(R.id.tvAgree).setOnClickListener {
            onAgreeClick()
        }
    }

    /**
     * 刷新倒计时文字
     */
    private fun updateCountdownText() {
        // While time remains, each call shows the number, schedules one more tick a second later
        // and keeps the button disabled. At zero it shows the final label and enables the button,
        // which ends the chain because nothing more is posted.
        if (remainTime > 0) {
            val agreeView = findViewById<TextView>(R.id.tvAgree)
            agreeView.text = StringDecoderFacade.decode("") + remainTime + StringDecoderFacade.decode("")
            // 频率1/s
            agreeView.postDelayed(countdownTask, 1000)
            agreeView.isEnabled = false
        } else {
            val agreeView = findViewById<TextView>(R.id.tvAgree)
            agreeView.text = StringDecoderFacade.decode("")
            agreeView.isEnabled = true
        }
    }

    /**
     * 倒计时刷新任务
     */
    private val countdownTask = Runnable { tickCountdown() }

    /**
     * Runs from the posted task. It decrements first and then redraws, so the label shown after
     * the first second is remainTime minus one.
     */
    private fun tickCountdown() {
        remainTime--
        updateCountdownText()
    }

    override fun getImplLayoutId(): Int = R.layout.dialog_subscription_rule

    override fun onCreate() {
        super.onCreate()
        // Binding runs before the countdown starts, so the agree listener is already set.
        // countdownTask is initialised by this point because property initialisers ran in the
        // constructor.
        bindRuleText()
        updateCountdownText()
    }

    override fun onShow() {
        super.onShow()
        Analytics.trackPage(
            AppHelper.appKey,
            dataSource.vipProduct.showGoodsId,
            StringDecoderFacade.decode(""),
            StringDecoderFacade.decode("")
        )
        EventTracker.trackEvent(
            dataSource.eventHelper?.eventName ?: "",
            EventTracker.buildEventParams(
                dataSource.eventHelper?.activityType ?: "",
                StringDecoderFacade.decode(""),
                actionType = StringDecoderFacade.decode(""),
                currentProduct = dataSource.vipProduct.showGoodsName ?: ""
            )
        )
    }

    override fun onDismiss() {
        super.onDismiss()
        // Removes the pending tick from the view it was posted to. Without this, the countdown
        // would keep decrementing and rescheduling after the sheet closed.
        findViewById<TextView>(R.id.tvAgree).removeCallbacks(countdownTask)
    }
}
