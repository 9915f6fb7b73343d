/*
 * Payment confirmation popup whose agree button stays disabled during a per-second countdown.
 * onCreate draws the first state, and a runnable posted on the agree button decrements the count
 * and redraws, reposting itself until it reaches zero. onDismiss removes any pending tick. Agree
 * dismisses and passes 1 to callback, cancel only dismisses, and the two agreement links open
 * routes built from main config text.
 */
package com.dalritro.pipi.wallpaper.detail.elment

import android.content.Context
import android.widget.TextView
import com.blankj.utilcode.util.ConvertUtils
import com.blankj.utilcode.util.ScreenUtils
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.BaseCenterPopupView
import com.dalritro.pipi.wallpaper.base.ad.AdManager
import unnamed.EventTracker
import unnamed.MainConfigHelper
import unnamed.LaunchRouter
import unnamed.StringDecoderFacade

/**
 * 确认支付宝支付
 */
class MakeSureAgree4PayDialog(context: Context, var callback: (type: Int) -> Unit) :
    BaseCenterPopupView(context) {

    /**
     * Seconds left before agree is enabled. Falls back to 3 when adConfig or its remain time is
     * null, and a configured value of 0 or below enables the button on the first draw.
     */
    private var countdown = AdManager.adConfig?.alipayRemainTime ?: 3

    override fun getImplLayoutId(): Int =
        R.layout.dialog_make_sure_agree_for_pay_dialog

    /**
     * Each tick decrements, then updateAgreeButton either reposts this same runnable for another
     * second or enables the button.
     */
    private val countdownRunnable = Runnable {
        countdown--
        updateAgreeButton()
    }

    override fun getMaxWidth(): Int =
        ScreenUtils.getScreenWidth() - ConvertUtils.dp2px(64f)

    override fun onCreate() {
        super.onCreate()
        refreshAgreeButton()
        setupClickListeners()
    }

    override fun onShow() {
        super.onShow()
        EventTracker.track(
            StringDecoderFacade.decode(""),
            EventTracker.buildParams(
                StringDecoderFacade.decode(""),
                StringDecoderFacade.decode(""),
                show_type = StringDecoderFacade.decode("")
            )
        )
    }

    private fun setupClickListeners() {
        findViewById<TextView>(R.id.tvCancel).setOnClickListener {
            // 关闭
            EventTracker.track(
                StringDecoderFacade.decode(""),
                EventTracker.buildParams(
                    StringDecoderFacade.decode(""),
                    StringDecoderFacade.decode(""),
                    StringDecoderFacade.decode(""),
                    StringDecoderFacade.decode("")
                )
            )
            dismiss()
        }

        findViewById<TextView>(R.id.tvAgree).setOnClickListener {
            // 确认支付
            EventTracker.track(
                StringDecoderFacade.decode(""),
                EventTracker.buildParams(
                    StringDecoderFacade.decode(""),
                    StringDecoderFacade.decode(""),
                    StringDecoderFacade.decode(""),
                    StringDecoderFacade.decode("")
                )
            )

            dismiss()
            // 1 is the only type this dialog passes, and it is sent after dismiss is requested.
            callback(1)
        }

        findViewById<TextView>(R.id.tvAgreeVip).setOnClickListener {
            // 会员
            val extraParam = StringDecoderFacade.decode("")
            val agreementBase = MainConfigHelper.getTitleText()
            // The route is decoded text with the config title text spliced between the pieces. The
            // auto-renew link below builds its route the same way from the subtitle text.
            LaunchRouter.dispatchLaunch(
                context,
                StringDecoderFacade.decode("") + agreementBase +
                    StringDecoderFacade.decode("") + extraParam +
                    StringDecoderFacade.decode("")
            )
        }

        findViewById<TextView>(R.id.tvAgreeAuto).setOnClickListener {
            // 自动续费
            val extraParam = StringDecoderFacade.decode("")
            val agreementBase = MainConfigHelper.getSubtitleText()
            LaunchRouter.dispatchLaunch(
                context,
                StringDecoderFacade.decode("") + agreementBase +
                    StringDecoderFacade.decode("") + extraParam +
                    StringDecoderFacade.decode("")
            )
        }
    }

    private fun refreshAgreeButton() {
        updateAgreeButton()
    }

    /**
     * Trace with countdown 3: the button shows 3 and is disabled, then 2 and 1 on later ticks. The
     * third tick makes it 0 and the else branch enables the button, about three seconds after
     * onCreate.
     */
    private fun updateAgreeButton() {
        if (countdown > 0) {
            findViewById<TextView>(R.id.tvAgree).text =
                StringDecoderFacade.decode("") + countdown + StringDecoderFacade.decode("")
            // The tick is posted on this view's queue, which is why onDismiss removes it from the
            // same view.
            findViewById<TextView>(R.id.tvAgree).postDelayed(countdownRunnable, 1000)
            findViewById<TextView>(R.id.tvAgree).isEnabled = false
        } else {
            findViewById<TextView>(R.id.tvAgree).text = StringDecoderFacade.decode("")
            findViewById<TextView>(R.id.tvAgree).isEnabled = true
        }
    }

    override fun onDismiss() {
        super.onDismiss()
        // 移除倒计时回调
        findViewById<TextView>(R.id.tvAgree).removeCallbacks(countdownRunnable)
    }

}
