package com.dalritro.pipi.wallpaper.widget_new.custom_enum

/** The two colour themes a widget style offers on its detail page. */
enum class WidgetTheme {
    THEME1,
    THEME2
}
