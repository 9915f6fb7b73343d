package com.dalritro.pipi.wallpaper.base.enum_class

/** Payment channel; [code] is the channel code the server uses, [des] its name in the logs. */
enum class PayType(val code: Int, val des: String) {
    NONE(0, "none"), WX(1, "wx"), ALI(2, "ali")
}
