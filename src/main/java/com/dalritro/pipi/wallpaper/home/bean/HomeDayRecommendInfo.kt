/*
 * Plain, non-serializable holder for the daily recommendation text, its date text and a renew
 * flag.
 */
package com.dalritro.pipi.wallpaper.home.bean

import androidx.annotation.Keep

@Keep
class HomeDayRecommendInfo {
    /**
     * 当前设置的日期日积月累数据
     */
    var dayStr: String = ""

    /**
     * 日历日积月累数据
     */
    var recommendDoc: String = ""

    /**
     * 是否更新日历日积月累
     */
    var renew: Boolean = false
}
