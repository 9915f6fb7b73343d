package com.dalritro.pipi.wallpaper.widget_new.custom_enum

/** The settings a widget exposes through WidgetDataStore. */
enum class WidgetConfig {
    TITLE,
    ALPHA,
    WALLPAPER,
    THEME
}
