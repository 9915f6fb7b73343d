package com.dalritro.pipi.wallpaper.base.bean

import androidx.annotation.Keep

/** The user's VIP memberships as the server sends them (parsed by Gson): each with its type and end date. */
@Keep
class WallpaperVipDto {
    var wallpaperVipList: ArrayList<WallpaperVip>? = null

    @Keep
    class WallpaperVip {
        var vipType: Int = 0
        var vipDate: String? = ""
    }
}
