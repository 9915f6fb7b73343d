package com.dalritro.pipi.wallpaper.main.bean

import androidx.annotation.Keep

/** The red envelope offer: nonReceive is true while the user has not received it yet. */
@Keep
class HomeRedPackageBean {
    var nonReceive: Boolean = false
    var redEnvelope: RedPackage? = null
}
