package com.dalritro.pipi.wallpaper.act

import androidx.annotation.Keep

/**
 * 新人免费会员活动：状态和弹窗文案
 */
@Keep
class NewPeopleVipBean {
    var freeVipStatus = 0
    var freeVipContent: FreeVipContent? = null

    /** The text shown once the free membership was granted. */
    var freeVipCompleteDoc: String? = ""

    @Keep
    class FreeVipContent {
        var title: String? = ""
        var giftDoc: String? = ""
        var rulesDoc: ArrayList<String>? = null
    }
}
