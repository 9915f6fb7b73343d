package unnamed

/** EventBus event. */
class WallpaperRefreshEvent
