/*
 * Runs a new-user gift offer: a saved shown flag and the ad settings decide whether it may appear,
 * dialogs present it, a home-screen floating view advertises it, and rewarded ads move its task
 * forward. showHomeFloatView must run first, because it stores the float view that the click,
 * scroll and animation methods act on and that attachScrollListener checks before registering this
 * object as a RecyclerView scroll listener. Two caches are shared: giftBean, refreshed after a
 * rewarded ad when asked, and giftUserInfo, refreshed at most once per ten seconds. The getters
 * fall back to defaults while either cache is null. All of this state lives in one singleton, so
 * it outlives any single activity.
 */
package com.dalritro.pipi.wallpaper.main.give

import android.annotation.SuppressLint
import android.app.Activity
import android.os.Handler
import android.os.Looper
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.SPUtils
import com.blankj.utilcode.util.ToastUtils
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.WallpaperEnumType
import com.dalritro.pipi.wallpaper.base.ad.AdManager
import com.dalritro.pipi.wallpaper.base.ad.AdTag
import com.dalritro.pipi.wallpaper.base.ad.AdType
import com.dalritro.pipi.wallpaper.detail.WallPaperModuleHelper
import com.dalritro.pipi.wallpaper.main.give.bean.GiftUserInfo
import com.dalritro.pipi.wallpaper.main.give.bean.NewUserGiftBean
import com.dalritro.pipi.wallpaper.main.give.bean.UserInfo
import com.dalritro.pipi.wallpaper.main.give.dialog.NewUserDoubleRewardDialog
import com.dalritro.pipi.wallpaper.main.give.dialog.NewUserGiftDialog
import com.dalritro.pipi.wallpaper.main.give.dialog.NewUserRewardDialog
import com.dalritro.pipi.wallpaper.main.give.dialog.RewardType
import com.dalritro.pipi.wallpaper.main.give.dialog.TriggerSource
import org.json.JSONObject
import unnamed.AdDialogLoader
import unnamed.AdEventListener
import unnamed.AdSlot2
import unnamed.AdSlotState
import unnamed.JsonRequests
import unnamed.CustomToast
import unnamed.DialogHelper
import unnamed.EventReporter
import unnamed.EventTracker
import unnamed.MainConfigHelper
import unnamed.SlideAnimator
import unnamed.StringDecoderFacade

/**
 * 说明：新用户礼包功能管理类
 */
@SuppressLint("StaticFieldLeak")
object NewUserGiftManage : RecyclerView.OnScrollListener() {
    /**
     * Parsed gift task data; it stays null until requestGiftBean succeeds, and getRemainingNum and
     * isGiftTaskCompleted read it.
     */
    private var giftBean: NewUserGiftBean? = null

    /**
     * Held in a singleton, this view stays referenced past its activity until removeFloatView sets
     * it back to null.
     */
    private var floatView: View? = null
    /**
     * Bound to the looper of the thread that first touches this object, so that thread must
     * already have a Looper or the !! throws during initialization.
     */
    private val mainHandler = Handler(Looper.myLooper()!!)
    /**
     * Preference key for the shown flag, computed once when the object initializes.
     */
    private val shownKey = StringDecoderFacade.decodeString("")

    fun isGiftShown(): Boolean {
        return SPUtils.getInstance().getBoolean(shownKey, false)
    }

    fun markGiftShown() {
        SPUtils.getInstance().put(shownKey, true)
    }

    /**
     * True only when the gift was not yet shown and none of the three blocking conditions holds
     * (type-one VIP, ads not allowed, or showNewUserGift set to 0 in the ad config).
     */
    fun shouldShowGift(): Boolean {
        val canShowAd =
            MainConfigHelper.isVipTypeOne() || !AdManager.canShowAd() || AdManager.getAdConfig()?.showNewUserGift == 0

        return !isGiftShown() && !canShowAd
    }

    /**
     * Unlike shouldShowGift, this ignores the shown flag and adds a fourth requirement: exactly
     * one wallpaper of the AllWallpaper type.
     */
    fun canShowNewUserGift(): Boolean {
        return !MainConfigHelper.isVipTypeOne()
                && AdManager.canShowAd()
                && AdManager.getAdConfig()?.showNewUserGift != 0
                && WallPaperModuleHelper.getWallpaperTypeCount(WallpaperEnumType.AllWallpaper) == 1
    }

    fun showGiftDialog(
        activity: Activity,
        source: TriggerSource,
        closeCallBack: () -> Unit = {}
    ) {
        // The dialog receives the close callback wrapped in its own lambda; with the default
        // argument, closing does nothing extra.
        val dialog = NewUserGiftDialog(activity, source) {
            closeCallBack()
        }
        DialogHelper.DialogBuilder(activity)
            .setCancelable(false)
            .setDialog(dialog)
            .show()
    }

    // ==================== 首页浮窗管理 ====================

