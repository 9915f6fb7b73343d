package com.dalritro.pipi.wallpaper.desktop.enum_class

/** What the desktop island shows: the date, or the battery while charging. */
enum class DesktopIslandType {
    DATE,
    CHARGE
}
