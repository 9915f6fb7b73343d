package unnamed

/** EventBus event: the multi-class wallpaper list moved to the given index. */
class WallpaperCountEvent(val index: Int)
