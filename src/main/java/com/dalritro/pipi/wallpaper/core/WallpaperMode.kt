package com.dalritro.pipi.wallpaper.core

/** Whether VideoWallpaperService plays one video or the multi-class list. */
enum class WallpaperMode {
    SINGLE,
    MULTICLASS
}
