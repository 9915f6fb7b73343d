package com.dalritro.pipi.wallpaper.widget

/** Where a pin-widget request came from: the request code the pin callback carries back to AddWidgetReceiver. */
enum class AddWidgetRequestCode(val code: Int) {
    PUSH(1),
    QUICK_ENTRY(2),
    WEEK(3),
    ICON(4);

    /** The entry as the event report names it. */
    val des: String get() = name
}
