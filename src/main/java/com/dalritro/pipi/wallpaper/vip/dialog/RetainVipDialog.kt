/*
 * Shows a centered popup offering one VIP product, with its shown and original prices and a
 * countdown that hides itself when it runs out. The timer is created lazily, scheduled in onCreate
 * and cancelled in onDismiss. Showing the dialog and tapping either button record tracking events.
 * Close then runs closeCallback and dismisses, while open dismisses and hands the product to
 * openCallback, so callers decide what follows a choice.
 */
package com.dalritro.pipi.wallpaper.vip.dialog

import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.act.widget.TimerTextView
import com.dalritro.pipi.wallpaper.base.BaseCenterPopupView
import com.dalritro.pipi.wallpaper.base.expand.runOnMain
import com.dalritro.pipi.wallpaper.detail.elment.BoomTextView
import com.dalritro.pipi.wallpaper.vip.bean.VipProductBean
import java.util.Timer
import java.util.TimerTask
import unnamed.EventTracker
import unnamed.StringDecoderFacade

class RetainVipDialog(

    var mContext: Context,

    var vipProductBean: VipProductBean,

    var closeCallback: () -> Unit,

    var openCallback: (VipProductBean) -> Unit

) : BaseCenterPopupView(mContext) {

    private val timer by lazy {
        Timer()
    }

    /**
     * Remaining countdown in milliseconds, starting at 30*60*1000 = 1,800,000. Each tick shows the
     * value and then subtracts 1000, so 1800 ticks pass before it reaches 0.
     */
    var startTimeLong:Long = 30*60*1000L
    override fun onCreate() {
        super.onCreate()
        findViewById<TextView>(R.id.tvPrice).text = vipProductBean.showAmount

        findViewById<TextView>(R.id.tvOriginPrice).text =
            StringDecoderFacade.decodeString("") + vipProductBean.originAmount

        // Both click handlers delegate to companion functions, passing this dialog so they can
        // reach its callbacks and product.
        findViewById<ImageView>(R.id.imgClose).setOnClickListener {
            onCloseClick(this, it)
        }

        findViewById<BoomTextView>(R.id.imgOpen).setOnClickListener {
            onOpenClick(this, it)
        }

        findViewById<BoomTextView>(R.id.imgOpen).startBoom()
        startTimer()
    }

    // Ticks once per second on the main thread, counting the countdown down until it runs out
    private fun startTimer() {
        // With a zero delay the first tick shows the full value at once. TimerTask runs on the
        // Timer's own thread, so view updates are posted through runOnMain.
        timer.schedule(object : TimerTask() {
            override fun run() {
                runOnMain {
                    if(startTimeLong>0){
                        findViewById<TimerTextView>(R.id.ttvTimer).setTime(startTimeLong)
                        startTimeLong -= 1000
                    }else{
                        // Once the value reaches zero the timer keeps firing, and each later tick
                        // only hides the view again until dismissal.
                        findViewById<TimerTextView>(R.id.ttvTimer).visibility=View.GONE
                    }
                }
            }
        }, 0, 1000)
    }

    override fun onShow() {
        super.onShow()
        EventTracker.track(
            StringDecoderFacade.decodeString(""),
            EventTracker.buildEvent(
                StringDecoderFacade.decodeString(
                    ""
                ), StringDecoderFacade.decodeString(""), null, StringDecoderFacade.decodeString("")))
    }

    override fun onDismiss() {
        super.onDismiss()
        // Stops the ticks so they no longer touch this dialog's views after it closes.
        timer.cancel()
    }

    override fun getImplLayoutId(): Int {
        return R.layout.dialog_retain_vip_layout
    }

    companion object {

        private fun onCloseClick(dialog: RetainVipDialog, view: View) {
            EventTracker.track(
                StringDecoderFacade.decodeString(""),
                EventTracker.buildEvent(
                    StringDecoderFacade.decodeString(
                        ""
                    ), StringDecoderFacade.decodeString(""), StringDecoderFacade.decodeString(""), StringDecoderFacade.decodeString("")))
            // Close runs its callback before dismissing, whereas open dismisses first and then
            // passes the product on.
            dialog.closeCallback.invoke()
            dialog.dismiss()
        }

        private fun onOpenClick(dialog: RetainVipDialog, view: View) {
            EventTracker.track(
                StringDecoderFacade.decodeString(""),
                EventTracker.buildEvent(
                    StringDecoderFacade.decodeString(
                        ""
                    ), StringDecoderFacade.decodeString(""), StringDecoderFacade.decodeString(""), StringDecoderFacade.decodeString("")))
            dialog.dismiss()
            dialog.openCallback.invoke(dialog.vipProductBean)
        }
    }
}
