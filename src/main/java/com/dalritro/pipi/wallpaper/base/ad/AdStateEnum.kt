package com.dalritro.pipi.wallpaper.base.ad

/** Life cycle of one ad slot. */
enum class AdStateEnum {
    INITIAL, LOADED, LOAD_FAILED, SHOWED, SHOW_FAILED, CLOSE, FINISH
}
