package com.dalritro.pipi.wallpaper.base.net.retrofit.callback

/** State of one network call. */
enum class NetworkState {
    LOADING, SUCCESS, ERROR
}
