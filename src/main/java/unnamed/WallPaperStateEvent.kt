package unnamed

/** EventBus event. */
class WallPaperStateEvent
