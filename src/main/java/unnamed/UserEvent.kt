package unnamed

/**
 * Posted on the EventBus when the user's account changed
 */
class UserEvent
