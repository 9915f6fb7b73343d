package com.dalritro.pipi.wallpaper.vip

import androidx.annotation.Keep

/**
 * One entry of the VIP page's banner: a user who opened VIP, with name and avatar
 */
@Keep
class OpenVipBannerItemBean(
    var userName: String? = "",
    var userHeadUrl: String? = ""
)

/**
 * The banner list as the server sends it
 */
@Keep
class OpenVipBannerItemBeanGroup(
    var lamps: ArrayList<OpenVipBannerItemBean>? = null
)
