/*
 * Full-screen new-user gift popup that plays a reward ad when the user taps the extract animation
 * or when a timer fires, then passes the result on to a follow-up reward dialog. onCreate tracks
 * an open event, sets up the views and clicks, and schedules the automatic ad. The close button
 * appears at once for logged-in users and after a configured delay for everyone else. The
 * main-looper handler holds only the auto-ad timer, so the extract, close and dismiss paths all
 * clear it. dismiss marks the gift as shown and calls NewUserGiftManage.onGiftClosed only on the
 * first close, but it calls closeCallBack every time.
 */
package com.dalritro.pipi.wallpaper.main.give.dialog

import android.app.Activity
import android.os.Handler
import android.os.Looper
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.airbnb.lottie.LottieAnimationView
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.BaseFullScreenPopupView
import com.dalritro.pipi.wallpaper.base.ad.AdManager
import com.dalritro.pipi.wallpaper.base.constants.Tag
import com.dalritro.pipi.wallpaper.main.give.NewUserGiftManage

import unnamed.EventTracker
import unnamed.MainConfigHelper
import unnamed.StringDecoderFacade

/**
 * 新用户免费壁纸弹窗
 */
class NewUserGiftDialog(context: Activity, val source: TriggerSource, var closeCallBack: () -> Unit) : BaseFullScreenPopupView(context) {

    var mContext: Activity = context
    /**
     * This handler holds the auto-ad timer. removeCallbacksAndMessages(null) drops everything
     * pending on it.
     */
    private val handler = Handler(Looper.getMainLooper())

    override fun getImplLayoutId(): Int {
        return R.layout.dialog_new_user_gift
    }

    override fun onCreate() {
        trackEvent("", StringDecoderFacade.decode(""))
        initViews()
        /**
         * 初始化view的所有事件事件
         */
        initViewEvent()
        // 启动定时器
        scheduleAutoAd()
    }

    /**
     * 初始化控件
     */
    fun initViews() {

        // 登录时info可见
        findViewById<TextView>(R.id.tvInfo).visibility =
            if (MainConfigHelper.isLoggedIn()) View.VISIBLE else View.GONE

        // The value is in seconds. A missing config gives 0, so the close button is posted with no
        // delay. A value of 3 gives 3000 ms.
        val closeViewTime = AdManager.getAdConfig()?.newUserGiftCloseViewTime ?: 0

        if (MainConfigHelper.isLoggedIn()) {
            findViewById<ImageView>(R.id.close)?.visibility = View.VISIBLE // 登录后立即显示
        } else {
            // The delay is posted on the close view rather than on handler, so the handler cleanup
            // in dismiss does not cancel it.
            findViewById<ImageView>(R.id.close)?.postDelayed({
                showCloseButton()
            }, closeViewTime*1000L)
        }
    }

    private fun showCloseButton() {
        findViewById<ImageView>(R.id.close)?.visibility = View.VISIBLE
    }

    /**
       * 初始化view的所有事件事件
       */
    fun initViewEvent() {
        findViewById<ImageView>(R.id.close).setOnClickListener {
            onCloseClick(it)
        }
        findViewById<LottieAnimationView>(R.id.extract).setOnClickListener {
            onExtractClick(it)
        }

    }


    private fun showAd(fromUser: Boolean) {
        // fromUser is only logged; it does not change which ad or reward is used.
        Tag.logAndToast(StringDecoderFacade.decode("") + fromUser + " ")
        // The FirstSetUpWallpaper source selects a different ad id from every other source.
        val uniqueId = if (source == TriggerSource.FirstSetUpWallpaper) {
            StringDecoderFacade.decode("")
        } else {
            StringDecoderFacade.decode("")
        }

        NewUserGiftManage.loadAndShowRewardAd(
            mContext,
            uniqueId,
            StringDecoderFacade.decode(""),
            findViewById<View>(R.id.loadAdMasks),
            true
        ) { isSuccess ->
            Tag.logAndToast(StringDecoderFacade.decode("") + isSuccess)
            // dispatchReward runs before dismiss, so the isGiftShown check inside it still sees
            // the state from before this close marks the gift.
            dispatchReward(isSuccess)
            dismiss()
        }
    }

    /**
     * 分发奖励
     */
    private fun dispatchReward(isSuccess:Boolean) {
        // A successful ad gives weekVip. A failed ad opens the double reward dialog if the gift
        // was already shown, and firstReward if it was not.
        if (isSuccess) {
            NewUserGiftManage.showRewardDialog(mContext, RewardType.weekVip)
        } else {
            if (NewUserGiftManage.isGiftShown()) {
                // 重复奖励
                NewUserGiftManage.showDoubleRewardDialog(mContext)
            } else {
                NewUserGiftManage.showRewardDialog(mContext, RewardType.firstReward)
            }
        }
    }

    private fun trackEvent(apt: String, pat: String = StringDecoderFacade.decode("")) {
        // Every event also carries source.sourceName as qlt, so all tracking is tagged with the
        // trigger source.
        EventTracker.track(StringDecoderFacade.decode(""), EventTracker.buildParams(StringDecoderFacade.decode(""), StringDecoderFacade.decode(""), apt, pat, qlt = source.sourceName))
    }

    /**
     * 关闭点击
     */
    private fun onCloseClick(view: View) {
        handler?.removeCallbacksAndMessages(null) // 取消自动触发
        dismiss()
    }

    /**
     * 提取点击
     */
    private fun onExtractClick(view: View){
        // The timer is cleared first so it cannot start a second ad while this one loads.
        handler?.removeCallbacksAndMessages(null) // 取消自动触发
        trackEvent(StringDecoderFacade.decode(""))
        showAd(false)
    }

    /**
     * 设置定时器触发自动请求
     */
    private fun scheduleAutoAd() {
        // No auto ad is scheduled for logged-in users, when the config is missing, or when the
        // delay is 0 or less. A delay of 5 requests the ad after 5000 ms.
        if (MainConfigHelper.isLoggedIn()) {  // 登录状态不触发
            return
        }
        if (AdManager.getAdConfig() == null) {
            return
        }
        val delaySeconds = AdManager.getAdConfig()?.newUserGiftShowAdTime ?: 0
        if (delaySeconds > 0) {
            // 单位：秒 → 毫秒
            handler.postDelayed({
                onAutoShowAd()
            }, delaySeconds * 1000L)
        }
    }

    /**
     * 定时器触发后的业务逻辑
     */
    private fun onAutoShowAd() {
        // Unlike the user click, the automatic path sends both tracking arguments.
        trackEvent(StringDecoderFacade.decode(""), StringDecoderFacade.decode(""))
        showAd(true)
    }

    override fun dismiss() {
        // The timer is cancelled first so a pending auto ad cannot fire after the popup has
        // closed.
        handler.removeCallbacksAndMessages(null) // 取消自动触发
        trackEvent(StringDecoderFacade.decode(""))
        NewUserGiftManage.apply {
            // Only the first close marks the gift and runs onGiftClosed. Later closes skip both,
            // but closeCallBack below still runs.
            if (!isGiftShown()) { // 检查是否首次关闭
                markGiftShown()  // 标记已展示
                onGiftClosed()   // 触发关闭回调
            }
        }
        closeCallBack()
        super.dismiss()
    }

}
