package com.dalritro.pipi.wallpaper.widget_new.utils

import com.dalritro.pipi.wallpaper.R

/** Dials of the watch-style panel widget. */
enum class AppWatchEnum(val resName: String, val resId: Int) {
    Default("img_app_watch_default", R.mipmap.img_app_watch_default);
}
