package com.dalritro.pipi.wallpaper.widget_new.custom_enum

/** Where a widget editor view is shown: in the style gallery list or on the detail (editing) page. */
enum class WidgetProviderScene {
    WIDGET_LIST,
    WIDGET_DETAIL
}
