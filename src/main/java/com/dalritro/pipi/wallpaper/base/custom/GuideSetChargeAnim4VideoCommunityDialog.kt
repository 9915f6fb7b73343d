/*
 * Shows a full-screen guide toward setting a charge animation, with an animated finger hint. A tap
 * on the content calls likes(). A tap on ivCharge first reports close() to the callback and then
 * calls likes(). If the popup is still showing three seconds after the listeners are set up, a
 * timer calls likes().
 */
package com.dalritro.pipi.wallpaper.base.custom

import android.content.Context
import android.view.View
import android.view.animation.AnimationUtils
import android.widget.ImageView
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.BaseFullScreenPopupView
import kotlinx.android.synthetic.main.guide_set_charge_anim_for_video_community.view.*

//引导设置充电动画弹层
/**
 * 说明：引导设置充电动画弹框
 */
class GuideSetChargeAnim4VideoCommunityDialog(
        context: Context,
        var callback: GuideSetChargeCallback? = null,
) : BaseFullScreenPopupView(context) {

    var mContext: Context = context

    override fun getImplLayoutId(): Int {
        return R.layout.guide_set_charge_anim_for_video_community
    }


    //设置事件
    override fun initListeners() {
        super.initListeners()
        val imgChargeGuideFingerView = imgChargeGuideFinger
        // The finger is made visible before its animation starts, so the hint shows from the first
        // frame.
        imgChargeGuideFingerView?.visibility = View.VISIBLE
        val anim = AnimationUtils.loadAnimation(mContext, R.anim.charge_detail_guide)
        imgChargeGuideFinger.startAnimation(anim)
        popupContentView.setOnClickListener { view ->
            likes()
        }
        popupContentView.findViewById<ImageView>(R.id.ivCharge).setOnClickListener { view ->
            callback?.close()
            likes()
        }
        // 3秒后若弹框仍在显示则自动关闭
        val guideFingerView = imgChargeGuideFinger
        // The delayed task is posted on the finger view. The isShow() check keeps it from acting
        // on a popup that a tap has already closed.
        guideFingerView?.postDelayed({
            if (isShow()) {
                likes()
            }
        }, 3000L)
    }

    /** The guide's outcome under the detail page's names: taking the charge animation confirms. */
    interface VideoCommunityCallback : GuideSetChargeCallback {
        fun onConfirm()
        fun onDismissed(type: Int)
        /**
         * The ivCharge tap therefore reaches onConfirm for hosts that use this interface, and
         * onChargeSelected needs no override.
         */
        override fun close() = onConfirm()
        override fun onChargeSelected(chargeId: Int) {}
    }

    // close() is the only member of this callback that this dialog calls, after the ivCharge tap.
    interface GuideSetChargeCallback {
        fun close()
        
        fun onChargeSelected(chargeId: Int)
    }
}
