package unnamed

/** Posted on the EventBus when the ad configuration arrived ([success]) or failed. */
class MessageEvent(val success: Boolean)
