package com.dalritro.pipi.wallpaper.core

/** How the multi-class video wallpaper moves on to the next video: on a double tap or after a time. */
enum class AutoMode(val des: String) {
    DOUBLE_CLICK("Double tap"),
    ONE_HOUR("Every hour"),
    SIX_HOUR("Every 6 hours"),
    TEN_HOUR("Every 10 hours")
}
