package com.dalritro.pipi.wallpaper.base

/** A/B test switches. */
enum class ABType {
    CHECK_IS_AGREE_PROXY
}
