package com.dalritro.pipi.wallpaper.base.ad.bean

/**
 * The server's ad switch: [adOpenState] 1 turns ads on, 0 turns them off.
 */
class AdBean {
    var adOpenState: Int? = null
}
