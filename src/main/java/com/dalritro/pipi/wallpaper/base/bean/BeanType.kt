package com.dalritro.pipi.wallpaper.base.bean

/** Which kind of content a bean holds. */
enum class BeanType {
    NONE, WALLPAPER_DYNAMIC, WALLPAPER_STATIC, THEME
}
