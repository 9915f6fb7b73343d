/*
 * Shows a centered, full-screen-width popup that first offers an open button and, once that is
 * tapped, switches in place to a revealed state showing the amount and a use button. onCreate
 * fills the amount and description text and wires the three click handlers, and each handler
 * records a tracking event before it acts. The closeCallbackOnDetach flag links the use handler
 * and onDetach. The close button leaves it true, so callback.close() fires on detach, while the
 * use button clears it first, so dismissing after use skips that call.
 */
package com.dalritro.pipi.wallpaper.detail.elment

import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import com.airbnb.lottie.LottieAnimationView
import com.blankj.utilcode.util.ScreenUtils
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.BaseCenterPopupView
import com.dalritro.pipi.wallpaper.main.bean.RedPackage
import unnamed.EventTracker
import unnamed.StringDecoderFacade

class RedPackageDialog(
    var mContext: Context,
    var callback: RedPackageDialogCallback? = null,
    var redPackage: RedPackage?
) : BaseCenterPopupView(mContext) {

    /**
     * Read in onDetach and true by default. Any detach reports close() unless the flag was cleared
     * beforehand by setCall2CloseDialog(false) or by the use button.
     */
    private var closeCallbackOnDetach: Boolean = true

    //设置为false，关闭弹窗时不会回调 callback 的 close 方法
    fun setCall2CloseDialog(call2CloseDialog: Boolean){
        closeCallbackOnDetach = call2CloseDialog
    }

    fun getCloseCallbackOnDetach():Boolean{
        return closeCallbackOnDetach
    }

    override fun getImplLayoutId() = R.layout.layout_dialog_red_package

    override fun onCreate() {
        super.onCreate()

        // Exposure event, sent on each onCreate before any view is bound or listener set.
        EventTracker.track(
            StringDecoderFacade.decodeString(""),
            EventTracker.buildParams(
                StringDecoderFacade.decodeString(""),
                StringDecoderFacade.decodeString(""),
                elementPositionName = StringDecoderFacade.decodeString("")
            )
        )

        // A null redPackage or a null field leaves the text empty. The !! makes a layout that
        // lacks any of these ids fail here with a NullPointerException.
        findViewById<TextView>(R.id.tvPrice)!!.text = redPackage?.amount ?: ""
        findViewById<TextView>(R.id.tvHint)!!.text = redPackage?.redPackageDes ?: ""
        findViewById<LottieAnimationView>(R.id.imgOpen)!!.setOnClickListener {
            onOpenClick(this, it)
        }
        findViewById<LottieAnimationView>(R.id.tvUse)!!.setOnClickListener {
            onUseClick(this, it)
        }
        findViewById<ImageView>(R.id.imgClose)!!.setOnClickListener {
            onCloseClick(this, it)
        }
    }

    /**
     * The max and the actual popup width are both the full screen width.
     */
    override fun getMaxWidth() = ScreenUtils.getScreenWidth()

    override fun getPopupWidth() = ScreenUtils.getScreenWidth()

    override fun onDetach() {
        super.onDetach()
        // Checked after super.onDetach(), so the callback runs once the base class has done its
        // own detach work.
        if (closeCallbackOnDetach){
            callback?.close()
        }
    }

    private fun onOpenClick(dialog: RedPackageDialog, view: View) {
        EventTracker.track(
            StringDecoderFacade.decodeString(""),
            EventTracker.buildParams(
                StringDecoderFacade.decodeString(""),
                StringDecoderFacade.decodeString(""),
                StringDecoderFacade.decodeString(""),
                StringDecoderFacade.decodeString("")
            )
        )
        // There is no dismiss here; the dialog stays open and only its views change.
        dialog.showOpenedState()
    }

    //开了红包的状态
    private fun showOpenedState() {
        // The revealed state is reached by toggling the visibility of views already in the layout
        // and swapping the root background. Nothing switches these views back, so opening is
        // one-way for this instance.
        findViewById<ImageView>(R.id.imgCloseStateTitle)!!.visibility = View.GONE
        findViewById<LottieAnimationView>(R.id.imgOpen)!!.visibility = View.GONE
        findViewById<TextView>(R.id.tvHint)!!.visibility = View.GONE
        findViewById<TextView>(R.id.tvOpenStateTitle)!!.visibility = View.VISIBLE
        findViewById<LinearLayout>(R.id.llPrice)!!.visibility = View.VISIBLE
        findViewById<LottieAnimationView>(R.id.tvUse)!!.visibility = View.VISIBLE
        findViewById<RelativeLayout>(R.id.rlRootView)!!.setBackgroundResource(R.mipmap.open_state_red_package)
    }

    private fun onUseClick(dialog: RedPackageDialog, view: View) {
        EventTracker.track(
            StringDecoderFacade.decodeString(""),
            EventTracker.buildParams(
                StringDecoderFacade.decodeString(""),
                StringDecoderFacade.decodeString(""),
                StringDecoderFacade.decodeString(""),
                StringDecoderFacade.decodeString("")
            )
        )
        // Cleared before dismiss so the following onDetach skips callback.close(). The use path
        // reports nothing through callback.
        dialog.closeCallbackOnDetach = false
        dialog.dismiss()
    }

    private fun onCloseClick(dialog: RedPackageDialog, view: View) {
        EventTracker.track(
            StringDecoderFacade.decodeString(""),
            EventTracker.buildParams(
                StringDecoderFacade.decodeString(""),
                StringDecoderFacade.decodeString(""),
                StringDecoderFacade.decodeString(""),
                StringDecoderFacade.decodeString("")
            )
        )
        // The flag is left as it is, so onDetach calls callback.close() unless
        // setCall2CloseDialog(false) was used earlier.
        dialog.dismiss()
    }

    interface RedPackageDialogCallback {
        fun close()

        fun onConfirm()

        fun onCancel()
    }
}
