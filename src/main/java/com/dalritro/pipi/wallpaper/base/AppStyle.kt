package com.dalritro.pipi.wallpaper.base

/** Natural (plain) mode of the app or not. */
enum class AppStyle {
    NATURAL_MODE, NO_NATURAL_MODE
}
