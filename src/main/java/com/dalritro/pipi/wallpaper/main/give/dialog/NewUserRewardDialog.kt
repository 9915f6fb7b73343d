/*
 * Shows a full-screen reward popup for a new user and credits the reward when the popup closes.
 * onCreate logs an open event, fills the title, detail and image according to the RewardType
 * passed in, and wires the close and confirm buttons. Both buttons end in dismiss, which logs
 * again. For weekVip it then removes the floating gift view; for every other type it adds
 * rewardValue to the stored count.
 */
package com.dalritro.pipi.wallpaper.main.give.dialog

import android.annotation.SuppressLint
import android.app.Activity
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.BaseFullScreenPopupView
import com.dalritro.pipi.wallpaper.detail.WallPaperModuleHelper
import com.dalritro.pipi.wallpaper.main.give.NewUserGiftManage
import unnamed.EventTracker
import unnamed.StringDecoderFacade
import java.util.Random

/**
 * 新用户 弹窗奖励
 */
@SuppressLint("ViewConstructor")
class NewUserRewardDialog(
    var mContext: Activity,
    var rewardType: RewardType
) : BaseFullScreenPopupView(mContext) {
    /**
     * Amount credited on dismiss. It stays 1 unless the double-reward path replaces it, so
     * freeSetup and firstReward each add 1.
     */
    private var rewardValue = 1
    override fun getImplLayoutId(): Int {
        return R.layout.dialog_new_user_reward
    }

    override fun onCreate() {
        trackEvent("", StringDecoderFacade.decode(""))
        when (rewardType) {
            RewardType.weekVip -> {
                bindWeekVipView()
            }
            RewardType.freeSetup -> {
                bindFreeRewardView()

            }
            RewardType.freeDoubleSetup -> {
                bindDoubleRewardView()

            }
            RewardType.firstReward -> {
                bindFreeRewardView()
            }
            else -> {}
        }
        bindClickListeners()
    }


    /**
     * Draws rewardValue once, before building the texts, so the title, the detail and the later
     * credit all use the same number.
     */
    private fun bindDoubleRewardView() {
        rewardValue = randomRewardValue()
        findViewById<TextView>(R.id.rewardTitle).text = rewardValue.toString() + StringDecoderFacade.decode("")
        findViewById<TextView>(R.id.rewardDetail).text = StringDecoderFacade.decode("") + rewardValue
    }

    private fun bindFreeRewardView() {

    }

    /**
     * nextInt(3 - 2 + 1) is nextInt(2), which yields 0 or 1. Adding 2 makes the result 2 or 3,
     * each equally likely.
     */
    private fun randomRewardValue(): Int {
        val random = Random()
        // 生成2到3之间的随机整数
        return random.nextInt(3 - 2 + 1) + 2
    }

    private fun bindWeekVipView() {
        findViewById<TextView>(R.id.rewardTitle).text = StringDecoderFacade.decode("")
        findViewById<TextView>(R.id.rewardDetail).text = StringDecoderFacade.decode("")
        findViewById<ImageView>(R.id.rewardImage).setBackgroundResource(R.mipmap.new_user_reward_week_vip)
    }

    private fun bindClickListeners() {
        findViewById<ImageView>(R.id.close).setOnClickListener {
            dismiss()
        }
        // Confirm logs its own event and then dismiss logs again, so a confirm tap produces two
        // events while the close icon produces one.
        findViewById<ConstraintLayout>(R.id.confirm).setOnClickListener {
            trackEvent(StringDecoderFacade.decode(""))
            dismiss()
        }
    }

    /**
     * Every event sent through here carries rewardType.detail, so events can be split by reward
     * kind. When detail is omitted, a decoded default is used instead.
     */
    private fun trackEvent(
        btnName: String,
        detail: String = StringDecoderFacade.decode(""),
    ) {
        EventTracker.track(
            StringDecoderFacade.decode(""),
            EventTracker.getAppTraceInfo(
                StringDecoderFacade.decode(""),
                StringDecoderFacade.decode(""),
                btnName,
                detail,
                rewardType.detail
            )
        )
    }

    /**
     * 结束弹窗
     */
    override fun dismiss() {
        trackEvent(StringDecoderFacade.decode(""))
        // weekVip adds nothing to the stored count. It removes the floating gift view and logs a
        // separate event instead.
        if (rewardType == RewardType.weekVip) {
            // 关闭悬浮框
            NewUserGiftManage.dismissFloatView()
            EventTracker.track(
                StringDecoderFacade.decode(""),
                EventTracker.getAppTraceInfo(
                    StringDecoderFacade.decode(""),
                    StringDecoderFacade.decode(""),
                    "",
                    StringDecoderFacade.decode("")
                )
            )
        } else {
            WallPaperModuleHelper.addToStoredCount(rewardValue)
        }
        // Runs after the tracking and the credit, so the reward is applied before the base popup
        // closes.
        super.dismiss()
    }
}
