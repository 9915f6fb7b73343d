/*
 * Runs a retention popup in which the user watches rewarded ads until a per-trigger count is
 * reached, after which a free membership can be claimed. onCreate restores the saved count for the
 * bean's execId, draws the matching stage and wires the two buttons. Each reward raises
 * curPercent, saves it through FreeVipHelper.updateRecord and redraws. refreshViews is the only
 * place that sets dialogState to 1, which turns the unlock button from loading another ad into
 * calling onUnlocked and dismissing. The getters derive from curPercent and maxPercent, and each
 * redraw and click is reported to EventTracker.
 */
package com.dalritro.pipi.wallpaper.vip.dialog

import android.annotation.SuppressLint
import android.app.Activity
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import com.blankj.utilcode.util.ToastUtils
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.BaseCenterPopupView
import com.dalritro.pipi.wallpaper.base.EventHelper
import com.dalritro.pipi.wallpaper.base.ad.AdTag
import com.dalritro.pipi.wallpaper.vip.FreeVipHelper
import unnamed.ActionCallback
import unnamed.AdEventListener
import unnamed.AdSlot2
import unnamed.EventTracker
import unnamed.LoadingDialogManager
import unnamed.StringDecoderFacade

/**
 * 用于领取免费会员时的挽留弹框-4
 */
