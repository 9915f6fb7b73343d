package com.dalritro.pipi.wallpaper.base.ad.bean

/** The ad switch the server sends (parsed by Gson): 1 shows ads, 0 turns them off. */
class AdBean {
    var adOpenState: Int = 1
}
