package com.dalritro.pipi.wallpaper.make.dialog

/** What MakeWallpaperSetUpDialog reports: the made wallpaper was set, or setting it failed. */
enum class SetUpDialogType {
    success,
    failure
}
