package com.dalritro.pipi.wallpaper.base.enum_class

/** A feature gated by a permission or a pay check; [code] is its action type. */
enum class FunctionScene(val code: Int) {
    SET_MULTICLASS_WALLPAPER(8)
}
