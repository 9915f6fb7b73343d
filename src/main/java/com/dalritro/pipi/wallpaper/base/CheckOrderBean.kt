package com.dalritro.pipi.wallpaper.base

import androidx.annotation.Keep

/** The server's answer to an order check (parsed by Gson): whether the order is paid. */
@Keep
class CheckOrderBean {
    var checkStatus: Boolean = false
}
