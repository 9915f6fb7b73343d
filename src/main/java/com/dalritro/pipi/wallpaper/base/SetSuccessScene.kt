package com.dalritro.pipi.wallpaper.base

/**
 * What was set when the "set successfully" flow runs; [code] is the scene number the reports use (7 dynamic,
 * 8 detail, 1 charge, 3 text lock), [info] the scene's name in them;
 * the callers read both as properties and through getters.
 */
enum class SetSuccessScene(@get:JvmName("code") val code: Int) {
    STATIC_WALLPAPER(8),
    CHARGE_ANIM(1),
    DYNAMIC_WALLPAPER(7),
    TEXT_LOCK(3),
    DECORATE_WALLPAPER(2),
    MULTICLASS_WALLPAPER(4),
    TOUCH_WALLPAPER(5),
    WALLPAPER_3D(6),
    GRAVITY_WALLPAPER(9),
    TRANSPARENT_WALLPAPER(10),
    MAGIC_WALLPAPER(11),
    DESKTOP_THEME(12),
    COUPING_WALLPAPER(13);

    @get:JvmName("info")
    val info: String get() = name.lowercase()

    fun getCode(): Int = code

    fun getInfo(): String = info
}
