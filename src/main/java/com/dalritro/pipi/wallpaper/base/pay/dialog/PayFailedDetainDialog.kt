/*
 * Shows a bottom popup after a failed payment that offers the product again, with its price,
 * free-day text and a countdown that ticks once per second from 180. A java.util.Timer started in
 * initView drives the countdown. The timer is cancelled when the count runs out or in onDismiss.
 * Tapping the open button calls the callback's onOpen and sets state to 1. The close icon only
 * dismisses. onDismiss then calls close() only while state is still 0, so an open tap is never
 * also reported as a close. Showing the popup and tapping either button are each logged through
 * EventTracker.
 */
package com.dalritro.pipi.wallpaper.base.pay.dialog

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.airbnb.lottie.LottieAnimationView
import com.blankj.utilcode.util.DebouncingUtils
import com.blankj.utilcode.util.ScreenUtils
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.BaseBottomPopupView
import com.dalritro.pipi.wallpaper.base.expand.runOnMain
import java.util.Timer
import java.util.TimerTask
import unnamed.EventTracker
import unnamed.PayFailedDetainCallback
import unnamed.StringDecoderFacade
import unnamed.VipPurchaseController

class PayFailedDetainDialog(
    var payArg: VipPurchaseController,
    var payFailedDetainDialogCallback: PayFailedDetainCallback
) : BaseBottomPopupView(payArg.activity) {

    /**
     * Stays 0 until the open button is accepted, then becomes 1; onDismiss reads it to choose
     * whether to call close().
     */
    var state = 0
    /**
     * Seconds left on the countdown. The first tick runs at once and decrements it, so the label
     * first shows 179 and count reaches 0 about 179 seconds later.
     */
    var count = 180
    /**
     * Created with the dialog and cancelled either when count reaches zero or in onDismiss.
     */
    var timer = Timer()

    override fun onCreate() {
        super.onCreate()
    }

    override fun initListeners() {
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

        findViewById<LottieAnimationView>(R.id.tvOpen).setOnClickListener {
            EventTracker.track(
                StringDecoderFacade.decode(""),
                EventTracker.buildEvent(
                    StringDecoderFacade.decode(""),
                    StringDecoderFacade.decode(""),
                    StringDecoderFacade.decode(""),
                    StringDecoderFacade.decode(""),
                    payArg.vipProduct.showGoodsName ?: ""
                )
            )
            // Repeated taps within 1000 ms on this view return here after the event is tracked, so
            // onOpen fires at most once per second.
            if (!DebouncingUtils.isValid(findViewById<LottieAnimationView>(R.id.tvOpen), 1000L)) {
                return@setOnClickListener
            }

            payFailedDetainDialogCallback.onOpen()
            // Set before dismiss() so that onDismiss, which checks state, skips close() for this
            // path.
            state = 1
            dismiss()
        }
    }

    override fun onShow() {
        super.beforeShow()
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

    override fun initView() {
        val price = payArg.vipProduct.showAmount
        findViewById<TextView>(R.id.tvPrice).text = price
        // freeDay is joined directly with a decoded suffix.
        val info = "${payArg.vipProduct.freeDay}${StringDecoderFacade.decode("")}"
        findViewById<TextView>(R.id.tvInfo).text = info
        // Counts down once per second and shows the remaining time until it reaches zero
        timer.schedule(object : TimerTask() {
            override fun run() {
                // Exceptions are printed and swallowed because an uncaught exception in a
                // TimerTask would end the Timer's thread and stop the countdown.
                try {

                    count -= 1
                    if (count <= 0) {
                        timer.cancel()
                        // View changes go through runOnMain because run() executes on the Timer's
                        // own thread, not the UI thread.
                        runOnMain { findViewById<TextView>(R.id.tvCountInfo).visibility = View.GONE }
                    } else {
                        val text = StringDecoderFacade.decode("") + formatTime(count)
                        runOnMain {
                            findViewById<TextView>(R.id.tvCountInfo).visibility = View.VISIBLE
                            findViewById<TextView>(R.id.tvCountInfo).text = text
                        }


                    }


                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }

        }, 0, 1000)
    }

    /**
     * Splits seconds into minutes (time / 60) and seconds (time % 60), and prefixes a decoded
     * string to any part below 10. For example, 179 gives mm 2, which takes the prefix, and ss 59,
     * which is appended as ":59".
     */
    private fun formatTime(time: Int): String {
        var timeString: String
        var mm = time / 60
        if (mm < 10) {
            timeString = StringDecoderFacade.decode("") + mm
        } else timeString = mm.toString()
        var ss = time % 60
        if (ss < 10) {
            timeString += ":" + StringDecoderFacade.decode("") + ss
        } else timeString += ":$ss"
        return timeString
    }

    override fun onDismiss() {
        super.onDismiss()
        // Stops further ticks from touching the views after dismissal; cancelling a Timer that has
        // already been cancelled has no effect.
        timer.cancel()
        if (state == 0) {
            payFailedDetainDialogCallback.close()
        }
    }

    /**
     * Lets the popup span the full screen width.
     */
    override fun getMaxWidth(): Int {
        return ScreenUtils.getScreenWidth()
    }

    override fun getImplLayoutId(): Int {
        return R.layout.dialog_pay_failed_detain
    }
}
