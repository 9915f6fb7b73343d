package com.dalritro.pipi.wallpaper.base.enum_class

/** Payment channel; [code] is the channel code the server uses. */
enum class PayType(val code: Int) {
    NONE(0), WX(1), ALI(2)
}
