package com.dalritro.pipi.wallpaper.main.give.dialog

/**
 * 新人礼包发放的奖励
 */
enum class RewardType {
    weekVip, freeSetup, freeDoubleSetup, firstReward;

    /** The reward as the reports name it. */
    val detail: String get() = name
}
