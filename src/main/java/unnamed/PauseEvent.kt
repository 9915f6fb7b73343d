package unnamed

/** EventBus event. */
class PauseEvent
