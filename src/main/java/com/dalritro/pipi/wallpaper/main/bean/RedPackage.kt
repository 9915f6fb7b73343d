package com.dalritro.pipi.wallpaper.main.bean

import androidx.annotation.Keep

/** A red envelope the user can receive: its amount and what it is for. */
@Keep
class RedPackage {
    var amount: String = ""
    var redPackageDes: String? = null
}
