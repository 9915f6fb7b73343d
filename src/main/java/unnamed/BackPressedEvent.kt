package unnamed

/** Posted on the EventBus when the user backs out of a page ([pageDes] names it). */
class BackPressedEvent(val pageDes: String)
