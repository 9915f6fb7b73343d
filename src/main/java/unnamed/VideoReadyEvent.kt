package unnamed

/** EventBus event. */
class VideoReadyEvent
