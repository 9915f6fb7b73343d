package com.dalritro.pipi.wallpaper.main.give.dialog

/**
 * 新人礼包发放的奖励
 */
enum class RewardType {
    weekVip, freeSetup, freeDoubleSetup, firstReward
}
