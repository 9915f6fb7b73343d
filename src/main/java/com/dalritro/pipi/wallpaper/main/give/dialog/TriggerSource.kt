package com.dalritro.pipi.wallpaper.main.give.dialog

/**
 * 打开新人礼包弹窗的入口
 */
enum class TriggerSource {
    NewUserHome, FloatView, FirstSetUpWallpaper;

    /** The entrance as the reports name it. */
    val sourceName: String get() = name
}