    fun showHomeFloatView(view: View) {
        val canShowAd =
            MainConfigHelper.isVipTypeOne() || !AdManager.canShowAd() || AdManager.getAdConfig()?.showNewUserGift == 0
        // When the value is true, nothing is stored or bound, so the later float methods and
        // attachScrollListener find floatView null and do nothing.
        if (canShowAd) return
        this.floatView = view
        bindFloatView()
        // If the gift was already shown, the float slides in at once; otherwise the dialog opens
        // on the top activity.
        if (isGiftShown()) {
            onGiftClosed()
        } else {
            showGiftDialog(ActivityUtils.getTopActivity(), TriggerSource.NewUserHome)
        }
    }

    private fun bindFloatView() {
        floatView?.findViewById<TextView>(R.id.freeRewardsText)?.text = StringDecoderFacade.decodeString("")
        floatView?.run {
            findViewById<ImageView>(R.id.videoImageView)?.setBackgroundResource(R.mipmap.ic_give_free_chance_vip_steer)
            findViewById<ImageView>(R.id.freeRewardsClose)?.setOnClickListener { onFloatCloseClicked(it) }
        }
        floatView?.setOnClickListener { onFloatViewClicked(it) }
    }

    private fun onFloatCloseClicked(v: View) {
        dismissFloatView()
    }

    private fun onFloatViewClicked(view: View) {
        EventTracker.report(
            StringDecoderFacade.decodeString(""),
            EventTracker.buildEvent(
                StringDecoderFacade.decodeString(""),
                StringDecoderFacade.decodeString(""),
                StringDecoderFacade.decodeString(""),
                StringDecoderFacade.decodeString("")
            )
        )
        showGiftDialog(ActivityUtils.getTopActivity(), TriggerSource.FloatView)
    }

    fun onGiftClosed() {
        // Posting defers the slide until the view is attached and laid out; the inner null check
        // covers a removal that runs first.
        floatView?.post { floatView?.let { SlideAnimator.slideUpIn(it, 200) } }
    }

    fun dismissFloatView() {
        // Removal is posted too, so it runs in order after any slide already queued on the view.
        floatView?.post { removeFloatView() }
    }

    private fun hideFloatViewDelayed() {
        onGiftClosed()
    }

    private fun removeFloatView() {
        floatView?.visibility = View.GONE
        // Clearing the reference lets the view be collected and makes the later float calls and
        // attachScrollListener no-ops.
        floatView = null
    }

    fun startFloatAnimation() {
        // The float only hides during scrolling once the gift has been shown; before that it stays
        // in place.
        if (!isGiftShown()) return
        floatView?.post { fadeOutFloatView() }
    }

    private fun fadeOutFloatView() {
        SlideAnimator.slideDownOut(floatView!!, 200)
    }

