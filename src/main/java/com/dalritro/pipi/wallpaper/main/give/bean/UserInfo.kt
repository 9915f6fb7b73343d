/*
 * Plain holder for one user's display name and optional icon address.
 */
package com.dalritro.pipi.wallpaper.main.give.bean

import androidx.annotation.Keep

/**
 * 弹幕里展示的一位领取礼包的用户
 */
@Keep
class UserInfo {
    var userName: String = ""
    var iconUrl: String? = ""
}
