package com.dalritro.pipi.wallpaper.base.bean

/** Which kind of content a bean holds; [code] is the number sent with pay orders. */
enum class BeanType(val code: Int) {
    NONE(0), WALLPAPER_DYNAMIC(1), WALLPAPER_STATIC(2), THEME(3)
}
