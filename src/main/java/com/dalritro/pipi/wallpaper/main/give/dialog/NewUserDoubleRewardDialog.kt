/*
 * Full-screen popup offering three actions after a new-user gift: close, "once more" and double
 * receive. The two reward actions each play a reward ad through NewUserGiftManage, then open a
 * follow-up reward dialog and dismiss this one. Close and "once more" also add one to
 * WallPaperModuleHelper's stored count, but double receive does not. Every exit goes through the
 * overridden dismiss, so one closing event is always tracked.
 */
package com.dalritro.pipi.wallpaper.main.give.dialog

import android.app.Activity
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.BaseFullScreenPopupView
import com.dalritro.pipi.wallpaper.detail.WallPaperModuleHelper
import com.dalritro.pipi.wallpaper.main.give.NewUserGiftManage

import unnamed.EventTracker
import unnamed.StringDecoderFacade

class NewUserDoubleRewardDialog(context: Activity): BaseFullScreenPopupView(context) {

    var mContext: Activity = context

    override fun getImplLayoutId(): Int {
        return R.layout.dialog_new_user_double_reward
    }

    override fun onCreate() {
        // The hint is rewritten only when the remaining number is not -1; with -1 the layout's own
        // text stays. With a remaining number of 3, the text becomes the decoded prefix, then "3",
        // then the decoded suffix.
        if (NewUserGiftManage.getRemainingNum() != -1) {
            findViewById<TextView>(R.id.vipHint).text =
                StringDecoderFacade.decode("") + NewUserGiftManage.getRemainingNum() + StringDecoderFacade.decode("")
        }
        initViewEvent()
        trackEvent("", StringDecoderFacade.decode(""))
    }

    /**
     * 事件点击
     */
    private fun initViewEvent() {
        findViewById<ImageView>(R.id.close).setOnClickListener {
            onCloseClick(it)
        }
        findViewById<ConstraintLayout>(R.id.onceMore).setOnClickListener {
            onOnceMoreClick(it)
        }
        findViewById<ConstraintLayout>(R.id.doubleReceive).setOnClickListener {
            onDoubleReceiveClick(it)
        }
    }

    /**
     * 关闭点击
     */
    private fun onCloseClick(view: View) {
        WallPaperModuleHelper.addToStoredCount(1)
        dismiss()
    }

    /**
     * 再来一次
     */
    private fun onOnceMoreClick(view: View){
        trackEvent(StringDecoderFacade.decode(""))
        // This call passes the trailing true argument, but the double receive call leaves it out.
        NewUserGiftManage.loadAndShowRewardAd(mContext,StringDecoderFacade.decode(""),
            StringDecoderFacade.decode(""),findViewById(R.id.loadAdMasks),true) {
            // The callback's boolean chooses the reward: true opens the weekVip dialog and false
            // opens freeSetup. Either way the stored count grows by one and this popup closes.
            if (it){
                NewUserGiftManage.showRewardDialog(mContext,RewardType.weekVip)
            }else{
                NewUserGiftManage.showRewardDialog(mContext,RewardType.freeSetup)
            }
            WallPaperModuleHelper.addToStoredCount(1)
            dismiss()
        }
    }

    /**
     * 双倍领取
     */
    private fun onDoubleReceiveClick(view: View){
        trackEvent(StringDecoderFacade.decode(""))
        NewUserGiftManage.loadAndShowRewardAd(mContext,StringDecoderFacade.decode(""),
            StringDecoderFacade.decode(""),findViewById(R.id.loadAdMasks)) {
            // The callback's argument is ignored here, so the double setup reward is shown
            // whatever the ad reports.
            NewUserGiftManage.showRewardDialog(mContext,RewardType.freeDoubleSetup)
            dismiss()
        }

    }

    /**
     * pat has a default, so calls that pass only apt still send a full parameter set.
     */
    private fun trackEvent(apt: String,pat:String = StringDecoderFacade.decode("")) {
        EventTracker.track(StringDecoderFacade.decode(""), EventTracker.buildParams(StringDecoderFacade.decode(""), StringDecoderFacade.decode(""), apt, pat))
    }


    /**
     * Every path out of the popup, including the ad callbacks, goes through here, so the closing
     * event is tracked before the base class dismisses.
     */
    override fun dismiss() {
        trackEvent(StringDecoderFacade.decode(""))
        super.dismiss()
    }
}
