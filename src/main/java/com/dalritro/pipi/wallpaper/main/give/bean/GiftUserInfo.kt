/*
 * Holds a mutable activity user count and the matching list of UserInfo entries.
 */
package com.dalritro.pipi.wallpaper.main.give.bean

import androidx.annotation.Keep

import java.util.ArrayList

@Keep
class GiftUserInfo {

    var activityUserCount = 0
    var activityUserList = ArrayList<UserInfo>()
}
