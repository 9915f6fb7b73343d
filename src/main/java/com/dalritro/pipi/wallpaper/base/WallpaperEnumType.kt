package com.dalritro.pipi.wallpaper.base

/** Wallpaper kinds counted by the set-wallpaper flow. */
enum class WallpaperEnumType {
    AllWallpaper, VideoWallpaper, ThemeWallpaper, ChargeWallpaper, DecorateWallpaper
}
