package unnamed

/** EventBus event. */
class AdDismissEvent
