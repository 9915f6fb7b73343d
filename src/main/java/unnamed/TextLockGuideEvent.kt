package unnamed

/** EventBus event. */
class TextLockGuideEvent