@SuppressLint("SetTextI18n")
class Detain4GetFreeChanceDialog(
    var activity: Activity,
    var eventHelper: EventHelper?,
    var callback: ActionCallback?

    ) : BaseCenterPopupView(activity) {

    /**
     * Only refreshViews sets this to 1, once curPercent equals maxPercent; nothing resets it, so
     * after unlock the dialog stays in the claim state until dismissed.
     */
    var dialogState = 0 // 0表示没达到激励所需点击次数, 1表示达到激励所需点击次数

    /**
     * Number of rewarded ads watched so far; seeded from the saved record in onCreate and raised
     * by one per reward.
     */
    var curPercent = 0

    /**
     * Ads required for the trigger that opened the dialog: 2 for LAUNCH, 3 for SESSION or ALARM,
     * and 0 for any other value or a missing bean; evaluated once, on first access.
     */
    val maxPercent by lazy {
        when (eventHelper?.bean?.execId) {
            ExecId.LAUNCH -> {
                2
            }

            ExecId.SESSION -> {
                3
            }

            ExecId.ALARM -> {
                3
            }

            else -> {
                // A zero target makes percent report 100, while refreshViews still takes its
                // curPercent == 0 branch when no ads are recorded.
                0
            }
        }
    }

    override fun onCreate() {
        super.onCreate()

        // Without a bean the saved count is not read and the views are not refreshed here, so they
        // keep their layout defaults until a reward arrives.
        eventHelper?.bean?.let {
            // Restores progress so a reopened dialog continues from the saved playVideoCount, or
            // from 0 when no record exists.
            val record = FreeVipHelper.getRecord(it.execId, 1)
            curPercent = record?.playVideoCount ?: 0

            refreshViews()
        }

        findViewById<LinearLayout>(R.id.llUnlock).setOnClickListener {
            // Reports the click with the current button label, state label, target and progress
            // before acting; percent here is the property, computed at click time.
            EventTracker.track(
                StringDecoderFacade.decode(""),
                EventTracker.buildParams(
                    StringDecoderFacade.decode(""),
                    StringDecoderFacade.decode(""),
                    buttonStr,
                    StringDecoderFacade.decode(""),
                    objectId,
                    stateStr,
                    maxPercent,
                    "${percent}%",
                    eventHelper?.beanType ?: ""
                )
            )
            // State 0 asks for one more ad; state 1 means the target is met, so the click hands
            // off to the callback and closes.
            if (dialogState == 0) {
                loadRewardAd()
            } else if (dialogState == 1) {
                callback?.onUnlocked()
                dismiss()
            }
        }
        findViewById<ImageView>(R.id.imgClose).setOnClickListener {
            EventTracker.track(
                StringDecoderFacade.decode(""),
                EventTracker.buildParams(
                    StringDecoderFacade.decode(""),
                    StringDecoderFacade.decode(""),
                    StringDecoderFacade.decode(""),
                    StringDecoderFacade.decode(""),
                    objectId,
                    stateStr,
                    maxPercent,
                    "${percent}%",
                    eventHelper?.beanType ?: ""
                )
            )
            // onClosed fires only while the target is unmet; after unlock, closing dismisses
            // without any callback.
            if (dialogState != 1) {
                callback?.onClosed()
            }
            dismiss()
        }
    }

    /**
     * Three-way label keyed the same way as refreshViews (none watched, target reached, in
     * progress) and sent as the tracked object state.
     */
    private val stateStr
        get() = if (curPercent == 0) {
            StringDecoderFacade.decode("")
        } else if (curPercent == maxPercent) {
            StringDecoderFacade.decode("")
        } else {
            StringDecoderFacade.decode("")
        }

    /**
     * Tracking object id chosen by the helper's actionType; any value other than 0, 1, 2 and 5,
     * including a null helper, maps to an empty string.
     */
    private val objectId
        get() = when (eventHelper?.actionType) {
            0 -> {
                StringDecoderFacade.decode("")
            }

            1 -> {
                StringDecoderFacade.decode("")
            }

            2 -> {
                StringDecoderFacade.decode("")
            }
            5 -> {
                StringDecoderFacade.decode("")
            }
            else -> {
                ""
            }
        }

    /**
     * Tracked button label, split by the same three cases as stateStr.
     */
    private val buttonStr
        get() = if (curPercent == 0) {
            StringDecoderFacade.decode("")
        } else if (curPercent == maxPercent) {
            StringDecoderFacade.decode("")
        } else {
            StringDecoderFacade.decode("")
        }

    /**
     * Shows a loading overlay, then loads slot AD_44030 with auto-show so the ad plays once
     * loaded; the listener below drives progress.
     */
    private fun loadRewardAd() {
        LoadingDialogManager.show()

        val slot = AdSlot2.AdSlotBuilder(AdTag.AD_44030)
            .setAutoShow()
            .setListener(object : AdEventListener() {

                override fun onAdShown(slot: AdSlot2) {
                    super.onAdShown(slot)
                    // The loading overlay is removed once the ad is on screen.
                    LoadingDialogManager.dismiss()
                }

                override fun onAdRewarded(slot: AdSlot2) {
                    // Each reward advances progress by one, saves it and redraws; reaching
                    // maxPercent inside refreshViews switches the dialog to its claim state.
                    curPercent += 1
                    reportCurPercent(curPercent)
                    refreshViews()
                }

                override fun onAdFailed(slot: AdSlot2) {
                    super.onAdFailed(slot)
                    ToastUtils.showShort(StringDecoderFacade.decode(""))
                }

                override fun onAdClosed(slot: AdSlot2) {
                    super.onAdClosed(slot)
                    LoadingDialogManager.dismiss()
                    // Closing the ad also clears the overlay if it is still showing, then shows a
                    // toast.
                    ToastUtils.showShort(StringDecoderFacade.decode(""))
                }
            })
            .build()

        slot.loadAd(activity)
    }

    private fun reportCurPercent(curPercent: Int) {
        eventHelper?.bean?.let {
            // Saves only when a bean exists, keyed by its execId, so the count survives reopening
            // the dialog.
            FreeVipHelper.updateRecord(it.execId, curPercent)
        }
    }

    private fun refreshViews() {
        // Branch order matters: a zero count is checked first, so with maxPercent 0 and nothing
        // watched the first-stage views are shown.
        if (curPercent == 0) {
            findViewById<TextView>(R.id.tvTips).text = StringDecoderFacade.decode("")
            findViewById<TextView>(R.id.tvTips2).text = StringDecoderFacade.decode("")
            // The target count is appended after the decoded prefix, followed by a closing
            // parenthesis.
            findViewById<TextView>(R.id.tvUnlock).text = "${StringDecoderFacade.decode("")}$maxPercent)"
            findViewById<ImageView>(R.id.ivUnlock).visibility = View.VISIBLE
            findViewById<ImageView>(R.id.ivIcon).setImageResource(R.mipmap.img_detain_4_get_free_chance_1)
        } else if (curPercent == maxPercent) {
            findViewById<TextView>(R.id.tvTips).text = StringDecoderFacade.decode("")
            findViewById<TextView>(R.id.tvTips2).text = StringDecoderFacade.decode("")
            findViewById<TextView>(R.id.tvUnlock).text = StringDecoderFacade.decode("")
            findViewById<ImageView>(R.id.ivUnlock).visibility = View.GONE
            findViewById<ImageView>(R.id.ivIcon).setImageResource(R.mipmap.img_detain_4_get_free_chance_3)
            // The only transition to the claim state; the unlock icon is hidden in this stage.
            dialogState = 1
        } else {
            findViewById<TextView>(R.id.tvTips).text = StringDecoderFacade.decode("")
            findViewById<TextView>(R.id.tvTips2).text = StringDecoderFacade.decode("")
            // Shows progress as current/target, for example 1/3 for SESSION after one reward.
            findViewById<TextView>(R.id.tvUnlock).text = "${StringDecoderFacade.decode("")}${curPercent}/$maxPercent)"
            findViewById<ImageView>(R.id.ivUnlock).visibility = View.VISIBLE
            findViewById<ImageView>(R.id.ivIcon).setImageResource(R.mipmap.img_detain_4_get_free_chance_2)
        }

        // Local copy so the label, progress bar and tracked progress all use one computed value.
        val percent = percent
        findViewById<TextView>(R.id.tvPercent).text = "$percent%"
        findViewById<ProgressBar>(R.id.progressBar).progress = percent
        // Each redraw is tracked as an impression carrying the new state and progress.
        EventTracker.track(
            StringDecoderFacade.decode(""),
            EventTracker.buildParams(
                StringDecoderFacade.decode(""),
                StringDecoderFacade.decode(""),
                actionType = StringDecoderFacade.decode(""),
                objectId = objectId,
                objectState = stateStr,
                count = maxPercent,
                progress = "${percent}%",
                contentType = eventHelper?.beanType ?: ""
            )
        )
    }

    override fun getImplLayoutId(): Int {
        return R.layout.dialog_detain_for_get_free_chance
    }

    /**
     * 获取进度
     * 返回0-100
     */
    private val percent: Int
        get() {
            // Example: curPercent 1 with maxPercent 3 gives 1/3*100 = 33.3, truncated to 33, and 2
            // of 2 gives 100; a non-positive target or a count above it returns 100.
            val maxPercentLocal = this.maxPercent
            return if (maxPercentLocal <= 0 || curPercent > maxPercentLocal) {
                100
            } else {
                (curPercent.toFloat() / maxPercentLocal * 100).toInt()
            }
        }

}
