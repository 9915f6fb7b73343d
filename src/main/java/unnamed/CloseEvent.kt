package unnamed

/** Posted on the EventBus when the VIP page closes, so the pages opened for it close too. */
class CloseEvent
