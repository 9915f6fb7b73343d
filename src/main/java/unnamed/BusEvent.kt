package unnamed

/** Posted on the EventBus when the lock preview closes, so the video pages resume. */
class BusEvent
