package com.dalritro.pipi.wallpaper.base

/** Who runs the app: a company or a person. */
enum class MainBodyType {
    COMPANY, PERSONAL
}