    // 滚动监听回调，滚动时隐藏浮窗
    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
        // Example: dragging starts, so the float slides down out and pending re-shows are dropped;
        // scrolling then stops, and 1500 ms later the float slides back in unless a new scroll
        // cancels it first.
        if (newState == RecyclerView.SCROLL_STATE_IDLE) {
            mainHandler.postDelayed({ hideFloatViewDelayed() }, 1500)
        } else {
            startFloatAnimation()
            // Passing null clears every pending callback on mainHandler, not only the delayed
            // re-show.
            mainHandler.removeCallbacksAndMessages(null)
        }
    }

    fun attachScrollListener(view: RecyclerView) {
        // Must be called after showHomeFloatView has stored a view; otherwise the listener is
        // never added.
        if (floatView == null) return
        view.addOnScrollListener(this)
    }

    // ==================== 数据管理 ====================

    /**
     * 用户数据缓存
     */
    private var giftUserInfo: GiftUserInfo? = null
    /**
     * Set only on a successful fetch, so a failed request leaves the cache stale and the next call
     * tries again.
     */
    private var lastFetchTime: Long = 0

    /**
     * 获取新用户礼包信息
     */
    private fun requestGiftBean() {
        EventReporter().postJson(
            JSONObject().apply {
                put(StringDecoderFacade.decodeString(""), StringDecoderFacade.decodeString(""))
                // A null response sets giftBean to null; an error callback leaves the previous
                // value in place.
                put(StringDecoderFacade.decodeString(""), 0)
            },
            object : JsonRequests.JsonCallback {
                override fun onSuccess(response: JSONObject?) {
                    giftBean = response?.let {
                        GsonUtils.fromJson(
                            it.optString(
                                StringDecoderFacade.decodeString("")
                            ), NewUserGiftBean::class.java
                        )
                    }
                    // A user-info request always follows a successful gift fetch, whatever the
                    // parsed result.
                    MainConfigHelper.requestUserInfo()
                }

                override fun onError(response: JSONObject?) {}
            }
        )
    }

    /**
     * 检查是否需要刷新数据（超过10秒）
     */
    fun refreshGiftInfoIfStale() {
        // The window is 10 * 1000 = 10000 ms: after a fetch at time t, a call at t+8000 does
        // nothing and one at t+12000 fetches again. Calls made before a response arrives each
        // start their own request.
        val shouldRefresh = giftUserInfo == null || (System.currentTimeMillis() - lastFetchTime) > 10 * 1000

        if (shouldRefresh) {
            EventReporter().fetchActivityUsers(
                object : JsonRequests.JsonCallback {
                    override fun onSuccess(response: JSONObject?) {
                        lastFetchTime = System.currentTimeMillis()
                        giftUserInfo = response?.let {
                            GsonUtils.fromJson(
                                it.optString(
                                    StringDecoderFacade.decodeString("")
                                ), GiftUserInfo::class.java
                            )
                        }
                    }

                    override fun onError(response: JSONObject?) {}
                }
            )
        }
    }

    fun getActivityUserCount(): Int {
        // 5600 is returned whenever no user info has been parsed yet.
        return giftUserInfo?.activityUserCount ?: 5600
    }

    fun getActivityUserList() = giftUserInfo?.activityUserList ?: arrayListOf<UserInfo>()

    /**
     * Example: needNum 5 and completeNum 3 give 2; with no gift data the result is -1.
     */
    fun getRemainingNum(): Int = giftBean?.run {
        needNum - completeNum
    } ?: -1

    fun showDoubleRewardDialog(activity: Activity) {
        DialogHelper.DialogBuilder(activity)
            .setCancelable(false)
            .setDialog(NewUserDoubleRewardDialog(activity))
            .show()
    }

    fun showRewardDialog(activity: Activity, type: RewardType) {
        DialogHelper.DialogBuilder(activity)
            .setCancelable(false)
            .setDialog(NewUserRewardDialog(activity, type))
            .show()
    }

    /**
     * 封装的奖励广告播放方法
     * @param activity Activity
     * @param adTag 广告标签
     * @param forAliPay 奖励后是否重新获取礼包信息
     * @param onRewardComplete 奖励完成回调，传入礼包任务是否已完成
     */
    fun loadAndShowRewardAd(
        activity: Activity,
        refId: String, adTag: String, layAd: View? = null, forAliPay: Boolean = false,
        onRewardComplete: (hasTriggered: Boolean) -> Unit
    ) {
        layAd?.visibility = View.VISIBLE

        AdSlot2.AdSlotBuilder(
            refId,
            adTag,
            AdType.MOTIVATIONAL,
        ).setAutoShow()
            .setContainer(AdSlotState())
            .setListener(object : AdEventListener() {
                // Set by both onAdRewarded and onAdLoaded, so once the ad has loaded,
                // rewardGranted calls onRewardComplete.
                private var hasTriggered = false

                override fun rewardGranted(adSlot: AdSlot2) {
                    EventTracker.report(
                        StringDecoderFacade.decodeString(""),
                        EventTracker.buildEvent(
                            StringDecoderFacade.decodeString(""),
                            adTag,
                            StringDecoderFacade.decodeString(""),
                            StringDecoderFacade.decodeString("")
                        )
                    )
                    if (hasTriggered) {
                        // Reads giftBean as it is at this moment; the refetch started in
                        // onAdLoaded replaces it only when its response arrives.
                        onRewardComplete(isGiftTaskCompleted())
                    }
                }

                override fun onAdRewarded(adSlot: AdSlot2) {
                    hasTriggered = true
                }

                override fun onAdClosed(adSlot: AdSlot2) {

                }

                override fun onAdLoaded(adSlot: AdSlot2) {
                    // In the special channel, one more slot is loaded for AD_22020, a dialog ad
                    // for AD_11006 and another slot for AD_20004, all on the top activity, before
                    // the usual load handling.
                    if (AdManager.isInSpecialChannel()) {
                        val activity = ActivityUtils.getTopActivity()
                        val adSlot = AdSlot2.AdSlotBuilder(
                            adTag = AdTag.AD_22020
                        ).setForced()
                            .setAutoShow()
                            .build()
                        adSlot.loadAd(activity)
                        AdDialogLoader
                            .loadAndShowAd(activity, AdTag.AD_11006)
                        AdSlot2.AdSlotBuilder(
                            adTag = AdTag.AD_20004
                        ).setForced()
                            .setAutoShow()
                            .build()
                            .loadAd(activity)
                    }
                    EventTracker.report(
                        StringDecoderFacade.decodeString(""),
                        EventTracker.buildEvent(
                            StringDecoderFacade.decodeString(""),
                            adTag,
                            action = StringDecoderFacade.decodeString("")
                        )
                    )
                    // The placeholder is hidden once an ad has loaded or failed, so it only covers
                    // the loading period.
                    layAd?.visibility = View.GONE
                    hasTriggered = true
                    CustomToast(activity, R.layout.toast_customize_ui_layout).show()
                    if (forAliPay) {
                        // With the Boolean flag set, the gift data is refetched so later reads see
                        // the updated task.
                        requestGiftBean()
                    }
                }

                override fun onAdFailed(adSlot: AdSlot2) {
                    layAd?.visibility = View.GONE
                    ToastUtils.showLong(
                        StringDecoderFacade.decodeString("")
                    )
                }
            }).build().loadAd(activity)
    }

    private fun isGiftTaskCompleted(): Boolean {
        // Counts as complete only when taskStatus equals 2; missing gift data gives false.
        return giftBean?.taskStatus == 2
    }
}
