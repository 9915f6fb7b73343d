package unnamed

/** Posted on the EventBus when a wallpaper setting changed; [type] tells which. */
class ConfigUpdateEvent(val type: Int = 0)
