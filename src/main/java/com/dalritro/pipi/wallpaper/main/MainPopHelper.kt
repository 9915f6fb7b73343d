/*
 * Decides which pop-ups the main screen shows and in what order. Two flags gate the ad pop-up: one
 * is set once the start-up dialog step finishes, the other on resume. tryShowAdPopup runs after
 * each, so the ad appears only after both, whichever comes first. A separate chain starts from an
 * order query: an unfinished order leads to the KuYin dialog, whose callbacks open fail, opened or
 * success dialogs, and success fetches a day count before a guide dialog. An insert ad is loaded
 * by chance when the activity is on top.
 */
package com.dalritro.pipi.wallpaper.main

import android.graphics.Color
import androidx.viewpager2.widget.ViewPager2
import com.blankj.utilcode.util.GsonUtils
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.BaseActivity
import com.dalritro.pipi.wallpaper.base.ad.AdManager
import com.dalritro.pipi.wallpaper.base.ad.AdStateEnum
import com.dalritro.pipi.wallpaper.base.ad.AdType
import com.dalritro.pipi.wallpaper.base.bean.PageTag
import com.dalritro.pipi.wallpaper.base.constants.Tag
import com.dalritro.pipi.wallpaper.base.custom.GuideWallpaperSubjectDialog
import com.dalritro.pipi.wallpaper.home.fragment.MainFragment
import com.dalritro.pipi.wallpaper.ky.KyOrderBean
import com.dalritro.pipi.wallpaper.ky.KyVipBean
import com.dalritro.pipi.wallpaper.ky.dialog.KYFailDialog
import com.dalritro.pipi.wallpaper.ky.dialog.KYGuideDialog
import com.dalritro.pipi.wallpaper.ky.dialog.KYOpenedDialog
import com.dalritro.pipi.wallpaper.ky.dialog.KYSuccessDialog
import com.dalritro.pipi.wallpaper.ky.dialog.KuYinDialog
import com.dalritro.pipi.wallpaper.main.give.NewUserGiftManage
import com.lxj.xpopup.core.BasePopupView
import org.json.JSONObject
import unnamed.AdPopupHelper
import unnamed.AdRequestInfo
import unnamed.AdSlot2
import unnamed.AdStateCallback
import unnamed.JsonRequests
import unnamed.DialogHelper
import unnamed.EventReporter
import unnamed.GuideSubjectContent
import unnamed.KuYinCallback
import unnamed.KuYinConfig
import unnamed.MainConfigHelper
import unnamed.StringDecoderFacade

/**
 * Holds the activity that every dialog and the view pager lookup go through.
 */
class MainPopHelper(var activity: MainActivity) {

    /**
     * Set by markReadyAndTryShow once the start-up step in showMainPopups is done; nothing here
     * resets it, so later calls keep it true.
     */
    var kyReady = false
    var resumed = false
    /**
     * Each dialog shown here is stored in this field, so dismissPop can close the latest one;
     * showing another replaces the reference without closing the earlier one.
     */
    private var shownPop: BasePopupView? = null

    /** Closes the pop-up this helper showed last, if it is still up. */
    fun dismissPop() {
        shownPop?.dismiss()
        shownPop = null
    }

    /**
     * 显示酷音弹窗
     */
    private fun showKuYinDialog() {
        Tag.logAndToast(
            StringDecoderFacade.decode("") + MainConfigHelper.isFirstDay() +
                StringDecoderFacade.decode("") + KuYinConfig.isKuYinEnabled()
        )
        // Either condition skips the dialog entirely, so no callback chain starts.
        if (MainConfigHelper.isFirstDay() || KuYinConfig.isKuYinEnabled()) {
            return
        }
        // Each callback leads to its own follow-up dialog; success first has to fetch the day
        // count, see showKYSuccessDialog.
        val kuYinDialog = KuYinDialog(activity, object :
            KuYinCallback {
            override fun fail() {
                showKYFailDialog()
            }

            override fun success() {
                showKYSuccessDialog()
            }

            override fun opened() {
                showOpened4KYDialog()
            }
        })
        shownPop = DialogHelper.DialogBuilder(activity).setDialog(kuYinDialog).show()
    }

