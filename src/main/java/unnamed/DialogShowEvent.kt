package unnamed

/** EventBus event. */
class DialogShowEvent
