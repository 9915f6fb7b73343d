package com.dalritro.pipi.wallpaper.base.net.retrofit.callback

/** The failure of a network call, as posted to its error observers. */
class NetworkError(val throwable: Throwable) {
    val message: String? get() = throwable.message
}
