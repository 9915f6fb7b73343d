package unnamed

/** Posted on the EventBus when a set-wallpaper step ended: [isSetWallpaper] if it was set; [type] 2 for a couple set. */
class WallpaperAppliedEvent(val isSetWallpaper: Boolean, val type: Int = 0)