    private fun isGuideEnabled(): Boolean = false

    private fun markReadyAndTryShow() {
        kyReady = true
        tryShowAdPopup()
    }

    /**
     * 展示首页弹窗
     */
    fun showMainPopups() {
        // Every branch ends in markReadyAndTryShow, either at once or, for the guide dialog, when
        // it is closed. The guide path also needs the first fragment to be MainFragment, a
        // logged-out user, launch count 2 and the channel check.
        if (!MainConfigHelper.isIaaMode() || !AdManager.adEnabled) {
            if (isGuideEnabled()) {
                try {
                    if (activity.fragments[0] is MainFragment
                        && !MainConfigHelper.isLoggedIn()
                        && MainConfigHelper.getLaunchCount() == 2
                        && MainConfigHelper.matchesChannelB(316)
                    ) {
                        shownPop = DialogHelper.DialogBuilder(activity)
                            .setContentView(GuideSubjectContent())
                            .setColor(Color.parseColor(StringDecoderFacade.decode("")))
                            .setDialog(GuideWallpaperSubjectDialog(activity,
                                object : GuideWallpaperSubjectDialog.CloseCallback {
                                    override fun close() {
                                        markReadyAndTryShow()
                                    }
                                }))
                            .show()
                    } else {
                        markReadyAndTryShow()
                    }
                } catch (e: Exception) {
                   // Any exception while checking or building the guide dialog still marks the
                   // step done, so the ad pop-up is not blocked.
                   markReadyAndTryShow()
                }
            }
            else{
                markReadyAndTryShow()
            }
        } else {
            markReadyAndTryShow()
        }
    }

    /**
     * Called on resume; pairs with kyReady so the ad pop-up waits for both.
     */
    fun onResumeShow() {
        resumed = true
        tryShowAdPopup()
    }

    fun onPaused() {

    }

    private fun tryShowAdPopup() {
        Tag.logAndToast(
            StringDecoderFacade.decode("") + resumed + StringDecoderFacade.decode("") + kyReady + " "
        )
        // Example: if resume comes first, this returns; the later markReadyAndTryShow call then
        // passes both checks and shows the ad.
        if (!resumed || !kyReady) return
        // Users with a VIP flag or a pending new-user gift get no ad pop-up.
        if (MainConfigHelper.hasAnyVipFlag() || NewUserGiftManage.shouldShowGift()) return
        AdPopupHelper.showAdPopup(activity, object : AdStateCallback {
            override fun onStateChanged(state: AdStateEnum) {
                when (state) {
                    AdStateEnum.SHOW_FAILED,
                    AdStateEnum.FINISH,
                    AdStateEnum.CLOSE -> onPaused()
                    else -> {}
                }
            }
        })
    }

    /**
     * Shows a progress bar that is removed on success and on failure alike; onDay runs only for a
     * positive day count.
     */
    private fun requestKyVip(onDay: (day: Int) -> Unit) {
        MainConfigHelper.showProgressBar(activity = activity)
        val eventReporter = EventReporter()
        eventReporter.queryKyVip(object : JsonRequests.JsonCallback {
            override fun onSuccess(returnJson: JSONObject?) {
                MainConfigHelper.removeProgressBar(activity)
                MainConfigHelper.requestUserInfo()
                // A null response or a missing bean gives day 0, so onDay is not called and
                // nothing is shown.
                val bean = if (returnJson == null) null else GsonUtils.fromJson(
                    returnJson.optString(StringDecoderFacade.decode("")),
                    KyVipBean::class.java
                )
                val day = bean?.day ?: 0
                if (day > 0) {
                    onDay(day)
                }
            }

            override fun onFailure(failJson: JSONObject?) {
                MainConfigHelper.removeProgressBar(activity)
            }
        })
    }

