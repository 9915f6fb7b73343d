package com.dalritro.pipi.wallpaper.ky

import androidx.annotation.Keep

/**
 * The subscription result the KuYin page hands to [KuYinJsInject.subscribeResult] as JSON
 */
@Keep
data class ResultBean(
    var result: String? = ""
)
