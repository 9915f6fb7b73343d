package unnamed

/**
 * Posted on the EventBus when the video wallpaper service loaded a newly set wallpaper: [isSetWallpaper] when it was
 * set; [type] 2 for a couple set.
 */
class WallpaperLoadedEvent(val isSetWallpaper: Boolean = true, val type: Int = 0)