    /**
     * Failure is ignored, so no KuYin dialog appears if the query fails.
     */
    private fun checkKyOrderStatus() {
        val eventReporter = EventReporter()
        eventReporter.queryKyOrder(object : JsonRequests.JsonCallback {
            override fun onFailure(returnJson: JSONObject?) {

            }

            override fun onSuccess(returnJson: JSONObject?) {
                val bean = returnJson?.optString(StringDecoderFacade.decode(""))?.let {
                    GsonUtils.fromJson(
                        it,
                        KyOrderBean::class.java
                    )
                }
                // Any status other than 1, including a missing bean, counts as not done and offers
                // the KuYin dialog, which still applies its own checks.
                if (bean == null || bean.orderStatus != 1) {
                    Tag.logAndToast(StringDecoderFacade.decode("") + bean?.orderStatus)
                    showKuYinDialog()
                }
            }
        })
    }

    private fun showKYFailDialog() {
        val kyFailDialog = KYFailDialog(activity, closeCallback = {

        })
        shownPop = DialogHelper.DialogBuilder(activity)
            .setCancelable(false)
            .setDialog(kyFailDialog).show()
    }

    private fun showOpened4KYDialog() {
        val kyOpenedDialog = KYOpenedDialog(activity, closeCallback = {

        })
        shownPop = DialogHelper.DialogBuilder(activity)
            .setCancelable(false)
            .setDialog(kyOpenedDialog).show()
    }

    private fun showKYSuccessDialog() {
        // The success dialog appears only after requestKyVip returns a positive day count; closing
        // it opens the guide dialog.
        requestKyVip { day ->
            val kySuccessDialog = KYSuccessDialog(activity, closeCallback = {
                showKYGuideDialog()
            })
            kySuccessDialog.dayNum = day
            shownPop = DialogHelper.DialogBuilder(activity)
                .setCancelable(false)
                .setDialog(kySuccessDialog).show()
        }
    }

    private fun showKYGuideDialog() {
        // Both checks must pass; otherwise the guide is skipped without notice.
        if (activity.isMainFragmentVisible()) {
            if (activity.fragments[0] is MainFragment) {
                // Switches to the first page without animation before the guide is shown over it.
                activity.findViewById<ViewPager2>(R.id.viewPager).setCurrentItem(0, false)
                shownPop = DialogHelper.DialogBuilder(activity)
                    .setCancelable(false)
                    .setDialog(KYGuideDialog(activity)).show()
            }
        }
    }

    /**
     * 尝试加载并展示插入类广告
     */
    fun tryShowInsertAd() {
        // Runs only when this activity is on top of the stack, so no ad loads while another screen
        // covers it.
        if (BaseActivity.activityStack.topActivity == activity) {
            val adConfig = AdManager.getAdConfig()
            // Falls back to 50 when there is no config or no value.
            val queryIndexShowProbability = adConfig?.queryIndexShowProbability ?: 50
            // Math.random gives 0 up to but not including 1, so this is an integer from 0 to 99.
            val intTime = (Math.random() * 100).toInt()
            Tag.logAndToast(
                StringDecoderFacade.decode("") + intTime + StringDecoderFacade.decode("") + queryIndexShowProbability
            )
            // With a probability of 30, values 0–29 pass, about 30 in 100 calls; 0 never loads an
            // ad, while 100 or more always does.
            if (intTime < queryIndexShowProbability) {
                val mainInsertAdSlot = AdSlot2.AdSlotBuilder(
                    StringDecoderFacade.decode(""),
                    StringDecoderFacade.decode(""),
                    AdType.INSERT
                )
                    .setAutoShow()
                    .build()
                // The slot is built with setAutoShow, so loading is the only call made here.
                mainInsertAdSlot.loadAd(activity)
            }
        }
    }

    /**
     * Only logs, and only when the request came from the main page.
     */
    fun onPageChanged(requestInfo: AdRequestInfo) {
        if (requestInfo.fromPage == PageTag.MAIN.getInfo()) {
            Tag.logAndToast(StringDecoderFacade.decode(""))
        }
    }
}
