/*
 * Plain holder for the gift task's required count, completed count and status.
 */
package com.dalritro.pipi.wallpaper.main.give.bean

import androidx.annotation.Keep

/**
 * 新人礼包任务进度（taskStatus 2 表示已完成）
 */
@Keep
class NewUserGiftBean {
    var needNum = 0
    var completeNum = 0
    var taskStatus = 0
}
