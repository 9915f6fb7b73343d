package unnamed

/** EventBus event. */
class WallpaperLoadedEvent
