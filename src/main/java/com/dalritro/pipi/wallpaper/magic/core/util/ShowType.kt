package com.dalritro.pipi.wallpaper.magic.core.util

/** Which element set a renderer shows: the one being previewed, or the one set as the wallpaper. */
enum class ShowType {
    preview,
    setUp
}
